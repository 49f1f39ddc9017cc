// Stand-in for the trade server: accounts from data/accounts.txt, login, orders matched against the quote stand-in's prices, matches, positions and money.
package com.zenbenia.server;

import com.zenbenia.data.util.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Requests (code, subsystem 6) and answers (code + 1, last packet chain '0'): login 0x0100,
 * logout 0x0102, change password 0x0104 / fund password 0x0106 (the fund password starts as the
 * login password), verification code 0x010A (a new 6-digit code, "sent" by printing it on the
 * server's console; the answer carries a serial and the seconds it stays valid), second certification 0x0108 and SMS auth 0x010C (the code checked), orders 0x0200, condition order history 0x0208 (with data/condition_orders.txt), insert 0x0202, cancel 0x0204, modify
 * 0x0206, matches 0x0300, positions 0x0400, money 0x0500, fee 0x0600, deposit 0x0602, bill 0x0700
 * and bill confirm 0x0702, analysis reports 12800 (see report), EDDA banks 0x0900, cards 0x0902, apply 0x0906,
 * authorizations 0x0908, deposit 0x090A and deposits 0x090C (see eddaAuth, eddaDeposit), messages 0x0704 (push 0x0711 on each fill), the company's banks 0x0800 (those its accounts signed) and the account's
 * signed bank 0x0802, bank transfer 0x0806 and its records 0x0808, cloud arbitrage insert
 * 0x1800, cancel 0x1802 and sub orders 0x1804 (push 0x1811; a waiting order triggers when its formula over the legs' last
 * prices meets the trigger: 'G' at or above, 'L' at or below; it then sends each leg at its last price
 * and pushes the order 'H' and its sub orders 0x1805), trust devices add 10496, delete 10498 and query 10500; every other query of the dispatcher
 * gets an empty answer. A login is refused for a wrong password (10008, with its text); it answers
 * 10003 for an account that needs the SMS second check (sms=PHONE, the session stays open for the
 * code and logs in with it), 10006 for a forced password change (force; the next login carries the
 * new password), 10065 for the reset's login (new password "R", an account with id=NO: then the identity check 0x010E,
 * the code 0x010A / 0x0108 and the password without the old one); an account whose bill is not
 * confirmed (bill) gets the bill after its login and its queries once it confirms. Pushes: order 0x0211, match 0x0311,
 * position 0x0411, money 0x0511.
 * <p>
 * A limit order fills when the quote price crosses it (a buy at or above the price, a sell at or
 * below); a market order ('1') fills at once at the price. Orders outside the day's price limits
 * or off the price tick are refused. Margin is 10 % of the value, fee 2 per lot.
 * <p>
 * A stop (see STOPS) waits for its stop price, or for a price difference ('D') that far from its
 * parent's fill price (a float stop from the best price since): a long's stop loss and a short's
 * take profit until the price falls to it, the others until the price rises to it.
 */
public final class TradeServer extends FrameServer {

    static final int LOGIN = 0x0100;
    static final int ORDER_INSERT = 0x0202;
    static final int ORDER_ACTION = 0x0204;
    static final int ORDER_MODIFY = 0x0206;
    static final int PUSH_ORDER = 0x0211;
    static final int PUSH_MATCH = 0x0311;
    static final int PUSH_POSITION = 0x0411;
    static final int PUSH_MONEY = 0x0511;
    static final int PUSH_MESSAGE = 0x0711;

    /**
     * Error codes of the stand-in; of a login: the SMS second check (10003), a forced password
     * change (10006), a wrong password (10008), the reset's identity check (10065) and its mismatch (10067).
     */
    static final int ERR_LOGIN = 10003;
    static final int ERR_PASSWORD = 10008;
    static final int ERR_FORCE_CHANGE = 10006;
    static final int ERR_RESET = 10065;
    static final int ERR_IDENTITY = 10067;
    static final int ERR_NOT_LOGGED_IN = 10010;
    static final int ERR_CODE = 10011;
    static final int ERR_PRICE_LIMIT = 60011;
    static final int ERR_PRICE_TICK = 60012;
    static final int ERR_CONTRACT = 60013;
    static final int ERR_QTY = 60014;
    static final int ERR_MONEY = 60015;
    static final int ERR_POSITION = 60016;
    static final int ERR_ORDER = 60017;
    static final int ERR_EDDA = 60018;

    /** Stops: stop loss, take profit, float stop loss, break-even, and an open order's stop loss, take profit, float stop loss and break-even. */
    static final String STOPS = "LPFBOSUT";

    static final double MARGIN = 0.1;
    static final double FEE = 2;

    static final int ORDER_SIZE = 737;
    static final int MATCH_SIZE = 11 + 21 + 21 + 31 + 3 + 8 + 4 + 1 + 8 + 21 + 21 + 11 + 8 + 8 + 2 + 4 + 8 + 11 + 1;
    static final int POSITION_SIZE = 11 + 21 + 21 + 31 + 2 + 8 + 16 + 8 * 6;
    static final int MONEY_SIZE = 11 + 21 + 11 + 11 + 8 + 8 * 40;
    static final int FEE_SIZE = 11 + 21 + 31 + 1 + 8 + 8;
    static final int DEPOSIT_SIZE = FEE_SIZE + 1;
    static final int TRANSFER_SIZE = 11 + 11 + 1 + 8 + 1 + 21 + 201;
    static final int BANK_SIZE = 11 + 21 + 11 + 51 + 11;
    static final int MESSAGE_SIZE = 8 + 11 + 21 + 1 + 51 + 501 + 21;
    /** EDDA records: bank, the account's authorized bank card, authorization, deposit. */
    static final int EDDA_BANK_SIZE = 11 + 21 + 11 + 11 + 51 * 3;
    static final int EDDA_CARD_SIZE = 4 + 21 + 11 + 51 + 51 + 11 * 3 + 51 + 101 + 11 + 101 + 1 + 11 + 11 + 8 + 8 + 21 + 21;
    static final int EDDA_AUTH_SIZE = 4 + 11 + 21 + 51 + 11 + 51 + 1 + 51 + 11 + 8 + 4 + 1 + 101 + 51 + 101 + 21 + 21 + 4 + 201;
    static final int EDDA_CASH_SIZE = 11 + 21 + 4 + 11 + 51 + 11 + 51 + 1 + 8 + 1 + 101 + 51 + 101 + 21 + 21;
    /** Analysis reports: the answer and state record (TrdAnalysisReportQryRsp), the data rows (header, then up to the money row's 34 values). */
    static final int REPORT_SIZE = 11 + 21 + 21 + 11 + 11 + 21 + 4 + 1 + 4 + 201;
    static final int REPORT_ROW_SIZE = 11 + 21 + 21 + 21 + 1 + 11 + 34 * 8;
    /** Cloud arbitrage records: the insert request (TrdCloudArbitrageInsertReq), then the order's own fields. */
    static final int CLOUD_REQ_SIZE = 600;
    static final int CLOUD_ORDER_SIZE = CLOUD_REQ_SIZE + 21 + 21 + 1 + 51 + 4 + 21 + 21 + 1 + 11 + 11 + 2 * 4 + 2 * 4;
    static final int CLOUD_INSERT_RSP_SIZE = 11 + 21 + 21 + 21 + 21 + 1 + 51 + 4 + 4;
    static final int CLOUD_ACTION_RSP_SIZE = 11 + 21 + 21 + 21 + 21 + 21 + 1 + 51 + 4;
    static final int CLOUD_MAPPING_SIZE = 11 + 21 + 21 + 21 + 2 + 30 * 21 + 30 + 30 * 2;
    /** Bank of the accounts' opening transfers. */
    static final String OPENING_BANK = "0001";
    /** Seconds a verification code stays valid. */
    static final long CODE_SECONDS = 300;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Market market;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** The EDDA banks (data/edda_banks.txt): code to the names in simplified and traditional Chinese and English. */
    final Map<String, String[]> eddaBanks = new LinkedHashMap<>();
    private int sequence;
    private ScheduledExecutorService matcher;

    static final class Order {
        String orderNo;
        String contractNo;
        char orderType;
        /** The way the order was sent (the insert's own, e.g. 'd' from a drawn line); '1' for the orders the stand-in makes. */
        char orderWay = '1';
        char validType;
        char direct;
        char offset;
        char hedge;
        char priceType;
        double price;
        double priceOver;
        double triggerPrice;
        char triggerMode;
        char triggerCondition;
        char strategyType;
        String parentNo = "";
        int parentReqId;
        char sellOffset;
        double sellOrderPrice;
        String timeCondition = "";
        double triggerPrice2;
        char triggerMode2;
        char triggerCondition2;
        char stopPriceType;
        double stopPrice;
        boolean addOne;
        boolean autoCloseFlag;
        /** A price difference stop's base: the parent's fill price or the level its trigger price names; a float stop's best price since. */
        double base;
        int qty;
        int matchQty;
        double matchPrice;
        int reqId;
        char state;
        String insertTime;
        String updateTime;
        int errorCode;
        String errorText = "";
    }

