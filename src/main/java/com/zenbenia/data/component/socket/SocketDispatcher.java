/*
 * Wraps one native socket handle, the int client, and most socket operations run against it. Most
 * calls go straight to UnixJNI with that handle. The connect variants, disconnect and sendTcpMsg
 * go through EsBaseApi, passing either this dispatcher or the handle. setClient must store the
 * handle before any handle-based call, because the field starts at 0. Subclasses implement
 * dispatch, which receives a message type with its bytes, and connectFail, and they can publish
 * results with sendEvent.
 */
package com.zenbenia.data.component.socket;

import com.zenbenia.data.api.event.AbstractEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.manage.EsQuoteApi;
import com.zenbenia.manage.EsTradeApi;
import com.zenbenia.mobile.SByteObject;
import com.zenbenia.mobile.UnixJNI;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Socket调度器
 */

public abstract class SocketDispatcher {
    /**
     * Log tag used by sendEvent; it differs from the class name, so search logs for this string.
     */
    private static final String logTag = "CallbackDispatcher";

    /**
     * Native handle used by every UnixJNI call here and passed to disconnect and sendTcpMsg; it
     * stays 0 until setClient runs.
     */
    private int client;

    protected int authReq(char authAlg) {
        // The language type from EsBaseApi is sent as the secId argument of the auth request.
        int secId = EsBaseApi.getInstance().getLanguageType();
        return UnixJNI.S_SendAuthReq(client, secId, authAlg);
    }

    protected int close() {
        return UnixJNI.S_Close(client);
    }

    /**
     * 连接远程服务器
     *
     * @param ip       远程服务器IP
     * @param port     远程服务器暴露端口
     * @return 连接状态码
     */
    public int connect(String ip, int port) {
        // Passes this dispatcher rather than the client handle, so the connection is set up inside
        // EsBaseApi.
        return EsBaseApi.getInstance().connect(ip, port, this);
    }

    public abstract void connectFail(int connectId);

    public int connectGM(String ip, int port, String userNo, String pwd, String appVer,
                         String ver, String cert, int port2, int ftseCode) {
        return EsBaseApi.getInstance().connectGM(ip, port, this, userNo, pwd, appVer, ver,
                cert, port2, ftseCode);
    }

    /**
     * GM-SMF类型的服务器使用
     */
    public int connectSmfGM(String ip, String userNo, String pwd, String appVer,
                                String ver, int port, String cert, int skType, String rootCertPath,
                                String caCertPath, String signCertPath) {
        return EsBaseApi.getInstance().connectSmfGM(ip, userNo, pwd, appVer, ver, port,
                cert, skType, rootCertPath, caCertPath, signCertPath, this);
    }

    /**
     * GM-SMI类型的服务器使用
     */
    public int connectSmiGM(String ip, String userNo, String pwd, String appVer,
                                String ver, int port, String cert, int skType, String rootCertPath,
                                String caCertPath) {
        return EsBaseApi.getInstance().connectSmiGM(ip, userNo, pwd, appVer, ver,
                port, cert, skType, rootCertPath, caCertPath, this);
    }

    /**
     * 断开连接
     *
     * @return 状态码
     */
    public int disconnect() {
        return EsBaseApi.getInstance().disconnect(client);
    }

    public abstract int dispatch(char msgType, byte[] msgData);

    /**
     * 获得服务器地址
     *
     * @param addrList 地址列表
     */
    public AddrInfo getAddress(List<AddrInfo> addrList) {
        // Returns null when the native call yields no object or no bytes.
        SByteObject byteObject = UnixJNI.S_GetAddress(client);
        if (byteObject == null || byteObject.getData() == null) {
            return null;
        }

        ParseUtil reader = ParseUtil.wrap(byteObject.getData());
        //读取地址
        String ip = reader.getString(byteObject.getLen() - 2);
        //端口号
        int port = reader.getUnsignedShort();

        AddrInfo addrInfo = new AddrInfo();
        addrInfo.setIp(ip);
        addrInfo.setPort(port);

        if (addrList == null) {
            return addrInfo;
        }

        // Returns the list's own element when AddrInfo.equals matches, so the caller gets that
        // instance; with no match the freshly parsed address is returned.
        for (AddrInfo addr : addrList) {
            if (addr.equals(addrInfo)) {
                return addr;
            }
        }

        return addrInfo;
    }

