/*
 * Models the hourly forecast reply: data wraps the list that WeatherUintBean.getHourlyBeanList
 * returns. Each Hourly keeps its hour, temperature, humidity, wind speed, weather code and
 * condition text as Strings.
 */
package com.jaldalin.smweather.bean.weather.multi.hourly;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 逐小时预报（24小时），缓存键 "hourly"
 */
public class NewHoulyWeatherBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Hourly> hourly;

        public List<Hourly> getHourly() {
            return hourly;
        }
    }

    public static class Hourly implements Serializable {
        /**
         * The hour is a String, so it has to be parsed before hours can be compared or sorted
         * numerically.
         */
        private String hour;//0-23
        private String temp;
        private String humidity;
        private String windSpeed;//km/h
        /**
         * iconDay is the weather code, and condition is its readable text.
         */
        private String iconDay;//天气代码
        private String condition;

        public String getHour() {
            return hour;
        }

        public String getTemp() {
            return temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getIconDay() {
            return iconDay;
        }

        public String getCondition() {
            return condition;
        }
    }
}
