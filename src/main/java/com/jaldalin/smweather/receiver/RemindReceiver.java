/*
 * Posts the two daily reminder notifications that alarms deliver to this receiver. One action
 * reads the cached daily forecast for the location city and shows today's condition and
 * temperature range. The other shows a sign-in reminder, but only when no sign-in is recorded for
 * today. Both go through notify. It creates the shared "remind" channel, makes a tap open the
 * app's launch activity, and posts under a fixed id per kind, so a later reminder replaces an
 * earlier one still on screen.
 */
package com.jaldalin.smweather.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.ToolUtil;

import java.util.Date;

/**
 * 每日提醒（WeatherUtil.startRemind 设的闹钟）：Const.NOTIFICATION_ACTION_REMIND 发定位城市今天的天气（取缓存），
 * Const.NOTIFICATION_ACTION_REMIND_PUNCH 在今天还没签到时发签到提醒
 */
public class RemindReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "remind";
    /**
     * These ids are also the PendingIntent request codes in notify, which keeps the two reminders'
     * tap intents separate.
     */
    private static final int ID_WEATHER = 1;
    private static final int ID_PUNCH = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Const.NOTIFICATION_ACTION_REMIND.equals(intent.getAction())) {
            String city = CityHelper.getInstance().getLocationCity();
            // Without a location city the forecast lookup is skipped. A missing cache entry, or no
            // entry dated today, also means no notification is posted.
            NewDailyWeatherBean.Forecast today = city == null ? null : getToday(context, city);
            if (today != null) {
                // The night temperature comes before the day temperature, e.g. conditionDay 晴,
                // tempNight 12 and tempDay 20 give "晴，12~20°".
                notify(context, ID_WEATHER, city + "今日天气", today.getConditionDay() + "，"
                        + today.getTempNight() + "~" + today.getTempDay() + "°", R.drawable.weather_sunny);
            }
        } else if (Const.NOTIFICATION_ACTION_REMIND_PUNCH.equals(intent.getAction())) {
            // Today's date is checked in yyyyMMdd form, and a recorded sign-in suppresses the
            // reminder.
            if (!DBUtils.isPunched(DateUtils.getTodayDate())) {
                notify(context, ID_PUNCH, "签到提醒", "今天还没签到哦，签到领金币~", R.drawable.icon_punch_daily);
            }
        }
    }

    /**
     * 缓存的逐日预报里今天的一项，没有时为 null
     */
    private NewDailyWeatherBean.Forecast getToday(Context context, String city) {
        // Reads key "daily" from the preferences file named after the city, which is where
        // ToolUtil caches that city's daily forecast JSON.
        String json = ToolUtil.getData(context, city, "daily", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        NewDailyWeatherBean bean = new Gson().fromJson(json, NewDailyWeatherBean.class);
        // Entries are matched by predictDate, in yyyy-MM-dd form, against the device's current
        // date, not by their position in the list.
        String date = DateUtils.dateToString(new Date(), "yyyy-MM-dd");
        for (NewDailyWeatherBean.Forecast forecast : bean.getData().getForecast()) {
            if (date.equals(forecast.getPredictDate())) {
                return forecast;
            }
        }
        return null;
    }

    private void notify(Context context, int id, String title, String content, int icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists only updates its name, so calling this on
            // every post keeps any settings the user changed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "每日提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        //点开打开应用
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // The request code is the notification id, so the weather and sign-in PendingIntents
            // do not overwrite each other. FLAG_IMMUTABLE satisfies the mutability flag that
            // Android 12 and later require.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Reusing the same id replaces any earlier notification of that kind that is still shown.
        manager.notify(id, builder.build());
    }
}
