/*
 * Robolectric tests that drive the badge feature through BadgeUtils and the badge screens:
 * counting the days the app is opened and shared, awarding badges with a dialog, clearing
 * everything at a new month, showing earned and not-earned badges, and saving a share card as an
 * image. Day counters live in the "badge" SPUtils store as a count key plus a last-day key. The
 * tests seed them with lastTime so the last visit looks like yesterday, then call openDay or
 * shareDay and check the new count and any dialog. Screens are started through open, which
 * retargets any intent at the wanted class and runs the full lifecycle setup.
 */
package com.jaldalin.smweather.activity.badge;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.GreenDaoHelper;
import com.jaldalin.smweather.utils.PhotoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

    /**
     * One day in milliseconds (86,400,000), which still fits in an int; used as the unit for day
     * offsets.
     */
    static final int DAY = 24 * 3600 * 1000;
    final SPUtils badgeSp = SPUtils.getInstance("badge");

    static String day(int offset) {
        // TimeUtils adds offset times DAY to now before formatting, so day(-1) is yesterday's date
        // and day(0) is today's.
        return TimeUtils.getString(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("yyyy-MM-dd"), offset, DAY);
    }

    static <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        // setClass replaces whatever component the intent carries, so a bare new Intent() or an
        // intent taken from getNextStartedActivity both open cls; setup() runs create, start,
        // resume and makes the window visible.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static MyBadgeActivity openBadge(String name) {
        // The "badge" extra selects which badge the detail screen shows.
        return open(MyBadgeActivity.class, new Intent().putExtra("badge", name));
    }

    static long earnedRows() {
        // Counts rows in the badge table, one per award; the month-reset test expects these rows
        // to survive while the earned list is cleared.
        return GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().count();
    }

    @Before
    public void setUp() {
        // 每个测试的缓存目录不同，PhotoUtils 的静态路径是第一次用时定下的
        PhotoUtils.shareDir = RuntimeEnvironment.getApplication().getCacheDir().getPath() + "/share";
    }

    /** 上一次打开/分享是昨天，计数为 count */
    void lastTime(String key, String timeKey, int count) {
        // The count is stored as is, so the next call on a new day is expected to add one: count 2
        // becomes 3.
        badgeSp.put(key, count);
        badgeSp.put(timeKey, day(-1));
    }

    @Test
    public void openDaysAndShareDaysAwardTheirBadgesOnceWithTheDialog() {
        openBadge("立春");
        BadgeUtils badgeUtils = BadgeUtils.getInstance();
        // badges() is where a month change clears the counters, as the reset test shows, so it
        // runs once before seeding so it cannot wipe the seeded values later.
        badgeUtils.badges();
        lastTime("openDay", "timeOpen", 2);
        // Yesterday with count 2 gives 3 open days today, which the test expects to unlock 清明 and
        // raise the dialog.
        assertEquals(3, badgeUtils.openDay());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("恭喜解锁24节气系列徽章-清明～", ((TextView) dialog.findViewById(R.id.dialog_badge_msg)).getText().toString());
        dialog.dismiss();
        // 同一天再打开：仍是 3 天，不再发
        assertEquals(3, badgeUtils.openDay());
        // The latest dialog is still the dismissed one, so "not showing" proves that no second
        // award dialog was created.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // 在徽章分享页分享一次，回到页面时记下这一天
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The share page is opened as if coming from the detail screen, at badge order 0.
        ActivityController<ShareBadgeActivity> share = Robolectric.buildActivity(ShareBadgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareBadgeActivity.class)
                        .putExtra(Const.SP_BADGE_PAGE, "MyBadgeActivity").putExtra(Const.SP_BADGE_ORDER, 0)).setup();
        // Idling lets the pager create its pages before the share button is used.
        shadowOf(getMainLooper()).idle();
        share.get().ll_share_friends.performClick();
        // Pausing and resuming is the return to the page that records the share day.
        share.pause().resume();
        // The first share day unlocks 惊蛰.
        assertEquals("恭喜解锁24节气系列徽章-惊蛰～", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_badge_msg)).getText().toString());
        // A second call on the same day keeps the count at 1.
        assertEquals(1, badgeUtils.shareDay());
        lastTime("timeShare", "timeShare_time", 8);
        // Yesterday's 8 becomes 9; no badge is added for 9, as the final list of three shows.
        assertEquals(9, badgeUtils.shareDay());
        lastTime("timeShare", "timeShare_time", 9);
        // 9 becomes 10, which awards 霜降, the third and latest badge.
        assertEquals(10, badgeUtils.shareDay());
        // The list keeps award order.
        assertEquals(Arrays.asList("清明", "惊蛰", "霜降"), badgeUtils.badges());
        assertEquals(3, earnedRows());

        // 对话框的按钮打开该徽章的详情
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_badge_btn).performClick();
        // The latest dialog belongs to the 10-day award, so its button starts the detail page for
        // 霜降.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBadgeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("霜降", next.getStringExtra("badge"));
    }

    /**
     * Collects String events posted on EventBus while this test object is registered.
     */
    final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void aNewMonthClearsTheCountsAndTheEarnedList() {
        BadgeUtils.getInstance().addBadges("立春");
        lastTime("openDay", "timeOpen", 6);
        SPStaticUtils.put("badge_show", "立春");
        // A stored month stamp from a past year can never match the current month, so the next
        // badges() call has to reset.
        badgeSp.put("time", "2001-01-");
        EventBus.getDefault().register(this);

        // The reset empties the earned list that addBadges filled.
        assertTrue(BadgeUtils.getInstance().badges().isEmpty());
        EventBus.getDefault().unregister(this);
        // Exactly one event, the "badge_show" key name, is expected to be posted during the reset.
        assertEquals(Arrays.asList("badge_show"), events);
        assertFalse(SPStaticUtils.contains("badge_show"));
        // Yesterday's count of 6 was cleared, so today's open starts again at 1.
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
        // The tag text reports this month's share days for an earned badge.
        assertEquals("本月分享1天", earned.badge_my_tag.getText().toString());
        // The "not earned" marker is hidden for a badge the user has.
        assertEquals(View.GONE, earned.badge_my_state.getVisibility());
        assertEquals("春雷始鸣", earned.tv_badge_title.getText().toString());
        // The detail content is expected to span more than one line.
        assertTrue(earned.tv_badge_content.getText().toString().contains("\n"));

        MyBadgeActivity notEarned = openBadge("雨水");
        // For a badge not earned, the marker is shown.
        assertEquals(View.VISIBLE, notEarned.badge_my_state.getVisibility());
        // 雨水没有获得规则
        assertEquals(View.GONE, notEarned.badge_my_tag.getVisibility());
        assertEquals("降雨开始", notEarned.tv_badge_title.getText().toString());
    }

    static Intent next() {
        // Each call pops the next recorded start, so two calls return two different intents.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aBadgeOfTheBadgeScreenOpensItsShareCard() {
        BadgeUtils.getInstance().addBadges("立春");
        BadgeActivity activity = open(BadgeActivity.class, new Intent());
        shadowOf(getMainLooper()).idle();
        ViewGroup list = activity.findViewById(R.id.rv_badge_list);
        // After idling, all 24 badges are laid out as children of the list.
        assertEquals(24, list.getChildCount());
        // 已获得的不显示"未获得"标记
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.badge_state).getVisibility());
        // The second badge was not earned, so its marker shows.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.badge_state).getVisibility());
        // The fifth item (index 4) opens the share page at that same position.
        list.getChildAt(4).performClick();
        Intent intent = next();
        assertEquals("BadgeActivity", intent.getStringExtra(Const.SP_BADGE_PAGE));
        ShareBadgeActivity share = open(ShareBadgeActivity.class, intent);
        // Order 4 from the intent becomes the pager's current page, which holds 清明.
        assertEquals(4, share.view_pager.getCurrentItem());
        assertEquals("清明", share.badgeList.get(4).getName());

        // 详情页的分享是单张卡片
        openBadge("清明").iv_right.performClick();
        // The detail page's share button starts a share page that shows one card instead of the
        // pager.
        ShareBadgeActivity single = open(ShareBadgeActivity.class, next());
        assertEquals(View.VISIBLE, single.rl_item_share_badge.getVisibility());
        assertEquals("清明", single.tv_share_badge_name.getText().toString());
    }

    /** 存下的图片就是正在显示的那一页 */
    static void assertSavesThePageShown(ShareBadgeActivity activity, String name) {
        // Pages must exist before they are searched and drawn.
        shadowOf(getMainLooper()).idle();
        View shown = null;
        for (int i = 0; i < activity.view_pager.getChildCount(); i++) {
            View page = activity.view_pager.getChildAt(i);
            // Icons are made invisible on every kept page, so neither the expected drawing nor the
            // saved image includes them.
            page.findViewById(R.id.iv_share_badge_icon).setVisibility(View.INVISIBLE);
            // Matches the shown page by its name text; if no kept page matches, shown stays null
            // and the bitmap call below throws.
            if (name.equals(((TextView) page.findViewById(R.id.tv_share_badge_name)).getText().toString()))
                shown = page.findViewById(R.id.fl_root);
        }
        // Draws the shown page's root into a bitmap of its own size as the reference image.
        Bitmap expected = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(expected));
        activity.ll_share_save_pic.performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is the media scan for the file just saved; its data URI holds the
        // file path.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // sameAs compares size, config and every pixel of the decoded file against the reference.
        assertTrue(expected.sameAs(BitmapFactory.decodeFile(scan.getData().getPath())));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSavedShareCardIsThePageShown() {
        // Saving requires the storage permission to be granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareBadgeActivity activity = open(ShareBadgeActivity.class,
                new Intent().putExtra(Const.SP_BADGE_PAGE, "BadgeActivity").putExtra(Const.SP_BADGE_ORDER, 1));
        // Order 1 shows 雨水.
        assertSavesThePageShown(activity, "雨水");
        // 存图后页面重建，翻到下一页再存
        activity.view_pager.setCurrentItem(2, false);
        // Index 2 is 惊蛰.
        assertSavesThePageShown(activity, "惊蛰");
    }

    @Test
    public void swipingThroughTheBadgesKeepsOnlyThePagesBesideTheShownOne() {
        ShareBadgeActivity activity = open(ShareBadgeActivity.class,
                new Intent().putExtra(Const.SP_BADGE_PAGE, "BadgeActivity").putExtra(Const.SP_BADGE_ORDER, 0));
        shadowOf(getMainLooper()).idle();
        for (int i = 1; i <= 5; i++) {
            activity.view_pager.setCurrentItem(i, false);
            // Idling after each step lets the pager drop the pages that fell out of range.
            shadowOf(getMainLooper()).idle();
        }
        // 第 5 页和它两边的两页
        assertEquals(3, activity.view_pager.getChildCount());
    }
}
