package com.jaldalin.smweather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 工具类：按名字分文件的 SharedPreferences 缓存（如 城市名/"live"、"citys"/"citys"），以及尺寸、时间的小工具
 */
public class ToolUtil {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 读缓存
     *
     * @param name 缓存文件名，天气数据是城市名
     */
    public static String getData(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * 写缓存
     */
    public static void saveData(Context context, String name, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveBoolean(Context context, String name, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * yyyy-MM-dd 是星期几，如 "周一"
     */
    public static String getWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 文字大小随系统字体大小设置缩放
     */
    public static float fixDeviceDp(Context context, int px) {
        return px * context.getResources().getConfiguration().fontScale;
    }

    /**
     * 系统时间制式："24" 或 "12"
     */
    public static String judgeTimeMode(Context context) {
        return DateFormat.is24HourFormat(context) ? "24" : "12";
    }
}
