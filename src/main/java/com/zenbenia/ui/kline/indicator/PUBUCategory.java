/*
 * Computes a waterfall line for each parameter period nc by averaging an exponential moving
 * average of the close with simple averages over 2 * nc and 4 * nc bars. Running state for each
 * parameter lives in three arrays indexed by parameter position, so bars must be processed in
 * order from 0. Each entity gets a fresh sparse array keyed by parameter index, and it is filled
 * only once 4 * nc bars are available.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

/**
 * BigShadow
 *
 * CN:瀑布线
 */

public class PUBUCategory implements ICategory {
    @Override
    public int calIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        if (data == null || entities == null || params == null) {
            return -1;
        }
        int paramCount = params.size();
        int n = data.size();
        if (paramCount == 0 || n == 0) {
            return -2;
        }

        int ncMaxVal = 0;
        // weightedMa holds the last exponential average, while sma1 and sma2 hold raw window sums
        // rather than averages.
        double[] weightedMa = new double[paramCount];  // 加权的移动平均
        double[] sma1 = new double[paramCount];  // 移动平均
        double[] sma2 = new double[paramCount];  // 移动平均

        for (int i = 0; i < n; i++) {
            HisQuoteData hisQuoteData = data.get(i);
            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }
            SparseArray<Double> pubuIndex = new SparseArray<>();
            entity.setPUBUIndex(pubuIndex);

            double closePrice = hisQuoteData.getClosePrice();  // 收盘价
            for(int j=0; j<paramCount; j++) {
                int nc = Integer.parseInt(params.get(j).getValue());
                ncMaxVal = Math.max(ncMaxVal, nc);

                double prevWeightedMa = weightedMa[j];
                if (nc != 0) {
                    // Seeding with the first close makes bar 0's exponential average equal to that
                    // close. Example: nc = 3, previous 10 and close 14 give (2 * 14 + 2 * 10) / 4
                    // = 12.
                    if(i == 0)
                        prevWeightedMa = closePrice;  // 加权的移动平均1 = 收盘价
                    // esmap（加权的移动平均）=(2 * 收盘价 + (天数 - 1) * esmap) /(天数 + 1)
                    weightedMa[j] = (2 * closePrice + (nc - 1) * prevWeightedMa) / (nc + 1);

                    double simpleMA1 = sma1[j];
                    simpleMA1 = simpleMA1 + closePrice;
                    if(i >= nc * 2)
                        simpleMA1 -= data.get(i - nc * 2).getClosePrice();
                    sma1[j] = simpleMA1;
                    // The divisor is the window length once the window is full, and i + 1 (the
                    // count of closes summed so far) before that.
                    simpleMA1 /= (i >= nc * 2 ? nc * 2 : i + 1);


                    double simpleMA2 = sma2[j];
                    simpleMA2 = simpleMA2 + closePrice;
                    if(i >= nc * 4)
                        simpleMA2 -= data.get(i - nc * 4).getClosePrice();
                    sma2[j] = simpleMA2;


                    if(i >= nc * 4) {
                        simpleMA2 /= (nc * 4);
                        // pubu = (esmap + sma(4 * nc) + sma(2 * nc)) / 3
                        double pubu = (weightedMa[j] + simpleMA1 + simpleMA2) / 3;
                        pubuIndex.put(j, pubu);
                    }
                }
            }

            // Validity waits for 4 times the largest period. Parameters equal to 0 are skipped and
            // add no entry.
            if (!entity.isPUBUValid()) {
                if(i >= ncMaxVal * 4){
                    entity.setPUBUValid(true);
                }
            }
        }

        return 0;
    }
}
