/*
 * Robolectric tests for the settings page and the screens it leads to: login and logout, the
 * lock-screen switch with and without the overlay permission, and saving the contact image. setUp
 * clears SPUtils and User.USER before building the activity, so each test starts signed out with
 * default switches. click idles the main looper after each tap so posted work runs before the
 * assertions. Screens the page starts are rebuilt from the recorded intents, so their own clicks
 * can be followed.
 */
package com.jaldalin.smweather.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.my.AccountAndSafeActivity;
import com.jaldalin.smweather.activity.my.LockActivity;
import com.jaldalin.smweather.activity.my.LogoutActivity;
import com.jaldalin.smweather.service.NIUService;
import com.shenmi.login.UserLoginActivity;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SPUtils.getInstance().clear();
        // User.USER is static, so without this reset it would keep a login from an earlier test.
        User.USER = null;
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInThroughTheStandInShowsLogOutWhichSignsOut() {
        assertEquals("设置", ((android.widget.TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        // Signed out, the logout row is INVISIBLE; after logout it is GONE, so the two states are
        // checked against different values.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.setting_login_out).getVisibility());

        //未登录时账号一栏去登录
        click(R.id.setting_account);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginActivity = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        // The login form is found by position: the first child of the content view holds the name
        // field at child 0 and the submit view at child 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) loginActivity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("小懒");
        form.getChildAt(1).performClick();

        // Pausing and resuming makes the settings page read the login state again, which reveals
        // the logout row.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_login_out).getVisibility());

        //登录后账号一栏进账号与安全，再进注销账户
        click(R.id.setting_account);
        Activity account = Robolectric.buildActivity(AccountAndSafeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.rl_setting_account).performClick();
        assertEquals(LogoutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logging out clears User.USER, the saved login flag and the user cache file, and then
        // finishes the page.
        click(R.id.setting_login_out);
        assertEquals(View.GONE, activity.findViewById(R.id.setting_login_out).getVisibility());
        assertNull(User.USER);
        assertFalse(SharedPUtils.getUserSuccess(app));
        assertFalse(new File(PathUtils.getExternalAppCachePath(), "user").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockSwitchMakesAScreenOffStartTheLockScreen() {
        // With the overlay permission granted, NIUService is created and started first; the test
        // requires it to run in the foreground before the switch is used.
        ShadowSettings.setCanDrawOverlays(true);
        NIUService service = Robolectric.buildService(NIUService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        click(R.id.switch_lock);
        assertTrue(SPUtils.getInstance().getBoolean("openLock"));
        // While openLock is true, a screen-off broadcast starts LockActivity. After the second
        // click turns it off, the same broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(R.id.switch_lock);
        assertFalse(SPUtils.getInstance().getBoolean("openLock"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockSwitchTurnedOnIsSavedOnceTheDialogGetsTheOverlayPermissionGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without the overlay permission, the switch asks through a dialog; its positive button
        // starts UtilsTransActivity to request the permission.
        click(R.id.switch_lock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<UtilsTransActivity> request = Robolectric.buildActivity(UtilsTransActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        //在系统设置里允许后回来
        ShadowSettings.setCanDrawOverlays(true);
        // The permission is granted before the request activity is torn down, and that is what
        // lets the page keep the switch on and store openLock as true.
        request.pause().stop().destroy();

        assertTrue(((android.widget.Switch) activity.findViewById(R.id.switch_lock)).isChecked());
        assertTrue(SPUtils.getInstance().getBoolean("openLock"));
    }

    @Test
    public void contactImageThatCannotBeSavedShowsNoSuccess() throws Exception {
        //存图的文件夹名被一个文件占着，图存不进去
        assertTrue(new File(Environment.getExternalStorageDirectory(), "smweather").createNewFile());
        // A plain file named smweather already sits where the save folder would go, so the long
        // press cannot write; it must show no toast and send no media-scan broadcast.
        click(R.id.setting_contact);

        activity.findViewById(R.id.contact_image).performLongClick();

        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void contactPageSavesItsImageOnLongPress() {
        click(R.id.setting_contact);
        assertEquals("联系产品", ((android.widget.TextView) activity.findViewById(R.id.tv_center)).getText().toString());

        activity.findViewById(R.id.contact_image).performLongClick();
        // The saved image lands under smweather with the file name contart.png, spelled as the
        // code writes it.
        File saved = new File(Environment.getExternalStorageDirectory(), "smweather/contart.png");
        assertTrue(saved.length() > 0);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A successful save is followed by a media-scanner broadcast for the new file.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());

        // rl_back returns from the contact view to the settings title within the same activity.
        click(R.id.rl_back);
        assertEquals("设置", ((android.widget.TextView) activity.findViewById(R.id.tv_center)).getText().toString());
    }
}
