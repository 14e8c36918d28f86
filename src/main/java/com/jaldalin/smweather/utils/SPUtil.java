/*
 * Saves one value to the private "sp_data" preferences file. Booleans keep their type, and every
 * other value is stored as its string form.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 写入 SharedPreferences（文件 "sp_data"）
 */
public class SPUtil {

    private static final String FILE_NAME = "sp_data";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // For example, Integer 3 is stored as "3" and null as "null", so readers must use
            // getString for anything that is not a boolean.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, while the new value is visible in memory at
        // once.
        editor.apply();
    }
}
