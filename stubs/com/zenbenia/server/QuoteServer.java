// Stand-in for the real-time quote server: login, the code table from data/quote.txt, snapshots and subscription pushes of moving prices.
package com.zenbenia.server;

import com.zenbenia.data.util.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests (code) and answers: login 8 → 9; the code table queries, each answered by data
 * records (code + 2) and an end packet (code + 1, chain '1' with the last key when more follow):
 * currencies 256, exchanges 272, commodities 288, option-to-underlying commodities 291, contract
 * names 307, option expiry dates 320, underlying contracts 336 (also the main contract a
 * main continuous contract quotes as), stock multipliers 368; rights
 * 2928 → 2929; subscribe 2560 → snapshot 2562 and depth 2564 (levels 2 to 5 of the book), then
 * pushes 2563 and 2565 every PUSH_MILLIS while the price (an option's or its underlying's) moves;
 * unsubscribe 2561; contract sort
 * 2880 → 2881 (the contracts, or a commodity's first
 * contract, by a day figure, largest first). A contract of the commodity FUNDS (a fund flow)
 * measures the commodity or the plate its name names: its prices are those of the first contract
 * it measures, its snapshot carries that contract's commodity as "EXCHANGE|CODE" (field 29; a
 * plate's carries its leading commodity's fund flow, the number past "ESFI|F|FUNDS|") and
 * the net money flow into what it measures as turnover (field 27), and a turnover sort ranks by
 * that flow.
 */
public final class QuoteServer extends FrameServer {

    static final int PUSH_MILLIS = 500;
    static final int PAGE = 200;
    /** Error code of a refused login. */
    static final int ERR_LOGIN = 1;
    /** The commodity of the fund flow contracts. */
    static final String FUNDS = "ESFI|F|FUNDS";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    private final Market market;
    private ScheduledExecutorService pusher;

    /** A client's subscriptions: contract to the last prices sent (see moves). */
    private static final class Client {
        String userNo = "";
        final Map<String, List<Double>> subscribed = new ConcurrentHashMap<>();
    }

    public QuoteServer(Market market) {
        super("quote");
        this.market = market;
    }

