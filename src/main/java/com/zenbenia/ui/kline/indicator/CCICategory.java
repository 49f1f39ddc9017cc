/*
 * Computes the commodity channel index from each bar's typical price, (close + high + low) / 3.
 * Each typical price is stored in typicalPriceArray, and a running sum gives its mean over the
 * last n bars. The mean absolute deviation over the same bars then scales the distance of the
 * current typical price from that mean.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class CCICategory implements ICategory {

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

        double typicalPrice;
        double typicalPriceSum = 0.f;
        double averagePrice;
        double MD;
        double[] typicalPriceArray = new double[size];
        for (int i = 0; i < size; i++) {
            typicalPrice = list.get(i).getClosePrice();
            typicalPrice = typicalPrice + list.get(i).getHighPrice() + list.get(i).getLowPrice();
            typicalPrice /= 3;
            typicalPriceArray[i] = typicalPrice;
            typicalPriceSum += typicalPrice;
            double cci;
            if (i < n) {
                averagePrice = typicalPriceSum / (i + 1);
            } else {
                typicalPriceSum -= typicalPriceArray[i - n];
                averagePrice = typicalPriceSum / n;
            }

            MD = 0.f;
            // The loop stops at j == i - n, so it covers the same bars as the mean: 0..i before n
            // bars, and i-n+1..i after.
            for (int j = i; j >= 0; j--) {
                if (j == (i - n)) {
                    break;
                }
                MD += Math.abs(averagePrice - typicalPriceArray[j]);
            }
            if (i < n) {
                MD /= (i + 1);
            } else {
                MD /= n;
            }

            // A deviation of 0, as in a flat window, gives a CCI of 0 instead of a division by
            // zero.
            if (MD == 0.f) {
                cci = 0.f;
            } else {
                // For example, a typical price of 12 against a mean of 10 with deviation 1 gives 2
                // / 1 / 0.015, about 133.
                cci = typicalPrice - averagePrice;
                cci /= MD;
                cci /= 0.015f;
            }

            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // The index is written on every call, and only the valid flag waits until i >= n.
            entity.setCCIIndex(cci);

            if (i >= n) {
                entity.setCCIValid(true);
            }
        }

        return result;
    }
}
