/*
 * Computes the true range of each bar and its simple average over the last n bars, and stores [TR,
 * ATR] on each chart entry. True range is the widest of high minus low and the distances of high
 * and low from the previous close. The first bar has no previous close, so it uses high minus low
 * alone. The window sum is rebuilt from trArray on every bar rather than kept as a running total.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class ATRCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null || params == null) {
            result = -1;
            return result;
        }
        int paramSize = params.size();
        int size = list.size();
        if (paramSize != 1 || size == 0) {
            result = -2;
            return result;
        }
        int n = Integer.parseInt(params.get(0).getValue());
        double tr;
        double highPrice, lowPrice, closePrice;
        double trSum;
        double[] trArray = new double[size];
        for (int i = 0; i < size; i++) {
            highPrice = list.get(i).getHighPrice();
            lowPrice = list.get(i).getLowPrice();

            if (i == 0) {
                tr = highPrice - lowPrice;
            } else {
                closePrice = list.get(i - 1).getClosePrice();
                tr = highPrice - lowPrice;
                tr = Math.max(tr, Math.abs(highPrice - closePrice));
                tr = Math.max(tr, Math.abs(lowPrice - closePrice));
            }
            trArray[i] = tr;
            trSum = 0.f;
            int len = n;
            // Once i >= n the loop adds the n values i-n+1..i. Before that it averages all i + 1
            // values so far, so n = 14 and i = 2 divides the sum of bars 0..2 by 3.
            if (i >= n) {
                for (int j = i; j > (i - n); j--) {
                    trSum += trArray[j];
                }
            } else {
                len = i + 1;
                for (int j = i; j >= 0; j--) {
                    trSum += trArray[j];
                }
            }

            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // Entries already marked valid keep their stored values. The list is cleared first so
            // the two indexes land at positions 0 and 1.
            if (!entity.isATRValid()) {
                ArrayList<Double> atrIndex = entity.getATRIndex();
                atrIndex.clear();
                atrIndex.add(0, tr);
                atrIndex.add(1, trSum / len);
                if (i >= n) {
                    entity.setATRValid(true);
                }
            }
        }

        return result;
    }
}
