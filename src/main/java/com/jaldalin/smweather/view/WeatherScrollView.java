/*
 * HorizontalScrollView that forwards each scroll position change to a single listener set through
 * setScrollViewListener. It passes itself along, so a listener shared by several of these views
 * can tell which one moved. With no listener set it behaves like the base class.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动位置的横向滚动容器（逐小时曲线、15日曲线）
 */
public class WeatherScrollView extends HorizontalScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(WeatherScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;

    public WeatherScrollView(Context context) {
        super(context);
    }

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handling runs first, so the listener sees the view after the framework has
        // processed the change.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
