/*
 * Shows a table of certificates for the current login account, with five titled columns of fixed
 * widths. initPreData builds the column titles, and initWidget sets up the toolbar, finds the
 * recycler view and gives it headers, widths and an adapter that starts with no rows. Each
 * onResume and each tap on the toolbar refresh icon asks GuoMiManager to query certificates for
 * the current account. The result arrives later as a TradeEvent on the main thread, and event
 * replaces the adapter's list. The subscription is held only between onStart and onStop, so
 * results posted while the screen is stopped are not delivered here.
 */
package com.zenbenia.ui.trade.activity;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.activity.adapter.EsGuoMiCertManagerAdapter;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsCertManagerActivity extends EsBaseActivity {

    /**
     * Dimension resources for the five column widths, in the same order as the titles in
     * mTitleArray. getMoveTitleWidths turns each one into pixels, so both arrays must keep the
     * same length and order.
     */
    private final int TITLE_WIDTH[] = {
            R.dimen.x660, R.dimen.x260, R.dimen.x560, R.dimen.x560, R.dimen.x560
    };

    private EsRecyclerView mRecyclerView;
    private EsGuoMiCertManagerAdapter mAdapter;

    private String[] mTitleArray;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_guomi_cert_manager;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        // initAdapter reads this array through getTitleList, so it must be filled before
        // initWidget runs.
        mTitleArray = new String[]{
                getString(R.string.es_guomi_about_cert_manager_title_cert_id),
                getString(R.string.es_guomi_about_cert_manager_title_local_cert),
                getString(R.string.es_guomi_about_cert_manager_title_apply_date),
                getString(R.string.es_guomi_about_cert_manager_title_valid_date),
                getString(R.string.es_guomi_about_cert_manager_title_cert_mechanism)
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initToolbar();

        // initRecyclerView must run before initAdapter, which configures mRecyclerView and would
        // otherwise hit a null reference.
        initRecyclerView();
        initAdapter();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here refreshes the list each time the screen comes back to the foreground.
        queryCert();
    }

    private void queryCert() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // With no current account, no query is sent and the table keeps its present rows.
        if (account != null) {
            GuoMiManager.getInstance().gmCertQuery(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        }
    }

    private void initToolbar() {
        EsBaseToolBar toolbar = findViewById(R.id.es_toolbar);
        toolbar.setSimpleBack(getString(R.string.es_guomi_about_cert_manager));
        toolbar.setRightIcons(new int[]{R.string.es_icon_refresh});
        toolbar.setToolbarClickListener(
                id -> {
                    if (id == R.id.toolbar_right_first) {
                        queryCert();
                        ToastHelper.showOnBlueBg("正在刷新证书信息");
                    }
                }
        );
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.es_activity_guomi_cert_manager_rv);


    }

    private void initAdapter() {
        List<ListTitle> mTitleArray = getTitleList();
        // getDimension returns a float in pixels, which the cast truncates.
        int viewHeight = (int) getResources().getDimension(R.dimen.x80);


        mRecyclerView.setViewHeight(viewHeight);
        mRecyclerView.setLeftViewWidth(0);
        mRecyclerView.setRightItemWidth(getMoveTitleWidths());
        mRecyclerView.setHeaderListData("", mTitleArray);

        // The adapter starts with null data, so rows appear only once a query result reaches
        // event.
        mAdapter = new EsGuoMiCertManagerAdapter(this, null, R.layout.es_guomi_cert_manager_item_layout);
        mRecyclerView.setAdapter(mAdapter);
    }

    private List<ListTitle> getTitleList() {
        List<ListTitle> titleList = new ArrayList<>();
        for (String aMTitleArray : mTitleArray) {
            ListTitle listTitle = new ListTitle();
            listTitle.setTitle(aMTitleArray);
            titleList.add(listTitle);
        }
        return titleList;
    }

    private int[] getMoveTitleWidths() {
        // Each of the five resource IDs becomes one pixel width at the same index; the cast drops
        // any fraction.
        int result[] = new int[TITLE_WIDTH.length];
        for (int i = 0; i < TITLE_WIDTH.length; i++) {
            result[i] = (int) getResources().getDimension(TITLE_WIDTH[i]);
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TradeEvent tEvent) {
        int trdAction = tEvent.getAction();
        tEvent.getSrvErrorCode();

        Object object = tEvent.getData();
        // certificate query result
        if (trdAction == 5121) {
            // For this action the event data is used as the certificate list. It replaces the
            // adapter's whole list, and the full refresh then redraws every row.
            List certs = (List) object;
            mAdapter.setDataList(certs);
            mAdapter.notifyDataSetChanged();
        }
    }
}
