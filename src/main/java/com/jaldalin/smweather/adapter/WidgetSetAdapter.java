/*
 * Binds home-screen widget style cards, each with a preview image, a description and a status
 * button. The status string chooses the button background. A tap on the button sends the adapter
 * position to the OnClick listener set through setOnclick.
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
import com.jaldalin.smweather.bean.my.WidgetBean;

import java.util.ArrayList;

public class WidgetSetAdapter extends BaseQuickAdapter<WidgetBean, BaseViewHolder> {
    public WidgetSetAdapter() {
        super(R.layout.item_widget_set, new ArrayList<WidgetBean>());
    }

    /**
     * Set through setOnclick. It has to be present before any status button is tapped.
     */
    OnClick mOnClick;

    public interface OnClick {
        void onChangeBg(int position);
    }

    public void setOnclick(OnClick listener) {
        mOnClick = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WidgetBean item) {
        helper.setText(R.id.tv_widget_set, item.getStatus());
        helper.setText(R.id.tv_widget, item.getInfo());
        ImageView view = helper.getView(R.id.iv_widget);
        // The preview is loaded with the application context, so it does not follow the host
        // screen's lifecycle.
        Glide.with(Utils.getApp()).load(item.getBgId()).into(view);
        TextView tv_widget_set = helper.getView(R.id.tv_widget_set);
        // Only "立即使用" and "使用中" set a background. Any other status leaves the view's current
        // background as it is.
        if(item.getStatus().equals("立即使用")) {
            tv_widget_set.setBackgroundResource(R.drawable.icon_my_login);
        } else if(item.getStatus().equals("使用中")) {
            tv_widget_set.setBackgroundResource(R.drawable.rect_bg_gray_circle);
        }
        helper.getView(R.id.tv_widget_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the current data after items
                // move.
                mOnClick.onChangeBg(helper.getAdapterPosition());
            }
        });
    }
}
