/*
 * Shared base for the trade report screens. It opens the trade report Realm, reads the current
 * login account and listens for EventBus trade events while a report request is pending. A
 * subclass sets mStartDate and mEndDate, issues the request and calls showLoadProgressDialog,
 * which raises mIsLoading and arms a 30-second timeout on the main handler. Progress events move
 * the dialog's bar, and a finished report for the same range is saved to Realm as mData. Once the
 * report is saved and mIsHtmlLoadComplete is set, goTradeReportDetail dismisses the dialog, drops
 * the timeout and calls the turnNewActivity hook.
 */
package com.zenbenia.ui.trade.activity.report;

import android.os.Handler;
import android.os.Looper;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.data.util.EsRealm;
import com.zenbenia.data.util.TradeReportManager;
import com.zenbenia.trade.bean.TrdAnalysisReportQryRsp;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsTradeReportLoadProgressDialog;

import io.realm.Realm;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsBaseTradeReportActivity extends EsBaseActivity {

    /**
     * Each showLoadProgressDialog call creates a new one, and it is null until the first call. The
     * timeout, the progress branch and goTradeReportDetail all check it before use.
     */
    public EsTradeReportLoadProgressDialog mDialog;
    /**
     * Main-thread handler that carries only the loading timeout in this class. goTradeReportDetail
     * and the dialog's cancel clear everything queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;
    /**
     * True from showLoadProgressDialog until the report arrives, the user cancels or the timeout
     * fires. A finished report is accepted only while it is set, and goTradeReportDetail waits
     * while it is set.
     */
    public boolean mIsLoading = false;
    public Realm mRealm;
    public EsLoginAccountData.LoginAccount mAccount;

    public EsTradeReportBean mData;
    /**
     * Range of the pending request. Report and progress events for any other range are dropped.
     */
    public String mStartDate;
    public String mEndDate;
    public int mIncreasePercentage;
    /**
     * goTradeReportDetail does nothing until this is true. Action 5376 sets it, and subclasses
     * with no pages to load set it themselves.
     */
    protected boolean mIsHtmlLoadComplete = false;
    protected TradeReportManager mTradeReportManager;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mRealm = EsRealm.getTradeReportRealm();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        // the report pages' load starts in initData and can end before onResume
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Timeout body. It acts only if the dialog is still up and the load is still pending, so a
        // late run after success or cancel does nothing.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing() && mIsLoading) {
                    mIsLoading = false;
                    mDialog.dismiss();
                    ToastHelper.showOnBlueBg(R.string.es_trade_report_loading_overtime);
                }
            }
        };
    }

    /**
     * Turns the date in a progress event into a whole percentage of the requested range. With 15
     * days from mStartDate to date and 30 days to mEndDate, (15 * 100) / 30 gives 50. The max with
     * 1 keeps a same-day range (0 days) from dividing by zero, and integer division truncates.
     */
    protected void calculateProgress(String date) {
        int daysBetween = CalendarUtil.daysBetween(mStartDate, date);
        int totalDays = Math.max(CalendarUtil.daysBetween(mStartDate, mEndDate), 1);
        mIncreasePercentage = (daysBetween * 100) / totalDays;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received from onCreate to the first onPause, then between onResume and
        // onPause. The isRegistered checks keep EventBus from throwing on a double register or
        // unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Looks the stored report up by id and passes it to upTradeReportData, which restamps and
     * rewrites it.
     */
    public EsTradeReportBean getTradeReportData(String reportId) {
        EsTradeReportBean tmpData = mRealm.where(EsTradeReportBean.class)
                .equalTo("id", reportId)
                .findFirst();
        return upTradeReportData(tmpData);
    }

    /**
     * Builds a new unmanaged bean that takes tmpData's range, report text and id but gets the
     * current account's numbers and the current time as createdDate. copyToRealmOrUpdate then
     * replaces the stored row that has the same primary key. The returned bean is the unmanaged
     * copy, not the Realm object.
     */
    public EsTradeReportBean upTradeReportData(final EsTradeReportBean tmpData) {
        final EsTradeReportBean data = new EsTradeReportBean();
        data.setCompanyNo(mAccount.getCompanyNo());
        data.setAddrNo(mAccount.getAddrTypeNo());
        data.setUserNo(mAccount.getUserNo());
        data.setEndDate(tmpData.getEndDate());
        data.setCreatedDate(new Date());
        data.setStartDate(tmpData.getStartDate());
        data.setTradeReportDataStr(tmpData.getTradeReportDataStr());
        data.setId(tmpData.getId());
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                mRealm.copyToRealmOrUpdate(data);
            }
        });
        return data;
    }

    public void goTradeReportDetail() {
        // The report must be in (mIsLoading cleared) and the pages must be ready
        // (mIsHtmlLoadComplete). Whichever of the two arrives second gets through, so either order
        // of events ends here.
        if (mIsLoading || !mIsHtmlLoadComplete) {
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Drops the pending timeout along with anything else queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
        turnNewActivity();
    }

    /**
     * Hook run once both the report and the pages are ready. It is empty here, so each subclass
     * decides where to go.
     */
    protected void turnNewActivity() {
    }

    /**
     * Call after issuing the request and setting mStartDate and mEndDate. Each call makes a new
     * dialog and posts a new timeout.
     */
    public void showLoadProgressDialog() {
        mIsLoading = true;
        mDialog = new EsTradeReportLoadProgressDialog(this);
        mDialog.setListener(new EsTradeReportLoadProgressDialog.Listener() {
            @Override
            public void cancelListener() {
                // Clearing the flag makes a later report for this range be ignored, and removing
                // the callbacks stops the timeout.
                mIsLoading = false;
                mHandler.removeCallbacksAndMessages(null);

            }
        });

        mDialog.show();
        // Loading times out after 30 seconds
        mHandler.postDelayed(mRunnable, 30000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeEvent event) {
        int action = event.getAction();
        // Action 275 carries a TrdAnalysisReportQryRsp. It is taken only when its report state is
        // 'E', a load is pending, and its begin and end dates equal the requested range.
        if (action == 275) {
            if (event.getData() == null) {
                return;
            }
            TrdAnalysisReportQryRsp data = (TrdAnalysisReportQryRsp) event.getData();
            if (data.getReportState() != 'E' || !mIsLoading) {
                return;
            }

            if (!data.getEndDate().equals(mEndDate) ||
                    !data.getBeginDate().equals(mStartDate)) {
                return;
            }

            // Cleared before goTradeReportDetail runs below, so its loading guard lets the call
            // through.
            mIsLoading = false;

            mData = new EsTradeReportBean();
            mData.setCompanyNo(mAccount.getCompanyNo());
            mData.setAddrNo(mAccount.getAddrTypeNo());
            mData.setUserNo(mAccount.getUserNo());
            mData.setEndDate(data.getEndDate());
            mData.setCreatedDate(new Date());
            mData.setStartDate(data.getBeginDate());
            mData.setTradeReportDataStr(data.getReportData());
            mData.setId(data.getReportNo());
            // goTradeReportDetail is called from inside the transaction, before the saved report
            // is committed.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    mRealm.copyToRealmOrUpdate(mData);
                    goTradeReportDetail();
                }
            });

        } else if (action == 276) {
            if (mDialog != null) {
                // The payload is an underscore-separated string: field 0 is the begin date, field
                // 1 the end date and field 3 the date reached so far.
                String date = ((String) event.getData()).split("_")[3];
                String beginDate = ((String) event.getData()).split("_")[0];
                String endDate = ((String) event.getData()).split("_")[1];
                if (mStartDate.equals(beginDate) && mEndDate.equals(endDate)) {
                    calculateProgress(date);
                    mDialog.setIncrementProgress(mIncreasePercentage);
                }
            }

        } else if (action == 5376) {
            // Pages are ready. If the report has already arrived this navigates; otherwise the 275
            // branch will.
            mIsHtmlLoadComplete = true;
            goTradeReportDetail();
        }

    }

}
