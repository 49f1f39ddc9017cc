/*
 * Gives an app one static entry point for platform setup, quote data, trading, bank and EDDA
 * funds, news, and price-monitor features. Each call is forwarded to one of four back ends: the
 * EsBaseApi singleton obtained through getInstance(), or the static EsQuoteApi, EsTradeApi and
 * EsNewsApi classes. Almost every method passes its arguments through unchanged and returns the
 * back end's result as is, so return codes, nulls and list contents are decided there. The class's
 * own logic is small: a volatile log level held here, default arguments filled in by shorter
 * overloads, a fixed two-decimal price format, and a trade-log entry written by most order-placing
 * and order-changing calls when the back end returns a negative code.
 */
package com.zenbenia.data.api;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.custom.LogInterface;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.AdverImageInfo;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.base.NotifyInfo;
import com.zenbenia.data.bean.base.OpenCompanyInfo;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.data.bean.base.VersionInfo;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.FundsBetData;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.MonitorOrderAction;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.PlateContent;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.BankBalanceQry;
import com.zenbenia.data.bean.trade.BankTransferReq;
import com.zenbenia.data.bean.trade.CalOpenCoverParam;
import com.zenbenia.data.bean.trade.CertificationSecondReq;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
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
import com.zenbenia.data.util.error.EsErrorCode;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.manage.EsNewsApi;
import com.zenbenia.manage.EsQuoteApi;
import com.zenbenia.manage.EsTradeApi;

import java.io.File;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

public class EsDataApi {
    private static final String TAG = "EsDataApi";

    /**
     * Only setLogLevel and getLogLevel touch this value, and nothing in this class passes it to
     * EsBaseApi or to the LogInterface, so changing it affects only code that reads getLogLevel().
     * It is volatile so a write on one thread is seen by reads on other threads without locking.
     * It starts at 5.
     */
    private static volatile int logLevel = 5;

    /**
     * Hands the Application and the app id to the EsBaseApi singleton and returns its int status
     * unchanged. Every later EsBaseApi call in this class reaches that same instance through
     * getInstance().
     */
    public static int init(Application app, String es_app_id) {
        return EsBaseApi.getInstance().init(app , es_app_id);
    }

    /**
     * Takes no arguments and returns nothing, so the caller gets no status from this step; only
     * EsBaseApi can show whether it worked.
     */
    public static void startUp() {
        EsBaseApi.getInstance().startUp();
    }

    /**
     * Sends the password-reset permission query for the account described by the TradeLogin. The
     * method is void, so the caller receives no status code from it.
     */
    public static void resetPwdPermissionsQry(TradeLogin login) {
        EsTradeApi.resetPwdPermissionsQry(login);
    }

    /**
     * Passes the login and the whole second-certification request object through, and returns the
     * int code from EsTradeApi unchanged.
     */
    public static int secondCertificationQry(TradeLogin login, CertificationSecondReq req) {
        return EsTradeApi.secondCertificationQry(login, req);
    }

    /**
     * Works the same way as secondCertificationQry, but carries a VerifyIdentityReq instead.
     */
    public static int verCertificationQry(TradeLogin login, VerifyIdentityReq req) {
        return EsTradeApi.verCertificationQry(login, req);
    }

    /**
     * Stores the value without checking it, so negative or very large levels are kept exactly as
     * given.
     */
    public static void setLogLevel(int logLevel) {
        EsDataApi.logLevel = logLevel;
    }

    public static int getLogLevel() {
        return EsDataApi.logLevel;
    }

    /**
     * This flag and the two below it are read from the EsBaseApi singleton at each call. Nothing
     * is cached in this class, so the answer can change if EsBaseApi changes its state.
     */
    public static boolean isContainNews() {
        return EsBaseApi.getInstance().isContainNews();
    }

    public static boolean isContainMonitor() {
        return EsBaseApi.getInstance().isContainMonitor();
    }

    public static boolean isContainTrade() {
        return EsBaseApi.getInstance().isContainTrade();
    }

    /**
     * This public name maps to EsBaseApi.isInit(). setInitStatus below writes a per-system flag on
     * the same singleton.
     */
    public static boolean isInitSystem() {
        return EsBaseApi.getInstance().isInit();
    }

    /**
     * systemId is passed through as a plain int. This class defines no constants or range checks
     * for it.
     */
    public static void setInitStatus(int systemId, boolean isInit) {
        EsBaseApi.getInstance().setInitStatus(systemId, isInit);
    }

    public static void setExceptionCatch(boolean isCatch) {
        EsBaseApi.getInstance().setExceptionCatch(isCatch);
    }

    public static void setIsBackground(boolean isBackground) {
        EsBaseApi.getInstance().setBackground(isBackground);
    }

    /**
     * Installs the logger on EsBaseApi through setLog. It is separate from the logLevel field
     * above, which this method does not read.
     */
    public static void setLogInterface(LogInterface log) {
        EsBaseApi.getInstance().setLog(log);
    }

    public static void setLogPrint(boolean isPrint) {
        EsBaseApi.getInstance().setLogPrint(isPrint);
    }

    public static boolean isTradeMutLogin() {
        return EsBaseApi.getInstance().isTradeMutLogin();
    }

    /**
     * Logs in to the quote service at the given address for the given broker. The int result comes
     * from EsQuoteApi unchanged.
     */
    public static int quoteLogin(String address, String brokerId) {
        return EsQuoteApi.quoteLogin(address, brokerId);
    }

    public static int quoteLogout() {
        return EsQuoteApi.quoteLogout();
    }

    /**
     * Returns whatever login-info object EsQuoteApi holds. isQuoteLogin below asks the same class
     * for a plain yes or no.
     */
    public static QuoteLoginInfo quoteLoginInfo() {
        return EsQuoteApi.quoteLoginInfo();
    }

    public static boolean isQuoteLogin() {
        return EsQuoteApi.isQuoteLogin();
    }

    /**
     * The version string travels with the login request. Later account calls identify the account
     * by the application id, auth code and user number triple instead of a TradeLogin.
     */
    public static int tradeLogin(TradeLogin login, String sVersion) {
        return EsTradeApi.tradeLogin(login, sVersion);
    }

    /**
     * The account to log out is chosen by the same application id, auth code and user number
     * triple that the account queries below take.
     */
    public static int tradeLogout(String applicationId, String authCode, String userNo) {
        return EsTradeApi.tradeLogout(applicationId, authCode, userNo);
    }

