// Stand-in for com.shenmi.login.UserLoginActivity (the maker's sign-in service, not rebuilt): a nickname box and a
// sign-in button. Signing in stores the login in SharedPUtils, sets User.USER, writes the "user" file of the
// external app cache, posts the User on UserEvent.INFO and finishes. The extra "user_WxAppid" is not used.
package com.shenmi.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.shenmi.login.bean.UserBean;
import com.shenmi.login.utils.SharedPUtils;
import com.snmi.baselibrary.bean.User;
import com.snmi.baselibrary.event.UserEvent;

import java.io.File;

public class UserLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        EditText nickname = new EditText(this);
        nickname.setHint("昵称");
        root.addView(nickname);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login(nickname.getText().toString().trim()));
        root.addView(login);
        setContentView(root);
    }

    private void login(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        UserBean.User login = new UserBean.User();
        login.setNickname(nickname);
        SharedPUtils.setUserLogin(this, login);
        SharedPUtils.setUserSuccess(this, true);

        User user = new User();
        user.setNickname(nickname);
        User.USER = user;
        FileIOUtils.writeFileFromString(new File(PathUtils.getExternalAppCachePath(), "user"), GsonUtils.toJson(user));
        UserEvent.INFO.post(user);
        finish();
    }
}
