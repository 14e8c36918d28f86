/*
 * Binds the four views of a city-list row into the fields of a CityListAdapter.CityViewHolder and
 * clears them again. The constructor fills each field from the row view, and unbind nulls them, so
 * a holder can be bound and released once per binding object.
 */
package com.jaldalin.smweather.adapter.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class CityListAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.CityViewHolder target;

  @UiThread
  public CityListAdapter$CityViewHolder_ViewBinding(CityListAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class, throwing if
    // it is absent or of another type; the quoted text names the field in that error.
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    target.code_text = Utils.findRequiredViewAsType(source, R.id.code_text, "field 'code_text'", TextView.class);
    target.del_dot = Utils.findRequiredViewAsType(source, R.id.del_dot, "field 'del_dot'", ImageView.class);
    target.iv_condition = Utils.findRequiredViewAsType(source, R.id.iv_condition, "field 'iv_condition'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListAdapter.CityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind call reaches the
    // throw above instead of clearing twice.
    this.target = null;

    target.cityName = null;
    target.code_text = null;
    target.del_dot = null;
    target.iv_condition = null;
  }
}
