/*
 * Keeps a contract's K-line history in two record lists and turns it into bars of a chosen period.
 * A request cycle runs beginRequest, then recordQuote for each incoming record, then
 * recordResponse. All three are keyed by the request id held in lastTimestamp. Session 0 clears
 * the stored data, while other sessions keep adding to it. When a reply for a spread-style
 * contract is empty, recordResponse derives an earlier contract code, which getRequestContractNo
 * hands out next. recordSnapshot folds live snapshots into reverseList, and fillPeriodQuotes walks
 * reverseList and primaryList as one sequence, merging records that share a toPeriodStamp group
 * key.
 */
package com.zenbenia.quote.history;

import android.text.TextUtils;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.HisQuoteRecord;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** K-line history data container. */
public class EsHisLineContainer extends HisQuoteContainer<HisQuoteRecord> {

    /**
     * Trade date of the first record appended after a session-0 request, and 0 until then. While a
     * request still expects records, beginRequest refuses new ones as long as this stays 0.
     */
    protected long firstTradeDate;
    /**
     * Request id passed to the last beginRequest with session 0. recordQuote sets firstTradeDate
     * only for records that carry this id.
     */
    protected long sessionId;
    /**
     * Substitute contract code set by recordResponse after an empty reply for a spread-style code.
     * getRequestContractNo prefers it, and a session-0 beginRequest clears it.
     */
    private String pendingContractNo;

    /**
     * Replaced as a whole by setQuoteDataList and not otherwise touched in this class.
     */
    public List<HisQuoteData> quoteDataList = new ArrayList<>();

    public EsHisLineContainer(String contractNo) {
        super(contractNo, 'D');
    }

    public EsHisLineContainer(String contractNo, byte type) {
        super(contractNo, 'M');
    }

    /**
     * Returns the week of the year for a yyyyMMdd day, with weeks starting on Monday. On a parse
     * failure it logs and returns the day itself cast to int.
     */
    private static int getWeekIndex(long day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        try {
            Date date = format.parse(String.valueOf(day));
            if (date != null) {
                calendar.setTime(date);
            }

            return calendar.get(Calendar.WEEK_OF_YEAR);
        } catch (ParseException e) {
            EsLog.e(EsHisLineContainer.class.getSimpleName(), "getWeekIndex " + day, e);
        }

        return (int) day;
    }

    /**
     * Maps a yyyyMMdd trade date to a group key, and records that share a key merge into one bar.
     * For 'M' the key is timestamp*10 plus timeIndex/period: 20240105 with timeIndex 7 and period
     * 5 gives 202401050 + 1 = 202401051. Unknown types return the date unchanged, so each date
     * becomes its own bar.
     */
    private static long toPeriodStamp(
            long timestamp, int timeIndex, char type, int period) {
        long period_stamp;
        switch (type) {
            case 'D':
                period_stamp = groupKeyByWeekDay(period, timestamp);
                break;

            case 'W':
                period_stamp = groupKeyByWeekIndex(period, timestamp);
                break;

            case 'M':
                period_stamp = timeIndex / period + timestamp * 10;
                break;

            case 'O':
                period_stamp = groupKeyByMonth(period, timestamp);
                break;

            case 'Q':
                period_stamp = groupKeyByQuarter(period, timestamp);
                break;

            case 'y':
                period_stamp = groupKeyByHalfYear(period, timestamp);
                break;

            case 'Y':
                period_stamp = groupKeyByYear(period, timestamp);
                break;

            default:
                period_stamp = timestamp;
        }

        return period_stamp;
    }

    /**
     * 判断是否为第四段是3或4位数字的期货合约
     */
    private static boolean isSpreadContractNo(String contractNo) {
        // Returns true only when the code has more than three '|' parts, the second part is
        // exactly "F", and the fourth part is all digits and 3 or 4 characters long. For example,
        // "X|F|Y|405" passes, while "X|F|Y|40A" and "X|F|Y|40" fail; an empty fourth part fails on
        // its length.
        String[] subCode = contractNo.split("\\|");
        if (subCode.length <= 3) {
            return false;
        }

        if (!subCode[1].equals("F")) {
            return false;
        }

        int length = subCode[3].length();
        for (int i = 0; i < length; ++i) {
            if (!Character.isDigit(subCode[3].charAt(i))) {
                return false;
            }
        }
        if (length == 3 || length == 4) {
            return true;
        }
        return false;
    }

