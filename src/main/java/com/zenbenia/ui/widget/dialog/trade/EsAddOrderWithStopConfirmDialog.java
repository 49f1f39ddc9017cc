/*
 * Confirmation dialog shown before an order is sent along with its stop-loss and take-profit
 * conditions. After construction the caller passes the order and its view model to setOrderData,
 * which fills up to four text lines. Line one shows the contract name and line two the price,
 * direction and quantity. Lines three and four come from getStopText and are hidden when there is
 * no loss point or profit point.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.stop.EsAddOrderWithStopViewModel;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

public class EsAddOrderWithStopConfirmDialog extends EsBaseDoubleConfirmDialog {

    private TextView mLine1Tv;
    private TextView mLine2Tv;
    private TextView mLine3Tv;
    private TextView mLine4Tv;

    @Override
    protected int getContentLayoutId() {
        return R.layout.es_conditidon_confirm_dialog_content;
    }

    public EsAddOrderWithStopConfirmDialog(Context context) {
        super(context);
        // The views are looked up right after the base constructor, which must already have
        // inflated getContentLayoutId().
        initView();
    }

    private void initView() {

        mLine1Tv = (TextView) findViewById(R.id.es_content_line1);
        mLine2Tv = (TextView) findViewById(R.id.es_content_line2);
        mLine3Tv = (TextView) findViewById(R.id.es_content_line3);
        mLine4Tv = (TextView) findViewById(R.id.es_content_line4);

    }

    /**
     * Must run after construction; it reads the contract, direction and quantity from the view
     * model and the price fields from the order.
     */
    public void setOrderData(CheckOrder order, EsAddOrderWithStopViewModel esAddOrderWithStopViewModel) {

        StringBuilder builder = new StringBuilder()
                .append(getContext().getString(R.string.es_trade_confirm_dialog_contract_title))
                .append(esAddOrderWithStopViewModel.mContract.getContractName());
        mLine1Tv.setText(builder);

        builder = new StringBuilder()
                .append(getContext().getString(R.string.es_delegation_title));

        String price;
        // Price type 'A' shows the numeric price formatted for the commodity; any other type shows
        // that type's name.
        if (order.getOrderPriceType() == 'A') {
            price = EsDataApi.
                    formatPrice(esAddOrderWithStopViewModel.mContract.getCommodity(), order.getOrderPrice());
        } else {
            price = EstarFieldTransformation.apiPriceTypeToStr(mContext, order.getOrderPriceType());
            // An offset of 0 adds nothing, so only the price type's name is shown.
            if (order.getOrderPriceOver()!=0&&esAddOrderWithStopViewModel.mContract!=null) {
                int translation = 0;
                // The offset is divided by the tick size, rounded to 8 places so that double
                // error cannot cost a tick, and truncated toward zero. Offset 0.6 with tick 0.2
                // shows "+3". A negative offset keeps its own minus sign.
                translation = BigDecimal.valueOf(order.getOrderPriceOver())
                        .divide(BigDecimal.valueOf(esAddOrderWithStopViewModel.mContract.getCommodity().getTickPrice()), 8, RoundingMode.HALF_UP)
                        .intValue();
                // A positive count gets an explicit plus sign; an offset under one tick truncates
                // to 0 and shows 0 ticks with no sign.
                price += (translation > 0 ? "+" : "") + translation
                        + mContext.getString(R.string.es_strategy_condition_list_tick);
            }
        }

        builder.append(price)
                .append(" ");

        String direct;
        // Direction 1 is shown as buy and anything else as sell, with separate labels for foreign
        // contracts.
        if (esAddOrderWithStopViewModel.mOrderDirect == 1) {
            direct = esAddOrderWithStopViewModel.mContract.isForeignContract() ?
                    getContext().getString(R.string.es_trade_view_trade_threekey_buy_foreign)
                    : getContext().getString(R.string.es_trade_view_trade_threekey_buyopen);
        } else {
            direct = esAddOrderWithStopViewModel.mContract.isForeignContract() ?
                    getContext().getString(R.string.es_trade_view_trade_threekey_sell_foreign)
                    : getContext().getString(R.string.es_trade_view_trade_threekey_sellopen);
        }
        // The quantity is appended as the view model holds it, followed by the lots unit.
        builder.append(direct)
                .append(" ")
                .append(esAddOrderWithStopViewModel.mOrderQty)
                .append(getContext().getString(R.string.es_position_stop_loss_lots));

        mLine2Tv.setText(builder);

        String[] stopText = getStopText(order, esAddOrderWithStopViewModel);
        // A missing stop line is null in the array, which isEmpty treats as empty, so the line is
        // hidden.
        if (TextUtils.isEmpty(stopText[0])) {
            mLine3Tv.setVisibility(View.GONE);
        } else {
            mLine3Tv.setText(stopText[0]);
        }

        if (TextUtils.isEmpty(stopText[1])) {
            mLine4Tv.setVisibility(View.GONE);
        } else {
            mLine4Tv.setText(stopText[1]);
        }
    }

    /**
     * Returns two entries, stop-loss first and take-profit second; either stays null when its
     * point does not parse to a value above 0.
     */
    private String[] getStopText(CheckOrder order, EsAddOrderWithStopViewModel esAddOrderWithStopViewModel) {
        String[] result = new String[2];

        // The points are parsed only to decide whether each line appears; the text itself shows
        // the original strings.
        double lossPoint = EsTradeOrderInsertUtil.turnPriceStrToDouble(
                esAddOrderWithStopViewModel.mContract, esAddOrderWithStopViewModel.mLossPoint);
        double profitPoint = EsTradeOrderInsertUtil.turnPriceStrToDouble(
                esAddOrderWithStopViewModel.mContract, esAddOrderWithStopViewModel.mProfitPoint);

        StringBuilder builder;
        if (lossPoint > 0) {
            builder = new StringBuilder();
            builder.append(getContext().getString(R.string.es_loss_profit_condition))
                    .append("：");
            // Policy 1 is a fixed stop-loss at a quoted price; any other value is a floating stop
            // measured as a price difference.
            if (esAddOrderWithStopViewModel.mStopLossPolicy == 1) {
                builder.append(getContext().getString(R.string.es_baseapi_trademethods_ordertype_open_stoplossorder))
                        .append(" ")
                        .append(getContext().getString(R.string.es_quote_price));
            } else {
                builder.append(getContext().
                        getString(R.string.es_baseapi_trademethods_ordertype_open_floatstoplossorder))
                        .append(" ")
                        .append(getContext().getString(R.string.es_util_activity_price_diff_str));
            }

            builder.append(" ")
                    .append(esAddOrderWithStopViewModel.mLossPoint)
                    .append(" ");

            // The closing side is the opposite of the order: a buy order (direction 1) is
            // protected by a sell, and a sell order by a buy.
            if (esAddOrderWithStopViewModel.mContract.isForeignContract()) {
                builder.append(esAddOrderWithStopViewModel.
                        mOrderDirect == 1 ?
                        getContext().getString(R.string.es_trade_view_trade_threekey_sell_foreign) :
                        getContext().getString(R.string.es_trade_view_trade_threekey_buy_foreign));
            } else {
                builder.append(esAddOrderWithStopViewModel.
                        mOrderDirect == 1 ?
                        getContext().getString(R.string.es_trade_sell) :
                        getContext().getString(R.string.es_trade_buy));
                // Non-foreign contracts also state the offset: method 1 is shown as close,
                // anything else as open.
                builder.append(esAddOrderWithStopViewModel.mStopLossMethod == 1 ?
                        getContext().getString(R.string.es_trade_methods_offset_cover) :
                        getContext().getString(R.string.es_trade_methods_offset_open));
            }

            result[0] = builder.toString();
        }

        // The take-profit line always uses the stop-profit type with a quoted price; unlike the
        // loss line, no policy choice is made here.
        if (profitPoint > 0) {
            builder = new StringBuilder();
            builder.append(getContext().getString(R.string.es_loss_profit_condition))
                    .append("：")
                    .append(getContext().getString(
                            R.string.es_baseapi_trademethods_ordertype_open_stopprofitorder))
                    .append(" ")
                    .append(getContext().getString(R.string.es_quote_price))
                    .append(" ")
                    .append(esAddOrderWithStopViewModel.mProfitPoint)
                    .append(" ");

            if (esAddOrderWithStopViewModel.mContract.isForeignContract()) {
                builder.append(esAddOrderWithStopViewModel.
                        mOrderDirect == 1 ?
                        getContext().getString(R.string.es_trade_view_trade_threekey_sell_foreign) :
                        getContext().getString(R.string.es_trade_view_trade_threekey_buy_foreign));
            } else {
                builder.append(esAddOrderWithStopViewModel.
                        mOrderDirect == 1 ?
                        getContext().getString(R.string.es_trade_sell) :
                        getContext().getString(R.string.es_trade_buy));
                // The take-profit line reuses the stop-loss method field to choose its close or
                // open label.
                builder.append(esAddOrderWithStopViewModel.mStopLossMethod == 1 ?
                        getContext().getString(R.string.es_trade_methods_offset_cover) :
                        getContext().getString(R.string.es_trade_methods_offset_open));
            }

            result[1] = builder.toString();
        }

        return result;
    }
}
