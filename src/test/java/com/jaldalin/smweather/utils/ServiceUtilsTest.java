/*
 * Tests ServiceUtils gold trades and the check-in streak against greenDAO rows written by storeDay
 * and by trade.
 */
package com.jaldalin.smweather.utils;

import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.db.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilsTest {

    /**
     * 本月 daysAgo 天前（0 为今天）的一天存为 status（3 已签到）
     */
    public static void storeDay(int daysAgo, int status) {
        Calendar calendar = Calendar.getInstance();
        // A negative add rolls back across a month start, which is why the streak test skips the
        // first four days of a month.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        CheckBean bean = new CheckBean();
        bean.setDate(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        bean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        bean.setCheck_status(status);
        DBRepository.getDaoSession().getCheckBeanDao().insert(bean);
    }

    @Test
    public void tradeAddsDeductsAndRefusesPastTheBalance() {
        // Business type 0 adds and 1 deducts. Deducting 1 from an empty balance is refused, then
        // +5 and −3 leave 2.
        assertEquals(-1, ServiceUtils.trade(1, "补签", "1"));
        assertEquals(0, ServiceUtils.trade(5, "每日签到", "0"));
        assertEquals(0, ServiceUtils.trade(3, "补签", "1"));
        assertEquals(2, DBUtils.getTotalGold());

        // Deducting 3 from 2 is refused with a toast and writes no account row, so only two rows
        // remain.
        assertEquals(-1, ServiceUtils.trade(3, "补签", "1"));
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        List<AccountInfo> rows = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        assertEquals(2, rows.size());
        assertEquals("补签", rows.get(1).getTaskInfo().getTitle());
        assertEquals("1", rows.get(1).getBusinessType());
        assertEquals(2, DBUtils.getTotalGold());
        //拒绝的交易不留任务记录
        assertEquals(2, DBRepository.getDaoSession().getTaskInfoDao().loadAll().size());
    }

    @Test
    public void streakCountsBackFromYesterdayToTheFirstGapPlusToday() {
        assumeTrue(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= 5);
        // Days 4, 2 and 1 back are signed and day 3 is a gap. Counting back from yesterday gives
        // 2, and today adds one once it is signed, giving 3.
        storeDay(4, 3);
        storeDay(2, 3);
        storeDay(1, 3);
        assertEquals(2, ServiceUtils.getContinuousPunchDay());
        storeDay(0, 3);
        assertEquals(3, ServiceUtils.getContinuousPunchDay());
    }
}