    public int getClient() {
        return client;
    }

    /**
     * 获得历史行情地址列表
     * 建议由服务器获取，不要栓在代码中
     *
     * @return 地址列表
     */
    public List<AddrInfo> getHisQuoteAddress() {
        return EsQuoteApi.getHisQuoteAddress();
    }

    /**
     * 获得监控相关地址列表
     *
     * @return 地址列表
     */
    public List<AddrInfo> getMonitorAddress() {
        // One host with three consecutive ports, 23555 to 23557; Arrays.asList gives a fixed-size
        // list, built anew on each call.
        String ip = EsNetHelper.host("203.0.113.10");
        return Arrays.asList(new AddrInfo[]{new AddrInfo(ip, 23555),
                new AddrInfo(ip, 23556), new AddrInfo(ip, 23557)});
    }

    /**
     * 获得行情相关地址列表
     * 建议由服务器获取，不要栓在代码中
     *
     * @return 地址列表
     */
    public List<AddrInfo> getQuoteAddress() {
        return EsQuoteApi.getQuoteAddress();
    }

    /**
     * 获得交易地址
     *
     * @param brokerId 经纪商代码
     * @param accountType 登录账号类型
     * @return 地址列表
     */
    public List<AddrInfo> getTradeAddress(String brokerId, String accountType) {
        return EsTradeApi.getTradeAddress(brokerId, accountType);
    }

    public int gmCertDelay() {
        return UnixJNI.S_GmCertDelay(client);
    }

    public int gmCertQuery(int certIdx) {
        // certIdx 1, 2 and 3 select the GmCert, SmfCert and SmiCert native queries; any other
        // value returns 0 without a native call.
        int res = 0;
        if (certIdx == 1) {
            res = UnixJNI.S_GmCertQuery(client);
        } else if (certIdx == 2) {
            res = UnixJNI.S_SmfCertQuery(client);
        } else if (certIdx == 3) {
            res = UnixJNI.S_SmiCertQuery(client);
        }

        return res;
    }

    public int gmCertResetPin(String newPin) {
        return UnixJNI.S_GmCertResetPin(client, newPin);
    }

    public int gmCertRevoke(String pin) {
        return UnixJNI.S_GmCertRevoke(client, pin);
    }

    public String gmClientIp() {
        return UnixJNI.S_GmClientIp(client);
    }

    /**
     * 重置连接地址
     *
     * @param ip   远程服务器IP
     * @param port 远程服务器暴露的端口
     * @return 重置连接地址状态
     */
    public int resetAddress(String ip, int port) {
        // Acts on the existing client handle, so setClient must already have run.
        return UnixJNI.S_ChangeIp(client, ip, port);
    }

    protected void sendEvent(AbstractEvent event) {
        // Posts to the default EventBus first and logs afterwards, so an exception from toLog
        // cannot stop delivery.
        EventBus.getDefault().post(event);
        EsLog.v(logTag, "send event " + event.toLog());
    }

    /**
     * 发送消息
     *
     * @param stmSessionMask 消息类型
     * @param sessionId      会话头
     * @param msg            消息内容
     * @return 发送消息状态
     */
    public int sendTcpMsg(char stmSessionMask, CspSessionHead sessionId, byte[] msg) {
        // Goes through EsBaseApi with the handle instead of calling UnixJNI directly.
        return EsBaseApi.getInstance().sendMsg(client, stmSessionMask, sessionId, msg);
    }

    /**
     * Stores the handle that every handle-based call uses; nothing in this class sets it on its
     * own.
     */
    public void setClient(int client) {
        this.client = client;
    }
}
