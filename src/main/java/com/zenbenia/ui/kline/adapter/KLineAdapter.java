package com.zenbenia.ui.kline.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.dm.EsKLineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bars a K-line view draws and tells its observers when they change.
 */
public abstract class KLineAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    protected List<HisQuoteData> mDataList = new ArrayList<>();

    /**
     * Loads the bars for the current contract and period.
     */
    public abstract void setData();

    public int getCount() {
        return mDataList.size();
    }

    public HisQuoteData getItem(int position) {
        return mDataList.get(position);
    }

    public List<HisQuoteData> geDataList() {
        return mDataList;
    }

    public void clearData() {
        mDataList.clear();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /** Tells the observers; bars shown end the chart's loading wait (draw-line mode waits for it). */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
        if (!mDataList.isEmpty()) {
            EsKLineData.getInstance().hideProgressMessage();
        }
    }
}
