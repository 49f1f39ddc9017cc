/*
 * Keeps a process-wide record of trading accounts: the accounts now logged in, the accounts
 * remembered on the device, which logged-in account is current, and bill text per account. init
 * loads the remembered accounts from MMKV, and setSavedData writes them back. Each stored record
 * is a '#'-joined string whose password and PIN fields are AES-encrypted and Base64-encoded, and
 * the whole string is then encrypted through RSACrypt. addNewSavedAccount and removeSavedAccount
 * change only memory, while clearSavedAccount also writes the store. Accounts are matched by
 * company number, user number and address type number, which also make up the current-account key.
 */
package com.zenbenia.ui.dm.trade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.RSACrypt;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

public class EsLoginAccountData {
    public static final String ESTAR_LOGIN_SAVED_DATA_NEW = "EstarLoginSavedDataNew"; // 缓存登录数据
    /**
     * Number of stored records; the records sit under ESTAR_LOGIN_SAVED_DATA_RSA followed by an
     * index from 0 to count-1.
     */
    public static final String ESTAR_LOGIN_SAVED_COUNT = "EstarLoginSavedCount";
    public static final String ESTAR_LOGIN_SAVED_DATA_RSA = "EstarLoginSavedDataRsa";

    /**
     * setSavedData deletes entries under this prefix for every old index, next to the RSA entries.
     */
    private static final String ESTAR_LOGIN_SAVED_DATA = "EstarLoginSavedData";
    private static final String ESTAR_LOGIN_SAVE_ACCOUNT = "EstarLoginSaveAccount";
    private static final String ESTAR_LOGIN_SAVE_NOTICE_READ = "EstarLoginSaveNoticeRead";

    private static final String ESTAR_LOGIN_SAVE_PASSWORD = "EstarLoginSavePassword";
    /**
     * Key and IV for the AES step used only on the password and PIN fields.
     */
    private static final String S_KEY = "abcdef0123456789";
    private static final String IV_PARAMETER = "0123456789abcdef";

    private Context mContext;
    private CloudTradeCompany mCurrentCloudTradeCompany;
    // 当前登录账号的key ( companyID#userNo#addressTypeNo)
    private String mStrKeyofCurrentLogin = "#";

    /**
     * Remembered accounts, kept in memory and persisted by setSavedData; addNewSavedAccount puts
     * the newest first.
     */
    private final List<LoginAccount> mListSavedLoginData = new ArrayList<>();
    /**
     * Logged-in accounts; hasLogin is true while this list is non-empty.
     */
    private final List<LoginAccount> mListLoginData = new ArrayList<>();

    // [ 帐单相关队列 ]
    private Map<String, String> mBillContent;

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    private static class SingletonClassInstance {
        private static final EsLoginAccountData INSTANCE = new EsLoginAccountData();
    }

    public static EsLoginAccountData getInstance() {
        return SingletonClassInstance.INSTANCE;
    }

    private EsLoginAccountData() {

    }

    /**
     * initSavedData appends to the saved list without clearing it, so each call adds the stored
     * records again.
     */
    public void init(Context context) {
        mContext = context;
        initSavedData();
    }

    public CloudTradeCompany getCurrentCloudTradeCompany() {
        return mCurrentCloudTradeCompany;
    }

    public void setCurrentCloudTradeCompany(CloudTradeCompany currentCloudTradeCompany) {
        mCurrentCloudTradeCompany = currentCloudTradeCompany;
    }

    public boolean hasLogin() {
        return mListLoginData.size() > 0;
    }

    public List<LoginAccount> getListSavedLoginData() {
        return mListSavedLoginData;
    }

    public List<LoginAccount> getListLoginData() {
        return mListLoginData;
    }

    /**
     * Returns a new list of remembered accounts that are not logged in, compared with
     * LoginAccount.equals on the three identifying numbers.
     */
    public List<LoginAccount> getListSavedForLoginData(){
        List<LoginAccount> accountList = new ArrayList<>();
        for (LoginAccount account: mListSavedLoginData) {
            if (!mListLoginData.contains(account)){
                accountList.add(account);
            }
        }
        return accountList;
    }

    public boolean getSaveNoticeRead() {
        return EsSPHelper.getMmkv().decodeBool(ESTAR_LOGIN_SAVE_NOTICE_READ, false);
    }

    public void saveNoticeRead(boolean isSave) {
        EsSPHelper.getMmkv().encode(ESTAR_LOGIN_SAVE_NOTICE_READ, isSave);
    }

