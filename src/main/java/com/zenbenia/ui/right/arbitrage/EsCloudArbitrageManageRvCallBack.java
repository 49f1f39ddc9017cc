/*
 * Supports drag-to-reorder for a RecyclerView of contracts. onMove shifts the dragged item through
 * mData one swap at a time and tells the adapter about the single move. clearView runs when the
 * drag ends; it saves the final order through EsCouldArbitrageUtil.setChooseCloudContract and
 * posts a full adapter refresh. Drags go only up or down, swiping is off, and long-press does not
 * start a drag. mData is changed in place, so the adapter's positions only match if it shows this
 * same list.
 */
package com.zenbenia.ui.right.arbitrage;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;

import java.util.Collections;
import java.util.List;

public class EsCloudArbitrageManageRvCallBack extends ItemTouchHelper.Callback {

    private EsCloudArbitrageManageAdapter mAdapter;
    private List<Contract> mData;


    public EsCloudArbitrageManageRvCallBack(EsCloudArbitrageManageAdapter adapter, List<Contract> data) {
        mAdapter = adapter;
        mData = data;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With false here, the helper never starts a drag from a long press, so a drag must be
        // begun by calling ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; /* 控制拖动的方向 */
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        final int fromPosition = viewHolder.getAdapterPosition(); /* 得到拖动ViewHolder的position */
        final int toPosition = target.getAdapterPosition();  /* 得到目标ViewHolder的position */

        // Adjacent swaps carry the item to toPosition and shift the items between by one. For
        // example, moving 1 to 3 swaps (1,2) then (2,3), turning [A,B,C,D] into [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }

        // Returning true tells the helper the move was applied, so it keeps sending onMove calls
        // as the drag continues.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The order is saved once, when the drag ends, not at each onMove step.
        EsCouldArbitrageUtil.setChooseCloudContract(mData);
        // The full refresh is posted to run after this callback returns, not inside the helper's
        // cleanup.
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
        super.clearView(recyclerView, viewHolder);
    }
}
