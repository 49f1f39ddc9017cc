/*
 * Computes the AR and BR sentiment ratios over a rolling window of n bars and stores them on each
 * chart entry as a two-element list [AR, BR]. AR divides the sum of high minus open by the sum of
 * open minus low. BR divides the sum of the high's distance above the previous close by the sum of
 * the low's distance below it, each clipped at zero. Four parallel arrays keep the per-bar terms,
 * so the running sums can drop the oldest bar once the window is full.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class ARBRCategory implements ICategory {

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

        double[] hoArray = new double[size];
        double[] obArray = new double[size];
        double[] hcArray = new double[size];
        double[] bcArray = new double[size];

        double hoSum = 0.f;
        double obSum = 0.f;
        double hcSum = 0.f;
        double bcSum = 0.f;
        for (int i = 0; i < size; i++) {
            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            ArrayList<Double> arbr = new ArrayList<>();
            // Every entry gets a fresh list, and bar 0 and the bars below n keep it empty because
            // no ratio is added there.
            entity.setARBRIndex(arbr);
            if (i < 1)
                continue;
            // High, low and open come from bar i, while the close comes from bar i - 1.
            HisQuoteData prevData = list.get(i);
            HisQuoteData curData = list.get(i - 1);
            double highPrice = prevData.getHighPrice();
            double lowPrice = prevData.getLowPrice();
            double openPrice = prevData.getOpenPrice();
            double closePrice = curData.getClosePrice();

            hoArray[i] = highPrice - openPrice;
            obArray[i] = openPrice - lowPrice;
            hcArray[i] = Math.max(highPrice - closePrice, 0.f);
            bcArray[i] = Math.max(closePrice - lowPrice, 0.f);

            hoSum += hoArray[i];
            obSum += obArray[i];
            hcSum += hcArray[i];
            bcSum += bcArray[i];

            // At i = n the sums cover bars 1..n, and bar i - n + 1 is subtracted after output, so
            // with n = 3 the value at i = 4 covers bars 2..4.
            if (i >= n) {
                // A zero denominator is replaced by 1, so a window with no downside gives the raw
                // sum times 100 instead of Infinity or NaN.
                double obDivisor = obSum == 0.f ? 1.f : obSum;
                double bcDivisor = bcSum == 0.f ? 1.f : bcSum;

                double br = hcSum / bcDivisor * 100;
                double ar = hoSum / obDivisor * 100;
                arbr.add(ar);
                arbr.add(br);
                /** remove i - n + 1 data */
                hoSum -= hoArray[i - n + 1];
                obSum -= obArray[i - n + 1];
                hcSum -= hcArray[i - n + 1];
                bcSum -= bcArray[i - n + 1];
            }

            if (!entity.isARBRValid()) {
                if (i >= n) {
                    entity.setARBRValid(true);
                }
            }
        }

        return result;
    }

}
