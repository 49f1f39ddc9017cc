package com.zenbenia.trade;

import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.trade.bean.TradeUser;
import com.zenbenia.trade.bean.TrdHisStrategyQryReq;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderInsertRsp;
import com.zenbenia.trade.bean.TrdOrderModifyReq;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A logged-in trade account for tests of other packages: its dispatcher keeps the requests the
 * trade API sends instead of writing them to a socket, and takes the server's frames as the
 * connection would hand them over.
 */
public final class TradeTestAccounts {
    public static final int PUSH_ORDER = EsTradeDispatcher.PUSH_ORDER;
    public static final int PUSH_MATCH = EsTradeDispatcher.PUSH_MATCH;
    public static final int PUSH_POSITION = EsTradeDispatcher.PUSH_POSITION;
    public static final int PUSH_MONEY = EsTradeDispatcher.PUSH_MONEY;
    public static final int ORDER_INSERT_RSP = EsTradeDispatcher.CMD_ORDER_INSERT + 1;
    public static final int HIS_STRATEGY_RSP = EsTradeDispatcher.CMD_HIS_STRATEGY_QRY + 1;

    private TradeTestAccounts() {
    }

    public static final class Recorder extends EsTradeDispatcher {
        public final List<Object> requests = new ArrayList<>();

        @Override
        public void sendTradeOrder(TrdOrderInsertReq req) {
            requests.add(req);
        }

        @Override
        public void sendTradeOrder(TrdOrderActionReq req) {
            requests.add(req);
        }

        @Override
        public void sendTradeOrder(TrdOrderModifyReq req) {
            requests.add(req);
        }

        @Override
        public void sendHisStrategy(TrdHisStrategyQryReq req) {
            requests.add(req);
        }

        @Override
        public int sendTcpMsg(char stmSessionMask, CspSessionHead sessionId, byte[] msg) {
            return 0;
        }

        public <T> List<T> sent(Class<T> type) {
            List<T> list = new ArrayList<>();
            for (Object o : requests) {
                if (type.isInstance(o)) {
                    list.add(type.cast(o));
                }
            }
            return list;
        }

        /**
         * Records of one type in one frame of the server, with the given protocol code.
         */
        public void push(int protocolCode, byte[]... records) {
            int size = records[0].length;
            byte[] head = CspSessionHead.getCspSessionHead((short) 6, protocolCode, (char) 3,
                    size, 1).beanToByte();
            // the field count follows chain, version, subsystem, code, session, error and size
            ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).putInt(20, records.length);
            byte[] data = new byte[head.length + size * records.length];
            System.arraycopy(head, 0, data, 0, head.length);
            for (int i = 0; i < records.length; i++) {
                System.arraycopy(records[i], 0, data, head.length + i * size, size);
            }
            dispatch('M', data);
        }
    }

    /**
     * The server's answer to an order insert: the request id gets its order number.
     */
    public static byte[] insertRsp(String companyNo, String userNo, int orderReqId, String orderNo,
                                   char orderState) {
        ByteBuffer buffer = ByteBuffer.allocate(TrdOrderInsertRsp.STRUCT_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(Arrays.copyOf(companyNo.getBytes(StandardCharsets.US_ASCII), 11));
        buffer.put(Arrays.copyOf(userNo.getBytes(StandardCharsets.US_ASCII), 21));
        buffer.putInt(orderReqId);
        buffer.put(Arrays.copyOf(orderNo.getBytes(StandardCharsets.US_ASCII), 21));
        buffer.position(buffer.position() + 21 + 21);
        buffer.put((byte) orderState);
        return buffer.array();
    }

    /**
     * Replaces every logged-in trade user with this one.
     */
    public static Recorder login(TradeLogin login) {
        TradeUser user = new TradeUser(login);
        Recorder dispatcher = new Recorder();
        dispatcher.setUser(user);
        user.setDispatcher(dispatcher);
        if (EsTradeData.getInstance().usersByKey != null) {
            EsTradeData.getInstance().usersByKey.clear();
        }
        EsTradeData.getInstance().addUser(user);
        return dispatcher;
    }
}
