/*
 * Implements a traditional order-entry panel: the user picks a contract, types a price and a
 * quantity on custom keyboards, chooses buy or sell and open, cover or cover-today, and submits an
 * order. All panel state lives in EsTradeTraditionalViewModel as LiveData; the view is both its
 * ViewModelStoreOwner and its LifecycleOwner, and initDataObserve re-styles the buttons whenever
 * that data changes. setDefaultContract must be called first, because initView installs every
 * listener and observer and reads the ViewModel's contract. A click on the order button goes
 * through validation, setTradeOrder and initOrder, then either submits directly or opens a
 * price-deviation or available-quantity dialog before calling EsTradeOrderInsertUtil. EventBus
 * handlers on the main thread take in search results and quote and trade events.
 */
package com.zenbenia.ui.trade.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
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
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.databinding.EsTradeTraditionalViewBinding;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.math.BigInteger;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 传统交易下单View
 * <p>
 * 负责合约选择、输入下单价格和手数、选择买卖及开平方向并提交下单。
 */

@SuppressWarnings("FieldCanBeLocal")
public class EsTradeTraditionalView extends EsBaseTradeView {


    //整体数据
    private EsTradeTraditionalViewBinding mBinding;
    /**
     * Single source of truth for contract, price, quantity, side, open/cover direction, hedge,
     * lock, link and cover-pattern state; the view only pushes user input into it and mirrors it
     * back.
     */
    private EsTradeTraditionalViewModel mViewModel;
    /**
     * Context given to the constructor; it is used for resources, layout inflation, keyboards and
     * every dialog this view opens.
     */
    private Context mContext;

    //平仓可用手数提示类型
    private static final int COVER_INDEX = 0;
    /**
     * These values and COVER_INDEX pick the tip text in showAvailableTipDialog. Only COVER_INDEX
     * makes its confirm button submit with the second insertOrderCover argument false; the other
     * two pass true.
     */
    private static final int COVER_TODAY_INDEX = 1;
    /**
     * Also reached through the switch's default branch, so any clickType other than 0 or 1 shows
     * the past-position tip.
     */
    private static final int COVER_PAST_INDEX = 2;

    //价格键盘
    private EsDotKeyboardWindow mPriceKeyboard;

    //手数键盘
    private EsIntegerKeyboardWindow mQtyKeyboard;

    /**
     * Every constructor only calls initWidget; listeners and observers are not set up until
     * setDefaultContract runs.
     */
    public EsTradeTraditionalView(Context context) {
        super(context);
        initWidget(context);
    }

