package com.zenbenia.quote;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.Currency;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.QuoteField;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.component.server.EsQuoteApiServer;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.AddressHelper;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.quote.arbitrage.AuthRequest;
import com.zenbenia.quote.arbitrage.ArbitrageCache;
import com.zenbenia.quote.arbitrage.CloudArbitrageBetSnap;
import com.zenbenia.quote.arbitrage.CodeNamePair;
import com.zenbenia.quote.arbitrage.ContractSortHolder;
import com.zenbenia.quote.arbitrage.ExtendedOrderStruct;
import com.zenbenia.quote.arbitrage.StringListPacket;
import com.zenbenia.quote.arbitrage.SymbolPriceRecord;
import com.zenbenia.quote.history.CloudArbitrageData;
import com.zenbenia.quote.history.CodeTableLoader;
import com.zenbenia.quote.history.ContractMd5HeadCallback;
import com.zenbenia.quote.history.EsHisLineContainer;
import com.zenbenia.quote.history.F10Loader;
import com.zenbenia.quote.history.F10QueryCallback;
import com.zenbenia.quote.history.HisDayContainer;
import com.zenbenia.quote.history.HisMinContainer;
import com.zenbenia.quote.history.HisTickContainer;
import com.zenbenia.quote.history.OpenSearchUtil;
import com.zenbenia.quote.history.QueryCallback;
import com.zenbenia.quote.history.SpreadCalculator;
import com.zenbenia.quote.history.TimeBucketIndex;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情API实现类
 */
public class EsQuoteApiImp implements EsQuoteApiServer {

    private static final String TAG = "EsQuoteApiImp";
    
    private QuoteDispatcher quoteConnection;
    private HisQuoteDispatcher hisQuoteConnection;
    private OpenSearchUtil searchClient;
    private CodeTableLoader codeTableLoader;
    private F10Loader f10Loader;
    private Context applicationContext;
    
    private Date lastCodeTableDate;
    private char activeMarketType;

    @Override
    public void init(Context context) {
        applicationContext = context;
    }

    // ==================== Connection Management ====================

    @Override
    public int exchangeQuote(AddrInfo addrInfo, char marketType) {
        if (quoteConnection != null) {
            quoteConnection.disconnect();
        }
        
        quoteConnection = new QuoteDispatcher();
        
        List<AddrInfo> addresses = new ArrayList<>();
        if (addrInfo == null) {
            return -1;
        }
        addresses.add(addrInfo);
        activeMarketType = marketType;
        connectToAddresses(addresses, quoteConnection);
        return 0;
    }

    @Override
    public int startUpQuote(char marketType) {
        int errorResult = -1;
        
        quoteConnection = new QuoteDispatcher();
        List<AddrInfo> addrInfos = quoteConnection.getQuoteAddress();
        if(addrInfos.size() == 0) {
            return errorResult;
        } else {
            connectToAddresses(addrInfos, quoteConnection);
        }

        // 初始化码表
        codeTableLoader = new CodeTableLoader(applicationContext, getAK('r'), getSK('r'),
                new CodeTableLoader.Listener() {
                    @Override
                    public void onCode(int errorId) {
                        DataEvent.Builder b = new DataEvent.Builder(5);
                        b.setSrvChain(true);
                        b.setSrvErrorCode(errorId);
                        EsLog.d(TAG, "code table start up fail");
                        EventBus.getDefault().post(b.buildEvent());
                        EsLog.e(TAG, "码表流程加载失败，返回错误码：5");
                    }

                    @Override
                    public void onMerge(JSONObject baseJason, JSONObject changeJason, char marketType) {
                        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();

                        // 处理码表数据
                        if(baseJason == null || changeJason == null) {
                            EsLog.w("EsQuoteData", "setJsonContract is null");
                        } else {
                            cache.baseConfig = baseJason;
                            cache.changeConfig = changeJason;
                            cache.setQuoteInitStatus(8);
                            cache.loadContracts("SZSE|T|TRBONDS");
                            cache.loadContracts("SSE|T|BONDS");
                        }
                        activeMarketType = marketType;
                        EsLog.i(TAG, "code table util load success, model = " + marketType);
                    }
                });

        EsLog.i("CodeTableUtil", "start code table process...");
        CodeTableLoader.logTraffic();
        codeTableLoader.marketType = marketType;
        codeTableLoader.zipped = true;
        codeTableLoader.fetchContractHead();
        lastCodeTableDate = Calendar.getInstance().getTime();
        return 0;
    }

    /**
     * 检测当前日期是否需要更新码表
     */
    @Override
    public boolean isNeedUpdateCodeTable() {
        if(codeTableLoader == null || lastCodeTableDate == null ) {
            return true;
        }
        
        Calendar now = Calendar.getInstance();
        Calendar lastUpdate = Calendar.getInstance();
        lastUpdate.setTime(lastCodeTableDate);
        
        // 检查上次更新是否与当前处于同一交易时段
        boolean inMorningSession = isInTimeWindow(lastUpdate, now, "8:30", "12:00");

        boolean inAfternoonSession = isInTimeWindow(lastUpdate, now, "12:00", "20:30");

        boolean inNightSession = isInTimeWindow(lastUpdate, now, "20:30", "8:30");
        
        if(inMorningSession || inAfternoonSession || inNightSession) {
            return false;
        }

        // 请求远端码表信息并比较两项结果
        CodeTableLoader loader = codeTableLoader;
        String[] remoteAndLocalMd5 = new String[2];
        HeadObjectRequest request = loader.buildHeadRequest(false, loader.marketType == 'A', false);
        loader.oss.asyncHeadObject(request, new ContractMd5HeadCallback(loader, remoteAndLocalMd5)).waitUntilFinished();
        if(TextUtils.isEmpty(remoteAndLocalMd5[0]) || TextUtils.isEmpty(remoteAndLocalMd5[1])) {
            return false;
        }
        return !remoteAndLocalMd5[0].equals(remoteAndLocalMd5[1]);
    }
    
