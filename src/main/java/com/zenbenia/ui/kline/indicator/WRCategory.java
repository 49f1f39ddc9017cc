/*
 * Computes Williams %R for each bar from a sliding window of the last n highs and lows and the
 * bar's close, giving values from -100 to 0. Null arguments give -1, and anything other than
 * exactly one parameter, or no bars, gives -2. Entities already marked valid are left untouched.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *         WR(威廉指标)
 */
public class WRCategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> originHisQuoteDataList, KLineEntity[] klineEntityList, List<KLineParam> wrParams) {
        if (originHisQuoteDataList == null || klineEntityList == null || wrParams == null) {
            return -1;
        }
        int wrParamsSize = wrParams.size();
        int originDataSize = originHisQuoteDataList.size();
        if (wrParamsSize != 1 || originDataSize == 0) {
            return -2;
        }
        int n = Integer.parseInt(wrParams.get(0).getValue());  // 回溯周期
        double curClosePrice; // 最新收盘价
        double highPrice; // n周期内的最高价
        double lowPrice; // n周期内的最低价
        List<Double> highList = new ArrayList<>();
        List<Double> lowList = new ArrayList<>();
        for (int i = 0; i < originDataSize; i++) {
            curClosePrice = originHisQuoteDataList.get(i).getClosePrice();

            highPrice = originHisQuoteDataList.get(i).getHighPrice();
            lowPrice = originHisQuoteDataList.get(i).getLowPrice();
            highList.add(highPrice);
            lowList.add(lowPrice);

            if (i >= n) {
                // 移除无用数据，使之保持两个数组恒定的数目
                highList.remove(0);
                lowList.remove(0);
            }
            // Both lists are trimmed together, so the max and the min come from the same window of
            // bars.
            highPrice = (double) Collections.max(highList);

            lowPrice = (double) (Collections.min(lowList));

            // For example, window high 12, low 8 and close 10 give (10 - 12)/4 * 100 = -50. When
            // the window is flat, this result is discarded below in favour of 0.
            double wr = (curClosePrice - highPrice) / (highPrice - lowPrice) * 100;
            KLineEntity kLineEntity = klineEntityList[i];
            if (null == kLineEntity) {
                kLineEntity = new KLineEntity();
                klineEntityList[i] = kLineEntity;
            }
            if (!kLineEntity.isWRValid()) {
                // The first n bars, and bars whose window has no range, get 0 and stay invalid, so
                // a later call rewrites them.
                if (i < n || highPrice == lowPrice) {
                    kLineEntity.setWRIndex(0.0);
                } else {
                    kLineEntity.setWRIndex(wr);
                    //校验
                    kLineEntity.setWRValid(true);
                }
            }
        }

        return 0;
    }
}
