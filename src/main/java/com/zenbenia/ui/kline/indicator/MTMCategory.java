/*
 * Computes a momentum series from closing prices and its moving average, and stores both in each
 * entity's MTM list. Parameter 0 is the lookback m and parameter 1 the averaging period. Momentum
 * is the close minus the close m bars earlier, the private ma helper smooths it, and a last pass
 * writes the pair for bars from m onward.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Momentum Moving Average
 *
 * CN:动量移动平均线
 *
 */

public class MTMCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        if (data == null || entities == null || params == null) {
            return -1;
        }
        int paramCount = params.size();
        int n = data.size();
        if (paramCount != 2 || n == 0) {
            return -2;
        }

        double[] close = new double[n];
        for (int i = 0; i < n; i++) {
            HisQuoteData hisQuoteData = data.get(i);
            close[i] = hisQuoteData.getClosePrice();
        }

        int m = Integer.parseInt(params.get(0).getValue());
        int mtLinePeriod = Integer.parseInt(params.get(1).getValue());

        double[] momentum = new double[n];

        // Bars before m keep momentum 0, and those zeros still feed the average. Example: m = 2
        // and closes 10, 11, 13 give momentum[2] = 13 - 10 = 3.
        for (int i = m; i < n; i++) {
            momentum[i] = close[i] - close[i - m]; // momentum = Cn - Cn - m
        }

        double[] mtLine = ma(momentum, mtLinePeriod);

        for (int i = 0; i < n; i++) {
            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }

            // Entities already marked valid keep their values.
            if (i >= m && !entity.isMTMValid()) {
                ArrayList<Double> mtmIndex = entity.getMTMIndex();
                mtmIndex.clear();
                mtmIndex.add(momentum[i]); // MTM
                mtmIndex.add(mtLine[i]); // MATMMS
                entity.setMTMValid(true);
                entity.setMTMIndex(mtmIndex);
            }
        }

        return 0;
    }

    /**
     * Keeps a rolling sum of the last N values; until N values exist it divides by i + 1 instead.
     * Example: N = 3 and source 0, 0, 3, 6 yield 0, 0, 1, 3.
     */
    private double[] ma(double[] source, int N){
        int n = source.length;
        double[] result = new double[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += source[i];
            if(i >= N)
                sum -= source[i - N];
            if(N > 0 && i >= N)
                result[i] = sum / N;
            else
                result[i] = sum / (i + 1);
        }
        return result;
    }
}
