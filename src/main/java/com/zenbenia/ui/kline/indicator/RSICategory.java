/*
 * Computes the relative strength index for three periods at once. Each bar's close-to-close change
 * is split into its positive part and its absolute value. Both are smoothed with
 * KLineCategoryUtil.smaWithCounts using weight 1, and the ratio of the two smoothed values times
 * 100 is stored under each parameter's index in the entity's RSI sparse array.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.kline.utils.KLineCategoryUtil;

import java.util.List;

/**
 * Relative Strength Index
 *
 * CN:相对强弱指标
 */

public class RSICategory implements ICategory {
    @Override
    public int calIndicators(List<HisQuoteData> data, KLineEntity[] entities, List<KLineParam> params) {
        if (data == null || entities == null || params == null) {
            return -1;
        }

        int paramCount = params.size();
        int n = data.size();
        if (paramCount != 3 || n == 0) {
            return -2;
        }

        /**
         * RSI = (SMA(MAX(CLOSE-LC, 0), n, 1) / SMA(ABS(CLOSE-LC), n, 1)) * 100
         * DIF = CLOSE - LC
         * maxArr = MAX(DIF, 0)
         * tempArr = ABS(DIF)
         * rsi = SMA(maxArr, n1, 1) / SMA(tempArr, n1, 1) * 100
         */

		double[] maxArr = new double[n]; // MAX（DIF,0）
		double[] tempArr = new double[n]; // abs(DIF)
		// These hold one running SMA per parameter, carried from bar to bar, so bars must be
		// processed in order.
		double[] smaOfMaxArr = new double[paramCount]; // 记录SMA（MAX，N，1）的计算中间结果
		double[] smaOfTempArr = new double[paramCount]; // 记录SMA（ABS，N，1）的计算中间结果

        for (int i = 0; i < n; i++) {
            KLineEntity entity = entities[i];
            if (entity == null) {
                entity = new KLineEntity();
                entities[i] = entity;
            }

            SparseArray<Double> rsiIndex = entity.getRSIIndex();

            // Bar 0 has no previous close, so every period gets 0 and the entity is left invalid.
            if (i < 1) {
                for (int j = 0; j < paramCount; j++) {
                    rsiIndex.put(j, 0.0);
                }
                entity.setRSIValid(false);
                continue;
            }

            // 计算今日收盘价与昨日收盘价之差（DIF），记录在maxArr和tempArr中
            double closePrice = data.get(i).getClosePrice();
            double prevClosePrice = data.get(i - 1).getClosePrice();
            // The change ending at bar i is stored one slot back, at index i - 1, in both arrays.
            double dif = closePrice - prevClosePrice;
            // maxArr = MAX(DIF, 0)
            maxArr[i-1] = Math.max(dif, 0.0);
            // tempArr = ABS(DIF)
            tempArr[i-1] = Math.abs(dif);

            // 使用今天不同周期的n计算SMA（MAX，n，1）/SMA（ABS，n，1）的值
            for (int j = 0; j < paramCount; j++) {
                // Each parameter is parsed as the period for both smoothings. A zero denominator,
                // meaning no price movement so far, yields an RSI of 0 instead of a division.
                int n1 = Integer.parseInt(params.get(j).getValue()); // 获取当前正在计算的n1值
                // 计算SMA（MAX，n，1）
                smaOfMaxArr[j] = KLineCategoryUtil.smaWithCounts(n1, 1, 0, i, maxArr, smaOfMaxArr[j]);
                // 计算SMA（TEMP，n，1）
                smaOfTempArr[j] = KLineCategoryUtil.smaWithCounts(n1, 1, 0, i, tempArr, smaOfTempArr[j]);
                // 记录RSI值
                rsiIndex.put(j, smaOfTempArr[j] == 0 ? 0.0 : smaOfMaxArr[j] / smaOfTempArr[j] * 100);
            }
			entity.setRSIValid(true);
        }
        return 0;
    }
}
