/*
 * Popup that announces an unlocked badge, identified only by its name string. It loads the icon
 * from assets/badge/<name>.png, shows the name and a formatted message, and looks up a description
 * in the badge/badge.json asset map. The button opens MyBadgeActivity with the name as the "badge"
 * extra, reports an event, and dismisses; the close view only dismisses.
 */
package com.jaldalin.smweather.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.badge.MyBadgeActivity;
import com.google.gson.reflect.TypeToken;
import com.snmi.baselibrary.utils.ApiUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BadgeDialog extends AppCompatDialog {
    ImageView dialog_badge_icon;
    TextView dialog_badge_name, dialog_badge_msg, dialog_badge_content, dialog_badge_btn;
    View dialog_badge_close;
    String mBadge;


    /**
     * The dialog attaches to the current top activity with the dialog_tran style. mBadge is
     * assigned after the delegated constructor and before onCreate, which reads it in setView.
     */
    public BadgeDialog(String badge) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran);
        this.mBadge = badge;
    }

    /**
     * This constructor leaves mBadge null, so the icon path and text would be built from "null".
     */
    public BadgeDialog(Activity context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_badge);
        dialog_badge_icon = findViewById(R.id.dialog_badge_icon);
        dialog_badge_name = findViewById(R.id.dialog_badge_name);
        dialog_badge_msg = findViewById(R.id.dialog_badge_msg);
        dialog_badge_content = findViewById(R.id.dialog_badge_content);
        dialog_badge_btn = findViewById(R.id.dialog_badge_btn);
        dialog_badge_close = findViewById(R.id.dialog_badge_close);
        dialog_badge_close.setOnClickListener(v -> {
            dismiss();
        });
        // The listeners capture mBadge when they are clicked, not when they are set.
        dialog_badge_btn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MyBadgeActivity.class);
            intent.putExtra("badge",mBadge);
            getContext().startActivity(intent);
            ApiUtils.report("btn_pop-up_badage");
            dismiss();
        });
        // Must run after the findViewById calls, because setView writes into those views.
        setView();
    }

    private void setView() {
        Glide.with(dialog_badge_icon).load(String.format("file:///android_asset/badge/%s.png", mBadge)).into(dialog_badge_icon);
        dialog_badge_name.setText(mBadge);
        dialog_badge_msg.setText(String.format("恭喜解锁24节气系列徽章-%s～", mBadge));
        // An anonymous TypeToken subclass keeps the generic map type that Gson needs.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Map<String, String> badgeContents = GsonUtils.fromJson(ResourceUtils.readAssets2String("badge/badge.json"), type);
        // When the name is not a key in the asset map, the content view keeps its layout text.
        if (badgeContents.containsKey(mBadge)) {
            dialog_badge_content.setText(badgeContents.get(mBadge));
        }

    }

}
