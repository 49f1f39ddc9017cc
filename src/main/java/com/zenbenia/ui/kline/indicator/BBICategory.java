/*
 * Computes the BBI line as the mean of four close-price moving averages, one per parameter. Close
 * prices are copied into an array once, and ma produces a full average series for each period.
 * Each chart entry then receives the mean of the four values at its index.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class BBICategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null || params == null) {
            result = -1;
            return result;
        }
        int paramSize = params.size();
        int size = list.size();
        if (paramSize != 4 || size == 0) {
            result = -2;
            return result;
        }
        double[] close = new double[size];
        for (int i = 0; i < size; i++) {
            close[i] = list.get(i).getClosePrice();
        }

        double[][] maArray = new double[paramSize][size];
        int i = 0;
        for (KLineParam param : params) {
            int n = Integer.parseInt(param.getValue());
            maArray[i++] = ma(close, n);
        }

        for (i = 0; i < size; i++) {
            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // Each entry is marked valid at once, including the first bars where the averages are
            // partial, and later calls leave valid entries as they are.
            if (!entity.isBBIValid()) {
                double sum = 0.f;
                for (double[] d : maArray) {
                    sum += d[i];
                }
                sum /= paramSize;
                entity.setBBIIndex(sum);
                entity.setBBIValid(true);
            }
        }
        return result;
    }

    /**
     * Keeps a running sum: below n it averages all i + 1 closes so far, and after that only the
     * last n. With n = 3, index 1 gives (c0 + c1) / 2 and index 3 gives (c1 + c2 + c3) / 3.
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
