/*
 * Models the weather alert reply: data wraps a list of Alert entries, each with a name, a colour
 * level, a title and content text.
 */
package com.jaldalin.smweather.bean.weather.multi.hourly;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 天气预警，缓存键 "alert"
 */
public class AlertBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * When the reply has no alert field, Gson leaves this null, which is not the same as an
         * empty list.
         */
        private List<Alert> alert;

        public List<Alert> getAlert() {
            return alert;
        }
    }

    public static class Alert implements Serializable {
        private String name;//如 大风
        private String level;//蓝色/黄色/橙色/红色
        private String title;
        private String content;

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
