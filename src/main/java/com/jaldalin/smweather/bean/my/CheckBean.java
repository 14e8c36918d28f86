package com.jaldalin.smweather.bean.my;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 每日签到记录，一天一行
 */
@Entity
public class CheckBean {
    @Id
    private Long id;
    private String date;//yyyyMMdd
    public int day;//当月第几天
    private int check_status;//0不可签 1未到日期 2今日可签 3已签到 4漏签
    private int goldCount;
    private long createTime;

    @Generated
    public CheckBean(Long id, String date, int day, int check_status, int goldCount,
            long createTime) {
        this.id = id;
        this.date = date;
        this.day = day;
        this.check_status = check_status;
        this.goldCount = goldCount;
        this.createTime = createTime;
    }

    @Generated
    public CheckBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDay() {
        return this.day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCheck_status() {
        return this.check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getGoldCount() {
        return this.goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
