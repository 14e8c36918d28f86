/*
 * Shows a calendar screen. getLayout supplies the layout. initView first runs the base setup, then
 * makes the back icon close the activity, passes "btn_almanac" to ApiUtils.report and adds a new
 * CalendarFragment to the fragment container.
 */
package com.jaldalin.smweather.activity.weather.life;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment;
import com.snmi.baselibrary.utils.ApiUtils;

public class CalendarActivity extends BaseWhiteBarActivity {


    @BindView(R.id.life_level_del_title)
    TextView life_level_del_title;
    @BindView(R.id.life_level_del_back)
    ImageView life_level_del_back;

    @Override
    public void initView() {
        super.initView();

        life_level_del_back.setOnClickListener(v -> finish());

        ApiUtils.report("btn_almanac");


        // The fragment gets the tag "item". Because commit() is asynchronous, the fragment
        // attaches after initView returns, not during it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, CalendarFragment.newInstance(), "item").commit();
    }


    @Override
    public int getLayout() {
        return R.layout.activity_calendar;
    }
}