    /**
     * Computes WEEK_OF_YEAR*5 plus DAY_OF_WEEK-1 (Calendar counts Sunday as 1), using the default
     * first day of the week rather than Monday. Week 2 on a Wednesday (4) gives 10+3 = 13. A parse
     * failure logs and returns the day cast to int.
     */
    private static int getWeekDayIndex(long day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(String.valueOf(day));
            if (date != null) {
                calendar.setTime(date);
            }

            return calendar.get(Calendar.WEEK_OF_YEAR) * 5 + calendar.get(calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            EsLog.e(EsHisLineContainer.class.getSimpleName(), "getWeekIndex " + day, e);
        }

        return (int) day;
    }

    /**
     * The key is yyyy*100 plus the zero-based month divided by period. For 20240315 with period 1:
     * 202403 - 202400 - 1 = 2, giving key 202402. With period 2 the key is 202401, which March
     * shares with April.
     */
    private static long groupKeyByMonth(int period, long timestamp) {
        long day = (timestamp / 100);
        long month = (timestamp / 10000) * 100;

        return month + (day - month - 1) / period;
    }

    /**
     * Works like groupKeyByMonth with blocks of period*3 months. With period 1, January to March
     * give yyyy*100, and April to June give yyyy*100+1, so 20240415 maps to 202401.
     */
    private static long groupKeyByQuarter(int period, long timestamp) {
        long day = (timestamp / 100);
        long month = (timestamp / 10000) * 100;

        return month + (day - month - 1) / (period * 3);
    }

    /**
     * Uses blocks of period*6 months: with period 1, months 1 to 6 map to yyyy*100 and months 7 to
     * 12 to yyyy*100+1.
     */
    private static long groupKeyByHalfYear(int period, long timestamp) {
        long day = (timestamp / 100);
        long month = (timestamp / 10000) * 100;

        return month + (day - month - 1) / (period * 6);
    }

    /**
     * Returns the year divided by period: 20240315 gives 2024 for period 1 and 1012 for period 2,
     * so 2024 and 2025 share a bar.
     */
    private static long groupKeyByYear(int period, long timestamp) {
        return (timestamp / 10000) / period;
    }

    /** 以星期为天对数据分组 */
    private static long groupKeyByWeekIndex(int period, long timestamp) {
        // The key is the year times 10000 plus (week-1)/period; a date in week 11 with period 2
        // gives 20240000 + 5 = 20240005.
        return ((getWeekIndex(timestamp) - 1) / period) + (timestamp / 10000) * 10000;
    }

    /** 以星期为天对数据分组 */
    private static long groupKeyByWeekDay(int period, long timestamp) {
        // Rounds the day index minus one down to a multiple of period, then adds period-1 so every
        // day in a block shares the block's last slot, and finally adds yyyy0000. Index 13 with
        // period 5 gives 10+4 = 14, so the key is 20240014. fillPeriodQuotes reaches it only with
        // period 1, where the key is simply the index minus one plus the year part.
        return (long)
                (((getWeekDayIndex(timestamp) - 1) / (long)period) * (long)period
                        + (long)(period - 1)
                        + (timestamp / 10000) * 10000);
    }

    /**
     * Sizes the next request for a view that needs size bars. It returns -1 once recordResponse
     * has set lastTimestamp to -1, and 0 when 110% of size is still below the outstanding
     * totalCount. Otherwise it returns that figure, but at least 500.
     */
    public final int calcRequestCount(int size) {
        if (lastTimestamp == -1) {
            return -1;
        }

        // The compound assignment truncates back to int, so 300 becomes 330 and 5 stays 5.
        size *= 1.1f;
        if (size < totalCount) {
            return 0;
        }

        if (size < 500) {
            return 500;
        }

        return size;
    }

