/*
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setEnableScroll; scrolling stays on until the flag is cleared.
 */
package com.jaldalin.smweather.layout_manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 是否可以纵向滚动
 */
public class CanScrollLayoutManager extends LinearLayoutManager {



    public CanScrollLayoutManager(Context context) {
        super(context);
    }

    public CanScrollLayoutManager(Context context,int orientation,boolean reverseLayout){
        super(context,orientation,reverseLayout);
    }
    public CanScrollLayoutManager(Context context, AttributeSet attrs,int defStyleAttr,int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    private boolean mEnableScroll = true;
    public void setEnableScroll(boolean enableScroll){
        mEnableScroll = enableScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Both the parent's answer, true only for a vertical orientation, and the flag must allow
        // scrolling, so a horizontal manager never scrolls vertically whatever the flag says.
        if (super.canScrollVertically()){
            return mEnableScroll;
        }else {
            return false;
        }
    }
}
