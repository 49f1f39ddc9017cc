/*
 * Shows the trade panel's list of open positions, with one row per PositionData, a final total
 * row, and an expandable action bar under each row. fillChildView builds one text column for each
 * visible position header after the first; bindValue and bindTotalValue then fill those columns in
 * the same order, so the two loops must stay in step. onItemClick turns taps into work: it opens
 * self-hedging, exercise/waiver or reverse popups, opens the stop-loss screen, or closes every
 * position, and then calls EsTradeOrderInsertUtil. onClickSort reorders the adapter's own list in
 * place, resets the other sort headers and saves the chosen header and direction. setItemViewWidth
 * must be called before any row is created, because fillChildView reads mItemViewWidth.length.
 */
package com.zenbenia.ui.trade.fragment.panel;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.popup.trade.EsTradeExerciseWaiverPopupWindow;
import com.zenbenia.ui.widget.popup.trade.EsTradeReversePopupWindow;
import com.zenbenia.ui.widget.popup.trade.EsTradeSelfHedgingPopupWindow;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsTradePositionAdapter extends EsFormCommonAdapter<PositionData>
        implements EsQuoteSortView.EsQuoteSortViewListener {
    public static final String TAG = "EsTradePositionAdapter";

    /**
     * Lets the host react to a tapped position row (onItemSelected receives that row's
     * PositionData) or to the total row. Both calls are skipped while no callback is set.
     */
    public interface Callback {
        /**
         * item 选择
         */
        <T> void onItemSelected(T selectedData);

        /**
         * 合计 item 点击
         */
        void onTotalItemClick();
    }

    /**
     * May be null; every use checks it first, so a missing callback only drops the notification.
     */
    private Callback mCallback;
    /**
     * Pixel widths of the dynamic columns, in the order visible headers appear after the first.
     * Visible columns beyond its length get no view at all.
     */
    private int[] mItemViewWidth;

    /**
     * Dynamic layout is switched on for every instance, which matches the columns that
     * fillChildView creates in code rather than taking from XML.
     */
    public EsTradePositionAdapter(Context context, List<PositionData> data, int totalColumnCount) {
        super(context, data, totalColumnCount);
        setIsDynamicLayout(true);
    }

    /**
     * Starts from an empty ArrayList, a mutable list, so onClickSort can sort it in place before
     * any data is set.
     */
    public EsTradePositionAdapter(Context context, int totalColumnCount) {
        this(context, new ArrayList<>(), totalColumnCount);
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
        return R.id.es_trade_position_child_rl;
    }

    /**
     * The four action buttons in display order: self-hedging, exercise/waiver,
     * stop-loss/take-profit and reverse. isChildView scans this same array, so any id added here
     * also counts as a row tap that selects the item.
     */
    @Override
    protected int[] getChildLayoutId() {
        return new int[]{R.id.es_item_trade_position_item1, R.id.es_item_trade_position_item2,
                R.id.es_item_trade_position_item3, R.id.es_item_trade_position_item4};
    }

    @Override
    public int getBottomLayout() {
        return R.layout.es_trade_position_bottom_item_layout;
    }

    /**
     * Returns 0 instead of the row layout id when no account is logged in or the current account
     * is a stock or dipper trading account, so the bottom row then has no item layout id.
     */
    @Override
    protected int getBottomChildId() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) return 0;
        return (account.isStockTrade() || account.isDipperTrade()) ? 0 : R.id.id_item_layout;
    }

    @Override
    protected int getBottomExpandLayoutId() {
        return R.id.es_trade_position_bottom_child_rl;
    }

    /**
     * The bottom row has a single action, account clearance, which onItemClick handles by closing
     * every listed position.
     */
    @Override
    protected int[] getBottomExpandChildLayoutId() {
        return new int[]{R.id.es_item_trade_position_bottom_item1};
    }

    /**
     * Adds the dynamic columns to the horizontally flinging layout, one EsFixTextView per shown
     * header. For example, with headers [name, qty shown, price hidden, gains shown] it adds two
     * views, with widths mItemViewWidth[0] and mItemViewWidth[1]. It then labels the action
     * buttons, or the clearance button on the bottom row.
     */
    @Override
    public void fillChildView(EsFormCommonViewHolder holder, boolean isBottom) {
        super.fillChildView(holder, isBottom);
        int viewCount = 0;
        FlingLinearLayout layout = (FlingLinearLayout) holder.getView(getMoveLayoutId());

        List<EsMmkvBean> beanList = EsTradeHeaderSettings.getInstance().getPositionHeader(mContext);
        // Index 0 is skipped because the first header's value goes into the separate contract-name
        // view, not into the fling layout.
        for (int i = 1, size = beanList.size(); i < size; i++) {
            EsMmkvBean bean = beanList.get(i);
            if (bean.isShow()) {
                EsFixTextView fixTextView = new EsFixTextView(mContext);
                fixTextView.setGravity(Gravity.CENTER);
                fixTextView.setPadding((int) mContext.getResources().getDimension(R.dimen.x10), 0,
                        (int) mContext.getResources().getDimension(R.dimen.x10), 0);
                fixTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
                fixTextView.setChangeLineTextSize(30);
                fixTextView.setMaxLines(2);
                // If there are more visible headers than widths, the extra headers get no view.
                // The binders then read null from getChildAt and skip those headers.
                if (viewCount < mItemViewWidth.length) {
                    fixTextView.setLayoutParams(new LinearLayout.LayoutParams(
                            mItemViewWidth[viewCount], LinearLayout.LayoutParams.MATCH_PARENT));
                    layout.addView(fixTextView);
                }
                // Counts every shown header even when no view was added, so the width index stays
                // aligned with the header order.
                viewCount++;
            }
        }
        // Normal rows label all four action buttons; the bottom row only labels the clearance
        // button. All of them get the care-mode text size from EsCareEngine.
        if (!isBottom) {
            ((TextView) holder.getView(R.id.es_item_trade_position_item1))
                    .setText(mContext.getString(R.string.es_trade_item_trade_position_button_self_hedging));
            ((TextView) holder.getView(R.id.es_item_trade_position_item1))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

            ((TextView) holder.getView(R.id.es_item_trade_position_item2))
                    .setText(mContext.getString(R.string.es_trade_item_trade_position_button_exercise_or_waiver));
            ((TextView) holder.getView(R.id.es_item_trade_position_item2))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

            ((TextView) holder.getView(R.id.es_item_trade_position_item3))
                    .setText(mContext.getString(R.string.es_setting_stop_trade));
            ((TextView) holder.getView(R.id.es_item_trade_position_item3))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));

            ((TextView) holder.getView(R.id.es_item_trade_position_item4))
                    .setText(mContext.getString(R.string.es_reverse_postion_order_name));
            ((TextView) holder.getView(R.id.es_item_trade_position_item4))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        } else {
            ((TextView) holder.getView(R.id.es_item_trade_position_bottom_item1))
                    .setText(mContext.getString(R.string.es_account_clearance));
            ((TextView) holder.getView(R.id.es_item_trade_position_bottom_item1))
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
        }
    }

    /**
     * Null data marks the total row, which shows sums over the whole list; any real row gets its
     * values and then its action-button visibility.
     */
    @Override
    public void bindData(EsFormCommonViewHolder holder, PositionData data) {
        if (data == null) {
            bindTotalValue(holder);
        } else {
            bindValue(holder, data);
            bindItemVisible(holder, data);
        }
    }

    /**
     * Looks the contract up in quote data first and falls back to trade data. The whole action bar
     * is hidden when the contract is unknown, an LME month contract or a stock. Otherwise
     * stop-loss is always shown and the other three buttons follow the contract and position
     * flags.
     */
    private void bindItemVisible(EsFormCommonViewHolder holder, PositionData data) {
        String contractCode = data.getContractNo();
        Contract contract = EsDataApi.getQuoteContract(contractCode);
        if (contract == null) contract = EsDataApi.getTradeContract(contractCode);

        // 合约不存在、LME 月份合约及股票合约不显示操作栏
        if (contract == null || contract.isLMEMonth() || contract.isStock()) {
            holder.setViewVisibility(R.id.es_trade_position_child_rl, View.GONE);
        } else {
            // 自对冲
            boolean selfHedging = contract.supportAutoHedge();

            // 行权
            boolean exercise = !contract.isForeignContract() && 'B' == data.getDirect()
                    && contract.isOptionContract()
                    && EsQuoteUtil.getVirtualActual(contract) == 2;

            // 反手
            boolean reverse = !contract.isForeignContract() && data.getHedge() != 'C';

            // Exercise requires all of these: a non-foreign contract, a buy ('B') position, an
            // option contract, and EsQuoteUtil.getVirtualActual returning 2. Reverse requires a
            // non-foreign contract and a hedge flag other than 'C'. Self-hedging follows
            // contract.supportAutoHedge alone.
            holder.setViewVisibility(R.id.es_item_trade_position_item1, selfHedging ? View.VISIBLE : View.GONE);
            holder.setViewVisibility(R.id.es_item_trade_position_item2, exercise ? View.VISIBLE : View.GONE);
            holder.setViewVisibility(R.id.es_item_trade_position_item3, View.VISIBLE);
            holder.setViewVisibility(R.id.es_item_trade_position_item4, reverse ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the contract name, then walks the shown headers in the same order fillChildView used,
     * so the index-th child of the fling layout holds that header's value. The value text also
     * picks its own color through getHeaderTextColor.
     */
    private void bindValue(EsFormCommonViewHolder holder, PositionData data) {
        String contractCode = data.getContractNo();
        Contract contract = EsDataApi.getQuoteContract(contractCode);
        if (contract == null) contract = EsDataApi.getTradeContract(contractCode);

        EsFixTextView codeTextView = (EsFixTextView) holder.getView(R.id.es_item_position_tv_contract_no);
        codeTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
        codeTextView.setText(EsTradePanelListUtil.getContractName(contractCode));

        int index = 0;
        FlingLinearLayout layout = (FlingLinearLayout) holder.getView(getMoveLayoutId());
        List<EsMmkvBean> beanList = EsTradeHeaderSettings.getInstance().getPositionHeader(mContext);
        for (int i = 1, size = beanList.size(); i < size; i++) {
            EsMmkvBean bean = beanList.get(i);
            if (bean.isShow()) {
                EsFixTextView fixTextView = (EsFixTextView) layout.getChildAt(index++);
                // A null child means no view was created for this header (the widths ran out).
                // index has already advanced, so the next header still reads the next child.
                if (fixTextView == null) continue;
                String value = EsTradeHeaderSettings.getInstance()
                        .getPositionHeaderValue(mContext, contract, data, bean.getId());
                fixTextView.setText(value);
                int color = EsTradeHeaderSettings.getInstance().getHeaderTextColor(mContext, bean.getId(), value);
                EsSkinEngine.getInstance().setTextColor(fixTextView, color);
            }
        }
    }

    /**
     * Fills the total row: the title includes the row count, and each column shows
     * getPositionTotalValue computed over the entire data list. The column loop mirrors bindValue.
     */
    private void bindTotalValue(EsFormCommonViewHolder holder) {
        List<PositionData> dataList = getDataList();

        TextView textView = (TextView) holder.getView(R.id.es_item_position_tv_contract_no);
        textView.setText(mContext.getString(R.string.es_trade_item_trade_total, dataList.size()));
        EsCareEngine.getInstance().setTextSize(textView, R.dimen.x40);

        int index = 0;
        FlingLinearLayout layout = (FlingLinearLayout) holder.getView(getMoveLayoutId());
        List<EsMmkvBean> beanList = EsTradeHeaderSettings.getInstance().getPositionHeader(mContext);
        for (int i = 1, size = beanList.size(); i < size; i++) {
            EsMmkvBean bean = beanList.get(i);
            if (bean.isShow()) {
                EsFixTextView fixTextView = (EsFixTextView) layout.getChildAt(index++);
                if (fixTextView == null) continue;
                String value = EsTradeHeaderSettings.getInstance()
                        .getPositionTotalValue(mContext, dataList, bean.getId());
                fixTextView.setText(value);
                int color = EsTradeHeaderSettings.getInstance().getHeaderTextColor(mContext, bean.getId(), value);
                EsSkinEngine.getInstance().setTextColor(fixTextView, color);
            }
        }
    }

    /**
     * Position equal to the list size is the row after the last data row, which is the
     * total/bottom row. On that row, the item layout reports a total-row tap and the clearance
     * button logs code 109 and closes every listed position.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        List<PositionData> dataList = getDataList();
        if (position == dataList.size()) {
            if (itemView.getId() == R.id.id_item_layout) {
                if (mCallback != null) mCallback.onTotalItemClick();
            }
            if (itemView.getId() == R.id.es_item_trade_position_bottom_item1) {
                EsTradeLogUtil.writeTradeLog(mContext, 109);
                EsTradeOrderInsertUtil.coverAllPosition(mContext, dataList);
            }
            return;
        }

        // Positions past the total row are ignored.
        if (position > dataList.size()) return;

        final PositionData data = dataList.get(position);
        if (data == null) return;

        // If the contract cannot be resolved, the click is dropped completely, including the
        // selection callback.
        Contract contract = EsDataApi.getContract(data.getContractNo());
        if (contract == null) return;

        // Action-button ids count as child views, so tapping an action also selects the row before
        // its popup opens.
        if (itemView.getId() == R.id.id_item_layout || isChildView(itemView.getId())) {
            if (mCallback != null) {
                mCallback.onItemSelected(data);
            }
        }

        // mContext is cast to Activity for every popup here, so this adapter must be built with an
        // Activity context or a ClassCastException is thrown. The self-hedging popup gets the
        // contract, direction and available quantity.
        if (itemView.getId() == R.id.es_item_trade_position_item1) {
            // 自对冲
            EsTradeSelfHedgingPopupWindow
                    .create((Activity) mContext)
                    .setContract(contract)
                    .setDirect(data.getDirect())
                    .setOptionCount(EsTradePanelListUtil.getAvailableQty(contract, data))
                    .bind()
                    .setCallback(
                            new EsTradeSelfHedgingPopupWindow.PopupWindowCallback() {
                                @Override
                                public void onClickItem(char hedge, int qty) {
                                    // The source way is stored on data before the log call and the
                                    // order call, both of which receive data. Self-hedging uses
                                    // 155.
                                    data.setSourceWay(155);
                                    EsTradeLogUtil.writeTradeLog(
                                            mContext,
                                            data,
                                            new String[0]
                                    );
                                    EsTradeOrderInsertUtil.selfHedging(mContext, data, hedge, qty);
                                }

                                @Override
                                public void onDialogDismiss() {

                                }
                            })
                    .show(null);
        } else if (itemView.getId() == R.id.es_item_trade_position_item2) {
            // 行权
            EsTradeExerciseWaiverPopupWindow
                    .create((Activity) mContext)
                    .setContract(contract)
                    .setDirect(data.getDirect())
                    .setOptionCount(EsTradePanelListUtil.getAvailableQty(contract, data))
                    .bind()
                    .setCallback(
                            new EsTradeExerciseWaiverPopupWindow.PopupWindowCallback() {
                                @Override
                                public void onExercise(int qty, boolean isRemainingCancel) {
                                    // Exercise uses source way 1500 and logs "1" when the
                                    // remaining quantity is to be cancelled, otherwise "2".
                                    data.setSourceWay(1500);
                                    EsTradeLogUtil.writeTradeLog(
                                            mContext,
                                            data,
                                            new String[]{isRemainingCancel ? "1" : "2"}
                                    );
                                    EsTradeOrderInsertUtil.exercise(
                                            mContext, data, qty, isRemainingCancel
                                    );
                                }

                                @Override
                                public void onWaiver(int qty) {
                                    // Plain waiver (1501) and cancel-auto-exercise (1502) both go
                                    // through EsTradeOrderInsertUtil.waiver; only the last boolean
                                    // differs, false for waiver and true for cancel-auto-exercise.
                                    data.setSourceWay(1501);
                                    EsTradeLogUtil.writeTradeLog(mContext, data, new String[0]);
                                    EsTradeOrderInsertUtil.waiver(mContext, data, qty, false);
                                }

                                @Override
                                public void onCancelAutoExercise(int qty) {
                                    data.setSourceWay(1502);
                                    EsTradeLogUtil.writeTradeLog(
                                            mContext,
                                            data,
                                            new String[0]
                                    );
                                    EsTradeOrderInsertUtil.waiver(mContext, data, qty, true);
                                }

                                @Override
                                public void onDialogDismiss() {

                                }
                            })
                    .show(null);
        } else if (itemView.getId() == R.id.es_item_trade_position_item3) {
            // 止损止盈
            data.setSourceWay(1200);
            // Stop-loss logs with source way 1200 and opens its screen straight away. The position
            // price is formatted with the commodity's price format, and Long.parseLong throws
            // NumberFormatException if the available-quantity string is not a whole number.
            EsTradeLogUtil.writeTradeLog(mContext, data, new String[0]);
            EsUIApi.startPositionStopLossPanelActivity(
                    data.getContractNo(),
                    data.getHedge(),
                    data.getDirect(),
                    EsDataApi.formatPrice(contract.getCommodity(), data.getPositionPrice()),
                    Long.parseLong(EsTradePanelListUtil.getAvailableQty(contract, data))
            );
        } else if (itemView.getId() == R.id.es_item_trade_position_item4) {
            // 反手
            data.setSourceWay(105);
            // Unlike the popup actions, reverse writes its log (source way 105) as soon as the
            // button is tapped, before the user confirms anything.
            EsTradeLogUtil.writeTradeLog(mContext, data, new String[0]);
            EsTradeReversePopupWindow
                    .create((Activity) mContext)
                    .setContract(contract)
                    .setDirect(data.getDirect())
                    .setHedge(data.getHedge())
                    .bind()
                    .setCallback(
                            new EsTradeReversePopupWindow.PopupWindowCallback() {
                                // Compares the quantity to close with what the current account can
                                // close right now. For example, available 3 and closeQty 5 asks
                                // for confirmation first, while available 5 and closeQty 5
                                // reverses at once. With no account or no quantity data, nothing
                                // is sent.
                                @Override
                                public void onConfirm(int closeQty) {
                                    /*
                                     * 如果可用量小于需要平掉的持仓, 提示可用量不足是否平仓
                                     * 如果可用量大于等于需要平掉的持仓量, 直接平仓
                                     */
                                    EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance()
                                            .getCurrentAccount();
                                    if (account == null) return;
                                    AvailableQty availableQty = EsDataApi.getAvailableQty(
                                            contract,
                                            data.getDirect(),
                                            data.getHedge(),
                                            account.getCompanyNo(),
                                            account.getUserNo(),
                                            account.getAddrTypeNo()
                                    );
                                    if (availableQty == null) return;
                                    long usableQty = availableQty.getAvailable().longValue();
                                    if (usableQty < closeQty) {
                                        // The dialog text includes the usable quantity. Only
                                        // confirming sends the reverse order, with the full
                                        // closeQty; cancelling just logs.
                                        EsCancelOrderDialog cancelOrderDialog = new EsCancelOrderDialog(
                                                mContext
                                        );
                                        cancelOrderDialog.setTitle(mContext.getString(
                                                R.string.es_trade_reverse_position_is_not_enough
                                        ));
                                        cancelOrderDialog.addContent(
                                                mContext.getString(
                                                        R.string.es_trade_reverse_position_is_greater_if_continue,
                                                        usableQty
                                                )
                                        );
                                        cancelOrderDialog.setClickListener(
                                                new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        EsTradeOrderInsertUtil.reversePosition(
                                                                mContext, data, closeQty
                                                        );
                                                        EsLog.i(
                                                                "[EsCancelOrderDialog reversePosition onConfirm !]",
                                                                " no enough available"
                                                        );
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        EsLog.i(
                                                                "[EsCancelOrderDialog reversePosition onCancel !]",
                                                                ""
                                                        );
                                                    }
                                                }
                                        );
                                        cancelOrderDialog.show();
                                    } else {
                                        EsTradeOrderInsertUtil.reversePosition(mContext, data, closeQty);
                                    }
                                }

                                @Override
                                public void onDialogDismiss() {

                                }
                            })
                    .show(null);
        }
    }

    /**
     * Sorting is only accepted for header ids in POSITION_SUPPORT_SORT_HEADER; any other id is
     * logged and ignored. The comparator is chosen by header id, and the list is sorted in place,
     * so the positions seen in onItemClick follow the new order.
     */
    @Override
    public void onClickSort(final String headerId, final boolean ascending) {
        List<String> sortHeaderList = Arrays.asList(EsTradeHeaderSettings.POSITION_SUPPORT_SORT_HEADER);
        if (!sortHeaderList.contains(headerId)) {
            EsLog.i(TAG, headerId + " is not support sort! ");
            return;
        }

        try {
            List<PositionData> dataList = getDataList();
            if (dataList != null) {
                Collections.sort(dataList, (o1, o2) -> {
                    // A supported id with no matching case leaves result at 0, so the sort keeps
                    // the current order.
                    int result = 0;
                    switch (headerId) {
                        case "name":
                            result = EsSortUtil.sortByContractName(o1, o2, ascending);
                            break;
                        case "longShort":
                            result = EsSortUtil.sortByDirect(mContext, o1, o2, ascending);
                            break;
                        case "hedge":
                            result = EsSortUtil.sortByHedge(mContext, o1, o2, ascending);
                            break;
                        case "exchange":
                            result = EsSortUtil.sortByExchange(mContext, o1, o2, ascending);
                            break;
                        case "contractType":
                            result = EsSortUtil.sortByContractType(mContext, o1, o2, ascending);
                            break;
                        case "virtualActual":
                            result = EsSortUtil.sortByVirtualActual(mContext, o1, o2, ascending);
                            break;
                        case "positionAveragePrice":
                            result = EsSortUtil.sortByPositionAveragePrice(o1, o2, ascending);
                            break;
                        case "positionQty":
                            result = EsSortUtil.sortByPositionQty(mContext, o1, o2, ascending);
                            break;
                        case "todayQty":
                            result = EsSortUtil.sortByTodayQty(o1, o2, ascending);
                            break;
                        case "availableQty":
                            result = EsSortUtil.sortByAvailableQty(mContext, o1, o2, ascending);
                            break;
                        case "marketValue":
                            result = EsSortUtil.sortByMarketValue(o1, o2, ascending);
                            break;
                        case "cashDeposit":
                            result = EsSortUtil.sortByCashDeposit(o1, o2, ascending);
                            break;
                        case "gains":
                            result = EsSortUtil.sortByGains(o1, o2, ascending);
                            break;
                        case "floatingProfitRatio":
                            result = EsSortUtil.sortByFloatingProfitRatio(o1, o2, ascending);
                            break;
                        case "positionRatio":
                            result = EsSortUtil.sortByPositionRatio(o1, o2, ascending);
                            break;
                        case "optionAvailableQty":
                            result = EsSortUtil.sortByOptionAvailableQty(o1, o2, ascending);
                            break;
                        case "numberOfShares":
                            result = EsSortUtil.sortByNumberOfShares(o1, o2, ascending);
                            break;
                        case "numberOfLocks":
                            result = EsSortUtil.sortByNumberOfLocks(o1, o2, ascending);
                            break;
                        case "totalGains":
                            result = EsSortUtil.sortByTotalGains(o1, o2, ascending);
                            break;
                        case "profitSpread":
                            result = EsSortUtil.sortByProfitSpread(o1, o2, ascending);
                            break;
                    }
                    return result;
                });
            }
        } catch (IllegalArgumentException e) {
            EsLog.e(TAG, "onClickSort", e);
        }

        // Marks the list as sorted and redraws, even when sorting threw.
        isSorted = true;
        notifyDataSetChanged();

        // Only the header that was clicked keeps its sort indicator; every other EsQuoteSortView
        // is reset.
        for (View view : getSortViewList()) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) view;
                if (!headerId.equals(sortView.getViewId())) {
                    sortView.cancelSort();
                }
            }
        }

        // Other components listening on the default EventBus learn about the re-sort through event
        // code 101.
        EsEventMessage message = new EsEventMessage.Builder(101)
                .buildEvent();
        EventBus.getDefault().post(message);

        // 设置 SharedPreference Trade panel 排序方式
        EsSPHelper.setTradePanelPosition(sortHeaderList.indexOf(headerId));
        // Saves the header's index in the supported-header array (for example, 2 for the third
        // entry) and the direction as 1 for ascending or 2 for descending.
        EsSPHelper.setTradePanelPositionSort((ascending ? 1 : 2));
    }

    /**
     * Must be called before rows are created; fillChildView reads this array and its length for
     * every row.
     */
    public void setItemViewWidth(int[] itemViewWidth) {
        mItemViewWidth = itemViewWidth;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Reports whether the id is one of the four action-button ids returned by getChildLayoutId.
     */
    private boolean isChildView(int viewId) {
        for (int id : getChildLayoutId()) {
            if (viewId == id) return true;
        }
        return false;
    }
}
