package com.jaldalin.smweather.bean.weather.multi.life;

import com.jaldalin.smweather.bean.weather.BaseWeatherBean;

/**
 * 限行，缓存键 "carlimit"（页面只按类型收下，内容由读缓存的地方自己解析）
 */
public class CarLimitBean extends BaseWeatherBean {
}
