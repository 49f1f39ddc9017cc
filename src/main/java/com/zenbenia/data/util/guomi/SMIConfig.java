/*
 * Connects factory 3 users through connectSmiGM. It first writes the relay address, device id and
 * service id into the login's GuoMiInfo and then reads them back as arguments, so that object
 * keeps the values of the last connection. Relogin is delayed by one second, and the certificate
 * operations forward to EsTradeApi.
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
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.manage.EsTradeApi;

public class SMIConfig extends AbstractGMConfig {

    public static final String TAG = "SMIConfig";
    private static String getTradeType(TradeLogin tradeLogin) {
        String trTp;
        if (tradeLogin.isCtpTrade()) {
            trTp = "CTP";
        } else if (tradeLogin.isLanlalixTrade()) {
            trTp = "JSD";
        } else if (tradeLogin.isWellebexTrade()) {
            trTp = "HSDZ";       // 恒生电子
        } else {
            trTp = "";
        }
        return trTp;
    }


    public SMIConfig(Context context, String brokerId) {
        this.context = context;
    }



    @Override
    protected final int login(TradeLogin tradeLogin) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EsLog.i(TAG, "信安接口正在进行重新登录... ");
                EsDataApi.tradeLogin(tradeLogin, tradeLogin.getGuoMiInfo().getPwd());
            }
        }, 1000);
        return 0;
    }

    @Override
    protected final int loginWithSocket(SocketDispatcher mSequeSocketDispatcher, TradeLogin tradeLogin, AddrInfo trAddr) {
        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        guoMiInfo.setIp(trAddr.getIp());
        guoMiInfo.setPort(trAddr.getPort());
        guoMiInfo.setDeviceId(EsNetHelper.getDeviceId(context));

        // The service id follows the trade flags in the order CTP, JSD, HSDZ, the first flag set
        // wins, and the id is empty when none is set.
        if (tradeLogin.isCtpTrade()) {
            guoMiInfo.setServiceId("CTP");
        } else if (tradeLogin.isLanlalixTrade()) {
            guoMiInfo.setServiceId("JSD");
        } else if (tradeLogin.isWellebexTrade()) {
            guoMiInfo.setServiceId("HSDZ");       // 恒生电子
        } else {
            guoMiInfo.setServiceId("");
        }

        StringBuilder builder = new StringBuilder();
        builder.append("start connect Smi gm ---> 中继ip: ");
        builder.append(trAddr.getIp());
        builder.append(":");
        builder.append(trAddr.getPort());
        builder.append(" 证书ip: ");
        builder.append(guoMiInfo.getCertip()).append(':').append(guoMiInfo.getCertport());

        EsLog.i("【国密日志】", builder.toString());

        
        // Unlike the factory 2 path, the user id goes unprefixed with the broker id as a separate
        // argument, and no root certificate is sent.
        return mSequeSocketDispatcher.connectSmiGM(guoMiInfo.getUserid(), guoMiInfo.getPwd(), guoMiInfo.getPin(), 
                guoMiInfo.getBrokerid(), guoMiInfo.getCertip(), guoMiInfo.getCertport(), guoMiInfo.getIp(), 
                guoMiInfo.getPort(), guoMiInfo.getDeviceId(), guoMiInfo.getServiceId());
    }


    // 证书延期
    @Override
    protected final int initCertFiles(String brokerId, String userId, String accountType) {
        // GuoMiManager.gmCertDelay reaches this method, and EsTradeApi's code comes back
        // unchanged.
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
