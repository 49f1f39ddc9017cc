/*
 * Backs the trade login screen. It loads the broker-company list from EsDataApi and, when the
 * config flag allows, splits it into sorted domestic/foreign and real/virtual sets. It tracks the
 * chosen company (mCurrentCompany) and its chosen trade interface (mCurrentCloudTradeCompany), and
 * publishes labels and flags through observable fields the page binds to. initData must run first,
 * because it stores the Context that the labels, logout logging and loading text need. Choosing a
 * company runs dealAddress, which reloads the interface list and clears the chosen interface, so
 * the interface label and GM flag are refreshed after it. After EsDataApi.tradeLogin succeeds, the
 * page calls loginSuccess, which saves the account through EsLoginAccountData and flips
 * needDealJumpPage to signal navigation.
 */
package com.zenbenia.ui.trade.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.BillData;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 登录页面的逻辑操作
 */
public class EsTradeLoginViewModel<M extends BaseModel> extends BaseViewModel<M> {
    private final String TAG = "EsTradeLoginViewModel";
    /**
     * Set only in initData; dealCompanyName, dealAddressName, cancelLogin and the private
     * loginSuccess all resolve strings through it, so they need initData to have run.
     */
    private Context mContext;
    /**
     * 差异化期货公司页面使用，表示是否可以差异化期货公司页面
     */
    public final ObservableBoolean isEnableDiffer = new ObservableBoolean();
    /**
     * 是否有保存了密码的账户，用以显示多账户登录入口
     */
    public final ObservableBoolean hasMultiLogin = new ObservableBoolean();
    /**
     * 生物识别登录状态，用以改变生物识别按钮的显示与否
     */
    public final ObservableBoolean hasBiometricLogin = new ObservableBoolean(false);
    /**
     * 登录成功后切换状态，通知页面处理跳转
     */
    public final ObservableBoolean needDealJumpPage = new ObservableBoolean(false);

    /**
     * Flipped by cancelLogin instead of set to true, so every logout changes the value and
     * notifies observers, even two logouts in a row.
     */
    public final ObservableBoolean isCancelLogin = new ObservableBoolean(false);
    /**
     * 是否是国密登录
     */
    public final ObservableBoolean isGMLogin = new ObservableBoolean(false);
    /**
     * 旋转等待页面
     */
    public final ObservableField<String> mDialogTip = new ObservableField<>();
    /**
     * 弹出提示的文字资源id
     */
    public final ObservableField<Integer> mToastTextId = new ObservableField<>();
    /**
     * 接入公司名称
     */
    public final ObservableField<SpannableStringBuilder> companyName = new ObservableField<>();
    /**
     * 交易接口
     */
    public final ObservableField<SpannableStringBuilder> addressName = new ObservableField<>();
    /**
     * 开启差异化期货公司页面使用，5个公司列表，如果不支持差异则只有最下面的公司列表有数据
     */
    private final TreeSet<EsTradeCompany> mLocalRealSet = new TreeSet<>();
    private final TreeSet<EsTradeCompany> mLocalVirtualSet = new TreeSet<>();
    private final TreeSet<EsTradeCompany> mForeignRealSet = new TreeSet<>();
    private final TreeSet<EsTradeCompany> mForeignVirtualSet = new TreeSet<>();
    /**
     * mCompanyList holds every company in both modes, while the four category sets above are
     * filled only when isEnableDiffer is true. Each TreeSet orders entries by EsTradeCompany's
     * natural ordering, so an entry that compares equal to one already present is not added.
     */
    private final TreeSet<EsTradeCompany> mCompanyList = new TreeSet<>();
    /**
     * Interfaces of the currently selected company, rebuilt by dealAddress; getAddressList and
     * setCurrentCompany filter it by isFirm when differentiation is on.
     */
    private final List<CloudTradeCompany> mAddressList = new ArrayList<>();
    /**
     * 密码是否是强制修改
     */
    private boolean isForceChangePassword = false;
    /**
     * 是否跳转了多账户页面
     */
    private boolean mIsJumpMultiLogin = false;
    /**
     * 保存手机验证码
     */
    private String mAuthCode = "";
    /**
     * 强制修改密码时的密码，用于登录成功后保存
     */
    private String mForcePassword = "";
    private boolean mIsBySmsAuth = false;
    private boolean mIsClickCompany = false;
    private boolean mIsJumpModifyPassword = false;
    /**
     * 当前接口信息
     */
    private CloudTradeCompany mCurrentCloudTradeCompany;
    /**
     * 当前公司信息
     */
    private EsTradeCompany mCurrentCompany;
    /**
     * 是实盘还是虚拟
     */
    private boolean mIsReal = true;
    /**
     * 登录对象，用来查询重置密码权限
     */
    private TradeLogin mTradeLogin;

    public EsTradeLoginViewModel(Application application) {
        super(application);
    }

