// Stand-in for the quote servers' market data: the code table read from data/quote.txt and prices that move by a fixed rule.
package com.zenbenia.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The code table and the price rule shared by the quote, his-quote, trade and monitor
 * stand-ins. A contract's price at a moment is its base price times a sum of slow and fast sine
 * waves (phase from the contract number), rounded to the price tick; day and minute lines sample
 * the same rule over the commodity's trading sessions of Monday to Friday.
 */
public final class Market {

    public static final class Currency {
        public String no;
        public double rate;
        public double interest;
    }

    public static final class Commodity {
        public String no;
        public String exchange;
        public char type;
        public String currency;
        public double tradeDot;
        public double tick;
        public int maxOrderQty;
        /** Trading sessions as pairs of minutes of day, in the order written (night first). */
        public final List<int[]> sessions = new ArrayList<>();
        public String name;
    }

    public static final class Contract {
        public String no;
        public Commodity commodity;
        public double base;
        public String name;
        /** Option strikes: the series' underlying contract, expiry date; a call or put, its strike. */
        public String underlying;
        public int expiry;
        public boolean call;
        public double strike;
    }

    public final Map<String, Currency> currencies = new LinkedHashMap<>();
    public final Map<String, String> exchanges = new LinkedHashMap<>();
    public final Map<String, Commodity> commodities = new LinkedHashMap<>();
    public final Map<String, Contract> contracts = new LinkedHashMap<>();
    /** Option series: number to the series contract (its expiry and underlying). */
    public final Map<String, Contract> series = new LinkedHashMap<>();
    public final Map<String, String> users = new LinkedHashMap<>();
    /** Plates: name to the commodities and contracts it holds. */
    public final Map<String, List<String>> plates = new LinkedHashMap<>();
    /** Contracts of the commodities EXCHANGE|Z|CODE to those they quote from; open interests. */
    private final Map<String, List<Contract>> members = new ConcurrentHashMap<>();
    private final Map<String, Double> openInterests = new ConcurrentHashMap<>();

    private final ZoneId zone = ZoneId.systemDefault();

