/*
 * Models the life-index reply as a chain of data, then liveIndex, then a list of Content items.
 * Each item has a name, a status and a description.
 */
package com.jaldalin.smweather.bean.weather.multi.life;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

import java.io.Serializable;
import java.util.List;

/**
 * 生活指数，缓存键 "life"
 */
public class NewLifeBean extends BaseWeatherBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private LiveIndex liveIndex;

        public LiveIndex getLiveIndex() {
            return liveIndex;
        }
    }

    public static class LiveIndex implements Serializable {
        private List<Content> content;

        public List<Content> getContent() {
            return content;
        }
    }

    /**
     * Content is a non-static inner class, so code that builds one by hand needs an enclosing
     * instance, as in bean.new Content(name, status, desc).
     */
    public class Content implements Serializable {
        private String name;//如 感冒指数
        private String status;
        private String desc;

        public Content(String name, String status, String desc) {
            this.name = name;
            this.status = status;
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }
    }
}
