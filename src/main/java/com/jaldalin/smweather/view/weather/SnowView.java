/*
 * Draws COUNT white dots drifting down the view with a sideways sway. As with the rain, each dot's
 * place is computed from the uptime clock and from per-dot random values set once in the
 * constructor, and the next frame is posted 50 ms later only while the view is VISIBLE.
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
 * 下雪动画：雪花缓缓飘落并左右摆动，可见时每帧重画
 */
public class SnowView extends View {

    private static final int COUNT = 30;
    private final float[] mX = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private final float[] mOffset = new float[COUNT];
    private final float[] mRadius = new float[COUNT];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SnowView(Context context) {
        this(context, null);
    }

    public SnowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setARGB(200, 255, 255, 255);
        float density = getResources().getDisplayMetrics().density;
        Random random = new Random();
        for (int i = 0; i < COUNT; i++) {
            mX[i] = random.nextFloat();
            // Speeds of 0.1 to 0.25 view heights per second give a fall of roughly 4 to 10 s;
            // radii run from 1.5 to 4 dp and are converted to pixels.
            mSpeed[i] = 0.1f + random.nextFloat() * 0.15f;
            mOffset[i] = random.nextFloat();
            mRadius[i] = (1.5f + random.nextFloat() * 2.5f) * density;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float t = SystemClock.uptimeMillis() / 1000f;
        for (int i = 0; i < COUNT; i++) {
            // y spans only 0 to h, so a flake appears at the top edge rather than entering from
            // above.
            float y = ((mOffset[i] + t * mSpeed[i]) % 1f) * h;
            // The sway amplitude is four radii, so bigger flakes swing wider, and adding i to t
            // puts the flakes out of step; a 6 px flake swings 24 px either side of mX * w.
            float x = mX[i] * w + (float) Math.sin(t + i) * mRadius[i] * 4;
            canvas.drawCircle(x, y, mRadius[i], mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(50);
        }
    }
}
