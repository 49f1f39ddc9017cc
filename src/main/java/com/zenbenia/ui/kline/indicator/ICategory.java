/*
 * Contract for one indicator calculation: it fills entitys in place from the bars and parameters
 * and returns a status code.
 */
package com.zenbenia.ui.kline.indicator;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;

import java.util.List;

public interface ICategory {

  int calIndicators(List<HisQuoteData> mData, KLineEntity[] entitys, List<KLineParam> params);
}
