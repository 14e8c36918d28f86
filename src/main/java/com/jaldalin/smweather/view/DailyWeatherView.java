/*
 * Draws a fifteen-column daily forecast strip on a Canvas: per-day text rows, day and night
 * condition icons, wind text, and smoothed day and night temperature curves with labelled dots.
 * setData and setAirQualityData replace the two backing lists and post a redraw, and onDraw does
 * nothing until at least fifteen forecasts are held. Each onDraw recomputes the column width,
 * finds the max and min of each temperature series, turns them into a pixels-per-degree scale, and
 * hands that scale to drawTmpCurve and drawTmpTag, which place points with the same formula as
 * setCurrentPoint. Every touch is routed through a GestureDetector, and a single tap is mapped to
 * a 1-based column and passed, with both lists, to the registered click listener.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherDataInterface;
import com.jaldalin.smweather.bean.weather.multi.daily.DailyAirQuailtyBean;
import com.jaldalin.smweather.bean.weather.multi.daily.DailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.DotItem;
import com.jaldalin.smweather.bean.weather.multi.daily.NewDailyWeatherBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own touch listener and gesture listener, so the constructor can feed all touch
 * input to mGestureDetector without any helper objects.
 */
public class DailyWeatherView extends View implements WeatherDataInterface<NewDailyWeatherBean>, View.OnTouchListener, GestureDetector.OnGestureListener {
    private float mWidth;
    private float mHeight;
    private float mDefaultWidth;
    /**
     * Recomputed from the view width in every onDraw; all column x positions and the tap-to-column
     * mapping in getClickItemIndex read this value.
     */
    private float mWeatherItemWidth;
    /**
     * Forecasts in column order, index 0 drawn as the past day with gray text and its own
     * background. It must stay an ArrayList because onSingleTapUp casts it to one.
     */
    private List<NewDailyWeatherBean.Forecast> mDailyWeatherBeanList = new ArrayList<>();
    /**
     * Held only to be handed to the click listener; onDraw does not read it. It must stay an
     * ArrayList for the same cast in onSingleTapUp.
     */
    private List<AQIForecastBean.AqiForecast> mDailyAirQuailtyBeanList = new ArrayList<>();

    private Context mContext;

    /**
     * Colours of the two temperature curves, read once in the constructor from styled attributes.
     */
    private int mHighTmpColor;
    private int mLowTmpColor;
    private float mBorder;

    private float mTextMargin;
    private float mRectRoundRadiusX;
    private float mRectRoundRadiusY;
    /**
     * Baseline y offsets for each text row, plus the top y of the two icon rows, all loaded from
     * dimension resources in the constructor.
     */
    private float mWeekTextPos;
    private float mDateTextPos;
    private float mClimateTextPos;
    private float mClimateImgPos;
    private float mNightClimateTextPos;
    private float mNightClimateImgPos;
    private float mQualityTextPos;
    private float mClimateImgSize;
    private float mDotRadius;
    private float mTagHighMargin;
    private float mTagLowMargin;
    private float mWindDirPos;
    private float mWindLevelPos;
    /*左侧横坐标时 与 温度值的（高/低）温度曲线的比例值最小对应比例值*/
    private float mHighTmp_high_pos,mHighTmp_low_pos;
    /**
     * Y bounds for the night curve: the warmest night lands at mLowTmp_high_pos and the coldest at
     * mLowTmp_low_pos.
     */
    private float mLowTmp_high_pos,mLowTmp_low_pos;
    private float mInterval;

    /**
     * Fill for columns 1 to 14; column 0 uses mBgPaintYestoday instead.
     */
    private Paint mBgPaint;
    private Paint mBgPaintYestoday;
    private Paint mBorderPaint;
    private Paint mItemPaint;
    private Paint mImgPaint;
    private Paint mWeatherTextPaint;
    private Paint mWeatherTextPaintGray;
    /**
     * Coloured stroke rings around the temperature dots; drawTmpTag fills their insides with
     * mCirclePointPaintWhite.
     */
    private Paint mCirclePointPaint;
    private Paint mCirclePointPaintLow;
    private Paint mCirclePointPaintWhite;
    private Paint mHighTmpPaint;
    private Paint mLowTmpPaint;
    private Paint mTmpTagPaint;
    private Paint mQualityBgPaint;
    private Paint mQualityTextPaint;

    /**
     * Solid black at alpha 40 of 255, so it would only tint whatever lies beneath it.
     */
    private Paint mChooseRectPaint;
    private Path mBorderPath;
    private Path mItemPath;
    private Path mHighTmpPath;
    private Path mLowTmpPath;

    /**
     * Reused for every column background and reset after each one, so each rectangle is drawn
     * alone.
     */
    private Path mChooseRectPath;

