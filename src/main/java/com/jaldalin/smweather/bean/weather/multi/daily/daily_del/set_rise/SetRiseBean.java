package com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise;

/**
 * 日出日落/月出月落数据的共同类型，SunMoonRiseView.setData 接收
 */
public interface SetRiseBean {
}
