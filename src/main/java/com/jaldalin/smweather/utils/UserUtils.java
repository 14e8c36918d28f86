/*
 * Opens the task web screen and manages a coin balance kept in SPStaticUtils preferences under
 * "TaskCoinAccount". The goToTaskActivity overloads default to no countdown and no task-center
 * data, then fall through to the four-argument form. That form hands over the stored balance once
 * per calendar day and then empties it through addCoin. After that it reports the url through
 * ApiUtils.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPStaticUtils;
import com.snmi.baselibrary.utils.ApiUtils;
import com.snmi.sm_fl.activity.HomaMainActivity;
import com.snmi.sm_fl.common.AndroidJavaScriptInterface;
import com.snmi.sm_fl.utils.Contants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserUtils {
    public static String sp_buildUserInfoSuccess="buildUserInfoSuccess";
    public static boolean openLoginActivity = false;

    public static void goToTaskActivity(Context context, String url) {
        goToTaskActivity(context, url, false);

    }

    public static void goToTaskActivity(Context context, String url, String data) {
        goToTaskActivity(context, url, false, data);

    }

    public static void goToTaskActivity(Context context, String url, boolean isCountDown) {
        goToTaskActivity(context, url, isCountDown, "");
    }

    /**
     * The class name of the login callback is passed so the opened screen can find it by name.
     */
    public static void goToTaskActivity(Context context, String url, boolean isCountDown, String taskCenterData) {
        Intent intent = new Intent(context, HomaMainActivity.class);
        intent.putExtra("clsName", AndroidJavaScriptInterface.LoginCallBack.class.getName());
        boolean isAddCoin = false;
        if (isCountDown) {
            intent.putExtra("isCountDown", true);
        }
        String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis()));

        // 每天只在第一次进入时带上金币数
        int newNum = SPStaticUtils.getInt("addCoin" + currentDate, 0) + 1;
        // A counter keyed by "addCoin" plus the yyyy/MM/dd date allows only the first visit each
        // day. On that visit a balance of 30 goes out as the "addCoin" extra and then drops to 0.
        // A second visit that day sees 2 and passes no coins.
        if (context != null && newNum <= 1) {
            SPStaticUtils.put("addCoin" + currentDate, newNum);
            isAddCoin = true;

            Log.i("snmiteste", "addCoin3----" + getCoin());
            intent.putExtra("addCoin", getCoin());
        }
        if (!TextUtils.isEmpty(taskCenterData)) {
            intent.putExtra(Contants.sp_taskCenter, taskCenterData);
        }
        context.startActivity(intent);
        if (isAddCoin) {
            // Adding the negative of the balance after the activity starts leaves 0 stored.
            addCoin(getCoin() * -1);
            Log.i("snmiteste", "addCoin4----" + getCoin());
        }
        ApiUtils.report(url);
    }

    public static boolean isAgreePrivacy() {
        return SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false);
    }

    public static void addCoin(int coin) {
        int account = SPStaticUtils.getInt("TaskCoinAccount", 0);
        Log.i("snmiteste", "addCoin1----"+account);
        account=account+coin;
        // The balance never goes below 0. Adding -15 to 10 stores 0, not -5.
        if (account>=0){
            SPStaticUtils.put("TaskCoinAccount", account);
        }else {
            SPStaticUtils.put("TaskCoinAccount", 0);
        }
        Log.i("snmiteste", "addCoin2----"+getCoin());
    }

    public static int getCoin() {
        return SPStaticUtils.getInt("TaskCoinAccount", 0);
    }


}
