/*
 * Binds a horizontal check-in progress strip with one CheckBean per day, labelled "第N天" from
 * item.day. The view chosen depends on two tests. One is whether status is 3; the other is whether
 * the one-based position is 1, 3 or 7. Together they pick one of four state views, the colour of
 * the connector line and whether the gold count shows. The connector is then hidden on the last
 * item so the strip ends without a trailing line.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.CheckBean;

import java.util.ArrayList;

public class PunchProcessListAdapter extends BaseQuickAdapter<CheckBean, BaseViewHolder> {
    public PunchProcessListAdapter() {
        super(R.layout.item_punch_process, new ArrayList<CheckBean>());
    }

    View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckBean item) {
        helper.setText(R.id.tv_punch_process_date, "第" + item.day + "天");
        // Kept in a local so the two branches that show the gold amount can set its text directly.
        TextView tv_punch_process_gold_count = helper.getView(R.id.tv_punch_process_gold_count);
        if (item.getCheck_status() == 3) {
            // The one-based position drives the special days. Position 2 becomes day 3 and takes
            // the "normal" variant, which hides the gold count.
            if (helper.getAdapterPosition() + 1 == 1 || helper.getAdapterPosition() + 1 == 3 || helper.getAdapterPosition() + 1 == 7) {
                helper.getView(R.id.rl_process_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_punched_normal).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_process_no_punched_normal).setVisibility(View.GONE);
                helper.getView(R.id.view_punch_process).setBackgroundColor(Utils.getApp().getResources().getColor(R.color.white));
                // INVISIBLE rather than GONE keeps the space for the gold count, so the special
                // days stay aligned with the others.
                helper.getView(R.id.tv_punch_process_gold_count).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.rl_process_punched).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_process_no_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_punched_normal).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched_normal).setVisibility(View.GONE);
                // A punched day gets a white connector. Not-punched days get color_punch_point in
                // the branches below.
                helper.getView(R.id.view_punch_process).setBackgroundColor(Utils.getApp().getResources().getColor(R.color.white));
                helper.getView(R.id.tv_punch_process_gold_count).setVisibility(View.VISIBLE);
                // The count is converted to a String by concatenation. Passing the raw number to
                // setText would be read as a resource id.
                tv_punch_process_gold_count.setText(item.getGoldCount() + "");
            }
        }
        else {
            // Same day 1, 3 and 7 test as above, for days that are not at status 3.
            if (helper.getAdapterPosition() + 1 == 1 || helper.getAdapterPosition() + 1 == 3 || helper.getAdapterPosition() + 1 == 7) {
                helper.getView(R.id.rl_process_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_punched_normal).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched_normal).setVisibility(View.VISIBLE);
                helper.getView(R.id.view_punch_process).setBackgroundColor(Utils.getApp().getResources().getColor(R.color.color_punch_point));
                helper.getView(R.id.tv_punch_process_gold_count).setVisibility(View.INVISIBLE);
            }
            else {
                helper.getView(R.id.rl_process_punched).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_process_punched_normal).setVisibility(View.GONE);
                helper.getView(R.id.rl_process_no_punched_normal).setVisibility(View.GONE);
                helper.getView(R.id.view_punch_process).setBackgroundColor(Utils.getApp().getResources().getColor(R.color.color_punch_point));
                helper.getView(R.id.tv_punch_process_gold_count).setVisibility(View.VISIBLE);
                tv_punch_process_gold_count.setText(item.getGoldCount() + "");
            }
        }
        // The connector is hidden only on the final item. With seven items, position 6 hides it
        // and positions 0 to 5 show it.
        if (helper.getAdapterPosition() + 1 == mData.size()) {
            helper.getView(R.id.view_punch_process).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_punch_process).setVisibility(View.VISIBLE);
        }
    }
}
