/*
 * Makes the status bar transparent and lays the page content out underneath it.
 */
package com.jaldalin.smweather.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，页面内容铺到状态栏下面
     */
    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because it draws a system scrim that setStatusBarColor
        // cannot override.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN extends content under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
