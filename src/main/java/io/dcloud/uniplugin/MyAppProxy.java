/*
 * Runs the same native SDK setup for the uni-app host's main process and for each sub-process. The
 * indicator SDK is initialized first, then initYiSheng sets the data log level, installs the
 * default EventBus with two generated subscriber indexes, initializes the UI layer with an ARouter
 * route group, initializes the data API and registers push-client details with it.
 */
package io.dcloud.uniplugin;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estar;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.ui.UiEventBusIndex;
import com.zenbenia.ui.api.EsUIApi;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.push.UniPushClient;
import io.dcloud.feature.uniapp.utils.UniLogUtils;

import org.greenrobot.eventbus.EventBus;
import org.veltarel.gdkindicatorsdk.GkdIndicatorSdk;

import zenbenia.app.MyEventBusIndex;

public class MyAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
        UniLogUtils.e("Debug","MyAppProxy-onCreate111");
        // The indicator SDK is set up before the other SDKs, and onSubProcessCreate repeats both
        // steps so a sub-process gets the same setup.
        initGkd(application);
        initYiSheng(application);
    }

    @Override
    public void onSubProcessCreate(Application application) {
        UniLogUtils.e("Debug","MyAppProxy-onSubProcessCreate111");
        initGkd(application);
        initYiSheng(application);
    }

    private void initGkd(Application application) {
        GkdIndicatorSdk.init(application);
    }

    private void initYiSheng(Application application) {
        EsDataApi.setLogLevel(2);
        UniLogUtils.e("Debug","33333");
        // installDefaultEventBus makes this bus, with both indexes, the one EventBus.getDefault()
        // returns; the library permits it once per process and only before the default bus exists.
        EventBus.builder().addIndex(new MyEventBusIndex()).addIndex(new UiEventBusIndex()).installDefaultEventBus();
        // UI init and route registration failures are caught and only logged, so data API init and
        // push registration below still run.
        try {
            EsUIApi.initUI(application);
            ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estar());
        } catch (Throwable e) {
            e.printStackTrace();
            UniLogUtils.e("Debug","xxxxxxxx----"+e.getMessage());
        }
        int ret = EsDataApi.init(application,"YOUR_ESTAR_SDK_KEY");
        UniLogUtils.e("Debug","222222");
        // A nonzero return code is only logged; push registration runs whether or not init
        // succeeded.
        if (0 != ret) {
            UniLogUtils.e("Debug", "estar sdk init fail, ret = " + ret);
        }
        regPushInfo(application);
    }

    /**
     * The host's push service gives the device's client id; the price monitor logs in with it
     * after a quote login.
     */
    private void regPushInfo(Application application) {
        UniPushClient client = UniPushClient.getClientInfo(application);
        PushClientInfo info = new PushClientInfo();
        // Copies the host push credentials and client id into the bean; the language type is read
        // back from the data API.
        info.setAppId(client.getAppId());
        info.setAppKey(client.getAppKey());
        info.setAppMasterSecret(client.getAppMasterSecret());
        info.setCID(client.getClientId());
        info.setDeviceType('A');
        info.setLangType(EsDataApi.getLanguageType());
        EsDataApi.regPushInfo(info);
    }
}
