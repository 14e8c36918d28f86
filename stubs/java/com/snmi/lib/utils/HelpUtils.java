// Stand-in for com.snmi.lib.utils.HelpUtils (the maker's ad library): the ad-settings screen belongs to the ad
// service, which is not rebuilt; nothing opens.
package com.snmi.lib.utils;

import android.app.Activity;
import android.util.Log;

public class HelpUtils {

    public static void startAdSetActivity(Activity activity) {
        Log.d("HelpUtils", "no ad settings");
    }
}
