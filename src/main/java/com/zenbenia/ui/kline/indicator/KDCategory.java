/*
 * Computes a two-line K/D stochastic for each bar and stores [K, D] on each entity. The three
 * parameters are the RSV window length, the K smoothing period and the D smoothing period, in that
 * order, parsed from strings.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KDCategory implements ICategory {

  @Override
  public int calIndicators(List<HisQuoteData> mData, KLineEntity[] entitys, List<KLineParam>
          params) {
    if (mData == null || entitys == null || params == null) {
      return -1;
    }

    int size = params.size();
    int lineSize = mData.size();

    // Exactly three parameters are required; -2 covers both a wrong count and an empty bar list.
    if (size != 3 || lineSize == 0) {
      return -2;
    }

    int nDayRSV = Integer.parseInt(params.get(0).getValue());
    int nPeriodK = Integer.parseInt(params.get(1).getValue());
    int nPeriodD = Integer.parseInt(params.get(2).getValue());

    // The K and D periods are divisors below, so zero is rejected with -3.
    if (nPeriodK == 0 || nPeriodD == 0) {
      return  -3;
    }

    double ny = 0;
    double nk = 0;
    double nd = 0;
    double nLL = 0;
    double nHH = 0;

    // Sliding windows of recent lows and highs. Once i passes nDayRSV - 1 the oldest entry is
    // dropped each bar, so each window holds min(i + 1, nDayRSV) values.
    List<Double> lowest = new ArrayList<>();
    List<Double> highest = new ArrayList<>();

    for (int i = 0; i < lineSize; i++) {
      KLineEntity entity = entitys[i];

      if (entity == null) {
        entity = new KLineEntity();
        entitys[i] = entity;
      }

      nHH = mData.get(i).getHighPrice();
      nLL = mData.get(i).getLowPrice();
      ny = mData.get(i).getClosePrice();

      lowest.add(nLL);
      highest.add(nHH);

      if (i > nDayRSV - 1) {
        lowest.subList(0, 1).clear();
        highest.subList(0, 1).clear();
      }

      nLL = Collections.min(lowest);
      nHH = Collections.max(highest);

      double rsv;

      // A flat window would divide by zero, so RSV is taken as 0 there. Example: window high 12,
      // low 8, close 11 gives (11 - 8) / 4 * 100 = 75.
      if (nHH != nLL) {
        rsv = ((ny - nLL) / (nHH - nLL)) * 100;
      } else {
        rsv = 0;
      }

      // K and D both start from 50 on the first bar. With nPeriodK 3 and RSV 75, the first K is
      // (50 * 2 + 75) / 3 = 58.33.
      if (i == 0) {
        nk = 50.00;
      }

      nk = ((nk * (nPeriodK - 1)) + rsv) / nPeriodK;

      if (i == 0) {
        nd = 50.00;
      }

      nd = ((nd * (nPeriodD - 1)) + nk) / nPeriodD;

      ArrayList<Double> kdlist = new ArrayList<>();
      kdlist.add(nk);
      kdlist.add(nd);

      entity.setKDIndex(kdlist);

      // Valid is set only once the RSV window is full, and this method never clears it.
      if (!entity.isKDValid() && i >= (nDayRSV - 1)) {
        entity.setKDValid(true);
      }
    }

    return 0;
  }
}
