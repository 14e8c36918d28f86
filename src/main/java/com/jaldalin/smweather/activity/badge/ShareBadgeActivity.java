/*
 * Shows badge share cards and turns the visible card into an image file, which is either saved to
 * the gallery or handed to a share target. initView wires the buttons and, by the page extra,
 * shows either a pager with one card per badge from DBUtils.getBadges or a single card for the
 * intent's order id; initData fills both. Each share button goes through optImg, which checks
 * storage permission, renders the current card to a file and passes the path to an OnShare
 * callback. It then rebuilds the pager at the same position. After a share target is launched,
 * onResume calls BadgeUtils.shareDay and deletes the temporary share file.
 */
package com.jaldalin.smweather.activity.badge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.dialog.PunchDialog;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.BlurUtil;
import com.jaldalin.smweather.utils.PhotoUtils;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ShareFileUtils;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.BadgeShareViewPager;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class ShareBadgeActivity extends BaseWhiteBarActivity {

    /**
     * Order id from the intent. It indexes badgeList for the single card and sets the pager's
     * start page, so it must be a valid index: the default -1 would make badgeList.get throw in
     * initData.
     */
    int badgeOrderId;
    /**
     * Only the value "BadgeActivity" selects the pager; any other value selects the single card.
     * It must be non-null because it is compared with equals.
     */
    String page;
    TextView tv_center;
    ImageView iv_right;
    MyPagerAdapter myPagerAdapter;
    /**
     * Page roots keyed by pager position. instantiateItem fills it, destroyItem and initData empty
     * it, and optImg reads the current page's root from it to render the image.
     */
    Map<Integer, FrameLayout> frameLayouts = new HashMap<>();
    List<Badge> badgeList = new ArrayList<>();
    BadgeShareViewPager view_pager;
    ImageView iv_dark_bg;
    RelativeLayout rl_item_share_badge;

    ImageView iv_share_badge;
    ImageView iv_share_badge_icon;
    TextView tv_share_badge_name;
    TextView tv_share_badge_title;
    TextView tv_share_badge_content;
    ImageView iv_close;
    //分享
    LinearLayout ll_share;
    LinearLayout ll_share_save_pic, ll_share_moment, ll_share_friends, ll_share_qq, ll_share_sina;
    RelativeLayout rl_back;
    boolean isClickShare = false;
    /**
     * Position captured before rendering, so initData can return to the same page afterwards.
     */
    private int currentPos = 0;
    FrameLayout fl_root;
    /**
     * Set once a share target has been launched and consumed by the next onResume, so the share
     * bookkeeping and file deletion run once per launch, on return to this screen.
     */
    private boolean isFromShare = false;
    @Override
    public int getLayout() {
        return R.layout.activity_share_badge;
    }

    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_close = findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // iv_close and iv_right hide and show the share panel and its dark backdrop
                // together; iv_right starts hidden.
                ll_share.setVisibility(View.GONE);
                iv_dark_bg.setVisibility(View.GONE);
            }
        });
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("徽章分享");
        iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_share.setVisibility(View.VISIBLE);
                iv_dark_bg.setVisibility(View.VISIBLE);
            }
        });
        view_pager = findViewById(R.id.view_pager);
        iv_dark_bg = findViewById(R.id.iv_dark_bg);
        rl_item_share_badge = findViewById(R.id.rl_item_share_badge);

        iv_share_badge = findViewById(R.id.iv_share_badge);
        iv_share_badge_icon = findViewById(R.id.iv_share_badge_icon);
        tv_share_badge_name = findViewById(R.id.tv_share_badge_name);
        tv_share_badge_title = findViewById(R.id.tv_share_badge_title);
        tv_share_badge_content = findViewById(R.id.tv_share_badge_content);


        ll_share = findViewById(R.id.ll_share);
        ll_share_save_pic = findViewById(R.id.ll_share_save);
        ll_share_moment = findViewById(R.id.ll_share_moment);
        ll_share_friends = findViewById(R.id.ll_share_friends);
        ll_share_sina = findViewById(R.id.ll_share_sina);
        ll_share_qq = findViewById(R.id.ll_share_qq);

        // Saving asks optImg for a new timestamped file in the save directory. The media scanner
        // broadcast then asks the system to index that file so it appears in the gallery.
        ll_share_save_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUtils.report("btn_poster_save");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ToastUtil.showToast("保存成功！");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);
                    }
                }, true);

            }
        });
        ll_share_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickShare = true;
                ApiUtils.report("btn_poser_wxc");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeChatFriend(ShareBadgeActivity.this, path);
                        isFromShare = true;
                    }
                }, false);

            }
        });
        ll_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUtils.report("btn_poster_wx");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeChat(ShareBadgeActivity.this, path);
                        isFromShare = true;
                    }
                }, false);

            }
        });
        // Uses the one-argument optImg, which writes a timestamped file in the save directory
        // instead of the fixed share file, so onResume's deletion leaves it in place.
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUtils.report("btn_poster_qq");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToQQ(ShareBadgeActivity.this, path);
                        isFromShare = true;
                    }
                });
            }
        });
        ll_share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiUtils.report("btn_poster_wb");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeibo(ShareBadgeActivity.this, path);
                        isFromShare = true;
                    }
                }, false);

            }
        });
        badgeOrderId = getIntent().getIntExtra(Const.SP_BADGE_ORDER, -1);
        page = getIntent().getStringExtra(Const.SP_BADGE_PAGE);
        // Only one of the pager and the single card is visible; optImg repeats this check to
        // decide which of them to render.
        if (page.equals("BadgeActivity")) {
            view_pager.setVisibility(View.VISIBLE);
            rl_item_share_badge.setVisibility(View.GONE);
        } else {
            view_pager.setVisibility(View.GONE);
            rl_item_share_badge.setVisibility(View.VISIBLE);
        }
        initData(badgeOrderId);
    }

    /**
     * Asks for the write-storage permission with request code 1, only when it is missing. The
     * share that triggered the request is not repeated, so the user has to tap again after
     * granting.
     */
    private void requestPermissions() {
        List<String> reqPermission = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            reqPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!reqPermission.isEmpty()) {
            ActivityCompat.requestPermissions(this, reqPermission.toArray(new String[reqPermission.size()]), 1);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFromShare){
            isFromShare = false;
            BadgeUtils badgeUtils = new BadgeUtils();
            badgeUtils.shareDay();
            // Only the fixed-name file in the share directory is removed; timestamped files in the
            // save directory stay.
            File file = new File(PhotoUtils.getSharePath(PhotoUtils.shareDir, "shareImag"));
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Reloads the badges, drops the stored page roots and installs a fresh adapter so every page
     * is inflated again, then moves the pager to the given position. The single card below reads
     * the field, not the parameter.
     */
    private void initData(int badgeOrderId) {
        badgeList = DBUtils.getBadges();
        // Cleared before the new adapter is set, so a root from an old page cannot be rendered;
        // the new adapter refills the map as pages are instantiated.
        frameLayouts.clear();
        myPagerAdapter = new MyPagerAdapter(view_pager);
        view_pager.setAdapter(myPagerAdapter);
        view_pager.setCurrentItem(badgeOrderId);
        // The single-badge card always shows the badge passed in the intent
        Glide.with(iv_share_badge_icon).load(WeatherUtil.getDrawableId(this, badgeList.get(this.badgeOrderId).getIconName()))
                .into(iv_share_badge_icon);
        BlurUtil.blurImgFromBitmap(this, BitmapFactory.decodeResource(getResources(),
                WeatherUtil.getDrawableId(this, badgeList.get(this.badgeOrderId).getBgName())), 10, iv_share_badge);
        tv_share_badge_name.setText(badgeList.get(this.badgeOrderId).getName());
        tv_share_badge_title.setText("　　" + badgeList.get(this.badgeOrderId).getTitle());
        // Only the first line of the content is shown: "A\nB" gives "A". Text with no line break,
        // including an empty string, is shown whole, because split then returns a one-element
        // array.
        tv_share_badge_content.setText("　　" + badgeList.get(this.badgeOrderId).getContent().split("\n")[0]);
    }

    /**
     * Without the permission it only requests it and returns, so onShare is not called. With it,
     * isSave picks the output: true writes a new timestamped file in the save directory, false
     * overwrites the fixed share file in the share directory. Any exception from rendering or from
     * the callback is caught and reported as a save or share failure toast.
     */
    public void optImg(OnShare onShare, boolean isSave) {
        ApiUtils.report("btn_share_badge_bottom");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            try {
                // Recorded before rendering because initData at the end replaces the adapter.
                if (page.equals("BadgeActivity")) {
                    currentPos = view_pager.getCurrentItem();
                } else {
                    currentPos = badgeOrderId;
                }
                String path;
                if (isSave) {
                    String photoDate = System.currentTimeMillis() + "";
                    path = PhotoUtils.getSharePath(PhotoUtils.saveDir, photoDate);
                } else {
                    path = PhotoUtils.getSharePath(PhotoUtils.shareDir, "shareImag");

                }
                // An existing file at the path is removed first, so each render starts from an
                // empty path rather than over an older image.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                Log.i("badgetest", "view_pager.getCurrentItem()=" + view_pager.getCurrentItem());
                if (page.equals("BadgeActivity")) {
                    // In pager mode the rendered view is the root that instantiateItem stored for
                    // the current item.
                    PhotoUtils.saveView(this, frameLayouts.get(view_pager.getCurrentItem()), path, isSave);
                } else {
                    PhotoUtils.saveView(this, rl_item_share_badge, path, isSave);
                }
                onShare.onShare(path);
                // Rebuilding after the callback re-inflates the pages and returns the pager to the
                // page that was just rendered.
                initData(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(isSave ? "保存失败！" : "分享失败！");
            }
        }
    }

    /**
     * Same flow as the two-argument form with isSave false, except the file gets a timestamped
     * name in the save directory and no existing file is removed first.
     */
    public void optImg(OnShare onShare) {
        ApiUtils.report("btn_share_badge_bottom");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        } else {
            try {
                if (page.equals("BadgeActivity")) {
                    currentPos = view_pager.getCurrentItem();
                } else {
                    currentPos = badgeOrderId;
                }

                String photoDate = System.currentTimeMillis() + "";
                String path = PhotoUtils.getSharePath(PhotoUtils.saveDir, photoDate);
                Log.i("badgetest", "view_pager.getCurrentItem()=" + view_pager.getCurrentItem());
                if (page.equals("BadgeActivity")) {
                    PhotoUtils.saveView(this, frameLayouts.get(view_pager.getCurrentItem()), path, false);
                } else {
                    PhotoUtils.saveView(this, rl_item_share_badge, path, false);
                }
                onShare.onShare(path);
                initData(currentPos);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("分享失败！");
            }
        }
    }


    /**
     * Pages are inflated on demand and removed again when the pager drops them. Each page is
     * also recorded in viewList, and its root in frameLayouts under its position, while it is in
     * the pager.
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * Pages are added to this pager rather than to the container argument. These are the same
         * view, since initData constructs the adapter with view_pager and then installs it there.
         */
        private ViewPager viewPager;
        private List<View> viewList = new ArrayList<>();

        public MyPagerAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            // Reads badgeList live, so the page count follows whatever initData last loaded.
            return badgeList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(ShareBadgeActivity.this).inflate(R.layout.item_share_badge_viewpager_layout, container, false);
            ImageView iv_share_badge = view.findViewById(R.id.iv_share_badge);
            ImageView iv_share_badge_icon = view.findViewById(R.id.iv_share_badge_icon);
            TextView tv_share_badge_name = view.findViewById(R.id.tv_share_badge_name);
            TextView tv_share_badge_title = view.findViewById(R.id.tv_share_badge_title);
            TextView tv_share_badge_content = view.findViewById(R.id.tv_share_badge_content);
            Glide.with(iv_share_badge_icon).load(WeatherUtil.getDrawableId(ShareBadgeActivity.this, badgeList.get(position).getIconName()))
                    .into(iv_share_badge_icon);
            BlurUtil.blurImgFromBitmap(ShareBadgeActivity.this, BitmapFactory.decodeResource(getResources(),
                    WeatherUtil.getDrawableId(ShareBadgeActivity.this, badgeList.get(position).getBgName())), 10, iv_share_badge);
            tv_share_badge_name.setText(badgeList.get(position).getName());
            tv_share_badge_title.setText("　　" + badgeList.get(position).getTitle());
            tv_share_badge_content.setText("　　" + badgeList.get(position).getContent().split("\n")[0]);

            viewPager.addView(view);

            viewList.add(view);

            FrameLayout fl_root = view.findViewById(R.id.fl_root);
            // Stored under the page's position so optImg can find the current item's root; a later
            // page at the same position replaces the entry.
            frameLayouts.put(position, fl_root);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // object is typed Object, so this calls List.remove(Object) and removes the view, not
            // an index. The int position is boxed to the same Integer key used in put.
            viewList.remove(object);
            frameLayouts.remove(position);
        }
    }


    /**
     * Awards coins for a share. It needs a user from User.USER or ServiceUtils.getUser, draws an
     * amount with weightRandom and does nothing on 0. It uses a different message for the top
     * amount 5, shows the dialog and then records the amount with ServiceUtils.trade.
     */
    private void showShareSuccessDialog() {
        if (User.USER == null) {
            if (ServiceUtils.getUser(this) == null) {
                return;
            }
        }
        int addSnmiPbAll = weightRandom();
        if (addSnmiPbAll == 0) {
            return;
        }
        String msg = "";
        if (addSnmiPbAll == 5) {
            msg = "恭喜获得" + addSnmiPbAll + "个金币，难道你是传说中的欧皇么~";
        } else {
            msg = "恭喜获得" + addSnmiPbAll + "个金币，运气值爆棚~";
        }
        PunchDialog punchDialog = new PunchDialog("分享成功~", msg, addSnmiPbAll, "0");
        punchDialog.show();
        ServiceUtils.trade(addSnmiPbAll, "徽章分享成功", "0");

    }

    /**
     * Weighted draw of an amount from 0 to 5. The inner loop runs from 0 to count inclusive, so
     * each key is added count + 1 times: the list has 51 + 21 + 14 + 11 + 6 + 3 = 106 entries. A
     * uniform index then yields 0 with probability 51/106 and 5 with 3/106. A new map, list and
     * Random are built on each call.
     */
    public static int weightRandom() {
        Map<Integer, Integer> weights = new HashMap<>();
        weights.put(0, 50);
        weights.put(1, 20);
        weights.put(2, 13);
        weights.put(3, 10);
        weights.put(4, 5);
        weights.put(5, 2);

        Set<Integer> set = weights.keySet();
        List<Integer> list = new ArrayList<>();
        for (int key : set) {
            int count = weights.get(key);
            for (int i = 0; i <= count; i++) {
                list.add(key);
            }
        }

        return list.get(new Random().nextInt(list.size()));
    }

    /**
     * Receives the path of the image just written; optImg calls it only after saveView has
     * returned without throwing.
     */
    private interface OnShare {
        void onShare(String path);
    }
}
