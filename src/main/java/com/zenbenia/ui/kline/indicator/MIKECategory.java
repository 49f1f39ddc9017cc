/*
 * Computes six MIKE support and resistance levels for each bar, using a typical price and the
 * high/low range of a look-back window. The levels are stored in the entity's MIKE SparseArray.
 * The single parameter is the window length nPeriod.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class MIKECategory implements ICategory {

  @Override
  public int calIndicators(List<HisQuoteData> mData, KLineEntity[] entitys, List<KLineParam>
          params) {
    if (mData == null || entitys == null || params == null) {
      return -1;
    }

    int size = params.size();
    int lineSize = mData.size();

    if (size != 1 || lineSize == 0) {
      return -2;
    }

    int nPeriod = Integer.parseInt(params.get(0).getValue());

    for (int i = 0; i < lineSize; i++) {
      double typ;
      KLineEntity entity;
      double nClose = mData.get(i).getClosePrice();
      double nHigh = mData.get(i).getHighPrice();
      double nLow = mData.get(i).getLowPrice();
      double nMax;
      double nMin;

      // Typical price is the mean of high, low and close; for example, 12, 8 and 10 give 10.
      typ = (nHigh + nLow + nClose) / 3;

      // From i = nPeriod onward, the window is the nPeriod bars ending at i. Before that, it
      // covers every bar from 0 to i.
      if (i >= nPeriod) {
        nMax = mData.get(i - nPeriod + 1).getHighPrice();
        nMin = mData.get(i - nPeriod + 1).getLowPrice();

        for (int k = i - nPeriod + 2; k <= i; k++) {
          nMax = Math.max(nMax, mData.get(k).getHighPrice());
          nMin = Math.min(nMin, mData.get(k).getLowPrice());
        }
      } else {
        nMax = mData.get(0).getHighPrice();
        nMin = mData.get(0).getLowPrice();

        for (int k = 0; k <= i; k++) {
          nMax = Math.max(nMax, mData.get(k).getHighPrice());
          nMin = Math.min(nMin, mData.get(k).getLowPrice());
        }
      }

      // resistance lines (weak, middle, strong) and support lines (weak, middle, strong)
      double wr = typ - nMin + typ;
      // Example with typ 10, window high 12, low 8: weak resistance 2 * 10 - 8 = 12, middle 10 + 4
      // = 14, strong 2 * 12 - 8 = 16; weak support 10 - 2 = 8, middle 10 - 4 = 6, strong 2 * 8 -
      // 12 = 4.
      double range = nMax - nMin;
      double mr = typ + range;
      double sr = nMax * 2.0 - nMin;
      double ws = typ - (nMax - typ);
      double ms = typ - range;
      double ss = nMin * 2.0 - nMax;

      entity = entitys[i];
      if (entity == null) {
        entity = new KLineEntity();
        entitys[i] = entity;
      }

      //MIKE线: plot
      if (!entity.isMIKEValid()) {
        // Levels are written only while the entity is not yet valid. Once a bar is marked valid,
        // later runs leave its six levels unchanged.
        SparseArray<Double> mike = entity.getMIKEIndex();
        mike.clear();

        // Slots 0 to 2 hold weak, middle and strong resistance; slots 3 to 5 hold weak, middle and
        // strong support.
        mike.put(0, wr);
        mike.put(1, mr);
        mike.put(2, sr);
        mike.put(3, ws);
        mike.put(4, ms);
        mike.put(5, ss);

        // Bars before index nPeriod stay invalid, so their levels are recomputed on every run.
        if (i >= nPeriod) {
          entity.setMIKEValid(true);
        }
      }
    }

    return 0;
  }
}
