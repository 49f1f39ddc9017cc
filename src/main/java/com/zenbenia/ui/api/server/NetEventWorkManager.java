package com.zenbenia.ui.api.server;

import android.content.Context;

import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.api.event.EsEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Follows the events of the network layer for the app's package: each one is written to the log,
 * off the main thread for the server events.
 */
public class NetEventWorkManager {
    private static final String TAG = "NetEventWorkManager";
    private static final NetEventWorkManager INSTANCE = new NetEventWorkManager();

    private String mPackageNo;

    /**
     * Starts following the events; a second call only updates the package.
     */
    public static void startServer(Context context, String packageNo) {
        INSTANCE.mPackageNo = packageNo;
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void tradeEvent(TradeEvent event) {
        EsLog.i(TAG, mPackageNo + " " + event.toLog());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void quoteEvent(QuoteEvent event) {
        EsLog.i(TAG, mPackageNo + " " + event.toLog());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage event) {
        EsLog.i(TAG, mPackageNo + " " + event.toLog());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void hisQuoteEvent(HisQuoteEvent event) {
        EsLog.i(TAG, mPackageNo + " " + event.toLog());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void monitorEvent(MonitorEvent event) {
        EsLog.i(TAG, mPackageNo + " " + event.toLog());
    }
}
