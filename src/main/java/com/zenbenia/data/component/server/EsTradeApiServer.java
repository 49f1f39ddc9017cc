/*
 * Declares the trading service that callers look up through ARouter, since it extends IProvider.
 * Most calls name an account by the trio userNo, brokerId and accountId. New orders travel as
 * InsertOrder, while changes to existing orders take an OrderData. The qry… calls and most order
 * and password actions return only an int code. The get… methods return beans or lists, covering
 * the same topics. The trade log calls work from a file path and an info id rather than an
 * account.
 */
package com.zenbenia.data.component.server;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zenbenia.data.bean.base.AddrInfo;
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

import java.io.File;
import java.math.BigInteger;
import java.util.List;

/**
 * 交易API服务接口类
 */
public interface EsTradeApiServer extends IProvider {
    /**
     * Implicitly public static final, as is any field declared in an interface.
     */
    char TYPE_TRADE_DISPATCHER = 'T';

    /**
     * Takes the same inputs as qrySMSAuthCode but in a different order: here encodePassword comes
     * before checkMode.
     */
    int SMSAuthCode(String userNo, String brokerId, String accountId, String encodePassword, char checkMode);

    int addUserTrustDevice(String userNo, String brokerId, String accountId, UserTrustDevice userTrustDevice);

    /**
     * Answers yes or no for one numeric function id instead of returning a status code.
     */
    boolean backSupportFunction(String userNo, String brokerId, String accountId, int functionId);

    int bankTransfer(BankTransferReq reqParam);

    int billConfirm(String userNo, String brokerId, String accountId);

    int cancelCloudArbitrageOrder(String userNo, String brokerId, String accountId, String orderNo);

    /**
     * Takes a new InsertOrder, like openTradeOrder, unlike the calls that act on an existing
     * OrderData.
     */
    int coverTradeOrder(InsertOrder order);

    /**
     * Acts on an order that already exists, passed as OrderData; suspendTradeOrder,
     * resumeTradeOrder and modifyTradeOrder follow the same pattern.
     */
    int deleteTradeOrder(OrderData orderData);

    /**
     * Returns a long, unlike the other password calls, which return int.
     */
    long forceChangePassword(String userNo, String brokerId, String accountId, String newPassword);

    char getAnalysisReportState(String userNo, String brokerId, String accountId, String reportId);

    /**
     * The result depends on the side and the cover flag as well as the contract, so each
     * combination is a separate lookup.
     */
    AvailableQty getAvailableQty(Contract contract, char buyOrSell, char coverFlag, String userNo, String brokerId, String accountId);

    AddrInfo getCloudAddrInfo (String userNo, String brokerId, String accountId);

    /**
     * Keyed by the same orderNo as getCloudArbitrageMappingOrderDataList, but yields Integer
     * values rather than orders.
     */
    List<Integer> getCloudArbitrageMappingErrOrderDataList(String userNo, String brokerId, String accountId, String orderNo);

    List<OrderData> getCloudArbitrageMappingOrderDataList(String userNo, String brokerId, String accountId, String orderNo);

    CloudArbitrageOrderData getCloudArbitrageOrderData(String userNo, String brokerId, String accountId, String orderNo);

    List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList(String userNo, String brokerId, String accountId);

    CommodityQty getCommodityQty(String userNo, String brokerId, String accountId, String commodityNo);

    List<TrdContractInfoData> getContractInfoData(String userNo, String brokerId, String accountId);

    int getContractOrderNum(String userNo, String brokerId, String accountId, String localNo, char direction, char type);

    DepositParam getDepositParam(String userNo, String brokerId, String accountId, String localNo, char limitType, char spareType);

    int getEddaAgreement(String userNo, String brokerId, String accountId);

    String getEddaAgreementContent(String userNo, String brokerId, String accountId);

    EddaBankBean getEddaBankBean(String userNo, String brokerId, String accountId, String bankNo);

    List<EddaBankBean> getEddaBankList(String userNo, String brokerId, String accountId);

    EddaCashLimitBean getEddaCashLimitBean(String userNo, String brokerId, String accountId, String bankNo);

    List<EddaCashBean> getEddaCashRecordList(String userNo, String brokerId, String accountId);

    List<String> getEddaNameList(String userNo, String brokerId, String accountId);

    List<EddaAuthBean> getEddaReplyRecordList(String userNo, String brokerId, String accountId);

    FeeParam getFeeParam(String userNo, String brokerId, String accountId, String contractCode, char spareType);

    List<OrderData> getHisStrategyOrder(String userNo, String brokerId, String accountId, String strategyNo, char orderCode);

    /**
     * Quantities here, in lockOrder and in modifyTradeOrder are BigInteger, so they are not
     * bounded by int or long; this signature does not fix the array length.
     */
    BigInteger[] getLockQty(String userNo, String brokerId, String accountId, String code);

    List<MatchData> getMatchData(String userNo, String brokerId, String accountId);

    List<MoneyData> getMoneyData(String userNo, String brokerId, String accountId);

    int getOpenCoverCount(String userNo, String brokerId, String accountId, CalOpenCoverParam calOpenCoverParam);

    /**
     * Unlike the other order getters, it takes a boolean isEffective and a publicCode as extra
     * inputs.
     */
    List<OrderData> getOrderData(String userNo, String brokerId, String accountId, boolean isEffective, String publicCode);

    List<PositionData> getPositionData(String userNo, String brokerId, String accountId);

    List<OrderData> getPutOrderData(String userNo, String brokerId, String accountId);

    SASXParam getSASXParam(String userNo, String brokerId, String accountId, String commodityNo);

    /**
     * Returns the second-check details as a bean, while SMSAuthCode and qrySMSAuthCode return only
     * codes.
     */
    TrdSecondCheckCodeInfo getSMSAuthMethod(String userNo, String brokerId, String accountId);

