/*
 * Computes one EMA-style line of closes per parameter, using a recursive formula that works back
 * from each bar. Results go into a SparseArray keyed by parameter index. A bar with fewer prior
 * bars than the period gets its own close price.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

/**
 * act: EMA
 *
 */

public class EMA2Category implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        if (klineList == null || indexList == null || params == null) return -1;

        int size = klineList.size();
        int paramSize = params.size();

        if (paramSize == 0 || size == 0) return -2;

        // Grows while the parameters are read on bar 0, so from then on it holds the largest
        // period.
        int maxAvePeriod = 0;
        for (int i = 0; i < size; i++) {
            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            SparseArray<Double> list = new SparseArray<>();
            entity.setEMA2Index(list);
            double closePrice = klineList.get(i).getClosePrice(); //获取收盘价
            for (int j = 0; j < paramSize; j++) {
                int avePeriod = Integer.parseInt(params.get(j).getValue()); //获取第j条ema的参数
                maxAvePeriod = Math.max(maxAvePeriod, avePeriod); //获取最大的ema

                // A zero period leaves that parameter index absent from the SparseArray.
                if (avePeriod == 0) continue;

                double currEMA;
                if (i + 1 < avePeriod) { //不够计算
                    currEMA = closePrice;
                } else {
                    currEMA = getEMA2(avePeriod, i, klineList);
                }

                list.put(j, currEMA);
            }

            if (!entity.isEMA2Valid()) {
                if (i >= maxAvePeriod) {
                    entity.setEMA2Valid(true);
                }
            }
        }

        return 0;
    }

    /**
     * For period p at bar i, mixes 2*close with (p-1) times the period p-1 value at bar i-1, then
     * divides by p+1; period 1 returns a close. It looks back p-1 bars, which the caller
     * guarantees exist, and caches nothing, so each value costs about p steps. Example for p=3:
     * (2*C[i] + 2*(2*C[i-1] + C[i-2])/3)/4.
     */
    private double getEMA2(int period, int i, List<HisQuoteData> klineList) {
        double currEma;
        double closePrice = klineList.get(i).getClosePrice();
        if (period == 1) {
            currEma = closePrice;
        } else {
            currEma = (2 * closePrice + (period - 1) * getEMA2(period - 1, i - 1, klineList)) / (period + 1);
        }
        return currEma;
    }
}
