/*
 * Shows the settlement bill of the current trade account for a chosen date. initWidget puts
 * yesterday in the date box and wires the query button. query checks login and the date format,
 * clears the text and sends the request through EsDataApi. The bill comes back later as a
 * TradeEvent on the EventBus, which the activity joins in initData and leaves in onDestroy.
 * tradeEvent then writes that bill into the text view.
 */
package com.zenbenia.ui.trade.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.BillData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The settlement bill of the logged-in trade account for a day ('D') or a month ('M').
 */
public class EsBillQueryActivity extends EsBaseActivity {
    /** Trade event of a bill answer. */
    private static final int ACTION_BILL = 117;

    /**
     * Taken once in initPreData, so a later account switch is not seen here; null means no login,
     * which query and tradeEvent both check.
     */
    private EsLoginAccountData.LoginAccount mAccount;
    private EditText mEtDate;
    private RadioGroup mRgType;
    private TextView mTvContent;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_bill_query;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_bill_query_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_bill_query_title));
        mEtDate = findViewById(R.id.es_activity_bill_query_et_date);
        mRgType = findViewById(R.id.es_activity_bill_query_rg_type);
        mTvContent = findViewById(R.id.es_activity_bill_query_tv_content);

        // Yesterday's bill is the newest one settled.
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls month and year back as needed, so the first of a month becomes the
        // last day of the previous one.
        calendar.add(Calendar.DATE, -1);
        // Locale.US keeps the digits ASCII so the same pattern in query parses this text back.
        mEtDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        findViewById(R.id.es_activity_bill_query_tv_query).setOnClickListener(v -> query());
    }

    @Override
    protected void initData() {
        super.initData();
        // tradeEvent only receives answers between this registration and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    void query() {
        if (mAccount == null) {
            ToastHelper.showOnBlueBg(R.string.es_phone_manager_no_login);
            return;
        }
        String date = mEtDate.getText().toString().trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing makes an impossible field such as month 13 fail instead of rolling into
        // the next year.
        format.setLenient(false);
        try {
            format.parse(date);
        } catch (ParseException e) {
            ToastHelper.showOnBlueBg(R.string.es_bill_query_date_invalid);
            return;
        }
        // Any state other than the month button, including nothing checked, asks for the daily
        // bill.
        char type = mRgType.getCheckedRadioButtonId() == R.id.es_activity_bill_query_rb_month ? 'M' : 'D';
        // Cleared before sending so the previous bill is not taken as the answer to this request.
        mTvContent.setText("");
        // The return value is not used; the bill arrives later in tradeEvent.
        EsDataApi.queryBill(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(), date, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        // Every TradeEvent reaches every registered subscriber, so events of other actions or of
        // another user are dropped here.
        if (event.getAction() != ACTION_BILL || mAccount == null || !mAccount.getUserNo().equals(event.getUserNo())) {
            return;
        }
        BillData bill = (BillData) event.getData();
        // A server error, no data and empty content all show the same empty-bill text.
        if (event.getSrvErrorCode() != 0 || bill == null || TextUtils.isEmpty(bill.getContent())) {
            mTvContent.setText(R.string.es_bill_query_empty);
        } else {
            mTvContent.setText(bill.getContent());
        }
    }
}
