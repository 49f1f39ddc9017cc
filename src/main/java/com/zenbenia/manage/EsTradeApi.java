/*
 * Exposes the trade server as a set of static calls: most methods fetch the EsTradeApiServer from
 * EsBaseApi on every call, return a fixed fallback (such as -100, null, false, an empty list or an
 * empty string) when it is absent, and otherwise pass their arguments straight through. Many
 * wrappers clamp the server's result with Math.min(..., 0), so any non-negative result becomes 0
 * and only negative codes survive, while others return the raw value. The order-sending methods
 * can split one order into chunks: getSplitOrderQty combines the fixed exchange caps, the
 * per-commodity limits from getCommodityQty and the order's own ceiling, and a Handler then sends
 * one chunk every 62 ms until the quantity is used up or a send fails. Those split calls return 0
 * before any chunk is sent. A few helpers need no server: parsing and tick-checking prices in
 * fractional notation, and filtered reads of company and address data cached in PackageDataStore.
 */
package com.zenbenia.manage;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.zenbenia.data.component.server.EsTradeApiServer;
import com.zenbenia.data.util.EsNetHelper;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields of its own; the server is looked up again on each call, so calls made before
 * EsBaseApi holds a trade server get the fallback results described per method.
 */
public class EsTradeApi {
    /**
     * Requests an SMS authentication code; -100 means no server, and any non-negative server
     * result is reported as 0.
     */
    public static int SMSAuthCode(String companyNo, String userNo, String addrNo, String mobilePhone, char authType) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.SMSAuthCode(companyNo, userNo, addrNo, mobilePhone, authType), 0);
    }

    /**
     * Works out the chunk size for splitting an order. The exchange cap is taken first, a
     * per-commodity limit replaces it outright when one exists (market max for order type '1',
     * limit max otherwise), a non-zero order ceiling can only lower it, and a zero result falls
     * back to the full quantity. Example: SHFE, type '2', quantity 1200, no commodity limit,
     * ceiling 0 gives 500, so the caller sends 500, 500 and 200. The order's contract and
     * getMaxOrderQty() are dereferenced, so neither may be null.
     */
    private static BigInteger getSplitOrderQty(InsertOrder order) {
        BigInteger maxQty = BigInteger.ZERO;
        // The exchange cap is only consulted when the contract has a commodity; without one the
        // cap starts at zero.
        if (order.getContract().getCommodity() != null) {
            maxQty = getMaxOrderCountOfExchange(order.getContract().getExchangeNo(), order.getOrderType());
        }
        Commodity commodity = order.getContract().getCommodity();
        String commodityNo = commodity != null ? commodity.getCommodityNo() : null;
        CommodityQty commodityQty = commodity != null ?
                getCommodityQty(order.getCompanyNo(), order.getUserNo(), order.getAddressNo(), commodityNo) : null;
        // A commodity limit of zero also replaces the exchange cap, and then the zero fallback
        // below turns the whole order into a single chunk.
        if (commodityQty != null) {
            maxQty = BigInteger.valueOf(order.getOrderType() == '1' ?
                    commodityQty.getMarketMax() : commodityQty.getLimitMax());
        }
        BigInteger strategyMaxQty = order.getMaxOrderQty();
        // Lowers the cap only; e.g. cap 500 and order ceiling 300 gives 300, while a ceiling of
        // 800 leaves 500.
        if (!strategyMaxQty.equals(BigInteger.ZERO) && strategyMaxQty.compareTo(maxQty) < 0) {
            maxQty = strategyMaxQty;
        }
        BigInteger qty = order.getOrderQty();
        // Zero here means no limit was found anywhere, so the full order quantity becomes the
        // chunk size and the caller sends exactly one piece.
        if (maxQty.equals(BigInteger.ZERO)) {
            maxQty = qty;
        }

        return maxQty;
    }

    /**
     * Returns the server's result unclamped, so positive values reach the caller unchanged.
     */
    public static int addUserTrustDevice(String companyNo, String userNo,
                                         String addrNo, UserTrustDevice device) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.addUserTrustDevice(companyNo, userNo, addrNo, device);
    }

    /**
     * Submits a bank transfer request; positive server results collapse to 0.
     */
    public static int bankTransfer(BankTransferReq reqCashInOut) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.bankTransfer(reqCashInOut), 0);
    }

    /**
     * Confirms a bill for the account; positive server results collapse to 0.
     */
    public static int billConfirm(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.billConfirm(tradeNo, userNo, addrNo), 0);
    }

    /**
     * Returns the server's raw result; there is no clamping here.
     */
    public static int cancelCloudArbitrageOrder(String tradeNo, String userNo, String addrNo, String orderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.cancelCloudArbitrageOrder(tradeNo, userNo, addrNo, orderNo);
    }

    /**
     * Asks the server, through backSupportFunction, whether the given protocol version is
     * supported; false also covers the case of no server.
     */
    public static boolean checkProtocolVersionSupport(String tradeNo, String userNo, String addrNo, int protocolVersion) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return false;
        }
        return server.backSupportFunction(tradeNo, userNo, addrNo, protocolVersion);
    }

    /**
     * Sends a cover order, either in one call or split into chunks. Returns -100 without a server,
     * -1 when the contract is missing or the quantity is not positive, and otherwise 0 or a
     * negative server code; on the split path the result is 0 whatever the later chunks return.
     */
    public static int coverTradeOrder(InsertOrder order) {
        int ret = 0;

        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        if(order.getContract() == null) {
            return -1;
        }
        // Order type '6' is the only type let through with a zero or negative quantity.
        if (order.getOrderQty().compareTo(BigInteger.ZERO) <= 0 &&
                order.getOrderType() != '6') {
            return -1;
        }

        // Splitting applies only to orders with no strategy type that are flagged as separate;
        // every other order goes out in one call.
        if (order.getStrategyType() == '\0' && order.isSeparate()) {
            BigInteger maxOrderCount = getSplitOrderQty(order);
            // A zero chunk size (possible when the order quantity itself is zero) sends nothing
            // and still returns 0.
            if (maxOrderCount.compareTo(BigInteger.ZERO) > 0) {
                // The no-argument Handler binds to the calling thread's Looper, so this must be
                // called on a thread that has one, such as the main thread; otherwise the
                // constructor throws.
                Handler handler = new Handler();
                // A final array gives the anonymous Runnable mutable state: index 0 is the
                // remaining quantity, index 1 the fixed chunk size.
                final BigInteger[] qtys = {order.getOrderQty(), maxOrderCount};
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass sends min(remaining, chunk); with remaining 1200 and chunk 500
                        // the passes send 500, 500 and then 200.
                        long splitQty = Math.min(qtys[0].longValue(), qtys[1].longValue());
                        // The caller's order object is changed and resent on each pass, so after
                        // the run its quantity holds the last chunk, not the original total.
                        order.setOrderQty(BigInteger.valueOf(splitQty));
                        // A negative result ends the sequence; chunks already sent stay sent, and
                        // the caller, which has already returned, does not receive this code.
                        if (Math.min(server.coverTradeOrder(order), 0) < 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        // Subtracting the full chunk size can overshoot, e.g. 200 - 500 = -300,
                        // which the next check treats as finished.
                        qtys[0] = qtys[0].subtract(qtys[1]);
                        if(qtys[0].compareTo(BigInteger.ZERO) <= 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        // Re-posts itself with a 62 ms gap between chunks on the same Handler.
                        handler.postDelayed(this, 62L);
                    }
                });
            }
        } else {
            ret = Math.min(server.coverTradeOrder(order), 0);
        }

        return Math.min(ret, 0);
    }

    /**
     * Cancels a working order; positive server results collapse to 0.
     */
    public static int deleteTradeOrder(OrderData order) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.deleteTradeOrder(order), 0);
    }

    /**
     * Forces a password change; the long result keeps zero and negative codes as they are and
     * turns positive values into 0, matching the int wrappers' clamping.
     */
    public static long forceChangePassword(String companyNo, String userNo,
                                           String addrNo, String oldPassword) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100L;
        }
        long result = server.forceChangePassword(companyNo, userNo, addrNo, oldPassword);
        return result <= 0 ? result : 0L;
    }

    /**
     * Converts price text into a double, understanding fractional notation when the commodity's
     * price denominator is above 1. Unparseable text yields 0 rather than an exception. Example
     * with denominator 32: "99+16/32" drops "/32", splits into 99 and 16, and returns 99 + 16/32 =
     * 99.5. The contract's commodity is dereferenced, so it must not be null.
     */
    public static double formatOrderPrice(Contract contract, String textPrice) {
        double retPrice = 0;
        if (contract == null || textPrice == null) {
            return retPrice;
        }
        int priceDeno = contract.getCommodity().getPriceDeno();
        // Plain decimal parsing is used when the denominator is 1 or less, the text is empty, does
        // not start with a digit, or already contains a decimal point; empty text fails to parse
        // and leaves 0.
        if (priceDeno <= 1 || textPrice.length() <= 0 || !Character.isDigit(textPrice.charAt(0))
                || textPrice.contains(".")) {
            try {
                retPrice = Double.parseDouble(textPrice);
            } catch (NumberFormatException | NullPointerException e) {
            }
        } else {
            // Everything from the first '/' on is dropped, so the denominator written in the text
            // is ignored and the commodity's denominator is used instead.
            if (textPrice.contains("/")) {
                textPrice = textPrice.split("/")[0];
            }
            String intPart = "0";
            String decPart;
            // Text before '+' is the whole part and text after it the numerator; "99+" splits to
            // just ["99"], so the numerator defaults to "0" and the result is 99.0.
            if (textPrice.contains("+")) {
                String[] arr = textPrice.split("\\+");
                intPart = arr[0];
                decPart = arr.length > 1 ? arr[1] : "0";
            } else {
                // Without '+', the whole text is a numerator over the denominator, e.g. "16" with
                // denominator 32 gives 0.5.
                decPart = textPrice;
            }
            try {
                double intValue = Double.parseDouble(intPart);
                // A parse failure in either part leaves the price at 0.
                retPrice = intValue + Double.parseDouble(decPart) / priceDeno;
            } catch (NumberFormatException | NullPointerException e) {
            }
        }

        return retPrice;
    }

    /**
     * Returns the state character the server reports for a report number; 0 when there is no
     * server.
     */
    public static char getAnalysisReportState(String tradeNo, String userNo, String addrNo, String reportNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return 0;
        }
        return server.getAnalysisReportState(tradeNo, userNo, addrNo, reportNo);
    }

    /**
     * Returns available quantities for a contract, or null when the server or any identifier is
     * missing. For an arbitrage contract each leg is queried, the second leg in the opposite
     * direction, and every field is the smaller of the two legs; e.g. available 10 on leg one and
     * 4 on leg two gives 4.
     */
    public static AvailableQty getAvailableQty(Contract contract, char direct, char amountType,
                                               String company, String trader, String account) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        if (contract == null || TextUtils.isEmpty(company)
                || TextUtils.isEmpty(trader) || TextUtils.isEmpty(account)) {
            return null;
        }
        if (contract.isArbitrageContract()) {
            // Expects at least two leg contract numbers; fewer would throw
            // ArrayIndexOutOfBoundsException.
            String[] contractNos = EsDataApi.getArbitrageContractNos(contract);
            Contract src1 = EsDataApi.getTradeContract(contractNos[0]);
            Contract src2 = EsDataApi.getTradeContract(contractNos[1]);
            AvailableQty src1AvailableQty = server.getAvailableQty(
                    src1, direct, amountType, company, trader, account);
            AvailableQty src2AvailableQty = server.getAvailableQty(
                    src2, direct == 'B' ? 'S' : 'B', amountType, company, trader, account);
            if (src1AvailableQty != null && src2AvailableQty != null) {
                AvailableQty result = new AvailableQty();
                result.setAvailable(src1AvailableQty.getAvailable()
                        .min(src2AvailableQty.getAvailable()));
                result.setAvailableT(src1AvailableQty.getAvailableT()
                        .min(src2AvailableQty.getAvailableT()));
                result.setTotal(src1AvailableQty.getTotal()
                        .min(src2AvailableQty.getTotal()));
                result.setTotalT(src1AvailableQty.getTotalT()
                        .min(src2AvailableQty.getTotalT()));
                return result;
            }
        }
        // Reached for ordinary contracts and also when either leg query returned null, in which
        // case the arbitrage contract itself is queried.
        return server.getAvailableQty(contract, direct, amountType, company, trader, account);
    }

    /**
     * For CAU contracts only (anything else gives 0), returns the smaller of the contract's own
     * available quantity and that of a derived SHFE contract, as an int. A missing quantity on
     * either side counts as zero, so the result is then 0. The contract itself must not be null.
     */
    public static int getCanSelfHedgingNum(Contract contract, char direct, char amountType,
                                           String company, String trader, String account) {
        if (contract.isCAUContract()) {
            BigInteger result = BigInteger.ZERO;
            BigInteger limitQty = BigInteger.ZERO;
            AvailableQty availableQty = getAvailableQty(contract, direct, amountType,
                    company, trader, account);
            if (availableQty != null) {
                result = availableQty.getAvailable();
            }

            // Looks at the text after the last '|'. A 'C' found after the first character selects
            // direction 'S'; otherwise the position of 'P' is used with direction 'B'.
            String[] arr = contract.getContractNo().split("\\|");
            String str = arr[arr.length - 1];
            char type;
            int index = str.indexOf("C");
            if (index > 0) {
                type = 'S';
            } else {
                index = str.indexOf("P");
                type = 'B';
            }
            // The text before that letter, held in strikePrice, completes the derived contract
            // number; e.g. a last segment "2405C70000" gives "SHFE|F|CU|2405". If neither letter
            // is found the index is -1 and substring throws.
            String strikePrice = str.substring(0, index);
            String contractNo = "SHFE|F|CU|" + strikePrice;
            Contract futureContract = EsDataApi.getQuoteContract(contractNo);
            // An unknown derived contract makes getQuoteContract's result null, getAvailableQty
            // then returns null, and the limit stays zero.
            availableQty = getAvailableQty(futureContract, type, amountType, company, trader, account);
            if (availableQty != null) {
                limitQty = availableQty.getAvailable();
            }
            return result.min(limitQty).intValue();
        }
        return 0;
    }

    /**
     * Returns the cloud address entry the server resolves for the given company, address type and
     * name; null without a server.
     */
    public static AddrInfo getCloudAddrInfo(String companyNo, String addrTypeNo, String companyName) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCloudAddrInfo(companyNo, addrTypeNo, companyName);
    }

    /**
     * Returns the server's list for the local order number; null without a server, unlike the
     * order getters that fall back to an empty list.
     */
    public static List<Integer> getCloudArbitrageMappingErrOrderDataList(
            String companyNo, String userNo, String addrNo, String localOrderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCloudArbitrageMappingErrOrderDataList(companyNo, userNo, addrNo, localOrderNo);
    }

    /**
     * Returns the orders the server maps to the given local order number; null without a server.
     */
    public static List<OrderData> getCloudArbitrageMappingOrderDataList(
            String companyNo, String userNo, String addrNo, String localOrderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCloudArbitrageMappingOrderDataList(companyNo, userNo, addrNo, localOrderNo);
    }

    /**
     * Looks up one cloud arbitrage order by its order number; null without a server.
     */
    public static CloudArbitrageOrderData getCloudArbitrageOrderData(
            String companyNo, String userNo, String addrNo, String orderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCloudArbitrageOrderData(companyNo, userNo, addrNo, orderNo);
    }

    /**
     * Lists the account's cloud arbitrage orders; null without a server.
     */
    public static List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCloudArbitrageOrderDataList(companyNo, userNo, addrNo);
    }

    /**
     * Reads trade companies from the PackageDataStore singleton rather than the server, so it
     * works before login. With both filters empty the cached list itself is returned (or a new
     * empty list when nothing is cached), so changes to it change the cache. Otherwise a new list
     * holds the companies matching every non-empty filter exactly.
     */
    public static List<CloudTradeCompany> getCloudTradeCompanyData(String companyNo, String addrTypeNo) {
        PackageDataStore cache = PackageDataStore.SingletonHolder.INSTANCE;
        List<CloudTradeCompany> companies;
        if (cache.tradeCompanies == null) {
            companies = new ArrayList<>();
        } else {
            companies = cache.tradeCompanies;
        }
        if (TextUtils.isEmpty(companyNo) && TextUtils.isEmpty(addrTypeNo)) {
            return companies;
        }
        List<CloudTradeCompany> list = new ArrayList<>();
        for (CloudTradeCompany company : companies) {
            // An empty filter matches everything; e.g. companyNo "A" and empty addrTypeNo keeps
            // every company numbered "A" whatever its address type.
            if ((!TextUtils.isEmpty(companyNo) && !companyNo.equals(company.getCompanyNo())) ||
                    (!TextUtils.isEmpty(addrTypeNo) && !addrTypeNo.equals(company.getAddrTypeNo()))) {
                continue;
            }
            list.add(company);
        }
        return list;
    }

    /**
     * Feeds getSplitOrderQty, where a non-null result overrides the exchange cap; null without a
     * server.
     */
    public static CommodityQty getCommodityQty(String tradeNo, String userNo,
                                               String addrNo, String commodityNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getCommodityQty(tradeNo, userNo, addrNo, commodityNo);
    }

    /**
     * Falls back to an empty list rather than null, so callers can iterate without a check.
     */
    public static List<TrdContractInfoData> getContractInfoData(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getContractInfoData(companyNo, userNo, addrNo);
    }

    /**
     * Finds the summed position for one contract, direction and hedge flag, returning a clone of
     * the first match so the caller gets its own object rather than the listed one. Null covers a
     * missing server, missing identifiers, EsDataApi reporting no trade data, and no match.
     */
    public static PositionData getContractPosition(String company, String trader,
                                                   String account, Contract contract,
                                                   char direct, char hedge) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        if (contract == null || TextUtils.isEmpty(company)
                || TextUtils.isEmpty(trader) || TextUtils.isEmpty(account)) {
            return null;
        }
        if (!EsDataApi.isContainTrade()) {
            return null;
        }

        // The company, trader and account values are passed as the trade number, user number and
        // address number of getSumPositionData.
        List<PositionData> list = getSumPositionData(company, trader, account);
        for (PositionData positionData : list) {
            if (positionData.getContractNo().equals(contract.getContractNo())
                    && positionData.getDirect() == direct && positionData.getHedge() == hedge) {
                return positionData.clone();
            }
        }
        return null;
    }

    /**
     * Returns the server's deposit parameters for the commodity, direction and hedge flag; null
     * without a server.
     */
    public static DepositParam getDepositParam(String tradeNo, String userNo,
                                               String addrNo, String commodityNo, char direct, char hedge) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getDepositParam(tradeNo, userNo, addrNo, commodityNo, direct, hedge);
    }

    /**
     * String form of formatOrderPrice's fractional parsing: with denominator 32, "99+16/32"
     * becomes "99.5" and "16" becomes "0.5". Text that is null, empty, decimal, starts with a
     * non-digit or has a denominator of 1 or less comes back unchanged. Unlike formatOrderPrice, a
     * bad number here throws NumberFormatException to the caller.
     */
    public static String getDoubleStrFromFractionStr(String price, int priceDeno) {
        if (priceDeno > 1 && price != null && price.length() > 0 &&
                Character.isDigit(price.charAt(0)) && !price.contains(".")) {
            if (price.contains("/")) {
                price = price.split("/")[0];
            }
            String intPart = "0";
            if (price.contains("+")) {
                intPart = price.split("\\+")[0];
                // "99+" splits to a single element, so the numerator becomes "0" and the result is
                // "99.0".
                price = price.split("\\+").length > 1 ? price.split("\\+")[1] : "0";
            }
            price = String.valueOf(Double.parseDouble(intPart)
                    + Double.valueOf(price) / priceDeno);
        }

        return price;
    }

    /**
     * Returns the server's raw code for the EDDA agreement request; -100 without a server.
     */
    public static int getEddaAgreement(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.getEddaAgreement(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the agreement text for the given language; null without a server.
     */
    public static String getEddaAgreementContent(String companyNo, String userNo, String lang) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaAgreementContent(companyNo, userNo, lang);
    }

    /**
     * Looks up one EDDA bank by bank number; null without a server.
     */
    public static EddaBankBean getEddaBankBean(String tradeNo, String userNo, String addrNo, String bankNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaBankBean(tradeNo, userNo, addrNo, bankNo);
    }

    /**
     * Lists EDDA banks; null without a server.
     */
    public static List<EddaBankBean> getEddaBankList(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaBankList(tradeNo, userNo, addrNo);
    }

    /**
     * Returns cash limits for one EDDA bank; null without a server.
     */
    public static EddaCashLimitBean getEddaCashLimitBean(String tradeNo, String userNo, String addrNo, String bankNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaCashLimitBean(tradeNo, userNo, addrNo, bankNo);
    }

    /**
     * Lists EDDA cash records; null without a server.
     */
    public static List<EddaCashBean> getEddaCashRecordList(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaCashRecordList(tradeNo, userNo, addrNo);
    }

    /**
     * Lists EDDA names for the account; null without a server.
     */
    public static List<String> getEddaNameList(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaNameList(companyNo, userNo, addrNo);
    }

    /**
     * Lists EDDA authorisation reply records; null without a server.
     */
    public static List<EddaAuthBean> getEddaReplyRecordList(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getEddaReplyRecordList(companyNo, userNo, addrNo);
    }

    /**
     * Returns fee parameters for the commodity and order type; null without a server.
     */
    public static FeeParam getFeeParam(String tradeNo, String userNo, String addrNo,
                                       String commodityNo, char orderType) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getFeeParam(tradeNo, userNo, addrNo, commodityNo, orderType);
    }

    /**
     * Returns historical strategy orders for the strategy number and type; an empty list without a
     * server.
     */
    public static List<OrderData> getHisStrategyOrder(String tradeNo, String userNo,
                                                      String addrNo,
                                                      String strategyNo, char strategyType) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getHisStrategyOrder(tradeNo, userNo, addrNo, strategyNo, strategyType);
    }

    /**
     * Returns the server's lock quantities as an array; null without a server.
     */
    public static BigInteger[] getLockQty(String userNo, String fromTradeNo, String committer, String acceptor) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getLockQty(userNo, fromTradeNo, committer, acceptor);
    }

    /**
     * Returns fills for the account; an empty list without a server.
     */
    public static List<MatchData> getMatchData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getMatchData(tradeNo, userNo, addrNo);
    }

    /**
     * Fixed per-exchange chunk caps for order splitting. SHFE and DCE ignore the order type; ZCE
     * and CFFEX have caps only for types '1' and '2'. Any other exchange or type gives zero, which
     * getSplitOrderQty treats as no cap.
     */
    public static BigInteger getMaxOrderCountOfExchange(String exchangeNo, char orderType) {
        // The empty check also keeps null out of the String switch, which would throw
        // NullPointerException.
        if (TextUtils.isEmpty(exchangeNo)) {
            return BigInteger.ZERO;
        }
        BigInteger qty = BigInteger.ZERO;
        switch (exchangeNo) {
            case "SHFE":
                qty = BigInteger.valueOf(500L);
                break;
            case "DCE":
                qty = BigInteger.valueOf(300L);
                break;
            case "ZCE":
                if (orderType == '1') {
                    qty = BigInteger.valueOf(200L);
                } else if (orderType == '2') {
                    qty = BigInteger.valueOf(1000L);
                }
                break;
            case "CFFEX":
                if (orderType == '1') {
                    qty = BigInteger.valueOf(10L);
                } else if (orderType == '2') {
                    qty = BigInteger.valueOf(20L);
                }
                break;
        }
        return qty;
    }

    /**
     * Returns money data, or null when the server or any of the three identifiers is missing.
     */
    public static List<MoneyData> getMoneyData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(userNo)
                || TextUtils.isEmpty(addrNo)) {
            return null;
        }
        return server.getMoneyData(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the server's raw open/cover count for the given parameters; -100 without a server.
     */
    public static int getOpenCoverCount(String tradeNo, String userNo, String addrNo,
                                        CalOpenCoverParam calOpenCoverParam) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.getOpenCoverCount(tradeNo, userNo, addrNo, calOpenCoverParam);
    }

    /**
     * Passes isAll and localNo straight to the server; an empty list without a server.
     */
    public static List<OrderData> getOrderData(String tradeNo, String userNo,
                                               String addrNo, boolean isAll, String localNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getOrderData(tradeNo, userNo, addrNo, isAll, localNo);
    }

    /**
     * Counts orders on a contract for one direction and hedge flag. Returns -100 without a server,
     * -1 for a missing contract or identifier, -2 when EsDataApi reports no trade data, and
     * otherwise the count.
     */
    public static int getOrderNum(String tradeNo, String userNo, String addrNo,
                                  Contract contract, char direct, char hedge) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        if (contract == null || TextUtils.isEmpty(tradeNo)
                || TextUtils.isEmpty(userNo) || TextUtils.isEmpty(addrNo)) {
            return -1;
        }
        if (!EsDataApi.isContainTrade()) {
            return -2;
        }
        int num = 0;
        if (!TextUtils.isEmpty(tradeNo) && !TextUtils.isEmpty(userNo) && !TextUtils.isEmpty(addrNo)) {
            if (contract.isArbitrageContract()) {
                // the second leg of a spread is counted in the opposite direction
                String[] spreadContractNos = contract.getSpreadContractNos();
                // Takes the smaller leg count; e.g. 3 orders on the first leg and 1 on the second
                // gives 1.
                num = Math.min(server.getContractOrderNum(tradeNo, userNo, addrNo, spreadContractNos[0], direct, hedge),
                        server.getContractOrderNum(tradeNo, userNo, addrNo, spreadContractNos[1],
                                direct == 'S' ? 'B' : 'S', hedge));
            } else {
                num = server.getContractOrderNum(tradeNo, userNo, addrNo, contract.getContractNo(), direct, hedge);
            }
        }
        return num;
    }

    /**
     * Returns per-item position data; an empty list without a server.
     */
    public static List<PositionData> getPositionData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getPositionData(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the server's put-order list; an empty list without a server.
     */
    public static List<OrderData> getPutOrderData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getPutOrderData(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the server's SASX parameters for the commodity; null without a server.
     */
    public static SASXParam getSASXParam(String tradeNo, String userNo, String addrNo, String commodityNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getSASXParam(tradeNo, userNo, addrNo, commodityNo);
    }

    /**
     * Returns the SMS authentication method info; null without a server.
     */
    public static TrdSecondCheckCodeInfo getSMSAuthMethod(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getSMSAuthMethod(companyNo, userNo, addrNo);
    }

    /**
     * Returns the stop-loss orders tied to one order number and strategy type; an empty list
     * without a server.
     */
    public static List<OrderData> getStopLossOrderByOrder(String tradeNo, String userNo,
                                                          String addrNo,
                                                          String orderNo, char strategyType) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getStopLossOrderByOrder(tradeNo, userNo, addrNo, orderNo, strategyType);
    }

    /**
     * Supplies the list that getContractPosition searches; an empty list without a server.
     */
    public static List<PositionData> getSumPositionData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new ArrayList<>();
        }
        return server.getSumPositionData(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the trade address entry for the given id; null without a server.
     */
    public static AddrInfo getTradeAddrInfo(String companyNo, String addrTypeNo, String tradeAddressId) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getTradeAddrInfo(companyNo, addrTypeNo, tradeAddressId);
    }

    /**
     * Builds address entries from the cached cloud JSON under the key companyNo + "_" + reserved,
     * e.g. "A_B". Null is returned when the cache is absent, the key is missing, or its array is
     * empty. Each element's "IP" passes through EsNetHelper.host and its "Port" is read with
     * getIntValue, which gives 0 when the field is missing.
     */
    public static List<AddrInfo> getTradeAddress(String companyNo, String reserved) {
        PackageDataStore cache = PackageDataStore.SingletonHolder.INSTANCE;
        JSONArray arr;
        if (cache.cloudArr == null) {
            arr = null;
        } else {
            String key = companyNo + "_" + reserved;
            // The cached value must be a JSONArray; any other type throws ClassCastException.
            arr = (JSONArray) cache.cloudArr.get(key);
        }
        if (arr == null || arr.size() == 0) {
            return null;
        }
        int size = arr.size();
        List<AddrInfo> list = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            JSONObject json = arr.getJSONObject(i);
            AddrInfo info = new AddrInfo();
            info.setIp(EsNetHelper.host(json.getString("IP")));
            info.setPort(json.getIntValue("Port"));
            list.add(info);
        }
        return list;
    }

    /**
     * Without a server the result is a two-element array of nulls, so callers can index 0 and 1
     * but must check for null.
     */
    public static String[] getTradeDate(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return new String[2];
        }
        return server.getTradeDate(tradeNo, userNo, addrNo);
    }

    /**
     * Returns trade log entries for one date; null without a server.
     */
    public static List<TradeLogInfo> getTradeLogByDate(String tradeNo, String userNo, String date) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getTradeLogByDate(tradeNo, userNo, date);
    }

    /**
     * Returns the server's trade log file; null without a server.
     */
    public static File getTradeLogFile(String tradeNo, String userNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getTradeLogFile(tradeNo, userNo);
    }

    /**
     * Returns log entries for the latest logged date; null without a server.
     */
    public static List<TradeLogInfo> getTradeLogLastDate(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getTradeLogLastDate(tradeNo, userNo, addrNo);
    }

    /**
     * Looks the user up by the key company#user#address, e.g. "C1#U1#A1"; null without a server or
     * when the server has no match.
     */
    public static TradeLogin getTradeLoginInfo(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return null;
        }
        return server.getTradeUser(companyNo + "#" + userNo + "#" + addrNo);
    }

    /**
     * Empty string rather than null without a server.
     */
    public static String getTradeVersionStr() {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return "";
        }
        return server.getTradeVersionStr();
    }

    /**
     * Returns the server's raw code for the certificate delay request; -100 without a server.
     */
    public static int gmCertDelay(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.gmCertDelay(companyNo, userNo, addrNo);
    }

    /**
     * Returns the server's raw code for the certificate query; -100 without a server.
     */
    public static int gmCertQuery(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.gmCertQuery(companyNo, userNo, addrNo);
    }

    /**
     * Returns the server's raw code for the PIN reset; -100 without a server.
     */
    public static int gmCertResetPin(String companyNo, String userNo, String addrNo, String userCode) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.gmCertResetPin(companyNo, userNo, addrNo, userCode);
    }

    /**
     * Returns the server's raw code for revocation with the given reason code; -100 without a
     * server.
     */
    public static int gmCertRevoke(String companyNo, String userNo, String addrNo, String reasonCode) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.gmCertRevoke(companyNo, userNo, addrNo, reasonCode);
    }

    /**
     * Checks that a price lies on the commodity's tick grid. A null commodity is invalid, while
     * empty text, a zero tick and unparseable numbers all pass. With denominator 1, tick 0.5
     * accepts "10.5" (21 ticks) and rejects "10.3", since 20 ticks give 10.0. Any other
     * denominator, including 0 or negatives, uses the fractional branch.
     */
    public static boolean isValidPrice(Commodity commodity, String formatPrice) {
        if (commodity == null) {
            return false;
        }
        if (TextUtils.isEmpty(formatPrice)) {
            return true;
        }
        BigDecimal priceTickDeci = BigDecimal.valueOf(commodity.getPriceTick());
        // A zero tick would make divideToIntegralValue divide by zero, so it is accepted before
        // dividing.
        if (BigDecimal.ZERO.compareTo(priceTickDeci) == 0) {
            return true;
        }
        BigDecimal decimal;
        int priceDeno = commodity.getPriceDeno();
        if (priceDeno == 1) {
            try {
                decimal = new BigDecimal(formatPrice);
            } catch (NumberFormatException e) {
                // unparsable input is not rejected here
                return true;
            }
            // divideToIntegralValue truncates toward zero; compareTo ignores scale, so 10.50 and
            // 10.5 match.
            return decimal.compareTo(priceTickDeci.multiply(decimal.divideToIntegralValue(priceTickDeci))) == 0;
        } else {
            // In fractional mode only texts with '/' or '+' are checked; plain text such as "99.5"
            // is accepted unchecked.
            if (formatPrice.contains("/") || formatPrice.contains("+")) {
                String decPart;
                if (formatPrice.contains("/")) {
                    formatPrice = formatPrice.split("/")[0];
                }
                if (formatPrice.contains("+")) {
                    String[] parts = formatPrice.split("\\+");
                    decPart = parts.length > 1 ? parts[1] : "0";
                } else {
                    // With '/' but no '+', the text before '/' is the numerator, e.g. "16/32"
                    // gives 16.
                    decPart = formatPrice;
                }
                try {
                    decimal = new BigDecimal(decPart);
                } catch (NumberFormatException e) {
                    // unparsable input is not rejected here
                    return true;
                }
                // The numerator must be a multiple of tick times denominator; tick 0.0625 and
                // denominator 32 give 2, so "99+16/32" passes and "99+15/32" fails (7 times 2 is
                // 14).
                BigDecimal tickDecimal = priceTickDeci.multiply(BigDecimal.valueOf(priceDeno));
                return decimal.compareTo(tickDecimal.multiply(decimal.divideToIntegralValue(tickDecimal))) == 0;
            } else {
                return true;
            }
        }
    }

    /**
     * Sends a lock request for the given quantity; positive server results collapse to 0.
     */
    public static int lockOrder(InsertOrder order, BigInteger lockQty) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.lockOrder(order, lockQty), 0);
    }

    /**
     * Returns the server's raw result for the modification; -100 without a server.
     */
    public static int modifyCloudArbitrageOrder(CloudArbitrageInsertOrder order, String orderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.modifyCloudArbitrageOrder(order, orderNo);
    }

    /**
     * Changes the money password; positive server results collapse to 0.
     */
    public static int modifyMoneyPassword(String companyNo, String userNo, String addrNo,
                                          String curPassword, String oldPassword, String newPassword) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.modifyMoneyPassword(companyNo, userNo, addrNo, curPassword, oldPassword, newPassword),
                0);
    }

    /**
     * Modifies an order together with its three stop orders. Returns -100 without a server, -1
     * when the order's contract is not a known trade contract or the quantity is not positive, and
     * otherwise the server's unclamped result.
     */
    public static int modifyStopLossOrder(OrderData order, double orderPrice, BigInteger qty,
                                          InsertOrder stopOrder1, InsertOrder stopOrder2, InsertOrder stopOrder3) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        Contract contract = EsDataApi.getTradeContract(order.getContractNo());
        if (contract == null) {
            return -1;
        }
        if (qty.compareTo(BigInteger.ZERO) <= 0) {
            return -1;
        }
        return server.modifyStopLossOrder(order, orderPrice, qty, stopOrder1, stopOrder2, stopOrder3);
    }

    /**
     * Changes an order's price and quantity. Returns -100 without a server, -1 for an unknown
     * contract, -5 when both quantity and price equal the order's current values (exact double
     * comparison), and otherwise 0 or a negative code. Split orders return 0 before any chunk is
     * sent.
     */
    public static int modifyTradeOrder(OrderData order, double orderPrice, BigInteger orderQty,
                                       BigInteger realMaxQty) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        Contract contract = EsDataApi.getContract(order.getContractNo());
        if (contract == null) {
            return -1;
        }
        if (orderQty.equals(order.getOrderQty()) && orderPrice == order.getOrderPrice()) {
            return -5;
        }
        int ret = 0;

        if (order.getStrategyType() == '\0' && order.isSeparate()) {
            // The InsertOrder copy exists only to compute the chunk size from the new quantity,
            // with realMaxQty as the ceiling.
            InsertOrder insOrder = order.transferToInsertOrder();
            insOrder.setMaxOrderQty(realMaxQty);
            insOrder.setOrderQty(orderQty);
            BigInteger maxOrderCount = getSplitOrderQty(insOrder);
            if (maxOrderCount.compareTo(BigInteger.ZERO) > 0) {
                Handler handler = new Handler();
                final BigInteger[] qtys = {orderQty, maxOrderCount};
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Quantity and price are set on the order before any send or conversion,
                        // so each pass works from the chunk quantity and the new price.
                        long splitQty = Math.min(qtys[0].longValue(), qtys[1].longValue());
                        order.setOrderQty(BigInteger.valueOf(splitQty));
                        order.setOrderPrice(orderPrice);
                        // While more than one chunk remains, each chunk goes out as a new order
                        // converted from this one; the last pass modifies the existing order to
                        // the remainder. New quantity 1200 with chunk 500 opens two orders of 500
                        // and then modifies the original to 200.
                        if (Math.min(qtys[0].compareTo(qtys[1]) <= 0 ?
                                server.modifyTradeOrder(order, orderPrice, BigInteger.valueOf(splitQty)) :
                                server.openTradeOrder(order.transferToInsertOrder()), 0) < 0) {
                            // A negative result from either send stops the remaining chunks;
                            // nothing already sent is undone.
                            handler.removeCallbacks(this);
                            return;
                        }
                        qtys[0] = qtys[0].subtract(qtys[1]);
                        if (qtys[0].compareTo(BigInteger.ZERO) <= 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        // Waits 62 ms before the next chunk, like the other split senders.
                        handler.postDelayed(this, 62L);
                    }
                });
            }
        } else {
            // Returns the server's code, which the final clamp below turns to 0 when it is
            // positive.
            ret = server.modifyTradeOrder(order, orderPrice, orderQty);
        }

        return Math.min(ret, 0);
    }

    /**
     * Changes the trade password; positive server results collapse to 0.
     */
    public static int modifyTradePassword(String companyNo, String userNo, String addrNo,
                                          String oldPassword, String newPassword) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.modifyTradePassword(companyNo, userNo, addrNo, oldPassword, newPassword),
                0);
    }

    /**
     * Sends a combined order, defaulting an unset offset to 'O' before sending. Returns -100
     * without a server, -1 for a null order, otherwise 0 or a negative code.
     */
    public static int openTradeCombineOrder(InsertOrder order, String orderNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }

        if (order == null) {
            return -1;
        }
        if (order.getOffset() == '\0') {
            order.setOffset('O');
        }

        return Math.min(Math.min(server.openTradeCombineOrder(order), 0), 0);
    }

    /**
     * Opens an order, either in one call or split into chunks. Returns -100 without a server, -1
     * for a null order or contract, and otherwise 0 or a negative code; split orders return 0
     * before any chunk is sent. Unlike coverTradeOrder, no quantity check is made here.
     */
    public static int openTradeOrder(InsertOrder order) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        if (order == null) {
            return -1;
        }

        Contract contract = order.getContract();
        if (contract == null) {
            return -1;
        }
        // An unset offset defaults to 'O' first; the foreign-contract check then runs after it.
        if (order.getOffset() == '\0') {
            order.setOffset('O');
        }
        // Foreign contracts always go out with an unset offset, overriding both the default and
        // any offset the caller chose.
        if (contract.isForeignContract()) {
            order.setOffset('\0');
        }

        int ret = 0;

        if (order.getStrategyType() == '\0' && order.isSeparate()) {
            BigInteger maxOrderCount = getSplitOrderQty(order);
            if (maxOrderCount.compareTo(BigInteger.ZERO) > 0) {
                Handler handler = new Handler();
                final BigInteger[] qtys = {order.getOrderQty(), maxOrderCount};
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sends min(remaining, chunk) on each pass; the order object is changed in
                        // place and resent.
                        long splitQty = Math.min(qtys[0].longValue(), qtys[1].longValue());
                        order.setOrderQty(BigInteger.valueOf(splitQty));
                        // A negative result stops further chunks and is not reported to the
                        // caller.
                        if (Math.min(server.openTradeOrder(order), 0) < 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        qtys[0] = qtys[0].subtract(qtys[1]);
                        if (qtys[0].compareTo(BigInteger.ZERO) <= 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        // Schedules the next chunk 62 ms later on the calling thread's Handler.
                        handler.postDelayed(this, 62L);
                    }
                });
            }
        } else {
            ret = Math.min(server.openTradeOrder(order), 0);
        }

        return Math.min(ret, 0);
    }

    /**
     * Opens an order with up to three stop orders, any of which may be null. Returns -100 without
     * a server, -1 without a contract, otherwise 0 or a negative code. No offset defaulting is
     * applied here, and the order itself must not be null.
     */
    public static int openWithStopLossOrder(InsertOrder order, InsertOrder stopOrder1,
                                            InsertOrder stopOrder2, InsertOrder stopOrder3) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        if (order.getContract() == null) {
            return -1;
        }
        int ret = 0;
        if (order.getStrategyType() == '\0' && order.isSeparate()) {
            BigInteger maxOrderCount = getSplitOrderQty(order);
            if (maxOrderCount.compareTo(BigInteger.ZERO) > 0) {
                Handler handler = new Handler();
                final BigInteger[] qtys = {order.getOrderQty(), maxOrderCount};
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        long splitQty = Math.min(qtys[0].longValue(), qtys[1].longValue());
                        order.setOrderQty(BigInteger.valueOf(splitQty));
                        // Each non-null stop order gets the same chunk quantity as the order, so
                        // the stops sent with each chunk match the quantity it opens.
                        if (stopOrder1 != null) {
                            stopOrder1.setOrderQty(BigInteger.valueOf(splitQty));
                        }
                        if (stopOrder2 != null) {
                            stopOrder2.setOrderQty(BigInteger.valueOf(splitQty));
                        }
                        if (stopOrder3 != null) {
                            stopOrder3.setOrderQty(BigInteger.valueOf(splitQty));
                        }
                        // A negative result stops the remaining chunks; chunks already sent and
                        // their stops remain.
                        if (Math.min(server.openWithStopLossOrder(order, stopOrder1, stopOrder2, stopOrder3),
                                0) < 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        qtys[0] = qtys[0].subtract(qtys[1]);
                        if (qtys[0].compareTo(BigInteger.ZERO) <= 0) {
                            handler.removeCallbacks(this);
                            return;
                        }
                        handler.postDelayed(this, 62L);
                    }
                });
            }
        } else {
            ret = Math.min(server.openWithStopLossOrder(order, stopOrder1, stopOrder2, stopOrder3), 0);
        }

        return Math.min(ret, 0);
    }

    /**
     * Queries a bank balance; positive server results collapse to 0.
     */
    public static int qryBankBalance(BankBalanceQry balanceQry) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.qryBankBalance(balanceQry), 0);
    }

    /**
     * Queries bank transfers for the account; positive server results collapse to 0.
     */
    public static int qryBankTransfer(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.qryBankTransfer(tradeNo, userNo, addrNo), 0);
    }

    /**
     * Returns the server's raw code for the broker key query; -100 without a server.
     */
    public static int qryCFMMCBrokerKey(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryCFMMCBrokerKey(tradeNo, userNo, addrNo);
    }

    /**
     * Returns the server's raw code for the mapping query; -100 without a server.
     */
    public static int qryCloudArbitrageMappingData(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryCloudArbitrageMappingData(tradeNo, userNo, addrNo);
    }

    /**
     * Sends the EDDA authorisation request with the given auth string; raw result, -100 without a
     * server.
     */
    public static int qryEddaAuth(TrdEddaAuthReq trdEddaAuthReq, String auth) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryEddaAuth(trdEddaAuthReq, auth);
    }

    /**
     * Queries EDDA authorisation statements for a date and bank number; raw result, -100 without a
     * server.
     */
    public static int qryEddaAuthStatement(String companyNo, String userNo,
                                           String addrNo, String searchDate, String cusBankNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryEddaAuthStatement(companyNo, userNo, addrNo, searchDate, cusBankNo);
    }

    /**
     * Queries EDDA bank info; raw result, -100 without a server.
     */
    public static int qryEddaBankInfo(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryEddaBankInfo(tradeNo, userNo, addrNo);
    }

    /**
     * Sends the EDDA cash in/out request with the given auth string; raw result, -100 without a
     * server.
     */
    public static int qryEddaBankTransfer(TrdEddaCashInoutReq trdEddaCashInoutReq, String auth) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryEddaBankTransfer(trdEddaCashInoutReq, auth);
    }

    /**
     * Queries EDDA transfer statements for a date and bank number; raw result, -100 without a
     * server.
     */
    public static int qryEddaTransferStatement(String companyNo, String userNo,
                                               String addrNo, String searchDate, String cusBankNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryEddaTransferStatement(companyNo, userNo, addrNo, searchDate, cusBankNo);
    }

    /**
     * Unlike most wrappers, a missing server gives -1 here rather than -100; otherwise the raw
     * result.
     */
    public static int qryHisStrategyOrder(String tradeNo, String userNo, String addrNo, String startTime, String endTime) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -1;
        }
        return server.qryHisStrategyOrder(tradeNo, userNo, addrNo, startTime, endTime);
    }

    /**
     * Queries messages; positive server results collapse to 0.
     */
    public static int qryMessage(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.qryMessage(companyNo, userNo, addrNo), 0);
    }

    /**
     * Returns the server's raw code; -100 without a server.
     */
    public static int qryRiskSettleCommodity(String Account, String Commodity, String SecCoNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryRiskSettleCommodity(Account, Commodity, SecCoNo);
    }

    /**
     * Returns the server's raw code for the total position query; -100 without a server.
     */
    public static int qryRiskTotalPosition(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryRiskTotalPosition(companyNo, userNo, addrNo);
    }

    /**
     * Submits an SMS code for checking; positive server results collapse to 0.
     */
    public static int qrySMSAuthCode(String companyNo, String userNo,
                                     String addrNo, char authCodeType, String authCode) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.qrySMSAuthCode(companyNo, userNo, addrNo, authCodeType, authCode),
                0);
    }

    /**
     * Returns the server's raw code for the signing bank query; -100 without a server.
     */
    public static int qrySigningBank(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qrySigningBank(companyNo, addrNo, userNo);
    }

    /**
     * Returns the server's raw code for the transfer bank query; -100 without a server.
     */
    public static int qryTransBank(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryTransBank(companyNo, addrNo, userNo);
    }

    /**
     * Requests analysis reports for a date range; raw result, -100 without a server.
     */
    public static int qryUserAnalysisReport(String companyNo, String userNo,
                                            String addrNo, String startDate, String endDate) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryUserAnalysisReport(companyNo, userNo, addrNo, startDate, endDate);
    }

    /**
     * Returns the server's raw code for the user's EDDA banks; -100 without a server.
     */
    public static int qryUserEddaBank(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryUserEddaBank(companyNo, userNo, addrNo);
    }

    /**
     * Returns the server's raw code for the trusted device query; -100 without a server.
     */
    public static int qryUserTrustDevice(String tradeNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.qryUserTrustDevice(tradeNo, userNo, addrNo);
    }

    /**
     * Queries a bill for a settle date and type; positive server results collapse to 0.
     */
    public static int queryBill(String companyNo, String userNo,
                                String addrNo, String settleDate, char settleType) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.queryBill(companyNo, userNo, addrNo, settleDate, settleType), 0);
    }

    /**
     * Returns the server's raw code; -100 without a server.
     */
    public static int removeUserTrustDevice(String companyNo, String userNo,
                                            String addrNo, UserTrustDevice device) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.removeUserTrustDevice(companyNo, userNo, addrNo, device);
    }

    /**
     * Returns the server's raw code for the reset permission query; -100 without a server.
     */
    public static int resetPwdPermissionsQry(TradeLogin login) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.resetPwdPermissionsQry(login);
    }

    /**
     * Resumes a suspended order; positive server results collapse to 0.
     */
    public static int resumeTradeOrder(OrderData order) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.resumeTradeOrder(order), 0);
    }

    /**
     * Sends the second certification request; positive server results collapse to 0.
     */
    public static int secondCertificationQry(TradeLogin TradeNo, CertificationSecondReq cert) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.secondCertificationQry(TradeNo, cert), 0);
    }

    /**
     * Submits a cloud arbitrage order; raw result, -100 without a server.
     */
    public static int setCloudArbitrageOrder(CloudArbitrageInsertOrder order) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return server.setCloudArbitrageOrder(order);
    }

    /**
     * Suspends a working order; positive server results collapse to 0.
     */
    public static int suspendTradeOrder(OrderData order) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.suspendTradeOrder(order), 0);
    }

    /**
     * Logs in with the given login data and JSON definition directory. Returns -100 without a
     * server, -1 for null login data, and otherwise the server's raw result, positive values
     * included.
     */
    public static int tradeLogin(TradeLogin login, String jsonDefDir) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        if (login == null) {
            return -1;
        }
        return server.tradeLogin(login, jsonDefDir);
    }

    /**
     * Logs out the account; positive server results collapse to 0.
     */
    public static int tradeLogout(String companyNo, String userNo, String addrNo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.tradeLogout(companyNo, userNo, addrNo), 0);
    }

    /**
     * Sends identity verification; positive server results collapse to 0.
     */
    public static int verCertificationQry(TradeLogin login, VerifyIdentityReq verifyInfo) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return -100;
        }
        return Math.min(server.verCertificationQry(login, verifyInfo), 0);
    }

    /**
     * Records a failed trade of any type with its error code; without a server the entry is
     * dropped with no signal to the caller.
     */
    public static <T> void writeFailTradeLog(T trade, int errCode) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return;
        }
        server.writeFailTradeLog(trade, errCode);
    }

    /**
     * Writes a trade log entry; without a server the entry is dropped with no signal to the
     * caller.
     */
    public static void writeTradeLog(TradeLog log) {
        EsTradeApiServer server = EsBaseApi.getInstance().getTradeApi();
        if (server == null) {
            return;
        }
        server.writeTradeLog(log);
    }
}
