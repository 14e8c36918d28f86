package com.jaldalin.smweather.bean.weather;

import java.io.Serializable;

/**
 * 天气数据的基类：presenter 每拿到一种数据，就以它的子类交给 WeatherViewInterface.showWeatherView
 */
public class BaseWeatherBean implements Serializable {
}
