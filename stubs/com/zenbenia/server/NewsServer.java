// Stand-in for the news and feed hosts the app calls over HTTP: news, tags, trade calendar, hot searches, champion companies, config sync and app log upload, from data/news.txt and what the app posts.
package com.zenbenia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Paths under /flask/: news/index.cgi (JSON head and data; protocol 20496 news list, 20560 news
 * of a tag, 20512 news detail, 20528 tags), terminal/calendar/month/?month=yyyyMM,
 * search/hot/ and search/record/, terminal/dt/company/ and terminal/dt/exist/?code=, the champion
 * lists from the data file's seats: terminal/dt/date/?date=&limit= (trading days),
 * dt/contract/?code= (contracts with seats), dt/data/?code=&date= (members by volume, long, short),
 * dt/position/?code=&company=&date=&type= and dt/trend/?startDate=&endDate=&code=&company=&type=,
 * terminal/auth/server/ (query), .../contract/, .../setting/, .../clear/ (config of a user),
 * terminal/auth/applog/upload/ (multipart, kept in the temp folder). Also the log sender's
 * PROJECT/logstores/LOGSTORE/track (logs appended to a file in the temp folder) and the
 * account-opening service: getCfmmcUrl?brokerId=&ip= (the opening page of a broker of the data
 * file) and cfmmc/open?brokerId= (that page). The quote store's page phone/storeH5/?userNo= shows the
 * user's store with nothing bought (unpaid).
 */
