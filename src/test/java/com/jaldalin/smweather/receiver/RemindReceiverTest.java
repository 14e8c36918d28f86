package com.jaldalin.smweather.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindReceiverTest {

    /**
     * 触发唯一的那个闹钟，返回发出的通知
     */
    public static List<Notification> fireAlarm(Application app) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void dailyWeatherReminderNotifiesTodaysForecastOfTheLocationCity() {
        Application app = RuntimeEnvironment.getApplication();
        CityHelper.getInstance().setLocationCity("北京");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ToolUtil.saveData(app, "北京", "daily", "{\"data\":{\"forecast\":[{\"predictDate\":\"2000-01-01\"},"
                + "{\"predictDate\":\"" + today + "\",\"conditionDay\":\"小雨\",\"tempDay\":\"16\",\"tempNight\":\"3\"}]}}");

        WeatherUtil.startRemind(app, Const.REMIND_TIME_12, 12, 0, Const.NOTIFICATION_ACTION_REMIND);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        List<Notification> notifications = fireAlarm(app);
        assertEquals(1, notifications.size());
        assertEquals("北京今日天气", shadowOf(notifications.get(0)).getContentTitle());
        assertEquals("小雨，3~16°", shadowOf(notifications.get(0)).getContentText());
    }
}
