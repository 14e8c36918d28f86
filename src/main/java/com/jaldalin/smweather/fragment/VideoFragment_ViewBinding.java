/*
 * Connects VideoFragment to its layout: the constructor looks up the web view, the two icons and
 * the progress bar by id and stores them in the fragment's fields. unbind sets those fields back
 * to null.
 */
package com.jaldalin.smweather.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * findRequiredViewAsType fails with an exception when the id is missing from source or the view
   * has the wrong type, so a layout change surfaces at bind time.
   */
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.webview_main = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'webview_main'", WebView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_main = null;
    target.iv_home = null;
    target.iv_back = null;
    target.progressBar = null;
  }
}
