/*
 * Shows a fixed help screen for home-screen widgets: it loads activity_widget_guide, sets the
 * title to "桌面插件" and shows a back button that closes the activity. WidgetSetActivity opens it
 * from its "帮助" button and from its help dialog.
 */
package com.jaldalin.smweather.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;

/**
 * description: 插件帮助说明
 */
public class WidgetGuideActivity extends BaseWhiteBarActivity {
    private RelativeLayout rl_back;
    private TextView tv_center;

    @Override
    public int getLayout() {
        return R.layout.activity_widget_guide;
    }

    @Override
    public void initView() {
        super.initView();
        tv_center=findViewById(R.id.tv_center);
        tv_center.setText("桌面插件");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
