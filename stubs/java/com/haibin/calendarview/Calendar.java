// Stand-in for the haibin CalendarView module (com.haibin.calendarview): one day of the calendar (month 1-12) with its
// lunar text.
package com.haibin.calendarview;

import com.haibin.calendarview.calendar.utils.LunarUtils;

import java.io.Serializable;

public class Calendar implements Serializable {

    private final int year;
    private final int month;
    private final int day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The day's lunar text as the month view shows it (LunarUtils.dayText).
     */
    public String getLunar() {
        return LunarUtils.dayText(year, month, day);
    }
}
