// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.charts.LineChart): a plain view that keeps
// what is set on it and draws each data set's points as a line (straight or smoothed), with circles, the
// formatted values above the points, the axes' labels and grid lines. No touch, zoom or highlight.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Each onDraw pass works out the data range again, fits the content rectangle around the label
 * widths, and draws grid lines and axis labels before the data sets; animateX, through mPhaseX,
 * limits how many points of each set are drawn.
 */
public class LineChart extends View {

    private LineData mData;
    /**
     * The description and the legend are only held here and never drawn, whereas the library draws
     * both on the chart.
     */
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private MarkerView mMarker;
    private boolean mDrawGridBackground;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    /** The share of the points drawn, 0 to 1 (animateX). */
    private float mPhaseX = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws with the data's current range.
     */
    public void notifyDataSetChanged() {
        // This only asks for a redraw and the range is worked out again in onDraw, whereas the
        // library recalculates its axes at this call.
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /**
     * Draws the points in from the left over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 5 * density;
        float labelSize = 10 * density;
        mPaint.setPathEffect(null);
        mPaint.setTextSize(labelSize);

        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mData.notifyDataChanged();
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float yMin = mAxisLeft.getAxisMinimum(mData.getYMin());
        float yMax = mAxisLeft.getAxisMaximum(mData.getYMax());
        // Only the top gets this 10 percent margin here, whereas the library by default also
        // leaves 10 percent of the range below the lowest point unless a minimum is set.
        if (!mAxisLeft.hasCustomMaximum()) {
            // room above the highest point, as the library leaves
            yMax += Math.max(yMax - yMin, 1f) * 0.1f;
        }
        float[] xLabels = mXAxis.isEnabled() ? mXAxis.computeLabels(xMin, xMax) : new float[0];
        float[] yLabels = mAxisLeft.computeLabels(yMin, yMax);

        // The content area leaves room for the labels around it (half an x label at each side, so that the
        // first and last are not cut) and for the values above the top points
        float edge = widestLabel(mXAxis, xLabels) / 2;
        float left = getPaddingLeft() + pad + Math.max(edge, mAxisLeft.isEnabled() ? widestLabel(mAxisLeft, yLabels) + pad : 0);
        float right = getWidth() - getPaddingRight() - pad - Math.max(edge, mAxisRight.isEnabled() ? widestLabel(mAxisRight, yLabels) + pad : 0);
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = getPaddingTop() + pad + labelSize + (!xBottom && mXAxis.isEnabled() ? labelSize + pad : 0);
        float bottom = getHeight() - getPaddingBottom() - pad - (xBottom && mXAxis.isEnabled() ? labelSize + pad : 0);
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, right, bottom);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }

        // x axis: grid lines and labels
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float value : xLabels) {
            float x = toPixelX(value, xMin, xMax, content);
            if (mXAxis.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, x, content.top, x, content.bottom, density);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            float y = xBottom ? content.bottom + pad + labelSize : content.top - labelSize - pad;
            canvas.drawText(mXAxis.getFormattedLabel(value), x, y, mPaint);
        }
        // y axes: grid lines (left axis) and labels
        for (float value : yLabels) {
            float y = toPixelY(value, yMin, yMax, content);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                drawGridLine(canvas, content.left, y, content.right, y, density);
            }
            mPaint.setStyle(Paint.Style.FILL);
            if (mAxisLeft.isEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), content.left - pad, y + labelSize / 3, mPaint);
            }
            // The right axis reuses the left axis's label positions and range and draws no grid
            // lines, whereas the library scales it by the data sets bound to it.
            if (mAxisRight.isEnabled()) {
                mPaint.setColor(mAxisRight.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mAxisRight.getFormattedLabel(value), content.right + pad, y + labelSize / 3, mPaint);
            }
        }

        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), i, xMin, xMax, yMin, yMax, content, density);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, int index, float xMin, float xMax,
                             float yMin, float yMax, RectF content, float density) {
        int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
        if (count == 0) {
            return;
        }
        mPath.reset();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX(), xMin, xMax, content);
            float y = toPixelY(e.getY(), yMin, yMax, content);
            if (i == 0) {
                mPath.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Both control points sit at the midpoint's x, a fixed smoothing, whereas the
                // library shapes the curve from neighbouring points and the set's cubic intensity.
                float cx = (prevX + x) / 2;
                mPath.cubicTo(cx, prevY, cx, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }

        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(mPath);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(toPixelX(set.getEntryForIndex(0).getX(), xMin, xMax, content), content.bottom);
            fill.close();
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getFillColor());
            mPaint.setAlpha(85);
            canvas.drawPath(fill, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(set.getLineWidth() * density);
        mPaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(mPath, mPaint);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);

        float radius = set.getCircleRadius() * density;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = toPixelX(e.getX(), xMin, xMax, content);
            float y = toPixelY(e.getY(), yMin, yMax, content);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler)
                        : new DecimalFormat("0.#").format(e.getY());
                // Values are always black here, whereas the library uses the set's value text
                // colour.
                mPaint.setColor(Color.BLACK);
                mPaint.setTextSize(set.getValueTextSize() * density);
                mPaint.setTextAlign(Paint.Align.CENTER);
                float above = set.isDrawCirclesEnabled() ? radius : 0;
                canvas.drawText(text, x, y - above - 3 * density, mPaint);
            }
        }
    }

    private void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2, float density) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(density);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    private float widestLabel(AxisBase axis, float[] values) {
        float widest = 0;
        for (float value : values) {
            widest = Math.max(widest, mPaint.measureText(axis.getFormattedLabel(value)));
        }
        return widest;
    }

    private static float toPixelX(float x, float min, float max, RectF content) {
        if (max <= min) {
            return content.centerX();
        }
        return content.left + (x - min) / (max - min) * content.width();
    }

    private static float toPixelY(float y, float min, float max, RectF content) {
        if (max <= min) {
            return content.centerY();
        }
        return content.bottom - (y - min) / (max - min) * content.height();
    }
}
