/*
 * Static helpers over the greenDAO session that DBRepository hands out. They read coin account
 * rows, query and write daily check rows keyed by a date string, and load badge definitions from
 * an asset JSON file into the badge table. The class holds no state, and every method fetches the
 * session again. Check queries treat a Check_status of 3 as a checked day.
 */
package com.jaldalin.smweather.db;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.jaldalin.greendao.gen.BadgeDao;
import com.jaldalin.greendao.gen.CheckBeanDao;
import com.jaldalin.smweather.application.NIUApplication;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.utils.DateUtils;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.List;

public class DBUtils {
    /**
     * The result is the total stored on the last element of the list that loadAll returns, not a
     * sum over rows. An empty table gives 0.
     */
    public static int getTotalGold() {
        int total = 0;
        List<AccountInfo> result = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        if (result != null && result.size() > 0) {
            total = result.get(result.size() - 1).getTotal();
        }
        return total;
    }

    /**
     * Sums goldCount over account rows created today whose task title equals the fixed literal.
     * For example, two matching rows worth 10 and 20 give 30.
     */
    public static int getTodayGoldCountForShare() {
        int total = 0;
        // Both today and each row's create time are formatted to yyyyMMdd in the default time
        // zone, so only the calendar day is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(System.currentTimeMillis());
        List<AccountInfo> result = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        for (int i = 0; i < result.size(); i++) {
            String createTime = sdf.format(result.get(i).getCreateTime());
            if (createTime.equals(today) && result.get(i).getTaskInfo().getTitle().equals("意外之喜")) {
                total = total + result.get(i).getTaskInfo().getGoldCount();
            }
        }
        return total;
    }

    /**
     * True when at least one row has this exact date string and status 3. The caller must pass the
     * date in the same format that the rows store.
     */
    public static boolean isPunched(String date) {
        List<CheckBean> result = DBRepository.getDaoSession().getCheckBeanDao().queryBuilder().where(CheckBeanDao.Properties.Date.eq(date), CheckBeanDao.Properties.Check_status.eq(3)).list();
        if (result != null && result.size() > 0) {
            return true;
        }
        return false;

    }

    /**
     * Returns the first row whose date equals the argument, or null when there is none.
     */
    public static CheckBean getCheckBeanByDate(String date) {
        List<CheckBean> result = DBRepository.getDaoSession().getCheckBeanDao().queryBuilder().where(CheckBeanDao.Properties.Date.eq(date)).list();
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    /**
     * Counts status-3 rows across all dates. An empty result gives 0.
     */
    public static int getCheckedDayCount() {
        List<CheckBean> result = DBRepository.getDaoSession().getCheckBeanDao().queryBuilder().where(CheckBeanDao.Properties.Check_status.eq(3)).list();
        if (result != null && result.size() > 0) {
            return result.size();
        }

        return 0;
    }

    /**
     * Checks for an existing row by date first, then inserts or updates. greenDAO's update matches
     * rows by the entity key, so in the update case the bean must carry the stored row's key.
     */
    public static void insertOrUpdateCheckBean(CheckBean bean) {
        if (getCheckBeanByDate(bean.getDate()) == null) {
            DBRepository.getDaoSession().getCheckBeanDao().insert(bean);
        } else {
            DBRepository.getDaoSession().getCheckBeanDao().update(bean);
        }
    }

    /**
     * A LIKE prefix of the current yyyyMM selects this month, so stored dates must begin with the
     * year and month digits. Results are ordered by Day, highest first.
     */
    public static List<CheckBean> getCheckedBeansByThisMonth() {
        String thisMonthStr = DateUtils.formatDate(NIUApplication.getInstance(), System.currentTimeMillis(), "yyyyMM");
        return DBRepository.getDaoSession().getCheckBeanDao().queryBuilder().where(CheckBeanDao.Properties.Date.like(thisMonthStr + "%"), CheckBeanDao.Properties.Check_status.eq(3)).orderDesc(CheckBeanDao.Properties.Day).list();
    }

    /**
     * Parses the asset into a list through a TypeToken, then calls saveInTx once per badge, so
     * each badge is written in its own transaction.
     */
    public static void insertBadges() {
        List<Badge> beans = GsonUtils.fromJson(ResourceUtils.readAssets2String("badge/badges.json"), new TypeToken<List<Badge>>() {
        }.getType());
        for (int i = 0; i < beans.size(); i++) {
            DBRepository.getDaoSession().getBadgeDao().saveInTx(beans.get(i));
        }
    }

    public static List<Badge> getBadges() {
        return DBRepository.getDaoSession().getBadgeDao().loadAll();
    }

    /**
     * Returns the first badge whose Name equals the argument, or null when none matches.
     */
    public static Badge getBadgeByName(String name) {
        List<Badge> result = DBRepository.getDaoSession().getBadgeDao().
                queryBuilder().where(BadgeDao.Properties.Name.eq(name)).list();
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }
}
