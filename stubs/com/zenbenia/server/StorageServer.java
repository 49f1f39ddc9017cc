// Stand-in for the object storage (OSS) the app reads its package file, code tables, error code files and reports from: a folder served over HTTP.
package com.zenbenia.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Objects are files: /BUCKET/KEY is ROOT/BUCKET/KEY. GET and HEAD answer with a Content-MD5
 * (base64 of the MD5), PUT stores the body under the temp folder (standin-storage/BUCKET/KEY),
 * which GET reads first. Four kinds of object are made rather than stored:
 * the code tables (BUCKET/quote5/Contract_All.json and Contract_Add.json, also under
 * totalquote5/, in the esquote and esquotebak buckets) and the F10 page of a commodity
 * (example-bucket/uzi/f10/COMMODITY.json) from the quote data; KEY_json.zip, a zip
 * of KEY.json; KEY.zip of a folder KEY (the trade report pages), a zip of its files under its name; and the package file of any package number (estarpro/access/NAME.json) from
 * estarpro/access/package.json when NAME has no file of its own (with the ports the servers
 * took, see Servers).
 */
public final class StorageServer {

    private final Path root;
    /** Where PUT stores objects (the temp folder), read before the data folder. */
    private final Path uploads = Path.of(System.getProperty("java.io.tmpdir"), "standin-storage")
            .toAbsolutePath().normalize();
    private final Market market;
    /** Ports of the package file to the ports the servers took (when they took others). */
    private final Map<Integer, Integer> ports;

    public StorageServer(Path root, Market market, Map<Integer, Integer> ports) {
        this.root = root.toAbsolutePath().normalize();
        this.market = market;
        this.ports = ports;
    }

