/*
 * Runs the home screen's city pager from mCityList, the ordered city names loaded from
 * CityHelper's cache. Adding or removing a city saves the list back through CityHelper and then
 * rebuilds the pager with showCitys, which also refreshes the title, the location mark and the
 * page dots. String events select, add or remove cities, reload the list or change the background.
 * MessageEvent messages from the weather pages set the overlay alpha, the loading strip and the
 * update time. initView registers with EventBus, and onDestroyView cancels pending hides and
 * unregisters.
 */
package com.jaldalin.smweather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.city.CityActivity;
import com.jaldalin.smweather.activity.my.PunchActivity;
import com.jaldalin.smweather.activity.weather.ShareActivity;
import com.jaldalin.smweather.adapter.city.CityPageAdapter;
import com.jaldalin.smweather.bean.eventbus_bean.MessageEvent;
import com.jaldalin.smweather.bean.other.LoadBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.presenter.BasePresenter;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.utils.ApiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页：每个城市一页天气（定位城市在最前），页码圆点、标题和定位标记、背景、加载状态；
 * 城市的添加、删除、换序和背景更换经 EventBus 传到这里
 */
public class HomeFragment extends BaseFragment {

    ViewPager mWeatherContainer;
    ImageView bg_img;
    ImageView bgcanvas_img;
    LinearLayout load_container;
    TextView loading_text;
    ImageView load_ok;
    ProgressBar loading;
    ImageView warming;
    LinearLayout ll_pager_num;
    LinearLayout ll_update_info;
    TextView tv_update_text;
    ImageView toolbar_title_location;
    ImageView iv_home_gold;
    ImageView iv_home_shara;
    LinearLayout ll_home_addcity;
    TextView toolbar_title;
    LinearLayout ll_header;
    ImageView id_img_clody_3;
    ImageView id_img_clody_2;

