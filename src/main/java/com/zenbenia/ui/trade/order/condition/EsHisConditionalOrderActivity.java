/*
 * Shows a history list of triggered strategy orders for the current login account over a chosen
 * date range, in one of two modes picked from the "source" intent extra. initPreData sets the
 * mode, initAdapter builds the headers, column widths and adapter for that mode, and initViewValue
 * sets a default range. onResume, the query button and two account events all call getOrderData,
 * which empties the list and sends a request through EsDataApi. The reply comes back later as a
 * TradeEvent with action 123; it is filtered into mAlreadyTriggerList by strategy type and order
 * state, and then the adapter is refreshed. EventBus registration spans onStart to onStop, so
 * events posted while the screen is stopped are not delivered here.
 */
package com.zenbenia.ui.trade.order.condition;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.condition.adapter.EsTriggeredConditionalAdapter;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.picker.date.EsDatePickerDialog;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsHisConditionalOrderActivity extends EsBaseConditionActivity {

    /**
     * True only when the source extra is "EsConditionalOrderActivity"; any other or missing source
     * leaves it false, so those screens get the stop/LP layout, titles and filters.
     */
    private boolean isFromConditional;
    private TextView mStartTextView;
    private TextView mEndTextView;
    /**
     * Query range bounds as produced by CalendarUtil; passed unchanged to qryHisStrategyOrder and
     * shown in the two date text views.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Static weak handle to the newest instance, set in initWidget, so finishActivity can close
     * the screen from elsewhere without keeping it in memory.
     */
    public static WeakReference<EsHisConditionalOrderActivity> weakReference;

    /**
     * Dimension resource ids for the scrollable columns in conditional mode, 17 entries against 12
     * in the stop/LP array below; getMoveTitleWidths turns them into pixels.
     */
    private final int[] CONDITIONAL_MOVE_TITLE_WIDTH = {R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260};
    private final int[] STOP_LP_MOVE_TITLE_WIDTH = {R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260, R.dimen.x260,
            R.dimen.x260, R.dimen.x260, R.dimen.x262, R.dimen.x260, R.dimen.x260};
    /**
     * Sortable column titles for the active mode, filled once in initAdapter; used to flag header
     * entries and to bound the saved sort index in sortTriggeredOrder.
     */
    private final List<String> mTriggeredSortTitles = new ArrayList<>();

    private final int startGroup = -1;
    private final int endGroup = -1;
    private final int startChild = -1;
    private final int endChild = -1;

    @Override
    protected void initPreData() {
        // isFromConditional must be set here before initAdapter and initViewValue read it, because
        // both branch on it.
        super.initPreData();
        String sourceClassName = getIntent().getStringExtra("source");

        if ("EsConditionalOrderActivity".equals(sourceClassName)) {
            isFromConditional = true;
        } else if ("EsStopLPOrderActivity".equals(sourceClassName)) {
            isFromConditional = false;
        }

    }

    @Override
    protected void initWidget(){
        super.initWidget();
        // Recorded so finishActivity can reach this instance.
        weakReference = new WeakReference<>(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_his_conditional_order;
    }

    @Override
    protected void initAdapter() {
        int itemLayout;
        if (isFromConditional) {
            itemLayout = R.layout.es_conditional_order_triggered_item_layout;
        } else {
            itemLayout = R.layout.es_stop_lp_order_triggered_item_layout;
        }

        // The sort titles must be loaded before getTitleList runs, because it marks headers as
        // sortable by matching against this list.
        if (isFromConditional) {
            mTriggeredSortTitles.addAll(Arrays.asList(getResources().getStringArray(
                    R.array.es_conditional_history_triggered_sort_title_name)));
        } else {
            mTriggeredSortTitles.addAll(Arrays.asList(getResources().getStringArray(
                    R.array.es_stop_lp_triggered_sort_title_name)));
        }

        List<ListTitle> titleList = getTitleList();
        mTriggeredRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mTriggeredRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mTriggeredRecyclerView.setRightItemWidth(getMoveTitleWidths());
        mTriggeredRecyclerView.setHeaderListData(getResources().getString(
                R.string.es_activity_conditional_order_contract), titleList);

        // The last argument is true in stop/LP mode; setHistory(true) then switches the adapter to
        // its history behaviour.
        mTriggeredAdapter = new EsTriggeredConditionalAdapter(this,
                mAlreadyTriggerList, mTriggeredSortTitles, itemLayout, !isFromConditional);

        mTriggeredAdapter.setHistory(true);
        mTriggeredRecyclerView.setAdapter(mTriggeredAdapter);
    }

    /**
     * Builds one ListTitle per right-hand header title and sets sort only when an equal string is
     * in mTriggeredSortTitles; e.g. headers {"X","Y"} with sort titles {"Y"} flag only "Y".
     */
    private List<ListTitle> getTitleList() {
        List<ListTitle> listTitle = new ArrayList<>();
        String[] titleArray;
        if (isFromConditional) {
            titleArray = getResources().getStringArray(
                    R.array.es_conditional_history_triggered_order_right_title_name);
        } else {
            titleArray = getResources().getStringArray(
                    R.array.es_stop_lp_triggered_order_right_title_name);
        }

        List<String> sortList = mTriggeredSortTitles;
        for (String title : titleArray) {
            ListTitle listTitle1 = new ListTitle();
            listTitle1.setTitle(title);
            for (String sortTitle : sortList) {
                if (title.equals(sortTitle)) {
                    listTitle1.setSort(true);
                    break;
                }
            }
            listTitle.add(listTitle1);
        }
        return listTitle;
    }

    private int[] getMoveTitleWidths() {
        int[] titleWidths;
        if (isFromConditional) {
            titleWidths = CONDITIONAL_MOVE_TITLE_WIDTH;
        } else {
            titleWidths = STOP_LP_MOVE_TITLE_WIDTH;
        }

        // Each resource id is resolved to pixels with getDimension and truncated to int, keeping
        // the same order as the header titles.
        int[] rightTitleWidth = new int[titleWidths.length];
        for (int i = 0; i < titleWidths.length; i++) {
            rightTitleWidth[i] = (int) getResources().getDimension(titleWidths[i]);
        }
        return rightTitleWidth;
    }

    @Override
    protected synchronized void getOrderData() {
        mAlreadyTriggerList.clear();
        if (mTriggeredAdapter!=null){
            mTriggeredAdapter.clearStParentValue();
            mTriggeredAdapter.notifyDataSetChanged();
        }

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return;
        }
        EsDataApi.qryHisStrategyOrder(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo(), mStartDate, mEndDate);
    }

    /**
     * Routes the reply to the filter for the current mode.
     */
    private void saveHisStrategyOrder(Object data) {
        if (isFromConditional) {
            saveConditionalOrderData(data);
        } else {
            saveStopLPOrderData(data);
        }
    }

    /**
     * Ignores a payload that is not a List and skips elements that are not OrderData.
     */
    private void saveConditionalOrderData(Object data) {
        if (!(data instanceof List)) {
            return;
        }

        for (Object o : (List<?>) data) {
            if (o instanceof OrderData) {
                OrderData conditionalOrder = (OrderData) o;
                char conditionalOrderType = conditionalOrder.getStrategyType();
                char status = conditionalOrder.getOrderState();
                // A non-empty parent number is stored with its strategy type, except when the
                // state is '9' or the type is 'E'. This check runs apart from the list filter
                // below.
                if(!TextUtils.isEmpty(conditionalOrder.getStParentNo()) && (status != '9')
                        && (conditionalOrderType != 'E')) {
                    mTriggeredAdapter.addStParentValue(conditionalOrder.getStParentNo(),
                            conditionalOrderType);
                }
                // An order is shown only if its type is A, C, D or E and its state is in the
                // listed set, which includes '\0' for an unset state. E.g. type 'E' with state 'H'
                // is listed, but its parent number was not stored above.
                if (conditionalOrderType == 'A' || conditionalOrderType == 'C' || conditionalOrderType == 'D'
                        || conditionalOrderType == 'E') {
                    if (status == 'H' || status == 'M' || status == 'B' || status == '9'
                            || status == 'F' || status == '\0') {
                        mAlreadyTriggerList.add(conditionalOrder);
                    }
                }
            }
        }
        // Reapplies the saved column sort before the refresh, so the list reopens in the user's
        // last order.
        sortTriggeredOrder();

        if (mTriggeredAdapter != null) {
            mTriggeredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The stop/LP counterpart stores every non-empty parent number without the state or type
     * exclusions and accepts types L, P, F, B, O, S, U and T. It has no sort step, so rows keep
     * the order of the reply.
     */
    private void saveStopLPOrderData(Object data) {
        if (!(data instanceof List)) {
            return;
        }

        for (Object o : (List<?>) data) {
            if (o instanceof OrderData) {
                OrderData conditionalOrder = (OrderData) o;
                char conditionalOrderType = conditionalOrder.getStrategyType();
                char status = conditionalOrder.getOrderState();
                if(!TextUtils.isEmpty(conditionalOrder.getStParentNo())) {
                    mTriggeredAdapter.addStParentValue(conditionalOrder.getStParentNo(),
                            conditionalOrderType);
                }

                if (conditionalOrderType == 'L' || conditionalOrderType == 'P'
                        || conditionalOrderType == 'F' || conditionalOrderType == 'B'
                        || conditionalOrderType == 'O' || conditionalOrderType == 'S'
                        || conditionalOrderType == 'U' || conditionalOrderType == 'T') {
                    if (status == 'H' || status == 'M' || status == 'B' || status == '9'
                            || status == 'F' || status == '\0') {
                        mAlreadyTriggerList.add(conditionalOrder);
                    }
                }
            }
        }

        if (mTriggeredAdapter != null) {
            mTriggeredAdapter.notifyDataSetChanged();
        }
    }

    private void sortTriggeredOrder() {
        // Both values come from preferences: the column index and the direction, where 1 means
        // increasing.
        int sortTitle = EsSPHelper.getConditionalOrderHistoryTrigger();
        int sortState = EsSPHelper.getConditionalOrderHistoryTriggerSort();

        // The index is checked only against the upper bound. Setting the direction and then
        // calling onClick(null) on that column's sort view lets the sort view reorder the rows.
        if ((sortTitle < mTriggeredSortTitles.size())) {
            EsQuoteSortView sortView = (EsQuoteSortView) mTriggeredAdapter.
                    getSortViewList().get(sortTitle);
            sortView.setIsIncrease(sortState == 1);
            sortView.onClick(null);
        }
    }

    @Override
    protected void initViewValue() {
        if (isFromConditional) {
            mBaseToolBar.setTitle(getString(R.string.es_activity_his_conditional_order_basetoolbar));
        } else {
            mBaseToolBar.setTitle(getString(R.string.es_activity_his_stop_lp_order_basetoolbar));
        }
        mBaseToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        // The default range runs from getSomeDayDate(-7) to getSomeDayDate(-1), the same offsets
        // the date checks use for their fallbacks.
        mStartDate = CalendarUtil.getSomeDayDate(-7);
        mEndDate = CalendarUtil.getSomeDayDate(-1);
        mStartTextView = (TextView) findViewById(R.id.es_date_select_start);
        mEndTextView = (TextView) findViewById(R.id.es_date_select_end);
        mStartTextView.setText(mStartDate);
        mEndTextView.setText(mEndDate);
    }

    @Override
    protected void bindOnClick() {
        mBaseToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                // Only the first left toolbar button is handled; it closes the screen.
                if (viewId == R.id.toolbar_left_first) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible, which also covers the first load after
        // creation.
        getOrderData();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The guard is needed because EventBus throws if the same subscriber registers twice;
        // onStop uses the matching check before unregistering.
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


    /**
     * 点击"查询"按钮
     */
    public void query(View view) {
        // Re-queries with the current mStartDate and mEndDate, which the date pickers have already
        // checked.
        getOrderData();
    }

    /**
     * 点击选择开始时间
     */
    public void selectStartDate(View view) {
        // A new picker is created on each tap and preset to the current start date; the picked
        // date goes through checkStartDate before it is stored.
        WeakReference<EsDatePickerDialog> mDatePickerWeakReference
                = new WeakReference<>(new EsDatePickerDialog());

        mDatePickerWeakReference.get().setOnDateChooseListener(new EsDatePickerDialog.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                checkStartDate(year, month, day);
            }
        });
        mDatePickerWeakReference.get().setSelectedDate(mStartDate);
        mDatePickerWeakReference.get().show(getSupportFragmentManager(), "EsDatePickerDialog");
    }

    /**
     * 点击选择结束时间
     */
    public void selectEndDate(View view) {
        WeakReference<EsDatePickerDialog> mDatePickerWeakReference
                = new WeakReference<>(new EsDatePickerDialog());

        mDatePickerWeakReference.get().setOnDateChooseListener(new EsDatePickerDialog.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                checkEndDate(year, month, day);
            }
        });
        mDatePickerWeakReference.get().setSelectedDate(mEndDate);
        mDatePickerWeakReference.get().show(getSupportFragmentManager(), "EsDatePickerDialog");
    }
    /**
     * 检验开始日期
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void checkStartDate(int year, int month, int day) {
        // The picked date is compared with today's date in the same "yyyy-MM-dd" form. A
        // daysBetween result over 30, e.g. 45, resets the start to getSomeDayDate(-30) and shows a
        // tip toast. A result of 0 or less resets it to getSomeDayDate(-1); anything from 1 to 30
        // is accepted as picked.
        String date = CalendarUtil.formatDate(year, month, day);

        String dateNow = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(Calendar.getInstance().getTime());

        int gap = CalendarUtil.daysBetween(date, dateNow);

        if (gap > 30) {
            mStartDate = CalendarUtil.getSomeDayDate(-30);
            ToastHelper.showOnBlueBg(R.string.es_activity_his_conditional_order_tips);
        } else if (gap <= 0) {
            mStartDate = CalendarUtil.getSomeDayDate(-1);
        } else {
            mStartDate = date;
        }
        mStartTextView.setText(mStartDate);
    }

    /**
     * 检验结束日期
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    private void checkEndDate(int year, int month, int day) {
        String date = CalendarUtil.formatDate(year, month, day);
        String dateNow = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(Calendar.getInstance().getTime());

        // No 30-day limit applies to the end date; only the two checks below do.
        int gap = CalendarUtil.daysBetween(date, dateNow);

        // The start-date check runs first. If the picked end gives a negative daysBetween from
        // mStartDate, the end becomes the start, even when the gap check would also have matched.
        if (CalendarUtil.daysBetween(mStartDate, date) < 0) {
            mEndDate = mStartDate;
        } else if (gap <= 0) {
            mEndDate = CalendarUtil.getSomeDayDate(-1);
        } else {
            mEndDate = date;
        }
        mEndTextView.setText(mEndDate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage event) {
        switch (event.getAction()) {
            case 9000:
                if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
                    finish();
                } else {
                    getOrderData();
                }
                break;
            case 8000:
                if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
                    getOrderData();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        switch (event.getAction()) {
            // Only action 123 carries the history reply. Because delivery is on the main thread,
            // the list changes and adapter refreshes happen on the UI thread.
            case 123:
                saveHisStrategyOrder(event.getData());
                break;
            default:
        }
    }

    /**
     * Closes the instance held by the weak reference if it is still alive; otherwise it does
     * nothing.
     */
    public static void finishActivity(){
        if (weakReference != null && weakReference.get()!=null) {
            weakReference.get().finish();
        }
    }

}
