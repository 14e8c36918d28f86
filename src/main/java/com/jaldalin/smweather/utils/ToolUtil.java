/*
 * Groups three kinds of helpers. The first is string and boolean storage in SharedPreferences
 * files chosen by name, where weather JSON sits in a file named after the city. The second is unit
 * and date conversion. The third is a pair of builders that turn cached weather JSON (daily
 * forecast, live conditions, air quality, car limits and almanac) into spoken or poster text.
 * These builders parse each JSON string with Gson and drop any part whose data is null or missing.
 * They share getForecast, getCondition, getLiveText and getCarLimit, so voice and poster phrasing
 * stays the same.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 工具类：按名字分文件的 SharedPreferences 缓存（如 城市名/"live"、"citys"/"citys"），尺寸、时间的小工具，
 * 以及由缓存的天气 JSON 拼成的播报和分享文字
 */
public class ToolUtil {

    /**
     * Index 0 is Sunday, because Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so subtracting 1 gives
     * the index.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 读缓存
     *
     * @param name 缓存文件名，天气数据是城市名
     */
    public static String getData(Context context, String name, String key, String defValue) {
        // Each distinct name opens its own preferences file, and a missing file or key returns
        // defValue.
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
            // For example, a date falling on a Saturday gives DAY_OF_WEEK 7, which selects
            // WEEKS[6] "周六". Text that does not parse returns "".
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    public static int dip2px(Context context, int dp) {
        // This rounds to the nearest pixel, e.g. 15dp at density 1.5 is 22.5, plus 0.5 gives 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 文字大小随系统字体大小设置缩放
     */
    public static float fixDeviceDp(Context context, int px) {
        // Unlike dip2px, this scales only by the user's font size setting, not by screen density,
        // and does not round, e.g. 16 at fontScale 1.15 gives 18.4.
        return px * context.getResources().getConfiguration().fontScale;
    }

    /**
     * 系统时间制式："24" 或 "12"
     */
    public static String judgeTimeMode(Context context) {
        return DateFormat.is24HourFormat(context) ? "24" : "12";
    }

    /**
     * 当前时间按 pattern 格式化，如 "HH:mm"
     */
    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 读 assets 里的文本文件（UTF-8），读不到时为 ""
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read signals the end of the stream with -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset and a read error both give "".
            return "";
        }
    }

