/*
 * Backs a screen that shows one contract's K-line chart over several periods. initData reads the
 * contract, the chart offer setting, the period list and the indicator keys from shared K-line
 * data and settings. It must run before initDrawRecyclerData, refreshIndexData or
 * setIndexDialogPick, because those use the keys and list it sets. initDrawRecyclerData then gives
 * the adapter the periods, a per-direction position summary and this contract's saved analysis
 * lines. subScribe and unSubScribe start and stop real-time and historical quotes for the same
 * contract number.
 */
package com.zenbenia.ui.kline;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.adapter.KLineMultiCycleAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsMultiCycleViewModel<M extends BaseModel> extends BaseViewModel<M> {
    
    /**
     * Upper bound on how many periods initData copies from the shared period list.
     */
    public static final int DEFAULT_SHOW_ITEM_SIZE = 6;

    /**
     * Either a new list holding the first six shared periods, or the shared list itself (possibly
     * null) when it has fewer.
     */
    private List<KLinePeriod> mPeriodList;
    private String mFormKey;
    private String mMorKey;
    private String mKLineSubKey;
    private int mBetType;
    /**
     * Index selected in the index switch dialog; initAllKeys resets it to ES_KLINE_MOR_INDEX.
     */
    private int mDefaultIndex;

    private Contract mContract;

    public EsMultiCycleViewModel(Application application) {
        super(application);
    }

    public void initData() {
        mContract = EsKLineData.getInstance().getContract();
        mBetType = EsSettingApi.getChartOfferContent();
        List<KLinePeriod> periodList = EsKLineData.getInstance().getKLinePeriods();

        // Keys are loaded before the period list is trimmed; neither step depends on the other.
        initAllKeys();

        // With 9 periods, indices 0 to 5 are copied into a new list. With 4 periods, the shared
        // list is kept by reference, so later changes to it show up here.
        if (periodList != null && periodList.size() >= DEFAULT_SHOW_ITEM_SIZE) {
            mPeriodList = new ArrayList<>();
            for (int index = 0; index < DEFAULT_SHOW_ITEM_SIZE; index++) {
                mPeriodList.add(periodList.get(index));
            }
        } else {
            mPeriodList = periodList;
        }
    }


    /**
     * No-op without a contract; the calls should be paired with unSubScribe on the same contract
     * number.
     */
    public void subScribe() {
        if (mContract == null) return;
        EsDataApi.subQuote(mContract.getContractNo());
        EsDataApi.subHisQuote(mContract.getContractNo());
    }

    public void unSubScribe() {
        if (mContract == null) return;
        EsDataApi.unSubQuote(mContract.getContractNo());
        EsDataApi.unSubHisQuote(mContract.getContractNo());
    }

    /**
     * Syncs the cached keys with the shared K-line data and pushes only what changed. When the
     * main key differs, only the main key is updated this call; the sub key is compared only when
     * the main key is unchanged.
     */
    public void refreshIndexData(KLineMultiCycleAdapter adapter){
        String morKey = EsKLineData.getInstance().getMainParamsKey();
        String subKey = EsKLineData.getInstance().getLandChildParamsKey();

        if (mMorKey.equals(morKey)) {
            if (!mKLineSubKey.equals(subKey)) {
                mKLineSubKey = subKey;
                adapter.setKLineSubKey(subKey);
            }
        } else {
            mMorKey = morKey;
            adapter.setKLineMainKey(morKey);
        }
    }

    /**
     * The one cached sub key is used as the selection for both the turnover and the swing groups.
     */
    public void setIndexDialogPick(EsKLineIndexSwitchDialog dialog) {
        dialog.setFormSelectedIndex(mFormKey);
        dialog.setMorSelectedIndex(mMorKey);
        dialog.setTurnOverSelectedIndex(mKLineSubKey);
        dialog.setSwingSelectedIndex(mKLineSubKey);
    }

    public void setFormKey(String formKey) {
        this.mFormKey = formKey;
    }

    public void setKLineMorKey(String morKey) {
        this.mMorKey = morKey;
    }

    public void setKLineSubKey(String subKey) {
        this.mKLineSubKey = subKey;
    }

    public void refreshChosenIndex(int chosenIndex){
        this.mDefaultIndex = chosenIndex;
    }

    public int getChosenIndex(){
        return this.mDefaultIndex;
    }

    public Contract getContract() {
        return mContract;
    }

    public void setContract(Contract contract){
        this.mContract = contract;
    }

    public boolean isCrossMode(){
        return EsMultiChosenSettingData.getInstance().isMultiChosenCross() ||
                EsMultiChosenSettingData.getInstance().isMultiCycleCross();
    }

    public int getBetType() {
        return mBetType;
    }

    public void setBetType(int betType) {
        this.mBetType = betType;
    }

    /**
     * Returns without touching the adapter when initData gave no period list or there is no
     * contract.
     */
    public void initDrawRecyclerData(KLineMultiCycleAdapter adapter){
        if (mPeriodList == null || mContract == null)
            return;

        // An arbitrage contract is replaced by its quote contract looked up by number, if one
        // exists. This replaces the field, so later subscribe calls also use the replacement's
        // number.
        if (mContract.isArbitrageContract()) {
            Contract quoteContract = EsDataApi.getQuoteContract(mContract.getContractNo());
            if (quoteContract != null){
                mContract = quoteContract;
            }
        }

        // Main and sub keys are set before setData, so the rows are built with the current
        // indicators.
        adapter.setKLineMainSubKey(mMorKey, mKLineSubKey);
        adapter.setData(mPeriodList, getContractPositionData(), mContract, getAnalysisList());
    }

    private void initAllKeys() {
        mFormKey = EsSettingApi.getKLineFormSelected();
        mMorKey = EsKLineData.getInstance().getMainParamsKey();
        mKLineSubKey = EsKLineData.getInstance().getLandChildParamsKey();
        // The landscape sub key value "EMPTY" means none is set, so the general child params key
        // is used instead.
        if (mKLineSubKey.equals("EMPTY")) {
            mKLineSubKey = EsKLineData.getInstance().getChildParamsKey();
        }
        mDefaultIndex = EsKLineIndexSwitchDialog.ES_KLINE_MOR_INDEX;
    }

    /**
     * Sums the current account's positions on this contract into at most one buy entry and one
     * sell entry, each priced at the quantity-weighted average. Example: buy 2 at 100 and buy 3 at
     * 110 give (200 + 330) / 5 = 106 with quantity 5. Returns null when there is no account or
     * contract, and an empty list when nothing matches.
     */
    private List<PositionData> getContractPositionData() {

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return null;
        }

        if (mContract == null) {
            return null;
        }

        List<PositionData> positionDataList = new ArrayList<>();

        double buyPositionPriceSum = 0;
        double sellPositionPriceSum = 0;

        long buyQtySum = 0;
        long sellQtySum = 0;

        List<PositionData> sumPosition = EsDataApi.getSumPositionData(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        for (PositionData sumPositionData : sumPosition) {
            if (sumPositionData.getContractNo().equals(mContract.getContractNo())) {
                // Positions whose direction is neither 'B' nor 'S' are left out of both sums.
                if (sumPositionData.getDirect() == 'B') {
                    buyPositionPriceSum += sumPositionData.getPositionPrice() * sumPositionData.getPositionQty().doubleValue();
                    buyQtySum += sumPositionData.getPositionQty().longValue();
                } else if (sumPositionData.getDirect() == 'S') {
                    sellPositionPriceSum += sumPositionData.getPositionPrice() * sumPositionData.getPositionQty().doubleValue();
                    sellQtySum += sumPositionData.getPositionQty().longValue();
                }
            }
        }

        if (buyQtySum > 0) {
            PositionData buyPositionData = new PositionData();
            buyPositionData.setDirect('B');
            buyPositionData.setPositionPrice(buyPositionPriceSum / buyQtySum);
            // The summed long quantity is turned into a BigInteger through its decimal string.
            buyPositionData.setPositionQty(new BigInteger(String.valueOf(buyQtySum)));
            positionDataList.add(buyPositionData);
        }

        if (sellQtySum > 0) {
            PositionData sellPositionData = new PositionData();
            sellPositionData.setDirect('S');
            sellPositionData.setPositionPrice(sellPositionPriceSum / sellQtySum);
            sellPositionData.setPositionQty(new BigInteger(String.valueOf(sellQtySum)));
            positionDataList.add(sellPositionData);
        }

        return positionDataList;
    }

    /**
     * 查看是否有在分析线中
     */
    private List<String> getAnalysisList() {
        // Returns the raw JSON strings of saved analysis lines whose "contract" equals the current
        // contract number. Null entries, strings that parse to null, and lines whose "periodStr"
        // contains "T" are skipped.
        List<String> allAnalysisLines = new ArrayList<>();
        List<String> analysisLines = EsSettingApi.getAllStoreAnalysisLines();
        for (int index = 0; index < analysisLines.size(); index++) {
            String analysisString = analysisLines.get(index);
            if (analysisString == null) {
                continue;
            }
            JSONObject analysisObject = JSONObject.parseObject(analysisString);
            if (analysisObject == null) {
                continue;
            }
            String calPeriodType = analysisObject.getString("periodStr");
            // A missing or empty periodStr does not exclude the line; only a value containing "T"
            // does.
            if (!TextUtils.isEmpty(calPeriodType) && calPeriodType.contains("T")) {
                continue;
            }
            String contractNo = analysisObject.getString("contract");
            if (!TextUtils.isEmpty(contractNo) && contractNo.equals(mContract.getContractNo())) {
                allAnalysisLines.add(analysisString);
            }
        }
        return allAnalysisLines;
    }
}
