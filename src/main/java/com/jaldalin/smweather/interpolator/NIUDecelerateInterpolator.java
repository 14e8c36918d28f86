/*
 * Decelerating interpolator that changes nothing: getInterpolation returns the parent's value
 * unchanged.
 */
package com.jaldalin.smweather.interpolator;

import android.view.animation.DecelerateInterpolator;

public class NIUDecelerateInterpolator extends DecelerateInterpolator {
    @Override
    public float getInterpolation(float input) {
        return super.getInterpolation(input);
    }
}
