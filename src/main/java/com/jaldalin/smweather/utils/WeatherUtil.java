/*
 * Static helpers that turn raw weather data into display values, plus daily reminder alarms. Most
 * mappings test their conditions in a fixed order, return the first match and fall back to a
 * default for anything unmatched. The only shared state is the constant lookup tables. The
 * reminders schedule repeating RTC_WAKEUP alarms that broadcast to RemindReceiver. Each alarm is
 * identified by its request code together with its action string.
 */
package com.jaldalin.smweather.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.widget.ImageView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.receiver.RemindReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 天气相关的换算：天气代码→图标，AQI→等级，风速→风力，预警→图标和底色，月相→名称和图，生活指数→图标
 */
public class WeatherUtil {

    /**
     * 天气代码对应的图标。代码：0晴 1多云 2阴 3阵雨 4雷阵雨 5冰雹 6雨夹雪 7小雨 8中雨 9大雨 10暴雨
     * 13阵雪 14小雪 15中雪 16大雪 17暴雪 18雾 20沙尘 53霾
     */
    public static Bitmap getTmpBitmapBaseOnTmpCode(Context context, Resources resources, int code) {
        // Codes not listed in getWeatherRes, including 1, fall through to the cloudy drawable.
        return BitmapFactory.decodeResource(resources, getWeatherRes(code));
    }

    /**
     * @param isBig false 时给小一半的图标（桌面小部件、锁屏）
     */
    public static Bitmap getTmpBitmapBaseOnTmpCode(Context context, Resources resources, int code, boolean isBig) {
        // The full-size bitmap is decoded first; the small variant halves each side with integer
        // division, e.g. 201x200 becomes 100x100.
        Bitmap bitmap = getTmpBitmapBaseOnTmpCode(context, resources, code);
        if (isBig) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
    }

    /**
     * 每天 hour:minute 广播一次 action（交给 RemindReceiver）；reqCode 是这条提醒的编号（Const.REMIND_TIME_*），
     * 同一编号再设一次会替换原来的
     */
    public static void startRemind(Context context, int reqCode, int hour, int minute, String action) {
        // Starts from the current date and time in the device's default time zone, then overwrites
        // the time of day so only the date is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //今天的时间已过，从明天开始
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // Using <= means a reminder set for exactly the current minute also starts tomorrow;
            // e.g. at 09:30, asking for 08:00 gives a first trigger at 08:00 tomorrow, then every
            // 24 hours.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getRemindIntent(context, reqCode, action));
    }

