/*
 * Binds nineteen views of HomeFragment to its fields by id when built with the fragment and its
 * root view. unbind nulls those same nineteen fields. No listeners are set, so HomeFragment wires
 * any interaction itself. Each lookup throws if a view is missing or has the wrong type, so the
 * layout must contain every id listed here, spelled exactly as written.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the id exists and that the view is the given class;
    // the description string appears in the exception. The id is spelled weather_contianer and
    // must match the layout as written.
    target.mWeatherContainer = Utils.findRequiredViewAsType(source, R.id.weather_contianer, "field 'mWeatherContainer'", ViewPager.class);
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", ImageView.class);
    target.bgcanvas_img = Utils.findRequiredViewAsType(source, R.id.bgcanvas_img, "field 'bgcanvas_img'", ImageView.class);
    target.load_container = Utils.findRequiredViewAsType(source, R.id.load_container, "field 'load_container'", LinearLayout.class);
    target.loading_text = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loading_text'", TextView.class);
    target.load_ok = Utils.findRequiredViewAsType(source, R.id.load_ok, "field 'load_ok'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.warming = Utils.findRequiredViewAsType(source, R.id.warming, "field 'warming'", ImageView.class);
    target.ll_pager_num = Utils.findRequiredViewAsType(source, R.id.ll_pager_num, "field 'll_pager_num'", LinearLayout.class);
    target.ll_update_info = Utils.findRequiredViewAsType(source, R.id.ll_update_info, "field 'll_update_info'", LinearLayout.class);
    target.tv_update_text = Utils.findRequiredViewAsType(source, R.id.tv_update_text, "field 'tv_update_text'", TextView.class);
    target.toolbar_title_location = Utils.findRequiredViewAsType(source, R.id.toolbar_title_location, "field 'toolbar_title_location'", ImageView.class);
    target.iv_home_gold = Utils.findRequiredViewAsType(source, R.id.iv_home_gold, "field 'iv_home_gold'", ImageView.class);
    // The field name iv_home_shara differs from the id iv_home_share; a rename of either side must
    // keep both matching.
    target.iv_home_shara = Utils.findRequiredViewAsType(source, R.id.iv_home_share, "field 'iv_home_shara'", ImageView.class);
    target.ll_home_addcity = Utils.findRequiredViewAsType(source, R.id.ll_home_addcity, "field 'll_home_addcity'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // The two cloud image ids are bound in order 3 then 2; each field gets only its own id.
    target.id_img_clody_3 = Utils.findRequiredViewAsType(source, R.id.id_img_clody_3, "field 'id_img_clody_3'", ImageView.class);
    target.id_img_clody_2 = Utils.findRequiredViewAsType(source, R.id.id_img_clody_2, "field 'id_img_clody_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then cleared, so a repeated call hits the null check and
    // throws.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the references to the destroyed view hierarchy while the fragment
    // lives on; HomeFragment code that reads these fields afterwards sees null.
    target.mWeatherContainer = null;
    target.bg_img = null;
    target.bgcanvas_img = null;
    target.load_container = null;
    target.loading_text = null;
    target.load_ok = null;
    target.loading = null;
    target.warming = null;
    target.ll_pager_num = null;
    target.ll_update_info = null;
    target.tv_update_text = null;
    target.toolbar_title_location = null;
    target.iv_home_gold = null;
    target.iv_home_shara = null;
    target.ll_home_addcity = null;
    target.toolbar_title = null;
    target.ll_header = null;
    target.id_img_clody_3 = null;
    target.id_img_clody_2 = null;
  }
}
