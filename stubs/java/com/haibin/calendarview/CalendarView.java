// Stand-in for the haibin CalendarView module (com.haibin.calendarview.CalendarView): a month view whose
// selected day is today until a day of the month is tapped, which selects it and tells the listener. It draws
// the weekday names and, for each day of the month, its number and its lunar text (LunarUtils.dayText), with the
// selected day ringed.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.haibin.calendarview.calendar.utils.LunarUtils;

/**
 * Unlike the library's CalendarView, a FrameLayout that pages between months, this view only ever
 * shows the month it was built in, since a tap changes just the day of mSelected.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /** Heights of the weekday row and of a day's cell, in dp; onMeasure, onDraw and onTouchEvent share them. */
    private static final int HEADER_DP = 32;
    private static final int CELL_DP = 56;

    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private Calendar mSelected;
    private OnCalendarSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mSelected = new Calendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float density = getResources().getDisplayMetrics().density;
            int column = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
            float y = event.getY() - getPaddingTop() - HEADER_DP * density;
            int day = (int) (y / (CELL_DP * density)) * 7 + column - firstOffset() + 1;
            if (y >= 0 && column >= 0 && column < 7 && day >= 1 && day <= daysInMonth()) {
                mSelected = new Calendar(mSelected.getYear(), mSelected.getMonth(), day);
                invalidate();
                if (mListener != null) {
                    mListener.onCalendarSelect(mSelected, true);
                }
            }
            performClick();
        }
        return true;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    /** Blank cells before the 1st (Sunday first). */
    private int firstOffset() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mSelected.getYear(), mSelected.getMonth() - 1, 1);
        return first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mSelected.getYear(), mSelected.getMonth() - 1, 1);
        return first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstOffset() + daysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int height = (int) ((HEADER_DP + CELL_DP * rows()) * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cellWidth = cellWidth();
        float headerHeight = HEADER_DP * density;
        float cellHeight = CELL_DP * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(13 * density);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cellWidth * (i + 0.5f), top + headerHeight * 0.65f, mPaint);
        }

        int offset = firstOffset();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            float cx = left + cellWidth * (cell % 7 + 0.5f);
            float cellTop = top + headerHeight + cellHeight * (cell / 7);
            if (day == mSelected.getDay()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2 * density);
                mPaint.setColor(Color.rgb(0x2F, 0x80, 0xED));
                canvas.drawCircle(cx, cellTop + cellHeight / 2, Math.min(cellWidth, cellHeight) / 2 - 2 * density, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(16 * density);
            canvas.drawText(String.valueOf(day), cx, cellTop + cellHeight * 0.45f, mPaint);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(10 * density);
            canvas.drawText(LunarUtils.dayText(mSelected.getYear(), mSelected.getMonth(), day), cx,
                    cellTop + cellHeight * 0.75f, mPaint);
        }
    }
}
