/*
 * Drives the app under Robolectric the way a user would. launch resolves the manifest's launcher
 * activity, sets it up, and builds whatever activity it started as the main screen, which is then
 * kept in controller. Robolectric only records started intents, so each later screen is built from
 * the intent the screen below it started. The caller pauses or stops the covered screen, and
 * backToMain delivers the returning intent to the one main controller. The remaining helpers read
 * the home fragment, the visible weather page and its texts, and idle advances the main looper's
 * clock between steps.
 */
package com.jaldalin.smweather;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.activity.MainActivity;
import com.jaldalin.smweather.activity.city.CityActivity;
import com.jaldalin.smweather.activity.city.SearchCityActivity;
import com.jaldalin.smweather.fragment.HomeFragment;
import com.jaldalin.smweather.fragment.WeatherFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user drives it, for the tests and the start command: from the manifest's launcher
 * into MainActivity, cities added through the city manager and search screens.
 */
public class MainScreen {

    /**
     * Kept so that backToMain can deliver new intents to the main screen and restart it.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    private MainScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /**
     * Starts the manifest's launcher activity and then the main screen it opens.
     */
    @SuppressWarnings("unchecked")
    public static MainScreen launch() throws Exception {
        // Matches the intent a home screen sends; setPackage limits resolution to this app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the launcher through to resume so that it starts its next screen, and
        // getNextStartedActivity removes that intent from the queue. The unchecked cast holds only
        // if that screen is MainActivity; otherwise assigning activity in the constructor throws
        // ClassCastException.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> main = activityClass(next);
        MainScreen screen = new MainScreen(Robolectric.buildActivity((Class<MainActivity>) main, next).setup());
        // Runs up to 300 ms of delayed main-thread work before the caller inspects the screen.
        idle(300);
        return screen;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // If no activity matches, info is null and the next line throws NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    }

    /**
     * Runs the main thread's due work, advancing its clock by millis.
     */
    public static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every message that becomes due,
        // so delayed posts fire as they would in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The city manager opened from the home page's add button.
     */
    public ActivityController<CityActivity> openCityManager() {
        activity.findViewById(R.id.ll_home_addcity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The click only records an intent. The main screen is paused and stopped as it would be
        // when covered, and the manager is then built from that intent.
        controller.pause().stop();
        return Robolectric.buildActivity(CityActivity.class, intent).setup();
    }

    /**
     * Back to the single main screen (singleTask) from the screens above it.
     */
    public void backToMain(Activity top, ActivityController<?>... above) {
        // top must be the screen that started the intent back to main. The screens above are
        // destroyed in the order given, and the main controller then receives the intent through
        // newIntent, as a singleTask activity would, before it restarts and resumes.
        Intent intent = shadowOf(top).getNextStartedActivity();
        for (ActivityController<?> screen : above) {
            screen.pause().stop().destroy();
        }
        controller.newIntent(intent).restart().resume();
        idle(300);
    }

    /**
     * Adds a city as a user does: city manager, add, search by name, tap the result.
     */
    public void addCity(String city) {
        ActivityController<CityActivity> manager = openCityManager();
        manager.get().findViewById(R.id.add_city_txt).performClick();
        Intent intent = shadowOf(manager.get()).getNextStartedActivity();
        manager.pause().stop();
        ActivityController<SearchCityActivity> search = Robolectric.buildActivity(SearchCityActivity.class, intent).setup();
        ((EditText) search.get().findViewById(R.id.search_city_edit)).setText(city);
        // Runs pending main-thread work so that the typed text reaches the result list.
        idle(100);
        RecyclerView results = search.get().findViewById(R.id.search_city_list);
        // Only rows already laid out as children are checked, and each must be a TextView. Every
        // row whose text equals city exactly is clicked.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (city.equals(((TextView) results.getChildAt(i)).getText().toString())) {
                results.getChildAt(i).performClick();
            }
        }
        // search started the way back; it is destroyed before the manager.
        backToMain(search.get(), search, manager);
    }

    public HomeFragment home() {
        // Assumes the activity's first fragment is the home fragment; any fragment added ahead of
        // it makes this cast fail.
        return (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The weather page the pager shows.
     */
    public WeatherFragment page() {
        for (Fragment fragment : home().getChildFragmentManager().getFragments()) {
            // The shown page is the child with its user-visible hint set and a created view; null
            // if there is none.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (WeatherFragment) fragment;
            }
        }
        return null;
    }

    public String pageText(int id) {
        TextView view = page().getView().findViewById(id);
        // null when the page has no such view; a null page() makes this throw instead.
        return view == null ? null : view.getText().toString();
    }

    /**
     * Waits until the shown page has its temperature and its 15-day forecast.
     */
    public boolean waitForWeather() throws InterruptedException {
        // Polls up to 300 times. Each round sleeps 20 ms of real time so that work on other
        // threads can finish, then advances the looper by 20 ms, giving about 6 s of each in
        // total.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(20);
            idle(20);
            WeatherFragment page = page();
            // A temperature ending in ° together with a filled day-after-tomorrow range means the
            // page is loaded; the extra 2 s then lets the remaining delayed work settle.
            if (page != null && pageText(R.id.text_temperature) != null && pageText(R.id.text_temperature).endsWith("°")
                    && !pageText(R.id.after_tomorrow_tmp_num).isEmpty()) {
                idle(2000);
                return true;
            }
        }
        return false;
    }

    /**
     * The texts of the views on screen, top to bottom.
     */
    public static List<String> shownTexts(FragmentActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // Sorted by top edge, with the left edge breaking ties within a row.
        views.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? pa[1] - pb[1] : pa[0] - pb[0];
        });
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // collect adds only TextViews, so this cast holds.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static void collect(View view, List<View> out) {
        // A view that is hidden or fully off screen is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        // A TextView with text ends the descent here; empty TextViews and non-group views add
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
