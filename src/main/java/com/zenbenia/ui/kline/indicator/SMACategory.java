/*
 * Computes one or more weighted moving averages of closing prices in a single pass and stores them
 * per bar in a sparse array keyed by parameter-pair index. Parameters come in pairs of period and
 * weight; a trailing unpaired value is ignored, and fewer than two parameters give -2.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

/**
 *         SMA(Simple Moving Average)：简单移动平均线
 */
public class SMACategory implements ICategory {

    @Override
    public int calIndicators(List<HisQuoteData> originHisQuoteDataList, KLineEntity[] klineEntityList, List<KLineParam> smaParams) {
        if (originHisQuoteDataList == null || klineEntityList == null || smaParams == null) {
            return -1;
        }
        int smaParamsSize = smaParams.size();
        int originDataSize = originHisQuoteDataList.size();
        int smaLoopCount = smaParamsSize / 2;
        if (smaLoopCount == 0 || originDataSize == 0) {
            return -2;
        }

        int dataIndexMax = 0;
        // Holds the previous average for each pair between bars; each slot is seeded with the
        // first close.
        double[] preEMA = new double[smaLoopCount];
        for (int i = 0; i < originDataSize; i++) {
            KLineEntity kLineEntity = klineEntityList[i];
            if (null == kLineEntity) {
                kLineEntity = new KLineEntity();
                klineEntityList [i] = kLineEntity;
            }
            SparseArray<Double> citedValue = new SparseArray<>();
            kLineEntity.setSMAIndex(citedValue);

            double curClosePrice = originHisQuoteDataList.get(i).getClosePrice();
            for (int loopIndex = 0; loopIndex < smaLoopCount; loopIndex++) {
                //计算周期
                int curParamIndex = loopIndex * 2;
                int calArg = Integer.parseInt(smaParams.get(curParamIndex).getValue());
                dataIndexMax = Math.max(dataIndexMax, calArg);

                //权重因子
                curParamIndex++;
                int fraction = Integer.parseInt(smaParams.get(curParamIndex).getValue());

                // A zero period is skipped before the division, so that pair leaves no key in the
                // sparse array for any bar.
                if (calArg == 0) {
                    continue;
                }
                if (i == 0) {
                    preEMA[loopIndex] = curClosePrice;
                }

                // Weighted update: period 5, weight 1, previous value 10 and close 15 give (15*1 +
                // 10*4)/5 = 11.
                double curEMA = (curClosePrice * fraction + preEMA[loopIndex] * (calArg - fraction)) / calArg;
                citedValue.put(loopIndex, curEMA);
                preEMA[loopIndex] = curEMA;
            }

            // All pairs are read on bar 0, so from then on dataIndexMax is the largest period, and
            // bars from that index onward are marked valid.
            if (!kLineEntity.isSMAValid() && i >= dataIndexMax) {
                kLineEntity.setSMAValid(true);
            }
        }

        return 0;
    }
}
