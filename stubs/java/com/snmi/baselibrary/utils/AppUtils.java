// Stand-in for com.snmi.baselibrary.utils.AppUtils (the maker's base library): device id and version code, read
// from the system.
package com.snmi.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class AppUtils {

    public static String getDevicedId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