    public EsTradeLoginViewModel(Application application, M model) {
        super(application, model);
    }

    /**
     * Order matters. The company sets are filled first because dealCompany may auto-select the
     * only company. dealAddress then needs mCurrentCompany to load its interfaces, and the two
     * label builders read the selections those steps produced. In differentiated mode no company
     * is auto-selected, so both labels start with the pick prompts.
     */
    void initData(Context context) {
        mContext = context;
        // Empty company and address arguments are used here to fetch the whole list; dealAddress
        // passes a company number instead to get that company's interfaces.
        List<CloudTradeCompany> tradeCompanyData = EsDataApi.getCloudTradeCompanyData("", "");
        boolean isEnable = isEnableDifferCompany(context);
        isEnableDiffer.set(isEnable);
        if (isEnable) {
            //如果支持差异化公司展示列表，则将数据按照实盘虚拟以及国内外分类存入不同的有序set中
            differFutureCompany(tradeCompanyData);
        } else {
            //如果不支持，则将数据全部存入一个有序set中
            dealCompany(tradeCompanyData);
        }

        dealCompanyName();
        dealAddress();
        dealAddressName();

        setMultiLogin();
        setBiometricLogin(context);
    }

    boolean isForceChangePassword() {
        return isForceChangePassword;
    }

    void setForceChangePassword(boolean forceChangePassword) {
        isForceChangePassword = forceChangePassword;
    }

    /**
     * 检查根证书文件是否存在，如果不存在则开始下载
     */
    boolean checkRootCertFile() {
        // Requires a selected interface, because mCurrentCloudTradeCompany is read without a null
        // check. A false return means the certificate was absent and the download request was only
        // issued in this call.
        boolean existRootCertFile = GuoMiManager.getInstance().isRootCertFileExists(mContext, mCurrentCloudTradeCompany.getFactoryId(), mCurrentCloudTradeCompany.getBrokerId());
        if (!existRootCertFile) {
            //下载根证书
            GuoMiManager.getInstance().downloadRootCert(mContext, mCurrentCloudTradeCompany.getFactoryId(), mCurrentCloudTradeCompany.getBrokerId());
        }
        return existRootCertFile;
    }

    /**
     * Builds a TradeLogin from the selected interface plus the typed user number. GuoMiInfo
     * carrying user, password and pin is attached only when the interface supports GM; otherwise
     * it stays null. The password goes as a separate argument to EsDataApi.tradeLogin, whose int
     * result is returned unchanged. Requires mCurrentCloudTradeCompany to be set.
     */
    int submitLogin(String userNo, String password, String pin) {
        GuoMiInfo guoMiInfo = null;
        if (mCurrentCloudTradeCompany.getSupportGm()) {
            guoMiInfo = new GuoMiInfo(mCurrentCloudTradeCompany);
            guoMiInfo.setUserid(userNo);
            guoMiInfo.setPwd(password);
            guoMiInfo.setPin(pin);
        }
        TradeLogin tradeLogin = new TradeLogin();
        tradeLogin.setCompanyNo(mCurrentCloudTradeCompany.getCompanyNo());
        tradeLogin.setCompanyName(mCurrentCloudTradeCompany.getCompanyName());
        tradeLogin.setUserNo(userNo);
        tradeLogin.setAddrTypeName(mCurrentCloudTradeCompany.getAddrTypeName());
        tradeLogin.setAddrTypeNo(mCurrentCloudTradeCompany.getAddrTypeNo());
        tradeLogin.setTradeApi(mCurrentCloudTradeCompany.getTradeApi());
        tradeLogin.setGuoMiInfo(guoMiInfo);
        tradeLogin.setSupportGm(mCurrentCloudTradeCompany.getSupportGm());
        // Reset before each attempt, so a force-change flag left from an earlier login cannot make
        // loginSuccess save mForcePassword instead of the typed password.
        isForceChangePassword = false;
        return EsDataApi.tradeLogin(tradeLogin, password);
    }

    /**
     * 登录成功后保存账户信息
     */
    void loginSuccess(String userNo, String companyNo, String addNo, String password,
                      String pin, boolean isSecretSave, boolean isSaveAccount, boolean isSavePassword) {
        String[] tradeDate = EsDataApi.getTradeDate(userNo, companyNo, addNo);
        String addrNo = mCurrentCloudTradeCompany != null ? mCurrentCloudTradeCompany.getAddrTypeNo() : "";
        // After a forced change on an interface whose addrTypeNo contains DAYSTAR or DIPPER, the
        // new password from forceChangePassword is saved, since the typed one no longer applies.
        // Example: flag true and addrNo "XDAYSTAR1" saves mForcePassword; flag false saves the
        // typed password. With no interface selected, addrNo is empty and matches neither.
        String realPassword = (isForceChangePassword &&
                (addrNo.contains("DAYSTAR")||addrNo.contains("DIPPER"))) ? mForcePassword : password;

        if (isForceChangePassword && (!addrNo.contains("DAYSTAR")&&!addrNo.toUpperCase().contains("DIPPER"))) {
            //强制修改密码只允许DAYSTAR、DIPPER接口，其他接口如果强修密码则直接退出登录
            cancelLogin(userNo);
            // Cleared after the logout so the next attempt starts in the normal state.
            isForceChangePassword = false;
            return;
        }

        // The SMS code kept by setAuthCode is stored with the account alongside the chosen
        // password.
        saveLoginAccount(userNo, getAuthCode(), realPassword, pin, tradeDate, isSecretSave, isSaveAccount, isSavePassword);
        // Runs only after saving, so the page reacting to needDealJumpPage sees the new current
        // account already set.
        loginSuccess();
    }