    static final class Position {
        String positionNo;
        String contractNo;
        char direct;
        char hedge;
        double price;
        int qty;
        int preQty;
        int frozen;
    }

    static final class Match {
        String matchNo;
        String orderNo;
        String contractNo;
        char direct;
        char offset;
        char hedge;
        double price;
        int qty;
        double fee;
        double coverPrice;
        double profit;
        String time;
    }

    /** A cloud arbitrage order: it waits ('2') for its trigger until cancelled ('9'). */
    static final class CloudOrder {
        String orderNo;
        byte[] req;
        char state;
        String insertTime;
        String updateTime;
        /** The legs' orders once triggered (by leg; none for a leg without lots). */
        final Order[] legs = new Order[4];
    }

    /** An EDDA authorization of a bank card (bank code and account) in a currency up to a limit. */
    static final class EddaAuth {
        int serial;
        String date;
        String time;
        String bankAccount;
        String currency;
        String holder;
        char certType;
        String certNo;
        double limit;
    }

    static final class Account {
        String company;
        String user;
        String password;
        String fundPassword;
        String verificationCode;
        String currency;
        /** Currency group of a base-currency back end (6th column), reported with a "Base" record; null if none. */
        String group;
        /** Signed bank (column bank=NO:NAME), null if none. */
        String bankNo;
        String bankName;
        double preEquity;
        double closeProfit;
        double fees;
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<Match> matches = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        boolean billConfirmed;
        final Map<String, CloudOrder> cloudOrders = new LinkedHashMap<>();
        /** Bank transfers, as TransferData records. */
        final List<byte[]> transfers = new ArrayList<>();
        /** Messages to the account (data/messages.txt and one per fill), as message records. */
        final List<byte[]> messages = new ArrayList<>();
        /** Condition orders of earlier days (data/condition_orders.txt), for the history query. */
        final List<Order> pastConditionOrders = new ArrayList<>();
        /** EDDA authorizations, and deposits as TrdEddaCashInoutRsp records. */
        final List<EddaAuth> eddaAuths = new ArrayList<>();
        final List<byte[]> eddaDeposits = new ArrayList<>();
        /** Trust devices: device id to the 174-byte record (user, license, device id, name). */
        final Map<String, byte[]> trustDevices = new LinkedHashMap<>();
        /** The body of the account's last login request, as received. */
        byte[] loginRequest;
        Session session;
        /** Column sms=PHONE: the login needs the SMS second check, the code goes to this phone. */
        String smsPhone;
        /** Column force: the login must change the password first. */
        boolean forceChange;
        /** Column id=NO: the certificate number of the reset's identity check. */
        String identity;
        /** The reset's code was checked: the password may be set without the old one. */
        boolean reset;
        /** The login's queries held until the bill is confirmed. */
        final List<Head> waiting = new ArrayList<>();
    }

    public TradeServer(Market market, Path accountsFile) throws IOException {
        super("trade");
        this.market = market;
        for (String line : dataLines(accountsFile)) {
            String[] f = line.split("\\s+");
            Account account = new Account();
            account.company = f[0];
            account.user = f[1];
            account.password = f[2];
            account.fundPassword = f[2];
            account.billConfirmed = true;
            account.currency = f[3];
            account.preEquity = Double.parseDouble(f[4]);
            for (int i = 5; i < f.length; i++) {
                if (f[i].startsWith("bank=")) {
                    String[] bank = f[i].substring(5).split(":", 2);
                    account.bankNo = bank[0];
                    account.bankName = bank.length > 1 ? bank[1] : "";
                } else if (f[i].startsWith("sms=")) {
                    account.smsPhone = f[i].substring(4);
                } else if (f[i].startsWith("id=")) {
                    account.identity = f[i].substring(3);
                } else if (f[i].equals("bill")) {
                    account.billConfirmed = false;
                } else if (f[i].equals("force")) {
                    account.forceChange = true;
                } else {
                    account.group = f[i];
                }
            }
            // the opening money came in from the bank
            account.transfers.add(transferRecord(OPENING_BANK, account.currency, 'I', account.preEquity, ""));
            accounts.put(account.company + "|" + account.user, account);
        }
        readMessages(accountsFile.resolveSibling("messages.txt"));
        readConditionOrders(accountsFile.resolveSibling("condition_orders.txt"));
        for (String line : dataLines(accountsFile.resolveSibling("edda_banks.txt"))) {
            String[] f = line.split("\\|");
            eddaBanks.put(f[0], new String[]{f[1], f[2], f[3]});
        }
    }

