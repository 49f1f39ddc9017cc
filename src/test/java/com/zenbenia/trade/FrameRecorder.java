package com.zenbenia.trade;

import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.trade.bean.TradeUser;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

import java.util.ArrayList;
import java.util.List;

/**
 * The dispatcher of a logged-in test account that keeps every frame the trade API writes,
 * with its protocol code, instead of sending it.
 */
public final class FrameRecorder extends EsTradeDispatcher {
    public static final int CHANGE_PSW = CMD_CHANGE_PSW;
    public static final int SECOND_CERT = CMD_SECOND_CERT;
    public static final int VERIFY_IDENTITY = CMD_VERIFY_IDENTITY;
    public static final int BILL_CONFIRM = CMD_BILL_CONFIRM;
    public static final int EDDA_AUTH = CMD_EDDA_AUTH;
    public static final int EDDA_AUTH_QRY = CMD_EDDA_AUTH_QRY;
    public static final int EDDA_CASH_INOUT = CMD_EDDA_CASH_INOUT;
    public static final int EDDA_CASH_QRY = CMD_EDDA_CASH_QRY;

    public final List<Integer> codes = new ArrayList<>();
    public final List<byte[]> bodies = new ArrayList<>();

    @Override
    public int sendTcpMsg(char stmSessionMask, CspSessionHead sessionId, byte[] msg) {
        codes.add(sessionId.getProtocolCode());
        bodies.add(msg);
        return 0;
    }

    /** The body of the last frame with this protocol code, or null. */
    public String last(int code) {
        int i = codes.lastIndexOf(code);
        return i < 0 ? null : new String(bodies.get(i), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** Logs account company/user/address in as the current account of the UI. */
    public static FrameRecorder login(String companyNo, String userNo, String addrNo) {
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo(companyNo);
        account.setUserNo(userNo);
        account.setAddrTypeNo(addrNo);
        EsLoginAccountData.getInstance().addNewAccount(account);
        EsLoginAccountData.getInstance().setCurrentAccount(companyNo, userNo, addrNo);
        TradeUser user = new TradeUser(account);
        FrameRecorder dispatcher = new FrameRecorder();
        dispatcher.setUser(user);
        user.setDispatcher(dispatcher);
        if (EsTradeData.getInstance().usersByKey != null) {
            EsTradeData.getInstance().usersByKey.clear();
        }
        EsTradeData.getInstance().addUser(user);
        return dispatcher;
    }
}
