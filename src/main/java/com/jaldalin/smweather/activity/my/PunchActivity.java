/*
 * Builds a monthly sign-in screen from three parts: a grid of this month's days backed by
 * CheckBean rows in the database, a horizontal strip of streak milestones, and a list of four
 * gold-earning tasks. initCanlendar works out each day's status, writes it to the database and
 * refills both lists. Signing today or making up a missed day goes through dailyPunch, which marks
 * the row signed, credits gold through ServiceUtils.trade and rebuilds the calendar. Task
 * completion is kept in SPUtils flags: per-day keys for the first three tasks and one lasting key
 * for the fourth. Those flags are also set by String events posted on EventBus, which is
 * registered in initView and released in onDestroy.
 */
package com.jaldalin.smweather.activity.my;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseActivity;
import com.jaldalin.smweather.activity.weather.WordReportShareActivity;
import com.jaldalin.smweather.adapter.PunchCalendarListAdapter;
import com.jaldalin.smweather.adapter.PunchProcessListAdapter;
import com.jaldalin.smweather.adapter.TaskListAdapter;
import com.jaldalin.smweather.bean.my.CheckBean;
import com.jaldalin.smweather.bean.my.TaskInfo;
import com.jaldalin.smweather.common.Const;
import com.jaldalin.smweather.db.DBRepository;
import com.jaldalin.smweather.db.DBUtils;
import com.jaldalin.smweather.utils.AppMarketUtil;
import com.jaldalin.smweather.utils.DateUtils;
import com.jaldalin.smweather.utils.DisplayUtil;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.jaldalin.smweather.utils.ToastUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.shenmi.login.SuggestionActivity;
import com.snmi.baselibrary.utils.ApiUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchActivity extends BaseActivity {

    /**
     * Milestone entries for the strip. The adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<CheckBean> processList = new ArrayList<>();
    /**
     * One entry per day of the month, in day order, so index equals day minus one; the calendar
     * click handler depends on this.
     */
    private List<CheckBean> punchList = new ArrayList<>();
    private PunchProcessListAdapter punchProcessListAdapter;
    private PunchCalendarListAdapter punchCalendarListAdapter;
    /**
     * Four tasks in a fixed order. The index doubles as the task number in SPUtils keys, in
     * taskWork and in doEvent.
     */
    private ArrayList<TaskInfo> taskInfos = new ArrayList<>();
    private TaskListAdapter taskListAdapter;
    /**
     * Read from SPUtils as a yyyyMMdd string. Past days after this date count as missed, and days
     * before it cannot be signed.
     */
    private String firstTime;
    private TextView tv_calendar_title;
    private RecyclerView rv_process;
    private RecyclerView rv_calendar;
    private RecyclerView rv_task_list;
    private RelativeLayout rl_back;
    private TextView tv_right;
    private TextView tv_center;
    private TextView tv_punch_continuous_count;
    private Switch swich_remind;

    @Override
    public void initView() {
        super.initView();
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PunchActivity.this, GoldAccountActivity.class));
                ApiUtils.report("btn_gold");
            }
        });
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("金币中心");
        tv_punch_continuous_count = findViewById(R.id.tv_punch_continuous_count);
        tv_calendar_title = findViewById(R.id.tv_calendar_title);
        rv_process = findViewById(R.id.rv_process);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_process.setLayoutManager(linearLayoutManager);
        punchProcessListAdapter = new PunchProcessListAdapter();
        punchProcessListAdapter.setNewData(processList);
        rv_process.setAdapter(punchProcessListAdapter);
        rv_task_list = findViewById(R.id.rv_task_list);
        rv_task_list.setLayoutManager(new LinearLayoutManager(this));
        taskListAdapter = new TaskListAdapter();
        taskListAdapter.setNewData(taskInfos);
        rv_task_list.setAdapter(taskListAdapter);
        // Taps on a task whose label already reads "已完成" are ignored.
        taskListAdapter.setOnClickListener(new TaskListAdapter.OnClick() {
            @Override
            public void onClick(int position, String optionName) {
                if (!optionName.equals("已完成")) {
                    taskWork(position);
                }
            }
        });
        rv_calendar = findViewById(R.id.rv_calendar);
        // Seven columns. Cells start at day 1 with no padding, because punchList holds only the
        // days.
        rv_calendar.setLayoutManager(new GridLayoutManager(this, 7));
        punchCalendarListAdapter = new PunchCalendarListAdapter();
        punchCalendarListAdapter.setNewData(punchList);
        punchCalendarListAdapter.setOnClickListener(new PunchCalendarListAdapter.OnClick() {
            @Override
            public void onClick(int position) {
                // Rebuilds the tapped date in the current month with day = position + 1, which is
                // valid because punchList runs from the 1st in order; e.g. position 4 gives the
                // 5th.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, position + 1);
                String time = DateUtils.formatDate(PunchActivity.this, calendar.getTimeInMillis(), "yyyyMMdd");
                if (punchList.get(position).getCheck_status() == 1) {
                    ToastUtil.showToast("还未到签到日期~");
                } else if (punchList.get(position).getCheck_status() == 4) {
                    // The make-up cost depends on position: 1–15 costs 1 gold, 16–28 costs 3, and
                    // the rest (position 0 and 29 onward) costs 5. For example, tapping the 20th
                    // (position 19) costs 3.
                    if (1 <= position && position <= 15) {
                        patchPunch(time, 1);
                    } else if (position >= 16 && position <= 28) {
                        patchPunch(time, 3);
                    } else {
                        patchPunch(time, 5);
                    }
                } else if (punchList.get(position).getCheck_status() == 0) {
                    // 不可签，不做处理
                } else if (punchList.get(position).getCheck_status() == 3) {
                    ToastUtil.showToast("今日已签到~");
                } else if (punchList.get(position).getCheck_status() == 2) {
                    // The reward is taken from the current streak before dailyPunch runs.
                    int punchGoldCount = getPunchGoldCount();
                    dailyPunch("每日签到", punchList.get(position).getDate(), punchGoldCount, "0");
                    // The dialog shows "1" when the checked-day count reads 0.
                    ServiceUtils.showSuccessDialog("签到成功", "您已累计打卡" + (DBUtils.getCheckedDayCount() == 0 ? "1" : DBUtils.getCheckedDayCount()) + "天", punchGoldCount, "0");
                    // For a status-2 cell, time is today, so this sets the same daily task0 flag
                    // that taskWork checks before signing.
                    SPUtils.getInstance().put(time + "task0", true);
                    taskInfos.get(0).setOptionName("已完成");
                    taskListAdapter.notifyDataSetChanged();
                }
            }
        });
        rv_calendar.setAdapter(punchCalendarListAdapter);
        swich_remind = findViewById(R.id.swich_remind);
        swich_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the stored flag rather than the switch's own state, then sets the
                // switch to match, so the two stay in step. REMIND_TIME_9 identifies the 9:00
                // reminder for both start and stop.
                if (SPUtils.getInstance().getBoolean("punchRemindOpen")) {
                    SPUtils.getInstance().put("punchRemindOpen", false);
                    WeatherUtil.stopRemind(PunchActivity.this, Const.REMIND_TIME_9);
                    ToastUtil.showToast("签到提醒已关闭");
                    swich_remind.setChecked(false);
                } else {
                    WeatherUtil.startRemind(PunchActivity.this, Const.REMIND_TIME_9, 9, 0, Const.NOTIFICATION_ACTION_REMIND_PUNCH);
                    ToastUtil.showToast("小懒会在每天9点提醒您哦");
                    swich_remind.setChecked(true);
                    SPUtils.getInstance().put("punchRemindOpen", true);
                }
            }
        });
        // Lets doEvent receive task events. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Returns while the views are unbound, since everything below writes into them. taskWork
        // also calls this method again to refresh the screen.
        if (swich_remind == null) return;
        firstTime = SPUtils.getInstance().getString("firstTime");
        if (SPUtils.getInstance().getBoolean("punchRemindOpen")) {
            swich_remind.setChecked(true);
        } else {
            swich_remind.setChecked(false);
        }
        initCanlendar();
        // initTask resets every label to its default; updateTask, run from onResume, puts back the
        // completed ones.
        initTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTask();
    }

    /**
     * Tasks 0–2 use keys prefixed with today's date, so they reset each day; task 3 uses a fixed
     * key and stays done once set. Labels are only ever set to completed here, never back.
     * taskInfos must already hold four entries, or get(i) throws.
     */
    private void updateTask() {
        for (int i = 0; i < 4; i++) {
            if ((i < 3 && SPUtils.getInstance().getBoolean(DateUtils.getTodayDate() + "task" + i)) || (i == 3 && SPUtils.getInstance().getBoolean("task" +i))) {
                taskInfos.get(i).setOptionName("已完成");
            }
        }
        taskListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理每日日历数据
     */
    private void initCanlendar() {
        tv_punch_continuous_count.setText(setSpanSize("您已经连续签到" + ServiceUtils.getContinuousPunchDay() + "天"));
        processList.clear();
        punchList.clear();
        // This calendar supplies the month for the title, the month's length and today's day
        // number.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        tv_calendar_title.setText(setSpanColor((calendar.get(Calendar.MONTH) + 1) + "月签到表"));
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A second calendar pinned to the 1st of this month is the base date from which each day's
        // yyyyMMdd key is derived.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i <= actualMaximum; i++) {
            String day = DateUtils.getDay(calendar.getTime(), i - 1, "yyyyMMdd");
            CheckBean checkBean = DBUtils.getCheckBeanByDate(day);
            // A day gets a row the first time its month is loaded. A row not yet signed (status
            // 3) gets its status computed again below each time, so it follows the date.
            if (checkBean == null || checkBean.getCheck_status() != 3) {
                checkBean = checkBean == null ? new CheckBean() : checkBean;
                checkBean.setCheck_status(0);
                checkBean.setDay(i);
                checkBean.setDate(day);
                if (i > currentDay) {
                    //0不可签 1未到日期 2今日可签 3已签到 4漏签
                    checkBean.setCheck_status(1);
                } else if (i == currentDay) {
                    checkBean.setCheck_status(2);
                } else {
                    // For a past day, compare it with firstTime: after it means missed (4), before
                    // it means not signable (0). The same day, or either string failing to parse,
                    // keeps the 0 set above.
                    Date firstDate = null;
                    try {
                        firstDate = DateUtils.stringToDate(firstTime, "yyyyMMdd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date dayDate = null;
                    try {
                        dayDate = DateUtils.stringToDate(day, "yyyyMMdd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (firstDate != null) {
                        if (dayDate != null) {
                            if (dayDate.after(firstDate)) {
                                checkBean.setCheck_status(4);//漏签
                            } else if (dayDate.before(firstDate)) {
                                checkBean.setCheck_status(0);//不可签
                            }
                        }
                    }
                }
                // insertOrReplace both creates the row on first load and overwrites it with the
                // recomputed status later.
                DBRepository.getDaoSession().getCheckBeanDao().insertOrReplace(checkBean);

            }
            // Every day goes into the grid, including signed rows read unchanged from the
            // database.
            punchList.add(checkBean);
            // Milestones fall on days 1, 3, 5, 7, 15, 20, 28 and the last day. In a 28-day month,
            // day 28 is also the last and is added once, giving seven entries instead of eight.
            if (i == 1 || i == 3 || i == 5 || i == 7 || i == 15 || i == 20 || i == 28 || i == actualMaximum) {
                checkBean = new CheckBean();
                checkBean.setDay(i);
                checkBean.setDate(day);
                // Gold labels are 3 on day 3, 5 on day 7, and 10 on days 15, 20, 28 and the last;
                // days 1 and 5 get no count here.
                if (i == 3) {
                    checkBean.setGoldCount(3);
                } else if (i == 7) {
                    checkBean.setGoldCount(5);
                } else if (i == 15 || i == 20 || i == 28 || i == actualMaximum) {
                    checkBean.setGoldCount(10);
                }
                // A streak of 0 shows every milestone as status 2. Otherwise milestones up to the
                // streak length are marked signed; e.g. a streak of 6 marks days 1, 3 and 5.
                int continuousPunchDay = ServiceUtils.getContinuousPunchDay();
                if (continuousPunchDay == 0) {
                    checkBean.setCheck_status(2);
                } else if (i <= continuousPunchDay) {
                    checkBean.setCheck_status(3);
                }
                processList.add(checkBean);
            }
        }
        punchCalendarListAdapter.notifyDataSetChanged();
        punchProcessListAdapter.notifyDataSetChanged();
    }

    /**
     * 处理任务数据
     */
    private void initTask() {
        // Clearing then adding in this order fixes each task's index, and it resets every label to
        // its default text.
        taskInfos.clear();
        taskInfos.add(new TaskInfo("每日签到", "签到领金币", R.drawable.icon_punch_daily, 1, "立即签到"));
        taskInfos.add(new TaskInfo("分享文字版天气预报", "分享给你关心的他/她", R.drawable.icon_punch_share, 3, "去完成"));
        taskInfos.add(new TaskInfo("每日反馈", "吐槽小能手来这里", R.drawable.icon_punch_feedback, 3, "去完成"));
        taskInfos.add(new TaskInfo("应用市场评分", "求五星", R.drawable.icon_punch_appstore, 3, "去完成"));
        taskListAdapter.notifyDataSetChanged();
    }

    private void taskWork(int position) {
        switch (position) {
            case 0:
                // Guarded by today's task0 flag, so a repeat tap only sends the click report
                // below.
                if (!SPUtils.getInstance().getBoolean(DateUtils.getTodayDate() + "task0")) {
                    int punchGoldCount = getPunchGoldCount();
                    ApiUtils.report("data_signin_user");
                    ServiceUtils.showSuccessDialog("签到成功", "您已累计打卡" + (DBUtils.getCheckedDayCount() == 0 ? "1" : DBUtils.getCheckedDayCount()) + "天", punchGoldCount, "0");
                    dailyPunch("每日签到", DateUtils.formatDate(PunchActivity.this, System.currentTimeMillis(), "yyyyMMdd"), punchGoldCount, "0");
                    // initData re-reads the reminder flag and rebuilds the calendar and the task
                    // list, which resets the labels. That is why the flag and label are set
                    // afterwards and updateTask then restores the other completed tasks.
                    initData();
                    SPUtils.getInstance().put(DateUtils.getTodayDate() + "task0", true);
                    taskInfos.get(0).setOptionName("已完成");
                    taskListAdapter.notifyDataSetChanged();
                    // A reward of 1 means today is not a bonus streak day; the first milestone is
                    // then marked signed directly.
                    if (punchGoldCount == 1) {
                        processList.get(0).setCheck_status(3);
                        punchProcessListAdapter.notifyDataSetChanged();
                    }
                    updateTask();
                }
                ApiUtils.report("btn_signin_user");
                break;
            case 1:
                // This only opens the share screen. Completion and the reward arrive later as the
                // "task1" event in doEvent.
                if (!SPUtils.getInstance().getBoolean(DateUtils.getTodayDate() + "task1")) {
                    Intent intent = new Intent(this, WordReportShareActivity.class);
                    intent.putExtra("isTask", "isTask");
                    startActivity(intent);
                    ApiUtils.report("btn_task_textforcast");
                }
                break;
            case 2:
                // Feedback is marked done and rewarded with 3 gold as soon as the feedback screen
                // opens.
                if (!SPUtils.getInstance().getBoolean(DateUtils.getTodayDate() + "task2")) {
                    Intent intent = new Intent(PunchActivity.this, SuggestionActivity.class);
                    intent.putExtra("kfNumber", "is_me--");
                    intent.putExtra("isTask", "isTask");
                    startActivity(intent);
                    SPUtils.getInstance().put(DateUtils.getTodayDate() + "task2", true);
                    ServiceUtils.trade(3, "每日反馈", "0");
                    taskInfos.get(2).setOptionName("已完成");
                    taskListAdapter.notifyDataSetChanged();
                    ServiceUtils.showSuccessDialog("反馈成功", "任务已完成", 3, "0");
                }
                ApiUtils.report("btn_task_feedback");
                break;
            case 3:
                // The rating key carries no date, so the task is offered until done once.
                // Completion arrives as the "task3" event.
                if (!SPUtils.getInstance().getBoolean("task3")) {
                    AppMarketUtil.goThirdApp(this, true);
                }
                ApiUtils.report("btn_task_appstore");
                break;
            case 4:
                if (!SPUtils.getInstance().getBoolean("task4")) {
                    ServiceUtils.trade(3, "绑定手机", "0");
                    ApiUtils.report("btn_task_bind_phone");
                }
                break;
        }
    }

    /**
     * 每日打卡
     */
    private void dailyPunch(String info, String time, int punchGoldCount, String adType) {
        // Needs a row for time, which initCanlendar inserts for every day of the current month;
        // the result is used without a null check.
        CheckBean checkBean = DBUtils.getCheckBeanByDate(time);
        checkBean.setCreateTime(System.currentTimeMillis());
        checkBean.setCheck_status(3);//已签到
        DBRepository.getDaoSession().getCheckBeanDao().update(DBUtils.getCheckBeanByDate(time));
        // adType is "0" for a normal sign-in and "1" for a make-up.
        ServiceUtils.trade(punchGoldCount, info, adType);
        // Rebuilding shows the day as signed, because rows with status 3 are read back as stored
        // instead of being recomputed.
        initCanlendar();
    }

    /**
     * 处理补签打卡
     */
    private void patchPunch(final String time, final int punchGoldCount) {
        // A make-up goes ahead only when total gold covers the cost; e.g. cost 3 with 2 gold shows
        // the toast and changes nothing.
        if (DBUtils.getTotalGold() >= punchGoldCount) {
            dailyPunch("补签", time, punchGoldCount, "1");
        } else {
            ToastUtil.showToast("金币不足！");
        }
    }

    /**
     * 简单获取到签到金币数
     */
    private int getPunchGoldCount() {
        // Streak 3 gives 3 gold, 7 gives 5, and 15, 20, 28 or 30 gives 10; any other streak gives
        // 1, e.g. a streak of 4 earns 1.
        int goldCount = 1;
        int continuousPunchDay = ServiceUtils.getContinuousPunchDay();
        if (continuousPunchDay == 3) {
            goldCount = 3;
        } else if (continuousPunchDay == 7) {
            goldCount = 5;
        } else if ((continuousPunchDay == 15) || (continuousPunchDay == 20) || (continuousPunchDay == 28) || (continuousPunchDay == 30)) {
            goldCount = 10;
        }
        return goldCount;
    }

    private SpannableString setSpanSize(String text) {
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 25));
        // The span runs from index 7, just after the seven-character prefix, up to the last
        // character. For "您已经连续签到12天" (length 10) that is indices 7–9, so only "12" is drawn at
        // 25sp. Text shorter than 8 characters would put end before start.
        spannableString.setSpan(absoluteSizeSpan, 7, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setSpanColor(String text) {
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_theme));
        // Colors everything except the last three characters; e.g. "5月签到表" (length 5) colors
        // indices 0–2, which is "5月".
        spannableString.setSpan(foregroundColorSpan, 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * EventBus delivers posted Strings here on the main thread. "task1", "task2" and "task3" each
     * mark that task done, credit 3 gold and show a dialog; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doEvent(String event) {
        if (event.equals("task2")) {
            SPUtils.getInstance().put(DateUtils.getTodayDate() + "task2", true);
            ServiceUtils.trade(3, "每日反馈", "0");
            taskInfos.get(2).setOptionName("已完成");
            taskListAdapter.notifyDataSetChanged();
            ServiceUtils.showSuccessDialog("反馈成功", "任务已完成", 3, "0");
        } else if (event.equals("task1")) {
            // The task1 key is built from the current time in yyyyMMdd form.
            String time = DateUtils.formatDate(PunchActivity.this, System.currentTimeMillis(), "yyyyMMdd");
            SPUtils.getInstance().put(time + "task1", true);
            ServiceUtils.trade(3, "分享文字版天气预报", "0");
            taskInfos.get(1).setOptionName("已完成");
            taskListAdapter.notifyDataSetChanged();
            ServiceUtils.showSuccessDialog("分享成功", "任务已完成", 3, "0");
        } else if (event.equals("task3")) {
            ServiceUtils.trade(3, "应用市场评分", "0");
            // Fixed key with no date, matching the check in updateTask and taskWork.
            SPUtils.getInstance().put("task3", true);
            taskInfos.get(3).setOptionName("已完成");
            taskListAdapter.notifyDataSetChanged();
            ServiceUtils.showSuccessDialog("评分成功", "任务已完成", 3, "0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so the bus stops holding and calling this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_punch;
    }
}
