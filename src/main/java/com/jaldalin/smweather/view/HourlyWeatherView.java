/*
 * Draws a wide hourly forecast chart on a Canvas: a smoothed temperature curve, a shaded band
 * under it split into runs of hours that share a weather code, one icon per visible run, humidity
 * bars, wind-level bars and hour labels. setData copies the hourly list, groups it into climate
 * segments and requests a redraw. setTmpTagPos stores a scroll offset and also redraws. onDraw
 * rebuilds all geometry from the current size and list on every pass and maps the stored offset to
 * a point on the curve. That point's x picks the highlighted segment and the selected humidity
 * bar, and the condition tag is drawn at it. Nothing is drawn until at least two hours are set.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherDataInterface;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.hourly.ClimateSegment;
import com.jaldalin.smweather.bean.weather.multi.hourly.NewHoulyWeatherBean;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.ToolUtil;
import com.jaldalin.smweather.utils.WeatherUtil;

import java.util.ArrayList;
import java.util.List;

import static android.graphics.Paint.Style.FILL;
import static android.graphics.Paint.Style.STROKE;

/**
 * Receives NewHoulyWeatherBean through the setData callback of WeatherDataInterface; air-quality
 * data is accepted and ignored.
 */
public class HourlyWeatherView extends View implements WeatherDataInterface<NewHoulyWeatherBean> {

    /**
     * 温度曲线的画笔
     */
    private Paint mTmpPaint;
    /**
     * 气候段的画笔
     */
    private Paint mClimatePaint;
    /**
     *  天气数据TAG的画笔
     */
    private Paint mWeatherTagPaint;
    /**
     * White fill paint for the tag text; drawWeatherTag sets its text size each time a tag is
     * drawn.
     */
    private Paint mWeatherTagTextPaint;
    /**
     * 当前天气的选中画笔
     */
    private Paint mChoosePaint;
    /**
     *  绘制湿度文字的画笔
     */
    private Paint mHwTextPaint;
    /**
     * 绘制湿度柱状图的画笔
     */
    private Paint mHwPaint;
    /**
     * One fill paint for every wind bar; the wind pass sets it to white at alpha 125 before
     * building the bars.
     */
    private Paint mWindPaint;
    private Paint mWindTextPaint;
    /**
     * Colour and text size are set in onDraw just before the hour labels are drawn.
     */
    private Paint mTimePaint;

    /**
     * Side insets, truncated to whole pixels in the constructor; every column is laid out between
     * them.
     */
    private float mMarginLeft;
    private float mMarginRight;
    /**
     * 每小时的宽度
     */
    private float mAirWidth;
    /**
     * Column width for wind bars and hour labels, computed in onDraw with the same formula as
     * mAirWidth.
     */
    private float mWindWidth;
    /**
     * 当前视图的宽度
     */
    private float mWidth;
    /**
     * 当前视图的高度
     */
    private float mHeight;
    /**
     * Reused across frames: built as the curve, closed into a fill area, intersected in place and
     * reset at the end of onDraw.
     */
    private Path mTmpPath;
    private Path mClimatePath;
    private Path mChoosePath;
    private Path mHwPath;
    private Path mWindPath;
    /**
     * Never null: setData only empties and refills it, and onDraw casts it to ArrayList for
     * WeatherUtil.
     */
    private List<NewHoulyWeatherBean.Hourly> mHourlyBeans = new ArrayList<>();
    private Context mContext;
    private int count = 0;
    /**
     * y of the hottest hour; mLowTmpPos below it marks the coldest, and mClimateBoundary is the
     * bottom of the shaded band and icons.
     */
    private float mHighTmpPos;
    private float mLowTmpPos;
    private float mClimateBoundary;
    /**
     * Base gap unit: subtracted from column widths to leave gaps between bars, and multiplied for
     * padding.
     */
    private float mInterval;
    private float mWeatherTagWidth;
    private float mWeatherTagHeight;
    private float mAirPos;
    private float mWindPos;
    private float mAirHeight;
    private int mWindHeight;
    /**
     * Measures the curve so the tag point can be found by arc length; tmpPos receives its x and y,
     * tmpTan the tangent.
     */
    private PathMeasure mTmpPathMeature;
    private float[] tmpPos;
    private float[] tmpTan;
    private float mTmpPathLength;
    private float mUseLength;
    /**
     * Curve length per pixel of mTmpLineRange, set on every draw.
     */
    private float tmpRangeScale;
    /**
     * Offset last passed to setTmpTagPos, used in onDraw as the left edge of the visible window.
     */
    private float tmpTagPos;
    private float mRectRoundRadiusX;
    private float mRectRoundRadiusY;
    private float mWindTextPos;
    private float mDefaultWidth;
    private float mScrollTmpLength;
    private float mScrollTmpScale;
    private float mHwTextPos;
    /**
     * Filled by setData; onDraw reads it only past the two-hour check, which only setData can
     * satisfy.
     */
    private List<ClimateSegment> mClimateSegments;
    /**
     * Set in onDraw to the parent's width, which is used as the visible viewport width.
     */
    public float mScrollviewWidth;
    private float mTimePos;
    /**
     * This view's width minus the parent's width, used as the range the curve length is divided
     * by.
     */
    private float mTmpLineRange;

