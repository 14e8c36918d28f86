/*
 * Shows a screen with one switch whose state is kept as the boolean "bg_set" in the default
 * SPUtils store. The back row closes the screen and the bar gets its title.
 */
package com.jaldalin.smweather.activity.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;

/**
 * 背景设置
 */
public class BgSettingActivity extends BaseWhiteBarActivity {

    private RelativeLayout rl_back;
    private TextView tv_center;
    private Switch swich_bg_setting;
    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("背景设置");
        swich_bg_setting = findViewById(R.id.swich_bg_setting);
        // Each toggle is written at once, so there is no separate save step and leaving the screen
        // loses nothing.
        swich_bg_setting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.getInstance().put("bg_set",isChecked);
            }
        });
        // Restores the saved state, which is false when it was never set. The listener is already
        // attached, so if this call changes the switch, the listener fires and stores the same
        // value again.
        swich_bg_setting.setChecked(SPUtils.getInstance().getBoolean("bg_set",false));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_bg_setting;
    }
}
