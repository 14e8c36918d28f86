/*
 * Shows the detail of one badge, named by the "badge" intent extra. Its description comes from
 * badge/badge.json in assets, parsed as a name-to-text map, and its icon is the asset
 * badge/<name>.png loaded with Glide. The view fields and the back-button click are wired by
 * SkinDetailActivity_ViewBinding.
 */
package com.jaldalin.smweather.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SkinDetailActivity extends BaseWhiteBarActivity {

    @BindView(R.id.rl_back)
    View rl_back;

    @BindView(R.id.tv_center)
    TextView tv_center;

    @BindView(R.id.badge_my_name)
    TextView badge_my_name;

    @BindView(R.id.badge_my_msg)
    TextView badge_my_msg;

    @BindView(R.id.badge_my_icon)
    ImageView badge_my_icon;

    private String badge;

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Without the extra, badge stays null: the name text is set to null and the icon path
        // formats to badge/null.png.
        if (getIntent().hasExtra("badge")) {
            badge = getIntent().getStringExtra("badge");
        }
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("个性背景");
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        String badgeStr = ResourceUtils.readAssets2String("badge/badge.json");
        HashMap<String, String> map = GsonUtils.fromJson(badgeStr, type);
        // The description is set only when the JSON has an entry for this name; otherwise the
        // layout's own text remains.
        if (map.containsKey(badge)) {
            badge_my_msg.setText(map.get(badge));
        }
        badge_my_name.setText(badge);
        Glide.with(badge_my_icon).load(String.format("file:///android_asset/badge/%s.png", badge)).into(badge_my_icon);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_skin_detail;
    }
}
