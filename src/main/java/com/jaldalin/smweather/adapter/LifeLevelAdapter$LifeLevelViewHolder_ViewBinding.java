/*
 * Generated binding that looks up the icon, title and brief views of a LifeLevelAdapter row by id
 * and stores them in the holder's fields. unbind clears those fields and can run only once per
 * binding.
 */
package com.jaldalin.smweather.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalin.smweather.R;

public class LifeLevelAdapter$LifeLevelViewHolder_ViewBinding implements Unbinder {
  private LifeLevelAdapter.LifeLevelViewHolder target;

  public LifeLevelAdapter$LifeLevelViewHolder_ViewBinding(LifeLevelAdapter.LifeLevelViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_life_sug_icon, "field 'image'", ImageView.class);
    target.lifeTitle = Utils.findRequiredViewAsType(source, R.id.item_life_title, "field 'lifeTitle'", TextView.class);
    target.lifeBrief = Utils.findRequiredViewAsType(source, R.id.item_life_brief, "field 'lifeBrief'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeLevelAdapter.LifeLevelViewHolder target = this.target;
    // Finding target already null means unbind ran before, so a second call throws instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.lifeTitle = null;
    target.lifeBrief = null;
  }
}
