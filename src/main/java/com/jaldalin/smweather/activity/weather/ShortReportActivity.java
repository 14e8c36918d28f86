/*
 * Shows the short-term precipitation forecast for the city passed in the intent's "city" extra.
 * initView binds the title, back button, scrolling banner and chart, then calls init. init parses
 * the cached JSON with Gson, picks one of two banner messages from the forecast's banner text,
 * samples six points from the percent list and hands them to showLineChart. The sampled entries
 * and their time labels live in the values and xValues fields, and the chart's x-axis formatter
 * reads the same label array.
 */
package com.jaldalin.smweather.activity.weather;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.weather.ShortForecastBean;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.view.MarqueTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 降水预报
 *
 */
public class ShortReportActivity extends BaseWhiteBarActivity {

    private TextView tv_center;
    private RelativeLayout rl_back;
    private String bannerText;
    private ShortForecastBean shortForecastBean;
    private MarqueTextView tv_top;
    private LineChart chart_short_report;
    /**
     * Chart points, one per sampled percent, with x running from 0 to 5 in the order init adds
     * them.
     */
    private ArrayList<Entry> values = new ArrayList<>();
    /**
     * Axis labels indexed by entry x: slot i holds the clock time 10*(i+1) minutes from now, so
     * the six labels span the next hour.
     */
    private String[] xValues =  new String[6];
    @Override
    public void initView() {
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("短时预报");
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_top = findViewById(R.id.tv_top);
        chart_short_report = findViewById(R.id.chart_short_report);
        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_top.setFocusable(true);
            }
        });
        init();
    }

    protected void init() {
        // Without a non-empty "city" extra, init does nothing more, so the banner and chart keep
        // their layout defaults.
        String currentCity = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(currentCity)) {
            // Uses the cached short-forecast JSON stored under this city; nothing is drawn when
            // there is none or it holds fewer points than the chart samples.
            String shortForecastJson = ToolUtil.getData(this, currentCity, "shortforecast", "");
            if (!TextUtils.isEmpty(shortForecastJson)) {
                Gson gson = new Gson();
                ShortForecastBean shortForecastBean = gson.fromJson(shortForecastJson, ShortForecastBean.class);
                // The sampler reads indices 0, 10, 20, 30, 40 and 50, so the list needs at least
                // 51 entries, which is exactly what size > 50 demands.
                if (shortForecastBean != null && shortForecastBean.getData() != null
                        && shortForecastBean.getData().getSfc() != null
                        && shortForecastBean.getData().getSfc().getPercent().size() > 50) {
                    // Banner text containing the fixed no-rain phrase gives the no-rain message.
                    // Any other text, including text that says nothing about rain, gives the
                    // message to bring an umbrella.
                    if (shortForecastBean.getData().getSfc().getBanner().contains("不会下雨")) {
                        bannerText = "未来一小时内无雨，可放心出行。";
                    } else {
                        bannerText = "未来一小时有雨，出门请备好伞具。";
                    }
                    // The message is repeated three times with long runs of spaces between the
                    // copies, so the marquee view gets one long line to scroll.
                    tv_top.setText(bannerText + "                                                     "
                            + bannerText + "                                                               "
                            + bannerText);
                    List<ShortForecastBean.Percent> percentList = shortForecastBean.getData().getSfc().getPercent();
                    // Worked case: i = 2 reads percentList[20], places it at x = 2 and labels it
                    // now plus 30 minutes, so 14:35 when the clock reads 14:05. Each label
                    // therefore runs 10 minutes ahead of the list index of the sample under it.
                    for (int i = 0; i < 6; i++) {
                        Log.i("devtest", "getTimeByMinute(10*(i+1))="+getTimeByMinute(10*(i+1))+"   "+percentList.get(10*i).getPercent());
                        xValues[i] = getTimeByMinute(10*(i+1));
                        values.add(new Entry(i, percentList.get(10*i).getPercent()));
                    }
                    showLineChart(chart_short_report, values, xValues);

                }
            }


        }
    }

    /**
     * Sets up a static chart with no touch, drag, scale or zoom, no description, legend or
     * left-axis labels, x labels at the bottom and y fixed from 0 to 1. If the chart already holds
     * a dataset, its values are replaced and the chart is told to refresh. Otherwise a new filled
     * cubic dataset is built and set. Either way the chart then animates along x over 2500 ms and
     * redraws.
     */
    private void showLineChart(LineChart chart, ArrayList<Entry> values, String[] xValues) {
        chart.setDrawGridBackground(false);

        // no description text
        chart.getDescription().setEnabled(false);

        // disable touch gestures
        chart.setTouchEnabled(false);

        // disable scaling and dragging
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one label per data point
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                // Granularity 1 keeps v on whole numbers, so v = 5 gives xValues[5]. Any v past
                // the last index falls back to the first label instead of indexing out of range.
                if (xValues.length >= (v+1)) {
                    return xValues[(int) v];
                } else {
                    return xValues[0];
                }
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaxValue(1.0f);
        rightAxis.setGranularityEnabled(false);
        // Left-axis labels are blanked, so the y scale is never printed while its 0 to 1 range
        // still sets the line's height.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                return "";
            }
        });
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(getResources().getColor(R.color.air_blue));
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type

            LineDataSet set1 = new LineDataSet(values, "");

            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // The colour is set twice on this dataset, and this later air_blue call replaces the
            // earlier black.
            set1.setColor(getResources().getColor(R.color.air_blue));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setFillColor(getResources().getColor(R.color.white));

            set1.setDrawCircles(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the dataset

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setDrawValues(false);

            // set data
            chart.setData(data);
        }

        chart.animateX(2500);
        chart.invalidate();


        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
    }


    /**
     * Returns the wall-clock time that is the given number of minutes from now, as 24-hour HH:mm
     * in the default time zone. Calendar rolls the day over, so 60 at 23:30 gives 00:30.
     */
    public static String getTimeByMinute(int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minute);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(calendar.getTime());

    }

    @Override
    public int getLayout() {
        return R.layout.activity_short_report;
    }
}
