/*
 * Adds one footer row after the subclass's rows: getItemCount is getCounts() plus one, and the
 * last position reports FOOTER_TYPE. Creation goes straight to onNewViewHolder, so the subclass
 * must also build the footer holder when given FOOTER_TYPE. Binding skips the footer and passes
 * other positions to onSetViewHolder unchanged.
 */
package com.zenbenia.ui.widget.swipe;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a list inside SwipeRefreshLoadLayout: the subclass's rows plus one footer row at the
 * end, whose view type is FOOTER_TYPE.
 */
public abstract class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A subclass row whose getItemType returns this value would not be bound, since
     * onBindViewHolder skips that type.
     */
    public static final int FOOTER_TYPE = 65535;

    protected Context mContext;
    protected SwipeRefreshLoadLayout mRefreshLayout;

    public RecycleViewAdapter(Context context, SwipeRefreshLoadLayout refreshLayout) {
        mContext = context;
        mRefreshLayout = refreshLayout;
    }

    public abstract int getCounts();

    public abstract RecyclerView.ViewHolder onNewViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onSetViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract int getItemType(int position);

    @Override
    public int getItemCount() {
        // With 10 data rows there are 11 positions and position 10 is the footer; with no data
        // only the footer shows.
        return getCounts() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? FOOTER_TYPE : getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return onNewViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != FOOTER_TYPE) {
            onSetViewHolder(holder, position);
        }
    }
}
