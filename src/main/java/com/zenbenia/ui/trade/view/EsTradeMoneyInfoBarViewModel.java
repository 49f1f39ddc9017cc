/*
 * Builds the text for a trade screen's money bar and publishes it as LiveData. There are three
 * values: a first value (the account total, or a contract's floating profit in point-price mode),
 * the available funds, and a last value that is either the usage rate or a profit figure,
 * depending on page style. Construction reads the page style, sets the titles, loads the current
 * login account and takes a snapshot of its currency. refreshMoneyData picks the money record for
 * the account's currency and formats the numbers, then refreshLastStr chooses which cached figure
 * to show. hasChangedCurrency and refreshCurrency compare the snapshot with the account and bring
 * it back in line, so callers can decide when to reload.
 */
package com.zenbenia.ui.trade.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCalculateUtil;

import java.util.List;
import java.util.Locale;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsTradeMoneyInfoBarViewModel extends BaseViewModel {
    private static final String TAG = "EsTradeMoneyInfoBarView" +
            "Model";
    /**
     * The Application context, used only to resolve the title strings.
     */
    private final Context mContext;
    /**
     * Cached along with mUsageRate, so a style change can swap the last value without reading
     * money data again.
     */
    private String mFloatProfit;
    private String mUsageRate;
    // 当前选择的币种
    public String mCurrencyGroupNo;
    public String mCurrencyNo;
    private EsLoginAccountData.LoginAccount mLoginAccount;
    public MutableLiveData<Integer> mPageStyleType = new MutableLiveData<>(); // 风格
    public MutableLiveData<String> mFirstStr = new MutableLiveData<>(); // 权益/浮动盈亏
    public MutableLiveData<String> mFirstTitleStr = new MutableLiveData<>(); // 标题：权益/浮动盈亏
    public MutableLiveData<String> mAvailableStr = new MutableLiveData<>(); // 可用资金
    public MutableLiveData<String> mLastTitleStr = new MutableLiveData<>(); // 标题：净盈亏/资金使用率
    public MutableLiveData<String> mLastStr = new MutableLiveData<>(); // 净盈亏/资金使用率
    /**
     * The constructor has already built the titles while this flag is false, so a caller that sets
     * it must call refreshTitle again to get the floating-profit title.
     */
    public boolean mIsPointPriceOrderBar = false; // 是否为点价下单栏


    public EsTradeMoneyInfoBarViewModel(Application application) {
        super(application);
        this.mContext = application;
        initData();
    }

    public EsTradeMoneyInfoBarViewModel(Application application,
                                        BaseModel model) {
        super(application, model);
        this.mContext = application;
        initData();
    }

    /**
     * The page style must be set before refreshTitle reads it. If no account exists, the currency
     * snapshot stays null, so hasChangedCurrency returns true once an account appears.
     */
    private void initData() {
        mPageStyleType.setValue(EsSettingApi.getEsTradePageStyle());
        refreshTitle();
        // 以当前账号的配置来算
        updateOnAccountChange();
        if (mLoginAccount == null) {
            EsLog.w(TAG, "initData() :  mLoginAccount  is null, return");
            return;
        }
        mCurrencyNo = mLoginAccount.getCurrencyNo();
        mCurrencyGroupNo = mLoginAccount.getCurrencyGroupNo();
    }

    public void updateOnAccountChange() {
        // A null account clears the three value strings but leaves the titles as they are.
        mLoginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mLoginAccount == null) {
            mFirstStr.setValue("");
            mAvailableStr.setValue("");
            mLastStr.setValue("");
            return;
        }
        refreshMoneyData();
    }

    public void refreshMoneyData() {
        // Expects mLoginAccount to be non-null; updateOnAccountChange checks this before calling.
        List<MoneyData> moneyDataLists =
                EsDataApi.getMoneyData(mLoginAccount.getCompanyNo(),
                        mLoginAccount.getUserNo(), mLoginAccount.getAddrTypeNo());
        MoneyData moneyData = null;
        boolean allZero = false;
        // The first non-null record whose currency number and currency group both match the
        // account wins.
        for (MoneyData data : moneyDataLists) {
            if (data != null
                    && data.getCurrencyNo().equals(mLoginAccount.getCurrencyNo())
                    && data.getCurrencyGroupNo().equals(mLoginAccount.getCurrencyGroupNo())) {
                moneyData = data;
                break;
            }
        }
        // When nothing matches, the first record is used instead; an empty list or a null first
        // entry sets allZero and leaves moneyData null.
        if (moneyData == null) { // 没有对应币种的数据
            if (moneyDataLists.size() == 0 || moneyDataLists.get(0) == null) {// 如果没有币种基本币种的资金没有数据，全部为0
                allZero = true;
            } else {//如果没有指定币种的资金数据，取第一条数据显示（看到的应该是人民币）
                moneyData = moneyDataLists.get(0);
            }
        }
        // These defaults stay in place when allZero is set or when entry 33 or 34 is zero;
        // otherwise entry 33 is formatted as the total and entry 34 as the available funds.
        String available = "0.00";
        String total = "0.00";
        mFloatProfit = "0.00";
        mUsageRate = "0.00%";
        // 权益或可用为0，不计算
        if (!allZero && moneyData.getDataEx()[33] != 0
                && moneyData.getDataEx()[34] != 0) {
            available = String.format(Locale.getDefault(), "%.2f",
                    moneyData.getDataEx()[34]);
            total = String.format(Locale.getDefault(), "%.2f",
                    moneyData.getDataEx()[33]);
            // Dipper accounts sum five entries for floating profit, other accounts sum two.
            if (mLoginAccount.isDipperTrade()) {
                double dipperFloatProfit =
                        moneyData.getDataEx()[20]
                                + moneyData.getDataEx()[18]
                                + moneyData.getDataEx()[24]
                                + moneyData.getDataEx()[23]
                                + moneyData.getDataEx()[19];
                mFloatProfit = String.format(Locale.getDefault(), "%.2f",
                        dipperFloatProfit);
            } else {
                mFloatProfit = String.format(Locale.getDefault(), "%.2f",
                        moneyData.getDataEx()[17]
                                + moneyData.getDataEx()[22]);
            }
            //计算资金使用率
            double usageRate = 0.0;
            if (moneyData.getDataEx()[33] != 0) {
                // Example: total 1000 and available 750 give (1000 - 750) / 1000 = 0.25, shown as
                // "25.00%".
                usageRate = (moneyData.getDataEx()[33] -
                        moneyData.getDataEx()[34])/
                        moneyData.getDataEx()[33];
            }
            mUsageRate = String.format(Locale.getDefault(),"%.2f%%",usageRate*100);
        }
        // In point-price mode the first value comes from refreshFloatProfitStr, so it is not
        // overwritten here.
        if (!mIsPointPriceOrderBar) {
            mFirstStr.setValue(total);
        }
        mAvailableStr.setValue(available);
        refreshLastStr();
    }

    public void refreshTitle() {
        if(mPageStyleType.getValue() == null){
            mPageStyleType.setValue(EsSettingApi.getEsTradePageStyle());
        }
        // Style 2 selects the usage-rate title; refreshLastStr uses the same test to pick the
        // matching value.
        if (mPageStyleType.getValue() == 2
        ) {
            // 样式2显示资金使用率，否则显示净盈亏
            mLastTitleStr.setValue(mContext.getString(R.string.es_activity_trade_setting_trade_position_fund_rate));
        } else {
            mLastTitleStr.setValue(mContext.getString(R.string.es_trade_activity_money_detail_net_pnl));
        }
        mFirstTitleStr.setValue(mIsPointPriceOrderBar ?
                mContext.getString(R.string.es_activity_account_detail_float_profit)
                : mContext.getString(R.string.es_trade_fund_value));
    }

    /**
     * Exits early, leaving mFirstStr unchanged, when there is no account or no current contract.
     */
    public void refreshFloatProfitStr() {
        if (mLoginAccount == null) {
            return;
        }
        String companyNo = mLoginAccount.getCompanyNo();
        String userNo = mLoginAccount.getUserNo();
        String addrTypeNo = mLoginAccount.getAddrTypeNo();
        Contract contract =
                EsTradeInstance.getInstance().getContract();
        if (contract == null) {
            return;
        }

        // The hedge setting maps to 'B' when it equals 1 and to 'T' otherwise; foreign contracts
        // pass 0.
        int hedgeFlag = EsSettingApi.getTradeHedgeType() == 1 ?
                'B' : 'T';
        if (contract.isForeignContract()) {
            hedgeFlag = 0;
        }

        // Buy and sell positions are fetched separately, and a missing side counts as 0. Example:
        // buy 120.5 and sell -20 give "100.50".
        PositionData buyPos = EsDataApi.getContractPositionData(companyNo, userNo,
                addrTypeNo, contract, 'B', (char) hedgeFlag);
        PositionData sellPos = EsDataApi.getContractPositionData(companyNo, userNo,
                addrTypeNo, contract, 'S', (char) hedgeFlag);

        double buyFloatPL = 0;
        if (buyPos != null) {
            buyFloatPL = EsCalculateUtil.
                    calculateFloatTB(buyPos, mLoginAccount);
        }

        double sellFloatPL = 0;
        if (sellPos != null) {
            sellFloatPL = EsCalculateUtil.
                    calculateFloatTB(sellPos, mLoginAccount);
        }
        double floatTB = buyFloatPL + sellFloatPL;
        mFirstStr.setValue(String.format(Locale.getDefault(), "%.2f", floatTB));
    }

    /**
     * Repeats the null-style fallback because it can run before any style has been set.
     */
    private void refreshLastStr() {
        if(mPageStyleType.getValue() == null){
            mPageStyleType.setValue(EsSettingApi.getEsTradePageStyle());
        }
        if (mPageStyleType.getValue() == 2) {
            mLastStr.setValue(mUsageRate);
        } else {
            mLastStr.setValue(mFloatProfit);
        }
    }

    /**
     * Loads the current account lazily if none is held yet, without refreshing any displayed
     * values.
     */
    public EsLoginAccountData.LoginAccount getLoginAccount() {
        if (mLoginAccount == null) {
            mLoginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        }
        return mLoginAccount;
    }


    /**
     * 设置样式切换
     */
    public void updateOnPageStyleChange() {
        // The style is reread first, then the title and value are switched together so they always
        // match.
        mPageStyleType.setValue(EsSettingApi.getEsTradePageStyle());
        refreshTitle();
        refreshLastStr();
    }

    /**
     * Returns true when the snapshot is empty. Example: a snapshot of group A and currency X
     * against an account now on currency Y returns true.
     */
    public boolean hasChangedCurrency() {
        if (mLoginAccount == null) {
            return false;
        }
        if (TextUtils.isEmpty(mCurrencyGroupNo) || TextUtils.isEmpty(mCurrencyNo)) {
            return true;
        }
        return !mCurrencyGroupNo.equals(mLoginAccount.getCurrencyGroupNo())
                || !mCurrencyNo.equals(mLoginAccount.getCurrencyNo());
    }

    /**
     * Resyncs the snapshot so hasChangedCurrency returns false until the account's currency
     * changes again.
     */
    public void refreshCurrency() {
        if (mLoginAccount == null) {
            return;
        }
        mCurrencyGroupNo = mLoginAccount.getCurrencyGroupNo();
        mCurrencyNo = mLoginAccount.getCurrencyNo();
    }
}
