/*
 * Shows short or long messages through one shared Toast built on the application context. Reusing
 * it makes a new message replace the one on screen rather than queue behind it.
 */
package com.jaldalin.smweather.utils;

import android.widget.Toast;

import com.jaldalin.smweather.application.NIUApplication;

public class ToastUtil {
    private static Toast mToast;

    public static void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(NIUApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    /**
     * Works the same way as showToast, but leaves the shared Toast set to long duration until the
     * next call changes it.
     */
    public static void showLoginToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(NIUApplication.getInstance(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
