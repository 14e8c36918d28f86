/*
 * Wires `RankListActivity` to its layout: each required view is looked up by id and stored in the
 * activity's fields, and clicks on the back view go to `onClick`. `unbind` clears those fields and
 * removes the click listener.
 */
package com.jaldalin.smweather.activity.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class RankListActivity_ViewBinding implements Unbinder {
  private RankListActivity target;

  private View view7f0905d9;

  public RankListActivity_ViewBinding(RankListActivity target) {
    // With no source view given, lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RankListActivity_ViewBinding(final RankListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = view;
    view7f0905d9 = view;
    // `DebouncingOnClickListener` drops repeated clicks that arrive before the first one is
    // handled, so a double tap calls `finish()` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
    target.rank_icon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rank_icon'", ImageView.class);
    target.rank_name = Utils.findRequiredViewAsType(source, R.id.rank_name, "field 'rank_name'", TextView.class);
    target.rank_size = Utils.findRequiredViewAsType(source, R.id.rank_size, "field 'rank_size'", TextView.class);
    target.rank_number = Utils.findRequiredViewAsType(source, R.id.rank_number, "field 'rank_number'", TextView.class);
    target.rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rank_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A second `unbind` throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_back = null;
    target.tv_center = null;
    target.rank_icon = null;
    target.rank_name = null;
    target.rank_size = null;
    target.rank_number = null;
    target.rank_list = null;

    // Detaching the listener drops its reference to the activity so the activity can be released
    // after it is unbound.
    view7f0905d9.setOnClickListener(null);
    view7f0905d9 = null;
  }
}
