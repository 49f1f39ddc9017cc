package com.zenbenia.quote;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.SigmaData;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.AddressHelper;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.quote.arbitrage.ArbitrageCache;
import com.zenbenia.quote.arbitrage.HisDetailRecord;
import com.zenbenia.quote.arbitrage.HisQuoteRecord;
import com.zenbenia.quote.arbitrage.LoginRequest;
import com.zenbenia.quote.arbitrage.QuoteQueryRequest;
import com.zenbenia.quote.arbitrage.QuoteSummary;
import com.zenbenia.quote.arbitrage.ShortNameRequest;
import com.zenbenia.quote.arbitrage.TimeBucketRequest;
import com.zenbenia.quote.arbitrage.TimeRange;
import com.zenbenia.quote.history.EsHisLineContainer;
import com.zenbenia.quote.history.HisDayContainer;
import com.zenbenia.quote.history.HisQuoteGroupIndex;
import com.zenbenia.quote.history.HisTickContainer;
import com.zenbenia.quote.history.TimeBucketIndex;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HisQuoteDispatcher extends SocketDispatcher {

    private static final String TAG = "EsHisQuoteDispatcher";

    private volatile int sessionSeed;

    @SuppressWarnings("WeakerAccess")
    QryQuoteListener callback;

    @SuppressWarnings("WeakerAccess")
    Map<String, String> aliases;

    AddrInfo serverAddress;

    /**
     * 查询历史行情回调函数
     */
    public interface QryQuoteListener {
        void qryQuote(String contractNo);
    }

    private String resolveAlias(String contractNo) {
        if (aliases == null) {
            return contractNo;
        }

        String alias = aliases.get(contractNo);
        return TextUtils.isEmpty(alias) ? contractNo : alias;
    }

    /**
     * 发送数据包
     */
    @SuppressWarnings("unchecked")
    private void sendStruct(final int code, Class clazz, final int size) {
        ApiStruct apiStruct = null;
        try {
            apiStruct = (ApiStruct) clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        if (apiStruct == null) {
            return;
        }

        sendTcpMsg('1', CspSessionHead.getCspSessionHead(
                code, '\u0002', size, nextSessionId()), apiStruct.beanToByte());
    }

    private static boolean fieldsFit(final int size, final int count, final int length) {
        if (count <= 0) {
            return true;
        }

        return size > 0 && (long) size * count <= length;
    }

    private void putAlias(String realContractNo, String showContractNo) {
        if (aliases == null) {
            aliases = new ConcurrentHashMap<>();
        }

        if (TextUtils.isEmpty(aliases.get(realContractNo))) {
            aliases.put(realContractNo, showContractNo);
        }
    }

    private void handleSigmaData(byte[] data) {
        ParseUtil parseUtil = ParseUtil.wrap(data);
        parseUtil.getInt();
        final String contractNo = parseUtil.getString(51);
        final char type = parseUtil.getChar();

        final HisQuoteGroupIndex quoteGroupIndex = EsQuoteData.SingletonHolder.getInstance().
                getOrCreateKLineQuote(contractNo);

        List<QuoteSummary> summaryList = new ArrayList<>();
        if (type == 'T') {
            summaryList = quoteGroupIndex.buildRepresentatives();
        } else if (type == 'D') {
            summaryList = quoteGroupIndex.getItems();
        }

        List<SigmaData> sigmaDataList = new ArrayList<>();
        for (QuoteSummary p : summaryList) {
            SigmaData sigmaData = new SigmaData();
            sigmaData.setContractId(p.contractId);
            sigmaData.setTradeDate(p.tradeDate);
            sigmaData.setkLineType(p.kLineType);
            sigmaData.setkLineIndex(p.kLineIndex);
            sigmaData.setTheoryPrice(p.theoryPrice);
            sigmaData.setDateTimeStamp(p.dateTimeStamp);
            sigmaData.setSigma(p.sigma);
            sigmaDataList.add(sigmaData);
        }

        HisQuoteEvent.Builder builder = new HisQuoteEvent.Builder(5889);
        builder.setContractNo(contractNo);
        builder.setKLineType(type);
        builder.setData(sigmaDataList);
        sendEvent(builder.buildEvent());
        EsQuoteData.SingletonHolder.getInstance().postHisQuoteEvent(contractNo, 0L, type, 5889);
    }

    private static void handleTimeBuckets(final byte[] data, final CspSessionHead head) {
        final int contentSize = head.getFieldSize();
        final int number = head.getFieldCount();

        if (!fieldsFit(contentSize, number, data.length)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(data);
        String contractNo;
        long beginTime;
        char tradeState;
        char dateFlag;
        for (int i = 0; i < number; i++) {
            parseUtil.moveTo(i * contentSize);
            contractNo = parseUtil.getString(11);
            TimeBucketIndex timeBucketIndex = EsQuoteData.SingletonHolder.getInstance().getOrCreateCommodityData(contractNo);
            beginTime = parseUtil.getUnsignedInt();
            tradeState = parseUtil.getChar();
            dateFlag = parseUtil.getChar();

            HisQuoteTimeBucket timeBucket = new HisQuoteTimeBucket();
            timeBucket.setBeginTime(beginTime);
            timeBucket.setTradeState(tradeState);
            timeBucket.setDateFlag(dateFlag);
            timeBucketIndex.addBucket(timeBucket);
        }
    }

    private static void handleNameMap(final byte[] data, final CspSessionHead head) {
        final int contentSize = head.getFieldSize();
        final int number = head.getFieldCount();

        if (!fieldsFit(contentSize, number, data.length)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(data);
        String shortName, contractNo;
        Map<String, String> contractMap = EsQuoteData.SingletonHolder.getInstance().defaultContractNos;
        for (int i = 0; i < number; i++) {
            parseUtil.moveTo(i * contentSize);
            shortName = parseUtil.getString(21);
            contractNo = parseUtil.getString(11);
            if (!contractMap.containsKey(shortName)) {
                contractMap.put(shortName, contractNo);
            }
        }
    }

    private static void handleRangeEntries(final byte[] data, final CspSessionHead head) {
        final int contentSize = head.getFieldSize();
        final int number = head.getFieldCount();

        if (!fieldsFit(contentSize, number, data.length)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(data);

        String contract, name;
        long begin, end;
        List<TimeRange> rangeList;
        for (int i = 0; i < number; i++) {
            parseUtil.moveTo(i * contentSize);
            contract = parseUtil.getString(21);
            rangeList = EsQuoteData.SingletonHolder.getInstance().getContractRanges(contract);
            if (rangeList == null) {
                continue;
            }

            name = parseUtil.getString(11);
            begin = parseUtil.getUnsignedInt();
            end = parseUtil.getUnsignedInt();
            TimeRange time = new TimeRange();
            time.begin = begin;
            time.end = end;
            time.name = name;

            rangeList.add(time);
        }
    }

    private static void handleQuoteRecords(final byte[] data, final CspSessionHead head) {
        final int contentSize = head.getFieldSize();
        final int number = head.getFieldCount();

        if (!fieldsFit(contentSize, number, data.length)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(data);
        final String contractNo = parseUtil.getString(51);
        final char kLineType = parseUtil.getChar();
        HisQuoteGroupIndex quoteGroupIndex = EsQuoteData.SingletonHolder.getInstance().getOrCreateKLineQuote(contractNo);
        if (quoteGroupIndex == null) {
            return;
        }

        List<QuoteSummary> summaries = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            byte[] item = parseUtil.getBytes(contentSize);
            QuoteSummary summary = new QuoteSummary();
            summary.byteToBean(item);
            if (kLineType == 'T') {
                quoteGroupIndex.addItem(summary);
            } else {
                summaries.add(summary);
            }
        }

        if (summaries.size() == 0) {
            return;
        }

        Collections.sort(summaries, (o1, o2) -> {
            if (o1 == null || o2 == null) {
                return 0;
            }

            return o1.kLineIndex - o2.kLineIndex;
        });

        if (kLineType == 'D') {
            quoteGroupIndex.insertSegment(summaries);
        }
    }

    private void handleQuoteUpdate(final byte[] data, final CspSessionHead head) {
        final int contentSize = head.getFieldSize();
        final int number = head.getFieldCount();

        if (!fieldsFit(contentSize, number, data.length)) {
            return;
        }

        ParseUtil parseUtil = ParseUtil.wrap(data);
        final String contractNo = parseUtil.getString(51);
        final char kLineType = parseUtil.getChar();
        final String alias = resolveAlias(contractNo);

        if (kLineType == 'T') {
            HisTickContainer orderBook = EsQuoteData.SingletonHolder.getInstance().getOrderBook(alias);
            if (orderBook == null) {
                return;
            }

            final List<HisDetailRecord> records = new ArrayList<>();
            for (int i = 0; i < number; i++) {
                final byte[] item = parseUtil.getBytes(contentSize);
                records.add(new HisDetailRecord(item));
            }

            if (orderBook.appendTicks(records) && callback != null) {
                EsLog.v(TAG, "tick re query quote for " + alias);
                callback.qryQuote(alias);
            }

            return;
        }

        if (kLineType == 'M') {
            long sessionId = head.getSessionId();
            HisDayContainer hisKLine = EsQuoteData.SingletonHolder.getInstance().getHisKLine(contractNo, sessionId);
            if (hisKLine != null) {
                for (int i = 0; i < number; i++) {
                    byte[] item = parseUtil.getBytes(contentSize);
                    HisQuoteRecord record = new HisQuoteRecord(item);
                    record.contractNo = contractNo;
                    record.type = kLineType;
                    hisKLine.addQuote(record, (int) sessionId);
                }
            } else {
                EsHisLineContainer quoteContainer = EsQuoteData.SingletonHolder.getInstance().getTickQuote(alias);
                if (quoteContainer == null) {
                    return;
                }
                String[] parts = alias.split("\\|");
                TimeBucketIndex buckets = parts.length < 3 ? null : EsQuoteData.SingletonHolder.getInstance()
                        .getCommodityDataByTime(parts[0] + '|' + parts[1] + '|' + parts[2], 0);

                for (int i = 0; i < number; i++) {
                    byte[] item = parseUtil.getBytes(contentSize);
                    HisQuoteRecord record = new HisQuoteRecord(item);
                    record.contractNo = contractNo;
                    record.type = kLineType;
                    record.placeInBuckets(buckets);

                    if (quoteContainer.recordQuote(record, (int) sessionId) && callback != null) {
                        EsLog.v(TAG, "min re query quote for " + alias);
                        callback.qryQuote(alias);
                    }
                }
            }
        } else {
            EsHisLineContainer quoteContainer = EsQuoteData.SingletonHolder.getInstance().getContractQuote(alias);
            if (quoteContainer == null) {
                return;
            }

            long sessionId = head.getSessionId();
            for (int i = 0; i < number; i++) {
                byte[] item = parseUtil.getBytes(contentSize);
                HisQuoteRecord record = new HisQuoteRecord(item);
                record.contractNo = contractNo;
                record.type = kLineType;

                quoteContainer.recordQuote(record, (int) sessionId);
            }
        }
    }

    /**
     * 获取新的sessionId
     */
    final synchronized int nextSessionId() {
        if (sessionSeed == 0) {
            Date date = new Date();
            SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                sessionSeed = Integer.parseInt(time.format(date));
            } catch (NumberFormatException e) {
                EsLog.e(TAG, "getSessionId ",e );
            }
        }

        return sessionSeed++;
    }

    final int sendQuery(final String contractNo, final int sessionId, final long beginTime,
                        final int count, final char kLineType) {
        CspSessionHead head = CspSessionHead.getCspSessionHead(2832,
                '\u0002', 72, sessionId);
        QuoteQueryRequest queryRequest = new QuoteQueryRequest();
        queryRequest.count = count;
        queryRequest.kLineType = kLineType;
        queryRequest.beginTime = beginTime;
        queryRequest.contractNo = contractNo;
        return sendTcpMsg('1', head, queryRequest.beanToByte());
    }

    public final void requestQuote(final EsHisLineContainer contractQuote,
                                   final long period, final int oldId, final int count,
                                   final boolean forward) {
        if (contractQuote == null) {
            return;
        }

        int newId = oldId;
        if (newId == 0) {
            newId = nextSessionId();
        }

        if (forward) {
            if (!contractQuote.beginRequest(newId, period, count)) {
                return;
            }
        }

        final String contractNo = contractQuote.getRequestContractNo();

        if (sendQuery(contractNo, newId, contractQuote.getPreviousTimestamp(), count, contractQuote.kLineType) > 0) {
            putAlias(contractNo, contractQuote.getContractNo());
        }
    }

    /**
     * 请求明细历史数据
     */
    public final void requestTick(final HisTickContainer orderBook, final long beginTime,
                                  final int oldId, final int count) {
        if (orderBook == null) {
            return;
        }

        int newId = oldId;
        if (newId == 0) {
            newId = nextSessionId();
        }
        orderBook.updateSession(newId, beginTime, count);
        String contractNo = orderBook.getContractNo();

        if (sendQuery(contractNo, newId, beginTime, count, 'T') > 0) {
            putAlias(contractNo, orderBook.getContractNo());
        }
    }

    @Override
    public final void connectFail(int errorCode) {
        sendEvent(new HisQuoteEvent.Builder(3).setSrvErrorCode(errorCode).buildEvent());
        EsLog.e(TAG, "历史行情地址连接失败，返回错误码：3");
    }

    @Override
    public final int dispatch(final char main, final byte[] data0) { //NOSONAR
        if (main == 'C') { // 连接成功请求登录
            EsLog.v(TAG, "dispatch connect");
            sendEvent(new HisQuoteEvent.Builder(1).buildEvent());

            // 登录
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.type = 'A';
            loginRequest.version = "epolestar v9.3";
            ArbitrageCache arbitrageCache = EsQuoteData.SingletonHolder.getInstance().getArbitrageCache();
            loginRequest.account = arbitrageCache != null ? arbitrageCache.userNo : "";
            loginRequest.password = arbitrageCache != null ? arbitrageCache.password : "";
            CspSessionHead head = CspSessionHead.getCspSessionHead(4,
                    '\u0002', 124, nextSessionId());
            sendTcpMsg('1', head, loginRequest.beanToByte());
            return 0;
        } else if (main == 'D') { // 行情异常断开
            EsLog.v(TAG, "dispatch disconnect");
            sendEvent(new HisQuoteEvent.Builder(2).buildEvent());
            EsDataApi.startUpHisQuote();
            return 0;
        } else if (main == 'S') {
            EsLog.v(TAG, "dispatch reset");
            sendEvent(new HisQuoteEvent.Builder(2).buildEvent());
            List<AddrInfo> hisQuoteList = getHisQuoteAddress();
            if (hisQuoteList.size() < 2) {
                return 0;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                EsLog.e(TAG, "sleep exception: " + e);
                return 0;
            }

            AddressHelper addressHelper = new AddressHelper();
            addressHelper.selectAddress(hisQuoteList, new AddressHelper.SocketCallback() {
                @Override
                public void onSelectAddr(AddrInfo addrInfo) {
                   int result = resetAddress(addrInfo.getIp(), addrInfo.getPort());
                   if (result == 0) {
                       serverAddress = null;
                   }
                    EsLog.d(TAG, "change address to " + addrInfo + " , ret = " + result);
                }

                @Override
                public void onSelectFail(int result) {

                }
            });
            return 0;
        } else if (main == 'F') { // 连接失败
            EsLog.v(TAG, "dispatch connect fail");
            connectFail(1);
            return 0;
        }

        if (data0 == null || data0.length < 56) {
            return 0;
        }

        int len = data0.length;
        byte[] head = new byte[56];
        System.arraycopy(data0, 0, head, 0, 56);
        byte[] data = new byte[len - 56];
        System.arraycopy(data0, 56, data, 0, len - 56);
        CspSessionHead cspSessionHead = new CspSessionHead(head);
        int code = cspSessionHead.getProtocolCode();
        EsLog.v(TAG, "dispatch data code = " + Integer.toHexString(code)
                + ", error code = " + cspSessionHead.getErrorCode());

        switch (code) {
            case 5: {
                sendEvent(new HisQuoteEvent.Builder(65)
                        .setSrvErrorCode((int) cspSessionHead.getErrorCode()).buildEvent());
                int qryRet = EsQuoteData.SingletonHolder.getInstance().getHisQuoteStatus();

                // bits of finished queries: 1 time bucket, 2 commodity time bucket, 4 his commodity time bucket
                if (qryRet == 7) {
                    EsQuoteData.SingletonHolder.getInstance().setHisQuoteStatus(7);
                    EsLog.v(TAG, "reconnect qry nothing");
                } else {
                    if ((qryRet & 1) != 1) {
                        EsLog.v(TAG, "qry time bucket");
                        sendStruct(2816, TimeBucketRequest.class, 11);
                    }

                    if ((qryRet & 2) != 2) {
                        EsLog.v(TAG, "qry commodity time bucket");
                        sendStruct(2822, ShortNameRequest.class, 21);
                    }

                    if ((qryRet & 4) != 4) {
                        EsLog.v(TAG, "qry his commodity time bucket");
                        sendStruct(2896, ShortNameRequest.class, 21);
                    }
                }
                break;
            }

            case 2817:
                if (cspSessionHead.getChain() == '0') {
                    EsQuoteData.SingletonHolder.getInstance().setHisQuoteStatus(1);
                    return 0;
                }
                cspSessionHead.setProtocolCode(2816);
                sendTcpMsg('1', cspSessionHead, data);
                break;
            case 2818:
                handleTimeBuckets(data, cspSessionHead);
                break;
            case 2823:
                if (cspSessionHead.getChain() == '0') {
                    EsQuoteData.SingletonHolder.getInstance().setHisQuoteStatus(2);
                    return 0;
                }
                cspSessionHead.setProtocolCode(2822);
                sendTcpMsg('1', cspSessionHead, data);
                break;
            case 2824:
                handleNameMap(data, cspSessionHead);
                break;

            case 2897:
                if (cspSessionHead.getChain() != '1') {
                    EsQuoteData.SingletonHolder.getInstance().setHisQuoteStatus(4);
                    return 0;
                }
                cspSessionHead.setProtocolCode(2896);
                sendTcpMsg('1', cspSessionHead, data);
                break;
            case 2898:
                handleRangeEntries(data, cspSessionHead);
                break;

            case 2833: {
                if (cspSessionHead.getChain() == '1') {
                    cspSessionHead.setProtocolCode(2832);
                    sendTcpMsg('1', cspSessionHead, data);
                    break;
                }

                ParseUtil parseUtil = ParseUtil.wrap(data);
                parseUtil.getInt();
                final String contractNo = parseUtil.getString(51);
                final char kLineType = parseUtil.getChar();
                final String alias = resolveAlias(contractNo);
                final int sessionId = (int) cspSessionHead.getSessionId();

                boolean arrived = false;
                char notifyKind = kLineType;
                long created = -1;
                int total = 0;

                if (kLineType == 'T') {
                    HisTickContainer orderBook = EsQuoteData.SingletonHolder.getInstance().getOrderBook(alias);
                    if (orderBook == null) {
                        return 0;
                    }

                    arrived = orderBook.getAddedCount() > 0;
                    if (orderBook.rollbackTick(contractNo, sessionId)) {
                        requestTick(orderBook, orderBook.getPreviousTimestamp(), sessionId, orderBook.getTotalCount());
                    }

                    created = orderBook.getLastTimestamp();
                    total = orderBook.getTotalCount();
                } else if (kLineType == 'M') {
                    EsQuoteData quoteData = EsQuoteData.SingletonHolder.getInstance();
                    HisDayContainer hisKLine = quoteData.getHisKLine(contractNo, sessionId);
                    if (hisKLine != null) {
                        if (hisKLine.confirmPending(sessionId)) {
                            HisQuoteEvent.Builder event = new HisQuoteEvent.Builder(67);
                            event.setContractNo(contractNo);
                            event.setKLineType(kLineType);
                            event.setSessionId(String.valueOf(cspSessionHead.getSessionId()));
                            sendEvent(event.buildEvent());
                            quoteData.postHisQuoteEvent(alias, sessionId, kLineType, 67);
                        }
                        return 0;
                    } else {
                        EsHisLineContainer quoteContainer = EsQuoteData.SingletonHolder.getInstance().getTickQuote(alias);
                        if (quoteContainer == null) {
                            return 0;
                        }

                        arrived = quoteContainer.getAddedCount() > 0;
                        if (quoteContainer.recordResponse(contractNo, sessionId)) {
                            requestQuote(quoteContainer, quoteContainer.getPreviousTimestamp(),
                                    sessionId, quoteContainer.getTotalCount(), false);
                        }
                        created = quoteContainer.getLastTimestamp();
                        total = quoteContainer.getTotalCount();
                    }
                } else {
                    EsHisLineContainer quoteContainer = EsQuoteData.SingletonHolder.getInstance().getContractQuote(alias);
                    if (quoteContainer == null) {
                        return 0;
                    }

                    arrived = quoteContainer.getAddedCount() > 0;
                    if (quoteContainer.recordResponse(contractNo, sessionId)) {
                        requestQuote(quoteContainer, quoteContainer.getPreviousTimestamp(),
                                sessionId, quoteContainer.getTotalCount(), false);
                    }
                    created = quoteContainer.getLastTimestamp();
                    total = quoteContainer.getTotalCount();
                    notifyKind = 'D';
                }

                if (arrived) {
                    HisQuoteEvent.Builder event = new HisQuoteEvent.Builder(64);
                    event.setContractNo(alias);
                    event.setKLineType(notifyKind);
                    event.setSessionId(String.valueOf(cspSessionHead.getSessionId()));
                    sendEvent(event.buildEvent());
                    EsQuoteData.SingletonHolder.getInstance().postHisQuoteEvent(alias, sessionId, notifyKind, 64);
                }

                if (created != -1 && total > 0) {
                    return 0;
                }

                HisQuoteEvent.Builder event = new HisQuoteEvent.Builder(68);
                event.setContractNo(alias);
                event.setKLineType(notifyKind);
                event.setSessionId(String.valueOf(cspSessionHead.getSessionId()));
                sendEvent(event.buildEvent());
                EsQuoteData.SingletonHolder.getInstance().postHisQuoteEvent(alias, sessionId, notifyKind, 68);
                break;
            }

            case 2849:
                this.handleSigmaData(data);
                break;
            case 2850:
            case 2851:
                handleQuoteRecords(data, cspSessionHead);
                break;
            case 2834: // 历史行情更新
                this.handleQuoteUpdate(data, cspSessionHead);
                break;

            default:
                break;
        }
        return 0;
    }
}
