package com.jaldalin.smweather.bean.my;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * 任务/交易记录：金币中心的任务项，也是每笔金币交易的来源（AccountInfo 的 to-one）
 */
@Entity
public class TaskInfo {
    @Id
    private Long id;
    private String title;
    private String subTitle;
    private int iconId;
    private int goldCount;
    private String optionName;//立即签到 / 去完成 / 已完成
    private long creatTime;

    @Keep
    public TaskInfo(String title, String subTitle, int iconId, int goldCount, String optionName) {
        this.title = title;
        this.subTitle = subTitle;
        this.iconId = iconId;
        this.goldCount = goldCount;
        this.optionName = optionName;
    }

    @Generated
    public TaskInfo(Long id, String title, String subTitle, int iconId, int goldCount,
            String optionName, long creatTime) {
        this.id = id;
        this.title = title;
        this.subTitle = subTitle;
        this.iconId = iconId;
        this.goldCount = goldCount;
        this.optionName = optionName;
        this.creatTime = creatTime;
    }

    @Generated
    public TaskInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIconId() {
        return this.iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getGoldCount() {
        return this.goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public String getOptionName() {
        return this.optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public long getCreatTime() {
        return this.creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
