// Stand-in for com.snmi.baselibrary.utils.ApiUtils (the maker's base library): the analytics service is not
// rebuilt, each reported event is written to the log.
package com.snmi.baselibrary.utils;

import android.util.Log;

public class ApiUtils {

    public static void report(String event) {
        Log.d("ApiUtils", "report " + event);
    }
}
