/*
 * Computes the CR index and its moving averages. The first parameter n sets the window, and each
 * bar j in it is compared with the typical price (high + low + close) / 3 of bar j - 1. The code
 * sums how far the high rises above that price and how far the low falls below it, and CR is 100
 * times their ratio. Each further parameter is a period for CRMA, which averages earlier CR values
 * from crArray. Results go into a sparse array keyed 0 for CR and 1 onward for the averages.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class CRCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null || params == null) {
            result = -1;
            return result;
        }
        int paramSize = params.size();
        int size = list.size();
        if (paramSize == 0 || size == 0) {
            result = -2;
            return result;
        }
        int n = Integer.parseInt(params.get(0).getValue());
        if (n < 2) {
            return -2;
        }

        double[] crArray = new double[size];
        for (int i = 0; i < size; i++) {
            // maArray has one slot per extra parameter and stays all zero for bars before the
            // window.
            double[] maArray = new double[paramSize - 1];
            double up = 0.f;
            double dn = 0.f;
            // Before i = n - 1, CR stays 0 and no averages are computed. The window then covers
            // bars i-n+1..i, and bar 0 is skipped because it has no previous bar.
            if (i >= n - 1) {
                for (int j = i; j > i - n; j--) {
                    if (j == 0) {
                        continue;
                    }
                    double middle = list.get(j - 1).getHighPrice()
                            + list.get(j - 1).getLowPrice()
                            + list.get(j - 1).getClosePrice();
                    middle /= 3;

                    double highPrice = list.get(j).getHighPrice();
                    double lowPrice = list.get(j).getLowPrice();

                    if (highPrice > middle) {
                        up += highPrice - middle;
                    }
                    if (lowPrice < middle) {
                        dn += middle - lowPrice;
                    }
                }
                // A dn of 0, as in a flat window, gives 0 instead of Infinity or NaN.
                crArray[i] = dn == 0 ? 0 : up / dn;
                crArray[i] *= 100;

                for (int l = 1; l < params.size(); l++) {
                    int m = Integer.parseInt(params.get(l).getValue());
                    maArray[l - 1] = CRMA(crArray, m, i);
                }
            }

            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            SparseArray<Double> indexList = entity.getCRIndex();
            indexList.clear();
            // index 0 -->cr
            indexList.put(0, crArray[i]);
            for (int k = 0; k < maArray.length; k++) {
                // An average of exactly 0, including one with no earlier values, is left out, so
                // not every key is present.
                if (maArray[k] != 0) {
                    indexList.put(k + 1, maArray[k]);
                }
            }

            // Marked valid from i = n, one bar after CR is first computed.
            if (i >= n) {
                entity.setCRValid(true);
            }
        }

        return result;
    }

    /**
     * With n = 5 the offset is (int)(5 / 2.5 + 1) = 3, so at i = 10 it averages indexes 7 down to
     * 3. The zeros stored for bars before the CR window count as values, and it returns 0 when i -
     * offset is below 0.
     */
    private double CRMA(double[] array, int n, int i) {
        // the average starts n / 2.5 + 1 bars back and covers up to n values
        int offset = (int) (n / 2.5 + 1);
        int count = 0;
        double sum = 0.f;
        for (int j = i - offset; j >= 0; j--) {
            if (count >= n) {
                break;
            }
            sum += array[j];
            count++;
        }
        if (count == 0) {
            return 0.f;
        }
        return sum / count;
    }
}
