/*
 * Robolectric tests for the background-skin screen. open() registers the test instance on EventBus
 * before building the activity, so every String event the screen posts lands in events. The tests
 * tap the button in either grid and check the ids written to SPUtils, the status stored in the
 * SkinBean table and the button labels. unregister runs after each test so that later posts do not
 * reach a finished test instance.
 */
package com.jaldalin.smweather.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.SkinBean;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.shenmi.login.imagePicker.activity.ImagePickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinListActivityTest {

    /**
     * Every String posted on the default EventBus while this instance is registered, kept in
     * posting order.
     */
    final List<String> events = new ArrayList<>();
    SkinListActivity activity;

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void open() {
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SkinListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Children are read with getChildAt, so position must be a direct child the grid has already
     * laid out.
     */
    void tapButton(int list, int position) {
        ViewGroup grid = activity.findViewById(list);
        grid.getChildAt(position).findViewById(R.id.tv_download).performClick();
        shadowOf(getMainLooper()).idle();
    }

    String button(int list, int position) {
        ViewGroup grid = activity.findViewById(list);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_download)).getText().toString();
    }

    /**
     * Resolves a drawable by its resource name, so expected ids match those the screen derives
     * from names such as icon_bg_3.
     */
    int drawable(String name) {
        return WeatherUtil.getDrawableId(activity, name);
    }

    @Test
    public void choosingAStoredOrABundledSkinStoresItsIdsAndPostsTheEvent() {
        // 首次打开时存入24个节气背景
        List<SkinBean> stored = DBRepository.getDaoSession().getSkinBeanDao().loadAll();
        assertEquals(24, stored.size());
        // Index 23 is the last of the 24 stored rows, and its drawable name ends in 24. Its gold
        // info is stored as a string, not as a number.
        assertEquals(drawable("icon_bg_24"), stored.get(23).getSkinId());
        assertEquals("104", stored.get(23).getGoldInfo());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.rl_skin_list_default)).getChildCount());

        // Choosing the stored skin at position 2 writes the ids of icon_bg_3 and icon_bg_lable_3,
        // so grid position p maps to name suffix p + 1.
        tapButton(R.id.rl_skin_list, 2);
        assertEquals(drawable("icon_bg_3"), SPUtils.getInstance().getInt("bgId"));
        assertEquals(drawable("icon_bg_lable_3"), SPUtils.getInstance().getInt("lableId"));
        assertEquals("使用中", DBRepository.getDaoSession().getSkinBeanDao().loadAll().get(2).getStatus());
        assertEquals("使用中", button(R.id.rl_skin_list, 2));

        // Choosing a bundled background stores its resource id, resets lableId to -1 and sets the
        // stored skin back to 使用. Each choice posts one setBgSuccess, which makes two events in
        // all.
        tapButton(R.id.rl_skin_list_default, 1);
        assertEquals(R.drawable.bg_img_default2, SPUtils.getInstance().getInt("bgId"));
        assertEquals(-1, SPUtils.getInstance().getInt("lableId"));
        assertEquals("使用", DBRepository.getDaoSession().getSkinBeanDao().loadAll().get(2).getStatus());
        assertEquals("使用中", button(R.id.rl_skin_list_default, 1));
        assertEquals(Arrays.asList("setBgSuccess", "setBgSuccess"), events);

        // 点节气背景的图打开同序号的徽章
        ViewGroup grid = activity.findViewById(R.id.rl_skin_list);
        // Tapping the image rather than the button opens SkinDetailActivity; position 3 leads to
        // the detail for 春分.
        grid.getChildAt(3).findViewById(R.id.iv_skin).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        SkinDetailActivity skinDetail = Robolectric.buildActivity(SkinDetailActivity.class, detail).setup().get();
        assertEquals("春分", skinDetail.badge_my_name.getText().toString());
        assertEquals("昼夜平分，燕子归来，百花渐开。", skinDetail.badge_my_msg.getText().toString());
    }

    @Test
    public void aCustomImageComesFromThePicker() {
        // Position 5 of the bundled grid is the custom-image entry, which starts
        // ImagePickerActivity for a result.
        tapButton(R.id.rl_skin_list_default, 5);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        Intent result = new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        // The picker returns its paths under selectItems. The chosen path is stored as
        // bg_custom_path, bgId becomes -1, and the posted event is setBgSuccessCustom followed by
        // that path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals(-1, SPUtils.getInstance().getInt("bgId"));
        assertEquals("/sdcard/a.jpg", SPUtils.getInstance().getString("bg_custom_path"));
        assertEquals(Arrays.asList("setBgSuccessCustom/sdcard/a.jpg"), events);
    }
}
