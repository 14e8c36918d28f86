/*
 * Draws a full gray ring and, over it, a round-capped arc whose sweep follows mProgress.
 * setProgress clamps the value and requests a redraw, and onDraw recomputes the bounds each time
 * from the current size.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jaldalin.smweather.R;

/**
 * 空气质量圆环：灰色底环上按进度（0-100）画一段弧，从顶部顺时针
 */
public class CircularProgressView extends View {

    private Paint mBackPaint;
    private Paint mProgressPaint;
    private RectF mRectF = new RectF();
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = getResources().getDimension(R.dimen.circular_progress_width);
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(width);
        mBackPaint.setColor(getResources().getColor(R.color.circular_progress_back));
        // Copying the background paint carries over the anti-alias flag, stroke style and width;
        // only the round cap and the color differ.
        mProgressPaint = new Paint(mBackPaint);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(getResources().getColor(R.color.air_blue));
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, e.g. 130 becomes 100 and -4 becomes 0, so the sweep never exceeds a
        // full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke width keeps the stroke inside the view instead of
        // clipped at its edges.
        float half = mBackPaint.getStrokeWidth() / 2;
        mRectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // -90 degrees starts at 12 o'clock; the sweep is progress as a share of 360, e.g. 25
        // sweeps 90 degrees to 3 o'clock.
        canvas.drawArc(mRectF, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
