/*
 * Badge detail screen for the badge name passed as the "badge" extra. initView fills the top
 * section from assets: the icon png, the description from badge.json and the rule from
 * badge_rule.json. It shows the not-earned mark unless BadgeUtils lists the badge, and it fills
 * the solar-term card below from the database row with that name. The click handler scrolls
 * between the two sections and opens ShareBadgeActivity for this badge.
 */
package com.jaldalin.smweather.activity.badge;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 徽章详情：名称、说明、获得规则和图标，未获得时显示标记；下方是节气知识卡片。extra "badge" 为徽章名
 */
public class MyBadgeActivity extends BaseWhiteBarActivity {

    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.badge_my_name)
    TextView badge_my_name;
    @BindView(R.id.badge_my_msg)
    TextView badge_my_msg;
    @BindView(R.id.badge_my_tag)
    TextView badge_my_tag;
    @BindView(R.id.badge_my_pd)
    TextView badge_my_pd;
    @BindView(R.id.badge_my_pd_)
    TextView badge_my_pd_;
    @BindView(R.id.badge_my_icon)
    ImageView badge_my_icon;
    @BindView(R.id.badge_my_state)
    View badge_my_state;
    @BindView(R.id.sv_badge_my)
    ScrollView sv_badge_my;
    @BindView(R.id.tv_badge_my_to_top)
    TextView tv_badge_my_to_top;
    @BindView(R.id.iv_badge_icon)
    ImageView iv_badge_icon;
    @BindView(R.id.tv_badge_name)
    TextView tv_badge_name;
    @BindView(R.id.tv_badge_title)
    TextView tv_badge_title;
    @BindView(R.id.tv_badge_content)
    TextView tv_badge_content;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * Badge name from the intent, used as the key into both JSON maps, as the asset file name and
     * for the database lookup.
     */
    private String badge;

    @Override
    public int getLayout() {
        return R.layout.activity_my_badge;
    }

    @Override
    public void initView() {
        super.initView();
        badge = getIntent().getStringExtra("badge");
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("徽章详情");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_badge_share);

        badge_my_name.setText(badge);
        Glide.with(badge_my_icon).load(String.format("file:///android_asset/badge/%s.png", badge)).into(badge_my_icon);
        // One map type serves both assets, because each one is a JSON object from badge name to
        // text.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> msg = GsonUtils.fromJson(ResourceUtils.readAssets2String("badge/badge.json"), type);
        // Without an entry, the description keeps whatever the layout sets.
        if (msg.containsKey(badge)) {
            badge_my_msg.setText(msg.get(badge));
        }
        HashMap<String, String> rule = GsonUtils.fromJson(ResourceUtils.readAssets2String("badge/badge_rule.json"), type);
        if (rule.containsKey(badge)) {
            badge_my_tag.setText(rule.get(badge));
        } else {
            // A badge with no rule hides the tag line entirely.
            badge_my_tag.setVisibility(View.GONE);
        }
        //未获得时显示标记
        badge_my_state.setVisibility(BadgeUtils.getInstance().badges().contains(badge) ? View.GONE : View.VISIBLE);

        //节气知识
        Badge badgeBean = DBUtils.getBadgeByName(badge);
        // With no database row of that name, the knowledge card keeps its layout defaults.
        if (badgeBean != null) {
            // The icon is a drawable resolved by name through WeatherUtil.getDrawableId.
            Glide.with(iv_badge_icon).load(WeatherUtil.getDrawableId(this, badgeBean.getIconName())).into(iv_badge_icon);
            tv_badge_name.setText(badgeBean.getName());
            tv_badge_title.setText(badgeBean.getTitle());
            tv_badge_content.setText(badgeBean.getContent());
        }
    }

    @OnClick({R.id.rl_back, R.id.badge_my_pd, R.id.badge_my_pd_, R.id.tv_badge_my_to_top, R.id.iv_right})
    public void onClick(View view) {
        // One handler serves all five views in the @OnClick list, chosen by view id.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.badge_my_pd:
            case R.id.badge_my_pd_:
                //下拉到节气知识
                sv_badge_my.fullScroll(View.FOCUS_DOWN);
                break;
            case R.id.tv_badge_my_to_top:
                // Back to the top section.
                sv_badge_my.fullScroll(View.FOCUS_UP);
                break;
            case R.id.iv_right:
                //单张分享卡片，位置是徽章在目录里的序号
                List<Badge> badges = DBUtils.getBadges();
                // Linear search for the catalog index whose name matches; if nothing matches, no
                // screen opens.
                for (int i = 0; i < badges.size(); i++) {
                    if (badges.get(i).getName().equals(badge)) {
                        Intent intent = new Intent(this, ShareBadgeActivity.class);
                        // getName gives the simple class name, "MyBadgeActivity", as the source
                        // page.
                        intent.putExtra(Const.SP_BADGE_PAGE, getName());
                        intent.putExtra(Const.SP_BADGE_ORDER, i);
                        startActivity(intent);
                        // This break only leaves the loop; the outer break below ends the case.
                        break;
                    }
                }
                break;
        }
    }
}
