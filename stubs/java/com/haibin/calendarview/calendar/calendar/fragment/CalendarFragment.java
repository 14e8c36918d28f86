// Stand-in for the haibin CalendarView module (com.haibin.calendarview.calendar.calendar.fragment.CalendarFragment):
// a page with the month, the selected day's lunar date and its 宜 / 忌 (cn.6tail lunar) above a CalendarView of
// this month, built in code; a tap on a day selects it and updates them.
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
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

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

        TextView lunar = line(root, Color.DKGRAY);
        TextView yi = line(root, Color.rgb(0x2E, 0x7D, 0x32));
        TextView ji = line(root, Color.rgb(0xC6, 0x28, 0x28));
        CalendarView.OnCalendarSelectListener show = (day, isClick) -> {
            lunar.setText("农历" + LunarUtils.oneDay(day.getYear(), day.getMonth(), day.getDay()));
            Lunar dayLunar = Solar.fromYmd(day.getYear(), day.getMonth(), day.getDay()).getLunar();
            yi.setText("宜 " + String.join(" ", dayLunar.getDayYi()));
            ji.setText("忌 " + String.join(" ", dayLunar.getDayJi()));
        };
        show.onCalendarSelect(today, false);
        calendarView.setOnCalendarSelectListener(show);

        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView line(LinearLayout root, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(14);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        return text;
    }
}
