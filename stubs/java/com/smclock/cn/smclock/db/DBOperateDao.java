// Stand-in for com.smclock.cn.smclock.db.DBOperateDao (the maker's alarm-clock module): its own database with the
// alarm table; deleteAllAlarmData empties it.
package com.smclock.cn.smclock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOperateDao {

    private static DBOperateDao instance;

    private final SQLiteOpenHelper helper;

    private DBOperateDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "smclock.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE alarm (_id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minute INTEGER,"
                        + " repeat TEXT, label TEXT, enabled INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DBOperateDao getInstance(Context context) {
        if (instance == null) {
            instance = new DBOperateDao(context);
        }
        return instance;
    }

    public static void deleteAllAlarmData() {
        instance.helper.getWritableDatabase().delete("alarm", null, null);
    }
}
