package com.jaldalin.smweather.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.SkinBean;

import java.util.ArrayList;

/**
 * Binds skin shop cards, each showing a preview image, a gold price, a free label and an action
 * button. The button's text and background come from the item's status string. Button taps go to
 * onChangeBg and image taps go to onClick, both with the adapter position read at tap time from
 * the listener set through setOnclick.
 */
public class SkinListAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {
    public SkinListAdapter() {
        super(R.layout.item_skin, new ArrayList<SkinBean>());
    }

    /**
     * Set through setOnclick. It has to be present before either the button or the image is
     * tapped.
     */
    OnClick mOnClick;

    public interface OnClick {
        void onChangeBg(int position);
        void onClick(int position);
    }

    public void setOnclick(OnClick listener) {
        mOnClick = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinBean item) {
        helper.setText(R.id.tv_gold_count, item.getGoldInfo());
        helper.setText(R.id.tv_download, item.getStatus());
        ImageView view = helper.getView(R.id.iv_skin);
        // The image is loaded with the application context, so the request is not tied to the host
        // screen's lifecycle.
        Glide.with(Utils.getApp()).load(item.getSkinSmallId()).into(view);
        TextView textView = helper.getView(R.id.tv_gold_count);
        helper.getView(R.id.tv_gold_count_free).setVisibility(View.VISIBLE);
        // Strike-through is added to the paint's flags. The gold price shows crossed out next to
        // the free label, which is always visible.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The status string sets both the button text above and the background here, so the two
        // always agree.
        TextView tv_download = helper.getView(R.id.tv_download);
        // "兑换" gets the buy background and "使用" gets the use background. Any other status falls
        // back to gray, so each bind sets a background and recycled cards never keep a stale one.
        if(item.getStatus().equals("兑换")) {
            tv_download.setBackgroundResource(R.drawable.icon_btn_bg_buy);
        } else if(item.getStatus().equals("使用")) {
            tv_download.setBackgroundResource(R.drawable.icon_btn_bg_use);
        } else {
            tv_download.setBackgroundResource(R.drawable.icon_btn_bg_gray);
        }
        // Two separate callbacks let the host tell an action-button tap apart from a preview tap
        // on the same item.
        helper.getView(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClick.onChangeBg(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.iv_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClick.onClick(helper.getAdapterPosition());
            }
        });
    }
}
