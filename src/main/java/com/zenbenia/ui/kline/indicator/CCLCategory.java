/*
 * Stores, for each bar from index 1, the change in position from the previous bar, so 1500 after
 * 1200 gives 300. params is neither checked nor read. The first entry is marked invalid because it
 * has no previous bar.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class CCLCategory implements ICategory {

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

        KLineEntity entity = entitys[0];
        if (entity == null) {
            entity = new KLineEntity();
            entitys[0] = entity;
        }
        entity.setCCLValid(false);
        for (int i = 1; i < size; i++) {
            entity = entitys[i];
            if (entity == null) {
                entity = new KLineEntity();
                entitys[i] = entity;
            }
            // Positions are cut to long before subtracting, so any fractional part is dropped.
            long cclClosed = list.get(i).getPosition().longValue();
            long cclNow = list.get(i - 1).getPosition().longValue();
            entity.setCCLIndex(cclClosed - cclNow);
            entity.setCCLValid(true);
        }

        return result;
    }
}
