/*
 * Wires ContactFragment's views when built with the fragment and its root view. Required views are
 * looked up by id into the fragment's fields. The rl_back click goes through a debouncing listener
 * to onClick, and the contact_image long press goes to onLongTouch. unbind clears the fields and
 * both listeners, and it may be called only once.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Both listener-bearing views are kept so unbind can detach their listeners.
   */
  private View view7f0905d9;

  private View view7f090132;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    view7f0905d9 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap pops
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.contact_msg = Utils.findRequiredViewAsType(source, R.id.contact_msg, "field 'contact_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contact_image, "method 'onLongTouch'");
    view7f090132 = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes on onLongTouch's result, which decides whether the long press is consumed.
        return target.onLongTouch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_center = null;
    target.contact_msg = null;

    view7f0905d9.setOnClickListener(null);
    view7f0905d9 = null;
    view7f090132.setOnLongClickListener(null);
    view7f090132 = null;
  }
}
