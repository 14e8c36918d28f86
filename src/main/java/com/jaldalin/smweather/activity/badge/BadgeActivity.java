/*
 * Badge wall: BadgeAdapter shows every badge and BadgeRuleAdapter shows the earning rules, under a
 * titled back bar. Tapping a badge opens ShareBadgeActivity with this page's name and the tapped
 * position. On every resume the adapter reloads which badges are earned and redraws.
 */
package com.jaldalin.smweather.activity.badge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.adapter.BadgeAdapter;
import com.jaldalin.smweather.adapter.BadgeRuleAdapter;
import com.jaldalin.smweather.common.Const;

/**
 * 全部24枚节气徽章（已获得/未获得的图标）和获得规则；点徽章打开它的分享卡片
 */
public class BadgeActivity extends BaseWhiteBarActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Kept so onResume can refresh it; it is created in initView, which runs in onCreate before
     * any onResume.
     */
    BadgeAdapter badgeAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_badge;
    }

    @Override
    public void initView() {
        super.initView();
        View rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(v -> finish());
        TextView tv_center = findViewById(R.id.tv_center);
        tv_center.setText("节气徽章");

        RecyclerView rv_badge_list = findViewById(R.id.rv_badge_list);
        badgeAdapter = new BadgeAdapter();
        badgeAdapter.setOnItemClickListener(this);
        rv_badge_list.setAdapter(badgeAdapter);
        RecyclerView rv_badge_rule = findViewById(R.id.rv_badge_rule);
        rv_badge_rule.setAdapter(new BadgeRuleAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分享等回来后刷新已获得的徽章
        badgeAdapter.upBadges();
        // Full redraw, since the earned state of any item may have changed.
        badgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ShareBadgeActivity.class);
        intent.putExtra(Const.SP_BADGE_PAGE, "BadgeActivity");
        // The list position is sent as the badge order.
        intent.putExtra(Const.SP_BADGE_ORDER, position);
        startActivity(intent);
    }
}
