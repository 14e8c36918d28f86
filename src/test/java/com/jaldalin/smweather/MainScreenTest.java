/*
 * Robolectric tests that drive the whole app through MainScreen against a local weather server.
 * setUp starts the server on a free port, points the stored weather URL at it, and loads the
 * per-city JSON that the tests compare the screens with. The tests cover the tabs, city search,
 * adding, reordering and deleting cities, locating through a shadowed Geocoder, the daily and
 * hourly charts, the life grid, the daily voice broadcast and signing in. The EventBus default
 * instance is replaced in setUp. SPUtils values persist across tests, so the broadcast test clears
 * its own day marker.
 */
package com.jaldalin.smweather;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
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
import com.jaldalin.smweather.activity.city.CityActivity;
import com.jaldalin.smweather.activity.location.LocationActivity;
import com.jaldalin.smweather.activity.weather.DailyWeatherDelActivity;
import com.jaldalin.smweather.activity.weather.life.CalendarActivity;
import com.jaldalin.smweather.adapter.city.CityListAdapter;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.AudioPlayer;
import com.jaldalin.smweather.utils.AudioUtils;
import com.jaldalin.smweather.utils.BadgeUtils;
import com.jaldalin.smweather.utils.CityHelper;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.RecycleItemTouchHelper;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.DailyWeatherView;
import com.jaldalin.weatherserver.WeatherServer;
import com.shenmi.login.UserLoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import static com.jaldalin.smweather.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a 400 x 860 dp screen, with Geocoder replaced by PudongGeocoder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp", shadows = MainScreenTest.PudongGeocoder.class)
public class MainScreenTest {

    /**
     * Started on port 0 for each test, so the system picks a free port; it is stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Expected values keyed by city name, with kinds such as live, daily, hourly, life and airqu
     * under each city.
     */
    private JsonObject cities;

    /**
     * Every address lookup answers 上海 浦东新区 世纪大道.
     */
    @Implements(Geocoder.class)
    public static class PudongGeocoder {
        /**
         * Ignores the coordinates and maxResults. The locating test expects the locality,
         * sub-locality and thoroughfare to be joined into the stored address.
         */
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
        //EventBus 的默认实例跨测试留存：换一个新的，前面测试的页面收不到这次测试的消息
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The port actually bound is read back from the server's address for the URL below.
        server = WeatherServer.start(0);
        cities = WeatherServer.loadCities();
        // Points the app's stored weather URL at the local server, so its requests reach it.
        SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Each city is added and must show its weather before the next is added, so a failed load
     * fails at the city that caused it.
     */
    private MainScreen withCities(String... names) throws Exception {
        MainScreen screen = MainScreen.launch();
        for (String name : names) {
            screen.addCity(name);
            assertTrue(screen.waitForWeather());
        }
        return screen;
    }

    /**
     * For example, data("北京", "live", "temp") is Beijing's live temperature as a string.
     */
    private String data(String city, String kind, String member) {
        return cities.getAsJsonObject(city).getAsJsonObject(kind).get(member).getAsString();
    }

    private static String cached(String city, String kind) {
        // Reads what the app saved for the city and kind, with an empty default when nothing is
        // saved.
        return ToolUtil.getData(RuntimeEnvironment.getApplication(), city, kind, "");
    }

