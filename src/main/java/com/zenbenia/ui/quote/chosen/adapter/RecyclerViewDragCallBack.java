/*
 * Reorders the period list by vertical drag only; swiping and long-press dragging are turned off.
 * onMove moves the adapter row and then swaps neighboring entries in the shared list, one step at
 * a time, to match. Index 4 acts as a fixed slot: a move onto it is refused, and when the "|"
 * header sits there a move from below it to above it is followed by one more swap that puts the
 * header back at index 4.
 */
package com.zenbenia.ui.quote.chosen.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/***
 * 拖动
 */

public class RecyclerViewDragCallBack extends ItemTouchHelper.Callback {
    /**
     * The same list the adapter displays; onMove reorders it in place.
     */
    private List<String> mDatas;
    private EsPeriodSettingRecyclerViewAdapter mAdapter;

    /*
     * 构造函数
     * 定义两个参数：数据源、适配器
     */
    public RecyclerViewDragCallBack(List<String> datas, EsPeriodSettingRecyclerViewAdapter adapter) {
        this.mDatas = datas;
        this.mAdapter = adapter;
    }

    /**
     * 设置拖动标记，只允许上下拖动，不允许侧面滑出
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // UP|DOWN for drag, 0 for swipe, so onSwiped is never reached.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);

    }

    /**
     * 上下拖动时调用
     *
     * @param source       　拖动的ViewHoler
     * @param target       　目标位置的ViewHolder
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //得到拖动ViewHolder的position
        int fromPosition = source.getAdapterPosition();
        //得到目标ViewHolder的position
        int toPosition = target.getAdapterPosition();

        // A move onto index 4 changes nothing, although onMove still returns true.
        if (toPosition != 4) {

            // Set only when the header is at index 4 and an item crosses from below it to above
            // it.
            boolean drag = false;
            //通知adapter移动item
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            //从分隔项下方拖到上方时，需要让分隔项保持在位置4
            if (mDatas.get(4).trim().equals("|") && toPosition < 4  && fromPosition > 4) {
                drag = true;

            }
            //直接操作数据源List更换item的位置
            if (fromPosition < toPosition) {
                // Moves the item down one step at a time. Each element between the two positions
                // shifts up by one.
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mDatas, i, i + 1);
                }
            } else {
                // Moves the item up step by step; from 6 to 2, the entries at 2 to 5 shift to 3 to
                // 6, so a header at 4 ends up at 5.
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mDatas, i, i - 1);
                }
            }

            // Continuing that example: swapping 5 and 4 puts the header back at 4 and moves the
            // entry from old index 3 below it, to index 5.
            if (drag) {
                mAdapter.notifyItemMoved(5, 4);

                Collections.swap(mDatas, 5, 4);

            }

        }
        return true;
    }


    /**
     * 侧面滑动
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * 判断是否能够长按
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts only through the adapter's handle touch listener.
        return false;
    }

}
