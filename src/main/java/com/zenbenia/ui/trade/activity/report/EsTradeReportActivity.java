/*
 * Lets the user choose a date range, request an analysis report for the logged-in account through
 * EsDataApi, and open stored reports. initPreData starts the TradeReportManager, reads the trade
 * date and sets the range to today. initWidget then binds the views, wires the listeners and
 * deletes stored reports older than 60 days. The range lives in the inherited mStartDate and
 * mEndDate and is changed by the today, week and month presets or by date picker dialogs that keep
 * it at most 30 days long. onActivityResult handles the history screen's answer by either loading
 * a stored report or deleting it and requesting it again.
 */
package com.zenbenia.ui.trade.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.data.util.TradeReportManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.picker.date.EsDatePickerDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for building a report request; report data, account, Realm and range fields come from
 * EsBaseTradeReportActivity.
 */
public class EsTradeReportActivity extends EsBaseTradeReportActivity {

    private EsBaseToolBar mToolBar;

    private TextView mChoseTodayTV;
    private TextView mChoseLastWeekTV;
    private TextView mChoseLastMonthTV;
    private TextView mCreateTradeReportTV;

    private RelativeLayout mStartDateRL;
    private RelativeLayout mEndDateRL;
    private TextView mStartDateTV;
    private TextView mEndDateTV;

    private EsIconTextView mStartTriangle;
    private EsIconTextView mEndTriangle;

