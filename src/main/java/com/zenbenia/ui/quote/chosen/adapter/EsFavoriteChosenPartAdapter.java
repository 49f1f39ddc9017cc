/*
 * Shows one K-line chart card per contract in a favorites split screen, caching one
 * EsKLineDrawData per contract number so that later binds refresh an existing object instead of
 * building a new one. The adapter keeps the current drawing settings: main, sub and split-sub
 * indicator keys, form key, scale and period. Each setter stores its value, passes it to every
 * listener registered by chart views already bound, then triggers a refresh so newly bound cards
 * read it from the fields. Nothing is shown until both setData and setKlinePeriod have been
 * called, because getItemCount returns 0 until then. The part flag switches every card between a
 * tall and a short height.
 */
package com.zenbenia.ui.quote.chosen.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.databinding.EsItemFavoriteSplitLayoutBinding;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.quote.chosen.EsKLineDrawData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分屏（多屏版）
 */
public class EsFavoriteChosenPartAdapter extends RecyclerView.Adapter<EsFavoriteChosenPartAdapter.MultiDrawViewHolder> {
    /**
     * Positions keyed by contract number; a contract missing from this map gives a null list on
     * bind.
     */
    private Map<String,List<PositionData>> mPositionMap;//持仓明细
    private Map<String,List<String>> mAnalysisMap;//分析线集合
    private Context mContext;
    /**
     * The four keys start empty and are overwritten at once by initDrawKey in the constructor.
     */
    private String mMainKey = "";
    private String mSubKey = "";
    private String mSplitSubKey = "";
    private String mFormKey = "";
    /**
     * Filled with each bound chart view's settings listener, which is added only once. Every
     * setter broadcasts to this list so charts already on screen change without a rebind. Nothing
     * in this class removes entries.
     */
    private List<MultiChosenView.OnClickSettingListener> mListenerList;
    private List<Contract> mData;
    /**
     * Stays 0 until setScale is called.
     */
    private int mScale;
    private boolean mColorStyle;
    /**
     * Cache of draw data keyed by contract number; entries are created on first bind and never
     * removed here, and setData does not clear it.
     */
    private HashMap<String, EsKLineDrawData> mDrawDataList;
    /**
     * Only the first RecyclerView this adapter is attached to; the payload bind repaints its
     * background.
     */
    private RecyclerView mRecyclerView = null;
    /**
     * While null, getItemCount returns 0 and both create and bind return early.
     */
    private KLinePeriod mCurrentPeriod = null;
    /**
     * True selects x572/x480 card and chart heights, false selects x472/x380.
     */
    private boolean mHasPart = false;
    /**
     * True when the language setting equals 3; contract labels are then built from the contract
     * number.
     */
    private boolean mIsEnglish = false;

    public EsFavoriteChosenPartAdapter(Context context, boolean hasPart) {

        mContext = context;
        mListenerList = new ArrayList<>();
        mDrawDataList = new HashMap<>();
        mHasPart = hasPart;
        mColorStyle = EsSettingApi.getSystemChangeColorStyle() == 1;
        mIsEnglish = (EsSettingApi.getSystemSettingLanguage() == 3);
        initDrawKey();
    }

    /**
     * Stores the references without notifying; the caller must trigger a refresh.
     */
    public void setData(List<Contract>  data, Map<String, List<PositionData>>  positionMap,Map<String,List<String>>  analysisMap) {
        mData = data;
        mPositionMap = positionMap;
        mAnalysisMap = analysisMap;
    }

    /**
     * Unlike setKLineMainKey and setKLineSubKey, this neither informs the listeners nor refreshes.
     */
    public void setKLineMainSubKey(String mainKey, String subKey) {
        mMainKey = mainKey;
        mSubKey = subKey;
    }

    /**
     * Seeds the keys from the shared EsKLineData instance and the saved form setting.
     */
    private void initDrawKey() {
        mMainKey = EsKLineData.getInstance().getMainParamsKey();
        mSubKey = EsKLineData.getInstance().getVolumeParamsKey();
        mSplitSubKey = EsKLineData.getInstance().getCurrentSubParamsKey();
        mFormKey = EsSettingApi.getKLineFormSelected();
    }

    public void setChangePart(boolean isPart) {
        mHasPart = isPart;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.setHasPart(mHasPart);
        }

