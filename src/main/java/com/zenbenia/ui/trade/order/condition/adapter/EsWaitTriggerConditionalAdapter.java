/*
 * Shows conditional orders that are waiting to trigger as a list with expandable rows, and handles
 * the buttons in each row. bindData turns each OrderData into display strings and colours.
 * onItemClick routes clicks on the row buttons, and on the revoke-all button at the bottom, to
 * K-line, modify, suspend/resume and cancel actions. onClickSort reorders the same data list for a
 * header name and saves the chosen column and direction. The mIsStopLP flag is fixed at
 * construction and switches the whole adapter between its stop-loss/profit variant and its plain
 * conditional variant: fields shown, log source codes, edit screen and sort columns.
 */
package com.zenbenia.ui.trade.order.condition.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.trade.order.condition.EsAddConditionActivity;
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderActivity;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

/***************************************************************************
 *
 *                  ************* 条件单 ****************
 *
 *                         等待触发状态
 *
 ***************************************************************************/

public class EsWaitTriggerConditionalAdapter extends EsBaseConditionalAdapter<OrderData> implements EsQuoteSortView.EsQuoteSortViewListener {

    /**
     * Set once in the constructor; when true, bindData skips the bonus, stop-loss and benchmark
     * fields, onItemClick logs different source-way codes, and modify opens the stop-loss/profit
     * editor.
     */
    private final boolean mIsStopLP;
    /**
     * Header names whose position in this list is the column index used by onClickSort; left null
     * by the constructors that take no titles, so onClickSort needs a list supplied here before
     * headers can sort.
     */
    private final List<String> mSortTitles;

    /**
     * Plain conditional variant with no sort titles.
     */
    public EsWaitTriggerConditionalAdapter(Context context, List<OrderData> data, int frontWindowSize) {
        this(context, data, null, frontWindowSize, false);
    }

    public EsWaitTriggerConditionalAdapter(Context context, List<OrderData> data, int frontWindowSize, boolean isStopLP) {
        this(context, data, null, frontWindowSize, isStopLP);
    }

    public EsWaitTriggerConditionalAdapter(Context context, List<OrderData> data, List<String> sortTitles, int frontWindowSize) {
        this(context, data, sortTitles, frontWindowSize, false);
    }

