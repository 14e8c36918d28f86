/*
 * Describes one day's weather as ten String fields with setters only, filled by hand rather than
 * parsed. It splits the day and night conditions into code and text, and also holds high and low
 * temperature, wind direction, wind degree and wind speed.
 */
package com.jaldalin.smweather.bean.weather.multi.daily;

/**
 * 逐日天气（DailyWeatherView 的示例数据用）
 */
public class DailyWeatherBean {

    public static class ResultsBean {

        public static class WeatherBean {
            private String date;
            /**
             * Each of day and night has a code_ and a text_ field, so a code and its wording are
             * set separately and can disagree.
             */
            private String code_day;
            private String text_day;
            private String code_night;
            private String text_night;
            /**
             * Temperatures are Strings here, and nothing in this class converts them to numbers.
             */
            private String high;
            private String low;
            private String wind_direction;
            /**
             * Wind direction is held twice, once as text and once as a degree value, both as
             * Strings.
             */
            private String wind_direction_degree;
            private String wind_speed;

            public void setDate(String date) {
                this.date = date;
            }

            public void setCode_day(String code_day) {
                this.code_day = code_day;
            }

            public void setText_day(String text_day) {
                this.text_day = text_day;
            }

            public void setCode_night(String code_night) {
                this.code_night = code_night;
            }

            public void setText_night(String text_night) {
                this.text_night = text_night;
            }

            public void setHigh(String high) {
                this.high = high;
            }

            public void setLow(String low) {
                this.low = low;
            }

            public void setWind_direction(String wind_direction) {
                this.wind_direction = wind_direction;
            }

            public void setWind_direction_degree(String wind_direction_degree) {
                this.wind_direction_degree = wind_direction_degree;
            }

            public void setWind_speed(String wind_speed) {
                this.wind_speed = wind_speed;
            }
        }
    }
}
