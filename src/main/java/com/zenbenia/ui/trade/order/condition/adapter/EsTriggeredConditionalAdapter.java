/*
 * Lists triggered conditional orders in expandable rows with sortable headers, and lets the user
 * resubmit a triggered order as a new waiting order. bindData builds display strings from
 * EsConditionalUtil and EstarFieldTransformation, and reads the linked-stop bitmask the base class
 * keeps per order number. mIsStopLP picks a reduced row, which hides the expandable section, and a
 * different column-to-comparator mapping. onClickSort sorts the backing list in place, redraws,
 * clears the other headers, and for non-stop lists saves the column and direction under history or
 * current keys chosen by setHistory.
 */
package com.zenbenia.ui.trade.order.condition.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.math.BigInteger;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EsTriggeredConditionalAdapter extends EsBaseConditionalAdapter<OrderData>
        implements EsQuoteSortView.EsQuoteSortViewListener {
    final private Context mContext;
    /**
     * Defaults to false until setHistory is called. It changes how the stop prices are formatted
     * and which preference keys onClickSort writes.
     */
    private boolean isHistory ;
    /**
     * Header titles in column order. A title's position here is the index that onClickSort
     * switches on. Constructors called without titles leave this null.
     */
    final private List<String> mSortTitles;

    /**
     * When true, the expandable detail area is hidden, the alternative sort mapping is used, and
     * sort choices are not saved to preferences.
     */
    final private boolean mIsStopLP;


    @Override
    protected int getMoveLayoutId() {
        return R.id.id_move_layout;
    }

    @Override
    protected int getItemLayoutId() {
        return R.id.id_item_layout;
    }

    @Override
    protected int getExpandLayoutId() {
        return R.id.es_condition_order_triggered_child_rl;
    }

    /**
     * Child views inside a row whose clicks onItemClick examines; here it is only the add-to-wait
     * button.
     */
    @Override
    protected int[] getChildLayoutId() {
        return new int[]{
                R.id.es_item_tv_add_to_wait
        };
    }

    /**
     * Every constructor chains to the five-argument one. isStopLP defaults to false and sortTitles
     * to null.
     */
    public EsTriggeredConditionalAdapter(Context context, List<OrderData> dataList, int layoutId) {
        this(context, dataList, layoutId, false);
    }

    public EsTriggeredConditionalAdapter(Context context, List<OrderData> dataList, int layoutId, boolean isStopLP) {
        this(context, dataList, null, layoutId, isStopLP);
    }

    public EsTriggeredConditionalAdapter(Context context, List<OrderData> dataList, List<String> sortTitles, int layoutId) {
        this(context, dataList, sortTitles, layoutId, false);
    }


    public EsTriggeredConditionalAdapter(Context context, List<OrderData> dataList, List<String> sortTitles, int layoutId, boolean isStopLP) {
        super(context, dataList, layoutId);
        mContext = context;
        mIsStopLP = isStopLP;
        mSortTitles = sortTitles;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    @Override
    public void bindData(EsFormCommonViewHolder holder, OrderData orderData) {
        if (orderData == null) {
            return;
        }

        String contractNo = orderData.getContractNo();
        // May be absent for an unknown contract. It is passed as is to the formatting helpers that
        // need price or hedge details.
        Contract contract = EsDataApi.getQuoteContract(orderData.getContractNo());

        char strategyType = orderData.getStrategyType();
        String contractName = EsConditionalUtil.getContractName(contractNo);
        String status = EstarFieldTransformation
                .ConditionalOrderState2String(mContext, orderData.getOrderState(), orderData.getOrderType());
        String triggerTime = orderData.getUpdateDateTime();
        String type = EsConditionalUtil.getType(mContext, strategyType, orderData);
        String condition = EsConditionalUtil.getCondition(mContext, strategyType, orderData,
                contract);
        String bonus = EsConditionalUtil.getBonusCondition(mContext, strategyType, orderData, contract);
        String direct = EstarFieldTransformation.Direct2BuySellString(mContext, orderData.getDirect())
                + EstarFieldTransformation.Offset2String(mContext, orderData.getOffset());
        String longShort = EstarFieldTransformation.Direct2LongShortString(mContext, orderData.getDirect());
        String openClose = EstarFieldTransformation.Offset2String(mContext, orderData.getOffset());
        String qty = orderData.getOrderQty().toString();
        String orderPrice = EsConditionalUtil.getOrderPrice(mContext, orderData, contract);
        String hedge = EstarFieldTransformation.Hedge2String(mContext, orderData.getHedge(), contract);
        // Null when no linked stop order was recorded for this order number; getStopLossType
        // receives that null.
        Integer stParentValue = mStParentMap.get(orderData.getOrderNo());
        String stopLossType = EsConditionalUtil.getStopLossType(mContext, strategyType, stParentValue);
        String stopLossPrice = EsConditionalUtil.getStopLossPrice(mContext, orderData, isHistory);
        String stopProfitPrice = EsConditionalUtil.getStopProfitPrice(mContext, orderData, isHistory);
        String stPrice = EsConditionalUtil.getExceedBenchMarkPrice(mContext, orderData);
        String insertTime = orderData.getInsertDateTime();
        String validTime = EstarFieldTransformation.conditionValidType2Str(mContext, orderData.getValidType());

        String orderWay = EstarFieldTransformation.delegateWayToStr(mContext, orderData.getOrderWay());
        String orderError = orderData.getErrorText();

        int buyAndSellColor = getBuyAndSellColor(orderData.getDirect());
        int statusColor;
        int typeColor;
        // Status color: 'H' is red, '9' is green, and every other state uses the main text color.
        if (orderData.getOrderState() == 'H') {
            statusColor = R.color.es_theme_color_text_main_red;
        } else if (orderData.getOrderState() == '9') {
            statusColor = R.color.es_theme_color_text_quote_green;
        } else {
            statusColor = R.color.es_theme_color_text_main_color;
        }

        // Strategy types 'L', 'F', 'O' and 'U' show green, 'P' and 'S' show red, and unknown types
        // use the main color. 'L', 'F' and 'P' are the same chars the base class records as linked
        // stop kinds.
        switch (strategyType) {
            case 'L':
            case 'F':
            case 'O':
            case 'U':
                typeColor = R.color.es_theme_color_text_quote_green;
                break;
            case 'P':
            case 'S':
                typeColor = R.color.es_theme_color_text_main_red;
                break;
            default:
                typeColor = R.color.es_theme_color_text_main_color;
                break;
        }

        // The detail fields are filled only in the full layout. In stop mode the whole child
        // section is hidden instead, so those fields are left unset.
        if (!mIsStopLP) {
            holder
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_triggered_conditional_order_tv_bonus , bonus)
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_conditional_order_tv_stop_loss_mode, stopLossType)
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_conditional_order_tv_stop_loss_price, stopLossPrice)
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_conditional_order_tv_stop_profit_price, stopProfitPrice)
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_conditional_order_tv_hedge, hedge)
                    .setText(com.zenbenia.ui.R.id.es_item_cloud_conditional_order_tv_over_price_benchmark, stPrice);
        } else {
            holder.setViewVisibility(R.id.es_condition_order_triggered_child_rl, View.GONE);
        }

        // Fields common to both modes. Each setText or setTextColor returns the holder, which lets
        // the calls chain.
        holder
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_contract_no, contractName)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_status, status)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_triggerTime, triggerTime)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_type, type)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_condition, condition)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_direct, direct)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_qty, qty)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_orderPrice, orderPrice)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_validType, validTime)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_insertTime, insertTime)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_order_way, orderWay)
                .setText(R.id.es_item_cloud_triggered_conditional_order_tv_error_text, orderError)

                .setTextColor(R.id.es_item_cloud_triggered_conditional_order_tv_direct, buyAndSellColor)
                .setTextColor(R.id.es_item_cloud_triggered_conditional_order_tv_status, statusColor)
                .setTextColor(R.id.es_item_cloud_triggered_conditional_order_tv_type, typeColor);
    }

    @Override
    public void onItemClick(View parent, int position) {
        // Looks up the row's order by adapter position; a null entry makes the click a no-op.
        OrderData orderData = getDataList().get(position);
        if (orderData == null) {
            return;
        }

        int id = parent.getId();
        // Only the add-to-wait button is handled; clicks with any other view id are ignored.
        if (id == R.id.es_item_tv_add_to_wait) {
            // Builds a new waiting order from the triggered one. A null result shows a failure
            // toast and stops.
            InsertOrder insertOrder = EsConditionalUtil.copyOrderToWait(mContext, orderData);
            if (insertOrder == null){
                ToastHelper.showOnBlueBg("添加到待触发失败");
                return;
            }
            // Without a logged-in account the click returns silently, with no toast. The account's
            // company, user and address type are needed to query the linked stop orders.
            EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
            if (currentAccount == null){
                return;
            }
            // 查找关联的止损单、止盈单
            List<OrderData> stopLossOrderDataList = EsDataApi.getStopLossOrderByOrder(
                    currentAccount.getCompanyNo(),
                    currentAccount.getUserNo(),
                    currentAccount.getAddrTypeNo(),
                    orderData.getOrderNo(),
                    orderData.getStrategyType()
            );

            // 平仓的条件单
            if (insertOrder.getOffset() != 'O' && insertOrder.getOffset() != '\0') {
                // An offset other than 'O' or unset '\0' marks a closing order. It is sent as a
                // cover order, and this branch wins even if linked stop orders were found.
                EsDataApi.coverTradeOrder(insertOrder);
            }
            // 存在关联的止盈、止损单
            else if (stopLossOrderDataList.size() > 0) {
                // For an opening order with linked stops, 'L' and 'F' orders become the stop-loss
                // copy and 'P' orders the stop-profit copy, each rebuilt against the new order. If
                // several of one kind exist, the last in the list wins. A kind with no match stays
                // null when passed on.
                InsertOrder stopLossInsertOrder = null;
                InsertOrder stopProfitInsertOrder = null;
                for (OrderData stopLossOrderData : stopLossOrderDataList) {
                    if (stopLossOrderData.getStrategyType() == 'L' ||
                            stopLossOrderData.getStrategyType() == 'F') {
                        stopLossInsertOrder = EsConditionalUtil.copyStopOrderToWait(mContext, insertOrder, stopLossOrderData);
                    } else if (stopLossOrderData.getStrategyType() == 'P') {
                        stopProfitInsertOrder = EsConditionalUtil.copyStopOrderToWait(mContext, insertOrder, stopLossOrderData);
                    }
                }
                EsDataApi.openWithStopLossOrder(insertOrder, stopLossInsertOrder, stopProfitInsertOrder, null);
            }
            // 开仓的条件单
            else {
                // Reached for an opening order (offset 'O' or unset) that has no linked stop
                // orders.
                EsDataApi.openTradeOrder(insertOrder);
            }
        }
    }

    /**
     * Sorts the list in place by update time, newest first. Lists that are null or hold fewer than
     * two items are left unchanged.
     */
    public void sortListByTriggeredTime(List<OrderData> orderDataList) {
        if (orderDataList == null || orderDataList.size() <= 1) {
            return;
        }

        Collections.sort(orderDataList, (lhs, rhs) -> {
            String lhsInsertDateTime = lhs.getUpdateDateTime();
            String rhsInsertDateTime = rhs.getUpdateDateTime();

            if (lhsInsertDateTime == null || rhsInsertDateTime == null) {
                // A pair with a null time compares as equal, so such orders keep their place
                // relative to each other.
                return 0;
            }

            // Strips the separators so a time such as "yyyy-MM-dd HH:mm:ss" becomes the digit
            // string "yyyyMMddHHmmss". Its numeric value then follows chronological order as long
            // as every time uses the same pattern. Any other non-digit left over makes new
            // BigInteger throw NumberFormatException.
            lhsInsertDateTime = lhsInsertDateTime.replace(":", "").replace(" ", "").replace("-", "");
            rhsInsertDateTime = rhsInsertDateTime.replace(":", "").replace(" ", "").replace("-", "");

            BigInteger lhsInsert = new BigInteger(lhsInsertDateTime);
            BigInteger rhsInsert = new BigInteger(rhsInsertDateTime);

            // Compares rhs to lhs, which reverses the natural order and gives a descending sort.
            return rhsInsert.compareTo(lhsInsert);
        });
    }

    /**
     * 排序
     *
     * @inheritDoc
     */
    @Override
    public void onClickSort(String name, boolean isIncrease) {
        // The adapter's own backing list, sorted in place so the displayed rows follow it.
        List<OrderData> orderDataList = getDataList();
        if (!mSortTitles.contains(name)) {
            return;
        }
        // Column index. How it maps to a comparator depends on mIsStopLP.
        final int index = mSortTitles.indexOf(name);

        // Stop-mode columns: 0 name, 1 direction, 2 type, 3 status, 4 update time, 5 insert time.
        if (mIsStopLP) {
            Collections.sort(orderDataList, new Comparator<OrderData>() {
                @Override
                public int compare(OrderData lhs, OrderData rhs) {
                    switch (index) {
                        case 0:
                            return EsSortUtil.sortByContractName(lhs,rhs,isIncrease);
                        case 1:
                            return EsSortUtil.sortByDirect(mContext,lhs,rhs,isIncrease);
                        case 2:
                            return EsSortUtil.sortByType(mContext,lhs,rhs,isIncrease);
                        case 3:
                            return EsSortUtil.sortByStatus(mContext,lhs,rhs,isIncrease);
                        case 4:
                            return EsSortUtil.sortByUpdateDateTime(lhs,rhs,isIncrease);
                        case 5:
                            return EsSortUtil.sortByInsertDateTime(lhs,rhs,isIncrease);
                    }
                    return 0;
                }

            });
        } else {
            // Full-mode columns: 0 name, 1 status, 2 update time, 3 type, 4 insert time, 5 valid
            // time. An index above 5 compares everything as equal, and the stable sort then keeps
            // the current order.
            Collections.sort(orderDataList, new Comparator<OrderData>() {
                @Override
                public int compare(OrderData lhs, OrderData rhs) {
                    switch (index) {
                        case 0:
                            return EsSortUtil.sortByContractName(lhs,rhs,isIncrease);
                        case 1:
                            return EsSortUtil.sortByStatus(mContext,lhs,rhs,isIncrease);
                        case 2:
                            return EsSortUtil.sortByUpdateDateTime(lhs,rhs,isIncrease);
                        case 3:
                            return EsSortUtil.sortByType(mContext,lhs,rhs,isIncrease);
                        case 4:
                            return EsSortUtil.sortByInsertDateTime(lhs,rhs,isIncrease);
                        case 5:
                            return EsSortUtil.sortByValidTime(mContext,lhs,rhs,isIncrease);
                    }
                    return 0;
                }

            });
        }

        isSorted = true;

        // The rows are redrawn before the headers are reset, so the new order shows right away.
        notifyDataSetChanged();
        List<View> sortViewList = getSortViewList();
        // Every header except the clicked one drops its sort state, so only one column shows an
        // active sort.
        for (View view : sortViewList) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) view;
                if (!name.equals(sortView.getName())) {
                    sortView.cancelSort();
                }
            }
        }

        // 记录sp
        if (!mIsStopLP) {
            // Stores the column index and the direction as 1 for ascending or 2 for descending.
            // History and current lists use separate keys.
            if (isHistory) {
                EsSPHelper.setConditionalOrderHistoryTrigger(index);
                EsSPHelper.setConditionalOrderHistoryTriggerSort(isIncrease ? 1 : 2);
            } else {
                EsSPHelper.setConditionalOrderTriggered(index);
                EsSPHelper.setConditionalOrderTriggeredSort(isIncrease ? 1 : 2);
            }
        }
    }
}
