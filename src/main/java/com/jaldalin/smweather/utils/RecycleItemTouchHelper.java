/*
 * Adapts ItemTouchHelper to a two-method callback. Vertical drags report each step's from and to
 * adapter positions to onMove, and the whole list is rebound when the drag ends. Swiping is
 * switched off by the movement flags.
 */
package com.jaldalin.smweather.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行上下拖动换位（长按开始），位置交给 ItemTouchHelperCallback.onMove；不开横滑
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    public interface ItemTouchHelperCallback {
        void onItemDelete(int position);

        void onMove(int fromPosition, int toPosition);
    }

    private ItemTouchHelperCallback mCallback;

    public RecycleItemTouchHelper(ItemTouchHelperCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // This runs once per step as the row passes a neighbour, so the callback should move its
        // data item and notify the move on each step. Returning true tells ItemTouchHelper the
        // move took place.
        mCallback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * 拖动结束后整表重绑，各行点击时用的位置跟上新顺序
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mCallback.onItemDelete(viewHolder.getAdapterPosition());
    }
}
