package com.jaldalin.smweather.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * 应用入口：保存全局实例，初始化工具库
 */
public class NIUApplication extends Application {

    private static NIUApplication instance;

    public static NIUApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }
}
