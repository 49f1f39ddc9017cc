// Stand-in for the monitor server: price warnings kept per user that trigger on the quote stand-in's prices.
package com.zenbenia.server;

import com.zenbenia.data.util.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests (code) and answers: login 8465 → 8466 (user, result); sync 13573 → waiting orders
 * 13569, triggered orders 13577, end 13574; insert 13568 → 13569 (the waiting order); delete
 * 13580 → 13579; cancel 13578 → 13576 (state 'O'), then the closed order pushed as 13570 to the
 * user's sessions; suspend / resume 13578 → 13576 and push 13570 alike (state 'D' / '2'). A
 * waiting order (one per user and contract, state '2')
 * carries 50 condition slots of 10 bytes (flag, set 'A', value; the stand-in sets the first flag
 * 'A' on each set slot); the stand-in watches slot 0 and 1
 * (price at or above), 2 and 3 (price at or below), 4 (rise at or above, %) and 5 (fall at or
 * below, %). When one holds, the order leaves the waiting list (13576, state 'O') and a triggered
 * notice (13571) is pushed.
 */
public final class MonitorServer extends FrameServer {

    static final int ORDER_SIZE = 986;
    static final int SLOTS_AT = 21 + 51 + 4 + 101 + 1 + 48;
    static final int STATE_AT = SLOTS_AT + 500;
    static final int NOTIFY_SIZE = 21 + 51 + 4 + 101 + 21 + 4 + 8 + 201 + 21;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Market market;
    private final TradeServer trade;
    /** User to contract to the waiting order's record. */
    private final Map<String, Map<String, byte[]>> waiting = new LinkedHashMap<>();
    private final Map<String, List<byte[]>> triggered = new LinkedHashMap<>();
    private int sequence;
    private ScheduledExecutorService watcher;

    public MonitorServer(Market market, TradeServer trade) {
        super("monitor");
        this.market = market;
        this.trade = trade;
    }

