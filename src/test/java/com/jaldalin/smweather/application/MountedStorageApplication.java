package com.jaldalin.smweather.application;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app under Robolectric (robolectric.properties), whose host leaves external storage unmounted: mounts it
 * as a device has it before NIUApplication first uses it, so each run keeps its user and badge files in its
 * own app storage.
 */
public class MountedStorageApplication extends NIUApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
