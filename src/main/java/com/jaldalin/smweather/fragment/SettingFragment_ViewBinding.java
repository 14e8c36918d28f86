/*
 * ButterKnife view binding for SettingFragment. The constructor finds each view in the inflated
 * root and assigns the fragment's fields. It gives ten clickable views debouncing listeners that
 * all forward to target.onClick, which tells them apart by view id. The clickable views are kept
 * in fields of their own so unbind can detach their listeners. unbind clears the target and every
 * field reference; calling it a second time throws.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to detect that it has already
   * run.
   */
  private SettingFragment target;

  /**
   * These view fields are kept only so unbind can remove the click listeners.
   */
  private View rlBackView;

  private View settingLoginOutView;

  private View rlAdSetView;

  private View privateServiceView;

  private View settingServiceView;

  private View settingContactView;

  private View settingAccountView;

  private View settingHelpView;

  private View settingBgView;

  private View settingLockView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and the method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    rlBackView = view;
    // DebouncingOnClickListener uses one switch shared by all such listeners: a click turns it off
    // and a post to the main thread turns it back on. A second click that lands before then is
    // dropped, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound only as fields get no listener; findRequiredViewAsType also throws if the view
    // is not of the given class.
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.switch_new_tip = Utils.findRequiredViewAsType(source, R.id.switch_new_tip, "field 'switch_new_tip'", Switch.class);
    target.switch_lock = Utils.findRequiredViewAsType(source, R.id.switch_lock, "field 'switch_lock'", Switch.class);
    view = Utils.findRequiredView(source, R.id.setting_login_out, "field 'setting_login_out' and method 'onClick'");
    // The view was already found as a plain View for its listener, so castView only checks its
    // type and casts it to TextView.
    target.setting_login_out = Utils.castView(view, R.id.setting_login_out, "field 'setting_login_out'", TextView.class);
    settingLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_ad_set and the ids after it are click targets only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.rl_ad_set, "method 'onClick'");
    rlAdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_service, "method 'onClick'");
    privateServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_service, "method 'onClick'");
    settingServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contact, "method 'onClick'");
    settingContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_account, "method 'onClick'");
    settingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_help, "method 'onClick'");
    settingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bg, "method 'onClick'");
    settingBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // setting_lock forwards to onClick like the others, and the fragment's onClick dispatches
    // purely on the view id.
    view = Utils.findRequiredView(source, R.id.setting_lock, "method 'onClick'");
    settingLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a second unbind, since the fields below are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields gets null, which is why onEvent checks
    // setting_login_out.
    target.rl_back = null;
    target.tv_center = null;
    target.switch_new_tip = null;
    target.switch_lock = null;
    target.setting_login_out = null;

    // Removing the listeners drops the inner listener objects, and with them their references to
    // the fragment.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    settingLoginOutView.setOnClickListener(null);
    settingLoginOutView = null;
    rlAdSetView.setOnClickListener(null);
    rlAdSetView = null;
    privateServiceView.setOnClickListener(null);
    privateServiceView = null;
    settingServiceView.setOnClickListener(null);
    settingServiceView = null;
    settingContactView.setOnClickListener(null);
    settingContactView = null;
    settingAccountView.setOnClickListener(null);
    settingAccountView = null;
    settingHelpView.setOnClickListener(null);
    settingHelpView = null;
    settingBgView.setOnClickListener(null);
    settingBgView = null;
    settingLockView.setOnClickListener(null);
    settingLockView = null;
  }
}
