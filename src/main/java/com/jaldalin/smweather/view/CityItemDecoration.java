/*
 * Gives every RecyclerView item a bottom gap equal to the size_20 dimension; the other sides are
 * left as the base class sets them.
 */
package com.jaldalin.smweather.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalin.smweather.R;
import com.jaldalin.smweather.utils.LogUtil;

public class CityItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        LogUtil.log("ZH : getItemOffsets");
        // The float pixel value of the dimension is truncated to int.
        outRect.bottom = (int) parent.getContext().getResources().getDimension(R.dimen.size_20);
    }
}
