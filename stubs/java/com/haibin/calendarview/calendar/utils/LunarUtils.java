// Stand-in for the haibin CalendarView module (com.haibin.calendarview): lunar dates, worked out by cn.6tail lunar.
package com.haibin.calendarview.calendar.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

public class LunarUtils {

    /**
     * The lunar month and day of a solar date (month 1-12), e.g. 2024-02-17 gives "正月初八".
     */
    public static String oneDay(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /**
     * The short text of a day in a month view: its traditional festival, else its solar term, else the lunar
     * month on the first day of a lunar month, else the lunar day (e.g. "春节", "立春", "二月", "初八").
     */
    public static String dayText(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        List<String> festivals = lunar.getFestivals();
        if (!festivals.isEmpty()) {
            return festivals.get(0);
        }
        if (lunar.getJieQi() != null && !lunar.getJieQi().isEmpty()) {
            return lunar.getJieQi();
        }
        if (lunar.getDay() == 1) {
            return lunar.getMonthInChinese() + "月";
        }
        return lunar.getDayInChinese();
    }
}
