/*
 * Assigns each view field of DailyWeatherDelActivity from the layout by resource id, and clears
 * those fields again on unbind. The one-argument constructor searches the activity window's decor
 * view.
 */
package com.jaldalin.smweather.activity.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;
import com.google.android.material.tabs.TabLayout;

public class DailyWeatherDelActivity_ViewBinding implements Unbinder {
    private DailyWeatherDelActivity target;

    public DailyWeatherDelActivity_ViewBinding(DailyWeatherDelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DailyWeatherDelActivity_ViewBinding(DailyWeatherDelActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the given type; the quoted
        // field name goes into that failure message.
        target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.daily_del_back, "field 'mBackBtn'", ImageView.class);
        target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.daily_del_share, "field 'mShareBtn'", ImageView.class);
        target.mCityName = Utils.findRequiredViewAsType(source, R.id.daily_del_city_name, "field 'mCityName'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.daily_del_container, "field 'mViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.date_seletor, "field 'tabLayout'", TabLayout.class);
        target.daily_del_bg_img = Utils.findRequiredViewAsType(source, R.id.daily_del_bg_img, "field 'daily_del_bg_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        DailyWeatherDelActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view references means the activity no longer holds them after unbind.
        target.mBackBtn = null;
        target.mShareBtn = null;
        target.mCityName = null;
        target.mViewPager = null;
        target.tabLayout = null;
        target.daily_del_bg_img = null;
    }
}
