/*
 * Shows one grid item per badge asset path from BadgeUtils.badgeList. Each item gets its image
 * loaded from the app assets, a name taken from the path, and a marker shown only when the name is
 * among the owned badges.
 */
package com.jaldalin.smweather.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.BadgeUtils;

import java.util.ArrayList;

public class MyBadgeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MyBadgeAdapter() {
        super(R.layout.item_badge, new ArrayList<String>());
        // The owned set is loaded before setNewData, so convert has it ready when the first rows
        // bind.
        upBadges();
        ArrayList<String> badgeList = new ArrayList<>();
        for (String s : BadgeUtils.getInstance().badgeList) {
            badgeList.add(s);
        }
        setNewData(badgeList);
    }

    ArrayList<String> badges;

    /**
     * convert reads the set captured here, so only rows bound after this call reflect a change.
     */
    public void upBadges() {
        badges = BadgeUtils.getInstance().badges();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView view = helper.getView(R.id.badge_icon);
        Glide.with(view).load("file:///android_asset/" + item).into(view);
        // A path such as "badge/sun.png" becomes the title "sun", which is also the key looked up
        // in badges.
        String badgeTitle = item.replace("badge/", "").replace(".png", "");

        helper.setText(R.id.badge_name, badgeTitle);
        helper.setGone(R.id.badge_state, !badges.contains(badgeTitle));
    }
}
