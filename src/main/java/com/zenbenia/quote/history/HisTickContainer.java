/*
 * Keeps tick-detail records for one contract. A load is opened with updateSession, appendTicks
 * adds each fetched batch to primaryList and counts it, and rollbackTick takes the last request's
 * count off totalCount; live snapshots become synthesized ticks in reverseList through
 * calcHisQuote. collectTicks reads the records in the base order, reverseList backward then
 * primaryList forward. Public methods other than the two BigInteger getters lock the container.
 */
package com.zenbenia.quote.history;

import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.quote.arbitrage.HisDetailRecord;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;

import java.math.BigInteger;
import java.util.List;

/**
 * Container collecting tick data
 */
public final class HisTickContainer extends HisQuoteContainer<HisDetailRecord> {

    public HisTickContainer(String symbol) {
        super(symbol, 'T');
    }

    /**
     * Skips records at or after tsStart when tsStart is not 0, stops after limit matches, and
     * returns how far output falls short of limit, counting anything output already held; limit
     * 100 with 60 found in an empty output returns 40.
     */
    public synchronized final int collectTicks(int limit, long tsStart, List<HisDetailData> output) {

        HisDetailData node;
        int leftSize = this.reverseList.size();
        int rightSize = this.primaryList.size();

        int count = 0;
        for (int i = 0; i < leftSize + rightSize; i++) {
            if (i < leftSize) {
                node = this.reverseList.get(leftSize - i - 1);
            } else if (i < leftSize + rightSize) {
                node = this.primaryList.get(i - leftSize);
            } else node = null;

            if (node != null) {
                if (tsStart != 0 && node.getDateTimeStamp().longValue() >= tsStart) continue;
                count++;
                output.add(node);
            }
            if (count >= limit) break;
        }

        if (output.size() < limit) {
            return limit - output.size();
        }
        return 0;
    }

    /**
     * prevPosition of getEarliest's record, or null when the container is empty.
     */
    public final BigInteger getCumulativeVolume() {
        HisDetailRecord node = this.getEarliest();
        return node == null ? null : node.prevPosition;
    }

    public final BigInteger getCumulativeAmount() {
        HisDetailRecord node = this.getEarliest();
        return node == null ? null : node.positionDelta;
    }

    /**
     * A segmentId of 0 starts a fresh load and empties both lists. totalCount is reset only when
     * taskId changes, so later calls for the same task keep its running count. Each call starts a
     * new count of added ticks, so rollbackTick takes off only this request's ticks. Always
     * returns true.
     */
    public synchronized final boolean updateSession(int taskId, long segmentId, int totalCount) {

        this.addedCount = 0;
        if (segmentId == 0) {
            this.primaryList.clear();
            this.reverseList.clear();
        }

        if (this.lastTimestamp != taskId) {
            this.lastTimestamp = taskId;
            this.totalCount = totalCount;
        }
        return true;
    }

    /**
     * Acts only for this contract and the current task. With nothing added since updateSession it
     * sets the task stamp to -1, so a repeat with the same id falls through, and returns false;
     * otherwise totalCount drops by addedCount, e.g. 500 - 200 = 300 returns true, while reaching
     * 0 or below clamps it to 0 and returns false.
     */
    public synchronized final boolean rollbackTick(String deviceId, int taskId) {

        if (this.contractNo.equals(deviceId)
                && this.lastTimestamp == taskId) {
            if (this.addedCount == 0) {
                this.lastTimestamp = -1;
                return false;
            }

            this.totalCount -= this.addedCount;
            if (this.totalCount > 0) return true;
            this.totalCount = 0;
        }
        return false;
    }

    public synchronized final boolean calcHisQuote(BigInteger time, BigInteger totalQty, QuoteBetSnapshot data, HisQuoteTimeBucket bucket) {

        // no tick data, no calculation needed
        if (primaryList.size() == 0) {
            EsLog.v("EsTickContainer", "calHisQuote no tick data");
            return false;
        }
        HisDetailRecord earliest = getEarliest();

        long tradeDate = getBucketTradeDate(time, bucket);
        int sequence = earliest.sequence;
        // A snapshot older than getEarliest's tick, or on the same trade date without a rise in
        // totalQty, is ignored.
        if (time.longValue() < earliest.getDateTimeStamp().longValue()) return false;
        if (tradeDate == earliest.getTradeDate() && totalQty.compareTo(earliest.getTotalQty()) <= 0)
            return false;

        // The new tick follows getEarliest's in sequence and inherits its prevPosition and
        // positionDelta; missing prices become 0.
        HisDetailRecord record = new HisDetailRecord();
        record.tradeDate = tradeDate;
        this.reverseList.add(record);
        record.sequence = sequence + 1;
        record.dateTimeStamp = time;
        record.position = data.getPosition();
        Double lastPrice = data.getLastPrice();
        record.lastPrice = lastPrice == null ? 0 : lastPrice;
        Double b1Price = data.getBuyPrice();
        record.buyPrice = b1Price == null ? 0 : b1Price;
        record.buyQty = data.getBuyQty();
        Double s1Price = data.getSellPrice();
        record.sellPrice = s1Price == null ? 0 : s1Price;
        record.sellQty = data.getSellQty();
        record.totalQty = data.getTotalQty();
        record.prevPosition = earliest.prevPosition;
        record.positionDelta = earliest.positionDelta;

        // Only a rise in total quantity gives the tick a traded quantity and position change, e.g.
        // 1500 against 1200 gives lastQty 300.
        if (record.getTotalQty().compareTo(earliest.getTotalQty()) > 0) {
            record.lastQty = totalQty.longValue() - earliest.getTotalQty().longValue();
            record.positionChg = (int) (record.getPosition().longValue() - earliest.getPosition().longValue());
            // && binds tighter than ||, so this branch runs when the price is at or under the
            // previous bid, or when it is neither at or over the previous ask nor above a previous
            // price that had volume; it adds lastQty to prevPosition, and the else branch calls
            // computePositionDelta.
            if ((earliest.getBuyQty() != null && record.getLastPrice() <= earliest.getBuyPrice())
                    || !(earliest.getSellQty() != null && record.getLastPrice() >= earliest.getSellPrice())
                    && !(earliest.getLastQty() > 0 && record.getLastPrice() > earliest.getLastPrice())) {
                if (record.prevPosition != null)
                    record.prevPosition = record.prevPosition.add(BigInteger.valueOf(record.getLastQty()));
            } else {
                record.computePositionDelta();
            }
        }
        return true;
    }

    public final boolean appendTicks(List<HisDetailRecord> ticks) {

        boolean needFetch;
        synchronized (this) {
            HisDetailRecord last = getLatest();
            // Drops leading ticks at or after getLatest's timestamp from the caller's list, then
            // appends the rest; true only when primaryList was empty before.
            while (ticks.size() > 0 && last != null
                    && ticks.get(0).getDateTimeStamp().longValue()
                    >= last.getDateTimeStamp().longValue()) {
                ticks.remove(0);
            }
            int oldSize = primaryList.size();
            primaryList.addAll(ticks);
            addedCount += ticks.size();
            needFetch = oldSize == 0;
            EsLog.v("EsTickContainer", "addAll size " + oldSize + " add " + totalCount);
        }
        return needFetch;
    }
}
