/*
 * Finds SearchCityActivity's five bound views by ID, assigns them to its fields, and nulls them
 * again in unbind.
 */
package com.jaldalin.smweather.activity.city;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class SearchCityActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SearchCityActivity target;

  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    // Searches the activity window's decor view for the bound IDs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the ID is missing or the view is not
    // of the requested type.
    target.search_city_edit = Utils.findRequiredViewAsType(source, R.id.search_city_edit, "field 'search_city_edit'", EditText.class);
    target.search_cancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    target.ll_hot_list = Utils.findRequiredViewAsType(source, R.id.ll_hot_list, "field 'll_hot_list'", LinearLayout.class);
    target.hot_citys = Utils.findRequiredViewAsType(source, R.id.hot_citys, "field 'hot_citys'", RecyclerView.class);
    target.search_city_list = Utils.findRequiredViewAsType(source, R.id.search_city_list, "field 'search_city_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchCityActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view references are dropped so the activity no longer holds them.
    target.search_city_edit = null;
    target.search_cancel = null;
    target.ll_hot_list = null;
    target.hot_citys = null;
    target.search_city_list = null;
  }
}
