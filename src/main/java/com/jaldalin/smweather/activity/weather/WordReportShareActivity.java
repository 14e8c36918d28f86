/*
 * Builds an editable text poster for a city and lets the user save it or send it to social apps.
 * initView takes the city from the intent's "city" extra or from the first cached city. initData
 * then fills the edit box with forecast text composed from that city's cached data plus a jiYuList
 * entry, and the city grid and tv_other_jiyu rebuild or swap that text. Each save or share button
 * goes through optImg, which checks storage permission, renders ll_share_top to a file and passes
 * the path to an OnShare callback. Share callbacks set isFromShare, which onResume consumes to add
 * a badge and, when launched as a task, post an EventBus event.
 */
package com.jaldalin.smweather.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.adapter.city.ShareCityListAdapter;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.PhotoUtils;
import com.jaldalin.smweather.utils.ShareFileUtils;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.snmi.baselibrary.utils.ApiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文字版分享
 */
public class WordReportShareActivity extends BaseWhiteBarActivity {

    TextView tv_center;
    RelativeLayout rl_back,rl_share;
    ImageView iv_right;
    TextView tv_close,tv_location,tv_other_jiyu;
    EditText et_share_info;
    RecyclerView city_list;
    LinearLayout ll_share, ll_share_moment,ll_share_save_text,ll_share_friends,ll_share_sina,ll_share_qq,ll_share_top;
    /**
     * jiYuList starts from ToolUtil.getJiYuList() and is reloaded in initData. mList is assigned
     * in initView from the city cache and may be null or empty.
     */
    List<String> mList,jiYuList = ToolUtil.getJiYuList();
    /**
     * Forecast part of the poster text, rebuilt by initData and reused as the prefix whenever
     * tv_other_jiyu picks another entry.
     */
    String shareText = "";
    StringBuilder stringBuilder = new StringBuilder();
    String jiyu;
    /**
     * Set by each share callback and cleared in onResume, so each share leads to the badge and
     * task event on at most one resume.
     */
    private boolean isFromShare=false;

