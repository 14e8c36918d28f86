/*
 * Connects DailyWeatherDelFragment's view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each of the sixteen ids in the given root view
 * and assigns the cast result to the matching fragment field. unbind later nulls every one of
 * those fields and drops the fragment reference. The two calls pair up: one instance gives one
 * binding and at most one successful unbind.
 */
package com.jaldalin.smweather.fragment.daily_del;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.view.AirQualityText;
import com.jaldalin.smweather.view.SunMoonRiseView;

public class DailyWeatherDelFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private DailyWeatherDelFragment target;

    public DailyWeatherDelFragment_ViewBinding(DailyWeatherDelFragment target, View source) {
        this.target = target;

        // Each lookup is required: the ButterKnife helper throws an exception naming the field
        // when the id is missing from source or the view is not of the given class, so the layout
        // and these field types must stay in step.
        target.daily_del_weather_img = Utils.findRequiredViewAsType(source, R.id.daily_del_weather_img, "field 'daily_del_weather_img'", ImageView.class);
        target.daily_del_climate_text = Utils.findRequiredViewAsType(source, R.id.daily_del_climate_text, "field 'daily_del_climate_text'", TextView.class);
        target.daily_del_tmp_text = Utils.findRequiredViewAsType(source, R.id.daily_del_tmp_text, "field 'daily_del_tmp_text'", TextView.class);
        target.daily_del_wind_text = Utils.findRequiredViewAsType(source, R.id.daily_del_wind_text, "field 'daily_del_wind_text'", TextView.class);
        target.daily_del_airquality_title = Utils.findRequiredViewAsType(source, R.id.daily_del_airquality_title, "field 'daily_del_airquality_title'", TextView.class);
        target.air_container = Utils.findRequiredViewAsType(source, R.id.air_container, "field 'air_container'", LinearLayout.class);
        target.air_text = Utils.findRequiredViewAsType(source, R.id.air_text, "field 'air_text'", AirQualityText.class);
        target.sun = Utils.findRequiredViewAsType(source, R.id.sun, "field 'sun'", SunMoonRiseView.class);
        target.moon_img = Utils.findRequiredViewAsType(source, R.id.moon_img, "field 'moon_img'", ImageView.class);
        target.moon_text = Utils.findRequiredViewAsType(source, R.id.moon_text, "field 'moon_text'", TextView.class);
        target.moon = Utils.findRequiredViewAsType(source, R.id.moon, "field 'moon'", SunMoonRiseView.class);
        target.hl_day = Utils.findRequiredViewAsType(source, R.id.hl_day, "field 'hl_day'", TextView.class);
        target.hl_text = Utils.findRequiredViewAsType(source, R.id.hl_text, "field 'hl_text'", TextView.class);
        target.hl_week = Utils.findRequiredViewAsType(source, R.id.hl_week, "field 'hl_week'", TextView.class);
        target.hl_zodiac = Utils.findRequiredViewAsType(source, R.id.hl_zodiac, "field 'hl_zodiac'", TextView.class);
        target.ll_hl = Utils.findRequiredViewAsType(source, R.id.ll_hl, "field 'll_hl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's fields are, and so a
        // second unbind fails with the exception below instead of running again.
        DailyWeatherDelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields lets the old view hierarchy be collected while the fragment
        // object lives on; any use of these fields after this point hits null.
        target.daily_del_weather_img = null;
        target.daily_del_climate_text = null;
        target.daily_del_tmp_text = null;
        target.daily_del_wind_text = null;
        target.daily_del_airquality_title = null;
        target.air_container = null;
        target.air_text = null;
        target.sun = null;
        target.moon_img = null;
        target.moon_text = null;
        target.moon = null;
        target.hl_day = null;
        target.hl_text = null;
        target.hl_week = null;
        target.hl_zodiac = null;
        target.ll_hl = null;
    }
}
