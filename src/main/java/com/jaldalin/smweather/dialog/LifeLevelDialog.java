/*
 * Detail popup for one life-index item. It shows the item's status and description, the current
 * conditions from the live weather bean, and an extra line chosen by a keyword in the item name.
 * Some items read cached daily-forecast or air-quality JSON through ToolUtil.getData, keyed by
 * city. Each matched item also reports its own analytics event. All data is fixed in the
 * constructor and rendered once in onCreate through setView.
 */
package com.jaldalin.smweather.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.google.gson.Gson;
import com.snmi.baselibrary.utils.ApiUtils;

public class LifeLevelDialog extends AppCompatDialog {
    TextView brief, detail, wind, tv_location, tv_tp, tv_weather;
    private NewLifeBean.Content mLifeBean;
    private String mCity;
    private NewLiveWeatherBean mNewLiveWeatherBean;
    private ImageView life_level_del_back, iv_condition, iv_life;
    /**
     * Kept apart from the dialog's own context. It is used for resources, the condition bitmap and
     * the cached data lookups.
     */
    private Context mContext;

    /**
     * The dialog attaches to the top activity, not to the passed context, which is only stored in
     * mContext.
     */
    public LifeLevelDialog(Context context, NewLifeBean.Content life, String city, NewLiveWeatherBean bean) {
        this(ActivityUtils.getTopActivity(), R.style.dialog_tran);
        mContext = context;
        mLifeBean = life;
        mCity = city;
        mNewLiveWeatherBean = bean;
    }

