/*
 * Shows triggered cloud-arbitrage orders as rows of a form list, sorts them by one of four
 * columns, and opens a detail screen from rows in state 'H'. The sort column index and direction
 * are read from EsSPHelper when the adapter is built, and written back each time a sort header is
 * clicked, so the last choice carries over. onClickSort turns a header name into its position in
 * mSortTitles, so that list must follow the same order as the switch in sortData. Row taps go to
 * the listener built in initListener, which switches the expanded row and then passes the tap to
 * onItemClick.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.ui.R;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已触发云套利界面的适配器
 */
public class EsTriggeredCloudArbitrageAdapter extends EsFormCommonAdapter<CloudArbitrageOrderData>
        implements EsQuoteSortView.EsQuoteSortViewListener{

    private final Context mContext;

    /**
     * Stored sort column, as an index into mSortTitles; sortIconDefaultState uses it to find which
     * header to mark as sorted.
     */
    private int mDefaultIndex;

    /**
     * True only when the stored direction code is 2, which onClickSort writes for increasing
     * order.
     */
    private boolean mDefaultIsIncrease;

    private final List<String> mSortTitles;

    public EsTriggeredCloudArbitrageAdapter(Context context, List<CloudArbitrageOrderData> data, List<String> sortTitles, int itemRes) {
        // The list is handed to the base adapter first because sortDefaultData gets it back
        // through getDataList and sorts it there.
        super(context, data, itemRes);

        mContext = context;
        mSortTitles = sortTitles;
        // Only the data is sorted here; header icons show the stored sort only after
        // sortIconDefaultState is called.
        sortDefaultData();
    }


    @Override
    public void onClickSort(String orderNo, boolean isIncrease) {
        List<CloudArbitrageOrderData> dataList = getDataList();

        // Header names missing from mSortTitles are ignored, so an index of -1 is never stored
        // from here.
        if (!mSortTitles.contains(orderNo))
            return;

        int index = mSortTitles.indexOf(orderNo);
        sortData(dataList, index, isIncrease);
        // Direction is stored as 2 for increasing and 1 otherwise; sortDefaultData treats any
        // stored value other than 2 as decreasing.
        EsSPHelper.setTradeCloudArbitrageTriggerListSortIncrease(isIncrease ? 2 : 1);
        EsSPHelper.setTradeCloudArbitrageTriggerListSort(index);

        // The list was reordered in place, so every visible row is redrawn rather than single
        // items.
        notifyDataSetChanged();

        // 使其余的 sortView 恢复原状
        for (View sortView : getSortViewList()) {
            if (sortView instanceof EsQuoteSortView) {
                EsQuoteSortView esQuoteSortView = (EsQuoteSortView) sortView;
                // Every header except the clicked one has its sort cleared, so only one header
                // shows a sort state at a time.
                if (!orderNo.equals(esQuoteSortView.getName())) {
                    esQuoteSortView.cancelSort();
                }
            }
        }
    }

    @Override
    public int getBottomLayout() {
        return 0;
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
    public void bindData(EsFormCommonViewHolder holder, CloudArbitrageOrderData data) {

        String cloudArbitrageName = EsCouldArbitrageUtil.getCloudArbitrageName(data);

        // 计算条件单数量
        int conditionSum = 0;
        // Counts time-window slots whose begin and end are both non-zero, e.g. begin {930, 0} and
        // end {1130, 1300} gives 1; the end array is indexed by the begin array's length.
        for (int i = 0; i < data.getBeginTimeCondition().length; i++) {
            if (data.getBeginTimeCondition()[i] != 0 && data.getEndTimeCondition()[i] != 0) {
                conditionSum++;
            }
        }

        // A trigger condition of 'L' shows "<=" and every other value shows ">="; conditionSum
        // goes to the effective-date field as an extra argument.
        holder.setText(R.id.es_item_cloud_arbitrage_order_tv_contract_no, cloudArbitrageName)
                .setMinTextSize(R.id.es_item_cloud_arbitrage_order_tv_contract_no, (int) mContext.getResources().getDimension(R.dimen.x17))
                .setText(R.id.es_item_cloud_arbitrage_tv_state, EstarTransformation.OrderState2String(mContext, data.getOrderState(), '\0'))
                .setTextColor(R.id.es_item_cloud_arbitrage_tv_state, EsCouldArbitrageUtil.getCloudArbitrageStateColor(data.getOrderState()))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_amount, String.valueOf(data.getSOrderQty()))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_amount, EsCouldArbitrageUtil.getCloudArbitrageAmount(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_match_price, EsCouldArbitrageUtil.getCloudArbitrageOrderMatchPrice(
                        data.getCompanyNo(), data.getUserNo(), data.getAddressNo(), data.getSOrderNo()
                ))
                .setText(R.id.es_item_cloud_arbitrage_tv_match_data, CalendarUtil.FormatDateHMS(data.getUpdateDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_match_time, CalendarUtil.FormatDateMD(data.getUpdateDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_direct, EsCouldArbitrageUtil.getCloudArbitrageDirect(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_offset, EsCouldArbitrageUtil.getCloudArbitrageOffset(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_mode, EstarTransformation.apiPriceTypeToStr(mContext, data.getTriggerMode()))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_condition, (data.getTriggerCondition() == 'L') ? "<=" : ">=")
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_price, String.valueOf(data.getTriggerPrice()))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_price, EsCouldArbitrageUtil.getCloudArbitrageOrderPrice(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_type, EsCouldArbitrageUtil.getPriorityLegTypeStr(mContext, data.getPriorityLeg()))
                .setText(R.id.es_item_cloud_arbitrage_tv_add_order, EsCouldArbitrageUtil.getCloudArbitrageAddOrderParam(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_hedge, EsCouldArbitrageUtil.getCloudArbitrageHedge(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_param, EsCouldArbitrageUtil.getCloudArbitrageParam(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_insert_data, CalendarUtil.FormatDateHMS(data.getInsertDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_insert_time, CalendarUtil.FormatDateMD(data.getInsertDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_suborder_qty, EsCouldArbitrageUtil.getCloudArbitrageSubOrderQty(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_suborder_match_qty, EsCouldArbitrageUtil.getCloudArbitrageMatchQty(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_effective_date, EsCouldArbitrageUtil.getCloudArbitrageEffectiveDate(data), conditionSum)
                .setText(R.id.es_item_cloud_arbitrage_tv_orderNo, data.getSOrderNo())
                .setText(R.id.es_item_cloud_arbitrage_tv_feedback, data.getErrorText());

    }

    @Override
    protected int getExpandLayoutId() {
        return R.id.es_trigger_child_rl;
    }

    @Override
    protected int[] getChildLayoutId() {
        // The detail text view is the only child target, which is the id onItemClick checks for.
        return new int[]{
                    R.id.es_item_cloud_arbitrage_order_tv_detail
        };
    }

    @Override
    public void onItemClick(View view, int position) {
        List<CloudArbitrageOrderData> dataList = getDataList();

        if (view.getId() == R.id.es_item_cloud_arbitrage_order_tv_detail) {
            // Position indexes the list in its current sorted order, so it matches the row as
            // drawn.
            CloudArbitrageOrderData data = dataList.get(position);
            if (data != null)
                mContext.startActivity(new Intent(mContext, EsCloudArbitrageDetailActivity.class)
                        .putExtra("OrderId", data.getSOrderNo())
                );
        }
    }

    @Override
    protected void initListener() {
        mCommonClickListener = new EsFormCommonViewHolder.onItemCommonClickListener() {

            @Override
            public void onItemClickListener(View view, int position) {
                // A position of -1 means the holder has no row in the adapter, so the tap is
                // dropped.
                if (position == -1)
                    return;

                List<CloudArbitrageOrderData> dataList = getDataList();
                // Guards against a tap on a row whose data was removed or replaced by a shorter
                // list.
                if (dataList == null || dataList.isEmpty()
                        || dataList.size() <= position)
                    return;

                // Only orders in state 'H' can expand or open details; taps on any other state do
                // nothing.
                if (dataList.get(position).getOrderState() != 'H') {
                    return;
                }
                else {
                    // Tapping the open row closes it; tapping another row records the old one in
                    // preItem so it can be redrawn closed while the new one opens.
                    if (openedItem == position) {
                        openedItem = -1;
                    } else {
                        int preItem = openedItem;
                        openedItem = position;
                        notifyItemChanged(preItem);
                    }
                    notifyItemChanged(position);
                    // Passed on after the expand state changes, so a tap on the detail view of an
                    // 'H' row also starts the detail activity.
                    onItemClick(view, position);
                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        };
    }

    /**
     * Sorts the given list in place. Position 0 sorts by state, 1 by match time, 2 by insert time
     * and 3 by order number; isIncrease sets the direction in EsSortUtil.
     */
    public void sortData(List<CloudArbitrageOrderData> dataList, int position, boolean isIncrease) {
        Collections.sort(dataList, new Comparator<CloudArbitrageOrderData>() {
            @Override
            public int compare(CloudArbitrageOrderData o1, CloudArbitrageOrderData o2) {
                switch (position) {
                    case 0:
                        return EsSortUtil.sortByState(mContext, o1, o2, isIncrease);
                    case 1:
                        return EsSortUtil.sortByMatchDateTime(o1, o2, isIncrease);
                    case 2:
                        return EsSortUtil.sortByInsertDateTime(o1, o2, isIncrease);
                    case 3:
                        return EsSortUtil.sortByOrderNo(o1, o2, isIncrease);
                    default:
                        // Unknown positions compare as equal, and Collections.sort is stable, so
                        // the current order is kept.
                        return 0;
                }

            }
        });
    }

    public void sortDefaultData() {
        List<CloudArbitrageOrderData> dataList = getDataList();
        // Restores the column and direction saved by the last onClickSort and sorts the adapter's
        // list with them.
        mDefaultIndex = EsSPHelper.getTradeCloudArbitrageTriggerListSort();
        mDefaultIsIncrease = EsSPHelper.getTradeCloudArbitrageTriggerListSortIncrease() == 2;
        sortData(dataList, mDefaultIndex, mDefaultIsIncrease);
    }

    public void sortIconDefaultState() {
        EsQuoteSortView sortView = null;
        for (View view : getSortViewList()) {
            EsQuoteSortView quoteSortView = (EsQuoteSortView) view;
            String viewId = quoteSortView.getViewId();

            // A header is matched by its view id against the title at the stored index, so view
            // ids must equal the entries of mSortTitles.
            if (viewId.equals(mSortTitles.get(mDefaultIndex))) {
                sortView = quoteSortView;
                break;
            }
        }

        if (sortView != null) {
            // Sets the stored direction first, then issues a click with a null view so the header
            // applies that state as a tap would.
            sortView.setIsIncrease(mDefaultIsIncrease);
            sortView.onClick(null);
        }
    }
}
