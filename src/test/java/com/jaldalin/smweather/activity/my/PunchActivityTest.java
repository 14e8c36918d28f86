/*
 * Robolectric tests for the daily sign-in page. Each test seeds check-in rows and gold through
 * storeDay, ServiceUtils and SPUtils, opens PunchActivity with open(), and taps task rows or
 * calendar cells through clickTask and clickDay. It then reads the outcome back from DBUtils, the
 * latest dialog, toasts, started intents and the alarm shadow. Every click helper idles the main
 * looper afterwards so that posted UI work and list rebinds finish before the assertions run. The
 * controller field is shared so tearDown can destroy the page, and SPUtils is cleared after each
 * test because its values outlive a single test.
 */
package com.jaldalin.smweather.activity.my;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.weather.WordReportShareActivity;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.shenmi.login.SuggestionActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.jaldalin.smweather.activity.my.MyScreensTest.fireAlarm;
import static com.jaldalin.smweather.utils.ServiceUtilsTest.storeDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Day of the month when the test instance is built. Tests that need earlier days in this month
     * skip themselves through assumeTrue when it is too small, and status(today) and
     * clickDay(today) use it to address the current cell.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Kept so tearDown can destroy the page; it stays null when a test never calls open(), which
     * the null check allows for.
     */
    private ActivityController<PunchActivity> controller;
    private PunchActivity activity;

    //EventBus 和工具库的 SPUtils 实例跨测试留存：关掉页面让它注销，清掉当天的签到标记
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        SPUtils.getInstance().clear();
    }

    private void open() {
        // setup() drives the activity through create, start, resume and visible, so its lists are
        // bound before the looper is idled.
        controller = Robolectric.buildActivity(PunchActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * 列表 rvId 第 position 项的视图
     */
    private View item(int rvId, int position) {
        // Idling first lets pending adapter changes lay out; findViewHolderForAdapterPosition can
        // return null for a position not yet laid out, and the chained itemView would then throw.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(rvId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickTask(int position) {
        item(R.id.rv_task_list, position).findViewById(R.id.tv_option).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void clickDay(int day) {
        // The calendar is addressed with day 1 at adapter position 0, so for example the 2nd of
        // the month is position 1.
        item(R.id.rv_calendar, day - 1).findViewById(R.id.rl_punch_root).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the day field of the current date is changed, so the row looked up is in this month and
     * year, keyed as yyyyMMdd.
     */
    private static int status(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return DBUtils.getCheckBeanByDate(DateUtils.dateToString(calendar.getTime(), "yyyyMMdd")).getCheck_status();
    }

    /**
     * Reads the reward text from the most recently shown dialog, which is the one a sign-in click
     * opens.
     */
    private static String dialogGold() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_add_gold);
    }

    @Test
    public void signInFromTheTaskListPaysTheStreakRewardItShows() {
        //本月要有今天之前的三天
        assumeTrue(today >= 4);
        // Three earlier days are seeded before opening, so the page shows a streak of 3 and
        // today's sign-in makes it 4. The gold paid, 3, must match what the dialog shows.
        storeDay(3, 3);
        storeDay(2, 3);
        storeDay(1, 3);
        open();
        assertEquals("您已经连续签到3天", text(activity.getWindow().getDecorView(), R.id.tv_punch_continuous_count));

        // Task row 0 is the sign-in task. This one click pays gold, sets today's status to 3,
        // updates the streak text, relabels the button and stores the SPUtils flag keyed by
        // today's date plus task0.
        clickTask(0);

        assertEquals(3, DBUtils.getTotalGold());
        assertEquals("3", dialogGold());
        assertEquals(3, status(today));
        assertEquals("您已经连续签到4天", text(activity.getWindow().getDecorView(), R.id.tv_punch_continuous_count));
        assertEquals("已完成", text(item(R.id.rv_task_list, 0), R.id.tv_option));
        assertTrue(SPUtils.getInstance().getBoolean(DateUtils.getTodayDate() + "task0"));
    }

    @Test
    public void todaysCellStoredAsAFutureDaySignsInOnTheDay() {
        //今天这一行是本月早些时候存下的（未到日期）
        storeDay(0, 1);
        open();
        assertEquals(2, status(today));

        clickDay(today);

        assertEquals(1, DBUtils.getTotalGold());
        assertEquals("1", dialogGold());
        assertEquals(3, status(today));
        assertEquals(View.VISIBLE, item(R.id.rv_calendar, today - 1).findViewById(R.id.rl_punched).getVisibility());
        assertEquals("您已经连续签到1天", text(activity.getWindow().getDecorView(), R.id.tv_punch_continuous_count));
        assertEquals("已完成", text(item(R.id.rv_task_list, 0), R.id.tv_option));
    }

    @Test
    public void todaysCellShowsTheStreakRewardItPays() {
        //本月要有今天之前的三天
        assumeTrue(today >= 4);
        storeDay(3, 3);
        storeDay(2, 3);
        storeDay(1, 3);
        open();

        // Same seeding as the task-list test, but signing in through today's calendar cell must
        // pay the same 3 gold that its dialog shows.
        clickDay(today);

        assertEquals(3, DBUtils.getTotalGold());
        assertEquals("3", dialogGold());
    }

    @Test
    public void aMissedDayIsMadeUpOnlyWithEnoughGold() {
        //2 号要在今天之前
        assumeTrue(today >= 3);
        // With firstTime stored far in the past and a row stored through storeDay(today - 2, 1),
        // the opened page is expected to give day 2 status 4 and show its make-up marker.
        SPUtils.getInstance().put("firstTime", "20000101");
        storeDay(today - 2, 1);
        open();
        assertEquals(4, status(2));
        assertEquals(View.VISIBLE, item(R.id.rv_calendar, 1).findViewById(R.id.rl_punch_patch).getVisibility());

        // With no gold, the make-up is refused with a toast and day 2 keeps status 4.
        clickDay(2);
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(4, status(2));

        // Giving the account 5 gold makes the second attempt succeed. The total then goes from 5
        // to 4, a net change of -1 for the make-up.
        ServiceUtils.trade(5, "每日签到", "0");
        clickDay(2);
        assertEquals(3, status(2));
        assertEquals(4, DBUtils.getTotalGold());
    }

    @Test
    public void shareFeedbackAndStoreTasksPayThreeGoldEach() {
        // A package named com.android.vending is installed so the store task has that app to
        // target, which the market intent is later expected to name.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        open();

        // The share task only opens WordReportShareActivity with isTask and pays nothing itself;
        // the gold arrives when the string task1 is posted on EventBus.
        clickTask(1);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WordReportShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("isTask", share.getStringExtra("isTask"));
        assertEquals(0, DBUtils.getTotalGold());
        //分享页分享回来后发出 "task1"
        EventBus.getDefault().post("task1");
        assertEquals(3, DBUtils.getTotalGold());
        assertEquals("已完成", text(item(R.id.rv_task_list, 1), R.id.tv_option));

        // The feedback and store tasks pay on click, so the total rises from 3 to 6 to 9, one step
        // per task.
        clickTask(2);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(6, DBUtils.getTotalGold());

        clickTask(3);
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.jaldalin.smweather", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        assertEquals(9, DBUtils.getTotalGold());
        assertEquals("已完成", text(item(R.id.rv_task_list, 3), R.id.tv_option));
    }

    @Test
    public void remindSwitchSetsTheNineOClockAlarmAndCancelsIt() {
        open();
        View remind = activity.findViewById(R.id.swich_remind);

        // The first click turns reminders on. A toast confirms it, an alarm is scheduled for 9
        // o'clock local time, and firing it through fireAlarm posts a notification with the
        // reminder title.
        remind.performClick();
        assertEquals("小懒会在每天9点提醒您哦", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        List<Notification> notifications = fireAlarm(app);
        assertEquals("签到提醒", shadowOf(notifications.get(0)).getContentTitle());

        // The second click turns reminders off: every scheduled alarm is removed and false is
        // stored under punchRemindOpen.
        remind.performClick();
        assertEquals("签到提醒已关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(SPUtils.getInstance().getBoolean("punchRemindOpen"));
    }
}
