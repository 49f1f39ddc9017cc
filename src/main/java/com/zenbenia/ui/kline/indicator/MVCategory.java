/*
 * Computes one recursively smoothed volume average per parameter and stores them in each entity's
 * MV list. Each average is seeded with the first bar's volume and then updated as ((nc - 1) *
 * previous + volume) / nc.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving Volume
 *
 * CN:移动成交量
 */

public class MVCategory implements ICategory {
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

        // vp carries each parameter's running average from bar to bar, so bars must be visited in
        // order from 0.
        double[] vp = new double[paramCount];
        int ncMaxVal = 0;
        for (int i = 0; i < n; i++) {
            ArrayList<Double> mvIndex = new ArrayList<>();
            HisQuoteData hisQuoteData = data.get(i);
            double vl = hisQuoteData.getVolume().doubleValue();  // 成交量
            for(int j=0; j<paramCount; j++) {
                int nc = Integer.parseInt(params.get(j).getValue());
                ncMaxVal = Math.max(ncMaxVal, nc);
                // A period of 0 is skipped, which leaves the list one value shorter. Example: nc =
                // 3 and volumes 30 then 60 give 30 on bar 0 and (2 * 30 + 60) / 3 = 40 on bar 1.
                if (nc != 0) {
                    if(i == 0)
                        vp[j] = vl;  // vp1 = vol1
                    vp[j] = ((nc - 1) * vp[j] + vl) / nc;  // mv(n) = [mv(n-1)*(n-1) + vl] / n
                    mvIndex.add(vp[j]);
                }
            }

            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }
            // The list is replaced only on entities not yet valid. Validity needs i to exceed the
            // largest period, so early bars are rewritten on every run.
            if (!entity.isMVValid()) {
                entity.setMVIndex(mvIndex);
                if(i > ncMaxVal){
                    entity.setMVValid(true);
                }
            }
        }

        return 0;
    }
}
