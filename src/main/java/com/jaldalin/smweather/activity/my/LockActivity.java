/*
 * Shows current weather over the lock screen. onCreate sets the window to turn the screen on and
 * show when locked, builds the views, and starts a WeatherPresenter for the located city. It then
 * asks the system to keep the screen on and dismiss the keyguard. The presenter calls back into
 * showWeatherView, which fills in the temperature, condition text, icon and district. The screen
 * closes only when the slide gesture finishes, which posts "fromLock" on EventBus before closing.
 */
package com.jaldalin.smweather.activity.my;

import android.app.Activity;
import android.app.KeyguardManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherViewInterface;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.presenter.WeatherPresenter;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.StatusBarUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.MySlidingView;
import com.snmi.baselibrary.utils.ApiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁屏天气页面
 */
public class LockActivity extends Activity implements WeatherViewInterface {

    MySlidingView mySlidingView;
    TextView tv_temperature;
    TextView tv_type_name;
    TextView tv_city;
    ImageView iv_type_icon;
    WeatherPresenter mPresenter;
    /**
     * The located city is passed to the presenter. The displayed name comes from the saved
     * "locationDistrict" value instead.
     */
    String mCity = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.translucentStatusBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock);
        initView();
        initData();
        startScreen();
        ApiUtils.report("load_page_lock");

    }

    /**
     * Left empty, so Back does nothing and the slide gesture is the only way out.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * CityHelper.init must run before getLocationCity. attachView comes before loadData, so the
     * presenter already has this view when results are delivered.
     */
    private void initData() {
        CityHelper cityHelper = CityHelper.getInstance();
        cityHelper.init(this);
        mCity = cityHelper.getLocationCity();
        mPresenter = new WeatherPresenter(mCity);
        mPresenter.attachView(this);
        mPresenter.loadData();

    }

    public void initView() {
        mySlidingView = findViewById(R.id.my_sliding_view);
        mySlidingView.setSlidingTipListener(new MySlidingView.SlidingTipListener() {
            @Override
            public void onSlidFinish() {
                EventBus.getDefault().post("fromLock");
                finish();
            }
        });
        tv_temperature = findViewById(R.id.tv_temperature);
        tv_type_name = findViewById(R.id.tv_type_name);
        tv_city = findViewById(R.id.tv_city);
        iv_type_icon = findViewById(R.id.iv_type_icon);
    }



    private void startScreen() {
        final Window window = getWindow();
        //设为当前Activity窗口保持亮屏的状态，避免在Activity可见时锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Older versions lack setTurnScreenOn and setShowWhenLocked. The else branch uses window
        // flags instead, with FLAG_DISMISS_KEYGUARD in place of requestDismissKeyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // 在8.1以上点亮屏幕和取消键盘显示
            setTurnScreenOn(true);
            setShowWhenLocked(true);
            // The empty callback ignores whether the dismissal succeeds or is cancelled.
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
            });
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }


    @Override
    public void showLoadingUI(LoadBean.LoadingState state, String errMsg, boolean isRefresh) {

    }

    @Override
    public void showWeatherView(BaseWeatherBean weatherBean) {
        // Other weather bean types are ignored. The icon is looked up by the condition id parsed
        // to an int. A degree sign is appended to the temperature, so 23 becomes 23°.
        if (weatherBean instanceof NewLiveWeatherBean) {
            tv_city.setText(SPUtils.getInstance().getString("locationDistrict"));
            tv_temperature.setText(((NewLiveWeatherBean) weatherBean).getData().getCondition().getTemp() + "°");
            tv_type_name.setText(((NewLiveWeatherBean) weatherBean).getData().getCondition().getCondition());
            Bitmap tmpBitmapBaseOnTmpCode = WeatherUtil.getTmpBitmapBaseOnTmpCode(Utils.getApp(), Utils.getApp().getResources(), Integer.parseInt(((NewLiveWeatherBean) weatherBean).getData().getCondition().getConditionId()), false);
            iv_type_icon.setImageBitmap(tmpBitmapBaseOnTmpCode);

        }
    }
}
