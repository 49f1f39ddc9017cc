/*
 * Keeps, on one lazily created instance, the currently selected quote plate and a one-shot flag
 * reporting that the shielded commodity set changed.
 */
package com.zenbenia.ui.dm.quote;

import com.zenbenia.data.bean.quote.Plate;

public class EsQuoteListData {
    private static final String TAG = EsQuoteListData.class.getSimpleName();
    private static EsQuoteListData instance;
    private Plate mCurrentPlate;
    private boolean mShieldCommodityHasChange = false;
    private EsQuoteListData() {

    }

    public static synchronized EsQuoteListData getInstance() {
        if (instance == null) {
            instance = new EsQuoteListData();
        }
        return instance;
    }

    public void setPlate(Plate plate){
        // A null plate is ignored, so the last non-null plate stays current.
        if (null == plate){
            return;
        }
        mCurrentPlate = plate;
    }

    public Plate getCurrentPlate(){
        return mCurrentPlate;
    }

    public void setShieldCommodityHasChange(boolean shieldCommodityHasChange){
        mShieldCommodityHasChange = shieldCommodityHasChange;
    }

    /**
     * Reads and clears the flag in one step, returning true once after each
     * setShieldCommodityHasChange(true) and false until the flag is set again.
     */
    public boolean shieldCommodityChangeHasNotCheck(){
        if (mShieldCommodityHasChange){
            mShieldCommodityHasChange = false;
            return true;
        }
        return false;
    }
}
