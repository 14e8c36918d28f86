/*
 * Shows a monthly gold-coin ledger. A year and month picker chooses a month, and initData loads
 * every AccountInfo row from the database. It keeps the rows whose creation time falls in that
 * month and splits them into income (business type "0") and spending (any other type). It shows
 * the kept rows in reverse load order, with both totals. The picker fields year and month hold
 * labels such as "2021年" and "3月", which the OK button joins into the same "yyyy年M月" key that
 * initData matches. On open, the current month is selected and loaded.
 */
package com.jaldalin.smweather.activity.my;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseActivity;
import com.jaldalin.smweather.adapter.GoldListAdapter;
import com.jaldalin.smweather.bean.my.AccountInfo;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GoldAccountActivity extends BaseActivity {

    private RelativeLayout rl_back;
    private ImageView iv_right; //时间选择
    private ImageView iv_gold_bg; //背景图
    private TextView tv_select_date;
    private RecyclerView rl_gold_coin_list;
    private LinearLayout ll_pickview;
    private PickerView mPvYear;
    private PickerView mPvMonth;
    /**
     * Picker labels. Years run from 2020 to the current year, and months run from "1月" to "12月"
     * with no leading zero. PickerView positions index into these lists.
     */
    private ArrayList<String> mYearList = new ArrayList<>();
    private ArrayList<String> mMonthList = new ArrayList<>();
    private TextView tv_cancle;
    private TextView tv_ok;
    private TextView tv_gold_total;//总记录
    private TextView tv_gold_in;//收入
    private TextView tv_gold_out;//消费
    private TextView tv_center;
    private GoldListAdapter goldListAdapter;

    /**
     * This is the same list passed to goldListAdapter.setNewData in initView. initData clears and
     * refills it in place, then notifies the adapter.
     */
    private ArrayList<AccountInfo> mAccountInfos = new ArrayList<>();//当前账户数据
    private ArrayList<AccountInfo> mAccountInfoIncome = new ArrayList<>();//当前账户 收入
    private ArrayList<AccountInfo> mAccountInfoOut = new ArrayList<>();//当前账户 消费

    /**
     * These hold the wheels' last scrolled labels. They start as the current year and month, so OK
     * works even if a wheel was never moved.
     */
    private String year;//当前选中的年份
    private String month;//当前月份

    @Override
    public void initView() {
        super.initView();
        rl_back  = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldAccountActivity.this.finish();
            }
        });

        iv_right = findViewById(R.id.iv_right);
        // This icon and the date label below toggle the same picker panel and its backdrop image
        // together. ll_pickview and iv_gold_bg are looked up later in initView, and they are only
        // read when a click happens.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (ll_pickview.getVisibility()== View.VISIBLE){
                    ll_pickview.setVisibility(View.GONE);
                    iv_gold_bg.setVisibility(View.GONE);
               }else {
                   ll_pickview.setVisibility(View.VISIBLE);
                   iv_gold_bg.setVisibility(View.VISIBLE);
               }

            }
        });
        iv_gold_bg = findViewById(R.id.iv_gold_bg);
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("金币记录");
        tv_select_date = findViewById(R.id.tv_select_date);
        tv_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_pickview.getVisibility()== View.VISIBLE){
                    ll_pickview.setVisibility(View.GONE);
                    iv_gold_bg.setVisibility(View.GONE);
                }else {
                    ll_pickview.setVisibility(View.VISIBLE);
                    iv_gold_bg.setVisibility(View.VISIBLE);
                }
            }
        });

        tv_gold_total = findViewById(R.id.tv_gold_total);
        tv_gold_in = findViewById(R.id.tv_gold_in);
        rl_gold_coin_list = findViewById(R.id.rl_gold_coin_list);
        tv_gold_out = findViewById(R.id.tv_gold_out);

        rl_gold_coin_list.setLayoutManager(new LinearLayoutManager(this));
        goldListAdapter = new GoldListAdapter();
        goldListAdapter.setNewData(mAccountInfos);
        rl_gold_coin_list.setAdapter(goldListAdapter);

        ll_pickview = findViewById(R.id.ll_pickview);
        tv_cancle = findViewById(R.id.tv_cancle);
        // Cancel hides the panel but leaves the list unchanged. year and month keep any value
        // already scrolled to, so a later OK uses them.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pickview.setVisibility(View.GONE);
                iv_gold_bg.setVisibility(View.GONE);
            }
        });

        tv_ok =findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pickview.setVisibility(View.GONE);
                iv_gold_bg.setVisibility(View.GONE);
                // Joins the labels into the key initData matches. For example, "2021年" + "3月"
                // gives "2021年3月", the same form as the "yyyy年M月" pattern.
                String date = year+month;
                initData(date);
            }
        });

        mPvYear = findViewById(R.id.mPvYear);
        // 2020年 through the current year, which is the last entry.
        for (int i = 2020; i <= Calendar.getInstance().get(Calendar.YEAR) ; i++) {
            mYearList.add(i+"年");
        }
        mPvYear.setData(mYearList);
        mPvYear.setOnPickerScrollListener(new PickerView.OnPickerScrollListener()
        {
            @Override
            public void onScrolled()
            {
                // Updates only the field; nothing reloads until OK is tapped.
                year = mYearList.get(mPvYear.getCurrentPosition());
            }
        });

        mPvMonth = findViewById(R.id.mPvMonth);
        for (int i = 1; i < 13 ; i++) {
            mMonthList.add(i+"月");
        }
        mPvMonth.setData(mMonthList);
        mPvMonth.setOnPickerScrollListener(new PickerView.OnPickerScrollListener()
        {
            @Override
            public void onScrolled()
            {
                month = mMonthList.get(mPvMonth.getCurrentPosition());
            }
        });

        // Selects the current year and month on the wheels. The year list always ends at the
        // current year, and "M月" has no leading zero, so both indexOf calls find an entry. For
        // example, March gives "3月" at index 2.
        mPvYear.setChecked(mYearList.indexOf(DateUtils.dateToString(new Date(),"yyyy年")));
        mPvMonth.setChecked(mMonthList.indexOf(DateUtils.dateToString(new Date(),"M月")));

        year = DateUtils.dateToString(new Date(),"yyyy年");
        month = DateUtils.dateToString(new Date(),"M月");
        // Loads the current month right away, matching the selected wheel positions.
        String date = DateUtils.dateToString(new Date(),"yyyy年M月");
        initData(date);


    }


    /**
     * Rebuilds the ledger for one month key in the "yyyy年M月" form. The header label shows the key,
     * and all three lists and both totals restart from empty. Every stored record is then scanned,
     * because the month filter runs in memory and not in the query.
     */
    private void initData(String date){
        Log.i("erictest","账户信息date"+date);
        tv_select_date.setText(date);
        int goldIn = 0;
        int goldOut = 0;
        mAccountInfos.clear();
        mAccountInfoIncome.clear();
        mAccountInfoOut.clear();
        List<AccountInfo> accountInfos = DBRepository.getDaoSession().getAccountInfoDao().loadAll();
        if (accountInfos != null && accountInfos.size() > 0){
            for (int i = 0; i< accountInfos.size() ; i++){
                String recordMonth = DateUtils.formatDate(GoldAccountActivity.this, accountInfos.get(i).getCreateTime(), "yyyy年M月");
                // This is plain string equality on the formatted month, so "2021年3月" matches only
                // March 2021. Records from other months are skipped.
                if (recordMonth.equals(date)){
                    Log.i("erictest","账户信息查询日期"+accountInfos.toString());
                    mAccountInfos.add(accountInfos.get(i));
                    // "0" marks income, and every other value counts as spending. Amounts are
                    // summed as ints; for example, incomes of 10 and 5 give a goldIn of 15.
                    if (accountInfos.get(i).getBusinessType().equals("0")){
                        mAccountInfoIncome.add(accountInfos.get(i));
                        goldIn = goldIn+accountInfos.get(i).getBusinessPrice();
                    }else {
                        mAccountInfoOut.add(accountInfos.get(i));
                        goldOut = goldOut+accountInfos.get(i).getBusinessPrice();
                    }
                } else {
                    Log.i("erictest","账户信息查询日期为空"+date);
                }
            }
            Log.i("erictest","账户信息"+accountInfos.toString());
        }else {
            Log.i("erictest","账户信息为空");
        }
        // Reverses the loaded order, so the last row returned by loadAll is listed first. With no
        // matching rows, the list is empty and both totals show 0.
        Collections.reverse(mAccountInfos);
        goldListAdapter.notifyDataSetChanged();
        // The summary counts only spending records. For example, two spends of 3 and 7 read as
        // 共计消费2笔，合计10个金币.
        tv_gold_total.setText("共计消费"+ mAccountInfoOut.size()+"笔，合计"+goldOut+"个金币");
        tv_gold_in.setText(goldIn+"");
        tv_gold_out.setText(goldOut+"");

    }

    @Override
    public int getLayout() {
        return R.layout.activity_gold_account;
    }
}
