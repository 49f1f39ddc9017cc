/*
 * Shows a dialog for editing the quantity and price of an existing order. When stop orders are
 * linked to that order, it also edits their stop-loss and stop-profit values and previews the gap,
 * percentage and money amount as the user types. The caller builds the dialog and then calls
 * setOrderData with the order. That call loads the contract and quote, fills the fields, wires the
 * custom keyboards and buttons, and looks up the linked stop orders. Confirm validates the input
 * and hands quantity and price to the listener; the stop values are exposed through the getters.
 * While the dialog is open it listens on the default EventBus and repaints the last price on
 * matching quote events, and dismiss unregisters it.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Neither the back key nor an outside touch closes this dialog, so closing goes through the two
 * buttons or a direct dismiss call.
 */
public class EsChangeOrderDialog extends Dialog {
    /**
     * Used for string lookups, for building the keyboards and for the tip dialog opened on
     * Confirm.
     */
    private final Context mContext;
    private Contract mContract;
    private QuoteBetData mQuoteData;
    private EsDialogClickListener mListener;

    private TextView mContractNameTV;
    private TextView mLastPriceTV;
    private TextView mOperationTV;
    private EsHintEditView mHandQtyEdit;
    private EsIntegerKeyboardWindow mQtyKeyboard;
    private EditText mPriceEditText;
    private EsDotKeyboardWindow mPriceKeyboard;
    private TextView mCancelTV;
    private TextView mConfirmTV;

    private TextView mStopProfitDifferenceRateTV;
    private TextView mStopProfitDifferenceTV;
    private TextView mStopLossDifferenceRateTV;
    private TextView mStopLossDifferenceTV;

    private EditText mStopProfitPriceEditText;
    private EditText mStopLossPriceEditText;
    private EsDotKeyboardWindow mLossPriceKeyboard;
    private EsDotKeyboardWindow mProfitPriceKeyboard;
    private RelativeLayout mStopProfitRL;
    private RelativeLayout mStopLossRL;

    private TextView mStopLossTitleTV;
    private TextView mStopProfitTitleTV;

    /**
     * Set by setOrderData when the account lookup returns at least one stop order. It decides
     * whether the stop rows are visible and whether Confirm runs the stop-value checks.
     */
    private boolean mHasStopLossOrder;
    /**
     * Filled by getStopLossPriceStr from the edit text on the first call that finds it empty. Once
     * it holds text, that text is returned as is.
     */
    private String mStopLossPriceStr = "";
    private String mStopProfitPriceStr = "";
    /**
     * Order side copied from the order, and it stays 'B' until setOrderData runs. The Confirm
     * checks treat 'B' as long and any other value as short, while the previews flip the sign only
     * for 'S'.
     */
    private char mTradeDirect = 'B';
    /**
     * True when the linked stop-loss order is in difference mode: stop price type 'D', or strategy
     * type 'U' or 'F'. The field then holds a gap instead of an absolute price, the absolute-price
     * checks are skipped and the gap must be above zero. mIsStopProfitPriceDif plays the same role
     * for stop profit and is set only by type 'D'.
     */
    private boolean mIsStopLossPriceDif = false;
    private boolean mIsStopProfitPriceDif = false;

