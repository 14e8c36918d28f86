/*
 * Connects WeatherFragment to its layout: the constructor stores the RecyclerView and the
 * background ImageView, looked up by id, in the fragment's fields. unbind clears them again and
 * throws if the bindings were already cleared.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    this.target = target;

    target.mWeatherRecyclerView = Utils.findRequiredViewAsType(source, R.id.weather_fragment, "field 'mWeatherRecyclerView'", RecyclerView.class);
    target.iv_bg_lable = Utils.findRequiredViewAsType(source, R.id.iv_bg_lable, "field 'iv_bg_lable'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeatherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherRecyclerView = null;
    target.iv_bg_lable = null;
  }
}
