/*
 * Tracks the connection state of the quote, history quote, trade and monitor links as a bitmask,
 * and tracks each trading account's login state, turning SDK login, disconnect and
 * SMS-verification callbacks into toasts, alarms, blocking state dialogs, a shared "net connected"
 * preference flag and EventBus messages. The event handlers first update mTradeQuoteState or the
 * per-account maps. Then showDialogDisconnect() picks the dialog to show from that state, and
 * notifyTradeQuoteState() broadcasts the change. Logout paths converge on dealUserLogout, which
 * restores the trade bit once no remaining account is marked disconnected. start(context) must run
 * first, since most UI work is skipped while mContext is null.
 */
package com.zenbenia.ui.dm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.utils.EsLoginTime;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsCustomSmsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态通知
 */
public class EsNetStateNotification {
    /**
     * Lazily created by getInstance(); all callers share this one object and therefore one state
     * bitmask and one set of account maps.
     */
    private static EsNetStateNotification instance;
    private Context mContext;
    /**
     * Set once showDialogDisconnect(name, msg) has shown its dialog, so it is not shown again;
     * cleared by notifyTradeQuoteState() when every link is back, or by showSmsAuthDisconnect().
     */
    private boolean mShowDialog = false;
    /**
     * Built on the first re-login verification request and then reused; dismissed but never reset
     * to null.
     */
    private EsCustomSmsDialog mSmsDialog;
    /**
     * Login key (see getLoginKey) mapped to true for a connected account or false for a
     * disconnected one; an absent key means the account is not tracked.
     */
    private final HashMap<String, Boolean> mUserLoginMap = new HashMap<>();
    /**
     * Login key mapped to the user number recorded at the first successful login for that key;
     * later logins do not overwrite it.
     */
    private final HashMap<String, String> mUserNoMap = new HashMap<>();
    /**
     * Login keys of accounts that passed SMS verification; saveUserSmsAuth keeps each key at most
     * once.
     */
    private final ArrayList<String> mUserSmsAuth = new ArrayList<>();
    /**
     * Read by startAlarm to suppress the network alarm while the app is in the background.
     */
    private boolean IsBackground = false;


    private EsNetStateNotification() {
    }

    public final static int C_QUOTE_CONNECTED = 1; //行情已经连接
    public final static int C_HIS_QUOTE_CONNECTED = 2; //历史行情已经连接
    public final static int C_TRADE_CONNECTED = 1 << 2;  //交易已经连接
    public final static int C_MONITOR_CONNECTED = 1 << 3;  //行情预警已经连接
    /**
     * 1 | 2 | 4 | 8 = 15, the value mTradeQuoteState holds only when all four links are up.
     */
    public final static int C_BOTH_CONNECT = C_QUOTE_CONNECTED | C_HIS_QUOTE_CONNECTED
            | C_TRADE_CONNECTED | C_MONITOR_CONNECTED;
    /**
     * Bit 16 lies outside C_BOTH_CONNECT, so a state carrying it would never compare equal to
     * C_BOTH_CONNECT.
     */
    public final static int C_REMOVE_ACCOUNT = 1 << 4;

    /**
     * Starts as fully connected, so no disconnect dialog appears before the first real event
     * arrives.
     */
    private int mTradeQuoteState = C_BOTH_CONNECT;

    public static EsNetStateNotification getInstance() {
        if (instance == null) {
            instance = new EsNetStateNotification();
        }
        return instance;
    }

    /**
     * Must be called before the event handlers; tradeStrategyNotLoginEvent and isNetworkConnected
     * dereference mContext without a null check.
     */
    public void start(Context context) {
        mContext = context;
        //初始网络状态为通
        EsSPHelper.setIsConnectNet(context, true);
    }

    /**
     * Raw bitmask; test a single link with a mask, e.g. (state & C_TRADE_CONNECTED) != 0.
     */
    public int getTradeQuoteState() {
        return mTradeQuoteState;
    }

    public boolean isCanTrade() {
        EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getCurrentAccount();
        return isAccountCanTrade(current);
    }

