/*
 * Lets the user check saved trade accounts and, after fingerprint or face identification, log all
 * checked accounts in as one batch. The adapter's row listener adds or removes accounts in the
 * view model's checked set, and the login button reads that set before starting identification. A
 * successful identification shows a loading dialog, queues timeout messages and asks the view
 * model to log in. Trade events, received on the main thread only while the screen is resumed,
 * report each account's result back to the view model and update the success counter. The batch
 * ends in dealRefreshView, reached either when the view model flags completion or when a timeout
 * fires, and it reloads the list or closes the screen when no accounts remain.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.graphics.Color;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.TradeLoginRsp;
import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsTradeLoginMultiAccountLayoutBinding;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.BiometricUtil;
import com.zenbenia.ui.utils.EsLoginTime;
import com.zenbenia.ui.utils.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 指纹/人脸登录界面
 */
public class EsBiometricLoginActivity extends EsBaseModelActivity<EsTradeLoginMultiAccountLayoutBinding, EsLoginMultiAccountViewModel> {

    private EsLoginMultiAccountAdapter mAdapter;
    private Handler mTimerHandler;
    private EsLoginCustomDialog mLoadingDialog;

    private static final int LOGIN_TIME_OUT_PER = 0;
    private static final int LOGIN_TIME_OUT_TOTAL = 1;
    /**
     * Both timeouts are queued together by startTimer; whichever fires first refreshes the view,
     * and that refresh removes the other.
     */
    private static final int TIME_LOGIN_TIME_OUT_PER_DELAY = 30 * 1000;
    private static final int TIME_LOGIN_TIME_OUT_TOTAL_DELAY = 60 * 1000;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_trade_login_multi_account_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        viewModel.initData();