    // Only the tab container's fragments: Glide may add its own headless one to the activity.
    private static List<Fragment> tabs(MainScreen screen) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : screen.activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.mContentFrame) tabs.add(fragment);
        }
        return tabs;
    }

    private static String text(View root, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theLauncherReachesTheMainScreenWhoseTabsSwitch() throws Exception {
        MainScreen screen = MainScreen.launch();

        // There are three tabs: the first is shown at start and the third is hidden.
        assertEquals(3, tabs(screen).size());
        assertFalse(tabs(screen).get(0).isHidden());
        assertTrue(tabs(screen).get(2).isHidden());
        // Each bottom button hides the current tab and shows its own; the idle lets the pending
        // fragment transaction run.
        screen.activity.findViewById(R.id.rl_bottom_my).performClick();
        idle(100);
        assertTrue(tabs(screen).get(0).isHidden());
        assertFalse(tabs(screen).get(2).isHidden());
        // The video button brings up tab 1 and hides tab 2 again.
        screen.activity.findViewById(R.id.rl_bottom_video).performClick();
        idle(100);
        assertFalse(tabs(screen).get(1).isHidden());
        assertTrue(tabs(screen).get(2).isHidden());
    }

    @Test
    public void aCityAddedThroughSearchShowsItsWeather() throws Exception {
        MainScreen screen = withCities("北京");

        // Index 3 is the day after tomorrow, so the daily array starts at yesterday: yesterday,
        // today, tomorrow, the day after.
        JsonArray daily = cities.getAsJsonObject("北京").getAsJsonArray("daily");
        JsonObject afterTomorrow = daily.get(3).getAsJsonObject();
        assertEquals(data("北京", "live", "temp") + "°", screen.pageText(R.id.text_temperature));
        assertEquals(data("北京", "live", "condition"), screen.pageText(R.id.text_temperature_des));
        assertEquals(afterTomorrow.get("conditionDay").getAsString(), screen.pageText(R.id.after_tomorrow_tmp_text));
        // The main page shows the range as night°/day°, the reverse of the detail page's
        // day°/night°.
        assertEquals(afterTomorrow.get("tempNight").getAsString() + "°/" + afterTomorrow.get("tempDay").getAsString() + "°",
                screen.pageText(R.id.after_tomorrow_tmp_num));
        assertEquals(WeatherUtil.getQuality(cities.getAsJsonObject("北京").get("airqu").getAsString()), screen.pageText(R.id.text_air));
        // tmp_high is expected to equal the largest hourly temperature.
        int high = Integer.MIN_VALUE;
        for (int i = 0; i < cities.getAsJsonObject("北京").getAsJsonArray("hourly").size(); i++) {
            high = Math.max(high, cities.getAsJsonObject("北京").getAsJsonArray("hourly").get(i).getAsJsonObject().get("temp").getAsInt());
        }
        assertEquals(high + "°", screen.pageText(R.id.tmp_high));
        View page = screen.page().getView();
        // The charts' private lists are read through reflection: the daily chart holds every daily
        // entry, and the hourly view holds exactly 24.
        assertEquals(daily.size(), ((List<?>) org.robolectric.util.ReflectionHelpers.getField(page.findViewById(R.id.daily_weather_view), "mDailyWeatherBeanList")).size());
        assertEquals(24, ((List<?>) org.robolectric.util.ReflectionHelpers.getField(page.findViewById(R.id.hourly_view), "mHourlyBeans")).size());
        assertEquals(cities.getAsJsonObject("北京").getAsJsonArray("life").size(),
                ((RecyclerView) page.findViewById(R.id.life_level_container)).getAdapter().getItemCount());
        assertEquals("北京", text(screen.activity.getWindow().getDecorView(), R.id.toolbar_title));
        // The cached city list holds only the one added city.
        assertEquals(Collections.singletonList("北京"), CityHelper.getInstance().getCitysInCache());
    }

    @Test
    public void theUpdateRowReloadsTheShownPage() throws Exception {
        MainScreen screen = withCities("北京");
        ((TextView) screen.page().getView().findViewById(R.id.text_temperature)).setText("");
        View load = screen.activity.findViewById(R.id.load_container);
        // The loading row is hidden before the tap, so its later text must come from this reload.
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
        // Leaves the search without choosing a city.
        search.get().finish();

        screen.backToMain(manager.get(), manager);
        screen.addCity("上海");
        assertTrue(screen.waitForWeather());

        // Two cities give two pager pages, and the newly added city's page is the one shown.
        assertEquals(2, ((ViewPager) screen.activity.findViewById(R.id.weather_contianer)).getAdapter().getCount());
        assertEquals("上海", screen.page().mCity);
        assertEquals(data("上海", "live", "temp") + "°", screen.pageText(R.id.text_temperature));
        assertEquals(Arrays.asList("北京", "上海"), CityHelper.getInstance().getCitysInCache());
    }

    @Test
    public void deletingAndReorderingKeepNamesAndWeatherTogether() throws Exception {
        //第三个城市：替身不认识拉萨，给它一条实况缓存
        cacheLive("拉萨", "-3");
        MainScreen screen = withCities("北京", "上海");
        // Not waited for as withCities does, since only live data is cached for this city.
        screen.addCity("拉萨");
        ActivityController<CityActivity> manager = screen.openCityManager();
        RecyclerView list = manager.get().findViewById(R.id.city_list);
        CityListAdapter adapter = (CityListAdapter) list.getAdapter();

        //拖动第 2 行到第 3 行，松手
        RecycleItemTouchHelper drag = new RecycleItemTouchHelper(adapter);
        // Positions are 0-based, so 上海 at position 1 moves to position 2, past 拉萨.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, list.findViewHolderForAdapterPosition(2));
        idle(100);
        assertEquals(Arrays.asList("北京", "拉萨", "上海"), CityHelper.getInstance().getCitysInCache());
        assertEquals("拉萨", text(list.getChildAt(1), R.id.city_name));
        // The row shows the cached live temperature followed by °C, so -3 becomes -3°C.
        assertEquals("-3°C", text(list.getChildAt(1), R.id.code_text));
        // Tapping 上海's row is expected to lead back to the main screen with that city's page
        // shown.
        list.getChildAt(2).performClick();
        screen.backToMain(manager.get(), manager);
        assertEquals("上海", screen.page().mCity);
        assertTrue(screen.waitForWeather());
        assertEquals(data("上海", "live", "temp") + "°", screen.pageText(R.id.text_temperature));

        manager = screen.openCityManager();
        list = manager.get().findViewById(R.id.city_list);
        // Edit mode is entered first so that the rows' delete dots act.
        manager.get().findViewById(R.id.city_edit).performClick();
        idle(100);
        // Deleting row 1 (拉萨) moves 上海 up to row 1, and both the cache and the pager drop to two
        // cities.
        list.getChildAt(1).findViewById(R.id.del_dot).performClick();
        idle(100);
        assertEquals("上海", text(list.getChildAt(1), R.id.city_name));
        assertEquals(data("上海", "live", "temp") + "°C", text(list.getChildAt(1), R.id.code_text));
        assertEquals(Arrays.asList("北京", "上海"), CityHelper.getInstance().getCitysInCache());
        assertEquals(2, ((ViewPager) screen.activity.findViewById(R.id.weather_contianer)).getAdapter().getCount());
    }

    @Test
    public void theLocationMarkerOfTheFirstRowDeletesNothing() throws Exception {
        MainScreen screen = withCities("北京", "上海");
        ActivityController<CityActivity> manager = screen.openCityManager();
        RecyclerView list = manager.get().findViewById(R.id.city_list);

        //第 1 行固定，它的定位标记不是删除点
        list.getChildAt(0).findViewById(R.id.del_dot).performClick();
        idle(100);

        // Neither the list nor the cache loses a city.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("北京", text(list.getChildAt(0), R.id.city_name));
        assertEquals(Arrays.asList("北京", "上海"), CityHelper.getInstance().getCitysInCache());
    }

    /**
     * Saves a minimal live reply in the app's own cache under the city and kind live, holding only
     * the name, the temperature and conditionId 0, so the city can show a temperature without any
     * server reply. The arguments go into the JSON unescaped, so they must not contain quotes.
     */
    private static void cacheLive(String city, String temp) {
        ToolUtil.saveData(RuntimeEnvironment.getApplication(), city, "live", "{\"data\":{\"city\":{\"secondaryname\":\"" + city
                + "\"},\"condition\":{\"temp\":\"" + temp + "\",\"conditionId\":\"0\"}}}");
    }

    @Test
    public void aReorderKeepsTheCitiesTheManagerDoesNotList() throws Exception {
        //替身不认识的城市：拉萨、西宁有实况缓存，三亚没有天气，城市管理页不列它
        cacheLive("拉萨", "-3");
        cacheLive("西宁", "-8");
        MainScreen screen = withCities("北京");
        screen.addCity("拉萨");
        screen.addCity("三亚");
        screen.addCity("西宁");
        ActivityController<CityActivity> manager = screen.openCityManager();
        RecyclerView list = manager.get().findViewById(R.id.city_list);
        // Only 北京, 拉萨 and 西宁 become rows, while the cache holds four cities with 三亚 third.
        assertEquals(3, list.getAdapter().getItemCount());

        RecycleItemTouchHelper drag = new RecycleItemTouchHelper((CityListAdapter) list.getAdapter());
        // Rows 1 and 2 are 拉萨 and 西宁. Swapping them leaves 三亚 in its slot in the cache and swaps
        // the other two, turning 北京, 拉萨, 三亚, 西宁 into 北京, 西宁, 三亚, 拉萨.
        drag.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));

        assertEquals(Arrays.asList("北京", "西宁", "三亚", "拉萨"), CityHelper.getInstance().getCitysInCache());
    }

    @Test
    public void locatingThroughTheBaiduStandInAddsTheLocationCityFirst() throws Exception {
        MainScreen screen = withCities("北京");
        // Granted up front so that the locate row goes to locating rather than to the permission
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // A GPS fix near Pudong is set as the last known location, although PudongGeocoder answers
        // the same for any coordinates.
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
        // The locating screen is built from the intent the locate tap started.
        ActivityController<LocationActivity> locating = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(manager.get()).getNextStartedActivity()).setup();
        idle(100);
        assertEquals("上海", text(locating.get().getWindow().getDecorView(), R.id.location_city));
        // Lets the locating screen's delayed work run before returning to the main screen.
        idle(1000);
        screen.backToMain(locating.get(), locating, manager);

        assertEquals("上海", CityHelper.getInstance().getLocationCity());
        // The location city goes first, ahead of 北京, which was added earlier.
        assertEquals(Arrays.asList("上海", "北京"), CityHelper.getInstance().getCitysInCache());
        // The stored address is the locality, sub-locality and thoroughfare run together.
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

        // With no permission granted, the tap is expected to show a dialog.
        manager.get().findViewById(R.id.lon_view).performClick();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeniedLocationPermissionIsNotAskedForAgain() throws Exception {
        MainScreen screen = MainScreen.launch();
        ActivityController<CityActivity> manager = screen.openCityManager();
        manager.get().findViewById(R.id.lon_view).performClick();
        // Confirming the dialog asks for the permissions, which Robolectric records as a request
        // and as a system screen started for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.location_dialog_ok).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(manager.get()).getLastRequestedPermission();
        Intent asked = shadowOf(manager.get()).getNextStartedActivityForResult().intent;

        //系统的权限页回传"拒绝"
        Intent denied = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(manager.get()).receiveResult(asked, Activity.RESULT_OK, denied);

        // A new request would replace the last requested permission, so the same object means
        // nothing was asked again after the denial.
        assertSame(request, shadowOf(manager.get()).getLastRequestedPermission());
    }

    /**
     * Sends a down and then an up 50 ms later at (x, 100) in view coordinates, a short tap that
     * assumes y = 100 falls inside the view.
     */
    private static void tapAt(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
    }

    /**
     * Renders the view at its current size into a new ARGB bitmap; a zero width or height makes
     * createBitmap throw.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void tappingADayOfTheDailyChartOpensThatDaysDetail() throws Exception {
        MainScreen screen = withCities("北京");
        DailyWeatherView chart = screen.page().getView().findViewById(R.id.daily_weather_view);
        //曲线画出来后才有列宽，才能点
        drawn(chart);
        // The chart has fifteen columns across its width, so x at 3.5 columns is the middle of
        // column 3 (0-based), the day after tomorrow.
        tapAt(chart, chart.getWidth() / 15f * 3.5f);

        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(DailyWeatherDelActivity.class.getName(), intent.getComponent().getClassName());
        // currentIndex is one more than the column, so column 3 gives 4, while the detail pager
        // opens at page 3.
        assertEquals(4, intent.getIntExtra("currentIndex", 0));
        DailyWeatherDelActivity detail = Robolectric.buildActivity(DailyWeatherDelActivity.class, intent).setup().get();
        idle(100);
        ViewPager pager = detail.findViewById(R.id.daily_del_container);
        assertEquals(3, pager.getCurrentItem());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds page 3's fragment.
        View page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":3").getView();
        JsonObject day = cities.getAsJsonObject("北京").getAsJsonArray("daily").get(3).getAsJsonObject();
        assertEquals(day.get("conditionDay").getAsString(), text(page, R.id.daily_del_climate_text));
        // The detail page shows day°/night°, the reverse order of the main page.
        assertEquals(day.get("tempDay").getAsString() + "°/" + day.get("tempNight").getAsString() + "°", text(page, R.id.daily_del_tmp_text));
    }

    @Test
    public void aTapOnTheLeftEdgeOfAColumnOpensThatDay() throws Exception {
        MainScreen screen = withCities("北京");
        DailyWeatherView chart = screen.page().getView().findViewById(R.id.daily_weather_view);
        drawn(chart);

        //x = 0：昨天那一列的左边
        tapAt(chart, 0);

        Intent intent = shadowOf(screen.activity).getNextStartedActivity();
        // Column 0 gives currentIndex 1 and pager page 0, the same offset of one as for column 3.
        assertEquals(1, intent.getIntExtra("currentIndex", 0));
        DailyWeatherDelActivity detail = Robolectric.buildActivity(DailyWeatherDelActivity.class, intent).setup().get();
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.daily_del_container)).getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHourlyCurveEndsAlongItsLastHours() throws Exception {
        MainScreen screen = withCities("北京");
        Bitmap hourly = drawn(screen.page().getView().findViewById(R.id.hourly_view));

        //曲线（橙色）最右端的一点：最后两小时 6°、5°，曲线顺着往下走一格，不跳到最高线或最低线上
        android.content.res.Resources res = screen.activity.getResources();
        // The curve is searched for between the high and low line positions, widened by one stroke
        // width on each side.
        int top = (int) res.getDimension(R.dimen.hourly_view_high_tmp_pos);
        int bottom = (int) res.getDimension(R.dimen.hourly_view_low_tmp_pos);
        int stroke = (int) res.getDimension(R.dimen.paint_width_2);
        int endY = -1;
        // Scans columns from right to left and each column from top to bottom; the first opaque,
        // strongly red, low-blue pixel found is taken as the right end of the curve.
        for (int x = hourly.getWidth() - 1; x >= 0 && endY < 0; x--) {
            for (int y = top - stroke; y <= bottom + stroke && endY < 0; y++) {
                int c = hourly.getPixel(x, y);
                if (Color.alpha(c) > 200 && Color.red(c) > 200 && Color.blue(c) < 100) {
                    endY = y;
                }
            }
        }
        // The end must lie inside the lines by more than a stroke; for example top 40, bottom 120
        // and stroke 2 accept y from 43 to 117.
        assertTrue(endY > top + stroke && endY < bottom - stroke);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void beforeSunriseTodaysDetailShowsNoSunOnItsTrack() throws Exception {
        //设备的时区里现在是凌晨 3 点，北京替身的日出是 06:32
        TimeZone zone = TimeZone.getDefault();
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        // This is the offset in minutes that makes local time 03:00. At 20:15 UTC: 180 - 1215 +
        // 720 = -315, floorMod by 1440 gives 1125, and minus 720 gives +405 minutes (UTC+6:45), so
        // 20:15 + 6:45 = 03:00. The 12-hour shift keeps the offset between -12:00 and +11:59.
        int minutes = Math.floorMod(3 * 60 - utc.getHour() * 60 - utc.getMinute() + 12 * 60, 24 * 60) - 12 * 60;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
        try {
            MainScreen screen = withCities("北京");
            DailyWeatherView chart = screen.page().getView().findViewById(R.id.daily_weather_view);
            drawn(chart);
            // Column 1 at 1.5 columns is today, which opens pager page 1.
            tapAt(chart, chart.getWidth() / 15f * 1.5f);
            DailyWeatherDelActivity detail = Robolectric.buildActivity(DailyWeatherDelActivity.class,
                    shadowOf(screen.activity).getNextStartedActivity()).setup().get();
            idle(100);
            ViewPager pager = detail.findViewById(R.id.daily_del_container);
            assertEquals(1, pager.getCurrentItem());

            //今天的日出日落与明天的时刻相同：太阳还没升起，两天画的一样，都只有轨迹和时刻
            String tag = "android:switcher:" + pager.getId() + ":";
            // Pages 1 and 2 are today and tomorrow; sameAs compares the two bitmaps pixel by
            // pixel.
            View today = detail.getSupportFragmentManager().findFragmentByTag(tag + 1).getView().findViewById(R.id.sun);
            View tomorrow = detail.getSupportFragmentManager().findFragmentByTag(tag + 2).getView().findViewById(R.id.sun);
            assertTrue(drawn(today).sameAs(drawn(tomorrow)));
        } finally {
            // The default zone is JVM-wide, so it is restored even when the test fails, to keep it
            // out of later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theLifeGridOpensTheAlmanacAndTheDialogOfTheTappedIndex() throws Exception {
        MainScreen screen = withCities("北京");
        RecyclerView grid = screen.page().getView().findViewById(R.id.life_level_container);

        //第一格是今天的星期和农历，点它打开黄历；第 3 格是运动指数
        assertEquals(ToolUtil.getWeek(java.time.LocalDate.now().toString()), text(grid.getChildAt(0), R.id.item_life_title));
        grid.getChildAt(0).performClick();
        assertEquals(CalendarActivity.class.getName(), shadowOf(screen.activity).getNextStartedActivity().getComponent().getClassName());
        grid.getChildAt(2).performClick();

        // Cell 0 is the date cell, and cell 2 shows life entry 1, which is checked here to be the
        // sport index.
        JsonObject sport = cities.getAsJsonObject("北京").getAsJsonArray("life").get(1).getAsJsonObject();
        assertEquals("运动指数", sport.get("name").getAsString());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(sport.get("status").getAsString(), text(dialog, R.id.brief));
        assertEquals(sport.get("desc").getAsString(), text(dialog, R.id.tv_life_detail));
        //风和气压一行："空气质量优 西北风3级压强1021hpa"，与整页版一样写"压强"
        assertEquals("空气质量优 西北风3级压强1021hpa", text(dialog, R.id.tv_life_wind));
    }

    @Test
    public void theFirstVisitOfTheDayBroadcastsTheShownCitysWeather() throws Exception {
        //NIUApplication 初始化的合成器；Robolectric 的 TextToSpeech 要手动报告引擎就绪
        TextToSpeech tts = ReflectionHelpers.getField(ReflectionHelpers.getField(AudioUtils.getInstance(), "mySynthesizer"), "mTts");
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        //背景音 report.wav 能放（Robolectric 的 MediaPlayer 要给出媒体信息）
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        //今天头一次进首页（工具库的 SPUtils 跨测试留存，去掉别的测试留下的当天记号），城市已有上海
        SPUtils.getInstance().remove("shortcut_voice_auto" + DateUtils.getTodayDate());
        // Saved before launch, so the main screen opens with 上海 and no search is needed.
        CityHelper.getInstance().saveCitys(Collections.singletonList("上海"));
        MainScreen screen = MainScreen.launch();
        //天气到了（不走时钟）之后，首页打开满半秒时播报
        for (int i = 0; i < 300 && !String.valueOf(screen.pageText(R.id.text_temperature)).endsWith("°"); i++) {
            Thread.sleep(20);
            // idle() runs only messages that are already due and does not move the clock, so the
            // half second is counted only by the idle(500) that follows.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        idle(500);
        //播报在后台线程开始，结束的消息投到主线程
        View spinner = screen.page().getView().findViewById(R.id.spin_kit);
        // Waits up to 200 rounds, about 4 s of real time and 4 s of looper time, until a text has
        // been spoken and the spinner is hidden.
        for (int i = 0; i < 200 && (shadowOf(tts).getLastSpokenText() == null || spinner.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            idle(20);
        }

        // The expected text is built from the same data the app cached for 上海.
        String text = ToolUtil.getVoiceText("上海", cached("上海", "live"), cached("上海", "airqu"),
                cached("上海", "carlimit"), cached("上海", "daily"));
        assertEquals(text, shadowOf(tts).getLastSpokenText());
        assertTrue(text.startsWith("上海，今天"));
        assertEquals(View.GONE, spinner.getVisibility());
        //播完后主线程照常运行，背景音再响两秒才停
        AudioPlayer tone = AudioPlayer.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(tone.isPlaying());
        idle(2000);
        assertFalse(tone.isPlaying());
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
        // The login form is read by position: the first child of the content holds the name field
        // at 0 and the submit button at 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("小雨");
        form.getChildAt(1).performClick();
        // The main screen is paused and resumed, as when returning from login, before the tab is
        // checked.
        screen.controller.pause().resume();
        idle(100);

        assertEquals("小雨", text(my, R.id.tv_name));
        assertEquals(View.VISIBLE, my.findViewById(R.id.rl_gold_coin).getVisibility());
        //登录得到"立春"徽章
        assertTrue(BadgeUtils.getInstance().badges().contains("立春"));
        // The badge text is the badge count followed by 枚徽章.
        assertEquals(BadgeUtils.getInstance().badges().size() + "枚徽章", text(my, R.id.tv_my_badage));
    }
}
