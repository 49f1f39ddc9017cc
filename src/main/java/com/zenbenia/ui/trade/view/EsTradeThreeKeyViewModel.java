/*
 * View model for a three-button order panel (sell, buy, cover) built on EsTradeOrderViewModel,
 * publishing button titles, button prices and visibility flags as LiveData. Contract entry points
 * (setContract and setContractByPosition/Order/Match) turn a default-price id of 1 into the
 * keyboard special id from settings, then rebuild everything through refreshContractData. The
 * order of calls matters: dealTradeDataDirect runs before the title and price refreshes because
 * both switch on mTradeDirect. State shared with the superclass includes mDefaultPrice,
 * mTradeDirect, mIsContractFromPosition, mOrderType and the quote prices.
 */
package com.zenbenia.ui.trade.view;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeUtil;

import java.util.Objects;

public class EsTradeThreeKeyViewModel extends EsTradeOrderViewModel {

    /**
     * Chooses the base prices for the default branch of refreshButtonPrice (16, 17, or 18 and
     * anything else); initExceedPriceId overwrites it only when mDefaultPrice is 6.
     */
    public int mExceedPriceId = 18;
    public char mValidType = '4';

    public MutableLiveData<Boolean> mIsCoverButtonShow = new MutableLiveData<>();
    public MutableLiveData<Boolean> mIsProtectPriceLLShow = new MutableLiveData<>();  // 市价且合约需要保护价时显示保护价提示
    public MutableLiveData<String> mSellButtonTitle = new MutableLiveData<>("");
    public MutableLiveData<String> mBuyButtonTitle = new MutableLiveData<>("");
    public MutableLiveData<String> mSellButtonPrice = new MutableLiveData<>("");
    public MutableLiveData<String> mBuyButtonPrice = new MutableLiveData<>("");
    public MutableLiveData<String> mCoverButtonPrice = new MutableLiveData<>("");
    public MutableLiveData<String> mCoverButtonTitle = new MutableLiveData<>("");

    public EsTradeThreeKeyViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void setDefaultFirstPosition(PositionData positionData) {
        super.setDefaultFirstPosition(positionData);

        initWidget();
    }

    /**
     * initButtonData sets first titles, but refreshContractData then calls refreshButtonData,
     * which can overwrite them with direction- or position-based titles.
     */
    public void initWidget() {
        super.refreshPannelData();

        initExceedPriceId();

        dealTradeDataDirect();

        initButtonData();

        refreshContractData();
    }

    public void setExceedPriceId(int exceedPriceId) {
        mExceedPriceId = exceedPriceId;
    }

    @Override
    public void setContract(Contract contract) {
        super.setContract(contract);

        // Maps the placeholder id 1 to the configured keyboard id before prices are computed, so
        // the price switches never see 1 from this path.
        if (mDefaultPrice == 1) {
            mDefaultPrice = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
        }

        dealTradeDataDirect();

        refreshContractData();
    }

    @Override
    public void resetData() {
        super.resetData();

        dealTradeDataDirect();

        refreshButtonData();

        refreshIsCoverButtonShow();

        refreshIsProtectPriceLLShow();
    }

