/*
 * Narrows WeatherPresenter to the daily and hl kinds by overriding getKinds. Only those two
 * requests run, and only those two caches are rewritten.
 */
package com.jaldalin.smweather.presenter;

/**
 * 逐日详情页：加载城市的逐日预报和黄历
 */
public class DailyWeatherDelPresenter extends WeatherPresenter {

    private static final String[] KINDS = {"daily", "hl"};

    public DailyWeatherDelPresenter(String city) {
        super(city);
    }

    @Override
    protected String[] getKinds() {
        return KINDS;
    }
}