    private GestureDetector mGestureDetector;

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * pos is the 1-based column from getClickItemIndex, and the two lists are the view's own live
     * lists, not copies.
     */
    public interface DailyWeatherOnClickListener{
        void OnItemClick(int pos,ArrayList<NewDailyWeatherBean.Forecast> beans,ArrayList<AQIForecastBean.AqiForecast> qualityBeans);
    }
    /**
     * Stays null until setOnDailyWeatherOnClickListener is called; taps are then still consumed
     * but reported to no one.
     */
    private DailyWeatherOnClickListener mClickListener;

    public DailyWeatherView(Context context) {
        this(context,null);
    }

    public DailyWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The temperature curve colours come from the high_tmp_color and low_tmp_color attributes of
     * the tmp_color styleable; a missing attribute gives colour 0, which is fully transparent.
     */
    public DailyWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The TypedArray must be recycled once both colours are read, which the code does straight
        // after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.tmp_color);
        mHighTmpColor = typedArray.getColor(R.styleable.tmp_color_high_tmp_color,0);
        mLowTmpColor = typedArray.getColor(R.styleable.tmp_color_low_tmp_color,0);
        typedArray.recycle();
        // The int cast drops any fractional pixel before the value is stored as a float, so the
        // default measured width is a whole number.
        mDefaultWidth = ((int) getResources().getDimension(R.dimen.daily_view_width));

        mTextMargin = getResources().getDimension(R.dimen.daily_text_margin);
        mRectRoundRadiusX = getResources().getDimension(R.dimen.daily_textbg_rect_round_radius_x);
        mRectRoundRadiusY = getResources().getDimension(R.dimen.daily_textbg_rect_round_radius_y);
        mWeekTextPos = getResources().getDimension(R.dimen.daily_view_week_pos);
        mDateTextPos = getResources().getDimension(R.dimen.daily_view_date_pos);
        mClimateTextPos = getResources().getDimension(R.dimen.daily_view_climate_text_pos);
        mClimateImgPos = getResources().getDimension(R.dimen.daily_view_climate_img_pos);
        mNightClimateTextPos = getResources().getDimension(R.dimen.daily_view_night_climate_text_pos);
        mNightClimateImgPos = getResources().getDimension(R.dimen.daily_view_night_climate_img_pos);
        mQualityTextPos = getResources().getDimension(R.dimen.daily_quality_text_pos);
        mClimateImgSize = getResources().getDimension(R.dimen.daily_view_climate_img_size);
        mDotRadius = getResources().getDimension(R.dimen.daily_dot_radius);
        mTagHighMargin = getResources().getDimension(R.dimen.daily_tag_high_margin);
        mTagLowMargin = getResources().getDimension(R.dimen.daily_tag_low_margin);
        mWindDirPos = getResources().getDimension(R.dimen.daily_view_wind_dir_pos);
        mWindLevelPos = getResources().getDimension(R.dimen.daily_view_wind_level_pos);
        mHighTmp_high_pos = getResources().getDimension(R.dimen.daily_high_tmp_high_pos);
        mHighTmp_low_pos = getResources().getDimension(R.dimen.daily_high_tmp_low_pos);
        mLowTmp_high_pos = getResources().getDimension(R.dimen.daily_low_tmp_high_pos);
        mLowTmp_low_pos = getResources().getDimension(R.dimen.daily_low_tmp_low_pos);
        mInterval = getResources().getDimension(R.dimen.hourly_view_interval);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(getResources().getColor(R.color.color_daily_view_bg));
        mBgPaint.setStyle(Paint.Style.FILL);