    List<OrderData> getStopLossOrderByOrder(String userNo, String brokerId, String accountId, String localNo, char spareType);

    List<PositionData> getSumPositionData(String userNo, String brokerId, String accountId);

    AddrInfo getTradeAddrInfo(String userNo, String brokerId, String accountId);

    String[] getTradeDate(String userNo, String brokerId, String accountId);

    /**
     * Works from a file path and an info id rather than an account trio, with the date passed as a
     * String.
     */
    List<TradeLogInfo> getTradeLogByDate(String filePath, String infoID, String date);

    File getTradeLogFile(String filePath, String infoId);

    List<TradeLogInfo> getTradeLogLastDate(String filePath, String infoID, String date);

    /**
     * Looks up a TradeLogin by a single account string instead of the trio.
     */
    TradeLogin getTradeUser(String account);

    String getTradeVersionStr();

    int gmCertDelay(String userNo, String brokerId, String accountId);

    int gmCertQuery(String userNo, String brokerId, String accountId);

    int gmCertResetPin(String userNo, String brokerId, String accountId, String pin);

    int gmCertRevoke(String userNo, String brokerId, String accountId, String pin);

    /**
     * The lock quantity is passed separately from the InsertOrder it applies to.
     */
    int lockOrder(InsertOrder order, BigInteger lockQty);

    /**
     * Needs the number of the order being replaced as well as the new order.
     */
    int modifyCloudArbitrageOrder(CloudArbitrageInsertOrder order, String oldOrderNo);

    /**
     * Takes both a new and a confirming password, while modifyTradePassword takes only the new
     * one.
     */
    int modifyMoneyPassword(String userNo, String brokerId, String accountId,
                            String oldPassword, String newPwd, String confirmPwd);

    /**
     * Mirrors openWithStopLossOrder for an existing order: besides the new P and Q it carries
     * three InsertOrder values named loss, earning and P_EX.
     */
    int modifyStopLossOrder(OrderData order, double P, BigInteger Q,
                               InsertOrder loss, InsertOrder earning, InsertOrder P_EX);

    int modifyTradeOrder(OrderData order, double price, BigInteger q);

    int modifyTradePassword(String userNo, String brokerId, String accountId, String oldPassword, String newPwd);

    int openTradeCombineOrder(InsertOrder order);

    int openTradeOrder(InsertOrder orderData);

    /**
     * Sends the main order together with three attached InsertOrder values in one call.
     */
    int openWithStopLossOrder(InsertOrder order, InsertOrder loss,
                                    InsertOrder earning, InsertOrder P_EX);

    int qryBankBalance(BankBalanceQry reqParam);

    int qryBankTransfer(String userNo, String brokerId, String accountId);

    int qryCFMMCBrokerKey(String userNo, String brokerId, String accountId);

    int qryCloudArbitrageMappingData(String userNo, String brokerId, String accountId);

    /**
     * Takes a token beside the request bean, as qryEddaBankTransfer does.
     */
    int qryEddaAuth(TrdEddaAuthReq trdEddaAuthReq, String token);

    /**
     * Takes a TenderNo and a checkCode, the same shape as qryEddaTransferStatement.
     */
    int qryEddaAuthStatement(String userNo, String brokerId, String accountId, String TenderNo, String checkCode);

    int qryEddaBankInfo(String userNo, String brokerId, String accountId);

    int qryEddaBankTransfer(TrdEddaCashInoutReq TenderNo, String token);

    int qryEddaTransferStatement(String userNo, String brokerId, String accountId, String TenderNo, String checkCode);

    int qryHisStrategyOrder(String userNo, String brokerId, String accountId, String transactionCode, String beginTime);

    int qryMessage(String userNo, String brokerId, String accountId);

    int qryRiskSettleCommodity(String userNo, String brokerId, String accountId);

    int qryRiskTotalPosition(String userNo, String brokerId, String accountId);

    int qrySMSAuthCode(String userNo, String brokerId, String accountId, char checkMode, String encodePassword);

    int qrySigningBank(String userNo, String brokerId, String accountId);

    int qryTransBank(String userNo, String brokerId, String accountId);

    int qryUserAnalysisReport(String userNo, String brokerId, String accountId, String derivativeId, String lang);

    int qryUserEddaBank(String userNo, String brokerId, String accountId);

    int qryUserTrustDevice(String userNo, String brokerId, String accountId);

    int queryBill(String userNo, String brokerId, String accountId, String Date, char infoTypeId);

    int removeUserTrustDevice(String userNo, String brokerId, String accountId, UserTrustDevice currentTrustDevice);

    /**
     * Takes the whole TradeLogin instead of the account trio, as secondCertificationQry and
     * verCertificationQry do.
     */
    int resetPwdPermissionsQry(TradeLogin loginInfo);

    int resumeTradeOrder(OrderData order);

    int secondCertificationQry(TradeLogin tradeLoginInfo, CertificationSecondReq reqParam);

    int setCloudArbitrageOrder(CloudArbitrageInsertOrder orderData);

    int suspendTradeOrder(OrderData order);

    /**
     * Takes the TradeLogin bean plus a String type, whereas tradeLogout needs only the account
     * trio.
     */
    int tradeLogin(TradeLogin loginInfo, String type);

    int tradeLogout(String userNo, String brokerId, String accountId);

    int verCertificationQry(TradeLogin loginInfo, VerifyIdentityReq reqParam);

    <T> void writeFailTradeLog(T reqData, int reqId);

    /**
     * Takes a TradeLog bean and returns an int code; the generic writeFailTradeLog above accepts
     * any request object together with its request id.
     */
    int writeTradeLog(TradeLog log);
}
