/*
 * Shows a modal, full-width confirmation popup for a trade order before it is sent, and reports
 * the user's choice. The constructor inflates the layout, sizes and dims the window, and binds the
 * views. The caller then fills the rows with one of setInsertOrder, setOptionOrder or
 * setInsertOrderCoverWithOpen, and each of these also wires the two buttons to the order they were
 * given. Cancel writes a trade log entry with code 1002 and dismisses; confirm writes code 1001,
 * calls the registered listener and dismisses. setIsStopLossProfit must run before setInsertOrder
 * to have any effect, and setOffset appends to the order-type text that setInsertOrder already
 * built.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;

/**
 * @brief 下单交易确认提示对话框
 */
public class EsTradeConfirmDialog extends Dialog {
    /**
     * Kept so that strings can be resolved in every fill method and button callback.
     */
    protected final Context mContext;
    private TextView mContractTV, mOrderTypeTV, mReverseTV, mPriceTV, mHandQtyTV, mCancelTV,
            mOrderTV, mBottomTipTV, mTitleTv;
    private LinearLayout mOrderTypeLL, mPriceLL, mReverseLL, mHandLL, mStrategyLL, mMainLayout;
    private TextView mStrategyTV;
    private EsDialogClickListener mListener;
    /**
     * Taken from the order in setInsertOrder; it chooses between the normal layout (type and price
     * rows) and the reverse layout (reverse row and bottom tip).
     */
    private boolean mIsReverse;
    /**
     * Read only inside setInsertOrder, so it must be set through setIsStopLossProfit before that
     * call; while false, the strategy row stays hidden.
     */
    private boolean mIsStopLossProfit = false;
    /**
     * Cached display texts; mOrderType is built up in pieces by setInsertOrder, setTContractText
     * and setOffset, so its value depends on which of them ran and in what order.
     */
    private String mHandQty = "", mContractName = "", mReverse = "", mOrderType = "";
    /**
     * Stays 0 until the non-reverse path of setInsertOrder copies the order's hedge; setOffset
     * reads it to pick the covered wording ('C') or the normal open/close wording.
     */
    private char mHedge = 0;

    public EsTradeConfirmDialog(Context context) {
        super(context);
        this.mContext = context;

        // The no-title feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // window setup
        setContentView(R.layout.es_dialog_trade_confirm_dialog);

        // The window attributes are set after the content view so that the width and dim apply to
        // the inflated dialog.
        initDialogLayoutParams();

        // Binding comes last because findViewById only finds views after setContentView has
        // inflated the layout.
        bindView();
    }

