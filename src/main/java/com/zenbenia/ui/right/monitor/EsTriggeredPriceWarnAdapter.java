/*
 * Binds and handles triggered price-warning records in a form-style list whose rows expand to show
 * revoke, minute-chart and K-line buttons. bindData fills each row from a TriggeredMonitorOrder,
 * resolving the contract's display name through EsDataApi, and onItemClick reacts to the expanded
 * buttons by view id. Deletion goes through a two-button confirm dialog, either for one order by
 * its order number or for the whole list. Header taps reach onClickSort, which maps the tapped
 * title's position in mSortTitles to a comparator and resets the other header sort views;
 * sortListBySettingTime orders a list newest first by update time.
 */
package com.zenbenia.ui.right.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.utils.pricewarn.EsPriceWarnUtil;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EsTriggeredPriceWarnAdapter extends EsFormCommonAdapter<TriggeredMonitorOrder>
                                         implements EsQuoteSortView.EsQuoteSortViewListener {

    private final Context mContext;

    /**
     * Header titles in display order; a title's index here picks the comparator in onClickSort, so
     * index 0 must be the contract-name column and index 1 the time column.
     */
    private final List<String> mSortTitles;

    public EsTriggeredPriceWarnAdapter(Context context,
                                       List<TriggeredMonitorOrder> dataList,
                                       List<String> sortTitles,
                                       int layoutId) {
        super(context, dataList, layoutId);

        mContext = context;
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
     * Ids of the buttons inside the expanded area; onItemClick tells them apart by view id.
     */
    @Override
    protected int[] getChildLayoutId() {
        return new int[] {
                R.id.es_item_cloud_conditional_order_tv_revoke,
                R.id.es_item_cloud_conditional_order_tv_min,
                R.id.es_item_cloud_conditional_order_tv_kline,
        };
    }

    @Override
    public void onBindViewHolder(EsFormCommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void bindData(EsFormCommonViewHolder holder, TriggeredMonitorOrder order) {
        if (order == null) {
            return;
        }

        Contract contract = EsDataApi.getContract(order.getContractNo());
        // Shows the contract's name when the lookup finds one, else the raw contract number stored
        // on the order.
        String contractNo = contract != null ? contract.getContractName() : order.getContractNo();
        String condition = EsPriceWarnUtil.getTriggeredString(mContext, order);

        // The time and date cells are both formatted from the same update time string, by two
        // different CalendarUtil formatters.
        holder.setText(R.id.es_item_price_warn_tv_contract_no, contractNo)
                .setText(R.id.es_item_price_warn_tv_triggered_time,
                         CalendarUtil.FormatDateHMS(order.getUpdateTime()))
                .setText(R.id.es_item_price_warn_tv_triggered_data,
                         CalendarUtil.FormatDateMD(order.getUpdateTime()))
                .setText(R.id.es_item_price_warn_tv_condition, condition)
                .setText(R.id.es_item_price_warn_tv_remark, order.getMonitorRemark());

        // The listener is set on every bind, so a recycled holder always carries the adapter's
        // current mCommonClickListener.
        holder.setCommonClickListener(mCommonClickListener);
    }

    @Override
    public void onItemClick(View view, int position) {
        final TriggeredMonitorOrder order = mDataList.get(position);

        // Single-order delete only sends the request by order number after confirmation; unlike
        // deleteMonitorOrder, it neither removes the row from mDataList nor notifies the adapter.
        if (view.getId() == R.id.es_item_cloud_conditional_order_tv_revoke) {
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.addContent(mContext.getString(
                    R.string.es_activity_price_warn_triggered_delete_chosen_confirm));

            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    EsDataApi.deleteMonitorOrder(order.getOrderNo());
                }

                @Override
                public void onCancel() {

                }
            });

            dialog.show();
        } else if (view.getId() == R.id.es_item_cloud_conditional_order_tv_kline){
            Contract contract = EsDataApi.getQuoteContract(order.getContractNo());
            if (contract != null) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                ArrayList<Contract> mFavoriteContracts = EsFavoriteListData.getInstance()
                        .getFavoriteContractArrayList();
                EsUIApi.startEsKLineActivity(
                        EsFavoriteListData.getInstance()
                                .getDefaultFavoriteIndex( contract.getContractNo()),
                        1,
                        3,
                        mFavoriteContracts);
            } else {
                ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            }
        } else if (view.getId() == R.id.es_item_cloud_conditional_order_tv_min) {
            Contract contract = EsDataApi.getQuoteContract(order.getContractNo());
            if (contract != null) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                ArrayList<Contract> mFavoriteContracts = EsFavoriteListData.getInstance()
                        .getFavoriteContractArrayList();
                EsUIApi.startEsKLineActivity(
                        EsFavoriteListData.getInstance()
                                .getDefaultFavoriteIndex( contract.getContractNo()),
                        1,
                        2,
                        mFavoriteContracts);
            } else {
                ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract_message);
            }
        }
    }

    /**
     * Deletes every triggered record after confirmation, but returns silently with no dialog when
     * login info is missing, has a non-zero error code or an empty login number, or when the list
     * is already empty.
     */
    public void deleteMonitorOrder() {

        QuoteLoginInfo loginInfo = EsDataApi.quoteLoginInfo();
        if (loginInfo == null || loginInfo.getErrorCode() != 0
            || TextUtils.isEmpty(loginInfo.getLoginNo())) {
            return;
        }

        if (mDataList.isEmpty()) {
            return;
        }

        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_base_view_tips));
        dialog.addContent(mContext.getString(
                R.string.es_activity_price_warn_triggered_delete_all_confirm));

        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // Passing null instead of an order number goes together with clearing the whole
                // local list, so the screen empties at once.
                EsDataApi.deleteMonitorOrder(null);
                mDataList.clear();
                notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show();
    }

    /**
     * Sorts the given list in place, newest first: ':', ' ' and '-' are stripped and the rest read
     * as one integer, so '11:05:00' becomes 110500 and '09:40:00' becomes 94000, and 110500 sorts
     * ahead. A pair with a null time compares equal; null or single-element lists are left as they
     * are.
     */
    public void sortListBySettingTime(List<TriggeredMonitorOrder> orderList) {
        if (orderList != null && orderList.size() > 1) {
            Collections.sort(orderList, (o1, o2) -> {
                String s1 = o1.getUpdateTime();
                String s2 = o2.getUpdateTime();
                if (s1 != null && s2 != null) {
                    s1 = s1.replace(":", "").replace(" ", "").replace("-", "");
                    s2 = s2.replace(":", "").replace(" ", "").replace("-", "");
                    BigInteger bg1 = new BigInteger(s1);
                    BigInteger bg2 = new BigInteger(s2);
                    // Comparing bg2 to bg1, not bg1 to bg2, gives the descending order.
                    return bg2.compareTo(bg1);
                }
                return 0;
            });
        }
    }

    @Override
    public void onClickSort(String sortName, boolean isIncrease) {
        List<TriggeredMonitorOrder> list = getDataList();

        // A title not in mSortTitles leaves both the list and the header views untouched.
        if (!mSortTitles.contains(sortName)) {
            return;
        }
        final int index = mSortTitles.indexOf(sortName);

        // Collections.sort is stable, so an index with no comparator, which returns 0, keeps the
        // current order.
        Collections.sort(list, new Comparator<TriggeredMonitorOrder>() {
            @Override
            public int compare(TriggeredMonitorOrder o1, TriggeredMonitorOrder o2) {
                switch (index) {
                    case 0: //合约名称
                        return EsSortUtil.sortByContractName(o1, o2, isIncrease);
                    case 1: // 时间
                        return EsSortUtil.sortByUpdateDateTime(o1, o2, isIncrease);
                    default:
                        return 0;
                }
            }
        });

        notifyDataSetChanged();

        // After sorting, every other header sort view is cancelled so only the tapped column shows
        // a sort state.
        List<View> sortViewList = getSortViewList();
        for (View tmpView : sortViewList) {
            if (tmpView instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) tmpView;
                String tmp = sortView.getName();
                if (!sortName.equals(tmp)) {
                    sortView.cancelSort();
                }
            }
        }
    }
}
