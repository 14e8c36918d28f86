/*
 * Adapter for a list of city names: each row shows one name, and a tap reports the row's current
 * position to the ShareCityOnClick given to the constructor.
 */
package com.jaldalin.smweather.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;

import java.util.List;

/**
 * 文字海报下面的城市列表，点一个城市把它的位置交给 ShareCityOnClick
 */
public class ShareCityListAdapter extends RecyclerView.Adapter<ShareCityListAdapter.CityHolder> {

    private Context mContext;
    private List<String> mCitys;
    private ShareCityOnClick mOnClick;

    /**
     * Callback that receives the tapped row's adapter position, not the city name.
     */
    public interface ShareCityOnClick {
        void onClick(int position);
    }

    public ShareCityListAdapter(Context context, List<String> citys, ShareCityOnClick onClick) {
        mContext = context;
        mCitys = citys;
        mOnClick = onClick;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, without attaching the row to
        // the parent.
        return new CityHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        holder.name.setText(mCitys.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it follows rows that have moved; it
                // can be NO_POSITION (-1) while a row is being removed.
                mOnClick.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCitys.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        TextView name;

        CityHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_share_city);
        }
    }
}