    /**
     * Reads every size from dimension resources once and creates the paints and paths that each
     * onDraw reuses; most sizes are truncated to whole pixels by the int casts.
     */
    public HourlyWeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mDefaultWidth = getResources().getDimension(R.dimen.hourly_view_width);
        mMarginLeft = (int) getResources().getDimension(R.dimen.hourly_view_left_margin);
        mMarginRight = (int) getResources().getDimension(R.dimen.hourly_view_right_margin);
        mHighTmpPos = (int) getResources().getDimension(R.dimen.hourly_view_high_tmp_pos);
        mLowTmpPos = (int) getResources().getDimension(R.dimen.hourly_view_low_tmp_pos);
        mClimateBoundary = (int) getResources().getDimension(R.dimen.hourly_view_climate_boundary);
        mInterval = (int) getResources().getDimension(R.dimen.hourly_view_interval);
        mWeatherTagWidth = (int) getResources().getDimension(R.dimen.hourly_view_weather_tag_width);
        mWeatherTagHeight = (int) getResources().getDimension(R.dimen.hourly_view_weather_tag_height);
        mAirPos = getResources().getDimension(R.dimen.hourly_view_air_pos);
        mWindPos = getResources().getDimension(R.dimen.hourly_view_wind_pos);
        mWindTextPos = getResources().getDimension(R.dimen.daily_view_wind_level_text_pos);
        mAirHeight = (int) getResources().getDimension(R.dimen.hourly_view_air_height);
        mWindHeight = (int) getResources().getDimension(R.dimen.hourly_view_wind_height);
        mRectRoundRadiusX = getResources().getDimension(R.dimen.hourly_view_rect_round_radius_x);
        mRectRoundRadiusY = getResources().getDimension(R.dimen.hourly_view_rect_round_radius_y);

