// Stand-in for the contract search service (OpenSearch) the quote API calls over HTTP: matches the contracts of data/quote.txt by code, name and pinyin initials.
package com.zenbenia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /v3/openapi/apps/APP/search?query=QUERY&&config=start:0,hit:N,format:fulljson: QUERY is
 * month:'M' AND (chs_name:"K" OR cht_name:"K" OR eng_name:"K" OR code_name:"K") or one part of
 * it. A contract matches when its month (the number's last part) is M and K starts its commodity
 * code, is part of its commodity name or starts the pinyin initials of that name (case
 * ignored). The signature headers are not checked. Answer: {"status":"OK","result":{"num":n,
 * "items":[{"fields":{"contract_no":...}}]}}, at most N items.
 */
final class SearchServer {

    private static final Pattern MONTH = Pattern.compile("month:'([^']*)'");
    private static final Pattern NAME = Pattern.compile("\\w+_name:\"([^\"]*)\"");
    private static final Pattern HIT = Pattern.compile("hit:(\\d+)");

    private final Market market;

    SearchServer(Market market) {
        this.market = market;
    }

    boolean serves(String path) {
        return path.startsWith("/v3/openapi/apps/") && path.endsWith("/search");
    }

    void handle(HttpExchange exchange) throws IOException {
        String query = "";
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("query=")) {
                query = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        Matcher hit = HIT.matcher(query);
        int max = hit.find() ? Integer.parseInt(hit.group(1)) : 10;
        Matcher month = MONTH.matcher(query);
        String wantedMonth = month.find() ? month.group(1) : null;
        List<String> names = new ArrayList<>();
        for (Matcher name = NAME.matcher(query); name.find(); ) {
            names.add(name.group(1).toLowerCase(Locale.ROOT));
        }

        JSONArray items = new JSONArray();
        for (Market.Contract contract : market.contracts.values()) {
            if (items.size() >= max) {
                break;
            }
            String[] parts = contract.no.split("\\|");
            if (wantedMonth != null && !wantedMonth.equals(parts[parts.length - 1])) {
                continue;
            }
            if (!names.isEmpty() && !matches(names, parts[2], contract.commodity.name)) {
                continue;
            }
            if (wantedMonth == null && names.isEmpty()) {
                continue;
            }
            JSONObject fields = new JSONObject();
            fields.put("contract_no", contract.no);
            JSONObject item = new JSONObject();
            item.put("fields", fields);
            items.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("num", items.size());
        result.put("items", items);
        JSONObject answer = new JSONObject();
        answer.put("status", "OK");
        answer.put("result", result);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StorageServer.send(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8),
                exchange.getRequestMethod());
    }

    private static boolean matches(List<String> names, String code, String name) {
        String initials = initials(name);
        for (String key : names) {
            if (key.isEmpty()) {
                continue;
            }
            if (code.toLowerCase(Locale.ROOT).startsWith(key) || name.toLowerCase(Locale.ROOT).contains(key)
                    || (!initials.isEmpty() && initials.startsWith(key))) {
                return true;
            }
        }
        return false;
    }

    /** The first letters of the first readings of the Chinese characters of a name, e.g. 白糖 -> bt. */
    static String initials(String name) {
        StringBuilder builder = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            if (readings != null && readings.length > 0) {
                builder.append(readings[0].charAt(0));
            }
        }
        return builder.toString();
    }
}
