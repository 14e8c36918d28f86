// Stand-in for com.umeng.analytics.AnalyticsConfig (umeng analytics): the served com.umeng.umsdk:common AARs hold
// this class, but their bytecode fails the JVM's verifier, so it cannot load here. getChannel reads the channel
// from the manifest's meta-data "UMENG_CHANNEL", "" when there is none.
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
