/*
 * Hosts a navigation graph in the `user_fragment` container and exposes its controller. It reports
 * picked avatars and back presses to other components through string events on the default
 * EventBus.
 */
package com.jaldalin.smweather.activity.user;

import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.NavHost;
import androidx.navigation.Navigation;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.snmi.baselibrary.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserActivity extends BaseActivity implements NavHost {



    @Override
    public NavController getNavController() {
        return Navigation.findNavController(this, R.id.user_fragment);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 carries the image picker result. Only the first entry of "selectItems"
        // is stored as "userHead", and listeners are told to reload the avatar.
        if (requestCode == 1000) {
            if (data == null) {
                return;
            }
            List<String> list = data.getStringArrayListExtra("selectItems");
            if (list != null && list.size() > 0) {
                SPUtils.getInstance().put("userHead", list.get(0));
                EventBus.getDefault().post("updateUserHead");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // "saveUserInfo" is posted after `super.onBackPressed()` has already run.
        super.onBackPressed();
        EventBus.getDefault().post("saveUserInfo");
    }
}
