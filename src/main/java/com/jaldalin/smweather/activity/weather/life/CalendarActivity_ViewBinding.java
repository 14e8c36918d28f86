/*
 * Binds CalendarActivity's title text and back icon. The constructors look both ids up under a
 * source view and assign them to the activity's fields, and unbind clears those fields and the
 * stored target.
 */
package com.jaldalin.smweather.activity.weather.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class CalendarActivity_ViewBinding implements Unbinder {
  private CalendarActivity target;

  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
    this.target = target;

    target.life_level_del_title = Utils.findRequiredViewAsType(source, R.id.life_level_del_title, "field 'life_level_del_title'", TextView.class);
    target.life_level_del_back = Utils.findRequiredViewAsType(source, R.id.life_level_del_back, "field 'life_level_del_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    CalendarActivity target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.life_level_del_title = null;
    target.life_level_del_back = null;
  }
}
