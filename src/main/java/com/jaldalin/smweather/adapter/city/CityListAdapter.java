/*
 * Shows the saved cities in a RecyclerView, one row per NewLiveWeatherBean with a name, a
 * temperature and a condition icon, and lets the user delete or reorder rows in edit mode. The
 * adapter keeps the caller's cityList and cityNameList objects rather than copies and keeps them
 * index-aligned, so every delete and move changes both at the same index. Changes are also
 * reported outward: to CityInterface on delete, and to CityHelper and EventBus on move. Row 0 is
 * the location city: it can show the stored location address, keeps a location marker, and cannot
 * be deleted or moved. setEditing switches the mode and rebinds every row.
 */
package com.jaldalin.smweather.adapter.city;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.CityInterface;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.RecycleItemTouchHelper;
import com.jaldalin.smweather.utils.WeatherUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于显示城市列表
 */

public class CityListAdapter extends RecyclerView.Adapter implements RecycleItemTouchHelper.ItemTouchHelperCallback {

    private Context mContext;

    private List<NewLiveWeatherBean> cityList;

    private static final int LON = 1000;

    private static final int NORMAL = 1001;

    private String[] cityArray;

    private CityInterface mCityInterface;

    private boolean editing;//判断是否处于编辑状态


    /**
     * Index i holds the display name for cityList index i; both lists are removed from and swapped
     * at the same index to stay aligned.
     */
    private List<String> cityNameList;


    public CityListAdapter(Context context, List<NewLiveWeatherBean> list,List<String> cityNameList,
                           CityInterface cityInterface){
        mContext = context;
        cityList = list;
        mCityInterface = cityInterface;
        cityArray = context.getResources().getStringArray(R.array.city);
        this.cityNameList = cityNameList;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_layout,
                parent,false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            configCityHolder(holder,position);


    }

    @Override
    public int getItemCount() {
       // A null list gives an empty RecyclerView rather than a crash.
       return cityList != null ? cityList.size() : 0 ;
    }

    private void configCityHolder(RecyclerView.ViewHolder holder, final int position) {
        CityViewHolder cityViewHolder = (CityViewHolder) holder;
        NewLiveWeatherBean bean = cityList.get(position);

        // The name, temperature and icon are set only when the bean has data; otherwise those
        // views keep whatever the reused holder last showed.
        if(bean!= null && bean.getData() != null){
            String locationCity = SPUtils.getInstance().getString("locationAddress");
            // Row 0 prefers the "locationAddress" preference when it is non-empty and otherwise
            // falls back to the name list like any other row.
            if(position == 0 && !TextUtils.isEmpty(locationCity)){
                cityViewHolder.cityName.setText(locationCity);
            }else if(position+1 <= cityNameList.size()){
                cityViewHolder.cityName.setText(cityNameList.get(position));
            }
            // For example, a temp of "23" is shown as "23°C".
            cityViewHolder.code_text.setText(bean.getData().getCondition().getTemp()+"°C");
            // The condition id is parsed as an int, so a non-numeric id throws
            // NumberFormatException here.
            Bitmap bitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(mContext,mContext.getResources(),Integer.parseInt(bean.getData().getCondition().getConditionId()));
            cityViewHolder.iv_condition.setImageBitmap(bitmap);

        }
        // In edit mode, rows other than 0 swap their weather for a delete circle. Row 0 keeps its
        // weather and shows the location icon in the same view.
        if(editing){
            if (position!=0) {
                cityViewHolder.del_dot.setImageResource(R.drawable.del_circle);
                cityViewHolder.code_text.setVisibility(View.GONE);
                cityViewHolder.iv_condition.setVisibility(View.GONE);
            } else {
                cityViewHolder.del_dot.setImageResource(R.drawable.icon_search_location);
                cityViewHolder.code_text.setVisibility(View.VISIBLE);
                cityViewHolder.iv_condition.setVisibility(View.VISIBLE);
            }
            cityViewHolder.del_dot.setVisibility(View.VISIBLE);
        }else{
            // Outside edit mode, the dot on other rows is INVISIBLE, which keeps its space, while
            // row 0 keeps showing its location icon.
            if (position!=0) {
                cityViewHolder.code_text.setVisibility(View.VISIBLE);
                cityViewHolder.iv_condition.setVisibility(View.VISIBLE);
                cityViewHolder.del_dot.setVisibility(View.INVISIBLE);
            } else {
                cityViewHolder.del_dot.setImageResource(R.drawable.icon_search_location);
                cityViewHolder.code_text.setVisibility(View.VISIBLE);
                cityViewHolder.iv_condition.setVisibility(View.VISIBLE);
                cityViewHolder.del_dot.setVisibility(View.VISIBLE);
            }
            cityViewHolder.code_text.setVisibility(View.VISIBLE);
            cityViewHolder.iv_condition.setVisibility(View.VISIBLE);
        }

        // position is captured at bind time. That is why a removal ends with notifyDataSetChanged:
        // it rebinds every row so their listeners get their new indexes.
        cityViewHolder.del_dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is pinned, as in onMove: its location marker deletes nothing.
                if (position == 0) return;
                // The "updatedot" event is posted before the size check, so it goes out even when
                // the delete is refused.
                EventBus.getDefault().post("updatedot");//更新小圆点
                // Needing more than one row means the last city can never be removed; the toast is
                // shown instead.
                if (cityList.size() > 1 && position +1 <= cityNameList.size()) {//防止数组下标越界
                    // The interface is told the name and index first, while both lists still hold
                    // that entry.
                    mCityInterface.deleteCity(cityNameList.get(position),position);
                    LogUtil.log("postion :" +position);
                    cityList.remove(position);
                    cityNameList.remove(position);
                    LogUtil.log("postion :" +cityList.toString());
                    // notifyItemRemoved gives the removal animation, and the full refresh after it
                    // rebinds the shifted rows.
                    notifyItemRemoved(position);
                    notifyDataSetChanged();

                } else {
                    Toast.makeText(mContext,"至少保留一个",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Row clicks do nothing in edit mode; otherwise the name at this index goes to cityClick
        // if the index is still in range.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editing) return;
                if(mCityInterface!=null){
                    if(cityNameList != null && cityNameList.size() > position){
                        mCityInterface.cityClick(cityNameList.get(position));
                    }
                }
            }
        });


    }


    /**
     * ButterKnife.bind fills the four annotated fields from the row view through the matching
     * binding class.
     */
    static class CityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.city_name)
        TextView cityName;
        @BindView(R.id.del_dot)
        ImageView del_dot;
        @BindView(R.id.code_text)
        TextView code_text;
        @BindView(R.id.iv_condition)
        ImageView iv_condition;
        public CityViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * A full refresh is needed because every row's dot, temperature and icon visibility depends on
     * this flag.
     */
    public void setEditing(boolean isEditing) {
        editing = isEditing;
        notifyDataSetChanged();
    }


    /**
     * Drag moves that touch row 0 are ignored. Other moves swap both lists at the same indexes, so
     * moving 2 to 3 swaps entries 2 and 3 in each. The new cityList order is then stored through
     * CityHelper, and "updatePager" is posted so the pages can follow.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        if(fromPosition == 0|| toPosition==0){
            return;
        }
        Collections.swap(cityList,fromPosition,toPosition);
        Collections.swap(cityNameList,fromPosition,toPosition);
        notifyItemMoved(fromPosition,toPosition);
        CityHelper.getInstance().updateCitys(cityList);
        EventBus.getDefault().post("updatePager");


    }

    @Override
    public void onItemDelete(int adapterPosition) {
        //这个方法没啥用
    }



}
