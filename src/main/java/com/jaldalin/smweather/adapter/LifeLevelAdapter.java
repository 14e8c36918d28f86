/*
 * Builds the list of rows for a life-index RecyclerView and binds each row to an icon, a title and
 * a short status line. The constructor calls createLifeBeans once. That method puts a synthetic
 * date entry first, then copies only the index entries whose names contain one of seven keywords.
 * Row 0 is therefore always the date entry. Clicking it opens CalendarActivity, and clicking any
 * other row goes to the listener registered through setOnItemClickListener.
 */
package com.jaldalin.smweather.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.weather.life.CalendarActivity;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LifeLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, filled only by createLifeBeans. Index 0 is the date entry and the
     * filtered index entries follow it.
     */
    private List<NewLifeBean.Content> mLifeBeans;
    private Context mContext;
    private NewLifeBean mBean;
    private String mCity;
    private OnItemClickListener mListener;


    public interface OnItemClickListener {
        void onItemClick(NewLifeBean.Content item);
    }

    /**
     * The list is built once here from bean. Changing the bean later does not rebuild the rows.
     */
    public LifeLevelAdapter(Context context, NewLifeBean bean, String city) {
        this.mContext = context;
        this.mBean = bean;
        this.mCity = city;
        this.mLifeBeans = createLifeBeans();
    }

    /**
     * 对数据进行封装控制显示
     */
    private List<NewLifeBean.Content> createLifeBeans() {
        // A new list is created on every call, so earlier rows are discarded. The date entry is
        // added before the null checks, so a null bean still gives exactly one row.
        mLifeBeans = new ArrayList<>();
        //以下都是与显示相关的特殊处理
        //处理日期
        NewLifeBean.Content week = new NewLifeBean().new Content(
                ToolUtil.getWeek(new SimpleDateFormat("yyyy-MM-dd").format(new Date())), ServiceUtils.getLunarDate(), "");
        // The first Content holds ToolUtil.getWeek applied to today's date as yyyy-MM-dd, then
        // ServiceUtils.getLunarDate(), then an empty string. onBindViewHolder reads these back
        // through getName and getStatus.
        mLifeBeans.add(week);
        // Any missing link in the bean chain skips the filtering and returns just the date row.
        if (mBean == null || mBean.getData() == null || mBean.getData().getLiveIndex() == null
                || mBean.getData().getLiveIndex().getContent() == null) {
            return mLifeBeans;
        } else {
            for (int i = 0; i < mBean.getData().getLiveIndex().getContent().size(); i++) {
                // An entry is kept when its name contains any of the listed keywords, and input
                // order is preserved. With five entries where two names match, the list holds
                // three rows.
                if (mBean.getData().getLiveIndex().getContent().get(i).getName().contains("感冒") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("运动") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("钓鱼") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("化妆") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("洗车") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("穿衣") ||
                        mBean.getData().getLiveIndex().getContent().get(i).getName().contains("紫外线")

                ) {
                    mLifeBeans.add(mBean.getData().getLiveIndex().getContent().get(i));
                }
            }
        }
        return mLifeBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.life_level_item_layout, parent, false);
        return new LifeLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bean.getName() is used below without a null check, so every row, including the date row,
        // needs a non-null name.
        NewLifeBean.Content bean = mLifeBeans.get(position);
        if (holder != null) {
            LifeLevelViewHolder lifeLevelViewHolder = (LifeLevelViewHolder) holder;
                WeatherUtil.setLifeLevelImage(bean.getName(), lifeLevelViewHolder.image);
                lifeLevelViewHolder.lifeBrief.setText(bean.getStatus());
                // Names containing the air-pollution-diffusion keyword lose the longer suffix.
                // Every other name loses only "指数", so a name "X指数" shows as "X".
                if (bean.getName().contains("空气污染扩散")) {
                    lifeLevelViewHolder.lifeTitle.setText(bean.getName().replace("扩散指数", ""));
                } else {
                    lifeLevelViewHolder.lifeTitle.setText(bean.getName().replace("指数", ""));
                }

            // The listener captures position and bean as they were at bind time, and both are
            // reused on click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果对应的是第一个bean,则跳转到日历页
                    if (position == 0) {
                        mContext.startActivity(new Intent(mContext, CalendarActivity.class));
                    } else {
                        // A listener must have been set through setOnItemClickListener before any
                        // row other than row 0 is clicked.
                        mListener.onItemClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLifeBeans.size();
    }

    static class LifeLevelViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_life_sug_icon)
        ImageView image;
        @BindView(R.id.item_life_title)
        TextView lifeTitle;
        @BindView(R.id.item_life_brief)
        TextView lifeBrief;

        public LifeLevelViewHolder(View itemView) {
            super(itemView);
            // Fills image, lifeTitle and lifeBrief through the generated ViewBinding class,
            // matching the ids in the @BindView annotations.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
