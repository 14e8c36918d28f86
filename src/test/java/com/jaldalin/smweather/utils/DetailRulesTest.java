/*
 * Plain JUnit checks, without Robolectric, of the AQI quality bands and of the share and voice
 * texts that ToolUtil builds from cached JSON strings. Dates come from LocalDate.now(), so entries
 * match today whenever the test runs.
 */
package com.jaldalin.smweather.utils;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DetailRulesTest {

    @Test
    public void qualityBandsOfTheAqi() {
        // Tests both ends of every band, from 0 up to 500, then 501 above the last band; an empty
        // value falls to 其它.
        String[][] bands = {{"0", "优"}, {"50", "优"}, {"51", "良"}, {"100", "良"}, {"101", "轻度污染"}, {"150", "轻度污染"},
                {"151", "中度污染"}, {"200", "中度污染"}, {"201", "重度污染"}, {"300", "重度污染"}, {"301", "严重污染"},
                {"500", "严重污染"}, {"501", "爆表"}, {"", "其它"}};
        for (String[] band : bands) {
            assertEquals(band[0], band[1], WeatherUtil.getQuality(band[0]));
        }
    }

    /**
     * Builds one forecast entry offset days from today, with a day high of 20 and a night low of
     * 10 + offset, so today reads 10~20 and tomorrow 11~20.
     */
    private static String day(int offset, String condition, String night, String wind) {
        return "{\"predictDate\":\"" + LocalDate.now().plusDays(offset) + "\",\"conditionDay\":\"" + condition
                + "\",\"conditionNight\":\"" + night + "\",\"tempDay\":\"20\",\"tempNight\":\"" + (10 + offset)
                + "\",\"windDirDay\":\"" + wind + "\",\"windLevelDay\":\"3\"}";
    }

    @Test
    public void shareTextHasALineForEachPieceOfData() {
        String today = LocalDate.now().toString();
        String daily = "{\"data\":{\"forecast\":[" + day(-1, "雨", "雨", "北风") + "," + day(0, "晴", "晴", "南风") + ","
                + day(1, "晴", "多云", "东风") + "]}}";
        String live = "{\"data\":{\"condition\":{\"temp\":\"18\",\"condition\":\"晴\"}}}";
        // Tomorrow's limit comes first, so the text must pick the entry by date rather than by
        // position.
        String limit = "{\"data\":{\"limit\":[{\"date\":\"" + LocalDate.now().plusDays(1) + "\",\"prompt\":\"明天的\"},"
                + "{\"date\":\"" + today + "\",\"prompt\":\"尾号1和6\"}]}}";
        String hl = "{\"results\":[{\"chinese_calendar\":[{\"date\":\"" + today + "\",\"lunar_day\":\"初八\"}]}]}";

        // AQI 120 falls in the 101–150 band, 轻度污染. False leaves the closing message off; true
        // appends it, as the next check shows.
        String text = ToolUtil.getShareText("北京", daily, live, "{\"data\":{\"aqi\":{\"value\":\"120\"}}}", limit, hl, "寄语", false);

        //昨天（第 0 项）不写；白天晚上一样只写一个天气
        assertEquals("【北京天气】" + today + " " + ToolUtil.getWeek(today) + " 农历初八\n"
                + "今天晴，10~20°C，南风3级\n"
                + "当前18°C，晴，空气质量轻度污染。\n"
                + "限行：尾号1和6\n"
                + "明天晴转多云，11~20°C，东风3级\n", text);
        assertTrue(ToolUtil.getShareText("北京", daily, live, "", "", "", "寄语", true).endsWith("东风3级\n寄语"));
    }

    @Test
    public void shareTextWithoutDataIsTheHeadingOnly() {
        String today = LocalDate.now().toString();
        String noLimitToday = "{\"data\":{\"limit\":[{\"date\":\"2000-01-01\",\"prompt\":\"旧的\"}]}}";

        // The only limit entry has a fixed past date, so no limit line is written. With every
        // other input empty, the text is the heading alone, without a lunar part.
        String text = ToolUtil.getShareText("上海", "", "", "", noLimitToday, "", null, true);

        assertEquals("【上海天气】" + today + " " + ToolUtil.getWeek(today) + "\n", text);
        assertFalse(ToolUtil.getVoiceText("上海", "", "{\"data\":{\"aqi\":{\"value\":\"30\"}}}", "", "").contains("今天"));
    }
}
