/*
 * Lets rows be reordered by dragging up or down. Swiping is turned off, and a drag starts only
 * from an explicit startDrag call made by the handle. Each move edits the shared list in place and
 * recomputes the shown flags and sortIndex values from the separator's position. The result is
 * saved once, when the drag ends.
 */
package com.zenbenia.ui.setting.chart;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.Collections;
import java.util.List;

/**
 * 拖动排序，禁用侧滑删除
 *
 */

public class EsCommonPeriodSettingRvCallBack extends ItemTouchHelper.Callback{

    private EsCommonPeriodSettingRVAdapter mAdapter;
    private List<EsMmkvBean> mData;

    public EsCommonPeriodSettingRvCallBack(EsCommonPeriodSettingRVAdapter adapter,List<EsMmkvBean> data){
        mAdapter = adapter;
        mData = data;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //允许拖动
        int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
        // No swipe directions are given, so onSwiped is never reached by a swipe.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        //禁用长按拖动
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Adjacent swaps move the dragged entry to position to and shift the rows in between by
        // one. For example, moving from 1 to 3 swaps (1,2) and then (2,3).
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        rebuildDataShow();
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * Entries before the first separator become shown and all entries after it hidden. sortIndex
     * counts only entries that are not the separator, so [A, |, B, C] gives A shown 0, B hidden 1,
     * C hidden 2.
     */
    private void rebuildDataShow() {
        boolean show = true;
        int sortIndex = 0;

        for (int i = 0; i < mData.size(); i++) {
            EsMmkvBean value = mData.get(i);
            if (!value.getId().equals("|")) {
                value.setShow(show);
                value.setSortIndex(sortIndex);
                sortIndex++;
            } else {
                show = false;
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Saved once per drag. The full refresh is posted so that it runs after the current layout
        // pass, rebinding rows whose top button, drag handle and captured positions depend on
        // their new index.
        EsSettingApi.setKLinePeriod(mData);
        viewHolder.itemView.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
        super.clearView(recyclerView, viewHolder);
    }
}
