// Stand-in for com.snmi.lib.ad.NewInteractionExpressUtils (the maker's ad library): the ad service is not
// rebuilt, no ad is shown.
package com.snmi.lib.ad;

import android.app.Activity;
import android.util.Log;

public class NewInteractionExpressUtils {

    public static void showExpressAdByDay(Activity activity, int width, int height, boolean flag) {
        Log.d("NewInteractionExpress", "no ad");
    }
}
