/*
 * Loads intraday minute bars for the EsKLineData contract into the inherited list on the main
 * thread. setData reloads at once when the contract, the year-window flag or the date count
 * changed, or when the count is 1, and drops any pending reload. Otherwise it schedules one reload
 * 500 ms later unless one is already queued, so bursts of calls collapse into a single load. The
 * handler picks year or day data from the current flag. setHalfDayData splits one day's bars at
 * the night bucket size.
 */
package com.zenbenia.ui.kline.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.utils.EsKlineUtil;

import java.util.List;

/**
 * Description : 日内K线
 */

public class KLineMinAdapter extends KLineAdapter {

    /**
     * The Message.what value that triggers a reload in mHandler.
     */
    public static final int KLINE_DATA_MESSAGE_ID = 1;

    /**
     * Last seen year flag, date count and contract, compared against current state by
     * updateWithNoDelay.
     */
    private boolean mIsYearWindow;
    private int mCount;
    private Contract mTmpContract;

    /**
     * Bound to the main looper, so the reload and notifyDataSetChanged run on the UI thread
     * whichever thread calls setData.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == KLINE_DATA_MESSAGE_ID) {
                // Drops any other queued reload, since this one reads the current state.
                mHandler.removeMessages(KLINE_DATA_MESSAGE_ID);

                clearData();
                List<HisQuoteData> models = null;
                if (EsKLineData.getInstance().isShowYearWindow()) {
                    models = getYearWindowData();
                } else {
                    models = getDayWindowData();
                }

                mDataList.addAll(models);
                notifyDataSetChanged();
            }
        }
    };

    public KLineMinAdapter() {
        mIsYearWindow = EsKLineData.getInstance().isShowYearWindow();
        mCount = EsKLineData.getInstance().getDateCount();
    }

    @Override
    public void setData() {
        if (updateWithNoDelay()) {
            mHandler.removeMessages(KLINE_DATA_MESSAGE_ID);
            mHandler.sendEmptyMessage(KLINE_DATA_MESSAGE_ID);
        } else if (!mHandler.hasMessages(KLINE_DATA_MESSAGE_ID)) {
            mHandler.sendEmptyMessageDelayed(KLINE_DATA_MESSAGE_ID, 500);
        }
    }

    private boolean updateWithNoDelay() {
        Contract contract = EsKLineData.getInstance().getContract();
        // Covers the first call and any change of contract number. Each check returns at the first
        // difference, so later snapshots stay unchanged until a following call.
        if(mTmpContract == null || !mTmpContract.getContractNo().equals(contract.getContractNo())) {
            mTmpContract = contract;
            return true;
        }

        boolean isYearWindow = EsKLineData.getInstance().isShowYearWindow();
        if(mIsYearWindow != isYearWindow) {
            mIsYearWindow = isYearWindow;
            return true;
        }

        int dateCount = EsKLineData.getInstance().getDateCount();
        // A date count of 1 always reloads at once, even when unchanged.
        if (mCount != dateCount || mCount == 1) {
            mCount = dateCount;
            return true;
        }

        return false;
    }


    private List<HisQuoteData> getDayWindowData() {
        int DateCount = EsKLineData.getInstance().getDateCount();
        return EsDataApi.getMinData(EsKLineData.getInstance().getContract(), DateCount, true);
    }

    private List<HisQuoteData> getYearWindowData() {
        int DateCount = EsKLineData.getInstance().getDateCount();
        return EsDataApi.getMinYearData(EsKLineData.getInstance().getContract(), DateCount);
    }

    public void setHalfDayData(boolean nightSession) {
        clearData();

        List<HisQuoteData> models = EsDataApi.getMinData(EsKLineData.getInstance().getContract(), 1, true);

        int bucketSize = EsKlineUtil.getNightTimeBucketSize();

        if (nightSession) {
            // The night session takes the first bucketSize bars and the day session the rest. With
            // 300 bars and a bucket of 120, night gets 0 to 119 and day gets 120 to 299. With only
            // 80 bars, night gets all 80 and day gets none.
            models = models.subList(0, Math.min(bucketSize, models.size()));
        } else {
            models = models.subList(Math.min(bucketSize, models.size()), models.size());
        }

        mDataList.addAll(models);
        notifyDataSetChanged();
    }
}
