package com.jaldalin.smweather.bean.my;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 个性背景（皮肤）
 */
@Entity
public class SkinBean {
    @Id
    private Long id;
    private int skinId;//背景图 drawable id
    private int skinSmallId;//缩略图 drawable id
    private int lableId;//标签图 drawable id
    private String status;//使用 / 使用中 / 兑换 / 自定义
    private String goldInfo;//兑换所需金币

    @Keep
    public SkinBean(int skinId, int skinSmallId, String status, String goldInfo) {
        this.skinId = skinId;
        this.skinSmallId = skinSmallId;
        this.status = status;
        this.goldInfo = goldInfo;
    }

    @Generated
    public SkinBean(Long id, int skinId, int skinSmallId, int lableId, String status,
            String goldInfo) {
        this.id = id;
        this.skinId = skinId;
        this.skinSmallId = skinSmallId;
        this.lableId = lableId;
        this.status = status;
        this.goldInfo = goldInfo;
    }

    @Generated
    public SkinBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSkinId() {
        return this.skinId;
    }

    public void setSkinId(int skinId) {
        this.skinId = skinId;
    }

    public int getSkinSmallId() {
        return this.skinSmallId;
    }

    public void setSkinSmallId(int skinSmallId) {
        this.skinSmallId = skinSmallId;
    }

    public int getLableId() {
        return this.lableId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoldInfo() {
        return this.goldInfo;
    }

    public void setGoldInfo(String goldInfo) {
        this.goldInfo = goldInfo;
    }
}