    /**
     * 获取保存的账户信息（去重），已登录的账户排在前面
     *
     * @return 账户信息列表
     */
    List<EsLoginAccountData.LoginAccount> getAllStoredAccount() {
        EsLoginAccountData loginAccountData = EsLoginAccountData.getInstance();
        List<EsLoginAccountData.LoginAccount> tempList = loginAccountData.getListSavedLoginData();
        List<EsLoginAccountData.LoginAccount> userList = new ArrayList<>();

        // Walks the saved list from the end and keeps an entry only if no earlier entry has the
        // same company name, interface name and user number, so among duplicates the lowest-index
        // one survives. The inner loop ends with index at -1 only when it found no match. Example:
        // [A, B, A2] with A2 duplicating A: A2 matches A at index 0 and is dropped; B and A are
        // kept, giving [B, A].
        for (int i = tempList.size() - 1; i >= 0; i--) {
            EsLoginAccountData.LoginAccount loginAccount = tempList.get(i);
            int index = i - 1;
            for (; index >= 0; index--) {
                if (index < 0) {
                    break;
                }
                EsLoginAccountData.LoginAccount subAccount = tempList.get(index);
                if (subAccount.getCompanyName().equals(loginAccount.getCompanyName()) &&
                        subAccount.getAddrTypeName().equals(loginAccount.getAddrTypeName()) &&
                        subAccount.getUserNo().equals(loginAccount.getUserNo())) {
                    break;
                }
            }
            if (index == -1) {
                userList.add(loginAccount);
            }
        }

        // Reversing restores saved-list order, for example [B, A] becomes [A, B].
        Collections.reverse(userList);
        List<EsLoginAccountData.LoginAccount> loggedList = new ArrayList<>();
        List<EsLoginAccountData.LoginAccount> unLoggedList = new ArrayList<>();
        //判断账户是否登录，把未登录的账户全部放在已登录账户的后面
        for (int i = 0; i < userList.size(); i++) {
            EsLoginAccountData.LoginAccount loginAccount = userList.get(i);
            boolean isLogin = loginAccountData.isLogin(loginAccount.getCompanyNo(), loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            if (isLogin) {
                loggedList.add(loginAccount);
            } else {
                unLoggedList.add(loginAccount);
            }
        }

        userList.clear();
        userList.addAll(loggedList);
        userList.addAll(unLoggedList);
        return userList;
    }

    /**
     * 点击多账户中的账户进行删除时使用
     *
     * @param account 所要删除的账户信息
     */
    void deleteStoreAccount(EsLoginAccountData.LoginAccount account) {
        // Persists the removal, then recomputes hasMultiLogin so the entry point hides once no
        // account with a stored password remains.
        EsLoginAccountData.getInstance().removeSavedAccount(account);
        EsLoginAccountData.getInstance().setSavedData();
        setMultiLogin();
    }

    /**
     * 设置当前接入公司信息根据账户信息
     *
     * @param account 所点击的账户信息
     */
    CloudTradeCompany setCurrentCompanyByAccount(EsLoginAccountData.LoginAccount account) {
        // Searches the full list for the first entry matching both company number and interface
        // number. With no match, null is returned and the current interface is left unchanged.
        // Unlike setCompanyAddressByAccount, this leaves mCurrentCompany, the labels and the GM
        // flag untouched.
        List<CloudTradeCompany> companyList = EsDataApi.getCloudTradeCompanyData("", "");
        CloudTradeCompany company = null;
        for (CloudTradeCompany cloudTradeCompany : companyList) {
            if (cloudTradeCompany != null) {
                if (cloudTradeCompany.getCompanyNo().equals(account.getCompanyNo())
                        && cloudTradeCompany.getAddrTypeNo().equals(account.getAddrTypeNo())) {
                    company = cloudTradeCompany;
                    break;
                }
            }
        }
        if (company != null) {
            mCurrentCloudTradeCompany = company;
        }
        return company;
    }

    /**
     * 获取第一个保存的账户
     */
    EsLoginAccountData.LoginAccount setStoredAccount() {
        // Returns the first entry of the raw saved list, neither deduplicated nor reordered, or
        // null when the list is empty; no field is changed.
        EsLoginAccountData.LoginAccount account = null;
        EsLoginAccountData data = EsLoginAccountData.getInstance();
        List<EsLoginAccountData.LoginAccount> tempList = data.getListSavedLoginData();
        if (tempList.size() > 0) {
            account = tempList.get(0);
        }
        return account;
    }

    /**
     * 退出登录操作
     */
    void cancelLogin(String userNo) {
        // Without a selected interface nothing happens: no log entry, no logout and no
        // isCancelLogin flip. Otherwise the manual-logout log entry is written before the logout
        // request.
        if (mCurrentCloudTradeCompany != null) {
            EsTradeLogUtil.writeTradeLog(mCurrentCloudTradeCompany.getCompanyNo(), userNo,
                    6, mContext.getString(R.string.es_log_out_manually));
            EsDataApi.tradeLogout(mCurrentCloudTradeCompany.getAddrTypeNo(), mCurrentCloudTradeCompany.getCompanyNo(), userNo);
            isCancelLogin.set(!isCancelLogin.get());
        }
    }

    /**
     * 查询重置密码权限
     */
    void resetPwdPermission() {
        // mTradeLogin is filled only through setTradeLogin, not by submitLogin, so this is a no-op
        // until the page supplies one.
        if (mTradeLogin == null) {
            return;
        }
        EsDataApi.resetPwdPermissionsQry(mTradeLogin);
    }

    void forceChangePassword(String userNo, String newPassword) {
        // The flag and the new password are recorded before the request, so a later loginSuccess
        // on a DAYSTAR or DIPPER interface saves the new password. Company and interface numbers
        // come from the trimmed getters, which give empty strings when nothing is selected.
        isForceChangePassword = true;
        mForcePassword = newPassword;
        EsDataApi.forceChangePassword(getCompanyNo(), userNo, getAddrNo(), newPassword);
    }

    /**
     * 查询短信验证码
     */
    int qrySmsAuthCode(String companyNo, String userNo,
                       String addrNo, char resetPwd, String newPwd) {
        // Straight pass-through; the int returned by EsDataApi reaches the caller unchanged.
        return EsDataApi.qrySMSAuthCode(companyNo, userNo, addrNo, resetPwd, newPwd);
    }

    /**
     * 获取短信验证码
     */
    int sendSmsAuthCode(String companyNo, String userNo,
                        String addrNo, String password, char flag) {
        return EsDataApi.SMSAuthCode(companyNo, userNo, addrNo, password, flag);
    }

    String billConfirmNotice(BillData data) {
        // A null bill yields an empty string rather than null.
        return data != null ? data.getContent() : "";
    }

    /**
     * 收到tcp退出时，若账户已登录则提示，并退出该账户
     */
    void loginTcpExit(String userNo) {
        // The toast is shown only when the account is already recorded as logged in, while the
        // logout runs either way. Requires a selected interface, since it is read here without a
        // null check.
        if (EsLoginAccountData.getInstance().isLogin(mCurrentCloudTradeCompany.getCompanyNo(), userNo,
                mCurrentCloudTradeCompany.getAddrTypeNo())) {
            setToastTextId(R.string.es_activity_login_current_account_has_logged_in);
        }
        cancelLogin(userNo);
    }

    /**
     * 登录失败操作，弹出提示并退出登录
     */
    void loginFailToast(int errorCode, String userNo) {
        // errorCode is used directly as the string resource id for the toast, then the user is
        // logged out.
        setToastTextId(errorCode);
        cancelLogin(userNo);
    }

    /**
     * 获取当前设置的公司实体
     */
    EsTradeCompany getCurrentCompany() {
        return mCurrentCompany;
    }

    String getCompanyNo() {
        String companyNo = "";
        // Trimmed number, or an empty string when there is no interface or no company number.
        if (mCurrentCloudTradeCompany != null && mCurrentCloudTradeCompany.getCompanyNo() != null) {
            companyNo = mCurrentCloudTradeCompany.getCompanyNo().trim();
        }
        return companyNo;
    }

    String getAddrNo() {
        String addrTypeNo = "";
        // Trimmed number, or an empty string when there is no interface or no interface number.
        if (mCurrentCloudTradeCompany != null && mCurrentCloudTradeCompany.getAddrTypeNo() != null) {
            addrTypeNo = mCurrentCloudTradeCompany.getAddrTypeNo().trim();
        }
        return addrTypeNo;
    }

    TradeLogin getTradeLogin() {
        return mTradeLogin;
    }

    /**
     * 向服务器发送账单确认信息
     */
    void sendBillConfirm(String companyNo, String userNo, String addrTypeNo) {
        // A negative result logs the user out and shows the confirm-error toast; zero or positive
        // results are only logged.
        int result = EsDataApi.billConfirm(companyNo, userNo, addrTypeNo);
        EsLog.i(TAG, "sendBillConfirm result:" + result);
        if (result < 0) {
            cancelLogin(userNo);
            setToastTextId(R.string.es_option_tactic_confirm_error);
        }
    }

    void setTradeLogin(TradeLogin tradeLogin) {
        mTradeLogin = tradeLogin;
    }

    /**
     * 退出该账户
     */
    void logOutAfterExitAuth(String userNo) {
        // Unlike cancelLogin, this only sends the logout: no trade log entry and no isCancelLogin
        // flip.
        if (mCurrentCloudTradeCompany != null) {
            EsDataApi.tradeLogout(mCurrentCloudTradeCompany.getAddrTypeNo(), mCurrentCloudTradeCompany.getCompanyNo(), userNo);
        }
    }

    String getAuthCode() {
        return mAuthCode;
    }

    void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    boolean isJumpMultiLogin() {
        return mIsJumpMultiLogin;
    }

    void setJumpMultiLogin(boolean jumpMultiLogin) {
        mIsJumpMultiLogin = jumpMultiLogin;
    }

    boolean isJumpModifyPassword() {
        return mIsJumpModifyPassword;
    }

    void setJumpModifyPassword(boolean jumpModifyPassword) {
        mIsJumpModifyPassword = jumpModifyPassword;
    }

    boolean isClickCompany() {
        return mIsClickCompany;
    }

    void setIsClickCompany(boolean isClickCompany) {
        mIsClickCompany = isClickCompany;
    }

    CloudTradeCompany getCurrentCloudTradeCompany() {
        return mCurrentCloudTradeCompany;
    }

    /**
     * Returns a fresh list. In differentiated mode it keeps only interfaces whose isFirm equals
     * mIsReal; for example, mIsReal true keeps the real-account ones. Otherwise it holds every
     * interface of the current company.
     */
    List<CloudTradeCompany> getAddressList() {
        List<CloudTradeCompany> companyList = new ArrayList<>();
        if (isEnableDiffer.get()) {
            for (CloudTradeCompany cloudTradeCompany : mAddressList) {
                if (cloudTradeCompany.isFirm() == mIsReal) {
                    companyList.add(cloudTradeCompany);
                }
            }
        } else {
            companyList.addAll(mAddressList);
        }
        return companyList;
    }

    /**
     * 设置当前选中的公司和接口通过账户信息（多账户切换功能）
     *
     * @param account 保存的账户信息
     */
    void setCompanyAddressByAccount(EsLoginAccountData.LoginAccount account) {
        // If no company number matches, mCurrentCompany keeps its previous value and that
        // company's interfaces are reloaded.
        for (EsTradeCompany company : mCompanyList) {
            if (company.getCompanyNo().equals(account.getCompanyNo())) {
                mCurrentCompany = company;
                break;
            }
        }
        dealCompanyName();
        // dealAddress clears the chosen interface, so dealAddressByAddrNo must follow it to
        // restore the account's interface before the label and GM flag are rebuilt.
        dealAddress();
        dealAddressByAddrNo(account.getAddrTypeNo());
        dealAddressName();
        dealGM();
    }

    void dealAddressName() {
        // The label is a gray prefix plus either the chosen interface name in the main color, or
        // the pick-interface prompt in hint color when nothing is selected; tipColorLen marks
        // where the second color starts.
        String addressTip = mContext.getString(R.string.es_login_activity_trade_interface);
        SpannableStringBuilder ssb = new SpannableStringBuilder(addressTip);
        int tipColorLen = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray)),
                0, tipColorLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (mCurrentCloudTradeCompany != null) {
            ssb.append(mCurrentCloudTradeCompany.getAddrTypeName());
            ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color)),
                    tipColorLen, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String nameTip = mContext.getString(R.string.es_login_activity_please_pick_interface);
            ssb.append(nameTip);
            ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color)),
                    tipColorLen, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        addressName.set(ssb);
    }

    void dealCompanyName() {
        // Same layout as dealAddressName: a gray prefix, then the company name in the main color
        // or the pick-company prompt in hint color.
        String companyTip = mContext.getString(R.string.es_login_activity_trade_account_company);
        SpannableStringBuilder ssb = new SpannableStringBuilder(companyTip);
        int tipColorLen = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray)),
                0, tipColorLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (mCurrentCompany != null) {
            ssb.append(mCurrentCompany.getCompanyName());
            ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color)),
                    tipColorLen, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            String nameTip = mContext.getString(R.string.es_login_activity_please_pick_company);
            ssb.append(nameTip);
            ssb.setSpan(new ForegroundColorSpan(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color)),
                    tipColorLen, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        companyName.set(ssb);
    }

    void startMultiAccount(Context context) {
        Intent intent = new Intent(context, EsLoginMultiAccountActivity.class);
        context.startActivity(intent);
    }

    void startBiometricLogin(Context context) {
        context.startActivity(new Intent(context, EsBiometricLoginActivity.class));

    }

    /**
     * isA true passes LOGIN_AGREEMENT_USER and false passes LOGIN_AGREEMENT_PRIVACY as the char
     * extra agreementType.
     */
    void startAgreement(Context context, boolean isA) {
        Bundle mBundle = new Bundle();
        if (isA) {
            mBundle.putChar("agreementType", EsLoginAgreementActivity.LOGIN_AGREEMENT_USER);
        } else {
            mBundle.putChar("agreementType", EsLoginAgreementActivity.LOGIN_AGREEMENT_PRIVACY);
        }
        Intent intent = new Intent(context, EsLoginAgreementActivity.class);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    void setBySmsAuth(boolean bySmsAuth) {
        mIsBySmsAuth = bySmsAuth;
    }

    /**
     * With differentiation off, both flags are ignored and the full set is returned. The field's
     * TreeSet itself is returned, not a copy.
     */
    Set getCompanyList(boolean isForeign, boolean isReal) {
        Set set;
        if (!isEnableDiffer.get()) {
            set = mCompanyList;
        } else if (isForeign) {
            if (isReal) {
                set = mForeignRealSet;
            } else {
                set = mForeignVirtualSet;
            }
        } else {
            if (isReal) {
                set = mLocalRealSet;
            } else {
                set = mLocalVirtualSet;
            }
        }
        return set;
    }

    /**
     * 设置当前的接入公司通过点击公司列表
     *
     * @param company 所点击的公司
     * @param isReal  所选的实盘还是虚拟
     */
    void setCurrentCompany(EsTradeCompany company, boolean isReal) {
        mCurrentCompany = company;
        // With differentiation off, isReal is ignored and mIsReal keeps its default of true.
        if (isEnableDiffer.get()) {
            //设置当前的实盘还是虚拟，只有支持分类才会有
            mIsReal = isReal;
        }
        dealCompanyName();
        //初始化当前所选公司的交易接口选择列表，并判断是否可以直接将其赋值
        dealAddress();

        // dealAddress already auto-selects when the company has exactly one interface overall.
        // This also selects when exactly one interface matches the chosen side; for example, one
        // real and two virtual interfaces with isReal true selects the real one. With two or more
        // matches, no interface is selected.
        if (isEnableDiffer.get()) {
            List<CloudTradeCompany> companyList = new ArrayList<>();
            //所选实盘/虚拟下只有一个接口时直接选中
            for (CloudTradeCompany cloudTradeCompany : mAddressList) {
                if (cloudTradeCompany.isFirm() == isReal) {
                    companyList.add(cloudTradeCompany);
                }
            }
            if (companyList.size() == 1) {
                mCurrentCloudTradeCompany = companyList.get(0);
            }
        }

        dealAddressName();
        dealGM();
    }

    /**
     * 设置当前接入公司信息根据所选的接口
     */
    void setCurrentCloudTradeCompany(CloudTradeCompany addrInfo) {
        // Does not check that addrInfo belongs to mCurrentCompany; the label and GM flag simply
        // follow whatever is passed.
        mCurrentCloudTradeCompany = addrInfo;
        dealAddressName();
        dealGM();
    }

    void setToastTextId(int textId) {
        mToastTextId.set(textId);
    }

    /**
     * 处理将公司支持区分国内外，实盘虚拟的情况，并分别存入对应的set中
     *
     * @param list 公司信息列表，未分类排序
     */
    private void differFutureCompany(List<CloudTradeCompany> list) {
        // isForAddr picks foreign or domestic and isFirm picks real or virtual, so each company
        // goes into exactly one of the four sets as well as mCompanyList. The same two flags are
        // copied onto the EsTradeCompany. Unlike dealCompany, this path never auto-selects a
        // company.
        mLocalRealSet.clear();
        mLocalVirtualSet.clear();
        mForeignRealSet.clear();
        mForeignVirtualSet.clear();
        mCompanyList.clear();
        for (CloudTradeCompany company : list) {
            EsTradeCompany esTradeCompany = new EsTradeCompany(company);
            mCompanyList.add(esTradeCompany);
            if (company.isForAddr()) {
                if (company.isFirm()) {
                    mForeignRealSet.add(esTradeCompany);
                    esTradeCompany.setFirm(true);
                } else {
                    mForeignVirtualSet.add(esTradeCompany);
                    esTradeCompany.setFirm(false);
                }
                esTradeCompany.setFor(true);
            } else {
                if (company.isFirm()) {
                    mLocalRealSet.add(esTradeCompany);
                    esTradeCompany.setFirm(true);
                } else {
                    mLocalVirtualSet.add(esTradeCompany);
                    esTradeCompany.setFirm(false);
                }
                esTradeCompany.setFor(false);
            }
        }
    }

    /**
     * 处理将公司不支持区分国内外，实盘虚拟的情况，即所有的公司都放在最后一个set中
     *
     * @param list 公司信息列表，未分类排序
     */
    private void dealCompany(List<CloudTradeCompany> list) {
        mCompanyList.clear();
        for (CloudTradeCompany company : list) {
            EsTradeCompany esTradeCompany = new EsTradeCompany(company);
            mCompanyList.add(esTradeCompany);
        }

        // Only a single company is auto-selected; with zero or several, mCurrentCompany keeps
        // whatever value it had.
        if (mCompanyList.size() == 1) {
            mCurrentCompany = mCompanyList.first();
        }
    }

    /**
     * 根据所选择的公司获取所对应的交易接口
     * 如果只有一个接口，则直接选中此接口
     */
    void dealAddress() {
        // Clearing first means any company change drops the previously chosen interface; with no
        // company, the list stays empty and nothing is selected.
        mAddressList.clear();
        mCurrentCloudTradeCompany = null;
        if (mCurrentCompany == null) {
            return;
        }

        List<CloudTradeCompany> tradeCompanyData = EsDataApi.getCloudTradeCompanyData(mCurrentCompany.getCompanyNo(), "");
        mAddressList.addAll(tradeCompanyData);
        if (mAddressList.size() == 1) {
            mCurrentCloudTradeCompany = mAddressList.get(0);
        }
    }

    void dealAddressByAddrNo(String addrTypeNo) {
        // There is no break, so if several interfaces share the number the last one wins. With no
        // match, the selection stays as dealAddress left it: null, or the single interface.
        for (CloudTradeCompany addr : mAddressList) {
            if (addr.getAddrTypeNo().equals(addrTypeNo)) {
                mCurrentCloudTradeCompany = addr;
            }
        }

        if (mCurrentCloudTradeCompany != null) {
            //同步当前接口的实盘/虚拟状态
            if (isEnableDiffer.get()) {
                mIsReal = mCurrentCloudTradeCompany.isFirm();
            }
        }
    }

    private void dealGM() {
        boolean isSupportGm = false;
        // isGMLogin ends up false whenever no interface is selected.
        if (mCurrentCloudTradeCompany != null) {
            isSupportGm = mCurrentCloudTradeCompany.getSupportGm();
        }
        isGMLogin.set(isSupportGm);
    }

    private boolean isEnableDifferCompany(Context context) {
        String differ = context.getResources().getString(R.string.es_config_custom_company_list);
        // Boolean.valueOf gives true only for "true" in any letter case; any other config text
        // disables differentiation.
        return Boolean.valueOf(differ);
    }

    private void setMultiLogin() {
        int accountNum = 0;
        EsLoginAccountData loginAccountData = EsLoginAccountData.getInstance();
        // Counts saved accounts that hold a real password. An empty password or "&", which
        // saveLoginAccount writes when the password is not kept, does not count.
        List<EsLoginAccountData.LoginAccount> accountList = loginAccountData.getListSavedForLoginData();
        for (EsLoginAccountData.LoginAccount account : accountList) {
            if (account.getPassword().isEmpty() || "&".equals(account.getPassword())) {
                continue;
            }
            accountNum++;
        }

        EsLog.d(TAG, "setMultiLogin accountNum:" + accountNum);
        int eldly = EsSettingApi.getSystemElderlyOriented();
        // The multi-account entry is shown only when at least one such account exists and the
        // elderly-oriented setting is not 1.
        hasMultiLogin.set(accountNum > 0 && eldly != 1);
    }

    private void setBiometricLogin(Context context) {
        // Hidden unless the config string parses as true and the stored facial-authentication
        // setting equals 2.
        boolean isOpen = Boolean.parseBoolean(context.getString(R.string.es_open_biometric_check_account));
        if (!isOpen) {
            hasBiometricLogin.set(false);
            return;
        }
        int biometric = EsSettingApi.getTradeFacialAuthenticationLogin();
        hasBiometricLogin.set(biometric == 2);
    }

    /**
     * 登录成功后的操作，通知页面处理跳转
     */
    private void loginSuccess() {
        mDialogTip.set(mContext.getResources().getString(R.string.es_login_start_loading_tinit));
        // Flipped rather than set, so each successful login notifies the page even if the value
        // was already true.
        needDealJumpPage.set(!needDealJumpPage.get());
    }

    /**
     * 判断当前接入公司是否是XOne接口
     *
     * @return 是否是XOne接口
     */
    public boolean isXOneTrade() {
        // True only for an exact, case-sensitive match with either of the two tradeApi strings;
        // false with no interface selected.
        return mCurrentCloudTradeCompany != null && (("XOnectTradeApi".equals(mCurrentCloudTradeCompany.getTradeApi()))
                || ("XOneTradeApi".equals(mCurrentCloudTradeCompany.getTradeApi())));
    }

    /**
     * 判断当前接入公司代码是否为1157
     */
    public boolean isXinJiYuanTrade() {
        if (mCurrentCloudTradeCompany != null) {
            // Exact string match on the company number; with no interface selected, the method
            // returns false.
            return ("1157".equals(mCurrentCloudTradeCompany.getCompanyNo()));
        }
        return false;
    }

    /**
     * 将登录成功的账户信息存入sp中
     *
     * @param userId               账户代码
     * @param autoCode             手机验证码
     * @param password             交易密码
     * @param pin                  PIN码
     * @param tradeDate            交易日
     * @param isSecretSave         是否保存该账户
     * @param isSavePassWord       是否保存密码
     * @param isSavePin            是否保存PIN码
     */
    private void saveLoginAccount(String userId, String autoCode, String password, String pin,
                                  String[] tradeDate, boolean isSecretSave, boolean isSavePassWord, boolean isSavePin) {
        // Builds the account record from the chosen interface, registers it as known and current,
        // carries over the earlier currency choice, then either adds it to or removes it from the
        // saved list and persists. Requires mCurrentCloudTradeCompany to be set.
        EsLoginAccountData loginAccountData = EsLoginAccountData.getInstance();
        EsLoginAccountData.LoginAccount curLoginAccount = new EsLoginAccountData.LoginAccount();

        // Taken before any update; the removal branch below edits this returned list in place
        // before setSavedData persists.
        List<EsLoginAccountData.LoginAccount> savedList = loginAccountData.getListSavedLoginData();
        //存入当前登录账户信息
        curLoginAccount.setUserNo(userId);
        curLoginAccount.setAutoCode(autoCode);
        curLoginAccount.setAddrTypeNo(mCurrentCloudTradeCompany.getAddrTypeNo());
        curLoginAccount.setCompanyNo(mCurrentCloudTradeCompany.getCompanyNo());
        curLoginAccount.setCompanyName(mCurrentCloudTradeCompany.getCompanyName());
        curLoginAccount.setAddrTypeName(mCurrentCloudTradeCompany.getAddrTypeName());
        curLoginAccount.setTradeApi(mCurrentCloudTradeCompany.getTradeApi());
        curLoginAccount.setHallUrl(mCurrentCloudTradeCompany.getHallUrl());
        // "&" stands for an unsaved password or pin; setMultiLogin skips accounts whose password
        // is "&".
        if (isSavePassWord) {
            curLoginAccount.setPassword(password);
        } else {
            curLoginAccount.setPassword("&");
        }
        if (isSavePin) {
            curLoginAccount.setPin(pin);
        } else {
            curLoginAccount.setPin("&");
        }
        curLoginAccount.setTradeDate(tradeDate);
        curLoginAccount.setSupportGm(mCurrentCloudTradeCompany.getSupportGm());
        curLoginAccount.setFactoryId(mCurrentCloudTradeCompany.getFactoryId());

        // The account becomes known and current before the keep-or-remove decision, so the
        // session's current account is set even when nothing is kept in the saved list.
        loginAccountData.addNewAccount(curLoginAccount);
        loginAccountData.setCurrentAccount(curLoginAccount);
        // 取出原有的币种设置
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getLoginDataInSp(
                curLoginAccount.getUserNo(), curLoginAccount.getCompanyNo(), curLoginAccount.getAddrTypeNo());
        // Currency group and currency are copied only when both are non-empty in the stored
        // record, so a new login keeps the earlier currency choice.
        if (account != null && !TextUtils.isEmpty(account.getCurrencyGroupNo()) && !TextUtils.isEmpty(account.getCurrencyNo())) {
            curLoginAccount.setCurrencyGroupNo(account.getCurrencyGroupNo());
            curLoginAccount.setCurrencyNo(account.getCurrencyNo());
        }
        //都不保存时，从保存列表中移除该账户
        if (!isSecretSave && !isSavePin && !isSavePassWord) {
            for (int i = 0; i < savedList.size(); i++) {
                EsLoginAccountData.LoginAccount savedAccount = savedList.get(i);
                if (savedAccount.getUserNo().equals(userId) &&
                        savedAccount.getCompanyNo().equals(mCurrentCloudTradeCompany.getCompanyNo()) &&
                        savedAccount.getCompanyName().equals(mCurrentCloudTradeCompany.getCompanyName()) &&
                        savedAccount.getAddrTypeNo().equals(mCurrentCloudTradeCompany.getAddrTypeNo()) &&
                        savedAccount.getTradeApi().equals(mCurrentCloudTradeCompany.getTradeApi()) &&
                        savedAccount.getAddrTypeName().equals(mCurrentCloudTradeCompany.getAddrTypeName())) {
                    savedList.remove(i);
                    break;
                }
            }
        } else {
            loginAccountData.addNewSavedAccount(curLoginAccount);
        }
        // Persists whichever change was made above.
        EsLoginAccountData.getInstance().setSavedData();
    }
}
