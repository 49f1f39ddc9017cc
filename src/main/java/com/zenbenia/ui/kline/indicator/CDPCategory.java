/*
 * Computes CDP pivot levels for each bar from index 1 and stores them on its chart entry as [AH,
 * AL, NH, NL]. The pivot is (high + low + 2 * close) / 4 of the bar. AH and AL add and subtract
 * the previous bar's range, while NH and NL mirror the bar's low and high through the pivot.
 * params is not read.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class CDPCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> list, KLineEntity[] entitys, List<KLineParam> params) {
        int result = 0;
        if (list == null || entitys == null) {
            result = -1;
            return result;
        }
        int size = list.size();
        if (size == 0) {
            result = -2;
            return result;
        }

        for (int i = 0; i < size; i++) {
            KLineEntity entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // Each entry gets a new list, and bar 0 keeps it empty.
            ArrayList<Double> ate = new ArrayList<>();
            entity.setCDPIndex(ate);

            if (i < 1)
                continue;
            HisQuoteData curData = list.get(i);
            HisQuoteData prevData = list.get(i - 1);
            double curHighPrice = curData.getHighPrice();
            double curLowPrice = curData.getLowPrice();
            double curClose = curData.getClosePrice();
            double prevHighPrice = prevData.getHighPrice();
            double prevLowPrice = prevData.getLowPrice();

            // For example, high 12, low 8 and close 10 give a CDP of 10; with a previous range of
            // 3 this yields AH 13, AL 7, NH 12 and NL 8.
            double cdp = (curHighPrice + curLowPrice + curClose * 2) / 4;
            double ah = cdp + (prevHighPrice - prevLowPrice);
            double nh = cdp * 2 - curLowPrice;
            double nl = cdp * 2 - curHighPrice;
            double al = cdp - (prevHighPrice - prevLowPrice);

            ate.add(ah);
            ate.add(al);
            ate.add(nh);
            ate.add(nl);

            if (!entity.isCDPValid()) {
                entity.setCDPValid(true);
            }
        }

        return result;
    }
}
