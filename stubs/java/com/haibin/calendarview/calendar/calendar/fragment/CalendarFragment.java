// Stand-in for the haibin CalendarView module (com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment):
// a page with the month and today's lunar date above a CalendarView of this month, built in code.
package com.haibin.calendarview.calendar.calendar.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.calendar.utils.LunarUtils;

public class CalendarFragment extends Fragment {

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        CalendarView calendarView = new CalendarView(getContext());
        Calendar today = calendarView.getSelectedCalendar();

        TextView month = new TextView(getContext());
        month.setText(today.getYear() + "年" + today.getMonth() + "月");
        month.setTextSize(20);
        month.setTextColor(Color.BLACK);
        month.setGravity(Gravity.CENTER);
        root.addView(month);

        TextView lunar = new TextView(getContext());
        lunar.setText("农历" + LunarUtils.oneDay(today.getYear(), today.getMonth(), today.getDay()));
        lunar.setTextSize(14);
        lunar.setTextColor(Color.DKGRAY);
        lunar.setGravity(Gravity.CENTER);
        root.addView(lunar);

        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
