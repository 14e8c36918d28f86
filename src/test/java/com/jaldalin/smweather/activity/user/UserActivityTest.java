/*
 * Robolectric test of the profile page. It seeds a User with a nickname and picks an avatar
 * through the ImagePickerActivity result. It then edits the nickname and signature in place and
 * checks that pressing back finishes the page and saves them to preferences and to User.USER.
 */
package com.jaldalin.smweather.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.shenmi.login.imagePicker.activity.ImagePickerActivity;
import com.snmi.baselibrary.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    @Test
    public void profileEditsAvatarNicknameAndSignatureAndSavesThemOnBack() {
        // Both values are static state, so they are reset first to keep an earlier test's profile
        // from leaking in.
        SPUtils.getInstance().clear();
        User.USER = new User();
        User.USER.setNickname("小懒");
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.user_nick);
        TextView sign = activity.findViewById(R.id.user_sign);
        assertEquals("个人中心", ((TextView) activity.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("小懒", nick.getText().toString());

        //头像：图片选择器选一张
        activity.findViewById(R.id.user_icon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList("/sdcard/head.png"))));
        assertEquals("/sdcard/head.png", SPUtils.getInstance().getString("userHead"));

        nick.setText("晴天");
        sign.setText("今天也要好好的");
        assertEquals("5/12", ((TextView) activity.findViewById(R.id.tv_sign_lenght)).getText().toString());
        // The edits are saved on back, not on each change; idling the looper lets any posted save
        // run before the checks.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("晴天", SPStaticUtils.getString("username"));
        assertEquals("晴天", User.USER.getNickname());
        assertEquals("今天也要好好的", SPStaticUtils.getString("user_sign"));
    }
}
