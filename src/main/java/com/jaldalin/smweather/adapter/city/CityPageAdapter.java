/*
 * Holds one WeatherFragment per city name for a ViewPager, each created with the city under the
 * "weather_city" argument. mCityList, a copy of the caller's list, and mWeatherFragmentList are
 * kept at matching indexes, so each add or remove changes both at the same position.
 * getItemPosition always returns POSITION_NONE, so a data-set change makes the pager drop every
 * page and ask getItem again. After clear nulls both lists, the adapter must not be used.
 */
package com.jaldalin.smweather.adapter.city;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jaldalin.smweather.fragment.WeatherFragment;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CityPageAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> mWeatherFragmentList;

    private List<String> mCityList;

    public CityPageAdapter(FragmentManager fm, List<String> cityList) {
        super(fm);
        // The argument must be an ArrayList or the cast throws. The clone is shallow, so later
        // changes to the caller's list do not reach mCityList, while the fragments follow the
        // order of the list passed in.
        mCityList = (List<String>) ((ArrayList)cityList).clone();
        mWeatherFragmentList = new ArrayList<>();
        createFragments(cityList);

    }

    public void setCityList(List<String> cityList) {
        mCityList = (List<String>) ((ArrayList)cityList).clone();
        // All old fragments are dropped and one new fragment is built per city in the new list.
        mWeatherFragmentList.clear();
        createFragments(cityList);

    }


    /**
     * A city already present moves only if it is the location city and not yet first. For example,
     * adding "Loc" to ["A","B","Loc"] gives ["Loc","A","B"], with a fresh fragment at 0. A new
     * location city is inserted at 0, and any other new city is appended.
     */
    public void addCity(String city) {
        String locationCity = CityHelper.getInstance().getLocationCity();
        if (mCityList.contains(city)){
            if(locationCity != null && TextUtils.equals(city, CityHelper.getInstance().getLocationCity())){
                int index = mCityList.indexOf(city);
                if(index != 0){ //说明选择的是定位城市
                    mCityList.remove(index);
                    mCityList.add(0,city);
                    mWeatherFragmentList.remove(index);
                    createWeatherFragment(0,city);
                }
            }

        } else {
            if (locationCity != null && TextUtils.equals(city, CityHelper.getInstance().getLocationCity())) {
                mCityList.add(0, city);
                createWeatherFragment(0, city);
            } else {
                mCityList.add(city);
                createWeatherFragment(city);
            }
        }
}


    /**
     * Only the first match is removed, at the same index in both lists; a city not present changes
     * nothing.
     */
    public void removeCity(String city) {
        if(mCityList.contains(city)){
            int index = mCityList.indexOf(city);
            mCityList.remove(index);
            mWeatherFragmentList.remove(index);
        }
    }

    private void createFragments(List<String> cityList) {
        // A null or empty list creates no fragments.
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                String  city=cityList.get(i);
                createWeatherFragment(city);
            }
        }
    }


    private void removeWeatherFragment(int position) {
        if (mWeatherFragmentList != null && mWeatherFragmentList.size() > position) {
            mWeatherFragmentList.remove(position);
            if (mWeatherFragmentList.size() - 1 != position - 1) {
                mWeatherFragmentList.remove(position);
                for (int i = position; i < mWeatherFragmentList.size(); i++) {
                    WeatherFragment fragment =(WeatherFragment) mWeatherFragmentList.get(position);
                    fragment.pageIndex = i;
                }
            }
        }
    }

    /**
     * Appends at the end, so the fragment index matches the city's index when cities are appended
     * in order.
     */
    private void createWeatherFragment(String city) {
        createWeatherFragment(mWeatherFragmentList.size(),city);
    }


    /**
     * Inserting at position shifts every later fragment up by one, as add(0, city) does in
     * mCityList.
     */
    private void createWeatherFragment(int position, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("weather_city",city);
        WeatherFragment fragment = WeatherFragment.newInstance(bundle);
        mWeatherFragmentList.add(position,fragment);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting no page as kept makes the pager rebuild all pages after a change, since
        // fragments can be replaced or shifted.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.log("position : *******  "+position+" ********");
        return mWeatherFragmentList.get(position);
    }

    @Override
    public int getCount() {
        LogUtil.log("getCount : "+mWeatherFragmentList.size());
        return mWeatherFragmentList.size();
    }

    /**
     * Both lists become null, so getCount, getItem and the add and remove methods would throw
     * after this.
     */
    public void clear() {
        mCityList = null;
        mWeatherFragmentList = null;
    }
}
