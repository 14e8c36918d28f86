/*
 * Wheel picker that draws strings in rows of a fifth of the view height, centered on
 * mCurrentPosition and shifted by mOffset. Vertical drags accumulate into mOffset and step the
 * selection whenever it passes half a row. Release snaps the offset to zero and calls the listener
 * if the selection differs from the one at touch down. setChecked moves without a callback;
 * callers read the result through getCurrentPosition.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldalin.smweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示文字，选中项在中间放大，上下拖动换选中项，松手时选中项变了就回调 onScrolled
 */
public class PickerView extends View {

    //可见的行数
    private static final int VISIBLE_ITEMS = 5;

    private List<String> mData = new ArrayList<>();
    private int mCurrentPosition;
    //拖动中选中项偏离中线的距离
    private float mOffset;
    private float mLastY;
    private int mDownPosition;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPickerScrollListener mOnPickerScrollListener;

    public interface OnPickerScrollListener {
        void onScrolled();
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        // Keeps the given list itself and does not reset mCurrentPosition, so callers set the
        // selection with setChecked after changing the data.
        mData = data;
        invalidate();
    }

    public void setOnPickerScrollListener(OnPickerScrollListener listener) {
        mOnPickerScrollListener = listener;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 选中第 position 项（不回调）
     */
    public void setChecked(int position) {
        // No range check is done; the position must be a valid index into the current data.
        mCurrentPosition = position;
        mOffset = 0;
        invalidate();
    }

    private float getItemHeight() {
        // E.g. a 500 px tall view gives rows of 100 px.
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            // Row center y: with height 500, current position 3 and no offset, row 5 is drawn at
            // 250 + 2 x 100 = 450.
            float y = centerY + (i - mCurrentPosition) * itemHeight + mOffset;
            // Rows more than one row outside the view are skipped, while partly visible ones are
            // still drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean checked = i == mCurrentPosition;
            // Both size and color depend only on whether the row is selected, not on distance from
            // the center.
            mPaint.setTextSize(itemHeight * (checked ? 0.55f : 0.42f));
            mPaint.setColor(getResources().getColor(checked ? R.color.color_theme : R.color.color_gray));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centers the text on y.
            canvas.drawText(mData.get(i), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownPosition = mCurrentPosition;
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the movement since the previous event, so mOffset holds the total
                // drift from the selected row's rest position.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                //往下拖选上一项，往上拖选下一项，到头为止
                while (mOffset > itemHeight / 2 && mCurrentPosition > 0) {
                    mCurrentPosition--;
                    mOffset -= itemHeight;
                }
                while (mOffset < -itemHeight / 2 && mCurrentPosition < mData.size() - 1) {
                    mCurrentPosition++;
                    mOffset += itemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel jumps straight back to center, with no animation or fling.
                mOffset = 0;
                invalidate();
                // Compared with the selection at touch down, so a drag that returns to the
                // starting item does not fire the listener.
                if (mCurrentPosition != mDownPosition && mOnPickerScrollListener != null) {
                    mOnPickerScrollListener.onScrolled();
                }
                break;
        }
        // Returning true for every event keeps the whole gesture in this view.
        return true;
    }
}