    /**
     * Calculate K-line data of specified period according to period and sequence
     *
     * @param period The number of combined candlestick
     * @param count Maximum number of K-lines to add
     * @param kType K-line type
     * @param beginTime Start time of return data
     * @param timeBuckets The time interval of the data class
     * @param result K-line data
     */
    public final synchronized int fillPeriodQuotes(
            int period,
            int count,
            char kType,
            long beginTime,
            long timestamp,
            List<HisQuoteTimeBucket> timeBuckets,
            List<HisQuoteData> result) {

        // Indices below reverseSize read reverseList from its end, and later indices read
        // primaryList from its start, so 0..totalSize-1 forms one combined walk.
        int reverseSize;
        int totalSize = reverseSize = reverseList.size();
        totalSize += primaryList.size();
        int startIndex, endIndex;
        int direction;
        // A zero timestamp anchors the walk at its first index; any other value is looked up in
        // primaryList.
        if (timestamp < 0) {
            direction = -1;
        } else {
            direction = (timestamp == 0 ? 0 : 1);
        }

        if (direction == 0) {
            startIndex = 0;
        } else {
            startIndex = -1;
            int totalCount;
            totalCount = reverseList.size();
            int dataCount = primaryList.size();
            if (dataCount > 0) {
                HisQuoteRecord record = primaryList.get(dataCount - 1);
                long t;
                // The search runs only when the last primaryList record has a smaller timestamp.
                // Because begin moves right when t > timestamp, it assumes primaryList descends by
                // timestamp. Without an exact match it ends at -1, and the method returns count
                // unchanged.
                if (record != null && (t = record.getDateTimeStamp().longValue()) < timestamp) {
                    int begin = 0;
                    int end = dataCount - 1;
                    int center;
                    while (true) {
                        center = (begin + end) / 2;
                        if (center == begin || center == end) {
                            // 右侧已到头
                            center = -1;
                            break;
                        }
                        record = primaryList.get(center);
                        if (record == null) {
                            break;
                        }

                        t = record.getDateTimeStamp().longValue();
                        if (t == timestamp) {
                            // 查找成功
                            break;
                        }

                        if (t > timestamp) {
                            begin = center;
                        } else {
                            end = center;
                        }
                    }

                    if (center >= 0) {
                        // Converts a primaryList position into a walk index by skipping the
                        // reverseList entries, which come first.
                        startIndex = center + totalCount;
                    }
                }
            }
        }
        if (startIndex < 0) {
            return count;
        }

        int totalCount;
        int bars;
        long lastPeriodStamp;
        lastPeriodStamp = 0;
        bars = 1;
        endIndex = startIndex;
        HisQuoteData result_item = null;
        for (; endIndex < totalSize; ++endIndex) {
            HisQuoteRecord record;
            if (endIndex < reverseSize) {
                record = reverseList.get(reverseSize - endIndex - 1);
            } else {
                record = primaryList.get(endIndex - reverseSize);
            }

            long periodStamp;

            // For the daily type, the walk stops at the first record dated before
            // beginTime/1000000, and each record is keyed by its own day. When period > 1, the
            // previous key is reused for the next period-1 records. With period 3 and days a, b,
            // c, d: a opens a bar, b and c join it (bars 2, then 3), and d resets bars to 1 and
            // opens the next bar.
            if (kType == 'D') {
                if (record.getTradeDate() < beginTime / 1000000) {
                    break;
                }

                periodStamp = toPeriodStamp(record.getTradeDate(), record.timeIndex, kType, 1);

                if (period > 1 && lastPeriodStamp != 0) {
                    if (bars < period) {
                        bars++;
                        periodStamp = lastPeriodStamp;
                    } else {
                        bars = 1;
                    }
                }
            } else {
                periodStamp = toPeriodStamp(record.getTradeDate(), record.timeIndex, kType, period);
            }

            // A changed key starts a new bar built from this record. The bar just finished gets
            // the new one as its pre-entity, which chains the bars in walk order.
            if (result_item == null || lastPeriodStamp != periodStamp) {
                HisQuoteData result_item_sub = result_item;
                result_item = record.toHisQuoteData();
                if (result_item_sub != null) {
                    result_item_sub.setPreKlineEntity(result_item);
                }

                result_item.setIndex(periodStamp);
                result_item.setValidity(true);

                // For merged periods, the bar is restamped with the end time of its bucket. The
                // bucket index is timeIndex rounded down to a multiple of period plus period-1,
                // capped at the last bucket, so timeIndex 7 with period 5 picks bucket 9.
                if (period > 1) {
                    totalCount = record.timeIndex;
                    totalCount = (totalCount / period) * period;
                    totalCount += (period - 1);
                    if (totalCount >= timeBuckets.size()) {
                        totalCount = timeBuckets.size() - 1;
                    }

                    HisQuoteTimeBucket item = timeBuckets.get(totalCount);

                    String timeStamp = String.valueOf(result_item.getDateTimeStamp());
                    // Only numeric stamps are restamped. The stamp splits into a date part t/1e9
                    // and a time remainder. If the remainder passes the bucket's end time, the
                    // date goes through shiftTradingDay(…, 1, false). The new stamp is date*1e9 +
                    // end time.
                    if (!TextUtils.isEmpty(timeStamp) && Character.isDigit(timeStamp.charAt(0))) {
                        long t = Long.parseLong(timeStamp);
                        long t2 = t / 1000000000;

                        int t1 = (int) (t % 1000000000);
                        if (t1 > item.getEndTime()) {
                            t2 = shiftTradingDay(BigInteger.valueOf(t2), 1, false);
                        }
                        result_item.setDateTimeStamp(
                                (BigInteger.valueOf(t2)
                                        .multiply(BigInteger.valueOf(1000000000)))
                                        .add(BigInteger.valueOf(item.getEndTime())));
                    }
                }

                // count caps the number of new bars; the bar that would exceed the cap is built
                // but not added.
                count--;
                if (count < 0) {
                    // 当前记录也计入已处理的记录数
                    endIndex++;
                    break;
                }

                result.add(result_item);
            } else {
                // Within the same key, quantities add up and high/low widen, while openPrice takes
                // each later record in the walk. The other fields keep the values from the bar's
                // first record.
                result_item.setTotalQty(result_item.getTotalQty().add(record.getTotalQty()));
                result_item.setVolume(result_item.getVolume().add(record.volume));

                result_item.setOpenPrice(record.openPrice);
                result_item.setHighPrice(Math.max(result_item.getHighPrice(), record.highPrice));
                result_item.setLowPrice(Math.min(result_item.getLowPrice(), record.lowPrice));
            }

            lastPeriodStamp = periodStamp;
        }

        totalCount = result.size();
        if (totalCount == 0) {
            return count;
        }

        // With a positive anchor, the bar holding the anchor record is dropped, so only bars
        // beyond it are returned.
        if (direction > 0) {
            result.remove(0);
        }

        // Scales the remaining count by records per bar, where totalCount is the size before that
        // removal. With 40 left, 120 records walked and 60 bars, this gives 40*120/60 = 80.
        return count * (endIndex - startIndex) / totalCount;
    }

