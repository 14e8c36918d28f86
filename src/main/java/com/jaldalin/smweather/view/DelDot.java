/*
 * Shows the del_circle drawable scaled to the view and turns it by 90 degrees when tapped,
 * reporting each change to a DelDotStateListener. Touches go through onTouch to a GestureDetector,
 * whose single-tap callback passes the current state into doAnimation. doAnimation runs only while
 * no earlier rotation is playing; it flips the state through the listener and starts a 500 ms
 * rotation to or from 90 degrees. Image bounds are read once in the constructor, onMeasure decodes
 * a down-sampled bitmap, and onDraw stretches that bitmap over the view.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.base_interface.DelDotStateListener;
import com.jaldalin.smweather.utils.LogUtil;

public class DelDot extends View  implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector mGestureDetector;
    private Paint mPaint;
    /**
     * Decode options kept between measure passes, so inSampleSize and inBitmap carry over from one
     * decode to the next.
     */
    private BitmapFactory.Options mOptions;

    private Bitmap mBitmap;
    private RectF rectF ;

    /**
     * Whether the dot is in the turned, 90-degree state. It is read on each tap and set by
     * doAnimation or setIsRotating.
     */
    private boolean mIsRotating;//是否在转动

    private int mDefaultSize;
    private int mDefaultHeight;

    private int mWidth;
    private int mHeight;

    private int imageWidth;
    private int imageHeight;

    /**
     * False from the start to the end of a rotation; while it is false, doAnimation ignores taps.
     */
    private boolean animationFinished = true;


    private DelDotStateListener mDelDotStateListener;

    public DelDot(Context context) {
        this(context,null);
    }

    public DelDot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DelDot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGestureDetector = new GestureDetector(context,this);

        // The view listens to its own touches and forwards them to the detector, so tap detection
        // does not depend on onTouchEvent.
        setOnTouchListener(this);

        mDefaultSize = (int) getResources().getDimension(R.dimen.size_20);
        mDefaultHeight = (int) getResources().getDimension(R.dimen.size_20);

        configBitmapOptions();
    }


    /**
     * 获取图片 的宽高数据
     * */
    private void configBitmapOptions(){
        mOptions = new BitmapFactory.Options();
        // The bitmap must be mutable so that later decodes can reuse it through inBitmap.
        mOptions.inMutable = true;
        //测试图片大小
        mOptions.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call only fills outWidth and outHeight. The flag is
        // reset below so that onMeasure decodes real pixels.
        BitmapFactory.decodeResource(getResources(), R.drawable.del_circle, mOptions);

        imageWidth = mOptions.outWidth;
        imageHeight = mOptions.outHeight;

        mOptions.inJustDecodeBounds = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = confirmSize(imageWidth, widthMeasureSpec);
        mHeight = confirmSize(imageHeight,heightMeasureSpec);

        // A 120 px image in a 40 px view gives 3, and the decoder rounds it down to a power of 2,
        // here 2. A width of 0 decodes the whole image.
        int sampleSize = mWidth == 0 ? 1 : imageWidth / mWidth;
        // A smaller sample size needs a bigger bitmap than the reused one, so that one is dropped.
        if (sampleSize < mOptions.inSampleSize) {
            mOptions.inBitmap = null;
        }
        mOptions.inSampleSize = sampleSize;
        // Decodes again on every measure pass. The result may be larger than the view, because the
        // sample size is a rounded-down ratio.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.del_circle, mOptions);

        if (mBitmap.isMutable()){
            // Only a mutable bitmap is handed back for reuse, and the next decode writes into it
            // unless the sample size shrinks.
            mOptions.inBitmap = mBitmap;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 根据测量模式确定尺寸：EXACTLY 取给定大小，UNSPECIFIED 取默认大小，AT_MOST 取图片大小（不超过给定大小）
     */
    private int confirmSize(int imageSize,int measureSpec) {
        int size = MeasureSpec.getSize(measureSpec);

        int result = imageSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            // Width and height both fall back to mDefaultSize here.
            case MeasureSpec.UNSPECIFIED:
                result = mDefaultSize;
                break;
            // With a 120 px image and at most 40 px offered, the result is 40; with 200 px
            // offered, it is 120.
            case MeasureSpec.AT_MOST:
                result = Math.min(imageSize, size);
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (mBitmap != null) {

            // The whole bitmap is stretched into the view bounds, which absorbs the sampled size:
            // a 60 px bitmap decoded from a 120 px image is drawn into a 40 px view.
            Rect srcRect = new Rect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
            Rect dstRect = new Rect(0,0,mWidth,mHeight);
            canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        LogUtil.log("down");
        // Returning true consumes ACTION_DOWN, so onTouch returns true and the view keeps
        // receiving the rest of the gesture. The detector needs those events to report a single
        // tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtil.log("singleTap");
        // Passes the current state; doAnimation turns it into the opposite one.
        changedRotatingState(mIsRotating);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 外部调用事件
     * */
    public void setOnDelDotStateListener(DelDotStateListener delDotStateListener){
        mDelDotStateListener = delDotStateListener;
    }

    /**
     * 执行动画
     * */
    private void doAnimation(boolean rotating) {

        if (animationFinished){

            mIsRotating = rotating;

            // The state flips only inside this branch. With a listener, true calls onNormal and
            // turns back to 0 degrees, while false calls onRotating and turns to 90. With no
            // listener set, the passed state is kept, so false plays the 90-to-0 rotation.
            if (mDelDotStateListener != null) {

                if (mIsRotating) {
                    mDelDotStateListener.onNormal();
                    mIsRotating = false;
                } else {
                    mDelDotStateListener.onRotating();
                    mIsRotating = true;
                }
            }

            RotateAnimation rotateAnimation = null;
            if (mIsRotating) {
                // The view turns about its own center, from 0 to 90 degrees.
                rotateAnimation = new RotateAnimation(-0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogUtil.log("rotata onStart");
                        animationFinished = false;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.log("rotata End");
                        animationFinished = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                rotateAnimation = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogUtil.log("normal onStart");
                        animationFinished = false;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtil.log("normal End");
                        animationFinished = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            rotateAnimation.setDuration(500);
            // Keeps the final angle after the animation ends, so the dot stays at 90 degrees until
            // the reverse rotation.
            rotateAnimation.setFillAfter(true);
            DelDot.this.setAnimation(rotateAnimation);
            DelDot.this.startAnimation(rotateAnimation);
        }
    }

    public void setIsRotating(boolean isRotating){
        // Sets the state without animating or notifying the listener; the next tap animates from
        // this value.
        this.mIsRotating = isRotating;
    }

    public void setAnimationFinished(boolean isFinished){
        // Sets the guard directly. Passing false blocks taps until the guard becomes true again,
        // either here or at the end of a rotation.
        this.animationFinished = isFinished;
    }

    public void changedRotatingState(boolean rotating) {

        doAnimation(rotating);

    }


}
