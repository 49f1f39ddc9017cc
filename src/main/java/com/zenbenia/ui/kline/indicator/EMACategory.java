/*
 * Computes one exponential moving average of closes per parameter, carrying each previous result
 * forward in preAvePrice. Values are stored per bar in a SparseArray keyed by parameter index, and
 * each entity gets a fresh array on every call. The valid flag is set once the bar index reaches
 * the largest period.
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

public class EMACategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        if (klineList == null || indexList == null || params == null) return -1;

        int paramSize = params.size();
        int size = klineList.size();

        if (paramSize == 0 || size == 0) return -2;

        // Holds the previous EMA for each parameter index, so bars must be processed in order.
        double[] preAvePrice = new double [paramSize];

        int maxAvePeriod = 0; // 最大需要ema值
        for (int i = 0; i < size; i++) {
            HisQuoteData data = klineList.get(i);

            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            SparseArray<Double> list = new SparseArray<>();
            entity.setEMAIndex(list);
            double closePrice = data.getClosePrice();
            for (int j = 0; j < paramSize; j++) {
                int avePeriod = Integer.parseInt(params.get(j).getValue());
                maxAvePeriod = Math.max(maxAvePeriod, avePeriod);

                double prePrice = preAvePrice[j];
                // A zero period is skipped, leaving its key absent from the SparseArray.
                if (avePeriod == 0) continue;
                double currMa = 0;

                // 首日ema等于收盘价
                if (i == 0) {
                    prePrice = closePrice;
                }

                // The new close gets weight 2/(n+1). Example: n=12, a previous value of 10 and a
                // close of 13 give (26+110)/13 ≈ 10.46.
                currMa = (closePrice * 2 + prePrice * (avePeriod - 1)) / (avePeriod + 1);

                preAvePrice[j] = currMa;
                list.put(j, currMa);
            }

            if (!entity.isEMAValid()) {
                // maxAvePeriod is complete after bar 0's parameter loop, so this test compares
                // against the largest period.
                if (i >= maxAvePeriod) {
                    entity.setEMAValid(true);
                }
            }
        }


        return 0;
    }





}