        mTmpPaint = new Paint();
        mTmpPaint.setAntiAlias(true);
        mTmpPaint.setStyle(STROKE);
        mTmpPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));
        mTmpPaint.setColor(getResources().getColor(R.color.daily_high_tmp));

        mClimatePaint = new Paint();
        mClimatePaint.setAntiAlias(true);
        mClimatePaint.setStyle(FILL);
        mClimatePaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));
        // Climate fill is white at alpha 15 of 255; the selected segment is painted over it at
        // alpha 35.
        mClimatePaint.setARGB(15,255,255,255);

        mWeatherTagPaint = new Paint();
        mWeatherTagPaint.setAntiAlias(true);
        mWeatherTagPaint.setStyle(FILL);
        mWeatherTagPaint.setColor(getResources().getColor(R.color.color_tag));

        mWeatherTagTextPaint = new Paint();
        mWeatherTagTextPaint.setAntiAlias(true);
        mWeatherTagTextPaint.setStyle(FILL);
        mWeatherTagTextPaint.setColor(Color.WHITE);
        mWeatherTagTextPaint.setStrokeWidth(getResources().getDimension(R.dimen.paint_width_2));

        mChoosePaint = new Paint();
        mChoosePaint.setAntiAlias(true);
        mChoosePaint.setStyle(FILL);

        mHwTextPaint = new Paint();
        mHwTextPaint.setAntiAlias(true);
        mHwTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        mHwTextPaint.setStyle(FILL);
        mHwTextPaint.setColor(Color.BLACK);

        mHwPaint = new Paint();
        mHwPaint.setAntiAlias(true);
        mHwPaint.setStyle(FILL);

        mWindPaint = new Paint();
        mWindPaint.setAntiAlias(true);
        mWindPaint.setStyle(FILL);

        mWindTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWindTextPaint.setStyle(FILL);
        mWindTextPaint.setColor(Color.BLACK);
        mWindTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_13));

        mTimePaint = new Paint();
        mTimePaint.setAntiAlias(true);
        mTimePaint.setStyle(FILL);

        // Allocated once and overwritten on each draw.
        mTmpPathMeature = new PathMeasure();
        tmpPos = new float[2];
        tmpTan = new float[2];

        mTmpPath = new Path();
        mClimatePath = new Path();
        mChoosePath = new Path();
        mHwPath = new Path();
        mWindPath = new Path();
    }

    public HourlyWeatherView(Context context) {
        this(context,null);
    }

    public HourlyWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to mDefaultWidth when the spec is AT_MOST or UNSPECIFIED and uses the
        // spec size only for EXACTLY; height is always the spec size as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = (int) (modeWidth == MeasureSpec.AT_MOST
                || modeWidth == MeasureSpec.UNSPECIFIED ? mDefaultWidth
                : widthSize);
        setMeasuredDimension(width, heightSize);
    }

    /**
     * Groups consecutive hours by day icon code into runs; for example codes A,A,B,B,C give (A,2)
     * and (B,3).
     */
    private List<ClimateSegment> getClimateSegments() {
        List<ClimateSegment> segmentList = new ArrayList<>();
        int count = 0;
        String tmpSeg = "0";
        for (int i = 0; i < mHourlyBeans.size(); i++) {
            //气候归类
            String tmp = mHourlyBeans.get(i).getIconDay();
            if(i == 0){
                count++;
            }else{
                // The last hour always joins the run in progress, whatever its code, and closes
                // it, so the counts sum to the hour count when there are two or more hours; a
                // single hour yields an empty list.
                if(i == mHourlyBeans.size() - 1){
                    count++;
                    segmentList.add(new ClimateSegment(tmpSeg,count));
                    count = 0;
                }else{
                    // tmpSeg holds the previous hour's code, so a run closes when the code changes
                    // and is recorded under its own code.
                    if(tmpSeg.equals(tmp)){
                        count++;
                    }else{
                        segmentList.add(new ClimateSegment(tmpSeg,count));
                        count = 1;
                    }
                    if(i == mHourlyBeans.size() - 1){
                        segmentList.add(new ClimateSegment(tmpSeg,count));
                        count = 0;
                    }
                }
            }
            tmpSeg = tmp;
        }
        return segmentList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //至少有两条小时数据时才绘制
        if (mHourlyBeans.size() >= 2) {
            mWidth = getWidth();
            mHeight = getHeight();
            // The parent must be a ViewGroup, or this cast throws a ClassCastException.
            final ViewGroup parent = (ViewGroup) getParent();
            mScrollviewWidth = parent.getWidth();
            mTmpLineRange = mWidth - mScrollviewWidth;
            // Integer division: a width of 1000 with margins of 20 and 20 gives 960 / 24 hours =
            // 40, minus 1 = 39 per column.
            mAirWidth = (int) (mWidth - mMarginRight - mMarginLeft) / mHourlyBeans.size() - 1;
            mWindWidth = (int) (mWidth - mMarginRight - mMarginLeft) / mHourlyBeans.size() - 1;

            // Span of all columns minus the trailing gap.
            mUseLength = mHourlyBeans.size() * mAirWidth - mInterval;
            // Baseline of the hour labels, measured up from the bottom edge.
            mTimePos = mHeight - mContext.getResources().getDimension(R.dimen.hourly_view_time_pos);

            /**
             * Hourly温度曲线的绘制
             */
            int tempMax = WeatherUtil.getMaxTmp((ArrayList<NewHoulyWeatherBean.Hourly>) mHourlyBeans);
            int tempMin = WeatherUtil.getMinTmp((ArrayList<NewHoulyWeatherBean.Hourly>) mHourlyBeans);
            int tempRange = tempMax - tempMin;
            float tmpRange = (int) Math.abs(mLowTmpPos - mHighTmpPos);
            // 各小时温度相同时温差为0，避免除以0
            float perTmp = tempRange == 0 ? 0 : (int) tmpRange / tempRange;
            if (mHourlyBeans != null && mHourlyBeans.size() > 0) {
                float px = 0,py = 0,nx = 0, ny = 0;
                for (int i = 0; i < mHourlyBeans.size(); i++) {
                    NewHoulyWeatherBean.Hourly hourly = mHourlyBeans.get(i);
                    String tmpS = hourly.getTemp();
                    int tmp = Integer.parseInt(hourly.getTemp());
                    nx = mMarginLeft + i * mAirWidth;
                    ny = mHighTmpPos + (tempMax - tmp) * perTmp;
                    LogUtil.log(nx + ": #### : " + ny + ":::: " + tmpS);
                    // Smoothing: each quadTo uses the previous point as its control and ends at
                    // the midpoint between it and the current point, so the curve passes near each
                    // reading without corners.
                    if (i == 0) {
                        mTmpPath.moveTo(nx, ny);
                    } else if(i == 1){
                            mTmpPath.lineTo((px + nx) / 2, (py + ny) / 2);
                    }else if (i == mHourlyBeans.size() - 1) {
                        mTmpPath.quadTo(px, py, (nx + px) / 2, (ny + py) / 2);
                        /**
                         *  计算最后一个结束点的坐标：沿最后一段的斜率再走一格，限制在最高线和最低线之间
                         */
                        float ax = mMarginLeft + (i + 1) * mAirWidth;
                        // The slope step equals one column, so ay = ny + (ny - py); for example py
                        // 100 and ny 130 give 160 before the clamp.
                        float ay = ny + (ax - nx) * ((ny - py) / mAirWidth);
                        if (ay <= mHighTmpPos) {
                            ay = mHighTmpPos;
                        } else if (ay >= mLowTmpPos) {
                            ay = mLowTmpPos;
                        }
                        mTmpPath.quadTo(nx, ny, (nx + ax) / 2, (ny + ay) / 2);
                        // Stops mInterval short of the next column so the curve ends in line with
                        // the gaps between bars.
                        mTmpPath.lineTo(ax - mInterval, ay);
                    } else {
                            mTmpPath.quadTo(px, py, (nx + px) / 2, (ny + py) / 2);
                    }
                    px = nx;
                    py = ny;
                }
            }
            canvas.drawPath(mTmpPath, mTmpPaint);
            // Measured before the path is closed, so the length covers the curve alone.
            mTmpPathMeature.setPath(mTmpPath, false);
            mTmpPathLength = mTmpPathMeature.getLength();
            tmpRangeScale = mTmpPathLength / mTmpLineRange;
            /**
             * 闭合曲线下方区域
             */
            mTmpPath.lineTo(mMarginLeft + mAirWidth * mHourlyBeans.size(),mClimateBoundary);
            mTmpPath.lineTo(mMarginLeft,mClimateBoundary);
            mTmpPath.close();

            // The last point's x is scaled by the viewport's share of the used width and by
            // tmpRangeScale; the result is the arc length of the prefix copied into clipPath.
            float distancePerpx = (mMarginLeft + (mHourlyBeans.size() - 1) * mAirWidth) * (mScrollviewWidth / (mMarginLeft + mUseLength)) * tmpRangeScale;
            Path clipPath = new Path();
            mTmpPathMeature.getSegment(0,distancePerpx,clipPath,true);

            PathMeasure pathMeasure = new PathMeasure();
            pathMeasure.setPath(clipPath,false);
            mScrollTmpLength = pathMeasure.getLength();

            //处理拖动距离
            mScrollTmpScale = mScrollTmpLength / mScrollviewWidth;
            float tagDistance = tmpTagPos * mScrollTmpScale;
            /**
             * 根据PathMeasure得出指定长度的坐标
             */
            mTmpPathMeature.getPosTan(tagDistance,tmpPos,tmpTan);
            /**
             * 气候段的提取
             */
            float[] doorPos = new float[mClimateSegments.size() + 1];
            // 开始的起始坐标
            float startPos = mMarginLeft;
            RectF segmentRectF = new RectF();
            doorPos[0] = mMarginLeft;
            for (int i = 0; i < mClimateSegments.size(); i++) {
                // For example count 3, column 39, start 20, gap 2: the end is 20 + 117 - 2 = 135
                // and the next run starts at 137.
                float endPos = mClimateSegments.get(i).count * mAirWidth + startPos - mInterval;
                mClimatePath.addRect(new RectF(startPos, mHighTmpPos, endPos, mClimateBoundary),Path.Direction.CCW);
                doorPos[i + 1] = endPos;
                // 此段结束位置是下一段开始位置
                startPos = endPos + mInterval;
            }
            // Op modifies mTmpPath in place, leaving only the fill area inside the segment
            // rectangles.
            mTmpPath.op(mClimatePath, Path.Op.INTERSECT);
            canvas.drawPath(mTmpPath, mClimatePaint);
            /**
             * 指示图形
             */
            for (int i = 0;i< doorPos.length - 1;i++){
                // Picks the segment whose x range holds the tag point; a point inside a gap
                // highlights nothing.
                if(tmpPos[0] >= doorPos[i] && tmpPos[0] <= doorPos[i+1]){
                    segmentRectF.set(doorPos[i], mHighTmpPos, doorPos[i + 1], mClimateBoundary);
                    mChoosePath.addRect(segmentRectF,Path.Direction.CCW);
                }
            }
            LogUtil.log("坐标" + tmpPos[0]);

            // Intersects the already clipped area again, so only the chosen segment is repainted
            // brighter.
            mTmpPath.op(mChoosePath,Path.Op.INTERSECT);
            mChoosePaint.setARGB(35, 255, 255, 255);
            canvas.drawPath(mTmpPath,mChoosePaint);

            // These paths are fields that each frame appends to, so they must be emptied or shapes
            // would pile up across draws.
            mClimatePath.reset();
            clipPath.reset();
            mChoosePath.reset();
            mTmpPath.reset();

            // 图片的动态绘制
            float hasMove = tmpTagPos;
            LogUtil.log("Has moved ： " + hasMove);
            float viewRight = mScrollviewWidth + hasMove;
            float startDoor = mMarginLeft;
            float endDoor = mMarginLeft;
            // 可以先暂且用一个循环，找出可视区域最左边和最右边的天气
            int leftVisibleIndex = 0,rightVisibleIndex = 0;
            // Right search: the first run whose end reaches viewRight is visible if its start lies
            // left of viewRight, otherwise the run before it is; if none reaches it, the last run
            // is used.
            for (int i = 0; i < mClimateSegments.size(); i++) {
                float otherLength = mClimateSegments.get(i).count * mAirWidth;
                endDoor += otherLength;
                //已经超过显示范围
                if(endDoor >= viewRight){
                    if(endDoor - otherLength < viewRight){
                        rightVisibleIndex = i;
                    }else{
                        rightVisibleIndex = i - 1;
                    }
                    break;
                }else{
                    //未超出显示范围时取最后一段
                    if( i == mClimateSegments.size() - 1){
                        rightVisibleIndex = i;
                    }
                }
            }
            // 判断左边，未找到时取第一段
            startDoor = mMarginLeft;
            // Left search: the first run whose end passes hasMove; a run ending exactly at hasMove
            // is hidden, so the next one is taken.
            for (int i = 0;i <= rightVisibleIndex;i++){
                float len = mClimateSegments.get(i).count * mAirWidth;
                startDoor += len;
                if (startDoor - hasMove > 0) {
                    leftVisibleIndex = i;
                    break;
                } else if (startDoor - hasMove == 0) {
                    leftVisibleIndex = i + 1;
                    break;
                }
            }
            //遍历可见的气候段绘制气候图
            float centerPos;
            float realWidth;
            // pre is the end of the last drawn run and next the running end of the current run.
            float pre = 0,next = mMarginLeft;

            for (int i = 0;i <= rightVisibleIndex;i++){
                realWidth = mClimateSegments.get(i).count * mAirWidth;
                next += realWidth;
                if(i >= leftVisibleIndex){
                    // Segment codes must parse as integers, or parseInt throws.
                    Bitmap bitmap = WeatherUtil.getTmpBitmapBaseOnTmpCode(getContext(),getResources(),Integer.parseInt(mClimateSegments.get(i).code));
                    //气候图宽度
                    float clim_width = mClimateBoundary - mLowTmpPos - 5 * mInterval;

                    //第一段
                    if (i == leftVisibleIndex){
                        // Only the part right of hasMove shows: with hasMove 100 and a run ending
                        // at 180 the visible width is 80, so the icon centres at 140.
                        float visibleWidth = next - hasMove;
                        // 可见宽度不超过滚动视图宽度，且不小于气候图宽度
                        visibleWidth = (visibleWidth > mScrollviewWidth) ? mScrollviewWidth : visibleWidth;
                        visibleWidth = visibleWidth <= clim_width ? clim_width : visibleWidth;
                        realWidth = visibleWidth;
                        centerPos = hasMove + (visibleWidth / 2);
                    }else if(i == rightVisibleIndex){//最后一段
                        // Visible width is the run width minus the part beyond viewRight; a run
                        // fully inside keeps its full width.
                        float visibleWidth = realWidth - next + viewRight;
                        if (next <= viewRight) {
                            visibleWidth = realWidth;
                            centerPos = next - (visibleWidth / 2);
                        } else {
                            realWidth = visibleWidth;
                            centerPos = viewRight - (visibleWidth / 2);
                        }
                    }else{
                        centerPos = next - (realWidth / 2);
                    }

                    // Too narrow for the icon: it is pinned against the run's end on the left
                    // side, or against the previous run's end on the right side.
                    if (realWidth <= clim_width){
                        if (i == leftVisibleIndex) {
                            centerPos = next - clim_width / 2;
                        } else if(i == rightVisibleIndex) {
                            centerPos = pre + clim_width / 2;
                        }
                    }

                    float centerPosX = centerPos - clim_width / 2;
                    float clim_top = mLowTmpPos + 5 * mInterval;
                    float clim_bottom = mClimateBoundary;

                    RectF rectF = new RectF();
                    rectF.set(centerPosX, clim_top, (centerPosX + clim_width), clim_bottom);
                    canvas.drawBitmap(bitmap, null, rectF, mTmpPaint);
                    pre = next;
                }
            }
            /**
             * 湿度柱状图的绘制
             */
            float startLen = mMarginLeft - mInterval;
            for (int i = 0;i < mHourlyBeans.size();i++){
                startLen = startLen + mAirWidth;
                float pos = tmpPos[0];
                float humidityHeight = calculateHwHeight(mHourlyBeans.get(i));
                boolean hasSel = false;
                // Half-open range, so a point on a shared edge selects only one column.
                if(pos >= (startLen - mAirWidth) && pos < startLen ){
                    /**
                     * 在此绘制湿度和天气标签
                     */
                    canvas.drawText(mHourlyBeans.get(i).getHumidity(),pos,mAirPos - humidityHeight - 5 * mInterval , mHwTextPaint);

                    RectF rectF = new RectF();
                    float left = tmpPos[0] ;
                    float top = tmpPos[1] - mWeatherTagHeight;
                    float right = tmpPos[0] + mWeatherTagWidth;
                    float bottom = tmpPos[1];

                    rectF.set(left,top,right,bottom);
                    drawWeatherTag(canvas,tmpPos,mHourlyBeans.get(i),mWeatherTagPaint,mWeatherTagTextPaint);
                    hasSel = true;
                }
                setHwColor(mHourlyBeans.get(i),hasSel);
                // Bar from the column's left edge to mInterval before the next, rising from
                // mAirPos by the humidity height.
                RectF rectF = new RectF(mMarginLeft + i * mAirWidth, mAirPos - humidityHeight, mMarginLeft - mInterval + (i+1) * mAirWidth,mAirPos);

                // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so only the top corners are rounded.
                float[] radius = new float[8];
                radius[0] = mRectRoundRadiusX;
                radius[1] = mRectRoundRadiusY;
                radius[2] = mRectRoundRadiusX;
                radius[3] = mRectRoundRadiusY;
                radius[4] = 0;
                radius[5] = 0;
                radius[6] = 0;
                radius[7] = 0;
                mHwPath.addRoundRect(rectF,radius, Path.Direction.CCW);

                // Drawn one bar at a time because setHwColor changes the paint for each hour.
                canvas.drawPath(mHwPath, mHwPaint);
                mHwPath.reset();
            }
            /**
             * 风的绘制
             */
            int level = 0;
            int preLevel = 0;
            float preLength = mMarginLeft;
            float nextLength = 0;
            mWindPaint.setARGB(125, 255, 255, 255);

            for (int i = 0; i < mHourlyBeans.size(); i++) {
                // Wind speed must parse as a float, or parseFloat throws.
                level = WeatherUtil.getWindScaleBaseOnSpeed(Float.parseFloat(mHourlyBeans.get(i).getWindSpeed()));
                RectF rectF;
                if (i == 0) {
                    nextLength = preLength + mWindWidth - mInterval;
                }else if(i == mHourlyBeans.size() - 1 ){
                    nextLength += mWindWidth;
                    rectF = new RectF(preLength, mWindPos + mWindHeight, nextLength, mWindPos);
                    float[] radius = new float[8];
                    radius[0] = mRectRoundRadiusX;
                    radius[1] = mRectRoundRadiusY;
                    radius[2] = mRectRoundRadiusX;
                    radius[3] = mRectRoundRadiusY;
                    radius[4] = 0;
                    radius[5] = 0;
                    radius[6] = 0;
                    radius[7] = 0;
                    mWindPath.addRoundRect(rectF,radius, Path.Direction.CCW);
                    // The last hour always extends the run in progress, and the bar takes that
                    // run's level, preLevel.
                    setWindLevelText(preLevel, rectF, canvas);
                }else {
                    if (level != preLevel) {
                        rectF = new RectF(preLength, mWindPos + mWindHeight, nextLength, mWindPos);
                        float[] radius = new float[8];
                        radius[0] = mRectRoundRadiusX;
                        radius[1] = mRectRoundRadiusY;
                        radius[2] = mRectRoundRadiusX;
                        radius[3] = mRectRoundRadiusY;
                        radius[4] = 0;
                        radius[5] = 0;
                        radius[6] = 0;
                        radius[7] = 0;
                        mWindPath.addRoundRect(rectF,radius, Path.Direction.CCW);
                        setWindLevelText(preLevel, rectF, canvas);
                        // The new run starts at column i, one column wide less the gap.
                        preLength = mMarginLeft + i * mWindWidth;
                        nextLength = preLength + mWindWidth - mInterval;
                    } else {
                        nextLength += mWindWidth;
                    }
                }
                preLevel = level;
            }
            // All wind bars share one colour, so the combined path is drawn once.
            canvas.drawPath(mWindPath, mWindPaint);
            mWindPath.reset();
            /**
             * 时间的绘制
             */
            mTimePaint.setColor(Color.BLACK);
            mTimePaint.setTextSize(ToolUtil.fixDeviceDp(mContext, ToolUtil.dip2px(mContext, 18)));
            // Labels every second hour, counting from the first hour's value. In 24-hour mode
            // hours past 23 wrap to 0. In 12-hour mode hours above 12 wrap and 0 shows as 12. For
            // example, a start of 11 with i = 2 gives 13, shown as 1:00.
            int firstHour = Integer.parseInt(mHourlyBeans.get(0).getHour());
            for (int i = 0; i < mHourlyBeans.size(); i+=2) {
                int hour = firstHour+i;
                String timeMode = ToolUtil.judgeTimeMode(getContext());
                if("24".equals(timeMode)){
                    if (hour > 23) {
                        hour %= 24;
                    }
                }else {
                    if(hour > 12 || hour == 0){
                        hour %= 12;
                        if(hour == 0){
                            hour = 12;
                        }
                    }
                }
                // Each label starts at the left edge of its column.
                canvas.drawText(hour+":00",mMarginLeft + i * mWindWidth,mTimePos,mTimePaint);
            }
        }
    }

    /**
     * Stores the offset and asks for a redraw; postInvalidate can be called from a non-UI thread.
     */
    public void setTmpTagPos(int scrollX) {
        tmpTagPos = scrollX;
        this.postInvalidate();
    }

    /**
     * Sets the given paint to an antialiased stroke 2 dp wide.
     */
    public void configPaint(Context context, Paint mConditionPaint) {
        mConditionPaint.setAntiAlias(true);
        mConditionPaint.setStyle(STROKE);
        mConditionPaint.setStrokeWidth(ToolUtil.dip2px(context, 2));
    }

    /**
     * Picks the bar colour from three humidity bands: 0 to 30, 31 to 80, and anything else,
     * including negatives; the selected hour uses the brighter variant of its band.
     */
    private void setHwColor(NewHoulyWeatherBean.Hourly hwBean, boolean hasSel){
        int humidityNum = Integer.parseInt(hwBean.getHumidity());
        int color;
        if(hasSel){
            // 根据湿度选中条瀑布柱状图颜色
            if(humidityNum >= 0 && humidityNum <= 30){
                color = getResources().getColor(R.color.donate_low_sel);
                mHwPaint.setColor(color);
            }else if(humidityNum > 30 && humidityNum <= 80){
                color = getResources().getColor(R.color.humidity_norma_sel);
                mHwPaint.setColor(color);
            }else {
                color = getResources().getColor(R.color.humidity_high_sel);
                mHwPaint.setColor(color);
            }
        } else {
            // 根据湿度设置瀑布柱状图颜色
            if (humidityNum >= 0 && humidityNum <= 30) {
                color = getResources().getColor(R.color.donate_low);
                mHwPaint.setColor(color);
            } else if (humidityNum > 30 && humidityNum <= 80) {
                color = getResources().getColor(R.color.humidity_normal);
                mHwPaint.setColor(color);
            } else {
                color = getResources().getColor(R.color.humidity_hgih);
                mHwPaint.setColor(color);
            }
        }
    }

    /**
     * Maps 0 to 100 percent linearly from mAirHeight to mWindHeight; with 20 and 120, 50 percent
     * gives 20 + 50 = 70.
     */
    private float calculateHwHeight(NewHoulyWeatherBean.Hourly hwBean){
        int humidityNum = Integer.parseInt(hwBean.getHumidity());
        float remainHeight = mWindHeight - mAirHeight;
        float height = remainHeight / 100 * humidityNum;
        return mAirHeight + height;
    }

    private void setWindLevelText(int level, RectF rectF, Canvas canvas) {
        // The level number is followed by the 级 unit suffix.
        String levelStr = level + "级";
        float txtWidth = mWindTextPaint.measureText(levelStr);
        // Centres the text on the bar's midpoint by shifting it left by half its width.
        canvas.drawText(levelStr, rectF.right - (rectF.right - rectF.left)/2 - txtWidth/2, mWindTextPos, mWindTextPaint);
    }

    private void drawWeatherTag(Canvas canvas,float[] tmpPos,NewHoulyWeatherBean.Hourly hourly,Paint rectPaint,Paint tagTextPaint){
        String text;
        String temp = hourly.getTemp();
        String weather = hourly.getCondition();
        // Tag text is the condition, a space, then the temperature with a degree sign.
        text = weather + " " + temp + "°";
        tagTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_15));
        Paint.FontMetrics fontMetrics = tagTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        // Extra space above the ascent and below the descent, subtracted from the baseline so the
        // glyphs sit inside the padding.
        float delta = fontMetrics.ascent - fontMetrics.top + fontMetrics.bottom - fontMetrics.descent;
        float textWidth = tagTextPaint.measureText(text);

        // Bubble with its bottom-left corner on the curve point and 4 * mInterval of padding on
        // every side of the text.
        RectF rectF = new RectF(tmpPos[0], tmpPos[1] - height - 8 * mInterval, tmpPos[0] + textWidth + 8 * mInterval, tmpPos[1]);

        float[] radius = new float[8];
        // Top-left, top-right and bottom-right are rounded by 35 px; bottom-left stays square so
        // it points at the curve.
        radius[0] = 35.0f;
        radius[1] = 35.0f;

        radius[2] = 35.0f;
        radius[3] = 35.0f;

        radius[4] = 35.0f;
        radius[5] = 35.0f;

        radius[6] = 0.0f;
        radius[7] = 0.0f;

        Path path = new Path();
        path.addRoundRect(rectF,radius, Path.Direction.CCW);

        canvas.drawPath(path,rectPaint);

        // Baseline 4 * mInterval above the bubble's bottom, lifted by delta.
        canvas.drawText(text,rectF.left + 4 * mInterval,rectF.bottom - 4 * mInterval - delta,tagTextPaint);
    }



    @Override
    public void setData(NewHoulyWeatherBean dataBean) {
        List<NewHoulyWeatherBean.Hourly> hourlyWeatherBeans = dataBean.getData().getHourly();
        // The list is replaced, not appended to; a null hourly list leaves it empty, so onDraw
        // draws nothing.
        mHourlyBeans.clear();
        if (hourlyWeatherBeans != null) {
            mHourlyBeans.addAll(hourlyWeatherBeans);
        }
        if (hourlyWeatherBeans != null && hourlyWeatherBeans.size() > 0) {
            Log.i("hourlytest", "hourly======" + hourlyWeatherBeans.size()+"  "+hourlyWeatherBeans.toString());
        }
        // Segments must be rebuilt after the list changes, since onDraw reads both together.
        mClimateSegments = getClimateSegments();
        postInvalidate();
    }
    //设置空气质量数据
    @Override
    public void setAirQualityData(AQIForecastBean dataBean) {

    }
}