    /**
     * A null account cannot trade. Otherwise the stored flag for its user key decides, and an
     * account with no entry in mUserLoginMap is treated as able to trade.
     */
    public boolean isAccountCanTrade(EsLoginAccountData.LoginAccount account) {
        if (account != null) {
            String key = account.getUserKey();
            Boolean mLoginBool = mUserLoginMap.get(key);

            if (mUserLoginMap != null && mLoginBool != null) {
                return mLoginBool;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Event codes shared by all the login handlers below.
     */
    public final static int EVENT_LOGIN = 0;
    public final static int EVENT_CONNECT = 1;
    public final static int EVENT_DISCONNECT = 2;
    public final static int EVENT_LOGOUT = 3;

    /**
     * 行情登录通知
     * @param eventType 登录状态
     */
    public void quoteLoginEvent(int eventType) {
        // EVENT_LOGIN sets the quote bit and EVENT_DISCONNECT clears it. Any other code, e.g.
        // EVENT_CONNECT, leaves the bits unchanged but still refreshes the dialog and posts the
        // state broadcast.
        if (eventType == EVENT_LOGIN) {
            mTradeQuoteState |= C_QUOTE_CONNECTED;
            if (mContext != null) {
                showToast(mContext.getString(R.string.es_nethelper_quote_connected));
                // The toast and alarm removal both need a Context, so a login that arrives before
                // start() only updates the bit.
                removeAlarm(mContext);
            }
        } else if (eventType == EVENT_DISCONNECT) {
            // The alarm is raised even if mContext is null; startAlarm itself only checks the
            // background flag.
            mTradeQuoteState &= (~C_QUOTE_CONNECTED);
            //报警断开即时行情
            startAlarm(mContext);
            EsLog.i("** 即时行情断开连接 **", "");
        }

        // The dialog is chosen from the bits just updated, and the broadcast comes last so
        // listeners see the preference value written while choosing it.
        showDialogDisconnect();
        notifyTradeQuoteState();
    }

    /**
     * 条件单未登录提示
     */
    public void tradeStrategyNotLoginEvent(){
        // Requires start() to have been called, because mContext is dereferenced directly here.
        String message = mContext.getString(R.string.es_activity_conditional_order_not_login_feedback_tip);
        EsAppManager.getAppManager().showStateDialog(message, true);
    }

    /**
     * 历史行情登录通知
     * @param eventType 登录状态
     */
    public void hisQuoteLoginEvent(int eventType) {
        // Same flow as quoteLoginEvent, but for the history quote bit.
        if (eventType == EVENT_LOGIN) {
            mTradeQuoteState |= C_HIS_QUOTE_CONNECTED;
            if (mContext != null) {
                showToast(mContext.getString(R.string.es_nethelper_hisquote_connected));
                removeAlarm(mContext);
            }
        } else if (eventType == EVENT_DISCONNECT) {
            mTradeQuoteState &= (~C_HIS_QUOTE_CONNECTED);
            //报警断开历史行情
            startAlarm(mContext);
            EsLog.i("** 历史行情断开连接 **", "");
        }

        showDialogDisconnect();
        notifyTradeQuoteState();
    }

    /**
     * 行情预警登录结果通知
     * @param eventType 登录状态
     */
    public void monitorLoginEvent(int eventType) {
        // Same flow as quoteLoginEvent, but for the monitor bit; showDialogDisconnect reports this
        // link only while both quote bits are set.
        if (eventType == EVENT_LOGIN) {
            mTradeQuoteState |= C_MONITOR_CONNECTED;
            if (mContext != null) {
                showToast(mContext.getString(R.string.es_nethelper_monitor_connected));
                removeAlarm(mContext);
            }
        } else if (eventType == EVENT_DISCONNECT) {
            mTradeQuoteState &= (~C_MONITOR_CONNECTED);
            //报警断开行情预警
            startAlarm(mContext);
            EsLog.i("** 行情预警断开连接 **", "");
        }

        showDialogDisconnect();
        notifyTradeQuoteState();
    }

    /**
     * 交易登录通知
     * @param eventType 登录状态
     * @param companyNo 公司编号
     * @param userNo 用户编号
     * @param addrTypeNo 地址编号
     * @param errorCode 错误码
     */
    public void tradeLoginEvent(int eventType, String companyNo, String userNo, String addrTypeNo,
                                int errorCode) {
        // EVENT_CONNECT matches none of the branches, so it reaches only the dialog refresh and
        // broadcast below.
        if(eventType == EVENT_LOGIN){
            onTradeLogin(companyNo, userNo, addrTypeNo, errorCode);
        } else if(eventType == EVENT_DISCONNECT){
            onTradeDisconnect(companyNo, userNo, addrTypeNo);
        } else if(eventType == EVENT_LOGOUT){
            onTradeLogout(companyNo, userNo, addrTypeNo);
        }

        // Checked after the handler has run, so an account that a logout or SMS failure has just
        // removed gets no dialog refresh here.
        if (EsLoginAccountData.getInstance().isLogin(companyNo, userNo, addrTypeNo)) {
            EsLog.i("** 交易断开连接 **", "");
            showDialogDisconnect();
        }
        notifyTradeQuoteState();
    }

    private void onTradeLogin(String companyNo, String userNo, String addrTypeNo, int errorCode) {
        // A callback missing any part of the key is ignored entirely, so no entry like "null#U#A"
        // is created.
        if (companyNo == null || userNo == null || addrTypeNo == null) {
            return;
        }
        // Error code 0 marks the account logged in, and 10003 starts the SMS flow; any other code
        // leaves all state unchanged.
        if (errorCode == 0) {
            // Only the current account's login sets the trade bit; logging in a secondary account
            // does not clear an earlier trade disconnect.
            if (EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrTypeNo)) {
                mTradeQuoteState |= C_TRADE_CONNECTED;
            }
            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrTypeNo), true);
            if (!mUserNoMap.containsKey(getLoginKey(companyNo, userNo, addrTypeNo))) {
                mUserNoMap.put(getLoginKey(companyNo, userNo, addrTypeNo), userNo);
            }
        } else if (errorCode == 10003) {
            // 需要短信验证
            onSmsAuth(companyNo, userNo, addrTypeNo);
        }
    }

