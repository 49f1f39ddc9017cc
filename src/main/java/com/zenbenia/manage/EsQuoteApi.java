/*
 * Exposes quote and price-monitor operations as static calls that fetch the current server from
 * EsBaseApi, return a fixed fallback (-100, null, false or an empty list) when it is absent, and
 * otherwise delegate. Identifiers are first screened by PackageDataStore.filterContractNo, and
 * cloud arbitrage identifiers are routed to the cloud variants of each server call. Minute series
 * are rebuilt by walking the trading time buckets in order. Each real bar is matched by its end
 * time, and a zero-volume copy of the previous bar is inserted where no bar exists, while a
 * running volume-weighted average is kept. Timestamps are an eight-digit yyyyMMdd day followed by
 * a nine-digit zero-padded time.
 */
package com.zenbenia.manage;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.Currency;
import com.zenbenia.data.bean.base.Exchange;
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
import com.zenbenia.data.component.server.EsMonitorApiServer;
import com.zenbenia.data.component.server.EsQuoteApiServer;
import com.zenbenia.data.util.EsLog;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 行情接口
 */
public class EsQuoteApi {
    /**
     * Log tag for the size summary written by getHisData and for the error logs of offsetDate and
     * formatTime.
     */
    private static final String TAG = "EsQuoteApi";

    //品种
    private static final char CONT_ATTR_COMMODITY = 'C';
    //合约
    private static final char CONT_ATTR_CONTRACT = 'R';
    //套利
    private static final char CONT_ATTR_ARBITRAGE = 'V';

    /**
     * A null account or password, or an empty account, is rejected with -1 before the server is
     * touched, so an empty password still reaches the server. -100 means no quote server exists;
     * otherwise the server's code is returned unchanged.
     */
    public static int quoteLogin(String account, String password) {
        if (account == null || password == null) {
            return -1;
        }

        if (account.isEmpty()) {
            return -1;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.quoteLogin(account, password);
    }

    public static int quoteLogout() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.quoteLogout();
    }

