/*
 * Application start-up: stores the instance for the static getInstance, then initialises the
 * utility library, both database helpers, the badge catalog, audio and the saved user, and records
 * the first-use date once.
 */
package com.jaldalin.smweather.application;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.utils.AudioUtils;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.GreenDaoHelper;
import com.jaldalin.smweather.utils.ServiceUtils;

/**
 * 应用入口：保存全局实例，初始化工具库、数据库和语音播报
 */
public class NIUApplication extends Application {

    private static NIUApplication instance;

    public static NIUApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run during the rest of start-up can reach the application through
        // getInstance.
        instance = this;
        Utils.init(this);
        DBRepository.init(this);
        GreenDaoHelper.getInstance().init(this);
        //徽章目录为空时从 assets/badge/badges.json 载入
        if (DBRepository.getDaoSession().getBadgeDao().count() == 0) {
            DBUtils.insertBadges();
        }
        AudioUtils.getInstance().init(this);
        //恢复上次登录的用户
        ServiceUtils.RecoverUserInfo();
        //首次使用的日期：签到表里此后没签的日子算漏签
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("firstTime"))) {
            // Written only when empty, so later launches keep the first date.
            SPUtils.getInstance().put("firstTime", DateUtils.getTodayDate());
        }
    }
}
