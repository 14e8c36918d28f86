/*
 * The fields are public and mutable and are set together by the constructor. count is the length
 * of the run in hours.
 */
package com.jaldalin.smweather.bean.weather.multi.hourly;

/**
 * 逐小时图上天气相同的一段：天气代码和小时数
 */
public class ClimateSegment {

    public String code;
    public int count;

    public ClimateSegment(String code, int count) {
        this.code = code;
        this.count = count;
    }
}
