/*
 * ViewPager subclass with only the two standard constructors and no added behaviour, giving the
 * badge share cards a named type to use in layouts.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 徽章分享页的卡片翻页
 */
public class BadgeShareViewPager extends ViewPager {

    public BadgeShareViewPager(Context context) {
        super(context);
    }

    public BadgeShareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
