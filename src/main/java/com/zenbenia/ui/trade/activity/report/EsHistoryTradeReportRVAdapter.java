/*
 * RecyclerView adapter for the saved report list. Each row shows a title and a hidden panel with
 * check, rebuild and delete actions. Tapping a title expands its panel, and the tap handler never
 * leaves more than one panel open; the open panel is tracked by mOpenIndex and its view. The
 * action buttons do no work themselves: they pass the bound position or the row's report fields to
 * the Listener supplied by the hosting activity.
 */
package com.zenbenia.ui.trade.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.ui.R;

import java.util.List;

public class EsHistoryTradeReportRVAdapter
        extends RecyclerView.Adapter<EsHistoryTradeReportRVAdapter.ViewHolder>{

    private List<EsTradeReportBean> mData;
    private Context mContext;
    private Listener mListener;
    /**
     * -1 means no panel is open; otherwise this is the adapter position whose panel is visible.
     */
    private int mOpenIndex = -1;
    /**
     * View of the open panel, kept so that a tap on another row can hide it directly.
     */
    private RelativeLayout mOpenChildRL;

    public EsHistoryTradeReportRVAdapter(Context context, List<EsTradeReportBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_item_history_trade_report_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTitle.setText(getTitle(mData.get(position)));
        // Recycled holders are reset here: only the row at mOpenIndex shows its panel, and its
        // holder becomes mOpenChildRL, so the stored view belongs to the open row.
        holder.mChildRL.setVisibility(mOpenIndex == position ? View.VISIBLE : View.GONE);
        if (mOpenIndex == position) {
            mOpenChildRL = holder.mChildRL;
        }

        // The position is fixed at bind time. Three cases: if nothing is open, this row opens;
        // tapping the open row closes it; tapping another row hides the old panel and opens this
        // one. Closing leaves mOpenChildRL on the hidden panel, which is not read while mOpenIndex
        // is -1.
        holder.mTitle.setOnClickListener(v -> {
            if (mOpenIndex < 0) {
                holder.mChildRL.setVisibility(View.VISIBLE);
                mOpenChildRL = holder.mChildRL;
                mOpenIndex = position;
            } else if (mOpenIndex == position) {
                holder.mChildRL.setVisibility(View.GONE);
                mOpenIndex = -1;
            } else {
                mOpenChildRL.setVisibility(View.GONE);
                holder.mChildRL.setVisibility(View.VISIBLE);
                mOpenChildRL = holder.mChildRL;
                mOpenIndex = position;
            }
        });

        holder.mDeleteReportTV.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.deleteReport(position);
            }
        });

        // Only the report id goes in here; the listener adds the version and starts the activity.
        holder.mCheckReportTV.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EsTradeReportDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TradeReportId", mData.get(position).getId());
            intent.putExtras(bundle);
            if (mListener != null) {
                mListener.checkReport(intent);
            }
        });

        holder.mReCreateReportTV.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.reCreateReport(mData.get(position).getStartDate(),
                        mData.get(position).getEndDate(),
                        mData.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks to the host. deleteReport gets an adapter position, which the host maps onto its
     * query results.
     */
    public interface Listener {
        void deleteReport(int position);
        void checkReport(Intent intent);
        void reCreateReport(String startDate, String endDate, String id);
    }

    /**
     * The title is the creation time in the device locale, followed by the range in parentheses.
     * Hyphens in both dates become slashes, so the dash between start and end stands out.
     */
    private String getTitle(EsTradeReportBean data) {
        return data.getCreatedDate().toLocaleString() + "(" +
                data.getStartDate().replace('-', '/') + "-" +
                data.getEndDate().replace('-', '/') + ")";
    }

    /**
     * Holds the row's title, its expandable panel and the panel's three actions: item 1 checks,
     * item 2 rebuilds and item 3 deletes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitle;
        private final TextView mCheckReportTV;
        private final TextView mReCreateReportTV;
        private final TextView mDeleteReportTV;
        private final RelativeLayout mChildRL;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.es_item_title);
            mCheckReportTV = itemView.findViewById(R.id.es_item_child_item1);
            mReCreateReportTV = itemView.findViewById(R.id.es_item_child_item2);
            mDeleteReportTV = itemView.findViewById(R.id.es_item_child_item3);
            mChildRL = itemView.findViewById(R.id.es_item_child_rl);
        }
    }
}
