/*
 * Connects factory 2 users by reading the broker's root certificate from
 * files/ge/smdata<brokerId>/sm2_root.pem, deriving a login name and trade type from the
 * TradeLogin, and passing these with the certificate and relay addresses to connectSmfGM. Relogin
 * is delayed by one second on a Handler. The certificate operations forward to EsTradeApi and
 * return its codes unchanged.
 */
package com.zenbenia.data.util.guomi;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.gm.GuoMiInfo;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.manage.EsTradeApi;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SMFConfig extends AbstractGMConfig {

    public static final String TAG = "SMFConfig";
    // 获取根证书
    private String readRootCert(String brokerid) {
        // Lines are joined with no separator, so PEM line breaks are dropped; a missing or
        // unreadable file gives an empty string instead of an exception.
        StringBuilder buffer = new StringBuilder();
        String line;
        String ret;
        String path = context.getFilesDir().getPath() + "/ge/smdata" + brokerid + "/sm2_root.pem";
        try {
            // 使用InputStreamReader的例子，在此可用BufferReader从文件中读取信息
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            while ((line = in.readLine()) != null)
                buffer.append(line);
            in.close();
            ret = buffer.toString();
        } catch (Exception e) {
            EsLog.d(TAG, "格尔根证书读取失败！ ", e);
            ret = "";
        }
        if (TextUtils.isEmpty(ret))
            ret = "";
        return ret;
    }


    /**
     * CTP is checked first, then the Lanlalix and Wellebex flags, so the first flag set wins; a
     * login with none of them gets an empty type.
     */
    private static String getTradeType(TradeLogin tradeLogin) {
        String trTp;
        if (tradeLogin.isCtpTrade()) {
            trTp = "CTP";
        } else if (tradeLogin.isLanlalixTrade()) {
            trTp = "JSD";
        } else if (tradeLogin.isWellebexTrade()) {
            trTp = "HSDZ";
        } else {
            trTp = "";
        }
        return trTp;
    }

    public SMFConfig(Context context) {
        this.context = context;
    }


    /**
     * new Handler() binds to the calling thread's Looper, so the caller needs one, like the main
     * thread that tradeEvent runs on. It returns 0 at once and does not report the outcome of the
     * delayed tradeLogin, which reuses the stored GuoMiInfo password.
     */
    @Override
    protected final int login(TradeLogin tradeLogin) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EsLog.i(TAG, "格尔接口正在进行重新登录... ");
                EsDataApi.tradeLogin(tradeLogin, tradeLogin.getGuoMiInfo().getPwd());
            }
        }, 1000);
        return 0;
    }


    @Override
    protected final int loginWithSocket(SocketDispatcher mSequeSocketDispatcher, TradeLogin tradeLogin, AddrInfo trAddr) {
        GuoMiInfo guoMiInfo = tradeLogin.getGuoMiInfo();
        String deviceId = EsNetHelper.getDeviceId(context);

        StringBuilder builder = new StringBuilder();
        builder.append("start connect Smf gm ---> 中继ip: ");
        builder.append(trAddr.getIp());
        builder.append(":");
        builder.append(trAddr.getPort());
        builder.append(" 证书ip: ");
        builder.append("gmvpn://").append(guoMiInfo.getCertip()).append(':').append(guoMiInfo.getCertport());

        EsLog.i("【国密日志】", builder.toString());

        String trTp = getTradeType(tradeLogin);
        String guoMiUser;
        // JSD logins use the bare user id, while the others prefix the broker, e.g. broker "8000"
        // and user "u1" give "8000_u1".
        if (trTp.equals("JSD")) {
            guoMiUser = guoMiInfo.getUserid();
        } else {
            guoMiUser = guoMiInfo.getBrokerid() + '_' + guoMiInfo.getUserid();
        }
        // 传入根证书值
        String rootCert = readRootCert(guoMiInfo.getBrokerid());
        return mSequeSocketDispatcher.connectSmfGM(guoMiUser, guoMiInfo.getPwd(), guoMiInfo.getPin(),
                "gmvpn://",
                guoMiInfo.getCertip(), guoMiInfo.getCertport(), trAddr.getIp(), trAddr.getPort(),
                deviceId, rootCert, trTp);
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