    public LifeLevelDialog(Activity context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_level_del_layout);
        brief = findViewById(R.id.brief);
        detail = findViewById(R.id.tv_life_detail);
        wind = findViewById(R.id.tv_life_wind);
        tv_location = findViewById(R.id.tv_life_location);
        tv_tp = findViewById(R.id.tv_life_tp);
        tv_weather = findViewById(R.id.tv_life_weather);
        life_level_del_back = findViewById(R.id.life_level_del_back);
        iv_condition = findViewById(R.id.iv_condition);
        iv_life = findViewById(R.id.iv_life);
        life_level_del_back.setOnClickListener(v -> {
            dismiss();
        });
        setView();
    }

    private void setView() {
        // Stays null when the item name matches no keyword, and that null is what gets reported.
        String event = null;
        if (mLifeBean != null) {
            String status = mLifeBean.getStatus();
            brief.setText(status);
            String airQuality = "";
            // Without a live bean, only the description is shown and no event is reported.
            if (mNewLiveWeatherBean != null) {
                String windDir = mNewLiveWeatherBean.getData().getCondition().getWindDir();
                String windLevel = mNewLiveWeatherBean.getData().getCondition().getWindLevel();
                String temp = mNewLiveWeatherBean.getData().getCondition().getTemp();
                String condition = mNewLiveWeatherBean.getData().getCondition().getCondition();
                String conditionId = mNewLiveWeatherBean.getData().getCondition().getConditionId();
                // conditionId must be numeric text, because Integer.parseInt throws on anything
                // else.
                Bitmap bitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(mContext, mContext.getResources(), Integer.parseInt(conditionId));
                iv_condition.setImageBitmap(bitmap);
                tv_tp.setText(temp + "°");
                tv_location.setText(mCity);
                tv_weather.setText(condition);
                detail.setText(mLifeBean.getDesc());

                // Matching uses contains in a fixed order, so the first branch whose keyword
                // appears in the name wins.
                if (mLifeBean.getName().contains("感冒")) {
                    event = "btn_cold";
                    // Reads the city's cached "daily" JSON, with an empty string when nothing is
                    // stored.
                    String weather = ToolUtil.getData(mContext, mCity, "daily", "");

                    if (!TextUtils.isEmpty(weather)) {
                        NewDailyWeatherBean daily = new Gson().fromJson(weather, NewDailyWeatherBean.class);
                        // Needs at least two forecast entries because index 1 is read. With one
                        // entry, or on any failed check, the wind view keeps its layout text.
                        if (daily != null && daily.getData() != null && daily.getData().getForecast() != null && daily.getData().getForecast().size() > 1) {
                            NewDailyWeatherBean.Forecast dayWeather = daily.getData().getForecast().get(1);
                            // For example, a night temperature of 12, a day temperature of 20 and
                            // wind level 3 give "温度12到20°C" followed by four spaces, the wind
                            // direction and "3级".
                            wind.setText("温度" + dayWeather.getTempNight() + "到" + daily.getData().getForecast().get(1).getTempDay() + "°C" + "    " + windDir + windLevel + "级");
                        }
                    }

                    Glide.with(iv_life).load(R.drawable.icon_life_gm).into(iv_life);
                } else if (mLifeBean.getName().contains("运动")) {
                    event = "btn_sport";
                    // Reads the city's cached "airqu" JSON. If it is absent or lacks an aqi,
                    // airQuality stays empty and the text starts with a space.
                    String aql = ToolUtil.getData(mContext, mCity, "airqu", "");
                    if (!TextUtils.isEmpty(aql)) {
                        AirQualityBean qualityBean = new Gson().fromJson(aql, AirQualityBean.class);
                        if (qualityBean != null && qualityBean.getData() != null && qualityBean.getData().getAqi() != null) {
                            // WeatherUtil.getQuality turns the aqi value into the label placed
                            // after the prefix.
                            airQuality = "空气质量" + WeatherUtil.getQuality(qualityBean.getData().getAqi().getValue());
                        }
                    }
                    String pressure = mNewLiveWeatherBean.getData().getCondition().getPressure();
                    wind.setText(airQuality + " " + windDir + windLevel + "级压强" + pressure + "hpa");
                    Glide.with(iv_life).load(R.drawable.icon_life_yd).into(iv_life);
                } else if (mLifeBean.getName().contains("紫外线")) {
                    event = "btn_ultravioletray";
                    String weather = ToolUtil.getData(mContext, mCity, "daily", "");

                    if (!TextUtils.isEmpty(weather)) {
                        NewDailyWeatherBean daily = new Gson().fromJson(weather, NewDailyWeatherBean.class);
                        if (daily != null && daily.getData() != null && daily.getData().getForecast() != null && daily.getData().getForecast().size() > 1) {
                            NewDailyWeatherBean.Forecast dayWeather = daily.getData().getForecast().get(1);
                            // Same source and index as the cold branch, but it shows only the
                            // temperature range, with no wind.
                            wind.setText("温度" + dayWeather.getTempNight() + "到" + daily.getData().getForecast().get(1).getTempDay() + "°C ");
                        }
                    }
                    Glide.with(iv_life).load(R.drawable.icon_life_zwx).into(iv_life);
                } else if (mLifeBean.getName().contains("钓鱼")) {
                    event = "btn_fish";
                    // Reads the pressure from the live bean only, with no cached data.
                    String pressure = mNewLiveWeatherBean.getData().getCondition().getPressure();
                    wind.setText(windDir + windLevel + "级" + "压强" + pressure + "hpa");
                    Glide.with(iv_life).load(R.drawable.icon_life_dy).into(iv_life);
                } else if (mLifeBean.getName().contains("化妆")) {
                    event = "btn_makeup";
                    // Builds the text as wind direction, level and humidity as a percent, all from
                    // the live bean.
                    String humidity = mNewLiveWeatherBean.getData().getCondition().getHumidity();
                    wind.setText(windDir + windLevel + "级" + "湿度" + humidity + "%");
                    Glide.with(iv_life).load(R.drawable.icon_life_hz).into(iv_life);
                } else if (mLifeBean.getName().contains("洗车")) {
                    event = "btn_car";
                    wind.setText(windDir + windLevel + "级");
                    Glide.with(iv_life).load(R.drawable.icon_life_xc).into(iv_life);
                } else if (mLifeBean.getName().contains("空气污染")) {
                    event = "";
                } else if (mLifeBean.getName().contains("穿衣")) {
                    event = "btn_cloth";
                    String weather = ToolUtil.getData(mContext, mCity, "daily", "");
                    if (!TextUtils.isEmpty(weather)) {
                        NewDailyWeatherBean daily = new Gson().fromJson(weather, NewDailyWeatherBean.class);
                        if (daily != null && daily.getData() != null && daily.getData().getForecast() != null && daily.getData().getForecast().size() > 1) {
                            NewDailyWeatherBean.Forecast dayWeather = daily.getData().getForecast().get(1);
                            wind.setText("温度" + dayWeather.getTempNight() + "到" + daily.getData().getForecast().get(1).getTempDay() + "°C" + "    " + windDir + windLevel + "级");
                        }
                    }
                    Glide.with(iv_life).load(R.drawable.icon_life_cy).into(iv_life);
                } else if (mLifeBean.getName().contains("黄历")) {
                    event = "btn_almanac";
                    Glide.with(iv_life).load(R.drawable.icon_life_canlendar).into(iv_life);

                } else if (mLifeBean.getName().contains("限行")) {
                    event = "btn_restriction";

                }
                // Called for every path inside the live-bean branch, including a null event when
                // no keyword matched.
                ApiUtils.report(event);
            } else {
                detail.setText(mLifeBean.getDesc());
            }
        }
    }
}
