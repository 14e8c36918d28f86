/*
 * Shows a ranking list of Bean rows. Each row shows its one-based rank, a title, a "has N badges"
 * tag and an icon loaded from the app assets. The rank comes only from row position, so the order
 * of the data list is the ranking.
 */
package com.jaldalin.smweather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.BadgeUtils;

import java.util.ArrayList;
import java.util.Random;

public class RankListAdapter extends BaseQuickAdapter<RankListAdapter.Bean, BaseViewHolder> {

    public RankListAdapter() {
        super(R.layout.item_rank, new ArrayList<Bean>());
    }

    BadgeUtils badgeUtils = new BadgeUtils();
    Random random = new Random();

    @Override
    protected void convert(BaseViewHolder helper, Bean item) {
        // Rank is position + 1, so the first row shows "1".
        helper.setText(R.id.item_rank_index, "" + (helper.getAdapterPosition() + 1));
        helper.setText(R.id.item_rank_name, item.title);
        // %d formats the long count, so a count of 5 reads "已拥有5枚徽章".
        helper.setText(R.id.item_rank_tag, String.format("已拥有%d枚徽章", item.count));

        ImageView view = helper.getView(R.id.item_rank_icon);
        Glide.with(view).load("file:///android_asset/" + item.getIcon()).into(view);

    }

    /**
     * Row data for the ranking. convert reads title and count directly and reads icon through
     * getIcon.
     */
    public static class Bean {
        String title;
        String icon;

        long count;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }
    }

}
