/*
 * Connects SkinDetailActivity's annotated fields to their views by id and forwards back-button
 * clicks to its onClick. unbind later clears those fields and the listener. Binding must happen
 * before initView reads the fields, and unbind can succeed only once.
 */
package com.jaldalin.smweather.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class SkinDetailActivity_ViewBinding implements Unbinder {
  private SkinDetailActivity target;

  private View rlBackView;

  /**
   * With no source view given, ids are looked up from the window's decor view, which covers the
   * whole activity layout.
   */
  public SkinDetailActivity_ViewBinding(SkinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SkinDetailActivity_ViewBinding(final SkinDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, using this description to name the field and
    // method, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    // Kept so unbind can detach the click listener from the same view.
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.badge_my_name = Utils.findRequiredViewAsType(source, R.id.badge_my_name, "field 'badge_my_name'", TextView.class);
    target.badge_my_msg = Utils.findRequiredViewAsType(source, R.id.badge_my_msg, "field 'badge_my_msg'", TextView.class);
    target.badge_my_icon = Utils.findRequiredViewAsType(source, R.id.badge_my_icon, "field 'badge_my_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkinDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_center = null;
    target.badge_my_name = null;
    target.badge_my_msg = null;
    target.badge_my_icon = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