    private void onSmsAuth(String companyNo, String userNo, String addrTypeNo) {
        // getLoginData takes the user number first, then the company number, unlike most methods
        // in this class.
        EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrTypeNo);
        if (current != null) {
            // The account is told to log in again, then logged out in the SDK, dropped from the
            // account list and cleared from local state, in that order.
            showSmsAuthDisconnect(current);
            EsDataApi.tradeLogout(current.getAddrTypeNo(),companyNo,userNo);
            EsLoginAccountData.getInstance().removeAccount(current);
            dealUserLogout(current.getCompanyNo(), current.getUserNo(), current.getAddrTypeNo());
        }
    }
    private void showSmsAuthDisconnect(EsLoginAccountData.LoginAccount current) {
            // Resetting this flag lets the next showDialogDisconnect(name, msg) call display even
            // if an earlier one already did.
            mShowDialog = false;
            if (mContext != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                // The dialog prefixes the user number to the message and cannot be cancelled; it
                // closes only through the confirm button.
                builder.setTitle(R.string.es_nethelper_tips).setMessage(current.getUserNo()
                        +mContext.getString(R.string.es_nethelper_trade_auth_code_relogin))
                        .setCancelable(false)
                        .setPositiveButton(R.string.es_nethelper_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            }
    }
    /**
     * Any open verification dialog is closed first, whatever the result.
     */
    public void onSmsAuthNotify(final String companyNo, final String userNo, final String addrTypeNo,int result) {
        if (mSmsDialog != null) {
            //已经登录成功/失败 dismiss
            mSmsDialog.dismiss();
        }
        // Result 0 mirrors a successful onTradeLogin and also records the account as SMS-verified,
        // so a later disconnect of a non-current account forces a re-login through
        // userSmsAuthDisconnect.
        if(result == 0) {
            if (EsLoginAccountData.getInstance().isCurrentAccount(companyNo, userNo, addrTypeNo)) {
                mTradeQuoteState |= C_TRADE_CONNECTED;
                notifyTradeQuoteState();
            }
            saveUserSmsAuth(companyNo, userNo, addrTypeNo);
            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrTypeNo), true);
            if (!mUserNoMap.containsKey(getLoginKey(companyNo, userNo, addrTypeNo))) {
                mUserNoMap.put(getLoginKey(companyNo, userNo, addrTypeNo), userNo);
            }
        }else {
            // Any nonzero result logs the account out locally without calling the SDK logout.
            if (null != mContext)
                ToastHelper.showOnBlueBg(R.string.es_activity_login_auth_code_wrong);
            // 验证错误直接登出
            dealUserLogout(companyNo, userNo, addrTypeNo);
        }
    }

    public void onReLoginSmsAuth(final String companyNo, final String userNo, final String addrTypeNo) {
        EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getCurrentAccount();
        // Only the current account can get the verification dialog; requests for other accounts
        // are ignored.
        if (null != current && current.getCompanyNo().equals(companyNo)
                && current.getUserNo().equals(userNo)
                && current.getAddrTypeNo().equals(addrTypeNo)) {

            // The SDK returns the send account for the account's verification method; it is shown
            // in the dialog so the user knows where the code goes.
            String data = EsDataApi.getSMSAuthMethod(companyNo, userNo, addrTypeNo).getSendAccount();
            if(null == mContext)
                return;
            // The first call builds the dialog; later calls rebind the account, data and listener
            // on the same instance.
            if (mSmsDialog == null)
                mSmsDialog = EsCustomSmsDialog.build(mContext);
            //根据Method 来获取手机号码 邮箱账号
            mSmsDialog.setAccount(userNo, current.getCompanyName())
                    .setAccountData(data)
                    .setListener(new EsCustomSmsDialog.onClickBtn() {
                        @Override
                        public void onGetVerifiedCode(char performType, String address) {
                            EsDataApi.qrySMSAuthCode(companyNo, userNo, addrTypeNo, performType, address);
                        }

                        @Override
                        public void onClickConfirm(String account, String inputCode, boolean saveCode) {
                            // saveCode true sends 'N' and false sends 'T'. A nonzero SDK return is
                            // reported as a wrong code, while a successful send leaves the dialog
                            // open until onSmsAuthNotify or smsAuthResult closes it.
                            int save = 'T';

                            if (saveCode) {
                                save = 'N';
                            }
                            if (0 != EsDataApi.SMSAuthCode(companyNo, userNo, addrTypeNo, inputCode, (char) save)) {
                                ToastHelper.showOnBlueBg(R.string.es_activity_login_auth_code_wrong);
                            }
                        }

                        @Override
                        public void onClickCancel() {
                            // Cancelling is treated as a manual logout: the log entry of type 6 is
                            // written, then the SDK logout runs and local state is cleared.
                            EsTradeLogUtil.writeTradeLog(current.getCompanyNo(), userNo,
                                    6, mContext.getString(R.string.es_log_out_manually));
                            EsDataApi.tradeLogout(current.getAddrTypeNo(), companyNo, userNo);
                            EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, current.getAddrTypeNo());
                            EsLoginAccountData.getInstance().removeAccount(loginAccount);
                            dealUserLogout(companyNo,userNo,current.getAddrTypeNo());
                        }
                    });
            mSmsDialog.show();
        }
    }

    /**
     * The cast truncates toward zero, e.g. 59.9 seconds shows as 59.
     */
    public void updateSmsAuthDialogUITime(String methodNo, double remainSeconds){
        if (mSmsDialog != null)
            mSmsDialog.updateCodeValidTime(methodNo, (long) remainSeconds);
    }

    /**
     * Does nothing when no dialog was ever built; otherwise it closes the dialog and, on failure,
     * shows the wrong-code toast.
     */
    public void smsAuthResult(boolean result) {
        if (mSmsDialog != null) {
            mSmsDialog.dismiss();

            if(!result){
                if (null != mContext)
                    ToastHelper.showOnBlueBg(R.string.es_activity_login_auth_code_wrong);
            }
        }
    }
    /**
     * Splits the '#'-separated list and filters by '@'. For "x#y@z", 'S' keeps ["x"], 'M' keeps
     * ["y@z"], and any other method keeps both.
     */
    private List<String> getAccountListBySplitStr(String dataStr, char method) {
        List<String> methodKeyList = new ArrayList<>();
        String[] methodKeyAr = dataStr.split("#");
        for (String methodKey : methodKeyAr) {
            boolean isEmail = methodKey.contains("@");

            if (method == 'S') {
                if (!isEmail) {
                    methodKeyList.add(methodKey);
                }
            } else if (method != 'M' || isEmail) {
                methodKeyList.add(methodKey);
            }
        }
        return methodKeyList;
    }

    private void saveUserSmsAuth(String companyNo, String userNo, String addrTypeNo) {
        String loginKey = getLoginKey(companyNo, userNo, addrTypeNo);
        if (!mUserSmsAuth.contains(loginKey))
            mUserSmsAuth.add(loginKey);
    }

    /**
     * Returns true only if the key was present, which callers use to tell whether the account had
     * passed SMS verification.
     */
    private boolean deleteUserSmsAuth(String loginKey) {
        if (mUserSmsAuth != null) {
            Iterator<String> iterator = mUserSmsAuth.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(loginKey)) {
                    // Returning right after the removal means the iterator is never advanced over
                    // the changed list; saveUserSmsAuth keeps keys unique, so one removal is
                    // enough.
                    mUserSmsAuth.remove(key);
                    return true;
                }
            }
        }
        return false;
    }


    private void onTradeDisconnect(String companyNo, String userNo, String addrTypeNo){
        // The bit is cleared first and restored in the else branch, so only a disconnect of a
        // logged-in account, while a current account exists and some account is tracked, leaves
        // trade marked down.
        mTradeQuoteState &= (~C_TRADE_CONNECTED);
        if (EsLoginAccountData.getInstance().getCurrentAccount() != null
                && mUserLoginMap.size() > 0 && EsLoginAccountData.getInstance().isLogin(companyNo, userNo, addrTypeNo)) {

            // Storing false instead of removing the key makes isAccountCanTrade report false and
            // stops dealUserLogout from restoring the trade bit.
            mUserLoginMap.put(getLoginKey(companyNo, userNo, addrTypeNo), false);
            userSmsAuthDisconnect(companyNo,userNo,addrTypeNo);
        } else {
            mTradeQuoteState |= C_TRADE_CONNECTED;
        }
    }

    private void onTradeLogout(String companyNo, String userNo, String addrTypeNo){
        EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrTypeNo);
        // The local cleanup and the refresh event run only when the SDK logout returns 0.
        if (current != null && mUserLoginMap.size() > 0) {
            // 执行SDK的登出接口
            if (EsDataApi.tradeLogout(current.getAddrTypeNo(), current.getCompanyNo(), current.getUserNo()) == 0) {
                dealUserLogout(companyNo,userNo,addrTypeNo);
                // Goes through the mShowDialog guard, so this message appears only if no such
                // dialog is already showing.
                showDialogDisconnect(userNo, R.string.es_login_item_list_account_logout);
                //刷新登录账号显示
                EsEventMessage msg = new EsEventMessage(12, 9000);
                EventBus.getDefault().post(msg);
            }
        }
    }

    private void userSmsAuthDisconnect(String companyNo, String userNo, String addrTypeNo){
        String loginKey = getLoginKey(companyNo, userNo, addrTypeNo);
        // Removing the key also keeps a repeated disconnect from repeating the forced logout.
        boolean authDisconnect = deleteUserSmsAuth(loginKey);
        if (authDisconnect) {
            EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getCurrentAccount();
            // A disconnected current account keeps its session; only a non-current SMS-verified
            // account is forced to log out and verify again.
            if (null != current && current.getCompanyNo().equals(companyNo)
                    && current.getUserNo().equals(userNo)
                    && current.getAddrTypeNo().equals(addrTypeNo)) {

            } else {
                EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrTypeNo);
                if (loginAccount != null) {
                    showSmsAuthDisconnect(loginAccount);
                    EsDataApi.tradeLogout(loginAccount.getAddrTypeNo(),companyNo,userNo);
                    EsLoginAccountData.getInstance().removeAccount(loginAccount);
                    dealUserLogout(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
                }
            }
        }
    }

    /**
     * 用户登出
     * @param companyNo 公司编号
     * @param userNo 用户编号
     * @param addrTypeNo 地址编号
     */
    public void userLogout(String companyNo, String userNo, String addrTypeNo) {
        //执行自己的登出动作
        userLogoutEach(companyNo,userNo,addrTypeNo);
        //执行界面广播
        EsEventMessage msg = new EsEventMessage.Builder(48)
                .setSender(12)
                .buildEvent();
        // Posts the logout broadcast after local state is cleared, so receivers already see the
        // account removed.
        EventBus.getDefault().post(msg);

    }

    /**
     * 用户各自登出
     * @param companyNo 公司编号
     * @param userNo 用户编号
     * @param addrTypeNo 地址编号
     */
    public void userLogoutEach(String companyNo, String userNo, String addrTypeNo) {
        // Unlike dealUserLogout, this neither restores the trade bit nor posts the state
        // broadcast.
        EsLoginAccountData.LoginAccount current = EsLoginAccountData.getInstance().getLoginData(userNo, companyNo, addrTypeNo);
        if (null != current) {
            dealTradeInfo(current.getCompanyNo(), current.getCompanyName(), userNo,
                    current.getAddrTypeNo(), current.getAddrTypeName(), "LoginOut", current.getTradeApi());

            mUserLoginMap.remove(getLoginKey(companyNo, userNo, addrTypeNo));
            EsLoginAccountData.getInstance().removeAccount(companyNo, userNo, addrTypeNo);
            deleteUserSmsAuth(getLoginKey(companyNo, userNo, addrTypeNo));

            EsLoginTime.getInstance().accountLogOut();
        }
    }

    /**
     * Common cleanup for every logout path. It removes the account, then restores the trade bit
     * only if no remaining tracked account is marked false; e.g. with {A:true, B:false}, removing
     * A keeps trade down because B is disconnected.
     */
    public void dealUserLogout(String companyNo,String userNo,String addrTypeNo) {
        mUserLoginMap.remove(getLoginKey(companyNo, userNo, addrTypeNo));
        EsLoginAccountData.getInstance().removeAccount(companyNo, userNo, addrTypeNo);
        // Starts true so that an empty map also restores the trade bit.
        boolean loginEmpty = true;
        for (String loginKey : mUserLoginMap.keySet()) {
            boolean mLoginBool = mUserLoginMap.get(loginKey);
            if (!mLoginBool) {
                loginEmpty = false;
                break;
            }
        }
        deleteUserSmsAuth(getLoginKey(companyNo, userNo, addrTypeNo));

        if (loginEmpty) {
            mTradeQuoteState |= C_TRADE_CONNECTED;
        }
        notifyTradeQuoteState();
    }

    /**
     * 获取登录用的Key
     *      公司编号#用户编号#地址ID
     * @param companyNo 公司编号
     * @param userNo 用户编号
     * @param addrType 地址ID
     * @return 登录Key
     */
    private String getLoginKey(String companyNo, String userNo, String addrType) {
        // Joins the three parts with '#', e.g. "C1", "U1", "A1" gives "C1#U1#A1"; a null part
        // becomes the text "null".
        return companyNo + "#" + userNo + "#" + addrType;
    }

    private void dealTradeInfo(String companyNo, String companyName, String userNo,
                               String addrTypeNo,  String addrTypeName, String performType, String interfaceType){
    }

    private void notifyTradeQuoteState() {
        // Without a Context, neither the preference is written nor the event posted.
        if (mContext == null) {
            return;
        }

        // When every link is up, the connected flag is written back only if a guarded dialog had
        // been shown, which also re-arms that dialog; any missing link marks the network as not
        // connected.
        if (mTradeQuoteState == C_BOTH_CONNECT) {
            if (mShowDialog) {
                mShowDialog = false;
                EsSPHelper.setIsConnectNet(mContext, true);
            }
        } else {
            EsSPHelper.setIsConnectNet(mContext, false);
        }

        // Posted on each call that has a Context, even when the state did not change.
        EsEventMessage msg = new EsEventMessage(12, 8000);

        EventBus.getDefault().post(msg);
    }

    private void showToast(String msg) {
        if (mContext != null) {
            ToastHelper.showOnBlueBg(msg);
        }
    }

    /**
     * Needs mContext to be non-null; both callers return early without a Context.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    public void showDisconnect() {
        // Empty prefix, and the network-disconnected message is used whether or not the device is
        // online.
        String accountName = "";
        showDialogDisconnect(accountName, R.string.es_nethelper_network_disconnected);
    }

    private void showDialogDisconnect() {
        if (mContext == null) {
            return;
        }

        // Checks in priority order: a current account that cannot trade, then both quote links,
        // then the monitor link; the first problem found decides the dialog.
        EsLoginAccountData.LoginAccount accountLoginData = EsLoginAccountData.getInstance().getCurrentAccount();
        if(accountLoginData != null && !isAccountCanTrade(accountLoginData)) {
            EsSPHelper.setIsConnectNet(mContext, false) ;
            String msg = accountLoginData.getUserNo() + " " + mContext.getString(R.string.es_nethelper_trade_disconect);
            EsAppManager.getAppManager().showStateDialog(msg,true);
            return;
        }

        if (((mTradeQuoteState & C_QUOTE_CONNECTED) == C_QUOTE_CONNECTED)
                   && ((mTradeQuoteState & C_HIS_QUOTE_CONNECTED) == C_HIS_QUOTE_CONNECTED)){
            // A missing monitor link is reported only while the SDK reports a quote login;
            // otherwise any state dialog is dismissed.
            if (EsDataApi.isQuoteLogin() && ((mTradeQuoteState & C_MONITOR_CONNECTED) != C_MONITOR_CONNECTED)) {
                EsSPHelper.setIsConnectNet(mContext, false);
                String msg = mContext.getString(R.string.es_nethelper_monitor_disconnect);
                EsAppManager.getAppManager().showStateDialog(msg,true);
            }else
                EsAppManager.getAppManager().dismissStateDialog();
        }else{
            EsSPHelper.setIsConnectNet(mContext, false);
            String msg = mContext.getString(R.string.es_nethelper_quote_disconnect);
            EsAppManager.getAppManager().showStateDialog(msg,true);
        }
    }

    /**
     * Unlike the no-argument version, this is gated by mShowDialog, so only the first call shows a
     * dialog until the flag is cleared.
     */
    private void showDialogDisconnect(String accountName, int msg) {
        if (mContext == null) {
            return;
        }
        String msgTip;

        // When the device has no network, the network-disconnected text replaces the requested
        // message.
        if(!isNetworkConnected()) {
            msgTip = accountName + mContext.getString(R.string.es_nethelper_network_disconnected);
        } else {
            msgTip = accountName + mContext.getString(msg);
        }

        if (!mShowDialog) {
            EsSPHelper.setIsConnectNet(mContext, false);
            EsAppManager.getAppManager().showStateDialog(msgTip,true);
            mShowDialog = true;
        }
    }

    /**
     * The parameter is ignored; mContext is used, and no alarm is raised while the app is in the
     * background.
     */
    private void startAlarm(Context context) {
        if (!isBackground()) {
            EsTradeNotification.getInstance(mContext).netAlarm();
        }
    }

    private void removeAlarm(Context context) {
        EsTradeNotification.getInstance(mContext).removeAlarm("NET");
    }



    public boolean isBackground() {
        return IsBackground;
    }

    /**
     * The SDK is told first, then the local flag that startAlarm reads is updated.
     */
    public void setBackground(boolean inBackground) {
        EsDataApi.setIsBackground(inBackground);
        IsBackground = inBackground;
    }
}
