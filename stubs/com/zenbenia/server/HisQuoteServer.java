// Stand-in for the history quote server: time buckets, day, minute and tick lines computed from the quote stand-in's price rule.
package com.zenbenia.server;

import com.zenbenia.data.util.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests (code) and answers: login 4 → 5; time bucket templates 2816 → 2818 / 2817; commodity
 * to template 2822 → 2824 / 2823; template date ranges 2896 → 2898 / 2897; line query 2832 →
 * records 2834 (newest first, older than the query's time) and the end packet 2833; sigma query
 * 2848 → records 2850 (index 0 the newest) and the end packet 2849: for 'D' each of the last N (the
 * query's span, 0 for up to 500) trading days, for 'T' each minute of the trade date, with the
 * implied volatility (a ratio, see OptionFigures) of the option's close at its underlying's as sigma
 * and the price at it as the theory price, the bar's high and low as limits.
 */
public final class HisQuoteServer extends FrameServer {

    /** Line records: trade date, time, total qty, position, last qty, last price, volume, OHLS. */
    static final int RECORD_SIZE = 4 + 4 + 8 * 9;
    /** Tick records: trade date, time, total qty, position, turnover, last price, last qty,
     * position change, buy and sell price, buy and sell qty, previous position, position delta. */
    static final int TICK_SIZE = 4 + 4 + 8 * 4 + 4 + 4 + 8 * 6;
    /** How far back day lines reach. */
    static final int MAX_DAYS = 750;
    static final int MAX_COUNT = 2000;
    static final int SIGMA_SIZE = 4 + 4 + 8 + 8 * 7;

    private final Market market;
    /** Sessions text of each commodity to its template id. */
    private final Map<String, String> templates = new LinkedHashMap<>();

    public HisQuoteServer(Market market) {
        super("hisquote");
        this.market = market;
        for (Market.Commodity c : market.commodities.values()) {
            String key = sessionsKey(c);
            if (!templates.containsKey(key)) {
                templates.put(key, "TB" + (templates.size() + 1));
            }
        }
    }

    private static String sessionsKey(Market.Commodity c) {
        StringBuilder builder = new StringBuilder();
        for (int[] s : c.sessions) {
            builder.append(s[0]).append('-').append(s[1]).append(',');
        }
        return builder.toString();
    }

    @Override
    protected void handle(Session session, Head head, byte[] body) {
        switch (head.protocolCode) {
            case 4: {
                ParseUtil in = ParseUtil.wrap(body);
                in.getChar();
                in.getString(21);
                String account = in.getString(51);
                String password = in.getString(51);
                Head answer = head.answer(5);
                if (!account.isEmpty() && !password.equals(market.users.get(account))) {
                    answer.errorCode = QuoteServer.ERR_LOGIN;
                }
                session.send(answer, 0, 0, null);
                break;
            }
            case 2816:
                sendAll(session, head, 17, timeBuckets());
                break;
            case 2822:
                sendAll(session, head, 32, commodityTemplates(false));
                break;
            case 2896:
                sendAll(session, head, 40, commodityTemplates(true));
                break;
            case 2832:
                line(session, head, body);
                break;
            case 2848:
                sigma(session, head, body);
                break;
            default:
                break;
        }
    }

    private void sendAll(Session session, Head head, int size, List<byte[]> records) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] record : records) {
            data.write(record, 0, record.length);
        }
        if (!records.isEmpty()) {
            session.send(head.answer(head.protocolCode + 2), size, records.size(), data.toByteArray());
        }
        session.send(head.answer(head.protocolCode + 1), 0, 0, null);
    }

    private static long hhmmss(int minute) {
        int m = minute % (24 * 60);
        return (m / 60 * 10000L + m % 60 * 100L) * 1000L;
    }

    /**
     * Each session gives its start (state '3', trading) and end ('4' pause, '5' close for the
     * last); the date flag goes up when a time passes midnight.
     */
    private List<byte[]> timeBuckets() {
        List<byte[]> records = new ArrayList<>();
        for (Map.Entry<String, String> t : templates.entrySet()) {
            Market.Commodity commodity = null;
            for (Market.Commodity c : market.commodities.values()) {
                if (sessionsKey(c).equals(t.getKey())) {
                    commodity = c;
                    break;
                }
            }
            // '0': a night session (from 18:00) trades on the trading day before the trade date
            char dateFlag = commodity.sessions.get(0)[0] >= 18 * 60 ? '0' : '1';
            int previous = -1;
            List<int[]> sessions = commodity.sessions;
            for (int i = 0; i < sessions.size(); i++) {
                int[] s = sessions.get(i);
                if (previous >= 0 && s[0] < previous) {
                    dateFlag++;
                }
                records.add(new Out(17).str(t.getValue(), 11).i32(hhmmss(s[0])).ch('3').ch(dateFlag).array());
                char endFlag = s[1] <= s[0] ? (char) (dateFlag + 1) : dateFlag;
                records.add(new Out(17).str(t.getValue(), 11).i32(hhmmss(s[1]))
                        .ch(i == sessions.size() - 1 ? '5' : '4').ch(endFlag).array());
                dateFlag = endFlag;
                previous = s[1] % (24 * 60);
            }
        }
        return records;
    }

    private List<byte[]> commodityTemplates(boolean ranges) {
        List<byte[]> records = new ArrayList<>();
        for (Market.Commodity c : market.commodities.values()) {
            String template = templates.get(sessionsKey(c));
            if (ranges) {
                records.add(new Out(40).str(c.no, 21).str(template, 11).i32(19900101).i32(20991231).array());
            } else {
                records.add(new Out(32).str(c.no, 21).str(template, 11).array());
            }
        }
        return records;
    }

    /**
     * Day ('D'), minute ('M') or tick ('T') records of a contract older than the query's time
     * (0: up to now), newest first.
     */
    private void line(Session session, Head head, byte[] body) {
        ParseUtil in = ParseUtil.wrap(body);
        int count = Math.min(in.getInt(), MAX_COUNT);
        String contractNo = in.getString(51);
        char type = in.getChar();
        long before = in.getLong();
        Market.Contract contract = market.contracts.get(contractNo);
        List<byte[]> records = new ArrayList<>();
        if (contract != null && count > 0) {
            long now = System.currentTimeMillis();
            if (type == 'D') {
                dayRecords(contract, before, count, now, records);
            } else if (type == 'M' || type == 'T') {
                minuteRecords(contract, before, count, now, records, type == 'T');
            }
        }
        if (!records.isEmpty()) {
            int size = records.get(0).length;
            Out out = new Out(52 + size * records.size()).str(contractNo, 51).ch(type);
            for (byte[] record : records) {
                out.bytes(record);
            }
            session.send(head.answer(2834), size, records.size(), out.array());
        }
        session.send(head.answer(2833), body.length, 1, body);
    }

    private void sigma(Session session, Head head, byte[] body) {
        ParseUtil in = ParseUtil.wrap(body);
        // a span of 0 asks for as many days as there are (at most 500)
        int span = in.getInt();
        span = span <= 0 ? 500 : Math.min(span, 500);
        String contractNo = in.getString(51);
        char type = in.getChar();
        Market.Contract contract = market.contracts.get(contractNo);
        List<byte[]> records = new ArrayList<>();
        if (contract != null) {
            Market.Contract underlying = market.contracts.get(contract.underlying);
            long now = System.currentTimeMillis();
            List<long[]> stamps = new ArrayList<>();
            List<double[]> bars = new ArrayList<>();
            List<Double> underlyings = new ArrayList<>();
            if (type == 'T') {
                LocalDate today = market.tradeDate(contract, now);
                for (long minute : market.tradingMinutes(contract, today)) {
                    if ((minute + 1) * 60000 > now) {
                        break;
                    }
                    bars.add(market.bar(contract, Collections.singletonList(minute), now));
                    underlyings.add(market.bar(underlying, Collections.singletonList(minute), now)[3]);
                    LocalDateTime end = Instant.ofEpochMilli((minute + 1) * 60000).atZone(market.zone()).toLocalDateTime();
                    stamps.add(new long[]{date(today), Long.parseLong(end.format(DateTimeFormatter.ofPattern("HHmmss"))) * 1000});
                }
            } else {
                LocalDate day = market.now().toLocalDate();
                LocalDate oldest = day.minusDays(MAX_DAYS);
                while (bars.size() < span && day.isAfter(oldest)) {
                    if (market.isTradingDay(day)) {
                        double[] bar = market.bar(contract, market.tradingMinutes(contract, day), now);
                        if (bar != null) {
                            bars.add(0, bar);
                            underlyings.add(0, market.bar(underlying, market.tradingMinutes(underlying, day), now)[3]);
                            stamps.add(0, new long[]{date(day), 0});
                        }
                    }
                    day = day.minusDays(1);
                }
            }
            for (int i = 0; i < bars.size(); i++) {
                double[] bar = bars.get(i);
                long[] stamp = stamps.get(i);
                LocalDate date = LocalDate.parse(String.valueOf(stamp[0]), DateTimeFormatter.BASIC_ISO_DATE);
                double[] figures = OptionFigures.of(contract, underlyings.get(i), date, bar[3]);
                records.add(new Out(SIGMA_SIZE).i32(bars.size() - 1 - i).i32(stamp[0]).i64(stamp[0] * 1000000000L + stamp[1])
                        .f64(figures[0]).f64(figures[1]).f64(bar[2]).f64(bar[0]).f64(bar[3])
                        .f64(bar[1]).f64(bar[2]).array());
            }
        }
        Out out = new Out(52 + SIGMA_SIZE * records.size()).str(contractNo, 51).ch(type);
        for (byte[] record : records) {
            out.bytes(record);
        }
        if (!records.isEmpty()) {
            session.send(head.answer(2850), SIGMA_SIZE, records.size(), out.array());
        }
        session.send(head.answer(2849), body.length, 1, body);
    }

    private static int date(LocalDate day) {
        return Integer.parseInt(day.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private void dayRecords(Market.Contract contract, long before, int count, long now,
                            List<byte[]> records) {
        LocalDate day = market.tradeDate(contract, now);
        if (before > 0) {
            // a full time (yyyyMMddHHmmssSSS) or a trade date alone (yyyyMMdd)
            long date = before >= 1000000000L ? before / 1000000000L : before;
            day = LocalDate.parse(String.valueOf(date), DateTimeFormatter.BASIC_ISO_DATE).minusDays(1);
        }
        LocalDate oldest = market.now().toLocalDate().minusDays(MAX_DAYS);
        while (records.size() < count && day.isAfter(oldest)) {
            if (market.isTradingDay(day)) {
                double[] bar = market.bar(contract, market.tradingMinutes(contract, day), now);
                if (bar != null) {
                    records.add(record(date(day), 0, bar, (long) bar[4]));
                }
            }
            day = day.minusDays(1);
        }
    }

    /**
     * Minute bars, or one tick a minute ('T'), of trading minutes before the query's time.
     */
    private void minuteRecords(Market.Contract contract, long before, int count, long now,
                               List<byte[]> records, boolean ticks) {
        long until = now;
        if (before > 0) {
            long stamp = before >= 1000000000L ? before : before * 1000000000L;
            LocalDateTime time = LocalDateTime.parse(String.format("%017d", stamp),
                    DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
            until = Math.min(now, time.atZone(market.zone()).toInstant().toEpochMilli() - 1);
        }
        LocalDate day = Instant.ofEpochMilli(until).atZone(market.zone()).toLocalDate();
        LocalDate oldest = day.minusDays(10);
        // a trade date's night session trades on the trading day before it (Monday's on Friday)
        day = day.plusDays(3);
        while (records.size() < count && day.isAfter(oldest)) {
            if (market.isTradingDay(day)) {
                List<Long> minutes = new ArrayList<>(market.tradingMinutes(contract, day));
                // each record carries the trade date's running total to its minute, as the snapshot's total
                long total = 0;
                for (long minute : minutes) {
                    if ((minute + 1) * 60000 <= until) {
                        total += market.minuteQty(contract, minute);
                    }
                }
                Collections.reverse(minutes);
                for (long minute : minutes) {
                    // a bar is stamped with its minute's end
                    if ((minute + 1) * 60000 > until || records.size() >= count) {
                        continue;
                    }
                    double[] bar = market.bar(contract, Collections.singletonList(minute), until);
                    LocalDateTime end = Instant.ofEpochMilli((minute + 1) * 60000).atZone(market.zone())
                            .toLocalDateTime();
                    long time = Long.parseLong(end.format(DateTimeFormatter.ofPattern("HHmmss"))) * 1000;
                    if (ticks) {
                        records.add(tick(contract, date(day), time, bar[3], total, (long) bar[4]));
                    } else {
                        records.add(record(date(day), time, bar, total));
                    }
                    total -= (long) bar[4];
                }
            }
            day = day.minusDays(1);
        }
    }

    private static byte[] tick(Market.Contract contract, int tradeDate, long time, double price, long total, long qty) {
        double tick = contract.commodity.tick;
        return new Out(TICK_SIZE).i32(tradeDate).i32(time).i64(total).i64(1000 + total / 2)
                .i64((long) (price * qty * contract.commodity.tradeDot)).f64(price).i32(qty).i32(total / 2 - (total - qty) / 2)
                .f64(price - tick).f64(price + tick).i64(5).i64(5).i64(1000).i64(0).array();
    }

    /** A line record: the total qty (the trade date's running total) gives the position, the bar its own volume. */
    private static byte[] record(int tradeDate, long time, double[] bar, long total) {
        return new Out(RECORD_SIZE).i32(tradeDate).i32(time).i64(total).i64(1000 + total / 2).i64((long) bar[4])
                .f64(bar[3]).i64((long) bar[4]).f64(bar[0]).f64(bar[1]).f64(bar[2]).f64(bar[3]).array();
    }
}
