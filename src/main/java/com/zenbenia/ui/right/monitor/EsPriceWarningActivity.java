/*
 * Shows the quote account's price warnings in two tables, waiting and triggered, switched by two
 * title views, with only one table visible at a time. Lists are read from EsDataApi into mWaitList
 * and mTriggeredList, which the adapters share, and reloaded on each resume and on each monitor
 * event that changes them. The delete button works as a two-step mode on the waiting table (show
 * check boxes, then delete the chosen ones) and as a single action on the triggered table. A
 * static weak reference lets other code close the screen through finishActivity.
 */
package com.zenbenia.ui.right.monitor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The price warnings of the logged-in quote account (route /strategy/priceWarningActivity): the
 * waiting ones and the triggered ones, read from the monitor data and refreshed by its events.
 */
public class EsPriceWarningActivity extends EsBaseActivity {

    /**
     * Weak so the static field does not keep a finished activity alive; set in initPreData.
     */
    private static WeakReference<EsPriceWarningActivity> sWeakReference;

    private EsBaseToolBar mToolBar;
    private EsWaitTriggeredRecyclerView mWaitRecyclerView;
    private EsRecyclerView mTriggeredRecyclerView;
    private View mWaitTriggerView;
    private View mAlreadyTriggerView;
    private TextView mTvDelete;

    private EsWaitTriggerPriceWarnAdapter mWaitAdapter;
    private EsTriggeredPriceWarnAdapter mTriggeredAdapter;

    final List<WaitTriggeredMonitorOrder> mWaitList = new ArrayList<>();
    final List<TriggeredMonitorOrder> mTriggeredList = new ArrayList<>();
    private final List<String> mTriggeredSortTitles = new ArrayList<>();

    boolean mIsWaitTrigger = true;
    private boolean mIsDeletePattern = false;

    /**
     * Does nothing when no instance was created or the last one has been collected.
     */
    public static void finishActivity() {
        if (sWeakReference != null && sWeakReference.get() != null) {
            sWeakReference.get().finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_price_warning;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        sWeakReference = new WeakReference<>(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolBar = findViewById(R.id.es_activity_price_warning_toolbar);
        mWaitRecyclerView = findViewById(R.id.es_activity_price_warning_wait);
        mTriggeredRecyclerView = findViewById(R.id.es_activity_price_warning_triggered);
        mWaitTriggerView = findViewById(R.id.es_title_left);
        mAlreadyTriggerView = findViewById(R.id.es_title_right);
        mTvDelete = findViewById(R.id.es_activity_price_warning_tv_delete);

        mToolBar.setSimpleBack(getString(R.string.es_setting_fragment_price_warn));
        ((TextView) mWaitTriggerView.findViewById(R.id.es_title_text)).setText(R.string.es_wait_trigger_tip_text);
        ((TextView) mAlreadyTriggerView.findViewById(R.id.es_title_text)).setText(R.string.es_already_trigger_tip_text);
        mWaitTriggerView.setOnClickListener(this::changeTrigger);
        mAlreadyTriggerView.setOnClickListener(this::changeTrigger);

        findViewById(R.id.es_activity_price_warning_tv_add).setOnClickListener(v -> EsUIApi.startEsPriceWarningEditActivity(""));
        mTvDelete.setOnClickListener(v -> delete());

        initAdapter();
        setTriggerView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The toast only warns; getOrderData still runs and leaves both lists empty.
        if (!isQuoteLogin()) {
            ToastHelper.showOnBlueBg(R.string.es_kline_activity_price_warn_disconnect_server);
        }
        getOrderData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initAdapter() {
        // Both tables share one row height, one contract column width and one contract title.
        int height = (int) getResources().getDimension(R.dimen.x80);
        int leftWidth = (int) getResources().getDimension(R.dimen.x380);
        String leftTitle = getString(R.string.es_activity_conditional_order_contract);

        String[] waitTitles = getResources().getStringArray(R.array.es_price_warn_wait_trigger_title_name);
        mWaitRecyclerView.setViewHeight(height);
        mWaitRecyclerView.setLeftViewWidth(leftWidth);
        mWaitRecyclerView.setRightItemWidth(getWidths(waitTitles.length));
        // The waiting table gets an empty sort list, so none of its columns are marked sortable.
        mWaitRecyclerView.setHeaderListData(leftTitle, getTitleList(waitTitles, new ArrayList<>()));
        mWaitAdapter = new EsWaitTriggerPriceWarnAdapter(this, mWaitList, R.layout.es_price_warn_wait_triggered_item);
        // After the adapter deletes the chosen warnings, delete mode ends and the check boxes
        // hide.
        mWaitAdapter.setDeleteListener(() -> setDeletePattern(false));
        mWaitRecyclerView.setAdapter(mWaitAdapter);
        // The select-all check box marks or clears every waiting warning for deletion.
        mWaitRecyclerView.setListener((EsWaitTriggeredRecyclerView.ChoseAllListener) chose -> mWaitAdapter.setAllDeleteOrder(chose));

        // The same list instance goes to the header builder and to the triggered adapter, so both
        // see one set of sortable titles.
        mTriggeredSortTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.es_price_warn_triggered_sort_title_name)));
        String[] triggeredTitles = getResources().getStringArray(R.array.es_price_warn_triggered_title_name);
        mTriggeredRecyclerView.setViewHeight(height);
        mTriggeredRecyclerView.setLeftViewWidth(leftWidth);
        mTriggeredRecyclerView.setRightItemWidth(getWidths(triggeredTitles.length));
        mTriggeredRecyclerView.setHeaderListData(leftTitle, getTitleList(triggeredTitles, mTriggeredSortTitles));
        mTriggeredAdapter = new EsTriggeredPriceWarnAdapter(this, mTriggeredList, mTriggeredSortTitles,
                R.layout.es_price_warn_triggered_item);
        mTriggeredRecyclerView.setAdapter(mTriggeredAdapter);
    }

