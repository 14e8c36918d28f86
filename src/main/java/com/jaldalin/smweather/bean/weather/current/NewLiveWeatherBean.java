/*
 * Models the current-conditions reply that Gson builds from the live kind. data holds a City with
 * the display name and a Condition with the readings. Every reading is kept as the String that was
 * sent, so callers convert numbers such as temp themselves.
 */
package com.jaldalin.smweather.bean.weather.current;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;

/**
 * 实况天气，缓存键 "live"
 */
public class NewLiveWeatherBean extends BaseWeatherBean {

    /**
     * Filled by Gson through reflection, since there is no setter. It stays null when the reply
     * has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private City city;
        private Condition condition;

        public City getCity() {
            return city;
        }

        public Condition getCondition() {
            return condition;
        }
    }

    public static class City implements Serializable {
        private String secondaryname;

        public String getSecondaryname() {
            return secondaryname;
        }
    }

    /**
     * Condition, City and Data implement Serializable so that a whole bean can travel as an Intent
     * extra, as HomeFragment does.
     */
    public static class Condition implements Serializable {
        private String temp;
        private String condition;
        private String conditionId;
        private String windDir;
        private String windLevel;
        private String humidity;
        private String pressure;

        public String getTemp() {
            return temp;
        }

        public String getCondition() {
            return condition;
        }

        public String getConditionId() {
            return conditionId;
        }

        public String getWindDir() {
            return windDir;
        }

        public String getWindLevel() {
            return windLevel;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPressure() {
            return pressure;
        }
    }
}
