/*
 * Strategy holder that forwards a calculation to whichever ICategory was last set.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

class Indicators {

  private ICategory mICategory;

  void setICategory(ICategory iCategory) {
    this.mICategory = iCategory;
  }

  int calIndicator(List<HisQuoteData> mData, KLineEntity[] dataArr, List<KLineParam> params) {
    if (this.mICategory != null) {
      return mICategory.calIndicators(mData, dataArr, params);
    }

    // -1 means no category was set before calIndicator was called.
    return -1;
  }
}
