/*
 * Collects constants shared across the app: the daily reminder alarm ids, the reminder broadcast
 * actions, the SharedPreferences keys for the red-dot flags and the badge share page, and the key
 * for a custom weather service address.
 */
package com.jaldalin.smweather.common;

public class Const {

    //每日提醒的闹钟编号
    public static final int REMIND_TIME_7 = 7;
    public static final int REMIND_TIME_9 = 9;
    public static final int REMIND_TIME_12 = 12;
    public static final int REMIND_TIME_18 = 18;

    //提醒广播
    public static final String NOTIFICATION_ACTION_REMIND = "com.jaldalin.smweather.action.REMIND";
    /**
     * The punch reminder has its own action string, so a receiver can tell it apart from the plain
     * reminder.
     */
    public static final String NOTIFICATION_ACTION_REMIND_PUNCH = "com.jaldalin.smweather.action.REMIND_PUNCH";

    //"我的"页红点
    public static final String SP_VIEW_NEW_SETTING_OPEN = "view_new_setting_open";
    public static final String SP_VIEW_NEW_BADGE = "view_new_badge";
    public static final String SP_VIEW_NEW_BG = "view_new_bg";
    public static final String SP_VIEW_NEW_CLOCK = "view_new_clock";
    public static final String SP_VIEW_NEW_WIDGET = "view_new_widget";

    //徽章分享页
    public static final String SP_BADGE_ORDER = "badge_order";
    public static final String SP_BADGE_PAGE = "badge_page";

    //天气服务地址（SPUtils 默认存储），没有时用 R.string.weather_url
    public static final String SP_WEATHER_URL = "weather_url";
}
