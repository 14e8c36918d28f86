/*
 * Draws a sun or moon day track: a dashed arc cut from a circle whose centre lies below the view,
 * a faint horizon line, and the rise and set times at either end. setData turns a sun or moon bean
 * into "yyyy-MM-dd HH:mm" strings and parsed millisecond times, then requests a redraw, and onDraw
 * draws nothing until both strings are non-empty. When isToday is set and the time captured at
 * construction falls between rise and set, onDraw places the bitmap along the arc in proportion to
 * the elapsed time and fills the cap behind it. It also starts a one-time four-second animation
 * whose updates move the covered distance and redraw.
 */
package com.jaldalin.smweather.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherDataInterface;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise.MoonSetRiseBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise.SetRiseBean;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.set_rise.SunSetRiseBean;
import com.jaldalin.smweather.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SunMoonRiseView extends View implements WeatherDataInterface<SetRiseBean> {
    private Paint mTrackPaint;

    private Paint mBorderPaint;
    private Paint mTextPaint;

    private Paint mCoverPaint;

    private float mRadius;//半圆圆圈的半径
    private float mWidth;//控件宽
    private float mHeight;//控件高
    private float mBorderPos;//边线的位置

    private int mType;//1为日,2为月


    private Bitmap mBitmap;
    private float mImgWidth;
    private float mImgHeight;

    private float mMargin;//圆心与控件底边的距离
    private float mTextPos;//时间的位置

    private String mRiseDateStr = "";//日出日期样式的字符串,格式为“yyyy-MM-dd HH:mm”
    private String mSetDateStr = "";//日落日期样式的字符串,格式为“yyyy-MM-dd HH:mm”

    /**
     * Assigned here and again at the end of the constructor; no other code in this class changes
     * it, and onDraw compares it with the rise time to place the marker.
     */
    long mCurrentTime = System.currentTimeMillis();

    private float mCurrentDistance;//小日出所在的位置
    private float mCoveredDistance;//当前背景遮罩的长度
    private float[] pos;//路径上点的坐标
    private float[] tan;
    private boolean isStartAnim;//控制动画是否执行一次
    public boolean isToday;//是否是当前时间

    /**
     * Epoch milliseconds parsed from the rise and set strings; each is 0 when its string fails to
     * parse, as the empty strings do before setData.
     */
    long mRiseTime;
    long mSetTime;
    /**
     * Set minus rise in milliseconds; onDraw divides the track length by it to turn elapsed time
     * into distance along the arc.
     */
    long mIntervalTime;

    /**
     * Becomes true after the first draw with isToday, so the cover starts at the full track length
     * only once and later draws keep the animated value.
     */
    private boolean isInit;

    private SetRiseBean mSetRiseBean;

    public SunMoonRiseView(Context context) {
        this(context, null);
    }

    public SunMoonRiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunMoonRiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.sunmoon_type);

        // The sunmoon_type attribute gives the type. The default is 1 (sun). Any other
        // value loads no bitmap and produces empty labels.
        mType = typeArray.getInt(R.styleable.sunmoon_type_sunmoon_type, 1);
        typeArray.recycle();

        switch (mType) {
            case 1:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a8y, null);
                break;
            case 2:
                mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aan, null);
                break;
            default:
                break;
        }

        // With an unknown type no bitmap is decoded, so the image size stays 0.
        if (mBitmap != null) {
            mImgWidth = mBitmap.getWidth();
            mImgHeight = mBitmap.getHeight();
        }


        mWidth = getResources().getDimension(R.dimen.sunmoon_view_width);
        mHeight = getResources().getDimension(R.dimen.sunmoon_view_hiehgt);
        mRadius = getResources().getDimension(R.dimen.sunmoon_view_radius);
        mBorderPos = getResources().getDimension(R.dimen.sunmoon_view_border_pos);
        mMargin = getResources().getDimension(R.dimen.sunmoon_view_margin);
        mTextPos = getResources().getDimension(R.dimen.sunmoon_view_text_pos);

        pos = new float[2];
        tan = new float[2];

        mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackPaint.setStyle(Paint.Style.STROKE);

        // Dash pattern of 10 pixels drawn and 10 skipped, starting at phase 0.
        float intervals[] = new float[]{10.f, 10.f};
        PathEffect effects = new DashPathEffect(intervals, 0);

        mTrackPaint.setPathEffect(effects);
        mTrackPaint.setColor(Color.WHITE);


        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Alpha 255 * 12 / 100 is 30 in integer arithmetic, about 12 percent white; the cover
        // paint uses the same tint.
        mBorderPaint.setARGB(255 * 12 / 100, 255, 255, 255);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimension(R.dimen.text_size_12));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoverPaint.setStyle(Paint.Style.FILL);
        mCoverPaint.setARGB(255 * 12 / 100, 255, 255, 255);

        // Both strings are still empty here, so parsing fails and both times and the interval
        // start at 0 until setData replaces them.
        mRiseTime = getTimeForDate(mRiseDateStr);
        mSetTime = getTimeForDate(mSetDateStr);
        mIntervalTime = mSetTime - mRiseTime;
        mCurrentTime = System.currentTimeMillis();

    }

    @Override
    public void setAirQualityData(AQIForecastBean aqiForecastBean) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(mSetDateStr) || TextUtils.isEmpty(mRiseDateStr)) {
            return;
        }


        //1、画一半的圆路径
        Path borderPath = new Path();
        // The rectangle spans the full width from the top down to mBorderPos, and the circle's
        // centre sits mHeight + mMargin down, so intersecting them keeps only the cap above the
        // horizon line.
        borderPath.addRect(new RectF(0, 0, mWidth, mBorderPos), Path.Direction.CCW);
        Path path = new Path();
        path.addCircle(mWidth / 2, mHeight + mMargin, mRadius, Path.Direction.CW);
        path.op(borderPath, Path.Op.INTERSECT);

        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);

        // The cap is closed: the arc plus the chord on the horizon. dy is the centre's distance
        // below that line and dx the chord length by Pythagoras, e.g. radius 100 and dy 60 give
        // sqrt(10000 - 3600) * 2 = 160, so the segment taken from 0 to length minus dx leaves out
        // a chord's worth of contour and becomes the arc track.
        float dy = mHeight + mMargin - mBorderPos;
        float dx = (float) (Math.sqrt(mRadius * mRadius - dy * dy) * 2);

        Path trackPath = new Path();

        //2、画出轨迹虚线
        pathMeasure.getSegment(0, pathMeasure.getLength() - dx, trackPath, true);
        canvas.drawPath(trackPath, mTrackPaint);

        canvas.drawLine(0f, mBorderPos, mWidth, mBorderPos, mBorderPaint);

        PathMeasure trackPathMeasure = new PathMeasure();
        trackPathMeasure.setPath(trackPath, false);

        borderPath.reset();
        path.reset();

        float textInterval = getResources().getDimension(R.dimen.hourly_view_interval);
        canvas.drawText(getRiseTextString(mRiseDateStr, mType), textInterval, mTextPos, mTextPaint);
        String setTextString =  getSetTextString(mSetDateStr, mType);
        // The set label is right-aligned by hand: its measured width plus the same padding is
        // subtracted from the view width, since the paint aligns left.
        float setTextLength = mTextPaint.measureText(setTextString);
        canvas.drawText(setTextString,mWidth - setTextLength - textInterval,mTextPos,mTextPaint);

        if (isToday) {

            float trackPathLength = trackPathMeasure.getLength();

            if(!isInit){
                // On the first draw the covered distance equals the full length, so the cover has
                // zero width and the marker sits at the track's end until the animation moves it.
                mCoveredDistance = trackPathLength;
            }

            // Distance per millisecond; e.g. rise 06:00, set 18:00 and a 600-pixel track give 600
            // / 43,200,000, so at 12:00 the 21,600,000 elapsed ms map to 300, half the arc.
            float speed = trackPathLength / mIntervalTime;
            mCurrentDistance = (mCurrentTime - mRiseTime) * speed;

            isInit = true;

            // The cover and the marker are drawn only while the body is above the horizon.
            if (mCurrentDistance > 0 && mCurrentDistance < trackPathLength) {

                // The cover runs in x from the track's end point to the point at the covered
                // distance; the second call leaves pos at that point, where the bitmap is then
                // centred.
                trackPathMeasure.getPosTan(trackPathLength, pos, tan);
                float rectBegin = pos[0];

                trackPathMeasure.getPosTan(mCoveredDistance, pos, tan);
                float rectEnd = pos[0];

                Path coverPath = new Path();

                coverPath.addRect(new RectF(rectBegin, 0, rectEnd, mBorderPos), Path.Direction.CCW);
                // Filled, the open arc closes along its chord, so intersecting it with the
                // rectangle leaves the slice of the cap between the two x values.
                coverPath.op(trackPath, Path.Op.INTERSECT);
                canvas.drawPath(coverPath, mCoverPaint);

                canvas.drawBitmap(mBitmap, pos[0] - mImgWidth / 2, pos[1] - mImgHeight / 2, mTrackPaint);

                // The animation starts at most once per view, on the first draw where the body is
                // above the horizon.
                if (!isStartAnim) {
                    doAnimation(mCurrentDistance, trackPathLength, canvas);
                    isStartAnim = true;
                }

                coverPath.reset();
            }
        }

        trackPath.reset();
    }

    /**
     * 动画效果
     *
     * @param start
     * @param end
     * @param canvas
     */
    private void doAnimation(float start, float end, final Canvas canvas) {
        // The animator's range is 0 to the current distance, but the custom evaluator below turns
        // each fraction into the covered distance.
        ValueAnimator animator = ValueAnimator.ofFloat(0, start);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentValue = (Float) animation.getAnimatedValue();
                try {

                    LogUtil.log("animation  " + currentValue);
                    // Each value becomes the cover's end point and the marker position;
                    // postInvalidate redraws, and onDraw keeps this value because isInit is
                    // already set.
                    mCoveredDistance = currentValue;
                    postInvalidate();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setEvaluator(new SunMoonCoverTypeEvaluator(end));
        animator.setDuration(4000);
        animator.start();
    }

    class SunMoonCoverTypeEvaluator implements TypeEvaluator<Float> {

        private float length;

        public SunMoonCoverTypeEvaluator(float length) {
            this.length = length;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Counts down from the track length: with length 600, start 0 and end 150 the result
            // goes from 600 at fraction 0 to 525 at 0.5 and 450 at 1.
            return length - (endValue - startValue) * fraction;
        }
    }

    @Override
    public void setData(SetRiseBean setRiseBean) {
        // Sun beans supply sunrise and sunset, moon beans rise and set; both are joined to the
        // date with a space to match the parse pattern.
        if (setRiseBean instanceof SunSetRiseBean.ResultsBean.SunBean) {//传入的是日的数据

            SunSetRiseBean.ResultsBean.SunBean sunBean = (SunSetRiseBean.ResultsBean.SunBean) setRiseBean;

            mRiseDateStr = sunBean.getDate() + " " + sunBean.getSunrise();
            mSetDateStr = sunBean.getDate() + " " + sunBean.getSunset();

            mRiseTime = getTimeForDate(mRiseDateStr);
            mSetTime = getTimeForDate(mSetDateStr);
            mIntervalTime = mSetTime - mRiseTime;

        } else if (setRiseBean instanceof MoonSetRiseBean.ResultsBean.MoonBean) {//传入的是月的数据

            MoonSetRiseBean.ResultsBean.MoonBean moonBean = (MoonSetRiseBean.ResultsBean.MoonBean) setRiseBean;

            mRiseDateStr = moonBean.getDate() + " " + moonBean.getRise();
            mSetDateStr = moonBean.getDate() + " " + moonBean.getSet();

            mRiseTime = getTimeForDate(mRiseDateStr);
            mSetTime = getTimeForDate(mSetDateStr);
            mIntervalTime = mSetTime - mRiseTime;

        }

        // Any other bean leaves the previous strings and times, but a redraw is still requested.
        postInvalidate();
    }


    private String getRiseTextString(String time, int type) {

        // The label takes the text after the first space, so a "yyyy-MM-dd HH:mm" string yields
        // its HH:mm part, prefixed with the rise label for type 1 or 2; any other type gives an
        // empty label.
        String[] timeArr = time.split(" ");

        switch (type) {
            case 1:
                return "日出" + timeArr[1];
            case 2:
                return "月出" + timeArr[1];
            default:
                return "";

        }
    }

    private String getSetTextString(String time, int type) {

        // Same split as the rise label, giving the HH:mm part after the set label for type 1 or 2.
        String[] timeArr = time.split(" ");
        switch (type) {
            case 1:
                return "日落" + timeArr[1];
            case 2:
                return "月落" + timeArr[1];
            default:
                return "";

        }
    }


    /**
     * 时间格式为“yyyy-MM-dd HH:mm”
     *
     * @param date
     * @return
     */
    private long getTimeForDate(String date) {
        long time = 0;
        // Parses with the default time zone and locale; on a ParseException, such as for an empty
        // string, the method returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            time = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
