/*
 * Drives drag-to-reorder for the header-setting list. Swipes are disabled and drags move only up
 * or down. Long-press drag is off, so a drag starts only from the adapter's drag icon. During a
 * drag, onMove reorders the shared bean list in place and notifies the adapter. When the row is
 * released, clearView reports its final position to the registered save listener and then rebinds
 * every row.
 */
package com.zenbenia.ui.setting.offer;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.bean.EsMmkvBean;

import java.util.Collections;
import java.util.List;

public class EsOfferTitleSettingRvDragCallback extends ItemTouchHelper.Callback {

    private final List<EsMmkvBean> mDatas;
    private final EsOfferTitleSettingRvAdapter mAdapter;
    private SaveHeaderSettingListListener mListener;

    public EsOfferTitleSettingRvDragCallback(List<EsMmkvBean> datas, EsOfferTitleSettingRvAdapter adapter) {
        mDatas = datas;
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        //指定拖拽方向为上下
        int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        //指定侧滑为 0
        int swipeFlag = 0;
        return makeMovementFlags(dragFlag, swipeFlag);
    }

    //底层数据交换
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read at move time. A value of NO_POSITION means the holder is not
        // currently bound, and such moves are refused.
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        // A direct step from index 1 into index 0 is refused, which keeps the first row in place
        // for that move.
        if (toPosition == 0 && fromPosition == 1) {
            return false;
        }

        //移动中更换数据位置
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }

        //更新
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Runs once the dragged row is released. Rebinding all rows afterwards reapplies the
     * per-position icon rules and separator styling that the adapter sets only during binding.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            if (null != mListener) {
                mListener.saveHeaderSettings(position);
            }
        }

        mAdapter.notifyDataSetChanged();
        super.clearView(recyclerView, viewHolder);
    }


    public void setmListener(SaveHeaderSettingListListener listener) {
        this.mListener = listener;
    }

    interface SaveHeaderSettingListListener {
        /**
         * 保存拖动后的列表数据
         *
         * @param position 位置索引
         */
        void saveHeaderSettings(int position);
    }
}