    @Override
    public synchronized int start(int port) throws java.io.IOException {
        int bound = super.start(port);
        if (watcher != null) {
            return bound;
        }
        watcher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "monitor-watch");
            t.setDaemon(true);
            return t;
        });
        watcher.scheduleAtFixedRate(this::watch, QuoteServer.PUSH_MILLIS, QuoteServer.PUSH_MILLIS,
                TimeUnit.MILLISECONDS);
        return bound;
    }

    @Override
    public synchronized void stop() {
        if (watcher != null) {
            watcher.shutdownNow();
        }
        super.stop();
    }

    @Override
    protected synchronized void handle(Session session, Head head, byte[] body) {
        ParseUtil in = ParseUtil.wrap(body);
        String userNo = in.getString(21);
        switch (head.protocolCode) {
            case 8465:
                session.state = userNo;
                in.moveTo(21 + 31 + 30 + 30);
                System.out.println("monitor: " + userNo + " logged in, push client " + in.getString(30));
                session.send(head.answer(8466), 25, 1, new Out(25).str(userNo, 21).i32(0).array());
                break;
            case 13573: {
                List<byte[]> orders = new ArrayList<>(waiting.getOrDefault(userNo, new LinkedHashMap<>()).values());
                send(session, head.answer(13569), ORDER_SIZE, orders);
                send(session, head.answer(13577), NOTIFY_SIZE, triggered.getOrDefault(userNo, new ArrayList<>()));
                session.send(head.answer(13574), 0, 0, null);
                break;
            }
            case 13568: {
                String contractNo = in.getString(51);
                byte[] order = java.util.Arrays.copyOf(body, ORDER_SIZE);
                String time = market.now().format(TIME);
                Market.Contract contract = market.contracts.get(contractNo);
                Out tail = new Out(4 + 4 + 201 + 21 + 21);
                if (contract == null) {
                    order[STATE_AT] = (byte) 'F';
                    tail.i32(0).i32(TradeServer.ERR_CONTRACT).str("unknown contract", 201);
                } else {
                    order[STATE_AT] = (byte) '2';
                    // The client sends each slot's first flag empty; the server marks the set ones.
                    for (int at = SLOTS_AT; at < STATE_AT; at += 10) {
                        if (order[at + 1] == 'A') {
                            order[at] = 'A';
                        }
                    }
                    tail.i32(1).i32(0).str("", 201);
                    waiting.computeIfAbsent(userNo, k -> new LinkedHashMap<>()).put(contractNo, order);
                    System.out.println("monitor: " + userNo + " waits on " + contractNo);
                }
                System.arraycopy(tail.str(time, 21).str(time, 21).array(), 0, order, STATE_AT + 1, 251);
                send(session, head.answer(13569), ORDER_SIZE, java.util.Collections.singletonList(order));
                break;
            }
            case 13580: {
                String contractNo = in.getString(51);
                Map<String, byte[]> orders = waiting.get(userNo);
                if (orders != null && orders.remove(contractNo) != null) {
                    System.out.println("monitor: " + userNo + " deleted " + contractNo);
                }
                // the triggered list sends a notice's order number here, or none for all of them
                List<byte[]> list = triggered.get(userNo);
                if (list != null) {
                    list.removeIf(n -> contractNo.isEmpty() || orderNoOf(n).equals(contractNo));
                }
                byte[] reply = new Out(21 + 51 + 4 + 201).str(userNo, 21).str(contractNo, 51).i32(0).str("", 201).array();
                session.send(head.answer(13579), reply.length, 1, reply);
                break;
            }
            case 13578: {
                // an action on a waiting order: C cancels it, which leaves the list (13576, state 'O');
                // S suspends it (state 'D', it does not trigger) and R resumes it (state '2')
                String contractNo = in.getString(51);
                in.getUnsignedInt();
                Map<String, byte[]> orders = waiting.get(userNo);
                byte[] order = orders == null ? null : orders.get(contractNo);
                char action = in.getChar();
                if (order != null && (action == 'S' || action == 'R')) {
                    order[STATE_AT] = (byte) (action == 'S' ? 'D' : '2');
                    send(session, head.answer(13576), ORDER_SIZE, java.util.Collections.singletonList(order));
                    push(userNo, 13570, ORDER_SIZE, order);
                } else if (order != null && action == 'C') {
                    orders.remove(contractNo);
                    System.out.println("monitor: " + userNo + " cancelled " + contractNo);
                    byte[] closed = order.clone();
                    closed[STATE_AT] = (byte) 'O';
                    send(session, head.answer(13576), ORDER_SIZE, java.util.Collections.singletonList(closed));
                    // the answer updates quietly; the push of the closed order (13570) is what the
                    // user's screens redraw on
                    push(userNo, 13570, ORDER_SIZE, closed);
                }
                break;
            }
            default:
                break;
        }
    }

    private static String orderNoOf(byte[] notify) {
        ParseUtil parse = ParseUtil.wrap(notify);
        parse.moveTo(21 + 51 + 4 + 101);
        return parse.getString(21);
    }

    private static void send(Session session, Head head, int size, List<byte[]> records) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] record : records) {
            data.write(record, 0, record.length);
        }
        session.send(head, size, records.size(), data.toByteArray());
    }

    private synchronized void watch() {
        for (Map.Entry<String, Map<String, byte[]>> user : waiting.entrySet()) {
            for (java.util.Iterator<byte[]> it = user.getValue().values().iterator(); it.hasNext(); ) {
                byte[] order = it.next();
                if (order[STATE_AT] == 'D') {
                    continue;
                }
                ParseUtil parse = ParseUtil.wrap(order);
                parse.moveTo(21);
                String contractNo = parse.getString(51);
                Market.Contract contract = market.contracts.get(contractNo);
                double price = trade.price(contractNo);
                double pre = market.preSettle(contract);
                double change = (price - pre) / pre * 100;
                for (int slot = 0; slot < 6; slot++) {
                    parse.moveTo(SLOTS_AT + slot * 10 + 1);
                    boolean set = parse.getChar() == 'A';
                    double value = parse.getDouble();
                    if (!set) {
                        continue;
                    }
                    boolean hit = slot < 2 ? price >= value : slot < 4 ? price <= value
                            : slot == 4 ? change >= value : change <= value;
                    if (hit) {
                        it.remove();
                        fire(user.getKey(), order, slot, slot < 4 ? price : change);
                        break;
                    }
                }
            }
        }
    }

    private void fire(String userNo, byte[] order, int slot, double value) {
        ParseUtil parse = ParseUtil.wrap(order);
        parse.moveTo(21);
        String contractNo = parse.getString(51);
        long reqId = parse.getUnsignedInt();
        String remark = parse.getString(101);
        String time = market.now().format(TIME);
        byte[] notify = new Out(NOTIFY_SIZE).str(userNo, 21).str(contractNo, 51).i32(reqId).str(remark, 101)
                .str("W" + (++sequence), 21).i32(slot + 1).f64(value).str("", 201).str(time, 21).array();
        triggered.computeIfAbsent(userNo, k -> new ArrayList<>()).add(notify);
        System.out.println("monitor: " + userNo + " triggered on " + contractNo + " at " + value);
        byte[] closed = order.clone();
        closed[STATE_AT] = (byte) 'O';
        push(userNo, 13576, ORDER_SIZE, closed);
        push(userNo, 13571, NOTIFY_SIZE, notify);
    }

    /** Pushes the record to each session of the user. */
    private void push(String userNo, int code, int size, byte[] record) {
        for (Session session : sessions) {
            if (userNo.equals(session.state)) {
                Head head = new Head();
                head.protocolVer = '\u0002';
                head.protocolCode = code;
                send(session, head, size, java.util.Collections.singletonList(record));
            }
        }
    }
}
