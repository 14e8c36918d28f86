/*
 * Connects WeatherAdapter.WeatherMultiViewHolder to its inflated row. The constructor finds six
 * views under source by id and stores them in the holder. unbind clears those same fields and
 * forgets the holder, and it throws if called twice. Several ids differ from field names:
 * hourly_report_container fills hScrollView, hourly_view fills hourlyWeatherView,
 * daily_weather_view fills dailyWeatherView and life_level_container fills lfeLevelRcy.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.view.DailyWeatherView;
import com.jaldalin.smweather.view.HourlyWeatherView;
import com.jaldalin.smweather.view.WeatherScrollView;

public class WeatherAdapter$WeatherMultiViewHolder_ViewBinding implements Unbinder {
  private WeatherAdapter.WeatherMultiViewHolder target;

  public WeatherAdapter$WeatherMultiViewHolder_ViewBinding(WeatherAdapter.WeatherMultiViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes findRequiredViewAsType throw an error naming
    // the quoted field. The multi-day layout must therefore supply all six views with these types.
    target.hScrollView = Utils.findRequiredViewAsType(source, R.id.hourly_report_container, "field 'hScrollView'", WeatherScrollView.class);
    target.tmp_high = Utils.findRequiredViewAsType(source, R.id.tmp_high, "field 'tmp_high'", TextView.class);
    target.tmp_low = Utils.findRequiredViewAsType(source, R.id.tmp_low, "field 'tmp_low'", TextView.class);
    target.hourlyWeatherView = Utils.findRequiredViewAsType(source, R.id.hourly_view, "field 'hourlyWeatherView'", HourlyWeatherView.class);
    target.dailyWeatherView = Utils.findRequiredViewAsType(source, R.id.daily_weather_view, "field 'dailyWeatherView'", DailyWeatherView.class);
    target.lfeLevelRcy = Utils.findRequiredViewAsType(source, R.id.life_level_container, "field 'lfeLevelRcy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WeatherAdapter.WeatherMultiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hScrollView = null;
    target.tmp_high = null;
    target.tmp_low = null;
    target.hourlyWeatherView = null;
    target.dailyWeatherView = null;
    target.lfeLevelRcy = null;
  }
}
