/*
 * Hosts the app's main screen: three fragments (home, video, my) share one content frame, and the
 * bottom bar switches between them by hiding all and showing one. Each switch restyles the tab
 * icons and texts and sends one usage report. initView runs jobs that happen once, each guarded by
 * a preference flag, starts the foreground service and registers for EventBus string events that
 * close the screen. onResume stamps the session start and refreshes the settings dot. finish and
 * the Home key turn the elapsed session time and video-tab time into bucketed reports.
 */
package com.jaldalin.smweather.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.fragment.HomeFragment;
import com.jaldalin.smweather.fragment.Myfragment;
import com.jaldalin.smweather.fragment.VideoFragment;
import com.jaldalin.smweather.service.NIUService;
import com.jaldalin.smweather.utils.AppContentUtil;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.UserUtils;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.utils.ApiUtils;
import com.snmi.baselibrary.utils.AppUtils;
import com.snmi.lib.ad.NewInteractionExpressUtils;
import com.snmi.lib.dialog.YNDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    @BindView(R.id.mContentFrame)
    FrameLayout frg_container;
    @BindView(R.id.rl_bottom_home)
    RelativeLayout rl_bottom_home;
    @BindView(R.id.rl_bottom_my)
    RelativeLayout rl_bottom_my;
    @BindView(R.id.rl_bottom_video)
    RelativeLayout rl_bottom_video;
    @BindView(R.id.rl_bottom_task)
    RelativeLayout rl_bottom_task;
    @BindView(R.id.view_new_setting)
    View view_new_setting;

    @BindView(R.id.iv_bottom_home)
    ImageView iv_bottom_home;
    @BindView(R.id.iv_bottom_home_silent)
    ImageView iv_bottom_home_silent;
    @BindView(R.id.iv_bottom_my_normal)
    ImageView iv_bottom_my_normal;
    @BindView(R.id.iv_bottom_home_normal)
    ImageView iv_bottom_home_normal;
    @BindView(R.id.iv_bottom_video_normal)
    ImageView iv_bottom_video_normal;
    @BindView(R.id.iv_bottom_task)
    ImageView iv_bottom_task;
    @BindView(R.id.iv_bottom_my)
    ImageView iv_bottom_my;
    @BindView(R.id.iv_bottom_video)
    ImageView iv_bottom_video;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_video)
    TextView tv_video;

    /**
     * Created in init(); the order they are put into fragmentList gives the tab indices used by
     * showFragment: home 0, video 1, my 2.
     */
    HomeFragment homeFragment;
    Myfragment myFragment;
    VideoFragment videoFragment;

    /**
     * Holds the fragments in add order; showFragment hides every entry and shows one by index, so
     * an index outside 0..size-1 throws.
     */
    private List<Fragment> fragmentList = new ArrayList();
    private FragmentManager mSupportFragmentManager;
    private int CREQUEST_CODES = 1000;
    /**
     * Set on every onResume and read by finish and the Home-key handler, so the reported session
     * length is measured in milliseconds from the latest resume.
     */
    long startTime;
    long endTime;

    /**
     * Set when the video tab is tapped; 0 means no video visit is being timed, which
     * reportVideoTime checks and restores after each report.
     */
    long startVideoTime;
    long endVideoTime;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void initView() {
        super.initView();

        // Screen width and height are saved to preferences under fixed keys so they can be read
        // back later without a Display.
        final Display defaultDisplay = getWindowManager().getDefaultDisplay();
        SPUtils.getInstance().put("windowWidth",defaultDisplay.getWidth());
        SPUtils.getInstance().put("windowHeight",defaultDisplay.getHeight());

        LogUtil.isLog = true;

        // Runs after super.initView() and before EventBus registration; the bottom-bar fields it
        // uses must already be bound.
        init();

        ApiUtils.report("load_main_account");

        // Registered here and unregistered in onDestroy; while registered, onEvent receives String
        // posts on the main thread.
        EventBus.getDefault().register(this);


        // The flag defaults to true and is set false after scheduling, so the three daily
        // reminders are scheduled only on the first launch that reaches here.
        if (SPUtils.getInstance().getBoolean("weatherRemind",true)){
            WeatherUtil.startRemind(this, Const.REMIND_TIME_7, 9, 0, Const.NOTIFICATION_ACTION_REMIND);
            WeatherUtil.startRemind(this, Const.REMIND_TIME_12, 12, 0, Const.NOTIFICATION_ACTION_REMIND);
            WeatherUtil.startRemind(this, Const.REMIND_TIME_18, 18, 0, Const.NOTIFICATION_ACTION_REMIND);

            SPUtils.getInstance().put("weatherRemind",false);
        }


        Log.d("isToutiao",""+SPUtils.getInstance().getBoolean("setHttpToutiao",true));
        // Same one-shot pattern: the flag defaults to true, the device identifiers and current
        // time are sent once, then the flag is cleared so later launches skip the report.
        if (SPUtils.getInstance().getBoolean("setHttpToutiao",true)){
            Log.d("isToutiao","apiReport toutiao");
            AppContentUtil.setToutiaoConver(AppUtils.getDevicedId(MainActivity.this), AppContentUtil.getWifiMacAddress(MainActivity.this),"", AppContentUtil.getAndroidId(MainActivity.this),"0",System.currentTimeMillis());
            SPUtils.getInstance().put("setHttpToutiao",false);
        }

        //修改系统权限
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // On API 23 and later, 15 seconds after setup the write-settings permission is checked
            // again; the dialog appears only when it is still missing and the activity is not
            // finishing.
            new Handler().postDelayed(()->{
                if (!PermissionUtils.isGrantedWriteSettings()){
                    if (!isFinishing()){
                        new YNDialog(MainActivity.this, "需要修改系统权限", new YNDialog.OnDefClick() {
                            @Override
                            public void onY() {
                                // Confirming the dialog opens the system write-settings request
                                // with no result callback.
                                PermissionUtils.requestWriteSettings(null);
                            }
                        }).show();
                    }
                }
            },15000);
        }

    }

    /**
     * Adds the three fragments in one transaction, wires the bottom-bar taps and shows home
     * without its animation. It then starts the foreground service and decides whether the task
     * tab appears. Called once from initView.
     */
    public void init() {


        mSupportFragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        videoFragment = new VideoFragment();
        myFragment = new Myfragment();
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        // Each fragment was created just above, so every isAdded() check is false and all three
        // are added; the add order home, video, my fixes their indices in fragmentList.
        if (!homeFragment.isAdded()) { // 先判断是否被add过
            fragmentList.add(homeFragment);
            transaction.add(R.id.mContentFrame, homeFragment);
        }
        if (!videoFragment.isAdded()) { // 先判断是否被add过
            fragmentList.add(videoFragment);
            transaction.add(R.id.mContentFrame, videoFragment);
        }
        if (!myFragment.isAdded()) { // 先判断是否被add过
            fragmentList.add(myFragment);
            transaction.add(R.id.mContentFrame, myFragment);
        }
        transaction.commit();

        rl_bottom_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showFragment(0, true);
                // Leaving the video tab ends its timing: reportVideoTime reports only if
                // startVideoTime was set by a video tap, then resets it.
                reportVideoTime();

            }
        });
        rl_bottom_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(1, true);
                // Starts the video timer; a second tap on the video tab restarts it without
                // reporting the earlier span.
                startVideoTime = System.currentTimeMillis();
            }
        });

        rl_bottom_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task tab opens another screen instead of a fragment, so showFragment is not
                // called and the bottom-bar state is unchanged; a marker string is saved under the
                // key quit.
                UserUtils.goToTaskActivity(MainActivity.this, "btn_home_task_bottom");
                SPStaticUtils.put("quit", "任务中心");
            }
        });

        rl_bottom_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(2, true);
                reportVideoTime();
            }
        });
        // Index 0 with flash false gives home its static icon instead of the one-shot GIF; this
        // transaction runs after the add transaction committed above, so the fragments exist when
        // it executes.
        showFragment(0, false);

        //打开App
        new BadgeUtils().openDay();
        // The extra badge is added only when User.USER is set.
        if (User.USER != null) {
            new BadgeUtils().addBadges("立春");
        }

        // The service is started at once and again after 10 seconds with the extra from=weather;
        // ContextCompat uses startForegroundService on API 26 and later and startService below
        // that.
        ContextCompat.startForegroundService(Utils.getApp(),new Intent(Utils.getApp(), NIUService.class));
        new Handler().postDelayed(()->{
            Intent intent = new Intent(Utils.getApp(),NIUService.class);
            intent.putExtra("from","weather");
            ContextCompat.startForegroundService(Utils.getApp(),intent);
        },10000);

        // SPStaticUtils.getBoolean without a default reads false for an unset key, so the task tab
        // stays GONE, taking no space, unless is_open_ad was stored as true.
        if (SPStaticUtils.getBoolean("is_open_ad")) {
            rl_bottom_task.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.mipmap.task_icon)
                    .into(iv_bottom_task);
        } else {
            rl_bottom_task.setVisibility(View.GONE);
        }

        NewInteractionExpressUtils.showExpressAdByDay(this,300,200,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * func:显示指定的fragment，并切换底部栏状态
     */
    private void showFragment(int n, boolean flash) {
        // Fetched lazily if still null, so this method does not depend on init having assigned the
        // manager.
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = mSupportFragmentManager.beginTransaction();
        // Hides every fragment and then shows index n in one transaction, so exactly one fragment
        // is visible after commit; n must be 0, 1 or 2, per the add order in init.
        for (int i = 0; i < fragmentList.size(); i++) {
            transaction.hide(fragmentList.get(i));
        }
        transaction.show(fragmentList.get(n));
        transaction.commit();
        // For home, flash chooses between the animated icon, played once via setGifOneTime, and
        // the static silent icon; the video and my tabs always animate. Each branch shows the
        // active tab's selected icon and the other tabs' normal icons, and sends one report, so
        // the startup call also reports btn_weather.
        if (n == 0) {
            if (flash) {
                ServiceUtils.setGifOneTime(this, R.drawable.ic_home_bottom_1, iv_bottom_home, 1,null);
                iv_bottom_home.setVisibility(View.VISIBLE);
                iv_bottom_home_silent.setVisibility(View.GONE);
            } else {
                iv_bottom_home.setVisibility(View.GONE);
                iv_bottom_home_silent.setVisibility(View.VISIBLE);
            }
            iv_bottom_home_normal.setVisibility(View.GONE);
            iv_bottom_video_normal.setVisibility(View.VISIBLE);
            iv_bottom_video.setVisibility(View.GONE);
            iv_bottom_my_normal.setVisibility(View.VISIBLE);
            iv_bottom_my.setVisibility(View.GONE);
            ServiceUtils.setTextViewStyles(tv_home);
            ServiceUtils.setTextViewStylesBlack(tv_my);
            ServiceUtils.setTextViewStylesBlack(tv_video);

            ApiUtils.report("btn_weather");

        } else if (n == 1) {
            ServiceUtils.setGifOneTime(this,R.drawable.ic_home_bottom_2,iv_bottom_video, 1,null);

            iv_bottom_home.setVisibility(View.GONE);
            iv_bottom_home_normal.setVisibility(View.VISIBLE);
            iv_bottom_home_silent.setVisibility(View.GONE);
            iv_bottom_video_normal.setVisibility(View.GONE);
            iv_bottom_video.setVisibility(View.VISIBLE);
            iv_bottom_my_normal.setVisibility(View.VISIBLE);
            iv_bottom_my.setVisibility(View.GONE);
            ServiceUtils.setTextViewStyles(tv_video);
            ServiceUtils.setTextViewStylesBlack(tv_home);
            ServiceUtils.setTextViewStylesBlack(tv_my);

            ApiUtils.report("btn_svideo");
        } else if (n == 2) {
            ServiceUtils.setGifOneTime(this,R.drawable.ic_home_bottom_3,iv_bottom_my, 1,null);

            iv_bottom_home.setVisibility(View.GONE);
            iv_bottom_home_normal.setVisibility(View.VISIBLE);
            iv_bottom_home_silent.setVisibility(View.GONE);
            iv_bottom_video_normal.setVisibility(View.VISIBLE);
            iv_bottom_video.setVisibility(View.GONE);
            iv_bottom_my_normal.setVisibility(View.GONE);
            iv_bottom_my.setVisibility(View.VISIBLE);
            ServiceUtils.setTextViewStyles(tv_my);
            ServiceUtils.setTextViewStylesBlack(tv_home);
            ServiceUtils.setTextViewStylesBlack(tv_video);

            ApiUtils.report("btn_mine");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Session seconds use integer division: for example, 95,400 ms since the last resume gives
        // 95, reported as load_app_time95 and, by reportTime, as load_app_time_300.
        endTime = System.currentTimeMillis();
        ApiUtils.report("load_app_time"+(endTime - startTime) / 1000);
        reportTime((endTime - startTime) / 1000);
        reportVideoTime();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors finish(): a Home-key press sends the same session and video reports, and the
        // event still goes on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_HOME) {
            endTime = System.currentTimeMillis();
            ApiUtils.report("load_app_time"+(endTime - startTime) / 1000);
            reportTime((endTime - startTime) / 1000);
            reportVideoTime();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Buckets whole seconds into ranges closed on the upper side: up to 30, 31–60, 61–300,
     * 301–600, else other. For example, 45 gives load_app_time_60 and 601 gives
     * load_app_time_other; a negative value falls in the first bucket.
     */
    private void reportTime(long time) {
        if (time <= 30) {
            ApiUtils.report("load_app_time_30");
        } else if (time <= 60 && time > 30) {
            ApiUtils.report("load_app_time_60");
        } else if (time <= 60 * 5 && time > 60) {
            ApiUtils.report("load_app_time_300");
        } else if (time <= 60 * 10 && time > 60 * 5) {
            ApiUtils.report("load_app_time_600");
        } else {
            ApiUtils.report("load_app_time_other");
        }
    }

    private void reportVideoTime() {
        // Zero or less means no video visit is being timed, so nothing is sent; because the timer
        // is reset at the end, the same visit is never reported twice.
        if (startVideoTime <= 0) {
            return;
        }
        endVideoTime = System.currentTimeMillis();
        // Whole seconds with upper bounds inclusive: 200,000 ms gives 200, which falls in 3-5 min,
        // and exactly 60 s reports 1 min.
        long time = (endVideoTime - startVideoTime) / 1000;
        if (time <= 60) {
            ApiUtils.report("load_svideo_time_1_min");
            Log.i("erictest","load_svideo_time_1_min");
        } else if (time <= 60 * 3 && time > 60) {
            ApiUtils.report("load_svideo_time_1-3_min");
            Log.i("erictest","load_svideo_time_1-3_min");
        } else if (time <= 60 * 5 && time > 60 * 3) {
            ApiUtils.report("load_svideo_time_3-5_min");
            Log.i("erictest","load_svideo_time_3-5_min");
        } else if (time <= 60 * 10 && time > 60 * 5) {
            ApiUtils.report("load_svideo_time_5-10_min");
            Log.i("erictest","load_svideo_time_5-10_min");
        } else {
            ApiUtils.report("load_svideo_time_more_10_min");
            Log.i("erictest","load_svideo_time_more_10_min");
        }
        startVideoTime = 0;
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onresume", "onresume");
        // Reset on every resume, so returning from another screen starts a new session span.
        startTime = System.currentTimeMillis();

        // The settings dot shows only when the master flag and at least one of the four
        // new-feature flags are true. All default to true, so a fresh install shows it; INVISIBLE
        // keeps its layout space.
        if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_SETTING_OPEN, true)) {
            if (SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_BADGE, true) ||
                    SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_BG, true) ||
                    SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_CLOCK, true) ||
                    SPUtils.getInstance().getBoolean(Const.SP_VIEW_NEW_WIDGET, true)
            ) {
                view_new_setting.setVisibility(View.VISIBLE);
            } else {
                view_new_setting.setVisibility(View.INVISIBLE);
            }
        } else {
            view_new_setting.setVisibility(View.INVISIBLE);
        }
        //每天第一次进入时发送一次快捷语音事件
        String now = DateUtils.formatDate(this, System.currentTimeMillis(), "yyyyMMdd");
        // One preference key per calendar day (prefix plus yyyyMMdd) means the event goes out on
        // the first resume of each day; the key is set false only when the delayed runnable runs
        // 500 ms later.
        if (SPUtils.getInstance().
                getBoolean("shortcut_voice_auto" + now, true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post("shortcut_voice_auto");
                    SPUtils.getInstance().
                            put("shortcut_voice_auto" + now, false);
                }
            },500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Both logout and fromLock close this screen through finish(), which also sends the
        // session and video reports.
        if (event.equals("logout")) {
            finish();
        }
        if (event.equals("fromLock")) {
            finish();
        }
    }
}
