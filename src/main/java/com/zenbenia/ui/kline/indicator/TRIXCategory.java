/*
 * Computes a TRIX line from closing prices by smoothing three times with factor 2/(n+1) and taking
 * the percent change of the last stage, plus a running mean of that line over maN bars. Only
 * entities not yet marked valid receive [tr, ma] and are flagged, so existing values are kept.
 * Returns -2 unless there are exactly two parameters and at least one bar.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

/**
 *         TRIX(三重指数平滑移动平均指标)：TR，TX
 */
public class TRIXCategory implements ICategory{

    @Override
    public int calIndicators(List<HisQuoteData> originHisQuoteDataList, KLineEntity[] klineEntityList, List<KLineParam> trixParams) {
        if (originHisQuoteDataList == null || klineEntityList == null || trixParams == null) {
            return -1;
        }

        int trixParamsSize = trixParams.size();
        int originDataSize = originHisQuoteDataList.size();
        if (trixParamsSize != 2 || originDataSize == 0 ) {
            return -2;
        }

        int n = Integer.parseInt(trixParams.get(0).getValue());  // 移动平均周期
        int maN = Integer.parseInt(trixParams.get(1).getValue());  // MA平均周期

        double pre1 = 0;
        double pre2 = 0;
        double preClosePrice = 0;
        double tr = 0;
        double TX = 0;

        double sum = 0;
        double[] trixList = new double[originDataSize];

        for (int i = 0; i < originDataSize; i++) {

            double hisClosePrice = originHisQuoteDataList.get(i).getClosePrice();
            // Each stage is seeded with its own input while its previous value is 0; for example,
            // n = 12, prior value 10 and close 11 give (22 + 110)/13 ≈ 10.15.
            double TR = preClosePrice == 0 ? hisClosePrice : (hisClosePrice * 2 + preClosePrice * (n - 1)) / (n + 1);
            preClosePrice = TR;

            TX = pre1 == 0 ? TR : (TR * 2 + pre1 * (n - 1)) / (n + 1);
            pre1 = TX;

            TX = pre2 == 0 ? TX : (TX * 2 + pre2 * (n - 1)) / (n + 1);

            // Percent change of the third stage against its previous value; it is 0 on the first
            // bar, where no previous value exists.
            tr =  pre2 == 0 ? 0 : (TX - pre2) / pre2 * 100;
            pre2 = TX;
            trixList[i] = tr;

            sum =sum + tr;
            double count;
            // Until maN values exist, the mean divides by the count seen so far. After that, the
            // value from maN bars back is subtracted, so maN = 3 at i = 3 leaves tr1 + tr2 + tr3.
            if (i < maN) {
                count = i + 1;
            } else {
                sum = sum - trixList[i - maN];
                count = maN;
            }
            double ma = sum / count;

            KLineEntity kLineEntity = klineEntityList[i];
            if (null == kLineEntity) {
                kLineEntity = new KLineEntity();
                klineEntityList[i] = kLineEntity;
            }

            if (!kLineEntity.isTRIXValid()) {
                ArrayList<Double> values = new ArrayList<>();
                values.add(tr);
                values.add(ma);
                kLineEntity.setTRIXIndex(values);
                //校验
                kLineEntity.setTRIXValid(true);
            }
        }

        return 0;
    }
}
