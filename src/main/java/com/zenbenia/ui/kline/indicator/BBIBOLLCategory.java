/*
 * Builds Bollinger bands around the BBI line, which is the mean of the 3, 6, 12 and 24 bar close
 * averages. For each bar from index 23 on, getAverage supplies the four averages and the BBI is
 * kept in bbiArray. STD then measures the sample standard deviation of recent BBI values, and the
 * upper and lower bands sit m deviations from the BBI. Bars before index 23 are left untouched.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class BBIBOLLCategory implements ICategory {
    /**
     * Averages close prices over the avgTime bars ending at end, shortening the window to end + 1
     * bars near the start of the list.
     */
    private double getAverage(List<HisQuoteData> list, int end, int avgTime) {
        avgTime = Math.min(end + 1, avgTime);
        double avg = 0.f;
        for (int i = end; i > end - avgTime; i--) {
            avg += list.get(i).getClosePrice();
        }
        avg /= avgTime;
        return avg;
    }

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null || params == null) {
            result = -1;
            return result;
        }
        int paramSize = params.size();
        int size = list.size();
        if (paramSize != 2 || size == 0) {
            result = -2;
            return result;
        }
        int n = Integer.parseInt(params.get(0).getValue());
        int m = Integer.parseInt(params.get(1).getValue());

        final int NPeriod = 24;
        double[] bbiArray = new double[size];
        // Starting at 23 gives every average, including the 24-bar one, a full window.
        for (int i = NPeriod - 1; i < size; i++) {
            double bbi;
            double avg3 = getAverage(list, i, 3);
            double avg6 = getAverage(list, i, 6);
            double avg12 = getAverage(list, i, 12);
            double avg24 = getAverage(list, i, 24);

            bbi = avg3 + avg6 + avg12 + avg24;
            bbi /= 4.f;
            bbiArray[i] = bbi;

            double mb = bbi;
            double up = mb + m * STD(bbiArray, n, i);
            double dn = mb - m * STD(bbiArray, n, i);

            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            ArrayList<Double> bbiboll = entity.getBBIBOLLIndex();
            // The list is cleared and refilled as [mid, upper, lower] on every call, whether or
            // not the entry is already valid.
            bbiboll.clear();
            bbiboll.add(0, mb);
            bbiboll.add(1, up);
            bbiboll.add(2, dn);

            // With n = 20 the bands count as valid from index 43.
            if (i >= NPeriod - 1 + n) {
                entity.setBBIBOLLValid(true);
            }
        }
        return result;
    }

    /**
     * Divides by nStd - 1, which gives the sample deviation. A window of 0 or 1 value returns 0,
     * so the bands equal the BBI for the first bars. At i = 25 with n = 20, nStd is 2 and the
     * values at 25 and 24 are used.
     */
    private double STD(double[] array, int n, int i) {
        // BBI values start at index 23 (24-period average)
        int nStd = Math.min(i - 23, n);
        if (nStd <= 1) {
            return 0.f;
        }
        double sum = 0.f;
        double std = 0.f;
        for (int j = i; j > i - nStd; j--) {
            sum += array[j];
        }

        double aveRound = sum / (double) nStd;
        for (int j = i; j > i - nStd; j--) {
            std += Math.pow(array[j] - aveRound, 2);
        }
        std /= (double) (nStd - 1);
        std = Math.sqrt(std);
        return std;
    }
}