    public EsTradeTraditionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public EsTradeTraditionalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public EsTradeTraditionalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWidget(context);
    }

    /**
     * Inflates the layout and creates the ViewModel. The binding is only usable after this runs,
     * so every constructor calls it.
     */
    private void initWidget(Context context) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true the inflated layout becomes a child of this view, and
        // mBinding refers to views inside it.
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.es_trade_traditional_view,
                EsTradeTraditionalView.this, true);

        // The Application for the factory comes from the top activity; when none is tracked,
        // mContext itself must be an Activity or the cast throws ClassCastException.
        Activity activity = EsAppManager.getAppManager().getTopActivity();
        if(null == activity)
        {
            activity = (Activity)mContext;
        }

        // Using this view as the store owner scopes the ViewModel to the view, so a second panel
        // instance gets its own state.
        mViewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(activity.getApplication()))
                .get(EsTradeTraditionalViewModel.class);

        mBinding.setViewmodel(mViewModel);
        // Without a lifecycle owner, binding expressions that read LiveData in the layout would
        // not update when values change.
        mBinding.setLifecycleOwner(this);
    }

    /**
     * Seeds the ViewModel from a position and then wires up the whole UI. initETFView calls
     * requireNonNull on the contract, so the ViewModel must have a contract by the time initView
     * runs.
     */
    public void setDefaultContract(PositionData data) {
        mViewModel.setDefaultFirstPosition(data);
        initView();
    }

    /**
     * Order matters: the ETF view needs the contract number, initContractEdit installs the input
     * listeners and calls refreshCovertButton, the button-state resets run before the observers,
     * and initHedgeEdit sets the first hedge label.
     */
    private void initView() {
        initETFView();
        initOrderButton();
        initContractEdit();
        reSetBuyAndSellButton();
        reSetOpenAndCoverButton();
        initDataObserve();
        initHedgeEdit();
    }

    /**
     * 设置价格键盘
     */
    private void initPriceKeyboard() {
        // Built lazily on the first touch of the price field. The transform tip is turned off
        // while the contract is set and turned back on afterwards.
        mPriceKeyboard = new EsDotKeyboardWindow(mContext, mBinding.esTradePriceEdittext, 'N');
        mPriceKeyboard.setShowTransformTip(false);
        mPriceKeyboard.setContract(
                mViewModel.mContract.getValue(),
                EsSettingApi.getTradePriceKeyboardSpecialId(getContext()));

        // Any key press on the price keyboard clears the link flag, but only if it is set. The
        // mIsLink observer therefore shows its toast once per switch from linked to unlinked, not
        // once per key.
        mPriceKeyboard.setButtonClickListener(s -> {
            if (mViewModel.isLink()) {
                mViewModel.setIsLink(false);
            }
        });
        mPriceKeyboard.setShowTransformTip(true);
    }

    /**
     * 设置手数键盘
     */
    private void initQtyKeyboard() {
        // Created through the hand-amount widget, which binds the keyboard to its own edit text;
        // the values 1 and 0 are passed as given.
        mQtyKeyboard = mBinding.esTradeHandAmount.setKeyboard(mContext, EsIntegerKeyboardWindow.class);
        mQtyKeyboard.setGreaterOrEqualText(1);
        mQtyKeyboard.setDeleteDefaultNumber(0);
    }

    /**
     * 刷新价格颜色
     */
    public void refreshPriceColor() {
        // Recomputes price colours in the ViewModel and then reapplies the buy (true) and sell
        // (false) backgrounds, so a change in the up/down colour scheme reaches both side buttons.
        mViewModel.refreshPriceColors();
        EsSkinEngine.getInstance().setBackgroundDrawable(mBinding.esTradeBuyTextview,
                EsUpAndDownColorManager.getInstance().getTradeBoxBackgroundDrawableId(true));
        EsSkinEngine.getInstance().setBackgroundDrawable(mBinding.esTradeSellTextview,
                EsUpAndDownColorManager.getInstance().getTradeBoxBackgroundDrawableId(false));

    }

    /**
     * 初始化合约输入框内容
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initContractEdit() {
        //搜索键监听
        mBinding.esTradeContractWithSearch.esCommonIconSearch.setOnClickListener(view -> {
            // The tag "EsTradeFragment" comes back with the search result; onEvent accepts a
            // result only when its data equals this tag.
            EsUIApi.startSearchActivity("EsTradeFragment");
            mBinding.esTradeContractWithSearch.getRoot().requestFocus();
        });
        // Left padding x127 and right padding x20, read from dimension resources and truncated to
        // whole pixels.
        int dimension1 = (int) mContext.getResources()
                .getDimension(R.dimen.x127);
        int dimension2 = (int) mContext.getResources()
                .getDimension(R.dimen.x20);
        mBinding.esTradeContractWithSearch.esCommonContractTv.setPadding(dimension1, 0, dimension2, 0);
        EsCareEngine.getInstance().setMaxTextSize(mBinding.esTradeContractWithSearch.esCommonContractTv, R.dimen.x42);
        EsCareEngine.getInstance().setLayoutHeight(mBinding.esTradeContractWithSearch.esCommonSearchLl, R.dimen.x107);
        // Making the root focusable lets taps on the contract header pull focus away from the edit
        // texts; the favourite dialog's dismiss listener clears this focus again.
        mBinding.esTradeContractWithSearch.getRoot().setFocusable(true);
        mBinding.esTradeContractWithSearch.getRoot().setFocusableInTouchMode(true);
        mBinding.esTradeContractWithSearch.getRoot().setOnClickListener(view -> mBinding.esTradeContractWithSearch.getRoot().requestFocus());
        //合约头点击事件
        mBinding.esTradeContractWithSearch.esCommonContractTv.setOnClickListener(view -> {
            mBinding.esTradeContractWithSearch.getRoot().requestFocus();
            // With at least one favourite contract the picker dialog opens; with none, the full
            // search opens instead.
            if (EsFavoriteListData.getInstance().getFavoriteContractArrayList().size() > 0) {
                showFavoriteDialog();
            } else {
                EsUIApi.startSearchActivity("EsTradeFragment");
            }
        });

        //手数输入框属性设置
        mBinding.esTradeHandAmount.setHintText(mContext.getString(R.string.es_strategy_input_qty));
        // The edit text is not two-way bound, so it is seeded here and re-seeded in resetUi and
        // resetContractUi.
        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));
        mBinding.esTradeHandAmount.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text is ignored, so deleting every digit leaves the last quantity in the
                // ViewModel. For example, clearing "5" keeps 5. Long.parseLong throws on non-digit
                // or overflowing text, so input is expected to come from the integer keyboard.
                String s = charSequence.toString();
                if (!s.isEmpty()) {
                    mViewModel.mHandNumber.setValue(Long.parseLong(s));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //价格输入框属性设置
        mBinding.esTradePriceEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As with quantity, clearing the field does not clear the stored price; only
                // non-empty text reaches setInputPriceStr.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    mViewModel.setInputPriceStr(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //按下价格输入框时弹出价格键盘
        mBinding.esTradePriceEdittext.setOnTouchListener((view, motionEvent) -> {
            // On touch-down the quantity keyboard is closed first, so at most one keyboard is
            // visible. The price keyboard is then created on first use and shown if it is hidden.
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mQtyKeyboard != null && mQtyKeyboard.isShowing()) {
                    mQtyKeyboard.hideWindow();
                }

                if (mPriceKeyboard == null) {
                    initPriceKeyboard();
                }

                if (!mPriceKeyboard.isShowing()) {
                    mPriceKeyboard.setShouldCover(true);
                    mPriceKeyboard.showWindow();
                }
            }
            // Returning false lets the EditText handle the touch as well, for example to place the
            // cursor.
            return false;
        });

        //按下手数输入框时弹出手数键盘并设置可用手数提示
        mBinding.esTradeHandAmount.setEditTouch((v, event) -> {
            // Mirrors the price-field handler: hide the price keyboard, create the quantity
            // keyboard lazily, and build a fresh tip each time before showing it.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mPriceKeyboard != null && mPriceKeyboard.isShowing()) {
                    mPriceKeyboard.hideWindow();
                }

                if (mQtyKeyboard == null) {
                    initQtyKeyboard();
                }

                if (!mQtyKeyboard.isShowing()) {
                    Contract contract = getContract();
                    // Defaults a missing open/cover direction to 'O' so that the comparisons below
                    // and the tip arguments have a value.
                    if (mViewModel.mOpenAndCoverDirect.getValue() == null) {
                        mViewModel.mOpenAndCoverDirect.setValue('O');
                    }
                    String priceStr = mBinding.esTradePriceEdittext.getText().toString();
                    // For ordinary contracts the keyboard computes its own tip from the contract,
                    // hedge, direction, side and typed price. Any side other than 'B' is passed as
                    // 'S', and the last argument says whether the contract supports cover-today.
                    if (!contract.isArbitrageContract()) {
                        mQtyKeyboard.setContractTip(
                                contract,
                                mViewModel.getHedge(),
                                '2',
                                mViewModel.mOpenAndCoverDirect.getValue(),
                                (mViewModel.mBuyAndSell != null && mViewModel.mBuyAndSell.getValue() == 'B') ? 'B' : 'S',
                                priceStr,
                                false,
                                contract.isCoverTContract());
                    } else {
                        // For arbitrage covers the tip is HTML text filled with the cover label
                        // and the opposite side's arbitrage position: buying to cover shows the
                        // short position, selling shows the long position.
                        String startText = mContext.getString(R.string.es_normal_integer_keyboard_qty_start_text);
                        if (mViewModel.mOpenAndCoverDirect.getValue() == 'C') {
                            mQtyKeyboard.setTipText(
                                    Html.fromHtml(String.format(startText,
                                            mContext.getString(R.string.es_strategy_input_view_cover),
                                            (mViewModel.getBuyAndSell() == 'B') ? EsTradeUtil.getArbitrageShortPosition(contract) + "" : EsTradeUtil.getArbitrageLongPosition(contract) + ""))
                            );
                        } else if (mViewModel.mOpenAndCoverDirect.getValue() == 'O') {
                            // Arbitrage opens use the seven-argument tip overload. With direction
                            // 'T' on an arbitrage contract neither branch runs, so the keyboard
                            // keeps whatever tip it had before.
                            mQtyKeyboard.setContractTip(
                                    contract,
                                    mViewModel.getHedge(),
                                    '2',
                                    mViewModel.mOpenAndCoverDirect.getValue(),
                                    'O',
                                    priceStr,
                                    false);
                        }
                    }
                    mQtyKeyboard.setShouldCover(true);
                    mQtyKeyboard.showWindow();
                }
            }
            return false;
        });

        //买入卖出背景资源处理
        EsSkinEngine.getInstance().setBackgroundDrawable(mBinding.esTradeBuyTextview,
                EsUpAndDownColorManager.getInstance().getTradeBoxBackgroundDrawableId(true));
        EsSkinEngine.getInstance().setBackgroundDrawable(mBinding.esTradeSellTextview,
                EsUpAndDownColorManager.getInstance().getTradeBoxBackgroundDrawableId(false));
        // Applies the initial clickable and colour state of the open, cover and cover-today
        // buttons for the current contract.
        refreshCovertButton();
    }

    public void initETFView() {
        // Throws NullPointerException if the ViewModel has no contract yet, which is why
        // setDefaultContract seeds one before initView.
        mBinding.esTradeEtfView.setContractNo(Objects.requireNonNull(mViewModel.mContract.getValue()).getContractNo());

        // The ETF view reports cover-pattern toggles into the ViewModel; the mIsCoverPattern
        // observer then re-styles the open/cover buttons.
        mBinding.esTradeEtfView.setListener(new EsTradeETFView.EsTradeETFViewListener() {
            @Override
            public void openCoverPattern(boolean openCoverPattern) {
                mViewModel.setIsCoverPattern(openCoverPattern);
            }
        });
    }

    /**
     * 下单按钮点击事件：校验手数及ETF备兑方向后下单
     */
    private void initOrderButton() {
        mBinding.esTradeOrderTextview.setOnClickListener(v -> {
            // Quantity must be at least 1; zero or negative shows a toast and nothing is sent.
            if (mViewModel.getHandNumber() <= 0) {
                ToastHelper.showOnBlueBg(R.string.es_option_strategy_input_hand);
                return;
            }

            // Filled lazily from the contract the first time an order is placed, so it must hold a
            // value before the unboxing check below.
            if (mViewModel.mIsETFOption.getValue() == null) {
                mViewModel.mIsETFOption.setValue(mViewModel.getContract().isETFContract());
            }
            // For an ETF contract whose hedge is 'C', canETFOrder allows only cover-buy or
            // open-sell; any other combination is stopped with a warning before an order is built.
            if (mViewModel.mIsETFOption.getValue() && Objects.equals(mViewModel.getHedge(), Character.valueOf('C'))) {
                if (!canETFOrder()) {
                    ToastHelper.showOnBlueBg(R.string.es_view_trade_tradition_warning_etf);
                    return;
                }
            }
            setTradeOrder();
        });
    }

    /**
     * 刷新面板数据
     */
    public void refreshData() {
        mViewModel.refreshPannelData();
    }

    /**
     * 展示自选点击dialog界面，选择后切换合约，关闭时清理搜索栏焦点
     */
    private void showFavoriteDialog() {
        // The dialog is stored in a field of the base view; a new instance is created on every
        // header tap.
        mEsTradeSelectFavoriteDialog = new EsTradeSelectFavoriteDialog(mContext);
        mEsTradeSelectFavoriteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBinding.esTradeContractWithSearch.getRoot().clearFocus();
            }
        });
        mEsTradeSelectFavoriteDialog.setOnListener(contractNo -> {
            // Lookup order is the trade contract, then the real contract, then the quote contract.
            // If all three return null, setContract ignores it and the current contract stays.
            Contract contractT = EsDataApi.getTradeContract(contractNo);
            if (contractT == null) {
                Contract contract = EsDataApi.getRealContract(contractNo);
                if (contract != null) {
                    setContract(contract);
                } else {
                    Contract contractQuote = EsDataApi.getQuoteContract(contractNo);
                    setContract(contractQuote);
                }
            } else {
                setContract(contractT);
            }

            // Runs after every selection, whether or not a contract was found.
            setPositionCleanEvent();
        });
        mEsTradeSelectFavoriteDialog.show();
    }


    /**
     * 设置买入卖出选中
     */
    private void reSetBuyAndSellButton() {
        // If the side is neither 'B' nor 'S', both buttons end up unselected.
        mBinding.esTradeBuyTextview.setSelected((mViewModel.getBuyAndSell() == 'B'));
        mBinding.esTradeSellTextview.setSelected((mViewModel.getBuyAndSell() == 'S'));
    }

    /**
     * 设置开仓、平仓和平今选中
     */
    private void reSetOpenAndCoverButton() {
        // setValue here fires the direction observer, which calls this method again; the value is
        // no longer null by then, so the second pass only updates the selection.
        if (mViewModel.mOpenAndCoverDirect.getValue() == null) {
            mViewModel.mOpenAndCoverDirect.setValue('O');
        }
        // At most one of the three buttons is selected: 'O' open, 'C' cover, 'T' cover-today.
        mBinding.esTradeOpenTextview.setSelected(mViewModel.mOpenAndCoverDirect.getValue() == 'O');
        mBinding.esTradeCoverTextview.setSelected(mViewModel.mOpenAndCoverDirect.getValue() == 'C');
        mBinding.esTradeCovertTextview.setSelected(mViewModel.mOpenAndCoverDirect.getValue() == 'T');
    }

    /**
     * 订阅数据变更：
     * 1.合约变更刷新合约名称、ETF视图和价格键盘；
     * 2.锁定状态控制合约切换；
     * 3.备兑模式、开平、买卖的选择；
     * 4.投机套保显示；
     * 5.联动关闭提示。
     */
    public void initDataObserve() {
        // Each observer is bound to this view's lifecycle and runs on the main thread whenever its
        // LiveData changes.
        mViewModel.mContract.observe(this, contract -> {
            mBinding.esTradeContractWithSearch.esCommonContractTv.setText(contract.getContractName());
            // Also reapplies the price keyboard's contract if it exists, so tick and precision
            // settings follow a contract switch.
            mBinding.esTradeEtfView.setContractNo(Objects.requireNonNull(mViewModel.mContract.getValue()).getContractNo());
            if (mPriceKeyboard != null) {
                mPriceKeyboard.setContract(contract, EsSettingApi.getTradePriceKeyboardSpecialId(getContext()));
            }
            refreshCovertButton();
        });
        // While locked, the contract header and search icon ignore clicks, so the contract cannot
        // be changed from this panel.
        mViewModel.mIsLock.observe(this, isLock -> {
            mBinding.esTradeContractWithSearch.esCommonContractTv.setClickable(!isLock);
            mBinding.esTradeContractWithSearch.esCommonIconSearch.setClickable(!isLock);
        });
        //备兑模式改变开平按钮的可点击属性和颜色
        mViewModel.mIsCoverPattern.observe(this, isCoverPattern -> {
            // Reads the flag from the ViewModel rather than the callback value. Cover pattern
            // restricts the buttons by side; leaving it restores the contract-based state.
            if (mViewModel.isCoverPattern()) {
                refreshETFCoverBox();
            } else {
                refreshCovertButton();
            }
        });
        mViewModel.mOpenAndCoverDirect.observe(this, openAndCoverDirect -> reSetOpenAndCoverButton());
        // In cover pattern a side change must re-gate which of open or cover is clickable, before
        // the side buttons are reselected.
        mViewModel.mBuyAndSell.observe(this, buyAndSell -> {
            if (mViewModel.isCoverPattern()) {
                refreshETFCoverBox();
            }
            reSetBuyAndSellButton();
        });
        mViewModel.mHedge.observe(this, hedge -> {
            // A hedge value of 'C' leaves the label unchanged; every other value rewrites it
            // through initHedgeEdit.
            if (hedge != 'C') {
                //当前仅修改文字
                initHedgeEdit();
            }
        });
        mViewModel.mIsLink.observe(this, isLink -> {
            // Fires only on a change to false; the keyboard sets it to false only when it was
            // true.
            if (!isLink) {
                ToastHelper.showOnBlueBg(R.string.es_trade_tradition_link_close_tip);
            }
        });
    }

    /**
     * 刷新“投机”和“套保”button
     */
    public void refreshHedge() {
        mViewModel.refreshHedge();
    }

    /**
     * 设置合约并刷新界面
     *
     * @param contract
     */
    public void setContract(Contract contract) {
        // A null contract is ignored, so lookups that fail leave the panel as it was.
        if (contract == null) {
            return;
        }
        mViewModel.setContract(contract);

        // Re-syncs the price, the quantity text and the HKEX-only row, which are not driven by
        // observers.
        resetContractUi();
    }

    /**
     * After the ViewModel resets, the quantity edit text has to be rewritten by hand because it is
     * not data-bound.
     */
    public void resetUi() {
        mViewModel.resetData();
        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));
    }

    /**
     * 根据投机套保初始化
     */
    private void initHedgeEdit() {
        // When the elderly-oriented setting is 1, the hedge control becomes non-clickable with a
        // fixed background, a white text colour and no triangle. Its text is still overwritten
        // just below by the hedge value.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            mBinding.esTradeHedgeType.setClickable(false);
            mBinding.esTradeHedgeType.setTextView(mContext.getString(R.string.es_activity_trade_speculate));
            EsSkinEngine.getInstance().setBackgroundDrawable(mBinding.esTradeHedgeType.getTextView(), R.drawable.es_tradtional_trade_care_hedge_button_bg);
            mBinding.esTradeHedgeType.getTriangleView().setVisibility(View.GONE);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeHedgeType.getTextView(), R.color.es_theme_color_text_main_white);
        }
        // Hedge 'T' shows the speculate label; any other value shows the hedge label.
        if (mViewModel.getHedge() == 'T') {
            mBinding.esTradeHedgeType.setTextView(mContext.getString(R.string.es_activity_trade_speculate));
        } else {
            mBinding.esTradeHedgeType.setTextView(mContext.getString(R.string.es_activity_trade_hedge));
        }
    }

    /**
     * 设置合约，同时存在持仓的状态初始化
     */
    public void setContractByPosition(PositionData position) {
        // A missing position or position quantity is ignored.
        if (position == null || position.getPositionQty() == null) {
            return;
        }
        // 同样的数据，不刷新事件数据
        if (mViewModel.isSamePositionData(position)) {
            // When the same position is chosen again, the from-position flag is cleared and the
            // current contract is reapplied instead of reloading position state.
            mViewModel.mIsContractFromPosition = false;
            setContract(mViewModel.getContract());
        } else {
            // A different position loads its contract and state, then the ETF view redraws its
            // covered-mode view to match the ViewModel's cover pattern.
            mViewModel.setContractByPosition(position);
            resetContractUi();
            mBinding.esTradeEtfView.refreshCoveredView(mViewModel.isCoverPattern());
        }
    }

    /**
     * 设置合约，同时存在报单的状态初始化
     */
    public void setContractByOrder(OrderData order) {
        // Same guard as for positions: a null order or order quantity is ignored.
        if (order == null || order.getOrderQty() == null) {
            return;
        }

        mViewModel.setContractByOrder(order);

        resetContractUi();
    }

    /**
     * 设置合约，同时存在成交的状态初始化
     */
    public void setContractByMatch(MatchData match) {
        // A null match or match quantity is ignored.
        if (match == null || match.getMatchQty() == null) {
            return;
        }

        mViewModel.setContractByMatch(match);

        resetContractUi();
    }

    /**
     * 根据合约是否支持平今刷新button状态
     */
    private void refreshCovertButton() {
        // Both branches make open and cover clickable again, which undoes any cover-pattern
        // restriction from refreshETFCoverBox. Only the cover-today button depends on contract
        // support: it is greyed out and disabled when the contract has none.
        if (!mViewModel.getContract().isCoverTContract()) {
            mBinding.esTradeCovertTextview.setClickable(false);
            mBinding.esTradeCoverTextview.setClickable(true);
            mBinding.esTradeOpenTextview.setClickable(true);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCovertTextview, R.color.es_theme_color_text_edit_hint_color);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCoverTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeOpenTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
        } else {
            mBinding.esTradeCovertTextview.setClickable(true);
            mBinding.esTradeCoverTextview.setClickable(true);
            mBinding.esTradeOpenTextview.setClickable(true);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCovertTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCoverTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeOpenTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
        }
    }

    private boolean canETFOrder() {
        // && binds tighter than ||, so this reads (cover and buy) or (open and sell).
        // Objects.equals makes a null direction or side return false. For example, 'T' with any
        // side gives false.
        return Objects.equals(mViewModel.mOpenAndCoverDirect.getValue(), Character.valueOf('C'))
                && Objects.equals(mViewModel.mBuyAndSell.getValue(), Character.valueOf('B'))
                || Objects.equals(mViewModel.mOpenAndCoverDirect.getValue(), Character.valueOf('O'))
                && Objects.equals(mViewModel.mBuyAndSell.getValue(), Character.valueOf('S'));
    }

    public void refreshAccount() {
        // Refreshes the account in the ViewModel and then lets the ETF view redraw with the new
        // account data.
        mViewModel.refreshAccount();
        mBinding.esTradeEtfView.refreshView();
    }

    /**
     * 按指定价格和买卖方向生成报单，输入校验失败时返回null
     *
     * @param price
     * @param buyOrSell
     * @return
     */
    private InsertOrder initOrder(String price, char buyOrSell) {
        // Returns null when inputCheck rejects the price, quantity or contract; every caller stops
        // on null.
        Contract contract = mViewModel.getContract();
        BigInteger qty = BigInteger.valueOf(mViewModel.getHandNumber());
        if (EsTradeOrderInsertUtil.inputCheck(mContext, price, qty, contract, 1)) {

            String compNo = mViewModel.getAccount().getCompanyNo();
            String userNo = mViewModel.getAccount().getUserNo();
            String addr = mViewModel.getAccount().getAddrTypeNo();

            // The base order carries the current account's company, user and address type plus the
            // contract number; the fields below overwrite price, quantity and flags.
            InsertOrder insertOrder = EsTradeOrderInsertUtil.defaultOrder(mContext,
                    compNo,
                    userNo,
                    addr,
                    contract.getContractNo());

            insertOrder.setOrderPrice(price);
            insertOrder.setOrderQty(qty);
            // Defaults the add-one flag to false so that the unboxing on the next line cannot
            // fail.
            if (mViewModel.mIsAddOne.getValue() == null) {
                mViewModel.mIsAddOne.setValue(false);
            }

            // The add-one flag is sent only for HKEX contracts; for all others it is forced to
            // false.
            insertOrder.setAddOne(mViewModel.getContract().isHKEXContract() ? mViewModel.mIsAddOne.getValue() : false);
            insertOrder.setValidType('4');
            // Stocks always use hedge 'T'; every other contract uses the panel's hedge.
            if (contract.isStock()) {
                insertOrder.setHedge('T');
            } else {
                insertOrder.setHedge(mViewModel.getHedge());
            }

            // Order type '2', valid type '4' and source way 1012 are fixed for every order from
            // this panel; only the side varies per call.
            insertOrder.setOrderType('2');
            insertOrder.setDirect(buyOrSell);
            insertOrder.setSourceWay(1012);

            return insertOrder;
        }

        return null;
    }

    public void refreshLockState() {
        // Clears the lock; the mIsLock observer then makes the contract header and search
        // clickable again.
        mViewModel.mIsLock.setValue(false);
    }

    public void refreshBasePriceType() {
        mViewModel.refreshBasePriceType();
    }

    public int getBasePriceType() {
        return mViewModel.mBasePriceType;
    }

    /**
     * Returns 0 when the field is not numeric according to isNumeric, for example when it is
     * empty.
     */
    public double getPrice() {
        String priceStr = mBinding.esTradePriceEdittext.getText().toString();
        if(isNumeric(priceStr)){
            return Double.parseDouble(priceStr);
        }

        return 0;
    }

    private void refreshETFCoverBox() {
        // In cover pattern, buying allows only cover and selling allows only open; cover-today is
        // disabled either way. These are the same pairs canETFOrder accepts.
        if (mViewModel.getBuyAndSell() == 'B') {
            mBinding.esTradeCovertTextview.setClickable(false);
            mBinding.esTradeCoverTextview.setClickable(true);
            mBinding.esTradeOpenTextview.setClickable(false);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCovertTextview, R.color.es_theme_color_text_main_gray);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCoverTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeOpenTextview, R.color.es_theme_color_text_main_gray);
        } else {
            mBinding.esTradeCovertTextview.setClickable(false);
            mBinding.esTradeCoverTextview.setClickable(false);
            mBinding.esTradeOpenTextview.setClickable(true);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCovertTextview, R.color.es_theme_color_text_main_gray);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeCoverTextview, R.color.es_theme_color_text_main_gray);
            EsSkinEngine.getInstance().setTextColor(mBinding.esTradeOpenTextview, R.color.es_trade_traditional_sell_and_buy_text_color);
        }
    }

    public long getHandQty() {
        return mViewModel.getHandNumber();
    }

    /**
     * 更新合约信息界面展示
     */
    private void resetContractUi() {
        // Refreshes the price string, rewrites the quantity text, and shows the add-one row only
        // for HKEX contracts, which are the only ones whose order carries that flag.
        mViewModel.refreshPriceStr();
        mBinding.esTradeHandAmount.setEditText(String.valueOf(mViewModel.mHandNumber.getValue()));
        mBinding.esTradeTAddOneLl.setVisibility(mViewModel.getContract().isHKEXContract() ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换为传统下单样式
     */
    public void changeStyleToTraditional(Contract contract) {
        setContract(contract);
    }

    /**
     * Open orders are sent straight away, apart from the deviation value passed to the util.
     * Covers first check the opposite-side position: they toast if it is zero, ask for
     * confirmation if the price deviates, and warn when the quantity exceeds what is available.
     */
    public void setTradeOrder() {
        if (mViewModel.mOpenAndCoverDirect.getValue() == null) {
            mViewModel.mOpenAndCoverDirect.setValue('O');
        }
        if (mViewModel.mOpenAndCoverDirect.getValue() == 'O') {
            InsertOrder insertOrder = initOrder(mViewModel.mPriceStr.getValue(), mViewModel.getBuyAndSell());

            if (insertOrder == null) {
                return;
            }
            // Computed before the cover-pattern check, though only the plain open path below uses
            // it.
            float deviationPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, mViewModel.mQuoteBetData);

            // A buy in cover pattern is sent through insertOrderCover with both flags false and no
            // deviation prompt.
            if (mViewModel.getBuyAndSell() == 'B' && mViewModel.isCoverPattern()) {
                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, false, false);
                return;
            }

            // Plain opens hand the deviation value to the util instead of showing a dialog here.
            EsTradeOrderInsertUtil.insertOrderOpen(mContext, insertOrder, true, deviationPercent);
            return;
        }

        // The order keeps the panel's side; only the position lookup below uses the opposite side.
        // For example, a buy to cover checks the sell position.
        InsertOrder insertOrder = initOrder(mViewModel.mPriceStr.getValue(), mViewModel.getBuyAndSell());
        if (insertOrder == null) {
            return;
        }

        // 平仓时查询反方向持仓
        int buysell = mViewModel.getBuyAndSell() == 'B' ? 'S' : 'B';
        // Contracts without cover-today support send a single cover order, with the tip type
        // COVER_INDEX.
        if (!mViewModel.getContract().isCoverTContract()) {

            if (mViewModel.getContract().isZCEContract()) {
                // ZCE contracts count positions of hedge 'T' and hedge 'B' together. For example,
                // 3 + 2 gives 5: a quantity of 7 opens the tip dialog showing 5, while 4 is sent
                // directly.
                long qtyT = EsTradeUtil.getValidPosition(mViewModel.mContract.getValue(), (char) buysell, 'T');
                long qtyB = EsTradeUtil.getValidPosition(mViewModel.mContract.getValue(), (char) buysell, 'B');
                long qty = qtyT + qtyB;

                if (qty <= 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                    return;
                }
                float deviationPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, mViewModel.mQuoteBetData);

                // -1 means no prompt. Any other value is shown as a percentage, and the order
                // continues only if the user confirms.
                if (deviationPercent != -1) {
                    showCheckDeviatePriceDialog(deviationPercent, new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The quantity is read again when the user confirms, so a change made
                            // while the dialog was open is taken into account.
                            if (mViewModel.getHandNumber() > qtyT + qtyB) {
                                showAvailableTipDialog(insertOrder, qtyT + qtyB, COVER_INDEX);
                            } else {
                                EsTradeOrderInsertUtil
                                        .insertOrderCover(mContext, insertOrder, false, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    if (mViewModel.getHandNumber() > qty) {
                        showAvailableTipDialog(insertOrder, qty, COVER_INDEX);
                    } else {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, false, true);
                    }
                }

            } else {
                // Other exchanges count only the position for the panel's current hedge.
                long qty = EsTradeUtil.getValidPosition(mViewModel.mContract.getValue(), (char) buysell, mViewModel.getHedge());
                if (qty <= 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                    return;
                }
                float deviationPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, mViewModel.mQuoteBetData);
                if (deviationPercent != -1) {
                    showCheckDeviatePriceDialog(deviationPercent, new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (mViewModel.getHandNumber() > qty) {
                                showAvailableTipDialog(insertOrder, qty, COVER_INDEX);
                            } else {
                                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, false, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    if (mViewModel.getHandNumber() > qty) {
                        showAvailableTipDialog(insertOrder, qty, COVER_INDEX);
                    } else {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, false, true);
                    }
                }
            }
        } else {
            // qtyd comes from getValidPosition and qtyt from getValidPositionT. Cover uses their
            // difference as the past position and cover-today uses qtyt. For example, 10 and 4
            // allow a cover of 6 and a cover-today of 4.
            long qtyd = EsTradeUtil.getValidPosition(mViewModel.mContract.getValue(), (char) buysell, mViewModel.getHedge());
            long qtyt = EsTradeUtil.getValidPositionT(mViewModel.mContract.getValue(), (char) buysell, mViewModel.getHedge());
            // A non-positive qtyd stops both cover and cover-today before either difference is
            // checked.
            if (qtyd <= 0) {
                ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                return;
            }

            if (mViewModel.mOpenAndCoverDirect.getValue() == 'C') {
                long qty = qtyd - qtyt;
                if (qty <= 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                    return;
                }

                // CoverT false marks this as a plain cover; the cover-today branch below sets it
                // to true.
                insertOrder.setCoverT(false);
                float deviationPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, mViewModel.mQuoteBetData);

                if (deviationPercent != -1) {
                    showCheckDeviatePriceDialog(deviationPercent, new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (mViewModel.getHandNumber() > qty) {
                                showAvailableTipDialog(insertOrder, qty, COVER_PAST_INDEX);
                            } else {
                                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, true, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    if (mViewModel.getHandNumber() > qty) {
                        showAvailableTipDialog(insertOrder, qty, COVER_PAST_INDEX);
                    } else {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, true, true);
                    }
                }
            } else {
                // Any direction other than 'O' and 'C' takes this cover-today path.
                long qty = qtyt;
                if (qty <= 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                    return;
                }

                insertOrder.setCoverT(true);
                float deviationPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(insertOrder, mViewModel.mQuoteBetData);

                if (deviationPercent != -1) {
                    showCheckDeviatePriceDialog(deviationPercent, new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (mViewModel.getHandNumber() > qty) {
                                showAvailableTipDialog(insertOrder, qty, COVER_TODAY_INDEX);
                            } else {
                                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, true, true);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    if (mViewModel.getHandNumber() > qty) {
                        showAvailableTipDialog(insertOrder, qty, COVER_TODAY_INDEX);
                    } else {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, true, true);
                    }
                }
            }
        }
    }

    /**
     * 获取该操作面板内的合约
     *
     * @return
     */
    public Contract getContract() {
        return mViewModel.getContract();
    }

    /*
     *下单价格偏离提示弹窗
     */
    private void showCheckDeviatePriceDialog(float deviationPercent, EsBaseDoubleConfirmDialog.EsDialogClickListener listener) {
        // The percentage is formatted to two decimals in the default locale, for example 3.456
        // becomes "3.46%", and inserted into the content template.
        EsCancelOrderDialog deviatePriceDialog = new EsCancelOrderDialog(mContext);
        deviatePriceDialog.setTitle(mContext.getString(R.string.es_activity_trade_deviate_title));
        String percentStr = String.format(Locale.getDefault(), "%.2f%%", deviationPercent);
        String deviateContent = mContext.getString(R.string.es_activity_trade_deviate_content);
        deviateContent = String.format(deviateContent, percentStr);
        deviatePriceDialog.addContent(deviateContent);
        deviatePriceDialog.setCancel(mContext.getString(R.string.es_activity_trade_deviate_back_button));
        deviatePriceDialog.setConfirm(mContext.getString(R.string.es_activity_trade_deviate_continue_button));
        // The caller's listener decides what confirm does; every caller here leaves cancel empty,
        // so cancelling sends nothing.
        deviatePriceDialog.setClickListener(listener);
        deviatePriceDialog.show();
    }

    /**
     * 弹出可用手数不足提示框
     */
    private void showAvailableTipDialog(final InsertOrder insertOrder, long availableQty, final int clickType) {
        // availableQty only appears in the text; on confirm the order goes out with its original
        // quantity, not the available one.
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_nethelper_tips));
        String tips;
        switch (clickType) {
            case COVER_INDEX:
                tips = mContext.getString(R.string.es_view_trade_tradition_cover_tip, availableQty);
                break;
            case COVER_TODAY_INDEX:
                tips = mContext.getString(R.string.es_view_trade_tradition_cover_today_tip, availableQty);
                break;
            default:
                tips = mContext.getString(R.string.es_view_trade_tradition_cover_past_tip, availableQty);
                break;
        }

        dialog.addContent(tips);

        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // COVER_INDEX sends with the second flag false and the other tip types with true,
                // matching the direct insertOrderCover calls in setTradeOrder.
                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, clickType != COVER_INDEX, true);
                EsLog.i("[EsTwoButtonTipDialog showAvailableTipDialog onConfirm !]", insertOrder.toString());
            }

            @Override
            public void onCancel() {
                // Cancelling only logs the order; nothing is sent.
                EsLog.i("[EsTwoButtonTipDialog showAvailableTipDialog onCancel !]", insertOrder.toString());
            }
        });
        dialog.show();
    }


    /**
     * Same effect as refreshLockState.
     */
    public void reSetLockState() {
        mViewModel.mIsLock.setValue(false);
    }

    public Contract getQuoteContract() {
        return mViewModel.mQuoteContract;
    }

    /**
     * EventBus delivers these handlers on the main thread, so they can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage event) {
        int action = event.getAction();

        String data = event.getContent();
        // Only action 10 from sender 6 whose data equals the tag given to startSearchActivity is
        // handled; its content is passed to EsDataApi.getContract as a contract number.
        if (action == 10 && event.getSender() == 6) {
            if (event.getData().equals("EsTradeFragment")) {
                setContract(EsDataApi.getContract(data));
            }
        } else if (action == 45) {
            mBinding.esTradeEtfView.refreshLockState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();
        String contractNo = event.getContractNo();
        // For action 32, the panel refreshes only when the event's contract number matches the
        // ViewModel's quote contract.
        if (action == 32) {
            if (mViewModel.mContract.getValue() != null && contractNo.equals(mViewModel.mQuoteContract.getContractNo())) {
                refreshData();
            }
        } else if (action == 33) {
            // Actions 33 and 2 both take the contract from EsTradeInstance. They update only the
            // ViewModel, so the contract observer runs but resetContractUi does not.
            mViewModel.setContract(EsTradeInstance.getInstance().getContract());
        } else if (action == 2) {
            mViewModel.setContract(EsTradeInstance.getInstance().getContract());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        int action = event.getAction();
        // For action 119, the ETF view refreshes its lock state.
        if (action == 119) {
            mBinding.esTradeEtfView.refreshLockState();
        }
    }

}
