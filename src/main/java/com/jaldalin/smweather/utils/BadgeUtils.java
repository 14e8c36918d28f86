/*
 * Awards badges named after solar terms from usage counts kept per month. Earned names live as a
 * JSON list in a cache file. badges() reads that list and, when the year-month changes, wipes the
 * file and the "badge" preference store. addBadges and delBadges rewrite the file, post "badge" on
 * a local event bus and add or remove database rows. openDay, showLife and shareDay update day
 * counters and call addBadges at fixed counts.
 */
package com.jaldalin.smweather.utils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jaldalin.greendao.gen.BadgeDao;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.dialog.BadgeDialog;
import com.google.common.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BadgeUtils {
    /**
     * A Guava bus separate from the greenrobot default bus used in badges(); only subscribers
     * registered on this static instance receive "badge".
     */
    public final static EventBus Event = new EventBus();

    /**
     * Holds the month marker "time", the day counters and the date each counter last changed.
     */
    SPUtils spUtils = SPUtils.getInstance("badge");


    public static BadgeUtils getInstance() {
        // Each call makes a new object; state is shared only through the preference store, the
        // file and the database.
        return new BadgeUtils();
    }

    /**
     * One asset path per solar term, 24 in all; no method here reads it.
     */
    public String[] badgeList = {
            "badge/立春.png" ,
            "badge/雨水.png" ,
            "badge/惊蛰.png" ,
            "badge/春分.png" ,
            "badge/清明.png" ,
            "badge/谷雨.png" ,
            "badge/立夏.png" ,
            "badge/小满.png" ,
            "badge/芒种.png" ,
            "badge/夏至.png" ,
            "badge/小暑.png" ,
            "badge/大暑.png" ,
            "badge/立秋.png" ,
            "badge/处暑.png" ,
            "badge/白露.png" ,
            "badge/寒露.png" ,
            "badge/秋分.png" ,
            "badge/霜降.png" ,
            "badge/立冬.png" ,
            "badge/小雪.png" ,
            "badge/大雪.png" ,
            "badge/冬至.png" ,
            "badge/小寒.png" ,
            "badge/大寒.png"
    };

    //所有徽章列表  存文件名字
    public ArrayList<String> badges () {
        // The same file is read here and rewritten by addBadges and delBadges.
        File file = new File(PathUtils.getExternalAppCachePath(),"badge.json");
        //判读月份是否改变
        SimpleDateFormat ft = TimeUtils.getSafeDateFormat("yyyy-MM-");
        String dateStr =TimeUtils.getNowString(ft);
        String oldData = spUtils.getString("time");
        if(!dateStr.equals(oldData)){
            //删除文件
            spUtils.clear();
            FileUtils.delete(file);

            spUtils.remove("showLife");
            spUtils.remove("showLife_time");
            spUtils.remove("timeShare");
            spUtils.remove("timeShare_time");

            SPStaticUtils.remove("badge_show");

            //发送消息，通知刷新
            org.greenrobot.eventbus.EventBus.getDefault().post("badge_show");

            // The marker is written after the wipe, so the reset runs once per month.
            spUtils.put("time",dateStr);
        }

        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        // A missing or unreadable file gives null and becomes an empty list; the list is read
        // fresh each call, so changes persist only when written back.
        ArrayList<String> fileNames = GsonUtils.fromJson(FileIOUtils.readFile2String(file),type);
        if (fileNames == null)
            fileNames = new ArrayList<>();
        return fileNames;
    }

    //保存获得的徽章 并判断是否显示
    public void addBadges(String name) {
        ArrayList<String> fileNames = badges();

        // A badge already held changes nothing: no event, no row, no dialog.
        if (fileNames.contains(name))
            return;

        fileNames.add(name);
        File file = new File(PathUtils.getExternalAppCachePath(),"badge.json");
        FileIOUtils.writeFileFromString(file,GsonUtils.toJson(fileNames));

        //发送消息 刷新
        Event.post("badge");

        //创建badge
        Badge badge = new Badge();
        badge.name = name;
        badge.time = new Date();
        // Each award also gets a timestamped row, which delBadges removes by this month's range.
        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().insert(badge);

        //显示徽章
        if (ActivityUtils.getTopActivity() != null) {
            BadgeDialog dialog = new BadgeDialog(name);
            dialog.show();
        }
    }

    public void delBadges(String name) {
        ArrayList<String> fileNames = badges();

        if (!fileNames.contains(name))
            return;

        fileNames.remove(name);
        File file = new File(PathUtils.getExternalAppCachePath(),"badge.json");
        FileIOUtils.writeFileFromString(file,GsonUtils.toJson(fileNames));

        //发送消息 刷新
        Event.post("badge");

        Calendar calendar1=Calendar.getInstance();
        // The range runs from day 1 of this month at 00:00 to day 1 of next month at 00:00.
        // Milliseconds keep their current value.
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);//零点
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        long startTimeMonth = calendar1.getTimeInMillis();

        // ge/le make both ends inclusive, so a row stamped exactly at the start of next month also
        // matches.
        calendar1.add(Calendar.MONTH, 1);
        long endTimeMonth = calendar1.getTimeInMillis();

        //删除月的
        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().queryBuilder().where(
                BadgeDao.Properties.Time.ge(new Date(startTimeMonth))
                ,BadgeDao.Properties.Time.le(new Date(endTimeMonth)) //最大时间
                ,BadgeDao.Properties.Name.like(name)//Name类型
        ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**************************************** 徽章 ************************************************/

    //连续使用天数
    public int openDay() {
        // Opened yesterday: the count grows by one and today is stored. Opened today: the count is
        // unchanged. Otherwise: restart at 1. With openDay 4 from yesterday, today gives 5 and
        // awards "小满"; a second open today returns 5 again, and addBadges skips it as already
        // held.
        String openTime = spUtils.getString("timeOpen");
        String today = TimeUtils.getString(System.currentTimeMillis() , TimeUtils.getSafeDateFormat("yyyy-MM-dd") , 0 , TimeConstants.DAY);
        String yesterday = TimeUtils.getString(System.currentTimeMillis() , TimeUtils.getSafeDateFormat("yyyy-MM-dd") , -1 , TimeConstants.DAY);
        int count ;
        if (yesterday.equals(openTime)){
            count = spUtils.getInt("openDay" ,0 ) +1 ;
            spUtils.put("openDay" , count);
            spUtils.put("timeOpen" , today);
        }else if (today.equals(openTime)) {
            count = spUtils.getInt("openDay" ,0 );
        }else{
            count = 1;
            spUtils.put("openDay" , count);
            spUtils.put("timeOpen" , today );
        }

        // The count grows by at most one per day, so every threshold is reached on its own day; 1
        // awards nothing.
        if (count == 1){

        }else if (count == 3){
            addBadges("清明");
        }else if (count == 5){
            addBadges("小满");
        }else if (count == 7){
            addBadges("小暑");
        }else if (count == 15){
            addBadges("处暑");
        }else if (count == 21){
            addBadges("寒露");
        }else if (count == 23){
            addBadges("小雪");
        }else if (count == 25){
            addBadges("小寒");
        }else if (count == 30){
            addBadges("大寒");
        }
        return count;
    }

    /**
     * Counts distinct days, not consecutive ones, at most one step per day: use on days 1 and 3
     * gives 2.
     */
    private int countDay(String key) {
        String openTime = spUtils.getString(key + "_time");
        String today = TimeUtils.getString(System.currentTimeMillis() , TimeUtils.getSafeDateFormat("yyyy-MM-dd") , 0 , TimeConstants.DAY);
        int count = spUtils.getInt(key ,0 );
        if (today.equals(openTime))
            return count;
        count ++;
        spUtils.put(key,count);
        spUtils.put(key + "_time",today);
        return count;
    }

    //查看生活功能
    public int showLife() {
        int count = countDay("showLife");
        // Awarded on the third distinct day of use this month.
        if (count == 3){
            addBadges("立夏");
        }
        return count;
    }

    //分享天数
    public int shareDay() {
        int count = countDay("timeShare");

        // Each sharing day moves the count by one, so each milestone below fires once per month.
        if (count == 1){
            addBadges("惊蛰");
        }else if (count == 2){
            addBadges("春分");
        }else if (count == 3){
            addBadges("芒种");
        }else if (count == 4){
            addBadges("夏至");
        }else if (count == 5){
            addBadges("大暑");
        }else if (count == 6){
            addBadges("立秋");
        }else if (count == 7){
            addBadges("白露");
        }else if (count == 8){
            addBadges("秋分");
        }else if (count == 10){
            addBadges("霜降");
        }else if (count == 12){
            addBadges("立冬");
        }else if (count == 15){
            addBadges("大雪");
        }else if (count == 18){
            addBadges("冬至");
        }
        return count;
    }
}
