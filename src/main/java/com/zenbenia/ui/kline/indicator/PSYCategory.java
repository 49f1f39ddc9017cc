/*
 * Computes the psychological line, the share of up closes among the last nc bars as a percentage,
 * and its moving average over m bars. Both values are stored in each entity's PSY list. Values are
 * written on every run, and validity is reset to i >= m each time.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Psychological Line
 *
 * CN:心理线
 */

public class PSYCategory implements ICategory {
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

        double[] psy = new double[n];
        int nc = Integer.parseInt(params.get(0).getValue());
        int m = Integer.parseInt(params.get(1).getValue());

        for (int i = 0; i < n; i++) {
            int nt = 0;
            int j = i;
            // PSY = (nt / nc) * 100;
            // nt = sum; CLOSE > REF(CLOSE,1) ;nc = nc = 12
            while (j > i - nc && j > 0){
                HisQuoteData data1 = data.get(j);
                HisQuoteData data2 = data.get(j - 1);
                if(data1.getClosePrice() > data2.getClosePrice()){
                    nt++;
                }
                j--;
            }
            psy[i] = (double) nt / (double) nc * 100;
        }

        // PSYMA = MA(PSY,6)
        double[] psyma = ma(psy, m);

        for (int i = 0; i < n; i++) {
            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }
            ArrayList<Double> psyIndex = entity.getPSYIndex();
            psyIndex.clear();
            psyIndex.add(psy[i]);
            psyIndex.add(psyma[i]);
            entity.setPSYValid(i >= m);
            entity.setPSYIndex(psyIndex);
        }

        return 0;
    }

    /**
     * Computes a plain mean of the last N values; while fewer than N values exist, it averages all
     * values seen so far.
     */
    private double[] ma(double[] source, int N){
        int n = source.length;
        double[] result = new double[n];
        double sum = 0;
        for (int i = 0; i < n; i++) {
            sum += source[i];
            if(i >= N)
                sum -= source[i - N];
            if(N > 0 && i >= N)
                result[i] = sum / N;
            else
                result[i] = sum / (i + 1);
        }
        return result;
    }
}