    @Override
    public void initView() {
        super.initView();
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("文字海报");
        iv_right = findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share panel; tv_close hides it again.
                ll_share.setVisibility(View.VISIBLE);
                stringBuilder.append(jiyu);
                ApiUtils.report("btn_text_share");
            }
        });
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
                ll_share.setVisibility(View.GONE);
            }
        });
        rl_share = findViewById(R.id.rl_share);
        ll_share_top = findViewById(R.id.ll_share_top);
        ll_share = findViewById(R.id.ll_share);
        tv_location = findViewById(R.id.tv_location);
        et_share_info = findViewById(R.id.et_share_info);
        tv_other_jiyu = findViewById(R.id.tv_other_jiyu);
        tv_other_jiyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // (int)(random*100000) falls in 0..99999, and the modulo maps it onto 0..size-1.
                // Without a city the greeting stands alone.
                et_share_info.setText(shareText+jiYuList.get((int)(Math.random()*100000)% jiYuList.size()));
                ApiUtils.report("btn_text_change");
            }
        });
        ll_share_save_text = findViewById(R.id.ll_share_save);
        ll_share_moment = findViewById(R.id.ll_share_moment);
        ll_share_friends = findViewById(R.id.ll_share_friends);
        ll_share_sina = findViewById(R.id.ll_share_sina);
        ll_share_qq = findViewById(R.id.ll_share_qq);
        ll_share_save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_save");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ToastUtil.showToast("保存成功！");


                        // Saves use a timestamped file, so each save keeps its own image. The scan
                        // broadcast asks the media scanner to index that file.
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
            public void onClick(View v) {
                ApiUtils.report("btn_poser_wxc");
                // All four share targets follow one pattern: report an event, render the poster to
                // the fixed share path, pass that path to the ShareFileUtils helper for the
                // platform and set isFromShare so onResume can react.
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeChatFriend(WordReportShareActivity.this, path);
                        isFromShare=true;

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
                        ShareFileUtils.shareImageToWeChat(WordReportShareActivity.this, path);
                        isFromShare=true;

                    }

                }, false);
            }
        });
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_qq");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToQQ(WordReportShareActivity.this, path);
                        isFromShare=true;

                    }

                }, false);
            }
        });
        ll_share_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiUtils.report("btn_poster_wb");
                optImg(new OnShare() {
                    @Override
                    public void onShare(String path) {
                        ShareFileUtils.shareImageToWeibo(WordReportShareActivity.this, path);
                        isFromShare=true;

                    }

                }, false);
            }
        });
        et_share_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // afterTextChanged also fires for programmatic setText, so initData and tv_other_jiyu
            // report this event too, not only the user's typing.
            @Override
            public void afterTextChanged(Editable s) {
                ApiUtils.report("btn_text_edit");
            }
        });
        city_list = findViewById(R.id.city_list);
        // Cities are laid out in a three-column grid.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        city_list.setLayoutManager(manager);
        // The city from the intent wins. Without it the first cached city is used, and with
        // neither, initData never runs and shareText stays empty.
        mList = CityHelper.getInstance().getCitysInCache();
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("city"))) {
            initData(getIntent().getStringExtra("city"));
            tv_location.setText(getIntent().getStringExtra("city"));
        } else {
            if (mList != null && mList.size() > 0) {
                initData(mList.get(0));
                tv_location.setText(mList.get(0));
            }
        }
        // The picker is attached only when the cache holds cities. With none, city_list keeps
        // whatever visibility the layout gives it.
        if (mList != null && mList.size() > 0) {
            ShareCityListAdapter shareCityListAdapter = new ShareCityListAdapter(this, mList, new ShareCityListAdapter.ShareCityOnClick() {
                @Override
                public void onClick(int position) {
                    // Tapping a city rebuilds the share text and the city name for that city.
                    initData(mList.get(position));
                    tv_location.setText(mList.get(position));
                }
            });
            city_list.setAdapter(shareCityListAdapter);
            city_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取权限
     *
     */
    private void requestPermissions() {
        // Only WRITE_EXTERNAL_STORAGE is checked. When it is already granted nothing is requested;
        // otherwise the missing permission is requested with request code 1.
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissionList.isEmpty()) {//请求未授予的权限
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
            ActivityCompat.requestPermissions(WordReportShareActivity.this, permissions, 1);
        }


    }

    /**
     * Reads five cached strings for the city (live, airqu, carlimit, daily, hl), each defaulting
     * to empty, and lets ToolUtil.getShareText compose the forecast text. The edit box then shows
     * that text followed by the first jiYuList entry, replacing whatever the user had typed.
     */
    private void initData(String city) {
        jiYuList = ToolUtil.getJiYuList();
        String live=ToolUtil.getData(this,city,"live","");
        String airQ=ToolUtil.getData(this,city,"airqu","");
        String carLimit=ToolUtil.getData(this,city,"carlimit","");
        String daily=ToolUtil.getData(this,city,"daily","");
        String hl=ToolUtil.getData(this,city,"hl","");
        shareText=ToolUtil.getShareText(city,daily,live,airQ,carLimit,hl,jiyu,false);
        et_share_info.setText(shareText+jiYuList.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so a later resume without a new share adds no badge and posts
        // no event.
        if(isFromShare){
            isFromShare=false;
            //添加勋章
            BadgeUtils.getInstance().addBadges("春分");
            //如果当前是任务一 完成任务一
            if(getIntent()!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("isTask"))
                    &&getIntent().getStringExtra("isTask").equals("isTask")){
                // Posted on the default EventBus only when the intent's "isTask" extra equals
                // "isTask".
                EventBus.getDefault().post("task1");
            }
        }
    }

    /**
     * Without storage permission this only requests it and returns, so the user has to tap again
     * after granting. Otherwise it renders ll_share_top to a file and then hands the path to the
     * callback. Share targets reuse the fixed name "img" and overwrite the previous image, while
     * saves get a timestamped name. Any exception is printed and shown as a failure, and the
     * callback is skipped.
     */
    public void optImg(OnShare onShare, boolean isSave) {
        if (ContextCompat.checkSelfPermission(WordReportShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions();
        }else {
            try {
                String path;
                if(isSave){
                    String names= ""+System.currentTimeMillis();
                    path = PhotoUtils.getSharePath(PhotoUtils.saveDir,names);
                }else {
                    path = PhotoUtils.getSharePath(PhotoUtils.shareDir,"img");
                }

                PhotoUtils.saveView(WordReportShareActivity.this, ll_share_top, path,isSave);
                onShare.onShare(path);
                // rl_share is shown only after the callback returns without throwing.
                rl_share.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(isSave ? "保存失败！" : "分享失败！");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_word_report_share;
    }


    /**
     * Receives the path of the image optImg has just written. Implementations run inside optImg's
     * try block, so an exception thrown in one is reported as a save or share failure.
     */
    private interface OnShare {
        void onShare(String path);
    }
}
