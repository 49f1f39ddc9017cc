package com.zenbenia.ui.kline;

import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.setting.EsSettingApi;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;


/**
 * Starts the UI and data parts as the host's start does (without its EventBus index), with quote
 * and trade reported ready, and puts contracts into the quote cache.
 */
final class KLineTestData {
    private KLineTestData() {
    }

    static Application start() throws ReflectiveOperationException {
        // Each test gets a new Application in the same JVM; the start installs the default
        // EventBus once per process.
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        EsUIApi.initUI(application);
        EsDataApi.init(application, "YOUR_ESTAR_SDK_KEY");
        UiTestHost.pointRouter(application);
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        // marked ready without a start-up: the chart's history requests need a history link,
        // which no earlier test may have made (this one is not connected)
        EsDataApi.exchangeHisQuote(null);
        // a chart left in line drawing by an earlier test ignores its tab taps; leaving the chart
        // ends it
        EsKLineData.getInstance().setIsAnalysisLine(false);
        // trade accounts left logged in by earlier tests (the chart's drawer shows the current one)
        EsLoginAccountData accounts = EsLoginAccountData.getInstance();
        for (EsLoginAccountData.LoginAccount account : new ArrayList<>(accounts.getListLoginData())) {
            accounts.removeAccount(account);
        }
        // analysis lines stored by earlier tests (the line manager lists them)
        MMKV.mmkvWithID(EsSettingApi.MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE)
                .encode(EsSettingApi.ES_ANALYSIS_LINE_LIST, "");
        return application;
    }

    static void addContract(String commodityNo, String contractNo) {
        QuoteTestContracts.addContract(commodityNo, contractNo);
    }
}
