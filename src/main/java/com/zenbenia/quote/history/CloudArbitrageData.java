/*
 * Builds price series for a cloud arbitrage contract from its legs. Each leg's ticks or bars come
 * from EsQuoteApi, and the contract's formula is evaluated by SpreadCalculator over the legs'
 * prices, with leg values in the order of the contract's leg list. The contract is looked up by
 * number in EsQuoteData on every call, so an unknown number yields an empty list. Ticks are
 * aligned by timestamp, carrying each leg's last price forward. Bars are aligned by exact
 * timestamp or by trade date, the first leg sets the order, and a point missing in any leg is
 * dropped.
 */
package com.zenbenia.quote.history;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.manage.EsQuoteApi;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.arbitrage.HisDetailRecord;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 云套利历史数据: history of a self-defined arbitrage contract, computed from its legs' history
 * with the contract's formula (SpreadCalculator, leg prices in leg order).
 */
public final class CloudArbitrageData {

    /**
     * Number the contract is looked up by on every call; it is also written as the contract number
     * of every spread record produced.
     */
    private final String cloudContractNo;

    public CloudArbitrageData(String cloudContractNo) {
        this.cloudContractNo = cloudContractNo;
    }

    /**
     * Looked up anew on each call rather than cached, so a contract removed or edited in
     * EsQuoteData takes effect on the next query; null when the number is unknown.
     */
    private CloudArbitrageContract getContract() {
        return EsQuoteData.SingletonHolder.getInstance().getCloudArbitrageContract(cloudContractNo);
    }

    private String getFormula() {
        CloudArbitrageContract contract = getContract();
        return contract == null ? null : contract.getFormula();
    }

