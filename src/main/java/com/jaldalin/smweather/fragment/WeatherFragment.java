/*
 * Displays one city's weather in a RecyclerView whose adapter is built around a WeatherUintBean.
 * The presenter reports results through showWeatherView, which stores each result type in its slot
 * on that object and then refreshes the adapter. The fragment talks to the rest of the app through
 * EventBus. It posts background alpha values, loading states and live weather, and it receives
 * string commands that trigger a reload, shortcut actions or redraws. It registers on the bus in
 * createView and unregisters in onDestroyView. Scroll values, alpha and the weather data are
 * written in onSaveInstanceState and read back in createView.
 */
package com.jaldalin.smweather.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.adapter.WeatherAdapter;
import com.jaldalin.smweather.base_interface.WeatherViewInterface;
import com.jaldalin.smweather.bean.eventbus_bean.MessageEvent;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.BaseWeatherBean;
import com.jaldalin.smweather.bean.weather.ShortForecastBean;
import com.jaldalin.smweather.bean.weather.WeatherUintBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AirQualityBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.AlertBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.life.CarLimitBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.presenter.WeatherPresenter;
import com.jaldalin.smweather.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherFragment extends BaseFragment<WeatherViewInterface, WeatherPresenter> implements WeatherViewInterface {


    @BindView(R.id.weather_fragment)
    RecyclerView mWeatherRecyclerView;

    @BindView(R.id.iv_bg_lable)
    ImageView iv_bg_lable;

    private static final int SCROLLBOUNDVALUE = 200;
    /**
     * Read from the "weather_city" argument in createPresenter; passed to the adapter and to each
     * presenter created for an "update" event.
     */
    public String mCity;
    public int pageIndex;
    private boolean mIsVisible;
    private float alphaByScroll;

    private WeatherAdapter mWeatherAdapter;
    private int smoothScrollSize;
    /**
     * Handed to the adapter at construction; showWeatherView writes results into its fields before
     * notifyDataSetChanged.
     */
    private WeatherUintBean mWeatherUintBean;

    private int resultScrollSize;
    private int scrollY;

    /**
     * The bundle must carry "weather_city", because createPresenter reads it unconditionally.
     */
    public static WeatherFragment newInstance(Bundle b) {
        LogUtil.log("ZH :  newInstance");
        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected WeatherPresenter createPresenter() {
        // Falls back to the fragment arguments when mArguments is unset; the arguments must not be
        // null.
        if (mArguments == null) {
            mArguments = getArguments();
        }
        mCity = mArguments.getString("weather_city");
        return new WeatherPresenter(mCity);
    }

    /**
     * Limits "update" events to one load at a time: onEvent clears it when it starts a presenter,
     * and showLoadingUI sets it again when that load reports back.
     */
    private boolean canUpdate=true;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation registers once, paired with the unregister in onDestroyView, so a
        // recreated view never registers twice.
        EventBus.getDefault().register(this);

        // Restores the values onSaveInstanceState wrote under the same keys, including the last
        // weather data, so a recreated fragment redraws without waiting for a reload.
        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt("scrollY");
            smoothScrollSize = savedInstanceState.getInt("smoothScrollSize");
            resultScrollSize = savedInstanceState.getInt("resultScrollSize");
            alphaByScroll = savedInstanceState.getFloat("alphaByScroll");
            mWeatherUintBean = (WeatherUintBean) savedInstanceState.getSerializable("weatherData");

        }
        LogUtil.log("ZH: onCreateView " + mCity + "ScrollY" + scrollY);

        return inflater.inflate(R.layout.weather_fragment_layout, container, false);
    }

    @Override
    protected void initView() {
        LogUtil.log("ZH: fragment onCreate" + this + mCity + scrollY);

        mWeatherRecyclerView.getHeight();

        // With no saved data, the adapter starts from an empty bean that results fill in later.
        if (mWeatherUintBean == null) {
            mWeatherUintBean = new WeatherUintBean();
        }
        mWeatherAdapter = new WeatherAdapter(getContext(), mCity, mWeatherUintBean);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mWeatherRecyclerView.setLayoutManager(manager);
        mWeatherRecyclerView.setAdapter(mWeatherAdapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The background image shows only when the stored resource id is positive and "bg_set" is
        // true; otherwise it is hidden.
        if (SPUtils.getInstance().getInt("lableId") > 0 && SPUtils.getInstance().getBoolean("bg_set", false)) {
            Glide.with(getActivity()).load(SPUtils.getInstance().getInt("lableId")).into(iv_bg_lable);
            iv_bg_lable.setVisibility(View.VISIBLE);
        } else {
            iv_bg_lable.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Post the background alpha computed from the scroll length
     *
     * @param length scroll length
     */
    public void postEventForBgAlpha(int length) {
        // A zero smoothScrollSize would make 1.0 / smoothScrollSize infinite, so it and a zero
        // length both post alpha 0.
        if (smoothScrollSize == 0 || length == 0) {
            alphaByScroll = 0;
            EventBus.getDefault().post(new MessageEvent<>(new Float(alphaByScroll)));
            return;
        }

        // The alpha rises linearly with length and is capped at 1. For example, smoothScrollSize
        // 400 and length 100 give 1/400 × 100 = 0.25, while a length of 400 or more gives 1.
        float perAlpha = (float) (1.0 / smoothScrollSize);
        float resultAlpha = perAlpha * length;
        LogUtil.log("resultAlpha : " + resultAlpha + "length : " + length + "perAlpha :" + perAlpha);
        if (length < smoothScrollSize) {
            alphaByScroll = resultAlpha;

        } else {
            alphaByScroll = 1;
        }

        EventBus.getDefault().post(new MessageEvent<>(new Float(alphaByScroll)));

    }

    /**
     * 更新各个view的状态
     */
    public void updateLoadingState(LoadBean.LoadingState reslutCode, String result) {

        // Wraps the state and message in a LoadBean and posts it for other subscribers to show.
        LoadBean loadBean = new LoadBean();
        loadBean.reslutCode = reslutCode;
        loadBean.result = result;
        EventBus.getDefault().post(new MessageEvent<>(loadBean));

    }


    @Override
    public void showLoadingUI(LoadBean.LoadingState loadState, String resultMsg, boolean refresh) {

        // Loading state is posted only when the load is a refresh, but canUpdate is restored in
        // every case so the next "update" event can start another load.
        if (refresh) {
            updateLoadingState(loadState, resultMsg);
        }
        canUpdate=true;
        return;


    }

    @Override
    public void showWeatherView(BaseWeatherBean result) {
        Log.i("erictest", "showWeatherView" );
        boolean update = false;
        if (result instanceof NewLiveWeatherBean) {
            NewLiveWeatherBean realTime = (NewLiveWeatherBean) result;
            mWeatherUintBean.newLiveWeatherBean = realTime;
            //post live weather data
            EventBus.getDefault().post(new MessageEvent<>(realTime));
            update = true;

        } else if (result instanceof NewDailyWeatherBean) {
            mWeatherUintBean.newDailyWeatherBean = (NewDailyWeatherBean) result;
            update = true;
        } else if (result instanceof NewHoulyWeatherBean) {
            mWeatherUintBean.newHoulyWeatherBean = (NewHoulyWeatherBean) result;
            update = true;
        } else if (result instanceof NewLifeBean) {
            mWeatherUintBean.newLifeBean = (NewLifeBean) result;
            update = true;
        } else if (result instanceof AirQualityBean) {
            mWeatherUintBean.airQualityBean = (AirQualityBean) result;
            update = true;
        } else if (result instanceof AQIForecastBean) {
            mWeatherUintBean.aqiForecastBean = (AQIForecastBean) result;
            update = true;
        } else if (result instanceof CarLimitBean) {
            mWeatherUintBean.carLimitBean = (CarLimitBean) result;
            update = true;
        } else if (result instanceof AlertBean) {
            mWeatherUintBean.alertBean = (AlertBean) result;
            update = true;
            LogUtils.d(result);
        } else if (result instanceof ShortForecastBean) {
            mWeatherUintBean.shortForecastBean = (ShortForecastBean) result;
            update = true;
            Log.i("apidate", mWeatherUintBean.shortForecastBean.toString());
        } else if (result instanceof HLBean) {
            // The HLBean is stored but update stays false, so the adapter redraws it only at the
            // next refresh started by another result or event.
            mWeatherUintBean.hLBean = (HLBean) result;
        }
        // Any other result type leaves the bean unchanged and triggers no refresh.
        if (update) {
            mWeatherAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("scrollY", scrollY);
        outState.putInt("smoothScrollSize", smoothScrollSize);
        outState.putInt("resultScrollSize", resultScrollSize);
        outState.putFloat("alphaByScroll", alphaByScroll);
        // WeatherUintBean has to be Serializable for putSerializable; createView casts it back
        // under the same key.
        outState.putSerializable("weatherData", mWeatherUintBean);

        LogUtil.log("ZH: onSaveInstanceState" + this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void visible(boolean isVisibleToUser) {
        // When the page becomes visible it re-posts its own alpha, so the shared background
        // follows this page's scroll and not the page shown before it.
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            LogUtil.log("ZH: setUserVisibleHint true  " + this + mCity + alphaByScroll);
            //when this is visible to user, post the current alpha
            EventBus.getDefault().post(new MessageEvent<>(new Float(alphaByScroll)));
        } else {
            LogUtil.log("ZH: setUserVisibleHint false  " + this + mCity + alphaByScroll);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in createView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread, so the adapter calls below are made from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        Log.i("erictest", "shortCutWork333" + msg);

        // Each accepted "update" builds and attaches a new presenter for mCity; further updates
        // are ignored until showLoadingUI sets canUpdate again.
        if(msg.equals("update")){
            Log.i("erictest","update++" + mCity);
            if(canUpdate) {
                WeatherPresenter presenter = new WeatherPresenter(mCity);
                presenter.attachView(this);
                presenter.loadData();
                canUpdate = false;
            }

            return;
        } else if ("badge_show".equals(msg)) {
            if (null != mWeatherAdapter)
                mWeatherAdapter.notifyDataSetChanged();
        } else if (msg.contains("setBgSuccess")) {
            mWeatherAdapter.notifyDataSetChanged();
        } else if (msg.equals("shortcut_short")) {
            // The shortcut commands are passed to the adapter and end handling there.
            mWeatherAdapter.startShort();
            return;
        } else if (msg.equals("shortcut_voice")) {
            mWeatherAdapter.startVoice();
            return;
        } else if (msg.equals("shortcut_word")) {
            mWeatherAdapter.startWord();
            return;
        } else if (msg.equals("shortcut_voice_auto")) {
            mWeatherAdapter.startVoiceAuto();
            return;
        }


    }


}
