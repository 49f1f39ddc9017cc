/*
 * Opens the monitoring centre page in the shared web activity by putting its title and address
 * into the intent. It closes the page when a trade logout event arrives on the EventBus.
 */
package com.zenbenia.ui.trade.activity;

import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsCommonWebActivity;
import com.zenbenia.ui.utils.EsWebUrlData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The margin monitoring centre's investor page, open while a trade account is logged in: it
 * closes when the account logs out.
 */
public class EsMonitorCenterActivity extends EsCommonWebActivity {

    @Override
    protected void initPreData() {
        // Written before super.initPreData so both extras are already in the intent when the base
        // class runs.
        getIntent().putExtra("title", getString(R.string.es_monitor_center_title));
        getIntent().putExtra("url", EsWebUrlData.getMonitorCenter(this));
        super.initPreData();
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeEvent event) {
        // Any trade logout closes the page, without comparing user numbers.
        if (event.getAction() == EsDataEvent.S_SRVEVENT_TRADELOGOUT) {
            finish();
        }
    }
}
