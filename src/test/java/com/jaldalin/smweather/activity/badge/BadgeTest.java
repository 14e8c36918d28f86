package com.jaldalin.smweather.activity.badge;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.GreenDaoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    static final int DAY = 24 * 3600 * 1000;
    final SPUtils badgeSp = SPUtils.getInstance("badge");

    static String day(int offset) {
        return TimeUtils.getString(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("yyyy-MM-dd"), offset, DAY);
    }

    static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static MyBadgeActivity openBadge(String name) {
        return open(MyBadgeActivity.class, new Intent().putExtra("badge", name));
    }

    static long earnedRows() {
        return GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().count();
    }

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** 上一次打开/分享是昨天，计数为 count */
    void lastTime(String key, String timeKey, int count) {
        badgeSp.put(key, count);
        badgeSp.put(timeKey, day(-1));
    }

    @Test
    public void openDaysAndShareDaysAwardTheirBadgesOnceWithTheDialog() {
        openBadge("立春");
        BadgeUtils badgeUtils = BadgeUtils.getInstance();
        badgeUtils.badges();
        lastTime("openDay", "timeOpen", 2);
        assertEquals(3, badgeUtils.openDay());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜解锁24节气系列徽章-清明～", ((TextView) dialog.findViewById(R.id.dialog_badge_msg)).getText().toString());
        dialog.dismiss();
        // 同一天再打开：仍是 3 天，不再发
        assertEquals(3, badgeUtils.openDay());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, badgeUtils.shareDay());
        assertEquals(1, badgeUtils.shareDay());
        lastTime("timeShare", "timeShare_time", 8);
        assertEquals(9, badgeUtils.shareDay());
        lastTime("timeShare", "timeShare_time", 9);
        assertEquals(10, badgeUtils.shareDay());
        assertEquals(Arrays.asList("清明", "惊蛰", "霜降"), badgeUtils.badges());
        assertEquals(3, earnedRows());

        // 对话框的按钮打开该徽章的详情
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_badge_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBadgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("霜降", next.getStringExtra("badge"));
    }

    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void aNewMonthClearsTheCountsAndTheEarnedList() {
        BadgeUtils.getInstance().addBadges("立春");
        lastTime("openDay", "timeOpen", 6);
        SPStaticUtils.put("badge_show", true);
        badgeSp.put("time", "2001-01-");
        EventBus.getDefault().register(this);

        assertTrue(BadgeUtils.getInstance().badges().isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("badge_show"), events);
        assertFalse(SPStaticUtils.contains("badge_show"));
        assertEquals(1, BadgeUtils.getInstance().openDay());
        assertNull(badgeSp.getString("timeShare_time", null));
        // 已获得记录保留在记录库里（排行按月统计）
        assertEquals(1, earnedRows());
    }

    @Test
    public void myBadgeShowsAnEarnedAndANotEarnedBadge() {
        BadgeUtils.getInstance().addBadges("惊蛰");
        MyBadgeActivity earned = openBadge("惊蛰");
        assertEquals("惊蛰", earned.badge_my_name.getText().toString());
        assertEquals("春雷乍响，惊醒蛰伏的虫儿。", earned.badge_my_msg.getText().toString());
        assertEquals("本月分享1天", earned.badge_my_tag.getText().toString());
        assertEquals(View.GONE, earned.badge_my_state.getVisibility());
        assertEquals("春雷始鸣", earned.tv_badge_title.getText().toString());
        assertTrue(earned.tv_badge_content.getText().toString().contains("\n"));

        MyBadgeActivity notEarned = openBadge("雨水");
        assertEquals(View.VISIBLE, notEarned.badge_my_state.getVisibility());
        // 雨水没有获得规则
        assertEquals(View.GONE, notEarned.badge_my_tag.getVisibility());
        assertEquals("降雨开始", notEarned.tv_badge_title.getText().toString());
    }
}