    /**
     * 国庆假期（10月1日-7日）
     */
    public static boolean isGuoQing() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the check compares against the OCTOBER constant. Days 1
        // to 7 are included.
        return calendar.get(Calendar.MONTH) == Calendar.OCTOBER && calendar.get(Calendar.DAY_OF_MONTH) <= 7;
    }

    /**
     * 是否处于应用市场的上架审核期（审核期内不显示福利入口）。没有审核期的开关，总是 false
     */
    public static boolean isUpLoad() {
        return false;
    }

    private static final String[] RABBIT_WORDS = {"国庆快乐！", "出门玩之前记得看看天气哦~", "假期也要早点休息~",
            "人多的地方注意安全哦", "祝你玩得开心！"};

    /**
     * 首页兔子随机说的一句话
     */
    public static String getRabbitSayWord() {
        // Each call picks one of the five lines uniformly at random.
        return RABBIT_WORDS[new Random().nextInt(RABBIT_WORDS.length)];
    }

    /**
     * 文字海报上可换的寄语
     */
    public static List<String> getJiYuList() {
        return Arrays.asList("愿你今天心情晴朗，一切顺利。", "天冷加衣，天热防晒，照顾好自己。", "出门前看看天，带上好心情。",
                "无论晴雨，都有人记挂着你。", "好天气配好心情，今天也要加油哦！", "风雨再大，也要记得按时吃饭。");
    }

    /**
     * 图片海报每张背景配的两行字，"上一行#下一行"，顺序同背景图（25 张）
     */
    public static List<String> getShareTextList() {
        return Arrays.asList("晴天适合出发#也适合想念", "云在天上走#我在路上等风", "下雨天#记得带伞也带上好心情",
                "阳光正好#微风不燥", "今天的风#吹走了昨天的烦恼", "春有百花秋有月#夏有凉风冬有雪",
                "天气预报说#今天适合快乐", "把日子过成诗#晴雨皆是风景", "愿你出门遇晴天#回家有灯火",
                "一场雨#洗亮了整座城", "云淡风轻#万事顺遂", "天冷了#记得多穿一件",
                "日出而作#日落而息", "追着太阳跑#总会遇见光", "风从远方来#带着好消息",
                "晚霞很美#你也是", "雪落无声#温暖有心", "雾散了#路就清楚了",
                "今天也要#好好吃饭好好睡觉", "热爱生活#从关心天气开始", "每一朵云#都有自己的方向",
                "雨停了#彩虹就在不远处", "星星睡了#太阳醒了", "四季轮转#你我安好",
                "看天气出门#带笑容回家");
    }

    /**
     * 天气语音播报的文字：今天的天气、气温和风（逐日第 1 项是今天），当前实况、空气质量和今天的限行；
     * 缺哪份数据就不说哪一句
     */
    public static String getVoiceText(String city, String live, String airqu, String carLimit, String daily) {
        // Sentences always come in this order: city, today's forecast, live conditions and air
        // quality, then the car limit.
        StringBuilder text = new StringBuilder(city + "，");
        // Gson gives null for a null or empty daily string, and getForecast then returns null, so
        // the forecast sentence is left out. Index 1 is today.
        NewDailyWeatherBean.Forecast today = getForecast(new Gson().fromJson(daily, NewDailyWeatherBean.class), 1);
        if (today != null) {
            // For example, 晴 by day, 多云 at night, 12 and 20 give "今天晴转多云，12到20摄氏度，", followed by
            // the wind direction, the level and "级。".
            text.append("今天").append(getCondition(today)).append("，").append(today.getTempNight()).append("到")
                    .append(today.getTempDay()).append("摄氏度，").append(today.getWindDirDay())
                    .append(today.getWindLevelDay()).append("级。");
        }
        // Appends nothing when both live and air data are missing, because getLiveText then
        // returns "".
        text.append(getLiveText(live, airqu, "摄氏度"));
        String limit = getCarLimit(carLimit);
        if (limit != null) {
            text.append("今日限行：").append(limit).append("。");
        }
        return text.toString();
    }

    /**
     * 文字海报的天气文字：城市、日期和农历（有黄历时），今天的天气，当前实况和空气质量，今天的限行，明天的天气，
     * 缺哪份数据就少哪一行。withJiYu 为 true 时末尾接上寄语 jiyu（为 false 时调用方自己接）
     */
    public static String getShareText(String city, String daily, String live, String airqu, String carLimit,
                                      String hl, String jiyu, boolean withJiYu) {
        String date = getNowDate("yyyy-MM-dd");
        // The header holds the city in brackets, today's yyyy-MM-dd date and the weekday. The
        // lunar day is appended when the almanac lists today.
        StringBuilder text = new StringBuilder("【" + city + "天气】" + date + " " + getWeek(date));
        HLBean hlBean = new Gson().fromJson(hl, HLBean.class);
        if (hlBean != null && hlBean.getResults() != null && !hlBean.getResults().isEmpty()) {
            // Only the first result's calendar entries are searched, and each entry dated today
            // appends its lunar day.
            for (HLBean.ResultsBean.ChineseCalendarBean day : hlBean.getResults().get(0).getChinese_calendar()) {
                if (date.equals(day.getDate())) {
                    text.append(" 农历").append(day.getLunar_day());
                }
            }
        }
        text.append("\n");
        String[] names = {"今天", "明天"};
        NewDailyWeatherBean dailyBean = new Gson().fromJson(daily, NewDailyWeatherBean.class);
        // i = 1 and i = 2 are today and tomorrow in the forecast list, where 0 is yesterday, and
        // names[i - 1] labels them.
        for (int i = 1; i <= 2; i++) {
            NewDailyWeatherBean.Forecast forecast = getForecast(dailyBean, i);
            if (forecast != null) {
                text.append(names[i - 1]).append(getCondition(forecast)).append("，").append(forecast.getTempNight())
                        .append("~").append(forecast.getTempDay()).append("°C，").append(forecast.getWindDirDay())
                        .append(forecast.getWindLevelDay()).append("级\n");
            }
            // The live/air line and the car limit go right after today's slot, so they sit between
            // today and tomorrow even when today's forecast is missing.
            if (i == 1) {
                String now = getLiveText(live, airqu, "°C");
                if (!now.isEmpty()) {
                    text.append(now).append("\n");
                }
                String limit = getCarLimit(carLimit);
                if (limit != null) {
                    text.append("限行：").append(limit).append("\n");
                }
            }
        }
        // When withJiYu is false or jiyu is null, the text ends with the last line written and its
        // newline.
        if (withJiYu && jiyu != null) {
            text.append(jiyu);
        }
        return text.toString();
    }

    /**
     * 逐日预报的第 index 项（0 是昨天），没有时为 null
     */
    private static NewDailyWeatherBean.Forecast getForecast(NewDailyWeatherBean bean, int index) {
        // Checking up front makes a short or missing list return null instead of throwing, e.g. a
        // one-entry list has no index 1.
        if (bean == null || bean.getData() == null || bean.getData().getForecast() == null
                || bean.getData().getForecast().size() <= index) {
            return null;
        }
        return bean.getData().getForecast().get(index);
    }

    /**
     * 白天晚上天气一样时只说一个，如 "晴"，否则 "晴转多云"
     */
    private static String getCondition(NewDailyWeatherBean.Forecast forecast) {
        if (forecast.getConditionDay().equals(forecast.getConditionNight())) {
            return forecast.getConditionDay();
        }
        return forecast.getConditionDay() + "转" + forecast.getConditionNight();
    }

    /**
     * 当前实况和空气质量一句，如 "当前12°C，晴，空气质量优。"，两者都没有时为 ""
     */
    private static String getLiveText(String live, String airqu, String unit) {
        StringBuilder text = new StringBuilder();
        NewLiveWeatherBean liveBean = new Gson().fromJson(live, NewLiveWeatherBean.class);
        if (liveBean != null && liveBean.getData() != null && liveBean.getData().getCondition() != null) {
            NewLiveWeatherBean.Condition condition = liveBean.getData().getCondition();
            // For example, temp 12, unit "°C" and condition 晴 give "当前12°C，晴".
            text.append("当前").append(condition.getTemp()).append(unit).append("，").append(condition.getCondition());
        }
        AirQualityBean airBean = new Gson().fromJson(airqu, AirQualityBean.class);
        if (airBean != null && airBean.getData() != null && airBean.getData().getAqi() != null) {
            // The comma is added only when the live part was written, so air data alone reads
            // "空气质量…". The quality word comes from WeatherUtil.getQuality applied to the AQI
            // value.
            text.append(text.length() > 0 ? "，" : "").append("空气质量")
                    .append(WeatherUtil.getQuality(airBean.getData().getAqi().getValue()));
        }
        // The full stop is added once, at the end of whatever was written.
        return text.length() > 0 ? text.append("。").toString() : "";
    }

    /**
     * 今天的限行提示（缓存 "carlimit"：{"data":{"limit":[{"date":"yyyy-MM-dd","prompt":"..."}]}}），没有时为 null
     */
    private static String getCarLimit(String carLimit) {
        if (carLimit == null || carLimit.isEmpty()) {
            return null;
        }
        // Text that is not JSON throws JsonSyntaxException, and a top-level value that is not an
        // object throws IllegalStateException. A missing "data" gives null.
        JsonObject data = JsonParser.parseString(carLimit).getAsJsonObject().getAsJsonObject("data");
        if (data == null || !data.has("limit")) {
            return null;
        }
        String today = getNowDate("yyyy-MM-dd");
        // The first entry dated today wins, and each entry is expected to have both "date" and
        // "prompt".
        for (JsonElement limit : data.getAsJsonArray("limit")) {
            if (today.equals(limit.getAsJsonObject().get("date").getAsString())) {
                return limit.getAsJsonObject().get("prompt").getAsString();
            }
        }
        return null;
    }
}