    /**
     * 取消编号为 reqCode 的每日提醒。编号只属于一条提醒，两种广播都按它取消
     */
    public static void stopRemind(Context context, int reqCode) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A PendingIntent matches on request code and action, so a cancel with only one action
        // would leave an alarm set with the other action still running.
        alarmManager.cancel(getRemindIntent(context, reqCode, Const.NOTIFICATION_ACTION_REMIND));
        alarmManager.cancel(getRemindIntent(context, reqCode, Const.NOTIFICATION_ACTION_REMIND_PUNCH));
    }

    private static PendingIntent getRemindIntent(Context context, int reqCode, String action) {
        Intent intent = new Intent(context, RemindReceiver.class);
        intent.setAction(action);
        // With FLAG_UPDATE_CURRENT, the same request code and action resolve to the same
        // PendingIntent, which is why setting a reminder again replaces it. FLAG_IMMUTABLE keeps
        // the intent unchangeable by the receiver side, and newer Android versions require a
        // mutability flag here.
        return PendingIntent.getBroadcast(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Groups codes by drawable: showers and all rain strengths share one icon, thunder shares with
     * hail, sleet with all snow, sand with haze; 1 and any unknown code get cloudy.
     */
    private static int getWeatherRes(int code) {
        switch (code) {
            case 0:
                return R.drawable.weather_sunny;
            case 2:
                return R.drawable.weather_overcast;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
                return R.drawable.weather_rain;
            case 4:
            case 5:
                return R.drawable.weather_thunder;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return R.drawable.weather_snow;
            case 18:
                return R.drawable.weather_fog;
            case 20:
            case 53:
                return R.drawable.weather_haze;
            default:
                return R.drawable.weather_cloudy;
        }
    }

    /**
     * AQI 数值对应的空气质量等级，不是数字时为 "其它"
     */
    public static String getQuality(String aqi) {
        int value;
        try {
            // Integer.parseInt rejects decimals, blanks and null with NumberFormatException, so
            // "12.5", "" and null all give "其它".
            value = Integer.parseInt(aqi);
        } catch (NumberFormatException e) {
            return "其它";
        }
        // Upper bounds are inclusive, e.g. "100" is 良 and "101" is 轻度污染; negative numbers land in
        // 优 and anything above 500 is 爆表.
        if (value <= 50) {
            return "优";
        } else if (value <= 100) {
            return "良";
        } else if (value <= 150) {
            return "轻度污染";
        } else if (value <= 200) {
            return "中度污染";
        } else if (value <= 300) {
            return "重度污染";
        } else if (value <= 500) {
            return "严重污染";
        }
        return "爆表";
    }

    /**
     * AQI 圆环的进度（0-100，AQI 500 为满）
     */
    public static int getQualityProgress(String aqi) {
        try {
            // Caps at 500 and divides by 5, e.g. "180" gives 36 and "650" gives 100; non-numeric
            // input gives 0.
            return Math.min(Integer.parseInt(aqi), 500) / 5;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 空气质量标签的底色。AirQualityText 传来的是截成两个字的标签，如 "轻度"
     */
    public static void setQualityBgColor(Context context, String quality, Resources resources, Paint paint) {
        // Matching is by prefix in order, so both "严重" and "爆表" share the top color, and "其它" or
        // any unmatched label keeps aqi_other.
        int color = R.color.aqi_other;
        if (quality.startsWith("优")) {
            color = R.color.aqi_level_1;
        } else if (quality.startsWith("良")) {
            color = R.color.aqi_level_2;
        } else if (quality.startsWith("轻度")) {
            color = R.color.aqi_level_3;
        } else if (quality.startsWith("中度")) {
            color = R.color.aqi_level_4;
        } else if (quality.startsWith("重度")) {
            color = R.color.aqi_level_5;
        } else if (quality.startsWith("严重") || quality.startsWith("爆表")) {
            color = R.color.aqi_level_6;
        }
        paint.setColor(resources.getColor(color));
    }

    /**
     * 预警名称对应的图标
     */
    public static int getAlertIcon(String alertName) {
        // The first matching branch wins, so order decides shared characters: "暴风雪" contains 风 and
        // gets the wind icon, and "冰雹" hits the rain branch before the cold branch tests 冰.
        if (alertName.contains("风") || alertName.contains("沙尘")) {
            return R.drawable.alert_icon_wind;
        } else if (alertName.contains("雨") || alertName.contains("雷") || alertName.contains("冰雹")) {
            return R.drawable.alert_icon_rain;
        } else if (alertName.contains("雪") || alertName.contains("寒") || alertName.contains("霜") || alertName.contains("冰")) {
            return R.drawable.alert_icon_cold;
        } else if (alertName.contains("高温") || alertName.contains("干旱")) {
            return R.drawable.alert_icon_heat;
        } else if (alertName.contains("雾") || alertName.contains("霾")) {
            return R.drawable.alert_icon_fog;
        }
        return R.drawable.alert_icon_other;
    }

    /**
     * 预警级别（蓝色/黄色/橙色/红色）对应的底色
     */
    public static int getAlertBg(String level) {
        // Red is tested first, then orange and yellow; blue and any unrecognised level both get
        // the blue background.
        if (level.contains("红")) {
            return R.drawable.alert_bg_red;
        } else if (level.contains("橙")) {
            return R.drawable.alert_bg_orange;
        } else if (level.contains("黄")) {
            return R.drawable.alert_bg_yellow;
        }
        return R.drawable.alert_bg_blue;
    }

    public static int getMaxTmp(ArrayList<NewHoulyWeatherBean.Hourly> hourlyList) {
        // An empty list returns Integer.MIN_VALUE unchanged. A temperature string that is not a
        // plain integer throws NumberFormatException out of the loop.
        int max = Integer.MIN_VALUE;
        for (NewHoulyWeatherBean.Hourly hourly : hourlyList) {
            max = Math.max(max, Integer.parseInt(hourly.getTemp()));
        }
        return max;
    }

    public static int getMinTmp(ArrayList<NewHoulyWeatherBean.Hourly> hourlyList) {
        // An empty list returns Integer.MAX_VALUE. Parsing failures propagate just as in
        // getMaxTmp.
        int min = Integer.MAX_VALUE;
        for (NewHoulyWeatherBean.Hourly hourly : hourlyList) {
            min = Math.min(min, Integer.parseInt(hourly.getTemp()));
        }
        return min;
    }

    //蒲福风级各级的风速上限（km/h）
    private static final float[] WIND_SCALE = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    /**
     * 风速（km/h）对应的风力等级 0-12
     */
    public static int getWindScaleBaseOnSpeed(float speed) {
        int level = 0;
        // Counts how many thresholds the speed reaches: 25 km/h passes 1, 6, 12 and 20 but not 29,
        // giving level 4. Below 1 it is 0, and 118 or more is 12.
        while (level < WIND_SCALE.length && speed >= WIND_SCALE[level]) {
            level++;
        }
        return level;
    }

    /**
     * 资源名对应的 drawable id，没有这个名字时为 0
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    //月相代码（逐日预报的 moonphase）、名称和图，一一对应
    private static final String[] MOON_CODES = {"NewMoon", "WaxingCrescent", "FirstQuarter", "WaxingGibbous",
            "FullMoon", "WaningGibbous", "LastQuarter", "WaningCrescent"};
    private static final String[] MOON_NAMES = {"新月", "蛾眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};
    private static final int[] MOON_IMAGES = {R.drawable.moon_phase_0, R.drawable.moon_phase_1, R.drawable.moon_phase_2,
            R.drawable.moon_phase_3, R.drawable.moon_phase_4, R.drawable.moon_phase_5, R.drawable.moon_phase_6,
            R.drawable.moon_phase_7};

    /**
     * 月相代码对应的名称，如 "FullMoon" → "满月"；不认识的代码原样返回
     */
    public static String getMoonPhase(String moonPhase) {
        // Exact, case-sensitive lookup in MOON_CODES; the index then selects the name at the same
        // position in MOON_NAMES, e.g. "FullMoon" is index 4, giving "满月".
        int index = Arrays.asList(MOON_CODES).indexOf(moonPhase);
        return index < 0 ? moonPhase : MOON_NAMES[index];
    }

    /**
     * 月相名称对应的图，不认识的名称为 null
     */
    public static Bitmap getMoonPhase(Resources resources, String phaseName) {
        // Expects the Chinese name that getMoonPhase(String) produces, not the code. Callers must
        // handle the null returned for unknown names or for unrecognised codes passed through
        // unchanged.
        int index = Arrays.asList(MOON_NAMES).indexOf(phaseName);
        return index < 0 ? null : BitmapFactory.decodeResource(resources, MOON_IMAGES[index]);
    }

    /**
     * 生活指数名称对应的图标；首页第一格的名称是星期几，显示日历
     */
    public static void setLifeLevelImage(String name, ImageView imageView) {
        // The calendar icon is the default, so any name matching none of the keywords, such as a
        // weekday, shows it; the first keyword found wins.
        int res = R.drawable.icon_life_canlendar;
        if (name.contains("感冒")) {
            res = R.drawable.icon_life_gm;
        } else if (name.contains("运动")) {
            res = R.drawable.icon_life_yd;
        } else if (name.contains("钓鱼")) {
            res = R.drawable.icon_life_dy;
        } else if (name.contains("化妆")) {
            res = R.drawable.icon_life_hz;
        } else if (name.contains("洗车")) {
            res = R.drawable.icon_life_xc;
        } else if (name.contains("穿衣")) {
            res = R.drawable.icon_life_cy;
        } else if (name.contains("紫外线")) {
            res = R.drawable.icon_life_zwx;
        }
        imageView.setImageResource(res);
    }
}
