/*
 * ButterKnife view binder for MainActivity: the constructor looks up each bound view by id inside
 * a source view and assigns it to the activity's matching field, and unbind nulls those fields
 * again. The one-argument constructor searches the window's decor view, so the activity's content
 * view must already be set when it is called.
 */
package com.jaldalin.smweather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another class throws, with the quoted
   * field description in the message.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frg_container = Utils.findRequiredViewAsType(source, R.id.mContentFrame, "field 'frg_container'", FrameLayout.class);
    target.rl_bottom_home = Utils.findRequiredViewAsType(source, R.id.rl_bottom_home, "field 'rl_bottom_home'", RelativeLayout.class);
    target.rl_bottom_my = Utils.findRequiredViewAsType(source, R.id.rl_bottom_my, "field 'rl_bottom_my'", RelativeLayout.class);
    target.rl_bottom_video = Utils.findRequiredViewAsType(source, R.id.rl_bottom_video, "field 'rl_bottom_video'", RelativeLayout.class);
    target.rl_bottom_task = Utils.findRequiredViewAsType(source, R.id.rl_bottom_task, "field 'rl_bottom_task'", RelativeLayout.class);
    // view_new_setting is declared as a plain View, so no class check or cast is needed.
    target.view_new_setting = Utils.findRequiredView(source, R.id.view_new_setting, "field 'view_new_setting'");
    target.iv_bottom_home = Utils.findRequiredViewAsType(source, R.id.iv_bottom_home, "field 'iv_bottom_home'", ImageView.class);
    target.iv_bottom_home_silent = Utils.findRequiredViewAsType(source, R.id.iv_bottom_home_silent, "field 'iv_bottom_home_silent'", ImageView.class);
    target.iv_bottom_my_normal = Utils.findRequiredViewAsType(source, R.id.iv_bottom_my_normal, "field 'iv_bottom_my_normal'", ImageView.class);
    target.iv_bottom_home_normal = Utils.findRequiredViewAsType(source, R.id.iv_bottom_home_normal, "field 'iv_bottom_home_normal'", ImageView.class);
    target.iv_bottom_video_normal = Utils.findRequiredViewAsType(source, R.id.iv_bottom_video_normal, "field 'iv_bottom_video_normal'", ImageView.class);
    target.iv_bottom_task = Utils.findRequiredViewAsType(source, R.id.iv_bottom_task, "field 'iv_bottom_task'", ImageView.class);
    target.iv_bottom_my = Utils.findRequiredViewAsType(source, R.id.iv_bottom_my, "field 'iv_bottom_my'", ImageView.class);
    target.iv_bottom_video = Utils.findRequiredViewAsType(source, R.id.iv_bottom_video, "field 'iv_bottom_video'", ImageView.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // MainActivity throws a NullPointerException.
    target.frg_container = null;
    target.rl_bottom_home = null;
    target.rl_bottom_my = null;
    target.rl_bottom_video = null;
    target.rl_bottom_task = null;
    target.view_new_setting = null;
    target.iv_bottom_home = null;
    target.iv_bottom_home_silent = null;
    target.iv_bottom_my_normal = null;
    target.iv_bottom_home_normal = null;
    target.iv_bottom_video_normal = null;
    target.iv_bottom_task = null;
    target.iv_bottom_my = null;
    target.iv_bottom_video = null;
    target.tv_my = null;
    target.tv_home = null;
    target.tv_video = null;
  }
}
