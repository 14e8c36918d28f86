// Stand-in for com.snmi.baselibrary.activity.BaseActivity (the maker's base library): sets the layout, then calls
// the hooks initView, initData and initListener in that order.
package com.snmi.baselibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
