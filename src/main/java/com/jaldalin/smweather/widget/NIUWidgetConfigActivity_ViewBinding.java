/*
 * Connects NIUWidgetConfigActivity to its views: it finds the pager and the add button under the
 * given root and forwards button clicks to onClick through a debouncing listener. unbind detaches
 * both, and a second unbind throws.
 */
package com.jaldalin.smweather.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class NIUWidgetConfigActivity_ViewBinding implements Unbinder {
  private NIUWidgetConfigActivity target;

  private View widgetBtnView;

  public NIUWidgetConfigActivity_ViewBinding(NIUWidgetConfigActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public NIUWidgetConfigActivity_ViewBinding(final NIUWidgetConfigActivity target, View source) {
    this.target = target;

    View view;
    target.widget_view_pager = Utils.findRequiredViewAsType(source, R.id.widget_view_pager, "field 'widget_view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.widget_btn, "method 'onClick'");
    widgetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NIUWidgetConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget_view_pager = null;

    widgetBtnView.setOnClickListener(null);
    widgetBtnView = null;
  }
}
