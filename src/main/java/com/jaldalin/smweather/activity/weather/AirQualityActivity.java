/*
 * Shows air quality for the city passed in the "city" extra, reading the cached current weather
 * and AQI forecast JSON stored under that city name. The forecast must have at least six entries.
 * Entry 1 is shown as today's value, its quality category picks a suggestion text, and entries 1
 * to 5 are drawn as a five-day line chart. How long the screen stayed open is reported in whole
 * seconds when the user leaves with the back button or the back key.
 */
package com.jaldalin.smweather.activity.weather;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.activity.BaseWhiteBarActivity;
import com.jaldalin.smweather.bean.weather.current.NewLiveWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;
import com.jaldalin.smweather.view.DetailsMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.snmi.baselibrary.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

public class AirQualityActivity extends BaseWhiteBarActivity {


    private LineChart chart_air_5day;
    /**
     * Five x-axis labels, where label k - 1 belongs to the chart entry at x = k.
     */
    private String[] xValues;
    /**
     * Filled once in `init` with x values from 1 to 5; `showLineChart` receives this same list.
     */
    private ArrayList<Entry> values = new ArrayList<>();
    TextView tv_air_info;
    TextView tv_value;
    TextView tv_location;
    TextView tv_tp;
    TextView tv_weather;
    TextView tv_suggetion;
    TextView tv_center;
    RelativeLayout rl_back;
    List<AQIForecastBean.AqiForecast> forecastBeanList;
    /**
     * `startTime` is set after `init` finishes, and `endTime` on exit; their difference, in
     * seconds, goes into the "load_air" report.
     */
    long endTime;
    long startTime;


