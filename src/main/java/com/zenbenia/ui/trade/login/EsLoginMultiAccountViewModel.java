/*
 * Builds the list of saved trade accounts that can be logged in without asking for credentials,
 * tracks which ones the user ticks, and logs them all in at once. Every login result, success or
 * failure, is matched back to a ticked account by company, user and address numbers and marked
 * finished. When every ticked account has finished, the accounts that did not succeed are
 * collected as failures, a toast shows the success count, and mRequestComplete flips so the screen
 * can react. The four working lists are shared state that only this round-based flow clears.
 */
package com.zenbenia.ui.trade.login;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsLoginMultiAccountViewModel<M extends BaseModel> extends BaseViewModel<M> {

    private final String TAG = EsLoginMultiAccountViewModel.class.getSimpleName();

    /**
     * Saved accounts that passed the filter in initData; what the screen offers for selection.
     */
    List<LoginAccount> mAccountList = new ArrayList<>();
    /**
     * Ticked accounts that reported success in the current round; cleared once the round
     * completes.
     */
    List<LoginAccount> mSuccessAccountList = new ArrayList<>();
    /**
     * Ticked accounts that have reported any result, success or failure, in the current round; the
     * round completes when its size reaches the ticked list's size.
     */
    List<LoginAccount> mFinishedAccountList = new ArrayList<>();
    /**
     * Accounts the user has ticked; the list of the current round, cleared when the round
     * completes.
     */
    List<LoginAccount> mCheckedAccountList = new ArrayList<>();
    /**
     * Ticked accounts with no success in the last completed round; refilled only at completion and
     * emptied on every other finish report.
     */
    List<LoginAccount> mFailedAccountList = new ArrayList<>();
    /**
     * Flipped rather than set to true, because ObservableBoolean only notifies when the value
     * changes, so each completed round reaches observers.
     */
    public ObservableBoolean mRequestComplete = new ObservableBoolean(false);

    public EsLoginMultiAccountViewModel(@NonNull Application application) {
        super(application);
    }

    public EsLoginMultiAccountViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    /**
     * Rebuilds the list from the saved accounts, skipping any without a usable password, where
     * empty or "&" both count as missing. Accounts that support GM also need a usable PIN.
     */
    public void initData() {
        mAccountList.clear();
        List<LoginAccount> loginAccountList = EsLoginAccountData.getInstance().getListSavedForLoginData();
        for (LoginAccount loginAccount : loginAccountList) {
            if (loginAccount.getSupportGm()) {
                if (loginAccount.getPassword().isEmpty() || "&".equals(loginAccount.getPassword()) || loginAccount.getPin().isEmpty() || "&".equals(loginAccount.getPin())){
                    continue;
                }
            } else {
                if (loginAccount.getPassword().isEmpty() || "&".equals(loginAccount.getPassword())){
                    continue;
                }
            }
            mAccountList.add(loginAccount);
        }
        // Logs the number of saved accounts before filtering, not the size of mAccountList.
        EsLog.d(TAG, "initData account size:" + loginAccountList.size());
    }

    public List<LoginAccount> getAccountList() {
        return mAccountList;
    }

    public List<LoginAccount> getSuccessAccountList() {
        return mSuccessAccountList;
    }

    public List<LoginAccount> getCheckedAccountList() {
        return mCheckedAccountList;
    }

    public void addClickAccount(LoginAccount loginAccount) {
        mCheckedAccountList.add(loginAccount);
    }

    public void removeClickAccount(LoginAccount loginAccount) {
        mCheckedAccountList.remove(loginAccount);
    }

    public List<LoginAccount> getFailedData() {
        return mFailedAccountList;
    }

    /**
     * Iterates over a copy because an immediately failing login can complete the round inside
     * dealLoginAccount, which clears mCheckedAccountList; iterating the live list would then throw
     * ConcurrentModificationException.
     */
    public void clickLoginButton(Context context) {
        mFinishedAccountList.clear();
        for (LoginAccount loginAccount : new ArrayList<>(mCheckedAccountList)) {
            submitLoginRequest(loginAccount, context);
        }
    }

    /**
     * Entry point for reporting that an account's login has finished, whatever the result; it
     * delegates to the private matcher by key numbers.
     */
    public void dealLoginAccount(LoginAccount loginAccount, Context context) {
        dealLoginAccount(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), context);
    }

    /**
     * Records a success for each ticked account with the same company, user and address numbers,
     * and persists it once; a repeat report for the same account is ignored. This does not mark
     * the account finished, so a separate dealLoginAccount call is still needed for the round to
     * complete.
     */
    public void loginSuccess(LoginAccount loginAccount) {
        String companyNo = loginAccount.getCompanyNo();
        String userNo = loginAccount.getUserNo();
        String addressNo = loginAccount.getAddrTypeNo();
        for (LoginAccount account : mCheckedAccountList) {
            if (account.getCompanyNo().equals(companyNo) && account.getUserNo().equals(userNo)
                    && account.getAddrTypeNo().equals(addressNo)) {
                if (!mSuccessAccountList.contains(account)) {
                    mSuccessAccountList.add(account);
                    saveLoginAccount(account);
                }
            }
        }
    }

    private void submitLoginRequest(LoginAccount loginAccount, Context context) {
        TradeLogin tradeLogin = new TradeLogin();
        tradeLogin.setCompanyNo(loginAccount.getCompanyNo());
        tradeLogin.setCompanyName(loginAccount.getCompanyName());
        tradeLogin.setUserNo(loginAccount.getUserNo());
        tradeLogin.setAddrTypeName(loginAccount.getAddrTypeName());
        tradeLogin.setAddrTypeNo(loginAccount.getAddrTypeNo());
        tradeLogin.setTradeApi(loginAccount.getTradeApi());
        tradeLogin.setGuoMiInfo(loginAccount.getGuoMiInfo());
        // The password goes to the API separately instead of travelling in the TradeLogin object.
        tradeLogin(tradeLogin, loginAccount.getPassword(), context);
    }

    private void tradeLogin(TradeLogin tradeLogin, String password, Context context) {
        // A zero result leaves the account unfinished; it only counts toward completion when
        // dealLoginAccount is later called for it.
        int ret = EsDataApi.tradeLogin(tradeLogin, password);

        EsLog.d(TAG, "tradeLogin login ret = " + ret);

        if (ret != 0) {
            // 登陆接口返回失败
            dealLoginAccount(tradeLogin.getCompanyNo(),
                    tradeLogin.getUserNo(),
                    tradeLogin.getAddrTypeNo(), context);
        }
    }

    /**
     * Example: three ticked accounts, two reported through loginSuccess, and all three reported
     * here. On the third call, finished reaches 3 and equals checked, so one account goes to
     * mFailedAccountList and the toast shows 2. Accounts that match nothing in the ticked list add
     * nothing to finished.
     */
    private void dealLoginAccount(String companyNo, String userNo, String addressNo, Context context) {
        for (LoginAccount account : mCheckedAccountList) {
            if (account.getCompanyNo().equals(companyNo) && account.getUserNo().equals(userNo)
                    && account.getAddrTypeNo().equals(addressNo)) {
                if (!mFinishedAccountList.contains(account)) {
                    mFinishedAccountList.add(account);
                }
            }
        }
        EsLog.d(TAG, " dealLoginAccount finishSize: " + mFinishedAccountList.size());
        // Cleared on every call, so failures remain readable only between a completed round and
        // the next finish report.
        mFailedAccountList.clear();
        if (mFinishedAccountList.size() == mCheckedAccountList.size()) {
            for (LoginAccount account : mCheckedAccountList) {
                if (!mSuccessAccountList.contains(account)) {
                    mFailedAccountList.add(account);
                }
            }
            mCheckedAccountList.clear();
            int successSize = mSuccessAccountList.size();
            ToastHelper.showOnBlueBg(context.getString(R.string.es_login_activity_login_success_account_number, String.valueOf(successSize)));
            mSuccessAccountList.clear();
            mFinishedAccountList.clear();
            mRequestComplete.set(!mRequestComplete.get());
        }
    }

    /**
     * Saves a fresh copy that carries only the fields set here, with no PIN or GM info, then makes
     * it the current account. When several accounts succeed, the last one saved becomes current.
     */
    private void saveLoginAccount(LoginAccount account) {
        EsLoginAccountData loginAccountData = EsLoginAccountData.getInstance();
        LoginAccount loginAccount = new LoginAccount();
        loginAccount.setUserNo(account.getUserNo());
        loginAccount.setAutoCode(account.getAutoCode());
        loginAccount.setAddrTypeNo(account.getAddrTypeNo());
        loginAccount.setCompanyNo(account.getCompanyNo());
        loginAccount.setCompanyName(account.getCompanyName());
        loginAccount.setAddrTypeName(account.getAddrTypeName());
        loginAccount.setTradeApi(account.getTradeApi());
        loginAccount.setPassword(account.getPassword());
        loginAccount.setTradeDate(account.getTradeDate());
        loginAccountData.addNewAccount(loginAccount);
        loginAccountData.setCurrentAccount(loginAccount);
    }
}