    /**
     * 判断两个时间是否都在指定时间窗口内
     */
    private static boolean isInTimeWindow(Calendar startDate, Calendar endDate,
                                          String startTime, String endTime) {
        Calendar windowStart = Calendar.getInstance();
        windowStart.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        windowStart.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        windowStart.set(Calendar.DATE, startDate.get(Calendar.DATE));
        windowStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.split(":")[0]));
        windowStart.set(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
        
        Calendar windowEnd = Calendar.getInstance();
        windowEnd.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
        windowEnd.set(Calendar.MONTH, startDate.get(Calendar.MONTH));
        windowEnd.set(Calendar.DATE, startDate.get(Calendar.DATE));
        windowEnd.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.split(":")[0]));
        windowEnd.set(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));
        
        if(windowEnd.before(windowStart)) {
            windowEnd.add(Calendar.DATE, 1);
        }
        
        return startDate.after(windowStart) && startDate.before(windowEnd) &&
               endDate.after(windowStart) && endDate.before(windowEnd);
    }

    @Override
    public char getCodeTableModel()
    {
        return activeMarketType;
    }

    @Override
    public int quoteLogin(String accountId, String password) {
        ArbitrageCache cache = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
        if (cache.getLoginState() == 1) {
            return -5;
        }
        cache.account = accountId;
        cache.password = password;
        if(quoteConnection == null)
            return -6;
        quoteConnection.sendLoginRequest();
        return 0;
    }

    @Override
    public QuoteLoginInfo quoteLoginInfo() {
        ArbitrageCache cache = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
        QuoteLoginInfo loginInfo = new QuoteLoginInfo();
        if(TextUtils.isEmpty(cache.account)) {
            return loginInfo;
        }
        
        loginInfo.setPassWord(cache.password);
        loginInfo.setErrorCode(cache.srvErrorCode);
        loginInfo.setLoginNo(cache.isLoggedIn() ? cache.userNo : cache.account);
        return loginInfo;
    }

    @Override
    public boolean isQuoteLogin() {
        ArbitrageCache cache = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
        return !TextUtils.isEmpty(cache.account) && cache.isLoggedIn();
    }

    @Override
    public int quoteLogout() {
        if(quoteConnection == null)
            return -1;
        quoteConnection.closeQuoteSession();
        return 0;
    }

    @Override
    public int exchangeHisQuote(AddrInfo addrInfo) {
        if(hisQuoteConnection != null) {
            hisQuoteConnection.disconnect();
        }
        
        hisQuoteConnection = new HisQuoteDispatcher();
        hisQuoteConnection.callback = symbol -> {
            QuoteDispatcher conn = quoteConnection;
            if (conn != null) {
                conn.sendSubscribeRequest(symbol, true);
            }
        };
        
        List<AddrInfo> addresses = new ArrayList<>();
        if (addrInfo == null) {
            return -1;
        }
        addresses.add(addrInfo);
        connectToAddresses(addresses, hisQuoteConnection);
        return 0;
    }

    @Override
    public int startUpHisQuote() {
        hisQuoteConnection = new HisQuoteDispatcher();
        hisQuoteConnection.callback = symbol -> {
            QuoteDispatcher conn = quoteConnection;
            if (conn != null) {
                conn.sendSubscribeRequest(symbol, true);
            }
        };
        List<AddrInfo> addrInfos = hisQuoteConnection.getHisQuoteAddress();
        int result = -1;
        if(addrInfos.size() == 0) {
            return result;
        } else {
            connectToAddresses(addrInfos, hisQuoteConnection);
        }
        return 0;
    }

    @Override
    public AddrInfo getQuoteAddrInfo() {
        if(quoteConnection.quoteAddress == null) {
            quoteConnection.quoteAddress = quoteConnection.getAddress(quoteConnection.getQuoteAddress());
        }
        return quoteConnection.quoteAddress;
    }

    @Override
    public AddrInfo getHisQuoteAddrInfo() {
        if(hisQuoteConnection.serverAddress == null) {
            hisQuoteConnection.serverAddress = hisQuoteConnection.getAddress(hisQuoteConnection.getHisQuoteAddress());
        }
        return hisQuoteConnection.serverAddress;
    }

    // ==================== Subscription Management ====================

    @Override
    public int subQuote(String contractNo) {
        if(quoteConnection == null)
            return -1;

        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        int state = cache.addContractSubscription(contractNo);
        
        if (state == 0) {
            EsLog.d(TAG, "subQuote contractNo = " + contractNo);
            quoteConnection.sendSubscribeRequest(contractNo, true);
        }
        
        return state;
    }

    @Override
    public int unSubQuote(String contractNo) {
        if(quoteConnection == null)
            return -1;

        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        int state = cache.removeContractSubscription(contractNo);
        
        if (state == 0) {
            EsLog.d(TAG, "unSubQuote contractNo = " + contractNo);
            quoteConnection.sendSubscribeRequest(contractNo, false);
        }
        
        return state;
    }

    @Override
    public int unSubAllQuote() {
        if(quoteConnection == null)
            return -1;
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        Map<String, Integer> registry = cache.subscriptionFlags;
        
        if(registry == null) {
            return -2;
        }
        
        for (String contractNo : registry.keySet()) {
            quoteConnection.sendSubscribeRequest(contractNo, false);
        }
        
        registry.clear();
        return 0;
    }

    @Override
    public int subCloudQuote(String cloudContractNo) {
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return -1;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        for (Contract c : pn.getContractList()) {
            String contractNo = c.getContractNo();
            CopyOnWriteArrayList<String> dependentSubscribers = cache.cloudBetSubscribers.get(contractNo);
            if (dependentSubscribers == null) {
                dependentSubscribers = new CopyOnWriteArrayList<>();
                cache.cloudBetSubscribers.put(contractNo, dependentSubscribers);
            }
            dependentSubscribers.add(cloudContractNo);
            
            if (subQuote(c.getContractNo()) > 0) {
                cache.updateCloudArbitrage(c.getContractNo());
            }
            EsLog.v(TAG, "订阅即时行情 自设套利子合约：" + c.getContractNo());
        }
        
        return 0;
    }

    @Override
    public int unSubCloudQuote(String cloudContractNo) {
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return -1;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        for (Contract c : pn.getContractList()) {
            unSubQuote(c.getContractNo());
            List<String> dependentSubscribers = cache.cloudBetSubscribers.get(c.getContractNo());
            if (dependentSubscribers != null) {
                dependentSubscribers.remove(cloudContractNo);
            }
            EsLog.v(TAG, "取消订阅即时行情 自设套利子合约：" + c.getContractNo());
        }
        
        return 0;
    }

    @Override
    public int subHisQuote(String contractNo, char type) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        int state = cache.addSubscriptionFlag(contractNo, type);
        
        if (state == 0) {
            if (quoteConnection == null) {
                return -1;
            }
            quoteConnection.sendSubscribeRequest(contractNo, true);
        }
        
        if (type == 'D') {
            if (cache.getContractQuote(contractNo) == null) {
                EsHisLineContainer container = cache.createContractQuote(contractNo);
                hisQuoteConnection.requestQuote(container, 0, 0, 2000, true);
                return 0;
            }
        } else if (type == 'M') {
            if (cache.getTickQuote(contractNo) == null) {
                HisMinContainer minContainer = cache.createTickQuote(contractNo);
                hisQuoteConnection.requestQuote(minContainer, 0, 0, 2000, true);
                return 0;
            }
        } else if (type == 'T') {
            if (cache.getOrderBook(contractNo) == null) {
                HisTickContainer volumeContainer = cache.createOrderBook(contractNo);
                hisQuoteConnection.requestTick(volumeContainer, 0, 0, 30);
                return 0;
            }
        } else {
            return state;
        }
        
        return 1;
    }

    @Override
    public int unSubHisQuote(String contractNo, char type) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        int state = cache.removeSubscriptionFlag(contractNo, type);
        
        if (state == 0) {
            if (quoteConnection != null) {
                quoteConnection.sendSubscribeRequest(contractNo, false);
            } else {
                return -1;
            }
        }
        
        if (type == 'D') {
            synchronized (cache.contractQuotes) {
                cache.contractQuotes.get(contractNo);
                cache.contractQuotes.remove(contractNo);
            }
        } else if (type == 'M') {
            synchronized (cache.tickQuotes) {
                cache.tickQuotes.get(contractNo);
                cache.tickQuotes.remove(contractNo);
            }
        } else if (type == 'T') {
            synchronized (cache.orderBooks) {
                cache.orderBooks.get(contractNo);
                cache.orderBooks.remove(contractNo);
            }
        }
        
        if (hisQuoteConnection.aliases != null) {
            for (String mapId : hisQuoteConnection.aliases.keySet()) {
                if (contractNo.equals(hisQuoteConnection.aliases.get(mapId))) {
                    hisQuoteConnection.aliases.put(mapId, "");
                }
            }
        }
        
        return state;
    }

    @Override
    public int subCloudHisQuote(String cloudContractNo, char type) {
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return -1;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        synchronized (cache.cloudArbitrageDatas) {
            CloudArbitrageData data = new CloudArbitrageData(cloudContractNo);
            if (cache.cloudArbitrageDatas.get(cloudContractNo) == null) {
                cache.cloudArbitrageDatas.put(cloudContractNo, data);
            }
        }
        
        for (Contract c : pn.getContractList()) {
            subHisQuote(c.getContractNo(), type);
            
            // 记录腿合约与自设套利合约的对应关系
            String contractNo = c.getContractNo();
            CopyOnWriteArrayList<String> dependentSubscribers = cache.hisQuoteSubscribers.get(contractNo);
            if (dependentSubscribers == null) {
                dependentSubscribers = new CopyOnWriteArrayList<>();
                cache.hisQuoteSubscribers.put(contractNo, dependentSubscribers);
            }
            dependentSubscribers.add(cloudContractNo);
            EsLog.v(TAG, "订阅历史行情 自设套利子合约：" + c.getContractNo());
        }
        
        return 0;
    }

    @Override
    public int unSubCloudHisQuote(String cloudContractNo, char type) {
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return -1;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        synchronized (cache.cloudArbitrageDatas) {
            cache.cloudArbitrageDatas.remove(cloudContractNo);
        }
        
        for (Contract c : pn.getContractList()) {
            unSubHisQuote(c.getContractNo(), type);
            List<String> dependentSubscribers = cache.hisQuoteSubscribers.get(c.getContractNo());
            if (dependentSubscribers != null) {
                dependentSubscribers.remove(cloudContractNo);
            }
            EsLog.v(TAG, "反订阅历史行情 自设套利子合约：" + c.getContractNo());
        }
        
        return 0;
    }

    @Override
    public int subMinQuote(String contractNo, long tradeDate) {
        if (quoteConnection == null) {
            return -1;
        }

        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        String key = contractNo + "_" + tradeDate;
        HisDayContainer dayContainer = cache.hisKLines.get(key);
        if (dayContainer == null) {
            dayContainer = new HisDayContainer(contractNo, tradeDate);
            cache.hisKLines.put(key, dayContainer);
        }

        int state = dayContainer.getDataState();
        if (state == 0) {
            HisQuoteDispatcher conn = hisQuoteConnection;
            HisDayContainer container = EsQuoteData.SingletonHolder.getInstance().getHisKLine(contractNo, tradeDate);
            if (container != null) {
                String prefix = null;
                if (container.symbol != null) {
                    String[] partsArr = container.symbol.split("\\|");
                    if (partsArr.length >= 3) {
                        prefix = partsArr[0] + "|" + partsArr[1] + "|" + partsArr[2];
                    }
                }

                if (prefix != null) {
                    TimeBucketIndex timeBucketIndex = EsQuoteData.SingletonHolder.getInstance()
                            .getCommodityDataByTime(prefix, tradeDate);
                    if (timeBucketIndex != null) {
                        List<HisQuoteTimeBucket> buckets = timeBucketIndex.getMinuteBuckets();
                        if (buckets != null && buckets.size() != 0) {
                            HisQuoteTimeBucket lastBucket = buckets.get(buckets.size() - 1);
                            long endTime;
                            if (tradeDate == 0L) {
                                endTime = -1L;
                            } else {
                                endTime = tradeDate * 1000000000L;
                                if (lastBucket != null) {
                                    // 跨日时间段以调整后的日期作为起点
                                    if (lastBucket.getDateFlag() == '2') {
                                        endTime = HisDayContainer.nextWeekday(BigInteger.valueOf(tradeDate)) * 1000000000L;
                                    }
                                    endTime += lastBucket.getEndTime() + 1L;
                                }
                            }

                            if (endTime >= 0L) {
                                long ret = conn.sendQuery(contractNo, (int) tradeDate, endTime, buckets.size(), 'M');
                                EsLog.d("EsHisQuoteDispatcher", "klineHisMinReq req contractNo = " + contractNo
                                        + ", time = " + tradeDate + ", ret = " + ret);
                            }
                        }
                    }
                }
            }
        }

        return state;
    }

    @Override
    public int subCloudArbitrageMinQuote(String cloudContractNo, long tradeDate) {
        CloudArbitrageContract contract = EsQuoteData.SingletonHolder.getInstance().getCloudArbitrageContract(cloudContractNo);
        int state = 0;
        for (int i = 0; i < contract.getContractList().size(); i++) {
            int subState = subMinQuote(contract.getContractList().get(i).getContractNo(), tradeDate);
            if (i == 0) {
                state = subState;
            } else {
                state = Math.min(state, subState);
            }
        }
        return state;
    }

    // ==================== K-Line Data ====================

    @Override
    public List<HisQuoteData> getKLineData(String contractNo, int scale, char unit,
                                             int count, long timeStamp, long tradeDate) {
        if (contractNo == null || count <= 0) {
            return null;
        }
        
        if (unit == 'H') {
            scale *= 60;
            unit = 'M';
        }
        
        EsHisLineContainer container = null;
        switch (unit) {
            case 'D':
            case 'W':
            case 'O':
            case 'Q':
            case 'y':
            case 'Y': {
                container = EsQuoteData.SingletonHolder.getInstance().getContractQuote(contractNo);
                break;
            }
            case 'M': {
                container = EsQuoteData.SingletonHolder.getInstance().getTickQuote(contractNo);
            }
            break;
        }
        
        if (container == null) {
            return null;
        }
        
        String prefix = null;
        String[] partsArr = contractNo != null ? contractNo.split("\\|") : null;
        if (partsArr != null && partsArr.length >= 3) {
            prefix = partsArr[0] + '|' + partsArr[1] + '|' + partsArr[2];
        }
        
        List<HisQuoteTimeBucket> buckets = getCalTimeBucketData(prefix, 0);
        if(scale > 1 && buckets.isEmpty()) {
            EsLog.w(TAG, "getKLineData ask slice = " + scale + " but bucket not found");
            return null;
        }
        
        ArrayList<HisQuoteData> result = new ArrayList<>(count);
        int lessBars = container.fillPeriodQuotes(scale, count, unit, timeStamp,
                tradeDate, buckets, result);
        
        if (lessBars > 0) {
            int req = container.calcRequestCount(lessBars);
            EsLog.d(TAG, "getKLineData cache len = " + req);
            if (req > 0) {
                long refTimeStamp = container.getPreviousTimestamp();
                hisQuoteConnection.requestQuote(container, refTimeStamp, 0, req, true);
            }
        }
        
        Collections.reverse(result);
        return result;
    }

    @Override
    public SparseArray<List<HisQuoteData>> getMinData(String contractNo, int days) {
        HisMinContainer minContainer = EsQuoteData.SingletonHolder.getInstance()
                .getTickQuote(contractNo);
        
        if (minContainer == null) {
            return null;
        }
        
        SparseArray<List<HisQuoteData>> minArray = new SparseArray<>();
        int calculate = minContainer.groupByTradeDate(days, minArray);
        
        if (calculate > 0) {
            int req = minContainer.calcRequestCount(calculate);
            EsLog.d(TAG, "getMinData cache len = " + req);
            if (req > 0) {
                long timeStamp = minContainer.getPreviousTimestamp();
                hisQuoteConnection.requestQuote(minContainer, timeStamp, 0, req, true);
            }
        }
        
        return minArray;
    }

    @Override
    public List<HisQuoteData> getHisMinData(String contractNo, long tradeDate) {
        EsLog.d(TAG, "getHisMinData " + tradeDate);
        if (tradeDate == 0L) {
            SparseArray<List<HisQuoteData>> minData = getMinData(contractNo, 1);
            if (minData != null && minData.size() > 0) {
                return minData.valueAt(0);
            }
            return new ArrayList<>();
        }

        HisDayContainer dayContainer = EsQuoteData.SingletonHolder.getInstance().getHisKLine(contractNo, tradeDate);
        if (dayContainer == null) {
            return null;
        }
        return dayContainer.getQuotesForDate(tradeDate);
    }

    @Override
    public List<HisQuoteData> getMinYearData(String contractNo, int yearNum) {
        List<HisQuoteData> result = new ArrayList<>();
        if (contractNo == null || yearNum <= 0) {
            return null;
        }

        EsHisLineContainer container = EsQuoteData.SingletonHolder.getInstance().getContractQuote(contractNo);
        List<HisQuoteData> lastDay = getKLineData(contractNo, 1, 'D', 1, 0L, 0L);
        if (lastDay == null || lastDay.size() == 0) {
            return result;
        }

        HisQuoteData lastData = lastDay.get(0);
        if (lastData == null) {
            return result;
        }

        int startYear = (int) (lastData.getTradeDate() / 10000L) - yearNum + 1;
        long startDate = startYear * 10000L + 101L;
        List<HisQuoteData> dayData = getKLineData(contractNo, 1, 'D',
                (yearNum - 1) * 300 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR), startDate * 1000000L, 0L);
        if (dayData == null || dayData.size() == 0) {
            return result;
        }

        // 跳过起始年份之前的数据
        int skip = 0;
        for (HisQuoteData data : dayData) {
            if (data == null || (int) (data.getTradeDate() / 10000L) >= startYear) {
                break;
            }
            skip++;
        }

        List<HisQuoteData> yearData = dayData.subList(skip, dayData.size());
        if (yearData.get(0) == null) {
            return result;
        }

        List<HisQuoteData> cached = new ArrayList<>(container.quoteDataList);
        HisQuoteData firstCached = cached.size() > 0 ? cached.get(0) : null;
        HisQuoteData previous = null;
        double amount = 0.0;
        double volume = 0.0;
        for (HisQuoteData data : yearData) {
            if (data == null) {
                continue;
            }

            // 已缓存的数据覆盖到当前日期，直接拼接缓存
            if (firstCached != null && previous != null && firstCached.getTradeDate() <= previous.getTradeDate()) {
                for (HisQuoteData cachedData : cached) {
                    if (cachedData.getTradeDate() / 10000L != previous.getTradeDate() / 10000L) {
                        break;
                    }
                    amount += cachedData.getClosePrice() * cachedData.getVolume().doubleValue();
                    volume += cachedData.getVolume().doubleValue();
                    cachedData.setAvgPrice(amount / volume);
                }
                result.addAll(cached.subList(findTradeDateIndex(cached, previous.getTradeDate(), 0, cached.size()) + 1,
                        cached.size()));
                HisQuoteData last = result.get(result.size() - 1);
                last.setClosePrice(lastData.getClosePrice());
                last.setPosition(lastData.getPosition());
                last.setVolume(lastData.getVolume());
                break;
            }

            if (previous == null) {
                double closePrice = data.getClosePrice();
                amount = data.getVolume().doubleValue() * closePrice;
                volume = data.getVolume().doubleValue();
                data.setValidity(true);
                data.setAvgPrice(amount / volume);
                result.add(data);
                previous = data.clone();
                previous.setIsClone(true);
                continue;
            }

            // 为缺失的交易日补齐数据，跨年时重新计算均价
            long tradeDate = data.getTradeDate();
            while (true) {
                long nextDay = nextTradingDay(previous.getTradeDate());
                if (previous.getTradeDate() / 10000L != nextDay / 10000L) {
                    amount = 0.0;
                    volume = 0.0;
                }
                if (tradeDate <= nextDay) {
                    break;
                }
                BigInteger timeStamp = new BigInteger(nextDay + String.format(Locale.getDefault(), "%09d", 0));
                previous.setDateTimeStamp(timeStamp);
                previous.setTradeDate(nextDay);
                HisQuoteData filler = new HisQuoteData();
                filler.setContractId(previous.getContractId());
                filler.setClosePrice(previous.getClosePrice());
                filler.setOpenPrice(data.getOpenPrice());
                filler.setHighPrice(previous.getHighPrice());
                filler.setLowPrice(previous.getLowPrice());
                filler.setPosition(previous.getPosition());
                filler.setAvgPrice(previous.getAvgPrice());
                filler.setDateTimeStamp(timeStamp);
                filler.setTradeDate(nextDay);
                filler.setValidity(true);
                result.add(filler);
            }

            amount += data.getClosePrice() * data.getVolume().doubleValue();
            volume += data.getVolume().doubleValue();
            data.setAvgPrice(amount / volume);
            data.setValidity(true);
            result.add(data);
            previous = data.clone();
            previous.setIsClone(true);
        }

        if (result.size() > cached.size()) {
            container.setQuoteDataList(result);
        }

        if (result.size() > 0) {
            int more = dayCountBetween(startDate, result.get(0).getTradeDate());
            if (more > 0) {
                result.addAll(0, Arrays.asList(new HisQuoteData[more]));
                return result;
            }
        }
        return result;
    }

    @Override
    public boolean hasMoreKLineData(String contractId, char unit) {
        if (contractId == null) {
            return false;
        }
        
        if (unit == 'H') {
            unit = 'M';
        }
        
        EsHisLineContainer container = null;
        switch (unit) {
            case 'D':
            case 'W':
            case 'O':
            case 'Q':
            case 'y':
            case 'Y': {
                container = EsQuoteData.SingletonHolder.getInstance().getContractQuote(contractId);
                break;
            }
            case 'M': {
                container = EsQuoteData.SingletonHolder.getInstance().getTickQuote(contractId);
            }
            break;
        }
        
        if(container == null) {
            return false;
        }
        
        return container.getLastTimestamp() != -1;
    }

    // ==================== Tick Data ====================

    @Override
    public List<HisDetailData> getDetailData(String contractNo, int reqCount, long startTimeMicro) {
        if (contractNo == null) {
            return null;
        }
        
        HisTickContainer volumeContainer = EsQuoteData.SingletonHolder.getInstance()
                .getOrderBook(contractNo);
        if (volumeContainer == null) {
            return null;
        }

        ArrayList<HisDetailData> result = new ArrayList<>();
        int calculate = volumeContainer.collectTicks(reqCount, startTimeMicro, result);
        
        if (calculate > 0) {
            EsLog.d(TAG, "getDetailData cache len = " + reqCount);
            if (reqCount > 0) {
                long timeStamp = volumeContainer.getPreviousTimestamp();
                hisQuoteConnection.requestTick(volumeContainer, timeStamp, 0, calculate);
            }
        }
        
        return result;
    }

    @Override
    public List<HisQuoteTimeBucket> getBaseTimeBucketData(String contractNo, long tradeDate) {
        if(tradeDate == 0) {
            tradeDate = getToday();
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        TimeBucketIndex timeBucketIndex = cache.getCommodityDataByTime(contractNo,tradeDate);
        if (timeBucketIndex == null) {
            return new ArrayList<>();
        }
        
        List<HisQuoteTimeBucket> timeBuckets = timeBucketIndex.getBuckets();
        if(timeBuckets == null) {
            return new ArrayList<>();
        }
        return timeBuckets;
    }

    @Override
    public List<HisQuoteTimeBucket> getCalTimeBucketData(String contractNo, long tradeDate) {
        if (tradeDate == 0) {
            tradeDate = getToday();
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        TimeBucketIndex timeBucketIndex = cache.getCommodityDataByTime(contractNo,tradeDate);
        if (timeBucketIndex == null) {
            return new ArrayList<>();
        }
        
        List<HisQuoteTimeBucket> timeBuckets = timeBucketIndex.getMinuteBuckets();
        if(timeBuckets == null) {
            return new ArrayList<>();
        }
        
        return timeBuckets;
    }

    @Override
    public List<HisQuoteTimeBucket> getCloudBaseTimeBucketData(String cloudContractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        TimeBucketIndex bucketContainer = cache.getOrCreateCommodityData(cloudContractNo);
        if (bucketContainer == null) {
            return new ArrayList<>();
        }
        
        List<HisQuoteTimeBucket> buckets = bucketContainer.getBuckets();
        if (buckets == null) {
            bucketContainer.buckets = SpreadCalculator.getSpreadBuckets(cloudContractNo);
            return bucketContainer.buckets;
        } else {
            return buckets;
        }
    }

    @Override
    public List<HisQuoteTimeBucket> getCloudArbitrageCalTimeBucketData(String cloudContractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        
        TimeBucketIndex bucketContainer = cache.getOrCreateCommodityData(cloudContractNo);
        if (bucketContainer == null) {
            return new ArrayList<>();
        }
        
        List<HisQuoteTimeBucket> buckets = bucketContainer.getMinuteBuckets();
        if (buckets == null) {
            return new ArrayList<>();
        } else {
            return buckets;
        }
    }

    // ==================== Search & Discovery ====================

    @Override
    public int searchContract(String keyword, int maxResults) {
        if (searchClient == null) {
            searchClient = new OpenSearchUtil();
        }
        OpenSearchUtil client = searchClient;
        if (TextUtils.isEmpty(keyword)) {
            return -1;
        }

        String query;
        if (TextUtils.isDigitsOnly(keyword)) {
            query = String.format("month:'%s'", keyword);
        } else {
            // 拆分出品种名与月份
            String[] nameAndMonth = OpenSearchUtil.splitSuffix(keyword);
            String name;
            String monthCondition;
            if (nameAndMonth != null) {
                name = nameAndMonth[0];
                monthCondition = String.format("month:'%s' AND ", nameAndMonth[1]);
            } else {
                name = keyword;
                monthCondition = "";
            }

            String nameCondition;
            if (EsDataApi.getLanguageType() == 2) {
                nameCondition = String.format("(eng_name:\"%s\" OR code_name:\"%s\")", name, name);
            } else {
                nameCondition = String.format("(chs_name:\"%s\" OR cht_name:\"%s\" OR code_name:\"%s\")", name, name, name);
            }
            query = monthCondition + nameCondition;
            EsLog.d("OpenSearchUtil", "getQueryString = " + query);
        }

        String path = "/v3/openapi/apps/YOUR_APP_NAME/search?query="
                + OpenSearchUtil.restfulUrlEncode("query=" + query + "&&config=start:0,hit:" + maxResults + ",format:fulljson")
                + "&raw_query=" + OpenSearchUtil.restfulUrlEncode(keyword);
        Date date = new Date();
        String timestamp = OpenSearchUtil.toUnixTimestamp(date);
        String requestDate = OpenSearchUtil.formatIso8601(date);
        String nonce = OpenSearchUtil.appendRandomSuffix(timestamp);
        String authorization = OpenSearchUtil.buildAuthHeader(OpenSearchUtil.hmacSha1Signature("GET", "",
                "application/json", requestDate, "x-opensearch-nonce:" + nonce, path,
                OpenSearchUtil.secretKey));
        String url = EsNetHelper.url("https://opensearch-cn-shenzhen.aliyuncs.com") + path;
        Request request = new Request.Builder().get().addHeader("Content-Type", "application/json")
                .addHeader("Content-MD5", "").addHeader("Date", requestDate).addHeader("X-Opensearch-Nonce", nonce)
                .addHeader("Authorization", authorization).url(url).build();
        new OkHttpClient().newCall(request).enqueue(new QueryCallback(client, keyword));
        return 0;
    }

    @Override
    public int qryHisSigma(String contractId, int param, char type) {
        HisQuoteDispatcher conn = hisQuoteConnection;
        ExtendedOrderStruct tsMessage = new ExtendedOrderStruct();
        
        tsMessage.symbol = contractId;
        tsMessage.sequence = param;
        tsMessage.side = type;
        
        if (type == 'T') {
            EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
            synchronized (cache.klineQuotes) {
                if (cache.klineQuotes.get(contractId) != null) {
                    cache.klineQuotes.get(contractId).clearRepresentatives();
                }
            }
        } else if (type == 'D') {
            EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
            synchronized (cache.klineQuotes) {
                if (cache.klineQuotes.get(contractId) != null) {
                    cache.klineQuotes.get(contractId).clearItems();
                }
            }
        }
        
        conn.sendTcpMsg('1', AuthRequest.build(2848, conn.nextSessionId()), tsMessage.beanToByte());
        return 0;
    }

    @Override
    public int qryContractSort(char flag, List<String> contractIdList) {
        int state = -3;
        
        if(contractIdList == null || contractIdList.size() <= 0)
            return -1;
        
        switch (flag) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6': {
                QuoteDispatcher conn = quoteConnection;
                StringListPacket request = new StringListPacket();
                request.flag = flag;
                request.count = contractIdList.size();
                request.items = contractIdList;
                
                int sessionNo = conn.nextSessionId();
                
                if(request.count > 500) {
                    Map<String, ContractSortHolder> cache = EsQuoteData.SingletonHolder.getInstance().cloudArbitrageSets;
                    ContractSortHolder cs = new ContractSortHolder();
                    cs.sortType = request.count;
                    cache.put(String.valueOf(sessionNo), cs);
                }
                
                if(conn.sendTcpMsg('1', CspSessionHead.getCspSessionHead(2880, '\u0002', request.byteLength(), sessionNo),
                        request.beanToByte()) > 0) {
                    state = sessionNo;
                }
                break;
            }
            default: {
                // 无效的排序flag
                state = -2;
                break;
            }
        }
        
        return state;
    }

    // ==================== Contract Information ====================

    @Override
    public Commodity getCommodity(String commodityNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        return cache.getCommodity(commodityNo);
    }

    @Override
    public List<String> getCommodityByExchange(String exchange) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        if (!cache.contractsByCommodity.containsKey(exchange)){
            return null;
        }
        return cache.contractsByCommodity.get(exchange);
    }

    @Override
    public List<Contract> getContractByCommodity(String pn) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        List<Contract> cachedSet = cache.contractsByKey.get(pn);

        if(cachedSet != null) {
            return cachedSet;
        }
        
        List<String> contracts = EsQuoteData.SingletonHolder.getInstance().getContractNos(pn);
        List<Contract> result = new ArrayList<>();
        if(contracts == null)
            return result;
        
        for(String k : contracts) {
            Contract c = getContract(k);
            if(c == null)
                continue;
            if(!result.contains(c)) {
                result.add(c);
            }
        }
        
        return result;
    }

    @Override
    public Contract getContract(String contractNo) {
        Contract c = EsQuoteData.SingletonHolder.getInstance().getContract(contractNo);
        if (c != null) {
            return c;
        } else {
            return EsQuoteData.SingletonHolder.getInstance().getCloudArbitrageContract(contractNo);
        }
    }

    @Override
    public boolean hasExchangePermission(String exchangeNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        Map<String, StringBuilder> permissionMap = cache.nameBuilders;
        Set<String> set = cache.getContractInfos().keySet();
        return !permissionMap.containsKey(exchangeNo) || set.contains(exchangeNo);
    }

    @Override
    public Exchange getExchange(String exchangeNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        if(!cache.marketInfos.containsKey(exchangeNo)) {
            return null;
        }
        CodeNamePair en = cache.marketInfos.get(exchangeNo);
        Exchange e = new Exchange();
        e.setExchangeNo(en.code);
        e.setExchangeName(en.name);
        return e;
    }

    @Override
    public Currency getCurrency(String currencyNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        if (!cache.currencyInfos.containsKey(currencyNo)) {
            return null;
        }
        SymbolPriceRecord record = cache.currencyInfos.get(currencyNo);
        Currency currency = new Currency();
        currency.setCurrencyNo(record.currencyNo);
        currency.setExchangeRate(record.exchangeRate);
        currency.setInterestRate(record.interestRate);
        return currency;
    }

    @Override
    public double getContractDot(String contractNo) {
        Double val = EsQuoteData.SingletonHolder.getInstance().priceMultiples.get(contractNo);
        return val == null ? 0.0 : val;
    }

    @Override
    public String getRealContractNo(String contractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        String realContractNo = cache.commodityNames.containsKey(contractNo) ? cache.commodityNames.get(contractNo) : null;
        if (TextUtils.isEmpty(realContractNo)) {
            return null;
        }
        return realContractNo;
    }

    @Override
    public boolean checkChargeCommodity(Contract contract) {
        String cmlPn = contract.getCommodity().getCommodityNo();
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        Map<String, StringBuilder> permissionMap = cache.nameBuilders;
        Set<String> set = cache.getContractInfos().keySet();
        
        for(Map.Entry<String, StringBuilder> entry : permissionMap.entrySet()) {
            StringBuilder value = entry.getValue();
            int shift = value.indexOf(cmlPn);
            if(shift != -1) {
                return !set.contains(entry.getKey());
            }
        }
        
        return false;
    }

    @Override
    public String getContractName(String contractNo) {
        if(TextUtils.isEmpty(contractNo))
            return "";
            
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        String name = cache.contractNameMap.containsKey(contractNo) ? cache.contractNameMap.get(contractNo) : null;
        if(!TextUtils.isEmpty(name))
            return name;
            
        Contract contract = getContract(contractNo);
        if (contract == null) {
            return contractNo;
        }

        Commodity commodity = contract.getCommodity();
        if(commodity == null) {
            return contractNo;
        }

        String contractName = contractNo.substring(commodity.getCommodityNo().length() + 1);
        int lang = EsDataApi.getLanguageType();
        final String MONTH_MAIN = "MAIN";
        final String MONTH_INDEX = "INDEX";
        final String MONTH_NEARBY = "NEARBY";
        final String MONTH_SUMO = "SUMO";
        final String MONTH_SUM = "SUM";
        if (MONTH_MAIN.equals(contractName)) {
            if (lang == 0 || lang == 1) {
                contractName = "主力";
            }
        } else if (MONTH_INDEX.equals(contractName)) {
            if (lang == 0) {
                contractName = "指数";
            } else if (lang == 1) {
                contractName = "指數";
            }
        } else if (MONTH_NEARBY.equals(contractName)) {
            if (lang == 0 || lang == 1) {
                contractName = "近月";
            }
        } else if (MONTH_SUMO.equals(contractName)) {
            if (lang == 0) {
                contractName = "期权指数";
            } else if (lang == 1) {
                contractName = "期權指數";
            }
        } else if (contractName.contains(MONTH_SUM)) {
            if (lang == 0) {
                contractName = "总量";
            } else if (lang == 1) {
                contractName = "總量";
            }
        }

        String name2 = commodity.getCommodityName();
        if (name2.contains(contractName)) {
            return name2;
        }

        return name2 + contractName;
    }

    @Override
    public String getContractCode(String contractNo) {
        if (TextUtils.isEmpty(contractNo)) {
            return "";
        }

        int firstSep = contractNo.indexOf("|");
        if (firstSep < 0) {
            return "";
        }
        int typeStart = firstSep + 1;
        int secondSep = contractNo.indexOf("|", typeStart);
        if (secondSep < 0) {
            return "";
        }
        int commodityStart = secondSep + 1;
        int thirdSep = contractNo.indexOf("|", commodityStart);
        if (thirdSep < 0) {
            return "";
        }

        String type = contractNo.substring(typeStart, secondSep);
        String commodity = contractNo.substring(commodityStart, thirdSep);
        String month = contractNo.substring(thirdSep + 1);
        if (TextUtils.isEmpty(month)) {
            return commodity;
        }
        if ("T".equals(type)) {
            return month;
        }

        // 非套利合约：月份不以数字开头时加下划线分隔
        if (!"s".equalsIgnoreCase(type) && !"m".equalsIgnoreCase(type) && !"y".equals(type)) {
            char first = month.charAt(0);
            if (first < '0' || first > '9') {
                commodity = commodity + "_";
            }
            return commodity + month;
        }

        String firstCommodity;
        String secondCommodity;
        String operator;
        if (commodity.contains("/")) {
            String[] parts = commodity.split("/");
            firstCommodity = parts[0];
            secondCommodity = parts[1];
            operator = "/";
        } else if (commodity.contains("+")) {
            String[] parts = commodity.split("\\+");
            firstCommodity = parts[0];
            secondCommodity = parts[1];
            operator = "+";
        } else {
            operator = "-";
            if (commodity.contains("-")) {
                String[] parts = commodity.split("-");
                firstCommodity = parts[0];
                secondCommodity = parts[1];
            } else if (commodity.contains("&")) {
                String[] parts = commodity.split("&");
                firstCommodity = parts[0];
                secondCommodity = parts[1];
            } else {
                firstCommodity = commodity;
                secondCommodity = commodity;
            }
        }

        if (month.contains("|")) {
            String[] months = month.split("\\|");
            if (months.length == 2) {
                return firstCommodity + months[0] + operator + secondCommodity + months[1];
            }
            return firstCommodity + months[0] + operator + secondCommodity;
        }
        return firstCommodity + month + operator + secondCommodity + month;
    }

    @Override
    public long getOptionExpiry(String contractNo) {
        int pos = contractNo.lastIndexOf("|");
        int shift = contractNo.lastIndexOf("C");
        if (!(shift > pos)) {
            int pPos = contractNo.lastIndexOf("P");
            if(pPos > pos) {
                shift = pPos;
            } else {
                shift = 0;
            }
        }
        
        if(shift == 0) {
            return 0L;
        }
        
        String seriesNo = contractNo.substring(0, shift);
        Long expiryDate = EsQuoteData.SingletonHolder.getInstance()
                .getExpiryDates().get(seriesNo);

        return expiryDate == null ? 0L : expiryDate;
    }

    @Override
    public List<OptionSeries> getOptionSeriesOfCommodity(String commodityNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        return cache.getOptionSeries(commodityNo);
    }

    @Override
    public List<Exchange> getOptionExchange() {
        List<Exchange> result = new ArrayList<>();
        
        for (String pn : EsQuoteData.SingletonHolder.getInstance().optionExchanges) {
            Exchange e = getExchange(pn);
            if (e != null) {
                result.add(e);
            }
        }
        
        return result;
    }

    @Override
    public OptionSeries getOptionSeriesBySeriesNo(String seriesNo) {
        Map<String, Long> dates = EsQuoteData.SingletonHolder.getInstance().getExpiryDates();
        OptionSeries series = new OptionSeries();
        Long expiryDate = dates.get(seriesNo);
        series.setSeriesNo(seriesNo);

        if(expiryDate != null) {
            series.setExpiryDate(expiryDate);
            series.seExpiryDays();
        }

        if(series.isWeekOption()) {
            Long weekExpiryDate = dates.get(seriesNo.substring(0, seriesNo.length()-2));
            if(weekExpiryDate != null) {
                series.setWeekExpiryDateAndDays(weekExpiryDate);
            }
        }

        return series;
    }

    @Override
    public List<OptionContractPair> getOptionContractPair(OptionSeries option) {
        if (option == null)
            return null;
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        String seriesNo = option.getSeriesNo();
        
        if (!cache.optionPairs.containsKey(seriesNo)) {
            return null;
        }
        
        TreeSet<OptionContractPair> treeSet = cache.optionPairs.get(seriesNo);
        
        if (treeSet == null) {
            return null;
        } else {
            return new ArrayList<>(treeSet);
        }
    }

    @Override
    public List<String> getOptionCommodity() {
        return EsQuoteData.SingletonHolder.getInstance().optionContractNos;
    }

    @Override
    public List<Commodity> getOptionCommodityByExchange(String exchangeNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        return cache.optionCommodities.get(exchangeNo);
    }

    @Override
    public Commodity getOptionCommodityByCommodityNo(String commodityNo) {
        for(String contractNo : EsQuoteData.SingletonHolder.getInstance().optionContractNos) {
            if(contractNo.equals(commodityNo)) {
                return getCommodity(contractNo);
            }
        }
        
        return null;
    }

    @Override
    public QuoteField[] getQuoteField(String cloudContractNo, char type, int level) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        CloudArbitrageBetSnap snap = cache.getCloudArbitrageCalculator(cloudContractNo);
        
        if (snap == null) {
            return EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(cloudContractNo).buildLevels(type, level);
        } else {
            QuoteField[] result = new QuoteField[level];
            for (int i = 0; i < level; i++) {
                result[i] = new QuoteField();
                if (i == 0) {
                    double askPrice = snap.getBuyPrice() == null ? 0.0 : snap.getBuyPrice();
                    double bidPrice = snap.getSellPrice() == null ? 0.0 : snap.getSellPrice();
                    BigInteger askSize = snap.getBuyQty() == null ? BigInteger.ZERO : snap.getBuyQty();
                    BigInteger bidSize = snap.getSellQty() == null ? BigInteger.ZERO : snap.getSellQty();
                    
                    result[i].setPrice(type == 'B' ? askPrice : bidPrice);
                    result[i].setQty(type == 'B' ? askSize : bidSize);
                }
            }
            return result;
        }
    }

    @Override
    public QuoteBetDataSnap getBetData(String contractNo) {
        if (EsQuoteData.SingletonHolder.getInstance().getCloudArbitrageCalculator(contractNo) != null) {
            return EsQuoteData.SingletonHolder.getInstance().getCloudArbitrageCalculator(contractNo);
        }
        return EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(contractNo);
    }

    @Override
    public F10Content getF10ByCommodityNo(String firCommodityNo) {
        if (f10Loader == null) {
            f10Loader = new F10Loader(applicationContext, getAK('w'), getSK('w'));
        }
        return f10Loader.f10Cache.get(firCommodityNo);
    }

    @Override
    public int queryF10(String commodityNo, int timeoutMs) {
        if (f10Loader == null) {
            f10Loader = new F10Loader(applicationContext, getAK('w'), getSK('w'));
        }
        F10Loader loader = f10Loader;
        
        F10Content content = loader.f10Cache.get(commodityNo);
        if (content != null) {
            F10Loader.postF10Content(content);
            return 1;
        }

        String objectKey = "uzi/f10/" + commodityNo + ".json";
        GetObjectRequest request = new GetObjectRequest("example-bucket", objectKey);
        loader.ossClient.asyncGetObject(request, new F10QueryCallback(loader, commodityNo));
        return 0;
    }


    // ==================== 自设套利合约 ====================

    @Override
    public int addCloudArbitrageContract(List<CloudArbitrageContract> contracts) {
        int state = -1;
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        
        if(contracts == null || contracts.isEmpty())
            return state;
        
        for (CloudArbitrageContract c : contracts) {
            if (c.isValidContract() && !cache.cloudArbitrageContracts.containsKey(c.getContractNo())) {
                EsLog.d("EsQuoteData", "addCloudArbitrageContract contract no = " + c.getContractNo());
                cache.cloudArbitrageContracts.put(c.getContractNo(), c);
                
                // 获取自设套利合约的基础时间段数据
                EsDataApi.getCloudArbitrageBaseTimeBucketData(c.getContractNo());
            }
        }
        
        state = 0;
        return state;
    }

    @Override
    public int deleteCloudArbitrageContract(String cloudContractNo) {
        int state = -1;
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        
        if(TextUtils.isEmpty(cloudContractNo))
            return state;

        EsLog.d("EsQuoteData", "deleteCloudArbitrageContract contract no = " + cloudContractNo);
        cache.cloudArbitrageContracts.remove(cloudContractNo);
        cache.cloudArbitrageCalcs.remove(cloudContractNo);
        EsDataApi.unSubQuote(cloudContractNo);
        
        state = 0;
        return state;
    }

    @Override
    public Contract getStarContractByCloudContractNo(String cloudContractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();

        if(cache.contractMap.isEmpty()) {
            List<Contract> contracts, result;
            cache.contractMap.clear();
            Plate plate = new Plate();
            plate.setPlateNo("ZenbeniaSpread");
            contracts = EsDataApi.getContractOfPlate(plate);
            plate.setPlateNo("SPREAD");
            result = EsDataApi.getContractOfPlate(plate);
            result.addAll(contracts);

            for (Contract contract : result) {
                StringBuilder condition = new StringBuilder();
                List<String> contractList = contract.getArbitrageContractList();
                Commodity p = contract.getCommodity();
                if (contractList.size() >= 2) {
                    List<Character> opList = new ArrayList<>();
                    opList.add(p.getOperator1() == '\0' ? '-' : p.getOperator1());
                    opList.add(p.getOperator2());
                    opList.add(p.getOperator3());
                    List<Integer> factorList = new ArrayList<>();
                    factorList.add(p.getQtyProp1());
                    factorList.add(p.getQtyProp2());
                    factorList.add(p.getQtyProp3());
                    factorList.add(p.getQtyProp4());
                    for (int i = 0; i < contractList.size(); i++) {
                        int factor = factorList.get(i);
                        String sym = contractList.get(i);
                        String factor_str = factor < 2 ? "" : String.valueOf(factor);
                        String op_str = i < opList.size() && opList.get(i) != '\0' ?
                                String.valueOf(opList.get(i)) : "";
                        condition.append(factor_str).append(sym).append(op_str);
                    }
                    cache.contractMap.put(condition.toString(), contract);
                }
            }
        }

        return cache.contractMap.get(cloudContractNo);
    }

    @Override
    public boolean isCloudArbitrageExist(String cloudContractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        return cache.cloudArbitrageContracts.containsKey(cloudContractNo);
    }

    @Override
    public boolean isCloudArbitrageFormulaRight(String formula) {
        String rightFormula = SpreadCalculator.toPostfix(formula);
        if(TextUtils.isEmpty(rightFormula)) {
            return false;
        }
        else {
            double result = SpreadCalculator.evaluatePostfix(rightFormula, new double[]{1, 1, 1, 1});
            return result != Double.MAX_VALUE;
        }
    }

    @Override
    public CloudArbitrageContract getCloudArbitrageContract(String cloudContractNo) {
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        return cache.getCloudArbitrageContract(cloudContractNo);
    }

    @Override
    public double calculateCloudArbitrageFormula(String cloudContractNo, double[] array) {
        return SpreadCalculator.evaluateInfix(cloudContractNo, array);
    }

    @Override
    public List<HisDetailData> getCloudArbitrageDetailData(String cloudContractNo, int count, long endTime) {
        List<HisDetailData> dataList = new ArrayList<>();

        if (!TextUtils.isEmpty(cloudContractNo) && count > 0) {
            EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
            CloudArbitrageData cloudArbitrageData = cache.getCloudArbitrageData(cloudContractNo);
            if (cloudArbitrageData == null) {
                return dataList;
            }

            return cloudArbitrageData.getDetailData(count, endTime);
        }

        return dataList;
    }

    @Override
    public List<HisQuoteData> getCloudArbitrageKLineData(String cloudContractNo, int bucketIndex,
                                                           char klineType, int klineNum, long endTime) {
        List<HisQuoteData> dataList = new ArrayList<>();
        
        if (!TextUtils.isEmpty(cloudContractNo) && klineNum > 0) {
            EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
            CloudArbitrageData cloudArbitrageData = cache.getCloudArbitrageData(cloudContractNo);
            if (cloudArbitrageData == null) {
                return dataList;
            }
            
            dataList = cloudArbitrageData.getKLineData(bucketIndex, klineNum, klineType, endTime);
        }
        
        return dataList;
    }

    @Override
    public SparseArray<List<HisQuoteData>> getCloudArbitrageMinData(String cloudContractNo, int days) {
        SparseArray<List<HisQuoteData>> result = new SparseArray<>();

        if (!TextUtils.isEmpty(cloudContractNo) && days > 0) {
            EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
            CloudArbitrageData cloudArbitrageData = cache.getCloudArbitrageData(cloudContractNo);
            if (cloudArbitrageData == null) {
                return result;
            }

            CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
            if (pn == null) {
                return result;
            }

            // 按交易日收集各腿的分时数据
            Map<Integer, List<HisQuoteData>[]> legDataByDate = new TreeMap<>();
            int reqDays = Math.min(days, 5);
            for (int i = 0; i < pn.getContractList().size(); i++) {
                SparseArray<List<HisQuoteData>> minData = getMinData(pn.getContractList().get(i).getContractNo(), reqDays);
                if (minData == null) {
                    return result;
                }

                for (int j = 0; j < minData.size(); j++) {
                    if (minData.valueAt(j) != null && !minData.valueAt(j).isEmpty()) {
                        int tradeDate = minData.keyAt(j);
                        List<HisQuoteData>[] legs = legDataByDate.get(tradeDate);
                        if (legs == null) {
                            legs = new List[4];
                            legDataByDate.put(tradeDate, legs);
                        }
                        legs[i] = minData.valueAt(j);
                    }
                }
            }

            // 只有所有腿都有数据的交易日才合成价差
            for (Integer tradeDate : legDataByDate.keySet()) {
                List<HisQuoteData>[] legs = legDataByDate.get(tradeDate);
                List<List<HisQuoteData>> multiLegDataList = new ArrayList<>();
                for (int i = 0; i < pn.getContractList().size(); i++) {
                    List<HisQuoteData> legData = legs[i];
                    if (legData == null) {
                        multiLegDataList.clear();
                        break;
                    }
                    multiLegDataList.add(legData);
                }

                List<HisQuoteData> merged;
                if (multiLegDataList.isEmpty()) {
                    merged = new ArrayList<>();
                } else {
                    merged = cloudArbitrageData.mergeSeries(multiLegDataList);
                    Collections.reverse(merged);
                }
                result.put(tradeDate, merged);
            }
        }

        return result;
    }

    @Override
    public List<HisQuoteData> getCloudArbitrageHisMinData(String cloudContractNo, long tradeDate) {
        EsLog.d(TAG, "getCloudArbitrageHisMinData " + tradeDate);
        List<HisQuoteData> dataList = new ArrayList<>();
        
        if (TextUtils.isEmpty(cloudContractNo)) {
            return dataList;
        }
        
        if (tradeDate < 0) {
            return dataList;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        CloudArbitrageData cloudArbitrageData = cache.getCloudArbitrageData(cloudContractNo);
        if (cloudArbitrageData == null) {
            return dataList;
        }
        
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return dataList;
        }
        
        List<List<HisQuoteData>> multiLegDataList = new ArrayList<>();
        for (Contract c : pn.getContractList()) {
            List<HisQuoteData> legData = getHisMinData(c.getContractNo(), tradeDate);
            if (legData == null) {
                return new ArrayList<>();
            }
            List<HisQuoteData> data = new ArrayList<>(legData);
            if(data.isEmpty()) {
                return new ArrayList<>();
            }

            Collections.reverse(data);
            multiLegDataList.add(data);
        }
        
        dataList = cloudArbitrageData.mergeSeries(multiLegDataList);
        return dataList;
    }

    @Override
    public List<HisQuoteData> getCloudArbitrageMinYearData(String cloudContractNo, int yearNum) {
        List<HisQuoteData> dataList = new ArrayList<>();
        if (TextUtils.isEmpty(cloudContractNo)) {
            return dataList;
        }
        
        CloudArbitrageContract pn = getCloudArbitrageContract(cloudContractNo);
        if (pn == null) {
            return dataList;
        }
        
        EsQuoteData cache = EsQuoteData.SingletonHolder.getInstance();
        CloudArbitrageData cloudArbitrageData = cache.getCloudArbitrageData(cloudContractNo);
        if (cloudArbitrageData == null) {
            return dataList;
        }
        
        List<List<HisQuoteData>> multiLegDataList = new ArrayList<>();
        for (int i = 0; i < pn.getContractList().size(); i++) {
            List<HisQuoteData> data = getMinYearData(pn.getContractList().get(i).getContractNo(), yearNum);
            if(data == null) {
                return new ArrayList<>();
            }

            Collections.reverse(data);
            multiLegDataList.add(data);
        }
        
        List<HisQuoteData> spreadInfo = getCloudArbitrageKLineData(
                cloudContractNo, 1, 'D', 1, 0);
        if (spreadInfo == null || spreadInfo.size() == 0) {
            return dataList;
        }
        
        HisQuoteData firstData = spreadInfo.get(0);
        if(firstData == null) {
            return dataList;
        }
        
        // 合并所有腿的年度分时数据
        int currentYear = (int)(firstData.getTradeDate() / 10000);
        dataList = cloudArbitrageData.concatSeries(multiLegDataList);
        
        long refPoint = (currentYear - yearNum + 1) * 10000L + 101L;
        if (dataList.size() > 0) {
            int more = dayCountBetween(refPoint, dataList.get(0).getTradeDate());
            if (more > 0) {
                dataList.addAll(0, Arrays.asList(new HisQuoteData[more]));
            }
        }
        
        return dataList;
    }

    // ==================== Private 方法 ====================

    /**
     * 选择可用地址并连接
     */
    private static void connectToAddresses(List<AddrInfo> addrInfoList, final SocketDispatcher dispatcher) {
        AddressHelper.SocketCallback callback = new AddressHelper.SocketCallback() {
            @Override
            public void onSelectAddr(AddrInfo addrInfo) {
                int state = dispatcher.connect(addrInfo.getIp(), addrInfo.getPort());
                if (state < 0){
                    dispatcher.connectFail(state);
                }
            }

            @Override
            public void onSelectFail(int state) {
                dispatcher.connectFail(state);
            }
        };

        new AddressHelper().selectAddress(addrInfoList, callback);
    }

    /**
     * 查找交易日期索引
     */
    private static int findTradeDateIndex(List<HisQuoteData> data,
                                           long tradeDate, int start, int end) {
        while (end > start) {
            switch (end - start) {
                case 1:
                    return start;
                default:
                    int mid = (end - start) / 2 + start;
                    HisQuoteData less = data.get(mid);
                    if (less.getTradeDate() > tradeDate) {
                        end = mid;
                    } else if (less.getTradeDate() < tradeDate) {
                        start = mid;
                    } else {
                        return mid;
                    }
                    break;
            }
        }

        return start;
    }

    /**
     * 获取今天的交易日期数字
     */
    private static long getToday() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String tradeDate = format.format(date);
        return Long.parseLong(tradeDate);
    }

    /**
     * 计算两个交易日期之间的工作日数
     *
     * @param tradeDate    起始日期
     * @param referenceDay 结束日期
     * @return 交易日天数
     */
    private static int dayCountBetween(long tradeDate, long referenceDay) {
        Calendar calA = Calendar.getInstance();
        calA.set(Calendar.YEAR, (int)(tradeDate / 10000));
        calA.set(Calendar.MONTH, (int)(tradeDate % 10000 / 100 - 1));
        calA.set(Calendar.DATE, (int)(tradeDate % 100));
        
        Calendar calB = (Calendar) calA.clone();
        calB.set(Calendar.YEAR, (int)(referenceDay / 10000));
        calB.set(Calendar.MONTH, (int)(referenceDay % 10000 / 100 - 1));
        calB.set(Calendar.DATE, (int)(referenceDay % 100));
        
        int ct = 0;
        while (calA.before(calB)) {
            if (calA.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                    calA.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                
            } else {
                ct++;
            }

            calA.add(Calendar.DATE, 1);
        }
        
        return ct;
    }

    /**
     * 计算下一个交易日
     */
    private static long nextTradingDay(long tradeDate) {
        if (tradeDate == 0) {
            return 0;
        }
        
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar tp = Calendar.getInstance();
        
        try {
            Date date = format.parse(String.valueOf(tradeDate));
            if (date != null) {
                long mil = date.getTime();
                
                do {
                    mil += 1000L * 60 * 60 * 24;
                    date.setTime(mil);
                    tp.setTime(date);
                } while (tp.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                        tp.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
                
                String refDay = format.format(date);
                return Long.parseLong(refDay);
            }
        } catch (ParseException | NumberFormatException ex) {
            EsLog.e(TAG, "getWeekIndex " + tradeDate, ex);
        }
        
        return tradeDate;
    }

}