    public int getLayout() {
        return R.layout.activity_airquality;
    }

    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer division truncates, so 7,900 ms is reported as 7 seconds.
                endTime = System.currentTimeMillis();
                finish();
                ApiUtils.report("load_air" + ((endTime - startTime) / 1000) + "秒");
            }
        });
        tv_center = findViewById(R.id.tv_center);
        tv_center.setText("空气质量");
        chart_air_5day = findViewById(R.id.chart_air_5day);
        tv_air_info = findViewById(R.id.tv_air_info);
        tv_value = findViewById(R.id.tv_value);
        tv_location = findViewById(R.id.tv_location);
        tv_tp = findViewById(R.id.tv_tp);
        tv_weather = findViewById(R.id.tv_weather);
        tv_suggetion = findViewById(R.id.tv_suggetion);

        init();
        startTime = System.currentTimeMillis();

    }


    private void init() {
        String location = getIntent().getStringExtra("city");
        if (!TextUtils.isEmpty(location)) {
            tv_location.setText(location);
            // `ToolUtil.getData` returns the JSON cached under this city for the given key, or the
            // default "" when nothing is stored; the empty check skips parsing in that case.
            String live = ToolUtil.getData(this, location, "live", "");
            if (!TextUtils.isEmpty(live)) {
                NewLiveWeatherBean newLiveWeatherBean = new Gson().fromJson(live, NewLiveWeatherBean.class);
                if (newLiveWeatherBean != null) {
                    tv_tp.setText(newLiveWeatherBean.getData().getCondition().getTemp() + "°");
                    tv_weather.setText(newLiveWeatherBean.getData().getCondition().getCondition());
                }
            }
            String airData = ToolUtil.getData(this, location, "aqi", "");
            Log.i("erictest", "airData=" + airData);

            if (!TextUtils.isEmpty(airData)) {
                AQIForecastBean aqiForecastBean = new Gson().fromJson(airData, AQIForecastBean.class);
                // Entries 1 to 5 are read below, so fewer than six entries would overflow the
                // list; in that case the value, suggestion and chart are all left empty.
                if (aqiForecastBean != null && aqiForecastBean.getData() != null && aqiForecastBean.getData().getAqiForecast() != null && aqiForecastBean.getData().getAqiForecast().size() >= 6) {
                    forecastBeanList = aqiForecastBean.getData().getAqiForecast();
                    // Index 1, not 0, is treated as today, matching the first label in `xValues`.
                    tv_air_info.setText(WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + ""));
                    tv_value.setText(aqiForecastBean.getData().getAqiForecast().get(1).getValue() + "");
                    // The category from `WeatherUtil.getQuality` picks one of five suggestion
                    // texts. A category that matches none of them leaves the suggestion view as it
                    // is.
                    if (WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("优") || WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("良")) {
                        tv_suggetion.setText("今天的空气质量不错哦，可以进行适当的户外运动来放松心情~");
                    } else if (WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("轻度污染")) {
                        tv_suggetion.setText("今天的空气质量不佳，不宜开窗通风哦~");
                    } else if (WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("中度污染")) {
                        tv_suggetion.setText("今天的空气质量差，对呼吸系统有影响，出门请戴好口罩，不宜开窗通风。");
                    } else if (WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("重度污染")) {
                        tv_suggetion.setText("今天的空气质量很差，请尽量避免出门，出门请戴好口罩，在家可打开空气净化器，不宜开窗通风。");
                    } else if (WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("严重污染")
                            || WeatherUtil.getQuality(forecastBeanList.get(1).getValue() + "").equals("爆表")) {
                        tv_suggetion.setText("今天的空气质量极差，请不要出门，出门务必做好防护，不可开窗通风。");
                    }
                    // The first three labels are fixed day words. The last two come from the dates
                    // of entries 4 and 5 with their first five characters removed.
                    this.xValues = new String[]{"今天", "明天", "后天", forecastBeanList.get(4).getDate().substring(5), forecastBeanList.get(5).getDate().substring(5)};
                    // Entry x runs from 1 to 5 and matches the forecast index, which both
                    // `LineValueFormatter` and the axis formatter rely on.
                    for (int i = 1; i < 6; i++) {
                        values.add(new Entry(i, forecastBeanList.get(i).getValue()));
                    }
                    showLineChart(chart_air_5day, values, xValues);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same timing-report path as the back view, and returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            endTime = System.currentTimeMillis();
            ApiUtils.report("load_air" + ((endTime - startTime) / 1000) + "秒");
            finish();
            return true;
        }
        // Other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }


    private void showLineChart(LineChart lineChart, ArrayList<Entry> values, String[] dateValue) {


        lineChart.setDrawGridBackground(false);
        lineChart.getDescription().setEnabled(false);
        // With touch, drag and zoom all off, the chart is display only.
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);

        XAxis xAxis = lineChart.getXAxis();


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // `force = true` keeps exactly one label for each of the five points.
        xAxis.setLabelCount(dateValue.length, true);

        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.BLACK);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("erictest", "value=====" + value);

                // Maps x = 1 to `dateValue[0]`, x = 5 to `dateValue[4]`; an axis value outside
                // 1..5 would index out of range.
                return dateValue[(int) value - 1];
            }
        });

        YAxis yAxisRight = lineChart.getAxisRight();
        // Both y axes start at 0 and are hidden, so the line's height is relative to zero but no
        // scale is drawn.
        yAxisRight.setAxisMinimum(0f);
        yAxisRight.setEnabled(false);

        YAxis yAxisLeft = lineChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setEnabled(false);

        LineDataSet set1;

        // If the chart already holds a data set, only its values and style are updated and the
        // chart is told to refresh; otherwise a fully styled set is built.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setDrawCircles(true);
            set1.setDrawValues(true);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(getResources().getColor(R.color.air_blue));
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.enableDashedLine(10f, 5f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);


            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setFillColor(getResources().getColor(R.color.white));

            set1.setDrawCircles(true);
            set1.setCircleColor(getResources().getColor(R.color.air_blue));
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(getResources().getColor(R.color.air_blue));
            // Labels each point with the forecast value followed by its quality category.
            set1.setValueFormatter(new LineValueFormatter(forecastBeanList));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setDrawValues(true);
            // set data
            lineChart.setData(data);
        }


        // The marker gets the chart so it can stay within the chart's bounds.
        DetailsMarkerView mv = new DetailsMarkerView(this, R.layout.linechart_item_layout);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart


        // Animates the line drawing along the x axis over 2,500 ms.
        lineChart.animateX(2500);
        lineChart.invalidate();

        // get the legend (only possible after setting data)
        Legend l = lineChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);

        // The legend form is set, but the legend itself is turned off.
        l.setEnabled(false);

    }


    /**
     * Builds each point's label from the forecast list, using the entry's x value as the list
     * index.
     */
    public class LineValueFormatter implements IValueFormatter {
        private final List<AQIForecastBean.AqiForecast> mLabels;

        public LineValueFormatter(List<AQIForecastBean.AqiForecast> labels) {
            this.mLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // For the entry at x = 3 the label is the value of forecast entry 3 followed by that
            // value's quality category.
            return mLabels.get((int) entry.getX()).getValue() + WeatherUtil.getQuality(mLabels.get((int) entry.getX()).getValue() + "");
        }
    }


}
