/*
 * Checks DBUtils queries over greenDAO tables: the badge catalogue against the log of earned
 * badges, gold read from account rows, and check-in rows. The two helpers insert rows through
 * DBRepository's session. Each test builds its own rows and expects the tables to start empty, as
 * the zero gold at the start shows.
 */
package com.jaldalin.smweather.db;

import com.jaldalin.smweather.application.NIUApplication;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.bean.my.TaskInfo;
import com.jaldalin.smweather.utils.GreenDaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    /**
     * It is a long, so 40 * DAY (3,456,000,000 ms) does not overflow int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Inserts the task first so that it has its key when the account row links to it as its to-one
     * task.
     */
    private static void trade(int total, String title, int gold, long time) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTitle(title);
        taskInfo.setGoldCount(gold);
        DBRepository.getDaoSession().getTaskInfoDao().insert(taskInfo);
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setCreateTime(time);
        accountInfo.setTotal(total);
        accountInfo.setTaskInfo(taskInfo);
        DBRepository.getDaoSession().getAccountInfoDao().insert(accountInfo);
    }

    /**
     * Status 3 counts as signed; the check-in test stores 4 as an unsigned day.
     */
    private static void check(String date, int day, int status) {
        CheckBean bean = new CheckBean();
        bean.setDate(date);
        bean.setDay(day);
        bean.setCheck_status(status);
        DBRepository.getDaoSession().getCheckBeanDao().insert(bean);
    }

    @Test
    public void appLoadsTheBadgeCatalogueOnceApartFromTheEarnedLog() {
        List<Badge> badges = DBUtils.getBadges();
        assertEquals(24, badges.size());
        assertEquals("立春", badges.get(0).getName());
        assertEquals("icon_badge_1", badges.get(0).getIconName());
        assertTrue(DBUtils.getBadgeByName("大寒").getContent().contains("\n"));

        Badge earned = new Badge();
        earned.name = "立春";
        earned.time = new Date();
        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().insert(earned);
        ((NIUApplication) RuntimeEnvironment.getApplication()).onCreate();

        // Running onCreate again neither duplicates the 24 catalogue entries nor adds to the
        // earned log's one row.
        assertEquals(24, DBUtils.getBadges().size());
        assertEquals(1, GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().count());
    }

    @Test
    public void goldIsTheLastRowsTotalAndShareGoldCountsTodaysSurprises() {
        assertEquals(0, DBUtils.getTotalGold());
        long now = System.currentTimeMillis();
        // The rows are yesterday with total 5, then today with totals 8, 9 and 4. Gold is the last
        // row's total, 4, not the sum or the largest. Share gold sums today's 意外之喜 amounts, 3 + 4
        // = 7, leaving out yesterday's 2 and the 每日签到 row.
        trade(5, "意外之喜", 2, now - DAY);
        trade(8, "意外之喜", 3, now);
        trade(9, "每日签到", 1, now);
        trade(4, "意外之喜", 4, now);
        // 重新从库里读，to-one 经 session 解析
        DBRepository.getDaoSession().clear();

        assertEquals(4, DBUtils.getTotalGold());
        assertEquals(7, DBUtils.getTodayGoldCountForShare());
    }

    @Test
    public void checkInQueriesSeeOnlySignedRowsAndThisMonthNewestFirst() {
        long now = System.currentTimeMillis();
        String month = new SimpleDateFormat("yyyyMM").format(now);
        // Forty days back always falls in an earlier month, so this row sits outside the current
        // month.
        String lastMonth = new SimpleDateFormat("yyyyMM").format(now - 40 * DAY);
        check(month + "01", 1, 3);
        check(month + "02", 2, 4);
        check(month + "03", 3, 3);
        check(lastMonth + "28", 28, 3);

        assertTrue(DBUtils.isPunched(month + "01"));
        assertFalse(DBUtils.isPunched(month + "02"));
        // The count takes signed rows of every month: days 01 and 03 and last month's 28. The
        // month query keeps only 03 then 01, newest first.
        assertEquals(3, DBUtils.getCheckedDayCount());
        List<CheckBean> signed = DBUtils.getCheckedBeansByThisMonth();
        assertEquals(2, signed.size());
        assertEquals(3, signed.get(0).day);
        assertEquals(1, signed.get(1).day);
    }
}
