/*
 * Holds the state of a traditional order panel as LiveData: the buy/sell side ('B' or 'S'), the
 * open/cover direction, the price-linking flag, the typed price and two visibility flags. Each way
 * of choosing a contract (position, order, match, direct contract or reset) first lets the parent
 * update its data, then sets the side and, except for reset, calls refreshContractData. That call
 * raises a price-refresh flag and recomputes the direction and visibility from the current
 * contract. refreshPannelData later copies a button price into the price text when linking is on
 * or that flag asks for it.
 */
package com.zenbenia.ui.trade.view;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;

public class EsTradeTraditionalViewModel extends EsTradeOrderViewModel {

    /**
     * Raised by refreshContractData and cleared by refreshPannelData once the price text has been
     * refilled, so a new contract gets a price once even with linking off.
     */
    public boolean mIsNeedRefreshPrice = false;

    //记录买卖价格的变量，刷新窗口时使用
    public String mSellButtonPrice = "";
    public String mBuyButtonPrice = "";

    /**
     * Holds 'O', 'C' or 'T' from the setters below.
     */
    public MutableLiveData<Character> mOpenAndCoverDirect;
    public MutableLiveData<Character> mBuyAndSell;
    public MutableLiveData<Boolean> mIsLink;
    public MutableLiveData<String> mPriceStr;

    public MutableLiveData<Boolean> mIsCoverShow;
    public MutableLiveData<Boolean> mIsShowHedgeChoseBox;


    public EsTradeTraditionalViewModel(Application application) {
        super(application);
        mOpenAndCoverDirect = new MutableLiveData<>();

        mBuyAndSell = new MutableLiveData<>();
        mIsLink = new MutableLiveData<>();
        mPriceStr = new MutableLiveData<>();
        mIsCoverShow = new MutableLiveData<>();
        mIsShowHedgeChoseBox = new MutableLiveData<>();
    }


    @Override
    public void setDefaultFirstPosition(PositionData data) {
        super.setDefaultFirstPosition(data);
        // Rebuilds the panel state after the parent has picked the first position.
        initWidget();
    }

    public void initWidget() {
        initData();
        refreshPannelData();   //刷新panel面板
    }

    public void initData() {
        // Linking is forced on and the side set to buy before refreshContractData, so the
        // refreshPannelData that follows copies the buy button price into the input.
        setIsLink(true);
        mBuyAndSell.setValue('B');
        dealTradeDataDirect();
        refreshContractData();
    }

    //联动标志
    public Boolean isLink() {
        // An unset flag becomes true and is stored, so the returned Boolean is not null.
        if (mIsLink.getValue() == null) {
            mIsLink.setValue(true);
        }
        return mIsLink.getValue();
    }

    public void changeLinkState() {
        setIsLink(!isLink());
    }

    public void setIsLink(boolean isLink) {
        mIsLink.setValue(isLink);
    }

    public void setInputPriceStr(String priceStr) {
        mPriceStr.setValue(priceStr);
    }

    public void setIsCoverPattern(Boolean isCoverPattern) {
        mIsCoverPattern.setValue(isCoverPattern);

        // mIsETFOption is filled lazily from the contract; if neither is set the method returns
        // here, after mIsCoverPattern is updated but before the hedge or direction change.
        if (mIsETFOption.getValue() == null) {
            if (mContract.getValue() == null) return;
            mIsETFOption.setValue(mContract.getValue().isETFContract());
        }

        // For ETF contracts the hedge follows the pattern: 'C' in cover pattern, otherwise 'T'.
        if (mIsETFOption.getValue()) {
            mHedge.setValue(isCoverPattern ? 'C' : 'T');
        }

        // In cover pattern buying maps to 'C' and selling to 'O', the same mapping
        // initOpenAndCoverDirect uses for ETF contracts.
        if(isCoverPattern){

            if (mBuyAndSell.getValue() == null) return;

            if (mBuyAndSell.getValue() == 'B') {
                mOpenAndCoverDirect.setValue('C');
            }else{
                mOpenAndCoverDirect.setValue('O');
            }
        }

    }

