/*
 * Settings screen whose only code supplies its layout; everything else comes from BaseActivity and
 * the layout.
 */
package com.jaldalin.smweather.activity.setting;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;

/**
 * 设置：导航图 nav_setting 里的设置页和联系产品页
 */
public class SettingActivity extends BaseWhiteBarActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }
}
