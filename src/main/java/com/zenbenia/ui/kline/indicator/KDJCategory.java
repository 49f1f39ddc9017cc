/*
 * Computes K/D/J stochastic lines for each bar and stores [K, D, J] on each entity. The window and
 * smoothing match the two-line K/D calculation, but K and D start from 100 and J is derived from
 * them.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KDJCategory implements ICategory {

  @Override
  public int calIndicators(List<HisQuoteData> mData, KLineEntity[] entitys, List<KLineParam>
          params) {
    if (mData == null || entitys == null || params == null) {
      return -1;
    }

    int size = params.size();
    int lineSize = mData.size();

    // Three parameters are required: RSV window, K period and D period. An empty bar list also
    // returns -2.
    if (size != 3 || lineSize == 0) {
      return -2;
    }

    int nDayRSV = Integer.parseInt(params.get(0).getValue());
    int nPeriodK = Integer.parseInt(params.get(1).getValue());
    int nPeriodD = Integer.parseInt(params.get(2).getValue());

    if (nPeriodK == 0 || nPeriodD == 0) {
      return  -3;
    }

    double ny = 0;
    double nk = 0;
    double nd = 0;
    double nLL = 0;
    double nHH = 0;

    // Windows of recent lows and highs, trimmed from the front once full, so min and max cover at
    // most the last nDayRSV bars.
    List<Double> lowestKDEntity = new ArrayList<>();
    List<Double> highestKDEntity = new ArrayList<>();

    for (int i = 0; i < lineSize; i++) {
      KLineEntity entity = entitys[i];

      if (entity == null) {
        entity = new KLineEntity();
        entitys[i] = entity;
      }

      nHH = mData.get(i).getHighPrice();
      nLL = mData.get(i).getLowPrice();
      ny = mData.get(i).getClosePrice();

      lowestKDEntity.add(nLL);
      highestKDEntity.add(nHH);

      if (i > nDayRSV - 1) {
        lowestKDEntity.subList(0, 1).clear();
        highestKDEntity.subList(0, 1).clear();
      }

      nLL = Collections.min(lowestKDEntity);
      nHH = Collections.max(highestKDEntity);

      double rsv;

      // RSV is 0 when the window's high equals its low, which avoids dividing by zero.
      if (nHH != nLL) {
        rsv = ((ny - nLL) / (nHH - nLL)) * 100;
      } else {
        rsv = 0;
      }

      // K and D are seeded at 100. With nPeriodK 3 and a first RSV of 40, K = (100 * 2 + 40) / 3 =
      // 80.
      if (i == 0) {
        nk = 100.00;
      }

      nk = ((nk * (nPeriodK - 1)) + rsv) / nPeriodK;

      if (i == 0) {
        nd = 100.00;
      }

      nd = ((nd * (nPeriodD - 1)) + nk) / nPeriodD;
      // J = 3K - 2D is not clamped and can leave the 0 to 100 range; for example, K 90 and D 60
      // give J = 150.
      double nj = 3.0 * nk - 2.0 * nd;

      ArrayList<Double> kdjlist = new ArrayList<Double>();
      kdjlist.add(nk);
      kdjlist.add(nd);
      kdjlist.add(nj);

      entity.setKDJIndex(kdjlist);

      // The entity is marked valid once a full window has been seen, and it stays valid.
      if (!entity.isKDJValid() && i >= (nDayRSV - 1)) {
        entity.setKDJValid(true);
      }
    }

    return 0;
  }
}