    /**
     * The ordered city names behind the pager, where index i is page i. A location city added
     * through updatedotcity is kept at index 0.
     */
    private ArrayList<String> mCityList = new ArrayList<>();
    /**
     * Uses the looper of the thread that creates the fragment. It only carries the delayed hide of
     * the loading strip.
     */
    private Handler mHandler = new Handler();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this fragment has no presenter of its own; everything it shows arrives
        // through the EventBus handlers below.
        return null;
    }

    @Override
    protected void visible(boolean visible) {
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        // CityHelper is initialised here because the cache read on the next line depends on it.
        CityHelper.getInstance().init(getContext());
        // Copied into a new ArrayList, so edits made here never change the list CityHelper handed
        // back.
        mCityList = new ArrayList<>(CityHelper.getInstance().getCitysInCache());
        mWeatherContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the title, location mark and dots in step with swipes.
                updateTitle();
            }
        });
        // Opens on the first page.
        showCitys(0);
        // The stored custom path is passed in, but setBackground uses it only when the saved bgId
        // is -1.
        setBackground(SPUtils.getInstance().getString("bg_custom_path"));

        ll_home_addcity.setOnClickListener(v -> {
            // 城市管理页按下标对应名字和实况，只带有实况缓存的城市
            ArrayList<NewLiveWeatherBean> cityList = new ArrayList<>();
            ArrayList<String> cityNameList = new ArrayList<>();
            // The loop reads liveList with the same index as mCityList, so the two lists are
            // expected to line up one-to-one.
            List<NewLiveWeatherBean> liveList = ServiceUtils.getCityData(getContext(), mCityList);
            for (int i = 0; i < mCityList.size(); i++) {
                // A city without live data is dropped from both lists, which keeps the two extras
                // aligned. For example, cities [A, B, C] with no data for B give beans [A, C] and
                // names [A, C].
                if (liveList.get(i) != null) {
                    cityList.add(liveList.get(i));
                    cityNameList.add(mCityList.get(i));
                }
            }
            Intent intent = new Intent(getActivity(), CityActivity.class);
            // The list goes in as a Serializable extra, which is why the nested live-weather
            // classes implement Serializable.
            intent.putExtra("cityList", cityList);
            intent.putExtra("cityNameList", cityNameList);
            startActivity(intent);
        });
        iv_home_shara.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            // currentCity returns null when there are no cities, and the null is passed on as the
            // extra.
            intent.putExtra("city", currentCity());
            startActivity(intent);
        });
        iv_home_gold.setOnClickListener(v -> {
            // The user counts as logged in if either User.USER or ServiceUtils.getUser has a user.
            // Login starts only when both are null.
            if (null == User.USER && ServiceUtils.getUser(getActivity()) == null) {//未登录
                ServiceUtils.startUserLogin(getActivity());
            } else {
                startActivity(new Intent(getActivity(), PunchActivity.class));
                // Reported only on the logged-in path.
                ApiUtils.report("btn_sign-in");
            }
        });
        // The onEvent(String) in this class has no branch for the plain "update" string.
        ll_update_info.setOnClickListener(v -> EventBus.getDefault().post("update"));
    }

    /**
     * 按 mCityList 重建页面并翻到 position。换用新的 adapter，旧页面连同其保存的状态一起丢弃，
     * 页面位置变了也不会把别的城市的数据还原到这一页
     */
    private void showCitys(int position) {
        mWeatherContainer.setAdapter(new CityPageAdapter(getChildFragmentManager(), mCityList));
        // false jumps straight to the page without animation.
        mWeatherContainer.setCurrentItem(position, false);
        // Called directly because moving to the page that is already current, such as 0 right
        // after a new adapter, may fire no onPageSelected.
        updateTitle();
    }

    private String currentCity() {
        int index = mWeatherContainer.getCurrentItem();
        // Covers an empty list and an index left stale after a removal by returning null instead
        // of throwing.
        return index < mCityList.size() ? mCityList.get(index) : null;
    }

    /**
     * 标题、定位标记和页码圆点跟随当前页
     */
    private void updateTitle() {
        String city = currentCity();
        toolbar_title.setText(city == null ? "" : city);
        // The mark shows only when the current page's name equals CityHelper's location city.
        toolbar_title_location.setVisibility(city != null && city.equals(CityHelper.getInstance().getLocationCity()) ? View.VISIBLE : View.GONE);
        // Every dot is rebuilt on each call, so their number follows mCityList after adds and
        // removes.
        ll_pager_num.removeAllViews();
        // Each dot is size wide with size/2 margin on both sides. With a size of 10px, the dot
        // centres are 20px apart.
        int size = (int) getResources().getDimension(R.dimen.page_dot_size);
        for (int i = 0; i < mCityList.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == mWeatherContainer.getCurrentItem() ? R.drawable.page_dot_selected : R.drawable.page_dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            ll_pager_num.addView(dot, params);
        }
    }

    /**
     * 背景：bgId 是图片资源；为 -1 时用自定义图片的路径
     */
    private void setBackground(String customPath) {
        // Uses bg_img14 when no bgId has been stored. A value of -1 marks a custom image.
        int bgId = SPUtils.getInstance().getInt("bgId", R.drawable.bg_img14);
        // An id of -1 with a null or empty path falls back to bg_img14, which is what happens for
        // setBgSuccess, since it passes null.
        if (bgId == -1 && !TextUtils.isEmpty(customPath)) {
            // Glide loads the file off the main thread and ties the request to this fragment's
            // lifecycle.
            Glide.with(this).load(new File(customPath)).into(bg_img);
        } else {
            bg_img.setImageResource(bgId == -1 ? R.drawable.bg_img14 : bgId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Read once for each event, though only the updatedotcity branch uses it.
        String location = CityHelper.getInstance().getLocationCity();
        // Each event is a keyword followed by its argument, so "cityClickBeijing" selects the page
        // named Beijing. None of the prefixes here is a prefix of another, so the order of the
        // branches does not change which one matches.
        if (event.startsWith("cityClick")) {
            int index = mCityList.indexOf(event.substring("cityClick".length()));
            // A name not in the list is ignored, because indexOf gives -1.
            if (index >= 0) {
                mWeatherContainer.setCurrentItem(index, false);
            }
        } else if (event.startsWith("updatedotdeletecity")) {
            // remove(Object) drops the first match only. The shorter list is saved before the
            // pager reopens at page 0.
            mCityList.remove(event.substring("updatedotdeletecity".length()));
            CityHelper.getInstance().saveCitys(mCityList);
            showCitys(0);
        } else if (event.startsWith("updatedotcity")) {
            // 与 CityPageAdapter.addCity 相同：定位城市放到最前，其他新城市接在最后
            String city = event.substring("updatedotcity".length());
            // A new city is appended, or inserted at 0 when it is the location city. An existing
            // location city is moved to 0, and an existing ordinary city stays where it is. For
            // example, with [A, B] and location L, adding C gives [A, B, C] and adding L gives [L,
            // A, B].
            if (!mCityList.contains(city) || city.equals(location)) {
                mCityList.remove(city);
                // Removing before inserting keeps names unique. For a city not yet in the list,
                // remove does nothing.
                mCityList.add(city.equals(location) ? 0 : mCityList.size(), city);
            }
            CityHelper.getInstance().saveCitys(mCityList);
            // After these steps the city is always in the list, so indexOf finds its page.
            showCitys(mCityList.indexOf(city));
        } else if (event.equals("updatedot")) {
            // Refreshes the title and dots without rebuilding the pages.
            updateTitle();
        } else if (event.equals("updatePager")) {
            // Reloads the order stored in CityHelper, replacing the list held here, and returns to
            // page 0.
            mCityList = new ArrayList<>(CityHelper.getInstance().getCitysInCache());
            showCitys(0);
        } else if (event.startsWith("setBgSuccessCustom")) {
            // The path follows the prefix. The saved bgId still decides whether the path is used.
            setBackground(event.substring("setBgSuccessCustom".length()));
        } else if (event.equals("setBgSuccess")) {
            setBackground(null);
        }
    }

    /**
     * 天气页的消息：滚动透明度（Float）、加载状态（LoadBean）、实况（NewLiveWeatherBean）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.message instanceof Float) {
            // View.setAlpha takes values from 0 for transparent to 1 for opaque.
            bgcanvas_img.setAlpha((Float) event.message);
        } else if (event.message instanceof LoadBean) {
            LoadBean loadBean = (LoadBean) event.message;
            // Cancels any pending hide, so one left by an earlier SUCCESS or FAIL cannot hide the
            // strip while this state is showing.
            mHandler.removeCallbacksAndMessages(null);
            load_container.setVisibility(View.VISIBLE);
            ll_update_info.setVisibility(View.INVISIBLE);
            // The spinner shows only for LOADING and the tick only for SUCCESS. FAIL shows
            // neither, only its text.
            loading.setVisibility(loadBean.reslutCode == LoadBean.LoadingState.LOADING ? View.VISIBLE : View.GONE);
            load_ok.setVisibility(loadBean.reslutCode == LoadBean.LoadingState.SUCCESS ? View.VISIBLE : View.GONE);
            loading_text.setText(loadBean.result);
            // SUCCESS and FAIL stay for 1500 ms and then give way to the update info. LOADING
            // stays until the next LoadBean.
            if (loadBean.reslutCode != LoadBean.LoadingState.LOADING) {
                mHandler.postDelayed(() -> {
                    load_container.setVisibility(View.GONE);
                    ll_update_info.setVisibility(View.VISIBLE);
                }, 1500);
            }
        } else if (event.message instanceof NewLiveWeatherBean) {
            // The time shown is when the live bean reached this fragment, not any time carried in
            // the reply.
            tv_update_text.setText(DateUtils.formatDate(getContext(), System.currentTimeMillis(), "HH:mm") + " 更新");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending hide so it cannot run against views that have been torn down.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