        binding.esTradeLoginMultiAccountBack.setOnClickListener(v -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.esTradeLoginMultiAccountRecycler.setLayoutManager(layoutManager);

        mAdapter = new EsLoginMultiAccountAdapter(this);
        binding.esTradeLoginMultiAccountRecycler.setAdapter(mAdapter);

        // Checking or unchecking a row updates the view model's checked set, which the login
        // button and the loading counter read.
        EsLoginMultiAccountAdapter.OnClickAccountItem listener = new EsLoginMultiAccountAdapter.OnClickAccountItem() {
            @Override
            public void addAccount(EsLoginAccountData.LoginAccount loginAccount) {
                viewModel.addClickAccount(loginAccount);
            }

            @Override
            public void removeAccount(EsLoginAccountData.LoginAccount loginAccount) {
                viewModel.removeClickAccount(loginAccount);
            }
        };
        mAdapter.setListener(listener);

        List<EsLoginAccountData.LoginAccount> accounts = viewModel.getAccountList();
        if (accounts.size() > 0) {
            mAdapter.setListData(accounts);
        }

        mLoadingDialog = EsLoginCustomDialog.build(EsBiometricLoginActivity.this);

        // The handler holds the activity only weakly, so queued timeout messages do not keep a
        // closed screen alive.
        mTimerHandler = new LoginHandler(EsBiometricLoginActivity.this);

        binding.esTradeLoginMultiAccountText.setText(getString(R.string.es_biometric_identify_login));
        binding.esMultiAccountLoginButton.setText(getString(R.string.es_biometric_identify_login_short));
        EsBiometricLoginActivity context = this;
        binding.esMultiAccountLoginButton.setOnClickListener(v -> {
            // Taps while a login batch is running are ignored.
            if (mLoadingDialog.isShowing()) {
                return;
            }

            List<EsLoginAccountData.LoginAccount> accountList = viewModel.getCheckedAccountList();
            // With nothing checked, the user gets a confirm-only dialog and no identification
            // starts.
            if (accountList.size() == 0) {
                EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(context);
                dialog.setTip(getString(R.string.es_base_view_tips)).setContent(getString(R.string.es_login_activity_login_chose_one_at_least))
                        .setCanceledOnTouchOutside(false).setHasConfirmOnly(true);

                dialog.show();
                return;
            }

            boolean isFingerPrint = BiometricUtil.isSupportFingerPrint(context);
            boolean isFaceIdentity = BiometricUtil.isSupportFaceIdentity(context);

            // This toast does not return, so the API-level branch below still runs.
            if (!isFingerPrint && !isFaceIdentity) {
                ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_has_no_function));
            }

            // API 28 and up use BiometricPrompt, 23 to 27 use FingerprintManager, and older
            // devices only get the no-function toast; only a success callback starts the login.
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 28) {
                    BiometricUtil.checkFaceFingerNew(context, new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            // 错误回调
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_fail));
                        }

                        @Override
                        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            // 成功回调
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_success));
                            successIdentifyAndLogin(context);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_fail));
                            // 失败回调
                        }
                    });
                } else {
                    BiometricUtil.checkFingerPrintOld(context, new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                            // 错误回调
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_fail));
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);
                            // 成功回调
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_success));
                            successIdentifyAndLogin(context);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            super.onAuthenticationFailed();
                            // 失败回调
                            ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_identify_fail));
                        }
                    });
                }
            } else {
                ToastHelper.showOnBlueBg(context.getString(R.string.es_biometric_has_no_function));
            }
        });


        // Fires when the view model flags the batch as finished; it passes failed entries to the
        // rows, then refreshes the list, which may close the screen.
        viewModel.mRequestComplete.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The batch has emptied the checked list: rows drop their checks.
                mAdapter.setFailedData(viewModel.getFailedData());
                dealRefreshView();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so trade events posted while paused do not reach this
        // screen; the isRegistered checks keep each call from repeating a registration or
        // unregistration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        int ret = tradeEvent.getAction();
        Object content = tradeEvent.getData();

        EsLoginAccountData.LoginAccount loginAccount = new EsLoginAccountData.LoginAccount();
        loginAccount.setCompanyNo(tradeEvent.getCompanyNo());
        loginAccount.setUserNo(tradeEvent.getUserNo());
        loginAccount.setAddrTypeNo(tradeEvent.getAddressNo());

        // Actions 2, 103, 117, 118 and 121 only close out the account; 82 also counts a success;
        // 97 closes it out only when the response has a non-zero error code; 116 counts a success
        // only when the server error code is 0 but closes the account out either way. Other
        // actions are ignored.
        switch (ret) {
            case 2:
            case 103:
            case 117:
            case 118:
            case 121:
                viewModel.dealLoginAccount(loginAccount, this);
                break;

            case 82:
                EsLoginTime.getInstance().isLoginSuccess();
                loginSuccessOne(loginAccount);
                viewModel.dealLoginAccount(loginAccount, this);
                break;

            case 97:
                if (content instanceof TradeLoginRsp) {
                    if (((TradeLoginRsp) content).getErrorCode() != 0) {
                        viewModel.dealLoginAccount(loginAccount, this);
                    }
                }
                break;

            case 116:
                if (tradeEvent.getSrvErrorCode() == 0) {
                    loginSuccessOne(loginAccount);
                }
                viewModel.dealLoginAccount(loginAccount, this);
                break;
        }


    }

    /**
     * Ends the batch on screen: hides the loading dialog, cancels both timeouts, reloads the
     * accounts and redraws the rows, or closes the screen when no accounts remain.
     */
    public void dealRefreshView() {

        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }

        stopTimer();

        viewModel.initData();

        List<EsLoginAccountData.LoginAccount> accounts = viewModel.getAccountList();
        if (accounts.size() > 0) {

            // Failed entries are passed only when there are some; otherwise the adapter keeps what
            // it was last given.
            if (viewModel.getFailedData().size() > 0) {
                mAdapter.setFailedData(viewModel.getFailedData());
            }
            mAdapter.setListData(accounts);

            mAdapter.notifyDataSetChanged();

        } else {
            finish();
        }

    }


    /**
     * Records the success in the view model, then refreshes the counter in the dialog.
     */
    private void loginSuccessOne(EsLoginAccountData.LoginAccount account) {

        viewModel.loginSuccess(account);

        setLoadingText();
    }


    /**
     * Shows the dialog before the timeouts and the login call, so the button handler treats a
     * batch as running from this point.
     */
    private void successIdentifyAndLogin(Context context) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }

        setLoadingText();
        startTimer();
        viewModel.clickLoginButton(context);
    }

    /**
     * The counter is successes over checked accounts; with 2 of 3 done it shows the text followed
     * by ...(2/3).
     */
    public void setLoadingText() {
        if (mLoadingDialog == null) return;

        String text = getString(R.string.es_multi_login_activity_login_multi_account_loging);
        int size = viewModel.getSuccessAccountList().size();
        int checkedSize = viewModel.getCheckedAccountList().size();

        mLoadingDialog.setText(text + "...(" + size + "/" + checkedSize + ")");
    }

    public void startTimer() {
        // Messages are queued only when no per-login timeout is pending, so a second
        // identification within 30 seconds does not move the deadline.
        if (mTimerHandler != null && !mTimerHandler.hasMessages(LOGIN_TIME_OUT_PER)) {
            mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(LOGIN_TIME_OUT_PER), TIME_LOGIN_TIME_OUT_PER_DELAY);
            mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(LOGIN_TIME_OUT_TOTAL), TIME_LOGIN_TIME_OUT_TOTAL_DELAY);
        }
    }

    public void stopTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_PER);
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_TOTAL);
        }
    }

    static class LoginHandler extends Handler {

        private WeakReference<EsBiometricLoginActivity> mOuter;

        LoginHandler(EsBiometricLoginActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Does nothing once the activity has been collected.
            if (mOuter == null) {
                return;
            }

            EsBiometricLoginActivity outer = mOuter.get();
            if (outer == null) {
                return;
            }

            int what = msg.what;
            switch (what) {
                case LOGIN_TIME_OUT_PER:
                case LOGIN_TIME_OUT_TOTAL:
                    // Either timeout ends the batch the same way as a completed request.
                    if (outer.mLoadingDialog != null) {
                        outer.mLoadingDialog.dismiss();
                    }

                    if (null != mOuter.get()) {
                        mOuter.get().dealRefreshView();
                    }

                    break;
            }
        }
    }
}
