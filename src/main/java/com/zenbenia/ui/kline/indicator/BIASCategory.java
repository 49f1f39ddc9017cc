/*
 * Computes three BIAS lines, each the percentage distance of the close from its moving average
 * over one of the periods n, m and p given as parameters. The closes are copied once and ma builds
 * the three average series. Each chart entry not yet valid then receives a new list [bias1, bias2,
 * bias3].
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class BIASCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null || params == null) {
            result = -1;
            return result;
        }
        int paramSize = params.size();
        int size = list.size();
        if (paramSize != 3 || size == 0) {
            result = -2;
            return result;
        }
        double[] closes = new double[size];
        for (int i = 0; i < size; i++) {
            closes[i] = list.get(i).getClosePrice();
        }
        int n = Integer.parseInt(params.get(0).getValue());
        int m = Integer.parseInt(params.get(1).getValue());
        int p = Integer.parseInt(params.get(2).getValue());
        double[] maN = ma(closes, n);
        double[] maM = ma(closes, m);
        double[] maP = ma(closes, p);

        for (int i = 0; i < size; i++) {
            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // Bars before a full period are measured against the partial average from ma. The
            // entry is marked valid at once, so a later call keeps the stored list.
            if (!entity.isBIASValid()) {
                ArrayList<Double> bias = new ArrayList<>();
                // For example, a close of 11 against an average of 10 gives (11 - 10) / 10 * 100 =
                // 10.
                double bias1 = closes[i] - maN[i];
                bias1 /= maN[i];
                bias1 *= 100;

                double bias2 = closes[i] - maM[i];
                bias2 /= maM[i];
                bias2 *= 100;

                double bias3 = closes[i] - maP[i];
                bias3 /= maP[i];
                bias3 *= 100;

                bias.add(bias1);
                bias.add(bias2);
                bias.add(bias3);
                entity.setBIASIndex(bias);
                entity.setBIASValid(true);
            }
        }

        return result;
    }


    /**
     * Averages with a running sum: below n it divides by i + 1, and after that the sum holds only
     * the last n closes, so early values average the bars seen so far.
     */
    private double[] ma(double[] close, int n) {
        int len = close.length;
        double[] ma = new double[len];
        double sum = 0;
        for (int i = 0; i < len; i++) {
            sum += close[i];
            if (i >= n) {
                sum -= close[i - n];
            }
            if (n > 0 && i >= n) {
                ma[i] = sum / n;
            } else {
                ma[i] = sum / (i + 1.f);
            }
        }
        return ma;
    }
}
