/*
 * Launch screen with no layout: it starts the main screen by its action, limited to this package,
 * then finishes so Back does not return here.
 */
package com.jaldalin.smweather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页：打开主界面（清单里 MainActivity 的 "com.jaldalin.smweather.main"）后关闭
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent("com.jaldalin.smweather.main").setPackage(getPackageName()));
        finish();
    }
}
