/*
 * Shows skin choices as a thumbnail with a status button and forwards taps to the OnClick callback
 * set through setOnclick. convert labels and colours the button from the item's status. A tap on
 * the button always reports the row position, while a tap on the thumbnail reports it only when
 * the status is "自定义".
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
import com.jaldalin.smweather.bean.my.SkinBean;

import java.util.ArrayList;

public class DefaultSkinListAdapter extends BaseQuickAdapter<SkinBean, BaseViewHolder> {


    /**
     * Both click handlers call this without a null check, so it must be set before any row is
     * tapped.
     */
    OnClick mOnClick;

    public void setOnclick(OnClick onclick) {
        mOnClick = onclick;
    }

    public DefaultSkinListAdapter() {
        super(R.layout.item_skin_default, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SkinBean item) {
        helper.setText(R.id.tv_download, item.getStatus());
        ImageView imageView = helper.getView(R.id.iv_skin);
        Glide.with(Utils.getApp()).load(item.getSkinSmallId()).into(imageView);
        TextView tv = helper.getView(R.id.tv_download);
        // Only the exact status "使用" gets the use background. Every other status is grey.
        if (item.getStatus().equals("使用")) {
            tv.setBackgroundResource(R.drawable.icon_btn_bg_use);
        } else {
            tv.setBackgroundResource(R.drawable.icon_btn_bg_gray);
        }

        helper.getView(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects the row's current place, and it
                // is -1 if the row has left the adapter.
                mOnClick.onChangeBg(helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.iv_skin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getStatus().equals("自定义")) {
                    mOnClick.onChangeBg(helper.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnClick {
        void onChangeBg(int positon);
    }
}
