/*
 * Builds a weather share screen: a pager of poster pages, each showing one background image, the
 * chosen city's cached live weather, air quality, today's date and a two-line text. Each share
 * button renders the visible page's share area to an image file through optImg, then hands the
 * path to a save or share callback. The pager is rebuilt after every render so the user stays on
 * the same page. When a share callback has run, onResume records the share for badges, may show a
 * coin reward dialog and deletes the fixed share image file.
 */
package com.jaldalin.smweather.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.dialog.PunchDialog;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.PhotoUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ShareFileUtils;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.google.gson.Gson;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShareActivity extends BaseWhiteBarActivity {

    /**
     * Share area of each page by page position, filled by MyPagerAdapter.instantiateItem.
     */
    Map<Integer, View> relativeLayouts = new HashMap<>();
    /**
     * Page index saved just before rendering, so initData can return the pager to it after
     * rebuilding.
     */
    private int currentPos = 0;
    /**
     * Set only by the share callbacks and cleared in onResume, so the reward logic runs once per
     * share, when the user comes back to this screen.
     */
    private boolean isFromShare = false;


    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_close = findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("分享天气");

        iv_right = findViewById(R.id.iv_right);


        view_pager = findViewById(R.id.view_pager);
        ll_pager_num = findViewById(R.id.ll_pager_num);


        ll_share = findViewById(R.id.ll_share);
        ll_share_save_pic = findViewById(R.id.ll_share_save);
        ll_share_moment = findViewById(R.id.ll_share_moment);
        ll_share_friends = findViewById(R.id.ll_share_friends);
        ll_share_sina = findViewById(R.id.ll_share_sina);
        ll_share_qq = findViewById(R.id.ll_share_qq);

        // Saving passes true, so each tap writes a new timestamped file under PhotoUtils.saveDir
        // instead of reusing the share file.
        ll_share_save_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_save");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ToastUtil.showToast("保存成功！");
                        // Ask the media scanner to index the saved image
                        Intent intent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);
                    }
                }, true);
            }
        });

        // The share buttons pass false and reuse the single "img" file under shareDir. They flag
        // isFromShare after starting the share, so the next onResume treats it as a finished
        // share.
        ll_share_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poser_wxc");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeChatFriend(ShareActivity.this, path);
                        isFromShare = true;
                    }
                }, false);
            }
        });

        ll_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_wx");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeChat(ShareActivity.this, path);
                        isFromShare = true;
                    }
                }, false);
            }
        });

        // This button uses the one-argument optImg. That overload writes a timestamped file under
        // saveDir and also reports btn_share_badge_bottom.
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_qq");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToQQ(ShareActivity.this, path);
                        isFromShare = true;
                    }
                });
            }
        });

        ll_share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_wb");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeibo(ShareActivity.this, path);
                        isFromShare = true;
                    }
                }, false);
            }
        });

        // Builds the pager for the first time, starting on page 0.
        initData(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a share callback. The flag is cleared first so later resumes, such as
        // after the reward dialog, do not reward again.
        if (isFromShare) {
            isFromShare = false;
            new BadgeUtils().shareDay();
            Log.i("debugtest", "share+" + DBUtils.getTodayGoldCountForShare());
            // The reward dialog appears only while today's share gold count from DBUtils is below
            // 10.
            if (DBUtils.getTodayGoldCountForShare() < 10) {
                showShareSuccessDialog();
            }
            // Removes the fixed share image that optImg(share, false) writes; saved timestamped
            // files are left alone.
            String sharePath = PhotoUtils.getSharePath(PhotoUtils.shareDir, "img");
            if (new File(sharePath).exists()) {
                new File(sharePath).delete();
            }
        }

    }


    /**
     * Filled by initData and read by instantiateItem. Values whose cache is missing keep their
     * earlier value, which starts as null, and the matching page text is then not set.
     */
    private List<String> mImageList;
    private String location;
    private String temp;
    private String condition;
    private String conditionId;
    private String air;
    private String mDate;

    /**
     * Reads the city from the "city" intent extra and its cached "live" and "aqi" JSON through
     * ToolUtil.getData, then fills the fields and replaces the pager adapter. With an empty city
     * nothing is read and no adapter is set, so the pager stays empty and there is no page to
     * render.
     */
    private void initData(int position) {
        shareList = ToolUtil.getShareTextList();
        location = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(location)) {
            String saveJson = ToolUtil.getData(this, location, "live", "");
            if (!TextUtils.isEmpty(saveJson)) {
                NewLiveWeatherBean liveWeatherBean = new Gson().fromJson(saveJson, NewLiveWeatherBean.class);
                if (liveWeatherBean != null) {
                    // The temperature is shown with a degree sign appended, so a temperature of 23
                    // becomes "23°".
                    temp = String.valueOf(liveWeatherBean.getData().getCondition().getTemp()) + "°";
                    condition = liveWeatherBean.getData().getCondition().getCondition();
                    conditionId = liveWeatherBean.getData().getCondition().getConditionId();
                }
            }

            String aqi = ToolUtil.getData(this, location, "aqi", "");
            if (!TextUtils.isEmpty(aqi)) {

                AQIForecastBean aqiForecastBean = new Gson().fromJson(aqi, AQIForecastBean.class);
                if (aqiForecastBean != null) {
                    if (aqiForecastBean.getData() != null) {
                        if (aqiForecastBean.getData().getAqiForecast() != null) {
                            // Uses the forecast entry at index 1, so at least two entries are
                            // needed. With fewer, air keeps its earlier value.
                            if (aqiForecastBean.getData().getAqiForecast().size() > 1) {
                                air = "空气质量：" + WeatherUtil.getQuality(aqiForecastBean.getData().getAqiForecast().get(1).getValue() + "");
                            }
                        }
                    }
                }
            }

            Date date = new Date();
            DateFormat formatter = new SimpleDateFormat(
                    "yyy-MM-dd");
            String curDate = formatter.format(date);
            // The date text is the formatted day followed by ToolUtil's weekday name, with its 周
            // prefix rewritten as 星期.
            mDate = curDate + " " + ToolUtil.getWeek(curDate).replace("周", "星期");
            initImages();
            // A fresh adapter is built on every call, so pages are inflated again. setCurrentItem
            // then restores the requested page.
            myPagerAdapter = new MyPagerAdapter(mImageList, view_pager);
            view_pager.setAdapter(myPagerAdapter);
            view_pager.setCurrentItem(position);
        }
    }


    LinearLayout ll_share;
    LinearLayout ll_share_save_pic;
    LinearLayout ll_share_moment;
    LinearLayout ll_share_friends;
    LinearLayout ll_share_sina;
    LinearLayout ll_share_qq;

    RelativeLayout rl_back;
    TextView tv_center;
    ImageView iv_right;
    TextView tv_close;

    ViewPager view_pager;
    LinearLayout ll_pager_num;
    MyPagerAdapter myPagerAdapter;
    List<String> shareList;

    /**
     * Inflates one poster page per background image. It records each page's share area in
     * relativeLayouts under its position, which is what optImg renders.
     */
    public class MyPagerAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();
        private ViewPager viewPager;

        public MyPagerAdapter(List<String> mImageList, ViewPager viewPager) {
            this.viewPager = viewPager;
        }


        @Override
        public int getCount() {
            // Counts the activity's mImageList field. The list given to the constructor is not
            // stored, so initImages sets the page count at 25.
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(ShareActivity.this).inflate(R.layout.item_share_viewpager_layout, container, false);
            ImageView share_bg = view.findViewById(R.id.share_bg);
            // Guards the image load, so a position past the list end shows the page without a
            // background.
            if (mImageList.size() > position) {
                Glide.with(share_bg).load(mImageList.get(position)).into(share_bg);
            }
            View rl_share_view = view.findViewById(R.id.rl_share_view);
            // optImg looks pages up by the pager's current item, so each view is kept under its
            // page position; a page made again replaces its old view.
            relativeLayouts.put(position, rl_share_view);
            TextView tv_date, tv_location, tv_air, tv_weather, tv_tp, tv1, tv2;
            tv_date = view.findViewById(R.id.tv_date);
            tv_location = view.findViewById(R.id.tv_location);
            tv_air = view.findViewById(R.id.tv_air);
            tv_weather = view.findViewById(R.id.tv_weather);
            tv_tp = view.findViewById(R.id.tv_tp);
            tv1 = view.findViewById(R.id.tv_1);
            tv2 = view.findViewById(R.id.tv_2);
            if (!TextUtils.isEmpty(mDate)) {
                tv_date.setText(mDate);
            }
            // Location is never empty here, because initData builds the adapter only for a
            // non-empty city.
            tv_location.setText(location);
            if (!TextUtils.isEmpty(temp)) {
                tv_tp.setText(temp);
            }
            if (!TextUtils.isEmpty(condition)) {
                tv_weather.setText(condition);
            }
            if (!TextUtils.isEmpty(air)) {
                tv_air.setText(air);
            }


            // Each shareList entry must hold two parts joined by "#", and shareList needs an entry
            // for every image position. A shorter list or an entry without "#" throws here.
            String[] split = shareList.get(position).split("#");
            tv1.setText(split[0]);
            tv2.setText(split[1]);

            // Adds the page to the pager given to the constructor, which is the same ViewPager
            // that destroyItem later removes it from.
            viewPager.addView(view);
            viewList.add(view);
            return view;
        }

        /**
         * A page the pager drops leaves the pager, viewList and relativeLayouts.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            viewList.remove(object);
            relativeLayouts.remove(position);
        }
    }

    /**
     * Callback that receives the path of the image file optImg has just written.
     */
    private interface OnShare {
        void onShare(String path);
    }

    /**
     * Renders the current page to a file and passes its path to the callback. With isScreenShot
     * true, the name is a millisecond timestamp under saveDir, so each save gives a new file.
     * With false, the fixed short-time "img" file is reused and overwritten.
     */
    public void optImg(OnShare share, boolean isScreenShot) {
        // Without write permission, the render is skipped and only a permission request is made.
        // The user has to tap again once it is granted.
        int checkPermission = ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            try {
                // The page index is kept because initData below rebuilds the adapter and would
                // otherwise lose the position.
                currentPos = view_pager.getCurrentItem();
                String path;
                if (isScreenShot) {
                    path = PhotoUtils.getSharePath(PhotoUtils.saveDir, System.currentTimeMillis() + "");
                } else {
                    path = PhotoUtils.getSharePath(PhotoUtils.shareDir, "img");
                }
                // Renders the share area of the page now showing; isScreenShot is passed through
                // to PhotoUtils.saveView.
                PhotoUtils.saveView(this, relativeLayouts.get(view_pager.getCurrentItem()), path, isScreenShot);
                share.onShare(path);
                // Runs after the callback has used the file, rebuilding the pages and reopening
                // the same one.
                initData(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from building the path, rendering, the callback or the rebuild
                // ends here with a save or share failure toast chosen by the mode.
                ToastUtil.showToast(isScreenShot ? "保存失败！" : "分享失败！");
            }

        }
    }

    /**
     * Like optImg(share, false), but it reports an extra event and always writes a timestamped
     * file under saveDir, deleting any file already at that path first.
     */
    public void optImg(OnShare share) {
        ApiUtils.report("btn_share_badge_bottom");
        int checkPermission = ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            try {
                currentPos = view_pager.getCurrentItem();
                String path = PhotoUtils.getSharePath(PhotoUtils.saveDir, System.currentTimeMillis() + "");
                if (new File(path).exists()) {
                    new File(path).delete();
                }
                Log.i("debugtest", "view_pager.getCurrentItem()=" + view_pager.getCurrentItem());
                PhotoUtils.saveView(this, relativeLayouts.get(view_pager.getCurrentItem()), path, false);
                share.onShare(path);
                initData(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("分享失败！");
            }

        }
    }

    /**
     * 创建放置背景图片的地址
     */
    private void initImages() {
        // Background images in page order. Position n shows image n together with shareList entry
        // n.
        mImageList = new ArrayList<>();
        mImageList.add("http://cdnstore.h5data.com/4fbcece9-9e4b-426c-800c-6569deb7f6a2.png");
        mImageList.add("http://cdnstore.h5data.com/28c19deb-89da-4315-b403-caf0eb2b608e.png");
        mImageList.add("http://cdnstore.h5data.com/cfba9fe6-c05e-4240-be20-75bda58f4077.png");
        mImageList.add("http://cdnstore.h5data.com/23a84754-bd45-4c91-86a8-1e306f138320.png");
        mImageList.add("http://cdnstore.h5data.com/a108f173-fa25-477b-865d-d7bbe4692bc4.png");

        mImageList.add("http://cdnstore.h5data.com/31b242b5-7653-4742-8c4b-35910db4a829.jpg");
        mImageList.add("http://cdnstore.h5data.com/ca9188bd-f045-4424-abe9-2436965e4084.jpg");
        mImageList.add("http://cdnstore.h5data.com/c0ea6b71-fa99-4ac5-89d6-e1df0fb515fb.jpg");
        mImageList.add("http://cdnstore.h5data.com/85a0e281-79bb-4e97-9ff8-adb71b57235f.jpg");
        mImageList.add("http://cdnstore.h5data.com/1c108ffe-4387-4028-837f-41b922a250fd.jpg");
        mImageList.add("http://cdnstore.h5data.com/c95e83ab-3242-4cdd-9ca1-3fb407fd547d.jpg");
        mImageList.add("http://cdnstore.h5data.com/6dfecd7a-97ee-4767-b855-1685ecb8b895.jpg");
        mImageList.add("http://cdnstore.h5data.com/da2e52b4-7eb0-460a-a0fd-2b0c3938069e.jpg");
        mImageList.add("http://cdnstore.h5data.com/7fd42008-356c-4324-8176-d0f559cb505c.jpg");
        mImageList.add("http://cdnstore.h5data.com/97acc42b-8af5-4fb3-a836-dba383f405fc.jpg");
        mImageList.add("http://cdnstore.h5data.com/c8682552-e5ec-4451-9e5c-1a5dc8b72925.jpg");
        mImageList.add("http://cdnstore.h5data.com/7cb18b15-6863-4edb-b2a9-0bde45790d0e.jpg");
        mImageList.add("http://cdnstore.h5data.com/b48ed96f-8930-4c3e-b5d9-e8dbef95fb11.jpg");
        mImageList.add("http://cdnstore.h5data.com/0ac71edc-7d9e-46aa-9ae5-78c02b701aea.jpg");
        mImageList.add("http://cdnstore.h5data.com/164a46dd-acbd-476e-a4dc-b3abc3d0caf6.jpg");
        mImageList.add("http://cdnstore.h5data.com/6249b96d-e971-4df5-93b2-edd8acfdab87.jpg");
        mImageList.add("http://cdnstore.h5data.com/0b34ec7e-342c-45ea-9c65-bfb81547485f.jpg");
        mImageList.add("http://cdnstore.h5data.com/65c8cd8f-461a-4924-86fd-287fa1e650c5.jpg");
        mImageList.add("http://cdnstore.h5data.com/2fb800e2-2de8-45d9-b27f-400b4e51dcee.jpg");
        mImageList.add("http://cdnstore.h5data.com/6ad85281-f712-49f5-b6a8-6364a597f4b5.jpg");

    }

    /**
     * 分享成功打开dialog
     */
    private void showShareSuccessDialog() {
        // Rewards only a known user: User.USER, or otherwise a user from ServiceUtils.getUser.
        // With neither, it returns without a dialog or trade.
        if (User.USER == null) {
            if (ServiceUtils.getUser(this) == null) {
                return;
            }
        }
        int coins;
        String des;
        // The "firstShare" preference defaults to true, so the first rewarded share gets a fixed
        // 10 coins and then clears the flag.
        boolean firstShare = SPUtils.getInstance().getBoolean("firstShare", true);
        if (firstShare) {
            coins = 10;
            SPUtils.getInstance().put("firstShare", false);
            des = "获得意外之喜，10金币~";
        } else {
            coins = weightRandom();
            // A draw of 0 coins ends silently, with no dialog and no trade.
            if (coins == 0) return;
            if (coins == 5) {
                des = "恭喜获得5个金币，难道你是传说中的欧皇么~";
            } else {
                des = "恭喜获得" + coins + "个金币，运气值爆棚~";
            }
        }
        // The dialog shows the coins, and ServiceUtils.trade then credits the same amount.
        PunchDialog punchDialog = new PunchDialog("分享成功~", des, coins, "0");
        punchDialog.show();
        ServiceUtils.trade(coins, "意外之喜", "0");
    }


    /**
     * Draws a coin amount from 0 to 5 by weight, by filling a list with copies of each amount and
     * picking a uniform index.
     */
    public static int weightRandom() {
        Map<Integer, Integer> weights = new HashMap<>();
        weights.put(0, 50); //权重为50
        weights.put(1, 20); //权重为20
        weights.put(2, 13); //权重为13
        weights.put(3, 10); //权重为10
        weights.put(4, 5);  //权重为5
        weights.put(5, 2);  //权重为2
        // 获得所有key的集合
        Set<Integer> keys = weights.keySet();
        // 用于存储所有key的集合
        List<Integer> list = new ArrayList();
        for (int key : keys) {
            Integer weight = weights.get(key);
            // The loop runs weight + 1 times, so the counts are 51, 21, 14, 11, 6 and 3, making
            // 106 entries. That gives 0 coins with a chance of 51/106 and 5 coins with a chance of
            // 3/106.
            for (int i = 0; i <= weight; i++) {
                list.add(key);
            }
        }
        return list.get(new Random().nextInt(list.size()));
    }

    /**
     * Asks only for storage write permission, and only if it is still missing. The request uses
     * code 1, and its result arrives later through the activity's permission callback.
     */
    private void requestPermissions() {
        List<String> permissionList = new ArrayList<>();
        int checkPermission = ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

    }


    @Override
    public int getLayout() {
        return R.layout.activity_share;
    }
}
