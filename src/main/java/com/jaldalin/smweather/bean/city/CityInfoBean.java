/*
 * One city entry holding only a name, read through getCityname.
 */
package com.jaldalin.smweather.bean.city;

/**
 * 城市搜索目录 assets/city.txt 的一项
 */
public class CityInfoBean {

    private String cityname;

    public String getCityname() {
        return cityname;
    }
}
