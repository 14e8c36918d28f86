/*
 * Base for the app's activities: onCreate inflates the layout from getLayout, binds views, then
 * calls initView and initData, both empty by default.
 */
package com.jaldalin.smweather.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有Activity基类：设置布局、绑定视图，再依次调用 initView 和 initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Runs after setContentView, so @BindView fields are set before initView reads them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getLayout();

    public void initView() {
    }

    public void initData() {
    }

    public String getName() {
        return getClass().getSimpleName();
    }
}
