/*
 * Requests a device location through the AMap client and passes a readable address to the caller's
 * listener. doLocation keeps the client, its options and the listener in static fields, so each
 * call replaces whatever the previous call stored. The client is wrapped by a NIULocationListener.
 * On a callback it reports only for error code 0 with a non-empty city, saving the address text in
 * SPUtils first. It then destroys the client whatever the outcome.
 */
package com.jaldalin.smweather.location;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.utils.LogUtil;

/**
 * location
 */

public class LocationUtils {

    private static AMapLocationClient mLocationClient;
    private static AMapLocationClientOption mLocationOption;
    private static LocationListener mLocationListener;
    private static NIULocationListener mNIULocationListener;

    public interface LocationListener {
        void locationSuccess(String address,String district);
    }



    /**
     * 定位
     */
    public static void doLocation(Context context, LocationListener listener) {

        // Any exception while creating or configuring the client is only printed, and the listener
        // is then never called.
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(context);
            //设置定位回调监听
            mNIULocationListener = new NIULocationListener(listener, mLocationClient);
            mLocationClient.setLocationListener(mNIULocationListener);
            mLocationListener = listener;
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            // 单次定位时返回最新的定位结果
            mLocationOption.setOnceLocationLatest(true);

            // 设置返回地址信息
            mLocationOption.setNeedAddress(true);
            // 设置请求超时时间
            mLocationOption.setHttpTimeOut(5*1000);

            if(null != mLocationClient){
                mLocationClient.setLocationOption(mLocationOption);
            }
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the caller's listener. Its own mLocationListener field shadows the outer static one.
     * It destroys the client it was set on, not a newer one that a later request put in place.
     */
    static class NIULocationListener implements AMapLocationListener{

        LocationListener mLocationListener;
        AMapLocationClient mClient;

        public NIULocationListener(LocationListener locationListener, AMapLocationClient client){
            mLocationListener = locationListener;
            mClient = client;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location skips the report but still falls through to destroying the client
            // below.
            if (aMapLocation != null){
                // Any exception while building the result is only printed.
                try {
                    if (aMapLocation.getErrorCode() == 0) {
                        //定位成功回调信息
                        StringBuilder builder = new StringBuilder();
                        String locationStr = aMapLocation.getCity();
                        // Without a city nothing is reported or saved, even though the error code
                        // was 0.
                        if (!TextUtils.isEmpty(locationStr)) {
                            // The address is the city, then the district, then the street, each
                            // appended only when non-empty, with no separators.
                            builder.append(locationStr);
                            if (!TextUtils.isEmpty(aMapLocation.getDistrict())) {
                                builder.append(aMapLocation.getDistrict());
                            }

                            if (!TextUtils.isEmpty(aMapLocation.getStreet())) {
                                builder.append(aMapLocation.getStreet());
                            }

                            // Stored under the locationAddress key before the listener runs, so a
                            // listener reading that preference sees the new value.
                            SPUtils.getInstance().put("locationAddress",builder.toString());
                            LogUtil.log("devtest："+"location"+builder.toString());
                            // The second argument is the raw district, which may be empty even
                            // though the first argument contains a city.
                            mLocationListener.locationSuccess(builder.toString(),aMapLocation.getDistrict());
                        }

                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        LogUtil.log("location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());

                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            // Runs after every callback, so the client is destroyed after its first result,
            // whether it succeeded, failed or was null.
            if (null != mClient) {
                mClient.onDestroy();
                // The static fields are cleared only when they still point at this client, so a
                // newer request's client and options stay in place.
                if (mClient == mLocationClient) {
                    mLocationClient = null;
                    mLocationOption = null;
                }
                // Cleared so that a further callback cannot destroy the same client a second time.
                mClient = null;
            }


        }
    }

}