        mBgPaintYestoday = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaintYestoday.setColor(getResources().getColor(R.color.color_daily_view_bg_yestoday));
        mBgPaintYestoday.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setColor(getResources().getColor(R.color.white));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDimension(R.dimen.interval_5));

        mItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemPaint.setColor(Color.BLACK);
        mItemPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImgPaint.setColor(Color.BLACK);

        mWeatherTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWeatherTextPaint.setColor(Color.BLACK);
        mWeatherTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mWeatherTextPaintGray = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWeatherTextPaintGray.setColor(getResources().getColor(R.color.color_gray));
        mWeatherTextPaintGray.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mCirclePointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePointPaint.setAntiAlias(true);
        mCirclePointPaint.setStyle(Paint.Style.STROKE);
        mCirclePointPaint.setColor((getResources().getColor(R.color.daily_high_tmp)));
        mCirclePointPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mCirclePointPaintLow = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePointPaintLow.setAntiAlias(true);
        mCirclePointPaintLow.setStyle(Paint.Style.STROKE);
        mCirclePointPaintLow.setColor((getResources().getColor(R.color.daily_low_tmp)));
        mCirclePointPaintLow.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        // Keeps the default FILL style, so drawing it at a slightly smaller radius fills the
        // inside of each ring.
        mCirclePointPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePointPaintWhite.setAntiAlias(true);
        mCirclePointPaintWhite.setColor((getResources().getColor(R.color.white)));
        mCirclePointPaintWhite.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mHighTmpPaint = new Paint();
        mHighTmpPaint.setColor(mHighTmpColor);
        mHighTmpPaint.setAntiAlias(true);
        // STROKE keeps the open Bézier path from being filled, which would close it back to its
        // starting point.
        mHighTmpPaint.setStyle(Paint.Style.STROKE);
        mHighTmpPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_1));

        mLowTmpPaint = new Paint();
        mLowTmpPaint.setColor(mLowTmpColor);
        mLowTmpPaint.setAntiAlias(true);
        mLowTmpPaint.setStyle(Paint.Style.STROKE);
        mLowTmpPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_1));

        //温度的底部标记
        mTmpTagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTmpTagPaint.setColor(Color.BLACK);
        mTmpTagPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));

        mQualityBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mQualityBgPaint.setColor(Color.BLACK);
        mQualityBgPaint.setStyle(Paint.Style.FILL);
        mQualityBgPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));

        mQualityTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mQualityTextPaint.setColor(Color.BLACK);
        mQualityTextPaint.setStyle(Paint.Style.FILL);
        mQualityTextPaint.setTextSize(getResources().getDimension(R.dimen.text_font_size_normal));

        mChooseRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Translucent black: alpha 40 out of 255, with zero red, green and blue.
        mChooseRectPaint.setARGB(40,0,0,0);
        mChooseRectPaint.setStyle(Paint.Style.FILL);

        mBorderPath = new Path();
        mItemPath = new Path();
        mHighTmpPath = new Path();
        mLowTmpPath = new Path();
        mChooseRectPath = new Path();
        // The detector needs this view as its listener; setOnTouchListener then sends every touch
        // event into it through onTouch.
        mGestureDetector = new GestureDetector(mContext,this);
        setOnTouchListener(this);
    }
    /**
     * Builds three air-quality entries; only the last gets a different quality string from the
     * first two.
     */
    public List<DailyAirQuailtyBean.ResultsBean.AirQualityBean> createAirQuailty(){
        List<DailyAirQuailtyBean.ResultsBean.AirQualityBean> airQualityBeans = new ArrayList<>();
        for (int i = 0;i<3;i++){
            DailyAirQuailtyBean.ResultsBean.AirQualityBean airQualityBean = new DailyAirQuailtyBean.ResultsBean.AirQualityBean();
            if (i == 2){
                airQualityBean.setQuality("优");
            }else {
                airQualityBean.setQuality("中度污染");
            }
            airQualityBeans.add(airQualityBean);
        }
        return airQualityBeans;
    }
    /**
     * Builds fifteen daily entries with fixed fields; indices 0 to 9 share one set of day and
     * night codes, texts and wind speed, and indices 10 to 14 share another.
     */
    public List<DailyWeatherBean.ResultsBean.WeatherBean> createDailyWeather() {
        List<DailyWeatherBean.ResultsBean.WeatherBean> dailyWeatherBeans = new ArrayList<>();
        for (int i = 0;i<15;i++){
            DailyWeatherBean.ResultsBean.WeatherBean weatherBean = new DailyWeatherBean.ResultsBean.WeatherBean();
            if (i>=0&&i<10){
                // Only the first ten entries zero-pad the day number, since i + 1 is a single
                // digit there and two digits from index 10 on.
                weatherBean.setDate("2019-02-0"+(i+1));
                weatherBean.setCode_day("2");
                weatherBean.setText_day("晴");
                weatherBean.setCode_night("9");
                weatherBean.setText_night("阴");
                weatherBean.setWind_speed("3级");
            }else {
                weatherBean.setDate("2019-02-"+(i+1));
                weatherBean.setCode_day("4");
                weatherBean.setText_day("多云");
                weatherBean.setCode_night("13");
                weatherBean.setText_night("多雨");
                weatherBean.setWind_speed("2级");
            }
            // High and low are picked by index. For example, index 11 gets 15 and 3, index 14 gets
            // 1 and 1, and any index not matched, such as 4 to 7, 10 or 12, falls to 6 and -2.
            if (i>=1&&i<3){
                weatherBean.setHigh("7");
                weatherBean.setLow("3");
            }else if (i == 0){
                weatherBean.setHigh("9");
                weatherBean.setLow("-1");
            }else if (i>=8&&i<10){
                weatherBean.setHigh("8");
                weatherBean.setLow("2");
            }else if(i == 11){
                weatherBean.setHigh("15");
                weatherBean.setLow("3");
            }else if (i == 3){
                weatherBean.setHigh("6");
                weatherBean.setLow("-2");
            }else if (i == 13){
                weatherBean.setHigh("10");
                weatherBean.setLow("1");
            }else if (i == 14){
                weatherBean.setHigh("1");
                weatherBean.setLow("1");
            }else {
                weatherBean.setHigh("6");
                weatherBean.setLow("-2");
            }
            // Every entry shares the same wind direction text and degree.
            weatherBean.setWind_direction("西南");
            weatherBean.setWind_direction_degree("255");
            dailyWeatherBeans.add(weatherBean);
        }
        return dailyWeatherBeans;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but setMeasuredDimension below overrides its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSIze = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int finalWidth,finalHeight = 0;
        // Under WRAP_CONTENT-style or unbounded width the view asks for its default dimension
        // width; only an exact spec uses the parent's size.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED){
            finalWidth = (int) mDefaultWidth;
        }else {
            finalWidth = widthSIze;
        }
        // Height is always the spec size, whatever the mode, so under UNSPECIFIED it can be 0.
        finalHeight = heightSize;
        setMeasuredDimension(finalWidth,finalHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //数据未正确获取,画布不绘制
        if (mDailyWeatherBeanList.size()<15){
            return;
        }
        // Fifteen is both the column count and the minimum list size: the label loop reads indices
        // 0 to 14 with get(i), so a shorter list would fail there.
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        // getWidth() and 15 are both ints, so this is integer division. For example, a width of
        // 1000 gives columns of 66 px and leaves 10 px unused on the right.
        mWeatherItemWidth = getWidth() / 15;

        //绘制每格的背景
        for (int i = 0;i<15;i++){
            RectF rectF = new RectF(i*mWeatherItemWidth,0,(i+1)*mWeatherItemWidth,mHeight);
            mChooseRectPath.addRect(rectF,Path.Direction.CCW);
            // Column 0 gets the separate yesterday background; every other column uses mBgPaint.
            if (i == 0)
            canvas.drawPath(mChooseRectPath,mBgPaintYestoday);
            else
            canvas.drawPath(mChooseRectPath,mBgPaint);
            mChooseRectPath.reset();
        }

        //绘制分隔线
        for (int i = 0;i<15;i++){
            // The last column gets no separator, so 14 lines are drawn, one at each inner boundary
            // and none at the right edge.
            if (i == 14){
                continue;
            }
            mBorderPath.moveTo(mWeatherItemWidth*(i+1),0);
            mBorderPath.lineTo(mWeatherItemWidth*(i+1),mHeight);
            canvas.drawPath(mBorderPath,mBorderPaint);
            mBorderPath.reset();
        }

        for (int i = 0;i<15;i++){
            NewDailyWeatherBean.Forecast dailyWeatherBean = mDailyWeatherBeanList.get(i);
            // Column centres are i * width + width / 2, and drawWeatherInfo centres each string on
            // that x.
            String weekStr = getWeekStr(i, dailyWeatherBean.getPredictDate(), canvas);
            getWeekStr(i,dailyWeatherBean.getPredictDate(),canvas);
            if (i == 0){
                drawWeatherInfo(canvas,weekStr,i * mWeatherItemWidth + mWeatherItemWidth/2,mWeekTextPos,getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaintGray);
            }else {
                drawWeatherInfo(canvas,weekStr,i * mWeatherItemWidth + mWeatherItemWidth/2,mWeekTextPos,getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaint);
            }

            // Drops the first five characters of the predict date and shows the rest in gray for
            // every column.
            drawWeatherInfo(canvas,dailyWeatherBean.getPredictDate().substring(5,dailyWeatherBean.getPredictDate().length()),i * mWeatherItemWidth + mWeatherItemWidth/2,mDateTextPos,getResources().getDimension(R.dimen.text_font_size_small),mWeatherTextPaintGray);

            String conditionDay = dailyWeatherBean.getConditionDay();
            if (i == 0){
                drawWeatherInfo(canvas,conditionDay,i * mWeatherItemWidth + mWeatherItemWidth/2,mClimateTextPos, getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaintGray);
            }else {
                drawWeatherInfo(canvas,conditionDay,i * mWeatherItemWidth + mWeatherItemWidth/2,mClimateTextPos, getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaint);
            }
            // Condition ids are parsed as ints, so a non-numeric id throws NumberFormatException
            // mid-draw. Each icon is scaled into a square of mClimateImgSize centred on the
            // column.
            canvas.drawBitmap(WeatherUtil.getTmpBitmapBaseOnTmpCode(getContext(),getResources(), Integer.parseInt(dailyWeatherBean.getConditionIdDay())),null,new RectF(i * mWeatherItemWidth + mWeatherItemWidth/2 - mClimateImgSize/2,mClimateImgPos,i * mWeatherItemWidth + mWeatherItemWidth/2 + mClimateImgSize/2,mClimateImgPos + mClimateImgSize),mImgPaint);
            canvas.drawBitmap(WeatherUtil.getTmpBitmapBaseOnTmpCode(getContext(),getResources(), Integer.parseInt(dailyWeatherBean.getConditionIdNight())),null,new RectF(i * mWeatherItemWidth + mWeatherItemWidth/2 - mClimateImgSize/2,mNightClimateImgPos,i * mWeatherItemWidth + mWeatherItemWidth/2 + mClimateImgSize/2,mNightClimateImgPos + mClimateImgSize),mImgPaint);

            String conditionNight = dailyWeatherBean.getConditionNight();
            if (i == 0){
                drawWeatherInfo(canvas,conditionNight,i * mWeatherItemWidth + mWeatherItemWidth/2,mNightClimateTextPos,getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaintGray);
            }else {
                drawWeatherInfo(canvas,conditionNight,i * mWeatherItemWidth + mWeatherItemWidth/2,mNightClimateTextPos,getResources().getDimension(R.dimen.text_font_size_middle),mWeatherTextPaint);
            }

            String wind_direction = dailyWeatherBean.getWindDirDay();
            if (!"无持续风向".equals(wind_direction))
                wind_direction = ""+wind_direction;
            if (i == 0){
                drawWeatherInfo(canvas,wind_direction,i * mWeatherItemWidth + mWeatherItemWidth/2,mWindDirPos,getResources().getDimension(R.dimen.text_font_size_small),mWeatherTextPaintGray);
            }else {
                drawWeatherInfo(canvas,wind_direction,i * mWeatherItemWidth + mWeatherItemWidth/2,mWindDirPos,getResources().getDimension(R.dimen.text_font_size_small),mWeatherTextPaint);
            }

            // Wind speed is parsed as a float and converted to a scale by WeatherUtil before the
            // unit suffix is appended; this row is always gray.
            String wind_level = WeatherUtil.getWindScaleBaseOnSpeed(Float.parseFloat(dailyWeatherBean.getWindSpeedDay())) +"级";
            drawWeatherInfo(canvas,wind_level,i * mWeatherItemWidth + mWeatherItemWidth/2,mWindLevelPos,getResources().getDimension(R.dimen.text_font_size_small),mWeatherTextPaintGray);
        }
        //绘制温度曲线之前先求最大和最小值
        int high_tmp_code_max = getMaxTmp(mDailyWeatherBeanList, "tmp_code");
        int high_tmp_code_min = getMinTmp(mDailyWeatherBeanList, "tmp_code");
        int night_tmp_code_max = getMaxTmp(mDailyWeatherBeanList, "night_tmp_code");
        int night_tmp_code_min = getMinTmp(mDailyWeatherBeanList, "night_tmp_code");

        // k is pixels per degree, so the hottest value sits at the *_high_pos y and the coldest at
        // the *_low_pos y. For example, with high_pos 20, low_pos 120, max 10 and min 0, k is 10,
        // and a 7° day lands at 20 + (10 - 7) * 10 = 50.
        // When all values are equal, k is 0 and the curve runs level along the *_high_pos y.
        float k_high = high_tmp_code_max == high_tmp_code_min ? 0 : (mHighTmp_low_pos - mHighTmp_high_pos) / (high_tmp_code_max - high_tmp_code_min);
        float k_low = night_tmp_code_max == night_tmp_code_min ? 0 : (mLowTmp_low_pos - mLowTmp_high_pos)/(night_tmp_code_max - night_tmp_code_min);
        // Each curve is anchored at its series maximum, so the warmest value maps exactly to the
        // *_high_pos y.
        drawTmpCurve("high_tmp",high_tmp_code_max,mHighTmp_high_pos,k_high,mHighTmpPath,canvas,mHighTmpPaint);
        drawTmpCurve("low_tmp",night_tmp_code_max,mLowTmp_high_pos,k_low,mLowTmpPath,canvas,mLowTmpPaint);

        //绘制点用圆以及数字
        mHighTmpPath.reset();
        mLowTmpPath.reset();
        // Tags are drawn after the curves so the dots and numbers sit on top of the lines.
        drawTmpTag(mDailyWeatherBeanList,"high_tmp",high_tmp_code_max,mHighTmp_high_pos,k_high,canvas);
        drawTmpTag(mDailyWeatherBeanList,"low_tmp",night_tmp_code_max,mLowTmp_high_pos,k_low,canvas);
    }

    /**
     * Sets the paint's text size on every call, because paints are shared between rows of
     * different sizes. pos_y is the text baseline, and x is shifted left by half the measured
     * width to centre the text.
     */
    private void drawWeatherInfo(Canvas canvas, String info, float pos_x ,float pos_y,float textSize,Paint paint){
        paint.setTextSize(textSize);
        canvas.drawText(info, pos_x - paint.measureText(info)/2,pos_y,paint);
    }

    /**
     * Returns the largest day ("tmp_code") or night ("night_tmp_code") temperature. An empty list
     * or any other key returns 0, and a non-integer value throws NumberFormatException.
     */
    private int getMaxTmp(List<NewDailyWeatherBean.Forecast> list, String tmp_code){
        int result = 0;
        switch (tmp_code){
            case "tmp_code":
                for (int i = 0;i<list.size();i++){
                    if (i == 0){
                        result = Integer.parseInt(list.get(0).getTempDay());
                    }else {
                        int num = Integer.parseInt(list.get(i).getTempDay());
                        if (result<num){
                            result = num;
                        }
                    }
                }
                break;
            case "night_tmp_code":
                for (int i = 0;i<list.size();i++){
                    // Here index 0 is also compared against itself after seeding, which gives the
                    // same result as the day branch's else.
                    if (i == 0){
                        result = Integer.parseInt(list.get(0).getTempNight());
                    }
                    int num = Integer.parseInt(list.get(i).getTempNight());
                    if (result<num){
                        result = num;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Mirror of getMaxTmp with the comparison flipped, with the same 0 result for an empty list or
     * an unknown key.
     */
    private int getMinTmp(List<NewDailyWeatherBean.Forecast> list, String tmp_code){
        int result = 0;
        switch (tmp_code){
            case "tmp_code":
                for (int i = 0;i<list.size();i++){
                    if (i == 0){
                        result = Integer.parseInt(list.get(0).getTempDay());
                    }else {
                        int num = Integer.parseInt(list.get(i).getTempDay());
                        if (result>num){
                            result = num;
                        }
                    }
                }
                break;
            case "night_tmp_code":
                for (int i = 0;i<list.size();i++){
                    if (i == 0){
                        result = Integer.parseInt(list.get(0).getTempNight());
                    }
                    int num = Integer.parseInt(list.get(i).getTempNight());
                    if (result>num){
                        result = num;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * Columns 0, 1 and 2 get fixed relative-day labels; every later column shows the weekday that
     * ToolUtil derives from the date.
     */
    private String getWeekStr(int i,String date,Canvas canvas){
        String week = "";
        // The weekday is computed for every column, even the three that replace it with a fixed
        // label.
        String weekday = ToolUtil.getWeek(date);
        if (i == 2){
            week = "明天";
        }else if (i == 1){
            week = "今天";
        }else if (i == 0){
            week = "昨天";
        }else {
            week = weekday;
        }
        return week;
    }

    /**
     * Joins consecutive column centres with cubic Béziers, appending one segment per loop pass,
     * and strokes the growing path after each pass. The three DotItems slide one column to the
     * right on every pass, so each point is built once and reused as pre and then current.
     */
    private void drawTmpCurve(String code,int maxTmp,float y_start,float k,Path path,Canvas canvas,Paint paint){
        DotItem pre_dotItem = null;
        DotItem current_dotItem = null;
        DotItem next_dotItem = null;
        for (int i = 0;i< mDailyWeatherBeanList.size();i++){

            // Stopping one short of the end guarantees index i + 1 exists; i < 0 can never hold
            // here.
            if (i<0||i >= mDailyWeatherBeanList.size()-1)
                continue;
            // pre_tmp and current_tmp are only read on the first pass; later passes take those
            // points from the shifted DotItems.
            int pre_tmp = 0,current_tmp = 0,next_tmp = 0;
            switch (code){
                case "high_tmp":
                    if (i == 0){
                        pre_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i).getTempDay());
                        current_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+1).getTempDay());
                    }
                    // The last pair has no entry at i + 2, so the lookahead repeats point i + 1.
                    if (i == mDailyWeatherBeanList.size()-2){
                        next_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+1).getTempDay());
                    }else {
                        next_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+2).getTempDay());
                    }

                    break;
                case "low_tmp":
                    if (i == 0){
                        pre_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i).getTempNight());
                        current_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+1).getTempNight());
                    }

                    if (i == mDailyWeatherBeanList.size()-2){
                        next_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+1).getTempNight());
                    }else {
                        next_tmp = Integer.parseInt(mDailyWeatherBeanList.get(i+2).getTempNight());
                    }
                    break;
            }


            /*如果是第一个开始,则初始化当前点和当前点，做到当前点和右侧预测控制点*/
            if (i == 0){
                //初始化坐标点
                pre_dotItem = new DotItem();
                setCurrentPoint(i,pre_dotItem,y_start,maxTmp,pre_tmp,k);
                current_dotItem = new DotItem();
                setCurrentPoint(i+1,current_dotItem,y_start,maxTmp,current_tmp,k);
            }
            // On the last pass this lookahead point sits one column past the final entry, which
            // gives the final point a tangent.
            next_dotItem = new DotItem();
            setCurrentPoint(i+2,next_dotItem,y_start,maxTmp,next_tmp,k);

            if (i == 0) {
                // The path starts at the first column's point, and each cubicTo then ends at
                // current_dotItem.
                path.moveTo(pre_dotItem.currentPoint.measureX, pre_dotItem.currentPoint.measureY);
                //将初始的右侧预测点赋值
                pre_dotItem.rightPoint.measureX = pre_dotItem.currentPoint.measureX + (current_dotItem.currentPoint.measureX - pre_dotItem.currentPoint.measureX) * 0.4f;
                // A flat right control point makes the curve leave the first point horizontally.
                pre_dotItem.rightPoint.measureY = pre_dotItem.currentPoint.measureY;
                pre_dotItem.rightPoint.isMeasure = true;
            }

            //计算中间点的预测控制点（左侧和右侧）
            float k_forecastPoint = (next_dotItem.currentPoint.measureY - pre_dotItem.currentPoint.measureY) / (next_dotItem.currentPoint.measureX - pre_dotItem.currentPoint.measureX);//预测点的预测控制线的K值
            float b_forecastPoint = current_dotItem.currentPoint.measureY - k_forecastPoint * current_dotItem.currentPoint.measureX;
            // Control points are pulled 0.4 of the horizontal gap toward each neighbour, for
            // example 26.4 px for 66 px columns.
            current_dotItem.leftPoint.measureX = current_dotItem.currentPoint.measureX - (current_dotItem.currentPoint.measureX - pre_dotItem.currentPoint.measureX) * 0.4f;
            current_dotItem.leftPoint.measureY = k_forecastPoint * current_dotItem.leftPoint.measureX + b_forecastPoint;
            current_dotItem.leftPoint.isMeasure = true;

            current_dotItem.rightPoint.measureX = current_dotItem.currentPoint.measureX + (next_dotItem.currentPoint.measureX - current_dotItem.currentPoint.measureX) * 0.4f;
            current_dotItem.rightPoint.measureY = k_forecastPoint * current_dotItem.rightPoint.measureX + b_forecastPoint;
            current_dotItem.leftPoint.isMeasure = true;

            // Runs from pre's right control point through current's left control point and ends at
            // current's centre.
            path.cubicTo(pre_dotItem.rightPoint.measureX,pre_dotItem.rightPoint.measureY,current_dotItem.leftPoint.measureX,current_dotItem.leftPoint.measureY,current_dotItem.currentPoint.measureX,current_dotItem.currentPoint.measureY);
            canvas.drawPath(path,paint);
            //将预测起始点滞后一位
            pre_dotItem = current_dotItem;
            current_dotItem = next_dotItem;

        }
    }

    /**
     * Places a point at the centre of column i, at height y_start + (maxTmp - tmp) * k. The
     * isMeasure flag makes it a no-op on an item already placed.
     */
    private void setCurrentPoint(int i,DotItem currentDotItem,float y_start,int maxTmp,int tmp,float k){
        if (!currentDotItem.currentPoint.isMeasure) {
            currentDotItem.currentPoint.measureX = i * mWeatherItemWidth + mWeatherItemWidth/2;
            currentDotItem.currentPoint.measureY = y_start + (maxTmp - tmp) * k;
            currentDotItem.currentPoint.isMeasure = true;
        }
    }

    /**
     * Uses the same x and y formula as setCurrentPoint, so each dot lands on its curve. Dots are
     * coloured by series, and labels are offset above for day temperatures and below for night
     * ones.
     */
    private void drawTmpTag(List<NewDailyWeatherBean.Forecast> list, String code, int maxTmp, float y_start, float k, Canvas canvas){
        for (int i = 0;i<list.size();i++){
            int tmp = 0;
            String tmp_str = "";
            float marginY = 0;
            switch (code){
                case "high_tmp":
                    tmp_str = list.get(i).getTempDay();
                    tmp = Integer.parseInt(list.get(i).getTempDay());
                    // Negative because canvas y grows downward, which puts the day label above its
                    // dot.
                    marginY = -mTagHighMargin;
                    break;
                case "low_tmp":
                    tmp_str = list.get(i).getTempNight();
                    tmp = Integer.parseInt(list.get(i).getTempNight());
                    marginY = mTagLowMargin;
                    break;
            }

            float pointX = i * mWeatherItemWidth + mWeatherItemWidth/2;
            float pointY = y_start + (maxTmp - tmp) * k;
            if (code.equals("high_tmp")) {
                canvas.drawCircle(pointX, pointY, mDotRadius, mCirclePointPaint);
            }else {
                canvas.drawCircle(pointX, pointY, mDotRadius, mCirclePointPaintLow);
            }
            // The white fill at one pixel less radius hollows the coloured circle into a ring.
            canvas.drawCircle(pointX,pointY,mDotRadius - 1,mCirclePointPaintWhite);

            // The degree sign is added only to non-empty text.
            if (!TextUtils.isEmpty(tmp_str)){
                tmp_str += "°";
            }
            // Label x is centred on the dot by subtracting half the measured text width.
            canvas.drawText(tmp_str,pointX - mTmpTagPaint.measureText(tmp_str)/2,pointY + marginY,mTmpTagPaint);
        }
    }

    /**
     * Builds k as the series' pixel span divided by maxMinInterval, then returns the y for minTmp.
     * An unknown code leaves k at 0 and returns y_start.
     */
    private float calculateTmpY(String code,int maxTmp,float y_start,int minTmp,int maxMinInterval){
        float all_tag_tmp_lenght = 0;
        float k = 0;
        switch (code){
            case "high_tmp":
                all_tag_tmp_lenght = mHighTmp_low_pos - mHighTmp_high_pos;
                k = all_tag_tmp_lenght / maxMinInterval;
                break;
            case "low_tmp":
                all_tag_tmp_lenght = mLowTmp_low_pos - mLowTmp_high_pos;
                k = all_tag_tmp_lenght / maxMinInterval;
                break;
        }
        // When maxMinInterval equals maxTmp - minTmp, this reduces to y_start + span, the series'
        // low_pos. For example, 20 + 10 * (100 / 10) = 120.
        return y_start + (maxTmp - minTmp) * k;
    }

    @Override
    public void setData(NewDailyWeatherBean bean){
        List<NewDailyWeatherBean.Forecast> forecastList = bean.getData().getForecast();
        mDailyWeatherBeanList.clear();
        mDailyWeatherBeanList.addAll(forecastList);
        postInvalidate();
    }

    @Override
    public void setAirQualityData(AQIForecastBean bean){
        List<AQIForecastBean.AqiForecast> airQualityBeanList = bean.getData().getAqiForecast();
        mDailyAirQuailtyBeanList.clear();
        mDailyAirQuailtyBeanList.addAll(airQualityBeanList);
        postInvalidate();
    }

    private float downX;
    private float downY;
    private float mPressedX;
    private boolean isPressed;
    private long startTime;
    private long endTime;

    @Override
    public boolean onDown(MotionEvent e) {
        // Records where the press started and marks the view as pressed.
        downX = e.getX();
        downY = e.getY();
        mPressedX = downX;
        isPressed = true;
        LogUtil.log("event gesture down"+downX+downY);
        startTime = System.currentTimeMillis();
        // Returning true from onDown is what lets GestureDetector keep reporting the rest of the
        // gesture, including onSingleTapUp.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Fires when a press lingers briefly without moving; it only sets the flag and requests a
        // redraw.
        isPressed = true;
        invalidate();
        LogUtil.log("event gesture showPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Clears the press state before reporting the tapped column.
        mPressedX = 0;
        isPressed = false;
        if (mClickListener != null){
            int pos = getClickItemIndex(e.getX());
            // Both casts hold because the fields are created as ArrayList and only cleared and
            // refilled, never reassigned.
            mClickListener.OnItemClick(pos,(ArrayList<NewDailyWeatherBean.Forecast>) mDailyWeatherBeanList,(ArrayList<AQIForecastBean.AqiForecast>) mDailyAirQuailtyBeanList);
        }
        LogUtil.log("event gesture singleTapUp");
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtil.log("event gesture onScroll");
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.log("event gesture onFling");
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether the event counts as
        // consumed.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Clears the press state and requests a redraw; the coordinates it reads are not used further.
     */
    private boolean upEvent(MotionEvent event) {
        LogUtil.log("event Up");
        float currentX = event.getX();
        float currentY = event.getY();
        mPressedX = 0;
        isPressed = false;
        invalidate();
        return true;
    }

    /**
     * Replaces any previous listener; passing null stops tap reports.
     */
    public void setOnDailyWeatherOnClickListener(DailyWeatherOnClickListener onDailyWeatherOnClickListener){
        mClickListener = onDailyWeatherOnClickListener;
    }

    /**
     * x / width counts the whole columns to the left, plus one for the tapped column, so the
     * result is 1-based as the day detail takes it. With 66 px columns, x = 30 gives 1, x = 100
     * gives 2, and x = 132, the left edge of the third column, gives 3. Before the first draw the
     * width is 0.
     */
    public int getClickItemIndex(float x){

        int result = 0;
        // The cast truncates toward zero, so any x inside a column maps to that column's 0-based
        // index before the +1.
        result = (int)(x/mWeatherItemWidth);

        result += 1;
        return result;
    }
}
