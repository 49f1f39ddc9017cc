/*
 * Holds the option screen's shared selection in one process-wide instance: the current series, the
 * current commodity and the list of series. Each setter stores the given reference as is, and each
 * getter returns it, with no checks.
 */
package com.zenbenia.ui.dm.option;

import android.content.Context;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.OptionSeries;

import java.util.List;

public class EsOptionData {

    private static final String TAG = "EsOptionData";
    /**
     * Created by the first getInstance call and not replaced after that.
     */
    private static EsOptionData instance = null;
    private Context mContext;
    private OptionSeries mCurrentSeries; //当前系列表
    private Commodity mCurrentCommodity; //当前商品
    private List<OptionSeries> mOptionSeriesList;

    /**
     * Synchronized, so concurrent first calls all get the same instance.
     */
    public static synchronized EsOptionData getInstance() {
        if (instance == null) {
            instance = new EsOptionData();
        }
        return instance;
    }

    /**
     * Only keeps the context; callers pass it once after getting the instance.
     */
    public void init(Context context) {
        mContext = context;
    }

    public OptionSeries getCurrentSeries() {
        return mCurrentSeries;
    }

    public void setCurrentSeries(OptionSeries currentSeries) {
        mCurrentSeries = currentSeries;
    }

    public Commodity getCurrentCommodity() {
        return mCurrentCommodity;
    }

    public void setCurrentCommodity(Commodity currentCommodity) {
        mCurrentCommodity = currentCommodity;
    }

    public List<OptionSeries> getOptionSeriesList() {
        return mOptionSeriesList;
    }

    public void setOptionSeriesList(List<OptionSeries> optionSeriesList) {
        mOptionSeriesList = optionSeriesList;
    }
}
