/*
 * Shows the current account's trade log for one day in a list, starting on the day the screen was
 * opened. A keyboard date dialog picks the day, and both the query button and initData call
 * queryTradeLog, which fetches the records on the calling thread through EsDataApi and passes them
 * to EsTradeLogAdapter. Pulling to refresh waits one second on a TaskManager thread, then on the
 * UI thread calls queryLastLog, which loads records from an earlier day and moves the shown date.
 * mDateStr, mCalendar and mDateTv are shared: every query reads mDateStr, and the picker and
 * queryLastLog write it.
 */
package com.zenbenia.ui.trade.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.TradeLogInfo;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.activity.adapter.EsTradeLogAdapter;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.picker.EsDateSelectKeyboardDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.swipe.Swipe;
import com.zenbenia.ui.widget.swipe.SwipeLinearLayoutManager;
import com.zenbenia.ui.widget.swipe.SwipeRefreshLoadLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EsTradeLogActivity extends EsBaseActivity implements Swipe.OnRefreshAndLoadListener,
        Swipe.OnSlideActionListener {

    /**
     * Set once when the activity is created; it gives the first query date and the upper bound
     * that timeSelect checks picked days against, so that bound stays put while the screen is
     * open.
     */
    private final Date mNowDate = new Date();
    private RecyclerView mRecyclerView;
    private EsTradeLogAdapter mAdapter;
    private SwipeRefreshLoadLayout mSwipe;


    /**
     * Starts as the current moment; timeSelect resets it to midnight of the picked day and
     * queryLastLog steps it back one day when records are found.
     */
    private Calendar mCalendar;               //定位时间精确到天
    /**
     * Date as yyyy-MM-dd sent with every query and shown in mDateTv; setDate and timeSelect keep
     * the two in step.
     */
    private String mDateStr;

    private TextView mDateTv;
    private EsDateSelectKeyboardDialog mDateSelectKeyboardDialog;

    private TextView mLoadTv;
    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_trade_log;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // Today's date in the same yyyy-MM-dd form; initView shows it and initData queries it.
        mDateStr = format.format(mNowDate);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initView();
        initRecyclerView();

        // The tip shows while the stored flag is true; the dialog cannot be cancelled, and its
        // listener clears the flag so later visits skip the tip.
        if (EsSPHelper.getShowTradeLogTips()) {
            EsOneButtonTipDialog tipDialog = new EsOneButtonTipDialog(this);
            tipDialog.setTitle(getString(R.string.es_base_view_tips));
            tipDialog.addContent(getString(R.string.es_base_view_trade_log_tips_content));
            tipDialog.setCancelable(false);
            tipDialog.setListener(() -> EsSPHelper.setShowTradeLogTips(false));
            tipDialog.show();
        }
    }

    private void initView() {
        EsBaseToolBar mToolBar = findViewById(R.id.activity_es_trade_log_toolbar);
        mToolBar.setSimpleBack(getString(R.string.es_setting_trade_log));

        LinearLayout dateLayout = findViewById(R.id.es_activity_trade_log_calendar);
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog();
            }
        });

        TextView queryTv = findViewById(R.id.es_activity_button_query);
        queryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryTradeLog();
            }
        });

        mDateTv = findViewById(R.id.es_activity_trade_log_date_tv);
        mDateTv.setText(mDateStr);
    }

    private void showDateSelectDialog() {
        // The dialog is built once and kept, so its listener and date type are set a single time;
        // a later tap dismisses a dialog that is still showing before showing it again.
        if (mDateSelectKeyboardDialog == null) {
            mDateSelectKeyboardDialog = new EsDateSelectKeyboardDialog(this, mDateTv,
                    new EsDateSelectKeyboardDialog.onItemSelected() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void timeSelect(int year, int month, int day) {
                            mCalendar.set(Calendar.YEAR, year);
                            // The picker counts months from 1 and Calendar counts from 0, so month
                            // 3 becomes Calendar.MONTH 2.
                            mCalendar.set(Calendar.MONTH, month - 1);
                            mCalendar.set(Calendar.DAY_OF_MONTH, day);
                            // Zeroing the time gives midnight of the picked day, so today passes
                            // the check below because its midnight is not after mNowDate, while
                            // tomorrow fails it.
                            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            mCalendar.set(Calendar.MILLISECOND, 0);
                            Date selectDate = mCalendar.getTime();
                            // A future day only raises a toast; mDateStr and the label keep the
                            // previous date.
                            if (selectDate.compareTo(mNowDate) > 0) {
                                ToastHelper.showOnBlueBg(R.string.es_activity_bill_query_error_date);
                            } else {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                                        Locale.getDefault());
                                mDateStr = format.format(selectDate);
                                mDateTv.setText(mDateStr);
                            }
                        }
                    });
            mDateSelectKeyboardDialog.setDateType('d');
        } else {
            if (mDateSelectKeyboardDialog.isShowing()) {
                mDateSelectKeyboardDialog.dismiss();
            }
        }

        mDateSelectKeyboardDialog.show();

    }

    private void initRecyclerView() {
        mSwipe = findViewById(R.id.es_activity_trade_log_srll);
        mSwipe.setRefreshStyle(187);
        mSwipe.setOnRefreshAndLoadListener(this);
        mSwipe.setOnSlideActionListener(this);
        // 设置加载不可见
        mSwipe.setFootViewVisibility(View.GONE);

        mAdapter = new EsTradeLogAdapter(this,mSwipe);
        mRecyclerView = findViewById(R.id.es_activity_trade_log_list);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setLayoutManager(new SwipeLinearLayoutManager(this, mSwipe));
        mRecyclerView.setAdapter(mAdapter);



    }

    @Override
    protected void initData() {
        super.initData();
        // The first query uses today's date and needs mAdapter, which initRecyclerView creates in
        // initWidget.
        queryTradeLog();
    }

    /**
     * Changes the query date and the label together; mCalendar is left as it is.
     */
    private void setDate(String date){
        mDateStr = date;
        mDateTv.setText(mDateStr);
    }

    /**
     * The adapter always gets the result, even an empty one, so rows from the previous date are
     * cleared. The toast only adds a notice. With no account logged in nothing is queried.
     */
    private void queryTradeLog(){
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return;
        }
        // Only the query button and initData call this method, so the fetch and the adapter update
        // run on the UI thread.
        List<TradeLogInfo> data = EsDataApi.getTradeLogByDate(
                loginAccount.getCompanyNo(),
                loginAccount.getUserNo(), mDateStr);

        if (data.size() == 0){
            ToastHelper.showLongOnBlueBg("没有数据");
        }
        mAdapter.setTradeLogInfos(data);
        mAdapter.notifyDataSetChanged();
    }

    private void queryLastLog(){
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return;
        }
        // Passes the current mDateStr with the same account fields as queryTradeLog; the branches
        // below decide the new shown date from the result.
        List<TradeLogInfo> data = EsDataApi.getTradeLogLastDate(
                loginAccount.getCompanyNo(),
                loginAccount.getUserNo(), mDateStr);

        // With no records, the date is rebuilt by CalendarUtil from mCalendar with offset -1, the
        // list is emptied and a toast says there is no data; the next refresh queries from that
        // date.
        if (data.size() == 0){
            setDate(CalendarUtil.getSomeDayDate(mCalendar, -1));
            mAdapter.setTradeLogInfos(data);
            mAdapter.notifyDataSetChanged();
            ToastHelper.showLongOnBlueBg("没有数据");
        }else {
            // With records, mCalendar steps back one day while the label takes the first record's
            // own date, so the shown date matches what the records report.
            mCalendar.add(Calendar.DAY_OF_MONTH,-1);
            setDate(data.get(0).getDate());
            mAdapter.setTradeLogInfos(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // The one-second sleep runs on a TaskManager thread so the refresh spinner stays visible;
        // the query and finishRefresh then run on the UI thread, which owns the views and the
        // adapter.
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryLastLog();
                            mSwipe.finishRefresh();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Nothing happens on load-more; initRecyclerView hides the footer view.
     */
    @Override
    public void loadMore() {

    }

    /**
     * The slide callbacks take no action here; refresh is the only callback that does work.
     */
    @Override
    public void releaseRefreshAction() {

    }

    @Override
    public void releaseLoadAction() {

    }

    @Override
    public void upLoadAction() {

    }

    @Override
    public void downRefreshAction() {

    }
}
