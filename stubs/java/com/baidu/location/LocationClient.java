// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): a location service is not rebuilt.
// start() reports the newest last known fix of Android's LocationManager at once, then each fix the
// LocationManager sends while started; the address comes from Android's Geocoder. Without a fix (or without an
// address when one is asked for) the result is of type BDLocation.TypeServerError. Results come on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fixes reach the listeners through report(), which drops them once stop() has run and builds one
 * result from the fix's provider and, when the option asks for it, a geocoded address.
 */
public class LocationClient {

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final LocationListener mUpdates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        Location newest = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
                // Updates keep coming about once a second until stop(), whatever the option says,
                // whereas the library's default option locates only once.
                mLocationManager.requestLocationUpdates(provider, 1000, 0, mUpdates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        final Location fix = newest;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                report(fix);
            }
        });
    }

    public void stop() {
        mStarted = false;
        mLocationManager.removeUpdates(mUpdates);
    }

    private void report(Location fix) {
        if (!mStarted) {
            return;
        }
        BDLocation result = new BDLocation(BDLocation.TypeServerError, null, null, null);
        if (fix != null) {
            int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            if (!mOption.isNeedAddress()) {
                result = new BDLocation(type, null, null, null);
            } else {
                Address address = address(fix);
                if (address != null) {
                    result = new BDLocation(type, address.getLocality(), address.getSubLocality(), address.getThoroughfare());
                }
            }
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(result);
        }
    }

    @SuppressWarnings("deprecation")
    private Address address(Location fix) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