        // With exactly one card, only position 0 is rebound with the "layoutParam" payload, which
        // goes through the payload bind below; any other count refreshes everything.
        if (mData != null && mData.size() == 1) {
            notifyItemChanged(0, "layoutParam");
        } else {
            notifyDataSetChanged();
        }


    }

    public void setSplitSubKey(String key) {
        mSplitSubKey = key;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeSplitSub(mSplitSubKey);
        }
        notifyDataSetChanged();
    }

    public String getSplitSubKey() {
        return mSplitSubKey;
    }

    public void setFormKey(String formKey) {
        mFormKey = formKey;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeFormTarget(mFormKey);
        }
        notifyDataSetChanged();
    }


    public void setKLineMainKey(String key) {
        mMainKey = key;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeKLineMain(mMainKey);
        }
        notifyDataSetChanged();
    }

    public void setKLineSubKey(String key) {
        mSubKey = key;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangeKLineSub(mSubKey);
        }
        notifyDataSetChanged();
    }


    public void setScale(int value) {
        mScale = value;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.setScale(mScale);
        }
        notifyDataSetChanged();
    }

    public void setKlinePeriod(KLinePeriod period) {
        // Compares references, so passing a different object with the same content still
        // refreshes.
        if (period == mCurrentPeriod) {
            return;
        }
        mCurrentPeriod = period;
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.exchangePeriod(mCurrentPeriod);
        }
        notifyDataSetChanged();
    }


    /**
     * The flag is not stored in the adapter, so it reaches only charts whose listener is already
     * registered.
     */
    public void changeCrossByVolume(boolean by) {
        for (MultiChosenView.OnClickSettingListener listener : mListenerList) {
            listener.changeCrossByVolume(by);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Later attachments are ignored, so mRecyclerView stays the first view.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public MultiDrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null when period or data is unset; getItemCount is 0 in that state.
        if (mCurrentPeriod == null || mData == null) {
            return null;
        }

        EsItemFavoriteSplitLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(mContext),
                R.layout.es_item_favorite_split_layout,
                parent,
                false);

        return new MultiDrawViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiDrawViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Does the full bind first. Then, when not in part mode and a payload is present, such as
        // "layoutParam" from setChangePart, it repaints the list background with the theme's main
        // background color.
        onBindViewHolder(holder, position);
        if (!mHasPart && !payloads.isEmpty()) {

            mRecyclerView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MultiDrawViewHolder holder, int position) {
        if (mCurrentPeriod == null || mData == null) {
            return;
        }

        // Heights are written into the existing layout params objects of the card and the chart.
        ViewGroup.LayoutParams paramsBottom = holder.mBinding.esMultiFavoriteItemLayout.getLayoutParams();
        ViewGroup.LayoutParams paramsTop = holder.mBinding.itemSplitDrawView.getLayoutParams();
        if (mHasPart) {

            paramsBottom.height =
                    mContext.getResources().getDimensionPixelSize(R.dimen.x572);
            paramsTop.height = mContext.getResources().getDimensionPixelSize(R.dimen.x480);

        } else {
            paramsBottom.height =
                    mContext.getResources().getDimensionPixelSize(R.dimen.x472);
            paramsTop.height = mContext.getResources().getDimensionPixelSize(R.dimen.x380);
        }

        Contract contract = mData.get(position);

        if (contract == null) {
            return;
        }

        // latestPriceType and splitPriceType come from the same call, so they are equal.
        int klinePriceType = EsSettingHelper.getKlinePriceCalculateType(mContext, contract);
        int latestPriceType = EsQuoteUtil.getPriceCalculateMethod(mContext,contract);
        int splitPriceType = EsQuoteUtil.getPriceCalculateMethod(mContext,contract);

        // The empty default is replaced by the map result, which may be null.
        List<PositionData> positionDataList = new ArrayList<>();
        if (mPositionMap != null) {
            positionDataList = mPositionMap.get(contract.getContractNo());
        }

        EsKLineDrawData drawData;
        // The first bind builds the draw data with period, main key and sub key in the
        // constructor, and sets the price types only here. Later binds update the other settings
        // but keep the stored price types.
        if (!mDrawDataList.containsKey(contract.getContractNo())) {
            drawData = new EsKLineDrawData(contract,
                    mCurrentPeriod,
                    mMainKey,
                    mSubKey);
            drawData.setPriceType(latestPriceType);
            drawData.setKLinePriceType(klinePriceType);
            drawData.setSplitPriceType(splitPriceType);
            drawData.setPositionDataList(positionDataList);
            drawData.setAnalysisLine(mAnalysisMap.get(contract.getContractNo()));
            drawData.setFormKey(mFormKey);
            drawData.setSplitSubKey(mSplitSubKey);
            drawData.setScale(mScale);
            mDrawDataList.put(contract.getContractNo(), drawData);

        } else {
            drawData = mDrawDataList.get(contract.getContractNo());
            drawData.setPositionDataList(positionDataList);
            drawData.setFormKey(mFormKey);
            drawData.setMainKey(mMainKey);
            drawData.setSubKey(mSubKey);
            drawData.setAnalysisLine(mAnalysisMap.get(contract.getContractNo()));
            drawData.setPeriod(mCurrentPeriod);
            drawData.setSplitSubKey(mSplitSubKey);
            drawData.setScale(mScale);
        }

        // The sign of the price movement picks the color through getTextColor.
        int textColor = getTextColor(new QuoteBetData(contract).priceUpOrDown(latestPriceType));

        if (contract.isMain()) {
            holder.mBinding.itemContractNoMainIcon.setHasIcon(true);
        } else {
            holder.mBinding.itemContractNoMainIcon.setHasIcon(false);
        }

        String cName = contract.getContractName();
        if (mIsEnglish) {
            // In English mode a label is the last two '|' parts joined when there are more than
            // two parts: "a|b|c|d" gives "cd". With two or fewer parts the contract name is kept.
            String[] cNos = contract.getContractNo().split("\\|");
            if (cNos.length > 2) {

                cName = cNos[cNos.length - 2] + cNos[cNos.length - 1];
            }

        }

        holder.mBinding.itemContractNoMainIcon.setText(cName);
        holder.mBinding.itemContractNoMainIcon.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        //绑定Model
        holder.mBinding.setItemData(drawData);
        // The chart view receives the same draw data object that the layout binding uses.
        holder.mBinding.itemSplitDrawView.setDrawData(drawData);
        holder.mBinding.itemSplitContractPrice.setTextColor(textColor);
        holder.mBinding.itemSplitPercent.setTextColor(textColor);
        holder.mBinding.itemSplitDiff.setTextColor(textColor);
        if (!mListenerList.contains(holder.mBinding.itemSplitDrawView.getOnSettingListener())) {
            mListenerList.add(holder.mBinding.itemSplitDrawView.getOnSettingListener());
        }

        holder.mBinding.esMultiFavoriteItemLayout.setClickable(true);
        holder.mBinding.esMultiFavoriteItemLayout.setLongClickable(true);
        // Applies the binding now, not on the next frame, before the text sizes below are set.
        holder.mBinding.executePendingBindings();

        // Text sizes come from EsCareEngine and are set again on every bind.
        holder.mBinding.itemSplitContractPrice.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x48));
        holder.mBinding.itemSplitPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x34));
        holder.mBinding.itemSplitDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x34));
    }

    /**
     * 0 gives the main text color, a positive value the "up" color and a negative value the "down"
     * color. NaN fails all three tests and returns 0.
     */
    private int getTextColor(double data) {
        int textColor = 0;
        if(data == 0) {
            textColor = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        } else if(data > 0) {
            textColor = EsSkinEngine.getInstance()
                    .getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        }  else if(data < 0) {
            textColor = EsSkinEngine.getInstance()
                    .getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        }

        return textColor;
    }

    @Override
    public int getItemCount() {

        // A null list, or no period set yet, counts as empty.
        return mData == null || mCurrentPeriod == null || mData.size() == 0 ? 0 : mData.size();
    }

    @Override
    public long getItemId(int i) {
        // RecyclerView reads this only when stable ids are enabled.
        return mData.get(i).hashCode();
    }

    static class MultiDrawViewHolder extends RecyclerView.ViewHolder {
        public EsItemFavoriteSplitLayoutBinding mBinding;
        /**
         * Leaves mBinding null; the adapter creates holders only through the binding constructor.
         */
        public MultiDrawViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public MultiDrawViewHolder(EsItemFavoriteSplitLayoutBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
