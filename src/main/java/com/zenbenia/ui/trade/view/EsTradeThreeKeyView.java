/*
 * A three-button order panel (buy, sell, cover) that inflates its data-bound layout, keeps
 * contract, price, quantity and direction state in an EsTradeThreeKeyViewModel, and turns button
 * taps into InsertOrder objects sent through EsTradeOrderInsertUtil. The price, quantity and
 * protect-price fields each open a custom keyboard window, created lazily on first touch. The
 * mHasSetPrice flag records whether the price field holds a numeric entry, and it decides whether
 * button prices are re-applied from that entry or refreshed from quotes. Contract changes come
 * from the favorites dialog, search results, positions, orders, matches and EventBus events, and
 * each ends in view-model updates plus a UI reset. Listeners and LiveData observers are attached
 * only in initView, which setDefaultContract calls after seeding the view model. Buy and sell open
 * orders; cover first checks available quantity and may ask for confirmation.
 */
package com.zenbenia.ui.trade.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.databinding.EsTradeThreeKeyViewBinding;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeCoverDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.math.BigInteger;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsTradeThreeKeyView extends EsBaseTradeView {

    /**
     * Generated binding for es_trade_three_key_view, inflated and attached to this view in
     * initWidget.
     */
    private EsTradeThreeKeyViewBinding mBinding;
    /**
     * Per-view state holder, obtained from this view's own ViewModelStore, so two panels never
     * share one instance.
     */
    private EsTradeThreeKeyViewModel mViewModel;
    private Context mContext;

    /**
     * Null until the price field is first touched or reSetMarketPrice needs it, so every use
     * either checks for null or calls initPriceKeyboard first.
     */
    private EsDotKeyboardWindow mPriceKeyboard;
    /**
     * Created by the quantity input widget on the first touch of that field; null before then.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * The most recent cover dialog built when the cover button showed the locked label;
     * updateCoverDialog pushes fresh data into it only while it is showing.
     */
    private EsTradeCoverDialog mCoverDialog;
    /**
     * True when the price field's text passes isNumeric, meaning button prices come from the typed
     * value; cleared by resetContractUi, by choosing a special price and by dismissing the price
     * keyboard with non-numeric text.
     */
    private boolean mHasSetPrice = false;
    /**
     * Protect-price keyboard, built on the first touch of the protect field with positive-only
     * input.
     */
    private EsDotKeyboardWindow mProtectPriceKeyboard;

    /**
     * All four constructors pass through to the base view and then run initWidget; none of them
     * attaches listeners or observers.
     */
    public EsTradeThreeKeyView(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeThreeKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeThreeKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public EsTradeThreeKeyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidget(context);
    }

    /**
     * The position goes into the view model first because initView immediately reads the view
     * model's contract number and default price text.
     */
    public void setDefaultContract(final PositionData what) {
        mViewModel.setDefaultFirstPosition(what);
        this.initView();
    }

    /**
     * Inflates with attachToParent set to true, so the layout becomes this view's child and the
     * returned binding owns its widgets.
     */
    private void initWidget(Context context) {
        mContext = context;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.es_trade_three_key_view,
                this,
                true);

        // The Application for the view-model factory is taken from the top activity; when the app
        // manager has none, the context is cast to Activity, so the view must then have been built
        // with an Activity context or the cast throws ClassCastException.
        Activity activity = EsAppManager.getAppManager().getTopActivity();
        if (activity == null){
            activity = (Activity) mContext;
        }

        // Keyed by class inside this view's store, so repeated get calls on the same view return
        // the same view model.
        mViewModel = new ViewModelProvider(
                this,
                new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())
        ).get(EsTradeThreeKeyViewModel.class);

        mBinding.setViewmodel(mViewModel);
        // Setting this view as lifecycle owner lets the layout's LiveData bindings update while
        // the view is active.
        mBinding.setLifecycleOwner(this);
    }

    /**
     * Each call registers new TextWatchers and LiveData observers on top of any earlier ones,
     * because every listener is a fresh object.
     */
    public void initView(){
        initContractEdit();
        initButton();
        initETFView();
        initDataObserve();
        initProtectPriceView();
    }

    /**
     * Recolors the price texts in the view model and then re-applies button backgrounds; the
     * boolean picks the buy style (true) or the sell style (false).
     */
    public void refreshPriceColor(){
        mViewModel.refreshPriceColors();

        EsUpAndDownColorManager.getInstance()
                .setButtonBackgroundDrawable(mBinding.esTradeButtonBuy, true);
        EsUpAndDownColorManager.getInstance()
                .setButtonBackgroundDrawable(mBinding.esTradeButtonSell, false);
    }

    public void initContractEdit(){
        // Search is launched with the tag "EsTradeFragment"; the chosen contract comes back
        // through onEvent, which only accepts messages carrying that same tag.
        mBinding.esTradeContractWithSearch.esCommonIconSearch.setOnClickListener(v -> {
            EsUIApi.startSearchActivity("EsTradeFragment");
            mBinding.esTradeContractWithSearch.getRoot().requestFocus();
        });

        // Making the container focusable lets requestFocus pull focus away from the edit fields;
        // the favorites dialog's dismiss listener clears that focus again.
        mBinding.esTradeContractWithSearch.getRoot().setFocusable(true);
        mBinding.esTradeContractWithSearch.getRoot().setFocusableInTouchMode(true);

        EsCareEngine.getInstance().setLayoutHeight(mBinding.esTradeContractWithSearch.esCommonSearchLl, R.dimen.x107);

        mBinding.esTradeContractWithSearch.getRoot().setOnClickListener(v -> {
            mBinding.esTradeContractWithSearch.getRoot().requestFocus();
        });

        mBinding.esTradeContractWithSearch.esCommonContractTv.setPadding((int) mContext.getResources().getDimension(R.dimen.x127), 0, (int) mContext.getResources().getDimension(R.dimen.x20), 0);
        EsCareEngine.getInstance().setMaxTextSize(mBinding.esTradeContractWithSearch.esCommonContractTv, R.dimen.x42);
        // With at least one favorite the picker dialog opens; with an empty favorites list the tap
        // goes straight to search.
        mBinding.esTradeContractWithSearch.esCommonContractTv.setOnClickListener(v -> {
            mBinding.esTradeContractWithSearch.getRoot().requestFocus();
            if (EsFavoriteListData.getInstance().getFavoriteContractArrayList().size() > 0) {
                showFavoriteDialog();
            } else {
                EsUIApi.startSearchActivity("EsTradeFragment");
            }
        });

        // Seeds the price field with the view model's default price text, which may be a
        // non-numeric label; the price TextWatcher below is not yet attached, so mHasSetPrice
        // stays unchanged here.
        mBinding.esTradePriceEdittext.setText(mViewModel.getDefaultPriceStr());

        mBinding.esTradeHandAmount.setHintText(mContext.getString(R.string.es_strategy_input_qty));
        // Every non-empty text is parsed with Long.parseLong into mHandNumber; empty text leaves
        // the previous value, and text that is not a valid long throws NumberFormatException.
        mBinding.esTradeHandAmount.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qty = s.toString();
                if (!qty.isEmpty()) {
                    mViewModel.mHandNumber.setValue(Long.parseLong(qty));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));

        // On ACTION_DOWN (pointer-index bits masked off) the quantity keyboard is hidden, the
        // price keyboard is created if needed and shown with the current contract; returning false
        // lets the EditText still handle the touch itself.
        mBinding.esTradePriceEdittext.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mQtyKeyboard != null && mQtyKeyboard.isShowing()) {
                    mQtyKeyboard.hideWindow();
                }

                if (mPriceKeyboard == null) {
                    initPriceKeyboard();
                }

                if (!mPriceKeyboard.isShowing()) {
                    mPriceKeyboard.setShouldCover(true);
                    mPriceKeyboard.setContract(mViewModel.getContract());
                    mPriceKeyboard.showWindow();
                }
            }
            return false;
        });

        // Mirror of the price-field handler: it hides the price keyboard, then shows the quantity
        // keyboard with a tip built from the contract, hedge, the char '2' and the current price
        // text.
        mBinding.esTradeHandAmount.setEditTouch((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mPriceKeyboard != null && mPriceKeyboard.isShowing()) {
                    mPriceKeyboard.hideWindow();
                }

                if (mQtyKeyboard == null) {
                    initQtyKeyboard();
                }

                if (!mQtyKeyboard.isShowing()) {
                    String price = mBinding.esTradePriceEdittext.getText().toString();
                    mQtyKeyboard.setContractTip(getContract(), mViewModel.getHedge(), '2', price);
                    mQtyKeyboard.setShouldCover(true);
                    mQtyKeyboard.showWindow();
                }
            }
            return false;
        });

        // A numeric entry becomes the button price and sets default price type 1, and marks the
        // price as user-set; any other text, such as a price label written by a special-price
        // choice, clears the flag. Example: typing "3520" calls setButtonPrice("3520") and sets
        // mHasSetPrice true.
        mBinding.esTradePriceEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numInput = s.toString();
                if (EsBaseTradeView.isNumeric(numInput)) {
                    mViewModel.setButtonPrice(numInput);
                    mViewModel.setDefaultPrice(1);
                    mHasSetPrice = true;
                } else {
                    mHasSetPrice = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The picked contract number is resolved as a trade contract, then a real contract, then a
     * quote contract, and the first non-null result wins; if all three lookups are null,
     * setContract ignores the null.
     */
    private void showFavoriteDialog(){
        mEsTradeSelectFavoriteDialog = new EsTradeSelectFavoriteDialog(mContext);
        mEsTradeSelectFavoriteDialog.setOnDismissListener(dialog ->
                mBinding.esTradeContractWithSearch.getRoot().clearFocus());
        mEsTradeSelectFavoriteDialog.setOnListener(contractNo -> {
            Contract contract = EsDataApi.getTradeContract(contractNo);
            if (contract != null) {
                setContract(contract);
            } else {
                contract = EsDataApi.getRealContract(contractNo);
                if (contract != null) {
                    setContract(contract);
                } else {
                    contract = EsDataApi.getQuoteContract(contractNo);
                    setContract(contract);
                }
            }

            // Runs after every pick, whether or not a contract was found.
            setPositionCleanEvent();
        });
        mEsTradeSelectFavoriteDialog.show();
    }

    /**
     * A null contract is ignored; otherwise the view model takes it and the UI is reset, which
     * clears mHasSetPrice and rewrites the price and quantity fields.
     */
    public void setContract(Contract contract) {
        if (contract != null) {
            mViewModel.setContract(contract);
            resetContractUi();
        }
    }

    /**
     * After resetting view-model data, a typed price is re-applied by passing the current buy
     * button price back to setButtonPrice; without one, prices are refreshed from the view model's
     * data. The quantity field is then rewritten from mHandNumber.
     */
    public void resetUi() {
        mViewModel.resetData();
        if (mHasSetPrice) {
            mViewModel.setButtonPrice(mViewModel.mBuyButtonPrice.getValue());
        } else {
            mViewModel.refreshButtonPrice();
        }
        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));
    }

    /**
     * Same as resetUi but leaves the quantity field's text untouched.
     */
    public void resetButtonUi() {
        mViewModel.resetData();
        if (mHasSetPrice) {
            mViewModel.setButtonPrice(mViewModel.mBuyButtonPrice.getValue());
        } else {
            mViewModel.refreshButtonPrice();
        }
    }

    public Contract getContract() {
        return mViewModel.getContract();
    }

    public void initButton() {

        refreshButtonData();

        EsUpAndDownColorManager.getInstance()
                .setButtonBackgroundDrawable(mBinding.esTradeButtonBuy, true);
        EsUpAndDownColorManager.getInstance()
                .setButtonBackgroundDrawable(mBinding.esTradeButtonSell, false);

        // A null buy price counts as "0". When the price equals the market-price label, the
        // protect price is used if the protect row is shown, otherwise "0". Example: label shown,
        // protect row shown, protect field empty, so getProtectPrice gives "0", formatOrderPrice
        // gives 0, a toast is shown and no order is sent.
        mBinding.esTradeButtonBuy.setOnClickListener(v -> {
            String price = mViewModel.mBuyButtonPrice.getValue();
            price = price == null ? "0" : price;
            if (price
                    .equals(mContext
                            .getString(R.string.es_util_activity_default_price_type_choosing_item_market_price))) {
                if (mViewModel.isShowProtectPriceLL()) {
                    price = getProtectPrice();
                    double formatProtectPrice = EsDataApi.formatOrderPrice(getContract(), price);
                    if (formatProtectPrice == 0) {
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_please_input_price_protect_tip));

                        return;
                    } else if (formatProtectPrice < 0) {
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_please_input_price_protect_tip));

                        return;
                    }
                } else {
                    price = "0";
                }
            }

            buy(price);
        });

        // Same price rules as the buy button, applied to the sell button price, then passed to
        // sell.
        mBinding.esTradeButtonSell.setOnClickListener(v -> {
            String price = mViewModel.mSellButtonPrice.getValue();
            price = price == null ? "0" : price;
            if (price
                    .equals(mContext
                            .getString(R.string.es_util_activity_default_price_type_choosing_item_market_price))) {
                if (mViewModel.isShowProtectPriceLL()) {
                    price = getProtectPrice();
                    double formatProtectPrice = EsDataApi.formatOrderPrice(getContract(), price);
                    if (formatProtectPrice == 0) {
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_please_input_price_protect_tip));

                        return;
                    } else if (formatProtectPrice < 0) {
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_please_input_price_protect_tip));

                        return;
                    }
                } else {
                    price = "0";
                }
            }

            sell(price);
        });

        // When the cover button shows the locked label, a dialog offers closing either side and
        // needs a logged-in account; any other text is sent to cover, with the market-price label
        // mapped to "0".
        mBinding.esTradeButtonCover.setOnClickListener(v -> {
            String price = mViewModel.mCoverButtonPrice.getValue();
            price = price == null ? "0" : price;

            //锁定
            if (price.equals(mContext.getString(R.string.es_trade_view_trade_threekey_locked))) {
                mCoverDialog = new EsTradeCoverDialog(mContext);
                if (mViewModel.getAccount() == null) {
                    ToastHelper.showOnBlueBg(R.string.es_not_logged_in);

                    return;
                }
                mCoverDialog.setData(mViewModel.getAccount(), getContract(), mViewModel.getHedge(),
                        mViewModel.mBuyButtonPrice.getValue(),
                        mViewModel.mSellButtonPrice.getValue(),
                        mViewModel.getHandNumber());
                // coverLong passes isShort false and coverShort passes true; in both, the
                // market-price label from the dialog becomes "0".
                mCoverDialog.setListener(new EsTradeCoverDialog.EsDialogClickListener() {
                    @Override
                    public void coverLong(long handNumber, String price) {
                        String finalPrice =
                                price.equals(mContext.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price)) ?
                                        "0" : price;
                        coverShortOrLong(handNumber, finalPrice, false);

                    }

                    @Override
                    public void coverShort(long handNumber, String price) {
                        String finalPrice =
                                price.equals(mContext.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price)) ?
                                        "0" : price;
                        coverShortOrLong(handNumber, finalPrice, true);
                    }
                });
                mCoverDialog.show();
            } else {
                price =
                        price.equals(mContext.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price)) ?
                                "0" : price;
                cover(price);
            }
        });
    }

    /**
     * Button data is refreshed before button prices.
     */
    public void refreshButtonData() {
        mViewModel.refreshButtonData();
        mViewModel.refreshButtonPrice();
    }

    /**
     * Panels whose contract did not come from a position get a plain resetUi. Otherwise, with an
     * account present, a non-zero getOrderNum result for the current direction keeps the
     * position-derived state and only refreshes button data; when it is zero, or the direction is
     * neither 'B' nor 'S', setContract re-applies the same contract and resets the UI.
     */
    public void refreshButton() {
            if (!mViewModel.mIsContractFromPosition) {
                resetUi();
            } else {
                EsLoginAccountData.LoginAccount account = mViewModel.getAccount();

                if (account == null) {
                    return;
                }

                if (mViewModel.mTradeDirect == 'B') {
                    int position = EsDataApi.getOrderNum(
                            account.getCompanyNo(),
                            account.getUserNo(),
                            account.getAddrTypeNo(),
                            getContract(),
                            'B',
                            mViewModel.getHedge());
                    if (position > 0) {
                        refreshButtonData();
                        return;
                    }
                }

                if (mViewModel.mTradeDirect == 'S') {
                    int position = EsDataApi.getOrderNum(
                            account.getCompanyNo(),
                            account.getUserNo(),
                            account.getAddrTypeNo(),
                            getContract(),
                            'S',
                            mViewModel.getHedge());
                    if (position > 0) {
                        refreshButtonData();
                        return;
                    }
                }

                setContract(getContract());
            }
    }

    /**
     * mHasSetPrice is cleared before the price text is rewritten, so the price TextWatcher can set
     * it again if the new default text is numeric. The T+1 row is visible only for contracts where
     * isHKEXContract() is true, and quote-driven data is refreshed last.
     */
    private void resetContractUi() {
        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));

        mHasSetPrice = false;

        mBinding.esTradePriceEdittext.setText(mViewModel.getDefaultPriceStr());

        mBinding.esTradeTAddOneLl.setVisibility(
                mViewModel.getContract().isHKEXContract() ?
                        View.VISIBLE : View.GONE);

        refreshQuoteData();
    }

    /**
     * The ETF child view gets the contract number; its cover-pattern toggle writes into the view
     * model, and the mIsCoverPattern observer then refreshes button and quote data.
     */
    public void initETFView() {
        mBinding.esTradeEtfView.setContractNo(mViewModel.getContract().getContractNo());
        mBinding.esTradeEtfView.setListener(new EsTradeETFView.EsTradeETFViewListener() {
            @Override
            public void openCoverPattern(boolean openCover) {
                mViewModel.setIsCoverPattern(openCover);
            }
        });
    }

    /**
     * The keyboard's contract is updated on every touch, and a keyboard that is already showing is
     * hidden and shown again, so after any ACTION_DOWN it is visible with the current contract.
     */
    private void initProtectPriceView() {
        mBinding.esTradeProtectEdit.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mProtectPriceKeyboard == null) {
                    mProtectPriceKeyboard = new EsDotKeyboardWindow(getContext(),
                            mBinding.esTradeProtectEdit, 'N');
                    mProtectPriceKeyboard.setNumberOnlyPositive(true);
                }
                mProtectPriceKeyboard.setContract(getContract());
                if (mProtectPriceKeyboard.isShowing()) {
                    mProtectPriceKeyboard.hideWindow();
                }

                if (!mProtectPriceKeyboard.isShowing()) {
                    mProtectPriceKeyboard.setShouldCover(true);
                    mProtectPriceKeyboard.showWindow();
                }
            }
            return false;
        });
    }

    /**
     * Empty text becomes "0", which the buy and sell handlers reject through their
     * formatOrderPrice check.
     */
    private String getProtectPrice() {
        String result = mBinding.esTradeProtectEdit.getText().toString().trim();

        return result != null && !result.isEmpty() ? result : "0";
    }

    public void initDataObserve() {
        // On every contract change the name label, ETF view and an existing price keyboard follow
        // the new contract, and reSetMarketPrice may then switch the default price type.
        mViewModel.mContract.observe(this, contract -> {
            mBinding.esTradeContractWithSearch.esCommonContractTv.setText(contract.getContractName());
            mBinding.esTradeEtfView.setContractNo(mViewModel.getContract().getContractNo());
            if (mPriceKeyboard != null) {
                mPriceKeyboard.setContract(contract, EsSettingApi.getTradePriceKeyboardSpecialId(getContext()));
            }
            reSetMarketPrice();
        });

        // While locked, the contract name and the search icon ignore taps, so the contract cannot
        // be changed from this panel.
        mViewModel.mIsLock.observe(this, isLock -> {
            mBinding.esTradeContractWithSearch.esCommonContractTv.setClickable(!isLock);
            mBinding.esTradeContractWithSearch.esCommonIconSearch.setClickable(!isLock);
        });

        mViewModel.mIsCoverPattern.observe(this, isCover -> {
            refreshButtonData();
            refreshQuoteData();
        });

        // A null account is ignored. For a new account the trade direction is re-derived, prices
        // are refreshed while keeping a typed price, and the contract stops counting as
        // position-derived before button data is refreshed.
        mViewModel.mAccount.observe(this, account -> {
            if (account != null) {
                mViewModel.dealTradeDataDirect();
                if (mHasSetPrice) {
                    mViewModel.setButtonPrice(mViewModel.mBuyButtonPrice.getValue());
                } else {
                    mViewModel.refreshButtonPrice();
                }

                mViewModel.mIsContractFromPosition = false;

                mViewModel.refreshButtonData();
            }
        });
    }

    /**
     * Panel data is refreshed first so that both the button prices and the open cover dialog read
     * current quotes.
     */
    public void refreshQuoteData() {
        mViewModel.refreshPannelData();
        updateButtonPrice();
        updateCoverDialog();
    }

    public void updateButtonPrice() {
        // A typed price is left alone; only quote-driven prices are refreshed.
        if (!mHasSetPrice) {
            mViewModel.refreshButtonPrice();
        }
    }

    /**
     * Only acts while a cover dialog is showing; without an account it shows a toast and leaves
     * the dialog's data unchanged.
     */
    public void updateCoverDialog(){
        if(mCoverDialog != null
                && mCoverDialog.isShowing()){
            if (mViewModel.getAccount() == null) {
                ToastHelper.showOnBlueBg(R.string.es_not_logged_in);

                return;
            }
            mCoverDialog.setData(mViewModel.getAccount(), getContract(), mViewModel.getHedge(),
                    mViewModel.mBuyButtonPrice.getValue(),
                    mViewModel.mSellButtonPrice.getValue(),
                    mViewModel.getHandNumber());
        }
    }
    /**
     * Dismissing the keyboard recomputes mHasSetPrice from the field's text, so closing it on a
     * label returns the buttons to quote-driven prices.
     */
    private void initPriceKeyboard() {
        mPriceKeyboard = new EsDotKeyboardWindow(mContext, mBinding.esTradePriceEdittext, 'P');
        mPriceKeyboard.setShowTransformTip(false);
        mPriceKeyboard.setContract(mViewModel.mContract.getValue(), EsSettingApi.getTradePriceKeyboardSpecialId(getContext()));
        mPriceKeyboard.setOnDismissListener(() -> mHasSetPrice = isNumeric(mBinding.esTradePriceEdittext.getText().toString()));
        mPriceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int priceType) {
                if (isOrderPriceExceed(priceType)) {
                    mViewModel.setDefaultPrice(6);
                    mViewModel.setExceedPriceId(priceType);
                } else {
                    mViewModel.setDefaultPrice(priceType);
                }

                mBinding.esTradePriceEdittext.setText(mViewModel.getDefaultPriceStr());
                mHasSetPrice = false;
                mViewModel.refreshButtonPrice();
            }

            @Override
            public void onClickCommand(char command) {
                if (command == 'O') {
                    mViewModel.mValidType = '1';
                } else if (command == 'A') {
                    mViewModel.mValidType = '2';
                } else if (command == 'G') {
                    mViewModel.mValidType = '5';
                } else if (command == 'S') {
                    mViewModel.mValidType = '3';
                } else {
                    mViewModel.mValidType = '4';
                }
            }
        });

        mPriceKeyboard.setShowTransformTip(true);
    }


    private void initQtyKeyboard() {
        mQtyKeyboard = mBinding.esTradeHandAmount.setKeyboard(mContext, EsIntegerKeyboardWindow.class);
        mQtyKeyboard.setDeleteDefaultNumber(0);
    }

    /**
     * Uses the current login account from EsLoginAccountData rather than the view model's account,
     * and returns zero without one.
     */
    private BigInteger getAvailableQty(char tradeType) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null) {
            return BigInteger.ZERO;
        }

        String companyNo = account.getCompanyNo();
        String userNo = account.getUserNo();
        String addNo = account.getAddrTypeNo();

        AvailableQty availableQty = EsDataApi.getAvailableQty(mViewModel.mContract.getValue(),
                tradeType,
                mViewModel.getHedge(),
                companyNo,
                userNo,
                addNo);
        // For contracts where isZCEContract() is true, the result is the sum of hedge 'T' and 'B'
        // availability, with a null lookup counting as zero. Example: T gives 3 and B is null, so
        // the result is 3; T gives 3 and B gives 2, so it is 5.
        if (mViewModel.getContract().isZCEContract()) {
            AvailableQty availableQtyT = EsDataApi.getAvailableQty(mViewModel.mContract.getValue(),
                    tradeType,
                    'T',
                    companyNo,
                    userNo,
                    addNo);
            AvailableQty availableQtyB = EsDataApi.getAvailableQty(mViewModel.mContract.getValue(),
                    tradeType,
                    'B',
                    companyNo,
                    userNo,
                    addNo);
            if (availableQtyT == null && availableQtyB == null) {
                return BigInteger.ZERO;
            } else if (availableQtyT == null) {
                return availableQtyB.getAvailable();
            } else if (availableQtyB == null) {
                return availableQtyT.getAvailable();
            } else {
                return availableQtyB.getAvailable().add(availableQtyT.getAvailable());
            }
        }

        // Other contracts use the view model's hedge, and a null lookup gives zero.
        if (availableQty == null) {
            return BigInteger.ZERO;
        }

        return availableQty.getAvailable();
    }

    /**
     * 重置超价Id
     */
    public void resetExceedPriceId(){
        // Button data is refreshed after the exceed id is reset, so the buttons are rebuilt from
        // the reset state.
        mViewModel.initExceedPriceId();
        refreshButtonData();
    }

    /**
     * Positions that are null or have a null quantity are ignored. Re-selecting the same position
     * drops the position link and resets to the current contract; a new position loads its data
     * and refreshes the ETF covered view to match the cover pattern.
     */
    public void setContractByPosition(PositionData position) {
        if (position != null && position.getPositionQty() != null) {
            if (mViewModel.isSamePositionData(position)) {
                mViewModel.mIsContractFromPosition = false;
                setContract(mViewModel.getContract());
            } else {
                mViewModel.setContractByPosition(position);
                resetContractUi();
                mBinding.esTradeEtfView.refreshCoveredView(mViewModel.isCoverPattern());
            }
        }
    }

    /**
     * Orders without a quantity are ignored; otherwise the view model takes the order's contract
     * data and the UI is reset.
     */
    public void setContractByOrder(OrderData order) {
        if (order != null && order.getOrderQty() != null) {
            mViewModel.setContractByOrder(order);
            resetContractUi();
        }
    }

    /**
     * Matches without a quantity are ignored, as with orders.
     */
    public void setContractByMatch(MatchData match) {
        if (match != null && match.getMatchQty() != null) {
            mViewModel.setContractByMatch(match);
            resetContractUi();
        }
    }

    public void refreshBasePriceType() {
        mViewModel.refreshBasePriceType();
    }

    public int getBasePriceType() {
        return mViewModel.mBasePriceType;
    }

    /**
     * A hand number of zero or below shows a toast. initOrder returns null when the trade-state
     * check fails, and nothing is sent in that case.
     */
    public void buy(String orderPrice) {
        if (mViewModel.getHandNumber() <= 0L) {
            ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);

            return;
        }

        InsertOrder order = initOrder(mViewModel.getHandNumber(), orderPrice, 'B');

        if (order == null) {
            return;
        }

        buyOrder(order);
    }

    /**
     * In cover pattern a buy is checked against the valid position on the opposite side; within it
     * the order goes to insertOrderCover, and beyond it a tip dialog asks before sending the same
     * order. Outside cover pattern the order goes to insertOrderOpen.
     */
    private void buyOrder(InsertOrder order) {
        if (mViewModel.isCoverPattern()) {
            long validPositionB = EsTradeUtil.getValidPosition(mViewModel.mContract.getValue(),
                    (order.getDirect() == 'B' ? 'S' : 'B'),
                    order.getHedge());
            if (order.getOrderQty().longValue() <= validPositionB) {
                EsTradeOrderInsertUtil.insertOrderCover(mContext, order, false, false);
            } else {
                EsTwoButtonTipDialog dialog2 = new EsTwoButtonTipDialog(mContext);
                dialog2.setTitle(mContext.getString(R.string.es_nethelper_tips));
                dialog2.addContent(mContext.getString(R.string.es_strategy_position_num_insufficient));
                dialog2.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, order, false, false);
                    }

                    @Override
                    public void onCancel() {
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
            }

            return;
        }

        // For market orders (type '1') a threshold of -1 is passed instead of the computed
        // deviation.
        float deviationInsertPrice = EsTradeOrderInsertUtil.checkDeviatePricePrompt(order,
                mViewModel.mQuoteBetData);
        //市价单，有偏离价提示，不弹出具体合约偏离值提示
        float threshold = order.getOrderType() == '1' ? -1 : deviationInsertPrice;
        EsTradeOrderInsertUtil.insertOrderOpen(mContext, order, mViewModel.mDefaultPrice, threshold);
    }

    /**
     * The deviation is printed with two decimals and a percent sign in the default locale.
     * Example: 3.456f gives "3.46%", or "3,46%" where the locale uses a decimal comma.
     */
    private void showCheckDeviatePriceDialog(float deviationValue, EsBaseDoubleConfirmDialog.EsDialogClickListener listener) {
        EsCancelOrderDialog dialog = new EsCancelOrderDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_activity_trade_deviate_title));

        String deviatePercent =
                String.format(Locale.getDefault(), "%.2f%%", deviationValue);
        dialog.addContent(String.format(mContext.getString(R.string.es_activity_trade_deviate_content), deviatePercent));
        dialog.setCancel(mContext.getString(R.string.es_activity_trade_deviate_back_button));
        dialog.setConfirm(mContext.getString(R.string.es_activity_trade_deviate_continue_button));
        dialog.setClickListener(listener);
        dialog.show();
    }

    /**
     * The trade-state check runs before the account is read. The view model's account is
     * dereferenced directly, so callers need a logged-in account.
     */
    private InsertOrder initOrder(long qty, String orderPrice, char direct) {
        Contract contract = mViewModel.getContract();

        BigInteger bigOrderQty = BigInteger.valueOf(qty);

        if (!EsTradeOrderInsertUtil.tradeStateCheck(mContext, mViewModel.mContract.getValue())) {
            return null;
        }

        String companyNo = mViewModel.getAccount().getCompanyNo();
        String userNo = mViewModel.getAccount().getUserNo();
        String addrNo = mViewModel.getAccount().getAddrTypeNo();

        InsertOrder order = EsTradeOrderInsertUtil.defaultOrder(mContext, companyNo, userNo, addrNo, contract.getContractNo());

        order.setOrderPrice(orderPrice);
        order.setOrderQty(bigOrderQty);
        // A null mIsAddOne is set to false first, so the getValue below never unboxes null; the
        // add-one flag is sent only for contracts where isHKEXContract() is true.
        if (mViewModel.mIsAddOne.getValue() == null) {
            mViewModel.mIsAddOne.setValue(false);
        }
        order.setAddOne(mViewModel.getContract().isHKEXContract() ?
                mViewModel.mIsAddOne.getValue() : false);
        // With the protect row shown the valid type is always '2'; otherwise the pending keyboard
        // command type is used.
        order.setValidType(mViewModel.isShowProtectPriceLL() ? '2' : mViewModel.mValidType);
        mViewModel.mValidType = '4';

        //股票下单则为投机单
        if (contract.isStock()) {
            order.setHedge('T');
        } else {
            if (mViewModel.isCoverPattern()) {
                order.setHedge('C');
            } else {
                order.setHedge(mViewModel.getHedge());
            }
        }

        // The view model's order type replaces the default order's type only when it is not '0'.
        if (mViewModel.mOrderType != '0') {
            order.setOrderType(mViewModel.mOrderType);
        }
        order.setDirect(direct);

        // 标识单子来源于三键盘交易（小键盘）
        order.setSourceWay(1011);

        return order;
    }

    /**
     * Same checks as buy, but the order always goes to insertOrderOpen; sell has no cover-pattern
     * branch.
     */
    public void sell(String orderPrice) {
        if (mViewModel.getHandNumber() <= 0L) {
            ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);

            return;
        }

        InsertOrder order = initOrder(mViewModel.getHandNumber(), orderPrice, 'S');

        if (order == null) {
            return;
        }

        order.getOrderType();
        float deviationInsertPrice = EsTradeOrderInsertUtil.checkDeviatePricePrompt(order,
                mViewModel.mQuoteBetData);
        //市价单，有偏离价提示，不弹出具体合约偏离值提示
        float threshold = order.getOrderType() == '1' ? -1 : deviationInsertPrice;
        EsTradeOrderInsertUtil.insertOrderOpen(mContext, order, mViewModel.mDefaultPrice, threshold);
    }

    /**
     * Closes the side in mTradeDirect: 'B' sends a sell order, and any other value sends a buy
     * order. Availability is queried with mTradeDirect itself.
     */
    public void cover(String orderPrice) {
        int tradeDirect;
        if (mViewModel.mTradeDirect == 'B') {
            tradeDirect = 'S';
        } else {
            tradeDirect = 'B';
        }

        BigInteger availableQty = getAvailableQty(mViewModel.mTradeDirect);


        if (mViewModel.getHandNumber() <= 0L) {
            ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);

            return;
        }

        if (availableQty.intValue() <= 0) {
            ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);

            return;
        }

        // Outside isZCEContract() contracts, asking for more than is available opens the tip
        // dialog. Example: 5 hands with 3 available shows 3 in the tip.
        if (mViewModel.getHandNumber() > availableQty.longValue() && !mViewModel.getContract().isZCEContract()) {
            showAvailableTipDialog(orderPrice, (char) tradeDirect, availableQty.longValue());

            return;
        }

        // For isZCEContract() contracts the limit is the sum of valid positions for hedges 'T' and
        // 'B'.
        if (mViewModel.getContract().isZCEContract()) {
            long availableQtyT = EsTradeUtil.getValidPosition(mViewModel.getContract(),
                    mViewModel.mTradeDirect,
                    'T');
            long availableQtyB = EsTradeUtil.getValidPosition(mViewModel.getContract(),
                    mViewModel.mTradeDirect,
                    'B');
            if (mViewModel.getHandNumber() > availableQtyT + availableQtyB) {
                showAvailableTipDialog(orderPrice, (char) tradeDirect, availableQtyT + availableQtyB);

                return;
            }
        }

        setCoverOrder(mViewModel.getHandNumber(), orderPrice, (char) tradeDirect);
    }

    public void refreshLockState() {
        mViewModel.mIsLock.setValue(false);
    }

    /**
     * isShort true closes a short position: it queries availability on 'S' and sends 'B'. false
     * queries 'B' and sends 'S'. The checks match cover but use the dialog's hand number.
     */
    public void coverShortOrLong(long handNumber, String orderPrice, boolean isShort) {
        int tradeDirect;
        if (isShort) {
            tradeDirect = 'B';
        } else {
            tradeDirect = 'S';
        }

        BigInteger availableQty = getAvailableQty(isShort ? 'S' : 'B');


        if (handNumber <= 0L) {
            ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);

            return;
        }

        if (availableQty.intValue() <= 0) {
            ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);

            return;
        }

        if (handNumber > availableQty.longValue() && !mViewModel.getContract().isZCEContract()) {
            showAvailableTipDialog(handNumber, orderPrice, (char) tradeDirect, availableQty.longValue());

            return;
        }

        if (mViewModel.getContract().isZCEContract()) {
            long availableQtyT = EsTradeUtil.getValidPosition(mViewModel.getContract(), isShort ? 'S' : 'B', 'T');
            long availableQtyB = EsTradeUtil.getValidPosition(mViewModel.getContract(), isShort ? 'S' : 'B', 'B');
            if (handNumber > availableQtyT + availableQtyB) {
                showAvailableTipDialog(handNumber, orderPrice, (char) tradeDirect, availableQtyT + availableQtyB);

                return;
            }
        }

        setCoverOrder(handNumber, orderPrice, (char) tradeDirect);
    }

    /**
     * The typed-price flag is passed along so the view model can keep a user-entered price through
     * the account refresh.
     */
    public void refreshAccount() {
        mViewModel.refreshAccount(mHasSetPrice);
        mBinding.esTradeEtfView.refreshView();
    }

    public void refreshHedge() {
        mViewModel.refreshHedge();
    }

    /**
     * Market orders, and orders whose deviation check returns -1, are sent at once; any other
     * deviation is shown in a confirm dialog, and only confirming sends the order.
     */
    private void setCoverOrder(long handNumber, String orderPrice, char tradeDirect) {
        InsertOrder order = initOrder(handNumber, orderPrice, tradeDirect);

        if (order == null) {
            return;
        }

        boolean marketPrice = (order.getOrderType() == '1' ? true : false);
        float deviationInsertPrice = EsTradeOrderInsertUtil.checkDeviatePricePrompt(order,
                mViewModel.mQuoteBetData);

        if (marketPrice || deviationInsertPrice == -1) {
            EsTradeOrderInsertUtil.insertOrderCover(mContext, order, false, true);
       }else {
            showCheckDeviatePriceDialog(
                    deviationInsertPrice,
                    new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            EsTradeOrderInsertUtil.insertOrderCover(mContext, order, false, true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Confirm sends the cover order anyway with the given quantity, or with the view model's
     * current quantity when none is given. Cancel only logs.
     */
    private void showAvailableTipDialog(final String orderPrice, final char tradeDirect, long availableQty) {
        showAvailableTipDialog(mViewModel.getHandNumber(), orderPrice, tradeDirect, availableQty);
    }

    /**
     * availableQty only fills the tip text; confirming sends the hand number passed in.
     */
    private void showAvailableTipDialog(final long handNumber, final String orderPrice, final char tradeDirect, long availableQty) {

        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_nethelper_tips));
        dialog.addContent(
                mContext.getString(R.string.es_view_trade_tradition_cover_tip, availableQty));
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                setCoverOrder(handNumber, orderPrice, tradeDirect);

                EsLog.i("[EsTwoButtonTipDialog showAvailableTipDialog onConfirm !]",
                        "price: " + orderPrice + " tradeDirect: " + tradeDirect);
            }

            @Override
            public void onCancel() {
                EsLog.i("[EsTwoButtonTipDialog showAvailableTipDialog onCancel !]", "");
            }
        });
        dialog.show();
    }

    /**
     * Returns 0 for empty text and for label text (mHasSetPrice false); only a typed numeric price
     * is formatted against the contract.
     */
    public double getPrice() {
        String str = mBinding.esTradePriceEdittext.getText().toString();
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        if (mHasSetPrice) {
            return EsDataApi.formatOrderPrice(mViewModel.mContract.getValue(), str);
        }

        return 0;
    }

    public long getHandQty() {
        return mViewModel.getHandNumber();
    }

    /**
     * Also reports true when the protect row is shown, even without a typed price.
     */
    public boolean hasSetPrice() {
        return mHasSetPrice || mViewModel.isShowProtectPriceLL();
    }

    public void changeStyleToThreeKey(Contract contract) {
        setContract(contract);
    }

    public void reSetLockState() {
        mViewModel.mIsLock.setValue(false);
    }

    /**
     * Only default price type 7 is changed here: it becomes 5, the keyboard is created if needed
     * so its special id can be set to 5, and quote data is refreshed. It runs on every contract
     * change through the mContract observer.
     */
    public void reSetMarketPrice() {
        if (mViewModel.mDefaultPrice == 7) {
            mViewModel.setDefaultPrice(5);

            if (mPriceKeyboard == null) {
                initPriceKeyboard();
            }

            mPriceKeyboard.setSpecialPriceId(5);

            refreshQuoteData();
        }
    }

    public Contract getQuoteContract() {
        return mViewModel.mQuoteContract;
    }

    /**
     * Delivered on the main thread by EventBus. Only sender 6 is handled: action 10 with data
     * equal to the search tag sets the looked-up contract, and action 45 refreshes the ETF lock
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage esEventMessage) {
        int eventAction = esEventMessage.getAction();
        // 设置选中合约
        if (esEventMessage.getSender() == 6) {
            if (eventAction == 10
                    && esEventMessage.getData().equals("EsTradeFragment")) {
                setContract(EsDataApi.getContract(esEventMessage.getContent()));
            } else if(eventAction == 45) {
                mBinding.esTradeEtfView.refreshLockState();
            }
        }
    }

    /**
     * Action 32 refreshes quote data only when the event's contract number matches the view
     * model's quote contract; actions 33 and 2 replace the view model's contract with the one held
     * by EsTradeInstance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int eventAction = event.getAction();
        String contractNo = event.getContractNo();
        if (eventAction == 32) {
            if (mViewModel.mContract.getValue() != null
                    && contractNo.equals(mViewModel.mQuoteContract.getContractNo())) {
                refreshQuoteData();
            }
        } else if (eventAction == 33) {
            mViewModel.setContract(EsTradeInstance.getInstance().getContract());
        } else if (eventAction == 2) {
            mViewModel.setContract(EsTradeInstance.getInstance().getContract());
        }
    }

    /**
     * Only action 119 is handled, by refreshing the ETF view's lock state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        int eventAction = event.getAction();
        if (eventAction == 119) {
            mBinding.esTradeEtfView.refreshLockState();
        }
    }

    /**
     * Exactly the price types 16, 17 and 18 count as exceed prices.
     */
    private boolean isOrderPriceExceed(int priceType) {
        return priceType == 16
                || priceType == 17
                || priceType == 18;
    }

}
