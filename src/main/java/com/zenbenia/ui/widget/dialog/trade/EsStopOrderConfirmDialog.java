/*
 * Builds the text of a confirmation dialog for a stop-loss, take-profit or break-even order before
 * it is submitted. The constructor binds four text views through initView, and setOrderData then
 * fills them from a CheckOrder (stop and order prices and their types) and an
 * EsAddStopLPOrderViewModel (contract, order type, original direction, quantity, validity).
 * setOrderData depends on the constructor having run, since it writes into the views bound there.
 * The four lines show, in order, the contract, the trigger condition, the order price with
 * direction and quantity, and the validity.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

public class EsStopOrderConfirmDialog extends EsBaseDoubleConfirmDialog {

    private TextView mContractTv;
    private TextView mConditionTv;
    private TextView mOrderTv;
    private TextView mStopLossTv;

    @Override
    protected int getContentLayoutId() {
        return R.layout.es_conditidon_confirm_dialog_content;
    }

    public EsStopOrderConfirmDialog(Context context) {
        super(context);
        // initView must run here, before any setOrderData call, because setOrderData dereferences
        // the four TextView fields it assigns.
        initView();
    }

    private void initView() {
        mContractTv = findViewById(R.id.es_content_line1);
        mConditionTv = findViewById(R.id.es_content_line2);
        mOrderTv = findViewById(R.id.es_content_line3);
        mStopLossTv = findViewById(R.id.es_content_line4);

        LinearLayout mLayout = findViewById(R.id.es_condition_confirm_dialog_layout);
        // Applies the care engine's group text setting with dimension x42 to the whole content
        // container rather than to each line separately.
        EsCareEngine.getInstance().setGroupText(mLayout, R.dimen.x42);
    }

    public void setOrderData(CheckOrder checkOrder, EsAddStopLPOrderViewModel stopLPModel) {
        StringBuilder contractBuilder = new StringBuilder();
        contractBuilder.append(getContext().getString(R.string.es_trade_confirm_dialog_contract_title))
                .append(EsDataApi.getContractName(stopLPModel.mContract.getContractNo()));
        mContractTv.setText(contractBuilder);

        StringBuilder conditionBuilder = new StringBuilder();
        conditionBuilder.append(getContext().getString(R.string.es_loss_profit_condition)).append("：");
        // mOrderType 1 labels a stop loss and 2 a take profit; every other value falls through to
        // the break-even label.
        if (stopLPModel.mOrderType == 1) {
            conditionBuilder.append(getContext().getString(R.string.es_position_stop_loss_stop_loss));
        } else if (stopLPModel.mOrderType == 2) {
            conditionBuilder.append(getContext().getString(R.string.es_position_stop_loss_stop_profit));
        } else {
            conditionBuilder.append(getContext().getString(R.string.es_position_stop_loss_break_even));
        }
        conditionBuilder.append(" ");
        // A stop price type of 'P' labels the trigger as a price and any other character as a
        // price difference; the stop price itself is formatted with the commodity's precision in
        // both cases.
        if (checkOrder.getStopPriceType() == 'P') {
            conditionBuilder.append(getContext().getString(R.string.es_trade_tab_price));
        } else {
            conditionBuilder.append(getContext().getString(R.string.es_activity_strategy_price_difference));
        }
        conditionBuilder.append(" ")
                .append(EsDataApi.formatPrice(stopLPModel.mContract.getCommodity(),
                        checkOrder.getStopPrice()));

        mConditionTv.setText(conditionBuilder);

        StringBuilder orderBuilder = new StringBuilder();
        orderBuilder.append(getContext().getString(R.string.es_delegation_title));

        String priceStr;
        // Type 'A' shows the numeric order price and skips the tick offset. Other types show their
        // text label, except 'm' on a contract without market price, which falls back to the
        // numeric price; a nonzero offset is then appended in ticks.
        if (checkOrder.getOrderPriceType() == 'A') {
            priceStr = EsDataApi.formatPrice(stopLPModel.mContract.getCommodity(), checkOrder.getOrderPrice());
        } else {
            if (checkOrder.getOrderPriceType() == 'm' && !stopLPModel.mContract.isMarketPriceAvailable()) {
                priceStr = EsDataApi.formatPrice(stopLPModel.mContract.getCommodity(), checkOrder.getOrderPrice());
            } else {
                priceStr = EstarFieldTransformation.apiPriceTypeToStr(mContext, checkOrder.getOrderPriceType());
            }
            //超价
            if (checkOrder.getOrderPriceOver() != 0 && stopLPModel.mContract != null) {
                // Ticks are the offset divided by the tick size, rounded to 8 places so that
                // double error cannot cost a tick, and truncated toward zero. For
                // example, an offset of 1.5 with a tick of 0.5 gives "+3", -1.0 gives "-2", and an
                // offset below one tick gives "+0" or "0".
                int overCount = BigDecimal.valueOf(checkOrder.getOrderPriceOver())
                        .divide(BigDecimal.valueOf(stopLPModel.mContract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP)
                        .intValue();
                priceStr = priceStr + (overCount > 0 ? "+" : "") + overCount + mContext.getString(R.string.es_strategy_condition_list_tick);
            }
        }
        // The trailing space separates the price from the direction label that follows.
        orderBuilder.append(priceStr).append(" ");

        // Cover-first wording is used only when the contract is a CoverT contract and the
        // per-commodity setting is on; it yields the sell or buy label plus the offset label
        // instead of the combined cover label.
        boolean isCoverFirst = stopLPModel.mContract.isCoverTContract()
                && EsSettingHelper.isCoverTFirst(stopLPModel.mContract.getCommodity().getCommodityNo());

        // The order closes the original position, so an original 'B' gets sell wording and any
        // other direction gets buy wording; foreign contracts use their own labels with no
        // cover-first split.
        if (stopLPModel.mOriginalOrderDirect == 'B') {
            if (stopLPModel.mContract.isForeignContract()) {
                orderBuilder.append(getContext().getString(R.string.es_trade_view_trade_threekey_sell_foreign));
            } else {
                if (isCoverFirst) {
                    orderBuilder.append(getContext().getString(R.string.es_trade_sell)
                            + getContext().getString(R.string.es_trade_methods_offset_covert));

                } else {
                    orderBuilder.append(getContext().getString(R.string.es_position_stop_loss_sell_cover));
                }

            }
        } else {
            if (stopLPModel.mContract.isForeignContract()) {
                orderBuilder.append(getContext().getString(R.string.es_activity_account_detail_buy_into));
            } else {
                if (isCoverFirst) {
                    orderBuilder.append(getContext().getString(R.string.es_trade_buy)
                            + getContext().getString(R.string.es_trade_methods_offset_covert));
                } else {
                    orderBuilder.append(getContext().getString(R.string.es_trade_view_trade_threekey_buy_cover));

                }
            }
        }

        // The quantity is appended as stored, followed by the lots unit.
        orderBuilder.append(" ").append(stopLPModel.mOrderQty).append(getContext().getString(R.string.es_position_stop_loss_lots));
        mOrderTv.setText(orderBuilder);

        StringBuilder schemeTypeBuilder = new StringBuilder();
        // mValidType 1 shows today-valid; any other value shows long-valid.
        schemeTypeBuilder.append(getContext().getString(R.string.es_strategy_input_validType)).append("：")
                .append(stopLPModel.mValidType == 1 ? getContext().getString(R.string.es_util_today_valid) : getContext().getString(R.string.es_util_long_valid));

        mStopLossTv.setText(schemeTypeBuilder);
    }
}
