/*
 * Binds the views of a MyBadgeActivity layout to the activity's fields and routes clicks on five
 * of them to its onClick, then undoes all of it in unbind. The constructor looks up each view by
 * id under a root view and stores it in the matching field. For the clickable views it also keeps
 * the view privately, so unbind can still detach the listener. Binding needs the activity's layout
 * to be set first, and unbind may run only once.
 */
package com.jaldalin.smweather.activity.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

/**
 * Holds the bound activity until unbind runs; a null target marks the binding as finished.
 */
public class MyBadgeActivity_ViewBinding implements Unbinder {
  private MyBadgeActivity target;

  /**
   * Each view… field keeps one clickable view, so unbind can remove its listener even after the
   * activity's own fields are nulled.
   */
  private View view7f0905d9;

  private View view7f0900a7;

  private View view7f0900a8;

  private View view7f09074b;

  private View view7f09029b;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public MyBadgeActivity_ViewBinding(MyBadgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBadgeActivity_ViewBinding(final MyBadgeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted description when the id is
    // absent under source. A missing view therefore fails binding at once instead of leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    view7f0905d9 = view;
    // The debouncing listener ignores further clicks until the current click has been dispatched,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.badge_my_name = Utils.findRequiredViewAsType(source, R.id.badge_my_name, "field 'badge_my_name'", TextView.class);
    target.badge_my_msg = Utils.findRequiredViewAsType(source, R.id.badge_my_msg, "field 'badge_my_msg'", TextView.class);
    target.badge_my_tag = Utils.findRequiredViewAsType(source, R.id.badge_my_tag, "field 'badge_my_tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.badge_my_pd, "field 'badge_my_pd' and method 'onClick'");
    // castView checks the found view against TextView and throws with the description on a
    // mismatch. The untyped view is the one that gets the listener and is kept for unbind.
    target.badge_my_pd = Utils.castView(view, R.id.badge_my_pd, "field 'badge_my_pd'", TextView.class);
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.badge_my_pd_, "field 'badge_my_pd_' and method 'onClick'");
    target.badge_my_pd_ = Utils.castView(view, R.id.badge_my_pd_, "field 'badge_my_pd_'", TextView.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.badge_my_icon = Utils.findRequiredViewAsType(source, R.id.badge_my_icon, "field 'badge_my_icon'", ImageView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.badge_my_state = Utils.findRequiredView(source, R.id.badge_my_state, "field 'badge_my_state'");
    target.sv_badge_my = Utils.findRequiredViewAsType(source, R.id.sv_badge_my, "field 'sv_badge_my'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_badge_my_to_top, "field 'tv_badge_my_to_top' and method 'onClick'");
    target.tv_badge_my_to_top = Utils.castView(view, R.id.tv_badge_my_to_top, "field 'tv_badge_my_to_top'", TextView.class);
    view7f09074b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_badge_icon = Utils.findRequiredViewAsType(source, R.id.iv_badge_icon, "field 'iv_badge_icon'", ImageView.class);
    target.tv_badge_name = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'tv_badge_name'", TextView.class);
    target.tv_badge_title = Utils.findRequiredViewAsType(source, R.id.tv_badge_title, "field 'tv_badge_title'", TextView.class);
    target.tv_badge_content = Utils.findRequiredViewAsType(source, R.id.tv_badge_content, "field 'tv_badge_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view7f09029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyBadgeActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice. target is nulled before the
    // fields, so the binding counts as finished first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_center = null;
    target.badge_my_name = null;
    target.badge_my_msg = null;
    target.badge_my_tag = null;
    target.badge_my_pd = null;
    target.badge_my_pd_ = null;
    target.badge_my_icon = null;
    target.badge_my_state = null;
    target.sv_badge_my = null;
    target.tv_badge_my_to_top = null;
    target.iv_badge_icon = null;
    target.tv_badge_name = null;
    target.tv_badge_title = null;
    target.tv_badge_content = null;
    target.iv_right = null;

    // Detaching each listener drops its reference to the activity, so a view that outlives the
    // activity does not keep it alive.
    view7f0905d9.setOnClickListener(null);
    view7f0905d9 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f09074b.setOnClickListener(null);
    view7f09074b = null;
    view7f09029b.setOnClickListener(null);
    view7f09029b = null;
  }
}
