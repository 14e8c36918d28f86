// Stand-in for com.snmi.baselibrary.utils.CommonUtils (the maker's base library): the agreement and privacy pages
// live inside the library and are not known here, so the web screen opens with the title and a blank page.
package com.snmi.baselibrary.utils;

import android.app.Activity;
import android.content.Intent;

import com.snmi.baselibrary.activity.CommonWebViewActivity;

public class CommonUtils {

    public static void startPrivacyActivity(Activity activity, String title) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("url", "about:blank");
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
