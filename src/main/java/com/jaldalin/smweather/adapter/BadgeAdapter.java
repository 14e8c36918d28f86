/*
 * Lists every badge path from BadgeUtils.badgeList, drawn as a name plus an earned or unearned
 * icon. The constructor takes a snapshot of the earned names through upBadges and copies the path
 * list into the adapter. convert strips each path down to a name, compares it with that snapshot
 * and picks a drawable by row position.
 */
package com.jaldalin.smweather.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.WeatherUtil;

import java.util.ArrayList;

public class BadgeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds the earned badge names. Only upBadges refreshes it, so rows already bound keep their
     * old state until they are bound again.
     */
    ArrayList<String> badges;

    public BadgeAdapter() {
        super(R.layout.item_badge, new ArrayList<>());
        // Fills badges before any row can be bound, because convert dereferences it.
        upBadges();
        ArrayList<String> badgeList = new ArrayList<>();
        for (String badge : BadgeUtils.getInstance().badgeList) {
            badgeList.add(badge);
        }
        setNewData(badgeList);
    }


    public void upBadges()
    {
        badges = BadgeUtils.getInstance().badges();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView icon = helper.getView(R.id.badge_icon);
        TextView tv = helper.getView(R.id.badge_name);
        // For example, badge/sun.png becomes sun, which is the form held in badges.
        item = item.replace("badge/", "").replace(".png", "");
        helper.setText(R.id.badge_name, item);
        if (badges.contains(item)) {
            // Drawables are chosen by position, not by name. Row 0 loads icon_badge_1, or
            // icon_badge_no_1 when unearned, so the badgeList order must match the drawable
            // numbering.
            int id = WeatherUtil.getDrawableId(Utils.getApp(), "icon_badge_" + (helper.getAdapterPosition() + 1));
            Glide.with(icon).load(id).into(icon);
            tv.setTextColor(Utils.getApp().getResources().getColor(R.color.black));
        } else {
            int id = WeatherUtil.getDrawableId(Utils.getApp(), "icon_badge_no_" + (helper.getAdapterPosition() + 1));
            Glide.with(icon).load(id).into(icon);
            tv.setTextColor(Utils.getApp().getResources().getColor(R.color.color_text_666));
        }
        // In this library the flag means visible, so badge_state is shown only for unearned
        // badges.
        helper.setGone(R.id.badge_state, !badges.contains(item));
    }
}
