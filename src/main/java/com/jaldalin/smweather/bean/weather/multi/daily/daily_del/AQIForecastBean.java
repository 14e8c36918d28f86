/*
 * Models the AQI forecast reply: data wraps a list of dated entries whose value Gson parses
 * straight into an int.
 */
package com.jaldalin.smweather.bean.weather.multi.daily.daily_del;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 空气质量预报，缓存键 "aqi"；第0项是昨天，第1项是今天
 */
public class AQIForecastBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<AqiForecast> aqiForecast;

        public List<AqiForecast> getAqiForecast() {
            return aqiForecast;
        }
    }

    public static class AqiForecast implements Serializable {
        private String date;//yyyy-MM-dd
        /**
         * Because value is a primitive int, a missing value reads as 0 rather than null. In
         * AirQualityBean the value is a String.
         */
        private int value;

        public String getDate() {
            return date;
        }

        public int getValue() {
            return value;
        }
    }
}
