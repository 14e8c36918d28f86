/*
 * Binds CityActivity's annotated view fields to the views with matching IDs, and unbind nulls them
 * again so the activity stops holding them.
 */
package com.jaldalin.smweather.activity.city;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class CityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private CityActivity target;

  public CityActivity_ViewBinding(CityActivity target) {
    // Uses the window's decor view as the search root, so every ID must be in the activity's own
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(CityActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the ID is missing or the view has a different type, and the
    // quoted field description names the culprit in the error.
    target.list_container = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'list_container'", LinearLayout.class);
    // space_view is typed as plain View, so it is found without a cast.
    target.space_view = Utils.findRequiredView(source, R.id.space_view, "field 'space_view'");
    target.city_close = Utils.findRequiredViewAsType(source, R.id.city_close, "field 'city_close'", ImageView.class);
    target.mRyvCity = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'mRyvCity'", RecyclerView.class);
    target.add_city_container = Utils.findRequiredViewAsType(source, R.id.add_city_container, "field 'add_city_container'", FrameLayout.class);
    target.add_city_txt = Utils.findRequiredViewAsType(source, R.id.add_city_txt, "field 'add_city_txt'", TextView.class);
    target.city_hear = Utils.findRequiredViewAsType(source, R.id.city_hear, "field 'city_hear'", RelativeLayout.class);
    target.city_edit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'city_edit'", TextView.class);
    target.lon_view = Utils.findRequiredViewAsType(source, R.id.lon_view, "field 'lon_view'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so any later unbind stops at the check above.
    this.target = null;

    // After this, CityActivity's view fields are null, which is why its onDestroy checks
    // add_city_txt before use.
    target.list_container = null;
    target.space_view = null;
    target.city_close = null;
    target.mRyvCity = null;
    target.add_city_container = null;
    target.add_city_txt = null;
    target.city_hear = null;
    target.city_edit = null;
    target.lon_view = null;
  }
}
