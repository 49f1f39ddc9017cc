/*
 * Screen for sending one stored log to the server. It lists daily and GM log entries from
 * EsDataApi, takes a phone number, and uploads the selected entry through
 * EsDataApi.uploadDailyLog. The result arrives later as an EventBus DataEvent with action 8, which
 * hides the progress bar and shows a toast. The screen is subscribed only between onResume and
 * onPause, so a result posted while it is paused does not reach it.
 */
package com.zenbenia.ui.setting.system;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.data.util.EsRomUtil;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsUploadDailyActivity extends EsBaseActivity {
    private static final String TAG = "EsUploadDailyActivity";

    private ProgressBar mProgressBar;
    private EditText mPhoneEt;
    private EsIconTextView mClearItv;
    private EsDailyInfoAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_upload_daily;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initToolbar();
        initRecyclerView();

        mPhoneEt = (EditText) findViewById(R.id.activity_estar_upload_daily_phone_et);
        mClearItv = (EsIconTextView) findViewById(R.id.activity_estar_upload_daily_phone_clear_itv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_estar_upload_daily_progressbar);

        // Shows the clear icon only while the phone field has text.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mClearItv.setVisibility(View.VISIBLE);
                } else {
                    mClearItv.setVisibility(View.GONE);
                }
            }
        });
        mClearItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides the clear icon again.
                mPhoneEt.setText("");
            }
        });

        ((TextView) findViewById(R.id.activity_estar_upload_daily_submit_tv)).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
    }

    private void initToolbar() {
        EsBaseToolBar toolBar = (EsBaseToolBar) findViewById(R.id
                .activity_estar_upload_daily_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_activity_upload_daily_toolbar));
    }

    private void initRecyclerView() {
        RecyclerView rv = (RecyclerView) findViewById(R.id.activity_estar_upload_daily_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EsDailyInfoAdapter(this);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Daily entries come first, then GM entries, and a null list is skipped. When both are
        // empty the adapter keeps whatever it showed before.
        List<CrashData> crashDataList = new ArrayList<>();
        List<CrashData> dailyLogList = EsDataApi.getDailyLogList();
        List<CrashData> gmLogList = EsDataApi.getGmLogList();
        if (dailyLogList != null) {
            crashDataList.addAll(dailyLogList);
        }
        if (gmLogList != null) {
            crashDataList.addAll(gmLogList);
        }
        if (!crashDataList.isEmpty()) {
            mAdapter.setData(crashDataList);
            mAdapter.notifyDataSetChanged();
        }

        // onResume runs on every return to the screen, and EventBus throws when a subscriber is
        // registered twice, hence the check.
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
     * Requires a non-empty phone number and then a selected entry, showing a toast and stopping at
     * the first missing one. The phone number, OS name and version and device id are written onto
     * the selected CrashData before it is uploaded.
     */
    private void submit() {
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_fill_phone_first);
            return;
        }

        CrashData data = mAdapter.getSelectItem();
        if (data == null) {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_select_daily_first);
            return;
        }

        data.setUserNo(phone);

        data.setOsName(EsRomUtil.getName());
        data.setOsVersion(EsRomUtil.getVersion());
        data.setDeviceId(EsNetHelper.getDeviceId(this));

        // The progress bar appears only when the upload call returns 0; any other return leaves it
        // hidden.
        if (EsDataApi.uploadDailyLog(data) == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void onSubmit(int errorCode) {
        // An error code of 0 is success. The progress bar is hidden in both cases.
        if (errorCode == 0) {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_upload_success);
        } else {
            ToastHelper.showOnBlueBg(R.string.es_activity_upload_daily_upload_fail);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, as the toast and view changes need. Only action 8
     * is handled; every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataEvent(DataEvent event) {
        switch (event.getAction()) {
            // daily log upload result
            case 8:
                onSubmit(event.getSrvErrorCode());
                break;
            default:
                break;
        }
    }
}
