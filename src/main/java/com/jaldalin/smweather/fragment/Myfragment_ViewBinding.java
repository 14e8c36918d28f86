/*
 * Connects Myfragment to its inflated layout. The constructor finds each required view in source
 * by id, stores it in the fragment's field, and gives ten clickable views a
 * DebouncingOnClickListener that forwards to Myfragment.onClick. Those ten views are also kept in
 * fields here so unbind can detach their listeners. unbind may be called only once; it clears the
 * fragment's view fields and removes the listeners that hold the fragment.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class Myfragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private Myfragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the nine fields below do the same
   * for the other clickable views.
   */
  private View view7f090273;

  private View view7f0905ea;

  private View view7f090789;

  private View view7f0900ac;

  private View view7f0905e9;

  private View view7f0907d5;

  private View view7f090757;

  private View view7f090601;

  private View view7f0907ba;

  private View view7f090749;

  public Myfragment_ViewBinding(final Myfragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the description, when source lacks the
    // id. A layout missing any of these ids therefore fails at bind time rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onClick'");
    // castView checks the type and names the field in its error if the view is not an ImageView.
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
    view7f090273 = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's reset
    // has run, so quick repeated taps are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in one call.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_sign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tv_user_sign'", TextView.class);
    target.tv_my_badage = Utils.findRequiredViewAsType(source, R.id.tv_my_badage, "field 'tv_my_badage'", TextView.class);
    target.rl_my_badge_count = Utils.findRequiredViewAsType(source, R.id.rl_my_badge_count, "field 'rl_my_badge_count'", RelativeLayout.class);
    target.badge_rank_list = Utils.findRequiredViewAsType(source, R.id.badge_rank_list, "field 'badge_rank_list'", RecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.tv_my_gold_total = Utils.findRequiredViewAsType(source, R.id.tv_my_gold_total, "field 'tv_my_gold_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gold_coin, "field 'rl_gold_coin' and method 'onClick'");
    target.rl_gold_coin = Utils.castView(view, R.id.rl_gold_coin, "field 'rl_gold_coin'", RelativeLayout.class);
    view7f0905ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain View fields need no cast, so findRequiredView is used directly.
    target.view_new_badge = Utils.findRequiredView(source, R.id.view_new_badge, "field 'view_new_badge'");
    target.view_new_widget = Utils.findRequiredView(source, R.id.view_new_widget, "field 'view_new_widget'");
    target.view_new_punch = Utils.findRequiredView(source, R.id.view_new_punch, "field 'view_new_punch'");
    target.view_new_specific_bg = Utils.findRequiredView(source, R.id.view_new_specific_bg, "field 'view_new_specific_bg'");
    target.view_new_clock = Utils.findRequiredView(source, R.id.view_new_clock, "field 'view_new_clock'");
    view = Utils.findRequiredView(source, R.id.tv_login_bottom, "field 'tv_login_bottom' and method 'onClick'");
    target.tv_login_bottom = Utils.castView(view, R.id.tv_login_bottom, "field 'tv_login_bottom'", TextView.class);
    view7f090789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_rank_empty = Utils.findRequiredViewAsType(source, R.id.tv_rank_empty, "field 'tv_rank_empty'", TextView.class);
    // tv_widget and the views after it have no field in Myfragment. Only their listener is
    // installed, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_widget, "method 'onClick'");
    view7f0907d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clock, "method 'onClick'");
    view7f090757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_specific_bg, "method 'onClick'");
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.badge_rank, "method 'onClick'");
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
    view7f090601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
    view7f0905e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_badge, "method 'onClick'");
    view7f090749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Myfragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    // Nulling the fragment's fields stops it from holding the old view tree after the view is
    // destroyed.
    target.iv_header = null;
    target.tv_name = null;
    target.tv_user_sign = null;
    target.tv_my_badage = null;
    target.rl_my_badge_count = null;
    target.badge_rank_list = null;
    target.rl_empty = null;
    target.tv_my_gold_total = null;
    target.rl_gold_coin = null;
    target.view_new_badge = null;
    target.view_new_widget = null;
    target.view_new_punch = null;
    target.view_new_specific_bg = null;
    target.view_new_clock = null;
    target.tv_login_bottom = null;
    target.tv_rank_empty = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-fragment
    // reference; the field is then cleared too.
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0905ea.setOnClickListener(null);
    view7f0905ea = null;
    view7f090789.setOnClickListener(null);
    view7f090789 = null;
    view7f0907d5.setOnClickListener(null);
    view7f0907d5 = null;
    view7f090757.setOnClickListener(null);
    view7f090757 = null;
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f090601.setOnClickListener(null);
    view7f090601 = null;
    view7f0905e9.setOnClickListener(null);
    view7f0905e9 = null;
    view7f090749.setOnClickListener(null);
    view7f090749 = null;
  }
}
