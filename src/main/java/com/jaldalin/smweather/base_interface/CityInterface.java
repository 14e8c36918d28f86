/*
 * Callbacks that a city list or search screen implements to choose, locate, check and delete
 * cities.
 */
package com.jaldalin.smweather.base_interface;

/**
 * 城市列表/搜索的回调
 */
public interface CityInterface {

    void cityClick(String city);

    void locationCity();

    boolean hasAddedCity(String city);

    void deleteCity(String city, int position);
}
