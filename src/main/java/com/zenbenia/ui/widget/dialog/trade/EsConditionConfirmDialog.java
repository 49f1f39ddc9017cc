/*
 * Builds the four text lines of a conditional order confirm from a CheckOrder and the view model
 * that produced it: contract name, trigger condition, order (price, direction, offset, quantity)
 * and validity. Codes from the view model choose the strings, and prices are formatted with the
 * contract's commodity.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.condition.EsAddConditionViewModel;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Confirmation of a conditional order: contract, trigger condition (price or time), order and
 * validity lines.
 */
public class EsConditionConfirmDialog extends EsBaseDoubleConfirmDialog {

    private TextView mContractTv;
    private TextView mConditionTv;
    private TextView mOrderTv;
    private TextView mValidTv;

    public EsConditionConfirmDialog(Context context) {
        super(context);
        mContractTv = findViewById(R.id.es_content_line1);
        mConditionTv = findViewById(R.id.es_content_line2);
        mOrderTv = findViewById(R.id.es_content_line3);
        mValidTv = findViewById(R.id.es_content_line4);

        LinearLayout layout = findViewById(R.id.es_condition_confirm_dialog_layout);
        // Applies the x42 text size to the texts in the layout group.
        EsCareEngine.getInstance().setGroupText(layout, R.dimen.x42);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.es_conditidon_confirm_dialog_content;
    }

    public void setOrderData(CheckOrder checkOrder, EsAddConditionViewModel viewModel) {
        // The view model's contract must be set, since its name and commodity are used with no
        // null check.
        Contract contract = viewModel.mContract;
        mContractTv.setText(getContext().getString(R.string.es_trade_confirm_dialog_contract_title)
                + contract.getContractName());

        // Price condition: first compare and price, then the optional second ones (mode 1 is off).
        // Time condition: the time, then the optional price compare.
        StringBuilder condition = new StringBuilder()
                .append(getContext().getString(R.string.es_loss_profit_condition)).append("：");
        if (viewModel.mIsPriceCondition.get()) {
            // For the first compare, code 1 means >= and any other value <=; for the second, 2
            // means >= and any value other than 1 or 2 means <=.
            condition.append(viewModel.mPriceCompare1 == 1 ? ">=" : "<=")
                    .append(EsDataApi.formatPrice(contract.getCommodity(), checkOrder.getTriggerPrice()));
            if (viewModel.mPriceCompare2 != 1) {
                condition.append(" ").append(viewModel.mPriceCompare2 == 2 ? ">=" : "<=")
                        .append(EsDataApi.formatPrice(contract.getCommodity(), checkOrder.getTriggerPrice2()));
            }
        } else {
            // The time condition text is shown as given, with only the optional second price
            // compare appended.
            condition.append(checkOrder.getTimeCondition());
            if (viewModel.mTimeCompare2 != 1) {
                condition.append(" ").append(viewModel.mTimeCompare2 == 2 ? ">=" : "<=")
                        .append(EsDataApi.formatPrice(contract.getCommodity(), checkOrder.getTriggerPrice2()));
            }
        }
        mConditionTv.setText(condition);

        StringBuilder order = new StringBuilder()
                .append(getContext().getString(R.string.es_delegation_title));
        String price;
        // Type 'A' shows the order price; other types show the type's name plus any tick offset.
        if (checkOrder.getOrderPriceType() == 'A') {
            price = EsDataApi.formatPrice(contract.getCommodity(), checkOrder.getOrderPrice());
        } else {
            price = EstarFieldTransformation.apiPriceTypeToStr(mContext, checkOrder.getOrderPriceType());
            if (checkOrder.getOrderPriceOver() != 0) {
                // The tick count is price over divided by tick price, rounded to 8 places and then
                // cut to an int: over 0.6 with tick 0.2 gives 3, shown as +3, while -0.4 gives -2,
                // which already carries its sign. A tick price of 0 makes the division throw.
                int overCount = BigDecimal.valueOf(checkOrder.getOrderPriceOver()).divide(BigDecimal.valueOf(contract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP).intValue();
                price += (overCount > 0 ? "+" : "") + overCount
                        + mContext.getString(R.string.es_strategy_condition_list_tick);
            }
        }
        // Direction code 1 is buy; any other value is sell.
        order.append(price).append(" ")
                .append(getContext().getString(viewModel.mOrderDirect == 1
                        ? R.string.es_trade_methods_direct_buy : R.string.es_trade_methods_direct_sell));
        // Offset text is added only for non-foreign contracts: 1 is open, 2 is cover, and anything
        // else is reverse.
        if (!contract.isForeignContract()) {
            if (viewModel.mOrderOffset == 1) {
                order.append(getContext().getString(R.string.es_trade_methods_offset_open));
            } else if (viewModel.mOrderOffset == 2) {
                order.append(getContext().getString(R.string.es_trade_methods_offset_cover));
            } else {
                order.append(getContext().getString(R.string.es_trade_reverse));
            }
        }
        order.append(" ").append(checkOrder.getOrderQty())
                .append(getContext().getString(R.string.es_position_stop_loss_lots));
        mOrderTv.setText(order);

        // Validity code 1 is today-only; any other value is long-valid.
        mValidTv.setText(getContext().getString(R.string.es_strategy_input_validType) + "："
                + getContext().getString(viewModel.mValidType == 1 ? R.string.es_util_today_valid : R.string.es_util_long_valid));
    }
}