    @Override
    public synchronized int start(int port) throws java.io.IOException {
        int bound = super.start(port);
        if (pusher != null) {
            // a further port: the pushes already run for every session
            return bound;
        }
        pusher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "quote-push");
            t.setDaemon(true);
            return t;
        });
        pusher.scheduleAtFixedRate(this::push, PUSH_MILLIS, PUSH_MILLIS, TimeUnit.MILLISECONDS);
        return bound;
    }

    @Override
    public synchronized void stop() {
        if (pusher != null) {
            pusher.shutdownNow();
        }
        super.stop();
    }

    private static Client client(Session session) {
        if (session.state == null) {
            session.state = new Client();
        }
        return (Client) session.state;
    }

    @Override
    protected void handle(Session session, Head head, byte[] body) {
        ParseUtil in = ParseUtil.wrap(body);
        switch (head.protocolCode) {
            case 8:
                login(session, head, in);
                break;
            case 256:
                page(session, head, body, 11, currencyRecords());
                break;
            case 272:
                page(session, head, body, 11, exchangeRecords());
                break;
            case 288:
                page(session, head, body, 21, commodityRecords());
                break;
            case 291:
                page(session, head, body, 11, optionCommodityRecords());
                break;
            case 307:
                page(session, head, body, 51, contractNameRecords());
                break;
            case 320:
                page(session, head, body, 51, expiryRecords());
                break;
            case 336:
                page(session, head, body, 51, underlyingRecords());
                break;
            case 368:
                page(session, head, body, 51, new TreeMap<>());
                break;
            case 2928:
                // no cloud-arbitrage rights are granted to any account
                session.send(head.answer(2929), body.length, 0, body);
                break;
            case 2560:
                subscribe(session, head, in.getString(51));
                break;
            case 2880:
                sort(session, head, in);
                break;
            case 2561:
                client(session).subscribed.remove(in.getString(51));
                break;
            default:
                break;
        }
    }

    private void login(Session session, Head head, ParseUtil in) {
        in.getChar();
        in.getString(21);
        String account = in.getString(51);
        String password = in.getString(51);
        Head answer = head.answer(9);
        if (!account.isEmpty() && !password.equals(market.users.get(account))) {
            answer.errorCode = ERR_LOGIN;
        } else {
            client(session).userNo = account;
        }
        session.send(answer, 51, 1, new Out(51).str(account, 51).array());
    }

    /**
     * Sends the records whose key comes after the request's key (the first string of the body),
     * at most PAGE of them, then the end packet. Records are sorted by key; a variable-length
     * record set gives fieldSize 0.
     */
    private void page(Session session, Head head, byte[] body, int keyWidth,
                      TreeMap<String, byte[]> records) {
        String after = ParseUtil.wrap(body).getString(Math.min(keyWidth, body.length));
        Map<String, byte[]> tail = after.isEmpty() ? records : records.tailMap(after, false);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int count = 0;
        int size = 0;
        String last = null;
        for (Map.Entry<String, byte[]> entry : tail.entrySet()) {
            if (count == PAGE) {
                break;
            }
            byte[] record = entry.getValue();
            size = count == 0 || size == record.length ? record.length : -1;
            data.write(record, 0, record.length);
            last = entry.getKey();
            count++;
        }
        if (count > 0) {
            session.send(head.answer(head.protocolCode + 2), Math.max(size, 0), count, data.toByteArray());
        }
        Head end = head.answer(head.protocolCode + 1);
        boolean more = last != null && !records.tailMap(last, false).isEmpty();
        end.chain = more ? '1' : '0';
        byte[] next = new Out(Math.max(body.length, keyWidth)).str(more ? last : "", keyWidth).array();
        session.send(end, next.length, 1, next);
    }

    private TreeMap<String, byte[]> currencyRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Currency c : market.currencies.values()) {
            records.put(c.no, new Out(27).str(c.no, 11).f64(c.rate).f64(c.interest).array());
        }
        return records;
    }

    private TreeMap<String, byte[]> exchangeRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Map.Entry<String, String> e : market.exchanges.entrySet()) {
            records.put(e.getKey(), new Out(62).str(e.getKey(), 11).str(e.getValue(), 51).array());
        }
        return records;
    }

    static final int COMMODITY_SIZE = 21 + 11 + 11 + 51 + 8 + 4 + 8 + 2 + 4 + 8 + 51 + 51 + 11
            + 4 + 4 + 21 * 4 + 3 + 8 * 4 + 4 * 4;

    private TreeMap<String, byte[]> commodityRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Commodity c : market.commodities.values()) {
            Out out = new Out(COMMODITY_SIZE).str(c.no, 21).str(c.exchange, 11).str(c.currency, 11)
                    .str(c.name, 51).f64(c.tradeDot)
                    // option property, spread direction, exercise way, cover mode
                    .ch(c.type == 'O' ? 'A' : '\0').ch('\0').ch(c.type == 'O' ? 'A' : '\0').ch('C')
                    .f64(c.tick).i16(1).f32(1).f64(c.tradeDot)
                    .str("", 51).str("", 51).skip(11)
                    .i32(c.maxOrderQty).i32(c.maxOrderQty * 10L).str(target(c), 21);
            records.put(c.no, out.array());
        }
        return records;
    }

    /** The commodity of an option commodity's underlying (that of its series), else blank. */
    private String target(Market.Commodity c) {
        for (Market.Contract s : market.series.values()) {
            if (s.commodity == c) {
                return Market.commodityOf(s.underlying);
            }
        }
        return "";
    }

    /** An option commodity and the commodity of its underlying. */
    private TreeMap<String, byte[]> optionCommodityRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Contract s : market.series.values()) {
            String underlying = Market.commodityOf(s.underlying);
            records.put(s.commodity.no, new Out(42).str(s.commodity.no, 21).str(underlying, 21).array());
        }
        return records;
    }

    private static byte[] pair(String code, String name) {
        byte[] c = code.getBytes(ParseUtil.CHARSET);
        byte[] n = name.getBytes(ParseUtil.CHARSET);
        return new Out(2 + c.length + n.length).u8(c.length).bytes(c).u8(n.length).bytes(n).array();
    }

    private TreeMap<String, byte[]> contractNameRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Contract c : market.contracts.values()) {
            records.put(c.no, pair(c.no, c.name));
        }
        return records;
    }

    private TreeMap<String, byte[]> expiryRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Contract s : market.series.values()) {
            records.put(s.no, new Out(55).str(s.no, 51).i32(s.expiry).array());
        }
        return records;
    }

    private TreeMap<String, byte[]> underlyingRecords() {
        TreeMap<String, byte[]> records = new TreeMap<>();
        for (Market.Contract s : market.series.values()) {
            records.put(s.no, pair(s.no, s.underlying));
        }
        // a main continuous contract and the main contract it quotes as
        for (Market.Contract c : market.contracts.values()) {
            if (c.no.endsWith("|MAIN")) {
                records.put(c.no, pair(c.no, market.members(c).get(0).no));
            }
        }
        return records;
    }

    /**
     * Sort keys: '0' volume, '1' turnover, '2' position, '3' position change, '4' position change
     * in %, '5' price change, '6' price change in %. Each answer record holds the sort key, a
     * count and (value, contract) pairs; long lists come as packets of at most 500 pairs.
     */
    private void sort(Session session, Head head, ParseUtil in) {
        char key = in.getChar();
        int count = in.getUnsignedShort();
        long now = System.currentTimeMillis();
        List<Object[]> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            String no = in.getString(51);
            Market.Contract contract = market.contracts.get(no);
            if (contract == null) {
                for (Market.Contract c : market.contracts.values()) {
                    if (c.commodity.no.equals(no)) {
                        contract = c;
                        break;
                    }
                }
            }
            if (contract == null) {
                continue;
            }
            double[] f = market.dayFigures(source(contract), now);
            double value;
            switch (key) {
                case '0': value = f[2]; break;
                case '1': value = f[5]; break;
                case '2': value = f[3]; break;
                case '3': value = f[3] - f[4]; break;
                case '4': value = (f[3] - f[4]) / f[4] * 100; break;
                case '5': value = f[0] - f[1]; break;
                default: value = (f[0] - f[1]) / f[1] * 100; break;
            }
            if (key == '1' && source(contract) != contract) {
                value = netFlow(contract, now);
            }
            values.add(new Object[]{value, no});
        }
        values.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
        int from = 0;
        do {
            List<Object[]> part = values.subList(from, Math.min(values.size(), from + 500));
            Out out = new Out(3 + 59 * part.size()).ch(key).i16(part.size());
            for (Object[] v : part) {
                out.f64((Double) v[0]).str((String) v[1], 51);
            }
            byte[] record = out.array();
            session.send(head.answer(2881), record.length, 1, record);
            from += 500;
        } while (from < values.size());
    }

    // ---------------------------------------------------------------------------------------
    // Snapshots
    // ---------------------------------------------------------------------------------------

    private void subscribe(Session session, Head head, String contractNo) {
        Market.Contract contract = market.contracts.get(contractNo);
        if (contract == null) {
            Head answer = head.answer(2562);
            answer.errorCode = 2;
            session.send(answer, 0, 0, null);
            return;
        }
        long now = System.currentTimeMillis();
        double price = market.price(source(contract), now);
        client(session).subscribed.put(contractNo, moves(contract, now));
        session.send(head.answer(2562), 0, 1, snapshot(contract, now, price, true));
        session.send(head.answer(2564), 0, 1, depth(contract, now, price));
    }

    private void push() {
        long now = System.currentTimeMillis();
        for (Session session : sessions) {
            Client client = session.state instanceof Client ? (Client) session.state : null;
            if (client == null) {
                continue;
            }
            for (Map.Entry<String, List<Double>> entry : client.subscribed.entrySet()) {
                Market.Contract contract = market.contracts.get(entry.getKey());
                List<Double> moves = moves(contract, now);
                if (moves.equals(entry.getValue())) {
                    continue;
                }
                entry.setValue(moves);
                double price = moves.get(0);
                Head head = new Head();
                head.protocolVer = '\u0002';
                head.protocolCode = 2563;
                session.send(head, 0, 1, snapshot(contract, now, price, false));
                Head depth = new Head();
                depth.protocolVer = '\u0002';
                depth.protocolCode = 2565;
                session.send(depth, 0, 1, depth(contract, now, price));
            }
        }
    }

    /**
     * One contract's snapshot: code, timestamp, then (field id, 8-byte value) pairs. The full
     * snapshot carries the day's fields; a push carries what moves. An option's carries its figures
     * (fields 30 to 37, see OptionFigures) from its price, its underlying's, its strike and its
     * days to expiry.
     */
    private byte[] snapshot(Market.Contract contract, long now, double price, boolean full) {
        Market.Contract funds = contract;
        contract = source(funds);
        LocalDate today = market.tradeDate(contract, now);
        double[] day = market.bar(contract, market.tradingMinutes(contract, today), now);
        double preSettle = market.preSettle(contract);
        double tick = contract.commodity.tick;
        List<Object[]> fields = new ArrayList<>();
        long totalQty = day == null ? 0 : (long) day[4];
        if (full) {
            double[] limits = market.limits(contract);
            fields.add(new Object[]{0, preSettle});
            fields.add(new Object[]{1, preSettle});
            fields.add(new Object[]{9, limits[0]});
            fields.add(new Object[]{10, limits[1]});
            fields.add(new Object[]{126, Long.parseLong(today.format(DateTimeFormatter.BASIC_ISO_DATE))});
            fields.add(new Object[]{2, (long) market.dayFigures(contract, now)[4]});
        }
        fields.add(new Object[]{3, day == null ? price : day[0]});
        fields.add(new Object[]{4, price});
        fields.add(new Object[]{5, day == null ? price : Math.max(day[1], price)});
        fields.add(new Object[]{6, day == null ? price : Math.min(day[2], price)});
        fields.add(new Object[]{11, totalQty});
        fields.add(new Object[]{12, 1000L + totalQty / 2});
        fields.add(new Object[]{13, day == null ? price : day[5]});
        fields.add(new Object[]{16, 1L});
        fields.add(new Object[]{17, price - tick});
        fields.add(new Object[]{18, 5L + (now / 1000) % 7});
        fields.add(new Object[]{19, price + tick});
        fields.add(new Object[]{20, 5L + (now / 1000) % 5});
        if (contract.commodity.type == 'O') {
            double underlying = market.price(market.contracts.get(contract.underlying), now);
            double[] figures = OptionFigures.of(contract, underlying, today, price);
            for (int i = 0; i < figures.length; i++) {
                fields.add(new Object[]{30 + i, figures[i]});
            }
        }
        if (funds != contract) {
            String code = code(contract);
            for (Market.Contract f : market.contracts.values()) {
                // a plate's: the fund flow of its leading commodity, that of its first contract
                if (market.plates.containsKey(funds.name) && f.no.startsWith(FUNDS + "|00") && f.no.endsWith("0")
                        && code(source(f)).equals(code(contract))) {
                    code = f.no.substring(FUNDS.length() + 1);
                    break;
                }
            }
            byte[] text = new Out(8).str(code, 8).array();
            fields.add(new Object[]{29, java.nio.ByteBuffer.wrap(text).order(java.nio.ByteOrder.LITTLE_ENDIAN).getDouble()});
            fields.add(new Object[]{27, netFlow(funds, now)});
        }
        byte[] code = funds.no.getBytes(ParseUtil.CHARSET);
        Out out = new Out(1 + code.length + 8 + 1 + 9 * fields.size());
        out.u8(code.length).bytes(code);
        out.i64(Long.parseLong(market.now().format(STAMP)));
        out.u8(fields.size());
        for (Object[] field : fields) {
            out.u8((Integer) field[0]);
            if (field[1] instanceof Long) {
                out.i64((Long) field[1]);
            } else {
                out.f64((Double) field[1]);
            }
        }
        return out.array();
    }

    /** What a push follows: a contract's price, an option's and its underlying's. */
    private List<Double> moves(Market.Contract contract, long now) {
        double price = market.price(source(contract), now);
        return contract.commodity.type == 'O'
                ? List.of(price, market.price(market.contracts.get(contract.underlying), now)) : List.of(price);
    }

    /**
     * One contract's depth past the best price (the snapshot's level 1): both sides cleared, then
     * levels 1 to 4 of each (state byte: side 0x00 buy / 0x10 sell, op 0 insert, 3 clear; level;
     * quantity and price), a tick further out each level.
     */
    private byte[] depth(Market.Contract contract, long now, double price) {
        double tick = source(contract).commodity.tick;
        byte[] code = contract.no.getBytes(ParseUtil.CHARSET);
        Out out = new Out(1 + code.length + 8 + 2 + 1 + 2 * 2 + 8 * 18);
        out.u8(code.length).bytes(code).i64(Long.parseLong(market.now().format(STAMP))).u8(0).u8(0).u8(10);
        out.u8(0x03).u8(0).u8(0x13).u8(0);
        for (int level = 1; level <= 4; level++) {
            out.u8(0x00).u8(level).i64(3L + (now / 1000 + level) % 9).f64(price - tick * (level + 1));
            out.u8(0x10).u8(level).i64(3L + (now / 1000 + 2 * level) % 9).f64(price + tick * (level + 1));
        }
        return out.array();
    }

    /**
     * The contract whose prices a contract shows: for a fund flow contract the first contract it
     * measures, else the contract itself.
     */
    private Market.Contract source(Market.Contract contract) {
        if (FUNDS.equals(contract.commodity.no)) {
            for (Market.Contract c : market.contracts.values()) {
                if (measures(contract, c)) {
                    return c;
                }
            }
        }
        return contract;
    }

    /** A contract's commodity as "EXCHANGE|CODE". */
    private static String code(Market.Contract c) {
        String[] parts = c.commodity.no.split("\\|");
        return parts[0] + '|' + parts[2];
    }

    /**
     * Whether a fund flow contract measures a contract (not a main continuous or index one): its
     * name names the contract's commodity, or a plate that holds the contract or its commodity.
     */
    private boolean measures(Market.Contract funds, Market.Contract c) {
        List<String> plate = market.plates.getOrDefault(funds.name, List.of());
        return c.commodity.type != 'Z'
                && (c.commodity.name.equals(funds.name) || plate.contains(c.no) || plate.contains(c.commodity.no));
    }

    /**
     * The money that flowed into what a fund flow contract measures today: over those contracts,
     * the position change times the last price times the trade dot (negative: out).
     */
    private double netFlow(Market.Contract funds, long now) {
        double flow = 0;
        for (Market.Contract c : market.contracts.values()) {
            if (measures(funds, c)) {
                double[] f = market.dayFigures(c, now);
                flow += (f[3] - f[4]) * f[0] * c.commodity.tradeDot;
            }
        }
        return flow;
    }
}
