/*
 * Computes DKX, a weighted blend of prices over the last 21 bars, together with its vM-bar
 * average, and stores both in each KLineEntity. getMid supplies each weighted term, and a running
 * sum of DKX values feeds the average. Entities already marked valid keep their values, but their
 * DKX still enters the running sum.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * act: DKX
 *
 */

public class DKXCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        if (klineList == null || indexList == null || params == null) return -1;

        if (params.size() != 1 || klineList.size() == 0) return -2;

        int vM = Integer.parseInt(params.get(0).getValue());

        int size = klineList.size();

        double [] vWr = new double [size];//DKX
        double vWrSum = 0;

        for (int i = 0; i < size; i++) {

            double vTotalMid = 0;

            // Because j=19 is skipped, the weights 20 down to 2 for j=0..18, plus 1 for j=20, add
            // up to 210, the divisor below.
            for (int j = 0; j < 21; j++) {
                if (j == 19 )
                    continue;

                double vMid = getMid(klineList, i ,j);//MID

                vTotalMid += vMid;
            }

            vWr[i]  = vTotalMid / 210;

            vWrSum += vWr[i];

            // Keeps the sum of the last vM DKX values. The divisor on the next line is vM.
            if (i >= vM)
                vWrSum -= vWr[i-vM];

            double vDkxIma = vWrSum / vM;
            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            // The running sum was updated above, so skipping a valid entity does not disturb the
            // average for later bars.
            if (entity.isDKXValid()) continue;

            ArrayList<Double> dkxIndex= entity.getDKXIndex();
            dkxIndex.clear();
            dkxIndex.add(0, vWr[i]);//DKX
            dkxIndex.add(1, vDkxIma);//IMADKX

            // Valid only once i reaches vM+20, covering both the 21-bar lookback and the vM-bar
            // average.
            if (i >= vM + 20) {
                entity.setDKXValid(true);
            }
        }

        return 0;
    }

    /**
     * Returns the blend (3*close + low + open + high)/6 of bar i-j times weight 20-j, using weight
     * 1 when j=20. It returns 0 when i-j falls before the first bar, so early bars get smaller
     * totals.
     */
    private double getMid(List<HisQuoteData> klineList, int i, int j) {
        if (i - j < 0)
            return 0;

        double vSumTemp = klineList.get(i - j).getClosePrice() * 3
                + klineList.get(i - j).getLowPrice()
                + klineList.get(i - j).getOpenPrice()
                + klineList.get(i - j).getHighPrice();

        int vTemp = 20 - j == 0 ? 1 : 20-j;
        double vMid = vTemp *( vSumTemp / 6);

        return vMid;
    }


}
