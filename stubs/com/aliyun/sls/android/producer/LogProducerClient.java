// Stand-in for the Aliyun SLS Android producer's LogProducerClient: posts logs as JSON (SLS web tracking) in the background.
package com.aliyun.sls.android.producer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each added log is posted to https://PROJECT.HOST/logstores/LOGSTORE/track (ENDPOINT/PROJECT/...
 * when the host is an IP address or localhost) as {"__topic__", "__source__", "__logs__": [...]};
 * the callback gets the outcome.
 */
public class LogProducerClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "log-producer");
        t.setDaemon(true);
        return t;
    });

    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final HttpUrl url;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
        HttpUrl endpoint = HttpUrl.parse(config.endpoint.contains("://") ? config.endpoint : "https://" + config.endpoint);
        if (endpoint == null) {
            throw new LogProducerException("bad endpoint " + config.endpoint);
        }
        HttpUrl.Builder builder = endpoint.newBuilder();
        String host = endpoint.host();
        if ("localhost".equals(host) || host.matches("[0-9.]+") || host.contains(":")) {
            builder.addPathSegment(config.project);
        } else {
            builder.host(config.project + "." + host);
        }
        url = builder.addPathSegment("logstores").addPathSegment(config.logstore).addPathSegment("track").build();
    }

    /** Queues the log for sending; flush is accepted for compatibility (every log is sent at once). */
    public LogProducerResult addLog(Log log, int flush) {
        if (log == null) {
            return LogProducerResult.LOG_PRODUCER_INVALID;
        }
        JSONObject entry = new JSONObject(true);
        entry.put("__time__", String.valueOf(log.getLogTime()));
        for (Map.Entry<String, String> e : log.getContent().entrySet()) {
            entry.put(e.getKey(), e.getValue());
        }
        JSONArray logs = new JSONArray();
        logs.add(entry);
        JSONObject body = new JSONObject(true);
        body.put("__topic__", config.topic);
        body.put("__source__", config.source);
        body.put("__logs__", logs);
        final byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        // Unlike the real producer, which gathers logs into batches, compresses them and signs
        // each request, this stub posts one uncompressed, unsigned JSON log per request.
        SENDER.execute(() -> send(bytes));
        return LogProducerResult.LOG_PRODUCER_OK;
    }

    private void send(byte[] bytes) {
        Request request = new Request.Builder().url(url)
                .header("x-log-apiversion", "0.6.0")
                .header("x-log-bodyrawsize", String.valueOf(bytes.length))
                .post(RequestBody.create(bytes, MediaType.get("application/json")))
                .build();
        int code;
        String requestId = "";
        String error = "";
        try (Response response = HTTP.newCall(request).execute()) {
            requestId = response.header("x-log-requestid", "");
            if (response.isSuccessful()) {
                code = LogProducerResult.LOG_PRODUCER_OK.code;
            } else {
                code = response.code() == 401 || response.code() == 403
                        ? LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED.code
                        : LogProducerResult.LOG_PRODUCER_SEND_SERVER_ERROR.code;
                error = response.body() == null ? String.valueOf(response.code()) : response.body().string();
            }
        } catch (Exception e) {
            code = LogProducerResult.LOG_PRODUCER_SEND_NETWORK_ERROR.code;
            error = String.valueOf(e.getMessage());
        }
        if (callback != null) {
            // Both size arguments get the raw body length because nothing is compressed here,
            // whereas the real producer reports the compressed size as its own value.
            callback.onCall(code, requestId, error, bytes.length, bytes.length);
        }
    }
}
