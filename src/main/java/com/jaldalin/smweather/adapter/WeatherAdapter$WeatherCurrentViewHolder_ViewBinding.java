/*
 * Fills every view field of WeatherAdapter.WeatherCurrentViewHolder from an inflated row, and
 * later clears those fields again. The constructor looks up each id under source and stores the
 * cast view in the matching holder field. unbind then nulls the same fields and drops the holder.
 * Between the two calls the binding keeps the holder in target, and after unbind neither side
 * references the other's views.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.view.AirQualityText;
import com.jaldalin.smweather.view.CircularProgressView;
import com.jaldalin.smweather.view.weather.RainView;
import com.jaldalin.smweather.view.weather.SnowView;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Implements Unbinder so the owner can release the view references of one current-weather holder.
 * Each instance serves exactly the holder passed to its constructor.
 */
public class WeatherAdapter$WeatherCurrentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until unbind, which uses null as its
   * already-cleared marker.
   */
  private WeatherAdapter.WeatherCurrentViewHolder target;

  /**
   * source must be the inflated root whose subtree holds every id listed below.
   * findRequiredViewAsType throws if an id is absent or the view is not of the requested class,
   * and the quoted field description appears in that error. A layout change that drops or retypes
   * any of these views therefore breaks construction.
   */
  public WeatherAdapter$WeatherCurrentViewHolder_ViewBinding(WeatherAdapter.WeatherCurrentViewHolder target,
      View source) {
    this.target = target;

    // Assignments write straight into the holder's fields, so those fields must stay visible to
    // this class and keep these names and types.
    target.text_temperature = Utils.findRequiredViewAsType(source, R.id.text_temperature, "field 'text_temperature'", TextView.class);
    target.text_temperature_des = Utils.findRequiredViewAsType(source, R.id.text_temperature_des, "field 'text_temperature_des'", TextView.class);
    target.wind_level = Utils.findRequiredViewAsType(source, R.id.wind_level, "field 'wind_level'", TextView.class);
    target.pressure = Utils.findRequiredViewAsType(source, R.id.pressure, "field 'pressure'", TextView.class);
    target.humidity_num = Utils.findRequiredViewAsType(source, R.id.humidity_num, "field 'humidity_num'", TextView.class);
    target.today_tmp_text = Utils.findRequiredViewAsType(source, R.id.today_tmp_text, "field 'today_tmp_text'", TextView.class);
    target.today_tmp_num = Utils.findRequiredViewAsType(source, R.id.today_tmp_num, "field 'today_tmp_num'", TextView.class);
    // The three quality slots are looked up as the app's AirQualityText view, not TextView, so the
    // layout entries for these ids must be of that type.
    target.today_quality = Utils.findRequiredViewAsType(source, R.id.today_quality, "field 'today_quality'", AirQualityText.class);
    target.tomorrow_tmp_text = Utils.findRequiredViewAsType(source, R.id.tomorrow_tmp_text, "field 'tomorrow_tmp_text'", TextView.class);
    target.tomorrow_tmp_num = Utils.findRequiredViewAsType(source, R.id.tomorrow_tmp_num, "field 'tomorrow_tmp_num'", TextView.class);
    target.tomorrow_quality = Utils.findRequiredViewAsType(source, R.id.tomorrow_quality, "field 'tomorrow_quality'", AirQualityText.class);
    target.iv_today = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'iv_today'", ImageView.class);
    target.iv_tommorrow = Utils.findRequiredViewAsType(source, R.id.iv_tommorrow, "field 'iv_tommorrow'", ImageView.class);
    target.iv_after_tommorrow = Utils.findRequiredViewAsType(source, R.id.iv_after_tommorrow, "field 'iv_after_tommorrow'", ImageView.class);
    target.after_tomorrow_tmp_text = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_tmp_text, "field 'after_tomorrow_tmp_text'", TextView.class);
    target.after_tomorrow_tmp_num = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_tmp_num, "field 'after_tomorrow_tmp_num'", TextView.class);
    target.after_tomorrow_quality = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_quality, "field 'after_tomorrow_quality'", AirQualityText.class);
    target.rl_epidemic = Utils.findRequiredViewAsType(source, R.id.rl_epidemic, "field 'rl_epidemic'", RelativeLayout.class);
    target.rl_voice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rl_voice'", RelativeLayout.class);
    target.rl_word = Utils.findRequiredViewAsType(source, R.id.rl_word, "field 'rl_word'", RelativeLayout.class);
    target.rl_short_report = Utils.findRequiredViewAsType(source, R.id.rl_short_report, "field 'rl_short_report'", RelativeLayout.class);
    target.text_air = Utils.findRequiredViewAsType(source, R.id.text_air, "field 'text_air'", TextView.class);
    // The air ring must be a CircularProgressView, because the adapter calls setProgress on it.
    target.progress_air = Utils.findRequiredViewAsType(source, R.id.progress_air, "field 'progress_air'", CircularProgressView.class);
    target.weather_badge = Utils.findRequiredViewAsType(source, R.id.weather_badge, "field 'weather_badge'", ImageView.class);
    target.tv_short_report_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_short_report_subtitle, "field 'tv_short_report_subtitle'", TextView.class);
    target.weather_alert_space = Utils.findRequiredViewAsType(source, R.id.weather_alert_space, "field 'weather_alert_space'", LinearLayout.class);
    target.id_img_clody_one = Utils.findRequiredViewAsType(source, R.id.id_img_clody_one, "field 'id_img_clody_one'", ImageView.class);
    target.id_img_clody_two = Utils.findRequiredViewAsType(source, R.id.id_img_clody_two, "field 'id_img_clody_two'", ImageView.class);
    target.id_img_clody_three = Utils.findRequiredViewAsType(source, R.id.id_img_clody_three, "field 'id_img_clody_three'", ImageView.class);
    target.rl_current_root = Utils.findRequiredViewAsType(source, R.id.rl_current_root, "field 'rl_current_root'", RelativeLayout.class);
    // The spinner and the voice icon below are swapped by the adapter's voice playback methods.
    target.spin_kit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spin_kit'", SpinKitView.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", RelativeLayout.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", RelativeLayout.class);
    target.after_tomorrow = Utils.findRequiredViewAsType(source, R.id.after_tomorrow, "field 'after_tomorrow'", RelativeLayout.class);
    target.iv_rabbit = Utils.findRequiredViewAsType(source, R.id.iv_rabbit, "field 'iv_rabbit'", ImageView.class);
    // Field name and id differ here: the view with id iv_reward lands in ivReward, and the quoted
    // description follows the field name.
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'ivReward'", ImageView.class);
    target.tv_rabbit_say = Utils.findRequiredViewAsType(source, R.id.tv_rabbit_say, "field 'tv_rabbit_say'", TextView.class);
    target.ll_rabbit = Utils.findRequiredViewAsType(source, R.id.ll_rabbit, "field 'll_rabbit'", LinearLayout.class);
    // Rain and snow overlays use the app's own view classes. The adapter only toggles their
    // visibility.
    target.rainView = Utils.findRequiredViewAsType(source, R.id.rainView, "field 'rainView'", RainView.class);
    target.snowView = Utils.findRequiredViewAsType(source, R.id.snowView, "field 'snowView'", SnowView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before clearing, so the field can be reset first and the local still
    // reaches the holder for the nulling below.
    WeatherAdapter.WeatherCurrentViewHolder target = this.target;
    // A second unbind call finds target null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulling mirrors the constructor one for one. A field added to the constructor needs a
    // matching line here, or its view stays referenced after unbind.
    target.text_temperature = null;
    target.text_temperature_des = null;
    target.wind_level = null;
    target.pressure = null;
    target.humidity_num = null;
    target.today_tmp_text = null;
    target.today_tmp_num = null;
    target.today_quality = null;
    target.tomorrow_tmp_text = null;
    target.tomorrow_tmp_num = null;
    target.tomorrow_quality = null;
    target.iv_today = null;
    target.iv_tommorrow = null;
    target.iv_after_tommorrow = null;
    target.after_tomorrow_tmp_text = null;
    target.after_tomorrow_tmp_num = null;
    target.after_tomorrow_quality = null;
    target.rl_epidemic = null;
    target.rl_voice = null;
    target.rl_word = null;
    target.rl_short_report = null;
    target.text_air = null;
    target.progress_air = null;
    target.weather_badge = null;
    target.tv_short_report_subtitle = null;
    target.weather_alert_space = null;
    target.id_img_clody_one = null;
    target.id_img_clody_two = null;
    target.id_img_clody_three = null;
    target.rl_current_root = null;
    target.spin_kit = null;
    target.iv_voice = null;
    target.today = null;
    target.tomorrow = null;
    target.after_tomorrow = null;
    target.iv_rabbit = null;
    target.ivReward = null;
    target.tv_rabbit_say = null;
    target.ll_rabbit = null;
    target.rainView = null;
    target.snowView = null;
  }
}
