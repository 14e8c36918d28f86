package com.jaldalin.smweather.activity.weather;

import com.google.gson.Gson;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaldalin.smweather.activity.weather.WeatherCache.cached;
import static com.jaldalin.smweather.activity.weather.WeatherCache.load;
import static com.jaldalin.smweather.activity.weather.WeatherCache.open;
import static com.jaldalin.smweather.activity.weather.WeatherCache.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Test
    public void airQualityShowsTodaysValueLabelAndLiveWeather() throws Exception {
        load("北京");
        AirQualityActivity activity = open(AirQualityActivity.class, "北京");

        //第 1 项是今天（第 0 项是昨天）；替身里北京今天 42，"优"
        int today = new Gson().fromJson(cached("北京", "aqi"), AQIForecastBean.class).getData().getAqiForecast().get(1).getValue();
        assertEquals(String.valueOf(today), text(activity, R.id.tv_value));
        assertEquals("优", text(activity, R.id.tv_air_info));
        assertTrue(text(activity, R.id.tv_suggetion).contains("空气质量不错"));
        assertEquals("12°", text(activity, R.id.tv_tp));
        assertEquals("北京", text(activity, R.id.tv_location));
    }

    @Test
    public void shortReportBannerFollowsTheRainForecast() throws Exception {
        load("北京", "上海");

        //北京的横幅是"不会下雨"，上海的是"开始下小雨"
        assertTrue(text(open(ShortReportActivity.class, "北京"), R.id.tv_top).startsWith("未来一小时内无雨"));
        assertTrue(text(open(ShortReportActivity.class, "上海"), R.id.tv_top).startsWith("未来一小时有雨"));
    }
}
