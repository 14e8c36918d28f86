/*
 * Holds one greenDAO session on badge_log.db for the whole process. init creates it and
 * getDaoSession hands it out.
 */
package com.jaldalin.smweather.utils;

import android.content.Context;

import com.jaldalin.greendao.gen.DaoMaster;
import com.jaldalin.greendao.gen.DaoSession;

/**
 * 已获得徽章的记录库（badge_log.db），与 DBRepository 的徽章目录分开存放
 */
public class GreenDaoHelper {

    private static GreenDaoHelper instance;

    private DaoSession daoSession;

    public static synchronized GreenDaoHelper getInstance() {
        if (instance == null) {
            instance = new GreenDaoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // This must run before getDaoSession, which returns null until it has. DevOpenHelper drops
        // and recreates all tables when the schema version changes.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "badge_log.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