    private void initSavedData() {
        MMKV mmkv = EsSPHelper.getMmkv();

        // 缓存登录数据
        int nNum = mmkv.getInt(ESTAR_LOGIN_SAVED_COUNT, 0);
        for (int i = 0; i < nNum; ++i) {

            byte[] data = mmkv.decodeBytes(ESTAR_LOGIN_SAVED_DATA_RSA + i);

            // With no stored bytes the string stays empty; splitting it gives one field, so the
            // length check below skips it.
            String temLoginDate="";
            if(data!=null)
            {
                temLoginDate=RSACrypt.decryptData(data);
            }

            // A null result from decryptData skips this record.
            if (temLoginDate==null){continue;}

            String splitStr=temLoginDate;

            String[] strData = splitStr.split("#");
            // At least 7 fields are needed; 9 or more add currency group and currency, 10 adds the
            // PIN. String.split drops trailing empty fields, so a record whose last fields are
            // empty comes back shorter and loses those optional values.
            if (strData.length == 0 || strData.length < 7) {
                continue;
            }

            LoginAccount account = new LoginAccount();
            account.setCompanyNo(strData[0]);
            account.setCompanyName(strData[1]);
            account.setAddrTypeNo(strData[2]);
            account.setAddrTypeName(strData[3]);
            account.setUserNo(strData[4]);
            account.setTradeApi(strData[5]);
            // decryptString returns an empty string when decryption fails.
            account.setPassword(decryptString(strData[6]));
            if (strData.length >= 9) {
                account.setCurrencyGroupNo(strData[7]);
                account.setCurrencyNo(strData[8]);
            }
            if (strData.length >= 10) {
                account.setPin(decryptString(strData[9]));
            }

            // A record is kept only if company number, company name and address type number are
            // all non-empty.
            if (!strData[0].isEmpty() && !strData[1].isEmpty() && !strData[2].isEmpty()) {
                mListSavedLoginData.add(account);
            }
        }
    }

