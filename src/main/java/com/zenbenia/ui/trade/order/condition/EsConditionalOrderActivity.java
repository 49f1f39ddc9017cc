/*
 * Shows the current login account's conditional orders in two scrolling tables, one for orders
 * still waiting to trigger and one for orders already triggered. getOrderData fetches the
 * account's orders through EsDataApi, sorts each into one list by strategy type and order state,
 * reapplies each table's saved sort, posts the waiting count on the EventBus and refreshes both
 * adapters. Lists, adapters, recycler views and the toolbar come from EsBaseConditionActivity,
 * which this class fills in through its overridden hooks. A reload runs on every resume and, while
 * the activity is started, on selected account and trade events. A static weak reference lets
 * other code close the live instance.
 */
package com.zenbenia.ui.trade.order.condition;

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
import com.zenbenia.ui.trade.order.condition.adapter.EsTriggeredConditionalAdapter;
import com.zenbenia.ui.trade.order.condition.adapter.EsWaitTriggerConditionalAdapter;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsConditionalOrderActivity extends EsBaseConditionActivity {
    /**
     * One dimension id per scrolling column of the waiting table, sixteen entries, all the same
     * width; getMoveTitleWidths turns them into pixels in this order.
     */
    private final int[] WAIT_MOVE_TITLE_WIDTH = new int[] {R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260};
    /**
     * Same as above for the triggered table, with seventeen entries.
     */
    private final int[] TRIGGERED_MOVE_TITLE_WIDTH = new int[] {R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260};
    /**
     * Column titles that can be sorted; getTitleList flags a header as sortable when its text
     * equals one of these, and the size bounds the saved sort index.
     */
    private final List<String> mWaitSortTitles = new ArrayList<>();
    private final List<String> mTriggeredSortTitles = new ArrayList<>();
    /**
     * Set in initWidget; held weakly so this static field does not keep a destroyed activity
     * alive, and read by finishActivity.
     */
    public static WeakReference<EsConditionalOrderActivity> weakReference;
    /**
     * Sent as the "source" extra when the history screen is opened.
     */
    public static final String KEY_SEARCH_SOURCE = "EsConditionalOrderActivity";

    @Override
    protected void initWidget() {
        super.initWidget();
        EsTradeNotification.getInstance(this).removeAlarm("CONDITION");
        weakReference = new WeakReference<>(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_conditional_order;
    }

    @Override
    protected void initAdapter() {
        // The sort title lists must be filled before getTitleList runs, because it matches header
        // texts against them.
        String[] temp = getResources().getStringArray(R.array.es_conditional_wait_trigger_sort_title_name);
        mWaitSortTitles.addAll(Arrays.asList(temp));
        temp = getResources().getStringArray(R.array.es_conditional_triggered_sort_title_name);
        mTriggeredSortTitles.addAll(Arrays.asList(temp));
        // 初始化待触发列表
        List<ListTitle> moveTitleList = getTitleList(false);
        // Row height and fixed left column width; the left column's header is the contract title
        // passed to setHeaderListData.
        mWaitRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mWaitRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mWaitRecyclerView.setRightItemWidth(getMoveTitleWidths(true));
        mWaitRecyclerView.setHeaderListData(getResources().getString(R.string.es_activity_conditional_order_contract), moveTitleList);
        mWaitAdapter = new EsWaitTriggerConditionalAdapter(this, mWaitTriggerList, mWaitSortTitles, R.layout.es_conditional_order_wait_trigger_item_layout);
        mWaitRecyclerView.setAdapter(mWaitAdapter);

        // 初始化已触发列表
        moveTitleList = getTitleList(true);
        mTriggeredRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mTriggeredRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mTriggeredRecyclerView.setRightItemWidth(getMoveTitleWidths(false));
        mTriggeredRecyclerView.setHeaderListData(getResources().getString(R.string.es_activity_conditional_order_contract), moveTitleList);
        mTriggeredAdapter = new EsTriggeredConditionalAdapter(this, mAlreadyTriggerList, mTriggeredSortTitles, R.layout.es_conditional_order_triggered_item_layout);
        mTriggeredRecyclerView.setAdapter(mTriggeredAdapter);
    }

    /**
     * Builds one header entry per right-side title in resource order, sortable only on an exact
     * text match; e.g. if the titles are "Price","Qty" and only "Price" is in the sort list, just
     * the first entry gets setSort(true). Here true selects the triggered table.
     */
    private List<ListTitle> getTitleList(boolean isAlreadyTriggered) {
        List<ListTitle> titleList = new ArrayList<>();
        String[] moveTitle;
        List<String> sortTemp;
        if (isAlreadyTriggered) {
            moveTitle = getResources().getStringArray(R.array.es_conditional_triggered_order_right_title_name);
            sortTemp = mTriggeredSortTitles;
        } else {
            moveTitle = getResources().getStringArray(R.array.es_conditional_wait_trigger_order_right_title_name);
            sortTemp = mWaitSortTitles;
        }

        for (String t : moveTitle) {
            ListTitle listTitle = new ListTitle();
            listTitle.setTitle(t);
            for (String temp : sortTemp) {
                if (t.equals(temp)) {
                    listTitle.setSort(true);
                    break;
                }
            }
            titleList.add(listTitle);
        }
        return titleList;
    }

    /**
     * Reads each dimension with getDimension and truncates it to int. Here true selects the
     * waiting table, the opposite of getTitleList's flag.
     */
    private int[] getMoveTitleWidths(boolean isWaitTrigger) {
        int[] res;
        if (isWaitTrigger) {
            res = new int[WAIT_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < WAIT_MOVE_TITLE_WIDTH.length; i++) {
                res[i] = (int) getResources().getDimension(WAIT_MOVE_TITLE_WIDTH[i]);
            }
        } else {
            res = new int[TRIGGERED_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < TRIGGERED_MOVE_TITLE_WIDTH.length; i++) {
                res[i] = (int) getResources().getDimension(TRIGGERED_MOVE_TITLE_WIDTH[i]);
            }
        }
        return res;
    }

    /**
     * 获取当前账号的条件单信息
     */
    @Override
    synchronized protected void getOrderData() {

        // Both lists and both adapters' parent maps are emptied first, so each reload rebuilds
        // from scratch and repeated calls do not stack duplicates.
        mWaitTriggerList.clear();
        mAlreadyTriggerList.clear();
        mWaitAdapter.clearStParentValue();
        mTriggeredAdapter.clearStParentValue();

        EsLoginAccountData.LoginAccount curAcc = EsLoginAccountData.getInstance().getCurrentAccount();
        // With no account, the emptied lists are shown and nothing is fetched.
        if (curAcc == null) {
            mWaitAdapter.notifyDataSetChanged();
            mTriggeredAdapter.notifyDataSetChanged();
            return;
        }

        List<OrderData> list = getCurrentAccountOrderData(curAcc.getUserNo(), curAcc.getCompanyNo(),
                curAcc.getAddrTypeNo());
        for (OrderData data : list) {
            if (data == null) continue;

            // Only strategy types A, C, D and E are listed. For those, a state in the set H, M, B,
            // 9, F or the null char puts the order in the triggered list, and any other state puts
            // it in the waiting list, so each such order lands in exactly one list. An order of
            // type B appears in neither.
            char strategyType = data.getStrategyType();
            char orderState = data.getOrderState();

            // A non-empty parent number is recorded with its strategy type in both adapters,
            // except when the state is '9' or the type is 'E'.
            if (!TextUtils.isEmpty(data.getStParentNo()) && orderState != '9'
                    && strategyType != 'E') {
                mWaitAdapter.addStParentValue(data.getStParentNo(), strategyType);
                mTriggeredAdapter.addStParentValue(data.getStParentNo(), strategyType);
            }

            // 待触发列表
            if ((strategyType == 'C' || strategyType == 'D'
                    || strategyType == 'E' || strategyType == 'A')
                    && (orderState != 'H'
                        && orderState != 'M'
                        && orderState != 'B'
                        && orderState != '9'
                        && orderState != 'F'
                        && orderState != '\0')) {
                mWaitTriggerList.add(data);
            }

            // 已触发列表
            if ((strategyType == 'A' || strategyType == 'C'
                    || strategyType == 'D' || strategyType == 'E')
                    && (orderState == 'H'
                        || orderState == 'M'
                        || orderState == 'B'
                        || orderState == '9'
                        || orderState == 'F'
                        || orderState == '\0')) {
                mAlreadyTriggerList.add(data);
            }
        }

        // 重新排序
        sortWaitTriggerOrder();
        // Sorting runs after both lists are complete, so the saved order applies to the full data.
        sortTriggeredOrder();

        // 发送待触发条件单数量信息
        EsEventMessage event = new EsEventMessage.Builder(31)
                .setSender(4)
                .setData(mWaitTriggerList.size()).buildEvent();
        // Broadcasts the waiting-list size, after sorting but before the adapters refresh.
        EventBus.getDefault().post(event);

        if (mWaitAdapter != null) {
            mWaitAdapter.notifyDataSetChanged();
        }
        if (mTriggeredAdapter != null) {
            mTriggeredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 待触发条件单的排序
     */
    private void sortWaitTriggerOrder() {
        // Saved column index and direction; a direction of 1 sets ascending, and onClick(null)
        // replays a header click so the sort view's own handler reorders the list. This method
        // checks only the upper bound against the sort title count.
        int index = EsSPHelper.getConditionalOrderWaitTrigger();
        int sortOrder = EsSPHelper.getConditionalOrderWaitTriggerSort();
        if (index >= mWaitSortTitles.size()) {
            return;
        }

        EsQuoteSortView sortView = (EsQuoteSortView) mWaitAdapter.getSortViewList().get(index);
        sortView.setIsIncrease(sortOrder == 1);
        sortView.onClick(null);
    }

    /**
     * 已触发条件单的排序
     */
    private void sortTriggeredOrder() {
        int index = EsSPHelper.getConditionalOrderTriggered();
        int sortOrder = EsSPHelper.getConditionalOrderTriggeredSort();
        if (index >= mTriggeredSortTitles.size()) {
            return;
        }

        List<View> sortViewList = mTriggeredAdapter.getSortViewList();
        // Also rejects a negative index or one past the adapter's sort views, so a stale saved
        // value cannot throw.
        if (index < 0 || index >= sortViewList.size()) {
            return;
        }
        EsQuoteSortView sortView = (EsQuoteSortView) sortViewList.get(index);
        sortView.setIsIncrease(sortOrder == 1);
        sortView.onClick(null);
    }

    @Override
    protected void changeTriggerModel() {

    }

    /**
     * Company number goes first and user number second in the call, unlike this method's
     * parameters; the true flag and empty string are passed unchanged.
     */
    private List<OrderData> getCurrentAccountOrderData(String userNo, String CompanyNo, String addTypeNo) {
        return EsDataApi.getOrderData(CompanyNo, userNo, addTypeNo, true, "");
    }

    @Override
    protected void initViewValue() {
        mBaseToolBar.setTitle(getString(R.string.es_activity_conditional_order_basetoolbar));
        mBaseToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        // The first right icon opens the add screen and the second opens history, matching the ids
        // handled in bindOnClick.
        mBaseToolBar.setRightIcons(new int[]{R.string.es_icon_import_favorite_contract, R.string.es_icon_condition_order_history});
    }

    @Override
    protected void bindOnClick() {
        mBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int id) {
                // Left icon closes this screen; the two right icons start the add and history
                // activities.
                if (id == R.id.toolbar_left_first) {
                    finish();
                } else if (id == R.id.toolbar_right_first) {
                    startActivity(new Intent(EsConditionalOrderActivity.this, EsAddConditionActivity.class));
                } else if (id == R.id.toolbar_right_second) {
                    Intent intent = new Intent(EsConditionalOrderActivity.this, EsHisConditionalOrderActivity.class);
                    intent.putExtra("source", KEY_SEARCH_SOURCE);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings in changes made on screens opened from here.
        getOrderData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; anything missed while stopped is
        // picked up by the reload in onResume.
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
        int action = message.getAction();
        // Action 9000 closes the screen when no account remains and reloads otherwise, 33 always
        // reloads, 8000 reloads only with an account, and any other action is ignored.
        if (action == 9000) {
            if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                finish();
            } else {
                getOrderData();
            }
        } else if (action == 33) {
            getOrderData();
        } else if (action == 8000) {
            if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
                getOrderData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        // For action 115 the payload is cast to OrderData and a full reload runs only for the
        // strategy types getOrderData lists.
        if (event.getAction() == 115) {
            OrderData order = (OrderData) event.getData();
            if (order == null) return;

            char strategyType = order.getStrategyType();
            if (strategyType == 'C'
                    || strategyType == 'D'
                    || strategyType == 'E'
                    || strategyType == 'A'
                    || strategyType == 'C'
                    || strategyType == 'D'
                    || strategyType == 'A'
                    || strategyType == 'E')
            {
                getOrderData();
            }
        }
    }

    public static void finishActivity() {
        // Does nothing if no instance was created or it has already been collected.
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().finish();
        }
    }
}
