/*
 * Reports when the app as a whole comes to the foreground or goes to the background by counting
 * activities that have started but not stopped. One process-wide instance owns a single
 * lifecycle-callback object, and regist attaches it to the application and stores the listener.
 * The listener hears foreground when the count leaves zero and background when it returns to zero.
 */
package com.jaldalin.smweather.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppHelper {

    private static AppHelper sHelper;

    /**
     * Returns the shared instance, creating it on first call; the lock and the second null check
     * stop two threads from each creating one.
     */
    public static AppHelper getInstance() {
        if (sHelper == null) {
            synchronized (AppHelper.class) {
                if (sHelper == null) {
                    sHelper = new AppHelper();
                }
            }
        }
        return sHelper;
    }

    private Application application;
    private AppHelperListener mListener;
    private AppHelper() {
    }

    /**
     * A null argument keeps the earlier value, so the listener can be swapped without registering
     * again. Activities started before this call are not counted.
     */
    public void regist(Application application, AppHelperListener listener) {
        if (listener != null) {
            mListener = listener;
        }
        if (application != null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    /**
     * Detaches the callbacks only; the listener, the application and the current count are kept.
     */
    public void unReigst() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Number of started, not yet stopped activities: A started (1), B started (2), A stopped
        // (1) fires nothing, B stopped (0) fires background.
        private int count;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the zero-to-one step signals foreground, so moving between activities of the
            // app stays silent.
            if (count == 0){
                System.out.println("SM： foreground");
                if (mListener != null) {
                    mListener.foreground();
                }
            }
            count ++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            count --;
            if (count == 0){
                System.out.println("SM： background");
                if (mListener != null) {
                    mListener.background();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public interface AppHelperListener {
        void foreground();
        void background();
    }
}
