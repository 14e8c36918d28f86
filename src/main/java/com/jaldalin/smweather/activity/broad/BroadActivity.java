/*
 * Reminder settings: three switches, one per daily reminder, matched by index across the three
 * arrays. Each switch starts from a stored flag that defaults to on. Toggling a switch stores the
 * new flag, then either schedules the reminder at its hour with WeatherUtil.startRemind or cancels
 * it with stopRemind.
 */
package com.jaldalin.smweather.activity.broad;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.WeatherUtil;

/**
 * 定时天气播报提醒：每天三条天气提醒（时间同首页第一次启动时设的），逐条开关
 */
public class BroadActivity extends BaseWhiteBarActivity {

    //提醒编号、时刻、开关
    private static final int[] REMIND_CODES = {Const.REMIND_TIME_7, Const.REMIND_TIME_12, Const.REMIND_TIME_18};
    /**
     * Hours are paired with REMIND_CODES by index, so the first code, REMIND_TIME_7, is scheduled
     * at 9:00.
     */
    private static final int[] REMIND_HOURS = {9, 12, 18};
    private static final int[] SWITCH_IDS = {R.id.switch_remind_7, R.id.switch_remind_12, R.id.switch_remind_18};

    /**
     * 这条提醒是否开着（SP，默认开：首页第一次启动时三条都会设上）
     */
    private static String getRemindKey(int reqCode) {
        // One key per request code, so the three flags stay separate.
        return "remindOpen" + reqCode;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_broad;
    }

    @Override
    public void initView() {
        super.initView();
        View rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_center)).setText("提醒");

        for (int i = 0; i < REMIND_CODES.length; i++) {
            final int reqCode = REMIND_CODES[i];
            final int hour = REMIND_HOURS[i];
            Switch sw = findViewById(SWITCH_IDS[i]);
            // The checked state is set before the listener is attached, so restoring it does not
            // reschedule or cancel anything.
            sw.setChecked(SPUtils.getInstance().getBoolean(getRemindKey(reqCode), true));
            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SPUtils.getInstance().put(getRemindKey(reqCode), isChecked);
                if (isChecked) {
                    // Minute 0, so the reminder fires on the hour.
                    WeatherUtil.startRemind(this, reqCode, hour, 0, Const.NOTIFICATION_ACTION_REMIND);
                } else {
                    WeatherUtil.stopRemind(this, reqCode);
                }
            });
        }
    }
}