    /**
     * The constructor every other one delegates to; the base class receives the data list and the
     * window size.
     */
    public EsWaitTriggerConditionalAdapter(Context context, List<OrderData> data, List<String> sortTitles, int frontWindowSize, boolean isStopLP) {
        super(context, data, frontWindowSize);
        mIsStopLP = isStopLP;
        mSortTitles = sortTitles;
    }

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
        return R.id.es_condition_order_wait_trigger_child_rl;
    }

    /**
     * The four ids match the row buttons that onItemClick checks by view id: K-line, modify,
     * suspend/resume and cancel.
     */
    @Override
    protected int[] getChildLayoutId() {
        return new int[]{R.id.es_item_cloud_conditional_order_tv_kline,
                R.id.es_item_cloud_conditional_order_tv_modify,
                R.id.es_item_cloud_conditional_order_tv_suspend,
                R.id.es_item_cloud_conditional_order_tv_revoke};
    }

    /**
     * The revoke-all button at the bottom; onItemClick handles it before any row lookup, because
     * it does not belong to a row.
     */
    @Override
    protected int getBottomChildId() {
        return R.id.es_item_cloud_conditional_order_tv_all_revoke;
    }

    @Override
    public int getBottomLayout() {
        return R.layout.es_conditional_order_wait_trigger_bottom_layout;
    }
    /**
     * 填充数据，刷新UI
     */
    @Override
    public void bindData(EsFormCommonViewHolder holder, OrderData order) {

        // A null order leaves the holder's views as they were last bound.
        if (order == null) {
            return;
        }
        String contractNo = order.getContractNo();
        // The quote contract can be null for an unknown contract number; it is passed on to the
        // formatting helpers as it is.
        Contract contract = EsDataApi.getQuoteContract(order.getContractNo());

        char strategyType = order.getStrategyType();
        String contractName = EsConditionalUtil.getContractName(contractNo);
        String status = EstarFieldTransformation.ConditionalOrderState2String(mContext,
                order.getOrderState(), order.getOrderType());
        String type = EsConditionalUtil.getType(mContext, strategyType, order);
        String condition = EsConditionalUtil.getCondition(mContext, strategyType, order, contract);
        String bonus = EsConditionalUtil.getBonusCondition(mContext, strategyType, order, contract);
        String direct = EstarFieldTransformation.Direct2BuySellString(mContext, order.getDirect())
                + EstarFieldTransformation.Offset2String(mContext, order.getOffset());
        String longShort = EstarFieldTransformation.Direct2LongShortString(mContext, order.getDirect());
        String offset = EstarFieldTransformation.Offset2String(mContext, order.getOffset());
        String qty = order.getOrderQty().toString();
        String orderPrice = EsConditionalUtil.getOrderPrice(mContext, order, contract);
        String hedge = EstarFieldTransformation.Hedge2String(mContext, order.getHedge(), contract);
        //止损模式
        Integer subParent = mStParentMap.get(order.getOrderNo());
        String stopLossType = EsConditionalUtil.getStopLossType(mContext, strategyType, subParent);
        String stopLossPrice = EsConditionalUtil.getStopLossPrice(mContext, order, false);
        String stopProfitPrice = EsConditionalUtil.getStopProfitPrice(mContext, order, false);
        //超价基准
        String overBenchMark = EsConditionalUtil.getExceedBenchMarkPrice(mContext, order);
        String insertTime = order.getInsertDateTime();
        String validType = EstarFieldTransformation.conditionValidType2Str(mContext, order.getValidType());
        String delegateType = EstarFieldTransformation.delegateWayToStr(mContext, order.getOrderWay());
        //反馈，没有登录时单独处理
        String feedback = order.getErrorText();
        // State '1' replaces the server error text with the not-logged-in message, so the feedback
        // column shows why the order cannot act.
        if (order.getOrderState() == '1') {
            feedback = mContext.getString(R.string.es_activity_conditional_order_not_login_feedback);
        }

        //暂停/恢复按钮
        String suspendText = "";
        boolean suspendVisible = false;
        // Only states '2' and 'G' offer Suspend and only 'D' offers Resume; for any other state
        // the button is hidden with empty text. onItemClick checks the same states before it sends
        // a request.
        if (order.getOrderState() == '2' || order.getOrderState() == 'G') {
            suspendText = mContext.getString(R.string.es_strategy_condition_list_suspend);
            suspendVisible = true;
        } else if (order.getOrderState() == 'D') {
            suspendText = mContext.getString(R.string.es_strategy_condition_list_resume);
            suspendVisible = true;
        }

        //修改按钮
        String modifyText = mContext.getString(R.string.es_trade_item_trade_parorder_button_change);

        //买卖color
        int directColorId = getBuyAndSellColor(order.getDirect());

        //状态color
        int statusColorId = R.color.es_theme_color_text_main_color;
        // State '2' turns the status blue and state '1' turns it red; every other state keeps the
        // main text colour.
        if (order.getOrderState() == '2') {
            statusColorId = R.color.es_theme_color_text_quote_blue;
        } else if (order.getOrderState() == '1') {
            statusColorId = R.color.es_theme_color_text_main_red;
        }

        //类型color
        int typeColorId = R.color.es_theme_color_text_main_color;
        // Strategy types L, F, O and U are coloured green, P and S red, and all others use the
        // main text colour.
        if (strategyType == 'L' || strategyType == 'F' || strategyType == 'O' || strategyType == 'U') {
            typeColorId = R.color.es_theme_color_text_quote_green;
        } else if (strategyType == 'P' || strategyType == 'S') {
            typeColorId = R.color.es_theme_color_text_main_red;
        }

        // The stop-loss/profit variant never writes these five fields, so whatever its layout
        // holds there is left untouched.
        if (!mIsStopLP) {
            holder.setText(R.id.es_item_cloud_conditional_order_tv_bonus, bonus)
                    .setText(R.id.es_item_cloud_conditional_order_tv_stop_loss_mode, stopLossType)
                    .setText(R.id.es_item_cloud_conditional_order_tv_stop_loss_price, stopLossPrice)
                    .setText(R.id.es_item_cloud_conditional_order_tv_stop_profit_price, stopProfitPrice)
                    .setText(R.id.es_item_cloud_conditional_order_tv_over_price_benchmark, overBenchMark);
        }

        // The suspend button gets its text and its visibility in the same chain, which keeps the
        // label and the shown state together when a recycled view is bound again.
        holder.setText(R.id.es_item_cloud_conditional_order_tv_contract_no, contractName)
                .setText(R.id.es_item_cloud_conditional_order_tv_status, status)
                .setText(R.id.es_item_cloud_conditional_order_tv_type, type)
                .setText(R.id.es_item_cloud_conditional_order_tv_condition, condition)
                .setText(R.id.es_item_cloud_conditional_order_tv_direct, direct)
                .setText(R.id.es_item_cloud_conditional_order_tv_qty, qty)
                .setText(R.id.es_item_cloud_conditional_order_tv_orderPrice, orderPrice)
                .setText(R.id.es_item_cloud_conditional_order_tv_hedge, hedge)
                .setText(R.id.es_item_cloud_conditional_order_tv_insertTime, insertTime)
                .setText(R.id.es_item_cloud_conditional_order_tv_validType, validType)
                .setText(R.id.es_item_cloud_conditional_order_tv_delegate_type, delegateType)
                .setText(R.id.es_item_cloud_conditional_order_tv_feedback, feedback)
                .setText(R.id.es_item_cloud_conditional_order_tv_suspend, suspendText)
                .setText(R.id.es_item_cloud_conditional_order_tv_modify, modifyText)
                .setTextColor(R.id.es_item_cloud_conditional_order_tv_direct, directColorId)
                .setTextColor(R.id.es_item_cloud_conditional_order_tv_status, statusColorId)
                .setTextColor(R.id.es_item_cloud_conditional_order_tv_type, typeColorId)
                .setViewVisibility(R.id.es_item_cloud_conditional_order_tv_suspend, suspendVisible ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onItemClick(View v, int position) {

        final List<OrderData> data = getDataList();
        // Revoke-all is checked first because the bottom view's position does not index a row, so
        // data.get(position) must not run for it.
        if (v.getId() == R.id.es_item_cloud_conditional_order_tv_all_revoke) {
            final EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_cancel_all));
            dialog.addContent(mContext.getString(R.string.es_trade_option_dialog_cancel_all_message));
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    // On confirm, sends a delete request for each order in the list that
                    // getDataList returned at click time.
                    for (OrderData data1 : data) {
                        EsDataApi.deleteTradeOrder(data1);
                        EsLog.i("[EsTwoButtonTipDialog onItemClick onConfirm !]", data1.toString());
                    }
                }

                @Override
                public void onCancel() {
                    EsLog.i("[EsTwoButtonTipDialog onItemClick onCancel !]", "");
                }
            });
            dialog.show();
            return;
        }
        // From here on the click came from a row button, and position selects that row's order.
        final OrderData order = data.get(position);
        if (order == null) {
            return;
        }
        String contractNo = order.getContractNo();
        // Adds the contract to the favourites list before opening the K-line screen, so that
        // getDefaultFavoriteIndex can find an index for it. An unknown contract shows the
        // invalid-contract toast instead.
        if (v.getId() == R.id.es_item_cloud_conditional_order_tv_kline) {
            Contract contract = EsDataApi.getQuoteContract(contractNo);
            if (contract != null) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                EsUIApi.startEsKLineActivity(1, EsFavoriteListData.getInstance().getDefaultFavoriteIndex(contractNo), 1);
            } else {
                ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            }
        }

        if (v.getId() == R.id.es_item_cloud_conditional_order_tv_modify) {
            // Modify and suspend/resume only proceed when checkCanTrade allows trading; cancel is
            // not behind this check.
            if (EsTradeOrderInsertUtil.checkCanTrade(mContext)) {
                jumpToChangeOrder(order);
            }
        }

        if (v.getId() == R.id.es_item_cloud_conditional_order_tv_suspend) {
            if (EsTradeOrderInsertUtil.checkCanTrade(mContext)) {
                // The source-way code is set and logged before the request. Suspend uses 1201 or
                // 1401 and resume uses 1202 or 1402, chosen by mIsStopLP. Any other state does
                // nothing.
                if (order.getOrderState() == '2' || order.getOrderState() == 'G') {
                    order.setSourceWay(mIsStopLP ? 1201 : 1401);
                    EsTradeLogUtil.writeTradeLog(mContext, order);
                    EsDataApi.suspendTradeOrder(order);
                } else if (order.getOrderState() == 'D') {
                    order.setSourceWay(mIsStopLP ? 1202 : 1402);
                    EsTradeLogUtil.writeTradeLog(mContext, order);
                    EsDataApi.resumeTradeOrder(order);
                }
            }
        }

        if (v.getId() == R.id.es_item_cloud_conditional_order_tv_revoke) {
            // Code 107 is logged as soon as the cancel dialog opens; confirming logs again with
            // 1001 and then sends the cancel, while Cancel only writes a log line.
            order.setSourceWay(107);
            EsTradeLogUtil.writeTradeLog(mContext, order);
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.addContent("确认是否撤单");
            dialog.setConfirm(mContext.getString(R.string.es_activity_condition_cancel_order)).setTitle(mContext.getString(R.string.es_activity_condition_cancel_order)).setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsTradeLogUtil.writeTradeLog(mContext, order, 1001);
                    EsTradeOrderInsertUtil.cancelOrder(mContext, order);
                    EsLog.i("[EsCancelOrderDialog onItemClick onConfirm !]", order.toString());
                }

                @Override
                public void onCancel() {
                    EsLog.i("[EsCancelOrderDialog onItemClick onCancel !]", order.toString());

                }
            });
            dialog.show();
        }
    }

    private void jumpToChangeOrder(OrderData order) {
        // Uses getContract rather than the quote lookup that bindData uses. It needs both the
        // contract and its commodity; a missing one shows the invalid-contract toast and opens no
        // screen.
        Contract contract = EsDataApi.getContract(order.getContractNo());
        if (contract == null) {
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            return;
        }

        if (contract.getCommodity() == null) {
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            return;
        }

        Intent intent;
        // Both editors get the same two extras; only the target activity depends on mIsStopLP.
        if (mIsStopLP) {
            intent = new Intent(mContext, EsAddStopLPOrderActivity.class);
            intent.putExtra("modifyCondition", true);
            intent.putExtra("orderData", order);
        } else {
            intent = new Intent(mContext, EsAddConditionActivity.class);
            intent.putExtra("modifyCondition", true);
            intent.putExtra("orderData", order);
        }
        // Code 106 is set and logged before the editor starts.
        order.setSourceWay(106);
        EsTradeLogUtil.writeTradeLog(mContext, order);
        mContext.startActivity(intent);
    }

    /**
     * Sorts newest first by insert time. Lists that are null or have fewer than two entries are
     * left as they are.
     */
    public void sortListByCreateTime(List<OrderData> dataList) {
        if (dataList != null && dataList.size() > 1) {
            Collections.sort(dataList, (arg0, arg1) -> {
                String insterTime0 = arg0.getInsertDateTime();
                String insterTime1 = arg1.getInsertDateTime();
                if (insterTime0 != null && insterTime1 != null) {
                    // Strips ':', ' ' and '-' so the time becomes one digit string compared as a
                    // number. For example "12:30:05" becomes 123005 and "09:15:00" becomes 91500;
                    // time1.compareTo(time0) then puts 123005 first. This only orders times
                    // correctly when the strings share one format and length, and any other
                    // non-digit character makes the BigInteger constructor throw
                    // NumberFormatException.
                    insterTime0 = insterTime0.replace(":", "").replace(" ", "").replace("-", "");
                    insterTime1 = insterTime1.replace(":", "").replace(" ", "").replace("-", "");
                    BigInteger time0 = new BigInteger(insterTime0);
                    BigInteger time1 = new BigInteger(insterTime1);
                    return time1.compareTo(time0);
                } else {
                    // Two orders where either time is null compare as equal, and Collections.sort
                    // is stable, so they keep their relative order.
                    return 0;
                }
            });
        }
    }

    @Override
    public void onClickSort(String name, boolean isUp) {
        List<OrderData> dataList = getDataList();
        // A header name that is not in mSortTitles is ignored, leaving the list and the saved
        // preferences unchanged.
        if (!mSortTitles.contains(name)) {
            return;
        }

        int index = mSortTitles.indexOf(name);
        // The same index means a different column in each variant. For example, index 1 sorts by
        // direction for stop-loss/profit and by status otherwise, and index 4 sorts by insert time
        // or by valid time. Indexes past 4 compare as equal, so the order does not change.
        if (mIsStopLP) {
            Collections.sort(dataList, (d1, d2) -> {
                switch (index) {
                    case 0:
                        return EsSortUtil.sortByContractName(d1, d2, isUp);
                    case 1:
                        return EsSortUtil.sortByDirect(mContext, d1, d2, isUp);
                    case 2:
                        return EsSortUtil.sortByType(mContext, d1, d2, isUp);
                    case 3:
                        return EsSortUtil.sortByStatus(mContext, d1, d2, isUp);
                    case 4:
                        return EsSortUtil.sortByInsertDateTime(d1, d2, isUp);
                    default:
                        break;
                }
                return 0;
            });
        } else {
            Collections.sort(dataList, (d1, d2) -> {
                switch (index) {
                    case 0:
                        return EsSortUtil.sortByContractName(d1, d2, isUp);
                    case 1:
                        return EsSortUtil.sortByStatus(mContext, d1, d2, isUp);
                    case 2:
                        return EsSortUtil.sortByType(mContext, d1, d2, isUp);
                    case 3:
                        return EsSortUtil.sortByInsertDateTime(d1, d2, isUp);
                    case 4:
                        return EsSortUtil.sortByValidTime(mContext, d1, d2, isUp);
                    default:
                        break;
                }
                return 0;
            });
        }

        // The list is sorted in place, and the view is redrawn after isSorted is set.
        isSorted = true;
        notifyDataSetChanged();

        List<View> viewList = getSortViewList();
        // Clears the arrow on every other sort header so that only the clicked column shows a
        // direction.
        for (View view : viewList) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) view;
                if (!name.equals(sortView.getName())) {
                    sortView.cancelSort();
                }
            }
        }
        // Saves the column index and a direction of 1 for ascending or 2 for descending.
        EsSPHelper.setConditionalOrderWaitTrigger(index);
        EsSPHelper.setConditionalOrderWaitTriggerSort(!isUp ? 2 : 1);
    }

}
