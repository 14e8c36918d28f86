/*
 * Links AmapLocationActivity's annotated view fields to views in its layout, and clears them
 * again. The one-argument constructor searches the activity's decor view, and each lookup requires
 * a view of the given type. unbind nulls every field and may run only once per binding.
 */
package com.jaldalin.smweather.activity.location;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class AmapLocationActivity_ViewBinding implements Unbinder {
  private AmapLocationActivity target;

  public AmapLocationActivity_ViewBinding(AmapLocationActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public AmapLocationActivity_ViewBinding(AmapLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field text is used in that error message.
    target.location_success_viewgp = Utils.findRequiredViewAsType(source, R.id.location_success_viewgp, "field 'location_success_viewgp'", CardView.class);
    target.location_city = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'location_city'", TextView.class);
    target.locationing = Utils.findRequiredViewAsType(source, R.id.locationing, "field 'locationing'", CardView.class);
    target.location_flag = Utils.findRequiredViewAsType(source, R.id.location_flag, "field 'location_flag'", ImageView.class);
    target.big_circle = Utils.findRequiredViewAsType(source, R.id.big_circle, "field 'big_circle'", ImageView.class);
    target.small_circle = Utils.findRequiredViewAsType(source, R.id.small_circle, "field 'small_circle'", ImageView.class);
    target.location_cancle = Utils.findRequiredViewAsType(source, R.id.location_cancle, "field 'location_cancle'", Button.class);
  }

  @Override
  public void unbind() {
    AmapLocationActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.location_success_viewgp = null;
    target.location_city = null;
    target.locationing = null;
    target.location_flag = null;
    target.big_circle = null;
    target.small_circle = null;
    target.location_cancle = null;
  }
}