    @Override
    public void refreshPannelData() {
        super.refreshPannelData();   //刷新panel面板

        // Button prices are refreshed first so refreshPriceStr copies current values.
        refreshBuyAndSellPrice();

        // With linking off, a typed price is kept unless a contract change has just raised the
        // flag and the text still shows zero; the flag is cleared only when the text is refilled.
        if (isLink() || needRefreshPriceStr()) {
            refreshPriceStr();
            mIsNeedRefreshPrice = false;
        }
    }

    private void refreshBuyAndSellPrice() {
        // The prices are crossed: the buy button shows mSellPrice and the sell button mBuyPrice,
        // both formatted for mCommodity.
        mBuyButtonPrice = EsDataApi.formatPrice(mCommodity, mSellPrice);
        mSellButtonPrice = EsDataApi.formatPrice(mCommodity, mBuyPrice);
    }

    public void refreshPriceStr() {
        // A null side counts as buy; 'S' takes the sell button price, any other value the buy
        // button price.
        if (mBuyAndSell.getValue() == null) mBuyAndSell.setValue('B');
        if (mBuyAndSell.getValue() == 'B') {
            mPriceStr.setValue(mBuyButtonPrice);
        } else {
            mPriceStr.setValue(mSellButtonPrice);
        }
    }

    public boolean needRefreshPriceStr() {
        // A null text is stored as "0.00" first. The result is true only when the flag is set and
        // the text equals zero formatted for the commodity; e.g. if zero formats as "0.00", a
        // defaulted text is refilled while a typed "3500" is kept.
        if (mPriceStr.getValue() == null) {
            mPriceStr.setValue("0.00");
        }
        return mIsNeedRefreshPrice
                && mPriceStr.getValue().equals(EsDataApi.formatPrice(mCommodity, 0.0));
    }

    @Override
    public void setContractByPosition(PositionData position) {
        super.setContractByPosition(position);
        // The side is the opposite of mTradeDirect: 'B' gives 'S', any other value gives 'B'.
        mBuyAndSell.setValue(mTradeDirect == 'B' ? 'S' : 'B');
        refreshContractData();
    }

    @Override
    public void setContractByOrder(OrderData order) {
        super.setContractByOrder(order);
        // Cleared after super so initOpenAndCoverDirect, reached through refreshContractData,
        // takes the non-position branch and picks 'O' unless the contract is ETF.
        mIsContractFromPosition = false;
        dealTradeDataDirect();
        mBuyAndSell.setValue('B');
        refreshContractData();
    }

    @Override
    public void setContractByMatch(MatchData match) {
        super.setContractByMatch(match);
        mIsContractFromPosition = false;
        dealTradeDataDirect();
        mBuyAndSell.setValue('B');
        refreshContractData();
    }

    public void setBuyDirect() {
        if (mBuyAndSell.getValue() == null) {
            mBuyAndSell.setValue('B');
        }

        // Toggles the side: 'B' becomes 'S', any other value becomes 'B'.
        char direct = mBuyAndSell.getValue() == 'B'
                ? 'S' : 'B';

        mBuyAndSell.setValue(direct);

        // A null cover pattern is stored as false so unboxing cannot fail; in cover pattern
        // selling maps to 'O' and buying to 'C'.
        if (mIsCoverPattern.getValue() == null)	mIsCoverPattern.setValue(false);

        if (mIsCoverPattern.getValue() && mIsCoverPattern.getValue()) {
            if (mBuyAndSell.getValue() == 'S') {
                mOpenAndCoverDirect.setValue('O');
            } else {
                mOpenAndCoverDirect.setValue('C');
            }
        }

        // Only a linked panel overwrites the price text with the new side's button price.
        if (isLink()) {
            refreshPriceStr();
        }
    }

