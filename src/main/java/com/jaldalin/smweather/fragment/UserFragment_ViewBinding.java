/*
 * ButterKnife view binding for UserFragment. It assigns seven view fields, and rl_back and
 * user_icon also get debouncing click listeners that forward to onClick. unbind nulls the target,
 * the fields and the listeners, and throws if called again.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it to detect a second call.
   */
  private UserFragment target;

  private View rlBackView;

  private View userIconView;

  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'user_icon' and method 'onClick'");
    // The avatar is both a field and a click target, so the view found once is cast to ImageView.
    target.user_icon = Utils.castView(view, R.id.user_icon, "field 'user_icon'", ImageView.class);
    userIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only; a missing id or the wrong class throws.
    target.user_nick = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'user_nick'", TextView.class);
    target.user_sign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'user_sign'", TextView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_sign_lenght = Utils.findRequiredViewAsType(source, R.id.tv_sign_lenght, "field 'tv_sign_lenght'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind throws instead of nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_center = null;
    target.user_icon = null;
    target.user_nick = null;
    target.user_sign = null;
    target.rl_header = null;
    target.tv_sign_lenght = null;

    // Only the two views with listeners need them detached here.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    userIconView.setOnClickListener(null);
    userIconView = null;
  }
}
