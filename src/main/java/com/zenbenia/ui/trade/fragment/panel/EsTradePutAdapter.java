/*
 * Drives the pending-order list of a trade panel. Each row shows the contract name, one movable
 * cell per visible header column and an expandable strip of action buttons; a final row with no
 * order data shows totals over the whole list. fillChildView creates the cells once per holder,
 * and bindValue or bindTotalValue later fills them by walking the same header list in the same
 * order. onItemClick sends row taps to the Callback and button taps to dialogs that act for the
 * current login account, while onClickSort reorders the data, resets the other sort headers and
 * stores the choice in preferences.
 */
package com.zenbenia.ui.trade.fragment.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsChangeOrderDialog;
import com.zenbenia.ui.widget.dialog.trade.EsStopLossPrepareOrderDialog;
import com.zenbenia.ui.widget.icon.EsShieldIconView;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 委托面板Adapter
 */

public class EsTradePutAdapter extends EsFormCommonAdapter<OrderData> implements EsQuoteSortView.EsQuoteSortViewListener {
    /**
     * Log tag for sort requests that name an unsupported header and for comparisons that throw
     * while sorting.
     */
    public static final String TAG = "EsTradePutAdapter";

    /**
     * Pixel widths of the movable header cells, indexed by visible-column position rather than by
     * header index. It must be set through setItemViewWidth before any holder is filled, because
     * fillChildView reads its length.
     */
    private int[] mItemViewWidth;
    /**
     * Receiver for row selection and total-row taps; while it is null those taps do nothing.
     */
    private Callback mCallback;

    /**
     * Both constructors end here, so every instance has the base adapter's dynamic layout mode
     * turned on.
     */
    public EsTradePutAdapter(Context context, List<OrderData> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        setIsDynamicLayout(true);
    }

    public EsTradePutAdapter(Context context, int itemLayoutId) {
        this(context, new ArrayList<OrderData>(), itemLayoutId);
    }