    /**
     * Builds the views and window settings at once, so they exist before setOrderData fills them.
     * Quote events are received from construction until dismiss.
     */
    public EsChangeOrderDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_view_trade_change_order_dialog_content);

        bindView();
        initDialogLayoutParams();

        // The guard keeps the same instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Looks up every view once, and all later code works through these fields.
     */
    private void bindView() {
        mContractNameTV = findViewById(R.id.es_trade_change_order_contract_name);
        mLastPriceTV = findViewById(R.id.es_trade_change_order_last_price);
        mOperationTV = findViewById(R.id.es_trade_change_order_operate);
        mHandQtyEdit = findViewById(R.id.es_trade_change_order_hand_qty_edit);
        mPriceEditText = findViewById(R.id.es_trade_change_order_price);
        mConfirmTV = findViewById(R.id.es_dialog_confirm);
        mCancelTV = findViewById(R.id.es_dialog_cancel);

        mStopLossDifferenceRateTV = findViewById(R.id.es_stop_loss_price_different_rate);
        mStopLossDifferenceTV = findViewById(R.id.es_stop_loss_price_different);
        mStopProfitDifferenceRateTV = findViewById(R.id.es_stop_profit_price_different_rate);
        mStopProfitDifferenceTV = findViewById(R.id.es_stop_profit_price_different);

        mStopLossPriceEditText = findViewById(R.id.es_stop_loss_price_et);
        mStopProfitPriceEditText = findViewById(R.id.es_stop_profit_price_et);

        mStopLossRL = findViewById(R.id.es_stop_loss_price_rl);
        mStopProfitRL = findViewById(R.id.es_stop_profit_price_rl);

        mStopLossTitleTV = findViewById(R.id.es_stop_loss_title_textview);
        mStopProfitTitleTV = findViewById(R.id.es_stop_profit_title_textview);

        LinearLayout main = findViewById(R.id.es_dialog_trade_change_order_main_layout);
        EsCareEngine.getInstance().setGroupText(main, R.dimen.x42);    // 设置文字大小，用组来设置大小

        // 价差显示的文字大小单独设置
        mStopLossDifferenceRateTV.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        // Unit 0 means pixels, so the value from getDimenSize is applied as a pixel size. These
        // four calls run after setGroupText so that the group-wide size does not replace them.
        mStopLossDifferenceTV.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        mStopProfitDifferenceRateTV.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        mStopProfitDifferenceTV.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));

        // When the elderly-oriented setting returns 1, the cancel button takes the care background
        // and text color from the skin engine; otherwise the layout's own style stays.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            mCancelTV.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_dialog_cancel_button_style));
            mCancelTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
        }
    }

    /**
     * Must run before the dialog is shown, because it sets mContract and creates the keyboards and
     * handlers that the touch lambdas and buttons use. The lambdas and watchers capture orderDate,
     * so checks and previews use its original order price and quantity, not the edited fields.
     */
    public void setOrderData(OrderData orderDate) {
        mContract = EsDataApi.getContract(orderDate.getContractNo());
        mTradeDirect = orderDate.getDirect();

        // The quantity keyboard is created by the edit view and returned, so its visibility can be
        // checked on each touch.
        mQtyKeyboard = mHandQtyEdit.setKeyboard(mContext, EsIntegerKeyboardWindow.class);
        // Only ACTION_DOWN opens the keyboard; masking strips the pointer-index bits. The
        // isShowing check stops repeated taps from opening a second popup.
        mHandQtyEdit.setEditTouch((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mQtyKeyboard.isShowing()) {
                    String priceStr = mPriceEditText.getText().toString();
                    // The tip is rebuilt on each new touch from the current price text, so a price
                    // edited before touching the quantity field is passed along.
                    mQtyKeyboard.setContractTip(mContract, orderDate.getHedge(),
                            orderDate.getOrderType(), orderDate.getOffset(),
                            orderDate.getDirect(), priceStr, true);
                    mQtyKeyboard.showWindowOnDialog(mHandQtyEdit);
                }
            }
            // Returning false leaves the event unconsumed, so the field still runs its own touch
            // handling after the keyboard opens.
            return false;
        });

        // The price keyboard uses mode 'N' and the contract; both stop-value keyboards below are
        // built the same way.
        mPriceKeyboard = new EsDotKeyboardWindow(mContext, mPriceEditText, 'N');
        mPriceKeyboard.setContract(mContract);
        mPriceEditText.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mPriceKeyboard.isShowing()) {
                    mPriceKeyboard.showWindowOnDialog();
                }
            }
            return false;
        });

        mContractNameTV.setText(mContract.getContractName());
        // Kept in a field so refreshData can reread the last price and pre-settlement price from
        // the same object on later quote events.
        mQuoteData = new QuoteBetData(mContract);

        mLastPriceTV.setText(mQuoteData.getLastPriceString());
        // Side label, plus the offset label for non-stock contracts. The button background follows
        // the side, taking the up color only for 'B'.
        String openCover = getOpenCover(mContext, mContract, orderDate);
        mOperationTV.setText(openCover);
        EsUpAndDownColorManager.getInstance().setButtonBackgroundDrawable(mOperationTV, orderDate.getDirect() == 'B');

        mHandQtyEdit.setHintText(mContext.getString(R.string.es_strategy_input_qty));

        // The order price is formatted through the commodity before it fills the editable field;
        // the quantity is the order's value as text.
        String orderPriceStr = EsDataApi.formatPrice(mContract.getCommodity(), orderDate.getOrderPrice());
        mHandQtyEdit.setEditText(orderDate.getOrderQty().toString());
        mPriceEditText.setText(orderPriceStr);

        // The color is set once here, and later quote events repaint it through refreshData.
        setLastPriceColors(mQuoteData);

        // Cancel still reports the current quantity and price text to the listener before closing.
        // With no listener set, it only closes.
        mCancelTV.setOnClickListener(v -> {
            if (mListener != null) {
                String qtyStr = mHandQtyEdit.getEditText();

                String priceStr = mPriceEditText.getText().toString();
                mListener.onCancel(qtyStr, priceStr);
            }

            dismiss();
        });

        // An empty quantity or price shows a toast and keeps the dialog open. Without linked stop
        // orders the input is reported and the dialog closes. With them, the tip dialog asks when
        // both stop fields are empty; otherwise the checks below run, and any failed check shows a
        // toast and leaves the dialog open.
        mConfirmTV.setOnClickListener(v -> {
            String inputQty = mHandQtyEdit.getEditText();
            String inputPrice = mPriceEditText.getText().toString();

            if (TextUtils.isEmpty(inputQty) || TextUtils.isEmpty(inputPrice)) {
                ToastHelper.showOnBlueBg(mContext.getString(
                        R.string.es_please_enter_qty_and_price));

                return;
            }

            String stopProfitStr = mStopProfitPriceEditText.getText().toString();
            String stopLossStr = mStopLossPriceEditText.getText().toString();

            // 判断是否有止损单
            if (hasStopLossOrder()) {
                // 判断止盈价和止损价是否都为空
                if (TextUtils.isEmpty(stopProfitStr) && TextUtils.isEmpty(stopLossStr)) {
                    // 两个都不输入的话提示用户是否需要修改止损止盈单
                    EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
                    // Confirm in the tip dialog reports quantity and price and then closes this
                    // dialog. Cancel closes it with no callback, so the edit is not reported.
                    dialog.addContent(mContext.getString(R.string.es_no_set_condition_if_need_store));
                    dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (mListener != null) {
                                mListener.onConfirm(inputQty, inputPrice);
                            }

                            EsLog.i("[EsTwoButtonTipDialog showOpenOrderDialog onConfirm !]",
                                    " don't set stopLossPrice and stopProfitPrice");
                            dismiss();
                        }

                        @Override
                        public void onCancel() {
                            EsLog.i("[EsTwoButtonTipDialog showOpenOrderDialog onConfirm !]",
                                    " don't set stopLossPrice and stopProfitPrice");
                            dismiss();
                        }
                    });
                    dialog.show();
                    // Returning keeps this dialog open behind the tip dialog, whose buttons close
                    // it.
                    return;
                }

                // Checks compare against the original order price from orderDate, not the price
                // now typed in the field. Example for 'B' at 100: a stop loss of 100 or 101 is
                // rejected and 99 passes, while a stop profit of 100 is rejected and 101 passes.
                // For any other side the inequalities reverse.
                double openPrice = orderDate.getOrderPrice();

                // 价差模式下不做以下的判断
                if (!TextUtils.isEmpty(stopLossStr) && !mIsStopLossPriceDif) {
                    // Text is turned into a number through EsDataApi for this contract before the
                    // comparison.
                    double stopLossPrice = EsDataApi.formatOrderPrice(mContract, stopLossStr);

                    // 多头止损价必须小于建仓价
                    if (mTradeDirect == 'B') {
                        if (stopLossPrice >= openPrice) {
                            ToastHelper.showOnBlueBg(mContext.getString(
                                    R.string.es_trade_unreasonable_stop_loss_price));
                            return;
                        }
                    }

                    // 空头止损价必须大于建仓价
                    else if (stopLossPrice <= openPrice) {
                        ToastHelper.showOnBlueBg(mContext.getString(
                                R.string.es_trade_unreasonable_stop_loss_price));
                        return;
                    }
                }

                // 价差模式下不做以下的判断
                if (!TextUtils.isEmpty(stopProfitStr) && !mIsStopProfitPriceDif) {
                    double stopProfitPrice = EsDataApi.formatOrderPrice(mContract, stopProfitStr);
                    // 多头止盈价必须大于建仓价
                    if (mTradeDirect == 'B') {
                        if (stopProfitPrice <= openPrice) {
                            ToastHelper.showOnBlueBg(mContext.getString(
                                    R.string.es_trade_unreasonable_stop_profit_price));
                            return;
                        }
                    } else {
                        // 空头止盈价必须小于建仓价
                        if (stopProfitPrice >= openPrice) {
                            ToastHelper.showOnBlueBg(mContext.getString(
                                    R.string.es_trade_unreasonable_stop_profit_price));
                            return;
                        }
                    }
                }
                // A difference-mode field must parse to more than zero. Stop profit is checked
                // first, so when both fail only its toast appears; empty fields skip this check.
                if ((!TextUtils.isEmpty(stopProfitStr) && mIsStopProfitPriceDif && EsDataApi.formatOrderPrice(mContract, stopProfitStr) <= 0.0)
                ) {
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                    return;
                }
                else if ((!TextUtils.isEmpty(stopLossStr) && mIsStopLossPriceDif && EsDataApi.formatOrderPrice(mContract, stopLossStr) <= 0.0)
                ) {
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                    return;
                }


                // Reached only after every check passed. The listener receives quantity and price
                // only, and the stop values are read through the getters.
                if (mListener != null) {
                    mListener.onConfirm(inputQty, inputPrice);
                }
                dismiss();
            } else {
                // 回调
                if (mListener != null) {
                    mListener.onConfirm(inputQty, inputPrice);
                }
                dismiss();
            }
        });

        // Stop orders are looked up by the current account's company, user and address type plus
        // this order's number. The result decides whether the stop rows appear.
        EsLoginAccountData.LoginAccount currentLoginAccount = EsLoginAccountData.getInstance()
                .getCurrentAccount();
        List<OrderData> orderDataList = EsDataApi.getStopLossOrderByOrder(currentLoginAccount.getCompanyNo(),
                currentLoginAccount.getUserNo(), currentLoginAccount.getAddrTypeNo(),
                orderDate.getOrderNo());
        // 如果有止损单，则显示止损部分
        if (orderDataList != null && !orderDataList.isEmpty()) {
            mHasStopLossOrder = true;
            // 设置止损止盈单输入框可见
            mStopLossRL.setVisibility(View.VISIBLE);
            mStopProfitRL.setVisibility(View.VISIBLE);

            // Stop keyboards are created only when stop orders were found. Both get
            // setNumberOnlyPositive(true), which the main price keyboard does not.
            mLossPriceKeyboard =
                    new EsDotKeyboardWindow(mContext, mStopLossPriceEditText, 'N');
            mLossPriceKeyboard.setNumberOnlyPositive(true);
            mLossPriceKeyboard.setContract(mContract);

            mProfitPriceKeyboard =
                    new EsDotKeyboardWindow(mContext, mStopProfitPriceEditText, 'N');
            mProfitPriceKeyboard.setContract(mContract);
            mProfitPriceKeyboard.setNumberOnlyPositive(true);

            mStopLossPriceEditText.setOnTouchListener((v, event) -> {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (!mLossPriceKeyboard.isShowing()) {
                        mLossPriceKeyboard.showWindowOnDialog();
                    }
                }
                return false;
            });
            mStopProfitPriceEditText.setOnTouchListener((v, event) -> {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                    if (!mProfitPriceKeyboard.isShowing()) {
                        mProfitPriceKeyboard.showWindowOnDialog();
                    }
                }
                return false;
            });

            // Each linked stop order fills one field by its strategy type. 'O' and 'L' fill the
            // stop-loss field, 'S' and 'P' the stop-profit field, and 'U' and 'F' the stop-loss
            // field in difference mode with a floating-spread title. Other types are ignored, and
            // if several orders map to one field the last one wins.
            for (OrderData data : orderDataList) {
                if (data.getStrategyType() == 'O'
                        || data.getStrategyType() == 'L') {
                    mStopLossPriceEditText
                            .setText(EsDataApi.formatPrice(mContract.getCommodity(),
                                    data.getStopPrice()));
                    // The flag is set before the refresh below, so the preview treats this stop
                    // price as a gap.
                    if (data.getStopPriceType() == 'D') {
                        mStopLossTitleTV.setText(getContext().getString(R.string.es_strategy_input_stopLoss_priceDiff));
                        mIsStopLossPriceDif = true;
                    }
                    // The text watchers are attached after this loop, so the setText calls here do
                    // not fire them; the preview is drawn explicitly instead.
                    refreshStopLossDifference(
                            data.getStopPrice(), orderDate.getOrderPrice(),
                            mContract.getCommodity().getTradeDot(),
                            orderDate.getOrderQty().longValue());
                } else if (data.getStrategyType() == 'S'
                        || data.getStrategyType() == 'P') {
                    mStopProfitPriceEditText
                            .setText(EsDataApi.formatPrice(mContract.getCommodity(),
                                    data.getStopPrice()));
                    if (data.getStopPriceType() == 'D') {
                        mStopProfitTitleTV.setText(getContext().getString(R.string.es_strategy_input_stopProfit_priceDiff));
                        mIsStopProfitPriceDif = true;
                    }
                    refreshStopProfitDifference(
                            data.getStopPrice(), orderDate.getOrderPrice(),
                            mContract.getCommodity().getTradeDot(),
                            orderDate.getOrderQty().longValue());
                } else if (data.getStrategyType() == 'U'
                        || data.getStrategyType() == 'F') {
                    mStopLossTitleTV.setText(mContext.getString(R.string.es_position_stop_loss_float_spread_title));
                    mIsStopLossPriceDif = true;
                    // This value is written with String.valueOf rather than formatPrice, so it
                    // shows the plain double text, such as 5.0.
                    mStopLossPriceEditText.setText(String.valueOf(data.getStopPrice()));
                    refreshStopLossDifference(
                            data.getStopPrice(), orderDate.getOrderPrice(),
                            mContract.getCommodity().getTradeDot(),
                            orderDate.getOrderQty().longValue());
                }
            }
        } else {
            // Without stop orders the rows are hidden and both stop keyboards stay null, while the
            // watchers below are still attached.
            mHasStopLossOrder = false;
            // 隐藏止损止盈单输入框
            mStopLossRL.setVisibility(View.GONE);
            mStopProfitRL.setVisibility(View.GONE);
        }

        // 止损价输入框监听
        mStopLossPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 计算跌价和跌百分比
                if (!TextUtils.isEmpty(s)) {
                    // Each edit reparses the text and redraws the preview. Clearing the field
                    // blanks both preview texts instead of showing zero.
                    double stopLossPriceDifference = EsDataApi
                            .formatOrderPrice(mContract, s.toString());

                    refreshStopLossDifference(
                            stopLossPriceDifference, orderDate.getOrderPrice(),
                            mContract.getCommodity().getTradeDot(),
                            orderDate.getOrderQty().longValue());
                } else {
                    mStopLossDifferenceRateTV.setText("");
                    mStopLossDifferenceTV.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same handling as the stop-loss watcher, applied to the stop-profit field.
        mStopProfitPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 计算涨价和涨百分比
                if (!TextUtils.isEmpty(s)) {
                    double stopProfitPriceDifference = EsDataApi
                            .formatOrderPrice(mContract, s.toString());

                    refreshStopProfitDifference(
                            stopProfitPriceDifference, orderDate.getOrderPrice(),
                            mContract.getCommodity().getTradeDot(),
                            orderDate.getOrderQty().longValue());
                } else {
                    mStopProfitDifferenceRateTV.setText("");
                    mStopProfitDifferenceTV.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Static helper that returns the side label from Direct2BuySellString, with the offset label
     * appended for non-stock contracts. A null contract is treated like a stock and gets only the
     * side label.
     */
    public static String getOpenCover(Context context,
                                       Contract contract, OrderData order) {
        String openCoverStr = EstarFieldTransformation.Direct2BuySellString(context, order.getDirect());

        if (contract == null || contract.isStock()) {
            return openCoverStr;
        }

        String offsetFlagStr = EstarFieldTransformation.Offset2String(context, order.getOffset());
        openCoverStr += offsetFlagStr;

        return openCoverStr;
    }

    /**
     * Sets the dim to 0.4 when the color style setting is 1 and to 0.6 otherwise. The width is the
     * full screen width in pixels.
     */
    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.dimAmount = 0.4f;
            } else {
                lp.dimAmount = 0.6f;
            }

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            lp.width = dm.widthPixels;
            dialogWindow.setAttributes(lp);
            // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds are
            // drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Compares the last price with the pre-settlement price. Above uses the up color and below the
     * down color; equal, including both zero, uses the neutral blue.
     */
    public void setLastPriceColors(QuoteBetData quoteData) {
        double preSettlementPrice = quoteData.getPreSettlePrice();
        double priceNew = quoteData.getLastPrice();

        if (priceNew > preSettlementPrice) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mLastPriceTV, true);
        } else if (priceNew < preSettlementPrice) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mLastPriceTV, false);
        } else {
            mLastPriceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * Meaningful only after setOrderData; before that it returns false.
     */
    public boolean hasStopLossOrder() {
        return mHasStopLossOrder;
    }

    /**
     * Reads the field only while the cached string is empty. Example: a first call with "95"
     * caches it, and a later edit to "94" still returns "95".
     */
    public String getStopLossPriceStr() {
        if (mStopLossPriceStr.isEmpty()) {
            mStopLossPriceStr = mStopLossPriceEditText.getText().toString();
        }

        return mStopLossPriceStr;
    }

    /**
     * Same caching as getStopLossPriceStr, applied to the stop-profit field.
     */
    public String getStopProfitPriceStr() {
        if (mStopProfitPriceStr.isEmpty()) {
            mStopProfitPriceStr = mStopProfitPriceEditText.getText().toString();
        }

        return mStopProfitPriceStr;
    }

    /**
     * Fills the stop-profit amount and rate. In price mode it computes stop minus order price. A
     * sell flips the sign in price mode only. Example: buy at 100, target 110, qty 2, contractSize 10
     * gives 10.00% and 200.00. A zero order price makes the rate Infinity or NaN.
     */
    private void refreshStopProfitDifference(
            double stopProfitPriceDifference,
            double orderPrice,
            double contractSize,
            long orderQty) {
        // In difference mode the input already is the gap, so there is no subtraction and no sign
        // flip. Example: a sell with gap 10 at order price 100 shows 10.00%.
        if (!mIsStopProfitPriceDif) {
            stopProfitPriceDifference = stopProfitPriceDifference - orderPrice;
        }
        if (mTradeDirect == 'S' && !mIsStopProfitPriceDif) {
            stopProfitPriceDifference = -stopProfitPriceDifference;
        }

        // The rate divides by the original order price. The amount is quantity × gap ×
        // contractSize, and callers pass the commodity's trade dot as contractSize.
        double differenceRate = stopProfitPriceDifference / orderPrice;
        String rateStr = String.format(Locale.getDefault(), "%.2f%%", differenceRate * 100);

        mStopProfitDifferenceRateTV.setText(rateStr);

        double profitLoss = orderQty * stopProfitPriceDifference * contractSize;
        String profitLossStr = String.format(Locale.getDefault(), "%.2f", profitLoss);

        mStopProfitDifferenceTV.setText(profitLossStr);

        // The sign picks the color: positive is up, negative is down and zero is the neutral blue.
        if (stopProfitPriceDifference > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceRateTV, true);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceTV, true);
        } else if (stopProfitPriceDifference < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceRateTV, false);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceTV, false);
        } else {
            mStopProfitDifferenceRateTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
            mStopProfitDifferenceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * Price mode takes gap = stop − order price and flips the sign for 'S'. Example: buy at 100,
     * stop 95, qty 2, contractSize 10 gives −5, shown as −5.00% and −100.00 in the down color; a
     * sell at 100 with stop 105 gives 5, flipped to the same −5. In difference mode an input of 5
     * is negated to −5 for either side, with the same result.
     */
    private void refreshStopLossDifference(
            double stopLossPriceDifference,
            double orderPrice,
            double contractSize,
            long orderQty) {
        double totalLossPrice;
        if (mIsStopLossPriceDif) {
            totalLossPrice = -stopLossPriceDifference;
        } else {
            totalLossPrice = stopLossPriceDifference - orderPrice;
        }

        if (mTradeDirect == 'S' && !mIsStopLossPriceDif) {
            totalLossPrice = -totalLossPrice;
        }

        double differenceRate = totalLossPrice / orderPrice;
        String rateStr = String.format(Locale.getDefault(), "%.2f%%", differenceRate * 100);
        mStopLossDifferenceRateTV.setText(rateStr);

        // The 'U' and 'F' orders also pass through here, so their stop value is shown as a
        // negative gap.
        double differenceLoss = orderQty * totalLossPrice * contractSize;
        String lossStr = String.format(Locale.getDefault(), "%.2f", differenceLoss);
        mStopLossDifferenceTV.setText(lossStr);

        if (totalLossPrice > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceRateTV, true);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceTV, true);
        } else if (totalLossPrice < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceRateTV, false);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceTV, false);
        } else {
            mStopLossDifferenceRateTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
            mStopLossDifferenceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * Called from quoteEvent on the main thread. It rereads the same QuoteBetData, so the shown
     * last price and its color stay in step.
     */
    private void refreshData() {
        mLastPriceTV.setText(mQuoteData.getLastPriceString());
        setLastPriceColors(mQuoteData);
    }

    /**
     * Unregisters after closing, so no quote events reach a dismissed dialog. Registration happens
     * only in the constructor, so a dialog shown again after dismiss gets no quote updates.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so views are updated directly. Only events with action code 32
     * for this dialog's contract refresh the last price, and before setOrderData sets mContract
     * every event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();
        String contractNo = event.getContractNo();

        if (action == 32) {
            if (mContract != null && contractNo.equals(mContract.getContractNo())) {
                refreshData();
            }
        }
    }

    /**
     * Both callbacks receive the raw text of the quantity and price fields, which can be empty on
     * cancel and is non-empty on confirm. Each callback runs before the dialog dismisses itself.
     */
    public interface EsDialogClickListener {
        /**
         * 取消按钮的响应事件
         *
         * @param qty   数量
         * @param price 价格
         */
        void onCancel(String qty, String price);

        /**
         * 确认按钮的响应事件
         *
         * @param qty   数量
         * @param price 价格
         */
        void onConfirm(String qty, String price);
    }
}