    /**
     * Reapplies skin-engine drawables and text colors to the bound views. The four title labels
     * are not fields, so they are looked up by id and skipped if the layout lacks them.
     */
    public void setThemeView() {

        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));

        this.mTitleTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        this.mContractTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        TextView tv = (TextView)findViewById(R.id.es_dialog_confirm_contract_title);
        if(tv != null){ tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));}
        this.mOrderTypeTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        tv = (TextView)findViewById(R.id.es_dialog_confirm_order_title);
        if(tv != null){ tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));}

        this.mPriceTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        tv = (TextView)findViewById(R.id.es_dialog_confirm_price_title);
        if(tv != null){ tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));}
        this.mHandQtyTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        tv = (TextView)findViewById(R.id.es_dialog_confirm_hand_qty_title);
        if(tv != null){ tv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));}

        this.mCancelTV.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_dialog_cancel_button_style));
        this.mCancelTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_white));
        this.mOrderTV.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_1));
        this.mOrderTV.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_white));

    }

    private void initDialogLayoutParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // A color style of 1 gets a light 0.2 dim behind the dialog; every other style gets
            // 0.6.
            if(EsSettingApi.getSystemSelectColorStyle() == 1)
                params.dimAmount = 0.2f;   //黑暗度(透明度)
            else
                params.dimAmount = 0.6f;   //黑暗度(透明度)
            // Stretches the dialog to the full screen width in pixels.
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
            // A transparent window background leaves only the layout's own rounded background
            // visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Neither an outside touch nor the back key closes the dialog, so only the cancel and
        // confirm buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindView() {
        mContractTV = findViewById(R.id.es_dialog_confirm_contract);
        mOrderTypeTV = findViewById(R.id.es_dialog_confirm_order_type);
        mReverseTV = findViewById(R.id.es_dialog_confirm_reverse);
        mPriceTV = findViewById(R.id.es_dialog_confirm_price);
        mHandQtyTV = findViewById(R.id.es_dialog_confirm_hand_qty);
        mCancelTV = findViewById(R.id.es_dialog_confirm_cancel);
        mOrderTV = findViewById(R.id.es_dialog_confirm_order);
        mBottomTipTV = findViewById(R.id.es_dialog_confirm_reverse_bottom_tip);
        mOrderTypeLL = findViewById(R.id.es_dialog_confirm_order_type_ll);
        mPriceLL = findViewById(R.id.es_dialog_confirm_price_ll);
        mReverseLL = findViewById(R.id.es_dialog_confirm_reverse_ll);
        mHandLL = findViewById(R.id.es_dialog_confirm_hand_qty_ll);
        this.mStrategyTV = findViewById(R.id.es_dialog_confirm_strategy);
        this.mStrategyLL = findViewById(R.id.es_dialog_confirm_strategy_ll);
        this.mMainLayout = findViewById(R.id.es_dialog_confirm_layout);


        // Applies the care-mode x42 text size to the whole main layout group first; the title and
        // bottom tip are then set explicitly, and the tip ends up at x40 instead.
        EsCareEngine.getInstance().setGroupText(mMainLayout, R.dimen.x42);
        this.mTitleTv = findViewById(R.id.es_dialog_confirm_title);
        this.mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

        mBottomTipTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

    }

    /**
     * Only for contracts with today/previous position splitting. For a closing order ('C') it
     * checks positions on the opposite side, because a buy closes sells, and splits the quantity
     * into the part the first bucket can cover and the remainder. If today is closed first, with 5
     * lots ordered and 3 held today, the split is 3 and 2. Otherwise, with 10 held in total and 4
     * of them today, 6 are earlier; 8 lots ordered become 6 and 2. For other offsets, the mHandQty
     * set earlier is shown unchanged.
     */
    private void setTContractText(InsertOrder order) {

        if(!order.getContract().isCoverTContract()) return;

        if(order.getOffset() == 'C')
        {
            long lPosition = EsTradeUtil.getValidPosition(order.getContract(), order.getDirect() == 'B' ? 'S' : 'B', order.getHedge());
            long lPositionT = EsTradeUtil.getValidPositionT(order.getContract(), order.getDirect() == 'B' ? 'S' : 'B', order.getHedge());

            long lHand1 = order.getOrderQty().longValue();
            long lHand2 = 0;

            boolean isCloseTFirst = EsTradeUtil.getIsCoverTodayFirst(order.getContractNo());
            if(isCloseTFirst)
            {
                // 当日
                if(lHand1 > lPositionT)
                {
                    // The overflow beyond the bucket goes to lHand2, and lHand1 is capped at the
                    // bucket size.
                    lHand2 = lHand1 - lPositionT;
                    lHand1 = lPositionT;
                }

                mHandQty = mContext.getString(R.string.es_trade_cover_t_dialog_hand_text_today, lHand1, lHand2);

                // When today's position covers the whole order, the type text is replaced with the
                // can-open buy/ask wording plus the cover-today suffix. setInsertOrder displays
                // mOrderType only after this call, so the replacement shows there.
                if(lHand2 == 0)
                {
                    if(order.getDirect() == 'B')
                        mOrderType = mContext.getString(R.string.es_lots_keyboard_canopen_buy);
                    else
                        mOrderType = mContext.getString(R.string.es_lots_keyboard_canopen_ask);

                    mOrderType += mContext.getString(R.string.es_trade_methods_offset_covert);
                }
            }
            else
            {
                // Earlier-day position is the total valid position minus today's.
                lPosition = lPosition - lPositionT;
                if(lHand1 > lPosition)
                {
                    lHand2 = lHand1 - lPosition;
                    lHand1 = lPosition;
                }

                mHandQty = mContext.getString(R.string.es_trade_cover_t_dialog_hand_text_last, lHand1, lHand2);
            }
        }


        mHandQtyTV.setText(mHandQty);
    }

    /**
     * Fills the dialog for an option order. The price row is removed, and the caller's qty text
     * goes into the order-type row. With isExcutePrice set, the lots row is made INVISIBLE, so its
     * space is kept.
     */
    public void setOptionOrder(InsertOrder order, String qty, boolean isExcutePrice){

        LinearLayout mPriceLayout = (LinearLayout)findViewById(R.id.es_dialog_confirm_price_ll);
        mPriceLayout.setVisibility(View.GONE);
        mContractTV.setText(order.getContract().getContractName());
        mOrderTypeTV.setText(qty);
        mHandQty = order.getOrderQty().toString() + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots);
        mHandQtyTV.setText(mHandQty);
        mHandLL.setVisibility(isExcutePrice ? View.INVISIBLE : View.VISIBLE);
        /**
         * @brief 取消按钮
         */
        mCancelTV.setOnClickListener(view ->  {
            EsTradeLogUtil.writeTradeLog(mContext, order, 1002);
            dismiss();
        });

        /**
         * @brief 确定按钮
         */
        mOrderTV.setOnClickListener(view ->  {
            EsTradeLogUtil.writeTradeLog(mContext, order, 1001);
            // The listener is optional; the dialog dismisses whether or not one is registered.
            if(mListener != null) mListener.onClickOrder();
            dismiss();
        });
    }

    /**
     * Fills the dialog for a normal or reverse order and binds both buttons to this order. The
     * non-reverse path builds the order type from the hedge, contract kind, direction and offset,
     * and chooses market or limit price text. It shows the stop-loss/take-profit row only when the
     * order qualifies and the flag from setIsStopLossProfit is set. The reverse path shows the
     * configured reverse price and may raise a toast; contracts with today/previous splitting
     * reuse the normal rows instead.
     */
    public void setInsertOrder(InsertOrder order){

        mContractName = order.getContract().getContractName();
        mHandQty = order.getOrderQty().toString() + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots);
        mContractTV.setText(mContractName);
        mHandQtyTV.setText(mHandQty);

        mIsReverse = order.isReverse();

        if(!mIsReverse){
            mOrderTypeLL.setVisibility(View.VISIBLE);
            mPriceLL.setVisibility(View.VISIBLE);
            mReverseLL.setVisibility(View.GONE);
            mBottomTipTV.setVisibility(View.GONE);

            mHedge = order.getHedge();

            // Covered hedge ('C') uses the covered tab label plus covered open/close wording
            // instead of a buy/sell direction.
            if(mHedge == 'C') {
                mOrderType = getContext().getString(R.string.es_trade_tab_covered);
                if(order.getOffset() == 'O')
                    mOrderType += mContext.getString(R.string.es_activity_tatic_order_open_position);
                else
                    mOrderType += mContext.getString(R.string.es_activity_tatic_order_close_position);
            }
            else {
                // Foreign and stock contracts show only buy-in or sell-out, with no open/cover
                // suffix.
                if(order.getContract().isForeignContract() || order.getContract().isStock()){
                    if(order.getDirect() == 'B')
                        mOrderType = mContext.getString(R.string.es_activity_account_detail_buy_into);
                    else
                        mOrderType = mContext.getString(R.string.es_activity_account_detail_sell_out);
                }
                else {
                    mOrderType = EstarFieldTransformation.Direct2BuySellString(mContext, order.getDirect());
                    if(order.getOffset() == 'O')
                        mOrderType += mContext.getString(R.string.es_trade_methods_offset_open);
                    else
                        mOrderType += mContext.getString(R.string.es_trade_methods_offset_cover);
                }
            }

            setTContractText(order);

            mOrderTypeTV.setText(mOrderType);

            // Order type '1' shows the market-price label only if the contract allows market
            // orders; otherwise the order's own price string is shown.
            if(order.getOrderType() == '1' && order.getContract().isMarketPriceAvailable())
                mPriceTV.setText(getContext().getString(R.string.es_setting_trade_order_price_market));
            else
                mPriceTV.setText(order.getOrderPrice());

            if(EsTradeUtil.isStopLossOpenTradeOrder(mContext, order) && mIsStopLossProfit)
            {


                mStrategyLL.setVisibility(View.VISIBLE);
                Commodity commodity = order.getContract().getCommodity();
                // The default policy selects which stop lines appear: 1 shows loss and profit, 2 a
                // floating/chasing loss, 3 loss only, 4 profit only, and anything else hides the
                // row.
                int nPolicy = EsSettingHelper.getTradeDefaultPolicy();
                long lStopLoss = EsSettingApi.getStopLossPoint(order.getContract().getCommodity().getCommodityNo());
                long lStopProfit = EsSettingApi.getStopProfitPoint(order.getContract().getCommodity().getCommodityNo());
                // Points are converted to a price difference by multiplying by the tick; for
                // example, 5 points with a 0.2 tick format as a difference of 1.0.
                double dPriceTick = commodity.getPriceTick();
                switch (nPolicy)
                {
                    case 1:
                       String strStop = "";
                        if (lStopLoss > 0)
                        {
                            strStop += getContext().getString(R.string.es_setting_trade_stop_loss_loss)  + "(" + getContext().getString(R.string.es_activity_strategy_price_difference) + EsDataApi.formatPrice(commodity,lStopLoss * dPriceTick) + ") ";
                        }
                        if (lStopProfit > 0)
                        {
                            strStop += getContext().getString(R.string.es_setting_trade_stop_loss_profit)  + "(" + getContext().getString(R.string.es_activity_strategy_price_difference) +
                                    EsDataApi.formatPrice(commodity,lStopProfit * dPriceTick) + ")";
                        }
                        // If neither point value is positive, nothing was appended, so the row is
                        // hidden instead of showing an empty label.
                        if (!strStop.isEmpty())
                        {
                            mStrategyTV.setText(strStop);
                        }
                        else {
                            mStrategyLL.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        if (lStopLoss > 0)
                        {
                            mStrategyTV.setText(getContext().getString(R.string.es_position_stop_loss_float_chace) + "(" + getContext().getString(R.string.es_activity_strategy_price_difference) +
                                    EsDataApi.formatPrice(commodity,lStopLoss * dPriceTick) + ")");
                        }
                        else {
                            mStrategyLL.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        if (lStopLoss > 0)
                        {
                            mStrategyTV.setText(getContext().getString(R.string.es_setting_trade_stop_loss_loss)  + "("+ getContext().getString(R.string.es_activity_strategy_price_difference) +
                                    EsDataApi.formatPrice(commodity,lStopLoss * dPriceTick) +")");
                        }
                        else {
                            mStrategyLL.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (lStopProfit > 0)
                        {
                            mStrategyTV.setText(getContext().getString(R.string.es_setting_trade_stop_loss_profit) + "("+ getContext().getString(R.string.es_activity_strategy_price_difference) +
                                    EsDataApi.formatPrice(commodity,lStopProfit * dPriceTick) +")");
                        }
                        else {
                            mStrategyLL.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        mStrategyLL.setVisibility(View.GONE);
                        break;
                }

            }
            else {
                mStrategyLL.setVisibility(View.GONE);
            }
        }
        else {

            mOrderTypeLL.setVisibility(View.GONE);
            mPriceLL.setVisibility(View.GONE);
            mReverseLL.setVisibility(View.VISIBLE);
            mBottomTipTV.setVisibility(View.VISIBLE);


            // The reverse price is derived from the contract and the order direction, then
            // formatted with the commodity's price rules.
            mReverse = EsDataApi.formatPrice(
                    order.getContract().getCommodity(),
                    EsSettingHelper.transReversePriceDouble(order.getContract(), order.getDirect()));

            int nSet = EsSettingApi.getTradeReverseOrderDefaultPrice();
            // Setting 4 shows the market label when the contract supports market orders; otherwise
            // it keeps the formatted price and shows a toast with the converted market-price text.
            if (nSet == 4) {
                if(order.getContract().isMarketPriceAvailable())
                    mReverse = mContext.getString(R.string.es_setting_trade_order_price_market);
                else {
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_mmarket_price_convert_to) +
                            EsSettingHelper.transMarketPriceStr(mContext, order.getContract()));
                }
            }
            else if (nSet == 5){
                // Setting 5 only shows a toast with the commodity's point setting and the
                // exceed-price text; the displayed price is unchanged.
                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_right_now_exceed_point)
                        + EsSettingApi.getCommodityPoint(order.getContract().getCommodity().getCommodityNo())
                        + mContext.getString(R.string.es_trade_benchmark_price_exceeded)
                        + EsSettingHelper.getExceedPriceStr(mContext));
            }

            // These contracts show the reverse price in the price row, and a buy/sell reverse
            // label in the type row, instead of the reverse row.
            if(order.getContract().isCoverTContract())
            {
                // mOrderType is overwritten right after this call, so only the lots text set here
                // survives on this path.
                setTContractText(order);
                mReverseLL.setVisibility(View.GONE);

                mPriceLL.setVisibility(View.VISIBLE);
                mPriceTV.setText(mReverse);

                mOrderTypeLL.setVisibility(View.VISIBLE);
                if(order.getDirect() == 'B')
                    mOrderType = mContext.getString(R.string.es_position_stop_loss_buy);
                else
                    mOrderType = mContext.getString(R.string.es_position_stop_loss_sell);
                mOrderType += mContext.getString(R.string.es_trade_reverse);

                mOrderTypeTV.setText(mOrderType);
            }
            else
            {
                mReverseTV.setText(mReverse);
            }
        }

        /**
         * @brief 取消按钮
         */
        mCancelTV.setOnClickListener(view ->  {
            EsTradeLogUtil.writeTradeLog(mContext, order, 1002);
            dismiss();
        });

        /**
         * @brief 确定按钮
         */
        mOrderTV.setOnClickListener(view ->  {
            EsTradeLogUtil.writeTradeLog(mContext, order, 1001);
            if(mListener != null) mListener.onClickOrder();
            dismiss();
        });
    }

    /**
     * The listener receives the confirm click; cancel does not notify it.
     */
    public void setListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    /**
     * Appends open or close wording to the current mOrderType rather than replacing it, so each
     * call adds another suffix. Covered hedge ('C') uses the covered wording.
     */
    public void setOffset(char offset){
        if(mHedge == 'C'){
            if(offset == 'O')
                mOrderType += mContext.getString(R.string.es_activity_tatic_order_open_position);
            else
                mOrderType += mContext.getString(R.string.es_activity_tatic_order_close_position);
        }
        else {
            if(offset == 'O')
                mOrderType += mContext.getString(R.string.es_trade_methods_offset_open);
            else
                mOrderType += mContext.getString(R.string.es_trade_methods_offset_cover);
        }
        mOrderTypeTV.setText(mOrderType);
    }

    /**
     * Must be called before setInsertOrder, which is the only reader of this flag.
     */
    public void setIsStopLossProfit(boolean isStopLossProfit)
    {
        mIsStopLossProfit = isStopLossProfit;
    }


    /**
     * Shows an order that is split into a cover part and an open part in one line, in the form
     * direction+cover N lots, direction+open M lots. The separate lots row is hidden because the
     * quantities are already in that line.
     */
    public void setInsertOrderCoverWithOpen(InsertOrder order, String strCoverQty, String strOpenQty) {

        String strOrderType = EstarFieldTransformation.Direct2BuySellString(mContext, order.getDirect()) + mContext.getString(R.string.es_trade_methods_offset_cover)
                + strCoverQty + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots)
                + "," + EstarFieldTransformation.Direct2BuySellString(mContext, order.getDirect()) + mContext.getString(R.string.es_trade_methods_offset_open)
                + strOpenQty + mContext.getString(R.string.es_trade_adapter_trade_parorderlist_cancelorder_message_lots);
        mOrderTypeTV.setText(strOrderType);

        mContractName = order.getContract().getContractName();
        mContractTV.setText(mContractName);

        mOrderTypeLL.setVisibility(View.VISIBLE);
        mPriceLL.setVisibility(View.VISIBLE);
        mReverseLL.setVisibility(View.GONE);
        mBottomTipTV.setVisibility(View.GONE);
        mHandLL.setVisibility(View.GONE);


        // The same market-or-limit price choice as setInsertOrder: order type '1' shows the market
        // label only if the contract allows market orders.
        if(order.getOrderType() == '1' && order.getContract().isMarketPriceAvailable())
            mPriceTV.setText(getContext().getString(R.string.es_setting_trade_order_price_market));
        else
            mPriceTV.setText(order.getOrderPrice());

        mCancelTV.setOnClickListener(view ->  {
            // On this path cancel dismisses first, then writes the 1002 trade log and an info log
            // with the order text.
            dismiss();
            EsTradeLogUtil.writeTradeLog(mContext, order, 1002);
            EsLog.i("[EsTradeConfirmDialog Click onCancel !]", order.toString());
        });

        /**
         * @brief 确定按钮
         */
        mOrderTV.setOnClickListener(view ->  {
            EsTradeLogUtil.writeTradeLog(mContext, order, 1001);
            if(mListener != null) mListener.onClickOrder();
            dismiss();
        });
    }

    /**
     * Callback for the confirm button only; it is called before the dialog dismisses.
     */
    public interface EsDialogClickListener{
        /**
         * @brief 点击确定按钮的监听事件
         */
        void onClickOrder();
    }
}
