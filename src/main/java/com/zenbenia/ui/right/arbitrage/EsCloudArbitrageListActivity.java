/*
 * Shows the current account's cloud arbitrage orders in two lists: orders still waiting to trigger
 * and orders already triggered. Two title tabs switch which list is visible. initWidget binds the
 * views, sets the tab titles and builds one adapter per list over the shared list fields.
 * initPreData reads the account, asks EsDataApi to query mapping data, and splits the account's
 * orders into the two lists by order state. From the first onResume until onDestroy the activity
 * listens on the EventBus for trade events. Three action codes rebuild, resort and redraw both
 * lists.
 */
package com.zenbenia.ui.right.arbitrage;

import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsCloudArbitrageListActivity extends EsBaseActivity {

    /**
     * Each list is configured in initAdapter with a row height, a left column width and one width
     * per right-hand column.
     */
    private EsRecyclerView mWaitRecyclerView;
    private EsRecyclerView mTriggeredRecyclerView;
    private EsBaseToolBar mToolBar;

    private EsWaitTriggerCloudArbitrageAdapter mWaitAdapter;
    private EsTriggeredCloudArbitrageAdapter mTriggeredAdapter;

    /**
     * Tab views: each holds an es_title_text label and an es_title_icon_arc icon that are restyled
     * on selection.
     */
    protected View mWaitTriggerView;
    protected View mAlreadyTriggerView;

    /**
     * Dimension resource ids for the waiting list's right-hand columns; entry i sets the width of
     * column i. There are 19 entries, and positions 14, 17 and 19 use the wider x500.
     */
    private final int WAIT_MOVE_TITLE_WIDTH[] = {
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x500,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x500,
            R.dimen.x300,
            R.dimen.x500
    };

    /**
     * The same for the triggered list: 21 entries, with x500 at positions 5, 16, 19 and 21 and
     * x300 elsewhere.
     */
    private final int TRIGGERED_MOVE_TITLE_WIDTH[] = {
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x500,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x500,
            R.dimen.x300,
            R.dimen.x300,
            R.dimen.x500,
            R.dimen.x300,
            R.dimen.x500
    };

    /**
     * Loaded in initAdapter; a right-hand title whose text equals one of these is marked sortable,
     * and the lists are also given to the adapters.
     */
    private final List<String> mWaitSortTitles = new ArrayList<>();
    private final List<String> mTriggeredSortTitles = new ArrayList<>();
    /**
     * These exact list instances are handed to the adapters, so getOrderData refills them in place
     * and the adapters see the new rows after notifyDataSetChanged; the fields are final and are
     * not reassigned.
     */
    protected final List<CloudArbitrageOrderData> mWaitTriggerList = new ArrayList<>();
    protected final List<CloudArbitrageOrderData> mAlreadyTriggerList = new ArrayList<>();

    /**
     * Starts true, matching initView, which styles the waiting tab as selected.
     */
    protected boolean mIsWaitTrigger = true;
    /**
     * Read in initPreData; when it is null no query is sent and getOrderData leaves both lists
     * empty.
     */
    private EsLoginAccountData.LoginAccount mAccount;

    @Override
    protected int getContentView() {
        return R.layout.es_cloud_arbitrage_list_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // bindView fills the fields that initView and initAdapter dereference, so it has to run
        // first.
        bindView();
        initView();
        initAdapter();
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        // Without a current account the mapping query is skipped, but getOrderData still runs so
        // both lists are cleared.
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mAccount != null) {
            EsDataApi.qryCloudArbitrageMappingData(
                    mAccount.getCompanyNo(),
                    mAccount.getUserNo(),
                    mAccount.getAddrTypeNo());
        }

        getOrderData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only here, so trade events still reach this activity while it is paused or
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void initAdapter() {
        // The sort titles must be loaded before getTitleList runs, because it compares against
        // these lists; with empty lists no column would be marked sortable.
        mWaitSortTitles.addAll(Arrays.asList(
                getResources().getStringArray(R.array.es_cloud_arbitrage_wait_trigger_sort_title_name)));
        mTriggeredSortTitles.addAll(Arrays.asList(
                getResources().getStringArray(R.array.es_cloud_arbitrage_triggered_sort_title_name)));

        // false selects the waiting list's title array and sort titles.
        List<ListTitle> titleList = getTitleList(false);

        // Row height x80 and left column width x380 are converted to pixels; the right-hand widths
        // come from WAIT_MOVE_TITLE_WIDTH.
        mWaitRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mWaitRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x380));
        mWaitRecyclerView.setRightItemWidth(getMoveTitleWidths(true));
        mWaitRecyclerView.setHeaderListData(getResources()
                .getString(R.string.es_activity_conditional_order_contract), titleList);
        mWaitAdapter = new EsWaitTriggerCloudArbitrageAdapter(this,
                mWaitTriggerList, mWaitSortTitles,
                R.layout.es_cloud_arbitrage_list_wait_triggered_item);
        mWaitRecyclerView.setAdapter(mWaitAdapter);
        mWaitAdapter.sortIconDefaultState();

        // true selects the triggered list's title array and sort titles.
        List<ListTitle> triggeredTitleList = getTitleList(true);

        mTriggeredRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mTriggeredRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x380));
        mTriggeredRecyclerView.setRightItemWidth(getMoveTitleWidths(false));
        mTriggeredRecyclerView.setHeaderListData(getResources()
                .getString(R.string.es_activity_conditional_order_contract), triggeredTitleList);
        mTriggeredAdapter = new EsTriggeredCloudArbitrageAdapter(this,
                mAlreadyTriggerList, mTriggeredSortTitles,
                R.layout.es_cloud_arbitrage_list_triggered_item);
        mTriggeredRecyclerView.setAdapter(mTriggeredAdapter);
        mTriggeredAdapter.sortIconDefaultState();
    }

    /**
     * Clears both lists first so repeated calls from trade events do not duplicate rows. Each
     * order then goes to exactly one list by its state character. For example, an order in state
     * 'F' goes to mAlreadyTriggerList, while a state not listed in the switch goes to
     * mWaitTriggerList.
     */
    protected void getOrderData() {
        mWaitTriggerList.clear();
        mAlreadyTriggerList.clear();
        if (mAccount == null) {
            return;
        }
        List<CloudArbitrageOrderData> cloudOrderDataList =
                EsDataApi.getCloudArbitrageOrderDataList(
                        mAccount.getCompanyNo(),
                        mAccount.getUserNo(),
                        mAccount.getAddrTypeNo());
        for (CloudArbitrageOrderData cloudOrder : cloudOrderDataList) {
            switch (cloudOrder.getOrderState()) {
                case 'H':
                case 'M':
                case 'B':
                case '9':
                case 'F':
                case 'A':
                case 'I':
                // The zero char, so an order whose state is unset is counted as triggered.
                case '\0':
                    mAlreadyTriggerList.add(cloudOrder);
                    break;
                // Every state not listed above is treated as still waiting.
                default:
                    mWaitTriggerList.add(cloudOrder);
                    break;
            }
        }
    }

    /**
     * 获取远程套利列表标题名
     *
     * @param isTrigger 是否为已触发列表
     */
    private List<ListTitle> getTitleList(boolean isTrigger) {
        // Builds one ListTitle per right-hand title, in resource order. A title is marked sortable
        // when it equals an entry of the matching sort list. For example, if "Price" appears in
        // both arrays, its ListTitle gets setSort(true).
        List<ListTitle> titleDataList = new ArrayList<>();

        String[] titles;
        List<String> sortTitles;
        if (isTrigger) {
            titles = getResources().getStringArray(R.array.es_cloud_arbitrage_triggered_order_right_title_name);
            sortTitles = mTriggeredSortTitles;
        } else {
            titles = getResources().getStringArray(R.array.es_cloud_arbitrage_wait_trigger_order_right_title_name);
            sortTitles = mWaitSortTitles;
        }
        for (String str : titles) {
            ListTitle titleModel = new ListTitle();
            titleModel.setTitle(str);
            // equals is case-sensitive; break stops at the first match, so duplicate sort names
            // change nothing, and titles with no match are left unmarked.
            for (String strTitle : sortTitles) {
                if (str.equals(strTitle)) {
                    titleModel.setSort(true);
                    break;
                }
            }
            titleDataList.add(titleModel);
        }
        return titleDataList;
    }

    /**
     * Returns a new pixel array each call, one entry per resource id in the chosen table.
     */
    private int[] getMoveTitleWidths(boolean isWaitList) {
        if (isWaitList) {
            int[] widths = new int[WAIT_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < WAIT_MOVE_TITLE_WIDTH.length; i++) {
                // getDimension returns a float that the cast truncates, e.g. 300.7 becomes 300.
                widths[i] = (int) getResources().getDimension(WAIT_MOVE_TITLE_WIDTH[i]);
            }
            return widths;
        } else {
            int[] widths = new int[TRIGGERED_MOVE_TITLE_WIDTH.length];
            for (int i = 0; i < TRIGGERED_MOVE_TITLE_WIDTH.length; i++) {
                widths[i] = (int) getResources().getDimension(TRIGGERED_MOVE_TITLE_WIDTH[i]);
            }
            return widths;
        }
    }

    private void bindView() {
        mWaitRecyclerView = findViewById(R.id.es_activity_cloud_arbitrage_list_wait);
        mTriggeredRecyclerView = findViewById(R.id.es_activity_cloud_arbitrage_list_triggered);

        mToolBar = findViewById(R.id.es_activity_cloud_arbitrage_list_toolbar);
        // Both tab views come from the activity layout; their child views share ids, so children
        // are looked up inside each tab view.
        mWaitTriggerView = findViewById(R.id.es_title_left);
        mAlreadyTriggerView = findViewById(R.id.es_title_right);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_could_arbitrage_list_title));
        // tvTitle is reused: the first lookup is scoped to the waiting tab, the second to the
        // triggered tab.
        TextView tvTitle = mWaitTriggerView.findViewById(R.id.es_title_text);
        tvTitle.setText(R.string.es_wait_trigger_tip_text);
        tvTitle = mAlreadyTriggerView.findViewById(R.id.es_title_text);
        tvTitle.setText(R.string.es_already_trigger_tip_text);

        // Both tabs share one handler, which tells them apart by view id.
        mWaitTriggerView.setOnClickListener(this::changeTrigger);
        mAlreadyTriggerView.setOnClickListener(this::changeTrigger);

        setArcTitleSelect(mWaitTriggerView);
        setArcTitleUnSelect(mAlreadyTriggerView);
    }

    /**
     * Marks a tab as selected by turning its text and arc icon red and showing the icon.
     */
    private void setArcTitleSelect(View view) {
        TextView tvTitle = view.findViewById(R.id.es_title_text);
        EsIconTextView imgIcon = view.findViewById(R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(tvTitle, R.color.es_theme_color_text_main_red);
        EsSkinEngine.getInstance().setTextColor(imgIcon, R.color.es_theme_color_icon_main_red);
        imgIcon.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the tab layout does not shift when
     * selection moves.
     */
    private void setArcTitleUnSelect(View view) {
        TextView tvTitle = view.findViewById(R.id.es_title_text);
        EsIconTextView imgIcon = view.findViewById(R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(tvTitle, R.color.es_theme_color_text_main_gray);
        imgIcon.setVisibility(View.INVISIBLE);
    }

    public void changeTrigger(View view) {
        // Any id other than es_title_left, which here means the right tab, selects the triggered
        // list.
        mIsWaitTrigger = view.getId() == R.id.es_title_left;
        setTriggerView();
    }

    /**
     * Shows one list and sets the other to GONE, refreshes only the visible adapter, then restyles
     * both tabs to match mIsWaitTrigger.
     */
    public void setTriggerView() {
        View selectedView, unselectedView;
        if (mIsWaitTrigger) {
            selectedView = mWaitTriggerView;
            unselectedView = mAlreadyTriggerView;
            mWaitRecyclerView.setVisibility(View.VISIBLE);
            mTriggeredRecyclerView.setVisibility(View.GONE);
            mWaitAdapter.notifyDataSetChanged();
        } else {
            selectedView = mAlreadyTriggerView;
            unselectedView = mWaitTriggerView;
            mWaitRecyclerView.setVisibility(View.GONE);
            mTriggeredRecyclerView.setVisibility(View.VISIBLE);
            mTriggeredAdapter.notifyDataSetChanged();
        }
        setArcTitleSelect(selectedView);
        setArcTitleUnSelect(unselectedView);
    }

    /**
     * MAIN delivery means the list refills and adapter calls below run on the UI thread even when
     * the event is posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        switch (tradeEvent.getAction()) {
            // Only these three action codes reload the orders; every other action is ignored.
            case 6145:
            case 6146:
            case 6148:
                // The lists are reloaded first, then each adapter's sortDefaultData runs on the
                // new rows before redrawing. Both adapters are refreshed, including the hidden
                // one.
                getOrderData();
                mWaitAdapter.sortDefaultData();
                mWaitAdapter.notifyDataSetChanged();

                mTriggeredAdapter.sortDefaultData();
                mTriggeredAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
