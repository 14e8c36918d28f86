/*
 * Each DotItem creates its three Dot instances up front, so coordinates can be written without
 * allocating or checking for null.
 */
package com.jaldalin.smweather.bean.weather.multi.daily;

/**
 * 逐日温度曲线上的一个点及其左右两个贝塞尔控制点
 */
public class DotItem {

    public Dot currentPoint = new Dot();
    public Dot leftPoint = new Dot();
    public Dot rightPoint = new Dot();

    public static class Dot {
        public float measureX;
        public float measureY;
        public boolean isMeasure;
    }
}
