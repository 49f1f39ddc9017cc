/*
 * Shows the current login account's orders in two tables, one for orders waiting to trigger and
 * one for orders already triggered, sorting each by strategy type and order state. initAdapter
 * builds each table's header, marking the sortable columns, and sets column widths before
 * attaching an adapter. getOrderData then rebuilds both lists, orders them, applies a default sort
 * column and redraws. It runs on every resume and on several EventBus messages, which are received
 * only between onStart and onStop. When a parent order number arrives in the intent, the waiting
 * table shows only the orders returned for that parent.
 */
package com.zenbenia.ui.trade.order.stop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.condition.EsBaseConditionActivity;
import com.zenbenia.ui.trade.order.condition.EsHisConditionalOrderActivity;
import com.zenbenia.ui.trade.order.condition.adapter.EsTriggeredConditionalAdapter;
import com.zenbenia.ui.trade.order.condition.adapter.EsWaitTriggerConditionalAdapter;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 止损止盈单集合Activity
 */
public class EsStopLPOrderActivity extends EsBaseConditionActivity {

    /**
     * Sent as the "source" extra to the history screen opened from the right toolbar icon.
     */
    public static final String KEY_SEARCH_SOURCE = "EsStopLPOrderActivity";

    /**
     * Points at the most recently set-up instance, set in initWidget; finishActivity finishes it
     * only if it has not been collected.
     */
    public static WeakReference<EsStopLPOrderActivity> weakReference;

    /**
     * Dimension resource ids, one per scrolling column of the waiting table; getMoveTitleWidths
     * turns each into pixels, so all eleven columns get the same width.
     */
    private final int[] WAIT_MOVE_TITLE_WIDTH = {
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260};
    private final int[] TRIGGERED_MOVE_TITLE_WIDTH = {
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260
    };

    /**
     * Read from the "parentNo" extra; when non-empty, account-wide orders are kept out of the
     * waiting list and parent-specific orders are added instead.
     */
    private String mParentNo;
    /**
     * Read from the "orderType" extra, char 0 when absent; passed with mParentNo to
     * getStopLossOrderByOrder.
     */
    private char mParentOrderType;
    /**
     * Filled once in initAdapter from string arrays; used to flag sortable header columns and
     * handed to the adapters.
     */
    private final List<String> mWaitSortTitles = new ArrayList<>();
    private final List<String> mTriggeredSortTitles = new ArrayList<>();

    /**
     * Index of the default sort column within each sort title list; stays -1 if the title is not
     * found, and the sort helpers then do nothing.
     */
    private int mWaitTriggerIndex = 0;
    private int mTriggeredIndex = 0;

