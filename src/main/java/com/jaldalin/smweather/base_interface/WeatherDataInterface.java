/*
 * Lets a weather view take its main data of type T and, separately, an air-quality forecast.
 */
package com.jaldalin.smweather.base_interface;

import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;

/**
 * 天气自定义控件接收数据
 */
public interface WeatherDataInterface<T> {

    void setData(T data);

    void setAirQualityData(AQIForecastBean aqiForecastBean);
}
