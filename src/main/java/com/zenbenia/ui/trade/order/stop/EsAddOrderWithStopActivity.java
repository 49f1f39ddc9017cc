/*
 * Runs an order-entry screen that opens a position with attached stop-loss and take-profit values
 * for one contract. initData picks the contract from the intent or the view model, fills default
 * quantity, price and stop fields, subscribes to quotes and wires the custom keyboards. Quote
 * events delivered through EventBus refresh the price header, and they refill the order price
 * while price linkage is on or before the first quote arrives. Tapping the add button runs a chain
 * of checks before the order is inserted through the view model. The activity and its view model
 * share the contract and the flags for direction, stop-loss policy, price linkage and stop method.
 */
package com.zenbenia.ui.trade.order.stop;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.databinding.EsActivityOrderWithStopAddBinding;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsTradeStopLossParamsActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsAddOrderWithStopConfirmDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteRVAdapter;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsAddOrderWithStopActivity extends EsBaseModelActivity<
        EsActivityOrderWithStopAddBinding, EsAddOrderWithStopViewModel> {

    /**
     * Used as the log tag when viewParamsCheck finds no contract.
     */
    private final String TAG = "EsAddOrderWithStopActivity";

    /**
     * Contract being ordered. It comes from the intent, the view model, the favourites dialog or
     * event 57, and several methods return early while it is null.
     */
    private Contract mContract;
    /**
     * Created once in initKeyboard and reused for every quantity edit.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * Rebuilt on every showPriceKeyboard call, bound to whichever field was touched.
     */
    private EsDotKeyboardWindow mPriceKeyboard;
    private EsOneButtonTipDialog mErrorDialog;

    /**
     * True from showPriceKeyboard until the price keyboard's dismiss listener runs. addOrderClick
     * does nothing while it is set.
     */
    private boolean mPriceKeyBoardShow;
    /**
     * Stays false until the first quote event for the current contract and is reset on every
     * contract change. While it is false, updateQuote always overwrites the order price from the
     * quote; once it is true, it does so only with price linkage on.
     */
    private boolean mDefaultValueSet = false;
    /**
     * Set by initContract. initViewObservable reads it to decide whether the contract can be
     * changed, and the default of true applies if initContract has not yet run.
     */
    private boolean mCanChangeContract = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_activity_order_with_stop_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the tip from the current tick settings, so changes made on the stop-loss
        // parameters screen, which the tip's link opens, show after returning.
        setTips();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        // Drops every quote subscription, including the one setContract made, before the activity
        // closes.
        EsDataApi.unSubAllQuote();
        super.finish();
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        initToolbar();
        // Must run before initViewValue and initKeyboard, which read the contract for the tip
        // text, the stop-loss way row and the initial stop values.
        initContract();
        initViewValue();
        initKeyboard();
        EsLoginAccountData.LoginAccount account = EsLoginAccountData
                .getInstance().getCurrentAccount();
        // Records entry to this screen against the logged-in account, and is skipped when no
        // account is logged in.
        if (account != null) {
            EsTradeLogUtil.writeTradeLog(account.getCompanyNo(), account.getUserNo(),
                    130, getString(R.string.es_trade_click_stop_loss_open_position));
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // 合约
        binding.esActivityAddOrderWithStopContract.getRoot().setFocusable(true);
        // A focusable contract row lets a tap pull focus away from the edit fields. The favourites
        // dialog clears that focus when it is dismissed.
        binding.esActivityAddOrderWithStopContract.getRoot().setFocusableInTouchMode(true);
        binding.esActivityAddOrderWithStopContract.getRoot().setOnClickListener(view ->
                binding.esActivityAddOrderWithStopContract.getRoot().requestFocus());
        // With a changeable contract, the search icon always opens search. Tapping the name opens
        // the favourites picker when favourites exist and falls back to search otherwise. A locked
        // contract hides both controls.
        if (mCanChangeContract) {
            binding.esActivityAddOrderWithStopContract.esCommonIconSearch.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.esActivityAddOrderWithStopContract.getRoot().requestFocus();
                            EsUIApi.startSearchActivity("EsAddConditionActivity");
                        }
                    });
            binding.esActivityAddOrderWithStopContract.esCommonContractTv.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            binding.esActivityAddOrderWithStopContract.getRoot().requestFocus();

                            if (EsFavoriteListData.getInstance().getFavoriteContractArrayList().size() > 0) {
                                showFavoriteDialog();
                            } else {
                                EsUIApi.startSearchActivity("EsAddConditionActivity");
                            }
                        }
                    });
        } else {
            binding.esActivityAddOrderWithStopContract.esCommonIconSearch.setVisibility(View.GONE);
            binding.esActivityAddOrderWithStopContract.esCommonView.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        binding.esActivityAddOrderWithStopToolbar.setTitle(getString(R.string.es_setting_fragment_stop_open));
        binding.esActivityAddOrderWithStopToolbar.setLeftIcons(R.string.es_icon_toolbar_back);
        // Only the first left toolbar button is handled, and it closes the screen.
        binding.esActivityAddOrderWithStopToolbar.setToolbarClickListener(id -> {
            if (id == com.zenbenia.ui.R.id.toolbar_left_first) {
                finish();
            }
        });
    }

    private void initContract() {
        Intent intent = getIntent();
        // Either of the two named sources locks the contract. The contract is then looked up from
        // the intent's order number instead of being chosen by the view model.
        mCanChangeContract = !("klineActivity".equals(intent.getStringExtra("source"))) &&
                !("EsTradeLoginActivity".equals(intent.getStringExtra("source")));
        if (!mCanChangeContract) {
            mContract = EsDataApi.getTradeContract(intent.getStringExtra("orderNo"));
        } else {
            mContract = viewModel.initContract();
        }
        // Does nothing when no contract was found, leaving the fields empty.
        setContract();
    }

    private void setContract() {
        if (mContract == null) {
            return;
        }
        // The view model gets the contract before the UI fills. updateQuote runs right after
        // subscribing, so the header and price show whatever quote data is available before the
        // first push event.
        viewModel.setContract(mContract);
        updateUI();
        EsDataApi.subQuote(mContract.getContractNo());
        updateQuote();
    }

    private void initViewValue() {
        // Starts the direction control in its buy appearance, with the buy-colored background and
        // the buy-side open button text.
        binding.esOrderWithStopOrderDirect.setTextView(getString(R.string.es_trade_methods_direct_buy));
        binding.esOrderWithStopOrderDirect.setBackground(EsUpAndDownColorManager.getInstance().
                getTradePointBackgroundDrawableId(true));
        binding.esOrderWithStopOrderDirect.setTextColor(R.color.es_theme_color_text_main_white);
        binding.esOrderWithStopOrderDirect.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);
        binding.esOrderWithStopOrderQtyTv.setHintText(getString(R.string.es_trade_item_trade_position_lots));

        binding.esOrderWithStopStopLossMode.setTextView(getString(
                R.string.es_position_stop_loss_stop_loss_price));

        binding.esOrderWithStopOrderStopLoss.setHintText(getString(
                R.string.es_position_stop_loss_stop_loss_price));
        binding.esOrderWithStopOrderStopProfit.setHintText(getString(
                R.string.es_position_stop_loss_stop_profit_price));

        // Decides whether the stop-loss way row is visible for the current contract.
        setStopLossWayShow();

        // Price linkage starts from the stored preference, and the icon shows the link or the
        // break state to match.
        viewModel.mPriceLinkOpen = EsSPHelper.getPriceLink();
        if (viewModel.mPriceLinkOpen) {
            binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_link);
            binding.esOrderWithStopPriceLinkIcon.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_green));

        } else {
            binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_break);
            binding.esOrderWithStopPriceLinkIcon.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
        }
        binding.esOrderWithStopAddButtonAdd.setText(getString(R.string.es_place_order_open_position));

        setTips();
    }

    private void setStopLossWayShow() {
        // The row appears only when the view model supports locking and its contract is not
        // foreign. It is rechecked after each contract change because the foreign flag can differ.
        if (viewModel.isSupportLock()) {
            // 止损方式，国内显示，止盈锁仓暂不支持国外
            if (viewModel.mContract != null && viewModel.mContract.isForeignContract()) {
                binding.esStopLossWayLayout.setVisibility(View.GONE);
            } else {
                binding.esStopAddLostWay.setTriangleVisible();
                binding.esStopAddLostWay.setTextView(getString(R.string.es_strategy_input_view_cover));
                binding.esStopLossWayLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.esStopLossWayLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initKeyboard() {
        // Quantity keyboard rules: the smallest accepted value is 1, and deleting falls back to 0.
        mQtyKeyboard = (EsIntegerKeyboardWindow) binding
                .esOrderWithStopOrderQtyTv.setKeyboard(this, EsIntegerKeyboardWindow.class);
        mQtyKeyboard.setGreaterOrEqualText(1);
        mQtyKeyboard.setDeleteDefaultNumber(0);
        mQtyKeyboard.setOnDismissListener(() -> {
        });
        // Reacts only to ACTION_DOWN. Returning false lets the edit field still handle the touch
        // itself. Hedge setting 1 maps to 'B' and any other value maps to 'T'. That value and the
        // current order price feed the keyboard's contract tip.
        binding.esOrderWithStopOrderQtyTv.setEditTouch((v, event) -> {
            // 只处理按下操作
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                char currentPosition;
                int openInt = EsSettingApi.getTradeHedgeType();
                if (openInt == 1) {
                    currentPosition = 'B';
                } else {
                    currentPosition = 'T';
                }
                // Closes any open quantity or price keyboard, so only one popup is shown at a
                // time.
                clearKeyboard();
                String price = binding.esOrderWithStopOrderPriceTv.getText().toString();
                mQtyKeyboard.setContractTip(mContract, currentPosition,
                        '2', price);
                mQtyKeyboard.showWindow();
            }

            return false;
        });

        // The order price keyboard is the only one opened with the price-linkage button.
        binding.esOrderWithStopOrderPriceTv.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                showPriceKeyboard(binding.esOrderWithStopOrderPriceTv, true, false, false);
            }
            return false;
        });

        // Fills the initial stop values. The guard is needed because updateLoss and updateProfit
        // dereference the contract.
        if (mContract != null) {
            updateLoss();
        }
        binding.esOrderWithStopOrderStopLoss.getEdit().setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // An empty stop-loss field is first given a default computed from the order price.
                // If the order price is also empty, the field stays empty.
                if (TextUtils.isEmpty(binding.esOrderWithStopOrderStopLoss.getEditText())) {
                    setStopLossValue(mContract);
                }
                // The hint text doubles as the mode flag. stopLossModeClick sets the float-spread
                // hint for the non-price policy, which switches the keyboard to positive-only
                // input with a step of 1.0.
                if (binding.esOrderWithStopOrderStopLoss.getHintText().equals(getString(
                        R.string.es_position_stop_loss_float_spread_title))) {
                    showPriceKeyboard(binding.esOrderWithStopOrderStopLoss.getEdit(), false, true, true);
                } else {
                    showPriceKeyboard(binding.esOrderWithStopOrderStopLoss.getEdit(), false, false, false);
                }

            }
            return false;
        });

        if (mContract != null) {
            updateProfit();
        }
        // Same pattern as stop-loss, but always with the plain price keyboard.
        binding.esOrderWithStopOrderStopProfit.getEdit().setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(binding.esOrderWithStopOrderStopProfit.getEditText())) {
                    setStopProfitValue(mContract);
                }
                showPriceKeyboard(binding.esOrderWithStopOrderStopProfit.getEdit(), false,
                        false, false);
            }
            return false;
        });
    }

    private void setTips() {
        if (mContract == null) {
            return;
        }

        // Tick-count texts for loss and profit, taken from the per-contract stop settings.
        String lossTick = EsSettingHelper.getTipPriceStr(EsAddOrderWithStopActivity.this,
                mContract, true);
        String profitTick = EsSettingHelper.getTipPriceStr(EsAddOrderWithStopActivity.this,
                mContract, false);
        String tipsText = getString(R.string.es_stop_loss_order_message, lossTick, profitTick);

        ForegroundColorSpan foregroundColorSpanLoss = new ForegroundColorSpan(
                getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan foregroundColorSpanProfit = new ForegroundColorSpan(
                getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan foregroundColorSpanChange = new ForegroundColorSpan(
                getResources().getColor(R.color.es_theme_color_text_quote_blue));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tipsText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(EsAddOrderWithStopActivity.this, EsTradeStopLossParamsActivity.class));
            }
        };
        // The profit text is searched only after the end of the loss text. If both are the same
        // string, for example "5", each gets its own occurrence colored.
        int indexLoss = tipsText.indexOf(lossTick);
        ssb.setSpan(foregroundColorSpanLoss, indexLoss, indexLoss + lossTick.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int indexProfit = tipsText.indexOf(profitTick, indexLoss + lossTick.length());
        ssb.setSpan(foregroundColorSpanProfit, indexProfit, indexProfit + profitTick.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Language setting 3 selects English. The clickable range is then the last occurrence of
        // "modified" (8 characters) instead of the last occurrence of the two-character Chinese
        // link word.
        boolean isEnglish = EsSettingApi.getSystemSettingLanguage() == 3;
        int indexChange = tipsText.lastIndexOf("修改");
        int indexChangeEnd = indexChange + 2;
        if (isEnglish) {
            indexChange = tipsText.lastIndexOf("modified");
            indexChangeEnd = indexChange + 8;
        }
        // The click span and the blue color cover the same range. A tap opens the stop-loss
        // parameters screen.
        ssb.setSpan(clickableSpan, indexChange, indexChangeEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpanChange, indexChange, indexChangeEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.esOrderWithStopTips.setText(ssb);

        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        binding.esOrderWithStopTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateLoss() {
        // A positive tick setting computes a stop-loss value, and zero or less clears the field.
        // With an empty order price, setStopLossValue returns and leaves the field as it was.
        if (EsSettingApi.getStopLossPoint(mContract.getCommodity().getCommodityNo()) > 0) {
            setStopLossValue(mContract);
        } else {
            binding.esOrderWithStopOrderStopLoss.setEditText("");
        }
    }

    private void updateProfit() {
        if (EsSettingApi.getStopProfitPoint(mContract.getCommodity().getCommodityNo()) > 0) {
            setStopProfitValue(mContract);
        } else {
            binding.esOrderWithStopOrderStopProfit.setEditText("");
        }
    }

    private void updateUI() {
        // Shows the contract name and the per-commodity default quantity.
        binding.esActivityAddOrderWithStopContract.esCommonContractTv.setText(mContract.getContractName());
        // 设置手数
        long qtyDefault = EsSettingApi.getCommodityNumByNo(
                mContract.getCommodity().getCommodityNo());
        binding.esOrderWithStopOrderQtyTv.setEditText(
                String.valueOf(qtyDefault));

        // Clears the order price. Because of that, the updateLoss and updateProfit calls that
        // follow change only fields whose tick setting is zero or less.
        binding.esOrderWithStopOrderPriceTv.setText("");
        updateLoss();
        updateProfit();
    }

    /**
     * Parameters: showPriceLink adds the linkage-breaking button, numberOnlyPositive rejects
     * negative input, and stepModeOne replaces the contract's step with 1.0. A new window bound to
     * editText is built each time.
     */
    private void showPriceKeyboard(EditText editText, boolean showPriceLink,
                                   boolean numberOnlyPositive, boolean stepModeOne) {
        clearKeyboard();
        mPriceKeyBoardShow = true;
        mPriceKeyboard = new EsDotKeyboardWindow(this, editText, 'N');
        mPriceKeyboard.setNumberOnlyPositive(numberOnlyPositive);
        mPriceKeyboard.setContract(mContract);
        if (stepModeOne) {
            mPriceKeyboard.setStepNumber(1.0);
        }

        if (showPriceLink) {
            // The keyboard's extra button always turns price linkage off. The toast appears only
            // if linkage was on, and the icon always ends in the break state.
            mPriceKeyboard.setButtonClickListener(extraPrice -> {
                if (viewModel.mPriceLinkOpen) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_trade_tradition_link_close_tip));
                }
                viewModel.mPriceLinkOpen = false;
                if (viewModel.mPriceLinkOpen) {
                    binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_link);
                    binding.esOrderWithStopPriceLinkIcon.setTextColor(
                            EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_green));

                } else {
                    binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_break);
                    binding.esOrderWithStopPriceLinkIcon.setTextColor(
                            EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
                }
            });
        }

        mPriceKeyboard.setShouldCover(true);
        mPriceKeyboard.showWindow();
        // On dismiss, the field is deselected and addOrderClick works again.
        mPriceKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                editText.setSelected(false);
                mPriceKeyBoardShow = false;
            }
        });
    }

    private void clearKeyboard() {
        if (this.mQtyKeyboard != null && this.mQtyKeyboard.isShowing()) {
            this.mQtyKeyboard.dismiss();
        }
        if (this.mPriceKeyboard != null && this.mPriceKeyboard.isShowing()) {
            this.mPriceKeyboard.dismiss();
        }
    }

    /**
     * Loss distance is the tick price times the configured tick count. Buy (direction 1) puts the
     * loss below the order price and sell puts it above. Example: price 3500, tick 1, 10 ticks
     * gives delta 10, so buy writes 3490 and sell writes 3510. Policy 1 writes that price. Any
     * other policy writes the distance itself, here 10.
     */
    private void setStopLossValue(Contract contract) {
        String priceStr = binding.esOrderWithStopOrderPriceTv.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            return;
        }
        double price = EsDataApi.formatOrderPrice(mContract, priceStr);
        double tick = mContract.getCommodity().getTickPrice();
        double tickCounts = EsSettingApi.getStopLossPoint(mContract.getCommodity().getCommodityNo());
        double delta = tick * tickCounts;

        double newPrice;
        if (viewModel.mOrderDirect == 1) {
            newPrice = price - delta;
        } else {
            newPrice = price + delta;
        }

        if (viewModel.mStopLossPolicy == 1) {
            binding.esOrderWithStopOrderStopLoss.setEditText(EsDataApi.formatPrice(mContract.getCommodity(), newPrice, false));
        } else {
            binding.esOrderWithStopOrderStopLoss.setEditText(EsDataApi.formatPrice(mContract.getCommodity(), delta, false));
        }
    }

    /**
     * Profit is the mirror of the loss calculation. With price 3500, tick 1 and 10 ticks, buy
     * writes 3510 and sell writes 3490. There is no policy branch here, so the result is always an
     * absolute price.
     */
    private void setStopProfitValue(Contract contract) {
        String priceStr = binding.esOrderWithStopOrderPriceTv.getText().toString().trim();
        if (TextUtils.isEmpty(priceStr)) {
            return;
        }

        double price = EsDataApi.formatOrderPrice(mContract, priceStr);
        double tick = mContract.getCommodity().getTickPrice();
        double tickCounts = EsSettingApi.getStopProfitPoint(mContract.getCommodity().getCommodityNo());
        double delta = tick * tickCounts;

        double newPrice;
        if (viewModel.mOrderDirect == 1) {
            newPrice = price + delta;
        } else {
            newPrice = price - delta;
        }
        binding.esOrderWithStopOrderStopProfit.setEditText(EsDataApi.formatPrice(mContract.getCommodity(), newPrice, false));
    }

    /**
     * After the view model flips the direction, the control and the button text switch sides. Only
     * non-empty stop fields are recalculated, and empty ones stay empty. The order price itself
     * follows the new side on the next quote that updateQuote is allowed to apply.
     */
    public void orderDirectClick(View v) {
        viewModel.clickOrderDirect();
        if (viewModel.mOrderDirect == 1) {
            binding.esOrderWithStopOrderDirect.setTextView(
                    getString(R.string.es_trade_methods_direct_buy));
            binding.esOrderWithStopOrderDirect.setBackground(
                    EsUpAndDownColorManager.getInstance().getTradePointBackgroundDrawableId(true));
            binding.esOrderWithStopAddButtonAdd.setText(
                    getString(R.string.es_place_order_open_position));
        } else {
            binding.esOrderWithStopOrderDirect.setTextView(
                    getString(R.string.es_trade_methods_direct_sell));
            binding.esOrderWithStopOrderDirect.setBackground(
                    EsUpAndDownColorManager.getInstance().getTradePointBackgroundDrawableId(false));
            binding.esOrderWithStopAddButtonAdd.setText(
                    getString(R.string.es_place_order_open_position_sell));
        }
        if (!TextUtils.isEmpty(binding.esOrderWithStopOrderStopLoss.getEdit().getText().toString().trim())) {
            setStopLossValue(mContract);
        }
        if (!TextUtils.isEmpty(binding.esOrderWithStopOrderStopProfit.getEdit().getText().toString().trim())) {
            setStopProfitValue(mContract);
        }
    }

    /**
     * Toggles linkage in the view model, updates the icon and shows a toast reporting the new open
     * or closed state.
     */
    public void priceLinkClick(View v) {
        viewModel.clickPriceLink();
        if (viewModel.mPriceLinkOpen) {
            binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_link);
            binding.esOrderWithStopPriceLinkIcon.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_green));

        } else {
            binding.esOrderWithStopPriceLinkIcon.setText(R.string.es_icon_break);
            binding.esOrderWithStopPriceLinkIcon.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
        }
        String linkString = getString(viewModel.mPriceLinkOpen ?
                R.string.es_activity_search_open : R.string.es_activity_search_close);
        ToastHelper.showOnBlueBg(getString(R.string.es_trade_consideration_linkage_has) + linkString);
    }

    /**
     * Policy 1 labels the field as a stop-loss price. The other policy labels it as a float
     * spread, and that hint is what the stop-loss touch listener checks.
     */
    public void stopLossModeClick(View v) {
        viewModel.clickStopLossMode();
        if (viewModel.mStopLossPolicy == 1) {
            binding.esOrderWithStopStopLossMode.setTextView(getString(
                    R.string.es_stop_loss_open_dialog_strategy_type_stop_loss));
            binding.esOrderWithStopOrderStopLoss.setHintText(getString(
                    R.string.es_stop_loss_open_dialog_strategy_type_stop_loss));
        } else {
            binding.esOrderWithStopStopLossMode.setTextView(getString(
                    R.string.es_additional_float_stop_loss));
            binding.esOrderWithStopOrderStopLoss.setHintText(getString(
                    R.string.es_position_stop_loss_float_spread_title));
        }
        // Recalculated unconditionally because the field switches between holding a price and
        // holding a distance.
        setStopLossValue(mContract);

        if (!TextUtils.isEmpty(binding.esOrderWithStopOrderStopProfit.getEdit().getText().toString().trim())) {
            setStopProfitValue(mContract);
        }
    }

    /**
     * Ignored unless the view model supports locking. Method 1 shows the cover label and any other
     * value shows the lock label.
     */
    public void stopLossMethodClick(View v) {
        if (!viewModel.isSupportLock()) {
            return;
        }

        viewModel.clickStopLossMethod();
        if (viewModel.mStopLossMethod == 1) {
            binding.esStopAddLostWay.setTextView(getString(R.string.es_strategy_input_view_cover));
        } else {
            binding.esStopAddLostWay.setTextView(getString(R.string.es_trade_view_trade_threekey_lock));
        }
    }

    /**
     * Each step returns on failure, in this order: keyboard open, field checks, trading state,
     * contract check, strict check, warning check. A non-zero strict result goes to showErrorText.
     * A non-zero warning result opens a dialog that can still proceed to confirmation.
     */
    public void addOrderClick(View v) {
        if (mPriceKeyBoardShow) {
            return;
        }

        if (!viewParamsCheck()) {
            return;
        }

        // Building the CheckOrder also copies the field texts into the view model.
        CheckOrder checkOrder = getCheckOrder();

        if (!EsTradeOrderInsertUtil.tradeStateCheck(this, mContract)) {
            return;
        }

        if (!viewModel.contractCheck(mContract, true)) {
            return;
        }

        int checkResult = viewModel.checkOrderStrict(checkOrder);
        if (checkResult != 0) {
            showErrorText(checkResult);
            return;
        }

        checkResult = viewModel.checkOrderWarn(checkOrder);
        if (checkResult != 0) {
            showWarnText(checkResult, checkOrder);
            return;
        }

        showConfirmDialog(checkOrder);
    }

    /**
     * Quantity must be non-empty and non-zero. Stop values are checked only when an order price is
     * present. For buy, the stop-loss price must be below the open price and the take-profit price
     * above it; sell reverses both. Example: buying at 3500 with a stop loss of 3500 is rejected
     * because the check uses >=.
     */
    private boolean viewParamsCheck() {
        if (mContract == null) {
            EsLog.e(TAG, "mContract = null!");
            return false;
        }

        String qtyString = binding.esOrderWithStopOrderQtyTv.getEditText();
        // Long.parseLong throws on text that is not an integer. The quantity keyboard is what
        // supplies this text.
        if (TextUtils.isEmpty(qtyString) || (Long.parseLong(qtyString) == 0)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_option_strategy_input_hand));
            return false;
        }

        String priceStr = binding.esOrderWithStopOrderPriceTv.getText().toString().trim();
        if (!TextUtils.isEmpty(priceStr)) {
            double openPrice = EsDataApi.formatOrderPrice(mContract, priceStr);
            String stopLossPrice = binding.esOrderWithStopOrderStopLoss.getEditText();
            String stopProfitPrice = binding.esOrderWithStopOrderStopProfit.getEditText();

            if (!TextUtils.isEmpty(stopLossPrice) && viewModel.mStopLossPolicy == 1) {
                double lostPrice = EsDataApi.formatOrderPrice(mContract, stopLossPrice);
                if (viewModel.mOrderDirect == 1) {
                    if (lostPrice >= openPrice) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_trade_unreasonable_stop_loss_price));
                        return false;
                    }
                } else {
                    if (lostPrice <= openPrice) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_trade_unreasonable_stop_loss_price));
                        return false;
                    }
                }
            }

            if (!TextUtils.isEmpty(stopLossPrice) && viewModel.mStopLossPolicy == 2) {
                // Under the float policy the field holds a distance rather than a price, so it is
                // parsed directly and only needs to be positive.
                double lostPrice = Double.parseDouble(stopLossPrice);
                if (lostPrice <= 0) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_trade_unreasonable_stop_loss_retracement_tip));
                    return false;
                }
            }

            if (!TextUtils.isEmpty(stopProfitPrice)) {
                double profitPrice = EsDataApi.formatOrderPrice(mContract, stopProfitPrice);
                if (viewModel.mOrderDirect == 1) {
                    if (profitPrice <= openPrice) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_trade_unreasonable_stop_profit_price));
                        return false;
                    }
                } else {
                    if (profitPrice >= openPrice) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_trade_unreasonable_stop_profit_price));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private void saveViewParams() {
        // Stores the raw field texts in the view model.
        viewModel.mOrderPrice = binding.esOrderWithStopOrderPriceTv.getText().toString().trim();
        viewModel.mOrderQty = binding.esOrderWithStopOrderQtyTv.getEditText();
        viewModel.mLossPoint = binding.esOrderWithStopOrderStopLoss.getEditText();
        viewModel.mProfitPoint = binding.esOrderWithStopOrderStopProfit.getEditText();
    }

    /**
     * An empty quantity becomes 0. An empty or unparsable price becomes 0.0. The price type is
     * always 'A'.
     */
    private CheckOrder getCheckOrder() {
        saveViewParams();

        long orderQty = 0;
        if (!TextUtils.isEmpty(viewModel.mOrderQty)) {
            orderQty = Long.parseLong(viewModel.mOrderQty);
        }

        double orderPrice = 0.0;
        if (!TextUtils.isEmpty(viewModel.mOrderPrice)) {
            try {
                orderPrice = EsDataApi.formatOrderPrice(mContract, viewModel.mOrderPrice);
            } catch (NumberFormatException e) {
                orderPrice = 0;
            }
        }

        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setOrderQty(orderQty);
        checkOrder.setOrderPrice(orderPrice);
        checkOrder.setOrderPriceType('A');
        return checkOrder;
    }

    /**
     * 行情推送更新界面
     */
    public void updateQuote() {
        // The price header and its colors refresh on every call.
        if (mContract == null) {
            return;
        }

        // Built from the contract on each call to read the current quote values.
        QuoteBetData quoteData = new QuoteBetData(mContract);
        binding.esOrderWithStopAddLastPrice.setText(quoteData.getLastPriceString());
        binding.esOrderWithStopAddChangePrice.setText(EsQuoteHeaderSettings.getInstance().getHeaderValue(this,
                mContract, quoteData, "RiseAndDiff"));
        binding.esOrderWithStopAddChangePercent.setText(EsQuoteHeaderSettings.getInstance().getHeaderValue(this,
                mContract, quoteData, "RangOfIncrease"));

        // Up, down or flat color, based on the price calculation method configured for this
        // contract.
        int colorRes = EsQuoteUtil.getQuoteTextColor(quoteData.priceUpOrDown(
                EsQuoteUtil.getPriceCalculateMethod(this, mContract)));
        binding.esOrderWithStopAddLastPrice.setTextColor(EsSkinEngine.getInstance().getColor(colorRes));
        binding.esOrderWithStopAddChangePrice.setTextColor(EsSkinEngine.getInstance().getColor(colorRes));
        binding.esOrderWithStopAddChangePercent.setTextColor(EsSkinEngine.getInstance().getColor(colorRes));

        // After the first quote, the order price is left alone unless price linkage is on, so a
        // price the user typed survives later pushes.
        if (mDefaultValueSet && !viewModel.mPriceLinkOpen) {
            return;
        }

        // Buy takes the quote's sell price and sell takes the quote's buy price.
        double orderPrice = viewModel.mOrderDirect == 1 ? quoteData.getSellPrice()
                : quoteData.getBuyPrice();
        String priceStr = EsDataApi.formatPrice(mContract.getCommodity(),
                orderPrice);
        binding.esOrderWithStopOrderPriceTv.setText(priceStr);

        // Only empty stop fields are filled from the new price. Values already present are kept.
        if (TextUtils.isEmpty(binding.esOrderWithStopOrderStopLoss.getEditText())) {
            updateLoss();
        }

        if (TextUtils.isEmpty(binding.esOrderWithStopOrderStopProfit.getEditText())) {
            updateProfit();
        }
    }

    /**
     * Lets the user pick a contract from favourites.
     */
    private void showFavoriteDialog() {
        EsTradeSelectFavoriteDialog dialog = new EsTradeSelectFavoriteDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                binding.esActivityAddOrderWithStopContract.getRoot().clearFocus();
            }
        });
        dialog.setOnListener(new EsTradeSelectFavoriteRVAdapter.OnListener() {

            @Override
            public void onSelect(String contractNo) {
                // Tries the real contract first and falls back to the plain contract lookup. An
                // unknown number does nothing.
                Contract currentContract = EsDataApi.getRealContract(contractNo);
                if (currentContract == null) {
                    currentContract = EsDataApi.getContract(contractNo);
                }
                if (currentContract != null) {
                    // A contract that fails the view model's check leaves the current contract and
                    // its subscription unchanged.
                    if (!viewModel.contractCheck(currentContract, true)) {
                        return;
                    }
                    if (mContract != null) {
                        EsDataApi.unSubQuote(mContract.getContractNo());
                    }
                    mContract = currentContract;
                    // Resetting the flag lets the next quote refill the order price for the new
                    // contract. The stop-loss way row is rechecked because the foreign flag may
                    // differ.
                    mDefaultValueSet = false;
                    setContract();
                    setStopLossWayShow();
                }
            }
        });
        dialog.show();
    }

    private void showConfirmDialog(CheckOrder checkOrder) {
        // Confirmation setting 2 shows the confirm dialog, and any other value inserts at once. In
        // both paths, a result of 0 or more shows the success toast and the order is logged.
        if (EsSettingApi.getTradeModifyConfirmation() == 2) {
            EsAddOrderWithStopConfirmDialog dialog = new EsAddOrderWithStopConfirmDialog(this);
            dialog.setTitle(getString(R.string.es_trade_stop_loss_order_confirmation))
                    .setConfirm(getString(R.string.es_save))
                    .setCancel(getString(R.string.es_cancel))
                    .setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            int ret = viewModel.insertOrder(checkOrder);
                            if (ret >= 0) {
                                ToastHelper.showOnBlueBg(getString(R.string.es_trade_order_check_out_success));
                            }
                            EsLog.i("[EsAddOrderWithStopConfirmDialog showConfirmDialog onConfirm !]",
                                    checkOrder.toString());
                        }

                        @Override
                        public void onCancel() {
                            EsLog.i("[EsAddOrderWithStopConfirmDialog showConfirmDialog onCancel !]",
                                    checkOrder.toString());
                        }
                    });
            dialog.setOrderData(checkOrder, viewModel);
            dialog.show();
        } else {
            int ret = viewModel.insertOrder(checkOrder);
            if (ret >= 0) {
                ToastHelper.showOnBlueBg(getString(R.string.es_trade_order_check_out_success));
            }
            EsLog.i("[EsAddOrderWithStopConfirmDialog showConfirmDialog onConfirm !]",
                    checkOrder.toString());
        }
    }

    private void showErrorText(int checkResult) {
    }

    /**
     * Warning code 1 warns about the price, code 2 warns about a missing stop loss, and other
     * codes leave the content empty. Confirming goes on to showConfirmDialog, so the confirmation
     * setting still applies, while cancelling does nothing.
     */
    private void showWarnText(int result, CheckOrder checkOrder) {
        String warnTitle = getString(R.string.es_login_password_notice);
        String warnTip = "";
        switch (result) {
            case 1:
                warnTip = getString(R.string.es_trade_not_minimum_price_continue)
                        + getString(R.string.es_activity_tatic_order_open_position);
                break;
            case 2:
                warnTip = getString(R.string.es_trade_no_set_stop_loss_if_continue);
                break;
            default:
                break;
        }

        EsTwoButtonTipDialog alertDialog = new EsTwoButtonTipDialog(this);
        alertDialog.setTitle(warnTitle);
        alertDialog.addContent(warnTip);
        alertDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                showConfirmDialog(checkOrder);
            }

            @Override
            public void onCancel() {

            }
        });
        alertDialog.show();
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Only action 32 for the
     * current contract is handled. The flag is set after updateQuote, so the first matching event
     * still fills the order price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent quoteEvent) {
        if (quoteEvent.getAction() == 32) {
            String contractNo = quoteEvent.getContractNo();
            if (mContract != null && contractNo.equals(mContract.getContractNo())) {
                updateQuote();
                mDefaultValueSet = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage message) {
        int action = message.getAction();
        Object data = message.getData();

        // Action 57 carries a Contract as its data. The screen resets its default-value flag, then
        // reloads the contract and the stop-loss way row the same way a favourites pick does.
        if (action == 57) {
            mContract = (Contract) data;
            mDefaultValueSet = false;
            setContract();
            setStopLossWayShow();
        }
    }
}
