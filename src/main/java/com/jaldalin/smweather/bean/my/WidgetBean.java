/*
 * Widget skin entry: a background drawable, info text and a status string; only the status can
 * change after construction.
 */
package com.jaldalin.smweather.bean.my;

import androidx.annotation.DrawableRes;

/**
 * 插件中心的一种插件皮肤
 */
public class WidgetBean {

    private int id;
    private int bgId;
    private String info;
    private String status;

    public WidgetBean(int id, @DrawableRes int bgId, String info, String status) {
        this.id = id;
        this.bgId = bgId;
        this.info = info;
        this.status = status;
    }

    public int getBgId() {
        return bgId;
    }

    public String getInfo() {
        return info;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
