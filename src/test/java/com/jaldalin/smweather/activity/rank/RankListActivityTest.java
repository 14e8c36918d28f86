/*
 * Robolectric tests for the badge ranking page. earn inserts Badge rows dated the 15th of a chosen
 * month, the page counts them on an IO thread, and the tests poll the main looper until the
 * adapter fills. The first test then checks the twelve month rows, the owned count and the user's
 * place. The second test destroys the page before the count arrives and checks that the late
 * result still lands without a crash.
 */
package com.jaldalin.smweather.activity.rank;

import android.content.Intent;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.badge.MyBadgeActivity;
import com.jaldalin.smweather.adapter.RankListAdapter;
import com.jaldalin.smweather.bean.badge.Badge;
import com.jaldalin.smweather.utils.GreenDaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {

    /**
     * Stores one badge named 立春, dated the 15th of the given month (0-based, as Calendar.MONTH
     * uses) in the current year plus yearOffset. Every month has a 15th, so setting the month
     * cannot roll over into the next one.
     */
    static void earn(int yearOffset, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, yearOffset);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 15);
        Badge badge = new Badge();
        badge.name = "立春";
        badge.time = calendar.getTime();
        GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().insert(badge);
    }

    @Test
    public void theRankListsThisYearsMonthsByBadgesEarned() throws InterruptedException {
        int now = Calendar.getInstance().get(Calendar.MONTH);
        // Picks a month other than the current one: January, or February when it is January now.
        // Three badges there and one in the current month then give distinct counts.
        int other = now == 0 ? 1 : 0;
        for (int i = 0; i < 3; i++)
            earn(0, other);
        earn(0, now);
        // Badges from last year must not be counted: the expected counts are 3 and 1, not 3 and 3.
        earn(-1, now);
        earn(-1, now);

        RankListActivity activity = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RankListAdapter rows = activity.adapter;
        // 统计在 IO 线程里做
        for (int i = 0; i < 100 && rows.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(12, rows.getItemCount());
        // The month with 3 badges comes first and the current month with 1 badge comes second,
        // while the rest show 0. The header counts the current month's 1 badge and places it 2nd.
        assertEquals(3, rows.getItem(0).getCount());
        assertEquals(other == 0 ? "一月" : "二月", rows.getItem(0).getTitle());
        assertEquals(1, rows.getItem(1).getCount());
        assertEquals(0, rows.getItem(2).getCount());
        assertEquals("已拥有1枚徽章", activity.rank_size.getText().toString());
        assertEquals("第2名", activity.rank_number.getText().toString());

        // 点一个月份打开它的节气徽章
        activity.rank_list.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBadgeActivity.class.getName(), next.getComponent().getClassName());
        // The first row is the month with three badges, and clicking it opens MyBadgeActivity with
        // that month's term: 小寒 for January, 立春 for February.
        assertEquals(other == 0 ? "小寒" : "立春", next.getStringExtra("badge"));
    }

    @Test
    public void leavingBeforeTheCountArrivesDoesNotCrash() throws InterruptedException {
        earn(0, Calendar.getInstance().get(Calendar.MONTH));
        ActivityController<RankListActivity> controller = Robolectric.buildActivity(RankListActivity.class).create();
        RankListActivity activity = controller.get();
        //统计还在 IO 线程里时返回，结果在页面关掉后才到
        controller.destroy();
        for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }

        // Even though the page was destroyed before the result came back, the header is still
        // filled with the current month's single badge.
        assertEquals("已拥有1枚徽章", activity.rank_size.getText().toString());
    }
}
