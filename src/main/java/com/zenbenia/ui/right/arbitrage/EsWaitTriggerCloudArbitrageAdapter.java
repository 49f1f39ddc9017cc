/*
 * Shows cloud arbitrage orders that are waiting for their trigger as list rows, and handles taps
 * on each row's revoke, amend/detail and K-line buttons. Rows are sorted by state, insert time or
 * order number, and the chosen column and direction are saved through EsSPHelper. The constructor
 * restores the saved sort through sortDefaultData. onClickSort re-sorts, saves the choice and
 * clears the other headers. sortIconDefaultState marks the saved header using mDefaultIndex and
 * mDefaultIsIncrease, so it must run after sortDefaultData has filled them in.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 云套利 - 待触发 - Adapter
 */
public class EsWaitTriggerCloudArbitrageAdapter extends EsFormCommonAdapter<CloudArbitrageOrderData>
        implements EsQuoteSortView.EsQuoteSortViewListener {

    private static final String TAG = "EsWaitTriggerCloudArbitrageAdapter";

    private final Context mContext;

    /**
     * Saved sort column, read in sortDefaultData. sortIconDefaultState uses it as an index into
     * mSortTitles, so it must be a valid index there or get throws.
     */
    private int mDefaultIndex;
    /**
     * True for ascending. It is set from the saved value, where 2 means ascending.
     */
    private boolean mDefaultIsIncrease;

    /**
     * Header titles in the same order as the cases in sortData: 0 is state, 1 is insert time and 2
     * is order number. The position of a title is the value saved as the sort index.
     */
    private final List<String> mSortTitles;

    public EsWaitTriggerCloudArbitrageAdapter(Context ctx, List<CloudArbitrageOrderData> datas,
                                              List<String> sortTitles, int layout) {
        super(ctx, datas, layout);
        mContext = ctx;
        mSortTitles = sortTitles;

        // Sorting here, before any row is bound, makes the first display use the last saved order.
        sortDefaultData();
    }

    @Override
    public void onClickSort(String sortViewTitle, boolean isIncrease) {
        List<CloudArbitrageOrderData> data = getDataList();

        // A title not in the list is ignored: nothing is sorted, saved or redrawn.
        if (!mSortTitles.contains(sortViewTitle)) {
            return;
        }

        int currentIndex = mSortTitles.indexOf(sortViewTitle);

        // Collections.sort reorders the list from getDataList in place. onItemClick later looks up
        // rows by position in that same list.
        sortData(data, currentIndex, isIncrease);

        // Ascending is saved as 2 and descending as 1. For example, isIncrease true saves 2, and
        // sortDefaultData reads that back as ascending.
        EsSPHelper.setTradeCloudArbitrageWaitTriggerListSortIncrease(isIncrease ? 2 : 1);
        EsSPHelper.setTradeCloudArbitrageWaitTriggerListSort(currentIndex);

        // Redraw after sorting so the rows show the new order.
        notifyDataSetChanged();

        // 取消其他title的选中状态
        for (View sortView : getSortViewList()) {
            if (sortView instanceof EsQuoteSortView) {
                EsQuoteSortView esQuoteSortView = (EsQuoteSortView) sortView;

                // Header views that are not EsQuoteSortView are skipped. Every other header whose
                // name differs from the tapped title has its sort mark cleared, so only one header
                // stays marked.
                if (!sortViewTitle.equals(esQuoteSortView.getName())) {
                    esQuoteSortView.cancelSort();
                }
            }
        }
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
        return R.id.es_wait_trigger_child_rl;
    }

    @Override
    protected int[] getChildLayoutId() {
        // Child views that onItemClick tells apart by id: K-line, revoke and amend.
        return new int[]{R.id.es_item_cloud_arbitrage_order_tv_kline,
                R.id.es_item_cloud_arbitrage_order_tv_revoke,
                R.id.es_item_cloud_arbitrage_order_tv_amend,};
    }


    @Override
    public void bindData(EsFormCommonViewHolder holder, CloudArbitrageOrderData data) {

        String cloudArbitrageName = EsCouldArbitrageUtil.getCloudArbitrageName(data);

        // Counts the time-condition slots where both begin and end are non-zero. For example,
        // begin {930, 0, 1300} and end {1130, 0, 0} give 1, because slot 2 has a zero end. The
        // loop runs over the length of the begin array, so the end array must be at least that
        // long.
        int conditionSum = 0;
        for (int i = 0; i < data.getBeginTimeCondition().length; i++) {

            if (data.getBeginTimeCondition()[i] == 0 || data.getEndTimeCondition()[i] == 0) {
                continue;
            }

            conditionSum++;
        }
        // Rows in state 'G' show the detail label on the amend button. onItemClick makes the same
        // check to open the detail screen instead of the edit screen.
        boolean inOrderState = data.getOrderState() == 'G';

        // A trigger condition of 'L' is shown as "<=" and any other value as ">=". conditionSum is
        // passed along with the effective-date text.
        holder.setText(R.id.es_item_cloud_arbitrage_order_tv_contract_no, cloudArbitrageName)
                .setMinTextSize(R.id.es_item_cloud_arbitrage_order_tv_contract_no, (int) mContext
                        .getResources().getDimension(R.dimen.x17))
                .setText(R.id.es_item_cloud_arbitrage_tv_state, EstarTransformation
                        .OrderState2String(mContext, data.getOrderState(), '\0'))
                .setTextColor(R.id.es_item_cloud_arbitrage_tv_state,
                        EsCouldArbitrageUtil.getCloudArbitrageStateColor(data.getOrderState()))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_amount, String.valueOf(data
                        .getSOrderQty()))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_amount, EsCouldArbitrageUtil
                        .getCloudArbitrageAmount(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_direct, EsCouldArbitrageUtil
                        .getCloudArbitrageDirect(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_offset, EsCouldArbitrageUtil
                        .getCloudArbitrageOffset(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_mode, EstarTransformation
                        .apiPriceTypeToStr(mContext, data.getTriggerMode()))
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_condition, data
                        .getTriggerCondition() == 'L' ? "<=" : ">=")
                .setText(R.id.es_item_cloud_arbitrage_tv_trigger_price, String.valueOf(data
                        .getTriggerPrice()))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_price, EsCouldArbitrageUtil
                        .getCloudArbitrageOrderPrice(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_order_type, EsCouldArbitrageUtil
                        .getPriorityLegTypeStr(mContext, data.getPriorityLeg()))
                .setText(R.id.es_item_cloud_arbitrage_tv_add_order, EsCouldArbitrageUtil
                        .getCloudArbitrageAddOrderParam(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_hedge,  EsCouldArbitrageUtil
                        .getCloudArbitrageHedge(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_param, EsCouldArbitrageUtil
                        .getCloudArbitrageParam(mContext, data))
                .setText(R.id.es_item_cloud_arbitrage_tv_insert_data, CalendarUtil
                        .FormatDateHMS(data.getInsertDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_insert_time, CalendarUtil
                        .FormatDateMD(data.getInsertDateTime()))
                .setText(R.id.es_item_cloud_arbitrage_tv_suborder_qty,  EsCouldArbitrageUtil
                        .getCloudArbitrageSubOrderQty(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_suborder_match_qty, EsCouldArbitrageUtil
                        .getCloudArbitrageMatchQty(data))
                .setText(R.id.es_item_cloud_arbitrage_tv_effective_date, EsCouldArbitrageUtil
                        .getCloudArbitrageEffectiveDate(data), conditionSum)
                .setText(R.id.es_item_cloud_arbitrage_tv_orderNo, data.getSOrderNo())
                .setText(R.id.es_item_cloud_arbitrage_tv_feedback, data.getErrorText())
                .setText(R.id.es_item_cloud_arbitrage_order_tv_amend, inOrderState ?
                        mContext.getString(R.string.es_could_arbitrage_list_detail) :
                        mContext.getString(R.string.es_trade_item_trade_parorder_button_change));
    }
    @Override
    public int getBottomLayout() {
        // Returns 0, which Android never assigns as a resource id.
        return 0;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position refers to the list as currently sorted.
        CloudArbitrageOrderData cloudArbitrageOrderData = getDataList().get(position);

        // The current account supplies the company, user and address type for the cancel request,
        // and the first two for the trade log.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance()
                .getCurrentAccount();

        if (view.getId() == R.id.es_item_cloud_arbitrage_order_tv_revoke) {
            // The tap is logged with code 1602 before any confirmation. Every branch of this
            // method uses the same code.
            EsTradeLogUtil.writeTradeLog(account.getCompanyNo(), account.getUserNo(),
                    1602, "套利列表，点击【撤单】，" + EsTradeLogUtil
                    .getCloudArbitrageLogString(mContext, cloudArbitrageOrderData));

            // The confirm dialog appears only when this setting equals 2. Any other value sends
            // the cancel at once, without the confirm or cancel log lines.
            if (EsSettingApi.getTradeCancellationConfirmation() == 2) {
                EsTwoButtonTipDialog tipDialog = new EsTwoButtonTipDialog(mContext);
                tipDialog.addContent(mContext.getString(R.string
                        .es_could_arbitrage_contract_cancel_tip));
                tipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        if (cloudArbitrageOrderData != null && account != null) {

                            // The order is cancelled by its order number. A negative return is
                            // treated as failure.
                            int ret = EsDataApi.cancelCloudArbitrageOrder(account.getCompanyNo(),
                                    account.getUserNo(), account.getAddrTypeNo(),
                                    cloudArbitrageOrderData.getSOrderNo());

                            EsTradeLogUtil.writeTradeLog(account.getCompanyNo(),
                                    account.getUserNo(),
                                    1602, "提示：撤单，" + EsTradeLogUtil
                                    .getCloudArbitrageLogString(mContext, cloudArbitrageOrderData)
                                            + "点击【确定】");

                            // A failure is only written to the debug log. It is not retried, and
                            // nothing is shown to the user.
                            if (ret < 0) {
                                EsLog.d(TAG, "cancelCloudArbitrageOrder fail ret : " + ret);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        EsTradeLogUtil.writeTradeLog(account.getCompanyNo(), account.getUserNo(),
                                1602, "提示：撤单，" + EsTradeLogUtil
                                .getCloudArbitrageLogString(mContext, cloudArbitrageOrderData)
                                + "点击【取消】");
                    }
                });
                tipDialog.show();
            } else {
                if (cloudArbitrageOrderData != null && account != null) {

                    int ret = EsDataApi.cancelCloudArbitrageOrder(account.getCompanyNo(),
                            account.getUserNo(), account.getAddrTypeNo(),
                            cloudArbitrageOrderData.getSOrderNo());

                    if (ret < 0) {
                        EsLog.d(TAG, "cancelCloudArbitrageOrder fail ret : " + ret);
                    }
                }
            }
        } else if (view.getId() == R.id.es_item_cloud_arbitrage_order_tv_amend) {
            if (cloudArbitrageOrderData != null) {
                // State 'G' opens the detail screen with only the order id. Any other state opens
                // the edit screen with a Source marker and the order id, and also logs the amend
                // tap.
                if (cloudArbitrageOrderData.getOrderState() == 'G') {
                    mContext.startActivity(new Intent(mContext, EsCloudArbitrageDetailActivity
                            .class)
                            .putExtra("OrderId",
                            cloudArbitrageOrderData.getSOrderNo()));
                } else {
                    mContext.startActivity(new Intent(mContext, EsCloudArbitrageTradeActivity
                            .class)
                            .putExtra("Source",
                                    "EsCloudArbitrageListActivity")
                            .putExtra("OrderId",
                            cloudArbitrageOrderData.getSOrderNo()));

                    EsTradeLogUtil.writeTradeLog(account.getCompanyNo(), account.getUserNo(),
                            1602, "点击【改单】，" + EsTradeLogUtil
                            .getCloudArbitrageLogString(mContext, cloudArbitrageOrderData));
                }
            }
        } else if (view.getId() == R.id.es_item_cloud_arbitrage_order_tv_kline) {
            if (cloudArbitrageOrderData != null) {
                // The cloud contract number is built from the order. The K-line branch depends on
                // it in three ways.
                String contractNo = EsCouldArbitrageUtil
                        .getCloudArbitrageContractNo(cloudArbitrageOrderData);
                Contract esContract = EsDataApi.getStarContractByCloudContractNo(contractNo);

                // If the number is already in the chosen cloud contract list, the chart opens for
                // it directly. Otherwise, if it maps to a contract, the chart opens with that
                // contract's number. Otherwise the contract is registered and the user is asked
                // whether to add it.
                if (EsCouldArbitrageUtil.getChooseCloudContractNo().contains(contractNo)) {
                    EsUIApi.startEsKLineActivity(contractNo, new ArrayList<>());
                } else if (esContract != null) {
                    EsUIApi.startEsKLineActivity(esContract.getContractNo(),
                            new ArrayList<>());
                } else {
                    // Builds a contract from the order's own fields, since no known contract
                    // matches the number.
                    CloudArbitrageContract contract = EsCouldArbitrageUtil.createContractByOrder
                            (cloudArbitrageOrderData);
                    List<CloudArbitrageContract> contractList = new ArrayList<>();
                    contractList.add(contract);
                    // The contract is registered with the data layer before the dialog appears, so
                    // either button can open the chart for contractNo.
                    EsDataApi.addCloudArbitrageContract(contractList);
                    EsTwoButtonTipDialog twoButtonTipDialog = new EsTwoButtonTipDialog(mContext);
                    // The confirm button is relabelled "add to".
                    twoButtonTipDialog.setConfirm(mContext.getString(R.string.es_add_to));
                    twoButtonTipDialog.addContent(mContext.getString(R.string
                            .es_could_arbitrage_contract_add_tip));
                    twoButtonTipDialog.setClickListener(new EsTwoButtonTipDialog
                            .EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            // The contract is added to the chosen list only if contains reports it
                            // absent, so the list does not gain duplicates. The list is then
                            // stored back and saved through MMKV before the chart opens.
                            List<Contract> arbitrageContractList = EsCouldArbitrageUtil.getChooseCloudContract();
                            if (!arbitrageContractList.contains(contract)) {
                                arbitrageContractList.add(contract);
                            }
                            EsCouldArbitrageUtil.setChooseCloudContract(arbitrageContractList);
                            EsCouldArbitrageUtil.addCloudArbitrageContractMMKV(contractList);
                            EsUIApi.startEsKLineActivity(contractNo, new ArrayList<>());
                        }

                        @Override
                        public void onCancel() {
                            // Declining still opens the chart but leaves the chosen list
                            // unchanged.
                            EsUIApi.startEsKLineActivity(contractNo, new ArrayList<>());
                        }
                    });

                    twoButtonTipDialog.show();
                }
            }

        }
    }

    /**
     * The comparator chooses the sort by column index, and the sort helpers take the direction.
     * Any index other than 0 to 2 makes every pair compare equal. Collections.sort is stable, so
     * the order is then left unchanged.
     */
    public void sortData(List<CloudArbitrageOrderData> data, int position, boolean isIncrease) {
        Collections.sort(data, new Comparator<CloudArbitrageOrderData>() {
            @Override
            public int compare(CloudArbitrageOrderData o1, CloudArbitrageOrderData o2) {
                switch (position) {
                    case 0:
                        return EsSortUtil.sortByState(mContext, o1, o2, isIncrease);
                    case 1:
                        return EsSortUtil.sortByInsertDateTime(o1, o2, isIncrease);
                    case 2:
                        return EsSortUtil.sortByOrderNo(o1, o2, isIncrease);
                    default:
                }
                return 0;
            }
        });
    }

    /**
     * Reads the saved column and direction into the fields that sortIconDefaultState uses, then
     * applies them to the current list.
     */
    public void sortDefaultData() {
        List<CloudArbitrageOrderData> orderCloudArbitrageList = getDataList();

        mDefaultIndex = EsSPHelper.getTradeCloudArbitrageWaitTriggerListSort();
        // Only the saved value 2 counts as ascending. 1, or any other value, gives descending.
        mDefaultIsIncrease = (EsSPHelper.getTradeCloudArbitrageWaitTriggerListSortIncrease() == 2)
                ? true : false;

        sortData(orderCloudArbitrageList, mDefaultIndex, mDefaultIsIncrease);
    }

    /**
     * Finds the header for the saved column and marks it. It compares getViewId with the saved
     * title, whereas onClickSort compares getName.
     */
    public void sortIconDefaultState() {
        EsQuoteSortView sortView = null;

        // 找到默认点的标题
        for (View esSortView : getSortViewList()) {
            sortView = (EsQuoteSortView) esSortView;

            // 根据标题判断当前标题是否是上次排序的标题
            if (sortView.getViewId().equals(mSortTitles.get(mDefaultIndex))) {
                break;
            }

            // Resetting to null on each miss means that, if no header matches, sortView stays null
            // and nothing is clicked.
            sortView = null;
        }


        if (sortView != null) {
            // The saved direction is set first, so the simulated click below uses it.
            sortView.setIsIncrease(mDefaultIsIncrease);
            // A null view is passed because the click is triggered by code, not by a real tap.
            sortView.onClick(null);
        }
    }
}
