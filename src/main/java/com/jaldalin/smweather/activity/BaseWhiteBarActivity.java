/*
 * Activity base that gives a white status bar with dark icons on API 23 and up; older versions
 * keep the theme's bar.
 */
package com.jaldalin.smweather.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 白色状态栏（深色图标）的Activity基类
 */
public abstract class BaseWhiteBarActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The window is styled before super.onCreate inflates the layout and runs the hooks.
        super.onCreate(savedInstanceState);
    }
}
