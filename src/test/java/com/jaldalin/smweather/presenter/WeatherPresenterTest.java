/*
 * Tests the weather presenters against a local weather server, which setUp starts for each test
 * and points SP_WEATHER_URL at. A presenter fetches off the main thread and posts its results to
 * the main looper. So load polls and idles that looper until the recording view has seen a start
 * state and an end state. The tests check the order of loading states, which bean kinds reach the
 * view, what the cache under ToolUtil holds afterwards, and the failure path of an unknown city.
 */
package com.jaldalin.smweather.presenter;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        /**
         * Loading states in call order; load stops waiting once two arrive, the LOADING state and
         * the final one.
         */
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
            // Returns the first bean of the asked type, and throws AssertionError when none came,
            // so the test fails with the type's name.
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
        // Runs at most 500 rounds of 20 ms, about 10 s, and each round idles the main looper so
        // posted results are delivered. A timeout is not an error here; the state assertions catch
        // it.
        for (int i = 0; i < 500 && view.states.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    private static String value(JsonObject object, String member) {
        // Gson's get returns null for a missing member, so a missing member fails here with
        // NullPointerException.
        return object.get(member).getAsString();
    }

    @Test
    public void loadsEveryKindOfTheCityIntoTheViewAndTheCache() throws Exception {
        RecordingView view = load(new WeatherPresenter("北京"));
        // Expected values come from the server's own city data, so the test follows whatever the
        // server serves.
        JsonObject live = WeatherServer.loadCities().getAsJsonObject("北京").getAsJsonObject("live");

        assertEquals(Arrays.asList(LoadBean.LoadingState.LOADING, LoadBean.LoadingState.SUCCESS), view.states);
        List<Class<?>> kinds = new ArrayList<>();
        for (BaseWeatherBean bean : view.beans) {
            kinds.add(bean.getClass());
        }
        // The presenter hands over exactly ten beans, one per kind, in this order.
        assertEquals(Arrays.asList(NewLiveWeatherBean.class, NewDailyWeatherBean.class, NewHoulyWeatherBean.class,
                NewLifeBean.class, AirQualityBean.class, AQIForecastBean.class, CarLimitBean.class, AlertBean.class,
                ShortForecastBean.class, HLBean.class), kinds);
        NewLiveWeatherBean.Data data = view.get(NewLiveWeatherBean.class).getData();
        assertEquals("北京", data.getCity().getSecondaryname());
        assertEquals(value(live, "temp"), data.getCondition().getTemp());
        assertEquals(value(live, "condition"), data.getCondition().getCondition());

        for (String key : READER_KEYS) {
            // Each key a reading page uses is stored as JSON object text, and the key is the
            // failure message.
            assertTrue(key, ToolUtil.getData(context, "北京", key, "").startsWith("{"));
        }
        // The cached live entry parses back with Gson to the same temperature the view received.
        assertEquals(data.getCondition().getTemp(), new Gson().fromJson(ToolUtil.getData(context, "北京", "live", ""),
                NewLiveWeatherBean.class).getData().getCondition().getTemp());
    }

    @Test
    public void anUnknownCityEndsInFailureAndCachesNothing() throws Exception {
        RecordingView view = load(new WeatherPresenter("没有这个城市"));

        // An unknown city still reports LOADING first, then FAIL, with no bean and an empty value
        // for every reader key.
        assertEquals(Arrays.asList(LoadBean.LoadingState.LOADING, LoadBean.LoadingState.FAIL), view.states);
        assertTrue(view.beans.isEmpty());
        for (String key : READER_KEYS) {
            assertEquals("", ToolUtil.getData(context, "没有这个城市", key, ""));
        }
    }

    @Test
    public void dailyDetailPresenterLoadsTheForecastAndAlmanac() throws Exception {
        RecordingView view = load(new DailyWeatherDelPresenter("上海"));

        // Only the second state is checked. This presenter delivers just two beans, the daily
        // forecast and the almanac, and caches the daily entry.
        assertEquals(LoadBean.LoadingState.SUCCESS, view.states.get(1));
        assertEquals(2, view.beans.size());
        view.get(NewDailyWeatherBean.class);
        view.get(HLBean.class);
        assertTrue(ToolUtil.getData(context, "上海", "daily", "").startsWith("{"));
    }
}
