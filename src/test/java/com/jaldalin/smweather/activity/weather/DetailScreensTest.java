package com.jaldalin.smweather.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jaldalin.smweather.activity.weather.life.CalendarActivity;
import com.jaldalin.smweather.activity.weather.life.LifeLevelDelActivity;
import com.jaldalin.smweather.adapter.LifeLevelAdapter;
import com.jaldalin.smweather.adapter.WeatherAdapter;
import com.jaldalin.smweather.bean.weather.WeatherUintBean;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.huangli.HLBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.dialog.LifeLevelDialog;
import com.jaldalin.smweather.fragment.VideoFragment;
import com.jaldalin.smweather.utils.AudioUtils;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.PhotoUtils;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.nlf.calendar.Solar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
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
        assertTrue(text(open(ShortReportActivity.class, "上海"), R.id.tv_top).startsWith("未来一小时有雨"));
    }

    @Test
    public void lifeGridOpensTheAlmanacAndTheDialogOfTheTappedIndex() throws Exception {
        load("北京");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewLifeBean life = new Gson().fromJson(cached("北京", "life"), NewLifeBean.class);
        NewLiveWeatherBean live = new Gson().fromJson(cached("北京", "live"), NewLiveWeatherBean.class);
        //首页的接法（WeatherAdapter）：点一项打开它的弹窗
        LifeLevelAdapter adapter = new LifeLevelAdapter(host, life, "北京");
        List<NewLifeBean.Content> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(content -> {
            tapped.add(content);
            new LifeLevelDialog(host, content, "北京", live).show();
        });
        RecyclerView grid = new RecyclerView(host);
        grid.setLayoutManager(new GridLayoutManager(host, 4));
        grid.setAdapter(adapter);
        host.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        //第一格是今天的星期和农历，点它打开黄历；其后第 2 项是运动指数
        assertEquals(ToolUtil.getWeek(LocalDate.now().toString()), ((TextView) grid.getChildAt(0).findViewById(R.id.item_life_title)).getText().toString());
        grid.getChildAt(0).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(2).performClick();

        NewLifeBean.Content sport = tapped.get(0);
        assertEquals("运动指数", sport.getName());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(sport.getStatus(), ((TextView) dialog.findViewById(R.id.brief)).getText().toString());
        assertEquals(sport.getDesc(), ((TextView) dialog.findViewById(R.id.tv_life_detail)).getText().toString());
        //风和气压一行："空气质量优 西北风3级压强1021hpa"，与整页版一样写"压强"
        String wind = ((TextView) dialog.findViewById(R.id.tv_life_wind)).getText().toString();
        assertEquals("空气质量优 西北风3级压强1021hpa", wind);
        LifeLevelDelActivity page = open(LifeLevelDelActivity.class, new Intent().putExtra("city", "北京")
                .putExtra("lifeBean", sport).putExtra("weatherUint", live));
        assertEquals(wind, text(page, R.id.tv_life_wind));
    }

    @Test
    public void almanacShowsTodaysLunarDate() {
        CalendarActivity activity = open(CalendarActivity.class, new Intent());
        LocalDate now = LocalDate.now();
        String lunar = Solar.fromYmd(now.getYear(), now.getMonthValue(), now.getDayOfMonth()).getLunar().getDayInChinese();

        View calendar = activity.getSupportFragmentManager().findFragmentByTag("item").getView();
        ArrayList<View> found = new ArrayList<>();
        calendar.findViewsWithText(found, "农历", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(((TextView) found.get(0)).getText().toString().endsWith(lunar));
    }

    @Test
    public void voiceBroadcastSpeaksTheBuiltTextAndStopsTheSpinner() throws Exception {
        load("上海");
        String text = ToolUtil.getVoiceText("上海", cached("上海", "live"), cached("上海", "airqu"),
                cached("上海", "carlimit"), cached("上海", "daily"));
        //NIUApplication 初始化的合成器；Robolectric 的 TextToSpeech 要手动报告引擎就绪
        TextToSpeech tts = ReflectionHelpers.getField(ReflectionHelpers.getField(AudioUtils.getInstance(), "mySynthesizer"), "mTts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(tts).clearLastSpokenText();
        //城市页第一行（实况）上的语音播报
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherUintBean unit = new WeatherUintBean();
        unit.newLiveWeatherBean = bean("上海", "live", NewLiveWeatherBean.class);
        WeatherAdapter adapter = new WeatherAdapter(host, "上海", unit);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(host), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        View spinner = row.itemView.findViewById(R.id.spin_kit);

        adapter.voiceReport();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        //播报在后台线程开始，结束的消息投到主线程
        for (int i = 0; i < 200 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(text, shadowOf(tts).getLastSpokenText());
        assertTrue(text.startsWith("上海，今天"));
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_voice).getVisibility());
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        EpidemicActivity epidemic = open(EpidemicActivity.class, new Intent());
        assertEquals(EpidemicActivity.WEBURL, shadowOf((WebView) epidemic.findViewById(R.id.webview_main)).getLastLoadedUrl());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment video = VideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        WebView web = video.getView().findViewById(R.id.webview_main);
        assertEquals(ReflectionHelpers.getField(video, "url"), shadowOf(web).getLastLoadedUrl());
    }

    private static <T> T bean(String city, String key, Class<T> type) {
        return new Gson().fromJson(cached(city, key), type);
    }

    @Test
    public void dayDetailOpensOnTheTappedDay() throws Exception {
        load("上海");
        WeatherUintBean unit = new WeatherUintBean();
        unit.newDailyWeatherBean = bean("上海", "daily", NewDailyWeatherBean.class);
        unit.hLBean = bean("上海", "hl", HLBean.class);
        //WeatherAdapter 的接法：点逐日图的第 3 列（1 起，第 1 列是昨天），即明天
        DailyWeatherDelActivity activity = open(DailyWeatherDelActivity.class, new Intent().putExtra("city", "上海")
                .putExtra("currentIndex", 3).putExtra("weatherUint", unit));
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.daily_del_container);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(unit.newDailyWeatherBean.getData().getForecast().size(), pager.getAdapter().getCount());
        View page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
        NewDailyWeatherBean.Forecast tomorrow = unit.newDailyWeatherBean.getData().getForecast().get(2);
        assertEquals(tomorrow.getConditionDay(), ((TextView) page.findViewById(R.id.daily_del_climate_text)).getText().toString());
        assertEquals(tomorrow.getTempDay() + "°/" + tomorrow.getTempNight() + "°", ((TextView) page.findViewById(R.id.daily_del_tmp_text)).getText().toString());
        assertEquals(WeatherUtil.getMoonPhase(tomorrow.getMoonphase()), ((TextView) page.findViewById(R.id.moon_text)).getText().toString());
        assertEquals(unit.getHLBeanList().get(2).getLunar_day(), ((TextView) page.findViewById(R.id.hl_day)).getText().toString());
        TextView tab = activity.<com.google.android.material.tabs.TabLayout>findViewById(R.id.date_seletor).getTabAt(2).getCustomView().findViewById(R.id.text_weekly);
        assertEquals("明天", tab.getText().toString());
        assertEquals(0xFFFFFFFF, tab.getCurrentTextColor());
    }

    @Test
    public void textPosterHoldsTheCitysForecastSwitchesCityAndSharesForTheTask() throws Exception {
        load("北京", "上海");
        CityHelper.getInstance().updateCitys(Arrays.asList(bean("北京", "live", NewLiveWeatherBean.class), bean("上海", "live", NewLiveWeatherBean.class)));
        allowImages();
        //每日任务一也打开它（带 isTask）
        ActivityController<WordReportShareActivity> controller = Robolectric.buildActivity(WordReportShareActivity.class,
                new Intent(Utils.getApp(), WordReportShareActivity.class).putExtra("city", "北京").putExtra("isTask", "isTask")).setup();
        WordReportShareActivity activity = controller.get();

        assertEquals("北京", text(activity, R.id.tv_location));
        assertEquals(shareText("北京") + ToolUtil.getJiYuList().get(0), text(activity, R.id.et_share_info));
        RecyclerView cities = activity.findViewById(R.id.city_list);
        cities.getChildAt(1).performClick();
        assertEquals("上海", text(activity, R.id.tv_location));
        assertEquals(shareText("上海") + ToolUtil.getJiYuList().get(0), text(activity, R.id.et_share_info));

        //发给微信好友：海报画成图片，交给微信的分享页
        activity.findViewById(R.id.ll_share_friends).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share.getComponent().getClassName());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.jaldalin.smweather.fileprovider/"));
        assertTrue(new File(PhotoUtils.getSharePath(PhotoUtils.savefileNameShortTime, "img")).length() > 0);

        //分享回来：得"春分"徽章，完成任务一
        TaskEvents events = new TaskEvents();
        EventBus.getDefault().register(events);
        controller.pause().resume();
        EventBus.getDefault().unregister(events);
        assertTrue(BadgeUtils.getInstance().badges().contains("春分"));
        assertTrue(events.posted.contains("task1"));
    }

    public static class TaskEvents {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            posted.add(event);
        }
    }

    private static String shareText(String city) {
        return ToolUtil.getShareText(city, cached(city, "daily"), cached(city, "live"), cached(city, "airqu"),
                cached(city, "carlimit"), cached(city, "hl"), null, false);
    }

    @Test
    public void picturePosterSavesThePageShowing() throws Exception {
        load("北京");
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
        String line = ToolUtil.getShareTextList().get(5).split("#")[0];
        assertEquals(line, ((TextView) activity.relativeLayouts.get(pager.getCurrentItem()).findViewById(R.id.tv_1)).getText().toString());
        activity.findViewById(R.id.ll_share_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new File(PhotoUtils.savefileName).list().length);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(line, ((TextView) activity.relativeLayouts.get(pager.getCurrentItem()).findViewById(R.id.tv_1)).getText().toString());
    }

    /**
     * 给存图权限；PhotoUtils 的目录和 FileProvider 的根目录在头一次用到时按当时的应用定下，换成本测试应用的
     */
    private static void allowImages() {
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        PhotoUtils.savefileName = Utils.getApp().getExternalFilesDir(null) + "/Pictures";
        PhotoUtils.savefileNameShortTime = Utils.getApp().getCacheDir() + "/share";
    }

    /**
     * 海报背景是网上的图：测试里 Glide 没有网址的加载器，不联网
     */
    private static void noWebImages() {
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
                        return false;
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
