/*
 * Swipeable RecyclerView row whose last child is the content and whose first child is the menu
 * beneath it. Opening the menu means translating the content left by up to the menu's width. The
 * nested listener, added to the RecyclerView, handles the gestures. On touch down it records the
 * row under the finger and closes the other rows. It takes over the gesture only for a clearly
 * horizontal drag, then moves the row and settles it open or closed on release.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单行：最后一个子 view 是内容，左滑露出压在下面、靠右的第一个子 view（菜单）。
 * 滑动由列表上的 OnSwipeItemTouchListener 处理
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        // With no children this is getChildAt(-1); with one child the content is also the only
        // view.
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // With only one child the menu width is 0, so the row can never open.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void setOffset(float offset) {
        // Clamps the requested offset to 0 to menuWidth and negates it, e.g. a menu of 200 and an
        // offset of 260 give a translation of -200.
        content().setTranslationX(-Math.max(0, Math.min(menuWidth(), offset)));
    }

    /**
     * Closes instantly by resetting the translation, without animation.
     */
    public void close() {
        if (content() != null) {
            content().setTranslationX(0);
        }
    }

    /**
     * 横向拖动一行时接管触摸：跟手滑动，松手时过半打开、否则收起；按下时收起别的已打开行
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private float mDownX;
        private float mDownY;
        private float mStartOffset;
        private SwipeItemLayout mItem;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = e.getX();
                mDownY = e.getY();
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // The row under the finger stays as it is while every other swipe row is closed,
                // so at most one row stays open after a press.
                mItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View other = rv.getChildAt(i);
                    if (other != mItem && other instanceof SwipeItemLayout) {
                        ((SwipeItemLayout) other).close();
                    }
                }
                // Starts from the row's current opening, e.g. a row at translation -200 starts at
                // 200, so dragging an already open row continues from where it sits.
                mStartOffset = mItem != null && mItem.content() != null ? -mItem.content().getTranslationX() : 0;
            } else if (e.getAction() == MotionEvent.ACTION_MOVE && mItem != null) {
                float dx = e.getX() - mDownX;
                // Takes over only once horizontal movement exceeds the touch slop and outweighs
                // vertical movement, leaving vertical scrolling to the RecyclerView. onTouchEvent
                // is reached only after this returns true, which needs a non-null mItem.
                return Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY);
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Leftward movement increases the opening: starting at 0 with a down point at 500 and
            // the finger now at 380 gives 120.
            float offset = mStartOffset + mDownX - e.getX();
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                mItem.setOffset(offset);
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                // Settles at the nearer end: with a 200 px menu, releasing at 120 opens fully and
                // releasing at 80 closes.
                mItem.setOffset(offset > mItem.menuWidth() / 2f ? mItem.menuWidth() : 0);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
