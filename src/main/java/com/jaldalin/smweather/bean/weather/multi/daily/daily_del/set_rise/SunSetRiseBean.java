/*
 * Holds one day's sunrise and sunset in SunBean, which implements SetRiseBean so the same consumer
 * can accept it or a MoonBean. The times are HH:mm Strings with no date part, and the separate
 * date field gives the day.
 */
package com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise;

import java.io.Serializable;

/**
 * 日出日落
 */
public class SunSetRiseBean implements Serializable {

    public static class ResultsBean implements Serializable {

        public static class SunBean implements SetRiseBean, Serializable {
            private String date;//yyyy-MM-dd
            private String sunrise;//HH:mm
            private String sunset;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getSunrise() {
                return sunrise;
            }

            public void setSunrise(String sunrise) {
                this.sunrise = sunrise;
            }

            public String getSunset() {
                return sunset;
            }

            public void setSunset(String sunset) {
                this.sunset = sunset;
            }
        }
    }
}
