/*
 * Feeds a ViewPager with one DailyWeatherDelFragment per daily forecast and builds custom tab
 * views for it. The constructor takes the forecast list and the almanac list from a
 * WeatherUintBean. getItem packs a forecast, its almanac entry if there is one, and a today flag
 * into a Bundle. getTabView and getPageTitle derive their labels from the forecast's predict date,
 * and updateSelectedView restyles tabs when the selection moves.
 */
package com.jaldalin.smweather.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.weather.WeatherUintBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.fragment.daily_del.DailyWeatherDelFragment;
import com.jaldalin.smweather.utils.ToolUtil;

import java.util.List;

public class DailyDelAdapter extends FragmentPagerAdapter {

    private List<View> tabItemViews;
    private Context mContext;
    private List<NewDailyWeatherBean.Forecast> dayWeatherBeanList;
    private List<HLBean.ResultsBean.ChineseCalendarBean> chineseCalendarBeanList;
    private String mCity;
    private WeatherUintBean weatherUintBean;

    /**
     * A null weatherUintBean leaves both lists null, so getCount returns 0.
     */
    public DailyDelAdapter(Context context, FragmentManager fm, String city, WeatherUintBean weatherUintBean) {
        super(fm);
        this.mContext = context;

        this.mCity = city;
        this.weatherUintBean = weatherUintBean;
        if (weatherUintBean != null) {
            // Assumes newDailyWeatherBean and its data are non-null whenever the unit is.
            this.dayWeatherBeanList = weatherUintBean.newDailyWeatherBean.getData().getForecast();
            this.chineseCalendarBeanList = weatherUintBean.getHLBeanList();
        }

    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("city", mCity);
        // The pager only asks for positions below getCount, which keeps this index inside the
        // list.
        bundle.putSerializable("dailyBean", dayWeatherBeanList.get(position));
        // The "- 1" excludes the last almanac entry. With 7 entries, only positions 0 to 5 get
        // one, and pages at 6 or later receive no chineseCalendarBean.
        if (chineseCalendarBeanList != null && position < chineseCalendarBeanList.size() - 1) {
            bundle.putSerializable("chineseCalendarBean", chineseCalendarBeanList.get(position));
        }
        // Position 1 is today, matching getWeekStr, where 0 is yesterday and 2 is tomorrow.
        bundle.putBoolean("isToday", position == 1);
        return DailyWeatherDelFragment.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return dayWeatherBeanList == null ? 0 : dayWeatherBeanList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return getDateStr(position);
    }


    public View getTabView(int position) {
        // Inflated with no parent, so the root's layout params are not applied here.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.tab_item_layout, null, false);
        TextView tv_weekly = tabView.findViewById(R.id.text_weekly);
        tv_weekly.setText(getWeekStr(position));
        TextView tv_date = tabView.findViewById(R.id.text_date);
        tv_date.setText(getDateStr(position));
        return tabView;
    }

    /**
     * Restyles two tab views. The unselected one gets 15sp text in 0x66FFFFFF, white at 102/255
     * opacity (about 40%). The selected one gets 20sp opaque white. When oldPosition equals
     * newPosition, only now is touched.
     */
    public void updateSelectedView(int oldPosition, int newPosition, View old, View now) {
        if(old!=null && now!=null){
            if (oldPosition != newPosition) {
                TextView oldWeekly = old.findViewById(R.id.text_weekly);
                oldWeekly.setTextSize(15);
                oldWeekly.setTextColor(0x66FFFFFF);

                TextView oldDate = old.findViewById(R.id.text_date);
                oldDate.setTextSize(15);
                oldDate.setTextColor(0x66FFFFFF);

                TextView nowWeekly = now.findViewById(R.id.text_weekly);
                nowWeekly.setTextSize(20);
                nowWeekly.setTextColor(0xFFFFFFFF);

                TextView nowDate = now.findViewById(R.id.text_date);
                nowDate.setTextSize(20);
                nowDate.setTextColor(0xFFFFFFFF);
            }else{
                TextView nowWeekly = now.findViewById(R.id.text_weekly);
                nowWeekly.setTextSize(20);
                nowWeekly.setTextColor(0xFFFFFFFF);

                TextView nowDate = now.findViewById(R.id.text_date);
                nowDate.setTextSize(20);
                nowDate.setTextColor(0xFFFFFFFF);
            }
        }
    }

    private String getDateStr(int position) {
        // Drops the first five characters of the predict date. A string shorter than five throws
        // StringIndexOutOfBoundsException.
        return dayWeatherBeanList.get(position).getPredictDate().substring(5);
    }

    private String getWeekStr(int position) {
        NewDailyWeatherBean.Forecast dailyWeatherBean = dayWeatherBeanList.get(position);
        // Positions 0, 1 and 2 are labelled yesterday, today and tomorrow. Later positions show
        // the weekday returned by ToolUtil.getWeek for the predict date.
        return position == 0 ? "昨天" : position == 1 ? "今天" : position == 2 ? "明天" : ToolUtil.getWeek(dailyWeatherBean.getPredictDate());
    }
}
