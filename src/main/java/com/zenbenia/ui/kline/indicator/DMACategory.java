/*
 * Computes DMA: DIF, the short minus the long moving average of closes, together with its
 * vPeriod-bar average, and stores both per bar in each KLineEntity. Each window is summed afresh
 * for every bar, so the cost grows with the window lengths. Entities already marked valid are left
 * unchanged.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * act: DMA
 */

public class DMACategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> klineList, KLineEntity[] indexList,
                             List<KLineParam> params) {

        if (klineList == null || indexList == null || params == null) return -1;

        if (params.size() != 3 || klineList.size() == 0) return -2;

        int vShort = Integer.parseInt(params.get(0).getValue());
        int vLong = Integer.parseInt(params.get(1).getValue());
        int vPeriod = Integer.parseInt(params.get(2).getValue());

        int size = klineList.size();


        double[] DIF = new double[size];



        for (int i = 0; i < size; i++) {

            // With a full long window, both sums look back from i, and the short sum takes only
            // the newest vShort bars of that loop. Example: vShort=10, vLong=50 and i=60 average
            // closes 51..60 and 11..60.
            if (i >= vLong - 1) {
                double sumShort = 0;
                double sumLong = 0;
                for (int j = i; j > i-vLong; j--) {
                    if (j > i - vShort) {
                        sumShort += klineList.get(j).getClosePrice();
                    }
                    sumLong += klineList.get(j).getClosePrice();
                }

                DIF[i] = sumShort / vShort - sumLong / vLong;

            } else if (i < vLong - 1 && i >= vShort - 1) {
                double sumShort = 0;
                double sumLong = 0;
                for (int j = i; j >= 0; j--) {
                    if (j > i - vShort) {
                        sumShort += klineList.get(j).getClosePrice();
                    }
                    sumLong += klineList.get(j).getClosePrice();
                }

                DIF[i] = sumShort / vShort - sumLong / (i + 1);

            } else {
                // Before vShort bars there is no short average, so DIF is 0, and these zeros also
                // enter the DMA averages below.
                DIF[i] = 0;
            }

            double DMA;
            double sumPeriod = 0;
            // DMA averages the last vPeriod DIF values, or every DIF value so far before that many
            // exist. DIF[j] for j<=i is already filled because bars are processed in order.
            if (i >= vPeriod - 1) {
                for (int j = i; j > i - vPeriod ; j--) {
                    sumPeriod += DIF[j];
                }

                DMA = sumPeriod / vPeriod;
            } else {
                for (int j = i; j >= 0; j--) {
                    sumPeriod += DIF[j];
                }

                DMA = sumPeriod / (1 + i);
            }


            KLineEntity entity = indexList[i];
            if (entity == null) {
                entity = new KLineEntity();
                indexList[i] = entity;
            }

            if (entity.isDMAValid()) continue;

            ArrayList<Double> dmaIndex= entity.getDMAIndex();
            dmaIndex.clear();
            dmaIndex.add(0, DIF[i]);//DIF
            dmaIndex.add(1, DMA);//DMA

            // Marked valid from index vPeriod onward; this code never clears the flag.
            if (i >= vPeriod) {
                entity.setDMAValid(true);
            }
        }


        return 0;
    }


}
