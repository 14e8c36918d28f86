/*
 * Formats and parses dates with SimpleDateFormat in the Chinese locale, and shifts a date by whole
 * days. A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
 * between threads.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    public static String getTodayDate() {
        return dateToString(new Date(), "yyyyMMdd");
    }

    public static String formatDate(Context context, long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String date, String pattern) throws ParseException {
        // Throws ParseException when the text does not match the pattern, so callers must handle
        // it.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
    }

    /**
     * date 之后第 offset 天的日期
     */
    public static String getDay(Date date, int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls over months and years, e.g. the last day of a month plus 1 gives the
        // first day of the next month. Negative offsets go backwards.
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return dateToString(calendar.getTime(), pattern);
    }
}