    /**
     * Picks the contract to ask for next: the pending substitute first, then the contract of
     * getLatest(), then the container's own code.
     */
    public final String getRequestContractNo() {
        if (!TextUtils.isEmpty(pendingContractNo)) {
            return pendingContractNo;
        }

        HisQuoteRecord record = getLatest();
        if (record != null) {
            return record.contractNo;
        }

        return contractNo;
    }

    /**
     * Copies data into a new ArrayList, so later changes to the caller's list are not seen here;
     * the elements themselves stay shared.
     */
    public final synchronized void setQuoteDataList(List<HisQuoteData> data) {
        quoteDataList = new ArrayList<>(data);
    }

    /**
     * Opens a request: lastTimestamp holds the request id, totalCount the records still expected,
     * and addedCount the records seen in the reply.
     */
    public final synchronized boolean beginRequest(int id, long session, int count) {
        EsLog.d(
                EsHisLineContainer.class.getSimpleName(),
                "recordReq contractNo = "
                        + contractNo
                        + "/"
                        + pendingContractNo
                        + ", session id = "
                        + id
                        + "/"
                        + lastTimestamp
                        + ", req count = "
                        + count
                        + ", time = "
                        + session);

        // While a previous request still expects records, refuse if no first record has arrived
        // yet. Also refuse a follow-up (session != 0) under a new id that asks for no more than is
        // outstanding. A session-0 request passes once firstTradeDate is non-zero.
        if (totalCount > 0) {
            if (firstTradeDate == 0) {
                return false;
            }

            if (session != 0 && id != lastTimestamp && count <= totalCount) {
                return false;
            }
        }

        lastTimestamp = id;
        totalCount = count;
        addedCount = 0;

        // Session 0 is a fresh load: both lists are emptied, the first-record marker and the
        // substitute contract are cleared, and id becomes the sessionId that recordQuote checks.
        if (session == 0) {
            if (reverseList.size() > 0) {
                reverseList.clear();
            }

            if (primaryList.size() > 0) {
                primaryList.clear();
            }

            firstTradeDate = 0;
            sessionId = id;

            pendingContractNo = null;
        }

        return true;
    }