    public static AddrInfo getTradeAddrInfo(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getTradeAddrInfo(applicationId, authCode, userNo);
    }

    public static AddrInfo getQuoteAddrInfo() {
        return EsQuoteApi.getQuoteAddrInfo();
    }

    /**
     * Returns the summed position list. getPositionData below reads the per-position list for the
     * same account from EsTradeApi.
     */
    public static List<PositionData> getSumPositionData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getSumPositionData(applicationId, authCode, userNo);
    }

    public static List<PositionData> getPositionData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getPositionData(applicationId, authCode, userNo);
    }

    /**
     * Forwards to EsTradeApi.getContractPosition, which has a different name from this method. The
     * buy_sell and hedgeFlag chars are passed as given.
     */
    public static PositionData getContractPositionData(String applicationId, String authCode, String userNo,
                                                       Contract contract, char buy_sell, char hedgeFlag) {
        return EsTradeApi.getContractPosition(applicationId, authCode, userNo, contract, buy_sell, hedgeFlag);
    }

    /**
     * Argument order here is account ids first and contract flags after. getAvailableQty and
     * getCanSelfHedgingNum below use the reverse order.
     */
    public static int getOrderNum(String applicationId, String authCode, String userNo,
                                  Contract contract, char direction, char hedgeFlag) {
        return EsTradeApi.getOrderNum(applicationId, authCode, userNo, contract, direction, hedgeFlag);
    }

    /**
     * Contract, direction and hedge flag come first and the three account ids come last. The ids
     * are forwarded in that same order.
     */
    public static AvailableQty getAvailableQty(Contract contract, char direction, char hedgeFlag,
                                               String applicationId, String authCode, String userNo) {
        return EsTradeApi.getAvailableQty(contract, direction, hedgeFlag, applicationId, authCode, userNo);
    }

    public static int getCanSelfHedgingNum(Contract contract, char buy_Sell, char hedgeFlag,
                                           String applicationId, String authCode, String userNo) {
        return EsTradeApi.getCanSelfHedgingNum(contract, buy_Sell, hedgeFlag, applicationId, authCode, userNo);
    }

    /**
     * Both the ordering flag and this_order_no reach EsTradeApi untouched. How they filter or sort
     * the list is decided there.
     */
    public static List<OrderData> getOrderData(String applicationId, String authCode, String userNo, boolean isOrderByTime, String this_order_no){
        return EsTradeApi.getOrderData(applicationId, authCode, userNo, isOrderByTime, this_order_no);
    }

    /**
     * This shorter overload fills orderType with the NUL char '\0' and calls the five-argument
     * version. As a result, both overloads end in the same EsTradeApi routine.
     */
    public static List<OrderData> getStopLossOrderByOrder(String applicationId, String authCode, String userNo, String order_no) {
        return getStopLossOrderByOrder(applicationId, authCode, userNo, order_no, '\0');
    }

    public static List<OrderData> getStopLossOrderByOrder(String applicationId, String authCode, String userNo, String order_no, char orderType) {
        return EsTradeApi.getStopLossOrderByOrder(applicationId, authCode, userNo, order_no, orderType);
    }

    /**
     * Returns the cached list for a start date and strategy type. qryHisStrategyOrder below only
     * issues a query for a date range and returns an int code.
     */
    public static List<OrderData> getHisStrategyOrder(String applicationId, String authCode, String userNo,String startDate, char strategyType) {
        return EsTradeApi.getHisStrategyOrder(applicationId, authCode, userNo, startDate, strategyType);
    }

    public static int qryHisStrategyOrder(String applicationId, String authCode, String userNo, String startDate, String endDate) {
        return EsTradeApi.qryHisStrategyOrder(applicationId, authCode, userNo, startDate, endDate);
    }

    public static List<OrderData> getPutOrderData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getPutOrderData(applicationId, authCode, userNo);
    }

    /**
     * The commodity number is forwarded under the parameter spelling commdityNo, and the result
     * comes back as one CommodityQty object.
     */
    public static CommodityQty getCommodityQty(String applicationId, String authCode, String userNo, String commdityNo) {
        return EsTradeApi.getCommodityQty(applicationId, authCode, userNo, commdityNo);
    }

    public static List<MoneyData> getMoneyData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getMoneyData(applicationId, authCode, userNo);
    }

    public static List<TrdContractInfoData> getContractInfoData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getContractInfoData(applicationId, authCode, userNo);
    }

    /**
     * Reads the snapshot for a single contract from EsQuoteApi. No account ids are involved.
     */
    public static QuoteBetDataSnap getBetData(Contract contract) {
        return EsQuoteApi.getBetData(contract);
    }

    /**
     * Converts a fraction-form price string to a decimal string at precision prec. The whole
     * conversion is done in EsTradeApi.
     */
    public static String getDoubleStrFromFractionStr(String fractionStr, int prec) {
        return EsTradeApi.getDoubleStrFromFractionStr(fractionStr, prec);
    }

    /**
     * Returns the back end's code directly. Unlike openTradeOrder, no trade-log entry is written
     * here on a negative result.
     */
    public static int openTradeCombineOrder(InsertOrder combineOrder, String id) {
        return EsTradeApi.openTradeCombineOrder(combineOrder, id);
    }

    /**
     * A negative result counts as a failure. The order and the code are passed to
     * writeFailTradeLog before the same code is returned. Zero and positive results skip logging.
     * For example, a result of -3 leads to writeFailTradeLog(order, -3), and then -3 is returned.
     */
    public static int openTradeOrder(InsertOrder order) {
        int result = EsTradeApi.openTradeOrder(order);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(order, result);
        }
        return result;
    }

    /**
     * Uses the same pattern as openTradeOrder: the order is logged only when the code is below
     * zero, and the code is returned either way.
     */
    public static int coverTradeOrder(InsertOrder order) {
        int result = EsTradeApi.coverTradeOrder(order);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(order, result);
        }
        return result;
    }

    /**
     * On failure, the log entry records the existing OrderData, not the new price, quantity or
     * stop price. The new quantity and stop price are BigInteger, while the new price is a double.
     */
    public static int modifyTradeOrder(OrderData orderData, double new_price, BigInteger new_qty,
                                       BigInteger new_stop_price) {
        int result = EsTradeApi.modifyTradeOrder(orderData, new_price, new_qty, new_stop_price);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(orderData, result);
        }
        return result;
    }

    /**
     * Suspend, resume and delete each follow the same rule: the OrderData is logged with the code
     * only when the code is negative.
     */
    public static int suspendTradeOrder(OrderData orderData) {
        int result = EsTradeApi.suspendTradeOrder(orderData);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(orderData, result);
        }
        return result;
    }

    public static int resumeTradeOrder(OrderData orderData) {
        int result = EsTradeApi.resumeTradeOrder(orderData);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(orderData, result);
        }
        return result;
    }

    public static int deleteTradeOrder(OrderData orderData) {
        int result = EsTradeApi.deleteTradeOrder(orderData);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(orderData, result);
        }
        return result;
    }

    /**
     * This is the only password call here that returns a long; the others return an int.
     */
    public static long forceChangePassword(String applicationId, String authCode, String userNo,
                                           String newPwd) {
        return EsTradeApi.forceChangePassword(applicationId, authCode, userNo, newPwd);
    }

    /**
     * The parameter order is userNo, authCode, brokerId, unlike the applicationId-first order used
     * elsewhere. It is forwarded in that same order.
     */
    public static int getOpenCoverCount(String userNo, String authCode, String brokerId,
                                        CalOpenCoverParam calOpenCoverParam) {
        return EsTradeApi.getOpenCoverCount(userNo, authCode, brokerId, calOpenCoverParam);
    }

    /**
     * Returns a BigInteger array for one exchange of the account. Its length and layout are set by
     * EsTradeApi.
     */
    public static BigInteger[] getLockQty(String applicationId, String authCode, String userNo,
                                          String exchangeNo) {
        return EsTradeApi.getLockQty(applicationId, authCode, userNo, exchangeNo);
    }

    /**
     * Sends the open order and its three linked orders in one call. On a negative result, only
     * openOrder goes to writeFailTradeLog; the stop, win and close orders are not logged.
     */
    public static int openWithStopLossOrder(InsertOrder openOrder, InsertOrder mainStopOrder,
                                            InsertOrder stopWinOrder, InsertOrder closeOrder) {
        int result = EsTradeApi.openWithStopLossOrder(openOrder, mainStopOrder, stopWinOrder, closeOrder);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(openOrder, result);
        }
        return result;
    }

    /**
     * On failure, the original order old_order is logged, not the replacement stop orders.
     */
    public static int modifyStopLossOrder(OrderData old_order, double money, BigInteger quantity,
                                          InsertOrder mainCover, InsertOrder stopWin, InsertOrder stopLose) {
        int result = EsTradeApi.modifyStopLossOrder(old_order, money, quantity, mainCover, stopWin, stopLose);
        if (result < 0) {
            EsTradeApi.writeFailTradeLog(old_order, result);
        }
        return result;
    }

    public static List<MatchData> getMatchData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getMatchData(applicationId, authCode, userNo);
    }

    /**
     * Takes no account ids, so the maximum is looked up per exchange number and direction only.
     */
    public static BigInteger getMaxOrderCountOfExchange(String exchangeNo, char direction) {
        return EsTradeApi.getMaxOrderCountOfExchange(exchangeNo, direction);
    }

    /**
     * Returns the code as is, with no failure logging.
     */
    public static int lockOrder(InsertOrder order, BigInteger value) {
        return EsTradeApi.lockOrder(order, value);
    }

    /**
     * Switches the history-quote connection to the given address. exchangeQuote below does the
     * same for live quotes.
     */
    public static int exchangeHisQuote(AddrInfo addrInfo) {
        return EsQuoteApi.exchangeHisQuote(addrInfo);
    }

    public static int exchangeQuote(AddrInfo info) {
        return EsQuoteApi.exchangeQuote(info);
    }

    /**
     * Starts the live quote link. startUpHisQuote below starts the history link separately.
     */
    public static int startUpQuote() {
        return EsQuoteApi.startUpQuote();
    }

    public static int startUpHisQuote() {
        return EsQuoteApi.startUpHisQuote();
    }

    /**
     * Subscribes and unsubscribes live quotes by contract number, returning EsQuoteApi's code.
     */
    public static int subQuote(String contractNo) {
        return EsQuoteApi.subQuote(contractNo);
    }

    public static int unSubQuote(String contractNo) {
        return EsQuoteApi.unSubQuote(contractNo);
    }

    /**
     * qryNum is passed as a long count to EsQuoteApi along with the contract number.
     */
    public static int subMinQuote(String contractNo, long qryNum) {
        return EsQuoteApi.subMinQuote(contractNo, qryNum);
    }

    public static int unSubMinQuote(String contractNo, long qryNum) {
        // 直接返回0
        return 0;
    }

    /**
     * These are the history-quote counterparts of subQuote and unSubQuote, keyed by contract
     * number.
     */
    public static int subHisQuote(String contractNo) {
        return EsQuoteApi.subHisQuote(contractNo);
    }

    public static int unSubHisQuote(String contractNo) {
        return EsQuoteApi.unSubHisQuote(contractNo);
    }

    public static int unSubHisMinuteAll() {
        // 直接返回0
        return 0;
    }

    /**
     * Drops all live subscriptions in one call to EsQuoteApi.
     */
    public static int unSubAllQuote() {
        return EsQuoteApi.unSubAllQuote();
    }

    /**
     * This overload has no user argument, so it always asks EsQuoteApi with a null argument.
     */
    public static boolean isPriceMonitorLogged() {
        return EsQuoteApi.isPriceMonitorLogged(null);
    }

    /**
     * Maps to EsQuoteApi.getPlates. The two methods below map to getCommodityByPlate and
     * getContractByCommodity.
     */
    public static List<Plate> getPlate() {
        return EsQuoteApi.getPlates();
    }

    public static List<Commodity> getCommodityOfPlate(Plate plate) {
        return EsQuoteApi.getCommodityByPlate(plate);
    }

    public static List<Contract> getContractOfCommodity(String commodityNo) {
        return EsQuoteApi.getContractByCommodity(commodityNo);
    }

    /**
     * Returns the contract's value as a double looked up by contract number. Name and code below
     * are looked up the same way and return strings.
     */
    public static double getContractDot(String contractNo) {
        return EsQuoteApi.getContractDot(contractNo);
    }

    public static String getContractName(String contractNo) {
        return EsQuoteApi.getContractName(contractNo);
    }

    public static String getContractCode(String contractNo) {
        return EsQuoteApi.getContractCode(contractNo);
    }

    /**
     * Turns the price text into a double according to the given contract, inside EsTradeApi.
     */
    public static double formatOrderPrice(Contract contract, String price) {
        return EsTradeApi.formatOrderPrice(contract, price);
    }

    public static double formatOrderPrice(Contract contract, String price, char hedgeFlag) {
        return EsTradeApi.formatOrderPrice(contract, price);
    }

    /**
     * Fills withUnit with false and calls the same EsQuoteApi routine as the three-argument
     * overload.
     */
    public static String formatPrice(Commodity commodity, double price) {
        return EsQuoteApi.formatPrice(commodity, price, false);
    }

    public static String formatPrice(Commodity commodity, double price, boolean withUnit) {
        return EsQuoteApi.formatPrice(commodity, price, withUnit);
    }

    /**
     * pricePrec only selects the branch. For example, with pricePrec 1 and price 3.456 the result
     * is "3.46". With pricePrec 3 the two-argument EsQuoteApi.formatPrice is used, so the digits
     * come from the commodity there, not from pricePrec.
     */
    public static String formatPriceWithPricePrec(Commodity commodity, double price, int pricePrec) {
        String strPrice;

        // Locale.CHINA gives a period as the decimal mark, so the two-decimal text does not depend
        // on the device locale.
        if (pricePrec < 2) {
            strPrice = String.format(Locale.CHINA, "%.2f", price);
        } else {
            strPrice = EsQuoteApi.formatPrice(commodity, price);
        }
        return strPrice;
    }

    /**
     * Formatting of the time text depends on ex_data_size, which is passed straight to EsQuoteApi.
     */
    public static String formatTime(String time, int ex_data_size) {
        return EsQuoteApi.formatTime(time, ex_data_size);
    }

    /**
     * The price check is done by EsTradeApi against the commodity.
     */
    public static boolean isValidPrice(Commodity commodity, String price) {
        return EsTradeApi.isValidPrice(commodity, price);
    }

    /**
     * Returns a String array for the account. Its length and meaning are set by EsTradeApi.
     */
    public static String[] getTradeDate(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getTradeDate(applicationId, authCode, userNo);
    }

    /**
     * This deprecated overload calls the two-argument version with tbAll set to 0L.
     */
    @Deprecated
    public static List<HisQuoteTimeBucket> getBaseTimeBucketData(String commodityNo) {
        return getBaseTimeBucketData(commodityNo, 0L);
    }

    public static List<HisQuoteTimeBucket> getBaseTimeBucketData(String commodityNo, long tbAll) {
        return EsQuoteApi.getBaseTimeBucketData(commodityNo, tbAll);
    }

    /**
     * This deprecated overload also fills tbAll with 0L before forwarding.
     */
    @Deprecated
    public static List<HisQuoteTimeBucket> getCalTimeBucketData(String commodityNo) {
        return getCalTimeBucketData(commodityNo, 0L);
    }

    public static List<HisQuoteTimeBucket> getCalTimeBucketData(String commodityNo, long tbAll) {
        return EsQuoteApi.getCalTimeBucketData(commodityNo, tbAll);
    }

    /**
     * This method and the two below return lists of contract numbers kept by EsQuoteApi for main,
     * commodity and plate funds. getFundsBetData then reads data for one of those numbers.
     */
    public static List<String> getAllMainFundsContract() {
        return EsQuoteApi.getAllMainFundsContract();
    }

    public static List<String> getAllCommodityFundsContract() {
        return EsQuoteApi.getAllCommodityFundsContract();
    }

    public static List<String> getAllPlateFundsContract() {
        return EsQuoteApi.getAllPlateFundsContract();
    }

    public static FundsBetData getFundsBetData(String contractNo) {
        return EsQuoteApi.getFundsBetData(contractNo);
    }

    /**
     * type, source_period, period_num and startView are forwarded unchanged. hasMoreKLineData
     * below checks only contract and source_period.
     */
    public static List<HisQuoteData> getKLineData(Contract contract, int type, char source_period,
                                                  int period_num, long startView) {
        return EsQuoteApi.getKLineData(contract, type, source_period, period_num, startView);
    }

    public static boolean hasMoreKLineData(Contract contract, char source_period) {
        return EsQuoteApi.hasMoreKLineData(contract, source_period);
    }

    /**
     * Maps to EsQuoteApi.searchContract and returns an int code, not the matches themselves.
     */
    public static int getSearchData(String input_char) {
        return EsQuoteApi.searchContract(input_char);
    }

    public static AddrInfo getHisQuoteAddrInfo() {
        return EsQuoteApi.getHisQuoteAddrInfo();
    }

    /**
     * Option lookups below go by series, exchange or commodity number. Each one reads from
     * EsQuoteApi and returns its object or list directly.
     */
    public static List<OptionContractPair> getOptionContractPair(OptionSeries optionSeries) {
        return EsQuoteApi.getOptionContractPair(optionSeries);
    }

    public static List<Commodity> getOptionCommodity() {
        return EsQuoteApi.getOptionCommodity();
    }

    public static List<Commodity> getOptionCommodityByExchange(String exchangeNo) {
        return EsQuoteApi.getOptionCommodityByExchange(exchangeNo);
    }

    public static List<Exchange> getOptionExchange() {
        return EsQuoteApi.getOptionExchange();
    }

    public static List<OptionSeries> getOptionSeriesOfCommodity(String commodityNo) {
        return EsQuoteApi.getOptionSeriesOfCommodity(commodityNo);
    }

    public static Commodity getCommodity(String commodityNo) {
        return EsQuoteApi.getCommodity(commodityNo);
    }

    public static OptionSeries getOptionSeriesBySeriesNo(String seriesNo) {
        return EsQuoteApi.getOptionSeriesBySeriesNo(seriesNo);
    }

    public static Commodity getOptionCommodityByCommodityNo(String commodityNo) {
        return EsQuoteApi.getOptionCommodityByCommodityNo(commodityNo);
    }

    /**
     * Returns the expiry as a long for a commodity number, unchanged from EsQuoteApi.
     */
    public static long getOptionExpiry(String commodityNo) {
        return EsQuoteApi.getOptionExpiry(commodityNo);
    }

    /**
     * Returns the list directly. The six-argument overload below instead takes two caller lists
     * and returns an int.
     */
    public static List<HisQuoteData> getMinData(Contract contract, int count, long startViewTime, boolean isInverseView) {
        return EsQuoteApi.getMinData(contract, count, startViewTime, isInverseView);
    }

    public static int getMinData(Contract contract, int viewCount, long startViewTime, boolean isInverseView,
                                 List<String> aryGetData, List<HisQuoteData> aryHisData) {
        return EsQuoteApi.getMinData(contract, viewCount, startViewTime, isInverseView, aryGetData, aryHisData);
    }

    /**
     * Calls EsQuoteApi with startViewTime set to 0L.
     */
    public static List<HisQuoteData> getMinData(Contract contract, int count, boolean isInverseView) {
        return EsQuoteApi.getMinData(contract, count, 0L, isInverseView);
    }

    /**
     * Forwards with timeStamp set to 0L. The three-argument overload lets the caller choose it.
     */
    public static List<HisDetailData> getDetailData(Contract contract, int count) {
        return EsQuoteApi.getDetailData(contract, count, 0L);
    }

    public static List<HisDetailData> getDetailData(Contract contract, int count, long timeStamp) {
        return EsQuoteApi.getDetailData(contract, count, timeStamp);
    }

    /**
     * Looks up text for a code, such as a negative order result above, through EsErrorCode rather
     * than any of the four back ends. Language and application id are passed along with the code.
     */
    public static String getErrorMessage(String language, int errorCode, String applicationId) {
        return EsErrorCode.getErrorMessage(language, errorCode, applicationId);
    }

    public static List<OpenCompanyInfo> getOpenCompany() {
        return EsBaseApi.getInstance().getOpenCompany();
    }

    /**
     * Returns a single char state for the named report of the account.
     */
    public static char getAnalysisReportState(String appId, String authCode, String userNo, String analysisReportName) {
        return EsTradeApi.getAnalysisReportState(appId, authCode, userNo, analysisReportName);
    }

    /**
     * Reads a year's worth of data for the given contract and year from EsQuoteApi.
     */
    public static List<HisQuoteData> getMinYearData(Contract formulaContract, int year) {
        return EsQuoteApi.getMinYearData(formulaContract, year);
    }

    /**
     * Traces to getMinData(contract, 1, true), which in turn calls EsQuoteApi.getMinData(contract,
     * 1, 0L, true).
     */
    public static List<HisQuoteData> getMinData(Contract contract) {
        return getMinData(contract, 1, true);
    }

    /**
     * Defaults isReverse to true. Both overloads end in EsQuoteApi.getHisData.
     */
    public static List<HisQuoteData> getHisMinData(String cotract, long endViewTime) {
        return EsQuoteApi.getHisData(cotract, endViewTime, true);
    }

    public static List<HisQuoteData> getHisMinData(String contractNo, long endViewTime, boolean isReverse) {
        return EsQuoteApi.getHisData(contractNo, endViewTime, isReverse);
    }

    /**
     * Returns the contract numbers as a String array from EsQuoteApi.
     */
    public static String[] getArbitrageContractNos(Contract contracts) {
        return EsQuoteApi.getArbitrageContractNos(contracts);
    }

    /**
     * Reads stored F10 content. queryF10ByCommodity below issues the query through
     * EsQuoteApi.qryFTenInfo and returns an int.
     */
    public static F10Content getF10ByCommodityNo(String commodityNo) {
        return EsQuoteApi.getF10ContentByCommodityNo(commodityNo);
    }

    public static int queryF10ByCommodity(String commodityNo) {
        return EsQuoteApi.qryFTenInfo(commodityNo);
    }

    /**
     * Evaluates the formula string with the given value array inside EsQuoteApi and returns a
     * double.
     */
    public static double calculateCloudArbitrageFormula(String sFormula, double[] valueArray) {
        return EsQuoteApi.calculateCloudArbitrageFormula(sFormula, valueArray);
    }

    /**
     * Trade, quote, real and plain contract lookups each call a different EsQuoteApi routine keyed
     * by contract number.
     */
    public static Contract getTradeContract(String contractNo) {
        return EsQuoteApi.getTradeContract(contractNo);
    }

    public static Contract getQuoteContract(String contractNo) {
        return EsQuoteApi.getQuoteContract(contractNo);
    }

    /**
     * Checks permission for a contract. hasExchangePermission below checks by exchange number.
     */
    public static boolean hasContractPermission(Contract contract) {
        return EsQuoteApi.hasContractPermission(contract);
    }

    /**
     * Returns a two-dimensional array of fields for the contract, as EsQuoteApi builds it.
     */
    public static QuoteField[][] getQuoteField(Contract contract) {
        return EsQuoteApi.getQuoteField(contract);
    }

    public static Contract getRealContract(String ctrt_no) {
        return EsQuoteApi.getRealContract(ctrt_no);
    }

    public static Contract getContract(String contractNo) {
        return EsQuoteApi.getContract(contractNo);
    }

    public static boolean hasExchangePermission(String commdity_exchang_no) {
        return EsQuoteApi.hasExchangePermission(commdity_exchang_no);
    }

    /**
     * Plate contracts, plate content and child plates all take the same Plate object and read from
     * EsQuoteApi.
     */
    public static List<Contract> getContractOfPlate(Plate plate) {
        return EsQuoteApi.getContractByPlate(plate);
    }

    public static List<PlateContent> getContentOfPlate(Plate plate) {
        return EsQuoteApi.getContentOfPlate(plate);
    }

    public static List<Plate> getChildPlate(Plate plate) {
        return EsQuoteApi.getChildPlate(plate);
    }

    /**
     * Trade-log reads and writes go to EsTradeApi. The file and by-date lookups take no auth code.
     */
    public static List<TradeLogInfo> getTradeLogLastDate(String appid, String auth, String userNo) {
        return EsTradeApi.getTradeLogLastDate(appid, auth, userNo);
    }

    public static File getTradeLogFile(String applicationId, String userNo) {
        return EsTradeApi.getTradeLogFile(applicationId, userNo);
    }

    public static List<TradeLogInfo> getTradeLogByDate(String applicationId, String userNo, String Date) {
        return EsTradeApi.getTradeLogByDate(applicationId, userNo, Date);
    }

    public static void writeTradeLog(TradeLog tradeLog) {
        EsTradeApi.writeTradeLog(tradeLog);
    }

    /**
     * The EDDA getters below read cash records, authorisation replies, names, limits, banks and
     * agreement text for the account from EsTradeApi.
     */
    public static List<EddaCashBean> getEddaCashRecordList(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaCashRecordList(appId, authCode, userNo);
    }

    public static List<EddaAuthBean> getEddaReplyRecordList(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaReplyRecordList(appId, authCode, userNo);
    }

    public static List<String> getEddaNameList(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaNameList(appId, authCode, userNo);
    }

    public static EddaCashLimitBean getEddaCashLimitBean(String appId, String authCode, String userNo, String bankNo) {
        return EsTradeApi.getEddaCashLimitBean(appId, authCode, userNo, bankNo);
    }

    public static EddaBankBean getEddaBankBean(String appId, String authCode, String userNo, String bankNo) {
        return EsTradeApi.getEddaBankBean(appId, authCode, userNo, bankNo);
    }

    public static int getEddaAgreement(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaAgreement(appId, authCode, userNo);
    }

    public static List<EddaBankBean> getEddaBankList(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaBankList(appId, authCode, userNo);
    }

    public static String getEddaAgreementContent(String appId, String authCode, String userNo) {
        return EsTradeApi.getEddaAgreementContent(appId, authCode, userNo);
    }

    /**
     * Maps to EsQuoteApi.getQuoteAddress. getHisQuoteAddrInfoList maps to getHisQuoteAddress.
     */
    public static List<AddrInfo> getQuoteAddrInfoList() {
        return EsQuoteApi.getQuoteAddress();
    }

    public static List<AddrInfo> getHisQuoteAddrInfoList() {
        return EsQuoteApi.getHisQuoteAddress();
    }

    /**
     * The SASX, fee and deposit parameter lookups are per contract. Fee adds a status char, and
     * deposit adds a status char plus a create-type char.
     */
    public static SASXParam getSASXParam(String appId, String authCode, String userNo, String contractNo) {
        return EsTradeApi.getSASXParam(appId, authCode, userNo, contractNo);
    }

    public static FeeParam getFeeParam(String appId, String authCode, String userNo, String contractNo, char cStatus) {
        return EsTradeApi.getFeeParam(appId, authCode, userNo, contractNo, cStatus);
    }

    public static DepositParam getDepositParam(String appId, String authCode, String userNo, String contractNo, char cStatus, char createType) {
        return EsTradeApi.getDepositParam(appId, authCode, userNo, contractNo, cStatus, createType);
    }

    /**
     * The getters below read language, logs, package, company, notice, version, push and advert
     * data from the EsBaseApi singleton.
     */
    public static int getLanguageType() {
        return EsBaseApi.getInstance().getLanguageType();
    }

    public static List<CrashData> getDailyLogList() {
        return EsBaseApi.getInstance().getDailyLogList();
    }

    public static List<CrashData> getGmLogList() {
        return EsBaseApi.getInstance().getGmLogList();
    }

    public static String getTradeVersionStr() {
        return EsTradeApi.getTradeVersionStr();
    }

    public static String getPackageNo() {
        return EsBaseApi.getInstance().getPackageNo();
    }

    public static String getCompanyUrl() {
        return EsBaseApi.getInstance().getCompanyUrl();
    }

    public static NotifyInfo getNotifyInfo() {
        return EsBaseApi.getInstance().getNotifyInfo();
    }

    public static VersionInfo getVersionUpdateInfo() {
        return EsBaseApi.getInstance().getVersionUpdateInfo();
    }

    public static PushClientInfo getPushInfo() {
        return EsBaseApi.getInstance().getPushInfo();
    }

    /**
     * Registers push info on EsBaseApi. getPushInfo above reads it back from the same singleton.
     */
    public static void regPushInfo(PushClientInfo info) {
        EsBaseApi.getInstance().regPushInfo(info);
    }

    public static AdverImageInfo getAdverImageInfo() {
        return EsBaseApi.getInstance().getAdverImageInfo();
    }

    /**
     * The new and old passwords are passed in that order. The money-password variant adds an
     * account number at the end.
     */
    public static int modifyTradePassword(String applicationID, String authCode, String userNo, String newPwd, String oldPwd){
        return EsTradeApi.modifyTradePassword(applicationID, authCode, userNo, newPwd, oldPwd);
    }

    public static int modifyMoneyPassword(String applicationID, String authCode, String userNo, String newPwd, String oldPwd, String accountNo){
        return EsTradeApi.modifyMoneyPassword(applicationID, authCode, userNo, newPwd, oldPwd, accountNo);
    }

    /**
     * newPwd and a status char are sent with the account triple, and the int code comes back
     * unchanged.
     */
    public static int SMSAuthCode(String applicationID, String authCode, String userNo, String newPwd, char cStatus){
        return EsTradeApi.SMSAuthCode(applicationID, authCode, userNo, newPwd, cStatus);
    }

    /**
     * News, calendar, champion and config requests below go to EsNewsApi and return its int code.
     * Any data they produce is not returned by these calls.
     */
    public static int getSearchHotWords() {
        return EsNewsApi.getSearchHotWords();
    }

    public static int qryNewsTag() {
        return EsNewsApi.qryNewsTag();
    }

    /**
     * Maps to EsNewsApi.sendDailyLog.
     */
    public static int uploadDailyLog(CrashData dailyData) {
        return EsNewsApi.sendDailyLog(dailyData);
    }

    public static int getCommodityIsExitData(String commodityNo) {
        return EsNewsApi.getCommodityIsExitData(commodityNo);
    }

    /**
     * Type, user, news id, contract numbers and the rise flag are forwarded unchanged.
     */
    public static int qryNews(int type, String userNo, int newsId, String contractNos, boolean rise) {
        return EsNewsApi.qryNews(type, userNo, newsId, contractNos, rise);
    }

    public static int qryNewsDetail(int newsId) {
        return EsNewsApi.qryNewsDetail(newsId);
    }

    public static int sendFavoriteContract(List<List<String>> commos) {
        return EsNewsApi.sendFavoriteContract(commos);
    }

    public static int getTradeCalendarData(int ex_year) {
        return EsNewsApi.getTradeCalendarData(ex_year);
    }

    public static int uploadSearchWord(String userNo, String searchWorld) {
        return EsNewsApi.uploadSearchWord(userNo, searchWorld);
    }

    public static int getChampionCompany() {
        return EsNewsApi.getChampionCompany();
    }

    public static int getChampionContractOfCommodity(String companyId, String commodityNo) {
        return EsNewsApi.getChampionContractOfCommodity(companyId, commodityNo);
    }

    public static int getChampionTrend(String companyId, String commodityNo, String contractNo, String userNo, int num) {
        return EsNewsApi.getChampionTrend(companyId, commodityNo, contractNo, userNo, num);
    }

    public static int getChampionDate(String companyId, int num) {
        return EsNewsApi.getChampionDate(companyId, num);
    }

    public static int getChampionStructOfCompany(String companyId, String commodityNo, String companyDate, int type) {
        return EsNewsApi.getChampionStructOfCompany(companyId, commodityNo, companyDate, type);
    }

    public static int getChampionContractRank(String companyId, String contractNo) {
        return EsNewsApi.getChampionContractRank(companyId, contractNo);
    }

    public static int qryConfigData(int type, int id) {
        return EsNewsApi.qryConfigData(type, id);
    }

    public static int clearConfigData() {
        return EsNewsApi.clearConfigData();
    }

    /**
     * Sends the settings as a fastjson JSONObject without changing it.
     */
    public static int sendSetting(JSONObject data) {
        return EsNewsApi.sendSetting(data);
    }

    /**
     * Monitor login and logout go to EsQuoteApi, keyed only by user number.
     */
    public static int loginMonitor(String userNo) {
        return EsQuoteApi.loginMonitor(userNo);
    }

    public static int logoutMonitor(String userNo) {
        return EsQuoteApi.logoutMonitor(userNo);
    }

    /**
     * Formula checks and cloud arbitrage contract add and delete calls below are handled by
     * EsQuoteApi.
     */
    public static boolean isCloudArbitrageFormulaRight(String formula) {
        return EsQuoteApi.isCloudArbitrageFormulaRight(formula);
    }

    public static int addCloudArbitrageContract(List<CloudArbitrageContract> cloudArbitrageContractArrayList) {
        return EsQuoteApi.addCloudArbitrageContract(cloudArbitrageContractArrayList);
    }

    public static int deleteCloudArbitrageContract(String contractNo) {
        return EsQuoteApi.deleteCloudArbitrageContract(contractNo);
    }

    public static boolean isCloudArbitrageExist(String formula) {
        return EsQuoteApi.isCloudArbitrageExist(formula);
    }

    public static List<HisQuoteTimeBucket> getCloudArbitrageBaseTimeBucketData(String commodityNo) {
        return EsQuoteApi.getCloudArbitrageBaseTimeBucketData(commodityNo);
    }

    public static List<HisQuoteTimeBucket> getCloudArbitrageCalTimeBucketData(String commodity) {
        return EsQuoteApi.getCloudArbitrageCalTimeBucketData(commodity);
    }

    /**
     * Fills timeRange with 'D' and reaches the same EsTradeApi.queryBill as the five-argument
     * overload.
     */
    public static int queryBill(String appId, String authCode, String userNo, String startDate) {
        return EsTradeApi.queryBill(appId, authCode, userNo, startDate, 'D');
    }

    public static int queryBill(String appId, String authCode, String userNo, String startDate, char timeRange){
        return EsTradeApi.queryBill(appId, authCode, userNo, startDate, timeRange);
    }

    public static int billConfirm(String appId, String authCode, String userNo){
        return EsTradeApi.billConfirm(appId, authCode, userNo);
    }

    public static int qryMessage(String appId, String authCode, String userNo){
        return EsTradeApi.qryMessage(appId, authCode, userNo);
    }

    /**
     * Asks EsTradeApi whether the account supports the given protocol version number.
     */
    public static boolean checkProtocolVersionSupport(String appID, String authCode, String userNo, int protocolVersion){
        return EsTradeApi.checkProtocolVersionSupport(appID , authCode, userNo, protocolVersion);
    }

    public static TrdSecondCheckCodeInfo getSMSAuthMethod(String appID, String authCode, String userNo) {
        return EsTradeApi.getSMSAuthMethod(appID, authCode, userNo);
    }

    /**
     * The cloud address, company and arbitrage order calls below go to EsTradeApi; company data
     * needs no user number.
     */
    public static AddrInfo getCloudAddrInfo(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getCloudAddrInfo(applicationId, authCode, userNo);
    }

    public static List<CloudTradeCompany> getCloudTradeCompanyData(String applicationId, String authCode) {
        return EsTradeApi.getCloudTradeCompanyData(applicationId, authCode);
    }

    public static List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList(String applicationId, String authCode, String userNo) {
        return EsTradeApi.getCloudArbitrageOrderDataList(applicationId, authCode, userNo);
    }

    public static List<OrderData> getCloudArbitrageMappingOrderDataList(String applicationId, String authCode, String userNo, String sRefOrderNo) {
        return EsTradeApi.getCloudArbitrageMappingOrderDataList(applicationId, authCode, userNo, sRefOrderNo);
    }

    public static CloudArbitrageOrderData getCloudArbitrageOrderData(String applicationId, String authCode, String userNo, String sOrderNo) {
        return EsTradeApi.getCloudArbitrageOrderData(applicationId, authCode, userNo, sOrderNo);
    }

    /**
     * Maps to EsTradeApi.setCloudArbitrageOrder. The modify call below also takes the existing
     * order number.
     */
    public static int setCloudArbitrageTradeOrder(CloudArbitrageInsertOrder arbitrageOrder) {
        return EsTradeApi.setCloudArbitrageOrder(arbitrageOrder);
    }

    public static int modifyCloudArbitrageOrder(CloudArbitrageInsertOrder arbitrageOrder, String sOrderNo) {
        return EsTradeApi.modifyCloudArbitrageOrder(arbitrageOrder, sOrderNo);
    }

    public static int cancelCloudArbitrageOrder(String applicationId, String authCode, String userNo, String sOrderNo) {
        return EsTradeApi.cancelCloudArbitrageOrder(applicationId, authCode, userNo, sOrderNo);
    }

    public static int qryCloudArbitrageMappingData(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryCloudArbitrageMappingData(applicationId, authCode, userNo);
    }

    /**
     * Maps a cloud contract number to a Contract through EsQuoteApi.
     */
    public static Contract getStarContractByCloudContractNo(String cloudContractNo) {
        return EsQuoteApi.getStarContractByCloudContractNo(cloudContractNo);
    }

    /**
     * Waiting and triggered monitor orders are read, inserted, acted on and deleted through
     * EsQuoteApi, keyed by order number where one is taken.
     */
    public static List<WaitTriggeredMonitorOrder> getAllWaitTriggeredOrder() {
        return EsQuoteApi.getAllWaitTriggeredOrder();
    }

    public static WaitTriggeredMonitorOrder getWaitTriggeredMonitorOrder(String orderNo) {
        return EsQuoteApi.getWaitTriggeredMonitorOrder(orderNo);
    }

    public static int insertMonitorOrder(WaitTriggeredMonitorOrderInsert order) {
        return EsQuoteApi.insertMonitorOrder(order);
    }

    public static int actionMonitorOrder(MonitorOrderAction action) {
        return EsQuoteApi.actionMonitorOrder(action);
    }

    public static int deleteMonitorOrder(String orderNo) {
        return EsQuoteApi.deleteMonitorOrder(orderNo);
    }

    public static List<TriggeredMonitorOrder> getAllTriggeredOrder() {
        return EsQuoteApi.getAllTriggeredOrder();
    }

    /**
     * The EDDA authorisation and transfer requests carry a version string, like tradeLogin.
     */
    public static int qryEddaAuth(TrdEddaAuthReq eddaAuthReq, String sVersion) {
        return EsTradeApi.qryEddaAuth(eddaAuthReq, sVersion);
    }

    public static int qryEddaBankTransfer(TrdEddaCashInoutReq eddaCashInoutReq, String sVersion) {
        return EsTradeApi.qryEddaBankTransfer(eddaCashInoutReq, sVersion);
    }

    /**
     * Statement queries take start and end date strings along with the account triple.
     */
    public static int qryEddaAuthStatement(String applicationId, String authCode, String userNo, String startDate, String endDate) {
        return EsTradeApi.qryEddaAuthStatement(applicationId, authCode, userNo, startDate, endDate);
    }

    public static int qryEddaTransferStatement(String applicationId, String authCode, String userNo, String startDate, String endDate) {
        return EsTradeApi.qryEddaTransferStatement(applicationId, authCode, userNo, startDate, endDate);
    }

    public static int qryEddaBankInfo(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryEddaBankInfo(applicationId, authCode, userNo);
    }

    public static int qryUserEddaBank(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryUserEddaBank(applicationId, authCode, userNo);
    }

    public static int qryCFMMCBrokerKey(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryCFMMCBrokerKey(applicationId, authCode, userNo);
    }

    public static int qryRiskTotalPosition(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryRiskTotalPosition(applicationId, authCode, userNo);
    }

    public static int qryRiskSettleCommodity(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryRiskSettleCommodity(applicationId, authCode, userNo);
    }

    public static int qryTransBank(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryTransBank(applicationId, authCode, userNo);
    }

    /**
     * The bank balance and transfer calls take a whole request object instead of the account
     * triple.
     */
    public static int qryBankBalance(BankBalanceQry bankBalanceQry) {
        return EsTradeApi.qryBankBalance(bankBalanceQry);
    }

    public static int bankTransfer(BankTransferReq transferReq) {
        return EsTradeApi.bankTransfer(transferReq);
    }

    public static int qryBankTransfer(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qryBankTransfer(applicationId, authCode, userNo);
    }

    /**
     * moneyFlag and accountNo are sent with the account triple for the SMS code request.
     */
    public static int qrySMSAuthCode(String applicationId, String authCode, String userNo, char moneyFlag, String accountNo) {
        return EsTradeApi.qrySMSAuthCode(applicationId, authCode, userNo, moneyFlag, accountNo);
    }

    public static int qrySigningBank(String applicationId, String authCode, String userNo) {
        return EsTradeApi.qrySigningBank(applicationId, authCode, userNo);
    }

    public static int qryUserAnalysisReport(String applicationId, String authCode, String userNo, String startDate, String endDate) {
        return EsTradeApi.qryUserAnalysisReport(applicationId, authCode, userNo, startDate, endDate);
    }

    public static int qryUserTrustDevice(String applicationId, String authCode, String userNo){
        return EsTradeApi.qryUserTrustDevice(applicationId, authCode, userNo);
    }

    /**
     * Adding and removing a trusted device both pass the UserTrustDevice object unchanged.
     */
    public static int addUserTrustDevice(String applicationId, String authCode, String userNo, UserTrustDevice userTrustDevice) {
        return EsTradeApi.addUserTrustDevice(applicationId, authCode, userNo, userTrustDevice);
    }

    public static int removeUserTrustDevice(String applicationId, String authCode, String userNo, UserTrustDevice userTrustDevice) {
        return EsTradeApi.removeUserTrustDevice(applicationId, authCode, userNo, userTrustDevice);
    }

    /**
     * Contract number, span and sigma type go to EsQuoteApi; the int code is returned.
     */
    public static int qryHisSigma(String contrace_no, int hisQuoteSpan, char sigmaType) {
        return EsQuoteApi.qryHisSigma(contrace_no, hisQuoteSpan, sigmaType);
    }

    /**
     * The model is read from EsQuoteApi, while setCodeTableModel below writes it on the EsBaseApi
     * singleton, so the two sides reach different back ends.
     */
    public static char getCodeTableModel() {
        return EsQuoteApi.getCodeTableModel();
    }

    public static boolean isNeedUpdateCodeTable() {
        return EsQuoteApi.isNeedUpdateCodeTable();
    }

    /**
     * Passes the contract type and the list of contract numbers to EsQuoteApi's sort query.
     */
    public static int qryContractSort(char contractType, List<String> contractNo) {
        return EsQuoteApi.qryContractSort(contractType, contractNo);
    }

    public static void setCodeTableModel(char model) {
        EsBaseApi.getInstance().setCodeTableModel(model);
    }

    /**
     * Stores the path on EsBaseApi through setLocalPackagePath. getLocalPackageInfo reads it back
     * from the same singleton.
     */
    public static void setLocalPackageInfo(String localPackagePath) {
        EsBaseApi.getInstance().setLocalPackagePath(localPackagePath);
    }

    public static String getLocalPackageInfo() {
        return EsBaseApi.getInstance().getLocalPackagePath();
    }
}
