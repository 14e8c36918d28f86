/*
 * Models the almanac reply. results is a list, and each entry holds a chinese_calendar list of
 * per-day records with the lunar day, the stem-branch year, month and day, and the zodiac.
 * WeatherUintBean.getHLBeanList reads only the first results entry.
 */
package com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 黄历，缓存键 "hl"；chinese_calendar 从昨天起每天一项
 */
public class HLBean extends BaseWeatherBean {

    /**
     * results sits at the top level rather than under a data object, which sets this bean apart
     * from the other weather beans.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Serializable {
        private List<ChineseCalendarBean> chinese_calendar;

        public List<ChineseCalendarBean> getChinese_calendar() {
            return chinese_calendar;
        }

        public static class ChineseCalendarBean implements Serializable {
            /**
             * The date lets a calendar row be matched to the daily forecast row for the same day.
             */
            private String date;//yyyy-MM-dd
            private String lunar_day;
            private String ganzhi_year;
            private String ganzhi_month;
            private String ganzhi_day;
            private String zodiac;

            public String getDate() {
                return date;
            }

            public String getLunar_day() {
                return lunar_day;
            }

            public String getGanzhi_year() {
                return ganzhi_year;
            }

            public String getGanzhi_month() {
                return ganzhi_month;
            }

            public String getGanzhi_day() {
                return ganzhi_day;
            }

            public String getZodiac() {
                return zodiac;
            }
        }
    }
}
