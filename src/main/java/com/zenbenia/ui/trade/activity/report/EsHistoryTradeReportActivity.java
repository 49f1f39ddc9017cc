/*
 * Lists the saved trade reports of the current login account, newest first, and lets the user
 * delete all of them, delete one, open one or have one built again. Each list is a snapshot copy
 * of a Realm query whose live results are kept in mRealmResults, so adapter positions map straight
 * onto Realm rows for deletion. Rebuilding a report deletes the old row and re-requests the same
 * range. The base class then saves the new report and calls turnNewActivity, which opens the
 * detail screen with the report version passed in by the caller.
 */
package com.zenbenia.ui.trade.activity.report;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.EsBaseToolBar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class EsHistoryTradeReportActivity extends EsBaseTradeReportActivity implements EsHistoryTradeReportRVAdapter.Listener {
    private EsBaseToolBar mToolBar;
    private RecyclerView mRecyclerView;
    private TextView mDeleteTV;
    private List<EsTradeReportBean> mDataList = new ArrayList<>();
    private EsHistoryTradeReportRVAdapter mAdapter;
    private Runnable mRunnableDeleteAll;
    private Runnable mRunnableOne;
    /**
     * A second main-thread handler, separate from the base class's. goTradeReportDetail clears
     * only the base one, so list refreshes posted here are not cancelled by it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private RealmResults<EsTradeReportBean> mRealmResults;
    private String mVersionString = "";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_history_trade_report;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    /**
     * This screen loads no report pages, so the pages flag is set at once and goTradeReportDetail
     * waits only for a rebuilt report.
     */
    @Override
    protected void initPreData() {
        super.initPreData();
        mVersionString = getIntent().getStringExtra("TradeReportVersion");
        // the report screen hands on the version of its loaded report pages; without one,
        // turnNewActivity opens nothing
        mIsHtmlLoadComplete = true;
    }

    /**
     * Re-queries on every resume so that deletions and reports saved elsewhere show up. The new
     * adapter also starts with no row expanded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDataList = getTradeReportDataList();
        mAdapter = new EsHistoryTradeReportRVAdapter(EsHistoryTradeReportActivity.this, mDataList);
        mAdapter.setListener(this);
        // Skipped while the view is not yet bound.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void turnNewActivity() {
        // mData is set by the base event handler when a rebuilt report arrives.
        if (null != mData && !mVersionString.isEmpty()) {
            startActivity(new Intent(this, EsTradeReportDetailActivity.class)
                    .putExtra("TradeReportId", mData.getId())
                    .putExtra("TradeReportVersion", mVersionString));
        }
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_history_trade_report);
        mRecyclerView = findViewById(R.id.es_activity_history_trade_report_recyclerview);
        mDeleteTV = findViewById(R.id.es_activity_delete_history_trade_report);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_setting_benefit));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        // Delete-all refresh: the rows are already gone from Realm, so clearing the snapshot list
        // and notifying keeps the existing adapter.
        mRunnableDeleteAll = new Runnable() {
            @Override
            public void run() {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
        };

        // Refresh after a single delete or a rebuild. It re-queries and swaps in a new adapter, so
        // positions captured by the old adapter's click handlers are not reused.
        mRunnableOne = new Runnable() {
            @Override
            public void run() {
                mDataList = getTradeReportDataList();
                mAdapter = new EsHistoryTradeReportRVAdapter(EsHistoryTradeReportActivity.this, mDataList);
                mAdapter.setListener(EsHistoryTradeReportActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            }
        };

        // Deletes every row of the last query, which is this account's reports. deleteAllFromRealm
        // returns false when there was nothing to delete, and the list is then left alone. The
        // refresh is posted, so it runs after the transaction.
        mDeleteTV.setOnClickListener(v -> mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (mRealmResults.deleteAllFromRealm()) {
                    mHandler.post(mRunnableDeleteAll);
                }
            }
        }));
    }

    /**
     * Stores the live results for the delete paths and returns an ArrayList copy in the same
     * order, so index i in the list is index i in mRealmResults.
     */
    private List<EsTradeReportBean> getTradeReportDataList() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        mRealmResults = mRealm.where(EsTradeReportBean.class)
                .equalTo("userNo", account.getUserNo())
                .and()
                .equalTo("companyNo", account.getCompanyNo())
                .and()
                .equalTo("addrNo", account.getAddrTypeNo())
                .sort("createdDate", Sort.DESCENDING)
                .findAll();
        return new ArrayList<>(mRealmResults);
    }

    /**
     * The position comes from the adapter built over the latest query. The posted refresh runs
     * once the transaction has finished.
     */
    private void deleteTradeReportDataList(final int position) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mRealmResults.deleteFromRealm(position);
                mHandler.post(mRunnableOne);
            }
        });
    }

    @Override
    public void deleteReport(int position) {
        deleteTradeReportDataList(position);
    }

    @Override
    public void checkReport(Intent intent) {
        if (!mVersionString.isEmpty()) {
            intent.putExtra("TradeReportVersion", mVersionString);
            startActivity(intent);
        }
    }

    /**
     * The range must be set before the request so the base event handler accepts the matching
     * report and progress events.
     */
    @Override
    public void reCreateReport(String startD, String endD, final String id) {
        mStartDate = startD;
        mEndDate = endD;
        // The old row is removed first. The new report, stored under the id in the response, is
        // added when it arrives.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mRealm.where(EsTradeReportBean.class)
                        .equalTo("id", id)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
        // Refreshes the list so the deleted row disappears before the new report comes back.
        mHandler.post(mRunnableOne);

        // As on the report screen, the progress dialog (and the loading flag the base event
        // handler waits on) starts only when the call returns 0.
        if (EsDataApi.qryUserAnalysisReport(mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo(),
                mStartDate,
                mEndDate) == 0) {
            showLoadProgressDialog();
        }
    }
}
