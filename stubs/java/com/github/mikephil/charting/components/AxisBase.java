// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): an axis, its range, where its labels go and how
// they read.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mAxisValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawGridLines = true;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private float mAxisMinimum;
    private float mAxisMaximum;

    /**
     * force true puts exactly count labels, evenly spaced from the minimum to the maximum.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * The smallest step between two labels.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    @Deprecated
    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /**
     * The shown minimum: the one set, else the data's.
     */
    public float getAxisMinimum(float dataMin) {
        return mCustomAxisMin ? mAxisMinimum : dataMin;
    }

    public float getAxisMaximum(float dataMax) {
        return mCustomAxisMax ? mAxisMaximum : dataMax;
    }

    public boolean hasCustomMaximum() {
        return mCustomAxisMax;
    }

    public String getFormattedLabel(float value) {
        if (mAxisValueFormatter != null) {
            return mAxisValueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * The positions of the labels between min and max.
     */
    public float[] computeLabels(float min, float max) {
        float range = max - min;
        if (range <= 0 || mLabelCount < 2) {
            return new float[]{min};
        }
        if (mForceLabels) {
            float[] labels = new float[mLabelCount];
            float step = range / (mLabelCount - 1);
            for (int i = 0; i < mLabelCount; i++) {
                labels[i] = min + i * step;
            }
            return labels;
        }
        // A round step (1, 2 or 5 times a power of ten), not finer than the granularity
        double raw = range / mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        double first = Math.ceil(min / step) * step;
        int count = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] labels = new float[Math.max(count, 0)];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (float) (first + i * step);
        }
        return labels;
    }
}
