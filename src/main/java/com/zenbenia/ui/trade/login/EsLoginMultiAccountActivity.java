/*
 * Screen for logging in several saved accounts at once. The adapter's tick and untick callbacks
 * update the view model's checked list. The login button shows a loading dialog with a
 * success/checked counter, starts two timeouts and asks the view model to log in the checked
 * accounts. Trade events, received from EventBus only while the screen is resumed, are turned into
 * LoginAccount keys for the view model. Either a change of mRequestComplete or a timeout leads to
 * dealRefreshView, which closes the dialog, stops the timers, and reloads the list or finishes
 * when no accounts remain.
 */
package com.zenbenia.ui.trade.login;

import android.graphics.Color;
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
import com.zenbenia.ui.utils.EsLoginTime;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsLoginMultiAccountActivity
        extends EsBaseModelActivity<EsTradeLoginMultiAccountLayoutBinding, EsLoginMultiAccountViewModel> {

    private EsLoginMultiAccountAdapter mAdapter;

    // 登录加载对话框
    private EsLoginCustomDialog mLoadingDialog;

    // 计时器 Handler
    private Handler mTimerHandler;

    // 单笔超时时间
    private static final int TIME_LOGIN_TIME_OUT_PER_DELAY = 30000;

    // 总超时时间
    private static final int TIME_LOGIN_TIME_OUT_TOTAL_DELAY = 60000;

    // 单笔超时消息
    private static final int LOGIN_TIME_OUT_PER = 0;

    // 总超时消息
    private static final int LOGIN_TIME_OUT_TOTAL = 1;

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

        // Loads the account data before getAccountList is read further down.
        viewModel.initData();

        // 返回按钮
        binding.esTradeLoginMultiAccountBack.setOnClickListener(v -> finish());

        // 设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.esTradeLoginMultiAccountRecycler.setLayoutManager(layoutManager);
        mAdapter = new EsLoginMultiAccountAdapter(this);
        binding.esTradeLoginMultiAccountRecycler.setAdapter(mAdapter);
        mAdapter.setListener(new EsLoginMultiAccountAdapter.OnClickAccountItem() {
            @Override
            public void addAccount(EsLoginAccountData.LoginAccount loginAccount) {
                viewModel.addClickAccount(loginAccount);
            }

            @Override
            public void removeAccount(EsLoginAccountData.LoginAccount loginAccount) {
                viewModel.removeClickAccount(loginAccount);
            }
        });

        List<EsLoginAccountData.LoginAccount> list = viewModel.getAccountList();

        // 初始化界面
        if (list.size() > 0) {
            // The adapter starts with its own empty list, so when no accounts are saved the
            // recycler shows nothing.
            mAdapter.setListData(list);
        }

        // Dialog
        mLoadingDialog = EsLoginCustomDialog.build(this);

        // 计时器
        mTimerHandler = new LoginHandler(this);

        // A tap while the dialog is showing is ignored, so only one batch and one pair of timeouts
        // run at a time.
        binding.esMultiAccountLoginButton.setOnClickListener(v -> {
            if (mLoadingDialog.isShowing()) {
                return;
            }

            List<EsLoginAccountData.LoginAccount> accountList =
                    viewModel.getCheckedAccountList();

            // With nothing checked, only a confirm-only tip appears and no timer or request is
            // started.
            if (accountList.size() == 0) {
                // 至少选择一个账号
                EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
                dialog.setTip(getString(R.string.es_base_view_tips))
                        .setContent(getString(R.string.es_login_activity_login_chose_one_at_least))
                        .setCanceledOnTouchOutside(false)
                        .setHasConfirmOnly(true);
                dialog.show();
                return;
            }

            // 显示 Dialog
            mLoadingDialog.show();
            // Before any reply arrives the counter reads, for example, "...(0/3)" for three
            // checked accounts.
            setLoadingText();

            // 开始计时
            startTimer();

            // 发送登录请求
            viewModel.clickLoginButton(this);
        });


        // 请求完成后刷新界面
        viewModel.mRequestComplete.addOnPropertyChangedCallback(new
                                                                        Observable.OnPropertyChangedCallback() {
                                                                            @Override
                                                                            public void onPropertyChanged(Observable sender,
                                                                                                          int propertyId) {
                                                                                // The batch has emptied the checked list: rows drop their checks.
                                                                                mAdapter.setFailedData(viewModel.getFailedData());
                                                                                dealRefreshView();
                                                                            }
                                                                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The registration checks keep repeated resume and pause cycles from registering or
        // unregistering twice.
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
    public void tradeEvent(TradeEvent event) {
        int action = event.getAction();
        Object data = event.getData();

        // Only the company, user and address numbers are copied from the event; the view model
        // receives this partial LoginAccount for every handled action.
        EsLoginAccountData.LoginAccount loginAccount = new EsLoginAccountData.LoginAccount();
        loginAccount.setCompanyNo(event.getCompanyNo());
        loginAccount.setUserNo(event.getUserNo());
        loginAccount.setAddrTypeNo(event.getAddressNo());

        switch (action) {
            // Action 82 always counts one success and updates the counter before the view model
            // handles the account.
            case 82:
                EsLoginTime.getInstance().isLoginSuccess();
                loginSuccessOne(loginAccount);
                viewModel.dealLoginAccount(loginAccount, this);
                break;
            case 116:
                // For 116 a success is counted only when the server error code is zero, but the
                // account goes to dealLoginAccount either way.
                if (event.getSrvErrorCode() == 0) {
                    loginSuccessOne(loginAccount);
                }
                viewModel.dealLoginAccount(loginAccount, this);
                break;
            case 97:
                // For 97 only a TradeLoginRsp with a non-zero error code is handled; any other
                // data under 97 is ignored, and that account waits for a later event or the
                // timeout.
                if (data instanceof TradeLoginRsp &&
                        ((TradeLoginRsp) data).getErrorCode() != 0) {
                    viewModel.dealLoginAccount(loginAccount, this);
                }
                break;
            // These actions are passed to the view model without counting a success.
            case 2:
            case 103:
            case 117:
            case 118:
            case 121:
                viewModel.dealLoginAccount(loginAccount, this);
                break;
            default:
                break;
        }
    }

    /**
     * Reached from both the mRequestComplete callback and the timeout handler. It reloads the data
     * and closes the screen when the reloaded list is empty.
     */
    public void dealRefreshView() {

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        stopTimer();
        viewModel.initData();
        List<EsLoginAccountData.LoginAccount> list = viewModel.getAccountList();
        if (list.size() > 0) {
            // Failed data is passed again only when it is non-empty, so on the timeout path an
            // empty result keeps the adapter's earlier failed list and user checks.
            if (viewModel.getFailedData().size() > 0) {
                mAdapter.setFailedData(viewModel.getFailedData());
            }
            mAdapter.setListData(list);
            // Needed because setListData only swaps the adapter's list reference without
            // notifying.
            mAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    private void loginSuccessOne(EsLoginAccountData.LoginAccount loginAccount) {
        viewModel.loginSuccess(loginAccount);
        setLoadingText();
    }

    public void setLoadingText() {
        if (null == mLoadingDialog) {
            return;
        }
        String login = getString(R.string.es_multi_login_activity_login_multi_account_loging);
        // The counter shows successes over checked accounts, so two successes out of three checked
        // give "(2/3)".
        int successListSize = viewModel.getSuccessAccountList().size();
        int checkedListSize = viewModel.getCheckedAccountList().size();
        mLoadingDialog.setText(login + "...(" + successListSize + "/" + checkedListSize + ")");
    }


    public void startTimer() {
        // Both messages are posted together, so the 30000 ms one fires first, and its
        // dealRefreshView removes the 60000 ms one. The hasMessages check stops a second call from
        // queuing another pair.
        if (mTimerHandler != null && !mTimerHandler.hasMessages(LOGIN_TIME_OUT_PER)) {
            mTimerHandler.sendMessageDelayed(
                    mTimerHandler.obtainMessage(LOGIN_TIME_OUT_PER),
                    TIME_LOGIN_TIME_OUT_PER_DELAY);

            mTimerHandler.sendMessageDelayed(
                    mTimerHandler.obtainMessage(LOGIN_TIME_OUT_TOTAL),
                    TIME_LOGIN_TIME_OUT_TOTAL_DELAY);
        }
    }


    public void stopTimer() {
        // 停止计时
        if (mTimerHandler != null) {
            // Removing both message types means a pending timeout cannot refresh the screen again
            // after the batch has completed.
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_PER);
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_TOTAL);
        }
    }


    /**
     * Static, so queued messages hold no implicit reference to the activity; a timeout that
     * arrives after the activity has been collected does nothing.
     */
    static class LoginHandler extends Handler {

        // 防止内存泄漏
        private WeakReference<EsLoginMultiAccountActivity> mOuter;

        LoginHandler(EsLoginMultiAccountActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mOuter == null) {
                return;
            }
            EsLoginMultiAccountActivity activity = mOuter.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LOGIN_TIME_OUT_PER:
                // Both timeouts take the same path, and dealRefreshView also stops whichever timer
                // is still pending.
                case LOGIN_TIME_OUT_TOTAL:
                    // 超时后关闭加载框并刷新界面
                    if (activity.mLoadingDialog != null) {
                        activity.mLoadingDialog.dismiss();
                    }
                    if (mOuter.get() != null) {
                        mOuter.get().dealRefreshView();
                    }
                    break;
                default:
            }
        }
    }
}
