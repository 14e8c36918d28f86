/*
 * Models the daily forecast reply that Gson parses: data wraps a list of Forecast entries, one per
 * day in list order. Every value stays the String that was sent, so dates, times and temperatures
 * are parsed by whoever reads them.
 */
package com.jaldalin.smweather.bean.weather.multi.daily;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 逐日预报，缓存键 "daily"；第0项是昨天，第1项是今天
 */
public class NewDailyWeatherBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Today is at index 1, because index 0 is yesterday. For example, with three entries,
         * get(2) is tomorrow.
         */
        private List<Forecast> forecast;

        public List<Forecast> getForecast() {
            return forecast;
        }
    }

    public static class Forecast implements Serializable {
        private String predictDate;//yyyy-MM-dd
        private String conditionDay;
        /**
         * conditionIdDay and conditionIdNight hold the codes that go with the conditionDay and
         * conditionNight text.
         */
        private String conditionIdDay;
        private String conditionNight;
        private String conditionIdNight;
        private String tempDay;
        private String tempNight;
        private String windDirDay;
        private String windLevelDay;
        private String windSpeedDay;//km/h
        /**
         * sunrise holds both date and time, yyyy-MM-dd HH:mm. In SunSetRiseBean the times are
         * HH:mm only.
         */
        private String sunrise;//yyyy-MM-dd HH:mm
        private String sunset;
        /**
         * The moon's rise, set and phase come in the same daily entry as the sun data. They are
         * separate from the MoonSetRiseBean shape.
         */
        private String moonrise;
        private String moonset;
        private String moonphase;

        public String getPredictDate() {
            return predictDate;
        }

        public String getConditionDay() {
            return conditionDay;
        }

        public String getConditionIdDay() {
            return conditionIdDay;
        }

        public String getConditionNight() {
            return conditionNight;
        }

        public String getConditionIdNight() {
            return conditionIdNight;
        }

        public String getTempDay() {
            return tempDay;
        }

        public String getTempNight() {
            return tempNight;
        }

        public String getWindDirDay() {
            return windDirDay;
        }

        public String getWindLevelDay() {
            return windLevelDay;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMoonrise() {
            return moonrise;
        }

        public String getMoonset() {
            return moonset;
        }

        public String getMoonphase() {
            return moonphase;
        }
    }
}
