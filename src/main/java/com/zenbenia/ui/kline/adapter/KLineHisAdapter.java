/*
 * Fills the inherited bar list with minute data, either for the EsKLineData contract through
 * getMinData or for a given contract number and time through getHisMinData. Only the second
 * overload keeps the shown data when the result is null or empty.
 */
package com.zenbenia.ui.kline.adapter;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.dm.EsKLineData;

import java.util.List;

/**
 * Description :日内交易时间
 */

public class KLineHisAdapter extends KLineAdapter {

    @Override
    public void setData() {
        List<HisQuoteData> models = EsDataApi.getMinData(EsKLineData.getInstance().getContract(), 1, true);
        clearData();
        mDataList.addAll(models);
        notifyDataSetChanged();
    }

    public void setData(String contractNo, long dateTimes) {
        List<HisQuoteData> models = EsDataApi.getHisMinData(contractNo, dateTimes, true);
        if (models == null || models.size() == 0) {
            return;
        }
        clearData();
        mDataList.addAll(models);
        notifyDataSetChanged();
    }
}
