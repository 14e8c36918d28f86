/*
 * List adapter for city search results: each row shows the city name of a CityInfoBean and, when
 * tapped, passes that name to the context's cityClick.
 */
package com.jaldalin.smweather.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.CityInterface;
import com.jaldalin.smweather.bean.city.CityInfoBean;

import java.util.List;

/**
 * 城市搜索结果，点一项交给所在页面（CityInterface）的 cityClick
 */
public class CitySearchResultAdapter extends RecyclerView.Adapter<CitySearchResultAdapter.ResultHolder> {

    /**
     * Must be an activity that implements CityInterface, since a click casts it; any other context
     * throws ClassCastException on tap.
     */
    private Context mContext;
    /**
     * Held by reference, so changes to the caller's list show up after the adapter is notified.
     */
    private List<CityInfoBean> mList;

    public CitySearchResultAdapter(Context context, List<CityInfoBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context with attachToRoot false, because RecyclerView
        // attaches rows itself.
        return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_search_result_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        // Captured at bind time, so a click sends the name this row showed when it was bound.
        final String city = mList.get(position).getCityname();
        holder.city_name.setText(city);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CityInterface) mContext).cityClick(city);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        TextView city_name;

        ResultHolder(View itemView) {
            super(itemView);
            city_name = itemView.findViewById(R.id.city_name);
        }
    }
}