    /**
     * A title is sortable only when its exact text is also in sortTitles.
     */
    private List<ListTitle> getTitleList(String[] titles, List<String> sortTitles) {
        List<ListTitle> list = new ArrayList<>();
        for (String str : titles) {
            ListTitle title = new ListTitle();
            title.setTitle(str);
            title.setSort(sortTitles.contains(str));
            list.add(title);
        }
        return list;
    }

    /**
     * Every right-hand column gets the same width, one per title.
     */
    private int[] getWidths(int count) {
        int[] widths = new int[count];
        Arrays.fill(widths, (int) getResources().getDimension(R.dimen.x300));
        return widths;
    }

    private boolean isQuoteLogin() {
        QuoteLoginInfo info = EsDataApi.quoteLoginInfo();
        // Logged in means info exists, its error code is 0 and it carries a login number.
        return info != null && info.getErrorCode() == 0 && !TextUtils.isEmpty(info.getLoginNo());
    }

    /**
     * Reads both lists of the monitor data again; without a quote login both stay empty.
     */
    void getOrderData() {
        // Cleared first, so without a quote login both tables show empty rather than stale rows.
        mWaitList.clear();
        mTriggeredList.clear();
        if (!isQuoteLogin()) {
            return;
        }
        List<WaitTriggeredMonitorOrder> wait = EsDataApi.getAllWaitTriggeredOrder();
        if (wait != null) {
            mWaitList.addAll(wait);
        }
        List<TriggeredMonitorOrder> triggered = EsDataApi.getAllTriggeredOrder();
        if (triggered != null) {
            mTriggeredList.addAll(triggered);
        }
        // Sorting is left to the adapters and done in place on the shared lists.
        mWaitAdapter.sortListBySettingTime(mWaitList);
        mTriggeredAdapter.sortListBySettingTime(mTriggeredList);
    }

    private void refresh() {
        getOrderData();
        mWaitAdapter.notifyDataSetChanged();
        mTriggeredAdapter.notifyDataSetChanged();
    }

    public void changeTrigger(View view) {
        // Only the left title selects the waiting table; any other view selects the triggered one.
        mIsWaitTrigger = view.getId() == R.id.es_title_left;
        // Switching tables always leaves delete mode, so check boxes never stay on a hidden table.
        setDeletePattern(false);
        setTriggerView();
    }

    private void setTriggerView() {
        mWaitRecyclerView.setVisibility(mIsWaitTrigger ? View.VISIBLE : View.GONE);
        mTriggeredRecyclerView.setVisibility(mIsWaitTrigger ? View.GONE : View.VISIBLE);
        setTitleSelect(mWaitTriggerView, mIsWaitTrigger);
        setTitleSelect(mAlreadyTriggerView, !mIsWaitTrigger);
    }

    private void setTitleSelect(View view, boolean select) {
        TextView tvTitle = view.findViewById(R.id.es_title_text);
        EsIconTextView imgIcon = view.findViewById(R.id.es_title_icon_arc);
        EsSkinEngine.getInstance().setTextColor(tvTitle,
                select ? R.color.es_theme_color_text_main_red : R.color.es_theme_color_text_main_gray);
        // INVISIBLE rather than GONE keeps the title's space the same whether or not it is
        // selected.
        imgIcon.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Waiting list: the first tap shows the check boxes, the second deletes the chosen ones.
     * Triggered list: deletes them all after a confirmation.
     */
    private void delete() {
        if (mIsWaitTrigger) {
            if (mIsDeletePattern) {
                mWaitAdapter.deleteWaitTriggeredOrder();
            } else if (!mWaitList.isEmpty()) {
                setDeletePattern(true);
            }
        } else {
            mTriggeredAdapter.deleteMonitorOrder();
        }
    }

    private void setDeletePattern(boolean isDeletePattern) {
        mIsDeletePattern = isDeletePattern;
        // Activity flag, adapter and check box header are kept in step so the next delete tap
        // knows which step it is at.
        mWaitAdapter.setIsDeletePattern(isDeletePattern);
        mWaitRecyclerView.setChosenIcon(isDeletePattern);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorEvent(MonitorEvent event) {
        switch (event.getAction()) {
            case EsDataEvent.S_SRVEVENT_MONITOR_QRY:
            case EsDataEvent.S_SRVEVENT_MONITOR_RTN:
            case EsDataEvent.S_SRVEVENT_MONITOR_ACTION:
            case EsDataEvent.S_SRVEVENT_MONITOR_INSERT:
            case EsDataEvent.S_SRVEVENT_MONITOR_TRIGGERED_RTN:
                refresh();
                break;
            // A delete answer refreshes like the other monitor events and also confirms the
            // deletion with a toast.
            case EsDataEvent.S_SRVEVENT_MONITOR_DELETE:
                refresh();
                ToastHelper.showOnBlueBg(R.string.es_activity_price_warn_triggered_delete_successfully);
                break;
            default:
                break;
        }
    }
}
