/*
 * Backs an order-entry panel: it picks the contract to trade, keeps a quote subscription for it,
 * and publishes prices, quantities, colours, lock, hedge and lot count through LiveData for a view
 * to observe. A contract arrives through setDefaultFirstPosition at start-up, through setContract,
 * or through setContractByPosition, setContractByOrder and setContractByMatch from list taps. Each
 * route subscribes quotes for the new contract, rebuilds mQuoteBetData and registers the contract
 * with EsTradeInstance. refreshPannelData copies the quote snapshot into the double fields and
 * string LiveData, then colours each price against the base price chosen by mBasePriceType.
 * dealTradeDataDirect combines the current account, hedge and long/short counts into mTradeDirect,
 * while the lazy getters fill null LiveData from getContract, which may itself run initContract.
 */
package com.zenbenia.ui.trade.view;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsTradeOrderViewModel extends BaseViewModel {
    private static final String TAG = "EsTradeOrderViewModel";
    /**
     * Holds the Application passed to the constructor, so string and setting lookups do not keep
     * an Activity alive.
     */
    public Context mContext;

    /**
     * Stored by dealTradeDataDirect when neither side has a position; it equals the initial value
     * of mTradeDirect.
     */
    public static final char S_DIRECT_NULL = 'N';
    /**
     * initContract searches the MAIN plate first, and its fallback scan skips the four plates
     * below.
     */
    public static final String MAIN_PLATE_NO = "MAIN";
    private static final String OPTION_PLATE_NO = "OPTION";
    private static final String SPD_PLATE_NO = "ZenbeniaSpread";
    private static final String ESCI4_NO = "ESCI4";
    private static final String FUNDS_PLATE_NO = "FUNDS";

    // 订单委托类型
    public char mOrderType = '0';

    /**
     * Quote-side lookup of mContract's number, or mContract itself when that lookup returns null;
     * quote subscriptions and QuoteBetData are built from this contract.
     */
    public Contract mQuoteContract;
    /**
     * Quote snapshot read by refreshPannelData and getBasePrice; initValue rebuilds it on every
     * contract change.
     */
    public QuoteBetData mQuoteBetData;
    public Commodity mCommodity;
    /**
     * Set to true only in setContractByPosition, and isSamePositionData requires it.
     */
    public boolean mIsContractFromPosition = false ;//点击持仓时为 true
    //点击持仓后 方向
    public char mTradeDirect = 'N';

    /**
     * initData loads this from settings and replaces a stored 1 with 4, writing 4 back to the
     * settings as well.
     */
    public int mDefaultPrice =  4;

    //最新价、买价、卖价颜色
    public  MutableLiveData<Integer> mLastPriceColor = new MutableLiveData<>(R.color.es_theme_color_text_quote_blue);
    /**
     * Buy and sell colours start as the neutral blue until the first refresh compares them with
     * the base price.
     */
    public  MutableLiveData<Integer> mBuyPriceColor = new MutableLiveData<>(R.color.es_theme_color_text_quote_blue);
    public  MutableLiveData<Integer> mSellPriceColor = new MutableLiveData<>(R.color.es_theme_color_text_quote_blue);

    //最新价、买价、卖价、量
    public MutableLiveData<String> mLastPriceStr = new MutableLiveData<>("--");
    /**
     * Shown as "--" until refreshPannelData formats the first snapshot.
     */
    public MutableLiveData<String> mBuyPriceStr = new MutableLiveData<>("--");
    public MutableLiveData<String> mSellPriceStr = new MutableLiveData<>("--");

    public MutableLiveData<String> mLastQtyStr = new MutableLiveData<>("--");
    public MutableLiveData<String> mBuyQtyStr = new MutableLiveData<>("--");
    public MutableLiveData<String> mSellQtyStr = new MutableLiveData<>("--");

    /**
     * Raw values from the last refreshPannelData; the colour setters compare these fields with
     * mBasePrice, so refresh them before colouring.
     */
    public double mLastPrice, mBuyPrice, mSellPrice, mDownPrice, mUpPrice, mBasePrice;

    /**
     * initValue resets this to true on every contract change; changeIsAddOne flips it.
     */
    public MutableLiveData<Boolean> mIsAddOne = new MutableLiveData<>();
    /**
     * While true, setContractByPosition, setContractByOrder and setContractByMatch return early;
     * setContract itself does not check it.
     */
    public MutableLiveData<Boolean> mIsLock = new MutableLiveData<>();
    /**
     * 期权是否为ETF期权
     */
    public MutableLiveData<Boolean> mIsETFOption = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsCoverPattern = new MutableLiveData<>();    //平仓优先  ETF期权用

    /**
     * getBasePrice reads it: 1 selects previous close, 2 previous settlement, any other value the
     * open price.
     */
    public int mBasePriceType = 1;


    /**
     * Order lot count, taken from the per-commodity setting or derived from a tapped position.
     */
    public MutableLiveData<Long> mHandNumber = new MutableLiveData<>();

    /**
     * Hedge of the last tapped position, 0 until one is tapped; isSamePositionData compares
     * against it.
     */
    public char mPositionHedge = 0;

    public EsTradeOrderViewModel(Application application) {
        super(application);
        mContext = application;
    }

    /**
     * 持仓合约为默认初始合约
     */
    public void setDefaultFirstPosition(PositionData positionData){
        // A null position falls back to initContract.
        if (positionData != null){
            Contract contract = EsDataApi.getTradeContract(positionData.getContractNo());
            if (contract == null){
                // initContract only picks a contract when mContract is still empty, so an existing
                // contract is kept here.
                initContract();
            } else {
                mContract.setValue(contract);
                // Prefer the quote contract with the same number, falling back to the trade
                // contract.
                mQuoteContract = EsDataApi.getQuoteContract(positionData.getContractNo());
                if (mQuoteContract == null){
                    mQuoteContract = contract;
                }
                EsDataApi.subQuote(mQuoteContract.getContractNo());
            }
            // Registers whatever mContract now holds, which is null if initContract found nothing.
            EsTradeInstance.getInstance().setContract(mContract.getValue());
        } else {
            initContract();
        }
        // initData dereferences getContract(), so it runs only once a contract is known.
        if (mContract.getValue() != null){
            initData();
        }
    }

    /**
     * Loads panel defaults for the current contract: hedge, price-key setting, unlocked state,
     * snapshot and lot count.
     */
    private void initData(){
        initHedge();
        mDefaultPrice = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
        // Example: a stored value of 1 is written back as 4 and used as 4; any other value is kept
        // as is.
        if (mDefaultPrice == 1){
            EsSettingApi.setTradePriceKeyboardSpecialId(mContext,4);
            mDefaultPrice = 4;
        }
        mIsLock.setValue(false);
        initValue(getContract());
        // Default lot count comes from the per-commodity setting for the contract's commodity.
        mHandNumber.setValue(EsSettingApi.getCommodityNumByNo(getContract().getCommodity().getCommodityNo()));
    }

    /**
     * 自选合约中第一个可交易合约为默认初始合约
     * 若无则为MAIN板块第一个合约，MAIN为空时取除OPTION、ZenbeniaSpread、FUNDS、ESCI4外第一个非空板块的第一个合约
     */
    private void initContract(){
        // Only fills an empty mContract, so calling it again never replaces a chosen contract.
        if (mContract.getValue() == null){
            Contract contract = null;
            // Favourites are scanned in order, and the first that resolves to a trade contract
            // wins; contract stays null if none does.
            List<Contract> contractList = EsFavoriteListData.getInstance().getFavoriteNotCloudContractArrayList();
            if (contractList != null && !contractList.isEmpty()){
                for (Contract cont : contractList){
                    contract = EsDataApi.getTradeContract(cont.getContractNo());
                    if (contract != null){
                        break;
                    }
                }
            }
            if (contract == null){
                // A fresh Plate carrying only the MAIN number serves as the lookup key.
                Plate plate = new Plate();
                plate.setPlateNo(MAIN_PLATE_NO);
                List<Contract> contractList1 = EsDataApi.getContractOfPlate(plate);
                // Example fallback: plates [OPTION with 3 contracts, X with 0, Y with 2] skip
                // OPTION as ignored and X as empty, so Y's first contract is taken.
                if (contractList1.isEmpty()) {
                    List<Plate> plateList = EsDataApi.getPlate();
                    List<String> ignorePlate = Arrays.asList(OPTION_PLATE_NO, SPD_PLATE_NO, FUNDS_PLATE_NO, ESCI4_NO);
                    for (Plate plate1 : plateList) {
                        List<Contract> contractList2 = EsDataApi.getContractOfPlate(plate1);
                        if (!contractList2.isEmpty() && !ignorePlate.contains(plate1.getPlateNo())) {
                            contract = contractList2.get(0);
                            break;
                        }
                    }
                } else {
                    contract = contractList1.get(0);
                }
            }
            // When nothing is found, mContract stays null and getContract returns null.
            if (contract != null) {
                mContract.setValue(contract);
                mQuoteContract = EsDataApi.getQuoteContract(mContract.getValue().getContractNo());
                if (mQuoteContract == null) {
                    mQuoteContract = mContract.getValue();
                }
                EsDataApi.subQuote(mQuoteContract.getContractNo());
                // Fills the commodity and snapshot directly instead of calling initValue, so flags
                // such as mIsAddOne are left unchanged.
                mCommodity = mContract.getValue().getCommodity();
                mQuoteBetData = new QuoteBetData(mQuoteContract);
                mIsContractFromPosition = false;
                EsTradeInstance.getInstance().setContract(mContract.getValue());
            }
        }
    }

    /**
     * Copies the current quote snapshot into the price, quantity and colour LiveData; it returns
     * silently when no quote contract is known yet.
     */
    public void refreshPannelData() {
        if (mQuoteBetData == null) {
            if (mQuoteContract == null) return;
            mQuoteBetData = new QuoteBetData(mQuoteContract);
        }

        if (mCommodity == null) {
            // getContract may run initContract when mContract is empty.
            mCommodity = getContract().getCommodity();
        }

        // The base price is computed first because the colour setters at the end compare against
        // it.
        mBasePrice = getBasePrice();

        mLastPrice = mQuoteBetData.getLastPrice();
        mBuyPrice = mQuoteBetData.getBuyPrice();
        mSellPrice = mQuoteBetData.getSellPrice();
        mDownPrice = mQuoteBetData.getLimitDownPrice();
        mUpPrice = mQuoteBetData.getLimitUpPrice();

        // Implied buy or sell prices get the implied prefix string before the formatted price.
        mBuyPriceStr.setValue(mQuoteBetData.isBuyPriceImplied() ?
                mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + EsDataApi.formatPrice(mCommodity, mBuyPrice) :
                EsDataApi.formatPrice(mCommodity, mBuyPrice));

        mSellPriceStr.setValue(mQuoteBetData.isSellPriceImplied() ?
                mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + EsDataApi.formatPrice(mCommodity, mSellPrice) :
                EsDataApi.formatPrice(mCommodity, mSellPrice));

        mLastPriceStr.setValue(EsDataApi.formatPrice(mCommodity, mLastPrice));

        // Quantities go through dealLargeQty, and implied ones get the same prefix as implied
        // prices.
        mBuyQtyStr.setValue(mQuoteBetData.isBuyQtyImplied() ?
                mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + EsQuoteUtil.dealLargeQty(mContext, mQuoteBetData.getBuyQty()) :
                EsQuoteUtil.dealLargeQty(mContext, mQuoteBetData.getBuyQty()));

        mSellQtyStr.setValue(mQuoteBetData.isSellQtyImplied() ?
                mContext.getString(R.string.es_trade_simple_panel_implement_prefix) + EsQuoteUtil.dealLargeQty(mContext, mQuoteBetData.getSellQty()) :
                EsQuoteUtil.dealLargeQty(mContext, mQuoteBetData.getSellQty()));


        mLastQtyStr.setValue(EsQuoteUtil.dealLargeQty(mContext, mQuoteBetData.getLastQty()));

        // 设置价格颜色
        setLastPriceColors();
        // Colours are set last so they use the prices assigned above.
        setSellPriceColors();
        setBuyPriceColors();

    }

    /**
     * Changes the value in memory only; unlike initData, it does not write to the settings.
     */
    public void setDefaultPrice(int type){
        mDefaultPrice = type;
    }

    /**
     * Example: last 101 against base 100 gives the up colour id, 99 gives the down id; equality,
     * including both being 0 before any quote, gives blue.
     */
    public void setLastPriceColors(){
        if (mLastPrice > mBasePrice) {
            mLastPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        } else if (mLastPrice < mBasePrice) {
            mLastPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        } else {
            mLastPriceColor.setValue(R.color.es_theme_color_text_quote_blue);
        }

    }

    /**
     * Same comparison as setLastPriceColors, applied to the buy price.
     */
    public void setBuyPriceColors() {
        if (mBuyPrice > mBasePrice) {
            mBuyPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        } else if (mBuyPrice < mBasePrice) {
            mBuyPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        } else {
            mBuyPriceColor.setValue(R.color.es_theme_color_text_quote_blue);
        }
    }

    /**
     * Same comparison, applied to the sell price.
     */
    public void setSellPriceColors() {
        if (mSellPrice > mBasePrice) {
            mSellPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        } else if (mSellPrice < mBasePrice) {
            mSellPriceColor.setValue(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        } else {
            mSellPriceColor.setValue(R.color.es_theme_color_text_quote_blue);
        }
    }

    /**
     * Recolours from the stored doubles without rereading the quote snapshot.
     */
    public void refreshPriceColors() {
        setLastPriceColors();
        setBuyPriceColors();
        setSellPriceColors();
    }

    /**
     * A null lock counts as false, so the first call sets it to true.
     */
    public void changeLockState() {
        if (mIsLock.getValue() == null){
            mIsLock.setValue(false);
        }
        mIsLock.setValue(!mIsLock.getValue());
    }

    /**
     * Defaults to true on first access.
     */
    public MutableLiveData<Boolean> IsAddOne(){
        if (mIsAddOne.getValue() == null){
            mIsAddOne.setValue(true);
        }
        return mIsAddOne;
    }

    /**
     * A null value is first set to true and then flipped, so the first call on an unset value
     * yields false.
     */
    public void changeIsAddOne() {
        if (mIsAddOne.getValue() == null){
            mIsAddOne.setValue(true);
        }
        mIsAddOne.setValue(!mIsAddOne.getValue());
    }

    /**
     * A null contract is ignored and all state stays as it was.
     */
    public void setContract(Contract contract) {
        if (contract == null) {
            return;
        }
        // 取消老合约行情订阅
        if (mQuoteContract != null && !isContractInPosition(mQuoteContract.getContractNo())){
            EsDataApi.unSubQuote(mQuoteContract.getContractNo());
        }
        // A direct selection clears the position origin, but mTradeDirect and mPositionHedge keep
        // their last values.
        mIsContractFromPosition = false;
        // 切换合约
        mContract.setValue(contract);
        mQuoteContract = EsDataApi.getQuoteContract(contract.getContractNo());
        if (mQuoteContract == null) {
            mQuoteContract = contract;
        }
        EsDataApi.subQuote(mQuoteContract.getContractNo());
        // mQuoteContract must already point at the new contract, because initValue builds the
        // snapshot from it.
        initValue(contract);
        // mCommodity was set by initValue just above.
        mHandNumber.setValue(EsSettingApi.getCommodityNumByNo(mCommodity.getCommodityNo()));
        // Runs after initValue because it reads mIsETFOption and mIsCoverPattern, which initValue
        // has just reset.
        initHedge();
        EsTradeInstance.getInstance().setContract(contract);
        refreshPannelData();
    }

    /**
     * Depends on mCommodity already being set by an earlier contract change.
     */
    public void resetData() {
        mIsContractFromPosition = false;
        // 数量重置
        mHandNumber.setValue(EsSettingApi.getCommodityNumByNo(mCommodity.getCommodityNo()));
    }

    /**
     * May return null when initContract finds no contract anywhere.
     */
    public Contract getContract() {
        if (mContract.getValue() == null) {
            initContract();
        }
        return mContract.getValue();
    }

    /**
     * 点击持仓合约更新数据
     */
    public void setContractByPosition(PositionData positionData){
        // A null lock counts as false.
        if (mIsLock.getValue() == null){
            mIsLock.setValue(false);
        }
        if (mIsLock.getValue()){
            return;
        }
        mIsContractFromPosition = true;
        Contract contract = EsDataApi.getTradeContract(positionData.getContractNo());
        if(contract == null){
            // An unknown contract only shows a toast, and the current contract is kept.
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            return;
        }
        // 取消老合约行情订阅
        if (mQuoteContract != null && !isContractInPosition(mQuoteContract.getContractNo())){
            EsDataApi.unSubQuote(mQuoteContract.getContractNo());
        }
        // 切换合约
        mContract.setValue(contract);
        mQuoteContract = EsDataApi.getQuoteContract(mContract.getValue().getContractNo());
        if (mQuoteContract == null) {
            mQuoteContract = mContract.getValue();
        }
        EsTradeInstance.getInstance().setContract(contract);
        EsDataApi.subQuote(mQuoteContract.getContractNo());

        // initValue resets mIsCoverPattern to false; the position's hedge then overrides it below.
        initValue(contract);

        mTradeDirect = positionData.getDirect();
        mPositionHedge = positionData.getHedge();

        // Uses the position's hedge directly instead of initHedge; 'C' also switches on cover
        // pattern.
        mHedge.setValue(positionData.getHedge());
        mIsCoverPattern.setValue(positionData.getHedge() == 'C');

        // Setting 2 uses the commodity's default lots; any other value derives the lots from the
        // position.
        if(EsSettingApi.getTradeLotsWhenCLickPosition() == 2 ){
            mHandNumber.setValue(EsSettingApi.getCommodityNumByNo(mContract.getValue().getCommodity().getCommodityNo()));
        } else {
            //股票按100股为一手换算
            if(getContract().isStock()){
                // Stock positions are counted in shares and converted at 100 per lot with integer
                // division, so 250 shares give 2 lots.
                mHandNumber.setValue(EsTradeUtil.getValidPosition(contract,positionData.getDirect(),positionData.getHedge())/100L);
            } else if(getContract().isForeignContract()){//外盘合约
                // Foreign contracts use the full position quantity instead of the valid-position
                // figure.
                mHandNumber.setValue(positionData.getPositionQty().longValue());
            } else {
                mHandNumber.setValue(EsTradeUtil.getValidPosition(contract,positionData.getDirect(),positionData.getHedge()));
            }
        }
        // Redraws the panel for the tapped contract.
        refreshPannelData();
    }

    /**
     * Applies the same lock and validity checks as a position tap, then delegates to setContract;
     * position-specific fields are left alone.
     */
    public void setContractByOrder(OrderData order){
        //判断锁定状态
        if (mIsLock.getValue() == null){
            mIsLock.setValue(false);
        }
        if (mIsLock.getValue()){
            return;
        }

        Contract contract = EsDataApi.getTradeContract(order.getContractNo());
        if(contract == null){
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            return;
        }

        setContract(contract);
    }

    /**
     * Same flow as setContractByOrder, using the fill's contract number.
     */
    public void setContractByMatch(MatchData match){
        //判断锁定状态
        if (mIsLock.getValue() == null){
            mIsLock.setValue(false);
        }

        if (mIsLock.getValue()){
            return;
        }

        Contract contract = EsDataApi.getTradeContract(match.getContractNo());
        if(contract == null){
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            return;
        }

        setContract(contract);
    }

    /**
     * True when the current account's summed positions include this contract number; false with no
     * account or an empty number.
     */
    private boolean isContractInPosition(String contractNo){
        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if(account == null) {
            return false;
        }

        if(TextUtils.isEmpty(contractNo)){
            return false;
        }

        List<PositionData> positionDataList = EsDataApi.getSumPositionData(account.getCompanyNo(),
                account.getUserNo(), account.getAddrTypeNo());
        for (PositionData data : positionDataList) {
            if (contractNo.equals(data.getContractNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets per-contract state; callers must set mQuoteContract first.
     */
    private void initValue(Contract contract){
        mCommodity = contract.getCommodity();
        mQuoteBetData = new QuoteBetData(mQuoteContract);
        mIsAddOne.setValue(true);
        mIsCoverPattern.setValue(false);
        mIsETFOption.setValue(contract.isETFContract());

        // getHandNumber only fills a null lot count, so an existing count survives; callers
        // overwrite it afterwards.
        getHandNumber();

        // The base-price type is read from settings for this contract.
        mBasePriceType = EsQuoteUtil.getPriceCalculateMethod(mContext, contract);
    }

    /**
     * 合约切换、持仓改变、更新界面数据
     */
    public void dealTradeDataDirect() {
        // Reloads the current account first; with no account, mTradeDirect is left unchanged.
        refreshAccount();
        if (mAccount.getValue() == null){
            return;
        }
        String userNo = getAccount().getUserNo();
        String companyNo = getAccount().getCompanyNo();
        String addrTypeNo = getAccount().getAddrTypeNo();
        Contract con = getContract();
        // 和点持仓时候的方向保持一致 锁
        char direct = mTradeDirect;
        // B:买多 S:卖空 持仓数量--->>大于零
        int longPosition = EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'B', getHedge());
        int shortPosition = EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'S', getHedge());
        // For ZCE contracts, each side sums the 'B' and 'T' hedge counts, whatever the current
        // hedge is.
        if (con.isZCEContract()) {
            longPosition = EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'B', 'B')
                    + EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'B', 'T');
            shortPosition = EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'S', 'B')
                    + EsDataApi.getOrderNum(companyNo, userNo, addrTypeNo, con, 'S', 'T');
        }

        // 处理套利合约
        if (con.isArbitrageContract()) {
            // Arbitrage contracts override both counts, including the ZCE sums.
            longPosition = EsTradeUtil.getArbitrageLongPosition(con);
            shortPosition = EsTradeUtil.getArbitrageShortPosition(con);
        }
        // Checked case by case, all three branches give the same result: 'A' when both counts are
        // above zero, 'B' for long only, 'S' for short only, and S_DIRECT_NULL otherwise; for
        // example, long 0 and short 2 give 'S'.
        switch (direct) {
            case 'B':
                //点击持仓对应多单
                if(longPosition > 0){
                    //该合约反向持仓
                    if(shortPosition > 0){
                        direct = 'A';//可以平仓了（》0）&&空仓也有（》0）
                    }
                } else {//该合约反向无持仓
                    if(shortPosition > 0){//对向持仓
                        direct = 'S';
                    } else {//对向无持仓
                        direct = S_DIRECT_NULL;
                    }
                }
                break;
            case 'S':
                //点击持仓对应空单
                if(shortPosition > 0){//有空单
                    //该合约反向持仓
                    if(longPosition > 0){//有相反持仓可以平仓了（持仓》0）
                        direct = 'A';
                    }
                }else {
                    if(longPosition > 0){//持仓》0 点击持仓对应和相反持仓都是多单
                        direct = 'B';
                    } else {
                        direct = S_DIRECT_NULL;
                    }
                }
                break;
            // 默认无方向
            default:
                if (longPosition > 0) {
                    if (shortPosition > 0) {
                        direct = 'A';
                    } else {
                        direct = 'B';
                    }
                } else {
                    if (shortPosition > 0) {
                        direct = 'S';
                    } else {
                        direct = S_DIRECT_NULL;
                    }
                }
                break;
        }
        mTradeDirect = direct;
    }

    /**
     * False when no account is known; getAccount may fill mAccount from the login data.
     */
    public boolean isDipperTrade() {
        return getAccount() != null && getAccount().isDipperTrade();
    }

    /**
     * Needs mCommodity to be set already.
     */
    public boolean isCoverT() {
        return EsSettingHelper.isCoverTFirst(mCommodity.getCommodityNo());
    }

    /**
     * Filled by refreshAccount, or lazily by getAccount.
     */
    public MutableLiveData<LoginAccount> mAccount = new MutableLiveData<>();
    /**
     * Hedge flag for the order, set by initHedge or taken from a tapped position.
     */
    public MutableLiveData<Character> mHedge = new MutableLiveData<>();
    // 创建订单操作的合约
    public MutableLiveData<Contract> mContract = new MutableLiveData<>();

    /**
     * Posts only when the account reference changes, because setValue notifies observers even for
     * the same value.
     */
    public void refreshAccount() {
        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account != mAccount.getValue()) {
            mAccount.setValue(account);
        }
    }

    /**
     * The hedge is set first because dealTradeDataDirect counts positions with getHedge().
     */
    public void refreshHedge() {
        initHedge();
        dealTradeDataDirect();
    }

    /**
     * Example: with mBasePriceType 2 the previous settlement price is the base; it needs
     * mQuoteBetData to be non-null.
     */
    private double getBasePrice() {
        double basePrice;
        if (mBasePriceType == 1) {
            basePrice = mQuoteBetData.getPreClosingPrice();
        } else if (mBasePriceType == 2) {
            basePrice = mQuoteBetData.getPreSettlePrice();
        } else {
            basePrice = mQuoteBetData.getOpenPrice();
        }
        return basePrice;
    }

    /**
     * Rereads the setting for the current contract, then redraws prices and colours.
     */
    public void refreshBasePriceType() {
        // 获取设置中的基准价Key
        mBasePriceType = EsQuoteUtil.getPriceCalculateMethod(mContext, getContract());
        refreshPannelData();
    }

    /**
     * Lazily derives the hedge when it has not been set yet.
     */
    public Character getHedge() {
        if (mHedge.getValue() == null) {
            initHedge();
        }
        return mHedge.getValue();
    }

    /**
     * Lazily fills the lot count from the commodity setting.
     */
    public Long getHandNumber(){
        if (mHandNumber.getValue() == null){
            mHandNumber.setValue(EsSettingApi.getCommodityNumByNo(getContract().getCommodity().getCommodityNo()));
        }
        return mHandNumber.getValue();
    }

    /**
     * Defaults to false on first access.
     */
    public Boolean isCoverPattern() {
        if (mIsCoverPattern.getValue() == null) {
            mIsCoverPattern.setValue(false);
        }
        return mIsCoverPattern.getValue();
    }

    /**
     * Defaults from the current contract's ETF flag on first access.
     */
    public Boolean isETFOption(){
        if (mIsETFOption.getValue() == null) {
            mIsETFOption.setValue(getContract().isETFContract());
        }
        return mIsETFOption.getValue();
    }

    /****
     * ETF期权按是否备兑设置投保标志，其它合约取默认投保标志
     */
    public void initHedge() {
        // Because isCoverPattern defaults to false, an ETF option without a tapped position gets
        // 'T'.
        if(isETFOption()){
            mHedge.setValue(isCoverPattern()? 'C':'T');
        } else {
            mHedge.setValue(EsTradeUtil.getHedge(getContract()));
        }
    }

    /**
     * All four must match; for example, the same contract with the opposite direction returns
     * false.
     */
    public boolean isSamePositionData(PositionData position){
        return mIsContractFromPosition
                && mTradeDirect == position.getDirect()
                && mPositionHedge == position.getHedge()
                && getContract().getContractNo().equals(position.getContractNo());
    }

    /**
     * Fills mAccount only when it is null; unlike refreshAccount, it never replaces an existing
     * account.
     */
    public LoginAccount getAccount(){
        if (mAccount.getValue() == null){
            mAccount.setValue(EsLoginAccountData.getInstance().getCurrentAccount());
        }
        return mAccount.getValue();
    }
}
