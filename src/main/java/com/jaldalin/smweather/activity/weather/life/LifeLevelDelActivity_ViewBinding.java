/*
 * Binds LifeLevelDelActivity's seven view fields. The constructors look each id up under the
 * source view through Utils.findRequiredViewAsType, which throws if a view is missing or has the
 * wrong type. unbind nulls every field and the stored target, after which a further unbind throws.
 */
package com.jaldalin.smweather.activity.weather.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class LifeLevelDelActivity_ViewBinding implements Unbinder {
  private LifeLevelDelActivity target;

  public LifeLevelDelActivity_ViewBinding(LifeLevelDelActivity target) {
    // Looks views up from the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LifeLevelDelActivity_ViewBinding(LifeLevelDelActivity target, View source) {
    this.target = target;

    target.life_level_del_back = Utils.findRequiredViewAsType(source, R.id.life_level_del_back, "field 'life_level_del_back'", ImageView.class);
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", TextView.class);
    // The field is named detail while its id is tv_life_detail. The quoted field name is what
    // error messages show.
    target.detail = Utils.findRequiredViewAsType(source, R.id.tv_life_detail, "field 'detail'", TextView.class);
    target.wind = Utils.findRequiredViewAsType(source, R.id.tv_life_wind, "field 'wind'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_life_location, "field 'tv_location'", TextView.class);
    target.tv_tp = Utils.findRequiredViewAsType(source, R.id.tv_life_tp, "field 'tv_tp'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_life_weather, "field 'tv_weather'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeLevelDelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.life_level_del_back = null;
    target.brief = null;
    target.detail = null;
    target.wind = null;
    target.tv_location = null;
    target.tv_tp = null;
    target.tv_weather = null;
  }
}