    public static QuoteLoginInfo quoteLoginInfo() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.quoteLoginInfo();
    }

    /**
     * Returns false when no server exists, so an absent server reads the same as being logged out.
     */
    public static boolean isQuoteLogin() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }

        return quoteApi.isQuoteLogin();
    }

    /**
     * Starts the quote session with the code table model held by EsBaseApi; exchangeQuote passes
     * the same model when switching address.
     */
    public static int startUpQuote() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.startUpQuote(EsBaseApi.getInstance().codeTableModel);
    }

    /**
     * Returns the store's own address list field directly, not a new list; getHisQuoteAddress does
     * the same for the history address list.
     */
    public static List<AddrInfo> getQuoteAddress() {
        return PackageDataStore.SingletonHolder.INSTANCE.quoteAddrs;
    }

    public static List<AddrInfo> getHisQuoteAddress() {
        return PackageDataStore.SingletonHolder.INSTANCE.hisQuoteAddrs;
    }

    /**
     * Identifiers for which hasCloudArbitrageContract finds a CloudArbitrageContract go to
     * subCloudQuote, and every other identifier uses the plain subscription; unSubQuote below
     * routes the same way.
     */
    public static int subQuote(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        if (hasCloudArbitrageContract(contractNo)) {
            return quoteApi.subCloudQuote(contractNo);
        } else {
            return quoteApi.subQuote(contractNo);
        }
    }

    public static int unSubQuote(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        if (hasCloudArbitrageContract(contractNo)) {
            return quoteApi.unSubCloudQuote(contractNo);
        } else {
            return quoteApi.unSubQuote(contractNo);
        }
    }

    /**
     * Passed straight to the server's unSubAllQuote, with no cloud/plain split as in unSubQuote.
     */
    public static int unSubAllQuote() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.unSubAllQuote();
    }

    /**
     * Switches the quote address and passes the code table model, as startUpQuote does.
     */
    public static int exchangeQuote(AddrInfo addrInfo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.exchangeQuote(addrInfo, EsBaseApi.getInstance().codeTableModel);
    }

    public static AddrInfo getQuoteAddrInfo() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getQuoteAddrInfo();
    }

    /**
     * Sends the search text with the fixed value 100 as the server's second argument; -100 when no
     * server exists.
     */
    public static int searchContract(String userName) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.searchContract(userName, 100);
    }

    public static Exchange getExchange(String exchangeNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getExchange(exchangeNo);
    }

    public static Currency getCurrency(String currencyNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getCurrency(currencyNo);
    }

    /**
     * Falls back to a fresh empty list when the store has no plates yet, so callers such as
     * getChildPlate can iterate without a null check; otherwise the store's list itself is
     * returned.
     */
    public static List<Plate> getPlates() {
        PackageDataStore store = PackageDataStore.SingletonHolder.INSTANCE;
        if (store.plates == null) {
            return new ArrayList<>();
        }
        return store.plates;
    }

    /**
     * Linear scan over every plate, keeping those whose parent plate number equals this plate's
     * number. Each call rescans the full plate list and builds a new result list.
     */
    public static List<Plate> getChildPlate(Plate plate) {
        List<Plate> plateList = getPlates();
        List<Plate> childPlate = new ArrayList<>();
        for (Plate plate1 : plateList) {
            if (plate1.getParentPlateNo().equals(plate.getPlateNo())) {
                childPlate.add(plate1);
            }
        }
        return childPlate;
    }

    /**
     * 查询板块内容
     * @param plate 目标板块
     * @return 板块内容
     */
    public static List<PlateContent> getContentOfPlate(Plate plate) {
        return PackageDataStore.SingletonHolder.INSTANCE.getPlateContentByPlateNo(plate.getPlateNo());
    }

    /**
     * 获取板块下品种
     * @param plate 需要获取品种的板块
     * @return 品种列表
     */
    public static List<Commodity> getCommodityByPlate(Plate plate) {
        // Commodity entries and contract entries of the plate are both reduced to commodities. The
        // result lists each commodity once, in the order it is first met.
        List<PlateContent> plateContents = PackageDataStore.SingletonHolder.INSTANCE.getPlateContentByPlateNo(plate.getPlateNo());
        Commodity commodity;
        List<Commodity> commodityList = new ArrayList<>();
        for (PlateContent plateContent : plateContents) {
            String code = plateContent.getPlateCode();
            // Codes screened out by the store are skipped before any lookup is made.
            if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(code)) {
                continue;
            }

            // Commodity entries are accepted only when the second '|' segment of the code is P, F
            // or O; other commodity types are skipped. Any non-commodity entry is resolved as a
            // contract and contributes that contract's commodity, so several contracts of one
            // commodity yield that commodity once.
            if (plateContent.getContAttr() == CONT_ATTR_COMMODITY) {
                String commodityType = plateContent.getPlateCode().split("\\|")[1];
                if ("P".equals(commodityType) || "F".equals(commodityType) || "O".equals(commodityType)) {
                    commodity = EsQuoteApi.getCommodity(code);
                } else {
                    continue;
                }
            } else {
                Contract contract = EsQuoteApi.getContract(code);
                if (contract == null) {
                    continue;
                }

                commodity = contract.getCommodity();
            }
            // contains relies on Commodity equality, so duplicates are dropped and first-seen
            // order is kept.
            if (commodity != null && !commodityList.contains(commodity)) {
                commodityList.add(commodity);
            }
        }
        return commodityList;
    }

    /**
     * 获取板块下合约
     * @param plate 需要获取合约的板块
     * @return 板块下合约
     */
    public static List<Contract> getContractByPlate(Plate plate) {
        List<PlateContent> plateContents = PackageDataStore.SingletonHolder.INSTANCE.getPlateContentByPlateNo(plate.getPlateNo());
        Contract contract;
        List<Contract> contractList = new ArrayList<>();
        for (PlateContent plateContent : plateContents) {
            String code = plateContent.getPlateCode();
            if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(code)) {
                continue;
            }

            // Contract entries fall through to the lookup below. Commodity entries expand into all
            // their contracts and skip the duplicate check. Arbitrage entries are first mapped
            // through resolveRealContractNo and dropped when that gives null or an empty string.
            // Any other attribute is ignored.
            switch (plateContent.getContAttr()) {
                case CONT_ATTR_CONTRACT:
                    break;
                case CONT_ATTR_COMMODITY:
                    List<Contract> list = getContractByCommodity(code);
                    contractList.addAll(list);
                    continue;
                case CONT_ATTR_ARBITRAGE:
                    code = resolveRealContractNo(code);
                    if (TextUtils.isEmpty(code)) {
                        continue;
                    }
                    break;
                default:
                    continue;
            }
            contract = EsQuoteApi.getContract(code);
            if (contract != null && !contractList.contains(contract)) {
                contractList.add(contract);
            }
        }
        return contractList;
    }

    /**
     * Resolves the identifier through the server's real-contract mapping. A null or empty mapping
     * gives null instead of falling back to the input, so getTradeContract retries with
     * getContract itself.
     */
    public static Contract getRealContract(String contractNo) {
        String erealContractNo = resolveRealContractNo(contractNo);
        if (TextUtils.isEmpty(erealContractNo)) {
            return null;
        }

        return EsQuoteApi.getContract(erealContractNo);
    }

    /**
     * Builds Commodity objects from the server's option commodity numbers through EsDataApi,
     * skipping filtered numbers and any that do not resolve; order follows the server's list.
     */
    public static List<Commodity> getOptionCommodity() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        List<String> listOptionCommodityNo = quoteApi.getOptionCommodity();
        List<Commodity> listOptionCommodity = new ArrayList<>();
        for (String commodityNo : listOptionCommodityNo) {
            if(PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(commodityNo)){
                continue;
            }

            Commodity commodity = EsDataApi.getCommodity(commodityNo);
            if (commodity != null) {
                listOptionCommodity.add(commodity);
            }
        }

        return listOptionCommodity;
    }

    /**
     * 期权
     */
    public static Commodity getOptionCommodityByCommodityNo(String commodityNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }
        return quoteApi.getOptionCommodityByCommodityNo(commodityNo);
    }

    /**
     * -100 is returned as a long when no server exists.
     */
    public static long getOptionExpiry(String optionNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }
        return quoteApi.getOptionExpiry(optionNo);
    }

    /**
     * Same filtering as getOptionCommodity, but applied to commodities the server has already
     * built, keyed by their commodity number.
     */
    public static List<Commodity> getOptionCommodityByExchange(String exchangeNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }
        List<Commodity> commodities = quoteApi.getOptionCommodityByExchange(exchangeNo);
        List<Commodity> commodityList = new ArrayList<>();
        for (Commodity commodity : commodities) {
            if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(commodity.getCommodityNo())) {
                continue;
            }
            commodityList.add(commodity);
        }

        return commodityList;
    }

    /**
     * A null server result is turned into an empty list so callers can iterate directly.
     */
    public static List<OptionContractPair> getOptionContractPair(OptionSeries optionSeries){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        List<OptionContractPair> list = quoteApi.getOptionContractPair(optionSeries);
        if (list == null){
            return new ArrayList<>();
        }

        return list;
    }

    /**
     * Filtered commodities get an empty list before the server is consulted; otherwise the
     * server's list is returned as is.
     */
    public static List<OptionSeries> getOptionSeriesOfCommodity(String commodityNo) {
        if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(commodityNo)) {
            return new ArrayList<>();
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        List<OptionSeries> list = new ArrayList<>();
        if (quoteApi == null) {
            return list;
        }

        return quoteApi.getOptionSeriesOfCommodity(commodityNo);
    }

    public static OptionSeries getOptionSeriesBySeriesNo(String seriesNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }
        return quoteApi.getOptionSeriesBySeriesNo(seriesNo);
    }

    public static List<Exchange> getOptionExchange() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }
        return quoteApi.getOptionExchange();
    }

    /**
     * Cloud arbitrage bucket lookups take only the contract number and no trade date, unlike
     * getCalTimeBucketData.
     */
    public static List<HisQuoteTimeBucket>  getCloudArbitrageCalTimeBucketData(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        return quoteApi.getCloudArbitrageCalTimeBucketData(contractNo);
    }

    public static List<HisQuoteTimeBucket>  getCloudArbitrageBaseTimeBucketData(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        return quoteApi.getCloudBaseTimeBucketData(contractNo);
    }

    /**
     * A filtered number gives null, exactly as an unknown commodity would, so callers cannot tell
     * the two apart.
     */
    public static Commodity getCommodity(String commodityNo) {
        if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(commodityNo)) {
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getCommodity(commodityNo);
    }

    /**
     * Reads the characters at positions 15 to 17 of each contract number as an int. The prefix and
     * its separator take positions 0 to 12, so these are the third to fifth characters of the
     * fourth segment. For a made-up ESFI|F|FUNDS|AB1231 the digits are 123, which is above 99. The
     * trailing 1 excludes that number here but includes it in getAllMainFundsContract.
     */
    public static List<String> getAllCommodityFundsContract() {
        List<Contract> contracts = EsDataApi.getContractOfCommodity("ESFI|F|FUNDS");
        List<String> contractNo = new ArrayList<>();
        for (Contract contract : contracts) {
            String no = contract.getContractNo();
            int num = Integer.parseInt(no.substring(15, 18));
            if (num > 99 && !no.endsWith("1")) {
                contractNo.add(no);
            }
        }
        return contractNo;
    }

    /**
     * Complement of getAllCommodityFundsContract: the same three-digit test above 99, but only
     * numbers ending in 1 are kept.
     */
    public static List<String> getAllMainFundsContract() {
        List<Contract> contracts = EsDataApi.getContractOfCommodity("ESFI|F|FUNDS");
        List<String> contractNo = new ArrayList<>();
        for (Contract contract : contracts) {
            String no = contract.getContractNo();
            int num = Integer.parseInt(no.substring(15, 18));
            if (num > 99 && no.endsWith("1")) {
                contractNo.add(no);
            }
        }
        return contractNo;
    }

    /**
     * Keeps every funds contract except those whose fourth segment starts with 00 and those ending
     * in 1; unlike the two methods above, it parses no digits.
     */
    public static List<String> getAllPlateFundsContract() {
        List<Contract> contracts = EsDataApi.getContractOfCommodity("ESFI|F|FUNDS");
        List<String> contractNo = new ArrayList<>();
        for (Contract contract : contracts) {
            String no = contract.getContractNo();
            if (no.startsWith("ESFI|F|FUNDS|00")) {
                continue;
            }
            if (no.endsWith("1")) {
                continue;
            }
            contractNo.add(no);
        }
        return contractNo;
    }

    /**
     * Returns null for numbers outside the funds commodity, and also when
     * FundsBetData.setContractData reports false. Whatever getContract returned is handed to
     * setContractData as is, null included.
     */
    public static FundsBetData getFundsBetData(String contractNo) {
        if (!contractNo.startsWith("ESFI|F|FUNDS")) {
            return null;
        }

        Contract contract = getContract(contractNo);
        FundsBetData fundsBetData = new FundsBetData();
        if (!fundsBetData.setContractData(contract)) {
            return null;
        }
        return fundsBetData;
    }

    public static Contract getStarContractByCloudContractNo(String cloudContractNo){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if(quoteApi == null){
            return null;
        }

        return quoteApi.getStarContractByCloudContractNo(cloudContractNo);
    }

    /**
     * -100 is returned as a double when no server exists.
     */
    public static double getContractDot(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.getContractDot(contractNo);
    }

    public static String getContractName(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return "";
        }

        return quoteApi.getContractName(contractNo);
    }

    public static String getContractCode(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return "";
        }

        return quoteApi.getContractCode(contractNo);
    }

    /**
     * The filter runs before the server check, so a filtered number gives null even when no server
     * exists.
     */
    public static Contract getContract(String contractNo) {
        if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(contractNo)) {
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getContract(contractNo);
    }

    public static List<Contract> getContractByCommodity(String commodityNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        List<Contract> contracts = new ArrayList<>();
        if (quoteApi == null) {
            return contracts;
        }

        if (PackageDataStore.SingletonHolder.INSTANCE.filterContractNo(commodityNo)) {
            return contracts;
        }

        return quoteApi.getContractByCommodity(commodityNo);
    }

    /**
     * When the identifier names an existing cloud arbitrage, tradeDate is ignored and the cloud
     * base buckets are returned; otherwise the buckets are looked up for that commodity and day.
     */
    public static List<HisQuoteTimeBucket> getBaseTimeBucketData(String commodityNo, long tradeDate) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        List<HisQuoteTimeBucket> list = new ArrayList<>();
        if (quoteApi == null) {
            return list;
        }

        if(EsDataApi.isCloudArbitrageExist(commodityNo)){
            return quoteApi.getCloudBaseTimeBucketData(commodityNo);
        }

        return quoteApi.getBaseTimeBucketData(commodityNo, tradeDate);
    }

    /**
     * Same routing as getBaseTimeBucketData, but on calendar buckets; tradeDate is again ignored
     * for cloud arbitrage identifiers.
     */
    public static List<HisQuoteTimeBucket> getCalTimeBucketData(String commodityNo, long tradeDate) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        List<HisQuoteTimeBucket> list = new ArrayList<>();
        if (quoteApi == null) {
            return list;
        }

        if(EsDataApi.isCloudArbitrageExist(commodityNo)){
            return quoteApi.getCloudArbitrageCalTimeBucketData(commodityNo);
        }

        return quoteApi.getCalTimeBucketData(commodityNo, tradeDate);
    }

    /**
     * 检查是否有行情权限
     */
    public static boolean hasContractPermission(Contract contract) {
        // Permission is denied only for commodities the server marks as charged when no snapshot
        // has arrived, or when the snapshot has no timestamp. Uncharged commodities are always
        // allowed once a server exists. The snapshot is fetched before the charge check even when
        // it goes unused.
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }

        QuoteBetDataSnap snap = quoteApi.getBetData(contract.getContractNo());
        if (quoteApi.checkChargeCommodity(contract)) {
            if (snap == null || snap.getTimestamp() == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查是否有某个交易所的行情权限
     */
    public static boolean hasExchangePermission(String exchangeNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }

        return quoteApi.hasExchangePermission(exchangeNo);
    }

    /**
     * Asks for ten depth levels on each side, 'B' and then 'S', and returns a two-element array
     * with buy at index 0 and sell at index 1.
     */
    public static QuoteField[][] getQuoteField(Contract contract) {
        if (contract == null) {
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        String contractNo = contract.getContractNo();
        QuoteField[] quoteFieldBuy = quoteApi.getQuoteField(contractNo, 'B', 10);
        QuoteField[] quoteFieldSell = quoteApi.getQuoteField(contractNo, 'S', 10);

        return new QuoteField[][]{quoteFieldBuy, quoteFieldSell};
    }

    public static QuoteBetDataSnap getBetData(Contract contract) {
        if (contract == null) {
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getBetData(contract.getContractNo());
    }

    /**
     * Uses this class's isCloudArbitrageExist, which gives false when no server exists, to pick
     * the cloud yearly minute source.
     */
    public static List<HisQuoteData> getMinYearData(Contract contract, int year) {
        List<HisQuoteData> list = new ArrayList<>();
        if (contract == null) {
            return list;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return list;
        }

        if (isCloudArbitrageExist(contract.getContractNo())) {
            return quoteApi.getCloudArbitrageMinYearData(contract.getContractNo(), year);
        }

        return quoteApi.getMinYearData(contract.getContractNo(), year);
    }

    /**
     * Appends to the caller's lists instead of replacing them, so earlier entries stay unless the
     * caller clears them first. endTime is passed to getMinData, which uses it as the start stamp
     * for trimming. Always returns 0, even when nothing was found.
     */
    public static int getMinData(Contract contract, int count, long endTime,
                                                boolean bSupplement, List<String> listDate,List<HisQuoteData> data) {
        data.addAll(getMinData(contract, count, endTime, bSupplement));

        List<String> list = getRecentTradeDates(contract, count);
        listDate.addAll(list);

        return 0;
    }

    /**
     * A null number gives null, but a missing server or a day without bars gives an empty list.
     * With bAllTime false the raw bars are returned; otherwise the day is rebuilt bucket by
     * bucket.
     */
    public static List<HisQuoteData> getHisData(String contractNo, long tradeDate, boolean bAllTime) {
        if(contractNo == null){
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        List<HisQuoteData> list;
        // Cloud arbitrage is decided once here and reused to choose both the bar source and the
        // bucket source.
        final boolean isArbitrage = EsDataApi.isCloudArbitrageExist(contractNo);
        if (quoteApi == null){
            return new ArrayList<>();
        }

        if (isArbitrage) {
            list = quoteApi.getCloudArbitrageHisMinData(contractNo, tradeDate);
        } else {
            list = quoteApi.getHisMinData(contractNo, tradeDate);
        }

        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        if (!bAllTime) {
            return list;
        }

        // The commodity number is the first three '|' segments of the contract number; with fewer
        // segments it stays null. Only the non-cloud bucket lookup uses it.
        String commodityNo = null;
        if (contractNo != null) {
            String[] seps = contractNo.split("\\|");
            if (seps.length >= 3) {
                commodityNo = seps[0] + "|" + seps[1] + "|" + seps[2];
            }
        }
        List<HisQuoteTimeBucket> listTimeBucket;
        // Cloud arbitrage uses its own calendar buckets keyed by the contract number, not by
        // commodity and day.
        if(isArbitrage){
            listTimeBucket = getCloudArbitrageCalTimeBucketData(contractNo);
        } else {
            listTimeBucket = getCalTimeBucketData(commodityNo, tradeDate);
        }

        // Without buckets the raw bars are returned unchanged.
        if (listTimeBucket == null || listTimeBucket.size() == 0) {
            return list;
        }

        // afData is the last bar placed in the output, and a blank bar before any real one.
        // hisQuoteData is the next real bar waiting to be placed. bLastValidity records that a
        // real bar has been seen, and bContinue that the last real bar's bucket had trade state
        // '\0' or '3'. The two totals feed the running volume-weighted average.
        int bucketSize = listTimeBucket.size();
        HisQuoteData afData = new HisQuoteData();
        double currentPrice = 0.0;
        int listSize = list.size();
        int nListIndex = 0;
        HisQuoteData hisQuoteData = list.get(nListIndex);
        boolean bLastValidity = false;
        boolean bContinue = false;
        double totalPrice = 0.0;
        double totalVolume = 0.0;

        List<HisQuoteData> listOriginHisMindata = new ArrayList<>(bucketSize);
        // Each bucket yields one output element, inserted at the bucket's own index, until the
        // real bars are used up. Buckets after the last real bar are not filled, so the output
        // stops at the latest real minute.
        for (int index = 0; index < bucketSize; ++index) {
            HisQuoteTimeBucket tmpTimeBucket = listTimeBucket.get(index);
            long tmpEndTime = tmpTimeBucket.getEndTime();
            char tmpTradeStatus = tmpTimeBucket.getTradeState();
            if (tmpEndTime != hisQuoteData.getTime()) {
                // Continuation ends at the first bucket whose trade state is neither '\0' nor '3';
                // from then on the date of fills comes from the bucket's date flag again.
                if (bContinue && tmpTradeStatus != '\0' && tmpTradeStatus != '3') {
                    bContinue = false;
                }

                // 无数据的时间段沿用上一根数据补齐
                HisQuoteData originQuoteData = afData.clone();
                // Before any real bar, the blank clone is added without a stamp. After one, while
                // continuing, a fill takes the previous bar's day, moved one calendar day forward
                // when the previous time is numerically larger than this end time. Otherwise date
                // flag '0' picks the previous trade day, '2' the next trade day, and any other
                // flag tradeDate itself.
                if (bLastValidity) {
                    long deltaDays = 0;
                    if (bContinue) {
                        String tradeDateStr = originQuoteData.getDateTimeStamp().substring(0, 8);
                        if (!TextUtils.isEmpty(tradeDateStr)) {
                            deltaDays = Long.parseLong(tradeDateStr);
                            long tmpTime = originQuoteData.getTime();
                            if (tmpTime > tmpEndTime) {
                                deltaDays = offsetDate(deltaDays, 1, false);
                            }
                        } else {
                            deltaDays = tradeDate;
                        }
                    } else {
                        if (tmpTimeBucket.getDateFlag() == '0') {
                            deltaDays = offsetTradeDate(tradeDate, -1);
                        } else if (tmpTimeBucket.getDateFlag() == '2') {
                            deltaDays = offsetTradeDate(tradeDate, 1);
                        } else {
                            deltaDays = tradeDate;
                        }
                    }

                    // The stamp is the eight-digit day followed by the end time padded to nine
                    // digits. An end time of 93000000 becomes 093000000, which formatTime reads as
                    // hour 09, minute 30 and second 00, and the whole stamp is seventeen digits
                    // long.
                    String dateTime = deltaDays + String.format(Locale.getDefault(), "%09d", tmpEndTime);
                    originQuoteData.setDateTimeStamp(new BigInteger(dateTime));
                    // Filled bars copy the previous bar's prices but carry zero volume, so they
                    // never move the running average.
                    originQuoteData.setVolume(BigInteger.ZERO);
                    originQuoteData.setValidity(bLastValidity);
                    originQuoteData.setPreKlineEntity(afData);
                }
                afData = originQuoteData;
            } else {
                // Only bars with volume move the average. totalPrice adds close times volume and
                // totalVolume adds the volume, so bars closing at 10 with volume 2 and at 12 with
                // volume 1 give (20 + 12) / 3 = 10.67. A zero-volume real bar keeps the previous
                // average.
                double volume = hisQuoteData.getVolume().doubleValue();
                if (volume != 0.0) {
                    currentPrice = hisQuoteData.getClosePrice();
                    totalPrice += currentPrice * volume;
                    totalVolume += volume;
                }
                hisQuoteData.setAvgPrice(totalPrice / totalVolume);
                hisQuoteData.setValidity(true);
                hisQuoteData.setPreKlineEntity(afData);

                if (tmpTradeStatus == '\0' || tmpTradeStatus == '3') {
                    bContinue = true;
                } else {
                    bContinue = false;
                }
                // After the last real bar is placed, it is inserted and the walk stops, skipping
                // the add at the bottom of the loop.
                ++nListIndex;
                if (nListIndex >= listSize) {
                    listOriginHisMindata.add(index, hisQuoteData);
                    break;
                }
                afData = hisQuoteData;
                hisQuoteData = list.get(nListIndex);
                bLastValidity = true;
            }

            // In the matching branch afData now holds the real bar just placed, so that bar is
            // inserted; in the gap branch the fill is inserted.
            listOriginHisMindata.add(index, afData);
        }

        EsLog.d(TAG, "getHisData trade date = " + tradeDate + " bucket size = " + bucketSize + " list size = " + listSize + ", ret size = " + listOriginHisMindata.size());
        return listOriginHisMindata;
    }

    /**
     * Cloud arbitrage contracts read from the cloud detail source; count and sequenceNo pass
     * through unchanged, and a null result becomes an empty list.
     */
    public static List<HisDetailData> getDetailData(Contract contract, int count, long sequenceNo) {
        if (contract == null) {
            return new ArrayList<>();
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        List<HisDetailData> list;
        final boolean isArbitrage = contract.isCloudArbitrageContract();
        String contractNo = contract.getContractNo();
        if (isArbitrage) {
            list = quoteApi.getCloudArbitrageDetailData(contractNo, count, sequenceNo);
        } else {
            list = quoteApi.getDetailData(contractNo, count, sequenceNo);
        }

        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the latest nQty ticks only when the first tick's day is on or after the trading day
     * worked out from the snapshot timestamp and the base buckets. Any missing piece along the way
     * gives an empty list.
     */
    public static List<HisDetailData> getDetailDataT(Contract contract, int nQty) {
        List<HisDetailData> retList = new ArrayList<>();
        if (contract == null) {
            return retList;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return retList;
        }

        List<HisDetailData> list = quoteApi.getDetailData(contract.getContractNo(), nQty, 0);
        if (list == null || list.size() == 0) {
            return retList;
        }

        QuoteBetDataSnap betData = quoteApi.getBetData(contract.getContractNo());
        if (betData == null) {
            return retList;
        }

        BigInteger currentSequenceBigInteger = betData.getTimestamp();
        if (currentSequenceBigInteger == null) {
            return retList;
        }

        long currentSequence = currentSequenceBigInteger.longValue();
        if (currentSequence == 0) {
            return retList;
        }

        // Splits the seventeen-digit snapshot stamp: dividing by 10^9 leaves the eight-digit day,
        // and the remainder is the nine-digit time.
        long baseTime = currentSequence / 1000000000;

        List<HisQuoteTimeBucket> listTimeBucket = quoteApi.getBaseTimeBucketData(
                contract.getCommodity().getCommodityNo(), baseTime);
        if (listTimeBucket.size() == 0) {
            return retList;
        }

        long timeCutNine = currentSequence % 1000000000;
        // Drops the last five digits of the time, which hold seconds and milliseconds, so 93012345
        // becomes 93000000.
        long timeCutFive = (timeCutNine / 100000) * 100000;
        int periodSize = 1;
        boolean sequenceFind = false;
        // Scans adjacent bucket pairs whose earlier bucket has trade state '3'. The day is settled
        // when the stamp's minute lies between the two begin times, or when one of the two later
        // tests matches. When the deciding bucket has date flag '0', the eight-digit day value is
        // increased by one.
        for (periodSize = 1; periodSize < listTimeBucket.size(); ++periodSize) {
            HisQuoteTimeBucket lastTimeBucket = listTimeBucket.get(periodSize - 1);
            if (lastTimeBucket == null || lastTimeBucket.getTradeState() != '3') {
                continue;
            }

            HisQuoteTimeBucket curTimeBucket = listTimeBucket.get(periodSize);
            long lastBeginTime = lastTimeBucket.getBeginTime();
            long curBeginTime = curTimeBucket.getBeginTime();
            if (lastBeginTime < curBeginTime) {
                if (timeCutFive < lastBeginTime || timeCutFive > curBeginTime) {
                    continue;
                }

                if (curTimeBucket.getDateFlag() == '0') {
                    baseTime++;
                }
                sequenceFind = true;
                break;
            }

            if (timeCutFive >= lastBeginTime && currentSequence <= 240000000) {
                if (lastTimeBucket.getDateFlag() == '0') {
                    baseTime++;
                }
                sequenceFind = true;
                break;
            }

            if (baseTime >= 0 && timeCutFive <= curBeginTime) {
                if (curTimeBucket.getDateFlag() == '0') {
                    baseTime++;
                }
                sequenceFind = true;
                break;
            }
        }

        // When no bucket pair settled the day, a snapshot whose total quantity is null or zero
        // also raises the day value by one.
        if (!sequenceFind) {
            BigInteger curTotalSize = betData.getTotalQty();
            if (curTotalSize == null || curTotalSize.longValue() == 0) {
                baseTime++;
            }
        }

        // The ticks are kept only when the first one's day, the stamp divided by 10^9, is at least
        // the computed day; otherwise the empty list is returned.
        HisDetailData existData = list.get(0);
        if (existData != null && existData.getDateTimeStamp().longValue() / 1000000000 >= baseTime) {
            return list;
        }

        return retList;
    }

    /**
     * Parses both values as yyyyMMdd and divides the millisecond difference by one day, truncating
     * toward zero. The result is date2 minus date1, so consecutive days give 1 and the reverse
     * order gives -1. A parse failure prints the stack trace and returns 0.
     */
    private static int daysBetween(long date1, long date2) {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        long between_days = 0;
        try {
            Date tmp = simpleFormat.parse(String.valueOf(date1));
            cal.setTime(Objects.requireNonNull(tmp));

            long time1 = cal.getTimeInMillis();
            tmp = simpleFormat.parse(String.valueOf(date2));
            cal.setTime(Objects.requireNonNull(tmp));

            long time2 = cal.getTimeInMillis();
            between_days = (time2 - time1) / (1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Bisection for the first element whose stamp is at least time, on a list sorted ascending. It
     * returns low at once when the first stamp already reaches time, and -1 when the last stamp is
     * not above time. Stamps 10, 20, 30, 40, 50 with time 25: mid 2 (30) moves high to 2, mid 1
     * (20) moves low to 1, and with high minus low equal to one it returns 2.
     */
    private static int findTimeIndex(List<HisQuoteData> list, long time, int low, int high) {
        // The size test only guards the empty list, which gives -1; for a non-empty list every
        // exit is one of the returns inside.
        while (list.size() != 0) {
            long tmpTime = Long.parseLong(list.get(low).getDateTimeStamp());
            if (tmpTime >= time) {
                return low;
            }

            tmpTime = Long.parseLong(list.get(high).getDateTimeStamp());
            if (tmpTime <= time) {
                return -1;
            }

            if (high <= low) {
                return low;
            }

            if (high - low == 1) {
                return high;
            }

            int mid = (high - low) / 2 + low;
            tmpTime = Long.parseLong(list.get(mid).getDateTimeStamp());
            if (time < tmpTime) {
                high = mid;
            } else if (time > tmpTime) {
                low = mid;
            } else {
                return mid;
            }
        }

        return -1;
    }

    /**
     * Shifts by trade days, which here means weekdays only; no holiday calendar is consulted.
     */
    private static long offsetTradeDate(long tradeDate, int offset) {
        return offsetDate(tradeDate, offset, true);
    }

    /**
     * Works on yyyyMMdd values: 0 comes back as 0, and an unparsable value comes back unchanged
     * after logging. With bTrade the date moves one day at a time and a step counts only when it
     * lands on a weekday, so one trade day after a Friday is the following Monday. Without bTrade
     * it moves offset calendar days.
     */
    private static long offsetDate(long tradeDate, int offset, boolean bTrade) {
        if (0 == tradeDate) {
            return 0;
        }

        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();

        try {
            Date date = formatDate.parse(String.valueOf(tradeDate));
            if (date != null) {
                long time = date.getTime();

                int absOffset = offset;
                if (bTrade) {
                    // 按交易日偏移, 跳过周六和周日
                    int mid = 1;
                    while (Math.abs(absOffset) > 0) {
                        if (absOffset < 0) {
                            mid = -1;
                        } else {
                            mid = 1;
                        }
                        // Each step adds one day in milliseconds to the parsed time, then reads it
                        // back through the Calendar to test the weekday.
                        time += mid * 24 * 60 * 60 * 1000;

                        date.setTime(time);
                        calendar.setTime(date);
                        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                            absOffset = absOffset - mid;
                        }
                    }
                } else {
                    date.setTime(time + absOffset * (24 * 60 * 60 * 1000));
                    calendar.setTime(date);
                }
                // The result is formatted as yyyyMMdd again and parsed back to a long, the same
                // form as the input.
                return Long.parseLong(formatDate.format(date));
            }
        } catch (ParseException | NumberFormatException e) {
            EsLog.e(TAG, "getWeekIndex " + tradeDate, e);
        }

        return tradeDate;
    }

    /**
     * Fires the history sigma query and returns 0 without looking at the server's result; -100
     * only when no server exists.
     */
    public static int qryHisSigma(String commodityNo, int interval, char cycle) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        quoteApi.qryHisSigma(commodityNo, interval, cycle);
        return 0;
    }

    public static int qryContractSort(char contAttr, List<String> contractNos) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.qryContractSort(contAttr, contractNos);
    }

    /**
     * Returns null when no server exists, unlike getHisQuoteAddress, which reads the stored list.
     */
    public static AddrInfo getHisQuoteAddrInfo() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getHisQuoteAddrInfo();
    }

    /**
     * 高开低收查询
     *
     * @param contract  要查询的合约
     * @param count     数量
     * @param cycle     周期
     * @param type      类型
     * @param sessionId 会话编号
     * @return 查询结果
     */
    public static List<HisQuoteData> getKLineData(Contract contract, int count, char cycle, int type, long sessionId) {
        // A null contract gives null, while a missing server gives an empty list, so callers must
        // handle both. The plain source takes an extra argument fixed at 0 that the cloud source
        // does not.
        if (contract == null) {
            return null;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        List<HisQuoteData> list;
        final boolean isArbitrage = contract.isCloudArbitrageContract();
        String contractNo = contract.getContractNo();
        if (isArbitrage) {
            list = quoteApi.getCloudArbitrageKLineData(contractNo, count, cycle, type, sessionId);
        } else {
            list = quoteApi.getKLineData(contractNo, count, cycle, type, 0, sessionId);
        }

        return list;
    }

    /**
     * Subscribes cycles 'D', 'M' and 'T', in that order, on the cloud or plain channel chosen by
     * the same lookup as subQuote. It returns 0 whatever the individual calls return.
     */
    public static int subHisQuote(String commodityNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        if (hasCloudArbitrageContract(commodityNo)) {
            quoteApi.subCloudHisQuote(commodityNo, 'D');
            quoteApi.subCloudHisQuote(commodityNo, 'M');
            quoteApi.subCloudHisQuote(commodityNo, 'T');
        } else {
            quoteApi.subHisQuote(commodityNo, 'D');
            quoteApi.subHisQuote(commodityNo, 'M');
            quoteApi.subHisQuote(commodityNo, 'T');
        }
        return 0;
    }

    /**
     * Mirror of subHisQuote for the same three cycles; it always returns 0 once a server exists.
     */
    public static int unSubHisQuote(String commodityNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        if (hasCloudArbitrageContract(commodityNo)) {
            quoteApi.unSubCloudHisQuote(commodityNo, 'D');
            quoteApi.unSubCloudHisQuote(commodityNo, 'M');
            quoteApi.unSubCloudHisQuote(commodityNo, 'T');
        } else {
            quoteApi.unSubHisQuote(commodityNo, 'D');
            quoteApi.unSubHisQuote(commodityNo, 'M');
            quoteApi.unSubHisQuote(commodityNo, 'T');
        }
        return 0;
    }

    /**
     * Picks the cloud minute channel through isCloudArbitrageExist, not through the
     * CloudArbitrageContract lookup used by subQuote.
     */
    public static int subMinQuote(String contractNo, long sessionId) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        if(isCloudArbitrageExist(contractNo)){
            return quoteApi.subCloudArbitrageMinQuote(contractNo, sessionId);
        }

        return quoteApi.subMinQuote(contractNo, sessionId);
    }

    /**
     * Switches the history address without a code table model, unlike exchangeQuote.
     */
    public static int exchangeHisQuote(AddrInfo addrInfo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.exchangeHisQuote(addrInfo);
    }

    public static int startUpHisQuote() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        return quoteApi.startUpHisQuote();
    }

    /**
     * A '|Z|' segment is rewritten to '|F|' before the lookup, so both forms read the same F10
     * entry; qryFTenInfo applies the same rewrite.
     */
    public static F10Content getF10ContentByCommodityNo(String commodityNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        String commodityNoReal = commodityNo.contains("|Z|") ? commodityNo.replace("|Z|", "|F|") : commodityNo;
        return quoteApi.getF10ByCommodityNo(commodityNoReal);
    }

    public static int qryFTenInfo(String contractNo) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }

        // The query also carries the language type held by EsBaseApi.
        int languageType = EsBaseApi.getInstance().getLanguageType();
        String contractNoReal = contractNo.contains("|Z|") ? contractNo.replace("|Z|", "|F|") : contractNo;
        return quoteApi.queryF10(contractNoReal, languageType);
    }

    /**
     * Gives false both for a null contract and for a missing server, the same answer as having no
     * more data.
     */
    public static boolean hasMoreKLineData(Contract contract, char cycle) {
        if (contract == null) {
            return false;
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }

        return quoteApi.hasMoreKLineData(contract.getContractNo(), cycle);
    }

    /**
     * Gives false when no server exists, so an absent server never asks for a code table update.
     */
    public static boolean isNeedUpdateCodeTable() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }

        return quoteApi.isNeedUpdateCodeTable();
    }

    /**
     * Returns the char 0 when no server exists.
     */
    public static char getCodeTableModel() {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return 0;
        }

        return quoteApi.getCodeTableModel();
    }

    /**
     * Delegates with showChart false, so fractional prices leave out the denominator.
     */
    public static String formatPrice(Commodity commodity, double price) {
        return formatPrice(commodity, price, false);
    }

    /**
     * A null commodity falls back to Java's default text for the double. Otherwise the sign is
     * written first and then the magnitude is formatted, so -1.5 with two decimals prints -1.50.
     */
    public static String formatPrice(Commodity commodity, double price, boolean showChart) {
        if (commodity == null) {
            return String.valueOf(price);
        }

        StringBuilder sbPrice;
        sbPrice = new StringBuilder();
        if (price < 0) {
            sbPrice.append("-");
        }
        price = Math.abs(price);

        int deno = commodity.getPriceDeno();
        // A denominator of 1 means decimal output with getPricePrec digits, capped at 8. The
        // fractional part is scaled and rounded. When rounding reaches a full unit, the padded
        // text has one digit too many, so the integer part goes up by one and the decimals are
        // zeroed: 3.996 with two digits rounds 99.6 to 100 and prints 4.00.
        if (deno == 1) {
            short prec = commodity.getPricePrec();
            if (prec > 8) {
                prec = 8;
            }
            if (prec != 0) {
                double mult = Math.pow(10, prec);
                double base = 1.0;
                int inte = (int) (price / base);
                double decimal = (price % base);
                long tmp = Math.round(decimal * mult);
                String strDeno = String.format("%0" + prec + "d", tmp);
                if (strDeno.length() == prec) {
                    sbPrice.append(inte);
                    sbPrice.append(".");
                    sbPrice.append(strDeno);
                } else {
                    sbPrice.append(inte + 1);
                    sbPrice.append(".");
                    sbPrice.append(String.format("%0" + prec + "d", 0));
                }
            } else {
                // With zero precision the whole magnitude is rounded, so 2.5 prints 3 and -2.5
                // prints -3.
                long tmp = Math.round(price);
                return sbPrice.append(tmp).toString();
            }
        } else {
            // Other denominators print the integer part, a plus sign and the fraction in units of
            // 1/deno. 12.75 with denominator 4 prints 12+3, or 12+3/4 when showChart is set.
            double base = 1.0;
            int inte = (int) (price / base);
            sbPrice.append(inte);
            sbPrice.append("+");
            long tmp = Math.round((price % base) * deno);
            sbPrice.append(tmp);
            if (showChart) {
                sbPrice.append("/");
                sbPrice.append(deno);
            }
        }
        return sbPrice.toString();
    }

    /**
     * 按格式截取时间戳, 不足17位时左侧补零
     *
     * @param time   时间戳
     * @param format 格式
     * @return 格式化后的时间
     */
    public static String formatTime(String time, int format) {
        // Stamps shorter than seventeen characters are parsed as a number and zero-padded on the
        // left. A bare time such as 93000000 becomes 00000000093000000, with year, month and day
        // all zero. A non-numeric short value returns an empty string; longer values are cut as
        // they are.
        String formatTime;
        if (time.length() < 17) {
            try {
                time = String.format(Locale.getDefault(), "%017d", Long.parseLong(time));
            } catch (NumberFormatException exNumber) {
                EsLog.e(TAG, "formatTime error", exNumber);
                return "";
            }
        }
        // Fixed positions: characters 0 to 3 hold the year, 4 to 5 the month, 6 to 7 the day, 8 to
        // 9 the hour, 10 to 11 the minute and 12 to 13 the second. substr is the two-digit year.
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        String hour = time.substring(8, 10);
        String minute = time.substring(10, 12);
        String second = time.substring(12, 14);
        String substr = time.substring(2, 4);
        // Codes 0 to 5 return a single field. Codes 20 to 25 combine the date parts, and 22 drops
        // the day when it is 00. Codes 10 and 11 give hour:minute and minute:second. Any other
        // code gives an empty string.
        switch (format) {
            case 0:
                formatTime = year;
                break;
            case 1:
                formatTime = month;
                break;
            case 2:
                formatTime = day;
                break;
            case 3:
                formatTime = hour;
                break;
            case 4:
                formatTime = minute;
                break;
            case 5:
                formatTime = second;
                break;
            case 20:
                formatTime = substr + month + day;
                break;
            case 21:
                formatTime = hour + ":" + minute + ":" + second;
                break;
            case 24:
                formatTime = substr + "/" + month;
                break;
            case 22:
                if ("00".equals(day)) {
                    formatTime = substr + "/" + month;
                } else {
                    formatTime = substr + "/" + month + "/" + day;
                }
                break;
            case 23:
                formatTime = month + "/" + day;
                break;
            case 25:
                formatTime = month + "/" + day + " " + hour + ":" + minute;
                break;
            case 10:
                formatTime = hour + ":" + minute;
                break;
            case 11:
                formatTime = minute + ":" + second;
                break;
            default:
                formatTime = "";
                break;
        }
        return formatTime;
    }

    public static int addCloudArbitrageContract(List<CloudArbitrageContract> list){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }
        return quoteApi.addCloudArbitrageContract(list);
    }

    public static int deleteCloudArbitrageContract(String cloudArbitrageNo){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return -100;
        }
        return quoteApi.deleteCloudArbitrageContract(cloudArbitrageNo);
    }

    public static boolean isCloudArbitrageFormulaRight(String commodityFomula){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }
        return quoteApi.isCloudArbitrageFormulaRight(commodityFomula);
    }

    public static boolean isCloudArbitrageExist(String commodityNo){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return false;
        }
        return quoteApi.isCloudArbitrageExist(commodityNo);
    }

    /**
     * A null action is rejected with -1 before the monitor server is looked up; -100 when that
     * server is absent.
     */
    public static int actionMonitorOrder(MonitorOrderAction monitorOrderAction){
        if(monitorOrderAction == null){
            return -1;
        }

        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return -100;
        }

        return monitorApi.actionMonitorOrder(monitorOrderAction);
    }

    /**
     * Gives false when no monitor server exists.
     */
    public static boolean isPriceMonitorLogged(String contractNo){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return false;
        }

        return monitorApi.isPriceMonitorLogged(contractNo);
    }

    /**
     * Monitor login and logout both take an application id and return -100 when no monitor server
     * exists.
     */
    public static int loginMonitor(String appId){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return -100;
        }

        return monitorApi.loginMonitor(appId);
    }

    public static Contract getTradeContract(String no){
        if (TextUtils.isEmpty(no)) {
            return null;
        }

        Contract contract;
        // The two all-instrument prefixes get a contract built locally and never reach the server.
        // It uses CNY currency, denominator 1, zero precision, and unit tick, multiple, numerator
        // and trade dot, so formatPrice prints such prices as rounded integers.
        if(no.startsWith("DCE|F|DCE_ALL_INST")){
            contract = new Contract();
            contract.setContractNo(no);
            Commodity commodity = new Commodity();
            commodity.setCommodityNo("DCE|F|DEC_ALL_INST");
            commodity.setCurrency("CNY");
            commodity.setExchange("DCE");
            commodity.setPriceDeno(1);
            commodity.setPriceTick(1.0);
            commodity.setPriceMultiple(1.0F);
            commodity.setPriceNume(1.0);
            commodity.setPricePrec((short) 0);
            commodity.setSpreadDirect('0');
            commodity.setTradeDot(1.0);
            contract.setCommodity(commodity);
            return contract;
        } else if(no.startsWith("GFEX|F|GFEX_ALL_INST")){
            contract = new Contract();
            contract.setContractNo(no);
            Commodity commodity = new Commodity();
            commodity.setCommodityNo("GFEX|F|GFEX_ALL_INST");
            commodity.setCurrency("CNY");
            commodity.setExchange("GFEX");
            commodity.setPriceDeno(1);
            commodity.setPriceTick(1.0);
            commodity.setPriceMultiple(1.0F);
            commodity.setPriceNume(1.0);
            commodity.setPricePrec((short) 0);
            commodity.setSpreadDirect('0');
            commodity.setTradeDot(1.0);
            contract.setCommodity(commodity);
            return contract;
        }

        // LME合约后缀统一替换为3M
        if (no.startsWith("LME")
                && !no.endsWith("3M")) {
            String[] strings = no.split("\\|");
            if (strings.length > 0) {
                String tmp = strings[strings.length - 1];
                no = no.replace(tmp, "3M");
            }
        }

        // The real-contract mapping is tried first and the identifier itself second, so a mapped
        // contract wins over a direct one.
        contract = getRealContract(no);
        if (contract == null) {
            contract = EsQuoteApi.getContract(no);
        }

        if (contract == null) {
            return null;
        }

        // An arbitrage contract given in SPD form is translated to the exchange form and looked up
        // again; that second lookup can return null.
        if (contract.isArbitrageContract() && no.startsWith("SPD|")) {
            // 转换套利合约编号格式
            no = convertArbitrageContractNo(contract);
            contract = EsQuoteApi.getContract(no);
        }

        return contract;
    }

    /**
     * Works in the opposite direction to getTradeContract. A non-foreign arbitrage contract given
     * in exchange form is rewritten to SPD form and reloaded. SPD identifiers and foreign
     * contracts are returned as found.
     */
    public static Contract getQuoteContract(String no){
        if (no == null) {
            return null;
        }

        Contract contract = getContract(no);
        if (contract == null) {
            return null;
        }

        if (contract.isArbitrageContract()
                && !no.startsWith("SPD|")
                && !contract.isForeignContract()) {
            // 转换套利合约编号格式
            no = convertArbitrageContractNo(contract);
            contract = EsQuoteApi.getContract(no);
        }

        return contract;
    }

    /**
     * Splits an arbitrage contract into two leg numbers. With no second target commodity, both
     * legs use the first commodity and the last two segments; otherwise each commodity is paired
     * with the last segment. A made-up EX|S|AB|m1|m2 whose first target is EX|F|AB gives
     * EX|F|AB|m1 and EX|F|AB|m2. A non-arbitrage contract yields two nulls.
     */
    public static String[] getArbitrageContractNos(Contract contract){
        String[] arbitrage = new String[2];
        if (!contract.isArbitrageContract()) {
            return arbitrage;
        }

        String[] seps = contract.getContractNo().split("\\|");
        int nLen = seps.length;
        Commodity commodity1 = contract.getCommodity().getTargetCommodity1();
        Commodity commodity2 = contract.getCommodity().getTargetCommodity2();
        if(commodity2 == null) {
            arbitrage[0] = String.format("%s|%s", commodity1.getCommodityNo(), seps[nLen - 2]);
            arbitrage[1] = String.format("%s|%s", commodity1.getCommodityNo(), seps[nLen - 1]);
        } else {
            arbitrage[0] = String.format("%s|%s", commodity1.getCommodityNo(), seps[nLen - 1]);
            arbitrage[1] = String.format("%s|%s", commodity2.getCommodityNo(), seps[nLen - 1]);
        }

        return arbitrage;
    }

    /**
     * Monitor order lists come from the monitor server; a missing server gives an empty list
     * rather than null.
     */
    public static List<WaitTriggeredMonitorOrder> getAllWaitTriggeredOrder(){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return new ArrayList<>();
        }
        return monitorApi.getAllWaitTriggeredOrder();
    }

    public static List<TriggeredMonitorOrder> getAllTriggeredOrder(){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return new ArrayList<>();
        }
        return monitorApi.getAllTriggeredOrder();
    }

    /**
     * A null order is rejected with -1 before the monitor server is looked up; -100 when that
     * server is absent.
     */
    public static int insertMonitorOrder(WaitTriggeredMonitorOrderInsert order){
        if(order == null){
            return -1;
        }

        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return -100;
        }
        return monitorApi.insertMonitorOrder(order);
    }

    public static int deleteMonitorOrder(String no){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return -100;
        }
        return monitorApi.deleteMonitorOrder(no);
    }

    public static WaitTriggeredMonitorOrder getWaitTriggeredMonitorOrder(String no){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return null;
        }
        return monitorApi.getWaitTriggeredMonitorOrder(no);
    }

    public static int logoutMonitor(String appId){
        EsMonitorApiServer monitorApi = EsBaseApi.getInstance().getMonitorApi();
        if(monitorApi == null){
            return -100;
        }

        return monitorApi.logoutMonitor(appId);
    }

    /**
     * Returns Double.MAX_VALUE when no server exists; otherwise the server's value for the formula
     * and inputs.
     */
    public static double calculateCloudArbitrageFormula(String formula, double[] values){
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if(quoteApi == null){
            return Double.MAX_VALUE;
        }

        return quoteApi.calculateCloudArbitrageFormula(formula, values);
    }

    /**
     * Null both when no server exists and when the identifier is unknown, and
     * hasCloudArbitrageContract treats both as not cloud.
     */
    private static CloudArbitrageContract getCloudArbitrageContract(String no) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getCloudArbitrageContract(no);
    }

    /**
     * 取合约分钟数据的最近交易日, 不足数量时在前面补"0"
     *
     * @param contract 合约
     * @param nQty     交易日数量
     * @return 交易日期列表
     */
    private static List<String> getRecentTradeDates(Contract contract, int nQty) {
        // Each day's date comes from the first bar of its list, and empty days are skipped. Dates
        // follow SparseArray's ascending key order, so with nQty 3 and two days found the result
        // is "0" followed by the two dates.
        if (contract == null) {
            return new ArrayList<>();
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return  new ArrayList<>();
        }

        SparseArray<List<HisQuoteData>> recentMinDataList = quoteApi.getMinData(contract.getContractNo(), nQty);
        if (recentMinDataList == null || recentMinDataList.size() == 0) {
            return  new ArrayList<>();
        }

        List<String> dateList = new ArrayList<>();
        int nLen = recentMinDataList.size();
        for (int i = 0; i < nLen; ++i) {
            List<HisQuoteData> tmp = recentMinDataList.valueAt(i);
            if (tmp != null && tmp.size() > 0) {
                HisQuoteData data = tmp.get(0);
                if (data != null) {
                    dateList.add(String.valueOf(data.getTradeDate()));
                }
            }
        }

        while (dateList.size() < nQty) {
            dateList.add(0, "0");
        }

        return dateList;
    }

    /**
     * Returns nQty trading days of minute bars, oldest first. Without supplement, each day's list
     * is reversed in place and the lists are joined with no trimming. With supplement, the days
     * are padded to the requested count, every bucket gets a bar, and the result starts at the
     * first stamp not before tradeDate.
     */
    public static List<HisQuoteData> getMinData(Contract contract, int nQty, long tradeDate, boolean supplement) {
        if (contract == null) {
            return new ArrayList<>();
        }
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }
        SparseArray<List<HisQuoteData>> recentMinDataList;
        if(contract.isCloudArbitrageContract()){
            recentMinDataList = quoteApi.getCloudArbitrageMinData(contract.getContractNo(), nQty);
        } else {
            recentMinDataList = quoteApi.getMinData(contract.getContractNo(), nQty);
        }

        if (recentMinDataList == null || recentMinDataList.size() == 0) {
            return new ArrayList<>();
        }

        int nLen = recentMinDataList.size();
        if (!supplement) {
            List<HisQuoteData> completeList = new ArrayList<>();
            for (int i = 0; i < nLen; ++i) {
                List<HisQuoteData> tmp = recentMinDataList.valueAt(i);
                if (tmp != null && tmp.size() > 0) {
                    // Collections.reverse reorders the list object held in the array in place.
                    Collections.reverse(tmp);
                    completeList.addAll(tmp);
                }
            }

            return completeList;
        }

        List<HisQuoteData> completeList = new ArrayList<>();
        int pos = 0;
        // 交易日数量与请求数量不一致时, 跳过多余的交易日或补齐缺少的交易日
        while (nLen != nQty) {
            // SparseArray keys ascend, so pos marks the oldest day kept. Extra days are dropped
            // from the oldest end by advancing pos while raising nQty. Missing days become
            // placeholder days before the oldest real day: with two real days and nQty 4, delta is
            // -2 and then -1, giving placeholders two and then one trade day earlier, oldest
            // first.
            long selectedDate = recentMinDataList.keyAt(pos);
            int delta = nLen - nQty;
            if (delta > 0) {
                pos++;
                nQty++;
                continue;
            }

            if (delta < 0) {
                long supplementDate = offsetDate(selectedDate, delta, true);
                List<HisQuoteTimeBucket> listTimeBucket;
                if (contract.isCloudArbitrageContract()) {
                    listTimeBucket = getCloudArbitrageCalTimeBucketData(contract.getContractNo());
                } else {
                    listTimeBucket = getCalTimeBucketData(contract.getCommodity().getCommodityNo(), supplementDate);
                }

                // A day without buckets still counts toward the target but adds no bars.
                if (listTimeBucket == null || listTimeBucket.size() == 0) {
                    nQty--;
                    continue;
                }

                for (HisQuoteTimeBucket bucket : listTimeBucket) {
                    long tmpTime = bucket.getEndTime();
                    HisQuoteData similarData = new HisQuoteData();
                    long bucketDate;
                    if (bucket.getDateFlag() == '0') {
                        bucketDate = offsetTradeDate(supplementDate, -1);
                    } else if (bucket.getDateFlag() == '2') {
                        bucketDate = offsetTradeDate(supplementDate, 1);
                    } else {
                        bucketDate = supplementDate;
                    }

                    // Placeholder bars carry only a stamp, zero volume and their day; the bucket's
                    // date flag picks the previous or next trade day, as in getHisData.
                    String dateTime = bucketDate + String.format(Locale.getDefault(), "%09d", tmpTime);
                    similarData.setDateTimeStamp(new BigInteger(dateTime));
                    similarData.setVolume(BigInteger.ZERO);
                    similarData.setTradeDate(supplementDate);
                    completeList.add(similarData);
                }
                nQty--;
            }
        }

        // 按交易时间段逐日补齐分钟数据
        boolean bLastValidity = false;
        // bLastValidity and afData live outside the day loop, so fills at the start of a day
        // continue from the last bar of the previous day; the price and volume totals reset each
        // day.
        HisQuoteData afData = null;

        for (int i = pos; i < nLen; ++i) {
            long tmpTradeDate = recentMinDataList.keyAt(i);
            List<HisQuoteData> originList = recentMinDataList.valueAt(i);
            if (originList == null) {
                originList = new ArrayList<>();
            }

            List<HisQuoteTimeBucket> listTimeBucket;
            if (contract.isCloudArbitrageContract()) {
                listTimeBucket = getCloudArbitrageCalTimeBucketData(contract.getContractNo());
            } else {
                listTimeBucket = getCalTimeBucketData(contract.getCommodity().getCommodityNo(), tmpTradeDate);
            }

            if (listTimeBucket == null || listTimeBucket.size() == 0) {
                continue;
            }

            List<HisQuoteData> listOriginHisMindata = new ArrayList<>(originList);
            Collections.reverse(listOriginHisMindata);
            int bucketSize = listTimeBucket.size();
            // On the newest day, filling stops once the real bars run out, so that day ends at its
            // last real bar; earlier days are padded across their full bucket list.
            boolean bSupplementUpDate = i == nLen - 1 ? true : false;
            int nFlag = 0;
            double currentPrice = 0.0;
            double totalPrice = 0.0;
            double totalVolume = 0.0;

            for (int index = 0; index < bucketSize; ++index) {
                HisQuoteTimeBucket tmpTimeBucket = listTimeBucket.get(index);
                long tmpBeginTime = tmpTimeBucket.getBeginTime();
                long tmpEndTime = tmpTimeBucket.getEndTime();
                char tmpTradeStatus = tmpTimeBucket.getTradeState();
                long deltaDays = 0;

                if (index >= listOriginHisMindata.size()) {
                    if (bSupplementUpDate) {
                        break;
                    }
                } else {
                    HisQuoteData origin = listOriginHisMindata.get(index);
                    // A bar whose time equals the bucket end is real. It updates the average, is
                    // marked valid, is linked to the previous bar and becomes the new afData;
                    // nFlag then records whether this bucket's trade state is '\0' or '3'.
                    if (tmpEndTime == origin.getTime()) {
                        bLastValidity = true;

                        double volume = origin.getVolume().doubleValue();
                        if (volume != 0.0) {
                            currentPrice = origin.getClosePrice();
                            totalPrice += currentPrice * volume;
                            totalVolume += volume;
                        }
                        origin.setAvgPrice(totalPrice / totalVolume);
                        origin.setValidity(bLastValidity);
                        origin.setPreKlineEntity(afData);
                        afData = origin;
                        nFlag = tmpTradeStatus == '\0' || tmpTradeStatus == '3' ? 1 : 0;
                        continue;
                    }

                    // A bar whose time falls strictly inside this bucket sits on no bucket end, so
                    // it is removed and the same index is tried again with the next bar.
                    if (tmpEndTime > origin.getTime() && origin.getTime() > tmpBeginTime) {
                        listOriginHisMindata.remove(index);
                        --index;
                        continue;
                    }
                }

                // Continuation stops at a bucket whose trade state is neither '\0' nor '3'.
                if (nFlag != 0 && tmpTradeStatus != '\0' && tmpTradeStatus != '3') {
                    nFlag = 0;
                }

                HisQuoteData currentData;
                // Before any real bar, a new empty bar is stamped from the bucket's date flag.
                // After one, the previous bar is cloned and dated as in getHisData: the previous
                // day is kept while continuing, moved one calendar day forward when its time
                // exceeds this end time.
                if (afData == null) {
                    if (tmpTimeBucket.getDateFlag() == '0') {
                        deltaDays = offsetTradeDate(tmpTradeDate, -1);
                    } else if (tmpTimeBucket.getDateFlag() == '2') {
                        deltaDays = offsetTradeDate(tmpTradeDate, 1);
                    } else {
                        deltaDays = tmpTradeDate;
                    }

                    String dateTime = deltaDays + String.format(Locale.getDefault(), "%09d", tmpEndTime);
                    BigInteger bigIntDateTime = new BigInteger(dateTime);
                    currentData = new HisQuoteData();
                    currentData.setDateTimeStamp(bigIntDateTime);
                } else {
                    currentData = afData.clone();
                    if (nFlag != 0) {
                        String tradeDateStr = currentData.getDateTimeStamp().substring(0, 8);
                        if (!TextUtils.isEmpty(tradeDateStr)) {
                            deltaDays = Long.parseLong(tradeDateStr);
                            if (currentData.getTime() > tmpEndTime) {
                                deltaDays = offsetDate(deltaDays, 1, false);
                            }
                        } else {
                            deltaDays = tmpTradeDate;
                        }
                    } else if (tmpTimeBucket.getDateFlag() == '0') {
                        deltaDays = offsetTradeDate(tmpTradeDate, -1);
                    } else if (tmpTimeBucket.getDateFlag() == '2') {
                        deltaDays = offsetTradeDate(tmpTradeDate, 1);
                    } else {
                        deltaDays = tmpTradeDate;
                    }

                    String dateTime = deltaDays + String.format(Locale.getDefault(), "%09d", tmpEndTime);
                    currentData.setDateTimeStamp(new BigInteger(dateTime));
                }
                currentData.setVolume(BigInteger.ZERO);
                currentData.setValidity(bLastValidity);
                currentData.setPreKlineEntity(afData);
                currentData.setTradeDate(tmpTradeDate);
                // Inserting at index shifts the remaining real bars one place right, so the next
                // real bar is compared with the next bucket.
                listOriginHisMindata.add(index, currentData);
                afData = currentData;

            }

            completeList.addAll(listOriginHisMindata);
        }

        // tradeDate is compared with full seventeen-digit stamps here, so it acts as a start
        // stamp. A negative result, which includes the empty list, gives an empty result;
        // otherwise the subList view from that position is returned.
        int startPos = findTimeIndex(completeList, tradeDate, 0, completeList.size() - 1);
        if (startPos < 0) {
            return new ArrayList<>();
        }

        return completeList.subList(startPos, completeList.size());
    }

    /**
     * 自有T图
     */
    public static List<HisQuoteData> getMinDataT(Contract contract) {
        // Builds the current day's minute line from one stored day. It gives an empty list unless
        // the newest stored day is at least the trading day worked out from the snapshot, using
        // the same bucket test as getDetailDataT.
        if (contract == null) {
            return new ArrayList<>();
        }

        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return new ArrayList<>();
        }

        SparseArray<List<HisQuoteData>> recentMinDataList = quoteApi.getMinData(contract.getContractNo(), 1);
        if (recentMinDataList == null || recentMinDataList.size() == 0) {
            return new ArrayList<>();
        }

        // keyAt on the last index gives the newest day, since SparseArray keys ascend.
        long recentDay = recentMinDataList.keyAt(recentMinDataList.size() - 1);
        if (recentDay == 0) {
            return new ArrayList<>();
        }

        QuoteBetDataSnap betData = quoteApi.getBetData(contract.getContractNo());
        if (betData == null) {
            return new ArrayList<>();
        }

        BigInteger curSequenceBigint = betData.getTimestamp();
        if (curSequenceBigint == null) {
            return new ArrayList<>();
        }

        long curSequence = curSequenceBigint.longValue();
        if (curSequence == 0) {
            return new ArrayList<>();
        }

        long tradeDate = curSequence / 1000000000;
        if (recentDay < tradeDate) {
            return new ArrayList<>();
        }

        List<HisQuoteTimeBucket> listTimeBucket = quoteApi.getBaseTimeBucketData(contract.getCommodity().getCommodityNo(), tradeDate);
        if (listTimeBucket.size() == 0) {
            return new ArrayList<>();
        }

        long timeCutNine = curSequence % 1000000000;
        long timeCutFive = (timeCutNine / 100000) * 100000;
        int periodSize = 1;
        boolean sequenceFind = false;
        for (periodSize = 1; periodSize < listTimeBucket.size(); ++periodSize) {
            HisQuoteTimeBucket lastTimeBucket = listTimeBucket.get(periodSize - 1);
            if (lastTimeBucket == null || lastTimeBucket.getTradeState() != '3') {
                continue;
            }

            HisQuoteTimeBucket curTimeBucket = listTimeBucket.get(periodSize);
            long lastBeginTime = lastTimeBucket.getBeginTime();
            long curBeginTime = curTimeBucket.getBeginTime();
            if (lastBeginTime < curBeginTime) {
                if (timeCutFive < lastBeginTime || timeCutFive > curBeginTime) {
                    continue;
                }

                if (curTimeBucket.getDateFlag() == '0') {
                    tradeDate++;
                }
                sequenceFind = true;
                break;
            }

            if (timeCutFive >= lastBeginTime && curSequence <= 240000000) {
                if (lastTimeBucket.getDateFlag() == '0') {
                    tradeDate++;
                }
                sequenceFind = true;
                break;
            }

            if (tradeDate >= 0 && timeCutFive <= curBeginTime) {
                if (curTimeBucket.getDateFlag() == '0') {
                    tradeDate++;
                }
                sequenceFind = true;
                break;
            }
        }

        if (!sequenceFind) {
            BigInteger curTotalSize = betData.getTotalQty();
            if (curTotalSize == null || curTotalSize.longValue() == 0) {
                tradeDate++;
            }
        }

        if (recentDay < tradeDate) {
            return new ArrayList<>();
        }

        List<HisQuoteTimeBucket> calTimeBucketList = getCalTimeBucketData(contract.getCommodity().getCommodityNo(), recentDay);
        if (calTimeBucketList == null || calTimeBucketList.size() == 0) {
            return new ArrayList<>();
        }

        // The day's list is fetched by its key cast to int, which holds any eight-digit day, and
        // reversed in place into ascending time.
        List<HisQuoteData> listOriginHisMindata = recentMinDataList.get((int) recentDay);
        Collections.reverse(listOriginHisMindata);
        int listIndex = 0;
        HisQuoteData afData = null;
        boolean bLastValidity = false;
        boolean bContinue = false;
        double currentPrice = 0.0;
        double totalPrice = 0.0;
        double totalVolume = 0.0;
        List<HisQuoteData> totalList = new ArrayList<>();

        // The walk stops as soon as the real bars run out, so buckets after the latest bar are not
        // filled. Real bars match only on exact end time; a bar that never matches stays pending,
        // and every later bucket becomes a fill.
        for (HisQuoteTimeBucket bucket : calTimeBucketList) {
            if (listIndex >= listOriginHisMindata.size()) {
                break;
            }

            char tradeStatus = bucket.getTradeState();
            long timeFlag = bucket.getEndTime();
            HisQuoteData origin = listOriginHisMindata.get(listIndex);
            if (timeFlag == origin.getTime()) {
                HisQuoteData currentData = origin;
                bLastValidity = true;

                double volume = currentData.getVolume().doubleValue();
                if (volume != 0.0) {
                    currentPrice = currentData.getClosePrice();
                    totalPrice += currentPrice * volume;
                    totalVolume += volume;
                }
                currentData.setAvgPrice(totalPrice / totalVolume);
                currentData.setValidity(bLastValidity);
                currentData.setPreKlineEntity(afData);
                totalList.add(currentData);
                ++listIndex;
                bContinue = tradeStatus == '\0' || tradeStatus == '3' ? true : false;
                afData = origin;
                continue;
            }

            if (bContinue && tradeStatus != '\0' && tradeStatus != '3') {
                bContinue = false;
            }

            HisQuoteData currentData;
            long deltaDays = 0;
            // A fill before the first real bar is a blank bar with stamp zero. Later fills clone
            // afData and are dated as in getHisData, with recentDay as the base day.
            if (afData == null) {
                currentData = new HisQuoteData();
                currentData.setDateTimeStamp(BigInteger.ZERO);
            } else {
                if (bContinue) {
                    String tradeDateStr = afData.getDateTimeStamp().substring(0, 8);
                    if (!TextUtils.isEmpty(tradeDateStr)) {
                        deltaDays = Long.parseLong(tradeDateStr);
                        if (afData.getTime() > timeFlag) {
                            deltaDays = offsetDate(deltaDays, 1, false);
                        }
                    } else {
                        deltaDays = recentDay;
                    }
                } else {
                    if (bucket.getDateFlag() == '0') {
                        deltaDays = offsetTradeDate(recentDay, -1);
                    } else if (bucket.getDateFlag() == '2') {
                        deltaDays = offsetTradeDate(recentDay, 1);
                    } else {
                        deltaDays = recentDay;
                    }
                }

                String dateTime = deltaDays + String.format(Locale.getDefault(), "%09d", timeFlag);
                currentData = afData.clone();
                currentData.setDateTimeStamp(new BigInteger(dateTime));
            }
            currentData.setVolume(BigInteger.ZERO);
            currentData.setValidity(bLastValidity);
            currentData.setPreKlineEntity(afData);
            currentData.setTradeDate(recentDay);
            totalList.add(currentData);
            afData = currentData;
        }

        return totalList;
    }

    /**
     * 转换套利合约编号格式
     */
    private static String convertArbitrageContractNo(Contract contract) {
        // Translates an arbitrage number between the SPD form and the exchange form. A null
        // contract gives an empty string. A non-arbitrage contract, or a number with two or fewer
        // segments, comes back unchanged.
        String contractNo = "";
        if (contract == null) {
            return contractNo;
        }

        contractNo = contract.getContractNo();
        if(!contract.isArbitrageContract()){
            return contractNo;
        }

        String[] seps = contractNo.split("\\|");
        int sepLen = seps.length;
        if (sepLen <= 2) {
            return contractNo;
        }

        Commodity target1 = contract.getCommodity().getTargetCommodity1();
        Commodity target2 = contract.getCommodity().getTargetCommodity2();
        // From SPD form, the exchange code is the first segment of the first target commodity. A
        // made-up SPD|s|AB|m1|m2 on EX|F|AB with no second target becomes EX|S|AB|m1|m2. With a
        // second target, SPD|m|A-B|m1|m1 becomes EX|M|A&B|m1, keeping only the last segment.
        if(contractNo.startsWith("SPD|")) {
            String[] comdNo = target1.getCommodityNo().split("\\|");
            if (target2 == null) {
                return String.format("%s|S|%s|%s|%s", comdNo[0], seps[sepLen - 3], seps[sepLen - 2], seps[sepLen - 1]);
            } else {
                return String.format("%s|M|%s|%s", comdNo[0], seps[2].replace("-", "&"), seps[sepLen - 1]);
            }
        } else {
            // Toward SPD form, the second segment is lower-cased into the head. EX|S|AB|m1|m2
            // becomes SPD|s|AB|m1|m2, and EX|M|A&B|m1 becomes SPD|m|A-B|m1|m1 with the last
            // segment written twice. These are the inverses of the cases above.
            String head = String.format("%s|%s", "SPD", seps[1].toLowerCase());
            if (target2 == null) {
                return String.format("%s|%s|%s|%s", head, seps[sepLen - 3], seps[sepLen - 2], seps[sepLen - 1]);
            } else {
                String midPart = seps[2].replace("&", "-");
                String lastPart = seps[sepLen - 1];
                return String.format("%s|%s|%s|%s", head, midPart, lastPart, lastPart);
            }
        }
    }

    /**
     * A null or empty identifier is never cloud arbitrage; otherwise the answer is whether the
     * server returns a CloudArbitrageContract for it.
     */
    private static boolean hasCloudArbitrageContract(String contractNo) {
        if (TextUtils.isEmpty(contractNo)) {
            return false;
        }

        CloudArbitrageContract arbitrage = getCloudArbitrageContract(contractNo);
        if (arbitrage == null) {
            return false;
        }

        return true;
    }

    /**
     * Joins the first three '|' segments, or gives null when the input is null or has fewer than
     * three segments.
     */
    private static String firstThreeParts(String no) {
        if (no == null) {
            return null;
        }

        String[] strings = no.split("\\|");
        if (strings.length < 3) {
            return null;
        }

        return String.format("%s|%s|%s", strings[0], strings[1], strings[2]);
    }

    /**
     * Null when no server exists; otherwise the server's mapping for the identifier, which callers
     * treat as absent when it is empty.
     */
    private static String resolveRealContractNo(String preStr) {
        EsQuoteApiServer quoteApi = EsBaseApi.getInstance().getQuoteApi();
        if (quoteApi == null) {
            return null;
        }

        return quoteApi.getRealContractNo(preStr);
    }
}
