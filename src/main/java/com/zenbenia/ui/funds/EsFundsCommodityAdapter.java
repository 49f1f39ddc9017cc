/*
 * Shows each contract's funds bet data as a fixed-width column holding the commodity name, the
 * turnover text and a bar. The bar's height scales with absolute turnover and its color follows
 * the sign. setData looks up each contract through EsDataApi, keeps the largest absolute turnover
 * in mMax and refreshes the list. onBindViewHolder then sizes each bar against that mMax and
 * mChartHeight. Clicks report the commodity number to the listener set through
 * setOnItemClickListener.
 */
package com.zenbenia.ui.funds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.FundsBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;

import java.util.ArrayList;
import java.util.List;

public class EsFundsCommodityAdapter extends RecyclerView.Adapter<EsFundsCommodityAdapter.BaseViewHolder> {
    private Context mContext;
    List<FundsBetData> DataList = new ArrayList<>();
    private int mWidth;
    private double mMax;
    private float mChartHeight;

    public EsFundsCommodityAdapter(Context context) {
        mContext = context;

        // Each column takes a sixth of the screen width, so 1080 px gives 180 px. Integer division
        // gives 0 below 6 px, and onBindViewHolder then keeps the layout's own width.
        mWidth = mContext.getResources().getDisplayMetrics().widthPixels / 6;
        mChartHeight = mContext.getResources().getDimension(R.dimen.x270);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_funds_commodity_item, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * A null or empty list returns at once and leaves the current rows and mMax unchanged.
     * Contracts with no funds bet data are skipped, so the row count can be smaller than the list
     * size.
     */
    public void setData(List<String> contracts) {
        if (contracts == null || contracts.size() == 0) {
            return;
        }

        DataList.clear();
        double max = 0;
        for (String contract : contracts) {
            FundsBetData fundsBetData = EsDataApi.getFundsBetData(contract);
            if (fundsBetData == null) {
                continue;
            }
            // The sign is dropped so that inflows and outflows share one scale; turnovers 120 and
            // -200 give mMax 200.
            double abs = Math.abs(fundsBetData.getTotalTurnOver());
            max = Math.max(abs, max);
            DataList.add(fundsBetData);
        }

        mMax = max;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (mWidth > 0) {
            holder.setChartWidth(mWidth);
        }

        FundsBetData fundsBetData = DataList.get(position);
        holder.NumView.setText(fundsBetData.getTotalTurnOverString(mContext));
        holder.NameView.setText(fundsBetData.getCommodityName());

        double num = fundsBetData.getTotalTurnOver();

        // Height is proportional to absolute turnover. For example, -50 with mMax 200 and a 270 px
        // chart gives 67 px. A result of 0 is raised to 1 px so the bar stays visible; so is an
        // all-zero set, where mMax is 0 and 0 / 0 casts to 0.
        int height = (int) (Math.abs(num) / mMax * mChartHeight);
        if (height == 0) {
            height = 1;
        }
        holder.setChart(mContext, num, height);

        String contractNo = fundsBetData.getCommodityNo('Z');

        // A new listener is set on every bind, so a recycled row reports its current commodity.
        // mOnItemClickListener is read at click time, so a listener set after binding still
        // applies.
        holder.ItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClickItem(v, contractNo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return DataList.size();
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        View ItemView;
        TextView NameView;
        View    ChartView;
        TextView NumView;

        public BaseViewHolder(View view) {
            super(view);
            ItemView = view;
            NameView = view.findViewById(R.id.es_funds_commodity_name);
            ChartView = view.findViewById(R.id.es_funds_commodity_chart);
            NumView = view.findViewById(R.id.es_funds_commodity_num);
        }

        /**
         * Negative turnover takes the down color, and zero or positive turnover takes the up
         * color. The height is written into the chart view's existing layout params.
         */
        public void setChart(Context context, double num, int height) {
            if (num < 0) {
                EsUpAndDownColorManager.getInstance().setViewBackgroundColor(ChartView, false);
            } else {
                EsUpAndDownColorManager.getInstance().setViewBackgroundColor(ChartView, true);
            }

            ViewGroup.LayoutParams lp = ChartView.getLayoutParams();
            lp.height = height;
            ChartView.setLayoutParams(lp);
        }

        /**
         * The width goes on the row's root view, not on the chart.
         */
        public void setChartWidth(int width) {
            ViewGroup.LayoutParams lp = ItemView.getLayoutParams();
            lp.width = width;
            ItemView.setLayoutParams(lp);
        }
    }

    // 设置回调接口
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClickItem(View view, String contractNo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
