/*
 * Computes the rate of change, the percentage difference between the current close and the close
 * nc bars earlier, plus its average over m bars. The pair is stored as a two-value ROC list per
 * entity. Bars before nc keep 0 for both values.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Price Rate of Change
 *
 * CN:变动速率
 */

public class ROCCategory implements ICategory {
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

        int nc = Integer.parseInt(params.get(0).getValue());
        int m = Integer.parseInt(params.get(1).getValue());
        double[] roc = new double[n];

        for (int i = 0; i < n; i++) {
            double sum = 0;

            // Example: nc = 2 and closes 100, 105, 110 give roc[2] = (110 - 100) / 100 * 100 = 10.
            if(i >= nc){
                HisQuoteData data1 = data.get(i);
                HisQuoteData data2 = data.get(i - nc);
                double closePrice1 = data1.getClosePrice(); // 当前收盘价
                double closePrice2 = data2.getClosePrice(); // 前nc天的收盘价
                roc[i] = (closePrice1 - closePrice2) / closePrice2 * 100;	// ROC = (当前收盘价-前nc天的收盘价）/ 前nc天的收盘价 * 100

                // ROCMA = MA(ROC, m);
                if(i >= m){
                    int j = i;
                    while (j > i - m){
                        sum += roc[j];
                        j--;
                    }
                    sum /= m;
                }else {
                    int j = i;
                    while (j >= 0){
                        sum += roc[j];
                        j--;
                    }
                    sum = sum / (i + 1.0) ; // sum / (i + 1.0)
                }
            }

            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }
            // Entities already valid are not rewritten, and validity starts at bar nc.
            if (!entity.isROCValid()){
                ArrayList<Double> rocIndex = entity.getROCIndex();
                rocIndex.clear();
                rocIndex.add(0, roc[i]);
                rocIndex.add(1, sum);
                if (i >= nc){
                    entity.setROCValid(true);
                }
            }
        }

        return 0;
    }
}