    public synchronized boolean recordQuote(HisQuoteRecord quote, int id) {
        if (lastTimestamp != id) {
            return false;
        }

        // addedCount rises even for records refused or merged below, so recordResponse can tell an
        // empty reply from one whose records were all set aside.
        addedCount += 1;

        long tradeDate = quote.getTradeDate();

        HisQuoteRecord preQuote;
        preQuote = getLatest();
        if (preQuote != null) {
            long preTradeDate = preQuote.getTradeDate();
            // Records newer than getLatest() are refused. A record with the same date, arriving
            // while primaryList is still empty, updates that record in place instead of adding a
            // second bar for the day.
            if (tradeDate > preTradeDate) {
                return false;
            }

            if (tradeDate == preTradeDate && primaryList.size() == 0) {
                preQuote.lastPrice = quote.getLastPrice();
                preQuote.openPrice = quote.openPrice;
                preQuote.lowPrice = quote.lowPrice;
                preQuote.highPrice = quote.highPrice;
                preQuote.settlePrice = quote.settlePrice;
                preQuote.volume = quote.volume;
                preQuote.totalQty = quote.getTotalQty();
                preQuote.position = quote.getPosition();
                return false;
            }
        }

        // Only the first record appended for the request that reset the container sets
        // firstTradeDate, which getPreviousTimestamp and beginRequest read.
        if (primaryList.size() == 0 && firstTradeDate == 0 && sessionId == id) {
            firstTradeDate = tradeDate;
        }

        primaryList.add(quote);

        totalCount--;

        return true;
    }

    /**
     * Closes a reply: returns true when totalCount is still positive and more records should be
     * requested. It returns false when the request is satisfied, stale, or out of data.
     */
    public final synchronized boolean recordResponse(String contractNo, int id) {
        EsLog.d(
                EsHisLineContainer.class.getSimpleName(),
                "recordRsp contractNo = "
                        + contractNo
                        + "/"
                        + pendingContractNo
                        + ", session id = "
                        + id
                        + "/"
                        + lastTimestamp
                        + ", rsp count = "
                        + addedCount
                        + ", size = "
                        + getSize());

        if (lastTimestamp != id) {
            return false;
        }
        // An empty reply while records are still expected either ends the load, or switches to an
        // earlier contract code. Ending it sets lastTimestamp to -1, which makes calcRequestCount
        // return -1.
        if (totalCount > 0) {
            if (addedCount == 0) {
                // Stops if a substitute was already requested and the reply names a different
                // contract.
                if (!TextUtils.isEmpty(pendingContractNo)
                        && !contractNo.equals(pendingContractNo)) {
                    lastTimestamp = -1;
                    EsLog.d(
                            EsHisLineContainer.class.getSimpleName(),
                            "recordRsp no data " + this.contractNo + "/" + pendingContractNo);
                    return false;
                }

                String newContractNo = contractNo;
                int pos;
                // For spread-style codes, a 3-digit fourth part has its first digit lowered by
                // one. A 4-digit part has its second digit lowered, borrowing from the first. So
                // "405" becomes "305", "005" becomes "905", "2405" becomes "2305" and "2005"
                // becomes "1905".
                if (isSpreadContractNo(contractNo)) {
                    String[] subCode = contractNo.split("\\|");
                    pos = contractNo.lastIndexOf("|");
                    char[] contractCode = contractNo.toCharArray();

                    int length = subCode[3].length();
                    if (length == 3) {
                        // F|CZCE|ZC|000：年份减一，0 时变为 9
                        pos += 1;
                        if (contractNo.charAt(pos) <= '0') {
                            contractCode[pos] = '9';
                        } else {
                            contractCode[pos] -= 1;
                        }
                    } else if (length == 4) {
                        // F|CZCE|ZC|0000：年份个位减一，0 时变为 9 并向十位借位
                        pos += 2;
                        if (contractNo.charAt(pos) <= '0') {
                            contractCode[pos] = '9';
                            contractCode[pos - 1] -= 1;
                        } else {
                            contractCode[pos] -= 1;
                        }
                    }

                    newContractNo = String.copyValueOf(contractCode);
                }
                // A code that did not change, or that lands on the container's own code, ends the
                // load. Otherwise it becomes pendingContractNo for getRequestContractNo, and the
                // method returns true.
                if (!newContractNo.equals(contractNo) && !newContractNo.equals(this.contractNo)) {
                    pendingContractNo = newContractNo;
                } else {
                    lastTimestamp = -1;
                    EsLog.d(
                            EsHisLineContainer.class.getSimpleName(),
                            "recordRsp no data " + this.contractNo + "/" + pendingContractNo);
                    return false;
                }
            } else {
                // A non-empty reply just resets the per-reply counter.
                addedCount = 0;
            }
        }

        if (totalCount > 0) {
            return true;
        }

        // totalCount drops below zero when more records arrived than were asked for, so it is
        // clamped to 0.
        totalCount = 0;
        return false;
    }

