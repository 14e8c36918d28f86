/*
 * Binds task rows with an icon, a title, a subtitle, a gold reward and an option button. The
 * button is styled gray when its label is "已完成" and in the theme style otherwise. A tap on the
 * button passes the row position and the label to the OnClick listener, so the host can decide
 * what to do from the label.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.TaskInfo;

import java.util.ArrayList;

public class TaskListAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
    public TaskListAdapter() {
        super(R.layout.item_task, new ArrayList<TaskInfo>());
    }

    /**
     * Set through setOnClickListener. It has to be present before any option button is tapped.
     */
    OnClick mOnClickListener;

    public interface OnClick {
        void onClick(int position, String optionStr);
    }

    public void setOnClickListener(OnClick listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfo item) {
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        Glide.with(iv_icon).load(item.getIconId()).into(iv_icon);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_title_info, item.getSubTitle());
        // The reward shows with a leading plus sign, so a gold count of 20 reads "+20".
        helper.setText(R.id.tv_punch_gold_count, "+" + item.getGoldCount());
        helper.setText(R.id.tv_option, item.getOptionName());
        TextView tv_option = helper.getView(R.id.tv_option);
        // Both branches set text colour and background, so a recycled row never keeps the other
        // state's style.
        if(item.getOptionName().equals("已完成")) {
            tv_option.setTextColor(Utils.getApp().getResources().getColor(R.color.white));
            tv_option.setBackgroundResource(R.drawable.background_task_btn_gray);
        } else {
            tv_option.setTextColor(Utils.getApp().getResources().getColor(R.color.color_theme));
            tv_option.setBackgroundResource(R.drawable.background_task_btn);
        }
        helper.getView(R.id.tv_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, while the option name is the one captured when
                // this row was last bound.
                mOnClickListener.onClick(helper.getAdapterPosition(), item.getOptionName());
            }
        });
    }
}
