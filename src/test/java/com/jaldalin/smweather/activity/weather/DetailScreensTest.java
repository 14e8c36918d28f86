package com.jaldalin.smweather.activity.weather;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.epidemic.EpidemicActivity;
import com.jaldalin.smweather.activity.weather.life.CalendarActivity;
import com.jaldalin.smweather.activity.weather.life.LifeLevelDelActivity;
import com.jaldalin.smweather.adapter.LifeLevelAdapter;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.life.NewLifeBean;
import com.jaldalin.smweather.dialog.LifeLevelDialog;
import com.jaldalin.smweather.fragment.VideoFragment;
import com.jaldalin.smweather.utils.AudioUtils;
import com.jaldalin.smweather.utils.ToolUtil;
import com.nlf.calendar.Solar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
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
    public void voiceBroadcastSpeaksTheBuiltTextAndReportsTheEnd() throws Exception {
        load("上海");
        String text = ToolUtil.getVoiceText("上海", cached("上海", "live"), cached("上海", "airqu"),
                cached("上海", "carlimit"), cached("上海", "daily"));
        //NIUApplication 初始化的合成器；Robolectric 的 TextToSpeech 要手动报告引擎就绪
        TextToSpeech tts = ReflectionHelpers.getField(ReflectionHelpers.getField(AudioUtils.getInstance(), "mySynthesizer"), "mTts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        boolean[] completed = {false};

        AudioUtils.getInstance().speakText(text, false, true, () -> completed[0] = true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(text, shadowOf(tts).getLastSpokenText());
        assertTrue(text.startsWith("上海，今天"));
        assertTrue(completed[0]);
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
}