    /**
     * Synthesize the batch quotation data in the latest market data time period.
     */
    public synchronized boolean recordSnapshot(
            BigInteger tradeDate,
            BigInteger totalQty,
            QuoteBetSnapshot snapshot,
            HisQuoteTimeBucket timeBucket) {

        // Stamps the snapshot with its bucket's trade date and compares that with getEarliest().
        // An earlier stamp is refused, a later one starts a new record in reverseList, and an
        // equal one updates the earliest record in place.
        long timestamp = getBucketTradeDate(tradeDate, timeBucket);
        HisQuoteRecord record;
        record = getEarliest();
        if (record == null) {
            record = new HisQuoteRecord();
        }

        long tradeDate1 = record.getTradeDate();

        if (tradeDate1 > timestamp) {
            return false;
        }

        if (tradeDate1 < timestamp) {
            // A blank record, whose trade date is not above 0, is reused instead of creating
            // another.
            if (tradeDate1 > 0) {
                record = new HisQuoteRecord();
            }

            record.periodStamp = timestamp;
            record.contractNo = contractNo;
            record.type = kLineType;
            // dateTimeStamp holds the date times 1e9, the same layout that fillPeriodQuotes splits
            // with /1000000000.
            record.dateTimeStamp = BigInteger.valueOf(timestamp).multiply(BigInteger.valueOf(1000000000));

            reverseList.add(record);
        }

        // Volume is set to the total quantity passed in. Prices are copied only when the snapshot
        // has them, but position is always overwritten.
        record.totalQty = totalQty;
        record.volume = totalQty;

        Double d = snapshot.getSettlePrice();
        if (d != null) {
            record.settlePrice = d;
        }

        d = snapshot.getHighPrice();
        if (d != null) {
            record.highPrice = d;
        }

        d = snapshot.getLowPrice();
        if (d != null) {
            record.lowPrice = d;
        }

        d = snapshot.getOpenPrice();
        if (d != null) {
            record.openPrice = d;
        }

        d = snapshot.getLastPrice();
        if (d != null) {
            record.lastPrice = d;
        }

        record.position = snapshot.getPosition();

        return true;
    }

    @Override
    public final long getPreviousTimestamp() {
        // Once the first record has arrived, this returns the full timestamp of the last
        // primaryList record. Before that, or with no usable record, it returns firstTradeDate,
        // which is 0 right after a reset.
        if (firstTradeDate > 0) {
            int size = primaryList.size();
            if (size > 0) {
                HisQuoteRecord record = primaryList.get(size - 1);
                if (record != null) {
                    return record.getDateTimeStamp().longValue();
                }
            }
        }

        return firstTradeDate;
    }
}
