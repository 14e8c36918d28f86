/*
 * Fills the per-city weather cache by running WeatherPresenter against a local weather server,
 * then builds activities for a city and reads their text. load has to run before open, so that the
 * opened page finds cached data.
 */
package com.jaldalin.smweather.activity.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.presenter.WeatherPresenter;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * 详情页测试的数据：从天气服务替身取城市的天气，由 WeatherPresenter 存进缓存；按城市打开页面
 */
public class WeatherCache {

    public static void load(String... cities) throws Exception {
        HttpServer server = WeatherServer.start(0);
        try {
            SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
            for (String city : cities) {
                new WeatherPresenter(city).loadData();
                // Polls up to 500 times at 20 ms each, about 10 s, until the city's "hl" entry is
                // non-empty. An unknown city just times out here without failing.
                for (int i = 0; i < 500 && ToolUtil.getData(Utils.getApp(), city, "hl", "").isEmpty(); i++) {
                    Thread.sleep(20);
                }
            }
            // Runs the work posted to the main looper before the server stops.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(0);
        }
    }

    public static String cached(String city, String key) {
        return ToolUtil.getData(Utils.getApp(), city, key, "");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(Utils.getApp(), type)).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, String city) {
        return open(type, new Intent().putExtra("city", city));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
