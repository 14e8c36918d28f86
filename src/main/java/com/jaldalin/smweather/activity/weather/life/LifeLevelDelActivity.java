/*
 * Shows the detail of one life index entry. initView reads three intent extras: the entry, the
 * city and the current weather. init then fills the bound views with the entry's status and
 * description. When weather is present, it also fills the temperature, city and condition, and
 * builds an index-specific line in the wind view. That line comes from live conditions and, for
 * some indexes, from cached daily or air-quality JSON fetched through ToolUtil.getData. The
 * matched index also selects the event key passed to ApiUtils.report.
 */
package com.jaldalin.smweather.activity.weather.life;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.google.gson.Gson;
import com.snmi.baselibrary.utils.ApiUtils;

public class LifeLevelDelActivity extends BaseWhiteBarActivity {

    /**
     * Comes from the "lifeBean" extra. If it is null, init sets no text at all.
     */
    private NewLifeBean.Content mLifeBean;

    /**
     * Comes from the "weatherUint" extra. If it is null, only the description is shown and nothing
     * is reported.
     */
    private NewLiveWeatherBean newLiveWeatherBean;

    /**
     * Comes from the "city" extra. It is shown as the location and passed to ToolUtil.getData
     * together with "daily" or "airqu".
     */
    private String mCity;

    @BindView(R.id.life_level_del_back)
    ImageView life_level_del_back;

    @BindView(R.id.brief)
    TextView brief;

    @BindView(R.id.tv_life_detail)
    TextView detail;

    @BindView(R.id.tv_life_wind)
    TextView wind;

    @BindView(R.id.tv_life_location)
    TextView tv_location;

    @BindView(R.id.tv_life_tp)
    TextView tv_tp;

