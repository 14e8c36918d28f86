/*
 * Nests a write-only air-quality label two static classes deep, filled by hand rather than parsed
 * from a reply.
 */
package com.jaldalin.smweather.bean.weather.multi.daily;

/**
 * 逐日空气质量（DailyWeatherView 的示例数据用）
 */
public class DailyAirQuailtyBean {

    public static class ResultsBean {

        public static class AirQualityBean {
            private String quality;

            public void setQuality(String quality) {
                this.quality = quality;
            }
        }
    }
}
