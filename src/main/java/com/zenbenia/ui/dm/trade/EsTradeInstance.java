/*
 * Holds one process-wide Contract reference in a lazily created singleton, read with getContract
 * and replaced with setContract.
 */
package com.zenbenia.ui.dm.trade;

import com.zenbenia.data.bean.quote.Contract;

public class EsTradeInstance {
    public final static String TAG = "EsTradeData";

    private Contract mContract;

    private Contract mLossOpenContract = null;
    private Contract mConditionContract = null;

    /**
     * Holder class defers creating the instance until getInstance first runs.
     */
    private static class SingleInstance {
        private static final EsTradeInstance INSTANCE = new EsTradeInstance();
    }

    public static EsTradeInstance getInstance() {
        return SingleInstance.INSTANCE;
    }

    public Contract getContract() {
        return mContract;
    }

    public void setContract(Contract contract) {
        this.mContract = contract;
    }
}
