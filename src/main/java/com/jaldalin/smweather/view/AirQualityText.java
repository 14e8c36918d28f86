/*
 * Draws an air-quality label as a rounded rectangle, filled with a colour chosen from the label
 * text, with the text centred in white on top. setData stores the string and requests a redraw.
 * onDraw then shortens the string to at most two characters, asks WeatherUtil to set the
 * background paint colour for it, and draws the rectangle and then the text. Without an exact size
 * from the layout, the view measures 50 by 30 pixels.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.WeatherDataInterface;
import com.jaldalin.smweather.bean.weather.multi.daily.daily_del.AQIForecastBean;
import com.jaldalin.smweather.utils.LogUtil;
import com.jaldalin.smweather.utils.WeatherUtil;

/**
 *
 *  aqi 指标显示指令
 *
 *
 * */
public class AirQualityText extends View implements WeatherDataInterface<String>{

    private Context mContext;
    private float mWidth;
    private float mHeight;

    /**
     * Label that is shown and used to pick the background colour. It starts as "轻度" and must not
     * be null, since onDraw calls length() on it.
     */
    private String mQualityStr;//空气质量

    private float mDefaultWidth;
    private float mDefaultHeight;

    /**
     * Corner radii of the background rectangle, read from dimension resources in the constructor.
     */
    private  float mRectRoundRadiusX;
    private  float mRectRoundRadiusY;

    private Paint mPaintBg;//背景画笔
    private Paint mPaintText;

    public AirQualityText(Context context) {
        this(context,null);
    }

    public AirQualityText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AirQualityText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mQualityStr = "轻度";

        // Fallback size in raw pixels, not dimension resources; onMeasure uses it for any
        // dimension whose mode is not EXACTLY.
        mDefaultWidth = 50;
        mDefaultHeight = 30;
        //初始化圆角 矩形的 rx ， ry
        mRectRoundRadiusX = getResources().getDimension(R.dimen.daily_textbg_rect_round_radius_x);
        mRectRoundRadiusY = getResources().getDimension(R.dimen.daily_textbg_rect_round_radius_y);

        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg.setStyle(Paint.Style.FILL);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(getResources().getDimension(R.dimen.text_size_12));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize  = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if(MeasureSpec.EXACTLY == widthSpecMode){//match_parent -> fill_parent

            LogUtil.log("aaa"+widthSpecSize);

        }else if (MeasureSpec.AT_MOST == widthSpecMode){//wrap_content

            LogUtil.log("bbb");

        }else if (MeasureSpec.UNSPECIFIED == widthSpecMode){

            LogUtil.log("ccc");
        }

        // A dimension is taken from the spec only under EXACTLY. AT_MOST and UNSPECIFIED both get
        // the defaults, so wrap_content gives 50 by 30 even when the parent offers less.
        setMeasuredDimension(
                (widthSpecMode==MeasureSpec.EXACTLY)? widthSpecSize:(int)mDefaultWidth,
                (heightSpecMode==MeasureSpec.EXACTLY)? heightSpecSize:(int)mDefaultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mWidth = getWidth();

        mHeight = getHeight();

        // Labels longer than two characters are cut to their first two, so "轻度污染" becomes "轻度".
        // The cut is stored back in mQualityStr, so the colour lookup and later draws also use the
        // short form.
        if (mQualityStr.length() > 1){
            if(mQualityStr.length() > 2){
                mQualityStr = mQualityStr.substring(0,2);
            }
            mPaintText.measureText(mQualityStr);
        }else {
            mPaintText.measureText(mQualityStr);
        }

        //文字基线辅助点
        Paint.FontMetrics fm = new Paint.FontMetrics();
        mPaintText.getFontMetrics(fm);
        // fm.ascent is negative, so this is the height minus the text's ascent, and the baseline
        // below works out to height minus half the ascent minus 1.5. With height 30 and ascent
        // -11, this is 19, and the baseline is 30 - 5.5 - 1.5 = 23.
        float ascent = mHeight+fm.ascent;

        RectF rect
                = new RectF(
                0,
                0,
                mWidth,
                mHeight);
        //设置颜色
        WeatherUtil.setQualityBgColor(
                mContext,
                mQualityStr,
                getResources(),
                mPaintBg);
        //绘制圆角背景
        canvas.drawRoundRect(rect, mRectRoundRadiusX, mRectRoundRadiusY, mPaintBg);
        //绘制文字
        mPaintText.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(
                mQualityStr,
                (mWidth)/2,
                mHeight - ((mHeight-ascent)/2) -1.5f,
                mPaintText);


    }

    @Override
    public void setData(String airQuality) {
        mQualityStr = airQuality;

        // postInvalidate queues the redraw on the UI thread, so setData may be called from another
        // thread.
        postInvalidate();
    }

    @Override
    public void setAirQualityData(AQIForecastBean airQuality) {

    }
}
