/*
 * A RecyclerView adapter that shows one chart cell per KLinePeriod of a single contract. setData
 * stores the periods, positions, contract and analysis lines but does not notify, so the caller
 * triggers the refresh. onBindViewHolder sizes the cell by mHasPart, then creates or reuses an
 * EsKLineDrawData cached by period string and hands it to the binding and the chart view. The
 * setting listener of each bound chart view is collected once. The setters for keys,
 * cross-by-volume and part mode push their value to every collected listener and then rebind all
 * items.
 */
package com.zenbenia.ui.kline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.databinding.EsItemMultiCycleSplitLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 多周期数据Adapter
 */

public class KLineMultiCycleAdapter extends RecyclerView.Adapter<KLineMultiCycleAdapter.MultiDrawViewHolder> {
    private Context mContext;
    /**
     * Keyed by getPeriodString(). Entries are removed only when setData gets a different contract,
     * so periods with the same string share one draw data.
     */
    private HashMap<String, EsKLineDrawData> mDrawDataList;
    /**
     * Setting listeners of bound chart views; this class only adds entries and never removes them.
     */
    private List<MultiChosenView.OnClickSettingListener> mListenerList;
    private List<PositionData> mPositionList;
    /**
     * Main, sub and form keys applied to cached draw data on bind; initDrawKey seeds them from
     * EsKLineData and the settings.
     */
    private String mMainKey = "";
    private String mSubKey = "";
    private String mFormKey = "";
    /**
     * The first RecyclerView attached to this adapter; later attachments do not replace it.
     */
    private RecyclerView mRecyclerView = null;
    private boolean mHasPart = false;
    private List<KLinePeriod> mPeriodList = new ArrayList<>();
    private Contract mContract;
    private List<String> mAnalysisList;
    private boolean mIsEnglish = false;
    /**
     * Stays 0 in this class and is passed to reused draw data on bind.
     */
    private int mScale = 0;


    public KLineMultiCycleAdapter(Context context, boolean hasPart) {
        mContext = context;
        mListenerList = new ArrayList<>();
        mDrawDataList = new HashMap<>();
        mHasPart = hasPart;
        mIsEnglish = EsSettingApi.getSystemSettingLanguage() == 3;
        initDrawKey();
    }

    private void initDrawKey(){
        mMainKey = EsKLineData.getInstance().getMainParamsKey();
        mSubKey = EsKLineData.getInstance().getVolumeParamsKey();
        mFormKey = EsSettingApi.getKLineFormSelected();
    }

    /**
     * Only stores the keys, with no listener call or notify, so they take effect at the next bind.
     */
    public void setKLineMainSubKey(String mainKey, String subKey) {
        mMainKey = mainKey;
        mSubKey = subKey;
    }

    public void setFormKey(String formKey) {
        mFormKey = formKey;

        // Listeners get the new key first, then the rebind copies it into each cached draw data.
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeFormTarget(mFormKey);
        }
        notifyDataSetChanged();
    }
    public void setKLineMainKey(String key) {
        this.mMainKey = key;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeKLineMain(mMainKey);
        }
        notifyDataSetChanged();
    }

    public void setKLineSubKey(String key) {
        this.mSubKey = key;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeKLineSub(mSubKey);
        }
        notifyDataSetChanged();
    }

    public void changeCrossByVolume(boolean isChecked) {
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.changeCrossByVolume(isChecked);
        }
        notifyDataSetChanged();
    }

    public void setChangePart(boolean isChangePart) {
        mHasPart = isChangePart;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.setHasPart(mHasPart);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public MultiDrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EsItemMultiCycleSplitLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext), R.layout.es_item_multi_cycle_split_layout, parent,
                false);

        return new MultiDrawViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(@NonNull MultiDrawViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
        // The background is set only outside part mode and only for a partial rebind that carries
        // payloads.
        if (!mHasPart && !payloads.isEmpty()) {
            mRecyclerView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MultiDrawViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this guards direct calls.
        if (mPeriodList == null) {
            return;
        }

        KLinePeriod period = mPeriodList.get(position);

        ViewGroup.LayoutParams layoutParams =
                holder.mBinding.esItemMultiCycleLayout. getLayoutParams();
        ViewGroup.LayoutParams chartParams = holder.mBinding.itemSplitDrawView.getLayoutParams();

        // Part mode uses the taller cell and chart heights from the dimen resources.
        if (mHasPart) {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.x502);
            chartParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.x482);
        } else {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.x402);
            chartParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.x382);
        }

        // Without a contract the cell is sized but gets no draw data.
        if (mContract == null) {
            return;
        }

        // priceType and splitPriceType come from the same call and so hold the same value.
        int priceType =EsQuoteUtil.getPriceCalculateMethod(mContext, mContract);
        int klinePriceCalculateType = EsSettingHelper.getKlinePriceCalculateType(mContext, this.mContract);
        int splitPriceType = EsQuoteUtil.getPriceCalculateMethod(mContext, mContract);
        String key = period.getPeriodString();

        EsKLineDrawData drawData;

        // A new entry gets its price types, positions and analysis lines at creation; form key and
        // scale are set only when it is reused on a later bind.
        if (!mDrawDataList.containsKey(key)) {
            drawData = new EsKLineDrawData(mContract, period, mMainKey, mSubKey);
            drawData.setPriceType(priceType);
            drawData.setKLinePriceType(klinePriceCalculateType);
            drawData.setSplitPriceType(splitPriceType);
            drawData.setPositionDataList(mPositionList);
            drawData.setAnalysisLine(mAnalysisList);

            mDrawDataList.put(key, drawData);
        } else {
            // Reuse refreshes the settings that can change between binds; the price types stay as
            // created until setData clears the cache.
            drawData = mDrawDataList.get(key);
            if (drawData != null) {
                drawData.setPositionDataList(mPositionList);
                drawData.setFormKey(mFormKey);
                drawData.setMainKey(mMainKey);
                drawData.setSubKey(mSubKey);
                drawData.setAnalysisLine(mAnalysisList);
                drawData.setPeriod(period);
                drawData.setScale(mScale);
            }
        }

        holder.mBinding.setItemData(drawData);
        holder.mBinding.itemSplitDrawView.setDrawData(drawData);

        // contains uses equals, so a chart view that rebinds is not added twice.
        if (!mListenerList.contains(holder.mBinding.itemSplitDrawView.getOnSettingListener())) {
            mListenerList.add(holder.mBinding.itemSplitDrawView.getOnSettingListener());
        }

        holder.mBinding.esItemMultiCycleLayout.setClickable(true);
        holder.mBinding.esItemMultiCycleLayout.setLongClickable(true);
        holder.mBinding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mPeriodList == null || mPeriodList.size() == 0 ? 0 : mPeriodList.size();
    }

    public void setData(List<KLinePeriod> periodList,
                        List<PositionData> positionDataList, Contract contract, List<String> analysisList) {
        mPeriodList = periodList;
        mPositionList = positionDataList;
        // Compares references, so only passing a different Contract object empties the cache;
        // otherwise cached draw data carries over.
        if (mContract != contract) {
            mDrawDataList.clear();
        }
        mContract = contract;
        mAnalysisList = analysisList;
    }

    /**
     * The View-only constructor leaves mBinding null while onBindViewHolder reads it, so holders
     * come from the binding constructor, as in onCreateViewHolder.
     */
    static class MultiDrawViewHolder extends RecyclerView.ViewHolder {
        public EsItemMultiCycleSplitLayoutBinding mBinding;

        public MultiDrawViewHolder(@NonNull EsItemMultiCycleSplitLayoutBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public MultiDrawViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
