/*
 * Changes the PIN of the SM certificate for the current account. resetPin checks login, a
 * non-empty PIN and that both fields match. It then runs GuoMiManager.gmCertResetPin on a
 * TaskManager worker and posts the result to the main thread through mHandler. That shows a toast
 * and, on success, closes the screen.
 */
package com.zenbenia.ui.trade.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

/**
 * Sets a new PIN on the current account's SM certificate, reached from EsGuoMiAboutActivity.
 */
public class EsResetPinActivity extends EsBaseActivity {

    private EditText mPinEdit;
    private EditText mPinAgainEdit;
    /**
     * Bound to the main looper so the worker thread can hand the toast and finish back to the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.es_activity_reset_pin;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_guomi_about_reset_pin));
        mPinEdit = findViewById(R.id.es_activity_reset_pin_edit);
        mPinAgainEdit = findViewById(R.id.es_activity_reset_pin_again_edit);
        findViewById(R.id.es_activity_reset_pin_confirm).setOnClickListener(v -> resetPin());
    }

    private void resetPin() {
        // Read at click time, so the new PIN goes to whichever account is current then.
        final EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            ToastHelper.showOnBlueBg(R.string.es_activity_conditional_order_not_login_feedback_tip);
            return;
        }
        // Not trimmed: spaces count as part of the PIN, and both fields must match exactly.
        final String pin = mPinEdit.getText().toString();
        if (pin.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_login_activity_login_edit_pin);
            return;
        }
        if (!pin.equals(mPinAgainEdit.getText().toString())) {
            ToastHelper.showOnBlueBg(R.string.es_guomi_reset_pin_differ);
            return;
        }
        // The certificate files are rewritten off the main thread; the result is shown on it.
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                final int ret = GuoMiManager.getInstance().gmCertResetPin(account.getCompanyNo(),
                        account.getUserNo(), account.getAddrTypeNo(), pin);
                mHandler.post(() -> {
                    if (ret == 0) {
                        ToastHelper.showOnBlueBg(R.string.es_guomi_reset_pin_success);
                        // The screen stays open on failure so the user can try again.
                        finish();
                    } else {
                        // The message is the failure text followed by the GuoMi error text for the
                        // return code.
                        ToastHelper.showOnBlueBg(getString(R.string.es_guomi_reset_pin_fail)
                                + EsDataApi.getErrorMessage("GuoMi", ret, ""));
                    }
                });
            }
        });
    }
}
