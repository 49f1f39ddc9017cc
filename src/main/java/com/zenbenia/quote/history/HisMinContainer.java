/*
 * Keeps minute bars for one contract in the two inherited lists and derives live bars from
 * snapshots. recordQuote accepts loaded bars into primaryList for the current task only, each not
 * newer than the last one taken, while recordSnapshot either updates the bar getEarliest returns
 * or appends a newer one to reverseList. Reading reverseList backward and then primaryList forward
 * therefore starts at the bar with the largest timestamp, and groupByTradeDate splits the bars
 * into per-trade-date lists in that order. Public methods lock the container.
 */
package com.zenbenia.quote.history;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.HisQuoteRecord;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Container collecting minute data
 */
public final class HisMinContainer extends EsHisLineContainer {

    public HisMinContainer(String symbol) {
        super(symbol, (byte) 0);
    }

    private boolean addOrUpdate(HisQuoteRecord record, int taskId) {
        boolean flag;
        synchronized (this) {
            // lastTimestamp holds the current task id here; addedCount counts every record for
            // that task, including ones merged or dropped below.
            if (lastTimestamp != taskId) return false;

            addedCount++;

            long incomingTimestamp = record.getDateTimeStamp().longValue();
            HisQuoteRecord latest = getLatest();
            if (latest != null) {
                // A record newer than getLatest is dropped. One with the same timestamp while
                // primaryList is still empty is merged into that bar, which is then the first of
                // reverseList, and false is returned.
                if (incomingTimestamp > latest.getDateTimeStamp().longValue()) return false;
                if (incomingTimestamp == latest.getDateTimeStamp().longValue()) {
                    if (primaryList.size() == 0) {
                        latest.lastPrice = record.getLastPrice();
                        latest.openPrice = record.openPrice;
                        latest.lowPrice = record.lowPrice;
                        latest.highPrice = record.highPrice;
                        latest.settlePrice = record.settlePrice;
                        latest.volume = record.volume;
                        latest.totalQty = record.getTotalQty();
                        latest.position = record.getPosition();
                        latest.settlePrice = record.settlePrice;
                        return false;
                    }
                }
            }
            if (primaryList.size() == 0 && firstTradeDate == 0 && this.sessionId == taskId) {
                firstTradeDate = incomingTimestamp;
            }
            // true only for the first record into an empty primaryList; each appended record
            // lowers totalCount by one.
            flag = primaryList.size() == 0;
            primaryList.add(record);
            totalCount--;
        }
        return flag;
    }

    /**
     * Groups records into collector by trade date, covering at most limit trade days.
     */
    public synchronized final int groupByTradeDate(int limit, SparseArray<List<HisQuoteData>> collector) {

        // With no bars at all, 2000 is returned and collector is left untouched.
        HisQuoteRecord node = getEarliest();
        if (node == null) return 2000;

        long tradeDate = node.getTradeDate();
        int leftSize = this.reverseList.size();
        int rightSize = this.primaryList.size();
        List<HisQuoteData> dayRecord = new ArrayList<>();
        dayRecord.add(node.toHisQuoteData());
        int days = limit;
        collector.put((int) tradeDate, dayRecord);

        int i;
        // i counts the bars walked from getEarliest: reverseList backward, then primaryList
        // forward.
        for (i = 1; ; i++) {
            if (i < leftSize) {
                node = this.reverseList.get(leftSize - i - 1);
            } else if (i < leftSize + rightSize) {
                node = this.primaryList.get(i - leftSize);
            } else {
                break;
            }

            // Each change of trade date uses up one of the limit dates; the bar that would open
            // date number limit + 1 ends the walk without being added.
            if (node.getTradeDate() != tradeDate) {
                tradeDate = node.getTradeDate();
                days--;
                if (days <= 0) {
                    break;
                }
                dayRecord = new ArrayList<>();
                collector.put((int) tradeDate, dayRecord);
            }
            // Bars sharing getEarliest's timestamp are skipped after that first bar.
            if (node.getDateTimeStamp().longValue() != getEarliest().getDateTimeStamp().longValue())
                dayRecord.add(node.toHisQuoteData());
        }
        // For limit above zero: 0 when more than limit dates exist, 2000 when only one date was
        // seen; otherwise bars walked per date change times the unused dates, so limit 5, 300 bars
        // and 3 changes leave days 2 and give (300 / 3) * 2 = 200.
        if (days == 0) return 0;
        if ((limit == days)) return 2000;
        return (i / (limit - days)) * days;
    }

    @Override
    public final boolean recordQuote(HisQuoteRecord record, int taskId) {
        return addOrUpdate(record, taskId);
    }

    @Override
    public final synchronized boolean recordSnapshot(BigInteger time, BigInteger totalQty, QuoteBetSnapshot data, HisQuoteTimeBucket bucket) {
        // no min data, no calculation needed
        if (primaryList.size() == 0) {
            EsLog.v("EsHisMinContainer", "calHisQuote no min data");
            return false;
        }

        long lastAdded = time.longValue();
        // Keeps the date part of time (its value divided by 10^9) and replaces the rest with the
        // bucket's end time, so time 7123456789 with end 150000000 gives 7150000000.
        long secondPly = lastAdded / 1000000000L * 1000000000L + bucket.getEndTime();
        long tradeDate = getBucketTradeDate(time, bucket);
        HisQuoteRecord item = getEarliest();
        BigInteger incomingTimestamp = item.getTotalQty();
        // On the same trade date, a cumulative quantity no larger than the stored totalQty carries
        // no new volume.
        if (tradeDate == item.getTradeDate() && totalQty.compareTo(incomingTimestamp) <= 0) return false;
        long lastTimestamp = item.getDateTimeStamp().longValue();
        // Snapshots before the current bar are ignored; a later bucket end starts a new bar in
        // reverseList, and the same end updates the current bar in place.
        if (secondPly < lastTimestamp) return false;
        if (secondPly != lastTimestamp) {

            HisQuoteRecord record = new HisQuoteRecord();
            record.contractNo = contractNo;
            record.type = this.kLineType;
            record.tradeDate = tradeDate;
            record.timeIndex = bucket.getIndex();
            record.dateTimeStamp = BigInteger.valueOf(secondPly);
            record.totalQty = totalQty;
            // The bar's volume is the rise in cumulative quantity, so stored 1200 and totalQty
            // 1500 give 300. Without a rise, the whole totalQty is used.
            record.volume = (totalQty.compareTo(incomingTimestamp) > 0) ? totalQty.subtract(incomingTimestamp) : totalQty;
            Double lastPrice = data.getLastPrice();
            if (lastPrice != null) {
                record.lastPrice = lastPrice;
                record.openPrice = lastPrice;
                record.lowPrice = lastPrice;
                record.highPrice = lastPrice;
            }
            if (data.getPosition() != null) {
                record.position = data.getPosition();
            }
            this.reverseList.add(record);
            return true;
        }

        if (totalQty.compareTo(incomingTimestamp) > 0) {
            item.totalQty = totalQty;
            // Volume grows by the rise: volume 40, stored 1000 and totalQty 1010 give 50.
            item.volume = item.volume.add(totalQty).subtract(incomingTimestamp);
        }
        Double p = data.getLastPrice();
        // Only a positive price moves high, low and last; position is taken whenever present.
        if (p != null && p > 0) {
            if (p > item.highPrice)
                item.highPrice = p;
            if (p < item.lowPrice)
                item.lowPrice = p;
            item.lastPrice = p;
        }
        if (data.getPosition() != null) {
            item.position = data.getPosition();
        }
        return true;
    }
}
