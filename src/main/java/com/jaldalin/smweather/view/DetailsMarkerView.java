/*
 * Chart marker that shows an air-quality label and value for the highlighted entry, centred above
 * the point.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 空气质量 详情文字 标志
 * */
public class DetailsMarkerView extends MarkerView {

    private TextView airTextView;

    public DetailsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        airTextView = findViewById(R.id.tv_item_air);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        try {
            // A Y value of zero shows the fixed placeholder text. Otherwise,
            // WeatherUtil.getQuality gets the value truncated to int and the float value is
            // appended: 75.4 looks up "75" and shows the label followed by "75.4".
            if (e.getY() == 0) {
                airTextView.setText("暂无数据");
            } else {
                airTextView.setText(WeatherUtil.getQuality(String.valueOf((int) e.getY())) +  e.getY());
            }
        } catch (Exception e1) {
            // Errors while setting the text are printed and skipped, so super.refreshContent still
            // runs.
            e1.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so a 100 by 40
        // marker is drawn from (-50, -40) relative to the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
