/*
 * Robolectric tests for the weather detail screens: air quality, the short-term rain report, the
 * web pages, the text poster and the picture poster. WeatherCache loads cached responses per city
 * and opens each activity for a city. Expected values are read back from the same cache through
 * cached, so they follow the stored data. allowImages and noWebImages prepare file output and
 * image loading before the poster screens draw and save images.
 */
package com.jaldalin.smweather.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.Gson;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.epidemic.EpidemicActivity;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.fragment.VideoFragment;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.PhotoUtils;
import com.jaldalin.smweather.utils.ToolUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.jaldalin.smweather.activity.weather.WeatherCache.cached;
import static com.jaldalin.smweather.activity.weather.WeatherCache.load;
import static com.jaldalin.smweather.activity.weather.WeatherCache.open;
import static com.jaldalin.smweather.activity.weather.WeatherCache.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Test
    public void airQualityShowsTodaysValueLabelAndLiveWeather() throws Exception {
        load("北京");
        AirQualityActivity activity = open(AirQualityActivity.class, "北京");

        //第 1 项是今天（第 0 项是昨天）；替身里北京今天 42，"优"
        int today = new Gson().fromJson(cached("北京", "aqi"), AQIForecastBean.class).getData().getAqiForecast().get(1).getValue();
        // Reading today's value from the cached aqi entry keeps the assertion tied to the stored
        // data rather than to a fixed number.
        assertEquals(String.valueOf(today), text(activity, R.id.tv_value));
        assertEquals("优", text(activity, R.id.tv_air_info));
        assertTrue(text(activity, R.id.tv_suggetion).contains("空气质量不错"));
        assertEquals("12°", text(activity, R.id.tv_tp));
        assertEquals("北京", text(activity, R.id.tv_location));
    }

    @Test
    public void shortReportBannerFollowsTheRainForecast() throws Exception {
        load("北京", "上海");

        //北京的横幅是"不会下雨"，上海的是"开始下小雨"
        assertTrue(text(open(ShortReportActivity.class, "北京"), R.id.tv_top).startsWith("未来一小时内无雨"));
        // Each call opens a fresh page for the named city, so the two banners come from separate
        // cached forecasts.
        assertTrue(text(open(ShortReportActivity.class, "上海"), R.id.tv_top).startsWith("未来一小时有雨"));
        //只有 30 个点的预报画不出 6 个点（每 10 分钟一个），按没有预报显示
        ToolUtil.saveData(Utils.getApp(), "北京", "shortforecast", "{\"data\":{\"sfc\":{\"banner\":\"未来两小时不会下雨\",\"percent\":["
                + String.join(",", Collections.nCopies(30, "{\"percent\":0}")) + "]}}}");
        // The page opened after saveData reads the overwritten entry and shows the no-forecast
        // text instead of the banner stored in it.
        assertEquals("暂无短时预报", text(open(ShortReportActivity.class, "北京"), R.id.tv_top));
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        EpidemicActivity epidemic = open(EpidemicActivity.class, new Intent());
        assertEquals(EpidemicActivity.WEBURL, shadowOf((WebView) epidemic.findViewById(R.id.webview_main)).getLastLoadedUrl());
        //https 页面不加载 http 的脚本和资源
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) epidemic.findViewById(R.id.webview_main)).getSettings().getMixedContentMode());

        // VideoFragment is hosted in a plain FragmentActivity so its WebView can be checked; the
        // expected address is read from its private url field by reflection.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment video = VideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        WebView web = video.getView().findViewById(R.id.webview_main);
        assertEquals(ReflectionHelpers.getField(video, "url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void textPosterHoldsTheCitysForecastSwitchesCityAndSharesForTheTask() throws Exception {
        load("北京", "上海");
        // Saving two cities fills the poster's city list, so child 1 switches the page to 上海.
        CityHelper.getInstance().saveCitys(Arrays.asList("北京", "上海"));
        allowImages();
        //每日任务一也打开它（带 isTask）
        ActivityController<WordReportShareActivity> controller = Robolectric.buildActivity(WordReportShareActivity.class,
                new Intent(Utils.getApp(), WordReportShareActivity.class).putExtra("city", "北京").putExtra("isTask", "isTask")).setup();
        WordReportShareActivity activity = controller.get();

        assertEquals("北京", text(activity, R.id.tv_location));
        // The share box holds the city's share text, built from its cached entries, followed by
        // the first greeting in the list.
        assertEquals(shareText("北京") + ToolUtil.getJiYuList().get(0), text(activity, R.id.et_share_info));
        RecyclerView cities = activity.findViewById(R.id.city_list);
        cities.getChildAt(1).performClick();
        assertEquals("上海", text(activity, R.id.tv_location));
        assertEquals(shareText("上海") + ToolUtil.getJiYuList().get(0), text(activity, R.id.et_share_info));

        //发给微信好友：海报画成图片，交给微信的分享页
        activity.findViewById(R.id.ll_share_friends).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        // The image is handed over as a content URI from the app's FileProvider, and the rendered
        // file in the share folder must not be empty.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.jaldalin.smweather.fileprovider/"));
        assertTrue(new File(PhotoUtils.getSharePath(PhotoUtils.shareDir, "img")).length() > 0);

        //分享回来：得"春分"徽章，完成任务一
        TaskEvents events = new TaskEvents();
        EventBus.getDefault().register(events);
        // Pause then resume stands for coming back from the share. The subscriber is registered
        // only around this step, so it sees only the events posted on return.
        controller.pause().resume();
        EventBus.getDefault().unregister(events);
        assertTrue(BadgeUtils.getInstance().badges().contains("春分"));
        assertTrue(events.posted.contains("task1"));
    }

    @Test
    public void textPosterWithoutACityChangesTheGreeting() {
        //签到页的任务一不带城市；还没有城市时换一句祝福语
        WordReportShareActivity activity = open(WordReportShareActivity.class, new Intent().putExtra("isTask", "isTask"));
        activity.findViewById(R.id.tv_other_jiyu).performClick();
        // The replacement greeting must come from the same greeting list.
        assertTrue(ToolUtil.getJiYuList().contains(text(activity, R.id.et_share_info)));
    }

    /**
     * Collects every String event while it is registered on EventBus.
     */
    public static class TaskEvents {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            posted.add(event);
        }
    }

    /**
     * Rebuilds the expected share text from the same cached entries the page reads, passing null
     * and false as the last two arguments.
     */
    private static String shareText(String city) {
        return ToolUtil.getShareText(city, cached(city, "daily"), cached(city, "live"), cached(city, "airqu"),
                cached(city, "carlimit"), cached(city, "hl"), null, false);
    }

    @Test
    public void picturePosterSavesThePageShowing() throws Exception {
        load("北京");
        // Image loading is changed before the activity opens, so the poster's background request
        // already goes through the replaced loader.
        noWebImages();
        allowImages();
        ShareActivity activity = open(ShareActivity.class, "北京");
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View first = activity.relativeLayouts.get(0);
        assertEquals("北京", ((TextView) first.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("12°", ((TextView) first.findViewById(R.id.tv_tp)).getText().toString());
        assertEquals("空气质量：优", ((TextView) first.findViewById(R.id.tv_air)).getText().toString());

        //跳到第 5 页（不按顺序生成页面）后保存，存的是第 5 页；保存后重建的页面仍回到第 5 页
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected first line of page 5 is the part of its share entry before the first #.
        String line = ToolUtil.getShareTextList().get(5).split("#")[0];
        assertEquals(line, ((TextView) activity.relativeLayouts.get(pager.getCurrentItem()).findViewById(R.id.tv_1)).getText().toString());
        activity.findViewById(R.id.ll_share_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one file in the save folder means only the page on screen was saved.
        assertEquals(1, new File(PhotoUtils.saveDir).list().length);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(line, ((TextView) activity.relativeLayouts.get(pager.getCurrentItem()).findViewById(R.id.tv_1)).getText().toString());
    }

    /**
     * 给存图权限；PhotoUtils 的目录和 FileProvider 的根目录在头一次用到时按当时的应用定下，换成本测试应用的
     */
    private static void allowImages() {
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing FileProvider's static sCache makes it read its roots again for this test's app
        // rather than reuse an earlier entry.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Both folders are set under this app's external files and cache folders, so saved and
        // shared images land where the assertions look.
        PhotoUtils.saveDir = Utils.getApp().getExternalFilesDir(null) + "/Pictures";
        PhotoUtils.shareDir = Utils.getApp().getCacheDir() + "/share";
    }

    /**
     * 海报背景是网上的图：测试里 Glide 没有网址的加载器，不联网
     */
    private static void noWebImages() {
        // The GlideUrl to InputStream loader is replaced with one that handles no URL, so the
        // poster background is never fetched.
        Glide.get(Utils.getApp()).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        return null;
                    }

                    @Override
                    public boolean handles(GlideUrl url) {
                        // Returning false here means Glide never picks this loader, so
                        // buildLoadData is not reached.
                        return false;
                    }
                };
            }

            // The factory holds no resources, so there is nothing to release.
            @Override
            public void teardown() {
            }
        });
    }
}
