/*
 * Computes MACD for each bar from closing prices and stores [DIF, DEA, MACD] on each entity. The
 * parameters are the fast period a, the slow period b and the signal period c. Three exponential
 * averages are carried across the bars in order, so each value depends on all earlier bars.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.ArrayList;
import java.util.List;

public class MACDCategory implements ICategory {
  /**
   * MACD(a,b,c) = [ DIF(a,b) - DEA(DIF(a,b),c) ] * 2
   * DIF(a,b) = EMA(a) - EMA(b)
   * DEA(a, b) = EMA(a, b)
   */

  @Override
  public int calIndicators(List<HisQuoteData> mData, KLineEntity[] entitys, List<KLineParam>
          params) {
    if (mData == null || entitys == null || params == null) {
      return -1;
    }

    int size = params.size();
    int lineSize = mData.size();

    if (size != 3 || lineSize == 0) {
      return -2;
    }

    int a = Integer.parseInt(params.get(0).getValue());
    int b = Integer.parseInt(params.get(1).getValue());
    int c = Integer.parseInt(params.get(2).getValue());

    double nEMA1 = 0;
    double nEMA2 = 0;
    double nDIF = 0;
    double nDEA = 0;

    for (int i = 0; i < lineSize; i++) {
      KLineEntity entity = entitys[i];
      double ny = mData.get(i).getClosePrice();

      if (entity == null) {
        entity = new KLineEntity();
        entitys[i] = entity;
      }

      // Seeding both averages with the first close makes DIF start at 0.
      if (i == 0) {
        nEMA1 = nEMA2 = ny;
      }

      // EMA with weight 2 / (n + 1). Example: a = 12, close 10 after a prior average of 9 gives
      // (20 + 11 * 9) / 13 = 9.15.
      nEMA1 = ( 2 * ny + (a-1) * nEMA1 ) / (a+1);
      nEMA2 = ( 2 * ny + (b-1) * nEMA2 ) / (b+1);
      nDIF = nEMA1 - nEMA2;

      // DEA is seeded with the first DIF, so the first MACD value is 0.
      if (i == 0) {
        nDEA = nDIF;
      }

      nDEA = ( 2 * nDIF + (c-1) * nDEA) / (c+1);

      double nMACD = 2 * (nDIF-nDEA);

      //DIF,DEA,MACD: plot
      ArrayList<Double> macdlist = new ArrayList<Double>();
      macdlist.add(nDIF);
      macdlist.add(nDEA);
      macdlist.add(nMACD);

      entity.setMACDIndex(macdlist);
      // Every bar is marked valid, including the first, with no warm-up window.
      entity.setMACDValid(true);
    }

    return 0;
  }
}
