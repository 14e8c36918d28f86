/*
 * Holds everything one city page shows, with one public field for each bean kind that
 * WeatherPresenter parses. Each field starts null. The getters reach into the hourly, almanac and
 * daily beans for the lists and the emptiness check that the views need.
 */
package com.jaldalin.smweather.bean.weather;

import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.AlertBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.life.CarLimitBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个城市页面的全部天气数据，presenter 每送来一种就填进对应的位置
 */
public class WeatherUintBean implements Serializable {

    /**
     * The fields are public and are assigned one by one as each kind arrives, so any of them may
     * still be null while others are already set.
     */
    public NewLiveWeatherBean newLiveWeatherBean;
    public NewDailyWeatherBean newDailyWeatherBean;
    public NewHoulyWeatherBean newHoulyWeatherBean;
    public NewLifeBean newLifeBean;
    public AirQualityBean airQualityBean;
    public AQIForecastBean aqiForecastBean;
    public CarLimitBean carLimitBean;
    public AlertBean alertBean;
    public ShortForecastBean shortForecastBean;
    public HLBean hLBean;

    /**
     * 逐小时数据（Gson 解析出的列表是 ArrayList）
     */
    public List<NewHoulyWeatherBean.Hourly> getHourlyBeanList() {
        // Walks data, then hourly, on the hourly bean. The result is the same list object the bean
        // holds, not a copy.
        return newHoulyWeatherBean.getData().getHourly();
    }

    /**
     * 黄历列表，与逐日预报一样从昨天起；还没有黄历时为 null
     */
    public List<HLBean.ResultsBean.ChineseCalendarBean> getHLBeanList() {
        // Takes the calendar list only from the first entry of results.
        return hLBean == null ? null : hLBean.getResults().get(0).getChinese_calendar();
    }

    /**
     * 还没有逐日预报时，逐日详情无从显示
     */
    public boolean dataisEmpty() {
        // Only the daily forecast is tested, so other fields may still be null when this returns
        // false.
        return newDailyWeatherBean == null;
    }
}
