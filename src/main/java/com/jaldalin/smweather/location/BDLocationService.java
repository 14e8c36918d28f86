/*
 * Wraps one Baidu LocationClient set to include address details in its results. Callers register a
 * BDAbstractLocationListener and call start, then later stop and unregister. Each method passes
 * straight through to the client.
 */
package com.jaldalin.smweather.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：一个 LocationClient，要求带地址（城市、区、街道）
 */
public class BDLocationService {

    private LocationClient mClient;

    public BDLocationService(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        // Asks the SDK to fill address fields such as the city in each location result.
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
