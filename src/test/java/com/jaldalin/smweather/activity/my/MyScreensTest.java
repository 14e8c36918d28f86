package com.jaldalin.smweather.activity.my;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.SplashActivity;
import com.jaldalin.smweather.activity.broad.BroadActivity;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.bean.my.SkinBean;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.GreenDaoHelper;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.weatherserver.WeatherServer;
import com.jaldalin.greendao.gen.DaoSession;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.jaldalin.smweather.widget.WidgetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests for screens under "my": the background label switch, the daily weather
 * reminder with its alarm and notification, the lock screen fed by a local WeatherServer, and
 * account deletion that wipes local data and restarts the app. Each test starts with the default
 * SPUtils store empty. fireAlarm fires the single scheduled alarm and returns every notification
 * posted. For asynchronous work, await from WidgetTest polls until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The reminder test reads "remindOpen" keys with a default of true, so nothing left over
        // from another run must override that default.
        SPUtils.getInstance().clear();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void backgroundLabelSwitchTogglesTheSetting() {
        BgSettingActivity activity = Robolectric.buildActivity(BgSettingActivity.class).setup().get();
        assertEquals("背景设置", text(activity.getWindow().getDecorView(), R.id.tv_center));

        // Each click flips the stored bg_set flag: true after the first, false after the second.
        activity.findViewById(R.id.swich_bg_setting).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("bg_set"));
        activity.findViewById(R.id.swich_bg_setting).performClick();
        assertFalse(SPUtils.getInstance().getBoolean("bg_set"));
    }

    /**
     * 触发唯一的那个闹钟，返回发出的通知
     */
    static List<Notification> fireAlarm(Application app) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        // Requires exactly one alarm before firing, so a duplicate schedule fails here; the
        // returned list includes every notification posted so far.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aDailyReminderTurnsOnAndOffAndNotifiesTheLocationCitysForecast() {
        CityHelper.getInstance().setLocationCity("北京");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The cached forecast puts an entry for 2000-01-01 before today's, so the notification has
        // to pick the entry whose predictDate is today rather than the first one.
        ToolUtil.saveData(app, "北京", "daily", "{\"data\":{\"forecast\":[{\"predictDate\":\"2000-01-01\"},"
                + "{\"predictDate\":\"" + today + "\",\"conditionDay\":\"小雨\",\"tempDay\":\"16\",\"tempNight\":\"3\"}]}}");
        BroadActivity activity = Robolectric.buildActivity(BroadActivity.class).setup().get();
        Switch noon = activity.findViewById(R.id.switch_remind_12);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // With an empty store, the noon reminder starts switched on.
        assertTrue(noon.isChecked());

        noon.performClick();
        // Turning it off and on again must leave exactly one alarm, not two.
        noon.performClick();
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(scheduled.get(0).getTriggerAtMs() > System.currentTimeMillis());
        // The alarm is set for the next 12:00 in the future and repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
        List<Notification> notifications = fireAlarm(app);
        assertEquals(1, notifications.size());
        assertEquals("北京今日天气", shadowOf(notifications.get(0)).getContentTitle());
        // The notification text is built from conditionDay and tempNight~tempDay: 小雨, 3 and 16
        // give 小雨，3~16°.
        assertEquals("小雨，3~16°", shadowOf(notifications.get(0)).getContentText());

        noon.performClick();
        // Switching off cancels the alarm and stores false.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(SPUtils.getInstance().getBoolean("remindOpen" + Const.REMIND_TIME_12, true));
    }

    @Test
    public void lockScreenShowsTheLocationCitysWeatherAndSlidesAway() throws Exception {
        // Port 0 lets the system choose a free port; the URL is stored before the lock screen
        // starts so its request reaches this server.
        HttpServer server = WeatherServer.start(0);
        try {
            SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
            CityHelper.getInstance().setLocationCity("北京");
            // The stored district, not the city, is expected as the place label.
            SPUtils.getInstance().put("locationDistrict", "朝阳区");
            LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            // The weather loads asynchronously, so the test waits until the temperature text is
            // filled.
            await(() -> !text(root, R.id.tv_temperature).isEmpty());

            // The expected values come from the same city data that the server answers with.
            JsonObject live = WeatherServer.loadCities().getAsJsonObject("北京").getAsJsonObject("live");
            assertEquals("朝阳区", text(root, R.id.tv_city));
            assertEquals(live.get("temp").getAsString() + "°", text(root, R.id.tv_temperature));
            assertEquals(live.get("condition").getAsString(), text(root, R.id.tv_type_name));

            //拖到头才离开
            View slider = activity.findViewById(R.id.my_sliding_view);
            long t = SystemClock.uptimeMillis();
            float y = slider.getHeight() / 2f;
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
            // A tap without any movement leaves the screen open.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
            assertFalse(activity.isFinishing());
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
            // Dragging across the full width finishes the activity.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
            assertTrue(activity.isFinishing());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void accountDeletionClearsDataCitiesAndPreferencesAndRestarts() throws Exception {
        // Seeds every store that deletion must clear: login flag, user object and file, ledger,
        // skins, sign-ins, badges, cities, cached weather and both preference stores.
        SharedPUtils.setUserSuccess(app, true);
        User.USER = new User();
        File userFile = new File(PathUtils.getExternalAppCachePath(), "user");
        FileIOUtils.writeFileFromString(userFile, "{}");
        ServiceUtils.trade(10, "每日签到", "0");
        DaoSession db = DBRepository.getDaoSession();
        db.getSkinBeanDao().insert(new SkinBean(R.drawable.icon_head, R.drawable.icon_head, "使用", "12"));
        db.getCheckBeanDao().insert(new CheckBean());
        Badge badge = new Badge();
        badge.name = "立春";
        badge.time = new Date();
        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().insert(badge);
        CityHelper.getInstance().setLocationCity("北京");
        ToolUtil.saveData(app, "北京", "live", "{}");
        SPUtils.getInstance().put("bg_set", true);
        SPStaticUtils.put("user_sign", "晴");

        LogoutActivity activity = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        activity.findViewById(R.id.bt_logout).performClick();
        // The first dialog shown is the confirmation; its right button goes ahead with the
        // deletion.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.dialog_right).performClick();
        // Deletion finishes asynchronously, so the test waits until an activity start has been
        // recorded.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        //重启清掉整个任务栈，返回键回不到注销页和登录时的页面
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, restart.getFlags() & clearTask);
        assertFalse(SharedPUtils.getUserSuccess(app));
        assertNull(User.USER);
        assertFalse(userFile.exists());
        // The sum must be zero, so each of the five tables is empty.
        assertEquals(0, db.getAccountInfoDao().count() + db.getTaskInfoDao().count() + db.getSkinBeanDao().count()
                + db.getCheckBeanDao().count() + GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().count());
        assertTrue(CityHelper.getInstance().getCitysInCache().isEmpty());
        assertNull(CityHelper.getInstance().getLocationCity());
        // getData returning its default "" shows that the cached entry was removed.
        assertEquals("", ToolUtil.getData(app, "北京", "live", ""));
        assertFalse(SPUtils.getInstance().contains("bg_set"));
        assertFalse(SPStaticUtils.contains("user_sign"));
        // The first-launch flag is set back to true.
        assertTrue(app.getSharedPreferences("LaunchTag", Context.MODE_PRIVATE).getBoolean("isFirst", false));
    }
}
