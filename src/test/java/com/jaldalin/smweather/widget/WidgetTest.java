/*
 * Robolectric tests of the two home-screen widget sizes, their configuration pages, the RTWdiget
 * records that tie a widget id to a "skin:layout" string, and the skin choice in
 * WidgetSetActivity. setUp clears both preference stores, points the weather URL at a fresh local
 * server and sets the widget city to 北京, so each test starts with no skin choice. Widgets are
 * drawn asynchronously. The tests read the drawn views through ShadowAppWidgetManager and use
 * await until the expected text or background appears.
 */
package com.jaldalin.smweather.widget;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.my.WidgetGuideActivity;
import com.jaldalin.smweather.activity.my.WidgetSetActivity;
import com.jaldalin.smweather.bean.run.RTWdiget;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.WidgetHelpDialog;
import com.jaldalin.weatherserver.WeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private HttpServer server;
    private Application app;
    private ShadowAppWidgetManager widgets;
    /**
     * 北京's data as the server serves it, which gives the expected values for assertShowsBeijing.
     */
    private JsonObject beijing;

    @Before
    public void setUp() throws Exception {
        server = WeatherServer.start(0);
        app = RuntimeEnvironment.getApplication();
        //工具库的 SPUtils 实例跨测试缓存，先清空
        SPUtils.getInstance().clear();
        SPUtils.getInstance("widget").clear();
        SPUtils.getInstance().put(Const.SP_WEATHER_URL, "http://127.0.0.1:" + server.getAddress().getPort());
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        beijing = WeatherServer.loadCities().getAsJsonObject("北京");
        // The city the widgets are expected to show.
        new RTWdiget().putCity("北京");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, idling the main looper each time. Unlike the presenter
        // helpers, a timeout fails the test through the final assertTrue.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int bg(int widgetId) {
        ImageView bg = widgets.getViewFor(widgetId).findViewById(R.id.widget_bg);
        // The resource id the background drawable was created from, which names the skin drawn.
        return shadowOf(bg.getDrawable()).getCreatedFromResId();
    }

    /**
     * 放一个插件，在它的配置页点添加，等天气画上去
     */
    private int configure(Class<? extends NIUWidget> provider, int layout, Class<? extends NIUWidgetConfigActivity> config) throws Exception {
        // Places a widget, opens its configuration page with the widget id, clicks add and expects
        // RESULT_OK. It then waits until the temperature no longer shows "--°".
        int id = widgets.createWidget(provider, layout);
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(config, intent).setup().get();
        activity.findViewById(R.id.widget_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        await(() -> !text(id, R.id.widget_temperature).equals("--°"));
        return id;
    }

    private void assertShowsBeijing(int id) {
        assertEquals("北京", text(id, R.id.widget_city));
        assertEquals(beijing.getAsJsonObject("live").get("temp").getAsString() + "°", text(id, R.id.widget_temperature));
        assertEquals(beijing.getAsJsonObject("live").get("condition").getAsString(), text(id, R.id.widget_type_name));
        // Air quality goes through the same getQuality bands as the app.
        assertEquals(WeatherUtil.getQuality(beijing.get("airqu").getAsString()), text(id, R.id.widget_state_name));
        assertTrue(text(id, R.id.widget_up_time).endsWith("更新"));
    }

    @Test
    public void configuredWidgetsOfBothSizesShowTheWidgetCitysWeatherAndOpenTheApp() throws Exception {
        int big = configure(NIUWidget.class, R.layout.widget_main, NIUWidgetConfigActivity.class);
        int small = configure(NIUWidget2.class, R.layout.widget_4x1, NIUWidgetConfigActivity2.class);

        assertShowsBeijing(big);
        assertShowsBeijing(small);
        // Records are keyed by widget id as "skin:layout". The big widget gets widget_bg_2, the
        // small one the first 4x1 skin.
        assertEquals("widget_bg_2:" + R.layout.widget_main, new RTWdiget().getWIds().get(big));
        assertEquals("bg_wiget_show_4x1_1:" + R.layout.widget_4x1, new RTWdiget().getWIds().get(small));
        assertEquals(R.drawable.bg_wiget_show_4x1_1, bg(small));
        //4x1 第一页对应的插件皮肤
        assertEquals(2, SPUtils.getInstance().getInt("widgetBg"));

        //后画的插件没有取消先画的那个的点击
        widgets.getViewFor(big).findViewById(R.id.widget_bg).performClick();
        // Clicking the first widget's background starts the main action, marked as coming from a
        // widget.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.jaldalin.smweather.main", started.getAction());
        assertEquals("widget", started.getStringExtra("from"));
    }

    @Test
    public void hostUpdateDeleteRestoreAndDisableKeepTheRecords() throws Exception {
        // Three widgets are placed, with records for only the first two; ids[2] has none until a
        // restore moves one to it.
        int[] ids = widgets.createWidgets(NIUWidget2.class, R.layout.widget_4x1, 3);
        RTWdiget records = new RTWdiget();
        records.appendWId(ids[0], "bg_wiget_show_4x1_3:" + R.layout.widget_4x1);
        records.appendWId(ids[1], "bg_wiget_show_4x1_2:" + R.layout.widget_4x1);
        NIUWidget provider = new NIUWidget2();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);

        // An update draws ids[0] with the skin its record names, skin 3.
        provider.onUpdate(app, manager, new int[]{ids[0]});
        await(() -> !text(ids[0], R.id.widget_temperature).equals("--°"));
        assertShowsBeijing(ids[0]);
        assertEquals(R.drawable.bg_wiget_show_4x1_3, bg(ids[0]));

        provider.onDeleted(app, new int[]{ids[0]});
        assertFalse(new RTWdiget().getWIds().containsKey(ids[0]));

        //恢复：记录从旧 id 挪到新 id，新 id 按记录重画
        provider.onRestored(app, new int[]{ids[1]}, new int[]{ids[2]});
        // After the delete and the restore, only the moved record is left.
        assertEquals(1, new RTWdiget().getWIds().size());
        assertEquals("bg_wiget_show_4x1_2:" + R.layout.widget_4x1, new RTWdiget().getWIds().get(ids[2]));
        await(() -> !text(ids[2], R.id.widget_temperature).equals("--°"));
        assertEquals(R.drawable.bg_wiget_show_4x1_2, bg(ids[2]));

        // Disabling the provider clears every record.
        provider.onDisabled(app);
        assertTrue(new RTWdiget().getWIds().isEmpty());
    }

    private WidgetSetActivity widgetCentreChoosing(int pos) {
        WidgetSetActivity activity = Robolectric.buildActivity(WidgetSetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_list);
        // A layout pass is needed before the list creates view holders; without it
        // findViewHolderForAdapterPosition returns null. measure(0, 0) is UNSPECIFIED both ways.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_widget_set).performClick();
        return activity;
    }

    @Test
    public void skinChoiceRedrawsThePlacedWidgets() throws Exception {
        int id = widgets.createWidget(NIUWidget2.class, R.layout.widget_4x1);
        // One placed 4x1 widget on skin 1, so a skin choice has something to redraw.
        new RTWdiget().appendWId(id, "bg_wiget_show_4x1_1:" + R.layout.widget_4x1);

        //白雪皑皑：第 4 种底板，黑字
        WidgetSetActivity activity = widgetCentreChoosing(0);
        // Position 0 stores widgetBg 0 and redraws the widget on the fourth 4x1 skin, which uses
        // the black city text. The redraw is awaited because it happens asynchronously.
        assertEquals(0, SPUtils.getInstance().getInt("widgetBg"));
        await(() -> bg(id) == R.drawable.bg_wiget_show_4x1_4);
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.widget_city_black).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.widget_city).getVisibility());
        RecyclerView list = activity.findViewById(R.id.rl_list);
        // The chosen row now reads 使用中.
        assertEquals("使用中", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_widget_set)).getText().toString());
    }

    @Test
    public void withNoWidgetPlacedTheSkinChoiceOpensTheHelpDialog() {
        widgetCentreChoosing(1);

        WidgetHelpDialog dialog = (WidgetHelpDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());
        // With no widget placed, the choice shows the help dialog and leaves widgetBg unset, which
        // SPUtils reads as -1.
        assertEquals(-1, SPUtils.getInstance().getInt("widgetBg"));
        dialog.findViewById(R.id.dialog_widget_help_btn).performClick();
        // The dialog's button started an intent, and building WidgetGuideActivity from that intent
        // checks the page it opens.
        Activity guide = Robolectric.buildActivity(WidgetGuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("桌面插件", ((TextView) guide.findViewById(R.id.tv_center)).getText().toString());
    }
}
