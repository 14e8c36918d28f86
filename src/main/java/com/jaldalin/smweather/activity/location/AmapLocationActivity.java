/*
 * Finds the device's city once through the AMap location SDK while playing a pulsing animation. It
 * then shows the city, waits a second and opens MainActivity with the city, district and street,
 * storing them for later use. onCreate binds the views with ButterKnife, builds and starts the
 * animations, and starts one location request. The result arrives in NIULocationListener, which
 * reaches the activity only through a weak reference and drives the success view and the delayed
 * hand-off. The cancel button finishes the activity, and onDestroy stops the client and releases
 * the bindings.
 */
package com.jaldalin.smweather.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.bean.run.RTWdiget;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.LogUtil;
import com.snmi.baselibrary.utils.ApiUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AmapLocationActivity extends Activity {

    @BindView(R.id.location_success_viewgp)
    CardView location_success_viewgp;
    @BindView(R.id.location_city)
    TextView location_city;
    @BindView(R.id.locationing)
    CardView locationing;
    @BindView(R.id.location_flag)
    ImageView location_flag;
    @BindView(R.id.big_circle)
    ImageView big_circle;
    @BindView(R.id.small_circle)
    ImageView small_circle;
    @BindView(R.id.location_cancle)
    Button location_cancle;
    /**
     * Set from ButterKnife.bind in onCreate; onDestroy calls unbind on it, which nulls the bound
     * view fields.
     */
    Unbinder bind = null;

    private AMapLocationClient mLocationClient;
    /**
     * Kept in a field so onDestroy can drop it; the location client is what calls it.
     */
    private NIULocationListener mNIULocationListener;
    private AMapLocationClientOption mLocationOption;

    private TranslateAnimation mTranslateLocationFlagAnim;
    private AlphaAnimation mAlphaSmlCircleAnim;
    private AlphaAnimation mAlphaBigCircleAnim;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_activity_layout);
        // Binding must come before startAnimation and the click listener, because both use the
        // bound fields.
        bind = ButterKnife.bind(this);
        initAnimation();
        startAnimation();
        location_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        doLocation();
        startAnimation();
    }

    private void initAnimation() {
        // Both circles fade from 0.9 to fully transparent over 1000 ms, repeating forever. The big
        // circle starts 100 ms later, so the two pulses are staggered.
        mAlphaSmlCircleAnim = new AlphaAnimation(0.9f, 0.0f);
        mAlphaSmlCircleAnim.setDuration(1000);
        mAlphaSmlCircleAnim.setRepeatCount(Animation.INFINITE);

        mAlphaBigCircleAnim = new AlphaAnimation(0.9f, 0.0f);
        mAlphaBigCircleAnim.setDuration(1000);
        mAlphaBigCircleAnim.setRepeatCount(Animation.INFINITE);
        mAlphaBigCircleAnim.setStartOffset(100);

        // The flag moves down by half its own height (0.5 relative to self on the Y axis). REVERSE
        // then moves it back up, and each leg takes 1000 ms.
        mTranslateLocationFlagAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.5f);
        mTranslateLocationFlagAnim.setDuration(1000);
        mTranslateLocationFlagAnim.setRepeatCount(Animation.INFINITE);
        mTranslateLocationFlagAnim.setRepeatMode(Animation.REVERSE);
    }

    private void doLocation() {
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mNIULocationListener = new NIULocationListener(this);
            mLocationClient.setLocationListener(mNIULocationListener);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置单次定位
            mLocationOption.setOnceLocationLatest(true);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            // Network requests for the fix time out after 5 × 1000 = 5000 ms.
            mLocationOption.setHttpTimeOut(5 * 1000);
            //给定位客户端对象设置定位参数
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(mLocationOption);
            }
            // Stopping first puts the client in an idle state before the new request begins.
            mLocationClient.stopLocation();
            //开始定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startAnimation() {
        // location_flag is null before binding and after unbind. The check makes these calls
        // harmless at those times, and all three views are bound and cleared together.
        if (location_flag == null) {
            return;
        }
        location_flag.startAnimation(mTranslateLocationFlagAnim);
        small_circle.startAnimation(mAlphaSmlCircleAnim);
        big_circle.startAnimation(mAlphaBigCircleAnim);
    }

    private void stopAnimation() {
        if (location_flag == null) {
            return;
        }
        location_flag.clearAnimation();
        small_circle.clearAnimation();
        big_circle.clearAnimation();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs before unbind, while the view fields are still set. After unbind the null check in
        // stopAnimation would skip the views.
        stopAnimation();
        if (null != mLocationClient) {
            // Stops the request only if it is still running, then destroys the client to release
            // its resources.
            if (mLocationClient.isStarted()) {
                LogUtil.log("city aMapLocation onDestroy");
                mLocationClient.stopLocation();
            }
            mLocationClient.onDestroy();
        }
        // Dropping these references lets the client, listener and animations be collected along
        // with the activity.
        mNIULocationListener = null;
        mLocationOption = null;
        mLocationClient = null;
        mAlphaSmlCircleAnim = null;
        mAlphaBigCircleAnim = null;
        mTranslateLocationFlagAnim = null;
        if (null != bind) {
            bind.unbind();
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity. The WeakReference lets a destroyed
     * activity be collected even if the SDK still holds this listener.
     */
    static class NIULocationListener implements AMapLocationListener {

        WeakReference<AmapLocationActivity> reference;

        public NIULocationListener(AmapLocationActivity activity) {
            reference = new WeakReference<AmapLocationActivity>(activity);
        }

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            try {
                // The activity may already have been collected when the result arrives; in that
                // case the result is dropped.
                if (reference == null || reference.get() == null) {
                    return;
                }
                if (amapLocation != null) {
                    // Only a successful fix with a non-empty city changes the screen. An error is
                    // only logged, and the waiting animation keeps running.
                    if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        String locationCity = amapLocation.getCity();
                        if (!TextUtils.isEmpty(locationCity)) {
                            LogUtil.log("city aMapLocation" + locationCity);
                            // The city is saved in CityHelper at once, before the one-second
                            // delay, so it is kept even if the activity closes before the
                            // hand-off.
                            CityHelper.getInstance().setLocationCity(locationCity);
                            reference.get().location_city.setText(locationCity);
                            reference.get().locationing.setVisibility(View.GONE);
                            reference.get().stopAnimation();
                            reference.get().location_success_viewgp.setVisibility(View.VISIBLE);
                            // The 1000 ms delay keeps the found city on screen before switching.
                            // The activity is checked again because it can be gone or finished
                            // (the user cancelled) during that second.
                            new Handler().postDelayed(() -> {
                                if (reference == null || reference.get() == null || reference.get().isFinishing()) {
                                    return;
                                }
                                // Reports an event, then starts MainActivity with city, district
                                // and street extras. The same values go to SPUtils; for example,
                                // city A, district B and street C give locationAddress "ABC", with
                                // no separator.
                                ApiUtils.report("load_main_account_location");
                                Intent intent = new Intent(reference.get(), MainActivity.class);
                                intent.putExtra("city", locationCity);
                                intent.putExtra("district", amapLocation.getDistrict());
                                intent.putExtra("street", amapLocation.getStreet());
                                SPUtils.getInstance().put("locationAddress", locationCity + amapLocation.getDistrict() + amapLocation.getStreet());
                                SPUtils.getInstance().put("locationDistrict", amapLocation.getDistrict());
                                reference.get().startActivity(intent);
                                // Posts a plain string event made of the prefix followed by the
                                // city, so subscribers receive, for example, "updatedotcityA" for
                                // city A.
                                EventBus.getDefault().post("updatedotcity" + locationCity);
                                new RTWdiget().putCity(locationCity);
                                // Finishing after starting MainActivity keeps this screen out of
                                // the back stack.
                                reference.get().finish();
                            }, 1000);
                        }
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        LogUtil.log("location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
