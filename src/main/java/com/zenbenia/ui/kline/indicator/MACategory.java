/*
 * Computes one simple moving average of closing prices per parameter. Each average is stored in
 * the entity's MA SparseArray under that parameter's index.
 */
package com.zenbenia.ui.kline.indicator;

import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public class MACategory implements ICategory {

  @Override
  public int calIndicators(List<HisQuoteData> mData, KLineEntity[] dataArr, List<KLineParam>
          params) {
    int len = mData.size();
    int it = params.size();
    if (len == 0 || it == 0) {
      return -2;
    }

    // total[j] is a running sum of the last c closes for parameter j. Each bar adds the new close
    // and subtracts the one c bars back, so each step costs O(1) per period.
    double[] total = new double[it];
    int ny = 0;

    for (int i = 0; i < len; i++) {
      double close = mData.get(i).getClosePrice();

      KLineEntity entity = dataArr[i];
      if (entity == null) {
        entity = new KLineEntity();
        dataArr[i] = entity;
      }

      // The SparseArray from getMAIndex is filled in place and set back on the entity.
      SparseArray<Double> maindatas = entity.getMAIndex();
      entity.setMAIndex(maindatas);

      for (int j = 0; j < it; j++) {
        int c = Integer.parseInt(params.get(j).getValue());
        ny = Math.max(ny, c);

        // A zero period leaves that slot unwritten for this bar.
        if (c == 0) {
          continue;
        }

        total[j] += close;

        if (i >= c) {
          total[j] -= mData.get(i-c).getClosePrice();
        }

        //MA线: plot
        if (i >= c) {
          // 算术平均法MA(average ma ;; avg mave)
          maindatas.put(j, total[j] / c);
        } else {
          // Before c bars exist, the average is taken over the bars so far. Example: c 5 and
          // closes 10, 12, 14 give 36 / 3 = 12 at i = 2.
          maindatas.put(j, total[j] / (i+1.0f));
        }
      }

      // ny ends up as the largest period among the parameters, so entities become valid from bar
      // index ny onward.
      if (!entity.isMAValid() && i >= ny) {
        entity.setMAValid(true);
      }
    }

    // On success this returns the array length rather than 0.
    return dataArr.length;
  }
}
