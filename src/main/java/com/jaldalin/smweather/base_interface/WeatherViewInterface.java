/*
 * Weather page view: takes the load state with a message and a refresh flag, and each piece of
 * data as a BaseWeatherBean.
 */
package com.jaldalin.smweather.base_interface;

import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

/**
 * 天气页面：presenter 通过它报告加载状态，并逐个送来各种天气数据
 */
public interface WeatherViewInterface {

    void showLoadingUI(LoadBean.LoadingState state, String msg, boolean refresh);

    void showWeatherView(BaseWeatherBean bean);
}
