/*
 * Shows the account and security screen. After the base class sets up the view, it shows a back
 * row that closes the screen, titles the bar, and opens LogoutActivity when the account row is
 * tapped.
 */
package com.jaldalin.smweather.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;

/**
 * 账号与安全
 */
public class AccountAndSafeActivity extends BaseWhiteBarActivity {

    private RelativeLayout rl_back;
    private RelativeLayout rl_setting_account;
    private TextView tv_center;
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

        rl_setting_account = findViewById(R.id.rl_setting_account);
        // This is the only row with a handler. The screen keeps no state and starts the logout
        // screen on top of itself, so Back there returns here.
        rl_setting_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountAndSafeActivity.this,LogoutActivity.class));
            }
        });
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("账号与安全");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_account_safe;
    }
}
