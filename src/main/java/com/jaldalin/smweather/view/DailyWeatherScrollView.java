/*
 * Scroll view that decides, during a drag, whether its parent may intercept the gesture, judging
 * by the slope of the finger's path. ACTION_DOWN stores the start point, and each ACTION_MOVE
 * compares the current point with it. ACTION_UP or ACTION_CANCEL hands control back to the parent.
 * This view's own interception is left to the superclass.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaldalin.smweather.utils.LogUtil;

public class DailyWeatherScrollView extends WeatherScrollView {

    /**
     * Position of the last ACTION_DOWN, the origin for the slope measured on every move.
     */
    private float downX = 0F;
    private float downY = 0F;

    public DailyWeatherScrollView(Context context) {
        super(context);
    }

    public DailyWeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyWeatherScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据滑动斜率决定父容器是否可以拦截触摸事件
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtil.log("event onInterceptTouchEvent ACTION_DOWN" + ev.getAction() + "：：：" + ev.getY() + ev.getX());
            downX = ev.getX();
            downY = ev.getY();

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            LogUtil.log("event onInterceptTouchEvent ACTION_MOVE" + ev.getAction() + "：：：" + ev.getY() + ev.getX());
            LogUtil.log("event scrollview MOVE");
            float moveX = Math.abs(ev.getX() - downX);
            float moveY = Math.abs(ev.getY() - downY);

            // With no vertical movement, nothing changes. With vertical but no horizontal
            // movement, the float division gives infinity, which counts as steep.
            if (moveY != 0) {
                float k = moveY / moveX;
                LogUtil.log("event K " + k+"downX :"+downX+"downY :"+downY+"getX : "+getX()+"getY : "+getY());
                // A slope of 0.8 or more (about 39 degrees or steeper) lets the parent take the
                // gesture. A flatter drag keeps it in this view: 10 px across and 5 px down gives
                // 0.5.
                if (k >= 0.8) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }else if (ev.getAction() == MotionEvent.ACTION_UP){
            LogUtil.log("event onInterceptTouchEvent ACTION_UP" + ev.getAction() + "：：：" + ev.getY() + ev.getX());
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
