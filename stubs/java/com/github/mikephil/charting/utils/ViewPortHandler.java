// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the area of the chart the lines are drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }
}