    /**
     * These overrides give the base adapter the view ids it works with: the horizontally scrolled
     * container, the row body, and the expandable action strip with its buttons.
     */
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
        return R.id.es_trade_position_child_rl;
    }

    /**
     * The four ids are the stop-loss, follow-up, change and cancel buttons, as labelled in
     * fillChildView and dispatched by id in onItemClick.
     */
    @Override
    protected int[] getChildLayoutId() {
        return new int[]{
                R.id.es_item_trade_position_item1,
                R.id.es_item_trade_position_item2,
                R.id.es_item_trade_position_item3,
                R.id.es_item_trade_position_item4};
    }

    @Override
    public int getBottomLayout() {
        return R.layout.es_trade_position_bottom_item_layout;
    }

    /**
     * The total row reuses id_item_layout for its body, so onItemClick cannot tell it from an
     * order row by view id and compares the position with the list size first.
     */
    @Override
    protected int getBottomChildId() {
        return R.id.id_item_layout;
    }

    @Override
    protected int getBottomExpandLayoutId() {
        return R.id.es_trade_position_bottom_child_rl;
    }

    /**
     * The total row's strip has a single button, which cancels all pending orders of the current
     * account.
     */
    @Override
    protected int[] getBottomExpandChildLayoutId() {
        return new int[]{
                R.id.es_item_trade_position_bottom_item1};
    }

    @Override
    public void fillChildView(EsFormCommonViewHolder holder, boolean isBottomChild) {
        super.fillChildView(holder, isBottomChild);
        FlingLinearLayout moveLayout = (FlingLinearLayout) holder.getView(R.id.id_move_layout);
        // The header list is read again on every fill, so the number of cells follows the current
        // header settings. bindValue and bindTotalValue must walk the list the same way for cells
        // and values to line up.
        List<EsMmkvBean> headers = EsTradeHeaderSettings.getInstance().getPutHeader(mContext);
        int headerLength = headers.size();
        int index = 0;
        // Header 0 gets no movable cell. index counts only shown headers. With h0, h1 shown, h2
        // hidden and h3 shown, h1 gets cell 0 with mItemViewWidth[0] and h3 gets cell 1 with
        // mItemViewWidth[1].
        for (int i = 1; i < headerLength; i++) {
            if (headers.get(i).isShow()) {
                EsFixTextView esFixTextView = new EsFixTextView(mContext);
                esFixTextView.setGravity(Gravity.CENTER);
                esFixTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.x10), 0,
                        (int) mContext.getResources().getDimension(R.dimen.x10), 0);
                esFixTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
                esFixTextView.setChangeLineTextSize(30);
                esFixTextView.setMaxLines(2);
                // When there are more visible headers than widths, the extra cell is not added but
                // index still advances. The bind methods then get null from getChildAt for that
                // slot and skip it.
                if (index < mItemViewWidth.length) {
                    moveLayout.addView(esFixTextView, new LinearLayout.LayoutParams(mItemViewWidth[index],
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                index++;
            }
        }

        // Order rows get the four action labels and the total row only the cancel-all label. Each
        // label uses the care engine's x40 size, so it follows that engine's scaling.
        if (!isBottomChild) {
            ((TextView) holder.getView(R.id.es_item_trade_position_item1)).setText(
                    mContext.getString(R.string.es_trade_stop_loss_prepare_order));
            ((TextView) holder.getView(R.id.es_item_trade_position_item1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            ((TextView) holder.getView(R.id.es_item_trade_position_item2)).setText(
                    mContext.getString(R.string.es_consideration_follow_up));
            ((TextView) holder.getView(R.id.es_item_trade_position_item2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            ((TextView) holder.getView(R.id.es_item_trade_position_item3)).setText(
                    mContext.getString(R.string.es_strategy_change_order));
            ((TextView) holder.getView(R.id.es_item_trade_position_item3)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            ((TextView) holder.getView(R.id.es_item_trade_position_item4)).setText(
                    mContext.getString(R.string.es_trade_item_trade_parorder_button_cancel));
            ((TextView) holder.getView(R.id.es_item_trade_position_item4)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        } else {
            ((TextView) holder.getView(R.id.es_item_trade_position_bottom_item1)).setText(
                    mContext.getString(R.string.es_withdraw_of_all_forms));
            ((TextView) holder.getView(R.id.es_item_trade_position_bottom_item1)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        }
    }


    /**
     * A null item marks the total row at the end of the list. Every other row gets its cell values
     * first and then its action-button visibility.
     */
    @Override
    public void bindData(EsFormCommonViewHolder holder, OrderData orderData) {
        if (orderData == null ) {
            bindTotalValue(holder);
            return;
        }
        bindValue(holder, orderData);
        bindItemVisible(holder, orderData);
    }

    /**
     * The contract is looked up in quote data first and trade data second; if neither knows it,
     * the whole action strip is hidden. Otherwise the stop-loss button shows only when linked
     * stop-loss orders exist, and the cancel button always shows. showChange and changeOrder are
     * exact opposites, so the follow-up and change buttons are both hidden for order types '5',
     * '6' and 'a' and both shown for any other type.
     */
    private void bindItemVisible(EsFormCommonViewHolder holder, OrderData data) {
        String contractNo = data.getContractNo();
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (contract == null) {
            contract = EsDataApi.getTradeContract(contractNo);
        }
        if (contract == null) {
            holder.setViewVisibility(R.id.es_trade_position_child_rl, View.GONE);
        } else {
            boolean showStopLoss = showShield(data);
            boolean showChange = !(data.getOrderType() == '5' ||
                    data.getOrderType() == '6' ||
                    data.getOrderType() == 'a');
            boolean changeOrder = (data.getOrderType() == '5') ||
                    (data.getOrderType() == '6') ||
                    (data.getOrderType() == 'a');
            holder.setViewVisibility(R.id.es_item_trade_position_item1, showStopLoss ? View.VISIBLE : View.GONE);
            holder.setViewVisibility(R.id.es_item_trade_position_item2, showChange ? View.VISIBLE : View.GONE);
            holder.setViewVisibility(R.id.es_item_trade_position_item3, changeOrder ? View.GONE : View.VISIBLE);
            holder.setViewVisibility(R.id.es_item_trade_position_item4, View.VISIBLE);
        }
    }

    /**
     * The fixed name view gets the contract name, plus a shield icon when linked stop-loss orders
     * exist. Then each visible header from index 1 onward writes its value and colour into the
     * cell at the matching visible index. The contract may still be null here, and it is passed to
     * getPutHeaderValue as it is.
     */
    private void bindValue(EsFormCommonViewHolder holder, OrderData data) {
        String contractNo = data.getContractNo();
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (contract == null) {
            contract = EsDataApi.getTradeContract(contractNo);
        }

        EsShieldIconView esShieldIconView = (EsShieldIconView) holder.getView(R.id.es_item_position_tv_contract_no);
        esShieldIconView.setText(EsTradePanelListUtil.getContractName(contractNo));
        esShieldIconView.setHasIcon(showShield(data));
        EsSkinEngine.getInstance().putViewInCache(esShieldIconView);

        FlingLinearLayout moveLayout = (FlingLinearLayout) holder.getView(R.id.id_move_layout);
        List<EsMmkvBean> headers = EsTradeHeaderSettings.getInstance().getPutHeader(mContext);
        int headerLength = headers.size();
        int index = 0;
        for (int i = 1; i < headerLength; i++) {
            EsMmkvBean esPropertyBean = headers.get(i);
            if (esPropertyBean.isShow()) {
                EsFixTextView view = (EsFixTextView) moveLayout.getChildAt(index);
                // index advances before the null check, so a slot with no cell still uses up its
                // position and later values stay aligned with the cells fillChildView created.
                index++;
                if (view == null) {
                    continue;
                }

                String value = EsTradeHeaderSettings.getInstance().getPutHeaderValue(mContext,contract,
                        data, esPropertyBean.getId());
                view.setText(value);

                // The colour is chosen from the header id and the text just computed, so one
                // column can change colour as its value changes.
                int colorRes = EsTradeHeaderSettings.getInstance()
                        .getHeaderTextColor(mContext, esPropertyBean.getId(), value);
                EsSkinEngine.getInstance().setTextColor(view, colorRes);
            }
        }
    }

    /**
     * The name view shows the row count through the es_trade_item_trade_total format; with three
     * orders loaded, the argument is 3. Each visible cell shows a value that getPutTotalValue
     * computes over the whole data list, using the same index walk as bindValue.
     */
    private void bindTotalValue(EsFormCommonViewHolder holder) {
        List<OrderData> dataList = getDataList();
        TextView textView = (TextView) holder.getView(R.id.es_item_position_tv_contract_no);
        textView.setText(mContext.getString(R.string.es_trade_item_trade_total, dataList.size()));
        EsCareEngine.getInstance().setTextSize(textView, R.dimen.x40);

        FlingLinearLayout moveLayout = (FlingLinearLayout) holder.getView(R.id.id_move_layout);
        List<EsMmkvBean> headers = EsTradeHeaderSettings.getInstance().getPutHeader(mContext);
        int headerLength = headers.size();
        int index = 0;
        for (int i = 1; i < headerLength; i++) {
            EsMmkvBean esPropertyBean = headers.get(i);
            if (esPropertyBean.isShow()) {
                EsFixTextView view = (EsFixTextView) moveLayout.getChildAt(index);
                index++;
                if (view == null) {
                    continue;
                }
                String value = EsTradeHeaderSettings.getInstance().getPutTotalValue(mContext, dataList, esPropertyBean.getId());
                view.setText(value);
                int colorRes = EsTradeHeaderSettings.getInstance().getHeaderTextColor(mContext,
                        esPropertyBean.getId(), value);
                EsSkinEngine.getInstance().setTextColor(view, colorRes);
            }
        }

    }

    /**
     * Asks EsDataApi for orders linked to this one under the current account's company, user and
     * address type. It returns false when nobody is logged in, and otherwise true exactly when
     * that list is non-empty. It runs twice per bound order row, once for the name icon and once
     * for the button visibility.
     */
    private boolean showShield(OrderData orderData) {
        // 是否显示止损止盈
        boolean isShow = false;
        // 获取当前用户信息
        LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (currentAccount == null) {
            return false;
        }
        // 获取 这笔订单对应的 止损止盈 订单
        List<OrderData> stopLossOrderList = EsDataApi.getStopLossOrderByOrder(
                currentAccount.getCompanyNo(), currentAccount.getUserNo(), currentAccount.getAddrTypeNo(), orderData.getOrderNo());
        if (stopLossOrderList.size() > 0) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * A position equal to the list size is the total row, and larger positions are ignored. For an
     * order row the contract must resolve through EsDataApi.getContract, or the tap does nothing
     * at all, not even the selection callback.
     */
    @Override
    public void onItemClick(View view, int position) {
        List<OrderData> dataList = getDataList();
        if (position == dataList.size()) {
            if (view.getId() == R.id.id_item_layout) {
                if (mCallback != null) {
                    mCallback.onTotalItemClick();
                }
            }
            // Cancel-all acts on the account's pending orders as fetched from EsDataApi, not on
            // the adapter's list, so the cancelled set does not depend on what the adapter
            // currently holds.
            if (view.getId() == R.id.es_item_trade_position_bottom_item1) {
                LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                if (account == null) {
                    return;
                }
                EsTradeLogUtil.writeTradeLog(mContext, 108);
                List<OrderData> orderDataList = EsDataApi.getPutOrderData(account.getCompanyNo(),
                        account.getUserNo(), account.getAddrTypeNo());
                EsTradeOrderInsertUtil.cancelAllOrder(mContext, orderDataList);
            }
            return;
        } else if (position > dataList.size()) {
            return;
        }

        // A null entry is skipped rather than treated as a total row, because the total row is
        // recognized only by its position.
        final OrderData data = dataList.get(position);
        if (data == null) {
            return;
        }
        Contract contract = EsDataApi.getContract(data.getContractNo());
        if (contract == null) {
            return;
        }

        // A tap on the row body reports the order to the callback. Taps on the action buttons are
        // dispatched below by view id.
        if (view.getId() == R.id.id_item_layout) {
            if (mCallback != null) {
                mCallback.onItemSelected(data);
            }
        }

        // Stop-loss button: the dialog collects stop-loss and take-profit prices. On confirm, the
        // order is sent unchanged in price and quantity together with the two leg orders.
        if (view.getId() == R.id.es_item_trade_position_item1) {
            EsTradeLogUtil.writeTradeLog(data.getCompanyNo(), data.getUserNo(), 132,
                    "\u70b9\u51fb\u3010\u6b62\u635f\u9884\u5907\u5355\u3011");
            // 止损预备单
            EsStopLossPrepareOrderDialog dialog = new EsStopLossPrepareOrderDialog(mContext);
            dialog.setOrderDate(data);
            dialog.setListener(new EsStopLossPrepareOrderDialog.EsDialogClickListener() {
                @Override
                public void onConfirm(String stopLossPrice, String stopProfitPrice) {
                    // Each leg starts as null and stays null when its price field is empty, so
                    // modifyStopLossOrder receives null for a leg the user left blank.
                    InsertOrder openStopLossOrder = null;
                    InsertOrder openStopProfitOrder = null;
                    String sourceType = null;
                    String sourceNo = null;
                    String sourceNo1 = null;

                    LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                    if (account == null) {
                        return;
                    }
                    // Linked orders are fetched again at confirm time, so legs that changed while
                    // the dialog was open are taken into account.
                    List<OrderData> stopLossOrderList = EsDataApi.getStopLossOrderByOrder(
                            account.getCompanyNo(), account.getUserNo(),
                            account.getAddrTypeNo(), data.getOrderNo());
                    // Existing legs are copied from the linked orders with only the stop price
                    // replaced: strategy 'O' or 'U' becomes the stop-loss leg and 'S' the
                    // take-profit leg. If several linked orders are of one kind, the last one in
                    // the list wins. sourceType records "1" for 'O' and "2" for 'U', and sourceNo
                    // and sourceNo1 keep the copied order numbers for the log.
                    for (OrderData order : stopLossOrderList) {
                        if (order.getStrategyType() == 'O'
                                || order.getStrategyType() == 'U') {
                            if (!TextUtils.isEmpty(stopLossPrice)) {
                                sourceNo = order.getOrderNo();
                                openStopLossOrder = new InsertOrder();
                                openStopLossOrder.copyOrderInfo(order);
                                openStopLossOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(
                                        openStopLossOrder.getContract(), stopLossPrice));
                                sourceType = (order.getStrategyType() == 'O') ? "1" : "2";
                            }
                        }

                        if (order.getStrategyType() == 'S') {
                            if (!TextUtils.isEmpty(stopProfitPrice)) {
                                sourceNo1 = order.getOrderNo();
                                openStopProfitOrder = new InsertOrder();
                                openStopProfitOrder.copyOrderInfo(order);
                                openStopProfitOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(
                                        openStopProfitOrder.getContract(), stopProfitPrice));
                            }
                        }
                    }
                    // Legs that have no existing order are built from this order's InsertOrder
                    // form through EsConditionalUtil, but only when the matching price was
                    // entered.
                    InsertOrder openOrder = data.transferToInsertOrder();
                    if (openStopLossOrder == null && !TextUtils.isEmpty(stopLossPrice)) {
                        openStopLossOrder = EsConditionalUtil.createOpenStopLossOrder(openOrder,
                                stopLossPrice, 3);
                    }

                    if (openStopProfitOrder == null && !TextUtils.isEmpty(stopProfitPrice)) {
                        openStopProfitOrder = EsConditionalUtil.createOpenStopProfitOrder(openOrder,
                                stopProfitPrice, 4);
                    }
                    // The source way is set on the order before the log entry and the request are
                    // made, so both carry 132.
                    data.setSourceWay(132);
                    // The offset written to the log is the stop-loss leg's sell offset if that leg
                    // exists, else the take-profit leg's offset, else '0'.
                    char offset = openStopLossOrder != null ?
                            openStopLossOrder.getSellOffset() : openStopProfitOrder != null
                            ? openStopProfitOrder.getOffset() : '0';
                    EsTradeLogUtil.writeModifyPrepareTradeLog(mContext, data, 1001,
                            sourceType, stopLossPrice, stopProfitPrice,
                            openStopLossOrder != null ? String.valueOf(openStopLossOrder.getOrderPriceType()) : null,
                            openStopProfitOrder != null ? String.valueOf(openStopProfitOrder.getOrderPriceType()) : null,
                            openStopLossOrder != null ? String.valueOf(openStopLossOrder.getOrderPriceOver()) : null,
                            openStopProfitOrder != null ? String.valueOf(openStopProfitOrder.getOrderPriceOver()) : null,
                            String.valueOf(offset), sourceNo, sourceNo1);
                    EsDataApi.modifyStopLossOrder(data, data.getOrderPrice(), data.getOrderQty(),
                            openStopLossOrder, openStopProfitOrder, null);
                    EsLog.i("[EsStopLossPrepareOrderDialog onItemClick onConfirm !]",
                            data.toString() + "/n" +
                                    ((openStopLossOrder != null) ? openStopLossOrder.toString() : "") + "/n" +
                                    ((openStopProfitOrder != null) ? openStopProfitOrder.toString() : ""));
                }

                @Override
                public void onCancel() {
                    EsLog.i("[EsStopLossPrepareOrderDialog onItemClick onCancel !]", data.toString() + "/n");
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.es_item_trade_position_item2) {
            // 挂单追价
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            // Follow-up button: after the user confirms, the order goes to followMatchPriceOrder;
            // cancelling only logs.
            dialog.setTitle(mContext.getString(R.string.es_consideration_follow_up));
            dialog.addContent(mContext.getString(R.string.es_if_confirm_consider_follow_up));
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsTradeOrderInsertUtil.followMatchPriceOrder(mContext, data);
                    EsLog.i("[EsTwoButtonTipDialog Match Price Order onConfirm !]", " beyond limit move");
                }

                @Override
                public void onCancel() {
                    EsLog.i("[EsTwoButtonTipDialog Match Price Order onCancel !]", "");
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.es_item_trade_position_item3) {
            // 调整委托单价格/数量
            data.setSourceWay(106);
            // Change button: the source way is set before the log entry so that entry carries it.
            // Risk orders whose strategy type is '\0' are refused with a toast before the dialog
            // opens.
            EsTradeLogUtil.writeTradeLog(mContext, data);
            if (data.isRiskOrder() && data.getStrategyType() == '\0') {
                ToastHelper.showOnBlueBg(R.string.es_trade_risk_order_cannot_delete);
                return;
            }
            // The dialog reports the new quantity and price as strings. handQty is parsed with
            // Long.parseLong and new BigInteger, so it must be a plain whole number.
            EsChangeOrderDialog dialog = new EsChangeOrderDialog(mContext);
            dialog.setOrderData(data);
            dialog.setListener(new EsChangeOrderDialog.EsDialogClickListener() {
                @Override
                public void onConfirm(final String handQty, final String price) {
                    // 有止损止盈单时一并修改
                    if (dialog.hasStopLossOrder()) {
                        LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
                        if (account == null) {
                            return;
                        }
                        List<OrderData> stopLossOrderList = EsDataApi.getStopLossOrderByOrder(
                                account.getCompanyNo(), account.getUserNo(),
                                account.getAddrTypeNo(), data.getOrderNo());
                        // When the order has linked legs, each copied leg gets the dialog's stop
                        // price and the new quantity, so it follows the changed order size. Legs
                        // with no existing order are created from the order's current InsertOrder
                        // form, as in the stop-loss flow.
                        String stopLossPriceStr = dialog.getStopLossPriceStr();
                        String stopProfitPriceStr = dialog.getStopProfitPriceStr();
                        InsertOrder openStopLossOrder = null;
                        InsertOrder openStopProfitOrder = null;
                        for (OrderData order : stopLossOrderList) {
                            if (order.getStrategyType() == 'O'
                                    || order.getStrategyType() == 'U') {
                                if (!TextUtils.isEmpty(stopLossPriceStr)) {
                                    openStopLossOrder = new InsertOrder();
                                    openStopLossOrder.copyOrderInfo(order);
                                    openStopLossOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(
                                            openStopLossOrder.getContract(), stopLossPriceStr));
                                    openStopLossOrder.setOrderQty(BigInteger.valueOf(Long.parseLong(handQty)));
                                }
                            }

                            if (order.getStrategyType() == 'S') {
                                if (!TextUtils.isEmpty(stopProfitPriceStr)) {
                                    openStopProfitOrder = new InsertOrder();
                                    openStopProfitOrder.copyOrderInfo(order);
                                    openStopProfitOrder.setStopPrice(EsTradeOrderInsertUtil.turnPriceStrToDouble(
                                            openStopProfitOrder.getContract(), stopProfitPriceStr));
                                    openStopProfitOrder.setOrderQty(BigInteger.valueOf(Long.parseLong(handQty)));
                                }
                            }
                        }
                        // openOrder also supplies the contract used below to format the entered
                        // price.
                        InsertOrder openOrder = data.transferToInsertOrder();
                        if (openStopLossOrder == null && !TextUtils.isEmpty(stopLossPriceStr)) {
                            openStopLossOrder = EsConditionalUtil.createOpenStopLossOrder(openOrder,
                                    stopLossPriceStr, 3);
                        }
                        if (openStopProfitOrder == null && !TextUtils.isEmpty(stopProfitPriceStr)) {
                            openStopProfitOrder = EsConditionalUtil.createOpenStopProfitOrder(openOrder,
                                    stopProfitPriceStr, 4);
                        }
                        EsTradeLogUtil.writeTradeLog(mContext, data, 1001, price, handQty);
                        // The order, its formatted new price, its new quantity and both legs go to
                        // the data layer in a single modifyStopLossOrder call.
                        EsDataApi.modifyStopLossOrder(data,EsDataApi.formatOrderPrice(openOrder.getContract(), price) , new BigInteger(handQty),
                                openStopLossOrder, openStopProfitOrder, null);
                        EsLog.i("[EsChangeOrderDialog onItemClick onConfirm !]",
                                "price: " + price + " handQty: " + handQty + " " + data.toString() + "/n" +
                                        ((openStopLossOrder != null) ? openStopLossOrder.toString() : "") + "/n" +
                                        ((openStopProfitOrder != null) ? openStopProfitOrder.toString() : ""));
                    } else {
                        // Without legs, the new quantity is first checked against the closable
                        // position. If it is too large, a warning dialog still lets the user send
                        // the change on confirm, so the check warns but does not block.
                        if (!isPositionEnough(data, handQty)) {
                            // Inside this branch, this local dialog shadows the captured change
                            // dialog.
                            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
                            dialog.setTitle(mContext.getString(R.string.es_nethelper_tips));
                            dialog.addContent(mContext.getString(R.string.es_strategy_position_num_insufficient));
                            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    EsTradeLogUtil.writeTradeLog(mContext, data, 1001, price, handQty);
                                    EsTradeOrderInsertUtil.modifyOrder(mContext, data, price, handQty);
                                    EsLog.i("[EsChangeOrderDialog onItemClick onConfirm !]",
                                            "price: " + price + " handQty: " + handQty + " " + data.toString());
                                }

                                @Override
                                public void onCancel() {
                                    EsLog.i("[EsTwoButtonTipDialog showAvailableTipDialog onCancel !]", "");
                                }
                            });
                            dialog.show();
                        } else {
                            EsTradeLogUtil.writeTradeLog(mContext, data, 1001, price, handQty);
                            EsTradeOrderInsertUtil.modifyOrder(mContext, data, price, handQty);
                            EsLog.i("[EsChangeOrderDialog onItemClick onConfirm !]",
                                    "price: " + price + " handQty: " + handQty + " " + data.toString());
                        }
                    }
                }

                // Cancelling the change dialog still logs the entered price and quantity, with
                // 1002 in place of the 1001 used on confirm.
                @Override
                public void onCancel(String handQty, String price) {
                    EsTradeLogUtil.writeTradeLog(mContext, data, 1002, price, handQty);
                    EsLog.i("[EsChangeOrderDialog onItemClick onCancel !]", data.toString());
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.es_item_trade_position_item4) {
            // Cancel button: when the cancellation-confirmation setting equals 1, the order is
            // cancelled at once; any other value shows a confirmation dialog first. Both paths log
            // 1001 before cancelling, and a declined dialog logs 1002.
            data.setSourceWay(107);
            EsTradeLogUtil.writeTradeLog(mContext, data);
            if (EsSettingApi.getTradeCancellationConfirmation() == 1) {
                EsTradeLogUtil.writeTradeLog(mContext, data, 1001);
                EsTradeOrderInsertUtil.cancelOrder(mContext, data);
            } else {
                EsCancelOrderDialog dialog = new EsCancelOrderDialog(mContext);
                dialog.setInsertOrder(data);
                dialog.setConfirm(mContext.getString(R.string.es_pickerview_submit))
                        .setTitle(mContext.getString(R.string.es_setting_trade_cancellation_confirmation))
                        .setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                EsTradeLogUtil.writeTradeLog(mContext, data, 1001);
                                EsTradeOrderInsertUtil.cancelOrder(mContext, data);
                                EsLog.i("[EsCancelOrderDialog onItemClick onConfirm !]", data.toString());
                            }

                            @Override
                            public void onCancel() {
                                EsTradeLogUtil.writeTradeLog(mContext, data, 1002);
                                EsLog.i("[EsCancelOrderDialog onItemClick onCancel !]", data.toString());
                            }
                        });
                dialog.show();
            }
        }
    }

    /**
     * A header id missing from PUT_SUPPORT_SORT_HEADER is ignored, and the list, the sort views
     * and the stored preferences are all left as they were.
     */
    @Override
    public void onClickSort(final String headerID, final boolean isAscend) {
        // 不支持排序的字段，直接return
        List<String> supportHeaderID = Arrays.asList(EsTradeHeaderSettings.PUT_SUPPORT_SORT_HEADER);
        if (!supportHeaderID.contains(headerID)) {
            EsLog.i(TAG, headerID + " is not support sort! ");
            return;
        }

        try {
            List<OrderData> dataList = getDataList();
            // A null list skips sorting, but the rows are still redrawn and the sort views and
            // preferences are still updated.
            if (dataList != null) {
                // Sorts the list from getDataList in place. Each header id maps to an EsSortUtil
                // comparison that applies isAscend itself, so the comparator never reverses
                // results. An id in the supported array but absent from this switch compares every
                // pair as 0, and because Collections.sort is stable the order then stays as it
                // was.
                Collections.sort(dataList, (oldData, newData) -> {
                    int result = 0;
                    switch (headerID) {
                        case "name":
                            result = EsSortUtil.sortByContractName(oldData, newData, isAscend);
                            break;
                        case "contractType":
                            result = EsSortUtil.sortByContractType(mContext, oldData, newData, isAscend);
                            break;
                        case "hedge":
                            result = EsSortUtil.sortBySpeculateHedge(mContext, oldData, newData, isAscend);
                            break;
                        case "openCover":
                            result = EsSortUtil.sortByOpenCover(mContext, oldData, newData, isAscend);
                            break;
                        case "orderPrice":
                            result = EsSortUtil.sortByOrderPrice(oldData, newData, isAscend);
                            break;
                        case "orderQty":
                            result = EsSortUtil.sortByOrderQty(oldData, newData, isAscend);
                            break;
                        case "parOrderQty":
                            result = EsSortUtil.sortByParOrderQty(oldData, newData, isAscend);
                            break;
                        case "matchAveragePrice":
                            result = EsSortUtil.sortByMatchAveragePrice(oldData, newData, isAscend);
                            break;
                        case "turnoverQty":
                            result = EsSortUtil.sortByTurnoverQty(oldData, newData, isAscend);
                            break;
                        case "orderType":
                            result = EsSortUtil.sortByOrderType(mContext, oldData, newData, isAscend);
                            break;
                        case "validType":
                            result = EsSortUtil.sortByValidType(mContext, oldData, newData, isAscend);
                            break;
                        case "forceCover":
                            result = EsSortUtil.sortByForceCover(mContext, oldData, newData, isAscend);
                            break;
                        case "orderNo":
                            result = EsSortUtil.sortByOrderNo(oldData, newData, isAscend);
                            break;
                        case "orderTime":
                            result = EsSortUtil.sortByOrderTime(oldData, newData, isAscend);
                            break;
                        case "exchange":
                            result = EsSortUtil.sortByExchange(mContext, oldData, newData, isAscend);
                            break;
                        case "orderSource":
                            result = EsSortUtil.sortByOrderSource(mContext, oldData, newData, isAscend);
                            break;
                        case "updateDate":
                            result = EsSortUtil.sortByUpdateDate(oldData, newData, isAscend);
                            break;
                        case "updateTime":
                            result = EsSortUtil.sortByUpdateTime(oldData, newData, isAscend);
                            break;
                        case "taddOne":
                            result = EsSortUtil.sortByTaddOne(mContext, oldData, newData, isAscend);
                            break;

                        default:
                            break;
                    }
                    return result;
                });
            }
        } catch (IllegalArgumentException e) {
            // Collections.sort can throw IllegalArgumentException when a comparison breaks its
            // contract. The exception is only logged, and the steps below still run.
            EsLog.e(TAG, "onClickSort", e);
        }

        // Sets the inherited isSorted flag after every supported sort request, including one whose
        // sort threw, and then rebinds every row, the total row included.
        isSorted = true;
        notifyDataSetChanged();

        // Only the tapped header keeps its sort state; every other EsQuoteSortView in the sort
        // view list is reset.
        for (View view : getSortViewList()) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) view;
                if (!headerID.equals(sortView.getViewId())) {
                    sortView.cancelSort();
                }
            }
        }

        // Stores the column as its position in the supported-header array and the direction as 1
        // for ascending or 2 for descending. A descending sort on the third supported id stores 2
        // and 2.
        EsSPHelper.setTradePanelPut(supportHeaderID.indexOf(headerID));
        EsSPHelper.setTradePanelPutSort(isAscend ? 1 : 2);
    }

    /**
     * 设置项 View 宽度
     */
    public void setItemViewWidth(int[] itemViewWidth) {
        // The array is kept by reference, not copied. It must cover the visible columns, or
        // fillChildView leaves the extra cells out of the layout.
        mItemViewWidth = itemViewWidth;
    }

    /**
     * 设置条目选中回调
     */
    public void setCallback(Callback callback) {
        // Replaces any earlier callback; passing null silences selection and total-row taps.
        mCallback = callback;
    }

    /**
     * 是否有可以数量可以平仓
     * @param orderData 订单数据
     * @param orderQtyStr 委托量的数据
     * @return 可平数量是否足够
     */
    private boolean isPositionEnough(OrderData orderData, String orderQtyStr) {
        // Only orders with offset 'C' or 'T' are checked. A null order, any other offset or an
        // unknown trade contract counts as enough.
        if (orderData == null) {
            return true;
        }

        if (orderData.getOffset() == 'C'
                || orderData.getOffset() == 'T') {
            Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
            if (contract == null) {
                return true;
            }

            long orderQty = Long.parseLong(orderQtyStr);

            // The lookup uses the side opposite to the order's direction: a 'B' order queries with
            // 'S', and any other direction queries with 'B'.
            char speculateHedge = orderData.getDirect() == 'B' ? 'S' : 'B';
            long availableOrderQty;
            if (orderData.getOffset() == 'C') {
                // 郑商所合约的可平数量为两部分可用持仓之和
                if (contract.isZCEContract()) {
                    availableOrderQty = EsTradeUtil.getValidPosition(contract, speculateHedge,
                            'T') + EsTradeUtil.getValidPosition(contract,
                            speculateHedge, 'B') + orderData.getOrderQty().longValue();
                } else {
                    // 其它品种可平数量
                    availableOrderQty = EsTradeUtil.getValidPosition(contract, speculateHedge,
                            orderData.getHedge()) + orderData.getOrderQty().longValue() ;
                }
            } else {// 平今
                // The 'T' branch asks getValidPositionT for the position under the order's own
                // hedge value.
                availableOrderQty = EsTradeUtil.getValidPositionT(contract, speculateHedge,
                        orderData.getHedge()) + orderData.getOrderQty().longValue() ;
            }
            // The order's current quantity is added to the position total, so the order's present
            // size counts as available. With valid position 3 and current quantity 2, 5 is
            // available: a new quantity of 5 passes and 6 fails.
            return (!(orderQty > availableOrderQty));
        }
        return true;
    }

    /**
     * 条目选中回调接口
     * Callback
     */
    public interface Callback {

        <T> void onItemSelected(T itemData);

        /**
         * 列表底部总计数据被选中
         */
        void onTotalItemClick();
    }
}
