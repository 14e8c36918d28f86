package com.jaldalin.smweather;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldalin.smweather.activity.SplashActivity;
import com.jaldalin.smweather.activity.city.CityActivity;
import com.jaldalin.smweather.activity.location.LocationActivity;
import com.jaldalin.smweather.activity.my.LogoutActivity;
import com.jaldalin.smweather.activity.weather.DailyWeatherDelActivity;
import com.jaldalin.smweather.adapter.city.CityListAdapter;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.RecycleItemTouchHelper;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.DailyWeatherView;
import com.jaldalin.weatherserver.WeatherServer;
import com.shenmi.login.UserLoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.jaldalin.smweather.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp", shadows = MainScreenTest.PudongGeocoder.class)
public class MainScreenTest {

    private HttpServer server;
    private JsonObject cities;

    /**
     * Every address lookup answers 上海 浦东新区 世纪大道.
     */
    @Implements(Geocoder.class)
    public static class PudongGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(java.util.Locale.CHINA);
            address.setLocality("上海");
            address.setSubLocality("浦东新区");
            address.setThoroughfare("世纪大道");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(0);
        cities = WeatherServer.loadCities();
        SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private MainScreen withCities(String... names) throws Exception {
        MainScreen screen = MainScreen.launch();
        for (String name : names) {
            screen.addCity(name);
            assertTrue(screen.waitForWeather());
        }
        return screen;
    }

    private String data(String city, String kind, String member) {
        return cities.getAsJsonObject(city).getAsJsonObject(kind).get(member).getAsString();
    }

