/*
 * Supplies a Recorder dispatcher that keeps outgoing order and history-strategy requests in a list
 * and drops every other TCP write. It also supplies builders of server records, which push() wraps
 * in one frame and feeds to dispatch. login links a new TradeUser and Recorder both ways and
 * clears EsTradeData's usersByKey before adding the user. Records are little-endian, with
 * fixed-width, zero-padded ASCII text, and bytes not written stay zero.
 */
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
    /**
     * Answer codes are the request code plus one; the push codes are used unchanged.
     */
    public static final int ORDER_INSERT_RSP = EsTradeDispatcher.CMD_ORDER_INSERT + 1;
    public static final int HIS_STRATEGY_RSP = EsTradeDispatcher.CMD_HIS_STRATEGY_QRY + 1;

    private TradeTestAccounts() {
    }

    /**
     * Overrides the three sendTradeOrder overloads and sendHisStrategy, so each request object is
     * kept, in send order, instead of being encoded.
     */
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

        /**
         * Any other write ends here and is dropped with result 0, so no socket is needed.
         */
        @Override
        public int sendTcpMsg(char stmSessionMask, CspSessionHead sessionId, byte[] msg) {
            return 0;
        }

        /**
         * Returns the recorded requests that are instances of type, subclasses included, in send
         * order.
         */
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
            // Every record is copied with the length of the first one, so all must be the same
            // size. A shorter later record makes arraycopy throw, a longer one is cut off, and a
            // call with no records throws on records[0].
            int size = records[0].length;
            byte[] head = CspSessionHead.getCspSessionHead((short) 6, protocolCode, (char) 3,
                    size, 1).beanToByte();
            // the field count follows chain, version, subsystem, code, session, error and size
            ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).putInt(20, records.length);
            // For two 158-byte position records, the frame is the head plus 316 bytes, and the
            // second record starts at head.length + 158.
            byte[] data = new byte[head.length + size * records.length];
            System.arraycopy(head, 0, data, 0, head.length);
            for (int i = 0; i < records.length; i++) {
                System.arraycopy(records[i], 0, data, head.length + i * size, size);
            }
            // Hands the frame to this dispatcher's own dispatch, as the connection would.
            dispatch('M', data);
        }
    }

    private static ByteBuffer record(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Writes exactly size bytes: copyOf pads a short value with zeros and cuts a long one.
     * Characters outside ASCII become '?'.
     */
    private static void text(ByteBuffer buffer, String value, int size) {
        buffer.put(Arrays.copyOf(value.getBytes(StandardCharsets.US_ASCII), size));
    }

    /**
     * The server's answer to an order insert: the request id gets its order number.
     */
    public static byte[] insertRsp(String companyNo, String userNo, int orderReqId, String orderNo,
                                   char orderState) {
        ByteBuffer buffer = record(TrdOrderInsertRsp.STRUCT_LENGTH);
        text(buffer, companyNo, 11);
        text(buffer, userNo, 21);
        buffer.putInt(orderReqId);
        text(buffer, orderNo, 21);
        // Skips two 21-byte fields, left as zero, before the state byte. Any bytes after it, up to
        // STRUCT_LENGTH, also stay zero.
        buffer.position(buffer.position() + 21 + 21);
        buffer.put((byte) orderState);
        return buffer.array();
    }

    /**
     * A position record (all of it can be covered).
     */
    public static byte[] position(String companyNo, String userNo, String positionNo, String contractNo,
                                  char direct, char hedge, double price, long qty) {
        // 158 bytes: 110 are written (84 of text, two flag bytes, the price and four ints) and the
        // last 48 stay zero.
        ByteBuffer buffer = record(158);
        text(buffer, companyNo, 11);
        text(buffer, positionNo, 21);
        text(buffer, userNo, 21);
        text(buffer, contractNo, 31);
        buffer.put((byte) direct);
        buffer.put((byte) hedge);
        buffer.putDouble(price);
        // qty goes into the first and the fourth int with zeros between them. It is narrowed to
        // int, so only values that fit in 32 bits come back unchanged.
        buffer.putInt((int) qty);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt((int) qty);
        return buffer.array();
    }

    /**
     * A money record of one currency with its DataEx values.
     */
    public static byte[] money(String companyNo, String userNo, String currencyGroupNo, String currencyNo,
                               double[] dataEx) {
        // 382 bytes: the 54 bytes of text and the double 1.0 take 62, which leaves room for
        // exactly 40 DataEx values. A longer array throws BufferOverflowException, and a shorter
        // one leaves the tail zero.
        ByteBuffer buffer = record(382);
        text(buffer, companyNo, 11);
        text(buffer, userNo, 21);
        text(buffer, currencyGroupNo, 11);
        text(buffer, currencyNo, 11);
        buffer.putDouble(1);
        for (double value : dataEx) {
            buffer.putDouble(value);
        }
        return buffer.array();
    }

    /**
     * A match record of an order.
     */
    public static byte[] match(String companyNo, String userNo, String matchNo, String orderNo,
                               String contractNo, char direct, char offset, double price, long qty) {
        // 195 bytes, of which the 150 written here come first and the last 45 stay zero. The time
        // is fixed, so every match built here has the same time.
        ByteBuffer buffer = record(11 + 21 + 21 + 31 + 3 + 8 + 4 + 1 + 8 + 21 + 21 + 11 + 8 + 8 + 2 + 4 + 11 + 1);
        text(buffer, companyNo, 11);
        text(buffer, matchNo, 21);
        text(buffer, userNo, 21);
        text(buffer, contractNo, 31);
        buffer.put((byte) direct);
        buffer.put((byte) offset);
        buffer.put((byte) 'T');
        buffer.putDouble(price);
        buffer.putInt((int) qty);
        buffer.put((byte) 'A');
        buffer.putDouble(0);
        text(buffer, "2026-12-14 10:00:00", 21);
        text(buffer, orderNo, 21);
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
        // Clearing first leaves EsTradeData with no user from an earlier test beside this one. The
        // Recorder is returned so the test can read its requests and push answers through it.
        if (EsTradeData.getInstance().usersByKey != null) {
            EsTradeData.getInstance().usersByKey.clear();
        }
        EsTradeData.getInstance().addUser(user);
        return dispatcher;
    }
}
