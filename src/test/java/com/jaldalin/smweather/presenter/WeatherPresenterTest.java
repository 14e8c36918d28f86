package com.jaldalin.smweather.presenter;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldalin.smweather.base_interface.WeatherViewInterface;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;
import com.jaldalin.smweather.bean.weather.ShortForecastBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.AlertBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.life.CarLimitBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.weatherserver.WeatherServer;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherPresenterTest {

    //读缓存的页面用到的键
    private static final String[] READER_KEYS = {"live", "airqu", "aqi", "daily", "carlimit", "shortforecast", "hl"};

    private HttpServer server;
    private Context context;

    /**
     * 记下 presenter 交给页面的东西
     */
    private static class RecordingView implements WeatherViewInterface {
        final List<LoadBean.LoadingState> states = new ArrayList<>();
        final List<BaseWeatherBean> beans = new ArrayList<>();

        @Override
        public void showLoadingUI(LoadBean.LoadingState state, String msg, boolean refresh) {
            states.add(state);
        }

        @Override
        public void showWeatherView(BaseWeatherBean bean) {
            beans.add(bean);
        }

        <T> T get(Class<T> type) {
            for (BaseWeatherBean bean : beans) {
                if (type.isInstance(bean)) {
                    return type.cast(bean);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(0);
        context = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * 等后台线程把结果投到主线程，再让主线程处理
     */
    private static RecordingView load(WeatherPresenter presenter) throws InterruptedException {
        RecordingView view = new RecordingView();
        presenter.attachView(view);
        presenter.loadData();
        for (int i = 0; i < 500 && view.states.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    private static String value(JsonObject object, String member) {
        return object.get(member).getAsString();
    }

    @Test
    public void loadsEveryKindOfTheCityIntoTheViewAndTheCache() throws Exception {
        RecordingView view = load(new WeatherPresenter("北京"));
        JsonObject city = WeatherServer.loadCities().getAsJsonObject("北京");
        String today = LocalDate.now().toString();

        assertEquals(Arrays.asList(LoadBean.LoadingState.LOADING, LoadBean.LoadingState.SUCCESS), view.states);
        assertEquals(10, view.beans.size());
        NewLiveWeatherBean.Data live = view.get(NewLiveWeatherBean.class).getData();
        assertEquals("北京", live.getCity().getSecondaryname());
        assertEquals(value(city.getAsJsonObject("live"), "temp"), live.getCondition().getTemp());
        assertEquals(value(city.getAsJsonObject("live"), "condition"), live.getCondition().getCondition());

        List<NewDailyWeatherBean.Forecast> daily = view.get(NewDailyWeatherBean.class).getData().getForecast();
        JsonArray dailyData = city.getAsJsonArray("daily");
        assertEquals(dailyData.size(), daily.size());
        assertEquals(LocalDate.now().minusDays(1).toString(), daily.get(0).getPredictDate());
        assertEquals(today, daily.get(1).getPredictDate());
        assertEquals(value(dailyData.get(1).getAsJsonObject(), "tempDay"), daily.get(1).getTempDay());
        assertEquals(today + " " + city.getAsJsonArray("sun").get(0).getAsString(), daily.get(1).getSunrise());

        List<NewHoulyWeatherBean.Hourly> hourly = view.get(NewHoulyWeatherBean.class).getData().getHourly();
        assertEquals(24, hourly.size());
        assertEquals(value(city.getAsJsonArray("hourly").get(5).getAsJsonObject(), "temp"), hourly.get(5).getTemp());

        List<AQIForecastBean.AqiForecast> aqi = view.get(AQIForecastBean.class).getData().getAqiForecast();
        assertEquals(today, aqi.get(1).getDate());
        assertEquals(city.getAsJsonArray("aqi").get(1).getAsJsonObject().get("value").getAsInt(), aqi.get(1).getValue());
        assertEquals(value(city, "airqu"), view.get(AirQualityBean.class).getData().getAqi().getValue());

        ShortForecastBean.Sfc sfc = view.get(ShortForecastBean.class).getData().getSfc();
        assertEquals(value(city.getAsJsonObject("shortforecast"), "banner"), sfc.getBanner());
        assertTrue(sfc.getPercent().size() >= 51);
        assertEquals(value(city.getAsJsonArray("alert").get(0).getAsJsonObject(), "name"),
                view.get(AlertBean.class).getData().getAlert().get(0).getName());
        assertEquals(value(city.getAsJsonArray("life").get(0).getAsJsonObject(), "name"),
                view.get(NewLifeBean.class).getData().getLiveIndex().getContent().get(0).getName());
        view.get(CarLimitBean.class);

        //黄历：从昨天起，比逐日预报多一天，农历由日期算出
        List<HLBean.ResultsBean.ChineseCalendarBean> hl = view.get(HLBean.class).getResults().get(0).getChinese_calendar();
        assertEquals(daily.size() + 1, hl.size());
        assertEquals(today, hl.get(1).getDate());
        LocalDate now = LocalDate.now();
        assertEquals(Solar.fromYmd(now.getYear(), now.getMonthValue(), now.getDayOfMonth()).getLunar().getDayInChinese(),
                hl.get(1).getLunar_day());

        for (String key : READER_KEYS) {
            assertTrue(key, ToolUtil.getData(context, "北京", key, "").startsWith("{"));
        }
        assertTrue(ToolUtil.getData(context, "北京", "daily", "").contains("\"predictDate\":\"" + today + "\""));
    }

    @Test
    public void anUnknownCityEndsInFailureAndCachesNothing() throws Exception {
        RecordingView view = load(new WeatherPresenter("没有这个城市"));

        assertEquals(Arrays.asList(LoadBean.LoadingState.LOADING, LoadBean.LoadingState.FAIL), view.states);
        assertTrue(view.beans.isEmpty());
        for (String key : READER_KEYS) {
            assertEquals("", ToolUtil.getData(context, "没有这个城市", key, ""));
        }
    }

    @Test
    public void withoutAViewItStillLoadsAndCaches() throws Exception {
        new WeatherPresenter("上海").loadData();
        for (int i = 0; i < 500 && ToolUtil.getData(context, "上海", "hl", "").isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ToolUtil.getData(context, "上海", "live", "").contains("上海"));
    }

    @Test
    public void dailyDetailPresenterLoadsTheForecastAndAlmanac() throws Exception {
        RecordingView view = load(new DailyWeatherDelPresenter("上海"));

        assertEquals(LoadBean.LoadingState.SUCCESS, view.states.get(1));
        assertEquals(2, view.beans.size());
        assertEquals(LocalDate.now().toString(),
                view.get(NewDailyWeatherBean.class).getData().getForecast().get(1).getPredictDate());
        view.get(HLBean.class);
    }
}
