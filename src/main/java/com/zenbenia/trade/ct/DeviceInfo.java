package com.zenbenia.trade.ct;

import android.content.Context;

import com.lanlalix.info.infomanager;
import com.lanlazo.ftpts.info.collect.LanlazoInfoManger;
import com.wellebex.base.HsSysInfoUtils;
import com.zenbenia.data.bean.trade.TradeLogin;

import org.syvarel.deepsupervise.UserApi;

/**
 * Collects the device info that a trade account's login carries, with the collector of the
 * counter that its trade API names: Hundsun (Wellebex) HsSysInfoUtils, Kingstar (Lanlalix)
 * infomanager, Dfitc X-One LanlazoInfoManger, CTP UserApi.
 */
public class DeviceInfo {

    public interface Callback {
        void onSystemInfo(String api, CtSystemInfo info);
    }

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 when the API's login carries no collected info, so the caller connects at once.
     * Otherwise returns 1 and hands the info to the callback, which connects.
     */
    public int getSystemInfo(String tradeApi, Callback callback) {
        TradeLogin login = new TradeLogin();
        login.setTradeApi(tradeApi);
        if (login.isWellebexTrade()) {
            HsSysInfoUtils collector = HsSysInfoUtils.getInstance();
            collector.init(context);
            callback.onSystemInfo(tradeApi, toSystemInfo(collector.getSysInfo()));
        } else if (login.isLanlalixTrade()) {
            callback.onSystemInfo(tradeApi, toSystemInfo(infomanager.LanlaLix_GetSystemInfo(context)));
        } else if ("XOnectTradeApi".equals(tradeApi) || "XOneTradeApi".equals(tradeApi)) {
            callback.onSystemInfo(tradeApi, toSystemInfo(LanlazoInfoManger.getSystemInfo(context)));
        } else if (login.isCtpTrade()) {
            // UserApi collects asynchronously (it may wait up to 2 s for a location fix).
            UserApi.getInstance(context).cffexit_getSystemInfo(new UserApi.Listener() {
                @Override
                public void onPrepared(int status, String message) {
                }

                @Override
                public void onCompleted(int status, String message) {
                    callback.onSystemInfo(tradeApi, toSystemInfo(status == 0 ? message : null));
                }
            });
        } else {
            return 0;
        }
        return 1;
    }

    private static CtSystemInfo toSystemInfo(String info) {
        CtSystemInfo systemInfo = new CtSystemInfo();
        systemInfo.setInfo(info);
        systemInfo.setInfoLen(info == null ? 0 : info.length());
        return systemInfo;
    }
}
