/*
 * Computes on-balance volume as a running total. It starts at 0 on the first bar, adds the bar's
 * volume when the close rises, subtracts it when the close falls, and carries it unchanged when
 * the close is equal. Every entity receives its value and is marked valid, and params is never
 * read.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

/**
 * On Balance Volume
 *
 * CN:能量潮指标
 */

public class OBVCategory implements ICategory {
    @Override
    public int calIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        if (data == null || entities == null) {
            return -1;
        }
        int n = data.size();
        if (n == 0) {
            return -2;
        }

        double[] obv = new double[n];
        for (int i = 0; i < n; i++) {
            HisQuoteData hisQuoteData = data.get(i);
            double vl = hisQuoteData.getVolume().doubleValue();  // 成交量

            // Example: closes 10, 11, 11, 9 with volumes 5, 4, 3, 2 give 0, 4, 4, 2.
            if(i == 0){
                obv[i] = 0;
            }else {
                double closePrice = hisQuoteData.getClosePrice();
                double prevClosePrice = data.get(i - 1).getClosePrice();
                if(closePrice > prevClosePrice){
                    obv[i] = obv[i - 1] + vl; // OBV = OBV(n - 1) + VL,  CLOSE > REF(CLOSE,1)
                }else if (closePrice < prevClosePrice){
                    obv[i] = obv[i - 1] - vl; // OBV = OBV(n - 1) - VL,  CLOSE < REF(CLOSE,1)
                }else {
                    obv[i] = obv[i - 1]; // OBV = OBV(n - 1)
                }
            }

            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }
            entity.setOBVIndex(obv[i]);
            entity.setOBVValid(true);
        }

        return 0;
    }
}
