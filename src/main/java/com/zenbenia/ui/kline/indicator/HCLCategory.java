/*
 * Computes moving averages of high, low and close prices over vM bars using three running sums,
 * and stores them in each KLineEntity. Entities already marked valid keep their stored values.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * act: HCL
 *
 */

public class HCLCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        if (klineList == null || indexList == null || params == null) return -1;

        if (params.size() != 1 || klineList.size() == 0) return -2;

        int vM = Integer.parseInt(params.get(0).getValue());

        int size = klineList.size();

        double vHSum = 0;
        double vLSum = 0;
        double vCSum = 0;

        for (int i = 0; i < size; i++) {

            double vH = klineList.get(i).getHighPrice();

            double vL = klineList.get(i).getLowPrice();


            double vC = klineList.get(i).getClosePrice();

            vHSum += vH;
            vLSum += vL;
            vCSum += vC;

            double vH5 = 0;
            double vL5 = 0;
            double vC5 = 0;
            // Subtracting bar i-vM leaves the sum over bars i-vM+1..i, exactly vM bars. Example:
            // vM=5 and i=7 average bars 3..7.
            if (i >= vM) {
                vHSum -= klineList.get(i -vM).getHighPrice();
                vH5 = vHSum / vM;

                vLSum -= klineList.get(i -vM).getLowPrice();
                vL5 = vLSum / vM;

                vCSum -= klineList.get(i -vM).getClosePrice();
                vC5 = vCSum / vM;
            } else {
                // Before the window is full, the average covers the i+1 bars seen so far; for
                // example, at i=2 the sum of bars 0..2 is divided by 3.
                vH5 = vHSum / (i+1);
                vL5 = vLSum / (i+1);
                vC5 = vCSum / (i+1);
            }

            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            // The sums were already updated, so skipping a valid entity keeps the averages for
            // later bars correct.
            if (entity.isHCLValid()) continue;

            ArrayList<Double> hclIndex = entity.getHCLIndex();
            hclIndex.clear();
            hclIndex.add(0, vH5);//H5
            hclIndex.add(1, vL5);//L5
            hclIndex.add(2, vC5);//C5

            // Marked valid from index vM onward; this code never clears the flag.
            if (i >= vM) {
                entity.setHCLValid(true);
            }
        }


        return 0;
    }


}
