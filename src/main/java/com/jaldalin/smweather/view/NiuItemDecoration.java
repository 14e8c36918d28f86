/*
 * Adds spacing around RecyclerView grid items: half a space left and right, a full space below,
 * and half a space above except for the first row. The first row is taken as the first spanCount
 * adapter positions, so this assumes every item spans one column.
 */
package com.jaldalin.smweather.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;

/**
 * 网格间距：每格四周留出相同的空隙，首行上方不留
 */
public class NiuItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private int mSpanCount;

    public NiuItemDecoration(Context context, int spanCount) {
        mSpace = (int) context.getResources().getDimension(R.dimen.grid_item_space);
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = mSpace / 2;
        outRect.right = mSpace / 2;
        outRect.bottom = mSpace;
        // Example with spanCount 3 and a space of 20: items 0-2 get top 0 and items 3 onward get
        // top 10, with 10 left and right and 20 bottom. A view with no adapter position (-1) gets
        // the half top.
        outRect.top = position >= 0 && position < mSpanCount ? 0 : mSpace / 2;
    }
}