    private static List<Fragment> tabs(MainScreen screen) {
        return screen.activity.getSupportFragmentManager().getFragments();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherReachesTheMainScreenWhoseTabsSwitch() throws Exception {
        MainScreen screen = MainScreen.launch();

        assertEquals(3, tabs(screen).size());
        assertFalse(tabs(screen).get(0).isHidden());
        assertTrue(tabs(screen).get(2).isHidden());
        screen.activity.findViewById(R.id.rl_bottom_my).performClick();
        idle(100);
        assertTrue(tabs(screen).get(0).isHidden());
        assertFalse(tabs(screen).get(2).isHidden());
        screen.activity.findViewById(R.id.rl_bottom_video).performClick();
        idle(100);
        assertFalse(tabs(screen).get(1).isHidden());
        assertTrue(tabs(screen).get(2).isHidden());
    }

    @Test
    public void aCityAddedThroughSearchShowsItsWeather() throws Exception {
        MainScreen screen = withCities("北京");

        JsonArray daily = cities.getAsJsonObject("北京").getAsJsonArray("daily");
        JsonObject afterTomorrow = daily.get(3).getAsJsonObject();
        assertEquals(data("北京", "live", "temp") + "°", screen.pageText(R.id.text_temperature));
        assertEquals(data("北京", "live", "condition"), screen.pageText(R.id.text_temperature_des));
        assertEquals(afterTomorrow.get("conditionDay").getAsString(), screen.pageText(R.id.after_tomorrow_tmp_text));
        assertEquals(afterTomorrow.get("tempNight").getAsString() + "°/" + afterTomorrow.get("tempDay").getAsString() + "°",
                screen.pageText(R.id.after_tomorrow_tmp_num));
        assertEquals(WeatherUtil.getQuality(cities.getAsJsonObject("北京").get("airqu").getAsString()), screen.pageText(R.id.text_air));
        int high = Integer.MIN_VALUE;
        for (int i = 0; i < cities.getAsJsonObject("北京").getAsJsonArray("hourly").size(); i++) {
            high = Math.max(high, cities.getAsJsonObject("北京").getAsJsonArray("hourly").get(i).getAsJsonObject().get("temp").getAsInt());
        }
        assertEquals(high + "°", screen.pageText(R.id.tmp_high));
        View page = screen.page().getView();
        assertEquals(daily.size(), ((List<?>) org.robolectric.util.ReflectionHelpers.getField(page.findViewById(R.id.daily_weather_view), "mDailyWeatherBeanList")).size());
        assertEquals(24, ((List<?>) org.robolectric.util.ReflectionHelpers.getField(page.findViewById(R.id.hourly_view), "mHourlyBeans")).size());
        assertEquals(cities.getAsJsonObject("北京").getAsJsonArray("life").size(),
                ((RecyclerView) page.findViewById(R.id.life_level_container)).getAdapter().getItemCount());
        assertEquals("北京", text(screen.activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(Collections.singletonList("北京"), CityHelper.getInstance().getCitysInCache());
    }

    @Test
    public void theUpdateRowReloadsTheShownPage() throws Exception {
        MainScreen screen = withCities("北京");
        ((TextView) screen.page().getView().findViewById(R.id.text_temperature)).setText("");
        View load = screen.activity.findViewById(R.id.load_container);
        assertEquals(View.GONE, load.getVisibility());

        screen.activity.findViewById(R.id.ll_update_info).performClick();

        assertTrue(screen.waitForWeather());
        assertEquals(data("北京", "live", "temp") + "°", screen.pageText(R.id.text_temperature));
        assertEquals("更新成功", text(load, R.id.loading_text));
    }

    @Test
    public void searchFindsCitiesByPartOfTheNameAndASecondCityGetsItsOwnPage() throws Exception {
        MainScreen screen = withCities("北京");
        ActivityController<CityActivity> manager = screen.openCityManager();
        manager.get().findViewById(R.id.add_city_txt).performClick();
        ActivityController<com.jaldalin.smweather.activity.city.SearchCityActivity> search = Robolectric.buildActivity(
                com.jaldalin.smweather.activity.city.SearchCityActivity.class, shadowOf(manager.get()).getNextStartedActivity()).setup();
        ((EditText) search.get().findViewById(R.id.search_city_edit)).setText("京");
        idle(100);
        RecyclerView results = search.get().findViewById(R.id.search_city_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("北京", "南京"), Arrays.asList(text(results.getChildAt(0), R.id.city_name), text(results.getChildAt(1), R.id.city_name)));
        search.get().finish();

        screen.backToMain(manager.get(), manager);
        screen.addCity("上海");
        assertTrue(screen.waitForWeather());

        assertEquals(2, ((ViewPager) screen.activity.findViewById(R.id.weather_contianer)).getAdapter().getCount());
        assertEquals("上海", screen.page().mCity);
        assertEquals(data("上海", "live", "temp") + "°", screen.pageText(R.id.text_temperature));
        assertEquals(Arrays.asList("北京", "上海"), CityHelper.getInstance().getCitysInCache());
    }

    @Test
    public void deletingAndReorderingKeepNamesAndWeatherTogether() throws Exception {
        //第三个城市：替身只有北京、上海，给天津一条实况缓存
        ToolUtil.saveData(RuntimeEnvironment.getApplication(), "天津", "live",
                "{\"data\":{\"city\":{\"secondaryname\":\"天津\"},\"condition\":{\"temp\":\"-3\",\"conditionId\":\"0\"}}}");
        MainScreen screen = withCities("北京", "上海");
        screen.addCity("天津");
        ActivityController<CityActivity> manager = screen.openCityManager();
        RecyclerView list = manager.get().findViewById(R.id.city_list);
        CityListAdapter adapter = (CityListAdapter) list.getAdapter();

        //拖动第 2 行到第 3 行，松手
        RecycleItemTouchHelper drag = new RecycleItemTouchHelper(adapter);
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, list.findViewHolderForAdapterPosition(2));
        idle(100);
        assertEquals(Arrays.asList("北京", "天津", "上海"), CityHelper.getInstance().getCitysInCache());
        assertEquals("天津", text(list.getChildAt(1), R.id.city_name));
        assertEquals("-3°C", text(list.getChildAt(1), R.id.code_text));
        list.getChildAt(2).performClick();
        screen.backToMain(manager.get(), manager);
        assertEquals("上海", screen.page().mCity);
        assertTrue(screen.waitForWeather());
        assertEquals(data("上海", "live", "temp") + "°", screen.pageText(R.id.text_temperature));

        manager = screen.openCityManager();
        list = manager.get().findViewById(R.id.city_list);
        manager.get().findViewById(R.id.city_edit).performClick();
        idle(100);
        list.getChildAt(1).findViewById(R.id.del_dot).performClick();
        idle(100);
        assertEquals("上海", text(list.getChildAt(1), R.id.city_name));
        assertEquals(data("上海", "live", "temp") + "°C", text(list.getChildAt(1), R.id.code_text));
        assertEquals(Arrays.asList("北京", "上海"), CityHelper.getInstance().getCitysInCache());
        assertEquals(2, ((ViewPager) screen.activity.findViewById(R.id.weather_contianer)).getAdapter().getCount());
    }

    @Test
    public void locatingThroughTheBaiduStandInAddsTheLocationCityFirst() throws Exception {
        MainScreen screen = withCities("北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.52);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<CityActivity> manager = screen.openCityManager();
        assertEquals(View.VISIBLE, manager.get().findViewById(R.id.lon_view).getVisibility());

        manager.get().findViewById(R.id.lon_view).performClick();
        manager.pause().stop();
        ActivityController<LocationActivity> locating = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        idle(100);
        assertEquals("上海", text(locating.get().getWindow().getDecorView(), R.id.location_city));
        idle(1000);
        screen.backToMain(locating.get(), locating, manager);

        assertEquals("上海", CityHelper.getInstance().getLocationCity());
        assertEquals(Arrays.asList("上海", "北京"), CityHelper.getInstance().getCitysInCache());
        assertEquals("上海浦东新区世纪大道", SPUtils.getInstance().getString("locationAddress"));
        assertEquals("浦东新区", SPUtils.getInstance().getString("locationDistrict"));
        assertTrue(screen.waitForWeather());
        assertEquals("上海", screen.page().mCity);
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.toolbar_title_location).getVisibility());
    }

    @Test
    public void withoutPermissionTheLocateRowShowsTheLocationDialog() throws Exception {
        MainScreen screen = MainScreen.launch();
        ActivityController<CityActivity> manager = screen.openCityManager();

        manager.get().findViewById(R.id.lon_view).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingADayOfTheDailyChartOpensThatDaysDetail() throws Exception {
        MainScreen screen = withCities("北京");
        DailyWeatherView chart = screen.page().getView().findViewById(R.id.daily_weather_view);
        //曲线画出来后才有列宽，才能点
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        float x = chart.getWidth() / 15f * 3.5f;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));

        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(DailyWeatherDelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("currentIndex", 0));
        DailyWeatherDelActivity detail = Robolectric.buildActivity(DailyWeatherDelActivity.class, intent).setup().get();
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.daily_del_container)).getCurrentItem());
    }

    @Test
    public void theMyTabShowsTheGuestAndThenTheSignedInUser() throws Exception {
        MainScreen screen = MainScreen.launch();
        screen.activity.findViewById(R.id.rl_bottom_my).performClick();
        idle(100);
        View my = tabs(screen).get(2).getView();
        assertEquals("未登录", text(my, R.id.tv_name));
        assertEquals(View.GONE, my.findViewById(R.id.rl_gold_coin).getVisibility());

        my.findViewById(R.id.iv_header).performClick();
        ActivityController<UserLoginActivity> login = Robolectric.buildActivity(UserLoginActivity.class,
                shadowOf(screen.activity).getNextStartedActivity()).setup();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("小雨");
        form.getChildAt(1).performClick();
        screen.controller.pause().resume();
        idle(100);

        assertEquals("小雨", text(my, R.id.tv_name));
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_gold_coin).getVisibility());
        //登录得到"立春"徽章
        assertTrue(BadgeUtils.getInstance().badges().contains("立春"));
        assertEquals(BadgeUtils.getInstance().badges().size() + "枚徽章", text(my, R.id.tv_my_badage));
    }

    @Test
    public void deletingTheAccountRestartsAtTheSplashWithNoCities() throws Exception {
        MainScreen screen = withCities("北京");
        ActivityController<LogoutActivity> logout = Robolectric.buildActivity(LogoutActivity.class).setup();
        logout.get().findViewById(R.id.bt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        Intent restart = null;
        for (int i = 0; i < 200 && restart == null; i++) {
            Thread.sleep(20);
            idle(20);
            restart = shadowOf(logout.get()).getNextStartedActivity();
        }

        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.activity.isFinishing());
        MainScreen again = MainScreen.launch();
        assertTrue(CityHelper.getInstance().getCitysInCache().isEmpty());
        assertEquals(0, ((ViewPager) again.activity.findViewById(R.id.weather_contianer)).getAdapter().getCount());
    }
}