    private void initButtonData() {
        // requireNonNull throws if no contract is set yet, so initWidget needs a contract first;
        // foreign contracts get no cover title here.
        if (!Objects.requireNonNull(mContract.getValue()).isForeignContract()) {
            mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sellshort));
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buylong));
        } else {
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sellshort));
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buy_foreign));
        }
    }

    public void setIsCoverPattern(Boolean isCoverPattern) {
        mIsCoverPattern.setValue(isCoverPattern);

        // Unboxing makes a null argument throw here. Cover mode forces hedge 'C'; otherwise the
        // hedge is 'B' when the setting is 1 and 'T' for any other value.
        if (isCoverPattern) {
            mHedge.setValue('C');
        } else {
            mHedge.setValue(EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T');
        }

        refreshButtonDataOnCover();

        refreshIsCoverButtonShow();
    }

    private String getCoverPrice() {
        return isCoverT() ? mContext.getString(R.string.es_trade_view_trade_threekey_COVERT)
                : mContext.getString(R.string.es_trade_view_trade_threekey_FOFC);
    }

    /**
     * Title priority: cover mode, then stock, then domestic contracts (by position or by
     * mTradeDirect), then foreign. Only the domestic branch sets the cover title.
     */
    public void refreshButtonData() {
        if (mContract.getValue() == null) return;

        if (isCoverPattern()) {
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buy_cover));
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sell_cover));
        } else if (mContract.getValue().isStock()) {
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buy_foreign));
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sell_foreign));
        } else if (!mContract.getValue().isForeignContract()) {
            // Titles follow held positions. With both long and short positions both buttons add.
            // With only long, sell becomes lock. With only short or none, buy becomes lock.
            if (mIsContractFromPosition) {
                long buyPosition = EsTradeUtil.getValidPosition(mContract.getValue(),
                        'B', getHedge());

                long sellPosition = EsTradeUtil.getValidPosition(mContract.getValue(),
                        'S', getHedge());

                mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));

                if (buyPosition > 0 && sellPosition > 0) {
                    mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                    mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                } else if (buyPosition > 0) {
                    mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                    mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                } else {
                    mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                    mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                }
            } else {
                switch (mTradeDirect) {
                    case 'N':
                        mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));
                        mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sellopen));
                        mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buyopen));
                        break;
                    case 'A':
                        mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));
                        mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                        mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                        break;
                    case 'S':
                        mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));
                        mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addshort));
                        mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                        break;
                    default:
                        mCoverButtonTitle.setValue(mContext.getString(R.string.es_strategy_input_view_cover));
                        mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_lock));
                        mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_addlong));
                        break;
                }
            }
        } else {
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sell_foreign));
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buy_foreign));
        }
    }

    public void refreshIsCoverButtonShow() {
        // Defaulting null to false lets the unboxing below work before cover mode is ever set.
        if (mIsCoverPattern.getValue() == null) mIsCoverPattern.setValue(false);

        if (mContract.getValue() == null) return;

        // True only when not in cover mode and the contract is neither foreign nor stock; the
        // non-short-circuit & still evaluates isStock.
        mIsCoverButtonShow.setValue(!mIsCoverPattern.getValue() && !mContract.getValue().isForeignContract()
                & !mContract.getValue().isStock());
    }

    /**
     * The same price text goes on both buttons. The cover button shows the FOFC/COVERT text for
     * 'N', the locked text for 'A', and the price itself for any other direction. Marks the order
     * type as '2'.
     */
    public void setButtonPrice(String price) {
        mSellButtonPrice.setValue(price);
        mBuyButtonPrice.setValue(price);
        if (mTradeDirect == 'N') {
            mCoverButtonPrice.setValue(getCoverPrice());
        } else if (mTradeDirect == 'A') {
            mCoverButtonPrice.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_locked));
        } else {
            mCoverButtonPrice.setValue(price);
        }

        mOrderType = '2';
    }

    public String getDefaultPriceStr() {
        // Values 5 and 7 both map to the market-price string, and any value not listed (1 or 6,
        // for example) maps to the over-price string.
        switch (mDefaultPrice) {
            case 2:
                return mContext.getString(R.string.es_setting_trade_order_price_latest);

            case 3:
                return mContext.getString(R.string.es_setting_trade_order_price_queuing);

            case 4:
                return mContext.getString(R.string.es_setting_trade_order_price_rival);

            case 5:
                return mContext.getString(R.string.es_setting_trade_order_price_market);

            case 7:
                return mContext.getString(R.string.es_setting_trade_order_price_market);

            default:
                return mContext.getString(R.string.es_setting_trade_order_price_over);
        }
    }

    public void refreshButtonPrice() {
        double buyPrice = 0;
        double sellPrice = 0;
        switch (mDefaultPrice) {
            case 4:
                // The two quote prices trade places: the buy button (which shows sellPrice) gets
                // mSellPrice, and the sell button gets mBuyPrice. Case 3 swaps them back.
                sellPrice = mSellPrice;
                buyPrice = mBuyPrice;
                mOrderType = '2';
                break;

            case 3:
                sellPrice = mBuyPrice;
                buyPrice = mSellPrice;
                mOrderType = '2';
                break;

            // Only this case sets order type '1'; both prices stay 0 and are replaced by the
            // market-price text below.
            case 5:
                mOrderType = '1';
                break;

            case 2:
                mOrderType = '2';
                sellPrice = mLastPrice;
                buyPrice = mLastPrice;
                break;

            default:
                // 超价:在基准价上加减若干个最小变动价位
                double tickPrice = 1;
                long commodityPoint = 1;
                if (mContract.getValue() != null) {
                    tickPrice = mContract.getValue().getCommodity().getTickPrice();
                    commodityPoint = EsSettingApi.getCommodityPoint(mCommodity.getCommodityNo());
                }
                // Example: a tick of 0.2 with commodity point 3 gives a step of 0.6. Without a
                // contract both stay 1, so the step is 1.
                double priceStep = tickPrice * commodityPoint;

                mOrderType = '2';
                switch (mExceedPriceId) {
                    case 16:
                        sellPrice = mLastPrice + priceStep;
                        buyPrice = mLastPrice - priceStep;
                        if (mContract.getValue() != null && !mContract.getValue().isPriceBelowZero()) {
                            if (buyPrice < 0) {
                                buyPrice = 0;
                            }
                        }
                        break;

                    case 17:
                        sellPrice = mBuyPrice + priceStep;
                        buyPrice = mSellPrice - priceStep;
                        if (mContract.getValue() != null && !mContract.getValue().isPriceBelowZero()) {
                            if (buyPrice < 0) {
                                buyPrice = 0;
                            }
                        }
                        break;

                    case 18:
                    default:
                        // Example with ask 100 and bid 99.8 and a step of 0.6: the buy button
                        // shows 100.6 and the sell button 99.2. A bid of 0.4 would give -0.2,
                        // which is clamped to 0 unless the contract allows prices below zero.
                        sellPrice = mSellPrice + priceStep;
                        buyPrice = mBuyPrice - priceStep;
                        if (mContract.getValue() != null && !mContract.getValue().isPriceBelowZero()) {
                            if (buyPrice < 0) {
                                buyPrice = 0;
                            }
                        }
                        break;
                }
                break;

            case 7:
                // The buy button shows mUpPrice and the sell button mDownPrice.
                sellPrice = mUpPrice;
                buyPrice = mDownPrice;
                mOrderType = '2';
                break;
        }
        String sellDataStr = EsDataApi.formatPrice(mCommodity, sellPrice, true);
        String buyDataStr = EsDataApi.formatPrice(mCommodity, buyPrice, true);

        if (mDefaultPrice != 5) {
            // The locals cross over here: the sell button gets buyPrice and the buy button gets
            // sellPrice. The cover button copies the sell button's price for direction 'B' and the
            // buy button's price for 'S'.
            mSellButtonPrice.setValue(buyDataStr);
            mBuyButtonPrice.setValue(sellDataStr);
            switch (mTradeDirect) {
                case 'B':
                    mCoverButtonPrice.setValue(buyDataStr);
                    break;

                case 'S':
                    mCoverButtonPrice.setValue(sellDataStr);
                    break;

                case 'A':
                    mCoverButtonPrice.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_locked));
                    break;

                default:
                    mCoverButtonPrice.setValue(getCoverPrice());
                    break;
            }
        } else {
            mSellButtonPrice.setValue(mContext
                    .getString(R.string.es_util_activity_default_price_type_choosing_item_market_price));
            mBuyButtonPrice.setValue(mContext
                    .getString(R.string.es_util_activity_default_price_type_choosing_item_market_price));
            // In market mode every button shows the market-price text, except that the cover
            // button shows the locked text when the direction is 'A'.
            mCoverButtonPrice.setValue(mTradeDirect == 'A' ?
                    mContext.getString(R.string.es_trade_view_trade_threekey_locked) :
                    mContext.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price));
        }
    }

    @Override
    public void setContractByPosition(PositionData positionData) {
        super.setContractByPosition(positionData);

        if (mDefaultPrice == 1) {
            // This path does not recompute the trade direction or clear mIsContractFromPosition,
            // so position-based titles stay in effect.
            mDefaultPrice = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
        }

        refreshContractData();
    }

    @Override
    public void setContractByOrder(OrderData orderData) {
        super.setContractByOrder(orderData);

        if (mDefaultPrice == 1) {
            mDefaultPrice = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
        }

        // Cleared so that refreshButtonData picks its titles from mTradeDirect instead of from
        // held positions.
        mIsContractFromPosition = false;

        dealTradeDataDirect();

        refreshContractData();
    }

    @Override
    public void setContractByMatch(MatchData matchData) {
        super.setContractByMatch(matchData);

        if (mDefaultPrice == 1) {
            mDefaultPrice = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
        }

        mIsContractFromPosition = false;

        dealTradeDataDirect();

        refreshContractData();
    }

    public void refreshAccount(boolean isButton) {
        dealTradeDataDirect();

        if (isButton) {
            // With isButton set, the current buy-button text is reapplied to all buttons instead
            // of recomputing prices from quotes; either way mIsContractFromPosition is cleared
            // before the titles are rebuilt.
            setButtonPrice(mBuyButtonPrice.getValue());
        } else {
            super.refreshAccount();

            refreshButtonPrice();
        }

        mIsContractFromPosition = false;

        refreshButtonData();
    }

    public void refreshButtonDataOnCover() {
        // Cover mode keeps the cover titles; otherwise the normal title rules are applied again.
        if (mIsCoverPattern.getValue() == null) mIsCoverPattern.setValue(false);

        if (mIsCoverPattern.getValue()) {
            mBuyButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_buy_cover));
            mSellButtonTitle.setValue(mContext.getString(R.string.es_trade_view_trade_threekey_sell_cover));
        } else {
            refreshButtonData();
        }
    }

    @Override
    public void refreshHedge() {
        super.refreshHedge();

        dealTradeDataDirect();

        refreshButtonData();

        refreshButtonPrice();

        refreshIsCoverButtonShow();
    }

    public void initExceedPriceId() {
        // Only default price 6 reads the benchmark setting: 1 selects 18, 2 selects 17, and any
        // other value selects 16.
        if (mDefaultPrice == 6) {
            switch (EsSettingApi.getTradeExceedBenchmarkPrice()) {
                case 1:
                    mExceedPriceId = 18;
                    break;

                case 2:
                    mExceedPriceId = 17;
                    break;

                default:
                    mExceedPriceId = 16;
                    break;
            }
        }
    }

    private void refreshContractData() {
        // Titles come before prices, and both come before the visibility flags; all of them read
        // the current contract and direction.
        refreshButtonData();
        refreshButtonPrice();
        refreshIsCoverButtonShow();
        refreshIsProtectPriceLLShow();
    }

    @Override
    public void setDefaultPrice(int defaultPrice) {
        super.setDefaultPrice(defaultPrice);
        refreshIsProtectPriceLLShow();
    }

    public void refreshIsProtectPriceLLShow() {
        // Shows the protect-price hint only for default price 5 on a contract that needs a protect
        // price.
        mIsProtectPriceLLShow.setValue(mDefaultPrice == 5 && getContract().isNeedProtectPrice());
    }

    public boolean isShowProtectPriceLL() {
        // Fills the LiveData on first use so the unboxed return cannot be null.
        if (mIsProtectPriceLLShow.getValue() == null) refreshIsProtectPriceLLShow();
        return mIsProtectPriceLLShow.getValue();
    }
}
