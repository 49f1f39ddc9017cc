/*
 * Implements the trade service facade. Each public method looks up a logged-in account in the
 * EsTradeData registry by the key company#user#address and fetches that account's
 * EsTradeDispatcher. It then either turns the call into a request bean sent through the
 * dispatcher, or reads state already stored on the TradeUser. Login and password-reset checks
 * create the TradeUser/dispatcher pair, register it, gather device system info and connect through
 * connectTradeServer, while logout disconnects and drops or keeps the account. Order entry funnels
 * through submitOrder, which stamps a trade date and request id and records a placeholder order
 * under the dispatcher's lock. init must run first, because login and connection read the context,
 * version and app code it stores.
 */
package com.zenbenia.trade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenbenia.data.R;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.BankBalanceQry;
import com.zenbenia.data.bean.trade.BankTransferReq;
import com.zenbenia.data.bean.trade.CalOpenCoverParam;
import com.zenbenia.data.bean.trade.CertificationSecondReq;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.CommodityQty;
import com.zenbenia.data.bean.trade.DepositParam;
import com.zenbenia.data.bean.trade.EddaAuthBean;
import com.zenbenia.data.bean.trade.EddaBankBean;
import com.zenbenia.data.bean.trade.EddaCashBean;
import com.zenbenia.data.bean.trade.EddaCashLimitBean;
import com.zenbenia.data.bean.trade.FeeParam;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.SASXParam;
import com.zenbenia.data.bean.trade.TradeLog;
import com.zenbenia.data.bean.trade.TradeLogInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.TrdContractInfoData;
import com.zenbenia.data.bean.trade.TrdEddaAuthReq;
import com.zenbenia.data.bean.trade.TrdEddaCashInoutReq;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeInfo;
import com.zenbenia.data.bean.trade.UserTrustDevice;
import com.zenbenia.data.bean.trade.VerifyIdentityReq;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.component.server.EsTradeApiServer;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.util.AddressHelper;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.data.util.EsRealm;
import com.zenbenia.data.util.guomi.GuoMiManager;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.trade.bean.TTransferQryReq;
import com.zenbenia.trade.bean.TTransferReq;
import com.zenbenia.trade.bean.TradeUser;
import com.zenbenia.trade.bean.TrdAnalysisReportQryReq;
import com.zenbenia.trade.bean.TrdAnalysisReportQryRsp;
import com.zenbenia.trade.bean.TrdBankBalanceQryReq;
import com.zenbenia.trade.bean.TrdBillConfirmReq;
import com.zenbenia.trade.bean.TrdBillQryReq;
import com.zenbenia.trade.bean.TrdCertificationSecondReq;
import com.zenbenia.trade.bean.TrdChangeFundPswReq;
import com.zenbenia.trade.bean.TrdChangeLoginPswReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageActionReq;
import com.zenbenia.trade.bean.TrdCloudArbitrageInsertReq;
import com.zenbenia.trade.bean.TrdEddaAuthQryReq;
import com.zenbenia.trade.bean.TrdEddaBankInfoQryReq;
import com.zenbenia.trade.bean.TrdEddaCashQryReq;
import com.zenbenia.trade.bean.TrdHisStrategyQryReq;
import com.zenbenia.trade.bean.TrdMessageQryReq;
import com.zenbenia.trade.bean.TrdMgrCfgReq;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderModifyReq;
import com.zenbenia.trade.bean.TrdPositionQryReq;
import com.zenbenia.trade.bean.TrdSMSAuthReq;
import com.zenbenia.trade.bean.TrdTransBankQryReq;
import com.zenbenia.trade.bean.TrdTransBankUserQryReq;
import com.zenbenia.trade.bean.TrdUserTrustDevice;
import com.zenbenia.trade.bean.TrdVerifyIdentityReq;
import com.zenbenia.trade.ct.DeviceInfo;
import com.zenbenia.trade.db.TradeLogDataHelper;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Most methods share one guard pattern: build the key, find the TradeUser, find its dispatcher,
 * and return a negative code or null when either is missing. The exact codes vary from method to
 * method, so callers must check each method's own values. A return of 0 from a request method only
 * means the request was handed to the dispatcher, not that the server accepted it.
 */
public class EsTradeImp implements EsTradeApiServer {

    /**
     * Application context kept from init. Login and password-reset checks read network and device
     * data from it, and it is passed to GuoMiManager.init.
     */
    private Context context;
    /**
     * App version name, read once in init and empty if the package lookup fails. It is handed to
     * every new dispatcher.
     */
    private String versionNo;
    /**
     * Login code read from a string resource. It is copied to every new dispatcher along with
     * versionNo.
     */
    private String appCode;

    /**
     * Collects system info for login, possibly asynchronously; see tradeLogin and
     * resetPwdPermissionsQry.
     */
    private DeviceInfo deviceInfo;

    /**
     * Must be called before any login. tradeLogin, resetPwdPermissionsQry and forceChangePassword
     * copy versionNo and appCode into new dispatchers and read the stored context. Calling it
     * again replaces all four fields and re-runs the EsRealm and trade-log initialisation.
     */
    @Override
    public void init(Context context) {

        this.context = context;

        // 版本号
        versionNo = getVersionName(context);
        appCode = context.getString(R.string.es_config_app_trade_login_code);

        deviceInfo = new DeviceInfo(context);

        // 初始化
        EsRealm.initRealm(context);
        // The trade-log helper is a singleton that later calls such as writeTradeEvent and
        // writeTradeSendLog rely on, so it is initialised here once with the context.
        TradeLogDataHelper.getInstance().init(context);
    }

    /**
     * Returns the address the dispatcher holds. It is null both for an unknown account and for one
     * whose dispatcher has been released, for example after a logout that kept the account for a
     * forced password change.
     */
    @Override
    public AddrInfo getCloudAddrInfo(String addrTypeNo, String companyNo, String userNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getAddress();
    }

    /**
     * Unlike getCloudAddrInfo, this needs no dispatcher, because the address comes from the ip and
     * port stored on the TradeUser. It therefore still answers after a logout that kept the
     * account.
     */
    @Override
    public AddrInfo getTradeAddrInfo(String addrTypeNo, String companyNo, String userNo) {

        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return new AddrInfo(user.getIp(), user.getPort());
    }

    /**
     * Starts an asynchronous login and returns 0 once the connection attempt is under way, not
     * when the server accepts it. -1 means a null login, and any negative value from
     * EsTradeData.addUser is passed through unchanged. addtionalInfo becomes the user's password.
     */
    @Override
    public int tradeLogin(TradeLogin tradeLogin, String addtionalInfo) {
        if (tradeLogin == null) {
            EsLog.w("EsTradeImp", "tradeLogin is null, return");
            return -1;
        }
        // 初始化国密
        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        // GM setup runs before the dispatcher exists, and only when the login carries GM info with
        // support switched on. connectTradeServer later asks the dispatcher isGoGMSocket to choose
        // between the plain and GM connection paths.
        if (guoMiInfo != null) {
            if (guoMiInfo.getSupport()) {
                GuoMiManager.getInstance().init(context, tradeLogin);
            }
        }

        TradeUser user = new TradeUser(tradeLogin);
        user.setPassword(addtionalInfo);
        // Login info is formatted as ip=<address>;mac=<device id> from the current network and
        // device state, read through the stored context.
        user.setLoginInfo(String.format("ip=%s;mac=%s",
                EsNetHelper.getIpAddress(context),
                EsNetHelper.getDeviceId(context)));

        EsTradeDispatcher dispatcher = new EsTradeDispatcher();
        dispatcher.setVersionNo(versionNo);
        dispatcher.setAppCode(appCode);

        // The user and dispatcher point at each other. Every other method finds the dispatcher
        // through user.getDispatcher(), so both links are set before the user is registered.
        dispatcher.setUser(user);
        user.setDispatcher(dispatcher);

        // 记录交易账号数据
        int res = EsTradeData.getInstance().addUser(user);
        if (res < 0) {
            return res;
        }

        // getSystemInfo may finish later. Its callback stores the info on the user, logs a warning
        // when the info is null or empty but still proceeds, and then connects. When the call
        // itself returns 0, connecting is also started directly here.
        if (deviceInfo.getSystemInfo(tradeLogin.getTradeApi(), (api, info) -> {
            if ((info == null) || (info.getInfoLen() == 0)) {
                EsLog.w("EsTradeImp", "info len is 0 or null, API " + api);
            }
            user.setSystemInfo(info);
            connectTradeServer(tradeLogin.getCompanyNo(), tradeLogin.getAddrTypeNo(),
                    tradeLogin.getUserNo(), dispatcher);
        }) == 0) {
            connectTradeServer(tradeLogin.getCompanyNo(), tradeLogin.getAddrTypeNo(),
                    tradeLogin.getUserNo(), dispatcher);
        }

        return 0;
    }

    /**
     * Returns -1 for an unknown account and -2 when it has no dispatcher. It returns -10 when the
     * second registry lookup finds nothing, and 0 otherwise. The logout request is sent before the
     * socket is closed, so it goes out on the still-open connection.
     */
    @Override
    public int tradeLogout(String addrTypeNo, String companyNo, String userNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        dispatcher.sendLogOutReq();

        // 断开连接
        dispatcher.disconnect();

        EsTradeData tradeData = EsTradeData.getInstance();
        // Same key format as buildUserKey, rebuilt inline: companyNo#userNo#addrTypeNo.
        String userKey = companyNo + "#" + userNo + "#" + addrTypeNo;
        TradeUser removeUser = tradeData.getUser(userKey);
        int ret;
        // An account flagged for a forced password change keeps its registry entry and only loses
        // its dispatcher, so forceChangePassword can still find it and attach a fresh one. Any
        // other account is removed from usersByKey outright.
        if (removeUser == null) {
            ret = -10;
        } else {
            // 强制改密的账号只释放连接，保留账号数据
            if (removeUser.isForceChangePwd()) {
                removeUser.setDispatcher(null);
            } else {
                tradeData.usersByKey.remove(userKey);
            }
            ret = 0;
        }

        if (ret == 0) {
            // Event code 6 is written, and GM state torn down, only after a successful removal or
            // release.
            TradeLogDataHelper.getInstance().writeTradeEvent(companyNo, userNo, 6);

            // 销毁国密
            GuoMiManager.getInstance().logout(companyNo, userNo, addrTypeNo);
        }

        // ret can only be 0 or -10 here, so Math.min leaves it unchanged.
        return Math.min(ret, 0);
    }

    /**
     * Sends a login-password change and records the new password on the user with setModifyPass
     * straight away, before any reply arrives. Returns -1 or -2 when the account or its dispatcher
     * is missing.
     */
    @Override
    public int modifyTradePassword(String companyNo, String userNo, String addrTypeNo,
                                   String sOldPsw, String sSdNewPsw) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdChangeLoginPswReq changeLoginPswReq = new TrdChangeLoginPswReq();
        changeLoginPswReq.setCompanyNo(companyNo);
        changeLoginPswReq.setLoginNo(userNo);
        changeLoginPswReq.setCurrPsw(sOldPsw);
        changeLoginPswReq.setNewPsw(sSdNewPsw);

        dispatcher.sendChangePwd(changeLoginPswReq);

        user.setModifyPass(sSdNewPsw);