public final class NewsServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private final Market market;
    private final List<String[]> tags = new ArrayList<>();
    /** News by id, newest last. */
    private final TreeMap<Integer, String[]> news = new TreeMap<>();
    private final List<String[]> calendar = new ArrayList<>();
    private final Map<String, String> hotNames = new LinkedHashMap<>();
    private final Map<String, Integer> hotCounts = new HashMap<>();
    private final Map<String, Set<String>> companies = new LinkedHashMap<>();
    private final Map<String, String> brokers = new LinkedHashMap<>();
    /** seat lines: company, contract, then volume, long and short lists (newest trading day first). */
    private final List<String[]> seats = new ArrayList<>();
    private int logRequests;
    /** User to the config the app uploaded (contractList, settingsConfig). */
    private final Map<String, JSONObject> configs = new HashMap<>();

    public NewsServer(Path file, Market market) throws IOException {
        this.market = market;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(" \\|(?: |$)", -1);
            switch (f[0]) {
                case "tag":
                    tags.add(f);
                    break;
                case "news":
                    news.put(Integer.parseInt(f[1]), f);
                    break;
                case "calendar":
                    calendar.add(f);
                    break;
                case "hot":
                    hotNames.put(f[1], f[2]);
                    hotCounts.put(f[1], Integer.parseInt(f[3]));
                    break;
                case "company":
                    companies.computeIfAbsent(f[1], k -> new LinkedHashSet<>()).add(f[2]);
                    break;
                case "broker":
                    brokers.put(f[1], f[2]);
                    break;
                case "seat":
                    seats.add(f);
                    break;
                default:
                    break;
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = StorageServer.readAll(exchange);
        if (path.equals("/cfmmc/open")) {
            String name = brokers.get(query.getOrDefault("brokerId", ""));
            byte[] page = ("<html><body><h1>" + (name == null ? "unknown broker" : name)
                    + "</h1><p>account opening</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            StorageServer.send(exchange, name == null ? 404 : 200, page, exchange.getRequestMethod());
            return;
        }
        if (path.equals("/phone/storeH5/")) {
            byte[] page = ("<html><body><h1>Store</h1><p>" + query.getOrDefault("userNo", "").replace("<", "&lt;")
                    + "</p><p>Nothing bought: unpaid</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            StorageServer.send(exchange, 200, page, exchange.getRequestMethod());
            return;
        }
        if (path.matches("/[^/]+/logstores/[^/]+/track")) {
            Path folder = Path.of(System.getProperty("java.io.tmpdir"), "standin-logs");
            Files.createDirectories(folder);
            String store = path.substring(1).replace("/logstores/", "-").replace("/track", "");
            Files.write(folder.resolve(store + ".log"), (new String(body, StandardCharsets.UTF_8) + "\n")
                    .getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.CREATE,
                    java.nio.file.StandardOpenOption.APPEND);
            synchronized (this) {
                exchange.getResponseHeaders().set("x-log-requestid", "log-" + (++logRequests));
            }
            StorageServer.send(exchange, 200, new byte[0], exchange.getRequestMethod());
            return;
        }
        Object answer;
        synchronized (this) {
            hostHeader = exchange.getRequestHeaders().getFirst("Host");
            answer = answer(path, query, body);
        }
        if (answer == null) {
            StorageServer.send(exchange, 404, new byte[0], exchange.getRequestMethod());
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StorageServer.send(exchange, 200, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8),
                exchange.getRequestMethod());
    }

    /** The Host header of the request being answered. */
    private String hostHeader;

    private Object answer(String path, Map<String, String> query, byte[] body) throws IOException {
        switch (path) {
            case "/flask/news/index.cgi":
                return news(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            case "/getCfmmcUrl": {
                String broker = query.getOrDefault("brokerId", "");
                JSONObject info = new JSONObject(true);
                if (!brokers.containsKey(broker)) {
                    info.put("sysStatus", "1");
                    info.put("sysInfo", "unknown broker " + broker);
                    return info;
                }
                String ip = query.getOrDefault("ip", "");
                info.put("sysStatus", "0");
                info.put("sysInfo", "");
                info.put("flag", "5");
                info.put("isIPV6", ip.contains(":"));
                info.put("url", "http://" + hostHeader + "/cfmmc/open?brokerId=" + broker);
                return info;
            }
            case "/flask/terminal/calendar/month/":
                return calendar(query.getOrDefault("month", ""));
            case "/flask/search/hot/":
                return hot();
            case "/flask/search/record/": {
                JSONObject word = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                String id = word.getString("wordId");
                hotNames.putIfAbsent(id, word.getString("wordName"));
                hotCounts.merge(id, 1, Integer::sum);
                return ok(null);
            }
            case "/flask/terminal/dt/company/": {
                return ok(new ArrayList<>(companies.keySet()));
            }
            case "/flask/terminal/dt/exist/": {
                String code = query.getOrDefault("code", "");
                for (Set<String> commodities : companies.values()) {
                    if (commodities.contains(code)) {
                        return ok(null);
                    }
                }
                return error(1, "no data for " + code);
            }
            case "/flask/terminal/dt/date/": {
                LocalDate day = day(query.get("date"));
                if (day == null) {
                    return error(1, "bad date");
                }
                List<String> days = new ArrayList<>();
                for (int limit = Integer.parseInt(query.getOrDefault("limit", "1")); days.size() < limit;
                        day = market.previousTradingDay(day)) {
                    if (market.isTradingDay(day)) {
                        days.add(day.format(DAY));
                    }
                }
                return list(days);
            }
            case "/flask/terminal/dt/contract/": {
                Set<String> contracts = new LinkedHashSet<>();
                for (String[] seat : seats) {
                    if (seat[2].startsWith(query.getOrDefault("code", "") + "|")) {
                        contracts.add(seat[2]);
                    }
                }
                return list(new ArrayList<>(contracts));
            }
            case "/flask/terminal/dt/data/": {
                // the members of the contract for volume, long and short
                LocalDate day = day(query.get("date"));
                if (day == null) {
                    return error(1, "bad date");
                }
                JSONObject rank = new JSONObject(true);
                String[] keys = {"vol", "buy", "sell"};
                for (int type = 0; type < 3; type++) {
                    JSONArray members = new JSONArray();
                    for (String[] seat : seats) {
                        if (seat[2].equals(query.get("code"))) {
                            members.add(position("member", seat[1], type, seat, day));
                        }
                    }
                    rank.put(keys[type], members);
                }
                return ok(rank);
            }
            case "/flask/terminal/dt/position/": {
                // the contracts of the commodity where the company has a seat
                LocalDate day = day(query.get("date"));
                if (day == null) {
                    return error(1, "bad date");
                }
                List<JSONObject> rows = new ArrayList<>();
                for (String[] seat : seats) {
                    if (seat[1].equals(query.get("company")) && seat[2].startsWith(query.getOrDefault("code", "") + "|")) {
                        rows.add(position("code", seat[2], Integer.parseInt(query.getOrDefault("type", "0")), seat, day));
                    }
                }
                return list(rows);
            }
            case "/flask/terminal/dt/trend/": {
                // the company's quantity on each trading day, summed over a commodity's contracts
                LocalDate start = day(query.get("startDate"));
                LocalDate end = day(query.get("endDate"));
                if (start == null || end == null) {
                    return error(1, "bad date");
                }
                String code = query.getOrDefault("code", "");
                int type = Integer.parseInt(query.getOrDefault("type", "1")) - 1;
                List<JSONObject> points = new ArrayList<>();
                for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                    if (!market.isTradingDay(day)) {
                        continue;
                    }
                    int qty = 0;
                    for (String[] seat : seats) {
                        if (seat[1].equals(query.get("company")) && (seat[2].equals(code) || seat[2].startsWith(code + "|"))) {
                            qty += qty(seat, type, day);
                        }
                    }
                    JSONObject point = new JSONObject(true);
                    point.put("date", day.format(DAY));
                    point.put("qty", qty);
                    points.add(point);
                }
                return list(points);
            }
            case "/flask/terminal/auth/server/": {
                JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                JSONObject config = configs.get(request.getString("userNo"));
                if (config == null) {
                    return ok(new JSONObject());
                }
                JSONObject data = new JSONObject();
                int dataType = request.getIntValue("dataType");
                if (dataType == 1 || request.getIntValue("source") == 2) {
                    data.put("contractList", config.get("contractList"));
                }
                if (dataType == 2 || request.getIntValue("source") == 2) {
                    data.put("settingsConfig", config.get("settingsConfig"));
                }
                return ok(data);
            }
            case "/flask/terminal/auth/server/contract/":
            case "/flask/terminal/auth/server/setting/": {
                JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                JSONObject config = configs.computeIfAbsent(request.getString("userNo"), k -> new JSONObject());
                String key = path.endsWith("contract/") ? "contractList" : "settingsConfig";
                config.put(key, request.get(key));
                return ok(null);
            }
            case "/flask/terminal/auth/server/clear/": {
                JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                configs.remove(request.getString("userNo"));
                return ok(null);
            }
            case "/flask/terminal/auth/applog/upload/": {
                Path folder = Path.of(System.getProperty("java.io.tmpdir"), "standin-applog");
                Files.createDirectories(folder);
                Path saved = Files.createTempFile(folder, "applog-", ".txt");
                Files.write(saved, body);
                return ok(saved.getFileName().toString());
            }
            default:
                return null;
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject result = new JSONObject();
        result.put("ErrorCode", 0);
        result.put("Data", data);
        return result;
    }

    /** ok with the list as Data.Data. */
    private static JSONObject list(List<?> items) {
        JSONObject data = new JSONObject();
        data.put("Data", items);
        return ok(data);
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A seat's quantity of a type (0 volume, 1 long, 2 short, 3 net long) on a day: the list entry
     * of that many trading days back from the latest one, the oldest entry for earlier days.
     */
    private int qty(String[] seat, int type, LocalDate day) {
        if (type == 3) {
            return qty(seat, 1, day) - qty(seat, 2, day);
        }
        LocalDate latest = market.now().toLocalDate();
        if (!market.isTradingDay(latest)) {
            latest = market.previousTradingDay(latest);
        }
        int back = 0;
        for (; latest.isAfter(day); latest = market.previousTradingDay(latest)) {
            back++;
        }
        String[] values = seat[3 + type].split(",");
        return Integer.parseInt(values[Math.min(back, values.length - 1)].trim());
    }

    /** One row: the name under key, qty on the day and chg against the trading day before. */
    private JSONObject position(String key, String name, int type, String[] seat, LocalDate day) {
        JSONObject row = new JSONObject(true);
        row.put(key, name);
        int qty = qty(seat, type, day);
        row.put("qty", qty);
        row.put("chg", qty - qty(seat, type, market.previousTradingDay(day)));
        return row;
    }

    private static JSONObject error(int code, String text) {
        JSONObject result = new JSONObject();
        result.put("ErrorCode", code);
        result.put("ErrorText", text);
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    // ---------------------------------------------------------------------------------------
    // News
    // ---------------------------------------------------------------------------------------

    /**
     * The answer is an array of one object: JsonRspHead (the request's head with ErrorCode) and
     * JsonRspData (records).
     */
    private Object news(JSONObject request) {
        JSONObject head = request.getJSONObject("JsonReqHead");
        JSONObject data = request.getJSONObject("JsonReqData");
        JSONArray records = new JSONArray();
        int code = head.getIntValue("ProtocolCode");
        if (code == 20528) {
            for (String[] tag : tags) {
                JSONObject item = new JSONObject(true);
                item.put("NewsTagID", Integer.parseInt(tag[1]));
                item.put("NewsTagName", tag[2]);
                item.put("NewsTagIndex", tag[3]);
                item.put("NewsTagKey", tag[4]);
                records.add(item);
            }
        } else if (code == 20512) {
            String[] item = news.get(data.getIntValue("NewsID"));
            if (item != null) {
                JSONObject detail = record(item);
                detail.put("NewsContent", item[6]);
                records.add(detail);
            }
        } else if (code == 20496 || code == 20560) {
            String tag = code == 20560 ? tagId(data.getString("NewsTag")) : null;
            int from = data.getIntValue("NewsID");
            boolean newer = data.getIntValue("Direction") == 'D';
            int count = Math.max(1, data.getIntValue("Count"));
            List<String[]> list = new ArrayList<>(news.values());
            list.sort(Comparator.comparingInt((String[] n) -> Integer.parseInt(n[1])).reversed());
            List<String[]> picked = new ArrayList<>();
            for (String[] item : list) {
                int id = Integer.parseInt(item[1]);
                if (from > 0 && (newer ? id <= from : id >= from)) {
                    continue;
                }
                if (tag != null && !tag.equals(item[2])) {
                    continue;
                }
                picked.add(item);
            }
            if (newer && from > 0) {
                // the newer news closest to the given one
                int start = Math.max(0, picked.size() - count);
                picked = picked.subList(start, picked.size());
            } else if (picked.size() > count) {
                picked = picked.subList(0, count);
            }
            for (String[] item : picked) {
                records.add(record(item));
            }
        } else {
            head.put("ErrorCode", 1);
        }
        head.putIfAbsent("ErrorCode", 0);
        JSONObject answer = new JSONObject(true);
        answer.put("JsonRspHead", head);
        answer.put("JsonRspData", records);
        JSONArray array = new JSONArray();
        array.add(answer);
        return array;
    }

    /** The tag id for a tag given by id, name, index or one of its commodities. */
    private String tagId(String key) {
        for (String[] tag : tags) {
            if (tag[1].equals(key) || tag[2].equals(key) || tag[3].equals(key)
                    || (!tag[4].isEmpty() && key.startsWith(tag[4]))) {
                return tag[1];
            }
        }
        return key;
    }

    private static JSONObject record(String[] item) {
        JSONObject record = new JSONObject(true);
        record.put("NewsID", item[1]);
        record.put("NewsTag", item[2]);
        record.put("NewsPublishTime", item[3]);
        record.put("NewsTitle", item[4]);
        record.put("NewsSummary", item[5]);
        record.put("NewsPic", "");
        return record;
    }

    // ---------------------------------------------------------------------------------------
    // Calendar and searches
    // ---------------------------------------------------------------------------------------

    /**
     * Every day of the month: trading or not (Monday to Friday), the data file's events and the
     * option series that expire that day.
     */
    private Object calendar(String month) {
        if (!month.matches("\\d{6}")) {
            return error(1, "bad month " + month);
        }
        LocalDate day = LocalDate.of(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(4)), 1);
        JSONArray days = new JSONArray();
        for (; day.getMonthValue() == Integer.parseInt(month.substring(4)); day = day.plusDays(1)) {
            String date = day.format(DAY);
            JSONArray content = new JSONArray();
            for (String[] event : calendar) {
                if (event[1].equals(date)) {
                    content.add(content(event[5], event[4], Integer.parseInt(event[2]), Integer.parseInt(event[3])));
                }
            }
            int expiry = Integer.parseInt(day.format(DateTimeFormatter.BASIC_ISO_DATE));
            for (Market.Contract series : market.series.values()) {
                if (series.expiry == expiry) {
                    content.add(content(series.name + " expires", series.no, 3, 0));
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("Date", date);
            boolean trading = market.isTradingDay(day);
            item.put("IsInside", trading);
            item.put("IsOutside", trading);
            item.put("HasOnline", false);
            item.put("HasOutline", false);
            item.put("HasTips", !content.isEmpty());
            item.put("ContentList", content);
            days.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("Data", days);
        return ok(data);
    }

    private static JSONObject content(String text, String contractNo, int type, int index) {
        JSONObject item = new JSONObject(true);
        item.put("Content", text);
        item.put("ContractNo", contractNo);
        item.put("Type", type);
        item.put("Index", index);
        return item;
    }

    /** The words searched most, most first. */
    private Object hot() {
        List<String> ids = new ArrayList<>(hotCounts.keySet());
        ids.sort(Comparator.comparingInt((String id) -> hotCounts.get(id)).reversed());
        JSONArray words = new JSONArray();
        for (String id : ids.subList(0, Math.min(10, ids.size()))) {
            JSONObject word = new JSONObject(true);
            word.put("wordId", id);
            word.put("wordName", hotNames.get(id));
            words.add(word);
        }
        return ok(words);
    }
}
