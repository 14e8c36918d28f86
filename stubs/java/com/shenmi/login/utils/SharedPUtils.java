// Stand-in for com.shenmi.login.utils.SharedPUtils (the maker's sign-in library): the login flag and the login
// user (as Gson JSON) in the library's own SharedPreferences.
package com.shenmi.login.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.shenmi.login.bean.UserBean;

public class SharedPUtils {

    private static final String NAME = "shenmi_login";
    private static final String KEY_SUCCESS = "userSuccess";
    private static final String KEY_USER = "userLogin";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getUserSuccess(Context context) {
        return sp(context).getBoolean(KEY_SUCCESS, false);
    }

    public static void setUserSuccess(Context context, boolean success) {
        sp(context).edit().putBoolean(KEY_SUCCESS, success).apply();
    }

    public static UserBean.User getUserLogin(Context context) {
        return new Gson().fromJson(sp(context).getString(KEY_USER, "{}"), UserBean.User.class);
    }

    public static void setUserLogin(Context context, UserBean.User user) {
        sp(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }
}
