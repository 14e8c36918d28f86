// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a y axis (the chart's left or right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
