/*
 * Stores desktop widget records in the "widget" SharedPreferences file: a JSON map from widget id
 * to string, plus one city. Reads go through a static cache, which is rebuilt whenever the stored
 * JSON differs from the JSON it was parsed from.
 */
package com.jaldalin.smweather.bean.run;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 桌面插件的保存记录（单独的 SPUtils 存储 "widget"）：插件 id -> "背景名:布局id"，以及插件显示的城市
 */
public class RTWdiget {

    private static final String KEY_IDS = "wids";
    private static final String KEY_CITY = "city";

    private final SPUtils sp = SPUtils.getInstance("widget");

    /**
     * 进程里共用的记录表和它读出时的存储内容：存储没变时各处拿到同一张表，经它做的改动下次读取就能看到
     */
    private static Map<Integer, String> sWIds;
    /**
     * JSON text that sWIds was parsed from or written as; comparing against it detects changes
     * made elsewhere.
     */
    private static String sJson;

    /**
     * 全部插件记录，没有时为空表
     */
    public Map<Integer, String> getWIds() {
        String json = sp.getString(KEY_IDS, "{}");
        // Reparses when there is no cache or the stored text has changed, for example after
        // putWIds(null) has cleared both.
        if (sWIds == null || !json.equals(sJson)) {
            Map<Integer, String> map = GsonUtils.fromJson(json,
                    new TypeToken<HashMap<Integer, String>>() {
                    }.getType());
            // A null parse result becomes an empty map, so callers never get null.
            sWIds = map == null ? new HashMap<Integer, String>() : map;
            sJson = json;
        }
        return sWIds;
    }

    /**
     * 保存全部记录，null 清空
     */
    public void putWIds(Map<Integer, String> wIds) {
        if (wIds == null) {
            sp.remove(KEY_IDS);
            sWIds = null;
        } else {
            sJson = GsonUtils.toJson(wIds);
            sp.put(KEY_IDS, sJson);
            sWIds = wIds;
        }
    }

    /**
     * 添加或覆盖一个插件的记录
     */
    public void appendWId(int id, String value) {
        Map<Integer, String> wIds = getWIds();
        // Changes the shared cached map in place before saving it back.
        wIds.put(id, value);
        putWIds(wIds);
    }

    public String getCity() {
        return sp.getString(KEY_CITY, "");
    }

    public void putCity(String city) {
        sp.put(KEY_CITY, city);
    }
}
