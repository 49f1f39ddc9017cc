/*
 * Shows a contract's reference details as a vertical list with one title and one value per row.
 * setContract picks which title list to use and installs a new layout manager and adapter.
 * setQtyContractData then refills the values in matching order, and update makes the adapter
 * redraw. The title and value lists are paired by index inside the inner adapter, so both setters
 * must take the same branch for each title to sit beside its value. Both setters pick the second
 * layout only when the commodity number contains "|O|".
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.ui.R;

import java.util.ArrayList;

public class EsKLineF10View extends RecyclerView {

    private static final String TAG = "EsKLineF10View";

    private F10Adapter mAdapter;
    /**
     * String resource ids for the row titles. The size of this list alone sets the row count.
     */
    private ArrayList<Integer> mTitleList;
    /**
     * Row values in title order. Each setQtyContractData call rebuilds this list from scratch.
     */
    private ArrayList<String> mF10DataList;
    /**
     * Stored so setQtyContractData can repeat the "|O|" test that setContract used. It is assigned
     * only after the adapter is installed.
     */
    private Contract mContract;

    public EsKLineF10View(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EsKLineF10View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsKLineF10View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Only the two lists are allocated here. No adapter exists until setContract runs, so the view
     * shows no rows before then.
     */
    private void init(Context context) {
        mTitleList = new ArrayList<>();
        mF10DataList = new ArrayList<>();
    }

    /**
     * Call this before setQtyContractData and update. The data branch reads mContract, which is
     * set here, and update needs the mAdapter created here. Each call replaces both the layout
     * manager and the adapter.
     */
    public void setContract(Contract contract) {
        // A null contract or commodity falls to the default 16-title list. Only a commodity number
        // containing "|O|" selects the 14-title list.
        if (contract == null || contract.getCommodity() == null || !contract.getCommodity().getCommodityNo().contains("|O|")) {
            initTitle();
        } else {
            initOptionTitle();
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mAdapter = new F10Adapter();
        this.setLayoutManager(manager);
        this.setAdapter(mAdapter);
        mContract = contract;
    }

    /**
     * Null input is ignored and the previous values stay. The list is refilled without notifying
     * the adapter, so call update afterwards to show the change.
     */
    public void setQtyContractData(F10Content f10Content) {
        if (f10Content == null) {
            return;
        }
        mF10DataList.clear();
        // The default branch adds 16 values to match initTitle's 16 titles, and the other branch
        // adds 14 to match initOptionTitle's 14. Keep each branch in the same order as its title
        // list, or values shift onto the wrong rows.
        if (mContract == null || mContract.getCommodity() == null || !mContract.getCommodity().getCommodityNo().contains("|O|")) {
            mF10DataList.add(f10Content.getNewsTradeCommodityName());
            mF10DataList.add(f10Content.getNewsUnit());
            mF10DataList.add(f10Content.getNewsOffUnit());
            mF10DataList.add(f10Content.getNewsTick());
            mF10DataList.add(f10Content.getNewsRaisingLimit());
            mF10DataList.add(f10Content.getNewsTradingMargin());
            mF10DataList.add(f10Content.getNewsContractMonth());
            mF10DataList.add(f10Content.getNewsTradingTime());
            mF10DataList.add(f10Content.getNewsLastTradingDate());
            mF10DataList.add(f10Content.getNewsLastDeliveryDate());
            mF10DataList.add(f10Content.getNewsDeliveryGrade());
            mF10DataList.add(f10Content.getNewsDeliverySite());
            mF10DataList.add(f10Content.getNewsDeliveryMethod());
            mF10DataList.add(f10Content.getNewsDeliveryUnit());
            mF10DataList.add(f10Content.getNewsTradeCode());
            mF10DataList.add(f10Content.getNewsExchange());
        } else {
            mF10DataList.add(f10Content.getNewsDeliveryUnit());
            mF10DataList.add(f10Content.getNewsDeliveryGrade());
            mF10DataList.add(f10Content.getNewsUnit());
            mF10DataList.add(f10Content.getNewsOffUnit());
            mF10DataList.add(f10Content.getNewsTick());
            mF10DataList.add(f10Content.getNewsRaisingLimit());
            mF10DataList.add(f10Content.getNewsContractMonth());
            mF10DataList.add(f10Content.getNewsTradingTime());
            mF10DataList.add(f10Content.getNewsLastTradingDate());
            mF10DataList.add(f10Content.getNewsLastDeliveryDate());
            mF10DataList.add(f10Content.getNewsDeliverySite());
            mF10DataList.add(f10Content.getNewsDeliveryMethod());
            mF10DataList.add(f10Content.getNewsTradeCode());
            mF10DataList.add(f10Content.getNewsExchange());
        }
    }

    /**
     * This throws if setContract has not run yet, because mAdapter is null until then. Every row
     * is rebound.
     */
    public void update() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is cleared first so that calling setContract again does not double the rows.
     */
    private void initTitle() {
        mTitleList.clear();
        mTitleList.add(R.string.es_kline_f10_trade_commodity);
        mTitleList.add(R.string.es_kline_f10_trade_unit);
        mTitleList.add(R.string.es_kline_f10_offer_unit);
        mTitleList.add(R.string.es_kline_f10_price_tick);
        mTitleList.add(R.string.es_kline_f10_price_range);
        mTitleList.add(R.string.es_kline_f10_trade_kicker);
        mTitleList.add(R.string.es_kline_f10_delivery_month);
        mTitleList.add(R.string.es_kline_f10_delivery_time);
        mTitleList.add(R.string.es_kline_f10_last_trade_day);
        mTitleList.add(R.string.es_kline_f10_last_delivery_day);
        mTitleList.add(R.string.es_kline_f10_delivery_grade);
        mTitleList.add(R.string.es_kline_f10_delivery_position);
        mTitleList.add(R.string.es_kline_f10_delivery_method);
        mTitleList.add(R.string.es_kline_f10_delivery_unit);
        mTitleList.add(R.string.es_kline_f10_trade_code);
        mTitleList.add(R.string.es_kline_f10_listed_exchange);
    }

    /**
     * These fourteen titles pair by index with the second value branch in setQtyContractData.
     */
    private void initOptionTitle() {
        mTitleList.clear();
        mTitleList.add(R.string.es_kline_f10_contract_target);
        mTitleList.add(R.string.es_kline_f10_contract_type);
        mTitleList.add(R.string.es_kline_f10_trade_type);
        mTitleList.add(R.string.es_kline_f10_price_type);
        mTitleList.add(R.string.es_kline_f10_min_price_change);
        mTitleList.add(R.string.es_kline_f10_price_change);
        mTitleList.add(R.string.es_kline_f10_contract_month);
        mTitleList.add(R.string.es_kline_f10_trade_time);
        mTitleList.add(R.string.es_kline_f10_last_trade_day);
        mTitleList.add(R.string.es_kline_f10_expire_day);
        mTitleList.add(R.string.es_kline_f10_exercise_price);
        mTitleList.add(R.string.es_kline_f10_exercise_type);
        mTitleList.add(R.string.es_kline_f10_trade_code);
        mTitleList.add(R.string.es_kline_f10_listed_exchange);
    }

    /**
     * This is an inner class, so it reads the enclosing view's two lists directly and keeps no
     * data of its own.
     */
    class F10Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public F10Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_kline_f10, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            F10Adapter.ViewHolder viewHolder = (F10Adapter.ViewHolder) holder;
            // The position is always below the title count because getItemCount returns that
            // count, so the only guard needed here is for an empty list.
            if (mTitleList != null && mTitleList.size() > 0) {
                viewHolder.mTitle.setText(mTitleList.get(position));
            }
            // When the value list is shorter than the title list, later rows get no content text
            // set in this call.
            if (mF10DataList != null && position < mF10DataList.size()) {
                viewHolder.mContent.setText(mF10DataList.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the titles alone. The data list is read at the same
            // position wherever it has an entry there.
            return mTitleList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;
            TextView mContent;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.es_kline_f10_title);
                mContent = (TextView) itemView.findViewById(R.id.es_kline_f10_content);
            }
        }
    }
}
