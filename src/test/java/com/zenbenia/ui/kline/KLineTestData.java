package com.zenbenia.ui.kline;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.quote.EsQuoteData;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estarDataQuoteApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

/**
 * Starts the parts of the app the K-line screens use (settings, skin, the quote API route) and
 * puts contracts into the quote cache.
 */
final class KLineTestData {
    private KLineTestData() {
    }

    static Application start() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        EsSPHelper.init(application);
        EsSettingApi.init(application);
        EsSkinEngine.getInstance().init(application);
        EsCareEngine.getInstance().init(application);
        ARouter.init(application);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estarDataQuoteApi());
        return application;
    }

    static void addContract(String commodityNo, String contractNo) {
        EsQuoteData data = EsQuoteData.SingletonHolder.getInstance();
        Commodity commodity = new Commodity();
        commodity.setCommodityNo(commodityNo);
        data.commodities.put(commodityNo, commodity);
        if (data.baseConfig == null) {
            data.baseConfig = new JSONObject();
        }
        JSONArray contracts = new JSONArray();
        contracts.add(contractNo);
        data.baseConfig.put(commodityNo, contracts);
    }
}
