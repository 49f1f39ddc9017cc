/*
 * Shows a list of trade log entries on top of RecycleViewAdapter, each with a time, main text and
 * an optional sub text that can be expanded. The caller supplies the list through setTradeLogInfos
 * or puts older entries in front through addTradeLogFront, and getCounts reports its size. The
 * expanded state is stored on each TradeLogInfo, so a recycled row gets its state back on bind.
 * Text sizes are reapplied from EsCareEngine on every bind.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.trade.TradeLogInfo;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.swipe.RecycleViewAdapter;
import com.zenbenia.ui.widget.swipe.SwipeRefreshLoadLayout;

import java.util.List;

public class EsTradeLogAdapter extends RecycleViewAdapter {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private Context mContext;
    private List<TradeLogInfo> mTradeLogInfos;

    public EsTradeLogAdapter(Context context, SwipeRefreshLoadLayout refreshLayout) {
        super(context, refreshLayout);
        mContext= context;
    }

    /**
     * One holder class serves both view kinds. For the plain TextView row its fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout titleLl;
        EsIconTextView subItv;
        TextView timeTv;
        TextView textTv;
        TextView subTextTv;

        ViewHolder(View view) {
            super(view);

            // A bare TextView has none of the log item's child views, so the lookups are skipped.
            if (view instanceof TextView) return;

            titleLl = view.findViewById(R.id.es_trade_log_item_title);
            timeTv = view.findViewById(R.id.es_trade_log_item_time);
            subItv = view.findViewById(R.id.es_trade_log_item_icon_sub);
            textTv = view.findViewById(R.id.es_trade_log_item_text);
            subTextTv = view.findViewById(R.id.es_trade_log_item_sub_text);
        }
    }

    /**
     * Stores the caller's list reference as is and does not notify the adapter, so the caller must
     * trigger a refresh.
     */
    public void setTradeLogInfos(List<TradeLogInfo> tradeLogInfos) {
        mTradeLogInfos = tradeLogInfos;
    }

    /**
     * Appends the current entries to the end of the given list and then adopts it, so the new
     * entries come first: given [c] with current [a, b], the result is [c, a, b]. The argument
     * list is modified and must be mutable, and mTradeLogInfos must be non-null because
     * addAll(null) throws NullPointerException.
     */
    public void addTradeLogFront(List<TradeLogInfo> tradeLogInfos) {
        tradeLogInfos.addAll(mTradeLogInfos);
        mTradeLogInfos = tradeLogInfos;
    }

    @Override
    public int getCounts() {
        // A list that has never been set counts as zero entries.
        return mTradeLogInfos != null ? mTradeLogInfos.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onNewViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 65535 gets a code-built TextView showing es_no_more_content, centered and
        // sized from EsCareEngine. It is x72 high with an x90 top margin. Every other type
        // inflates the log item layout.
        if (viewType == 65535) {
            TextView textView = new TextView(mContext);
            textView.setText(mContext.getString(R.string.es_no_more_content));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
            textView.setTextColor(ContextCompat
                    .getColor(mContext, R.color.es_theme_color_text_main_gray));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams loadMoreParams =
                    new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            mContext.getResources().getDimensionPixelSize(R.dimen.x72));
            loadMoreParams.topMargin = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.x90);
            textView.setLayoutParams(loadMoreParams);
            viewHolder = new ViewHolder(textView);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.es_item_list_trade_log, viewGroup, false);

            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * True only for the last adapter position, as counted by getItemCount.
     */
    private boolean isFooterView(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public void onSetViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only positions below the size of the log list are bound. This requires a non-null list.
        if (position >= mTradeLogInfos.size()) return;

        final TradeLogInfo data = mTradeLogInfos.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;

        holder.timeTv.setText(data.getDateTime());
        holder.textTv.setText(data.getContext());

        String subText = data.getSubContext();
        holder.subTextTv.setText(subText);

        // The expand toggle is wired only for entries with a non-empty sub text. Each tap flips
        // the sub text's visibility and arrow icon and saves the result on the data object.
        if (!TextUtils.isEmpty(subText)) {
            holder.subItv.setVisibility(View.VISIBLE);
            holder.titleLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.subTextTv.getVisibility() == View.GONE) {
                        holder.subTextTv.setVisibility(View.VISIBLE);
                        holder.subItv.setText(R.string.es_icon_arrow_up);
                        data.setShowSubContext(true);

                    } else {
                        holder.subTextTv.setVisibility(View.GONE);
                        holder.subItv.setText(R.string.es_icon_arrow_down);
                        data.setShowSubContext(false);
                    }
                }
            });
        } else {
            holder.subItv.setVisibility(View.GONE);
            holder.subTextTv.setVisibility(View.GONE);
        }

        // This runs after the branch above, so the saved flag decides whether the sub text is
        // finally visible on every bind.
        if (data.isShowSubContext()) {
            holder.subTextTv.setVisibility(View.VISIBLE);
            holder.subItv.setText(R.string.es_icon_arrow_up);
        } else {
            holder.subTextTv.setVisibility(View.GONE);
            holder.subItv.setText(R.string.es_icon_arrow_down);
        }

        // ui care
        holder.subTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        holder.subItv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        holder.timeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
    }

    @Override
    public int getItemType(int position) {
        // Every position reports item type 0 to the base adapter.
        return 0;
    }
}
