/*
 * Lists every badge from BadgeUtils.badgeList with its asset image and, when one exists, its rule
 * text. The constructor copies the path list, takes the earned names and parses
 * assets/badge/badge_rule.json into a map from name to text. convert loads each image from its
 * asset path, strips the path to a name and looks that name up in the map.
 */
package com.jaldalin.smweather.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class BadgeRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    ArrayList<String> badges;
    HashMap<String, String> badgeMsg;

    public BadgeRuleAdapter() {
        super(R.layout.item_badge_rule, new ArrayList<>());
        badges = BadgeUtils.getInstance().badges();
        ArrayList<String> badgeList = new ArrayList<>();
        for (String badge : BadgeUtils.getInstance().badgeList) {
            badgeList.add(badge);
        }
        setNewData(badgeList);
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Maps a stripped badge name to the text shown in the badge_tag view.
        badgeMsg = GsonUtils.fromJson(ResourceUtils.readAssets2String("badge/badge_rule.json"), type);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView icon = helper.getView(R.id.badge_icon);
        // The unstripped item is the asset path, so the image must load before item is reassigned
        // below.
        Glide.with(icon).load("file:///android_asset/" + item).into(icon);
        item = item.replace("badge/", "").replace(".png", "");
        helper.setText(R.id.badge_name, item);
        // With this library's setGone, true shows the view and false hides it, so rows without a
        // rule hide the tag.
        if (badgeMsg.containsKey(item)) {
            helper.setText(R.id.badge_tag, badgeMsg.get(item));
            helper.setGone(R.id.badge_tag, true);
        } else {
            helper.setGone(R.id.badge_tag, false);
        }
    }
}
