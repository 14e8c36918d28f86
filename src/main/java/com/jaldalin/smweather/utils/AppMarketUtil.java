/*
 * Sends the user to this app's page in an installed app market. goThirdApp takes the first
 * installed market from a fixed order. openDialog offers once per version code to rate the app or
 * send feedback. startAppStoreByChannel picks the market from the build's analytics channel. Every
 * path opens the page through startAppStore, which uses isAvilible to check what is installed.
 */
package com.jaldalin.smweather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.view.MarketDialog;
import com.shenmi.login.SuggestionActivity;
import com.snmi.baselibrary.utils.AppUtils;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;

public class AppMarketUtil {
    public static String HUAWEI = "com.huawei.appmarket";
    public static String XIAOMI = "com.xiaomi.market";
    public static String YINGYONGBAO = "com.tencent.android.qqdownloader";
    public static String GOOGLE = "com.android.vending";
    public static String WANDOUJIA = "com.wandoujia.phoenix2";

    /**
     * 跳转到各个市场
     *
     * @param context
     */
    public static void goThirdApp(Activity context, boolean eventBus) {
        // Four of the five market constants are tried, in this order; if none is installed,
        // nothing happens and no event is posted.
        if (isAvilible(context, HUAWEI)) {
            startAppStore(context, context.getPackageName(), HUAWEI, eventBus);
        } else if (isAvilible(context, XIAOMI)) {
            startAppStore(context, context.getPackageName(), XIAOMI, eventBus);
        } else if (isAvilible(context, GOOGLE)) {
            startAppStore(context, context.getPackageName(), GOOGLE, eventBus);
        } else if (isAvilible(context, WANDOUJIA)) {
            startAppStore(context, context.getPackageName(), WANDOUJIA, eventBus);
        }
    }

    public static void openDialog(Activity activity) {
        // The key includes the version code, so version 12 stores "showMarketDialog12" and a build
        // with a new version code shows the dialog again.
        if (!SPUtils.getInstance().getBoolean("showMarketDialog" + AppUtils.getVersionCode(activity))) {
            MarketDialog dialog = new MarketDialog(activity);
            dialog.setOnClickListener(new MarketDialog.onClickListener() {
                @Override
                public void onClick() {
                    // The flag is set before the market is opened, so the dialog stays hidden for
                    // this version even if no market is found.
                    SPUtils.getInstance().put("showMarketDialog" + AppUtils.getVersionCode(activity), true);
                    goThirdApp(activity, false);
                }

                @Override
                public void onClickFeedback() {
                    // Choosing feedback also counts as answered, so the dialog is not shown again
                    // for this version.
                    SPUtils.getInstance().put("showMarketDialog" + AppUtils.getVersionCode(activity), true);
                    Intent intent = new Intent(activity, SuggestionActivity.class);
                    intent.putExtra("kfNumber", "is_me--");
                    activity.startActivity(intent);

                }
            });
            dialog.show();
        }
    }


    /**
     * 打开应用市场
     *
     * @param context   上下文
     * @param appPkg         应用包名
     * @param marketPkg      目标市场包名
     */
    public static void startAppStore(Context context, String appPkg, String marketPkg, boolean isEvent) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                // 尝试是否能找到该应用市场
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets a plain Context, not only an Activity, start the market screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The "task3" event is posted only if startActivity returned normally; if it throws,
            // the catch skips the post.
            if(isEvent) {
                EventBus.getDefault().post("task3");
            }
        } catch (Exception e) {
            Log.e("市场", "startAppStore=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 判断应用是否安装
     *
     * @param context
     * @param packagename
     */
    public static boolean isAvilible(Context context, String packagename) {
        try {
            // Flags 0 ask only whether the package exists; NameNotFoundException means not
            // installed and gives false.
            context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("市场", "PackageManager=" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 根据不同渠道跳转不同应用市场
     *
     * @param context     上下文
     * @param packageName 包名
     */
    public static void startAppStoreByChannel(Context context, String packageName) {
        // An unmatched channel leaves pkg null.
        String channel = AnalyticsConfig.getChannel(context);
        String pkg = null;
        if (channel.equals("huawei_new")) {               // 华为
            pkg = HUAWEI;
        } else if (channel.equals("yingyongbao")) {       // 应用宝
            pkg = YINGYONGBAO;
        } else if (channel.equals("xiaomi_new")) {        // 小米
            pkg = XIAOMI;
        } else if (channel.equals("Google")) {            // Google Play
            pkg = GOOGLE;
        } else if (channel.equals("wandoujia_new")) {     // 豌豆荚
            pkg = WANDOUJIA;
        }

        // The target app must be installed before its market page is attempted; otherwise only a
        // toast is shown.
        if (!isAvilible(context, packageName)) {
            Toast.makeText(context, "包名错误", Toast.LENGTH_SHORT).show();
        } else {
            if (isAvilible(context, pkg)) { // 存在该应用市场
                startAppStore(context, packageName, pkg, false);
            } else {
                Toast.makeText(context, "不存在此应用市场", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
