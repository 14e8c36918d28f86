/*
 * Minute-level precipitation forecast: data.sfc holds a banner text and a list of per-minute
 * probabilities.
 */
package com.jaldalin.smweather.bean.weather;

import java.io.Serializable;
import java.util.List;

/**
 * 短时（分钟级）降水预报，缓存键 "shortforecast"；percent 每分钟一项
 */
public class ShortForecastBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The nested classes are Serializable because the outer bean is, and serialising it writes
     * every object it reaches.
     */
    public static class Data implements Serializable {
        private Sfc sfc;

        public Sfc getSfc() {
            return sfc;
        }
    }

    /**
     * The sfc level holds the banner text and the per-minute list.
     */
    public static class Sfc implements Serializable {
        private String banner;
        private List<Percent> percent;

        public String getBanner() {
            return banner;
        }

        public List<Percent> getPercent() {
            return percent;
        }
    }

    public static class Percent implements Serializable {
        private float percent;//降水概率 0..1

        public float getPercent() {
            return percent;
        }
    }
}