    /** The lines of a data file that are neither blank nor comments ('#'), trimmed; none when there is no file. */
    private static List<String> dataLines(Path file) throws IOException {
        List<String> lines = new ArrayList<>();
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    lines.add(line.trim());
                }
            }
        }
        return lines;
    }

    /**
     * Condition orders of earlier days: COMPANY USER DAYS-AGO TIME CONTRACT STRATEGY DIRECT OFFSET QTY
     * CONDITION TRIGGER-PRICE PRICE STATE (a price of 0 orders at the last price then).
     */
    private void readConditionOrders(Path file) throws IOException {
        for (String line : dataLines(file)) {
            String[] f = line.split("\\s+");
            Account account = accounts.get(f[0] + "|" + f[1]);
            if (account == null) {
                continue;
            }
            Order o = new Order();
            o.orderNo = "H" + (++sequence);
            o.insertTime = market.now().toLocalDate().minusDays(Integer.parseInt(f[2])).format(DATE) + " " + f[3];
            o.updateTime = o.insertTime;
            o.contractNo = f[4];
            o.strategyType = f[5].charAt(0);
            o.direct = f[6].charAt(0);
            o.offset = f[7].charAt(0);
            o.qty = Integer.parseInt(f[8]);
            o.triggerMode = 'L';
            o.triggerCondition = f[9].charAt(0);
            o.triggerPrice = Double.parseDouble(f[10]);
            o.price = Double.parseDouble(f[11]);
            o.priceType = o.price > 0 ? 'A' : 'L';
            o.orderType = '2';
            o.validType = '4';
            o.hedge = 'T';
            o.state = f[12].charAt(0);
            account.pastConditionOrders.add(o);
        }
    }

    /** Messages of the data file: COMPANY USER DATE TIME LEVEL TITLE|TEXT. */
    private void readMessages(Path file) throws IOException {
        for (String line : dataLines(file)) {
            String[] f = line.split("\\s+", 6);
            Account account = accounts.get(f[0] + "|" + f[1]);
            String[] text = f[5].split("\\|", 2);
            if (account != null) {
                account.messages.add(messageRecord(account, f[4].charAt(0), text[0], text[1], f[2] + " " + f[3]));
            }
        }
    }

    @Override
    public synchronized int start(int port) throws IOException {
        int bound = super.start(port);
        matcher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "trade-match");
            t.setDaemon(true);
            return t;
        });
        matcher.scheduleAtFixedRate(this::matchAll, QuoteServer.PUSH_MILLIS, QuoteServer.PUSH_MILLIS,
                TimeUnit.MILLISECONDS);
        return bound;
    }

    @Override
    public synchronized void stop() {
        if (matcher != null) {
            matcher.shutdownNow();
        }
        super.stop();
    }

    @Override
    protected void closed(Session session) {
        synchronized (this) {
            for (Account account : accounts.values()) {
                if (account.session == session) {
                    account.session = null;
                }
            }
        }
    }

    @Override
    protected synchronized void handle(Session session, Head head, byte[] body) {
        ParseUtil in = ParseUtil.wrap(body);
        if (head.protocolCode == LOGIN) {
            login(session, head, in);
            return;
        }
        Account account = session.state instanceof Account ? (Account) session.state : null;
        if (account == null) {
            Head answer = head.answer(head.protocolCode + 1);
            answer.errorCode = ERR_NOT_LOGGED_IN;
            session.send('4', answer, 0, 0, null);
            return;
        }
        if (!account.billConfirmed && (head.protocolCode & 0xFF) == 0 && head.protocolCode >= 0x0200
                && head.protocolCode <= 0x0500) {
            // a login whose bill is not confirmed gets its orders, matches, positions and money once it is
            account.waiting.add(head);
            return;
        }
        switch (head.protocolCode) {
            case 0x0102:
                // a logout read after the account's next login (on another connection) leaves that one
                if (account.session == session) {
                    account.session = null;
                }
                session.state = null;
                session.send('4', head.answer(0x0103), 0, 0, null);
                break;
            case 0x0104: {
                in.getString(11);
                in.getString(21);
                String current = in.getString(31);
                String next = in.getString(31);
                Head answer = head.answer(0x0105);
                if (!(current.equals(account.password) || account.reset && current.isEmpty()) || next.isEmpty()) {
                    answer.errorCode = ERR_PASSWORD;
                } else {
                    account.password = next;
                    account.reset = false;
                }
                session.send('4', answer, 0, 0, null);
                break;
            }
            case 0x0106: {
                in.getString(11);
                in.getString(21);
                in.getString(11);
                String current = in.getString(31);
                String next = in.getString(31);
                Head answer = head.answer(0x0107);
                if (!current.equals(account.fundPassword) || next.isEmpty()) {
                    answer.errorCode = ERR_PASSWORD;
                } else {
                    account.fundPassword = next;
                }
                session.send('4', answer, 0, 0, null);
                break;
            }
            case 0x010A: {
                char sendType = in.getChar();
                String target = in.getString(51);
                account.verificationCode = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
                System.out.println("trade stand-in: verification code for " + account.user + " ("
                        + sendType + " " + target + "): " + account.verificationCode);
                byte[] code = new Out(21 + 8).str("SC" + (++sequence), 21).i64(CODE_SECONDS).array();
                session.send('4', head.answer(0x010B), code.length, 1, code);
                break;
            }
            case 0x0108:
            case 0x010C: {
                if (head.protocolCode == 0x0108) {
                    in.getChar();
                }
                String code = in.getString(11);
                Head answer = head.answer(head.protocolCode + 1);
                if (account.verificationCode == null || !account.verificationCode.equals(code)) {
                    answer.errorCode = ERR_CODE;
                } else {
                    account.verificationCode = null;
                    // the reset's check, or the login's SMS check that lets the session log in
                    account.reset = head.protocolCode == 0x0108;
                    account.session = account.reset ? account.session : session;
                }
                session.send('4', answer, 0, 0, null);
                break;
            }
            case 0x0200:
                records(session, head, ORDER_SIZE, orderRecords(account));
                break;
            case 0x0208: {
                // condition and stop orders inserted in the dates asked: earlier days' and today's
                in.moveStep(11 + 21 + 21);
                String begin = in.getString(11);
                String end = in.getString(11);
                List<Order> history = new ArrayList<>(account.pastConditionOrders);
                history.addAll(account.orders.values());
                List<byte[]> list = new ArrayList<>();
                for (Order o : history) {
                    String date = o.insertTime.substring(0, 10);
                    if (o.strategyType != '\0' && date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
                        list.add(order(account, o));
                    }
                }
                records(session, head, ORDER_SIZE, list);
                break;
            }
            case ORDER_INSERT:
                insert(account, session, head, in);
                break;
            case ORDER_ACTION:
            case ORDER_MODIFY:
                action(account, session, head, in);
                break;
            case 0x0300: {
                List<byte[]> list = new ArrayList<>();
                for (Match m : account.matches) {
                    list.add(match(account, m));
                }
                records(session, head, MATCH_SIZE, list);
                break;
            }
            case 0x0400: {
                List<byte[]> list = new ArrayList<>();
                for (Position p : account.positions.values()) {
                    list.add(position(account, p));
                }
                records(session, head, POSITION_SIZE, list);
                break;
            }
            case 0x0500:
                records(session, head, MONEY_SIZE, moneyRecords(account));
                break;
            case 0x0600:
            case 0x0602: {
                // fee (2 per lot) or deposit (10 % of the value) of a known contract
                in.moveStep(11 + 21);
                String contractNo = in.getString(31);
                boolean fee = head.protocolCode == 0x0600;
                char direct = fee ? 0 : in.getChar();
                char hedge = in.getChar();
                if (!market.contracts.containsKey(contractNo)) {
                    Head answer = head.answer(head.protocolCode + 1);
                    answer.errorCode = ERR_CONTRACT;
                    session.send('4', answer, 0, 0, null);
                    break;
                }
                Out out = new Out(fee ? FEE_SIZE : DEPOSIT_SIZE).str(account.company, 11).str(account.user, 21)
                        .str(contractNo, 31);
                if (!fee) {
                    out.ch(direct);
                }
                byte[] record = out.ch(hedge).f64(fee ? FEE : 0).f64(fee ? 0 : MARGIN).array();
                session.send('4', head.answer(head.protocolCode + 1), record.length, 1, record);
                break;
            }
            case 0x0800: {
                // one record per bank signed by an account of the company
                Map<String, byte[]> banks = new LinkedHashMap<>();
                for (Account a : accounts.values()) {
                    if (a.company.equals(account.company) && a.bankNo != null) {
                        banks.putIfAbsent(a.bankNo, bank(a, ""));
                    }
                }
                records(session, head, BANK_SIZE, new ArrayList<>(banks.values()));
                break;
            }
            case 0x0802: {
                List<byte[]> list = new ArrayList<>();
                if (account.bankNo != null) {
                    list.add(bank(account, account.user));
                }
                records(session, head, BANK_SIZE, list);
                break;
            }
            case 0x0806:
                transfer(account, session, head, in);
                break;
            case 0x1800:
                cloudInsert(account, session, head, body);
                break;
            case 0x1802:
                cloudCancel(account, session, head, in);
                break;
            case 0x1804: {
                List<byte[]> list = new ArrayList<>();
                for (CloudOrder c : account.cloudOrders.values()) {
                    list.add(cloudMapping(account, c));
                }
                records(session, head, CLOUD_MAPPING_SIZE, list);
                break;
            }
            case 0x0808:
                records(session, head, TRANSFER_SIZE, account.transfers);
                break;
            case 0x0700: {
                byte[] bill = bill(account).getBytes(ParseUtil.CHARSET);
                session.send('4', head.answer(0x0701), bill.length, 1, bill);
                break;
            }
            case 0x0702:
                account.billConfirmed = true;
                session.send('4', head.answer(0x0703), 0, 0, null);
                // the login's queries held for the confirmation
                for (Head waiting : account.waiting) {
                    handle(session, waiting, new byte[0]);
                }
                account.waiting.clear();
                break;
            case 0x010E: {
                // the reset's identity check: the certificate number of the account (column id=)
                in.moveStep(21 + 1);
                String identity = in.getString(51);
                in.moveStep(41);
                Head answer = head.answer(0x010F);
                answer.errorCode = identity.equals(account.identity) ? 0 : ERR_IDENTITY;
                // the phone the code goes to, or the error text
                byte[] data = answer.errorCode == 0 ? new Out(21).str(in.getString(21), 21).array()
                        : new Out(201).str("identity does not match", 201).array();
                session.send('4', answer, data.length, 1, data);
                break;
            }
            case 0x0704:
                records(session, head, MESSAGE_SIZE, account.messages);
                break;
            case 10496:
            case 10498: {
                byte[] device = java.util.Arrays.copyOf(body, 174);
                ParseUtil parse = ParseUtil.wrap(device);
                parse.moveTo(21 + 51);
                String deviceId = parse.getString(51);
                if (head.protocolCode == 10496) {
                    account.trustDevices.put(deviceId, device);
                } else {
                    account.trustDevices.remove(deviceId);
                }
                session.send('4', head.answer(head.protocolCode + 1), 174, 1, device);
                break;
            }
            case 10500:
                records(session, head, 174, new ArrayList<>(account.trustDevices.values()));
                break;
            case 12800:
                report(account, session, head, in);
                break;
            case 0x0900: {
                List<byte[]> list = new ArrayList<>();
                for (Map.Entry<String, String[]> bank : eddaBanks.entrySet()) {
                    String[] names = bank.getValue();
                    list.add(new Out(EDDA_BANK_SIZE).str(account.company, 11).str(account.user, 21).str(bank.getKey(), 11)
                            .str(bank.getKey(), 11).str(names[0], 51).str(names[1], 51).str(names[2], 51).array());
                }
                records(session, head, EDDA_BANK_SIZE, list);
                break;
            }
            case 0x0902: {
                List<byte[]> list = new ArrayList<>();
                for (EddaAuth a : account.eddaAuths) {
                    String code = a.bankAccount.substring(0, 3);
                    list.add(new Out(EDDA_CARD_SIZE).i32(a.serial).str(account.user, 21).str(code, 11)
                            .str(eddaBanks.get(code)[2], 51).str(a.bankAccount, 51).str(a.currency, 11)
                            .str(expiry(a), 11).str("", 11).str(a.holder, 51).str("", 101).str("HK", 11).str("", 101)
                            .u8(1).str(a.date, 11).str(expiry(a), 11).f64(a.limit).i64(0).str(account.user, 21)
                            .str(a.time, 21).array());
                }
                records(session, head, EDDA_CARD_SIZE, list);
                break;
            }
            case 0x0906:
                eddaAuth(account, session, head, in);
                break;
            case 0x0908:
            case 0x090C: {
                in.moveStep(11 + 21);
                String begin = in.getString(11);
                String end = in.getString(11);
                List<byte[]> list = new ArrayList<>();
                if (head.protocolCode == 0x0908) {
                    for (EddaAuth a : account.eddaAuths) {
                        if (a.date.compareTo(begin) >= 0 && a.date.compareTo(end) <= 0) {
                            list.add(eddaAuthRecord(account, a, 0, ""));
                        }
                    }
                } else {
                    for (byte[] deposit : account.eddaDeposits) {
                        ParseUtil record = ParseUtil.wrap(deposit);
                        record.moveTo(11 + 21 + 4);
                        String date = record.getString(11);
                        if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
                            list.add(deposit);
                        }
                    }
                }
                records(session, head, head.protocolCode == 0x0908 ? EDDA_AUTH_SIZE : EDDA_CASH_SIZE, list);
                break;
            }
            case 0x090A:
                eddaDeposit(account, session, head, in);
                break;
            default:
                // a query of nothing this stand-in keeps: no records
                session.send('4', head.answer(head.protocolCode + 1), 0, 0, null);
                break;
        }
    }

    /**
     * The body of the last login request of an account (company 11, user 21, password 31, new
     * password 31, app 51, version 21, login info 201, collected info: flag, length, info 1025,
     * integrity 51), null before its first.
     */
    public synchronized byte[] loginRequest(String company, String user) {
        Account account = accounts.get(company + "|" + user);
        return account == null ? null : account.loginRequest;
    }

    private void login(Session session, Head head, ParseUtil in) {
        String company = in.getString(11);
        String user = in.getString(21);
        String password = in.getString(31);
        String newPassword = in.getString(31);
        Account account = accounts.get(company + "|" + user);
        if (account != null) {
            in.moveTo(0);
            account.loginRequest = in.getBytes(head.fieldSize);
            ParseUtil request = ParseUtil.wrap(account.loginRequest);
            request.moveTo(11 + 21 + 31 + 31 + 51 + 21 + 201 + 4);
            System.out.println("trade stand-in: login " + company + " " + user + ", collected info of "
                    + (head.fieldSize >= request.getPoint() + 4 ? request.getInt() : 0) + " bytes");
        }
        Head answer = head.answer(LOGIN + 1);
        String error = "";
        if (account != null && "R".equals(newPassword)) {
            // the reset's login: the identity check comes next on this session
            answer.errorCode = account.identity != null ? ERR_RESET : ERR_IDENTITY;
            session.state = account.identity != null ? account : null;
        } else if (account == null || !account.password.equals(password)) {
            answer.errorCode = ERR_PASSWORD;
            error = "wrong user or password";
        } else if (account.forceChange && newPassword.isEmpty()) {
            answer.errorCode = ERR_FORCE_CHANGE;
            error = "the password must be changed";
        } else {
            if (!newPassword.isEmpty()) {
                account.password = newPassword;
                account.forceChange = false;
            }
            session.state = account;
            account.waiting.clear();
            // the SMS second check's session stays open for the code, then logs in
            answer.errorCode = account.smsPhone != null ? ERR_LOGIN : 0;
            account.session = account.smsPhone != null ? account.session : session;
        }
        LocalDate today = market.now().toLocalDate();
        LocalDate next = today.plusDays(1);
        while (!market.isTradingDay(next)) {
            next = next.plusDays(1);
        }
        // the SMS second check's send type and account follow the error text
        byte[] body = new Out(11 + 21 + 11 + 11 + 4 + 1 + 201 + 1 + 51).str(company, 11).str(user, 21)
                .str(today.format(DATE), 11).str(next.format(DATE), 11).i32(1).u8(0).str(error, 201)
                .ch(answer.errorCode == ERR_LOGIN ? 'S' : '\0').str(answer.errorCode == ERR_LOGIN ? account.smsPhone : "", 51)
                .array();
        session.send('4', answer, body.length, 1, body);
        if (answer.errorCode == 0 && !account.billConfirmed) {
            // the bill of an account that has not confirmed it comes with the login
            byte[] bill = bill(account).getBytes(ParseUtil.CHARSET);
            session.send('4', head.answer(0x0701), bill.length, 1, bill);
        }
    }

    private void records(Session session, Head head, int size, List<byte[]> list) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] record : list) {
            data.write(record, 0, record.length);
        }
        session.send('4', head.answer(head.protocolCode + 1), size, list.size(), data.toByteArray());
    }

    private List<byte[]> orderRecords(Account account) {
        List<byte[]> list = new ArrayList<>();
        for (Order o : account.orders.values()) {
            list.add(order(account, o));
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // Orders
    // ---------------------------------------------------------------------------------------

    private String now() {
        return market.now().format(DATE_TIME);
    }

    private void insert(Account account, Session session, Head head, ParseUtil in) {
        Order o = new Order();
        in.getString(11);
        in.getString(21);
        o.contractNo = in.getString(31);
        o.orderType = in.getChar();
        o.orderWay = in.getChar();
        o.validType = in.getChar();
        in.getString(21);
        o.direct = in.getChar();
        o.offset = in.getChar();
        o.hedge = in.getChar();
        o.priceType = in.getChar();
        o.price = in.getDouble();
        o.priceOver = in.getDouble();
        o.qty = in.getInt();
        o.triggerPrice = in.getDouble();
        o.triggerMode = in.getChar();
        o.triggerCondition = in.getChar();
        o.strategyType = in.getChar();
        o.parentNo = in.getString(21);
        o.reqId = in.getInt();
        o.parentReqId = in.getInt();
        in.getString(11);
        o.sellOffset = in.getChar();
        o.sellOrderPrice = in.getDouble();
        o.timeCondition = in.getString(51);
        o.triggerPrice2 = in.getDouble();
        o.triggerMode2 = in.getChar();
        o.triggerCondition2 = in.getChar();
        o.stopPriceType = in.getChar();
        o.stopPrice = in.getDouble();
        in.getInt();
        o.addOne = in.getBool();
        o.autoCloseFlag = in.getBool();
        o.insertTime = now();
        o.updateTime = o.insertTime;
        o.orderNo = String.valueOf(++sequence);

        Market.Contract contract = market.contracts.get(o.contractNo);
        if (contract == null) {
            reject(o, ERR_CONTRACT, "unknown contract");
        } else if (o.qty <= 0 || o.qty > contract.commodity.maxOrderQty) {
            reject(o, ERR_QTY, "quantity out of range");
        } else if (o.orderType != '1' && (o.strategyType == '\0' || o.priceType == 'A')) {
            double[] limits = market.limits(contract);
            double ticks = o.price / contract.commodity.tick;
            if (o.price > limits[0] + 1e-9 || o.price < limits[1] - 1e-9) {
                reject(o, ERR_PRICE_LIMIT, "price out of the day's limits " + limits[1] + " - " + limits[0]);
            } else if (Math.abs(ticks - Math.round(ticks)) > 1e-6) {
                reject(o, ERR_PRICE_TICK, "price not on the tick");
            }
        }
        if (o.strategyType != '\0') {
            // a condition or stop order waits for its trigger; its order is checked then
            if (o.errorCode == 0) {
                o.state = level(account, o) > 0 || !o.timeCondition.isEmpty() ? '2' : 'B';
                if (o.state == 'B') {
                    reject(o, ERR_ORDER, "no trigger price");
                }
            }
        } else if (o.errorCode == 0) {
            check(account, contract, o);
        }
        account.orders.put(o.orderNo, o);

        byte[] rsp = new Out(389).str(account.company, 11).str(account.user, 21).i32(o.reqId)
                .str(o.orderNo, 21).str(o.orderNo, 21).str(o.insertTime, 21).ch(o.state).str("", 21)
                .str("", 41).str(o.orderNo, 21).u8(0).str(o.errorText, 201).i32(o.errorCode).array();
        session.send('4', head.answer(ORDER_INSERT + 1), rsp.length, 1, rsp);
        push(account, PUSH_ORDER, ORDER_SIZE, order(account, o));
        if (o.errorCode == 0) {
            tryMatch(account, o);
        }
    }

    /** Money and position checks of an order about to work; it then works (state '4'). */
    private void check(Account account, Market.Contract contract, Order o) {
        if (o.offset == 'O' || o.offset == '\0') {
            double need = deposit(contract, o.price > 0 ? o.price : market.price(contract), o.qty);
            if (need > available(account)) {
                reject(o, ERR_MONEY, "not enough money");
                return;
            }
        } else if (coverable(account, o) < o.qty) {
            reject(o, ERR_POSITION, "not enough position to close");
            return;
        }
        o.state = '4';
        if (o.offset != 'O' && o.offset != '\0') {
            freeze(account, o, o.qty);
        }
    }

    /** Whether a stop waits for the price to fall to it: a long's (a sell's) stop loss, a short's take profit. */
    private static boolean falls(Order c) {
        return (c.direct == 'S') == (c.strategyType != 'P' && c.strategyType != 'S');
    }

    /**
     * The price a waiting order triggers at: a condition order's trigger price; a stop's stop price (its trigger
     * price when none), or for a price difference ('D') its stop price off its base, which a float stop (F, U)
     * moves with the best price since.
     */
    private double level(Account account, Order c) {
        if (STOPS.indexOf(c.strategyType) < 0) {
            return c.triggerPrice;
        } else if (c.stopPriceType != 'D') {
            return c.stopPrice > 0 ? c.stopPrice : c.triggerPrice;
        }
        double gap = falls(c) ? -c.stopPrice : c.stopPrice;
        if (c.base == 0) {
            Order parent = account.orders.get(c.parentNo);
            c.base = parent != null ? parent.matchPrice : c.triggerPrice - gap;
        }
        if (c.strategyType == 'F' || c.strategyType == 'U') {
            double price = market.price(market.contracts.get(c.contractNo));
            c.base = falls(c) ? Math.max(c.base, price) : Math.min(c.base, price);
        }
        return c.stopPrice > 0 && c.base > 0 ? c.base + gap : 0;
    }

    /**
     * A waiting condition order whose trigger holds (at or above 'G', at or below 'L', on the
     * last price; a time condition's "HH:mm:ss" once the day's time reaches it), or a stop whose level the price reaches (see falls), becomes triggered ('H') and sends its order: at its own price for price type
     * 'A', else at the last price moved by the price-over ticks in the order's favour of a fill.
     */
    private void trigger(Account account, Order c) {
        Market.Contract contract = market.contracts.get(c.contractNo);
        double price = market.price(contract);
        double level = level(account, c);
        boolean below = STOPS.indexOf(c.strategyType) >= 0 ? falls(c) : c.triggerCondition == 'L';
        boolean hit = !c.timeCondition.isEmpty() ? now().substring(11).compareTo(c.timeCondition) >= 0
                : below ? price <= level : price >= level;
        if (!hit) {
            return;
        }
        c.state = 'H';
        c.updateTime = now();
        push(account, PUSH_ORDER, ORDER_SIZE, order(account, c));
        Order o = new Order();
        o.orderNo = String.valueOf(++sequence);
        o.contractNo = c.contractNo;
        o.orderType = '2';
        o.validType = c.validType;
        o.direct = c.direct;
        o.offset = c.offset;
        o.hedge = c.hedge;
        o.priceType = 'A';
        double tick = contract.commodity.tick;
        o.price = c.priceType == 'A' ? c.price : price + (c.direct == 'B' ? 1 : -1) * c.priceOver * tick;
        o.qty = c.qty;
        o.parentNo = c.orderNo;
        o.insertTime = c.updateTime;
        o.updateTime = c.updateTime;
        check(account, contract, o);
        account.orders.put(o.orderNo, o);
        push(account, PUSH_ORDER, ORDER_SIZE, order(account, o));
        tryMatch(account, o);
    }

    private static void reject(Order o, int code, String text) {
        o.state = 'B';
        o.errorCode = code;
        o.errorText = text;
    }

    private void action(Account account, Session session, Head head, ParseUtil in) {
        in.getString(11);
        in.getString(21);
        String orderNo = in.getString(21);
        in.getString(31);
        Order o = account.orders.get(orderNo);
        int error = 0;
        String text = "";
        char actionType = head.protocolCode == ORDER_ACTION ? in.getChar() : 'M';
        boolean working = o != null && (o.state == '4' || o.state == '5' || o.state == '2' || o.state == 'D');
        if (!working || (actionType == 'S' && o.state == 'D') || (actionType == 'R' && o.state != 'D')) {
            error = ERR_ORDER;
            text = "order can not be changed";
        } else if (actionType == 'S') {
            o.state = 'D';
            o.updateTime = now();
        } else if (actionType == 'R') {
            o.state = o.strategyType != '\0' ? '2' : '4';
            o.updateTime = now();
        } else if (head.protocolCode == ORDER_ACTION) {
            if (o.strategyType == '\0' && o.offset != 'O' && o.offset != '\0') {
                freeze(account, o, -(o.qty - o.matchQty));
            }
            o.state = o.matchQty > 0 ? 'A' : '9';
            o.updateTime = now();
        } else {
            double price = in.getDouble();
            int qty = in.getInt();
            Market.Contract contract = market.contracts.get(o.contractNo);
            double[] limits = market.limits(contract);
            boolean priced = o.strategyType == '\0' || o.priceType == 'A';
            if (priced && (price > limits[0] + 1e-9 || price < limits[1] - 1e-9)) {
                error = ERR_PRICE_LIMIT;
                text = "price out of the day's limits";
            } else if (qty <= o.matchQty) {
                error = ERR_QTY;
                text = "quantity below the filled quantity";
            } else {
                if (o.strategyType == '\0' && o.offset != 'O' && o.offset != '\0') {
                    freeze(account, o, qty - o.qty);
                }
                if (o.strategyType != '\0') {
                    o.triggerPrice = in.getDouble();
                }
                o.price = price;
                o.qty = qty;
                o.updateTime = now();
            }
        }
        Order shown = o == null ? new Order() : o;
        byte[] rsp = new Out(11 + 21 + 21 + 31 + 21 + 21 + 1 + 201 + 4 + 1 + 41).str(account.company, 11)
                .str(account.user, 21).str(orderNo, 21).str(shown.contractNo, 31).str(orderNo, 21)
                .str(shown.updateTime, 21).ch(shown.state).str(text, 201).i32(error).ch('\0').str("", 41).array();
        Head answer = head.answer(head.protocolCode + 1);
        answer.errorCode = error;
        session.send('4', answer, rsp.length, 1, rsp);
        if (error == 0) {
            push(account, PUSH_ORDER, ORDER_SIZE, order(account, o));
            tryMatch(account, o);
        }
    }

    private synchronized void matchAll() {
        for (Account account : accounts.values()) {
            for (Order o : new ArrayList<>(account.orders.values())) {
                if (o.strategyType != '\0') {
                    if (o.state == '2') {
                        trigger(account, o);
                    }
                } else {
                    tryMatch(account, o);
                }
            }
            for (CloudOrder c : account.cloudOrders.values()) {
                if (c.state == '2') {
                    cloudTrigger(account, c);
                }
            }
            if (account.session != null && !account.positions.isEmpty()) {
                pushMoney(account);
            }
        }
    }

    /**
     * Fills a working order in full when the price reaches it.
     */
    private void tryMatch(Account account, Order o) {
        if (o.strategyType != '\0' || (o.state != '4' && o.state != '5')) {
            return;
        }
        Market.Contract contract = market.contracts.get(o.contractNo);
        double price = market.price(contract);
        boolean market = o.orderType == '1';
        boolean crosses = o.direct == 'B' ? price <= o.price : price >= o.price;
        if (!market && !crosses) {
            return;
        }
        double fillPrice = market ? price : o.price;
        int qty = o.qty - o.matchQty;
        Match m = new Match();
        m.matchNo = "M" + (++sequence);
        m.orderNo = o.orderNo;
        m.contractNo = o.contractNo;
        m.direct = o.direct;
        m.offset = o.offset;
        m.hedge = o.hedge;
        m.price = fillPrice;
        m.qty = qty;
        m.fee = FEE * qty;
        m.time = now();
        account.fees += m.fee;
        o.matchPrice = (o.matchPrice * o.matchQty + fillPrice * qty) / (o.matchQty + qty);
        o.matchQty += qty;
        o.state = '6';
        o.updateTime = m.time;

        List<Position> changed = new ArrayList<>();
        // an order without offset (foreign contracts) closes opposite positions first
        int left = o.offset == 'O' ? 0 : qty;
        for (Iterator<Position> it = account.positions.values().iterator(); it.hasNext() && left > 0; ) {
            Position p = it.next();
            if (!p.contractNo.equals(o.contractNo) || p.direct == o.direct) {
                continue;
            }
            int take = Math.min(left, p.qty);
            double sign = p.direct == 'B' ? 1 : -1;
            double profit = (fillPrice - p.price) * take * contract.commodity.tradeDot * sign;
            m.profit += profit;
            m.coverPrice = p.price;
            account.closeProfit += profit;
            p.qty -= take;
            p.frozen = Math.max(0, p.frozen - take);
            left -= take;
            changed.add(p);
            if (p.qty == 0) {
                it.remove();
            }
        }
        int open = o.offset == 'O' ? qty : o.offset == '\0' ? left : 0;
        if (open > 0) {
            Position p = new Position();
            p.positionNo = m.matchNo;
            p.contractNo = o.contractNo;
            p.direct = o.direct;
            p.hedge = o.hedge;
            p.price = fillPrice;
            p.qty = open;
            account.positions.put(p.positionNo, p);
            changed.add(p);
        }
        account.matches.add(m);
        push(account, PUSH_ORDER, ORDER_SIZE, order(account, o));
        push(account, PUSH_MATCH, MATCH_SIZE, match(account, m));
        for (Position p : changed) {
            push(account, PUSH_POSITION, POSITION_SIZE, position(account, p));
        }
        pushMoney(account);
        byte[] message = messageRecord(account, '1', "Order filled", "Order " + o.orderNo + " " + o.contractNo + " "
                + o.direct + o.offset + " filled " + qty + " @ " + fillPrice, m.time);
        account.messages.add(message);
        push(account, PUSH_MESSAGE, MESSAGE_SIZE, message);
    }

    /** Lots of opposite positions an order can close (not frozen by other close orders). */
    private int coverable(Account account, Order o) {
        int qty = 0;
        for (Position p : account.positions.values()) {
            if (p.contractNo.equals(o.contractNo) && p.direct != o.direct) {
                qty += p.qty - p.frozen;
            }
        }
        return qty;
    }

    /** Freezes (or frees, with a negative quantity) the positions a close order covers. */
    private void freeze(Account account, Order o, int qty) {
        for (Position p : account.positions.values()) {
            if (qty == 0) {
                break;
            }
            if (!p.contractNo.equals(o.contractNo) || p.direct == o.direct) {
                continue;
            }
            int step = qty > 0 ? Math.min(qty, p.qty - p.frozen) : Math.max(qty, -p.frozen);
            p.frozen += step;
            qty -= step;
        }
    }

    private void push(Account account, int code, int size, byte[] record) {
        Session session = account.session;
        if (session == null) {
            return;
        }
        Head head = new Head();
        head.protocolVer = (char) 3;
        head.subSystem = 6;
        head.protocolCode = code;
        session.send('4', head, size, 1, record);
    }

    // ---------------------------------------------------------------------------------------
    // Money
    // ---------------------------------------------------------------------------------------

    private double deposit(Market.Contract contract, double price, int qty) {
        return price * qty * contract.commodity.tradeDot * MARGIN;
    }

    private double floatProfit(Account account) {
        double profit = 0;
        for (Position p : account.positions.values()) {
            Market.Contract contract = market.contracts.get(p.contractNo);
            double sign = p.direct == 'B' ? 1 : -1;
            profit += (market.price(contract) - p.price) * p.qty * contract.commodity.tradeDot * sign;
        }
        return profit;
    }

    private double margin(Account account) {
        double margin = 0;
        for (Position p : account.positions.values()) {
            Market.Contract contract = market.contracts.get(p.contractNo);
            margin += deposit(contract, market.price(contract), p.qty);
        }
        return margin;
    }

    private double frozenMoney(Account account) {
        double frozen = 0;
        for (Order o : account.orders.values()) {
            if (o.strategyType == '\0' && (o.state == '4' || o.state == '5')
                    && (o.offset == 'O' || o.offset == '\0')) {
                Market.Contract contract = market.contracts.get(o.contractNo);
                frozen += deposit(contract, o.price, o.qty - o.matchQty);
            }
        }
        return frozen;
    }

    double equity(Account account) {
        return account.preEquity + account.closeProfit - account.fees + floatProfit(account);
    }

    double available(Account account) {
        return equity(account) - margin(account) - frozenMoney(account);
    }

    /** The account's money: one record, or a group's "Base" record and its currency's. */
    private List<byte[]> moneyRecords(Account account) {
        List<byte[]> list = new ArrayList<>();
        if (account.group != null) {
            list.add(money(account, account.group, "Base"));
            list.add(money(account, account.group, account.currency));
        } else {
            list.add(money(account, account.currency, account.currency));
        }
        return list;
    }

    private void pushMoney(Account account) {
        for (byte[] record : moneyRecords(account)) {
            push(account, PUSH_MONEY, MONEY_SIZE, record);
        }
    }

    /**
     * Bank transfer: in ('I') adds to the account's money, out ('O') takes at most the available money;
     * the fund password is checked. The answer is the transfer record, state 'Y' or 'N'.
     */
    private void transfer(Account account, Session session, Head head, ParseUtil in) {
        in.moveStep(11 + 21);
        String bankNo = in.getString(11);
        in.getString(51);
        String currency = in.getString(11);
        String auth = in.getString(21);
        in.getString(21);
        char direct = in.getChar();
        double fund = in.getDouble();
        String error = "";
        if (!auth.equals(account.fundPassword)) {
            error = "wrong fund password";
        } else if (fund <= 0 || (direct != 'I' && direct != 'O')) {
            error = "invalid transfer";
        } else if (direct == 'O' && fund > available(account)) {
            error = "not enough money";
        }
        boolean done = error.isEmpty();
        if (done) {
            account.preEquity += direct == 'I' ? fund : -fund;
        }
        byte[] record = transferRecord(bankNo, currency, direct, fund, error);
        account.transfers.add(record);
        Head answer = head.answer(0x0807);
        answer.errorCode = done ? 0 : ERR_MONEY;
        session.send('4', answer, record.length, 1, record);
        if (done) {
            pushMoney(account);
        }
    }

    /**
     * Analysis report over the dates asked (yyyy-MM-dd): the answer (state 'R'), the rows of the
     * account's matches ('M'), closes ('C'), and for today its positions ('P') and money ('F'),
     * pushed as 0x3213, then the report's end (state 'E', push 0x3211) with the summary ('A').
     * Days without trading give no rows.
     */
    private void report(Account account, Session session, Head head, ParseUtil in) {
        in.moveStep(11 + 21);
        String address = in.getString(21);
        String begin = in.getString(11);
        String end = in.getString(11);
        in.getString(21);
        String reqId = in.getString(4);
        String reportNo = "R" + (++sequence);
        Head answer = head.answer(12801);
        boolean valid = begin.length() == 10 && end.length() == 10 && begin.compareTo(end) <= 0;
        answer.errorCode = valid ? 0 : ERR_ORDER;
        Out rsp = new Out(REPORT_SIZE).str(account.company, 11).str(account.user, 21).str(address, 21)
                .str(begin, 11).str(end, 11).str(reportNo, 21).str(reqId, 4);
        byte[] state = rsp.ch(valid ? 'R' : 'F').i32(answer.errorCode).str(valid ? "" : "invalid dates", 201).array();
        session.send('4', answer, REPORT_SIZE, 1, state);
        if (!valid) {
            return;
        }
        List<byte[]> rows = new ArrayList<>();
        double fees = 0;
        double profit = 0;
        int trades = 0;
        int qty = 0;
        int covers = 0;
        int won = 0;
        int even = 0;
        for (Match m : account.matches) {
            String date = m.time.substring(0, 10);
            if (date.compareTo(begin) < 0 || date.compareTo(end) > 0) {
                continue;
            }
            double dot = market.contracts.get(m.contractNo).commodity.tradeDot;
            rows.add(reportRow(account, address, reportNo, 'M').str(date, 11).str(m.matchNo, 21).str(m.contractNo, 31)
                    .ch(m.direct).ch(m.offset).ch(m.hedge).f64(m.price).i32(m.qty).f64(m.price * m.qty * dot)
                    .f64(m.profit).str(m.time, 21).f64(m.fee).f64(0).array());
            fees += m.fee;
            profit += m.profit;
            trades++;
            qty += m.qty;
            if (m.coverPrice != 0) {
                rows.add(reportRow(account, address, reportNo, 'C').str(date, 11).str(m.contractNo, 31)
                        .ch(m.direct == 'B' ? 'S' : 'B').ch(m.hedge).i32(m.qty).f64(m.coverPrice).f64(m.price)
                        .str("", 11).str(date, 11).f64(m.profit).f64(m.fee).array());
                covers++;
                won += m.profit > 0 ? 1 : 0;
                even += m.profit == 0 ? 1 : 0;
            }
        }
        String today = market.now().toLocalDate().format(DATE);
        boolean withToday = today.compareTo(begin) >= 0 && today.compareTo(end) <= 0;
        double balance = account.preEquity;
        if (withToday && (!rows.isEmpty() || !account.positions.isEmpty())) {
            for (Position p : account.positions.values()) {
                Market.Contract contract = market.contracts.get(p.contractNo);
                double price = market.price(contract);
                double value = price * p.qty * contract.commodity.tradeDot;
                double floating = (price - p.price) * p.qty * contract.commodity.tradeDot * (p.direct == 'B' ? 1 : -1);
                double deposit = deposit(contract, price, p.qty);
                rows.add(reportRow(account, address, reportNo, 'P').str(today, 11).str(p.positionNo, 51)
                        .str(p.contractNo, 31).ch(p.direct).ch(p.hedge).f64(p.price).i32(p.qty).str(today, 11)
                        .f64(floating).f64(floating).f64(deposit).f64(deposit).f64(value).array());
            }
            double equity = equity(account);
            Out money = reportRow(account, address, reportNo, 'F').str(today, 11).f64(account.preEquity)
                    .f64(margin(account)).f64(0).f64(equity).f64(account.closeProfit).f64(0).f64(floatProfit(account))
                    .f64(equity).f64(0).f64(0).f64(account.fees).f64(margin(account));
            // exercise and delivery fees and margin, market values, pledges: none
            for (int i = 0; i < 9; i++) {
                money.f64(0);
            }
            money.f64(available(account)).f64(0).f64(equity == 0 ? 0 : margin(account) / equity * 100);
            rows.add(money.array());
            balance = equity;
        }
        for (byte[] row : rows) {
            push(account, 0x3213, REPORT_ROW_SIZE, row);
        }
        // the summary: balances, fees, profit, trades, lots, winning and even closes, winning rate
        Out summary = reportRow(account, address, reportNo, 'A').str(begin, 11).str(end, 11).f64(account.preEquity)
                .f64(fees).f64(0).f64(withToday ? floatProfit(account) : 0).f64(0).f64(0).f64(balance)
                .f64(withToday ? margin(account) : 0).f64(withToday ? frozenMoney(account) : 0)
                .f64(withToday ? available(account) : balance).f64(profit - fees).f64(profit)
                .i32(trades).i32(qty).i32(won).i32(even).f64(profit).f64(covers == 0 ? 0 : won * 100.0 / covers);
        push(account, 0x3213, REPORT_ROW_SIZE, summary.array());
        byte[] done = new Out(REPORT_SIZE).str(account.company, 11).str(account.user, 21).str(address, 21)
                .str(begin, 11).str(end, 11).str(reportNo, 21).str(reqId, 4).ch('E').i32(0).str("", 201).array();
        push(account, 0x3211, REPORT_SIZE, done);
    }

    /**
     * EDDA apply: the bank account must start with a known bank's code followed by 6 to 17 digits,
     * the certificate be given, the currency be HKD or CNY, the limit be above 0, and no card be
     * authorized for the currency yet. The answer is the authorization record, with the error if refused.
     */
    private void eddaAuth(Account account, Session session, Head head, ParseUtil in) {
        in.moveStep(11 + 21);
        EddaAuth a = new EddaAuth();
        a.bankAccount = in.getString(51);
        a.currency = in.getString(11);
        a.holder = in.getString(51);
        a.certType = in.getChar();
        a.certNo = in.getString(51);
        a.limit = in.getDouble();
        a.time = now();
        a.date = a.time.substring(0, 10);
        String error = "";
        if (a.bankAccount.length() < 3 || !eddaBanks.containsKey(a.bankAccount.substring(0, 3))
                || !a.bankAccount.substring(3).matches("[0-9]{6,17}")) {
            error = "invalid bank account";
        } else if (!a.certNo.matches("[A-Za-z0-9()]{4,20}")) {
            error = "invalid certificate number";
        } else if (!a.currency.equals("HKD") && !a.currency.equals("CNY")) {
            error = "invalid currency";
        } else if (!(a.limit > 0)) {
            error = "invalid limit";
        }
        for (EddaAuth other : account.eddaAuths) {
            if (error.isEmpty() && other.currency.equals(a.currency)) {
                error = "a card is authorized for " + a.currency + " already";
            }
        }
        Head answer = head.answer(0x0907);
        if (error.isEmpty()) {
            a.serial = ++sequence;
            account.eddaAuths.add(a);
        } else {
            answer.errorCode = ERR_EDDA;
        }
        byte[] record = eddaAuthRecord(account, a, answer.errorCode, error);
        session.send('4', answer, record.length, 1, record);
    }

    /**
     * EDDA deposit: through an authorized card, within its limit; the money (in the account's
     * currency at the quote data's rates) goes in at once. The answer is the deposit record.
     */
    private void eddaDeposit(Account account, Session session, Head head, ParseUtil in) {
        in.moveStep(11 + 21);
        String bankAccount = in.getString(51);
        String currency = in.getString(11);
        char cashType = in.getChar();
        double value = in.getDouble();
        String remark = in.getString(101);
        EddaAuth card = null;
        for (EddaAuth a : account.eddaAuths) {
            if (a.bankAccount.equals(bankAccount) && a.currency.equals(currency)) {
                card = a;
            }
        }
        String error = card == null ? "card not authorized" : cashType != 'I' ? "deposits only"
                : !(value > 0) || value > card.limit ? "amount out of the card's limit" : "";
        Head answer = head.answer(0x090B);
        String time = now();
        byte[] record = new Out(EDDA_CASH_SIZE).str(account.company, 11).str(account.user, 21).i32(++sequence)
                .str(time.substring(0, 10), 11).str(bankAccount, 51).str(currency, 11)
                .str(card == null ? "" : card.holder, 51).ch(cashType).f64(value).ch(error.isEmpty() ? '3' : '4')
                .str(error.isEmpty() ? remark : error, 101).str("", 51).str("", 101).str(account.user, 21).str(time, 21)
                .array();
        if (error.isEmpty()) {
            Market.Currency from = market.currencies.get(currency);
            Market.Currency to = market.currencies.get(account.currency);
            account.preEquity += from == null || to == null ? value : value * from.rate / to.rate;
            account.eddaDeposits.add(record);
        } else {
            answer.errorCode = ERR_EDDA;
        }
        session.send('4', answer, record.length, 1, record);
        if (error.isEmpty()) {
            pushMoney(account);
        }
    }

    /** A TrdEddaAuthRsp record: state '3' accepted, '4' refused. */
    private byte[] eddaAuthRecord(Account account, EddaAuth a, int errorCode, String error) {
        return new Out(EDDA_AUTH_SIZE).i32(a.serial).str(a.date, 11).str(account.user, 21).str(a.bankAccount, 51)
                .str(a.currency, 11).str(a.holder, 51).ch(a.certType).str(a.certNo, 51).str(expiry(a), 11)
                .f64(a.limit).i32(0).ch(error.isEmpty() ? '3' : '4').str("", 101).str("", 51).str("", 101)
                .str(account.user, 21).str(a.time, 21).i32(errorCode).str(error, 201).array();
    }

    /** An authorization holds for a year. */
    private static String expiry(EddaAuth a) {
        return LocalDate.parse(a.date, DATE).plusYears(1).format(DATE);
    }

    /** A report row of the given type, its header written. */
    private static Out reportRow(Account account, String address, String reportNo, char type) {
        return new Out(REPORT_ROW_SIZE).str(account.company, 11).str(account.user, 21).str(address, 21)
                .str(reportNo, 21).ch(type);
    }

    /**
     * Cloud arbitrage insert: every leg must be a known contract; the order then waits for its trigger. The
     * answer carries the order number, the order itself follows as a push (0x1811).
     */
    private void cloudInsert(Account account, Session session, Head head, byte[] body) {
        byte[] req = java.util.Arrays.copyOf(body, CLOUD_REQ_SIZE);
        ParseUtil in = ParseUtil.wrap(req);
        in.moveTo(11 + 21 + 21);
        String error = "";
        for (int i = 0; i < 4; i++) {
            String leg = in.getString(51);
            if (!leg.isEmpty() && !market.contracts.containsKey(leg)) {
                error = "unknown contract " + leg;
            }
        }
        in.moveTo(456);
        int reqId = in.getInt();
        CloudOrder c = new CloudOrder();
        c.req = req;
        c.state = '2';
        c.insertTime = now();
        c.updateTime = c.insertTime;
        Head answer = head.answer(0x1801);
        if (error.isEmpty()) {
            c.orderNo = "CA" + (++sequence);
            account.cloudOrders.put(c.orderNo, c);
        } else {
            c.orderNo = "";
            c.state = 'B';
            answer.errorCode = ERR_CONTRACT;
        }
        byte[] rsp = new Out(CLOUD_INSERT_RSP_SIZE).str(account.company, 11).str(account.user, 21).str("", 21)
                .str(c.orderNo, 21).str(c.insertTime, 21).ch(c.state).str(error, 51).i32(answer.errorCode)
                .i32(reqId).array();
        session.send('4', answer, rsp.length, 1, rsp);
        if (error.isEmpty()) {
            push(account, 0x1811, CLOUD_ORDER_SIZE, cloudOrder(account, c));
        }
    }

    /** Cloud arbitrage cancel: only a waiting order can be cancelled. */
    private void cloudCancel(Account account, Session session, Head head, ParseUtil in) {
        in.moveStep(11 + 21 + 21);
        String orderNo = in.getString(21);
        CloudOrder c = account.cloudOrders.get(orderNo);
        Head answer = head.answer(0x1803);
        String error = "";
        if (c == null || c.state != '2') {
            answer.errorCode = ERR_ORDER;
            error = "order cannot be cancelled";
        } else {
            c.state = '9';
            c.updateTime = now();
        }
        byte[] rsp = new Out(CLOUD_ACTION_RSP_SIZE).str(account.company, 11).str(account.user, 21).str("", 21)
                .str(orderNo, 21).str(account.user, 21).str(now(), 21).ch(c == null ? '\0' : c.state)
                .str(error, 51).i32(answer.errorCode).array();
        session.send('4', answer, rsp.length, 1, rsp);
        if (error.isEmpty()) {
            push(account, 0x1811, CLOUD_ORDER_SIZE, cloudOrder(account, c));
        }
    }

    /**
     * A waiting cloud order whose spread (its formula over the legs' last prices) meets the trigger
     * becomes triggered ('H') and sends each leg (quantity times the order's) at the leg's last price.
     */
    private void cloudTrigger(Account account, CloudOrder c) {
        ParseUtil in = ParseUtil.wrap(c.req);
        in.moveTo(53);
        String[] legs = {in.getString(51), in.getString(51), in.getString(51), in.getString(51)};
        String formula = in.getString(51);
        int validQty = in.getShort();
        double[] prices = new double[4];
        for (int i = 0; i < validQty && i < 4; i++) {
            Market.Contract contract = market.contracts.get(legs[i]);
            prices[i] = contract == null ? 0 : market.price(contract);
        }
        double spread = com.zenbenia.quote.history.SpreadCalculator.evaluateInfix(formula, prices);
        in.moveTo(431);
        double triggerPrice = in.getDouble();
        in.getChar();
        boolean hit = in.getChar() == 'L' ? spread <= triggerPrice : spread >= triggerPrice;
        if (spread == Double.MAX_VALUE || !hit) {
            return;
        }
        c.state = 'H';
        c.updateTime = now();
        in.moveTo(427);
        int lots = Math.max(1, in.getShort());
        for (int i = 0; i < validQty && i < 4; i++) {
            in.moveTo(311 + i);
            char direct = in.getChar();
            in.moveTo(315 + 2 * i);
            int qty = in.getShort() * lots;
            Market.Contract contract = market.contracts.get(legs[i]);
            if (qty <= 0 || contract == null) {
                continue;
            }
            Order o = new Order();
            o.orderNo = String.valueOf(++sequence);
            o.contractNo = legs[i];
            o.orderType = '2';
            o.validType = '4';
            o.direct = direct;
            in.moveTo(377 + i);
            o.offset = in.getChar();
            in.moveTo(381 + i);
            o.hedge = in.getChar();
            o.priceType = 'A';
            o.price = prices[i];
            o.qty = qty;
            o.insertTime = c.updateTime;
            o.updateTime = c.updateTime;
            check(account, contract, o);
            account.orders.put(o.orderNo, o);
            c.legs[i] = o;
            push(account, PUSH_ORDER, ORDER_SIZE, order(account, o));
            tryMatch(account, o);
        }
        push(account, 0x1811, CLOUD_ORDER_SIZE, cloudOrder(account, c));
        push(account, 0x1805, CLOUD_MAPPING_SIZE, cloudMapping(account, c));
    }

    /** A TrdCloudArbitrageMappingData record: the legs' order numbers, directions and leg indexes. */
    private byte[] cloudMapping(Account account, CloudOrder c) {
        List<Integer> sent = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (c.legs[i] != null) {
                sent.add(i);
            }
        }
        Out out = new Out(CLOUD_MAPPING_SIZE).str(account.company, 11).str(account.user, 21).str("", 21)
                .str(c.orderNo, 21).i16(sent.size());
        for (int i = 0; i < 30; i++) {
            out.str(i < sent.size() ? c.legs[sent.get(i)].orderNo : "", 21);
        }
        for (int i = 0; i < 30; i++) {
            out.ch(i < sent.size() ? c.legs[sent.get(i)].direct : '\0');
        }
        for (int leg : sent) {
            out.i16(leg);
        }
        return out.array();
    }

    /** A TrdCloudArbitrageOrderRtn record: the request, then number, times, state, the legs' sent and filled lots. */
    private byte[] cloudOrder(Account account, CloudOrder c) {
        String date = c.updateTime.substring(0, 10);
        Out out = new Out(CLOUD_ORDER_SIZE).bytes(c.req).str(c.orderNo, 21).str(c.insertTime, 21).ch(c.state)
                .str("", 51).i32(0).str(c.updateTime, 21).str(account.user, 21).u8(0).str(date, 11)
                .str(date, 11);
        for (Order o : c.legs) {
            out.i16(o != null && o.state != 'B' ? o.qty : 0);
        }
        for (Order o : c.legs) {
            out.i16(o == null ? 0 : o.matchQty);
        }
        return out.array();
    }

    /** A TransBank record: the account's signed bank in its currency. */
    private byte[] bank(Account account, String user) {
        return new Out(BANK_SIZE).str(account.company, 11).str(user, 21).str(account.bankNo, 11)
                .str(account.bankName, 51).str(account.currency, 11).array();
    }

    /** A message record: id, company, user, level ('1' normal, '2' important, '3' urgent), title, text, time. */
    private byte[] messageRecord(Account account, char level, String title, String text, String time) {
        return new Out(MESSAGE_SIZE).i64(++sequence).str(account.company, 11).str(account.user, 21).ch(level)
                .str(title, 51).str(text, 501).str(time, 21).array();
    }

    /** A TransferData record: state 'Y' without an error, else 'N'. */
    private byte[] transferRecord(String bankNo, String currency, char direct, double fund, String error) {
        return new Out(TRANSFER_SIZE).str(bankNo, 11).str(currency, 11).ch(direct).f64(fund)
                .ch(error.isEmpty() ? 'Y' : 'N').str(now(), 21).str(error, 201).array();
    }

    /**
     * Money items: 0 previous equity, 8 fee, 9 margin, 10 frozen, 16 close profit, 17 float
     * profit, 27 and 33 equity, 34 available.
     */
    private byte[] money(Account account, String group, String currencyNo) {
        double[] dataEx = new double[40];
        dataEx[0] = account.preEquity;
        dataEx[8] = account.fees;
        dataEx[9] = margin(account);
        dataEx[10] = frozenMoney(account);
        dataEx[16] = account.closeProfit;
        dataEx[17] = floatProfit(account);
        dataEx[27] = equity(account);
        dataEx[33] = dataEx[27];
        dataEx[34] = available(account);
        Market.Currency currency = market.currencies.get(account.currency);
        Out out = new Out(MONEY_SIZE).str(account.company, 11).str(account.user, 21).str(group, 11)
                .str(currencyNo, 11).f64(currency == null ? 1 : currency.rate);
        for (double value : dataEx) {
            out.f64(value);
        }
        return out.array();
    }

    private String bill(Account account) {
        StringBuilder bill = new StringBuilder();
        bill.append("Account ").append(account.user).append(" ").append(market.now().toLocalDate()).append('\n');
        bill.append(String.format("Previous equity %.2f%nClose profit %.2f%nFees %.2f%nEquity %.2f%nAvailable %.2f%n",
                account.preEquity, account.closeProfit, account.fees, equity(account), available(account)));
        for (Match m : account.matches) {
            bill.append(m.time).append(' ').append(m.contractNo).append(' ').append(m.direct).append(m.offset)
                    .append(' ').append(m.qty).append(" @ ").append(m.price).append('\n');
        }
        return bill.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Records (layouts of TrdOrderRtn, MatchData, PositionData)
    // ---------------------------------------------------------------------------------------

    private byte[] order(Account account, Order o) {
        return new Out(ORDER_SIZE).str(account.company, 11).str(account.user, 21).str(o.contractNo, 31).ch(o.orderType).ch(o.orderWay)
                .u8(0).ch(o.validType).str("", 21).ch(o.direct).ch(o.offset).ch(o.hedge)
                .str(o.orderNo, 21).str(o.orderNo, 21).str("S" + o.orderNo, 51).str("", 21).str(o.orderNo, 21)
                .i32(0).f64(o.triggerPrice).ch(o.triggerMode).ch(o.triggerCondition).ch(o.strategyType).u8(o.addOne ? 1 : 0)
                .str(o.parentNo, 21).str("", 21).i32(o.reqId).i32(o.parentReqId).ch(o.priceType).f64(o.price)
                .f64(o.priceOver).i32(o.qty).ch(o.sellOffset).f64(o.sellOrderPrice).str(o.timeCondition, 51)
                .f64(o.triggerPrice2).ch(o.triggerMode2).ch(o.triggerCondition2).ch(o.stopPriceType).f64(o.stopPrice)
                .str("", 41).str(o.orderNo, 21).u8(o.autoCloseFlag ? 1 : 0).u8(0)
                .str(o.insertTime, 21).str(o.updateTime, 21).str(o.orderNo, 21).f64(o.matchPrice)
                .i32(o.matchQty).ch(o.state).str(o.errorText, 201).i32(o.errorCode).array();
    }

    private byte[] match(Account account, Match m) {
        return new Out(MATCH_SIZE).str(account.company, 11).str(m.matchNo, 21).str(account.user, 21)
                .str(m.contractNo, 31).ch(m.direct).ch(m.offset).ch(m.hedge).f64(m.price).i32(m.qty).ch('1')
                .f64(m.coverPrice).str(m.time, 21).str(m.orderNo, 21).str(account.currency, 11).f64(m.fee)
                .f64(0).u8(0).u8(0).i32(0).f64(m.profit).str(m.time.substring(0, 10), 11).u8(0).array();
    }

    private byte[] position(Account account, Position p) {
        Market.Contract contract = market.contracts.get(p.contractNo);
        double price = market.price(contract);
        double sign = p.direct == 'B' ? 1 : -1;
        return new Out(POSITION_SIZE).str(account.company, 11).str(p.positionNo, 21).str(account.user, 21)
                .str(p.contractNo, 31).ch(p.direct).ch(p.hedge).f64(p.price).i32(p.qty).i32(p.preQty)
                .i32(p.frozen).i32(p.qty - p.frozen).f64(deposit(contract, price, p.qty))
                .f64(price * p.qty * contract.commodity.tradeDot)
                .f64((price - p.price) * p.qty * contract.commodity.tradeDot * sign).f64(p.price)
                .f64(price).f64(price).array();
    }

    /** The quote price of a contract (for the monitor). */
    double price(String contractNo) {
        Market.Contract contract = market.contracts.get(contractNo);
        return contract == null ? Double.NaN : market.price(contract);
    }
}
