/*
 * Shows the detail page for one forecast day: weather icon, condition, day and night temperature,
 * wind, sun and moon rise and set views, and a lunar-calendar block. Everything shown is read from
 * the arguments Bundle in initView. The city argument only goes into the presenter built by
 * createPresenter, and the three view-interface callbacks do nothing here. The caller passes the
 * Bundle through newInstance with the keys city, dailyBean, isToday and chineseCalendarBean. A
 * missing dailyBean leaves the weather, sun and moon views untouched, and a missing calendar bean
 * hides its block.
 */
package com.jaldalin.smweather.fragment.daily_del;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherViewInterface;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise.MoonSetRiseBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise.SunSetRiseBean;
import com.jaldalin.smweather.fragment.BaseFragment;
import com.jaldalin.smweather.presenter.DailyWeatherDelPresenter;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.AirQualityText;
import com.jaldalin.smweather.view.SunMoonRiseView;

public class DailyWeatherDelFragment extends BaseFragment<WeatherViewInterface,DailyWeatherDelPresenter>
     implements WeatherViewInterface{
    private String mCity;//所在城市
    /**
     * Copied from the isToday argument in initView and handed to both rise and set views before
     * either gets data.
     */
    private boolean isToday;//是否是今天的日出日落



    /**
     * These fields are assigned by DailyWeatherDelFragment_ViewBinding from the inflated layout
     * and nulled again by its unbind, so they hold views only between those two calls.
     */
    @BindView(R.id.daily_del_weather_img)ImageView daily_del_weather_img;//气候图标
    @BindView(R.id.daily_del_climate_text)TextView daily_del_climate_text;//描述公共的气候
    @BindView(R.id.daily_del_tmp_text)TextView daily_del_tmp_text;//描述当前的温度
    @BindView(R.id.daily_del_wind_text)TextView daily_del_wind_text;//描述当前的风向风力
    @BindView(R.id.daily_del_airquality_title)TextView daily_del_airquality_title;//空气质量标题
    @BindView(R.id.air_container)LinearLayout air_container;//空气质量容器
    @BindView(R.id.air_text)AirQualityText air_text;//空气质量指数
    @BindView(R.id.sun)SunMoonRiseView sun;//太阳
    @BindView(R.id.moon_img)ImageView moon_img;//月亮的图
    @BindView(R.id.moon_text)TextView moon_text;//描述
    @BindView(R.id.moon)SunMoonRiseView moon;//月亮升落

    @BindView(R.id.hl_day)TextView hl_day;//黄历上面的当月第几天
    @BindView(R.id.hl_text)TextView hl_text;//黄历上面的农历年月日
    @BindView(R.id.hl_week)TextView hl_week;//星期
    @BindView(R.id.hl_zodiac)TextView hl_zodiac;//生肖
    @BindView(R.id.ll_hl)LinearLayout ll_hl;



    /**
     * 跟presenter创建关联
     */
    @Override
    protected DailyWeatherDelPresenter createPresenter() {
        // Reuses arguments already held in mArguments and otherwise takes them from the fragment,
        // so a Bundle with a city key is expected to have been passed through newInstance.
        if (mArguments == null){
            mArguments = getArguments();
        }

        mCity = mArguments.getString("city");

        // mCity is read only here, so the presenter stays tied to the city it was created with.
        return new DailyWeatherDelPresenter(mCity);
    }

    /**
     * 创建Fragment
     */
    public static DailyWeatherDelFragment newInstance(Bundle bundle){
        // The bundle becomes the fragment's arguments, so it is kept across fragment recreation
        // and read back by createPresenter and initView.
        DailyWeatherDelFragment fragment = new DailyWeatherDelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建view
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStater) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.daily_del_fragment_layout,container,false);
    }

    /**
     * fragment生命周期
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceStater) {
        super.onActivityCreated(savedInstanceStater);
    }

    /**
     * view初始化
     */
    @Override
    protected void initView() {
        // Without arguments nothing is filled in, and the views keep their layout defaults.
        if (mArguments != null){
            NewDailyWeatherBean.Forecast dailyBean = (NewDailyWeatherBean.Forecast) mArguments.getSerializable("dailyBean");
            isToday = mArguments.getBoolean("isToday");
            // Both rise and set views get the flag before setData, so it is already in place when
            // their data arrives.
            sun.isToday = isToday;
            moon.isToday = isToday;
            if (dailyBean != null){
                // The day's condition id is parsed as a decimal int to choose the icon, so it must
                // hold digits only.
                daily_del_weather_img.setImageBitmap(WeatherUtil.getTmpBitmapBaseOnTmpCode(getContext(),getResources(), Integer.parseInt(dailyBean.getConditionIdDay())));
                daily_del_climate_text.setText(dailyBean.getConditionDay());//描述
                // Day temperature comes first, then night; for example, 25 and 14 give 25°/14°.
                daily_del_tmp_text.setText(dailyBean.getTempDay()+"°/"+dailyBean.getTempNight()+"°");//温度
                daily_del_wind_text.setText(dailyBean.getWindDirDay()+dailyBean.getWindLevelDay()+"级");//风的方向

                // Sun and moon come from the day's forecast too.
                SunSetRiseBean.ResultsBean.SunBean sunBean = new SunSetRiseBean.ResultsBean.SunBean();
                // Rise and set strings are split by position: the first 10 characters give the
                // date, and everything from index 11 gives the time, skipping the character at
                // index 10. A 16-character value yields a 10-character date and a 5-character
                // time. A value of 11 characters or fewer sets no time, and one of 10 or fewer
                // sets no date either.
                if (!TextUtils.isEmpty(dailyBean.getSunrise()) && dailyBean.getSunrise().length()>10){
                    sunBean.setDate(dailyBean.getSunrise().substring(0,10));
                }
                if (!TextUtils.isEmpty(dailyBean.getSunrise()) && dailyBean.getSunrise().length()>11){
                    sunBean.setSunrise(dailyBean.getSunrise().substring(11));
                }
                // Only the time part of the sunset is used; the date comes from the sunrise alone.
                if (!TextUtils.isEmpty(dailyBean.getSunset()) && dailyBean.getSunset().length()>11){
                    sunBean.setSunset(dailyBean.getSunset().substring(11));
                }

                sun.setData(sunBean);//设置日出日落



                // Built the same way as the sun data: the date and rise time come from moonrise,
                // and only the set time comes from moonset.
                MoonSetRiseBean.ResultsBean.MoonBean moonBean = new MoonSetRiseBean.ResultsBean.MoonBean();
                if (!TextUtils.isEmpty(dailyBean.getMoonrise()) && dailyBean.getMoonrise().length()>10){
                    moonBean.setDate(dailyBean.getMoonrise().substring(0,10));
                }
                if (!TextUtils.isEmpty(dailyBean.getMoonrise()) && dailyBean.getMoonrise().length()>11){
                    moonBean.setRise(dailyBean.getMoonrise().substring(11));
                }
                if (!TextUtils.isEmpty(dailyBean.getMoonset()) && dailyBean.getMoonset().length()>11){
                    moonBean.setSet(dailyBean.getMoonset().substring(11));
                }
                // The raw moon-phase value is converted here into the phase name, which then picks
                // the moon bitmap and is also shown as text.
                moonBean.setPhase_name(WeatherUtil.getMoonPhase(dailyBean.getMoonphase()));

                moon.setData(moonBean);
                moon_img.setImageBitmap(WeatherUtil.getMoonPhase(getResources(),moonBean.getPhase_name()));
                moon_text.setText(WeatherUtil.getMoonPhase(dailyBean.getMoonphase()));
            }



            // The calendar bean is read independently of dailyBean, so this block can show even
            // when no forecast was passed.
            HLBean.ResultsBean.ChineseCalendarBean chineseCalendarBean = (HLBean.ResultsBean.ChineseCalendarBean) mArguments.getSerializable("chineseCalendarBean");
            if (chineseCalendarBean != null){
                hl_day.setText(chineseCalendarBean.getLunar_day());
                // The text is 农历 followed by the ganzhi year, month and day values, joined with no
                // separator.
                hl_text.setText("农历"+chineseCalendarBean.getGanzhi_year() + chineseCalendarBean.getGanzhi_month() + chineseCalendarBean.getGanzhi_day());
                // The weekday is derived by ToolUtil from the bean's date string rather than
                // stored in the bean.
                hl_week.setText(ToolUtil.getWeek(chineseCalendarBean.getDate()));
                hl_zodiac.setText(chineseCalendarBean.getZodiac());
            }else {
                // GONE rather than INVISIBLE, so the empty block takes up no space.
                ll_hl.setVisibility(View.GONE);
            }

        }
    }


    /**
     * These callbacks are no-ops, so nothing the presenter reports changes this screen; its
     * content comes only from the arguments.
     */
    @Override
    protected void visible(boolean isVisible) {

    }

    @Override
    public void showLoadingUI(LoadBean.LoadingState type, String msg, boolean forceRefresh) {

    }

    @Override
    public void showWeatherView(BaseWeatherBean baseWeatherBean) {

    }
}
