/*
 * Shows a fixed set of city names read from the R.array.city resource as tappable items. Each item
 * is styled by asking CityInterface whether that city is already added. Tapping an item passes its
 * shown name to cityClick, except for the literal label "定位". The holder reaches back to the
 * adapter through a weak reference to deliver clicks.
 */
package com.jaldalin.smweather.adapter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.CityInterface;

import java.lang.ref.WeakReference;

public class HotCitysAdapter extends RecyclerView.Adapter<HotCitysAdapter.CitySearchHolder>{
    private CityInterface cityInterface;
    private String[] citys;
    private Context context;
    public HotCitysAdapter(Context context,CityInterface cityInterface){
        // The names are read once through the application context, and getItemCount follows this
        // array's length.
        citys = context.getApplicationContext().getResources().getStringArray(R.array.city);
        this.context = context;
        this.cityInterface = cityInterface;

    }

    @NonNull
    @Override
    public CitySearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_search_item_layout,
                parent,false);

        return new CitySearchHolder(view,this);
    }

    @Override
    public void onBindViewHolder(@NonNull CitySearchHolder holder, int position) {
        configData(holder,position);
    }

    private void configData(CitySearchHolder holder, final int position) {
        // Position indexes the resource array directly, so item n always shows the nth name.
        holder.city_name.setText(citys[position]);
        // Cities the interface reports as already added get white text and the "exist" background;
        // the others get the layout's black text and plain background back, as a holder is reused.
        if(cityInterface.hasAddedCity(citys[position])){
            holder.city_name.setTextColor(context.getResources().getColor(R.color.white));
            holder.rl_root.setBackground(context.getResources().getDrawable(R.drawable.bg_search_city_btn_exist));
        }else{
            holder.city_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.rl_root.setBackground(context.getResources().getDrawable(R.drawable.bg_search_city_btn));
        }
    }

    @Override
    public int getItemCount() {
        return citys.length;
    }

    private void cityItemClick(String name) {
        // With no interface set, clicks are ignored.
        if(cityInterface != null){
            cityInterface.cityClick(name);
        }

    }

    private void clear() {
        context = null;
        cityInterface = null;
    }


    static class CitySearchHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.city_name)
        TextView city_name;

        @BindView(R.id.city_location_img)
        ImageView city_location_img;

        @BindView(R.id.rl_root)
        RelativeLayout rl_root;
        /**
         * A weak reference keeps the holder and its click listener from keeping the adapter alive.
         */
        WeakReference<HotCitysAdapter> mReference;

        public CitySearchHolder(View itemView, final HotCitysAdapter adapter){
            super(itemView);
             mReference = new WeakReference<HotCitysAdapter>(adapter);
            ButterKnife.bind(this,itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is read from the TextView at click time, so it is the city last
                    // bound to this reused holder.
                    String name = city_name.getText().toString();
                    // Items labelled "定位" are not passed on as cities.
                    if (!name.equals("定位")) {
                        mReference.get().cityItemClick(name);
                    }
                }
            });
        }

    }

}