    /**
     * Writes the saved list to MMKV in the same field order that initSavedData reads.
     */
    public void setSavedData() {

        MMKV mmkv = EsSPHelper.getMmkv();
        int nNumOld = mmkv.decodeInt(ESTAR_LOGIN_SAVED_COUNT, 0);
        // Removes every old index first so a shorter list leaves no stale records; with 5 old
        // records and 3 new ones, indices 3 and 4 are gone afterwards.
        for (int i = 0; i < nNumOld; ++i) {
            mmkv.remove(ESTAR_LOGIN_SAVED_DATA + i);
            mmkv.remove(ESTAR_LOGIN_SAVED_DATA_RSA + i);
        }

        int nNum = mListSavedLoginData.size();
        mmkv.encode(ESTAR_LOGIN_SAVED_COUNT, nNum);

        for (int i = 0; i < nNum; ++i) {

            LoginAccount account = mListSavedLoginData.get(i);
            String strTmp = account.getCompanyNo() + "#" + account.getCompanyName() + "#" + account.getAddrTypeNo() + "#";

            strTmp += account.getAddrTypeName() + "#" + account.getUserNo() + "#";
            strTmp += account.getTradeApi() + "#";
            strTmp += encryptString(account.getPassword()) + "#";
            // getCurrencyGroupNo and getCurrencyNo may call defaultCurrent, which queries
            // EsDataApi when no currency is set yet.
            strTmp += account.getCurrencyGroupNo() + "#"  + account.getCurrencyNo() + "#" + encryptString(account.getPin());

            byte [] stRsaKey = null;
            try {
                stRsaKey = RSACrypt.encryptData(strTmp);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If RSA encryption threw, stRsaKey is still null here and is encoded under this index
            // anyway.
            mmkv.encode(ESTAR_LOGIN_SAVED_DATA_RSA + i, stRsaKey);
        }
    }

    /**
     * Linear search for the logged-in account whose key equals the current key; returns null when
     * none matches, as with the initial key "#".
     */
    public LoginAccount getCurrentAccount() {
        for (LoginAccount account : mListLoginData) {
            if (mStrKeyofCurrentLogin.equals(account.getUserKey())) {
                return account;
            }
        }

        return null;
    }

    /**
     * getUserKey builds company#user#addressType, the same form as LoginAccount.getUserKey, so the
     * comparison matches the stored key.
     */
    public boolean isCurrentAccount(String companyNo, String userNo, String addrTypeNo) {
        String keyCurrentLogin = getUserKey(companyNo, userNo, addrTypeNo);
        return keyCurrentLogin.equals(mStrKeyofCurrentLogin);
    }

    /**
     * Sets the current key and posts an event built with code 105 on the default EventBus; the
     * String overload below sets the key without posting.
     */
    public void setCurrentAccount(TradeLogin tradeLoginRsp) {
        mStrKeyofCurrentLogin = getUserKey(tradeLoginRsp.getCompanyNo(), tradeLoginRsp.getUserNo(),
                tradeLoginRsp.getAddrTypeNo());

        EsEventMessage message = new EsEventMessage.Builder(105).buildEvent();
        EventBus.getDefault().post(message);
    }

    public void setCurrentAccount(String companyNo, String userNo, String addrTypeNo) {
        mStrKeyofCurrentLogin = getUserKey(companyNo, userNo, addrTypeNo);
    }

    public boolean isStockAccount() {
        LoginAccount currentAccount = getCurrentAccount();
        return currentAccount != null && currentAccount.isStockTrade();
    }

    /**
     * Fills currency defaults before adding; an account already in the list by equals is not added
     * again, so the existing entry stays.
     */
    public void addNewAccount(LoginAccount account) {
        account.defaultCurrent();
        if(!mListLoginData.contains(account)) {
            mListLoginData.add(account);
        }
    }

    public void removeAccount(LoginAccount account) {
        if (account == null) {
            return;
        }

        // Only when the account was really logged in are its message data cleared by user key and
        // the current account re-chosen.
        if (mListLoginData.remove(account)) {
            EsMessageData.getInstance().removeData(account.getUserKey());
            if (getCurrentAccount()==null) {
                if (mListLoginData.size() != 0) {
                    // Falls back to the first remaining account through the TradeLogin overload,
                    // which also posts the event; with none left the key goes back to "#".
                    setCurrentAccount(mListLoginData.get(0));
                } else {
                    mStrKeyofCurrentLogin = "#";
                }
            }
        }
    }

    public void removeAccount(String companyNo, String userNo, String addrTypeNo){
        // getLoginData takes userNo first, so the argument order differs from this method's.
        removeAccount(getLoginData(userNo, companyNo, addrTypeNo));
    }

    /**
     * Moves the account to the front: removing by equals, then inserting at 0 turns [A, B, C] with
     * B added into [B, A, C].
     */
    public void addNewSavedAccount(LoginAccount account) {
        mListSavedLoginData.remove(account);
        mListSavedLoginData.add(0, account);
    }

    public void removeSavedAccount(LoginAccount account){
        mListSavedLoginData.remove(account);
    }

    public void clearSavedAccount() {
        mListSavedLoginData.clear();
        setSavedData();
    }

    /**
     * Parameters come in the order userNo, cmp, addrno, while isAccount takes cmp, userNo, addrno.
     */
    public LoginAccount getLoginData(String userNo, String cmp, String addrno) {
        for (LoginAccount tmp : mListLoginData) {
            if (tmp!=null && tmp.isAccount(cmp, userNo, addrno)) {
                return tmp;
            }
        }

        return null;
    }

    public LoginAccount getLoginDataInSp(String userNo, String cmp, String addrno) {
        for (LoginAccount tmp : mListSavedLoginData) {
            if (tmp!=null && tmp.isAccount(cmp, userNo, addrno)) {
                return tmp;
            }
        }

        return null;
    }

    public boolean isLogin(String companyNo,String userNo,String addrNo){

        // Null arguments give false before any comparison.
        if(companyNo==null||userNo==null||addrNo==null){
            return false;
        }

        for (LoginAccount tmp : mListLoginData) {
            if (tmp.isAccount(companyNo, userNo, addrNo)) {
                return true;
            }
        }

        return false;
    }

    public boolean isSaved(String companyNo,String userNo,String addrNo){

        for (LoginAccount tmp : mListSavedLoginData) {
            if (tmp.isAccount(companyNo, userNo, addrNo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The map is created on first use; getBillContent returns null both before that and for an
     * account with no entry.
     */
    public void setBillContent(String account, String bill) {
        if (mBillContent == null) {
            mBillContent = new HashMap<>();
        }

        mBillContent.put(account, bill);
    }

    public String getBillContent(String account) {
        if (mBillContent == null) {
            return null;
        }
        return mBillContent.get(account);
    }

    /**
     * Parameters are companyNo, addrNo, userNo; nothing happens for an account that is not logged
     * in.
     */
    public void setTradeDataCompleted(String companyNo, String addrNo, String userNo, boolean completed) {
        LoginAccount account = getLoginData(userNo, companyNo, addrNo);
        if (account == null) {
            return;
        }

        account.setDataCompleted(completed);
    }

    public boolean isTradeDataCompleted(String companyNo, String addrNo, String userNo) {
        LoginAccount account = getLoginData(userNo, companyNo, addrNo);
        if (account == null) {
            return false;
        }

        return account.isDataCompleted();
    }

    /**
     * AES/CBC/PKCS5 with the fixed key and IV, then Base64. The Base64 alphabet holds no '#', so
     * the field split in initSavedData stays aligned. Any exception, including a null source,
     * returns an empty string.
     */
    private String encryptString(final String source) {
        String target = "";
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] raw = S_KEY.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(source.getBytes(StandardCharsets.UTF_8));
            target = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * Reverses encryptString; bad Base64, a wrong padding or a null source all return an empty
     * string.
     */
    private String decryptString(final String source) {
        try {
            byte[] raw = S_KEY.getBytes(StandardCharsets.US_ASCII);
            //the AES key
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            //the AES iv parametre
            IvParameterSpec iv = new IvParameterSpec(IV_PARAMETER.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(Base64.decode(source, Base64.DEFAULT));
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds the same company#user#addressType form as LoginAccount.getUserKey.
     */
    private String getUserKey(String companyID, String addressNumber, String addrTypeNo) {
        return companyID + "#" + addressNumber + "#" + addrTypeNo;
    }

    /**
     * Adds stored credentials, a selected currency and a data-completed flag to TradeLogin;
     * identity rests on company, user and address type numbers only.
     */
    public static class LoginAccount extends TradeLogin {
        private String password = "";
        private String pin = "";
        private String autoCode = "";
        private String currencyNo = "";
        private String currencyGroupNo = "";
        private boolean isDataCompleted;

        /**
         * May fill the currency defaults from money data before returning.
         */
        public String getCurrencyNo() {
            defaultCurrent();
            return currencyNo;
        }

        public void setCurrencyNo(String currencyNo) {
            this.currencyNo = currencyNo;
        }

        public String getCurrencyGroupNo() {
            defaultCurrent();
            return currencyGroupNo;
        }

        public void setCurrencyGroupNo(String currencyGroupNo) {
            this.currencyGroupNo = currencyGroupNo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public String getAutoCode() {
            return autoCode;
        }

        public void setAutoCode(String autoCode) {
            this.autoCode = autoCode;
        }

        public boolean isDataCompleted() {
            return isDataCompleted;
        }

        public void setDataCompleted(boolean dataCompleted) {
            isDataCompleted = dataCompleted;
        }

        public String getCompanyInterfaceUserInfo() {
            return companyName + " " + addrTypeName + " " + getUserNo();
        }

        /**
         * Runs only while currencyNo is empty. It prefers currency "Base" and group "Total". If
         * either is not found, both come from the first money entry: with currency numbers [USD,
         * Base] no "Total" is seen, so USD and USD's group are taken. An empty list leaves both
         * unset, so the next call queries again.
         */
        private void defaultCurrent() {
            if (TextUtils.isEmpty(currencyNo)) {
                List<MoneyData> datas = EsDataApi.getMoneyData(getCompanyNo(), getUserNo(), getAddrTypeNo());
                for (int i = 0; i < datas.size(); i++) {
                    MoneyData data = datas.get(i);
                    if (data == null) {
                        continue;
                    }

                    if ("Base".equals(data.getCurrencyNo())) {
                        currencyNo = "Base";
                    }

                    if ("Total".equals(data.getCurrencyNo())) {
                        currencyGroupNo = "Total";
                    }
                }

                if (!"Base".equals(currencyNo) || !"Total".equals(currencyGroupNo)) {
                    if (datas.size() > 0) {
                        currencyNo = datas.get(0).getCurrencyNo();
                        currencyGroupNo = datas.get(0).getCurrencyGroupNo();
                    }
                }
            }
        }

        @Override
        public String getUserKey() {
            // Must keep the same format as the outer getUserKey so getCurrentAccount can match
            // mStrKeyofCurrentLogin.
            return getCompanyNo() + "#" + getUserNo() + "#" + getAddrTypeNo();
        }

        /**
         * Compares the same three fields as equals, taking the company number first.
         */
        public boolean isAccount(String cmp, String userNo, String addrno) {
            return this.getCompanyNo().equals(cmp)
                    && this.getUserNo().equals(userNo)
                    && this.getAddrTypeNo().equals(addrno);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof LoginAccount)) {
                return false;
            } else {
                LoginAccount account = (LoginAccount) obj;
                return this.getCompanyNo().equals(account.getCompanyNo())
                        && this.getUserNo().equals(account.getUserNo())
                        && this.getAddrTypeNo().equals(account.getAddrTypeNo());
            }
        }

        @Override
        public int hashCode() {
            return this.getCompanyNo().hashCode() + this.getUserNo().hashCode() + this.getAddrTypeNo().hashCode();
        }

        @Override
        public String toString() {
            return "companyName : " + this.getCompanyName() + ", userNo : " + this.getUserNo() + ", addressTypeNo : " + this.getAddrTypeNo();
        }
    }
}
