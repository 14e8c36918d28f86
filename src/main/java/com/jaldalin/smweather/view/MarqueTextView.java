/*
 * TextView that tells the framework it is always focused. The marquee keeps scrolling without real
 * focus, while the constructors just pass through.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字：TextView 只在有焦点时滚动，这里总当作有焦点，文字一直滚动
 */
public class MarqueTextView extends AppCompatTextView {

    public MarqueTextView(Context context) {
        super(context);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Every caller of isFocused on this view sees true, not only the marquee logic.
        return true;
    }
}
