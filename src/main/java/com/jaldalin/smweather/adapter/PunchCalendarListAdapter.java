/*
 * Binds one check-in calendar cell per CheckBean. Each cell shows a punched overlay, a patch
 * overlay or the plain day number, depending on check status. Taps on the cell root report the row
 * position to the OnClick listener set through setOnClickListener.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.CheckBean;

import java.util.ArrayList;

public class PunchCalendarListAdapter extends BaseQuickAdapter<CheckBean, BaseViewHolder> {
    public PunchCalendarListAdapter() {
        super(R.layout.item_punch_calendar, new ArrayList<CheckBean>());
    }

    /**
     * Set through setOnClickListener. It has to be present before any cell is tapped.
     */
    OnClick mOnClickListener;

    public interface OnClick {
        void onClick(int position);
    }

    public void setOnClickListener(OnClick listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckBean item) {
        helper.setText(R.id.tv_punch_calendar_date, "" + item.day);
        // Status 3 shows the punched overlay, status 4 shows the patch overlay, and any other
        // value shows the day number. Exactly one of the three views is visible afterwards, which
        // resets recycled cells.
        if(item.getCheck_status() == 3) {
            helper.getView(R.id.rl_punched).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_punch_patch).setVisibility(View.GONE);
            helper.getView(R.id.tv_punch_calendar_date).setVisibility(View.GONE);
        } else if(item.getCheck_status() == 4) {
            helper.getView(R.id.rl_punched).setVisibility(View.GONE);
            helper.getView(R.id.rl_punch_patch).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_punch_calendar_date).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_punched).setVisibility(View.GONE);
            helper.getView(R.id.rl_punch_patch).setVisibility(View.GONE);
            helper.getView(R.id.tv_punch_calendar_date).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.rl_punch_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the cell is bound, so it
                // stays correct after items shift.
                mOnClickListener.onClick(helper.getAdapterPosition());
            }
        });
    }
}
