/*
 * Converts sp to pixels, rounding to the nearest pixel.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /**
     * sp 转 px（按系统字体缩放）
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to nearest, e.g. 14sp at scale 2.75 is 38.5, plus
        // 0.5 gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}
