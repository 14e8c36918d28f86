/*
 * Robolectric tests of the DelDot view. A tap toggles it between a rotating and a normal state,
 * telling its listener and starting a rotation animation whose end angle rotationEnd reads back.
 * Two tests check how it measures. tap sends a down and an up at the same point to drive the
 * click.
 */
package com.jaldalin.smweather.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jaldalin.smweather.base_interface.DelDotStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DelDotTest {

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void tapTurnsTheDotAndTellsItsListener() {
        DelDot dot = new DelDot(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        dot.setOnDelDotStateListener(new DelDotStateListener() {
            @Override
            public void onNormal() {
                calls.add("normal");
            }

            @Override
            public void onRotating() {
                calls.add("rotating");
            }
        });
        // Measured at the size of the app's del_circle drawable.
        dot.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertTrue(dot.getMeasuredWidth() > 0);

        // The first tap gives rotating, ending at 90 degrees; the second gives normal, back at 0.
        tap(dot);
        assertEquals("rotating", calls.get(0));
        assertEquals(90f, rotationEnd(dot), 0.01f);

        tap(dot);
        assertEquals("normal", calls.get(1));
        assertEquals(0f, rotationEnd(dot), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLaterLargerMeasureDecodesTheDotAtItsNewSize() {
        DelDot dot = new DelDot(RuntimeEnvironment.getApplication());
        // 20 px first (the 48 px image sampled by 2), then the image's own 48 px.
        dot.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        dot.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));

        // NATIVE graphics decode the real image, so the second, larger measure must yield 48
        // rather than a size left from the first, 20 px decode.
        assertEquals(48, dot.getMeasuredWidth());
    }

    @Test
    public void aZeroWidthFromAWeightedLayoutPassMeasuresZero() {
        // A zero exact width must measure as 0 rather than fail.
        DelDot dot = new DelDot(RuntimeEnvironment.getApplication());
        dot.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));

        assertEquals(0, dot.getMeasuredWidth());
    }

    /**
     * Lays the animation out for a 10 px view in a 10 px parent, starts it at time 0 and samples
     * it at 10,000 ms, past its end, then reads the angle from the matrix. For a rotation by θ,
     * MSCALE_X is cos θ and MSKEW_Y is sin θ, so 90 degrees gives atan2(1, 0) = 90. It fails with
     * NullPointerException when the view has no animation.
     */
    private static float rotationEnd(View view) {
        android.view.animation.Animation animation = view.getAnimation();
        android.view.animation.Transformation t = new android.view.animation.Transformation();
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        animation.getTransformation(10_000, t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[android.graphics.Matrix.MSKEW_Y], values[android.graphics.Matrix.MSCALE_X]));
    }
}
