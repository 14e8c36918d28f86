/*
 * Slide-to-unlock bar drawn as a translucent pill with centered hint text and a white circular
 * thumb at mOffset. Touch handling moves the thumb only when the press starts on it. Release past
 * 80% of the travel calls the listener, and every release resets the thumb to the start.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动解锁条：按住左边的圆块向右拖到头（超过轨道的 80%）松手即回调 onSlidFinish，否则圆块退回
 */
public class MySlidingView extends View {

    public interface SlidingTipListener {
        void onSlidFinish();
    }

    private SlidingTipListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mOffset;
    private float mDownX;
    private boolean mDragging;

    public MySlidingView(Context context) {
        this(context, null);
    }

    public MySlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSlidingTipListener(SlidingTipListener listener) {
        mListener = listener;
    }

    /**
     * The thumb's diameter is the view height, so its travel is width minus height, e.g. a 600x100
     * bar gives 500.
     */
    private float maxOffset() {
        return getWidth() - getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        mPaint.setColor(0x66FFFFFF);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(h * 0.35f);
        // Shifting the baseline by half of ascent plus descent centers the text vertically on the
        // midline.
        canvas.drawText("向右滑动解锁", getWidth() / 2f, r - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        // The thumb radius is 0.85 of half the height, leaving a margin inside the pill.
        canvas.drawCircle(r + mOffset, r, r * 0.85f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只有按在圆块上才能拖动
                mDragging = event.getX() <= mOffset + getHeight();
                // Stores the press point relative to the thumb so the thumb does not jump to the
                // finger. Returning false for a miss means this view receives no further events of
                // that gesture.
                mDownX = event.getX() - mOffset;
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Clamps between 0 and the travel, so dragging past either end pins the thumb.
                    mOffset = Math.max(0, Math.min(maxOffset(), event.getX() - mDownX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On a 600x100 bar the threshold is 400 px. A cancel event past the threshold also
                // counts as a finished slide.
                if (mDragging && mOffset >= maxOffset() * 0.8f && mListener != null) {
                    mListener.onSlidFinish();
                }
                mDragging = false;
                // The thumb always snaps back, including after a successful slide.
                mOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
