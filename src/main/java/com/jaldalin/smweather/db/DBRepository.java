/*
 * Keeps one static greenDAO session for smweather.db. init has to run before getDaoSession, which
 * returns null until then.
 */
package com.jaldalin.smweather.db;

import android.content.Context;

import com.jaldalin.greendao.gen.DaoMaster;
import com.jaldalin.greendao.gen.DaoSession;

/**
 * 主数据库（smweather.db）：签到、金币流水、任务、皮肤和徽章目录
 */
public class DBRepository {

    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "smweather.db");
        // Opens the writable database synchronously on the calling thread and makes a single
        // session from it.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
