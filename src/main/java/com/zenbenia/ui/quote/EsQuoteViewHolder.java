/*
 * Holds one quote row. Views are cached by id, and clicks and long clicks on the item layout go to
 * a single listener together with the row's adapter position. getView looks each id up with
 * findViewById once and then serves it from the SparseArray. getMoveView uses the same cache with
 * the moving layout's id.
 */
package com.zenbenia.ui.quote;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the quote list: the fixed name part (item layout) and the horizontally moving columns.
 */
public class EsQuoteViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

    private final SparseArray<View> viewSparseArray;
    private onItemCommonClickListener commonClickListener;
    private final int moveLayoutId;

    public interface onItemCommonClickListener {
        void onItemClickListener(View view, int position);
        void onItemLongClickListener(View view, int position);
    }

    public EsQuoteViewHolder(View itemView, int itemLayoutId, int moveLayoutId) {
        super(itemView);
        this.moveLayoutId = moveLayoutId;
        viewSparseArray = new SparseArray<>();

        // Click handling is attached to the item layout only, not to the whole row.
        View itemLayout = getView(itemLayoutId);
        itemLayout.setOnClickListener(this);
        itemLayout.setOnLongClickListener(this);
    }

    public <T extends View> T getMoveView() {
        return getView(moveLayoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int resId) {
        View v = viewSparseArray.get(resId);
        // An id that is not found caches null, so it is searched again on every call.
        if (v == null) {
            v = itemView.findViewById(resId);
            viewSparseArray.put(resId, v);
        }
        return (T) v;
    }

    public EsQuoteViewHolder setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public void setCommonClickListener(onItemCommonClickListener l) {
        commonClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (commonClickListener != null) {
            // During a layout change the adapter position can be NO_POSITION (-1), and it is
            // passed on as is.
            commonClickListener.onItemClickListener(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (commonClickListener != null) {
            commonClickListener.onItemLongClickListener(v, getAdapterPosition());
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
