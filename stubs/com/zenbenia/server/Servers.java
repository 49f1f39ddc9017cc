// Stand-in for the app's servers: starts the quote, his-quote, trade and monitor servers and the HTTP hosts (storage, news, logs, account opening, contract search) on this machine.
package com.zenbenia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * Starts every stand-in on 127.0.0.1 from the data folder (-Dserver.data, default
 * stubs/com/zenbenia/server/data). The socket servers take the ports the package file
 * (storage/estarpro/access/package.json) gives the app (its QuoteAddr "Q" entries the quote
 * server, one port each, its other QuoteAddr entry the his-quote server, its CloudArr entry the
 * trade server),
 * or free ports when the HTTP port asked for is 0 (the package file served then carries those);
 * the monitor takes the ports the code names (23555 to 23557); the HTTP hosts take HTTP_PORT
 * (-Dserver.http.port, default 23580). Point the app at them with -Destar.host=127.0.0.1:HTTP_PORT.
 */
public final class Servers {

    /** The monitor ports the code names (one is picked at random). */
    public static final int[] MONITOR_PORTS = {23555, 23556, 23557};

    public final Market market;
    public final QuoteServer quote;
    public final HisQuoteServer hisQuote;
    public final TradeServer trade;
    public final MonitorServer monitor;
    private final HttpServer http;
    private final java.net.ServerSocket front;
    public final int quotePort;
    public final int hisQuotePort;
    public final int tradePort;
    public final int httpPort;

    private Servers(Path data, int httpPort) throws IOException {
        market = Market.load(data.resolve("quote.txt"));
        Path storageRoot = data.resolve("storage");
        JSONObject pkg = JSONObject.parseObject(new String(Files.readAllBytes(
                storageRoot.resolve("estarpro/access/package.json")), StandardCharsets.UTF_8));
        java.util.List<Integer> packageQuotePorts = new java.util.ArrayList<>();
        int packageHisQuotePort = 0;
        for (Object o : pkg.getJSONArray("QuoteAddr")) {
            JSONObject addr = (JSONObject) o;
            if ("Q".equals(addr.getString("QuoteType"))) {
                packageQuotePorts.add(addr.getIntValue("Port"));
            } else {
                packageHisQuotePort = addr.getIntValue("Port");
            }
        }
        JSONObject cloud = pkg.getJSONObject("CloudArr");
        JSONArray tradeAddrs = cloud.getJSONArray(cloud.keySet().iterator().next());
        int packageTradePort = tradeAddrs.getJSONObject(0).getIntValue("Port");

        quote = new QuoteServer(market);
        hisQuote = new HisQuoteServer(market);
        trade = new TradeServer(market, data.resolve("accounts.txt"));
        monitor = new MonitorServer(market, trade);
        boolean free = httpPort == 0;
        java.util.Map<Integer, Integer> ports = new java.util.HashMap<>();
        for (int port : packageQuotePorts) {
            ports.put(port, quote.start(free ? 0 : port));
        }
        quotePort = ports.get(packageQuotePorts.get(0));
        hisQuotePort = hisQuote.start(free ? 0 : packageHisQuotePort);
        tradePort = trade.start(free ? 0 : packageTradePort);
        if (free) {
            ports.put(packageHisQuotePort, hisQuotePort);
            ports.put(packageTradePort, tradePort);
        } else {
            ports.clear();
        }
        for (int port : MONITOR_PORTS) {
            try {
                monitor.start(port);
            } catch (java.net.BindException e) {
                // another run holds the code's monitor ports; the other stand-ins still start
                System.err.println("monitor stand-in: port " + port + " is taken");
            }
        }

        StorageServer storage = new StorageServer(storageRoot, market, ports);
        NewsServer news = new NewsServer(data.resolve("news.txt"), market);
        SearchServer search = new SearchServer(market);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "http-standin");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", exchange -> {
            try {
                if ("PUT".equals(exchange.getRequestMethod()) || storage.serves(exchange.getRequestURI().getPath())) {
                    storage.handle(exchange);
                } else if (search.serves(exchange.getRequestURI().getPath())) {
                    search.handle(exchange);
                } else {
                    news.handle(exchange);
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("http stand-in: " + exchange.getRequestURI() + ": " + e);
                StorageServer.send(exchange, 500, new byte[0], exchange.getRequestMethod());
            }
        });
        http.start();
        front = HttpFront.start(httpPort, http.getAddress().getPort());
        this.httpPort = front.getLocalPort();
    }

    /**
     * Starts all stand-ins; httpPort 0 picks free ports for the HTTP hosts and the socket servers
     * but the monitor.
     */
    public static Servers start(Path data, int httpPort) throws IOException {
        return new Servers(data, httpPort);
    }

    public static Path defaultData() {
        return Paths.get(System.getProperty("server.data", "stubs/com/zenbenia/server/data"));
    }

    /** The value for -Destar.host. */
    public String host() {
        return "127.0.0.1:" + httpPort;
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        quote.stop();
        hisQuote.stop();
        trade.stop();
        monitor.stop();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("server.http.port", 23580);
        Servers servers = start(defaultData(), port);
        System.out.println("stand-ins up: quote " + servers.quotePort + ", his-quote " + servers.hisQuotePort
                + ", trade " + servers.tradePort + ", monitor " + MONITOR_PORTS[0] + "-" + MONITOR_PORTS[2] + ", http " + servers.httpPort
                + "; run the app with -Destar.host=" + servers.host());
        Thread.currentThread().join();
    }
}
