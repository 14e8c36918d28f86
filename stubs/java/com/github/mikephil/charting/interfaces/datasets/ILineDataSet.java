// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): what LineChart reads from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * The library's version extends ILineRadarDataSet; this one stands alone with only these members.
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    IValueFormatter getValueFormatter();

    float getValueTextSize();

    int getColor();

    float getLineWidth();

    DashPathEffect getDashPathEffect();

    LineDataSet.Mode getMode();

    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();
}