    public void setSellDirect() {
        if (mBuyAndSell.getValue() == null) {
            mBuyAndSell.setValue('B');
        }

        // Toggles like setBuyDirect: 'S' becomes 'B', any other value becomes 'S'.
        char direct = mBuyAndSell.getValue() == 'S'
                ? 'B' : 'S';

        mBuyAndSell.setValue(direct);

        if (mIsCoverPattern.getValue() == null)	mIsCoverPattern.setValue(false);

        if (mIsCoverPattern.getValue()) {
            if (mBuyAndSell.getValue() == 'S') {
                mOpenAndCoverDirect.setValue('O');
            } else {
                mOpenAndCoverDirect.setValue('C');
            }
        }
        if (isLink()) {
            refreshPriceStr();
        }
    }

    //设置开仓
    public void setOpenDirect() {
        mOpenAndCoverDirect.setValue('O');
    }

    //设置平仓
    public void setCoverDirect() {
        mOpenAndCoverDirect.setValue('C');
    }

    //设置平仓T
    public void setCoverTDirect() {
        mOpenAndCoverDirect.setValue('T');
    }

    public void changeHedge() {

        // 'T' becomes 'B' and any other hedge becomes 'T'.
        if (getHedge().equals('T')) {
            mHedge.setValue('B');
        } else {
            mHedge.setValue('T');
        }
    }

    public void initOpenAndCoverDirect() {

        if (mBuyAndSell.getValue() == null) {
            mBuyAndSell.setValue('B');
        }

        // ETF contracts are decided by side alone and return before the position rules: buy gives
        // 'C', sell gives 'O'.
        if (getContract().isETFContract()) {
            if (mBuyAndSell.getValue() == 'B') {
                mOpenAndCoverDirect.setValue('C');
            } else {
                mOpenAndCoverDirect.setValue('O');
            }
            return;
        }

        // For a contract chosen from a position, the cover-T test comes first, so such a contract
        // gets 'T' or 'C' from isCoverT() even if it is also foreign or stock; other foreign or
        // stock contracts open and the rest cover. Contracts from any other source open.
        if(mIsContractFromPosition){
            //来自持仓选中
            if(getContract().isCoverTContract()){   //支持平仓T
                mOpenAndCoverDirect.setValue(isCoverT()? 'T' : 'C');
            }else if (getContract().isForeignContract() || getContract().isStock()){    //外盘 股票
                mOpenAndCoverDirect.setValue('O');
            }else {   //不支持平仓T
                mOpenAndCoverDirect.setValue('C');
            }
        }else{
            //非持仓

            mOpenAndCoverDirect.setValue('O');
        }

    }

    @Override
    public void setContract(Contract contract) {
        super.setContract(contract);
        dealTradeDataDirect();
        mBuyAndSell.setValue('B');
        refreshContractData();
    }

    @Override
    public void resetData() {
        super.resetData();
        // Unlike the contract setters, this neither raises mIsNeedRefreshPrice nor recomputes the
        // visibility flags.
        dealTradeDataDirect();
        mBuyAndSell.setValue('B');
        initOpenAndCoverDirect();
    }

    private void initIsCoverShow() {
        // Without a contract the flag keeps its old value; otherwise cover is shown only for
        // contracts that are neither foreign nor stock.
        if (mContract.getValue() == null) return;

        mIsCoverShow.setValue(!mContract.getValue().isForeignContract()
                && !mContract.getValue().isStock());
    }


    public void initIsShowHedgeChoseBox(){
        if (mContract.getValue() == null) return;

        // The hedge box shows only when isDipperTrade() is false and the contract is not foreign.
        mIsShowHedgeChoseBox.setValue(!isDipperTrade()&&!mContract.getValue().isForeignContract());
    }


    public char getBuyAndSell() {

        // Lazily defaults to buy so unboxing to char never meets null.
        if (mBuyAndSell.getValue() == null) {
            mBuyAndSell.setValue('B');
        }
        return mBuyAndSell.getValue();
    }

    private void refreshContractData() {
        // The flag is raised first so the next refreshPannelData refills the price even with
        // linking off; then direction and both visibility flags are recomputed from the current
        // contract.
        mIsNeedRefreshPrice = true;
        initOpenAndCoverDirect();
        initIsCoverShow();
        initIsShowHedgeChoseBox();
    }
}
