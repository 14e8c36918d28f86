// Stand-in for com.hhsq.cooperativestorelib.main.FLSManager (the maker's welfare-centre library, not rebuilt):
// launchFLS opens nothing.
package com.hhsq.cooperativestorelib.main;

import android.app.Activity;
import android.util.Log;

public class FLSManager {

    private static FLSManager instance;

    public static synchronized FLSManager getInstance() {
        if (instance == null) {
            instance = new FLSManager();
        }
        return instance;
    }

    public void launchFLS(Activity activity, String userId, String a, String b, String c, String deviceId, String title) {
        Log.d("FLSManager", "no welfare centre: " + title);
    }
}
