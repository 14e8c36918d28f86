/*
 * Robolectric tests of the gold-coin ledger screen. Trades are written with ServiceUtils.trade,
 * one is moved into another month of the same year, and the screen must list only the chosen
 * month's rows and totals. The month and year wheels are turned with synthetic drags. text reads a
 * TextView by id; row joins one list item's name and amount after idling the main looper.
 */
package com.jaldalin.smweather.activity.my;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.utils.ServiceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GoldAccountActivityTest {

    private GoldAccountActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String row(int position) {
        // Idling first binds the list; findViewHolderForAdapterPosition returns null for an
        // unbound position, and reading itemView would then throw.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rl_gold_coin_list);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_name)).getText() + " " + ((TextView) item.findViewById(R.id.tv_count)).getText();
    }

    private static void drag(View picker, float dy) {
        // Down, move and up share one timestamp at x=10; a positive dy drags down. These tests
        // treat a fifth of the picker height as one row.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }

    @Test
    public void ledgerListsTheChosenMonthsIncomeAndSpending() {
        ServiceUtils.trade(10, "每日签到", "0");
        // The last argument sets the sign: "0" is shown as income (+) and "1" as spending (-).
        ServiceUtils.trade(4, "补签", "1");
        ServiceUtils.trade(3, "应用市场评分", "0");
        //最后一笔挪到同一年的另一个月：一月挪到二月，其余挪到上个月
        Calendar other = Calendar.getInstance();
        // Stays within the same year: in March the other month is February, and in January it is
        // February.
        int step = other.get(Calendar.MONTH) == Calendar.JANUARY ? 1 : -1;
        other.add(Calendar.MONTH, step);
        List<AccountInfo> rows = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        // Index 2 is the third trade, the 3-coin rating, assuming loadAll returns rows in insert
        // order.
        rows.get(2).setCreateTime(other.getTimeInMillis());
        DBRepository.getDaoSession().getAccountInfoDao().update(rows.get(2));

        activity = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();

        assertEquals("金币记录", text(R.id.tv_center));
        // The later trade, 补签, is listed first.
        assertEquals("补签 -4金币", row(0));
        assertEquals("每日签到 +10金币", row(1));
        assertEquals("10", text(R.id.tv_gold_in));
        assertEquals("4", text(R.id.tv_gold_out));
        assertEquals("共计消费1笔，合计4个金币", text(R.id.tv_gold_total));

        activity.findViewById(R.id.tv_select_date).performClick();
        ShadowLooper.idleMainLooper();
        View month = activity.findViewById(R.id.mPvMonth);
        //往下拖一行是上一个月
        drag(month, -step * month.getHeight() / 5f);
        activity.findViewById(R.id.tv_ok).performClick();

        // Confirming closes the picker panel.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_pickview).getVisibility());
        assertEquals(other.get(Calendar.YEAR) + "年" + (other.get(Calendar.MONTH) + 1) + "月", text(R.id.tv_select_date));
        // Only the moved trade remains, with no spending.
        assertEquals("应用市场评分 +3金币", row(0));
        assertEquals("3", text(R.id.tv_gold_in));
        assertEquals("0", text(R.id.tv_gold_out));
    }

    @Test
    public void theYearPickerOffersThisYear() {
        activity = Robolectric.buildActivity(GoldAccountActivity.class).setup().get();
        activity.findViewById(R.id.tv_select_date).performClick();
        ShadowLooper.idleMainLooper();
        View year = activity.findViewById(R.id.mPvYear);
        //往下拖一行到上一年，再往上拖一行回到今年
        drag(year, year.getHeight() / 5f);
        drag(year, -year.getHeight() / 5f);
        activity.findViewById(R.id.tv_ok).performClick();

        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(R.id.tv_select_date));
    }
}
