/*
 * Shows a monthly badge ranking: on an IO thread it counts the stored badges whose time falls in
 * each calendar month of the current year, sorts the twelve month entries by count, highest first,
 * and hands them to the list adapter. Back on the main thread it finds the current month in the
 * sorted list and shows that month's count and its 1-based position as the user's rank. The header
 * shows the avatar and nickname when a user is known. Tapping a month opens the badge screen with
 * that month's badge name.
 */
package com.jaldalin.smweather.activity.rank;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaldalin.greendao.gen.BadgeDao;
import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.activity.badge.MyBadgeActivity;
import com.jaldalin.smweather.adapter.RankListAdapter;
import com.jaldalin.smweather.utils.GreenDaoHelper;
import com.jaldalin.smweather.utils.ServiceUtils;
import com.google.common.collect.Ordering;
import com.snmi.baselibrary.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

public class RankListActivity extends BaseWhiteBarActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rank_name)
    TextView rank_name;
    @BindView(R.id.rl_back)
    View rl_back;
    @BindView(R.id.tv_center)
    TextView tv_center;
    @BindView(R.id.rank_icon)
    ImageView rank_icon;
    @BindView(R.id.rank_size)
    TextView rank_size;
    @BindView(R.id.rank_number)
    TextView rank_number;
    @BindView(R.id.rank_list)
    RecyclerView rank_list;

    /**
     * Created with the field, so it is already attached when the background load finishes and
     * `setNewData` replaces its items.
     */
    RankListAdapter adapter = new RankListAdapter();

    /**
     * Indexed by `Calendar.MONTH` (0 is the first month); each title is matched by `equals`
     * against `bean.getTitle()` in `onSuccess`, so the strings here and in `loadData` must stay
     * identical.
     */
    private String[] months = new String[]{"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
    /**
     * Parallel to `months`: index i holds the badge image path for month i, and `onItemClick`
     * derives the badge name from it.
     */
    private String[] monthsIcon = new String[]{"badge/小寒.png", "badge/立春.png", "badge/惊蛰.png", "badge/清明.png", "badge/立夏.png", "badge/芒种.png", "badge/小暑.png", "badge/立秋.png", "badge/白露.png", "badge/寒露.png", "badge/立冬.png", "badge/大雪.png"};





    @Override
    public int getLayout() {
        return R.layout.layout_rank;
    }

    @Override
    public void initView() {
        super.initView();
        rl_back.setVisibility(View.VISIBLE);
        tv_center.setText("徽章排行");
        rank_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Fills the header from user data before the slower database count starts.
        upUserShow();

        // The badge counts are queried in `doInBackground` on an IO thread; `onSuccess` then
        // updates the views on the main thread.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<RankListAdapter.Bean>>() {
            @Override
            public List<RankListAdapter.Bean> doInBackground() {
                return loadData();

            }

            @Override
            public void onSuccess(List<RankListAdapter.Bean> beans) {

                if (adapter != null) {
                    adapter.setNewData(beans);
                }
                // The list is already sorted, so the index where the current month's title turns
                // up is its rank.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                for (int i = 0; i < beans.size(); i++) {
                    RankListAdapter.Bean bean = beans.get(i);
                    if (months[currentMonth].equals(bean.getTitle())) {
                        rank_size.setText(String.format("已拥有%d枚徽章", bean.getCount()));
                        // If the current month is at index 0 after sorting, the text reads rank 1;
                        // at index 3 it reads rank 4.
                        rank_number.setText(HtmlCompat.fromHtml(String.format("第<big>%d</big>名", i + 1), HtmlCompat.FROM_HTML_MODE_LEGACY));
                        break;
                    }
                }
            }
        });


    }


    /**
     * The window for month i runs from the 1st at 00:00 up to, but not including, the 1st of the
     * next month at 00:00, in the current year.
     */
    private List<RankListAdapter.Bean> loadData() {
        List<RankListAdapter.Bean> beans = new ArrayList<>();
        for (int i = 0; i < months.length; i++) {
            RankListAdapter.Bean bean = new RankListAdapter.Bean();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, i);
            // Relies on lenient `Calendar` rollover: day 0 becomes the last day of the previous
            // month, and hour 24 moves on to the next midnight. For i = 2 this gives the 1st of
            // the third month at 00:00.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long startTime = calendar.getTimeInMillis();
            // Adds one month to the start, then sets the hour to 0 again, giving the exclusive end
            // at the 1st of the following month.
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            long endTime = calendar.getTimeInMillis();
            // `ge` on the start and `lt` on the end make the windows touch without overlapping, so
            // a badge at exactly midnight on the 1st counts only for the new month.
            long size = GreenDaoHelper.getInstance().getDaoSession().getBadgeDao().queryBuilder()
                    .where(
                            BadgeDao.Properties.Time.ge(new java.util.Date(startTime)),
                            BadgeDao.Properties.Time.lt(new java.util.Date(endTime))
                    )
                    .count();
            bean.setCount(size);
            bean.setTitle(months[i]);
            bean.setIcon(monthsIcon[i]);
            beans.add(bean);
        }

        // Sorts by count in descending order (`o2` minus `o1`). `sortedCopy` is stable, so months
        // with equal counts keep their calendar order.
        beans = Ordering.from((Comparator<RankListAdapter.Bean>) (o1, o2) -> (int) (o2.getCount() - o1.getCount())).sortedCopy(beans);

        return beans;
    }

    private void upUserShow() {

        // The default avatar and an empty name are used only when neither the static `User.USER`
        // nor `ServiceUtils.getUser` yields a user.
        if (User.USER == null && ServiceUtils.getUser(this) == null) {
            rank_icon.setImageResource(R.drawable.icon_head);
            rank_name.setText("");
            return;
        }
        RequestOptions options = new RequestOptions().error(R.drawable.icon_head);
        // The long stored under "headImg" becomes part of Glide's cache key, so when that value
        // changes the same `head_tmp.png` path is read again instead of being served from cache.
        options.signature(new MediaStoreSignature("", SPStaticUtils.getLong("headImg", 0), 0));
        Glide
                .with(rank_icon)
                .load(new File(PathUtils.getExternalAppCachePath(), "head_tmp.png"))
                .apply(options)
                .into(rank_icon);

        rank_name.setText(User.getUSER().getNickname());


    }


    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RankListAdapter.Bean bean = ((RankListAdapter) adapter).getItem(position);
        Intent intent = new Intent(this, MyBadgeActivity.class);
        // Strips the folder prefix and extension, so "badge/X.png" is sent as "X".
        intent.putExtra("badge", bean.getIcon().replace("badge/", "").replace(".png", ""));
        startActivity(intent);
    }
}