    /** True when the path's first segment is a bucket this storage serves. */
    boolean serves(String path) {
        String[] parts = path.split("/");
        if (parts.length < 3) {
            return false;
        }
        String bucket = parts[1];
        return bucket.equals("esquote") || bucket.equals("esquotebak") || bucket.equals("example-bucket")
                || Files.isDirectory(root.resolve(bucket)) || Files.isDirectory(uploads.resolve(bucket));
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Path file = root.resolve(path.substring(1)).normalize();
        Path uploaded = uploads.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !uploaded.startsWith(uploads)) {
            send(exchange, 403, null, method);
            return;
        }
        if (method.equals("PUT")) {
            Files.createDirectories(uploaded.getParent());
            byte[] body = readAll(exchange);
            Files.write(uploaded, body);
            exchange.getResponseHeaders().set("ETag", md5(body));
            send(exchange, 200, new byte[0], method);
            return;
        }
        byte[] data = Files.isRegularFile(uploaded) ? Files.readAllBytes(uploaded) : object(path.substring(1), file);
        if (data == null) {
            byte[] error = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>")
                    .getBytes(StandardCharsets.UTF_8);
            send(exchange, 404, error, method);
            return;
        }
        exchange.getResponseHeaders().set("Content-MD5", md5(data));
        send(exchange, 200, data, method);
    }

    private byte[] object(String key, Path file) throws IOException {
        String[] parts = key.split("/");
        boolean packageFile = parts.length == 3 && parts[0].equals("estarpro") && parts[1].equals("access")
                && parts[2].endsWith(".json");
        if (Files.isRegularFile(file)) {
            return packageFile ? withPorts(Files.readAllBytes(file)) : Files.readAllBytes(file);
        }
        if (parts.length == 3 && (parts[0].equals("esquote") || parts[0].equals("esquotebak"))
                && (parts[1].equals("quote5") || parts[1].equals("totalquote5"))) {
            if (parts[2].equals("Contract_All.json")) {
                return contractAll();
            }
            if (parts[2].equals("Contract_Add.json")) {
                return contractAdd();
            }
        }
        if (key.startsWith("example-bucket/uzi/f10/") && key.endsWith(".json")) {
            Market.Commodity commodity = market.commodities.get(
                    key.substring("example-bucket/uzi/f10/".length(), key.length() - ".json".length()));
            return commodity == null ? null : f10(commodity);
        }
        if (key.endsWith("_json.zip")) {
            String jsonKey = key.substring(0, key.length() - "_json.zip".length()) + ".json";
            byte[] json = object(jsonKey, root.resolve(jsonKey).normalize());
            return json == null ? null : zip(jsonKey.substring(jsonKey.lastIndexOf('/') + 1), json);
        }
        Path folder = root.resolve(key.substring(0, Math.max(0, key.length() - ".zip".length()))).normalize();
        if (key.endsWith(".zip") && folder.startsWith(root) && Files.isDirectory(folder)) {
            return zipFolder(folder);
        }
        if (packageFile) {
            Path template = root.resolve("estarpro/access/package.json");
            if (Files.isRegularFile(template)) {
                return withPorts(Files.readAllBytes(template));
            }
        }
        return null;
    }

    /** The package file with the server addresses' ports the servers took. */
    private byte[] withPorts(byte[] json) {
        if (ports.isEmpty()) {
            return json;
        }
        com.alibaba.fastjson.JSONObject pkg = com.alibaba.fastjson.JSONObject.parseObject(
                new String(json, StandardCharsets.UTF_8), com.alibaba.fastjson.parser.Feature.OrderedField);
        List<Object> addresses = new ArrayList<>(pkg.getJSONArray("QuoteAddr"));
        for (Object list : pkg.getJSONObject("CloudArr").values()) {
            addresses.addAll((List<?>) list);
        }
        for (Object o : addresses) {
            com.alibaba.fastjson.JSONObject addr = (com.alibaba.fastjson.JSONObject) o;
            Integer port = ports.get(addr.getIntValue("Port"));
            if (port != null) {
                addr.put("Port", port);
            }
        }
        return pkg.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** Every commodity with its contracts. */
    private byte[] contractAll() {
        Map<String, List<String>> all = new LinkedHashMap<>();
        for (Market.Contract c : market.contracts.values()) {
            all.computeIfAbsent(c.commodity.no, k -> new ArrayList<>()).add(c.no);
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, List<String>> e : all.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(e.getKey()).append("\":").append(array(e.getValue()));
        }
        return json.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The commodity's contract terms: exchange, code, name, unit, tick, limits, months, sessions. */
    private byte[] f10(Market.Commodity c) {
        com.alibaba.fastjson.JSONObject f10 = new com.alibaba.fastjson.JSONObject(true);
        f10.put("NewsExchange", market.exchanges.getOrDefault(c.exchange, c.exchange));
        f10.put("NewsTradeCode", c.no.substring(c.no.lastIndexOf('|') + 1));
        f10.put("NewsTradeCommodityName", c.name);
        f10.put("NewsUnit", String.valueOf(c.tradeDot));
        f10.put("NewsOffUnit", c.currency);
        f10.put("NewsTick", String.valueOf(c.tick));
        f10.put("NewsRaisingLimit", "7%");
        StringBuilder months = new StringBuilder();
        for (Market.Contract contract : market.contracts.values()) {
            if (contract.commodity == c) {
                months.append(months.length() > 0 ? "," : "").append(contract.no.substring(contract.no.lastIndexOf('|') + 1));
            }
        }
        f10.put("NewsContractMonth", months.toString());
        StringBuilder sessions = new StringBuilder();
        for (int[] session : c.sessions) {
            sessions.append(sessions.length() > 0 ? "," : "").append(String.format("%02d:%02d-%02d:%02d",
                    session[0] / 60, session[0] % 60, session[1] / 60 % 24, session[1] % 60));
        }
        f10.put("NewsTradingTime", sessions.toString());
        f10.put("NewsTradingMargin", "10%");
        return f10.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** No changes since the full table; the option commodities. */
    private byte[] contractAdd() {
        List<String> options = new ArrayList<>();
        for (Market.Commodity c : market.commodities.values()) {
            if (c.type == 'O') {
                options.add(c.no);
            }
        }
        return ("{\"Options\":" + array(options) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static String array(List<String> values) {
        StringBuilder builder = new StringBuilder("[");
        for (String value : values) {
            if (builder.length() > 1) {
                builder.append(',');
            }
            builder.append('"').append(value).append('"');
        }
        return builder.append(']').toString();
    }

    private static byte[] zip(String name, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A zip of the folder's files, named under the folder's own name. */
    private static byte[] zipFolder(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); java.util.stream.Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(folder.getParent().relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static void send(HttpExchange exchange, int status, byte[] body, String method) throws IOException {
        boolean head = "HEAD".equals(method);
        int length = body == null ? 0 : body.length;
        exchange.sendResponseHeaders(status, head || length == 0 ? -1 : length);
        if (!head && length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