    public static void finishActivity() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_stop_loss_profit_order;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        mParentNo = intent.getStringExtra("parentNo");
        mParentOrderType = intent.getCharExtra("orderType", (char) 0);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Clears the pending "CONDITION" alarm once this screen is set up.
        EsTradeNotification.getInstance(this).removeAlarm("CONDITION");
        weakReference = new WeakReference<>(this);
    }

    @Override
    protected void initViewValue() {
        mBaseToolBar.setTitle(getString(R.string.es_activity_stop_LP_order_basetoolbar));
        mBaseToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        int[] rightIcons = new int[1];
        rightIcons[0] = R.string.es_icon_condition_order_history;
        mBaseToolBar.setRightIcons(rightIcons);

    }

    @Override
    protected void bindOnClick() {
        mBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {
                // The left icon closes the screen; the right icon opens the conditional order
                // history, tagged with this screen's source key.
                if (id == R.id.toolbar_left_first) {
                    finish();
                } else if (id == R.id.toolbar_right_first) {
                    Intent intent = new Intent(EsStopLPOrderActivity.this, EsHisConditionalOrderActivity.class);
                    intent.putExtra("source", KEY_SEARCH_SOURCE);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        String[] waitTitles = getResources().getStringArray(
                R.array.es_stop_lp_wait_trigger_sort_title_name);
        String[] triggeredTitles = getResources().getStringArray(
                R.array.es_stop_lp_triggered_sort_title_name);
        mWaitSortTitles.addAll(Arrays.asList(waitTitles));
        mTriggeredSortTitles.addAll(Arrays.asList(triggeredTitles));

        // 默认排序
        mTriggeredIndex = mTriggeredSortTitles.indexOf(getString(R.string.es_trigger_time));
        // Default sort columns are matched by string equality: trigger time for the triggered
        // table, create time for the waiting table.
        mWaitTriggerIndex = mWaitSortTitles.indexOf(getString(R.string.es_create_time));

        // 待触发
        List<ListTitle> titleList = getTitleList(false);
        // Both tables share the same row height and left column width; only the right-hand widths
        // and titles differ.
        mWaitRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mWaitRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mWaitRecyclerView.setRightItemWidth(getMoveTitleWidths(true));
        mWaitRecyclerView.setHeaderListData(getResources().getString(R.string.es_activity_conditional_order_contract), titleList);
        // Given mWaitTriggerList, the same list that getOrderData clears and refills before
        // calling notifyDataSetChanged.
        mWaitAdapter = new EsWaitTriggerConditionalAdapter(this,
                mWaitTriggerList, mWaitSortTitles,
                R.layout.es_stop_lp_order_wait_trigger_item_layout, true);
        mWaitRecyclerView.setAdapter(mWaitAdapter);

        // 已触发
        List<ListTitle> titleList1 = getTitleList(true);
        mTriggeredRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mTriggeredRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mTriggeredRecyclerView.setRightItemWidth(getMoveTitleWidths(false));
        mTriggeredRecyclerView.setHeaderListData(getResources().getString(R.string.es_activity_conditional_order_contract), titleList1);
        mTriggeredAdapter = new EsTriggeredConditionalAdapter(this,
                mAlreadyTriggerList, mTriggeredSortTitles,
                R.layout.es_stop_lp_order_triggered_item_layout, true);
        mTriggeredRecyclerView.setAdapter(mTriggeredAdapter);

    }

    /**
     * 已触发和待触发  表格右边标题名，初始化不同的移动标题的item。
     *
     * @param triggered 是否是已触发
     * @return List<ListTitle>
     */
    private List<ListTitle> getTitleList(boolean triggered) {
        // Builds one ListTitle per right-hand title, in array order; a title is marked sortable
        // when it equals any entry of the matching sort list, otherwise it keeps its default sort
        // flag.
        List<ListTitle> titleList = new ArrayList<>();

        String[] rightTitle;
        List<String> sortTitles;
        if (triggered) {
            rightTitle = getResources().getStringArray(R.array.es_stop_lp_triggered_order_right_title_name);
            sortTitles = mTriggeredSortTitles;
        } else {
            rightTitle = getResources().getStringArray(R.array.es_stop_lp_wait_trigger_order_right_title_name);
            sortTitles = mWaitSortTitles;
        }
        for (String title : rightTitle) {
            ListTitle titleBean = new ListTitle();
            titleBean.setTitle(title);

            for (String sortTitle : sortTitles) {
                if (title.equals(sortTitle)) {
                    titleBean.setSort(true);
                    break;
                }
            }

            titleList.add(titleBean);
        }
        return titleList;
    }

    /**
     * 已触发和待触发  表格右边标题，item的宽度
     * 右边滑动item的宽度
     *
     * @param isWait 是否是待触发
     * @return int[]
     */
    private int[] getMoveTitleWidths(boolean isWait) {
        int[] moveTitleWidth;
        if (isWait) {
            // getDimension returns a float pixel size, and the cast drops any fraction.
            moveTitleWidth = new int[WAIT_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < WAIT_MOVE_TITLE_WIDTH.length; i++) {
                moveTitleWidth[i] = (int) getResources().getDimension(WAIT_MOVE_TITLE_WIDTH[i]);
            }
        } else {
            moveTitleWidth = new int[TRIGGERED_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < TRIGGERED_MOVE_TITLE_WIDTH.length; i++) {
                moveTitleWidth[i] = (int) getResources().getDimension(TRIGGERED_MOVE_TITLE_WIDTH[i]);
            }
        }
        return moveTitleWidth;
    }

    @Override
    protected synchronized void getOrderData() {
        // Both lists are emptied first so each call rebuilds them from scratch; the method is
        // synchronized, so two calls on this instance cannot interleave.
        mWaitTriggerList.clear();
        mAlreadyTriggerList.clear();

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            // With no current account, both lists stay empty and nothing is posted; the emptied
            // lists are redrawn.
            mWaitAdapter.notifyDataSetChanged();
            mTriggeredAdapter.notifyDataSetChanged();
            return;
        }

        List<OrderData> orderDataList = getCurrentAccountOrderData(loginAccount.getUserNo(),
                loginAccount.getCompanyNo(), loginAccount.getAddrTypeNo());

        // Only strategy types L, P, F, B, O, S, U and T are kept. An order goes to the waiting
        // list when no parent number is set and its state is none of H, M, B, 9, F, N, S or '\0'.
        // It goes to the triggered list when its state is H, M, B, 9, F or '\0'. For example, type
        // 'P' with state 'H' is triggered, while states 'N' and 'S' enter neither list.
        for (OrderData order : orderDataList) {
            if (order == null) {
                continue;
            }
            char orderStrategyType = order.getStrategyType();
            char orderState = order.getOrderState();

            if (TextUtils.isEmpty(mParentNo) &&
                    ((orderStrategyType == 'L'
                            || orderStrategyType == 'P'
                            || orderStrategyType == 'F'
                            || orderStrategyType == 'B'
                            || orderStrategyType == 'O'
                            || orderStrategyType == 'S'
                            || orderStrategyType == 'U'
                            || orderStrategyType == 'T')
                            && orderState != 'H'
                            && orderState != 'M'
                            && orderState != 'B'
                            && orderState != '9'
                            && orderState != 'F'
                            && orderState != 'N'
                            && orderState != 'S'
                            && orderState != '\0'
                    )) {
                mWaitTriggerList.add(order);
            }
            if ((orderStrategyType == 'L'
                    || orderStrategyType == 'P'
                    || orderStrategyType == 'F'
                    || orderStrategyType == 'B'
                    || orderStrategyType == 'O'
                    || orderStrategyType == 'S'
                    || orderStrategyType == 'U'
                    || orderStrategyType == 'T')
                    && (orderState == 'H'
                    || orderState == 'M'
                    || orderState == 'B'
                    || orderState == '9'
                    || orderState == 'F'
                    || orderState == '\0')) {
                mAlreadyTriggerList.add(order);
            }
        }

        // With a parent number, the waiting list holds only these orders, while the triggered list
        // still holds account-wide orders.
        if (!TextUtils.isEmpty(mParentNo)) {
            List<OrderData> orderDataListTmp = EsDataApi.getStopLossOrderByOrder(loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), mParentNo, mParentOrderType);
            mWaitTriggerList.addAll(orderDataListTmp);
        }

        // If the adapter reports no sort yet, it first puts the list in time order, then the
        // default sort column is applied on top.
        if (!mWaitAdapter.isSorted()) {
            mWaitAdapter.sortListByCreateTime(mWaitTriggerList);
        }
        if (!mTriggeredAdapter.isSorted()) {
            mTriggeredAdapter.sortListByTriggeredTime(mAlreadyTriggerList);
        }

        // Each helper sets its default column's view to increasing order and calls its click
        // handler directly, so the sort is applied again after every reload.
        sortWaitTriggerOrder();
        sortTriggeredOrder();

        // Posts event action 32 carrying the number of waiting orders.
        EventBus.getDefault().post(new EsEventMessage.Builder(32)
                .setData(mWaitTriggerList.size()).buildEvent());

        if (mWaitAdapter != null) {
            mWaitAdapter.notifyDataSetChanged();
        }
        if (mTriggeredAdapter != null) {
            mTriggeredAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 待触发单排序，点击一次。
     */
    private void sortWaitTriggerOrder() {
        List<View> sortViewList = mWaitAdapter.getSortViewList();
        // The range check covers the -1 from indexOf and a view list shorter than the title list;
        // the cast requires every sort view to be an EsQuoteSortView.
        if (mWaitTriggerIndex >= 0 && mWaitTriggerIndex < sortViewList.size()) {
            EsQuoteSortView view = (EsQuoteSortView) sortViewList
                    .get(mWaitTriggerIndex);
            view.setIsIncrease(true);
            view.onClick(null);
        }
    }

    /**
     * 已触发单排序，点击一次。
     */
    private void sortTriggeredOrder() {
        List<View> sortViewList = mTriggeredAdapter.getSortViewList();
        // Same guard as the waiting table, applied to the triggered table's sort views.
        if (mTriggeredIndex >= 0 && mTriggeredIndex < sortViewList.size()) {
            EsQuoteSortView view = (EsQuoteSortView) sortViewList
                    .get(mTriggeredIndex);
            view.setIsIncrease(true);
            view.onClick(null);
        }
    }

    /**
     * 获取当前选中账户的订单数据。
     *
     * @param userNo     用户账户
     * @param companyNo  公司账户
     * @param addrTypeNo 地址账户
     * @return 订单数据集合
     */
    private List<OrderData> getCurrentAccountOrderData(String userNo, String companyNo, String addrTypeNo) {
        // The data API takes the company number before the user number, the reverse of this
        // method's parameters; the last two arguments are fixed at true and "".
        return EsDataApi.getOrderData(companyNo, userNo,
                addrTypeNo, true, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so changes made on other screens, such as the
        // history screen, show up.
        getOrderData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The isRegistered check avoids registering twice, which EventBus rejects; registering in
        // onStart and unregistering in onStop limits event delivery to while the screen is
        // visible.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
        // Delivered on the main thread. Action 9000 closes the screen when no account is left and
        // otherwise reloads; 33 always reloads; 8000 reloads only while an account exists; other
        // actions are ignored.
        switch (message.getAction()) {
            case 9000: {
                if (EsLoginAccountData.getInstance().
                        getCurrentAccount() == null) {
                    // 切换到无登陆账号
                    finish();
                } else {
                    getOrderData();
                }
            }
            break;

            case 33:
                getOrderData();
                break;

            case 8000: {
                if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
                    getOrderData();
                }
            }
            break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        // Only action 115 is handled: its data must be an OrderData with one of the same eight
        // strategy types used in getOrderData, and other types or null data cause no reload.
        if (tradeEvent.getAction() == 115) {
            OrderData orderData = (OrderData) tradeEvent.getData();
            if (orderData == null) {
                return;
            }
            char orderStrategyType = orderData.getStrategyType();
            if (orderStrategyType == 'L' ||
                    orderStrategyType == 'P' ||
                    orderStrategyType == 'F' ||
                    orderStrategyType == 'B' ||
                    orderStrategyType == 'O' ||
                    orderStrategyType == 'S' ||
                    orderStrategyType == 'U' ||
                    orderStrategyType == 'T') {

                getOrderData();
            }
        }
    }

    /**
     * Left empty, so a trigger model change does nothing on this screen.
     */
    @Override
    protected void changeTriggerModel() {

    }
}
