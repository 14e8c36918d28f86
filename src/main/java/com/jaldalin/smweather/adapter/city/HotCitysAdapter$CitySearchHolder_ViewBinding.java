/*
 * Binds the three views of a hot-city row into a HotCitysAdapter.CitySearchHolder and clears them
 * again. The constructor looks up each view by id under the row view and casts it, and unbind
 * nulls the fields and throws if it is called a second time.
 */
package com.jaldalin.smweather.adapter.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class HotCitysAdapter$CitySearchHolder_ViewBinding implements Unbinder {
  private HotCitysAdapter.CitySearchHolder target;

  @UiThread
  public HotCitysAdapter$CitySearchHolder_ViewBinding(HotCitysAdapter.CitySearchHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of another class, throws here; the quoted text names the field in
    // that error.
    target.city_location_img = Utils.findRequiredViewAsType(source, R.id.city_location_img, "field 'city_location_img'", ImageView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCitysAdapter.CitySearchHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind call fails at the check above.
    this.target = null;

    target.city_location_img = null;
    target.city_name = null;
    target.rl_root = null;
  }
}
