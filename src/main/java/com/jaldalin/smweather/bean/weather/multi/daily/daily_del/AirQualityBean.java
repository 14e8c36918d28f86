/*
 * Models the current air quality reply as a chain of data, then aqi, then a single String value.
 */
package com.jaldalin.smweather.bean.weather.multi.daily.daily_del;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;

/**
 * 实时空气质量，缓存键 "airqu"
 */
public class AirQualityBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Aqi aqi;

        public Aqi getAqi() {
            return aqi;
        }
    }

    public static class Aqi implements Serializable {
        /**
         * Kept as a String, so any numeric use has to parse it first. The forecast value in
         * AQIForecastBean is an int.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
