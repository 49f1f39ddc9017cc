/*
 * Shows a dialog for reviewing and editing the stop-loss and take-profit prices attached to one
 * order, and hands the entered text back through EsDialogClickListener. The constructor inflates
 * and styles the views and subscribes to EventBus. setOrderDate must then be called before the
 * dialog is shown, because it resolves the contract, creates the keyboards, fills both fields from
 * the order's existing stop orders, sets the mode flags, and wires the buttons and text watchers.
 * The two refresh methods turn an entered price into a profit or loss rate and amount; the flags
 * they share decide whether an entry is read as an absolute price or as a distance. Quote events
 * refresh the last price until dismiss unsubscribes.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsStopLossPrepareOrderDialog extends Dialog {

    /**
     * Kept separately from getContext() because it is passed to the keyboards, the tip dialog and
     * the toast strings.
     */
    private final Context mContext;
    private EsDialogClickListener mListener;
    private Contract mContract;
    private QuoteBetData mQuoteData;

    private TextView mContractNameTV;
    private TextView mLastPriceTV;
    private TextView mOrderMessageTV;
    private TextView mStrategyTV;

    private TextView mConfirmTV;
    private TextView mCancelTV;

    private TextView mStopLossDifferenceRateTV;
    private TextView mStopLossDifferenceTV;

    private TextView mStopProfitDifferenceRateTV;
    private TextView mStopProfitDifferenceTV;

    private EditText mStopLossPriceEditText;
    private EditText mStopProfitPriceEditText;

    private TextView mStopLossTitleTV;
    private TextView mStopProfitTitleTV;

    private EsDotKeyboardWindow mLossPriceKeyboard;
    private EsDotKeyboardWindow mProfitPriceKeyboard;

    /**
     * Mode flags set only by the stop-order loop in setOrderDate. mHasStopLoss and mHasStopProfit
     * mean an absolute trigger price. The PriceDif flags mean a distance from the order price.
     * mHasFloatStopLossDif means a floating spread. Confirm validation, both difference
     * calculations and getStrategyStr all read them.
     */
    private boolean mHasStopLoss = false;
    private boolean mHasStopProfit = false;
    private boolean mHasStopLossPriceDif = false;
    private boolean mHasStopProfitPriceDif = false;
    private boolean mHasFloatStopLossDif = false;

    /**
     * Only 'S' changes behaviour: it flips the sign of absolute differences, and in confirm
     * validation any value other than 'B' is treated as a sell.
     */
    private char mTradeDirect = 'B';
    private char mOffset = 'C';

    public EsStopLossPrepareOrderDialog(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout has to be set before bindView, since every findViewById there looks up views
        // in this content.
        setContentView(R.layout.es_dialog_trade_stop_loss_prepare);
        bindView();
        initDialogLayoutParams();

        // EventBus rejects registering the same subscriber twice, so registration is guarded. It
        // needs the @Subscribe method quoteEvent below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Beyond looking up views, this applies the care-mode text sizes: the whole group gets x42,
     * the four difference labels get the smaller x35, and the title gets x45. The setGroupText
     * call comes first so the later per-view sizes override it.
     */
    private void bindView() {
        mContractNameTV = findViewById(R.id.es_trade_stop_loss_prepare_order_contract_name);
        mLastPriceTV = findViewById(R.id.es_trade_stop_loss_prepare_order_last_price);
        mOrderMessageTV = findViewById(R.id.es_trade_stop_loss_prepare_order_message);
        mStrategyTV = findViewById(R.id.es_trade_stop_loss_prepare_order_strategy);

        mConfirmTV = findViewById(R.id.es_dialog_confirm);
        mCancelTV = findViewById(R.id.es_dialog_cancel);

        mStopLossDifferenceRateTV = findViewById(R.id.es_stop_loss_price_different_rate);
        mStopLossDifferenceTV = findViewById(R.id.es_stop_loss_price_different);

        mStopProfitDifferenceRateTV = findViewById(R.id.es_stop_profit_price_different_rate);
        mStopProfitDifferenceTV = findViewById(R.id.es_stop_profit_price_different);

        mStopLossPriceEditText = findViewById(R.id.es_stop_loss_price_et);
        mStopProfitPriceEditText = findViewById(R.id.es_stop_profit_price_et);

        mStopLossTitleTV = findViewById(R.id.es_stop_loss_price_title);
        mStopProfitTitleTV = findViewById(R.id.es_stop_profit_price_title);

        RelativeLayout mainLayout = findViewById(R.id.es_dialog_trade_stop_loss_main);

        EsCareEngine.getInstance().setGroupText(mainLayout, R.dimen.x42);

        mStopLossDifferenceRateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        mStopLossDifferenceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));

        mStopProfitDifferenceRateTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));
        mStopProfitDifferenceTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x35));


        TextView mTitleTV = findViewById(R.id.es_dialog_title);
        mTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x45));

        // When the elderly-oriented setting equals 1, the cancel button gets the care background
        // and text colour.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            mCancelTV.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_bg_button_style_5));
            mCancelTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
        }

    }

    private void initDialogLayoutParams() {

        Window mWindow = getWindow();
        if (null != mWindow) {
            WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
            // The dim behind the dialog is 0.4 when the colour-style setting is 1 and 0.6
            // otherwise. The window is stretched to the full screen width.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                mLayoutParams.dimAmount = 0.4f;
            } else {
                mLayoutParams.dimAmount = 0.6f;
            }
            mLayoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            mWindow.setAttributes(mLayoutParams);
            // A transparent window background leaves only the layout's own drawables visible
            // around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Back and outside touches cannot close the dialog, so it only closes through the confirm
        // and cancel paths, which also notify the listener where they choose to.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Above the previous settlement price, the text uses the "up" colour. Below it, the text uses
     * the "down" colour. An equal price falls through to the neutral blue theme colour.
     */
    public void setLastPriceColors(QuoteBetData quoteBetData) {
        double preSettlePrice = quoteBetData.getPreSettlePrice();
        double lastPrice = quoteBetData.getLastPrice();
        if (lastPrice > preSettlePrice) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mLastPriceTV, true);
        } else if (lastPrice < preSettlePrice) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mLastPriceTV, false);
        } else {
            mLastPriceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * Must run once before show(). All listeners registered here capture orderData, so later
     * validation and difference figures always use this order's price and quantity.
     */
    public void setOrderDate(OrderData orderData) {
        mContract = EsDataApi.getContract(orderData.getContractNo());
        mTradeDirect = orderData.getDirect();
        mOffset = orderData.getOffset();

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        // One keyboard per field, each bound to the contract so its input follows that contract's
        // price format. Each starts in positive-only mode until a touch re-evaluates the mode.
        mLossPriceKeyboard = new EsDotKeyboardWindow(mContext,  mStopLossPriceEditText,'N');
        mLossPriceKeyboard.setContract(mContract);
        mLossPriceKeyboard.setNumberOnlyPositive(true);

        mProfitPriceKeyboard = new EsDotKeyboardWindow(mContext,  mStopProfitPriceEditText, 'N');
        mProfitPriceKeyboard.setContract(mContract);
        mProfitPriceKeyboard.setNumberOnlyPositive(true);

        // On the first touch-down, while the keyboard is hidden, the sign rule is picked from the
        // current title. Titles containing the price-difference text allow only positive input,
        // and others allow negatives. Returning false lets the EditText still handle the touch
        // itself.
        mStopLossPriceEditText.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mLossPriceKeyboard.isShowing()) {
                    String title = mStopLossTitleTV.getText().toString();

                    if (title != null && title.contains(getContext().getString(R.string.es_activity_strategy_price_difference))) {
                        mLossPriceKeyboard.setNumberOnlyPositive(true);
                    }else {
                        mLossPriceKeyboard.setNumberOnlyPositive(false);
                    }
                    mLossPriceKeyboard.showWindowOnDialog();
                }

            }
            return false;
        });

        mStopProfitPriceEditText.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (!mProfitPriceKeyboard.isShowing()) {
                    String title = mStopProfitTitleTV.getText().toString();

                    if (title != null && title.contains(getContext().getString(R.string.es_activity_strategy_price_difference))) {
                        mProfitPriceKeyboard.setNumberOnlyPositive(true);
                    }else {
                        mProfitPriceKeyboard.setNumberOnlyPositive(false);
                    }
                    mProfitPriceKeyboard.showWindowOnDialog();
                }
            }
            return false;
        });

        mContractNameTV.setText(mContract.getContractName());
        String orderPriceStr = EsDataApi.formatPrice(mContract.getCommodity(), orderData.getOrderPrice());
        String openStr = EsTradePanelListUtil.getOpenCover(mContext, mContract, orderData);

        // Produces text like "<formatted price>，<open/cover text><quantity><lots suffix>", joined
        // with a full-width comma.
        String orderMessage = orderPriceStr + "，" + openStr + orderData.getOrderQty() + getContext().getString(R.string.es_position_stop_loss_lots);

        mOrderMessageTV.setText(orderMessage);

        // Builds the quote holder that refreshData and quoteEvent later re-read for the last
        // price.
        mQuoteData = new QuoteBetData(mContract);
        mLastPriceTV.setText(mQuoteData.getLastPriceString());
        setLastPriceColors(mQuoteData);

        mCancelTV.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });


        // The flags read here are evaluated at click time, so they reflect what the stop-order
        // loop below sets. If no stop orders were loaded, every flag is false, every check is
        // skipped, and the text goes straight to the listener.
        mConfirmTV.setOnClickListener(v -> {
            final String stopProfitPrice=mStopProfitPriceEditText.getText().toString();
            final String stopLossPrice=mStopLossPriceEditText.getText().toString();
            // With both fields empty, a second dialog asks whether to save anyway. Its confirm
            // passes the two empty strings to the listener. Either choice dismisses this dialog.
            if(TextUtils.isEmpty(stopProfitPrice)&& TextUtils.isEmpty(stopLossPrice)){
                EsTwoButtonTipDialog tipDialog =new EsTwoButtonTipDialog(mContext);
                tipDialog.addContent(getContext().getString(R.string.es_no_set_condition_if_need_store));
                tipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mListener !=null){
                            mListener.onConfirm(stopLossPrice,stopProfitPrice);
                        }
                        EsLog.i("[EsTwoButtonTipDialog showOpenOrderDialog onConfirm !]"," don't set stopLossPrice and stopProfitPrice");
                        EsStopLossPrepareOrderDialog.this.dismiss();
                    }

                    @Override
                    public void onCancel() {
                        EsLog.i("[EsTwoButtonTipDialog showOpenOrderDialog onConfirm !]"," don't set stopLossPrice and stopProfitPrice");
                        EsStopLossPrepareOrderDialog.this.dismiss();
                    }
                });
                tipDialog.show();
                return;
            }
            // 策略单校验
            double orderPrice=orderData.getOrderPrice();

            // 止损合理，买，此小于，卖，此大于
            if(!TextUtils.isEmpty(stopLossPrice) && mHasStopLoss){
                // Absolute stop loss must sit on the losing side of the order price. A buy at 3500
                // rejects 3500 or above, and a sell at 3500 rejects 3500 or below. Each failure
                // shows a toast and returns, leaving the dialog open for correction.
                double stopLossFormatPrice = EsDataApi.formatOrderPrice(mContract,stopLossPrice);
                if(mTradeDirect == 'B'){
                    if(stopLossFormatPrice >= orderPrice){
                        // 不合理
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_unreasonable_stop_loss_price));
                        return;
                    }
                }else{
                    if(stopLossFormatPrice <= orderPrice){
                        // 不合理
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_unreasonable_stop_loss_price));
                        return;
                    }
                }
            }

            // 止盈合理，买，此大于， 卖，此小于
            if(!TextUtils.isEmpty(stopProfitPrice) && mHasStopProfit){
                // Absolute take-profit is the mirror rule. For a buy at 3500, the value must
                // exceed 3500. For a sell, it must be below 3500.
                double stopProfitFormatPrice = EsDataApi.formatOrderPrice(mContract,stopProfitPrice);
                if(mTradeDirect == 'B'){
                    if(stopProfitFormatPrice <= orderPrice){
                        // 不合理
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_unreasonable_stop_profit_price));
                        return;
                    }
                }else{
                    if(stopProfitFormatPrice >= orderPrice){
                        // 不合理
                        ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_unreasonable_stop_profit_price));
                        return;
                    }
                }
            }

            // In distance mode the value is a gap rather than a price, so the only rule is that it
            // is strictly positive after formatting. For example, 0 or -5 is refused.
            if(!TextUtils.isEmpty(stopProfitPrice) && mHasStopProfitPriceDif){
                double stopProfitFormatPrice = EsDataApi.formatOrderPrice(mContract,stopProfitPrice);
                if(stopProfitFormatPrice <= 0.00){
                    // 不合理
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                    return;
                }
            }

            // The same positive-only rule covers both the stop-loss distance mode and the floating
            // spread mode.
            if(!TextUtils.isEmpty(stopLossPrice) && (mHasStopLossPriceDif||mHasFloatStopLossDif)){
                double stopLossFormatPrice = EsDataApi.formatOrderPrice(mContract,stopLossPrice);
                if(stopLossFormatPrice <= 0.00){
                    // 不合理
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_price_diff_must_bigger_than_zero));
                    return;
                }
            }

            // Only reached when every applicable check passed. The listener gets the raw field
            // text, either of which may be empty.
            if (mListener != null) {
                mListener.onConfirm(stopLossPrice, stopProfitPrice);
            }
            dismiss();
        });

        // Set when any stop order attached to this order has offset 'O'. It picks the suffix added
        // to the strategy label further down.
        boolean hasOpen = false;
        for (OrderData stopLossOrder : EsDataApi
                .getStopLossOrderByOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                        loginAccount.getAddrTypeNo(), orderData.getOrderNo())) {
            if (stopLossOrder.getOffset() == 'O'){
                hasOpen = true;
            }
            // Each stop order fills one field according to its strategy type. A later order of the
            // same kind overwrites the earlier field text and flags. Stop-price type 'D' switches
            // that field to distance mode and retitles it, and other types mean an absolute price.
            switch (stopLossOrder.getStrategyType()) {
                    case 'L':
                    case 'O':
                        mStopLossPriceEditText.setText(EsDataApi.formatPrice(mContract.getCommodity(),stopLossOrder.getStopPrice()));
                        if (stopLossOrder.getStopPriceType() == 'D') {
                            mStopLossTitleTV.setText(getContext().getString(R.string.es_strategy_input_stopLoss_priceDiff));
                            mHasStopLossPriceDif = true;
                            mHasStopLoss = false;
                            mHasFloatStopLossDif = false;
                        } else {
                            mHasStopLoss = true;
                            mHasStopLossPriceDif = false;
                            mHasFloatStopLossDif = false;
                        }
                        // The text watchers are attached only after this loop, so the setText
                        // calls above do not trigger them. The difference figures are therefore
                        // computed explicitly from the stored stop price.
                        refreshStopLossDifference(stopLossOrder.getStopPrice(), orderData.getOrderPrice(), mContract.getCommodity().getTradeDot(),  orderData.getOrderQty().longValue());
                        break;
                    case 'S':
                    case 'P':
                        mStopProfitPriceEditText.setText(EsDataApi.formatPrice(mContract.getCommodity(),stopLossOrder.getStopPrice()));
                        if (stopLossOrder.getStopPriceType() == 'D') {
                            mStopProfitTitleTV.setText(getContext().getString(R.string.es_strategy_input_stopProfit_priceDiff));
                            mHasStopProfitPriceDif = true;
                            mHasStopProfit = false;
                        } else {
                            mHasStopProfit = true;
                            mHasStopProfitPriceDif = false;
                        }
                        refreshStopProfitDifference(stopLossOrder.getStopPrice(), mContract.getCommodity().getTradeDot(), orderData);
                        break;
                    // A floating spread is always a stop-loss style entry. It clears both other
                    // stop-loss flags so the difference is shown as a loss distance.
                    case 'U':
                    case 'F':
                        mHasFloatStopLossDif = true;
                        mHasStopLoss = false;
                        mHasStopLossPriceDif = false;
                        mStopLossPriceEditText.setText(EsDataApi.formatPrice(mContract.getCommodity(),stopLossOrder.getStopPrice()));
                        mStopLossTitleTV.setText(getContext().getString(R.string.es_position_stop_loss_float_spread_title));
                        refreshStopLossDifference(stopLossOrder.getStopPrice(), orderData.getOrderPrice(), mContract.getCommodity().getTradeDot(), orderData.getOrderQty().longValue());
                        break;
            }
        }


        // Recomputes the stop-loss figures on every edit from the contract-formatted text.
        // Clearing the field blanks both labels instead of showing a zero result.
        mStopLossPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    refreshStopLossDifference(EsDataApi.formatOrderPrice(mContract,s.toString()), orderData.getOrderPrice(), mContract.getCommodity().getTradeDot(), orderData.getOrderQty().longValue());
                } else {
                    mStopLossDifferenceRateTV.setText("");
                    mStopLossDifferenceTV.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The same live recalculation for the take-profit field, with the same blanking on empty
        // text.
        mStopProfitPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    refreshStopProfitDifference(EsDataApi.formatOrderPrice(mContract,s.toString()), mContract.getCommodity().getTradeDot(), orderData);
                } else {
                    mStopProfitDifferenceRateTV.setText("");
                    mStopProfitDifferenceTV.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String strategyStr = getStrategyStr();

        // Only non-foreign contracts get the extra suffix: the lock text when an open-offset stop
        // order exists, otherwise the close-position text.
        if (null != mContract && !mContract.isForeignContract()) {
            if (hasOpen){
                strategyStr += "," + getContext().getString(R.string.es_trade_view_trade_threekey_lock);
            }else{
                strategyStr += "," + getContext().getString(R.string.es_activity_tatic_order_close_position);
            }
        }

        mStrategyTV.setText(strategyStr);
    }

    /**
     * In absolute mode the result is the stop price minus the order price. In distance mode the
     * entry is already the gap. Rate = result / order price, and the amount = result × quantity ×
     * tradeDot. For example, a buy at 3500 with a take-profit of 3600, quantity 2 and tradeDot 10
     * gives result 100, rate 2.86%, and amount 2000.00.
     */
    private void refreshStopProfitDifference(double stopProfitPrice, double tradeDot, OrderData orderData) {

        double price = orderData.getOrderPrice();
        long orderQty = orderData.getOrderQty().longValue();
        double result;
        if (mHasStopProfit) {
            result = stopProfitPrice - price;
        } else {
            result = stopProfitPrice;
        }

        // For a sell in absolute mode the sign is flipped, so a sell stop of 3400 against
        // 3500 shows +100.
        if ((mTradeDirect == 'S') && mHasStopProfit) {
            result = -result;
        }

        double rate = result / price;
        String rateStr = String.format(Locale.getDefault(), "%.2f%%", rate * 100);
        mStopProfitDifferenceRateTV.setText(rateStr);


        double difference = result * orderQty * tradeDot;
        String differenceStr = String.format(Locale.getDefault(), "%.2f", difference);
        mStopProfitDifferenceTV.setText(differenceStr);

        // The sign of result, not the raw price, picks the colour: positive uses "up", negative
        // uses "down", and zero uses neutral blue.
        if (result > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceRateTV, true);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceTV, true);

        } else if (result < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceRateTV, false);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopProfitDifferenceTV, false);
        } else {
            mStopProfitDifferenceRateTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
            mStopProfitDifferenceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * In absolute mode the result is the stop price minus the order price, flipped for sells.
     * Otherwise the entry is a distance and is negated so it reads as a loss. That also covers the
     * case where no flag is set. For example, a buy at 3500 with a stop of 3450, quantity 1 and
     * tradeDot 10 gives result -50, rate -1.43%, and amount -500.00.
     */
    private void refreshStopLossDifference(double stopLossPrice, double price, double tradeDot, long orderQty) {

        double result;
        if (mHasStopLoss) {
            result = stopLossPrice - price;
        } else {
            result = -stopLossPrice;
        }

        if ((mTradeDirect == 'S') && mHasStopLoss) {
            result = -result;
        }

        double rate = result / price;
        String rateStr = String.format(Locale.getDefault(), "%.2f%%", rate * 100);
        mStopLossDifferenceRateTV.setText(rateStr);

        // The amount scales the per-unit difference by quantity and tradeDot, mirroring the
        // take-profit calculation.
        double difference = result * orderQty * tradeDot;
        String differenceStr = String.format(Locale.getDefault(), "%.2f", difference);
        mStopLossDifferenceTV.setText(differenceStr);

        if (result > 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceRateTV, true);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceTV, true);
        } else if (result < 0) {
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceRateTV, false);
            EsUpAndDownColorManager.getInstance().setQuoteTextColor(mStopLossDifferenceTV, false);
        } else {
            mStopLossDifferenceRateTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
            mStopLossDifferenceTV.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_quote_blue));
        }
    }

    /**
     * Builds the strategy label from the mode flags. Each side contributes the text for its mode,
     * or nothing. Both sides are joined as "stop loss,take profit". The result is empty when
     * neither side has a mode.
     */
    private String getStrategyStr() {

        String stopProfitStr = "";
        String stopLossStr = "";

        if (mHasStopProfit && !mHasStopProfitPriceDif) {
            stopProfitStr = getContext().getString(R.string.es_position_stop_loss_stop_profit_price);
        } else if (!mHasStopProfit && mHasStopProfitPriceDif) {
            stopProfitStr = getContext().getString(R.string.es_strategy_input_stopProfit_priceDiff);
        }

        if (mHasFloatStopLossDif) {
            stopLossStr = getContext().getString(R.string.es_position_stop_loss_float_spread_title);
        }

        // This check runs after the floating spread one, so the absolute or distance label would
        // replace the floating text if both flags were set.
        if (mHasStopLoss && !mHasStopLossPriceDif) {
            stopLossStr = getContext().getString(R.string.es_position_stop_loss_stop_loss_price);

        } else if (!mHasStopLoss && mHasStopLossPriceDif) {
            stopLossStr = getContext().getString(R.string.es_strategy_input_stopLoss_priceDiff);
        }

        if (!stopLossStr.isEmpty() && !stopProfitStr.isEmpty()) {
            return stopLossStr + "," + stopProfitStr;
        } else if (stopLossStr.isEmpty() && !stopProfitStr.isEmpty()) {
            return stopProfitStr;
        } else {
            return stopLossStr;
        }

    }

    /**
     * Re-reads the last price from the QuoteBetData built in setOrderDate and recolours it against
     * the previous settlement price.
     */
    private void refreshData() {
        mLastPriceTV.setText(mQuoteData.getLastPriceString());
        setLastPriceColors(mQuoteData);
    }

    /**
     * Unsubscribing here stops quote callbacks after close. Registration happens only in the
     * constructor, so a dismissed instance shown again receives no further quote updates.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so views can be updated directly. Only action code 32 for this
     * dialog's contract triggers a refresh. Events arriving before setOrderDate are ignored
     * because mContract is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int type = event.getAction();
        String contractNo = event.getContractNo();
        if (type == 32) {
            if(null != mContract && contractNo.equals(mContract.getContractNo())){
                refreshData();
            }
        }
    }

    /**
     * onConfirm receives the untrimmed field text, so either argument may be an empty string when
     * that side was left blank.
     */
    public interface EsDialogClickListener {
        void onCancel();

        void onConfirm(String stopLossPrice, String stopProfitPrice);
    }

}