    /**
     * Ticks of the spread: the legs' ticks merged by time, each one priced with the latest
     * price of every leg once all legs have traded. Newest first, at most count.
     */
    public List<HisDetailData> getDetailData(int count, long endTime) {
        List<HisDetailData> result = new ArrayList<>();
        CloudArbitrageContract contract = getContract();
        if (contract == null) {
            return result;
        }
        // Leg order here fixes the index i that each leg's price takes in the prices array handed
        // to the formula.
        List<Contract> legs = contract.getContractList();
        // time -> leg index -> last price at that time
        TreeMap<BigInteger, Map<Integer, HisDetailData>> byTime = new TreeMap<>();
        for (int i = 0; i < legs.size(); i++) {
            // Each leg is asked for the same count and end time, so the merged series can hold up
            // to legs × count distinct timestamps before the final trim.
            List<HisDetailData> ticks = EsQuoteApi.getDetailData(legs.get(i), count, endTime);
            if (ticks == null || ticks.isEmpty()) {
                // One leg with no ticks makes every spread impossible, so the whole result is
                // empty rather than partial.
                return result;
            }
            for (HisDetailData tick : ticks) {
                if (tick == null || tick.getDateTimeStamp() == null) {
                    continue;
                }
                // Ticks of different legs with equal timestamps share one inner map; a second tick
                // of the same leg at the same timestamp replaces the first, since put overwrites
                // key i.
                Map<Integer, HisDetailData> legTicks = byTime.get(tick.getDateTimeStamp());
                if (legTicks == null) {
                    legTicks = new HashMap<>();
                    byTime.put(tick.getDateTimeStamp(), legTicks);
                }
                legTicks.put(i, tick);
            }
        }

        // prices keeps each leg's latest price across timestamps: the TreeMap is walked in
        // ascending time and only the legs that ticked at a moment overwrite their slot.
        double[] prices = new double[legs.size()];
        boolean[] known = new boolean[legs.size()];
        int knownCount = 0;
        for (Map.Entry<BigInteger, Map<Integer, HisDetailData>> entry : byTime.entrySet()) {
            HisDetailData anyTick = null;
            for (Map.Entry<Integer, HisDetailData> legTick : entry.getValue().entrySet()) {
                int leg = legTick.getKey();
                prices[leg] = legTick.getValue().getLastPrice();
                if (!known[leg]) {
                    known[leg] = true;
                    knownCount++;
                }
                anyTick = legTick.getValue();
            }
            // Until every leg has ticked at least once, some slots in prices are still 0, so those
            // early timestamps are skipped. Example with two legs: leg 0 at t1 for 100, leg 1 at
            // t2 for 98; at t1 knownCount is 1 and nothing is emitted, at t2 the formula gets
            // [100, 98].
            if (knownCount < legs.size()) {
                continue;
            }
            double spread = SpreadCalculator.evaluateInfix(contract.getFormula(), prices);
            // Double.MAX_VALUE is taken as "no result" from the formula, so that timestamp yields
            // no record.
            if (spread == Double.MAX_VALUE) {
                continue;
            }
            HisDetailRecord record = new HisDetailRecord();
            record.contractNo = cloudContractNo;
            // anyTick is never null here because every inner map holds at least one tick; its
            // trade date comes from whichever leg came last in the HashMap's iteration.
            record.tradeDate = anyTick.getTradeDate();
            record.dateTimeStamp = entry.getKey();
            record.lastPrice = spread;
            // Inserting at index 0 while walking ascending time leaves the list newest first.
            result.add(0, record);
        }
        // Trimming from the end drops the oldest records and keeps the count newest spreads.
        while (result.size() > count) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /**
     * Bars of the spread from the legs' bars of the same period; null or empty when a leg has
     * none yet.
     */
    public List<HisQuoteData> getKLineData(int scale, int count, char unit, long endTime) {
        CloudArbitrageContract contract = getContract();
        if (contract == null) {
            return new ArrayList<>();
        }
        List<List<HisQuoteData>> legData = new ArrayList<>();
        for (Contract leg : contract.getContractList()) {
            // Every leg gets the same period arguments, so bars can be matched by timestamp in
            // mergeSeries.
            List<HisQuoteData> bars = EsQuoteApi.getKLineData(leg, scale, unit, count, endTime);
            if (bars == null || bars.isEmpty()) {
                return new ArrayList<>();
            }
            legData.add(bars);
        }
        return mergeSeries(legData);
    }

    /**
     * Bars present in every leg at the same time, in the first leg's order.
     */
    public List<HisQuoteData> mergeSeries(List<List<HisQuoteData>> legs) {
        return combine(legs, false);
    }

    /**
     * Like mergeSeries, but the legs' series are matched by trade date (one point per day).
     */
    public List<HisQuoteData> concatSeries(List<List<HisQuoteData>> legs) {
        return combine(legs, true);
    }

    private List<HisQuoteData> combine(List<List<HisQuoteData>> legs, boolean byTradeDate) {
        List<HisQuoteData> result = new ArrayList<>();
        // The formula comes from a fresh contract lookup; no formula, a null list or no legs gives
        // an empty result.
        String formula = getFormula();
        if (formula == null || legs == null || legs.isEmpty()) {
            return result;
        }
        List<Map<Object, HisQuoteData>> legMaps = new ArrayList<>();
        // Maps are built only for legs 1..n-1, keyed by timestamp or trade date, so legMaps.get(i
        // - 1) belongs to leg i. A later bar with the same key replaces an earlier one, so under
        // trade-date matching a leg with several bars per day contributes its last one.
        for (int i = 1; i < legs.size(); i++) {
            Map<Object, HisQuoteData> map = new HashMap<>();
            for (HisQuoteData data : legs.get(i)) {
                if (data != null) {
                    map.put(key(data, byTradeDate), data);
                }
            }
            legMaps.add(map);
        }

        int n = legs.size();
        // Leg 0 drives the output: its order is kept and each of its bars yields at most one
        // spread bar.
        for (HisQuoteData first : legs.get(0)) {
            if (first == null) {
                continue;
            }
            HisQuoteData[] bars = new HisQuoteData[n];
            bars[0] = first;
            boolean complete = true;
            for (int i = 1; i < n; i++) {
                // Looked up by leg 0's key; a missing bar in any leg drops this point entirely.
                bars[i] = legMaps.get(i - 1).get(key(first, byTradeDate));
                if (bars[i] == null) {
                    complete = false;
                    break;
                }
            }
            if (!complete) {
                continue;
            }
            double[] open = new double[n];
            double[] close = new double[n];
            double[] high = new double[n];
            double[] low = new double[n];
            double[] settle = new double[n];
            for (int i = 0; i < n; i++) {
                open[i] = bars[i].getOpenPrice();
                close[i] = bars[i].getClosePrice();
                high[i] = bars[i].getHighPrice();
                low[i] = bars[i].getLowPrice();
                settle[i] = bars[i].getSettlePrice();
            }
            double closeSpread = SpreadCalculator.evaluateInfix(formula, close);
            // Only the close spread is checked for the no-result value; open, high, low and settle
            // are used as evaluated.
            if (closeSpread == Double.MAX_VALUE) {
                continue;
            }
            double openSpread = SpreadCalculator.evaluateInfix(formula, open);
            double highSpread = SpreadCalculator.evaluateInfix(formula, high);
            double lowSpread = SpreadCalculator.evaluateInfix(formula, low);

            HisQuoteData spread = new HisQuoteData();
            spread.setContractId(cloudContractNo);
            spread.setTradeDate(first.getTradeDate());
            spread.setDateTimeStamp(first.getDateTimeStamp());
            spread.setClosePrice(closeSpread);
            spread.setOpenPrice(openSpread);
            // the legs' highs and lows need not meet in one spread, so the bar spans all four
            spread.setHighPrice(Math.max(Math.max(highSpread, lowSpread), Math.max(openSpread, closeSpread)));
            // Example with formula leg0 - leg1: highs 105 and 103 give 2, lows 100 and 99 give 1,
            // the open spread is 1.5 and the close spread 3, so the bar's high is 3 and its low is
            // 1.
            spread.setLowPrice(Math.min(Math.min(highSpread, lowSpread), Math.min(openSpread, closeSpread)));
            spread.setSettlePrice(SpreadCalculator.evaluateInfix(formula, settle));
            // Quantities are not derived from the legs; all three are zero.
            spread.setVolume(BigInteger.ZERO);
            spread.setTotalQty(BigInteger.ZERO);
            spread.setPosition(BigInteger.ZERO);
            result.add(spread);
        }
        return result;
    }

    private static Object key(HisQuoteData data, boolean byTradeDate) {
        // Casting both branches to Object lets one HashMap hold either kind of key; combine passes
        // the same flag when building the maps and when looking up, so keys always match in kind.
        return byTradeDate ? (Object) data.getTradeDate() : (Object) data.getDateTimeStamp();
    }
}
