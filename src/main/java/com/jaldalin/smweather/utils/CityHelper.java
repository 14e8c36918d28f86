/*
 * Keeps the user's city list and the location city as strings in ToolUtil's per-name preference
 * cache, always through the library's application context. The list is stored as a single
 * "_"-joined string. setLocationCity moves the location city to the front of the list. updateCitys
 * rewrites the order after the manage page reorders cities. The library must hold the application
 * before any read or write, and init supplies it.
 */
package com.jaldalin.smweather.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户的城市列表和定位城市，存在 ToolUtil 缓存里："citys"/"citys"（城市名以 "_" 相连，定位城市在最前），
 * "location_city"/"location_city"
 */
public class CityHelper {

    private static final String CITYS = "citys";
    private static final String LOCATION_CITY = "location_city";

    private static CityHelper sInstance;

    /**
     * The instance is created lazily, and synchronization makes concurrent first calls share one
     * instance.
     */
    public static synchronized CityHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CityHelper();
        }
        return sInstance;
    }

    /**
     * 缓存读写用应用的 Context（Utils.getApp()），这里登记给工具库，供进程里还没登记时使用
     */
    public void init(Context context) {
        Utils.init((Application) context.getApplicationContext());
    }

    /**
     * 城市名列表（ArrayList，可直接交给 CityPageAdapter）
     */
    public List<String> getCitysInCache() {
        String citys = ToolUtil.getData(Utils.getApp(), CITYS, CITYS, "");
        List<String> list = new ArrayList<>();
        // Splitting "" would give [""], so an empty cache instead yields an empty list.
        if (!TextUtils.isEmpty(citys)) {
            list.addAll(Arrays.asList(citys.split("_")));
        }
        return list;
    }

    /**
     * 定位城市，没有时为 null
     */
    public String getLocationCity() {
        String city = ToolUtil.getData(Utils.getApp(), LOCATION_CITY, LOCATION_CITY, "");
        return TextUtils.isEmpty(city) ? null : city;
    }

    /**
     * 记下定位城市，并把它放到城市列表的最前面
     */
    public void setLocationCity(String city) {
        ToolUtil.saveData(Utils.getApp(), LOCATION_CITY, LOCATION_CITY, city);
        List<String> citys = getCitysInCache();
        // Removing the city first keeps it from appearing twice, e.g. [A, B, C] with location city
        // B becomes [B, A, C].
        citys.remove(city);
        citys.add(0, city);
        saveCitys(citys);
    }

    /**
     * 按城市管理页的新顺序保存城市列表；管理页没列出的城市（没有实况缓存）留在原位
     */
    public void updateCitys(List<NewLiveWeatherBean> cityList) {
        List<String> shown = new ArrayList<>();
        for (NewLiveWeatherBean bean : cityList) {
            // City names come from each bean's secondaryname and must equal the cached names for
            // their slots to be found.
            shown.add(bean.getData().getCity().getSecondaryname());
        }
        List<String> citys = getCitysInCache();
        int next = 0;
        // Only slots holding a shown city are refilled, in the page's order. For example, cache
        // [A, B, C, D] with page order [C, A] fills slot 0 with C and slot 2 with A, giving [C, B,
        // A, D].
        for (int i = 0; i < citys.size(); i++) {
            if (shown.contains(citys.get(i))) {
                citys.set(i, shown.get(next++));
            }
        }
        saveCitys(citys);
    }

    /**
     * 保存城市列表（首页添加、删除城市时）
     */
    public void saveCitys(List<String> citys) {
        // An empty list saves "", which reads back as an empty list.
        ToolUtil.saveData(Utils.getApp(), CITYS, CITYS, TextUtils.join("_", citys));
    }
}
