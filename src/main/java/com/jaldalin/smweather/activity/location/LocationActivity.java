/*
 * Finds the device's city once through the Baidu location service wrapped by BDLocationService,
 * playing the same pulsing animation as the AMap screen. On success it opens MainActivity with the
 * city, district and street. onCreate binds the views, starts the animation, registers mListener
 * without starting the service, and then checks location permissions. The service starts at once
 * when both permissions are already granted, or from onRequestPermissionsResult after the user
 * grants them. A refusal finishes the activity, and onDestroy unregisters the listener and stops
 * the service.
 */
package com.jaldalin.smweather.activity.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.bean.run.RTWdiget;
import com.jaldalin.smweather.location.BDLocationService;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.LogUtil;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationActivity extends Activity {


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
    Unbinder bind = null;

    private TranslateAnimation mTranslateLocationFlagAnim;
    private AlphaAnimation mAlphaSmlCircleAnim;
    private AlphaAnimation mAlphaBigCircleAnim;
    /**
     * Created in doLocation and started only after the permission check.
     */
    private BDLocationService locationService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.location_activity_layout);
        bind = ButterKnife.bind(this);
        initAnimation();
        startAnimation();
        location_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // doLocation must run before requestPermissions, which may call locationService.start
        // straight away.
        doLocation();
        requestPermissions();
        startAnimation();
    }

    private void initAnimation() {
        mAlphaSmlCircleAnim = new AlphaAnimation(0.9f, 0.0f);
        mAlphaSmlCircleAnim.setDuration(1000);
        mAlphaSmlCircleAnim.setRepeatCount(Animation.INFINITE);

        mAlphaBigCircleAnim = new AlphaAnimation(0.9f, 0.0f);
        mAlphaBigCircleAnim.setDuration(1000);
        mAlphaBigCircleAnim.setRepeatCount(Animation.INFINITE);
        mAlphaBigCircleAnim.setStartOffset(100);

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
        // -----------location config ------------
        locationService = new BDLocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(mListener);
        // The service is only set up here. It is started from requestPermissions or from
        // onRequestPermissionsResult.
        locationService.stop();
    }

    /*****
     * 定位结果回调，重写onReceiveLocation方法

     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Any result type other than TypeServerError is accepted if it carries a non-empty
            // city. A null result or an empty city changes nothing, and the animation keeps
            // running.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                String locationCity = location.getCity();
                if (!TextUtils.isEmpty(locationCity)) {
                    LogUtil.log("city aMapLocation" + locationCity);
                    CityHelper.getInstance().setLocationCity(locationCity);
                    location_city.setText(locationCity);
                    locationing.setVisibility(View.GONE);
                    stopAnimation();
                    location_success_viewgp.setVisibility(View.VISIBLE);
                    // The hand-off runs after 1000 ms so the found city stays on screen. The
                    // lambda refers to LocationActivity.this directly.
                    new Handler().postDelayed(() -> {
                        ApiUtils.report("load_main_account_location");
                        Intent intent = new Intent(LocationActivity.this, MainActivity.class);
                        intent.putExtra("city", locationCity);
                        intent.putExtra("district", location.getDistrict());
                        intent.putExtra("street", location.getStreet());
                        // The address is the three strings joined with no separator; for example,
                        // city A, district B and street C give "ABC".
                        SPUtils.getInstance().put("locationAddress", locationCity + location.getDistrict() + location.getStreet());
                        SPUtils.getInstance().put("locationDistrict", location.getDistrict());
                        LocationActivity.this.startActivity(intent);
                        EventBus.getDefault().post("updatedotcity" + locationCity);
                        new RTWdiget().putCity(locationCity);
                        // Finishing after startActivity keeps this screen out of the back stack.
                        LocationActivity.this.finish();
                    }, 1000);
                }
            }
        }
    };

    private void startAnimation() {
        // The views are null before binding and after unbind; returning early avoids touching
        // cleared fields.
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears the animations while the bound views still exist, before unbind below nulls them.
        stopAnimation();
        if (null != locationService) {
            // Unregisters first, so no result reaches mListener while the service shuts down.
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        // Nulling the field after unregistering drops the activity's own reference to the
        // listener.
        mListener = null;
        mAlphaSmlCircleAnim = null;
        mAlphaBigCircleAnim = null;
        mTranslateLocationFlagAnim = null;
        if (null != bind) {
            bind.unbind();
        }
    }

    private void requestPermissions() {
        // Collects only the permissions not yet granted; coarse and fine location are checked
        // separately.
        List<String> mPermissionList = new ArrayList<String>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!mPermissionList.isEmpty()) {//有未授予的权限时发起申请
            // Request code 1 ties this request to the case 1 branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]),
                    1);
        } else {
            //权限已全部授予，开始定位
            locationService.start();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code does nothing here.
        switch (requestCode) {
            case 1:
                // The grant check runs only on API 23 and above, where runtime permissions exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //申请被取消或首个权限被拒绝时直接退出
                    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        this.finish();
                    } else {
                        //开始定位
                        locationService.start();
                    }
                }
                break;
        }
    }
}
