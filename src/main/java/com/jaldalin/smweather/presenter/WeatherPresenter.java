/*
 * Subclasses choose which kinds to load by overriding getKinds. Every kind they return needs an
 * entry in BEANS, because the parse class is looked up there. The view sees LOADING, then either
 * FAIL, or every bean followed by SUCCESS. All of these are posted to the main looper in that
 * order, and each is skipped if the view has been detached by then.
 */
package com.jaldalin.smweather.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jaldalin.smweather.R;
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
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.ToolUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 天气数据：后台线程向天气服务（地址见 Const.SP_WEATHER_URL）逐种请求一个城市的数据，
 * 全部取到后把原始 JSON 按种类存进该城市的缓存（ToolUtil，键即种类名），
 * 再在主线程把解析好的 bean 逐个交给页面。请求 {地址}/weather/{种类}?city={城市}
 */
public class WeatherPresenter extends BasePresenter<WeatherViewInterface> {

    //种类（服务路径和缓存键，按请求顺序）及对应的 bean
    private static final Map<String, Class<? extends BaseWeatherBean>> BEANS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so KINDS and the default request order follow these
        // lines, from live first to hl last.
        BEANS.put("live", NewLiveWeatherBean.class);
        BEANS.put("daily", NewDailyWeatherBean.class);
        BEANS.put("hourly", NewHoulyWeatherBean.class);
        BEANS.put("life", NewLifeBean.class);
        BEANS.put("airqu", AirQualityBean.class);
        BEANS.put("aqi", AQIForecastBean.class);
        BEANS.put("carlimit", CarLimitBean.class);
        BEANS.put("alert", AlertBean.class);
        BEANS.put("shortforecast", ShortForecastBean.class);
        BEANS.put("hl", HLBean.class);
    }

    /**
     * Built once when the class loads. With the ten entries above it is a String array of length
     * 10.
     */
    private static final String[] KINDS = BEANS.keySet().toArray(new String[0]);

    protected String mCity;
    /**
     * Passed unchanged to every showLoadingUI call and plays no part in what is fetched.
     */
    private boolean mRefresh;
    /**
     * Bound to the main looper explicitly, so posts from the worker thread run on the UI thread no
     * matter which thread built the presenter.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public WeatherPresenter(String city) {
        // Defaults refresh to true.
        this(city, true);
    }

    /**
     * @param refresh 交给 showLoadingUI 的 refresh：页面是否显示加载状态
     */
    public WeatherPresenter(String city, boolean refresh) {
        mCity = city;
        mRefresh = refresh;
    }

    /**
     * 要加载的种类
     */
    protected String[] getKinds() {
        return KINDS;
    }

    @Override
    public void loadData() {
        // LOADING is posted before the thread starts, so it reaches the view ahead of any result.
        showLoading(LoadBean.LoadingState.LOADING, "正在更新");
        // Uses the application context from Utils.getApp, so the worker holds no activity.
        final Context context = Utils.getApp();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] kinds = getKinds();
                // Keeps the raw JSON by index, so caching can wait until every kind has succeeded.
                String[] replies = new String[kinds.length];
                final List<BaseWeatherBean> beans = new ArrayList<>();
                Gson gson = new Gson();
                try {
                    // A stored address takes priority over R.string.weather_url. It is read on
                    // every load, so a changed address applies to the next call.
                    String url = SPUtils.getInstance().getString(Const.SP_WEATHER_URL, context.getString(R.string.weather_url));
                    // Encoded as UTF-8 so that Chinese city names survive in the query string.
                    String city = URLEncoder.encode(mCity, "UTF-8");
                    for (int i = 0; i < kinds.length; i++) {
                        replies[i] = request(url + "/weather/" + kinds[i] + "?city=" + city);
                        // Malformed JSON makes Gson throw, and that lands in the same catch as a
                        // network error.
                        beans.add(gson.fromJson(replies[i], BEANS.get(kinds[i])));
                    }
                } catch (Exception e) {
                    // Any failure, whether network, HTTP status or parsing, ends the whole load.
                    // Kinds fetched earlier in that run are neither cached nor shown.
                    LogUtil.log("weather load failed " + mCity + " " + e);
                    showLoading(LoadBean.LoadingState.FAIL, "更新失败");
                    return;
                }
                //全部取到才缓存，失败的一次不留下数据
                for (int i = 0; i < kinds.length; i++) {
                    // Each reply is stored under the city and its kind name, so for one city the
                    // daily reply goes under "daily".
                    ToolUtil.saveData(context, mCity, kinds[i], replies[i]);
                }
                // All beans go out in a single posted runnable, in getKinds order.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view detached while the thread ran, the beans are dropped, but
                        // the cache has already been written and keeps them.
                        if (mView != null) {
                            for (BaseWeatherBean bean : beans) {
                                mView.showWeatherView(bean);
                            }
                        }
                    }
                });
                // Posted after the bean runnable on the same looper, so SUCCESS arrives only after
                // every bean has been shown.
                showLoading(LoadBean.LoadingState.SUCCESS, "更新成功");
            }
        }).start();
    }

    /**
     * Posts even when called on the main thread, so loading states queue in order with the bean
     * delivery.
     */
    private void showLoading(final LoadBean.LoadingState state, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // mView is read when the post runs, not when the state was produced.
                if (mView != null) {
                    mView.showLoadingUI(state, msg, mRefresh);
                }
            }
        });
    }

    private static String request(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Allows ten seconds to connect and ten seconds for each read. A timeout throws an
        // IOException subclass and fails the load.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200, other 2xx codes included, counts as a failure. The status
            // and URL go into the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in chunks of 4096 bytes until the end of the stream, holding the
            // whole body in memory.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decodes the body as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs on every path, including the throw for a status other than 200.
            connection.disconnect();
        }
    }
}
