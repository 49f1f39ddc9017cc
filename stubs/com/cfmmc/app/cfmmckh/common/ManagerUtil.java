// Stand-in for the account-opening service SDK's ManagerUtil: asks the service for the sign-up page address.
package com.cfmmc.app.cfmmckh.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ManagerUtil {
    /** System property that replaces the service address the caller passes (points it at this machine). */
    public static final String URL_PROPERTY = "cfmmc.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Looks up the sign-up address on a background thread: GET {base}/getCfmmcUrl?brokerId=..&ip=..,
     * a JSON object answer goes to success(), any failure to fail().
     */
    public static void getCfmmcUrl(String url, final String brokerId, final String ip, final HttpCallback callback) {
        final String base = System.getProperty(URL_PROPERTY, url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> info;
                try {
                    HttpUrl httpUrl = HttpUrl.get(base).newBuilder().addPathSegment("getCfmmcUrl")
                            .addQueryParameter("brokerId", brokerId).addQueryParameter("ip", ip).build();
                    try (Response response = CLIENT.newCall(new Request.Builder().url(httpUrl).build()).execute()) {
                        if (!response.isSuccessful()) {
                            callback.fail("HTTP " + response.code());
                            return;
                        }
                        String body = response.body() == null ? "" : response.body().string();
                        JSONObject json = body.trim().isEmpty() ? null : JSON.parseObject(body);
                        info = json == null ? null : json.getInnerMap();
                    }
                } catch (Exception e) {
                    callback.fail(String.valueOf(e.getMessage()));
                    return;
                }
                callback.success(info);
            }
        }, "cfmmc-url").start();
    }
}
