/*
 * Keeps a window of period K-line bars for the contract and period held by EsKLineData, plus a
 * parallel array of computed entities indexed the same way. setData loads a batch of mSize bars.
 * addHeaderData puts an older batch, bounded by the first loaded timestamp, in front of the
 * current list. updateData fetches the single newest bar and either replaces the last bar or
 * appends it. Each of these paths rebuilds mParamData through HisDataCalculate before
 * notifyDataSetChanged. This keeps entity i paired with bar i.
 */
package com.zenbenia.ui.kline.adapter;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.indicator.HisDataCalculate;

import java.util.ArrayList;
import java.util.List;

public class KLineDayAdapter extends KLineAdapter {

    private final int mDefaultSize = 100;       // 初始蜡烛图数量
    /**
     * Number of bars asked for in every setData and addHeaderData fetch; setSize(double) never
     * lets it drop below 100.
     */
    private int mSize;
    /**
     * Starts empty, so getEntityItem returns null and the arraycopy in addHeaderData copies
     * nothing before the first load.
     */
    private KLineEntity[] mParamData = new KLineEntity[0];

    public KLineDayAdapter() {
        mSize = mDefaultSize;
    }

    public KLineEntity getEntityItem(int position) {
        // Out-of-range positions such as -1 or mParamData.length give null instead of throwing.
        return position >= 0 && position < mParamData.length ? mParamData[position] : null;
    }

    public KLineEntity[] getEntities() {
        return mParamData;
    }

    public List<HisQuoteData> getDataList() {
        return mDataList;
    }

    @Override
    public void setData() {
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();
        // Passes 0 as the time bound, where addHeaderData passes the timestamp of the first loaded
        // bar.
        List<HisQuoteData> models = EsDataApi.getKLineData(EsKLineData.getInstance().getContract(),
                period.getKLineSlice(), period.getKLineType(), mSize, 0);

        // A null or empty answer keeps the bars and entities already shown.
        if (models == null || models.size() == 0) {
            return;
        }

        // A fresh array sized to the batch, so no entity from an earlier contract or period
        // survives.
        mParamData = new KLineEntity[models.size()];

        calculateData(models, mParamData);
        // clearData only empties mDataList; mParamData was already replaced above.
        clearData();
        mDataList.addAll(models);
        notifyDataSetChanged();
    }

    public void addHeaderData() {
        Contract contract = EsKLineData.getInstance().getContract();
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();

        // With no bars loaded the bound stays 0, making this request the same as setData's.
        long maxTime = 0;
        if (mDataList.size() > 0) {
            // Element 0 is the oldest bar, because older batches go in front and new bars go at
            // the end; parseLong throws NumberFormatException on a non-numeric timestamp.
            maxTime = Long.parseLong(mDataList.get(0).getDateTimeStamp());
        }
        List<HisQuoteData> models = EsDataApi.getKLineData(contract, period.getKLineSlice(),
                period.getKLineType(), mSize, maxTime);
        if (models == null || models.size() == 0) {
            return;
        }

        ArrayList<HisQuoteData> tmpDataList = new ArrayList<>();
        tmpDataList.addAll(models);
        tmpDataList.addAll(mDataList);

        //前一个蜡烛图数据
        if (mDataList.size() > 0) {
            // Links the former first bar to the last bar of the fetched batch as its predecessor,
            // unless it already has one.
            HisQuoteData kLineDrawData = mDataList.get(0);
            if(kLineDrawData.getPreKlineEntity() == null) {
                kLineDrawData.setPreKlineEntity(models.get(models.size() - 1));
            }
        }

        KLineEntity[] tmpParamData = new KLineEntity[tmpDataList.size()];
        try {
            // Shifts the existing entities behind the new batch. For example, with 100 fetched and
            // 150 held, the old entities land in slots 100 to 249 and slots 0 to 99 start null. A
            // failed copy is only logged, and the calculation still runs.
            System.arraycopy(mParamData, 0, tmpParamData, models.size(), mParamData.length);
        } catch (IndexOutOfBoundsException e) {
            EsLog.e(getClass().getSimpleName(), "数组越界错误！", e);
        } catch (NullPointerException e) {
            EsLog.e(getClass().getSimpleName(), "数组空指针错误！", e);
        }
        calculateData(tmpDataList, tmpParamData);
        // List and array are swapped together after calculation so their lengths match.
        mDataList = tmpDataList;
        mParamData = tmpParamData;

        notifyDataSetChanged();
    }

    public void updateData() {
        Contract contract = EsKLineData.getInstance().getContract();
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();
        List<HisQuoteData> lHisQuoteDataList = EsDataApi.getKLineData(contract, period.getKLineSlice(),
                period.getKLineType(), 1, 0);

        // Anything other than exactly one bar is ignored.
        if (lHisQuoteDataList == null || lHisQuoteDataList.size() != 1) {
            return;
        }

        HisQuoteData newHisQuoteData = lHisQuoteDataList.get(0);
        HisQuoteData lastHisQuoteData = getItem(getCount() - 1);

        // Same period means the newest bar is still forming and replaces the last one. Otherwise
        // it is a new bar, linked to the last one, appended, and the time count is refreshed.
        if (newHisQuoteData.equalDataWithPeriod(lastHisQuoteData)) {
            replaceLastData(newHisQuoteData);
        } else {
            newHisQuoteData.setPreKlineEntity(lastHisQuoteData);
            addLastData(newHisQuoteData);
            EsKLineData.getInstance().refreshTimeCount();
        }
    }

    private void addLastData(HisQuoteData kLineModel) {
        mDataList.add(kLineModel);
        // Sized after the append; old entities fill the front and only the last slot starts null.
        KLineEntity[] tmpParamData = new KLineEntity[getCount()];
        System.arraycopy(mParamData, 0, tmpParamData, 0, mParamData.length);
        calculateData(mDataList, tmpParamData);
        mParamData = tmpParamData;
        notifyDataSetChanged();
    }

    private void replaceLastData(HisQuoteData lastKLineModel) {
        HisQuoteData kModel = mDataList.get(getCount() - 1);
        if (null == kModel) {
            return;
        }

        // Keeps the predecessor link of the bar being replaced.
        lastKLineModel.setPreKlineEntity(kModel.getPreKlineEntity());
        mDataList.set(getCount() - 1, lastKLineModel);
        // Resets only the last entity so it is recomputed from the new bar.
        mParamData[getCount() - 1] = new KLineEntity();
        calculateData(mDataList, mParamData);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Leaves mParamData as it is; callers that clear, such as setData, replace the array
        // themselves.
        if (getCount() > 0) {
            mDataList.clear();
        }
    }

    private void calculateData(List<HisQuoteData> models, KLineEntity[] param) {
        HisDataCalculate.calculateData(models, param);
    }

    public void calculateData(String formKey) {
        // Recomputes the current bars and entities for the given form key.
        HisDataCalculate.calculateData(mDataList, mParamData, formKey);
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void setSize(double ratio) {
        // Double division: a ratio of 0.5 gives 200, a ratio of 2 gives 50, which is then raised
        // to 100. A ratio of 0 gives Infinity, which the cast turns into Integer.MAX_VALUE.
        mSize = (int) (100 / ratio);
        if (mSize < 100) {
            mSize = 100;
        }
    }
}