    @BindView(R.id.tv_life_weather)
    TextView tv_weather;

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives null, which the cast accepts. An extra of another type throws
        // ClassCastException.
        this.mLifeBean = (NewLifeBean.Content) getIntent().getSerializableExtra("lifeBean");
        this.mCity = getIntent().getStringExtra("city");
        this.newLiveWeatherBean = (NewLiveWeatherBean) getIntent().getSerializableExtra("weatherUint");
        // Must follow the three reads, since init depends on all three fields.
        init();
    }

    private void init() {
        life_level_del_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mLifeBean != null) {
            brief.setText(mLifeBean.getStatus());
            if (newLiveWeatherBean != null) {
                // These chained getters assume getData and getCondition return non-null values
                // whenever the bean itself exists.
                String windDirection = newLiveWeatherBean.getData().getCondition().getWindDir();
                String windLevel = newLiveWeatherBean.getData().getCondition().getWindLevel();
                String temp = newLiveWeatherBean.getData().getCondition().getTemp();
                String condition = newLiveWeatherBean.getData().getCondition().getCondition();
                tv_tp.setText(temp + "°");
                tv_location.setText(mCity);
                tv_weather.setText(condition);
                detail.setText(mLifeBean.getDesc());
                // Stays null when the name matches no branch, and that null is what gets passed to
                // report.
                String action = null;
                // Branches are tested in order with contains, so a name holding two keywords takes
                // the first branch that matches.
                if (mLifeBean.getName().contains("感冒")) {
                    action = "btn_cold";
                    // The default is "". When no daily data is cached, the wind view keeps its
                    // previous text.
                    String data = ToolUtil.getData(LifeLevelDelActivity.this, mCity, "daily", "");
                    if (!TextUtils.isEmpty(data)) {
                        NewDailyWeatherBean dailyWeatherBean = new Gson().fromJson(data, NewDailyWeatherBean.class);
                        // Reads forecast index 1, which DailyDelAdapter labels as today, so the
                        // list needs at least two entries. For example, night 18 and day 26 give
                        // 温度18到26°C, then four spaces, then the wind direction and level.
                        if (dailyWeatherBean != null && dailyWeatherBean.getData() != null && dailyWeatherBean.getData().getForecast() != null && dailyWeatherBean.getData().getForecast().size() > 1) {
                            wind.setText("温度" + dailyWeatherBean.getData().getForecast().get(1).getTempNight() + "到" + dailyWeatherBean.getData().getForecast().get(1).getTempDay() + "°C" + "    " + windDirection + windLevel + "级");
                        }
                    }
                } else if (mLifeBean.getName().contains("运动")) {
                    action = "btn_sport";
                    String data = ToolUtil.getData(LifeLevelDelActivity.this, mCity, "airqu", "");
                    // Stays empty when no air data is cached, so the line then starts with a space
                    // followed by the wind.
                    String air = "";
                    if (!TextUtils.isEmpty(data)) {
                        AirQualityBean airQualityBean = new Gson().fromJson(data, AirQualityBean.class);
                        if (airQualityBean != null && airQualityBean.getData() != null && airQualityBean.getData().getAqi() != null) {
                            // WeatherUtil.getQuality turns the AQI value into a quality label.
                            air = "空气质量" + WeatherUtil.getQuality(airQualityBean.getData().getAqi().getValue());
                        }
                    }
                    // For example, direction 东风, level 3 and pressure 1012 end the line with
                    // 东风3级压强1012hpa.
                    wind.setText(air + " " + windDirection + windLevel + "级" + "压强" + newLiveWeatherBean.getData().getCondition().getPressure() + "hpa");

                } else if (mLifeBean.getName().contains("紫外线")) {
                    action = "btn_ultravioletray";
                    String data = ToolUtil.getData(LifeLevelDelActivity.this, mCity, "daily", "");
                    if (!TextUtils.isEmpty(data)) {
                        NewDailyWeatherBean dailyWeatherBean = new Gson().fromJson(data, NewDailyWeatherBean.class);
                        if (dailyWeatherBean != null && dailyWeatherBean.getData() != null && dailyWeatherBean.getData().getForecast() != null && dailyWeatherBean.getData().getForecast().size() > 1) {
                            wind.setText("温度" + dailyWeatherBean.getData().getForecast().get(1).getTempNight() + "到" + dailyWeatherBean.getData().getForecast().get(1).getTempDay() + "°C ");
                        }
                    }
                } else if (mLifeBean.getName().contains("钓鱼")) {
                    action = "btn_fish";
                    wind.setText(windDirection + windLevel + "级压强" + newLiveWeatherBean.getData().getCondition().getPressure() + "hpa");
                } else if (mLifeBean.getName().contains("化妆")) {
                    action = "btn_makeup";
                    wind.setText(windDirection + windLevel + "级湿度" + newLiveWeatherBean.getData().getCondition().getHumidity() + "%");
                } else if (mLifeBean.getName().contains("洗车")) {
                    action = "btn_car";
                    wind.setText(windDirection + windLevel + "级");
                } else if (mLifeBean.getName().contains("空气污染")) {
                    action = "";
                } else if (mLifeBean.getName().contains("穿衣")) {
                    action = "btn_cloth";
                    String data = ToolUtil.getData(LifeLevelDelActivity.this, mCity, "daily", "");
                    if (!TextUtils.isEmpty(data)) {
                        NewDailyWeatherBean dailyWeatherBean = new Gson().fromJson(data, NewDailyWeatherBean.class);
                        if (dailyWeatherBean != null && dailyWeatherBean.getData() != null && dailyWeatherBean.getData().getForecast() != null && dailyWeatherBean.getData().getForecast().size() > 1) {
                            wind.setText("温度" + dailyWeatherBean.getData().getForecast().get(1).getTempNight() + "到" + dailyWeatherBean.getData().getForecast().get(1).getTempDay() + "°C" + "    " + windDirection + windLevel + "级");
                        }
                    }

                } else if (mLifeBean.getName().contains("黄历")) {
                    action = "btn_almanac";
                } else if (mLifeBean.getName().contains("限行")) {
                    action = "btn_restriction";
                }
                // Runs at most once per init, and only on the branch where weather data exists.
                ApiUtils.report(action);
            } else {
                // Without weather, the location, temperature, condition and wind views are never
                // set here.
                detail.setText(mLifeBean.getDesc());
            }
        }


    }

    @Override
    public int getLayout() {
        return R.layout.life_level_del_layout;
    }
}
