/*
 * Writes debug messages under the tag "smweather", only while isLog is true, and it is false by
 * default.
 */
package com.jaldalin.smweather.utils;

import android.util.Log;

public class LogUtil {

    public static boolean isLog = false;

    private static final String TAG = "smweather";

    public static void log(String msg) {
        if (isLog) {
            // valueOf turns a null message into "null" so Log.d still receives text.
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