        return 0;
    }

    /**
     * Looks the account up by tradeLogin.getUserKey() rather than by separate ids. Only the
     * verification code, login type and password type are copied into the outgoing request.
     */
    @Override
    public int secondCertificationQry(TradeLogin tradeLogin,
                                      CertificationSecondReq certificationSecondReq) {
        String key = tradeLogin.getUserKey();
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdCertificationSecondReq trdCertificationSecondReq = new TrdCertificationSecondReq();
        trdCertificationSecondReq.setVertificateCode(certificationSecondReq.getVertificateCode());
        trdCertificationSecondReq.setLoginType(certificationSecondReq.getLoginType());
        trdCertificationSecondReq.setPasswordType(certificationSecondReq.getPasswordType());

        dispatcher.sendSecondCertification(trdCertificationSecondReq);

        return 0;
    }

    /**
     * Asks the server to send an authentication code to sendAccount by the channel given in
     * secondLoginType. The code the user receives is submitted later through SMSAuthCode.
     */
    @Override
    public int qrySMSAuthCode(String companyNo, String userNo, String addrTypeNo,
                              char secondLoginType, String sendAccount) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdSecondCheckCodeInfo secondCheckCodeInfo = new TrdSecondCheckCodeInfo();
        secondCheckCodeInfo.setSendAccount(sendAccount);
        secondCheckCodeInfo.setSendType(secondLoginType);

        dispatcher.sendSMSAuthCode(secondCheckCodeInfo);

        return 0;
    }

    /**
     * Submits the code obtained after qrySMSAuthCode together with the second-login type. Returns
     * -1 or -2 for a missing account or dispatcher.
     */
    @Override
    public int SMSAuthCode(String companyNo, String userNo, String addrTypeNo,
                           String smsAuthCode, char secondLoginType) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdSMSAuthReq smsAuthReq = new TrdSMSAuthReq();
        smsAuthReq.setSMSAuthCode(smsAuthCode);
        smsAuthReq.setSecondLoginType(secondLoginType);

        dispatcher.sendAuthCode(smsAuthReq);

        return 0;
    }

    /**
     * Fund-password changes are per currency, so currencyNo goes into the request alongside the
     * old and new passwords. Unlike modifyTradePassword, nothing is stored on the user.
     */
    @Override
    public int modifyMoneyPassword(String companyNo, String userNo, String addrTypeNo,
                                   String currencyNo, String sOldPsw, String sSdNewPsw) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdChangeFundPswReq trdChangeFundPswReq = new TrdChangeFundPswReq();
        trdChangeFundPswReq.setCompanyNo(companyNo);
        trdChangeFundPswReq.setUserNo(userNo);
        trdChangeFundPswReq.setCurrencyNo(currencyNo);
        trdChangeFundPswReq.setCurrPsw(sOldPsw);
        trdChangeFundPswReq.setNewPsw(sSdNewPsw);

        dispatcher.sendChgFundPwd(trdChangeFundPswReq);

        return 0;
    }


    /**
     * Copies certificate number and type, e-mail, phone and user number into an identity-check
     * request. The account is found through tradeLogin.getUserKey().
     */
    @Override
    public int verCertificationQry(TradeLogin tradeLogin, VerifyIdentityReq verifyIdentityReq) {
        String key = tradeLogin.getUserKey();
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdVerifyIdentityReq trdVerifyIdentityReq = new TrdVerifyIdentityReq();
        trdVerifyIdentityReq.setCertificateNo(verifyIdentityReq.getCertificateNo());
        trdVerifyIdentityReq.setCertificateType(verifyIdentityReq.getCertificateType());
        trdVerifyIdentityReq.setEMail(verifyIdentityReq.getEmail());
        trdVerifyIdentityReq.setPhoneNo(verifyIdentityReq.getPhoneNumber());
        trdVerifyIdentityReq.setUserNo(verifyIdentityReq.getUserNo());

        dispatcher.sendVerCertification(trdVerifyIdentityReq);

        return 0;
    }

    /**
     * Returns the registered TradeUser for a key in the company#user#address form that
     * buildUserKey produces.
     */
    @Override
    public TradeLogin getTradeUser(String key) {
        return EsTradeData.getInstance().getUser(key);
    }

    /**
     * Validates a single-contract order and returns the request id from submitOrder on success.
     * Error codes: -1 null order, -2 unknown account, -3 no dispatcher, -4 no contract, -5 empty
     * contract number, -6 negative quantity. A quantity of zero passes the check.
     */
    @Override
    public int openTradeOrder(InsertOrder insertOrder) {
        if (insertOrder == null) {
            return -1;
        }

        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());
        if (user == null) {
            // 交易帐户不存在
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 交易分发连接不存在
            return -3;
        }

        Contract contract = insertOrder.getContract();
        if (contract == null) {
            return -4;
        }

        String contractNo = contract.getContractNo();
        if (TextUtils.isEmpty(contractNo)) {
            // 非法合约
            return -5;
        }

        if (insertOrder.getOrderQty().compareTo(BigInteger.ZERO) < 0) {
            // 非法数量
            return -6;
        }


        // setParams fills the request from the InsertOrder, which the checks above have confirmed
        // has a contract with a non-empty number.
        TrdOrderInsertReq req = new TrdOrderInsertReq();
        req.setParams(insertOrder);

        return submitOrder(insertOrder, user, req);
    }

    /**
     * Uses the same checks as openTradeOrder, except that the contract number is read from the
     * order itself rather than from a Contract object, so there is no -4 case. The request is
     * filled by setOrderCombineParams instead of setParams.
     */
    @Override
    public int openTradeCombineOrder(InsertOrder insertOrder) {
        if (insertOrder == null) {
            return -1;
        }

        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());
        if (user == null) {
            // 交易帐户不存在
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 交易分发连接不存在
            return -3;
        }

        String contractNo = insertOrder.getContractNo();
        if (TextUtils.isEmpty(contractNo)) {
            // 非法合约
            return -5;
        }

        if (insertOrder.getOrderQty().compareTo(BigInteger.ZERO) < 0) {
            // 非法数量
            return -6;
        }

        TrdOrderInsertReq req = new TrdOrderInsertReq();
        req.setOrderCombineParams(insertOrder);

        return submitOrder(insertOrder, user, req);
    }

    /**
     * 功能:
     * 隐式平仓的人性化接口
     *
     * @param insertOrder 下单对象
     */
    @Override
    public int lockOrder(InsertOrder insertOrder, BigInteger iOpenQty) {

        // 下单对象错误
        if (insertOrder == null) {
            return -1001;
        }

        // The requested open quantity overwrites whatever quantity the order carried. An order
        // with no offset yet becomes an opening order 'O', while an offset already set is kept.
        // Past the null check, the results are openTradeOrder's codes, so -1001 is the only code
        // of its own.
        insertOrder.setOrderQty(iOpenQty);

        if (insertOrder.getOffset() == 0) {
            // 开仓
            insertOrder.setOffset('O');
        }

        return openTradeOrder(insertOrder);
    }

    /**
     * 功能：
     * 主动平仓的人性化接口
     *
     * @param insertOrder 下单对象
     */
    @Override
    public int coverTradeOrder(InsertOrder insertOrder) {

        // 下单对象错误
        if (insertOrder == null) {
            return -1001;
        }

        // Returns -1001 for a null order, -1002 when it has no contract, and otherwise
        // openTradeOrder's result. The order is mutated in place before it is sent.
        Contract contract = insertOrder.getContract();
        if (contract == null) {
            return -1002;
        }

        // 修正价格
        String sInsertPrice = insertOrder.getOrderPrice();
        // The price string is parsed against the contract and then re-formatted with the
        // commodity's price rules, so the order carries a normalised price string.
        double dInsertPrice = EsDataApi.formatOrderPrice(contract, sInsertPrice);
        insertOrder.setOrderPrice(EsDataApi.formatPrice(contract.getCommodity(), dInsertPrice));
        // 外盘
        if (contract.isForeignContract()) {
            // Foreign contracts have their offset cleared to 0 whatever was set before.
            char c = 0;
            insertOrder.setOffset(c);
        } else {
            // 明确挂单的开平情况再挂单
            if (insertOrder.getOffset() == 0) {
                // For domestic contracts only an unset offset is filled in: 'T' when isCoverT() is
                // true, otherwise 'C'. An explicit offset is left alone.
                if (insertOrder.isCoverT()) {
                    insertOrder.setOffset('T');
                } else {
                    insertOrder.setOffset('C');
                }
            }
        }

        return openTradeOrder(insertOrder);
    }

    /**
     * Sends cancel action 'C' for the order and writes a local cancel log. Returns -1, -2 or -3
     * for a null order, unknown account or missing dispatcher. A risk order whose strategy type is
     * 0 is refused with -1001 before anything is sent.
     */
    @Override
    public int deleteTradeOrder(OrderData orderData) {
        if (orderData == null) {
            return -1;
        }

        // 获取交易用户
        TradeUser user = EsTradeData.getInstance().getUser(orderData.getUserKey());
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        if (orderData.isRiskOrder()
                && orderData.getStrategyType() == 0) {
            return -1001;
        }

        TrdOrderActionReq req = new TrdOrderActionReq();
        req.setParams('C', orderData);
        dispatcher.sendTradeOrder(req);

        // 写本地日志
        TradeLogDataHelper.getInstance().writeTradeSendCancelLog(orderData);

        return 0;
    }

    /**
     * Same guards as deleteTradeOrder, but without the risk-order check or local log; the action
     * code is 'S'.
     */
    @Override
    public int suspendTradeOrder(OrderData orderData) {
        if (orderData == null) {
            return -1;
        }

        // 获取交易用户
        TradeUser user = EsTradeData.getInstance().getUser(orderData.getUserKey());
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        TrdOrderActionReq req = new TrdOrderActionReq();
        req.setParams('S', orderData);
        dispatcher.sendTradeOrder(req);

        return 0;
    }

    /**
     * Counterpart of suspendTradeOrder, sending action code 'R' with the same guards.
     */
    @Override
    public int resumeTradeOrder(OrderData orderData) {
        if (orderData == null) {
            return -1;
        }

        // 获取交易用户
        TradeUser user = EsTradeData.getInstance().getUser(orderData.getUserKey());
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        TrdOrderActionReq req = new TrdOrderActionReq();
        req.setParams('R', orderData);
        dispatcher.sendTradeOrder(req);

        return 0;
    }

    /**
     * Changes price and quantity either by cancel-and-resubmit or by a direct modify request.
     * Codes: -1 null, -2 unknown account, -3 no dispatcher, -4 quantity not positive, -1001 risk
     * order with strategy type 0. It returns -5 when the stored copy is missing or in state '9' or
     * 'A', and otherwise 0 once the requests are sent.
     */
    @Override
    public int modifyTradeOrder(OrderData orderData, double price, BigInteger quantity) {
        if (orderData == null) {
            return -1;
        }

        // 获取交易用户
        TradeUser user = EsTradeData.getInstance().getUser(orderData.getUserKey());
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        if (quantity.compareTo(BigInteger.ZERO) <= 0) {
            return -4;
        }

        if (orderData.isRiskOrder()
                && orderData.getStrategyType() == 0) {
            return -1001;
        }

        // The state is checked on the account's stored copy, looked up by order number, rather
        // than on the object the caller passed in.
        OrderData modifyOrder = user.getOrderData(orderData.getOrderNo());
        if (modifyOrder == null
                || modifyOrder.getOrderState() == '9'
                || modifyOrder.getOrderState() == 'A') {
            return -5;
        }

        // Cancel-and-resubmit applies only when the contract is known, is not foreign, and the
        // order has no strategy type. Every other case, including an unknown contract, takes the
        // direct modify branch below.
        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (null != contract &&
                !contract.isForeignContract()
                && '\0' == orderData.getStrategyType()) {
            // 国内普通单 先撤单再委托

            // 缓存改单的报单请求
            TrdOrderInsertReq insertReq = new TrdOrderInsertReq();
            // The replacement order carries the new price and quantity. It is cached in the user's
            // temp-order map under the order number before the cancel goes out, so it is already
            // in place whenever the cancel reply is processed.
            insertReq.setModifyParams(orderData, price, quantity);

            // For split orders, the replacement is capped at the exchange's maximum order count
            // for this order type.
            if (orderData.isSeparate()) {
                insertReq.setMaxOrderQty(EsDataApi.getMaxOrderCountOfExchange(contract.getExchangeNo(),
                        orderData.getOrderType()).intValue());
            }
            putTempOrder(user, orderData.getOrderNo(), insertReq);

            TrdOrderActionReq actionReq = new TrdOrderActionReq();
            actionReq.setParams('C', orderData);
            dispatcher.sendTradeOrder(actionReq);


            if (orderData != null) {
                //反向改单
                TradeUser tradeUser = EsTradeData.getInstance().getUser(orderData.getUserKey());
                String sKey = orderData.getOrderNo();
                boolean bIsRiseOrder = false;
                if (tradeUser != null) {
                    if (!TextUtils.isEmpty(sKey)) {
                        // Orders listed in the user's reverse-order map under this order number
                        // get an extra opening order. It is the original order converted back to
                        // an InsertOrder with offset 'O', submitted right after the cancel through
                        // submitOrder. Its return value does not change the 0 returned here.
                        bIsRiseOrder = tradeUser.getReverseOrder().containsKey(sKey);
                    }
                }
                // 存在反向改单记录时，撤单后再下开仓单
                if (bIsRiseOrder) {
                    InsertOrder insertOrder = orderData.transferToInsertOrder();
                    insertOrder.setOffset('O');
                    TrdOrderInsertReq riseReq = new TrdOrderInsertReq();
                    riseReq.setOrderCombineParams(insertOrder);
                    submitOrder(insertOrder, user, riseReq);
                }
            }

        } else {
            //国内条件单、外盘普通单、外盘条件单，还是采用直接发改单请求的方式
            TrdOrderModifyReq req = new TrdOrderModifyReq();
            // Conditional orders and all foreign orders are changed with a single modify request
            // carrying the new price and quantity.
            req.setParams(orderData, price, quantity);
            dispatcher.sendTradeOrder(req);
        }

        // 写本地日志
        TradeLogDataHelper.getInstance().addRecordOrderNo(orderData.getOrderNo());
        TradeLogDataHelper.getInstance().writeTradeSendLog(orderData);

        return 0;
    }

    /**
     * 带有止盈止损的 发送开仓单
     */
    @Override
    public int openWithStopLossOrder(InsertOrder insertOrder, InsertOrder stopWinOrder,
                                     InsertOrder stopLossOrder, InsertOrder stopLossWinOrder) {
        // Returns -1, -2 or -3 for a null order, unknown account or missing dispatcher, and 0 in
        // every other case. A negative result from openTradeOrder only means no stop orders are
        // stored.
        if (insertOrder == null) {
            return -1;
        }

        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());
        if (user == null) {
            // 交易帐户不存在
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 交易分发连接不存在
            return -3;
        }

        // 明确挂单的开平情况再挂单
        if (insertOrder.getOffset() == 0) {
            // Only an unset offset is forced to opening; an explicit offset is sent as given.
            insertOrder.setOffset('O');
        }

        // 非普通单 默认 挂成 动态单
        if (insertOrder.getStrategyType() != 0) {
            // Any strategy type other than 0 is replaced by 'D', while 0 keeps the order plain.
            insertOrder.setStrategyType('D');
        }

        // the open order's answer, read on the socket's thread, waits until its stops are kept
        synchronized (dispatcher) {
            // 把开仓单发出去，再发对应的止盈止损单
            int iOrderID = openTradeOrder(insertOrder);

            // openTradeOrder ends in submitOrder, which locks the same dispatcher again. Java
            // monitors are reentrant, so this thread keeps the lock throughout. A non-negative
            // value is the request id.
            if (iOrderID >= 0) {

                Map<String, List<TrdOrderInsertReq>> mapStopLossOrder =
                        user.getStopLossOrder();

                // Up to three stop requests are kept, in the fixed order stop-win, stop-loss,
                // stop-loss-win. Null arguments are skipped, so the stored list can be empty.
                List<TrdOrderInsertReq> lsInsertReqs = new ArrayList<>(3);

                if (stopWinOrder != null) {
                    TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
                    stopReq.setParams(stopWinOrder);
                    lsInsertReqs.add(stopReq);
                }

                if (stopLossOrder != null) {
                    TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
                    stopReq.setParams(stopLossOrder);
                    lsInsertReqs.add(stopReq);
                }

                if (stopLossWinOrder != null) {
                    TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
                    stopReq.setParams(stopLossWinOrder);
                    lsInsertReqs.add(stopReq);
                }

                // Stops are keyed by the open order's request id as a string, so 42 becomes "42".
                // An earlier entry under the same id is replaced.
                mapStopLossOrder.put(String.valueOf(iOrderID), lsInsertReqs);

            }
        }

        return 0;
    }


    /**
     * 修改 条件单 对应的现有止盈止损设置
     */
    @Override
    public int modifyStopLossOrder(OrderData orderData, double price, BigInteger quantity,
                                   InsertOrder stopWinOrder,
                                   InsertOrder stopLossOrder,
                                   InsertOrder stopLossWinOrder) {
        // Replaces the stop settings of an existing order, then changes the order itself by
        // cancel-and-resubmit whatever its contract. Codes: -1 null, -2 unknown account, -3 no
        // dispatcher, -5 stored order missing or in state '9' or 'A', otherwise 0.
        if (orderData == null) {
            return -1;
        }

        // 获取交易用户
        TradeUser user = EsTradeData.getInstance().getUser(orderData.getUserKey());
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        OrderData parentOrder = user.getOrderData(orderData.getOrderNo());
        if (parentOrder == null
                || parentOrder.getOrderState() == '9'
                || parentOrder.getOrderState() == 'A') {
            return -5;
        }

        Map<String, List<TrdOrderInsertReq>> mapStopLossOrder =
                user.getStopLossOrder();

        // Holds the same three optional stops as openWithStopLossOrder, collected in the same
        // order.
        List<TrdOrderInsertReq> stopList = new ArrayList<>(3);

        if (stopWinOrder != null) {
            TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
            stopReq.setParams(stopWinOrder);
            stopList.add(stopReq);
        }

        if (stopLossOrder != null) {
            TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
            stopReq.setParams(stopLossOrder);
            stopList.add(stopReq);
        }

        if (stopLossWinOrder != null) {
            TrdOrderInsertReq stopReq = new TrdOrderInsertReq();
            stopReq.setParams(stopLossWinOrder);
            stopList.add(stopReq);
        }

        // Here the stops are keyed by the existing order number rather than a request id. The new
        // list replaces any earlier one before the cancel is sent.
        mapStopLossOrder.put(orderData.getOrderNo(), stopList);


        // 先撤单，缓存发单信息
        TrdOrderInsertReq insertReq = new TrdOrderInsertReq();
        // The replacement carries the new price and quantity. Split orders are capped at the
        // exchange's maximum order count, but only when the contract can be found.
        insertReq.setModifyParams(orderData, price, quantity);

        Contract contract = EsDataApi.getTradeContract(orderData.getContractNo());
        if (null != contract) {
            if (orderData.isSeparate()) {
                insertReq.setMaxOrderQty(EsDataApi.getMaxOrderCountOfExchange(contract.getExchangeNo(),
                        orderData.getOrderType()).intValue());
            }
        }

        // Cached under the order number before the cancel goes out, as in modifyTradeOrder.
        putTempOrder(user, orderData.getOrderNo(), insertReq);

        // 下撤单请求
        TrdOrderActionReq actionReq = new TrdOrderActionReq();
        actionReq.setParams('C', orderData);
        dispatcher.sendTradeOrder(actionReq);

        // 写本地日志
        TradeLogDataHelper.getInstance().addRecordOrderNo(orderData.getOrderNo());
        TradeLogDataHelper.getInstance().writeTradeSendLog(orderData);

        return 0;
    }

    /**
     * 取得交易日
     *
     * @return array length 2
     */
    @Override
    public String[] getTradeDate(String userNo, String companyNo, String addrTypeNo) {
        // Delegates to the registered user's trade-date array. For an unknown account, a fresh
        // two-element array of nulls is returned so callers can still index 0 and 1. submitOrder
        // reads index 0 in most cases and index 1 in one case.
        TradeLogin user = getTradeUser(buildUserKey(companyNo, userNo, addrTypeNo));

        if (user != null) {
            return user.getTradeDate();
        } else {
            return new String[2];
        }
    }

    /**
     * Returns the user's positions, or a new empty list for an unknown account. No dispatcher is
     * needed because the data is held on the TradeUser.
     */
    @Override
    public List<PositionData> getPositionData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return new ArrayList<>();
        }
        return iUser.getPositions();
    }

    /**
     * Same as getPositionData, but for the summed positions that getAvailableQty searches.
     */
    @Override
    public List<PositionData> getSumPositionData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return new ArrayList<>();
        }
        return iUser.getSumPosition();
    }

    /**
     * Builds a new list of the user's orders whose state is '1' to '5', '7', '8', 'C', 'D', 'E',
     * 'G' or 'K'. getAvailableQty subtracts these from what can be closed, and the set is wider
     * than the one getOpenCoverCount counts as active.
     */
    @Override
    public List<OrderData> getPutOrderData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return new ArrayList<>();
        }

        List<OrderData> putOrderList = new ArrayList<>();
        List<OrderData> orderList = iUser.getOrderData();
        for (OrderData orderData : orderList) {
            char state = orderData.getOrderState();
            if ((state >= '2'
                    && state <= '5')
                    || state == '7'
                    || state == '8'
                    || state == 'G'
                    || state == 'K'
                    || state == 'C'
                    || state == 'D'
                    || state == 'E'
                    || state == '1') {
                putOrderList.add(orderData);
            }
        }

        return putOrderList;
    }

    /**
     * With an empty order number, returns the whole plain or strategy order list as the user holds
     * it. With a number, returns a new one-element list holding the lookup result for that number.
     */
    @Override
    public List<OrderData> getOrderData(String companyNo, String userNo, String addrTypeNo,
                                        boolean isStrategy, String orderNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return new ArrayList<>();
        }

        if (TextUtils.isEmpty(orderNo)) {
            if (isStrategy) {
                return iUser.getStrategyOrderData();
            } else {
                return iUser.getOrderData();
            }
        } else {
            List<OrderData> orderList = new ArrayList<>();
            if (isStrategy) {
                orderList.add(iUser.getStrategyOrderData(orderNo));
            } else {
                orderList.add(iUser.getOrderData(orderNo));
            }

            return orderList;
        }
    }

    /**
     * 发送历史条件单请求
     */
    @Override
    public int qryHisStrategyOrder(String companyNo, String userNo, String addrTypeNo,
                                   String beginDate, String endDate) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -3;
        }

        // The cached history is emptied before the request, so getHisStrategyOrder shows only
        // results of this query. The -2 and -3 codes for a missing account or dispatcher mirror
        // the order methods.
        user.getHisStrategyData().clear();

        TrdHisStrategyQryReq req = new TrdHisStrategyQryReq();
        req.setCompanyNo(companyNo);
        req.setAddressNo(addrTypeNo);
        req.setUserNo(userNo);
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);

        dispatcher.sendHisStrategy(req);
        return 0;
    }

    /**
     * Filters the history loaded by qryHisStrategyOrder, dropping entries in state '9' or with
     * strategy type 'E'. When strategyType is non-zero, an entry matches if either its stParentNo
     * or its parentNo equals parentOrderNo, because a failed stParentNo test falls into the else
     * branch. When strategyType is 0, only parentNo is compared; parentOrderNo must be non-null.
     */
    @Override
    public List<OrderData> getHisStrategyOrder(String companyNo, String userNo, String addrTypeNo,
                                               String parentOrderNo, char strategyType) {

        List<OrderData> hisStrategy = new ArrayList<>();

        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return hisStrategy;
        }

        List<OrderData> hisStrategyList = user.getHisStrategyData();
        for (OrderData orderData : hisStrategyList) {
            if (orderData.getOrderState() == '9'
                    || orderData.getStrategyType() == 'E') {
                continue;
            }

            if (strategyType != '\0'
                    && parentOrderNo.equals(orderData.getStParentNo())) {
                hisStrategy.add(orderData);
            } else {
                if (parentOrderNo.equals(orderData.getParentNo())) {
                    hisStrategy.add(orderData);
                }
            }
        }

        return hisStrategy;
    }

    /**
     * Applies the same filter as getHisStrategyOrder to the live strategy orders instead of the
     * history. It returns an empty list for an empty order number, an unknown account or a missing
     * dispatcher.
     */
    @Override
    public List<OrderData> getStopLossOrderByOrder(String companyNo, String userNo, String addrTypeNo,
                                                   String orderNo, char strategyType) {

        List<OrderData> lsOrderData = new ArrayList<>();

        if (TextUtils.isEmpty(orderNo)) {
            return lsOrderData;
        }


        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return lsOrderData;
        }

        EsTradeDispatcher dispatcher = iUser.getDispatcher();
        if (dispatcher == null) {
            return lsOrderData;
        }

        List<OrderData> hisStrategyList = iUser.getStrategyOrderData();
        for (OrderData orderData : hisStrategyList) {
            if (orderData.getOrderState() == '9'
                    || orderData.getStrategyType() == 'E') {
                continue;
            }

            if (strategyType != '\0'
                    && orderNo.equals(orderData.getStParentNo())
                    ) {
                lsOrderData.add(orderData);
            } else {
                if (orderNo.equals(orderData.getParentNo())
                        ) {
                    lsOrderData.add(orderData);
                }
            }

        }

        return lsOrderData;
    }

    /**
     * Sorts the user's match list in place, newest first, and returns it. Returns null for an
     * unknown account or a missing dispatcher.
     */
    @Override
    public List<MatchData> getMatchData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser iUser = EsTradeData.getInstance().getUser(key);
        if (iUser == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = iUser.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        List<MatchData> list = iUser.getAllMatchData();
        Collections.sort(list, new Comparator<MatchData>() {
            @Override
            public int compare(MatchData matchData, MatchData matchData1) {

                // Pairs involving a null entry or a null match time compare as equal.
                if (matchData == null || matchData1 == null) {
                    return 0;
                }

                String sTm1 = matchData.getMatchDateTime();
                String sTm2 = matchData1.getMatchDateTime();

                if (sTm1 == null || sTm2 == null) {
                    return 0;
                }

                // Removing ':', ' ' and '-' turns a time such as yyyy-MM-dd HH:mm:ss into the
                // digit string yyyyMMddHHmmss, which compares numerically in time order. Any other
                // non-digit left over makes the BigInteger constructor throw
                // NumberFormatException.
                sTm1 = sTm1.replace(":", "");
                sTm1 = sTm1.replace(" ", "");
                sTm1 = sTm1.replace("-", "");
                sTm2 = sTm2.replace(":", "");
                sTm2 = sTm2.replace(" ", "");
                sTm2 = sTm2.replace("-", "");

                BigInteger b1 = new BigInteger(sTm1);
                BigInteger b2 = new BigInteger(sTm2);
                // Comparing b2 with b1, rather than b1 with b2, reverses the natural order and
                // gives a descending sort.
                return b2.compareTo(b1);
            }
        });
        return list;
    }

    /**
     * Works out how much of one position (contract, direction, hedge) can still be closed. It
     * starts from the summed position, subtracts the unfilled part of pending orders through
     * adjustAvailableQty, and zeroes the today figures for contracts without close-today support.
     * Returns null for a null contract or when no summed position matches.
     */
    @Override
    public AvailableQty getAvailableQty(Contract contract, char direct, char hedge,
                                        String companyNo, String userNo, String addrTypeNo) {
        if (contract == null) {
            return null;
        }

        boolean isStock = contract.isStock();
        boolean bCoverT = contract.isCoverTContract();

        String contractNo = contract.getContractNo();

        List<PositionData> sumPositionList = getSumPositionData(companyNo, userNo, addrTypeNo);

        PositionData baseSumPosition = null;
        for (PositionData sumPosition : sumPositionList) {
            if (sumPosition == null) {
                continue;
            }

            // Only the first summed position with the same contract number, direction and hedge is
            // used.
            if (contractNo.equals(sumPosition.getContractNo())
                    && direct == sumPosition.getDirect()
                    && hedge == sumPosition.getHedge()) {
                baseSumPosition = sumPosition;
                break;
            }
        }

        if (baseSumPosition == null) {
            return null;
        }

        AvailableQty availableQty = new AvailableQty();
        // Stocks can only close the previous-day holding less what is frozen, while other
        // contracts start from the full position. Example with position 10, previous 6, frozen 1:
        // a stock gets total 10, totalT 4, available 5, availableT 4. A non-stock contract gets
        // total 10, totalT 4, available 10, availableT 4.
        if (isStock) {
            // 股票
            availableQty.setTotal(baseSumPosition.getPositionQty());
            availableQty.setTotalT(availableQty.getTotal().subtract(baseSumPosition.getPrePositionQty()));

            availableQty.setAvailable(baseSumPosition.getPrePositionQty().subtract(baseSumPosition.getFrozenQty()));
            availableQty.setAvailableT(availableQty.getTotalT());
        } else {
            availableQty.setTotal(baseSumPosition.getPositionQty());
            availableQty.setTotalT(baseSumPosition.getPositionQty().subtract(baseSumPosition.getPrePositionQty()));

            availableQty.setAvailable(baseSumPosition.getPositionQty());
            availableQty.setAvailableT(availableQty.getTotalT());
        }

        // 获取委托单列表，扣减挂单占用的数量
        List<OrderData> orderDataList = getPutOrderData(companyNo, userNo, addrTypeNo);
        // Pending orders with a different hedge flag are skipped.
        for (OrderData orderData : orderDataList) {
            if (orderData == null || hedge != orderData.getHedge()) {
                continue;
            }

            // 套利单
            Contract iContract = EsDataApi.getTradeContract(orderData.getContractNo());
            // A pending arbitrage order counts only if this contract is one of its first two legs,
            // and orders with neither leg matching are skipped. The first leg keeps the caller's
            // direction. For the second leg, the direction passed on is 'S' when the caller's is
            // 'B', and 'B' otherwise. A plain pending order on exactly this contract number uses
            // the caller's own direction.
            if (iContract != null && iContract.isArbitrageContract()) {
                String[] arrNo = EsDataApi.getArbitrageContractNos(iContract);

                char charValue = direct;

                if (contractNo.equals(arrNo[0])) {
                    // 第一腿: 方向不变
                } else if (contractNo.equals(arrNo[1])) {
                    // 第二腿 需要更改方向
                    charValue = 'B';
                    if (direct == 'B') {
                        charValue = 'S';
                    }
                } else {
                    // 不对应便可以 略过
                    continue;
                }

                adjustAvailableQty(contract, charValue, orderData, availableQty);

            } else if (orderData.getContractNo().equals(contractNo)) {
                // 普通单

                adjustAvailableQty(contract, direct, orderData, availableQty);
            }
        }

        // 不支持平今的合约，今仓数量置零
        if (!bCoverT) {
            // Clearing happens after the order loop, so any deductions made to the today figures
            // are discarded as well.
            availableQty.setAvailableT(BigInteger.ZERO);
            availableQty.setTotalT(BigInteger.ZERO);
        }

        return availableQty;
    }

    /**
     * Returns -2 when EsDataApi reports no trade data and 0 for a null or empty contract number.
     * Otherwise it counts how many summed position entries match the contract, direction and
     * hedge; the result is a count of entries, not a quantity.
     */
    @Override
    public int getContractOrderNum(String companyNo, String userNo, String addrTypeNo,
                                   String contractNo, char direction, char hedge) {

        if (!EsDataApi.isContainTrade()) {
            return -2;
        }

        int orderCount = 0;
        if (contractNo == null
                || contractNo.isEmpty()) {
            return orderCount;
        }

        // When the trade contract can be resolved, the comparison uses that contract's own number
        // rather than the string the caller passed.
        Contract contract = EsDataApi.getTradeContract(contractNo);
        if (contract != null) {
            contractNo = contract.getContractNo();
        }

        List<PositionData> list = EsDataApi.getSumPositionData(companyNo,
                userNo, addrTypeNo);
        for (PositionData position : list) {
            if (contractNo.equals(position.getContractNo())
                    && direction == position.getDirect()
                    && hedge == position.getHedge()) {
                orderCount++;
            }
        }

        return orderCount;
    }

    /**
     * Returns a new list of the user's fund entries, empty for an unknown account or a missing
     * dispatcher.
     */
    @Override
    public List<MoneyData> getMoneyData(String companyNo, String userNo, String addrTypeNo) {
        List<MoneyData> listData = new ArrayList<>();


        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return listData;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return listData;
        }

        Map<String, MoneyData> mapMoneyData = user.getMoney();

        // When both isDipperTrade and isEstarTrade are false, every entry of the money map is
        // returned in the map's iteration order.
        if (!user.isDipperTrade() && !user.isEstarTrade()) {
            // 其他接口直接返回全部资金
            listData.addAll(mapMoneyData.values());
        } else {
            // 总权益
            MoneyData totalMoney = user.getTotalMoney();
            // The total entry leads the list only when its user number, currency number and
            // currency group are all filled in.
            if (!TextUtils.isEmpty(totalMoney.getUserNo())
                    && !TextUtils.isEmpty(totalMoney.getCurrencyNo())
                    && !TextUtils.isEmpty(totalMoney.getCurrencyGroupNo())) {
                listData.add(totalMoney);
            }

            // 按 币种组 层次排过序 => 落到 listData里面
            Collection<MoneyData> listBaseMoney = user.getBaseMoney().values();
            // Each money entry follows the base entry of its currency group, and that base entry
            // is inserted as a header unless the last entry already has the same group. Example:
            // total T (group X), base B1 (group G1) with M1 and M2, base B2 (group G2) with M3
            // gives T, B1, M1, M2, B2, M3. Money entries whose group has no base entry are left
            // out.
            for (MoneyData baseMoney : listBaseMoney) {
                for (MoneyData money : mapMoneyData.values()) {
                    if (baseMoney.getCurrencyGroupNo().equals(money.getCurrencyGroupNo())) {
                        if (listData.size() <= 0) {
                            listData.add(baseMoney);
                        } else {
                            MoneyData firstMoney = listData.get(listData.size() - 1);

                            if (!firstMoney.getCurrencyGroupNo().equals(baseMoney.getCurrencyGroupNo())) {
                                listData.add(baseMoney);
                            }
                        }
                        listData.add(money);
                    }
                }
            }
        }

        return listData;
    }

    /**
     * Sends a bill query for the given date and type with format type 'T'. Returns -1 or -2 for a
     * missing account or dispatcher.
     */
    @Override
    public int queryBill(String companyNo, String userNo, String addrTypeNo,
                         String billDate, char billType) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdBillQryReq billQryReq = new TrdBillQryReq();
        billQryReq.setCompanyNo(companyNo);
        billQryReq.setUserNo(userNo);

        // Monthly bills ('M') are requested by the first day of the month. A date of the form
        // YYYY-MM-DD becomes YYYY-MM-01, built from its first two '-' separated parts, while a
        // date without '-' is sent unchanged.
        if (billType == 'M') {
            String format = "%s-%s-01";
            String[] split = billDate.split("-");
            if (split.length > 1) {
                billDate = String.format(format, split[0], split[1]);
            }
        }

        billQryReq.setBillDate(billDate);
        billQryReq.setBillType(billType);
        billQryReq.setFormatType('T');

        dispatcher.trdQryBill(billQryReq);
        return 0;
    }

    /**
     * Returns the locked position of one contract as four quantities in fixed order: position,
     * previous-day position, frozen, and can-cover. Returns null for an unknown account.
     */
    @Override
    public BigInteger[] getLockQty(String companyNo, String userNo, String addrTypeNo,
                                   String contractNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        PositionData position = user.getLockPosition(contractNo);
        BigInteger[] arrQty = new BigInteger[4];

        arrQty[0] = position.getPositionQty();
        arrQty[1] = position.getPrePositionQty();
        arrQty[2] = position.getFrozenQty();
        arrQty[3] = position.getCanCoverQty();

        return arrQty;
    }

    /**
     * Requests the account's bank transfer records, filling in only the company and user numbers.
     */
    @Override
    public int qryBankTransfer(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TTransferQryReq billQryReq = new TTransferQryReq();
        billQryReq.setCompanyNo(companyNo);
        billQryReq.setUserNo(userNo);

        dispatcher.sendQryBankTransfer(billQryReq);

        return 0;
    }

    /**
     * Estimates how many lots can be opened (offset 'O') from available funds, or closed (any
     * other offset) from positions less active orders. Returns -1 for an unknown account, when
     * isDipperTrade is true, or for an excluded order type. It returns -2 for a missing dispatcher
     * or unknown contract, -3 when the contract has no commodity, and further negative codes from
     * the open branch.
     */
    @Override
    public int getOpenCoverCount(String companyNo, String userNo, String addrTypeNo,
                                 CalOpenCoverParam calOpenCoverParam) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            // 用户不存在
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 连接不存在
            return -2;
        }

        if (user.isDipperTrade()) {
            return -1;
        }

        char orderType = calOpenCoverParam.getOrderType();
        // Order types '5', '6', '7', 'B', 'C' and 'D' get no count and return -1.
        if (orderType == '7'
                || orderType == '5'
                || orderType == '6'
                || orderType == 'C'
                || orderType == 'D'
                || orderType == 'B'
        ) {
            // 这些委托类型不计算可开平数量
            return -1;
        }

        String contractNo = calOpenCoverParam.getContractNo();
        Contract contract = EsDataApi.getContract(contractNo);
        if (null == contract) {
            // 合约为空
            return -2;
        }
        Commodity commodity = contract.getCommodity();
        if (commodity == null) {
            // 品种为空
            return -3;
        }

        if (calOpenCoverParam.getOffset() == 'O') {
            //开仓时做如下处理
            List<MoneyData> listMoney = getMoneyData(companyNo, userNo, addrTypeNo);
            MoneyData money = null;

            // The fund entry with currency CNY is used, and when the list holds several, the last
            // one wins. If none is found, the result is -6.
            for (MoneyData dataTmp : listMoney) {
                if ("CNY".equals(dataTmp.getCurrencyNo())) {
                    money = dataTmp;
                }
            }

            if (null == money) {
                // 没找到对应的资金
                return -6;
            }

            if (calOpenCoverParam.getOffset() == '\0') {
                return -7;
            }

            // The contract number is split on '|', and its second field picks the formula: 'F' for
            // futures, 'O' for options, anything else -10. Fewer than two fields gives -8.
            String[] arr = contractNo.split("\\|");
            if (arr.length < 2) {
                return -8;
            }

            // Element 34 of the money entry's extra data is the amount divided by the per-lot cost
            // computed below.
            double dCurrentMoney = money.getDataEx()[34];
            if (arr[1].equals("F")) {
                // 期货合约的 可开仓数量 计算
                //取不到合约乘数时，使用品种表里的规格数据
                double dotSize = EsDataApi.getContractDot(contractNo);
                // The contract multiplier falls back to the commodity trade dot when it is zero or
                // negative.
                if (dotSize <= 0) {
                    dotSize = commodity.getTradeDot();
                }

                double price = calOpenCoverParam.getOrderPrice();

                // Per lot, notional = price x dot, margin = notional x deposit ratio + fixed
                // deposit, and fee = notional x fee ratio + fixed fee. The margin is written back
                // through setCalDeposit. Example: price 3500 and dot 10 give 35000; ratio 0.1 with
                // fixed 0 gives margin 3500; fee ratio 0.0001 with fixed 2 gives fee 5.5.
                double openPrepare = price * dotSize;
                double openMargin = openPrepare * calOpenCoverParam.getStandbyDepositRatio()
                        + calOpenCoverParam.getStandbyDeposit();

                double openFee = openPrepare * calOpenCoverParam.getStandbyFeeRatio()
                        + calOpenCoverParam.getStandbyFee();

                calOpenCoverParam.setCalDeposit(openMargin);

                // A margin below 1e-6 yields 0 lots, after setCalDeposit has already stored it.
                if (openMargin < 1e-06) {
                    // 保证金太少
                    return 0;
                }

                // Margin plus fee is truncated to int before dividing, and a non-positive total is
                // replaced by 1. In the example, 3505.5 becomes 3505, and funds of 100000 give 28
                // lots.
                int openTotalCount = (int) (openMargin + openFee);

                return (int) (dCurrentMoney / (openTotalCount > 0 ? openTotalCount : 1));
            } else if (arr[1].equals("O")) {
                //期权合约的 可开仓数量 计算
                Commodity targetCommodity = commodity.getTargetCommodity1();

                // Options need the first underlying commodity; without it the result is -8.
                if (targetCommodity == null) {
                    return -8;
                }

                // The smallest accepted previous settlement price is 10^-(precision+1), so
                // precision 2 gives 0.001. A lower value returns -9.
                double tickPrice = 1.0 / Math.pow(10.0, commodity.getPricePrec() + 1);
                if (calOpenCoverParam.getPreSettlePrice() < tickPrice) {
                    // 昨结算价必须不小于 10^(-精度-1)，否则视为取不到行情
                    return -9;
                }

                double dotSize = commodity.getTradeDot();
                double targetDotSize = targetCommodity.getTradeDot();

                double dPremiumPrice = calOpenCoverParam.getOrderPrice();
                double targetPrice = calOpenCoverParam.getPreSettlePrice();

                // Premium per lot is order price x option trade dot, and the fee is computed from
                // it as for futures. The margin base is previous settlement x underlying trade dot
                // x deposit ratio + fixed deposit, stored through setCalDeposit before buyer and
                // seller are told apart.
                double openPrepare = dPremiumPrice * dotSize;
                double openFee = openPrepare * calOpenCoverParam.getStandbyFeeRatio()
                        + calOpenCoverParam.getStandbyFee();

                double fStandbyDeposit = targetPrice * targetDotSize * calOpenCoverParam.getStandbyDepositRatio()
                        + calOpenCoverParam.getStandbyDeposit();
                calOpenCoverParam.setCalDeposit(fStandbyDeposit);

                // A buyer pays premium and fee only, so no margin enters the divisor.
                if (calOpenCoverParam.getDirect() == 'B') {
                    // 买方 算法
                    return (int) (dCurrentMoney / (openFee + openPrepare));
                }

                // 卖方 算法

                // 取 合约号最后一个管道符 后面的部分
                int spitPos = contractNo.lastIndexOf("|");
                if (spitPos < 0) {
                    return -10;
                }
                // The last segment keeps its leading '|', and the strike is the text after the
                // first 'C' or 'P' in it, parsed as a double. For a contract A|O|B|C3000, the
                // segment is |C3000 and the strike is 3000.
                String sLastContent = contractNo.substring(spitPos);

                double currentPrice = 0;
                double strikePrice = 0;

                // 看涨
                int callPos = sLastContent.indexOf("C");
                int putPos = sLastContent.indexOf("P");

                // The out-of-the-money amount per lot is max(strike - settle, 0) x underlying dot
                // for a call, and max(settle - strike, 0) x underlying dot for a put. If both
                // letters occur, the put result overwrites the call result.
                if (callPos != -1) {
                    strikePrice = Double.parseDouble(sLastContent.substring(callPos + 1));
                    currentPrice = Math.max(strikePrice - targetPrice, 0);
                    currentPrice *= targetDotSize;
                }

                // 看跌
                if (putPos != -1) {
                    strikePrice = Double.parseDouble(sLastContent.substring(putPos + 1));
                    currentPrice = Math.max(targetPrice - strikePrice, 0);
                    currentPrice *= targetDotSize;
                }
                // Seller margin is the larger of the margin base less half the out-of-the-money
                // amount, and half the margin base. Example: settle 2900, underlying dot 10, ratio
                // 0.1, strike 3000 call gives base 2900 and out-of-the-money 1000, so max(2400,
                // 1450) = 2400. This is added to premium and fee in the divisor.
                double money1 = (fStandbyDeposit - currentPrice * 0.5);
                double money2 = fStandbyDeposit * 0.5;
                double finialStandbyDeposit = Math.max(money1, money2);

                return (int) (dCurrentMoney / (openFee + openPrepare + finialStandbyDeposit));
            } else {
                return -10;
            }
        } else {
            // In the close branch with commodity cover mode 'T', offset 'C' may only use
            // previous-day positions; otherwise it uses the whole position. Offset 'T' uses
            // today's part, which is position minus previous.
            boolean bCanCoverT = commodity.getCoverMode() == 'T' ? true : false;

            // 挂单中的委托单数
            int activeCount = 0;

            // Active orders in states '2' to '5', '7', '8', 'G' or 'K' are counted from both plain
            // and strategy orders. The count spans all contracts and directions, not only this
            // one.
            List<OrderData> orderList = user.getOrderData();
            for (OrderData orderData : orderList) {
                char state = orderData.getOrderState();
                if ((state >= '2'
                        && state <= '5')
                        || state == '7'
                        || state == '8'
                        || state == 'G'
                        || state == 'K') {
                    activeCount++;
                }
            }


            orderList = user.getStrategyOrderData();
            for (OrderData orderData : orderList) {
                char state = orderData.getOrderState();
                if ((state >= '2'
                        && state <= '5')
                        || state == '7'
                        || state == '8'
                        || state == 'G'
                        || state == 'K') {
                    activeCount++;
                }
            }

            int numCount = 0;
            List<PositionData> posList = user.getPositions();
            // Example: previous 6, total 10, cover mode 'T' and offset 'C' give 6, and with 2
            // active orders the result is 4. Offsets other than 'C' and 'T' add nothing, and the
            // result does not drop below 0.
            for (PositionData pos : posList) {
                if (pos.getContractNo().equals(calOpenCoverParam.getContractNo())
                        && pos.getDirect() == calOpenCoverParam.getDirect()) {
                    if (calOpenCoverParam.getOffset() == 'C') {
                        numCount += (bCanCoverT
                                ? pos.getPrePositionQty()
                                : pos.getPositionQty()).intValue();
                    } else if (calOpenCoverParam.getOffset() == 'T') {
                        numCount += (pos.getPositionQty().intValue() - pos.getPrePositionQty().intValue());
                    }
                }
            }

            return Math.max(numCount - activeCount, 0);
        }
    }

    /**
     * The company and user numbers sent are those stored on the account found by the key. Bank
     * number, account, currency, transfer authorisation and bank password come from the caller.
     */
    @Override
    public int qryBankBalance(BankBalanceQry bankBalanceQry) {

        String key = buildUserKey(bankBalanceQry.getCompanyNo(), bankBalanceQry.getUserNo(),
                bankBalanceQry.getAddressNo());
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdBankBalanceQryReq bankBalanceQryReq = new TrdBankBalanceQryReq();
        bankBalanceQryReq.setCompanyNo(user.getCompanyNo());
        bankBalanceQryReq.setUserNo(user.getUserNo());
        bankBalanceQryReq.setBankNo(bankBalanceQry.getBankNo());
        bankBalanceQryReq.setBankAccount(bankBalanceQry.getBankAccount());
        bankBalanceQryReq.setCurrencyNo(bankBalanceQry.getCurrencyNo());
        bankBalanceQryReq.setTransAuth(bankBalanceQry.getTransAuth());
        bankBalanceQryReq.setBankPsw(bankBalanceQry.getBankPsw());

        dispatcher.sendBankBalance(bankBalanceQryReq);

        return 0;
    }

    /**
     * Copies the caller's bank, currency, password, direction and amount into a transfer request
     * and sends it through the dispatcher. Returns -1 or -2 for a missing account or dispatcher.
     */
    @Override
    public int bankTransfer(BankTransferReq bankTransferReq) {

        String key = buildUserKey(bankTransferReq.getCompanyNo(), bankTransferReq.getUserNo(),
                bankTransferReq.getAddressNo());
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TTransferReq tTransferReq = new TTransferReq();
        tTransferReq.setCompanyNo(bankTransferReq.getCompanyNo());
        tTransferReq.setUserNo(bankTransferReq.getUserNo());
        tTransferReq.setBankNo(bankTransferReq.getBankNo());
        tTransferReq.setBankAccount(bankTransferReq.getBankAccount());
        tTransferReq.setCurrencyNo(bankTransferReq.getCurrencyNo());
        tTransferReq.setBankPsw(bankTransferReq.getBankPsw());
        tTransferReq.setTransAuth(bankTransferReq.getTransAuth());
        tTransferReq.setTransDirect(bankTransferReq.getTransDirect());
        tTransferReq.setTransFund(bankTransferReq.getTransFund());

        dispatcher.sendQryBankTransfer(tTransferReq);

        return 0;
    }

    /**
     * Confirms a bill with the confirmed flag set to 1 and the bill date field set empty.
     */
    @Override
    public int billConfirm(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdBillConfirmReq trdBillConfirmReq = new TrdBillConfirmReq();
        trdBillConfirmReq.setCompanyNo(companyNo);
        trdBillConfirmReq.setUserNo(userNo);
        trdBillConfirmReq.setBillDate("");
        trdBillConfirmReq.setConfirmed((byte) 1);

        dispatcher.sendBillConfirm(trdBillConfirmReq);

        return 0;
    }

    /**
     * Requests the account's messages using only company and user numbers.
     */
    @Override
    public int qryMessage(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdMessageQryReq trdMessageQryReq = new TrdMessageQryReq();
        trdMessageQryReq.setCompanyNo(companyNo);
        trdMessageQryReq.setUserNo(userNo);

        dispatcher.sendQryMessage(trdMessageQryReq);
        return 0;
    }

    /**
     * Parameters arrive in the order company, address, user, unlike most methods here, but the key
     * is still built in buildUserKey's order. Only the company number is filled in, and the
     * request's user number field is set empty.
     */
    @Override
    public int qryTransBank(String companyNo, String addrTypeNo, String userNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdTransBankQryReq trdTransBankQryReq = new TrdTransBankQryReq();
        trdTransBankQryReq.setCompanyNo(companyNo);
        trdTransBankQryReq.setUserNo("");
        dispatcher.sendQryTransBank(trdTransBankQryReq);
        return 0;
    }

    /**
     * Empties the cached EDDA bank list before requesting it again, so getEddaBankList and
     * getEddaBankBean read only the new results.
     */
    @Override
    public int qryEddaBankInfo(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }
        user.clearEddaBankList();

        TrdEddaBankInfoQryReq qryReq = new TrdEddaBankInfoQryReq();
        qryReq.setCompanyNo(companyNo);
        qryReq.setUserNo(userNo);
        dispatcher.sendQryEddaBankInfo(qryReq);
        return 0;
    }

    /**
     * Reads one bank from the cache filled after qryEddaBankInfo. Returns null for an unknown
     * account.
     */
    @Override
    public EddaBankBean getEddaBankBean(String companyNo, String userNo, String addrTypeNo, String bankNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        EddaBankBean eddaBankBean = user.getEddaBank(bankNo);

        return eddaBankBean;
    }

    /**
     * Returns the cached bank list as the user holds it, or null, not an empty list, for an
     * unknown account.
     */
    @Override
    public List<EddaBankBean> getEddaBankList(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getEddaBankList();
    }

    /**
     * Returns the cached name list from the user, or null for an unknown account.
     */
    @Override
    public List<String> getEddaNameList(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getNameEnList();
    }

    /**
     * Returns the cash records cached after qryEddaTransferStatement, or null for an unknown
     * account.
     */
    @Override
    public List<EddaCashBean> getEddaCashRecordList(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getEddaCashList();
    }

    /**
     * Returns the content cached after getEddaAgreement's request, or null for an unknown account.
     */
    @Override
    public String getEddaAgreementContent(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getEddaAgreement().getContent();
    }

    /**
     * Returns the authorisation records cached after qryEddaAuthStatement, or null for an unknown
     * account.
     */
    @Override
    public List<EddaAuthBean> getEddaReplyRecordList(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getEddaAuthList();
    }

    /**
     * Returns the cached cash limit for one bank number, or null for an unknown account.
     */
    @Override
    public EddaCashLimitBean getEddaCashLimitBean(String companyNo, String userNo, String addrTypeNo, String bankNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getEddaCashLimitBean(bankNo);
    }

    /**
     * Requests a fixed template file, eDDA-Disclaimer_html.xml in ConfigCompany/Templates, through
     * the configuration query. The content is read later with getEddaAgreementContent.
     */
    @Override
    public int getEddaAgreement(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdMgrCfgReq req = new TrdMgrCfgReq();
        req.setFileName("eDDA-Disclaimer_html.xml");
        req.setFileDirectory("ConfigCompany/Templates");

        dispatcher.sendQryEddaAgreement(req);
        return 0;
    }

    /**
     * The caller's request is passed on unchanged; its company and user numbers, together with
     * addrTypeNo, locate the account.
     */
    @Override
    public int qryEddaAuth(TrdEddaAuthReq trdEddaAuthReq, String addrTypeNo) {
        String key = buildUserKey(trdEddaAuthReq.getCompanyNo(), trdEddaAuthReq.getUserNo(), addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        dispatcher.sendQryEddaAuth(trdEddaAuthReq);

        return 0;
    }

    /**
     * Clears the cached authorisation list before asking for the statement over the given date
     * range.
     */
    @Override
    public int qryEddaAuthStatement(String companyNo, String userNo, String addrTypeNo,
                                    String beginDate, String EndDate) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }
        user.clearEddaAuthList();

        TrdEddaAuthQryReq trdEddaAuthQryReq = new TrdEddaAuthQryReq();
        trdEddaAuthQryReq.setCompanyNo(companyNo);
        trdEddaAuthQryReq.setUserNo(userNo);
        trdEddaAuthQryReq.setBeginDate(beginDate);
        trdEddaAuthQryReq.setEndDate(EndDate);

        dispatcher.qryEddaAuthStatement(trdEddaAuthQryReq);

        return 0;
    }

    /**
     * This bank query, unlike qryEddaBankInfo, does not clear any cached list first.
     */
    @Override
    public int qryUserEddaBank(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdEddaBankInfoQryReq trdEddaBankInfoQryReq = new TrdEddaBankInfoQryReq();
        trdEddaBankInfoQryReq.setCompanyNo(companyNo);
        trdEddaBankInfoQryReq.setUserNo(userNo);

        dispatcher.qryUserEddaBank(trdEddaBankInfoQryReq);
        return 0;
    }

    /**
     * Forwards the caller's cash in/out request unchanged once the account and dispatcher are
     * found.
     */
    @Override
    public int qryEddaBankTransfer(TrdEddaCashInoutReq trdEddaCashInoutReq, String addrTypeNo) {
        String key = buildUserKey(trdEddaCashInoutReq.getCompanyNo(), trdEddaCashInoutReq.getUserNo(), addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }
        dispatcher.qryEddaCashInout(trdEddaCashInoutReq);
        return 0;
    }

    /**
     * Clears the cached cash records, then asks for the transfer statement between the two dates.
     */
    @Override
    public int qryEddaTransferStatement(String companyNo, String userNo, String addrTypeNo,
                                        String beginDate, String endDate) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }
        user.clearEddaCashList();

        TrdEddaCashQryReq trdEddaCashQryReq = new TrdEddaCashQryReq();
        trdEddaCashQryReq.setCompanyNo(companyNo);
        trdEddaCashQryReq.setUserNo(userNo);
        trdEddaCashQryReq.setBeginDate(beginDate);
        trdEddaCashQryReq.setEndDate(endDate);
        dispatcher.qryEddaCash(trdEddaCashQryReq);
        return 0;
    }

    /**
     * Takes parameters in the same order as qryTransBank (company, address, user); both numbers go
     * into the request.
     */
    @Override
    public int qrySigningBank(String companyNo, String addrTypeNo, String userNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdTransBankUserQryReq trdTransBankUserQryReq = new TrdTransBankUserQryReq();
        trdTransBankUserQryReq.setCompanyNo(companyNo);
        trdTransBankUserQryReq.setUserNo(userNo);
        dispatcher.sendQrySigningBank(trdTransBankUserQryReq);

        return 0;
    }

    /**
     * @param companyNo 公司号
     * @param userNo    用户名
     * @param addrNo    地址Id
     * @param newPass   新密码
     * @return 0 - 成功
     */
    @Override
    public long forceChangePassword(String companyNo, String userNo, String addrNo,
                                    String newPass) {

        // Returns -3 for an empty password, -1 for an unknown account, and -2 unless the account
        // is flagged for a forced change. The flag is cleared below, so a second call returns -2.
        if (TextUtils.isEmpty(newPass)) {
            return -3;
        }

        String key = buildUserKey(companyNo, userNo, addrNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        if (!user.isForceChangePwd()) {
            // 没请求 或 已改密成功 则反馈错误码 -2
            return -2;
        }

        // After tradeLogout such an account has no dispatcher, so a new one is built and linked
        // exactly as in tradeLogin. A live dispatcher is instead disconnected and reused.
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            dispatcher = new EsTradeDispatcher();
            dispatcher.setVersionNo(versionNo);
            dispatcher.setAppCode(appCode);

            dispatcher.setUser(user);
            user.setDispatcher(dispatcher);
        } else {
            // 断开连接
            dispatcher.disconnect();
        }

        // The new password is stored and the flag cleared before reconnecting. No system info is
        // gathered on this path.
        user.setNewPass(newPass);
        user.setForceChangePwd(false);

        connectTradeServer(companyNo, addrNo, userNo, dispatcher);

        return 0;
    }

    /**
     * Returns the second-check info cached on the user, but only while a dispatcher exists.
     */
    @Override
    public TrdSecondCheckCodeInfo getSMSAuthMethod(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return user.getSecondCheckCodeInfo();
    }

    /**
     * The trade-log methods go straight to the log helper and need no logged-in account.
     */
    @Override
    public int writeTradeLog(TradeLog tradeLog) {
        TradeLogDataHelper.getInstance().writeTradeLog(tradeLog);
        return 0;
    }

    @Override
    public List<TradeLogInfo> getTradeLogByDate(String companyNo, String userNo, String date) {
        return TradeLogDataHelper.getInstance().getTradeLogByDate(companyNo, userNo, date);
    }

    @Override
    public List<TradeLogInfo> getTradeLogLastDate(String companyNo, String userNo, String day) {
        return TradeLogDataHelper.getInstance().getTradeLogLastDate(companyNo, userNo, day);
    }

    @Override
    public File getTradeLogFile(String companyNo, String userNo) {
        return TradeLogDataHelper.getInstance().getTradeFiles(companyNo, userNo);
    }

    /**
     * Looks up cached fee parameters keyed by contract number and hedge joined with '_'. On a miss
     * it tries a shortened key, and if that also misses it asks the server and returns null, so
     * callers must ask again later. Returns null as well for unknown accounts, missing
     * dispatchers, and when isDipperTrade is true.
     */
    @Override
    public FeeParam getFeeParam(String companyNo, String userNo, String addrTypeNo,
                                String contractNo, char hedge) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        if (user.isDipperTrade()) {
            return null;
        }

        Map<String, FeeParam> feeMap = user.getFee();
        String feeKey = String.format("%s_%s", contractNo, hedge);
        if (feeMap.containsKey(feeKey)) {
            return feeMap.get(feeKey);
        }

        // Contract numbers with fewer than two '|' fields stop after the exact lookup without
        // querying.
        String[] arr = contractNo.split("\\|");
        if (arr.length < 2) {
            return null;
        }
        int splitPos = contractNo.lastIndexOf("|");


        // Futures fall back to the number without its last '|' field, so A|F|B|X1 with hedge T
        // becomes A|F|B_T.
        if (arr[1].equals("F")) {
            // 期货
            feeKey = String.format("%s_%s", contractNo.substring(0, splitPos), hedge);
        } else if (arr[1].equals("O")) {
            // 期权
            String sLastContent = contractNo.substring(splitPos);

            // Options keep everything before the 'C' or 'P' of the last field, with the index
            // offset by splitPos, so A|O|B|C3000 with hedge T becomes A|O|B|_T. If both letters
            // occur, the put letter wins.
            int callPos = sLastContent.indexOf("C");
            int putPos = sLastContent.indexOf("P");
            if (callPos != -1) {
                feeKey = String.format("%s_%s", contractNo.substring(0, callPos + splitPos), hedge);
            }

            if (putPos != -1) {
                feeKey = String.format("%s_%s", contractNo.substring(0, splitPos + putPos), hedge);
            }
        }

        if (feeMap.containsKey(feeKey)) {
            return feeMap.get(feeKey);
        }

        // The query is sent with the full contract number even when the cache key was shortened.
        dispatcher.tradeQryFee(hedge, contractNo);

        return null;
    }

    /**
     * Reads cached margin parameters keyed by contract, direction and hedge; any miss triggers
     * tradeQryDeposit and returns null. Returns null as well for unknown accounts, missing
     * dispatchers, and when isDipperTrade is true.
     */
    @Override
    public DepositParam getDepositParam(String companyNo, String userNo, String addrTypeNo,
                                        String contractNo, char direct, char hedge) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        if (user.isDipperTrade()) {
            return null;
        }

        DepositParam depositParam = null;

        Map<String, DepositParam> depositInfoMap = user.getDeposit();

        String[] arr = contractNo.split("\\|");
        if (arr.length >= 2) {
            String feeKey = "";

            int splitPos = contractNo.lastIndexOf("|");

            // Futures use the full contract number, for example A|F|B|X1_B_T. Every non-futures
            // contract gets the option prefix key as in getFeeParam, for example A|O|B|_B_T.
            if (arr[1].equals("F")) {
                // 期货
                feeKey = String.format("%s_%s_%s", contractNo, direct, hedge);
            } else {
                // 期权
                String sLastContent = contractNo.substring(splitPos);

                int callPos = sLastContent.indexOf("C");
                int putPos = sLastContent.indexOf("P");
                if (callPos != -1) {
                    feeKey = String.format("%s_%s_%s", contractNo.substring(0, callPos + splitPos), direct, hedge);
                }

                if (putPos != -1) {
                    feeKey = String.format("%s_%s_%s", contractNo.substring(0, splitPos + putPos), direct, hedge);
                }
            }

            depositParam = depositInfoMap.get(feeKey);
        }


        // Contracts with fewer than two fields skip the lookup and go straight to the query.
        if (depositParam == null) {
            dispatcher.tradeQryDeposit(contractNo, direct, hedge);
        }

        return depositParam;
    }

    /**
     * Reads cached data for one contract number from the user, or null for an unknown account.
     */
    @Override
    public SASXParam getSASXParam(String companyNo, String userNo, String addrTypeNo,
                                  String contractNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        return user.getAsxData(contractNo);
    }

    /**
     * Returns -1 for a missing account or dispatcher, otherwise the dispatcher's own result.
     */
    @Override
    public int qryCFMMCBrokerKey(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        return dispatcher.qryBrokerKey();
    }

    /**
     * Looks up the user's commodity quantity map by contract number; returns null for an unknown
     * account.
     */
    @Override
    public CommodityQty getCommodityQty(String companyNo, String userNo, String addrTypeNo,
                                        String contractNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }
        return user.getCommodityQty().get(contractNo);
    }

    /**
     * Checks whether the connected server's protocol version reaches the minimum for one of three
     * features. Unknown ids, unknown accounts and missing dispatchers all give false.
     */
    @Override
    public boolean backSupportFunction(String companyNo, String userNo, String addrTypeNo,
                                       int functionId) {
        boolean isSupport = false;
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return isSupport;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return isSupport;
        }

        // Feature ids 1, 2 and 3 each map to their own minimum protocol version, compared with >=.
        final int ITEM_FRESH_LOGIN_MOBILE = 1;
        final int ITEM_QRY_COMBIN_MARGIN_RATE = 2;
        final int ITEM_FRESH_COMMODITY = 3;

        if (functionId == ITEM_FRESH_LOGIN_MOBILE) {
            if (dispatcher.getProtocolVersion() >= 0x3ED) {
                isSupport = true;
            }
        } else if (functionId == ITEM_QRY_COMBIN_MARGIN_RATE) {
            if (dispatcher.getProtocolVersion() >= 0x3EE) {
                isSupport = true;
            }
        } else if (functionId == ITEM_FRESH_COMMODITY) {
            if (dispatcher.getProtocolVersion() >= 0x426) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    /**
     * Sends a trust-device query as a session head carrying the command and session id, with a
     * null body. Both failure cases return -1.
     */
    @Override
    public int qryUserTrustDevice(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(
                (short) 6, EsTradeDispatcher.CMD_TRUST_DEVICE_QRY, (char) 3, 0, dispatcher.getSessionId());
        dispatcher.sendTcpMsg('4', sessionHead, null);

        return 0;
    }

    /**
     * Copies device id, name and user number into a request bean, serialises it with beanToByte,
     * and sends it as the body under the trust-device add command.
     */
    @Override
    public int addUserTrustDevice(String companyNo, String userNo, String addrTypeNo,
                                  UserTrustDevice userTrustDevice) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        TrdUserTrustDevice trustDevice = new TrdUserTrustDevice();
        trustDevice.setDeviceId(userTrustDevice.getDeviceId());
        trustDevice.setDeviceName(userTrustDevice.getDeviceName());
        trustDevice.setUserNo(userTrustDevice.getUserNo());

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(
                (short) 6, EsTradeDispatcher.CMD_TRUST_DEVICE_ADD, (char) 3, 174, dispatcher.getSessionId());

        dispatcher.sendTcpMsg('4', sessionHead, trustDevice.beanToByte());

        return 0;
    }

    /**
     * Identical to addUserTrustDevice except that it uses the trust-device delete command.
     */
    @Override
    public int removeUserTrustDevice(String companyNo, String userNo, String addrTypeNo,
                                     UserTrustDevice userTrustDevice) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        TrdUserTrustDevice trustDevice = new TrdUserTrustDevice();
        trustDevice.setDeviceId(userTrustDevice.getDeviceId());
        trustDevice.setDeviceName(userTrustDevice.getDeviceName());
        trustDevice.setUserNo(userTrustDevice.getUserNo());

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(
                (short) 6, EsTradeDispatcher.CMD_TRUST_DEVICE_DEL, (char) 3, 174, dispatcher.getSessionId());

        dispatcher.sendTcpMsg('4', sessionHead, trustDevice.beanToByte());

        return 0;

    }

    /**
     * Builds an analysis-report query for the date range with the report number and request id set
     * empty, serialises it, and sends it under the report query command.
     */
    @Override
    public int qryUserAnalysisReport(String companyNo, String userNo, String addrTypeNo,
                                     String beginDate, String endDate) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        TrdAnalysisReportQryReq req = new TrdAnalysisReportQryReq();
        req.setCompanyNo(companyNo);
        req.setUserNo(userNo);
        req.setAddressNo(addrTypeNo);
        req.setBeginDate(beginDate);
        req.setEndDate(endDate);
        req.setReportNo("");
        req.setReqId("");

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(
                (short) 6, EsTradeDispatcher.CMD_ANALYSIS_REPORT_QRY, (char) 3, 100, dispatcher.getSessionId());

        dispatcher.sendTcpMsg('4', sessionHead, req.beanToByte());

        return 0;
    }

    /**
     * Returns the report state cached for reportNo, or the char 0 when the account, its dispatcher
     * or the report is missing.
     */
    @Override
    public char getAnalysisReportState(String companyNo, String userNo,
                                       String addrTypeNo, String reportNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return 0;
        }
        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return 0;
        }

        TrdAnalysisReportQryRsp trdAnalysisReportQryRsp = user.getAnalysisReport(reportNo);
        if (trdAnalysisReportQryRsp == null) {
            return 0;
        }

        return trdAnalysisReportQryRsp.getReportState();
    }

    /**
     * 修改密码权限检查
     *
     * @param tradeLogin 交易登录结构体
     * @return 0 表示成功
     */
    @Override
    public int resetPwdPermissionsQry(TradeLogin tradeLogin) {
        if (tradeLogin == null) {
            return -1;
        }

        // Registers a full account and connects just as tradeLogin does, but with an empty
        // password, the new password set to "R", and no GM setup. Returns -1 for a null login,
        // addUser's negative code, or 0 once connecting has started.
        TradeUser user = new TradeUser(tradeLogin);
        user.setPassword("");
        user.setNewPass("R");
        user.setLoginInfo(String.format("ip=%s;mac=%s",
                EsNetHelper.getIpAddress(context),
                EsNetHelper.getDeviceId(context)));

        EsTradeDispatcher dispatcher = new EsTradeDispatcher();
        dispatcher.setVersionNo(versionNo);
        dispatcher.setAppCode(appCode);

        dispatcher.setUser(user);
        user.setDispatcher(dispatcher);

        // 记录交易账号数据
        int res = EsTradeData.getInstance().addUser(user);
        if (res < 0) {
            return res;
        }

        if (deviceInfo.getSystemInfo(tradeLogin.getTradeApi(), (api, info) -> {
            if ((info == null) || (info.getInfoLen() == 0)) {
                EsLog.w("EsTradeImp", "info len is 0 or null, API " + api);
            }
            user.setSystemInfo(info);
            connectTradeServer(tradeLogin.getCompanyNo(), tradeLogin.getAddrTypeNo(),
                    tradeLogin.getUserNo(), dispatcher);
        }) == 0) {
            connectTradeServer(tradeLogin.getCompanyNo(), tradeLogin.getAddrTypeNo(),
                    tradeLogin.getUserNo(), dispatcher);
        }

        return 0;
    }

    /**
     * Passes any payload and error code to the trade-log helper's failure log.
     */
    @Override
    public <T> void writeFailTradeLog(T data, int errCode) {
        TradeLogDataHelper.getInstance().writeTradeSendFailLog(data, errCode);
    }

    /**
     * The GM certificate methods return -1 for a missing account or dispatcher, and otherwise the
     * dispatcher's result.
     */
    @Override
    public int gmCertResetPin(String companyNo, String userNo, String addrTypeNo, String newPin) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        return dispatcher.gmCertResetPin(newPin);
    }

    /**
     * Asks the dispatcher to extend the GM certificate and returns its result.
     */
    @Override
    public int gmCertDelay(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }


        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        return dispatcher.gmCertDelay();
    }

    /**
     * Revokes the GM certificate with the given pin through the dispatcher and returns its result.
     */
    @Override
    public int gmCertRevoke(String companyNo, String userNo, String addrTypeNo, String pin) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }


        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        return dispatcher.gmCertRevoke(pin);
    }

    /**
     * Also returns -1 when the dispatcher carries no GM info; the factory id taken from that info
     * is passed to the query.
     */
    @Override
    public int gmCertQuery(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        GuoMiInfo guoMiInfo = dispatcher.getGuoMiInfo();
        if (guoMiInfo == null) {
            return -1;
        }

        return dispatcher.gmCertQuery(guoMiInfo.getFactoryId());
    }


    /**
     * Clears the cached risk commodity list, then sends a query under the risk commodity command
     * with a null body.
     */
    @Override
    public int qryRiskSettleCommodity(String companyNo, String userNo, String addrTypeNo) {

        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        user.clearRiskCommodityList();

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead(
                (short) 6,
                EsTradeDispatcher.CMD_RISK_COMMODITY_QRY,
                (char) 3,
                0,
                dispatcher.getSessionId());

        dispatcher.sendTcpMsg(
                '4',
                sessionHead,
                null);

        return 0;
    }

    /**
     * Clears cached risk positions, then sends a position query bean, filled from the dispatcher's
     * user, under the risk position command.
     */
    @Override
    public int qryRiskTotalPosition(String companyNo, String userNo, String addrTypeNo) {

        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);

        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -1;
        }

        user.clearRiskPosition();

        TrdPositionQryReq posQryReq = new TrdPositionQryReq();
        posQryReq.setCompanyNo(dispatcher.getUser().getCompanyNo());
        posQryReq.setUserNo(dispatcher.getUser().getUserNo());

        CspSessionHead sessionHead = CspSessionHead.getCspSessionHead((short) 6, EsTradeDispatcher.CMD_RISK_POSITION_QRY,
                (char) 3, 32, dispatcher.getSessionId());

        dispatcher.sendTcpMsg('4', sessionHead, posQryReq.beanToByte());

        return 0;
    }

    /**
     * Stores a placeholder OrderData for a just-sent order under its request id, built by
     * TransferUtil from the insert order and account. submitOrder calls it inside the dispatcher
     * lock, right after sending. The account must be registered, because the lookup result is used
     * without a check.
     */
    private static void recordParOrder(int iOrderID, InsertOrder insertOrder) {
        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());

        OrderData orderData = new OrderData();

        TransferUtil.setOrderDataParam(orderData, iOrderID, user, insertOrder);

        user.setParOrderData(iOrderID, orderData);

        // Orders flagged isReverse also get a copy of their insert request with offset 'O' in the
        // reverse-order map, keyed by the request id as a string.
        if (insertOrder.isReverse()) {
            //反向改单
            Map<String, TrdOrderInsertReq> reverseOrder = user.getReverseOrder();
            TrdOrderInsertReq req = new TrdOrderInsertReq();
            req.setParams(insertOrder);
            req.setOffset('O');
            reverseOrder.put(String.valueOf(iOrderID), req);
        }
    }

    /**
     * Caches a replacement order under an order number; a later call for the same number
     * overwrites the earlier request.
     */
    private static void putTempOrder(TradeUser user, String sOrderNo, TrdOrderInsertReq req) {
        Map<String, TrdOrderInsertReq> tempOrder = user.getTempOrder();

        tempOrder.put(sOrderNo, req);
    }

    private static void adjustAvailableQty(Contract contract, char direct,
                                           OrderData orderData, AvailableQty availableQty) {
        if (contract == null) {
            return;
        }

        if (contract.getCommodity().getCoverMode() == 'N') {
            if (direct == 'S'
                    && orderData.getDirect() == 'B'
                    || direct == 'B'
                    && orderData.getDirect() == 'S') {
                BigInteger orderQty = orderData.getOrderQty();
                BigInteger matchQty = orderData.getMatchQty();
                orderQty = orderQty.subtract(matchQty);
                availableQty.setAvailable(availableQty.getAvailable().subtract(orderQty));

                if (availableQty.getAvailable().compareTo(BigInteger.ZERO) < 0) {
                    availableQty.setAvailable(BigInteger.ZERO);
                }
            }

            return;
        }

        if (contract.isOptionContract()) {
            if (direct == 'B') {
                if (orderData.getOrderType() == '5'
                        && orderData.getOrderState() == 'E') {
                    availableQty.setAvailable(availableQty.getAvailable().subtract(orderData.getOrderQty()));
                }
                if (orderData.getOrderType() == '6' && orderData.getOrderState() == 'E') {
                    availableQty.setAvailable(availableQty.getAvailable().subtract(orderData.getOrderQty()));
                }
                // 卖平 扣减未成交部分
                if (orderData.getDirect() == 'S'
                        && (orderData.getOffset() == 'C'
                        || orderData.getOffset() == 'T')
                        && orderData.getOrderType() != '5') {
                    BigInteger orderQty = orderData.getOrderQty();
                    BigInteger matchQty = orderData.getMatchQty();
                    orderQty = orderQty.subtract(matchQty);
                    availableQty.setAvailable(availableQty.getAvailable().subtract(orderQty));
                }
            } else {
                // 反向平仓单 扣减未成交部分
                if (orderData.getOrderType() != '5'
                        && orderData.getOrderType() != '6'
                        && orderData.getDirect() != direct
                        && (orderData.getOffset() == 'C'
                                || orderData.getOffset() == 'T'))
                {
                    BigInteger orderQty = orderData.getOrderQty();
                    BigInteger matchQty = orderData.getMatchQty();
                    orderQty = orderQty.subtract(matchQty);
                    availableQty.setAvailable(availableQty.getAvailable().subtract(orderQty));

                    if (orderData.getOffset() == 'T') {
                        availableQty.setAvailableT(availableQty.getAvailableT().subtract(orderQty));
                    }
                }
            }
            if (availableQty.getAvailable().compareTo(BigInteger.ZERO) < 0) {
                availableQty.setAvailable(BigInteger.ZERO);
            }
        } else {
            if (contract.isStock()) {
                // 股票: 反向单全部扣减
                if (orderData.getDirect() != direct) {
                    BigInteger orderQty = orderData.getOrderQty();
                    BigInteger matchQty = orderData.getMatchQty();
                    orderQty = orderQty.subtract(matchQty);
                    availableQty.setAvailable(availableQty.getAvailable().subtract(orderQty));
                }
            } else {
                if (orderData.getDirect() != direct) {
                    if (orderData.getOffset() == 'C' ||
                            orderData.getOffset() == 'T') {
                        BigInteger orderQty = orderData.getOrderQty();
                        BigInteger matchQty = orderData.getMatchQty();
                        orderQty = orderQty.subtract(matchQty);
                        availableQty.setAvailable(availableQty.getAvailable().subtract(orderQty));

                        if (orderData.getOffset() == 'T') {
                            availableQty.setAvailableT(availableQty.getAvailableT().subtract(orderQty));
                        }

                        if (availableQty.getAvailable().compareTo(BigInteger.ZERO) < 0) {
                            availableQty.setAvailable(BigInteger.ZERO);
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks an address from the dispatcher's trade address list for the company and address type,
     * then connects. Any selection or connection failure is reported through
     * dispatcher.connectFail with its code.
     */
    private void connectTradeServer(String companyNo,
                                    String addrTypeNo, String userNo,
                                    EsTradeDispatcher dispatcher) {
        List<AddrInfo> addrInfoList = dispatcher.getTradeAddress(companyNo, addrTypeNo);
        // Plain connections call dispatcher.connect inside the selection callback. GM connections
        // go through GuoMiManager.connectGM on a TaskManager task instead of the callback's
        // thread.
        AddressHelper addressHelper = new AddressHelper();
        // 国密连接时经由国密管理器建立连接
        if (!dispatcher.isGoGMSocket()) {
            // 选择交易服务地址
            addressHelper.selectAddress(addrInfoList, new AddressHelper.SocketCallback() {
                @Override
                public void onSelectAddr(AddrInfo info) {
                    EsLog.i("EsTradeImp", "start connect tcp!");
                    int connectRes = dispatcher.connect(info.getIp(), info.getPort());
                    if (connectRes < 0) {
                        dispatcher.connectFail(connectRes);
                    }
                }

                @Override
                public void onSelectFail(int errorCode) {
                    dispatcher.connectFail(errorCode);
                }
            });
            // Event 1 is logged once selection has been requested, which may be before the
            // connection attempt finishes.
            TradeLogDataHelper.getInstance().writeTradeEvent(companyNo, userNo, 1);
        } else {
            addressHelper.selectAddress(addrInfoList, new AddressHelper.SocketCallback() {
                @Override
                public void onSelectAddr(AddrInfo info) {
                    TaskManager.getInstance().execute(new SimpleRunnable() {
                        @Override
                        public void run() {
                            EsLog.i("【国密日志】", "start connect GM tcp!");
                            int connectRes = GuoMiManager.getInstance().connectGM(
                                    dispatcher, dispatcher.getUser(), info);
                            if (connectRes < 0) {
                                dispatcher.connectFail(connectRes);
                            }
                        }
                    });
                }

                @Override
                public void onSelectFail(int errorCode) {
                    dispatcher.connectFail(errorCode);
                }
            });
            TradeLogDataHelper.getInstance().writeTradeEvent(companyNo, userNo, 1);
        }
    }

    /**
     * Reads the versionName of this app's package; any exception, such as the package not being
     * found, yields an empty string.
     */
    private static String getVersionName(Context context) {

        String versionName = "";
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            versionName = "";

        }
        return versionName;

    }

    /**
     * Joins the three ids with '#' in company, user, address order, so C1, U1, A1 give C1#U1#A1.
     * Lookups in EsTradeData use this format even where a method's parameters arrive in another
     * order.
     */
    private static String buildUserKey(String companyNo, String userNo, String addrTypeNo) {
        return companyNo + "#" + userNo + "#" + addrTypeNo;
    }

    /**
     * Common last step for plain and combined orders. It returns the request id, which also serves
     * as the key for stop orders and for the placeholder record.
     */
    private static int submitOrder(InsertOrder insertOrder, TradeUser user, TrdOrderInsertReq req) {
        EsTradeDispatcher dispatcher = user.getDispatcher();

        // Accounts where isEstarTrade is true and the request has no offset use trade-date index
        // 1; everything else uses index 0.
        if (user.isEstarTrade() && req.getOffset() == '\0') {
            // 未指定开平时 用次交易日
            req.setInsertTradeDate(user.getTradeDate()[1]);
        } else {
            req.setInsertTradeDate(user.getTradeDate()[0]);
        }

        // The dispatcher's session id becomes the request id, which recordParOrder and the caller
        // both use.
        req.setOrderReqId(dispatcher.getSessionId());

        // 写本地日志
        TradeLogDataHelper.getInstance().writeTradeSendLog(insertOrder);

        // the answer, read on the socket's thread, waits until the order is recorded
        synchronized (dispatcher) {
            dispatcher.sendTradeOrder(req);

            recordParOrder(req.getOrderReqId(), insertOrder);
        }

        return req.getOrderReqId();
    }

    /**
     * Fixed version string of this trade module, separate from the app version read in init.
     */
    @Override
    public String getTradeVersionStr() {
        return "3.5.11";
    }

    /**
     * Sends a cloud arbitrage order and returns its request id, taken from the dispatcher's
     * session id. Unlike submitOrder, nothing is logged or recorded locally. Returns -1, -2 or -3
     * for a null order, unknown account or missing dispatcher.
     */
    @Override
    public int setCloudArbitrageOrder(CloudArbitrageInsertOrder insertOrder) {
        if (insertOrder == null) {
            return -1;
        }

        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());
        if (user == null) {
            // 交易帐户不存在
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 交易分发连接不存在
            return -3;
        }
        TrdCloudArbitrageInsertReq req = new TrdCloudArbitrageInsertReq();
        req.setOrderReqId(dispatcher.getSessionId());
        req.setParamNormal(insertOrder);
        dispatcher.sendCloudArbitrageTradeOrder(req);
        return req.getOrderReqId();
    }

    /**
     * Returns the cloud arbitrage orders the dispatcher holds, or null for an unknown account or
     * missing dispatcher.
     */
    @Override
    public List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getCloudArbitrageOrderDataList();
    }

    /**
     * Looks up one cloud arbitrage order by number in the dispatcher, with the same null cases.
     */
    @Override
    public CloudArbitrageOrderData getCloudArbitrageOrderData(String companyNo, String userNo, String addrTypeNo, String cloudOrderNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getCloudArbitrageOrderData(cloudOrderNo);

    }

    /**
     * Returns the plain orders the dispatcher maps to one cloud arbitrage order, with the same
     * null cases.
     */
    @Override
    public List<OrderData> getCloudArbitrageMappingOrderDataList(String companyNo, String userNo, String addrTypeNo, String cloudOrderNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getCloudArbitrageMappingOrderDataList(cloudOrderNo);
    }

    /**
     * Returns the error codes the dispatcher maps to one cloud arbitrage order, with the same null
     * cases.
     */
    @Override
    public List<Integer> getCloudArbitrageMappingErrOrderDataList(String companyNo, String userNo, String addrTypeNo, String cloudOrderNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getCloudArbitrageMappingErrOrderDataList(cloudOrderNo);
    }

    /**
     * Cancels with action type 'C'. Returns -1 or -2 for a missing account or dispatcher,
     * otherwise the dispatcher's result.
     */
    @Override
    public int cancelCloudArbitrageOrder(String companyNo, String userNo, String addrTypeNo, String cloudOrderNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        TrdCloudArbitrageActionReq actionReq = new TrdCloudArbitrageActionReq();
        actionReq.setCompanyNo(companyNo);
        actionReq.setUserNo(userNo);
        actionReq.setCompanyAddressNo(addrTypeNo);
        actionReq.setOrderNo(cloudOrderNo);
        actionReq.setOrderActionType('C');

        return dispatcher.sendCloudArbitrageOrderCancel(actionReq);
    }

    /**
     * Cloud arbitrage orders are changed by cancel-and-resubmit: the new order is cached under the
     * cloud order number and a cancel is sent. Returns -1, -2 or -3 as for placing, -4 when the
     * stored order is missing or in state '9' or 'A', and otherwise the cancel's result.
     */
    @Override
    public int modifyCloudArbitrageOrder(CloudArbitrageInsertOrder insertOrder, String cloudOrderNo) {
        if (insertOrder == null) {
            return -1;
        }

        TradeUser user = EsTradeData.getInstance().getUser(insertOrder.getUserKey());
        if (user == null) {
            // 交易帐户不存在
            return -2;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            // 交易分发连接不存在
            return -3;
        }

        CloudArbitrageOrderData modifyOrder = user.getCloudArbitrageOrderData(cloudOrderNo);
        // 套利单不存在或状态不允许改单时直接返回
        if (modifyOrder == null
                || modifyOrder.getOrderState() == '9'
                || modifyOrder.getOrderState() == 'A'){
            return -4;
        }

        TrdCloudArbitrageInsertReq insertReq = new TrdCloudArbitrageInsertReq();
        insertReq.setParamNormal(insertOrder);
        user.getCloudArbitrageTempOrder().put(cloudOrderNo, insertReq);

        TrdCloudArbitrageActionReq actionReq = new TrdCloudArbitrageActionReq();
        // The cancel uses the company, user and address stored on the account, not values from
        // insertOrder.
        actionReq.setCompanyNo(user.getCompanyNo());
        actionReq.setUserNo(user.getUserNo());
        actionReq.setCompanyAddressNo(user.getAddrTypeNo());
        actionReq.setOrderNo(cloudOrderNo);
        actionReq.setOrderActionType('C');

        return dispatcher.sendCloudArbitrageOrderCancel(actionReq);
    }

    /**
     * Triggers a mapping query; results are read later through the getCloudArbitrageMapping
     * methods.
     */
    @Override
    public int qryCloudArbitrageMappingData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return -1;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return -2;
        }

        dispatcher.tradeQryCloudArbitrageMapping();

        return 0;
    }

    /**
     * Returns the contract info the dispatcher holds, or null for an unknown account or missing
     * dispatcher.
     */
    @Override
    public List<TrdContractInfoData> getContractInfoData(String companyNo, String userNo, String addrTypeNo) {
        String key = buildUserKey(companyNo, userNo, addrTypeNo);
        TradeUser user = EsTradeData.getInstance().getUser(key);
        if (user == null) {
            return null;
        }

        EsTradeDispatcher dispatcher = user.getDispatcher();
        if (dispatcher == null) {
            return null;
        }

        return dispatcher.getContractInfoData();
    }

}
