/*
 * Drives vertical drag reordering for the header list: onMove swaps entries in its data list step
 * by step and notifies the adapter, and clearView reports the final position to an optional
 * listener and redraws everything. Long-press drag and swipe are off, so a drag begins only when
 * code starts it, such as from the adapter's StartDragListener.
 */
package com.zenbenia.ui.setting.trade;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.bean.EsMmkvBean;

import java.util.Collections;
import java.util.List;

public class EsTradeTitleSettingRvDragCallback extends ItemTouchHelper.Callback {

    private List<EsMmkvBean> mData;
    private EsTradeTitleSettingRVAdapter mAdapter;
    private SaveHeaderSettingListListener mListener;

    public EsTradeTitleSettingRvDragCallback(List<EsMmkvBean> data, EsTradeTitleSettingRVAdapter adapter) {
        mData = data;
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //上下拖动的标志
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Moving row 1 onto row 0 is refused, so the helper keeps the item where it was.
        if (toPosition == 0 && fromPosition == 1){
            return false;
        }

        // Adjacent swaps carry the item across. Example: from 2 to 5 swaps (2,3), (3,4), (4,5),
        // leaving the item at 5 and shifting the others up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }

        mAdapter.notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    interface SaveHeaderSettingListListener {
        void saveHeaderSettings(int to);
    }

    public void setListener(SaveHeaderSettingListListener listener) {
        mListener = listener;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs only while the holder is still in the adapter; the full refresh rebinds every row
        // so the adapter's captured positions and icon rules fit the new order.
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (mListener != null) {
                mListener.saveHeaderSettings(viewHolder.getAdapterPosition());
            }
            mAdapter.notifyDataSetChanged();
            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * Left empty because getMovementFlags grants no swipe directions.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        //是否支持长按拖动，这里我们来自己决定，所以返回false
        return false;
    }

}
