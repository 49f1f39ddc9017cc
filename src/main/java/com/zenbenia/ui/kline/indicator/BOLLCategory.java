/*
 * Computes Bollinger bands. The middle line is a moving average of closes over n bars, and the
 * upper and lower lines add and subtract a sample standard deviation over p bars, scaled by m.
 * Both averages use running sums that drop the oldest close once their window is full. When p is
 * below 2, only the middle line is stored and both bands are written as 0.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class BOLLCategory implements ICategory {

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
        int n = Integer.parseInt(params.get(0).getValue());
        int p = Integer.parseInt(params.get(1).getValue());
        double m = Double.parseDouble(params.get(2).getValue());

        double closePrice;
        double closePriceSum = 0.f;
        double tr;
        double trSum = 0.f;
        for (int i = 0; i < size; i++) {
            closePrice = list.get(i).getClosePrice();
            closePriceSum += closePrice;
            double ma;
            // Before n bars the average covers all closes so far, so i = 2 divides the first three
            // closes by 3.
            if (i < n) {
                ma = closePriceSum / (i + 1);
            } else {
                closePriceSum -= list.get(i - n).getClosePrice();
                ma = closePriceSum / n;
            }

            if (p < 2) {
                KLineEntity entity = entitys[i];
                if (entity == null) {
                    entity = new KLineEntity();
                    entitys[i] = entity;
                }
                // The three values are inserted at positions 0 to 2 only while the entry is not
                // yet valid.
                if (!entity.isBOLLValid()) {
                    ArrayList<Double> boll = entity.getBOLLIndex();
                    boll.add(0, 0.0);
                    boll.add(1, ma);
                    boll.add(2, 0.0);

                    if (i >= n) {
                        entity.setBOLLValid(true);
                    }
                }
                continue;
            }
            // trSum is a separate running sum of closes over p bars, and its mean is used for the
            // deviation.
            trSum += closePrice;
            if (i == 0) {
                tr = 0.f;
            } else if (i < p) {
                double aveRound = trSum / (i + 1);
                tr = 0.f;
                for (int j = 0; j <= i; j++) {
                    tr += Math.pow(list.get(j).getClosePrice() - aveRound, 2);
                }
                tr /= i;
                tr = Math.sqrt(tr);
            } else {
                trSum -= list.get(i - p).getClosePrice();
                double aveRound = trSum / p;
                tr = 0.f;
                for (int j = i - p + 1; j <= i; j++) {
                    tr += Math.pow(list.get(j).getClosePrice() - aveRound, 2);
                }
                tr /= (p - 1);
                tr = Math.sqrt(tr);
            }
            tr *= m;
            double up = ma + tr;
            double dn = ma - tr;

            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            if (!entity.isBOLLValid()) {
                ArrayList<Double> boll = entity.getBOLLIndex();
                boll.add(0, up);
                boll.add(1, ma);
                boll.add(2, dn);

                // The bands count as valid only once both the n and p windows are full.
                if (i >= p && i >= n) {
                    entity.setBOLLValid(true);
                }
            }
        }
        return result;
    }
}