    /**
     * First element of EsDataApi.getTradeDate for the account, or today's date when there is no
     * account; the week and month presets count back from it rather than from today.
     */
    private String mTradeDate;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_analyse_report;
    }

    @Override
    protected void turnNewActivity() {
        // Both a report and a non-empty version are needed, because the detail screen loads its
        // page from a cache subfolder named by that version.
        if (mData != null && !mTradeReportManager.getReportVersion().isEmpty()) {
            Intent OpenTradeReport = new Intent(this, EsTradeReportDetailActivity.class)
                    .putExtra("TradeReportId", mData.getId())
                    .putExtra("TradeReportVersion", mTradeReportManager.getReportVersion());
            startActivity(OpenTradeReport);
        }

    }

    @Override
    protected void initWidget() {
        // bindView has to run before initView, since every listener set up there uses the bound
        // view fields.
        super.initWidget();
        bindView();
        initView();
        deletePatDueReport();
    }

    private void bindView() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_trade_analyse_report_toolbar);
        mChoseTodayTV = (TextView) findViewById(R.id.es_activity_data_chose_today_textview);
        mChoseLastWeekTV = (TextView) findViewById(R.id.es_activity_data_chose_latest_week_textview);
        mChoseLastMonthTV = (TextView) findViewById(R.id.es_activity_data_chose_latest_month_textview);
        mCreateTradeReportTV = (TextView) findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview);
        mStartDateRL = (RelativeLayout) findViewById(R.id.es_date_select_start_relativelayout);
        mEndDateRL = (RelativeLayout) findViewById(R.id.es_date_select_end_relativelayout);
        mStartDateTV = (TextView) findViewById(R.id.es_date_select_start);
        mEndDateTV = (TextView) findViewById(R.id.es_date_select_end);
        mStartTriangle = (EsIconTextView) findViewById(R.id.es_date_select_start_triangle);
        mEndTriangle = (EsIconTextView) findViewById(R.id.es_date_select_end_triangle);
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        // The manager is created and started here, before any getReportVersion call made by the
        // toolbar or by turnNewActivity.
        mTradeReportManager = new TradeReportManager(this);

        mTradeReportManager.startUp();

        // mAccount is read after super.initPreData has run.
        mTradeDate = getTradeDate();
        // Start and end both default to today, so the first range is a single day.
        mStartDate = CalendarUtil.getSomeDayDate(0);
        mEndDate = CalendarUtil.getSomeDayDate(0);


    }

    private String getTradeDate() {
        if (mAccount == null) {
            return CalendarUtil.getSomeDayDate(0);
        }

        String userNo = mAccount.getUserNo();
        String comNo = mAccount.getCompanyNo();
        String addType = mAccount.getAddrTypeNo();

        String[] tradeDate = EsDataApi.getTradeDate(userNo, comNo, addType);

        // Only the first entry of the returned array is used as the trade date.
        return tradeDate[0];
    }

    private void initView() {
        mStartDateTV.setText(mStartDate);
        mEndDateTV.setText(mEndDate);

        mToolBar.setSimpleBack(getString(R.string.es_setting_benefit));
        mToolBar.setRightIcons(new int[]{R.string.es_icon_condition_order_history});
        // The only toolbar action handled is the right icon, which opens the history list and
        // passes the report version along.
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.toolbar_right_first) {
                    Intent intent = new Intent(EsTradeReportActivity.this,
                            EsHistoryTradeReportActivity.class);
                    intent.putExtra("TradeReportVersion",
                            mTradeReportManager.getReportVersion());
                    startActivity(intent);
                }
            }
        });

        mStartDateRL.setOnClickListener(v -> {
            refreshButtonState();
            mStartTriangle.setSelected(true);
            mStartTriangle.setSelected(true);
            mStartDateRL.setSelected(true);
            // The shown text is copied back into mStartDate, so the picker opens on the date the
            // user can see.
            mStartDate = mStartDateTV.getText().toString();
            selectStartDate(v);
        });

        mEndDateRL.setOnClickListener(v -> {
            refreshButtonState();
            mEndTriangle.setSelected(true);
            mEndTriangle.setSelected(true);
            mEndDateRL.setSelected(true);
            // Same as for the start field: the picker opens on the end date that is on screen.
            mEndDate = mEndDateTV.getText().toString();
            selectEndDate(v);
        });

        // Computed once, when initView runs; the label and the today preset keep this value for as
        // long as the activity lives.
        final String choseTodayStr = CalendarUtil.getSomeDayDate(0);
        String choseTodayString = getString(R.string.es_trade_report_today)
                + " " + CalendarUtil.FormatDateMD(choseTodayStr);
        mChoseTodayTV.setText(choseTodayString);
        mChoseTodayTV.setOnClickListener(v -> {
            refreshButtonState();
            mChoseTodayTV.setSelected(true);
            // Presets set both the fields and the start and end text views.
            mStartDate = choseTodayStr;
            mEndDate = choseTodayStr;
            mStartDateTV.setText(mStartDate);
            mEndDateTV.setText(mEndDate);
        });

        mChoseLastWeekTV.setOnClickListener(v -> {
            refreshButtonState();
            mChoseLastWeekTV.setSelected(true);
            // With trade date T the range is T-7 to T-1: seven days that end the day before the
            // trade date.
            mStartDate = CalendarUtil.getDayDateString(mTradeDate, -7);
            mEndDate = CalendarUtil.getDayDateString(mTradeDate, -1);
            mStartDateTV.setText(mStartDate);
            mEndDateTV.setText(mEndDate);
        });

        mChoseLastMonthTV.setOnClickListener(v -> {
            refreshButtonState();
            mChoseLastMonthTV.setSelected(true);
            // With trade date T the range is T-30 to T-1, which is 29 days apart and so within the
            // 30-day limit the pickers apply.
            mStartDate = CalendarUtil.getDayDateString(mTradeDate, -30);
            mEndDate = CalendarUtil.getDayDateString(mTradeDate, -1);
            mStartDateTV.setText(mStartDate);
            mEndDateTV.setText(mEndDate);
        });

        // Without an account only a warning toast is shown. A return code of 0 opens the progress
        // dialog, and any other code leaves the screen unchanged.
        mCreateTradeReportTV.setOnClickListener(v -> {
            if (mAccount == null) {
                ToastHelper.showOnBlueBg(R.string.es_view_trade_threekey_warning_usernologin);
                return;
            }
            int retCode = EsDataApi.qryUserAnalysisReport(
                    mAccount.getCompanyNo(),
                    mAccount.getUserNo(),
                    mAccount.getAddrTypeNo(),
                    mStartDate,
                    mEndDate);
            if (retCode == 0) {
                showLoadProgressDialog();
            }
        });

    }

    /**
     * 选择开始时间
     *
     * @param view aimView
     */
    public void selectStartDate(View view) {
        WeakReference<EsDatePickerDialog> dialog = new WeakReference<>(new EsDatePickerDialog());
        dialog.get().setOnDateChooseListener(new EsDatePickerDialog.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                String dateStr = CalendarUtil.formatDate(year, month, day);
                // The value daysBetween gives from the picked start to the current end must be 0
                // to 30. For example, a start 31 days before the end gives 31, so the tip toast
                // appears and the old start is kept.
                if ((CalendarUtil.daysBetween(dateStr, mEndDate) >= 0) &&
                        (CalendarUtil.daysBetween(dateStr, mEndDate) <= 30)) {
                    mStartDate = dateStr;
                    mStartDateTV.setText(mStartDate);

                } else {
                    //应该给用户弹出提示语句
                    ToastHelper.showOnBlueBg(R.string.es_trade_report_most_req_day_tip);
                }
            }
        });
        // The picker opens preselected on the current start date.
        dialog.get().setSelectedDate(mStartDate);
        dialog.get().setIsShowNoMoreThanToday(true);
        dialog.get().show(getSupportFragmentManager(), "EsDatePickerDialog");
    }

    /**
     * 选择结束时间
     *
     * @param view aimView
     */
    public void selectEndDate(View view) {
        WeakReference<EsDatePickerDialog> dialog = new WeakReference<>(new EsDatePickerDialog());
        dialog.get().setOnDateChooseListener(new EsDatePickerDialog.OnDateChooseListener() {
            @Override
            public void onDateChoose(int year, int month, int day) {
                String dateStr = CalendarUtil.formatDate(year, month, day);
                // Same rule as for the start date, measured from the current start to the picked
                // end, so a new end can't come before the start or more than 30 days after it.
                if ((CalendarUtil.daysBetween(mStartDate, dateStr) >= 0) &&
                        (CalendarUtil.daysBetween(mStartDate, dateStr) <= 30)) {
                    mEndDate = dateStr;
                    mEndDateTV.setText(mEndDate);
                } else {
                    //应该给用户弹出提示语句
                    ToastHelper.showOnBlueBg(R.string.es_trade_report_most_req_day_tip);
                }
            }
        });
        dialog.get().setSelectedDate(mEndDate);
        dialog.get().setIsShowNoMoreThanToday(true);
        dialog.get().show(getSupportFragmentManager(), "EsDatePickerDialog");
    }

    /**
     * Clears the highlight on every preset and date control; each click handler calls this first
     * and then marks only its own control.
     */
    private void refreshButtonState() {
        mChoseTodayTV.setSelected(false);
        mChoseLastWeekTV.setSelected(false);
        mChoseLastMonthTV.setSelected(false);
        mStartTriangle.setSelected(false);
        mEndTriangle.setSelected(false);
        mStartDateRL.setSelected(false);
        mEndDateRL.setSelected(false);
        mStartDateTV.setSelected(false);
        mEndDateTV.setSelected(false);
    }

    /**
     * 清理过期的损益简析报告
     */
    private void deletePatDueReport() {
        // Selects every stored report whose createdDate is earlier than the date from
        // getSomeDayDate(-60). Deleting them happens inside executeTransaction because Realm writes
        // require a transaction.
        RealmResults<EsTradeReportBean> realmResults = mRealm.where(EsTradeReportBean.class)
                .lessThan("createdDate", getDateFromStr(CalendarUtil.getSomeDayDate(-60)))
                .findAll();

        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除过期报告
                realmResults.deleteAllFromRealm();
            }
        });
    }

    /*
    获取字符串的日期
     */
    private Date getDateFromStr(String dateStr) {
        // Parses a yyyy-MM-dd string. It returns null when parsing fails, because the exception is
        // swallowed.
        Date sDate = null;
        // A new formatter is made on each call, so no SimpleDateFormat parse state is shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            sDate = format.parse(dateStr);
        } catch (ParseException e) {
        }
        return sDate;
    }

    /*
    退出时清理Realm
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops a Realm that is already closed from being closed a second time.
        if (!mRealm.isClosed()) {
            mRealm.close();
        }
    }

    /**
     * UI 跳转返回数据
     *
     * @param requestCode code
     * @param resultCode code
     * @param data intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 carries an action; any other code, cancellation included, is ignored.
        if (resultCode != 1) {
            return;
        }

        Bundle backData = data.getExtras();
        if (backData != null) {
            // The "TradeReportHisTory" extra chooses between viewing a stored report and
            // regenerating one.
            String backStatus = backData.getString("TradeReportHisTory");
            if (backStatus.equals("CheckTradeReport")) {
                String checkId = backData.getString("TradeReportId");
                // Loads the stored report by id and runs it through upTradeReportData, and the
                // result becomes mData.
                mData = upTradeReportData(getTradeReportData(checkId));
            } else if (backStatus.equals("ReCreateReportData")) {
                String startDate = backData.getString("TradeReportStartDate");
                String endDate = backData.getString("TradeReportEndDate");

                // Finds every stored report with this start and end date for the current user,
                // company and address type, deletes them in one transaction, then requests the
                // same range again. The return code is not checked here, so no progress dialog is
                // shown.
                final RealmResults<EsTradeReportBean> list = mRealm.where(EsTradeReportBean.class)
                        .equalTo("startDate", startDate).and()
                        .equalTo("endDate", endDate).and()
                        .equalTo("userNo", mAccount.getUserNo()).and()
                        .equalTo("companyNo", mAccount.getCompanyNo()).and()
                        .equalTo("addrNo", mAccount.getAddrTypeNo())
                        .findAll();
                mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        list.deleteAllFromRealm();
                    }
                });
                EsDataApi.qryUserAnalysisReport(mAccount.getCompanyNo(),
                        mAccount.getUserNo(), mAccount.getAddrTypeNo(), startDate, endDate);

            }
        }
    }
}
