package com.jaldalin.smweather.bean.badge;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 24节气徽章：DBRepository 中是徽章目录（assets/badge/badges.json），GreenDaoHelper 中是已获得徽章的记录
 */
@Entity
public class Badge {
    @Id
    private Long id;
    public String name;
    private String iconName;//图标 drawable 名
    private String bgName;//背景 drawable 名
    private String title;
    private String content;
    public Date time;//获得时间

    @Generated
    public Badge(Long id, String name, String iconName, String bgName, String title,
            String content, Date time) {
        this.id = id;
        this.name = name;
        this.iconName = iconName;
        this.bgName = bgName;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    @Generated
    public Badge() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return this.iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getBgName() {
        return this.bgName;
    }

    public void setBgName(String bgName) {
        this.bgName = bgName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
