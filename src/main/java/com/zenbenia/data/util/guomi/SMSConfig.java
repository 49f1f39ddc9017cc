/*
 * Connects factory 1 users through the dispatcher's connectGM, passing the relay address, broker,
 * user, PIN, password, certificate address and SDK type from the login's GuoMiInfo. Each
 * construction, one for every factory 1 registration, copies the smlog.ini asset into the app
 * files directory. Relogin is delayed by one second, and the certificate operations forward to
 * EsTradeApi.
 */
package com.zenbenia.data.util.guomi;

import android.content.Context;
import android.os.Handler;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.manage.EsTradeApi;

public class SMSConfig extends AbstractGMConfig {

    public static final String TAG = "SMSConfig";

    public SMSConfig(Context context, String brokerId) {
        this.context = context;
        copyAssetToFile(context, context.getFilesDir().getPath(), "smlog.ini");
    }


    @Override
    protected final int login(TradeLogin tradeLogin) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EsLog.i(TAG, "信雅达接口正在进行重新登录... ");
                EsDataApi.tradeLogin(tradeLogin, tradeLogin.getGuoMiInfo().getPwd());
            }
        }, 1000);
        return 0;
    }

    @Override
    protected final int loginWithSocket(SocketDispatcher mSequeSocketDispatcher, TradeLogin tradeLogin, AddrInfo trAddr) {
        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        // The relay address is written into the shared GuoMiInfo and read back for connectGM, so
        // that object keeps the last relay used.
        guoMiInfo.setIp(trAddr.getIp());
        guoMiInfo.setPort(trAddr.getPort());

        StringBuilder builder = new StringBuilder();
        builder.append("start connect Sms gm ---> 中继ip: ");
        builder.append(trAddr.getIp());
        builder.append(":");
        builder.append(trAddr.getPort());
        builder.append(" 证书ip: ");
        builder.append(guoMiInfo.getCertip()).append(':').append(guoMiInfo.getCertport());

        EsLog.i("【国密日志】", builder.toString());
        // No device id is sent on this path, unlike the factory 2 and 3 paths.
        return mSequeSocketDispatcher.connectGM(guoMiInfo.getIp(), guoMiInfo.getPort(), guoMiInfo.getBrokerid(),
                guoMiInfo.getUserid(), guoMiInfo.getPin(), guoMiInfo.getPwd(), guoMiInfo.getCertip(), guoMiInfo.getCertport(), guoMiInfo.getSdktype());
    }

    // 证书延期
    @Override
    protected final int initCertFiles(String brokerId, String userId, String accountType) {
        return EsTradeApi.gmCertDelay(brokerId, userId, accountType);
    }

    // 重置证书PIN
    @Override
    protected final int initCertFilesWithKey(String brokerId, String userId, String accountType, String newPin) {
        return EsTradeApi.gmCertResetPin(brokerId, userId, accountType, newPin);
    }

    // 证书查询
    @Override
    protected final int exportCertFiles(String brokerId, String userId, String accountType) {
        return EsTradeApi.gmCertQuery(brokerId, userId, accountType);
    }

    // 证书吊销
    @Override
    protected final int exportCertFilesWithKey(String brokerId, String userId, String accountType, String pin) {
        return EsTradeApi.gmCertRevoke(brokerId, userId, accountType, pin);
    }
}
