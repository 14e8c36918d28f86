/*
 * Draws COUNT slanted white strokes falling down the view. Each stroke's position is computed from
 * the uptime clock and from random values fixed once in the constructor, so onDraw keeps no state
 * between frames and reschedules itself every 40 ms while the view is VISIBLE.
 */
package com.jaldalin.smweather.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 下雨动画：斜线雨滴从上往下落，可见时每帧重画
 */
public class RainView extends View {

    private static final int COUNT = 40;
    private final float[] mX = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private final float[] mOffset = new float[COUNT];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setARGB(120, 255, 255, 255);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        Random random = new Random();
        for (int i = 0; i < COUNT; i++) {
            mX[i] = random.nextFloat();
            // Speeds lie in [0.6, 1.2) view heights per second, so a drop takes about 0.8 to 1.7 s
            // to cross.
            mSpeed[i] = 0.6f + random.nextFloat() * 0.6f;
            mOffset[i] = random.nextFloat();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), len = 16 * getResources().getDisplayMetrics().density;
        float t = SystemClock.uptimeMillis() / 1000f;
        for (int i = 0; i < COUNT; i++) {
            // The phase in [0, 1) is spread over h + len and shifted up by len, so a drop starts
            // fully above the top edge and leaves fully below it; for example h = 800, len = 32
            // and phase 0.5 give y = 0.5 * 832 - 32 = 384.
            float y = ((mOffset[i] + t * mSpeed[i]) % 1f) * (h + len) - len;
            float x = mX[i] * w;
            canvas.drawLine(x, y, x - len / 4, y + len, mPaint);
        }
        // The loop stops once the view is not VISIBLE; any later redraw starts it again.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(40);
        }
    }
}