    public static Market load(Path file) throws IOException {
        Market market = new Market();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s+");
            switch (f[0]) {
                case "currency": {
                    Currency c = new Currency();
                    c.no = f[1];
                    c.rate = Double.parseDouble(f[2]);
                    c.interest = Double.parseDouble(f[3]);
                    market.currencies.put(c.no, c);
                    break;
                }
                case "exchange":
                    market.exchanges.put(f[1], rest(f, 2));
                    break;
                case "commodity": {
                    Commodity c = new Commodity();
                    c.no = f[1];
                    String[] parts = c.no.split("\\|");
                    c.exchange = parts[0];
                    c.type = parts[1].charAt(0);
                    c.currency = f[2];
                    c.tradeDot = Double.parseDouble(f[3]);
                    c.tick = Double.parseDouble(f[4]);
                    c.maxOrderQty = Integer.parseInt(f[5]);
                    for (String range : f[6].split(",")) {
                        String[] ends = range.split("-");
                        c.sessions.add(new int[]{minute(ends[0]), minute(ends[1])});
                    }
                    c.name = rest(f, 7);
                    market.commodities.put(c.no, c);
                    break;
                }
                case "contract": {
                    Contract c = new Contract();
                    c.no = f[1];
                    c.commodity = market.commodities.get(commodityOf(c.no));
                    c.base = Double.parseDouble(f[2]);
                    c.name = rest(f, 3);
                    market.contracts.put(c.no, c);
                    break;
                }
                case "series": {
                    Contract s = new Contract();
                    s.no = f[1];
                    s.commodity = market.commodities.get(commodityOf(s.no));
                    s.expiry = Integer.parseInt(f[2]);
                    s.underlying = f[3];
                    s.name = rest(f, 4);
                    market.series.put(s.no, s);
                    break;
                }
                case "strike": {
                    Contract s = market.series.get(f[1]);
                    Contract c = new Contract();
                    c.no = s.no + f[2] + f[3];
                    c.commodity = s.commodity;
                    c.base = Double.parseDouble(f[4]);
                    c.underlying = s.underlying;
                    c.expiry = s.expiry;
                    c.call = f[2].equals("C");
                    c.strike = Double.parseDouble(f[3]);
                    c.name = s.name + f[2] + f[3];
                    market.contracts.put(c.no, c);
                    break;
                }
                case "user":
                    market.users.put(f[1], f[2]);
                    break;
                case "plate":
                    market.plates.put(rest(f, 2), List.of(f[1].split(",")));
                    break;
                default:
                    break;
            }
        }
        return market;
    }

    private static String rest(String[] f, int from) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < f.length; i++) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(f[i]);
        }
        return builder.toString();
    }

    private static int minute(String hhmm) {
        int value = Integer.parseInt(hhmm);
        return value / 100 * 60 + value % 100;
    }

    public static String commodityOf(String contractNo) {
        String[] parts = contractNo.split("\\|");
        return parts.length < 3 ? contractNo : parts[0] + '|' + parts[1] + '|' + parts[2];
    }

    // ---------------------------------------------------------------------------------------
    // The price rule
    // ---------------------------------------------------------------------------------------

    /**
     * The contracts a contract of a commodity EXCHANGE|Z|CODE quotes from: for |MAIN the main
     * contract of EXCHANGE|F|CODE (the one a plate names, else its first), else all its contracts.
     */
    public List<Contract> members(Contract z) {
        return members.computeIfAbsent(z.no, no -> {
            List<Contract> all = new ArrayList<>();
            for (Contract c : contracts.values()) {
                if (c.commodity.no.equals(z.commodity.no.replace("|Z|", "|F|"))) {
                    if (no.endsWith("|MAIN") && plates.values().stream().anyMatch(p -> p.contains(c.no))) {
                        return List.of(c);
                    }
                    all.add(c);
                }
            }
            return no.endsWith("|MAIN") ? all.subList(0, 1) : all;
        });
    }

    /** A contract's open interest through a day: its position at the close of the day before. */
    private double openInterest(Contract contract, LocalDate date) {
        return openInterests.computeIfAbsent(contract.no + date, k -> {
            long volume = 0;
            for (long minute : tradingMinutes(contract, previousTradingDay(date))) {
                volume += minuteQty(contract, minute);
            }
            return 1000 + Math.floor(volume / 2.0);
        });
    }

    /**
     * The price at a moment (epoch milliseconds), on the contract's price tick; a contract of a
     * commodity EXCHANGE|Z|CODE: that of its members weighted by their open interest.
     */
    public double price(Contract contract, long millis) {
        if (contract.commodity.type == 'Z') {
            LocalDate date = java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
            double sum = 0, weight = 0;
            for (Contract c : members(contract)) {
                sum += price(c, millis) * openInterest(c, date);
                weight += openInterest(c, date);
            }
            return Math.round(sum / weight / contract.commodity.tick) * contract.commodity.tick;
        }
        double phase = (contract.no.hashCode() & 0xFFFF) / 65536.0 * 2 * Math.PI;
        double t = millis / 1000.0;
        double wave = 0.04 * Math.sin(2 * Math.PI * t / (86400.0 * 30) + phase)
                + 0.01 * Math.sin(2 * Math.PI * t / 3600 + phase)
                + 0.002 * Math.sin(2 * Math.PI * t / 10 + phase);
        double tick = contract.commodity.tick;
        return Math.max(tick, Math.round(contract.base * (1 + wave) / tick) * tick);
    }

    public double price(Contract contract) {
        return price(contract, System.currentTimeMillis());
    }

    /**
     * Lots traded in one minute of the contract's trading time (of EXCHANGE|Z|CODE: its members').
     */
    public long minuteQty(Contract contract, long minuteOfEpoch) {
        if (contract.commodity.type == 'Z') {
            return members(contract).stream().mapToLong(c -> minuteQty(c, minuteOfEpoch)).sum();
        }
        return 1 + Math.floorMod((contract.no.hashCode() * 31L + minuteOfEpoch) * 2654435761L, 40);
    }

    public boolean isTradingDay(LocalDate date) {
        DayOfWeek day = date.getDayOfWeek();
        return day != DayOfWeek.SATURDAY && day != DayOfWeek.SUNDAY;
    }

    public LocalDate previousTradingDay(LocalDate date) {
        LocalDate day = date.minusDays(1);
        while (!isTradingDay(day)) {
            day = day.minusDays(1);
        }
        return day;
    }

    /**
     * The trade date of a moment (epoch milliseconds): on a weekend the next trading day, else the
     * latest trading day, up to the next one, whose trading minutes have begun (from a night
     * session on, the next one; from a close to the next session, the day that closed).
     */
    public LocalDate tradeDate(Contract contract, long millis) {
        LocalDate date = java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
        LocalDate day = date.plusDays(1);
        while (!isTradingDay(day)) {
            day = day.plusDays(1);
        }
        while (isTradingDay(date) && tradingMinutes(contract, day).get(0) > millis / 60000) {
            day = previousTradingDay(day);
        }
        return day;
    }

    /**
     * The trading minutes of a day (epoch minutes): a night session (from 18:00) on the evening
     * of the trading day before (a Monday's on Friday), the others on the day, so a day has traded
     * before its morning session opens.
     */
    public List<Long> tradingMinutes(Contract contract, LocalDate date) {
        List<Long> minutes = new ArrayList<>();
        long dayStart = date.atStartOfDay(zone).toEpochSecond() / 60;
        long nightStart = previousTradingDay(date).atStartOfDay(zone).toEpochSecond() / 60;
        for (int[] session : contract.commodity.sessions) {
            int end = session[1] > session[0] ? session[1] : 24 * 60;
            long start = session[0] >= 18 * 60 ? nightStart : dayStart;
            for (int m = session[0]; m < end; m++) {
                minutes.add(start + m);
            }
        }
        minutes.sort(null);
        return minutes;
    }

    /**
     * One bar: open, high, low, close, volume and average price (each minute's close weighted by
     * its quantity) over the given epoch minutes (prices sampled each 15 seconds).
     */
    public double[] bar(Contract contract, List<Long> minutes, long untilMillis) {
        double open = 0, high = 0, low = 0, close = 0, amount = 0;
        long volume = 0;
        boolean first = true;
        for (long minute : minutes) {
            for (int s = 0; s < 60; s += 15) {
                long millis = minute * 60000 + s * 1000L;
                if (millis > untilMillis) {
                    break;
                }
                double p = price(contract, millis);
                if (first) {
                    open = high = low = p;
                    first = false;
                }
                high = Math.max(high, p);
                low = Math.min(low, p);
                close = p;
            }
            if (minute * 60000 <= untilMillis) {
                long qty = minuteQty(contract, minute);
                volume += qty;
                amount += close * qty;
            }
        }
        return first ? null : new double[]{open, high, low, close, volume, amount / volume};
    }

    /**
     * The closing price of a trading day (the settle price of the stand-in).
     */
    public double close(Contract contract, LocalDate date) {
        double[] bar = bar(contract, tradingMinutes(contract, date), Long.MAX_VALUE);
        return bar == null ? contract.base : bar[3];
    }

    /**
     * The previous trading day's settle price: the base of the trade date's price limits.
     */
    public double preSettle(Contract contract) {
        return close(contract, previousTradingDay(tradeDate(contract, System.currentTimeMillis())));
    }

    /**
     * The daily price limits: the previous settle price plus or minus 7 %, on the tick.
     */
    public double[] limits(Contract contract) {
        double tick = contract.commodity.tick;
        double pre = preSettle(contract);
        return new double[]{Math.floor(pre * 1.07 / tick) * tick, Math.ceil(pre * 0.93 / tick) * tick};
    }

    /**
     * A contract's trade date so far: last price, previous settle, total qty, position, previous
     * position, turnover. The position is 1000 lots plus half the day's volume (the previous
     * position until the day has traded).
     */
    public double[] dayFigures(Contract contract, long millis) {
        LocalDate today = tradeDate(contract, millis);
        double[] day = bar(contract, tradingMinutes(contract, today), millis);
        double[] previous = bar(contract, tradingMinutes(contract, previousTradingDay(today)), Long.MAX_VALUE);
        double last = price(contract, millis);
        double totalQty = day == null ? 0 : day[4];
        double preSettle = previous == null ? contract.base : previous[3];
        double prePosition = 1000 + (previous == null ? 0 : Math.floor(previous[4] / 2));
        double position = day == null ? prePosition : 1000 + Math.floor(totalQty / 2);
        return new double[]{last, preSettle, totalQty, position, prePosition,
                totalQty * last * contract.commodity.tradeDot};
    }

    public LocalDateTime now() {
        return LocalDateTime.now(zone);
    }

    public ZoneId zone() {
        return zone;
    }
}
