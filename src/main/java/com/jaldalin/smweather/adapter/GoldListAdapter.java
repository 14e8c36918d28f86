/*
 * Renders gold-coin account records. Each row shows the task's title, the creation time formatted
 * by DateUtils, and a signed amount whose colour matches its sign.
 */
package com.jaldalin.smweather.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.application.NIUApplication;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.utils.DateUtils;

import java.util.ArrayList;

public class GoldListAdapter extends BaseQuickAdapter<AccountInfo, BaseViewHolder> {

    public GoldListAdapter() {
        super(R.layout.item_gold, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountInfo item) {
        // getTaskInfo must be non-null for every record shown.
        helper.setText(R.id.tv_name, item.getTaskInfo().getTitle());
        helper.setText(R.id.tv_time, DateUtils.formatDate(Utils.getApp(), item.getCreateTime(), DateUtils.PATTERN_DATE_TIME));
        // Business type "0" is shown as a gain and every other type as a deduction. For example,
        // type "0" with price 50 shows +50金币 in the theme colour, while type "1" shows -50金币 in
        // black.
        helper.setText(R.id.tv_count, (item.getBusinessType().equals("0") ? "+" : "-") + item.getBusinessPrice() + "金币");
        TextView tv = helper.getView(R.id.tv_count);
        if (item.getBusinessType().equals("0")) {
            tv.setTextColor(NIUApplication.getInstance().getResources().getColor(R.color.color_theme));
        } else {
            tv.setTextColor(NIUApplication.getInstance().getResources().getColor(R.color.black));
        }
    }
}
