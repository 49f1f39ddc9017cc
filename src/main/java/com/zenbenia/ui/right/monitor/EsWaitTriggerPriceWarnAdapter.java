/*
 * Binds and handles pending price-warning records in an expandable list that also has a
 * multi-select delete mode. bindData fills each row from a WaitTriggeredMonitorOrder: its state
 * decides the status text and whether the suspend/resume button shows, and EsPriceWarnUtil turns
 * each condition into a cell string. Row buttons send MonitorOrderAction requests keyed by
 * contract number, or open the chart or edit screen. The delete flow shares two fields:
 * mIsDeletePattern shows the row tick icons and stops rows from expanding, and
 * mChosenDeleteOrderList collects the ticked orders that deleteWaitTriggeredOrder cancels and
 * removes after confirmation; setIsDeletePattern and setAllDeleteOrder reset or fill that
 * selection.
 */
package com.zenbenia.ui.right.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.MonitorOrderAction;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.utils.pricewarn.EsPriceWarnUtil;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EsWaitTriggerPriceWarnAdapter extends EsFormCommonAdapter<WaitTriggeredMonitorOrder> {

    private final Context mContext;

    /**
     * While true, rows show a tick icon and taps never expand a row; see initListener.
     */
    private boolean mIsDeletePattern;

    /**
     * Orders ticked for batch deletion. Membership is tested with contains and remove, so it
     * relies on the order type's equals; every change of mode clears it.
     */
    private List<WaitTriggeredMonitorOrder> mChosenDeleteOrderList = new ArrayList<>();

    /**
     * Called once after a confirmed batch delete has sent its requests and removed the rows
     * locally.
     */
    interface DeleteListener {
        void delete();
    }

    private DeleteListener mDeleteListener;

    public EsWaitTriggerPriceWarnAdapter(Context context,
                                         List<WaitTriggeredMonitorOrder> dataList,
                                         int layoutId) {
        super(context, dataList, layoutId);

        mContext = context;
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

    @Override
    protected int[] getChildLayoutId() {
        return new int[] {
                R.id.es_item_cloud_conditional_order_tv_kline,
                R.id.es_item_cloud_conditional_order_tv_suspend,
                R.id.es_item_cloud_conditional_order_tv_revoke,
                R.id.es_item_cloud_conditional_order_tv_amend,
        };
    }

    @Override
    public void bindData(EsFormCommonViewHolder holder, WaitTriggeredMonitorOrder order) {
        if (order == null) {
            return;
        }

        Contract contract = EsDataApi.getContract(order.getContractNo());

        // '2': running, can be suspended; 'D': suspended, can be resumed
        String opText = "";
        // Only states '2' and 'D' get a status text and a visible suspend/resume button; any other
        // state leaves both texts empty and hides the button.
        String stateText = "";
        boolean isShowOpIcon = false;
        if (order.getState() == '2') {
            opText = mContext.getString(R.string.es_strategy_condition_list_suspend);
            stateText = mContext.getString(R.string.es_wait_trigger_tip_text);
            isShowOpIcon = true;
        } else if (order.getState() == 'D') {
            opText = mContext.getString(R.string.es_strategy_condition_list_resume);
            stateText = mContext.getString(R.string.es_trade_methods_orderstate_suspended);
            isShowOpIcon = true;
        }

        String contractNo = contract != null ? contract.getContractName() : order.getContractNo();

        // Tapping the tick icon toggles this order's membership in the selection and redraws just
        // this icon, without a full rebind.
        EsIconTextView iconTextView = (EsIconTextView) holder.getView(R.id.es_item_price_warn_left_icon);
        refreshChosenIcons(iconTextView, order);
        iconTextView.setOnClickListener(view -> {
            if (mChosenDeleteOrderList.contains(order)) {
                mChosenDeleteOrderList.remove(order);
            } else {
                mChosenDeleteOrderList.add(order);
            }
            refreshChosenIcons(iconTextView, order);
        });

        // 固定头布局宽度
        LinearLayout headLayout = (LinearLayout) holder.getView(R.id.id_head_view);
        // New params are built on every bind, replacing whatever the layout was inflated with, so
        // recycled rows all get a wrap-content width and full height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headLayout.setLayoutParams(params);

        // The numeric codes pick which condition EsPriceWarnUtil formats for each cell, and the
        // character overloads do the same for the indicator cells; each cell id is paired with its
        // code here, so moving a cell means moving its code with it.
        holder.setText(R.id.es_item_cloud_conditional_order_tv_contract_no, contractNo)
                .setText(R.id.es_item_price_warn_tv_state, stateText)
                .setViewVisibility(R.id.es_item_cloud_conditional_order_tv_suspend,
                                   isShowOpIcon ? View.VISIBLE : View.GONE)
                .setViewVisibility(R.id.es_item_price_warn_left_icon,
                                   mIsDeletePattern ? View.VISIBLE : View.GONE)
                .setText(R.id.es_item_cloud_conditional_order_tv_suspend, opText)
                .setText(R.id.es_item_price_warn_tv_higher_price1,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 0))
                .setText(R.id.es_item_price_warn_tv_higher_price2,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 1))
                .setText(R.id.es_item_price_warn_tv_lower_price1,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 2))
                .setText(R.id.es_item_price_warn_tv_lower_price2,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 3))
                .setText(R.id.es_item_price_warn_tv_positional_up,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 10))
                .setText(R.id.es_item_price_warn_tv_positional_down,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 11))
                .setText(R.id.es_item_price_warn_tv_increase_range,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 4))
                .setText(R.id.es_item_price_warn_tv_drop_range,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 5))
                .setText(R.id.es_item_price_warn_tv_increase_rate,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 6))
                .setText(R.id.es_item_price_warn_tv_drop_rate,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 7))
                .setText(R.id.es_item_price_warn_tv_match_vol,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 9))
                .setText(R.id.es_item_price_warn_tv_new_vol,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 8))
                .setText(R.id.es_item_price_warn_tv_limit_up,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 12))
                .setText(R.id.es_item_price_warn_tv_limit_down,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 13))
                .setText(R.id.es_item_price_warn_tv_break_average,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 14))
                .setText(R.id.es_item_price_warn_tv_fall_average,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, contract, order, 15))
                .setText(R.id.es_item_price_warn_tv_macd,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, order, 'M'))
                .setText(R.id.es_item_price_warn_tv_kdj,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, order, 'K'))
                .setText(R.id.es_item_price_warn_tv_boll,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, order, 'B'))
                .setText(R.id.es_item_price_warn_tv_rsi,
                        EsPriceWarnUtil.getWaitTriggeredValueString(mContext, order, 'R'))
                .setText(R.id.es_item_price_warn_tv_remark, order.getMonitorRemark())
                .setText(R.id.es_item_price_warn_tv_triggered_data,
                        CalendarUtil.FormatDateMD(order.getUpdateTime()))
                .setText(R.id.es_item_price_warn_tv_triggered_time,
                        CalendarUtil.FormatDateHMS(order.getUpdateTime().trim()));
    }

    @Override
    public void onItemClick(View view, int position) {
        // Unlike the triggered list, a null order at the position is ignored.
        final WaitTriggeredMonitorOrder order = getDataList().get(position);
        if (order == null) {
            return;
        }

        // Same chart launch as the triggered list's K-line button, but the favorites index is
        // looked up by the order's contract number rather than the resolved contract's.
        if (view.getId() == R.id.es_item_cloud_conditional_order_tv_kline){
            Contract contract = EsDataApi.getQuoteContract(order.getContractNo());
            if (contract != null) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                ArrayList<Contract> mFavoriteContracts = EsFavoriteListData.getInstance()
                        .getFavoriteContractArrayList();
                EsUIApi.startEsKLineActivity(
                        EsFavoriteListData.getInstance()
                                .getDefaultFavoriteIndex(order.getContractNo()),
                        1,
                        3,
                        mFavoriteContracts);
            } else {
                ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            }
        } else if (view.getId() == R.id.es_item_cloud_conditional_order_tv_suspend) {
            // The action follows the state shown by bindData: 'S' for state '2' and 'R' for state
            // 'D', the two states in which this button is visible.
            MonitorOrderAction action = new MonitorOrderAction();
            action.setContractNo(order.getContractNo());
            if (order.getState() == '2') {
                action.setOrderActionType('S');
            } else if (order.getState() == 'D') {
                action.setOrderActionType('R');
            }
            EsDataApi.actionMonitorOrder(action);
        } else if (view.getId() == R.id.es_item_cloud_conditional_order_tv_revoke) {
            // Revoke sends a 'C' action for this order's contract only after the user confirms;
            // this branch does not remove the row from mDataList.
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.addContent(mContext.getString(
                    R.string.es_activity_price_warn_triggered_delete_chosen_confirm));

            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    MonitorOrderAction action = new MonitorOrderAction();
                    action.setContractNo(order.getContractNo());
                    action.setOrderActionType('C');
                    EsDataApi.actionMonitorOrder(action);
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.show();
        } else if (view.getId() == R.id.es_item_cloud_conditional_order_tv_amend) {
            // The edit screen is opened by contract number alone.
            EsUIApi.startEsPriceWarningEditActivity(order.getContractNo());
        }
    }

    /**
     * Same newest-first sort as the triggered list: ':', ' ' and '-' are stripped and each time is
     * read as an integer, null times compare equal, and null or single-element lists are left
     * alone.
     */
    public void sortListBySettingTime(List<WaitTriggeredMonitorOrder> orderList) {
        if (orderList != null && orderList.size() > 1) {
            Collections.sort(orderList, (o1, o2) -> {
                String s1 = o1.getUpdateTime();
                String s2 = o2.getUpdateTime();
                if (s1 != null && s2 != null) {
                    s1 = s1.replace(":", "").replace(" ", "").replace("-", "");
                    s2 = s2.replace(":", "").replace(" ", "").replace("-", "");
                    BigInteger bg1 = new BigInteger(s1);
                    BigInteger bg2 = new BigInteger(s2);
                    return bg2.compareTo(bg1);
                }
                return 0;
            });
        }
    }

    /**
     * Returns 0 for the bottom layout, and onClickSort below is empty, so header taps sort nothing
     * in this list.
     */
    @Override
    public int getBottomLayout() {
        return 0;
    }

    @Override
    public void onClickSort(String sortName, boolean isIncrease) {

    }

    /**
     * Entering or leaving delete mode always starts with an empty selection, and the full rebind
     * shows or hides every row's tick icon.
     */
    public void setIsDeletePattern(boolean isDeletePattern) {
        mIsDeletePattern = isDeletePattern;
        mChosenDeleteOrderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows the checked glyph when the order is in mChosenDeleteOrderList and the unchecked one
     * otherwise.
     */
    private void refreshChosenIcons(EsIconTextView iconTextView, WaitTriggeredMonitorOrder order) {
        iconTextView.setText(mChosenDeleteOrderList.contains(order)
                ? R.string.es_icon_trade_bet_checked
                : R.string.es_icon_trade_bet_uncheck);
    }

    /**
     * Checks run in order: an empty selection shows a toast, then missing login info, a non-zero
     * error code or an empty login number returns silently. After confirmation each chosen order
     * gets a 'C' action by contract number and is removed from mDataList.
     */
    public void deleteWaitTriggeredOrder() {
        if (mChosenDeleteOrderList.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_activity_price_warn_delete_toast_tip);
            return;
        }

        QuoteLoginInfo loginInfo = EsDataApi.quoteLoginInfo();
        if (loginInfo == null || loginInfo.getErrorCode() != 0
                || TextUtils.isEmpty(loginInfo.getLoginNo())) {
            return;
        }

        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_base_view_tips));
        dialog.addContent(mContext.getString(
                R.string.es_activity_price_warn_triggered_delete_chosen_confirm));

        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                for (WaitTriggeredMonitorOrder tmpData : mChosenDeleteOrderList) {
                    MonitorOrderAction action = new MonitorOrderAction();
                    action.setContractNo(tmpData.getContractNo());
                    action.setOrderActionType('C');
                    EsDataApi.actionMonitorOrder(action);

                    mDataList.remove(tmpData);
                }

                // This must come after the loop: it clears mChosenDeleteOrderList, which the loop
                // is iterating, and its notifyDataSetChanged also redraws the list after the
                // removals.
                setIsDeletePattern(false);

                if (mDeleteListener != null) {
                    mDeleteListener.delete();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show();
    }

    /**
     * Selecting all copies every current row into the selection, while deselecting just clears it;
     * the rebind then refreshes every tick icon through bindData.
     */
    public void setAllDeleteOrder(boolean isAllDelete) {
        mChosenDeleteOrderList.clear();
        if (isAllDelete) {
            mChosenDeleteOrderList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    @Override
    protected void initListener() {
        // Replaces the base listener so that row taps also respect delete mode; a position of -1
        // is ignored.
        mCommonClickListener = new EsFormCommonViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                if (position == -1) {
                    return;
                }

                // Worked case: with row 2 open, tapping row 5 sets openedItem to 5 and rebinds
                // rows 2 and 5; tapping row 5 again sets openedItem to -1 and closes it. In delete
                // mode every tap takes the else branch, so no row opens.
                if (openedItem != position && !mIsDeletePattern) {
                    int lastPosition = openedItem;
                    openedItem = position;
                    notifyItemChanged(lastPosition);
                } else {
                    openedItem = -1;
                }
                notifyItemChanged(position);
                // The button handler runs after the expand state is updated and gets the tapped
                // view, so onItemClick can tell a child button from the row by its id.
                onItemClick(v, position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        };
    }
}
