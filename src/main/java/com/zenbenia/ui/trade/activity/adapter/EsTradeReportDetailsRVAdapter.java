/*
 * Shows one outer row per group in mData, each holding one detail view per element of that group.
 * onBindViewHolder reads only the size of the group, not its elements. It rebuilds the row's
 * LinearLayout from scratch and shows the time title on the first child only.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import java.util.List;

/**
 * 成交报表 合并合约
 */
public class EsTradeReportDetailsRVAdapter extends RecyclerView.Adapter<EsTradeReportDetailsRVAdapter.ViewHolder> {
    /**
     * Each inner raw List is one group. Its length sets how many detail views the row gets.
     */
    private List<List> mData;
    private Context mContext;

    public EsTradeReportDetailsRVAdapter(List<List> data, Context context) {
        mData = data;
        mContext = context;
    }
    

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 解析Item的布局
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.es_item_trade_report_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List contractDetailList = mData.get(position);
        // Holders are recycled, so old children must be cleared or views from earlier bindings
        // would pile up.
        holder.mLinearLayout.removeAllViews();

        for (int i = 0 ; i < contractDetailList.size(); i++){
            View view = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.es_item_trade_report_contract_detail, null, false);

            TextView time = view.findViewById(R.id.es_item_title_time);
            // Only the first detail view in a group shows the time header, so a group of three
            // shows it once.
            if (i == 0){
                time.setVisibility(View.VISIBLE);
            }else {
                time.setVisibility(View.GONE);
            }
            holder.mLinearLayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;

        public ViewHolder(View view) {
            super(view);
            mLinearLayout = view.findViewById(R.id.es_item_trade_report_contract_detail_ll);
        }
    }

}
