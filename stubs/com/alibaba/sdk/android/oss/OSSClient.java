// Stand-in for the Alibaba Cloud OSS SDK's OSSClient: object GET/HEAD/PUT over HTTP (okhttp) to the endpoint the caller gives.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Objects are addressed as https://BUCKET.HOST/KEY, or ENDPOINT/BUCKET/KEY when the endpoint's
 * host is an IP address or localhost. Requests carry an OSS V1 signature of the key pair.
 * Callbacks run on the client's worker threads (maxConcurrentRequest of them).
 */
public class OSSClient implements OSS {
    private static final Pattern ERROR_CODE = Pattern.compile("<Code>(.*?)</Code>");
    private static final Pattern ERROR_MESSAGE = Pattern.compile("<Message>(.*?)</Message>");

    private final HttpUrl endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final int maxErrorRetry;
    private final OkHttpClient httpClient;
    private final ExecutorService executor;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
            ClientConfiguration conf) {
        this.endpoint = HttpUrl.get(endpoint.contains("://") ? endpoint : "https://" + endpoint);
        this.credentialProvider = credentialProvider;
        ClientConfiguration c = conf == null ? new ClientConfiguration() : conf;
        maxErrorRetry = Math.max(0, c.maxErrorRetry);
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(c.connectionTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(c.socketTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(c.socketTimeout, TimeUnit.MILLISECONDS)
                .build();
        int threads = Math.max(1, c.maxConcurrentRequest);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "oss-client");
                        t.setDaemon(true);
                        return t;
                    }
                });
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    @Override
    public OSSAsyncTask<GetObjectResult> asyncGetObject(final GetObjectRequest request,
            final OSSCompletedCallback<GetObjectRequest, GetObjectResult> completedCallback) {
        return submit(request, "GET", null, completedCallback, new ResultMaker<GetObjectResult>() {
            @Override
            public GetObjectResult make(Response response, Map<String, String> headers) throws IOException {
                // The whole object is read into memory and the result gets a stream over that
                // copy, whereas the SDK's GetObjectResult gives the response body stream itself,
                // which the caller must read and close.
                byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                return new GetObjectResult(response.code(), headers, new ByteArrayInputStream(body));
            }
        });
    }

    @Override
    public OSSAsyncTask<HeadObjectResult> asyncHeadObject(HeadObjectRequest request,
            OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> completedCallback) {
        return submit(request, "HEAD", null, completedCallback, new ResultMaker<HeadObjectResult>() {
            @Override
            public HeadObjectResult make(Response response, Map<String, String> headers) {
                return new HeadObjectResult(response.code(), headers);
            }
        });
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return submit(request, "PUT", new File(request.getUploadFilePath()), completedCallback,
                new ResultMaker<PutObjectResult>() {
                    @Override
                    public PutObjectResult make(Response response, Map<String, String> headers) {
                        return new PutObjectResult(response.code(), headers);
                    }
                });
    }

    private interface ResultMaker<R extends OSSResult> {
        R make(Response response, Map<String, String> headers) throws IOException;
    }

    private <Q extends OSSRequest, R extends OSSResult> OSSAsyncTask<R> submit(final Q request, final String method,
            final File upload, final OSSCompletedCallback<Q, R> callback, final ResultMaker<R> maker) {
        return new OSSAsyncTask<>(executor.submit(new Runnable() {
            @Override
            public void run() {
                R result;
                try {
                    result = execute(request, method, upload, maker);
                } catch (ServiceException e) {
                    if (callback != null) {
                        callback.onFailure(request, null, e);
                    }
                    return;
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        callback.onFailure(request, new ClientException(e), null);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
            }
        }));
    }

    private <R extends OSSResult> R execute(OSSRequest request, String method, File upload, ResultMaker<R> maker)
            throws IOException, ServiceException {
        IOException lastError = null;
        for (int attempt = 0; attempt <= maxErrorRetry; attempt++) {
            try (Response response = httpClient.newCall(buildRequest(request, method, upload)).execute()) {
                if (response.code() >= 300) {
                    String body = response.body() == null ? "" : response.body().string();
                    throw new ServiceException(response.code(), find(ERROR_CODE, body), find(ERROR_MESSAGE, body));
                }
                Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name.toLowerCase(Locale.US), response.header(name));
                }
                return maker.make(response, headers);
            } catch (IOException e) {
                lastError = e;
            }
        }
        throw lastError;
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private Request buildRequest(OSSRequest request, String method, File upload) {
        String bucket = request.getBucketName();
        String key = request.getObjectKey();
        HttpUrl.Builder url = endpoint.newBuilder();
        String host = endpoint.host();
        if (isIpOrLocal(host)) {
            url.addPathSegment(bucket);
        } else {
            url.host(bucket + "." + host);
        }
        url.addPathSegments(key);

        String contentType = upload == null ? "" : "application/octet-stream";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());

        Request.Builder builder = new Request.Builder().url(url.build()).header("Date", date);
        if (upload != null) {
            builder.method(method, RequestBody.create(upload, MediaType.get(contentType)));
        } else {
            builder.method(method, null);
        }
        // an empty key pair (no keys held) sends an anonymous request
        if (credentialProvider instanceof OSSPlainTextAKSKCredentialProvider
                && !String.valueOf(((OSSPlainTextAKSKCredentialProvider) credentialProvider).getAccessKeySecret()).isEmpty()) {
            // Signing happens only for a plain access key pair with a non-empty secret, so any
            // other provider sends the request unsigned here, whereas the SDK also signs with its
            // STS token, custom signer and federation providers.
            OSSPlainTextAKSKCredentialProvider keys = (OSSPlainTextAKSKCredentialProvider) credentialProvider;
            String stringToSign = method + "\n\n" + contentType + "\n" + date + "\n/" + bucket + "/" + key;
            builder.header("Authorization", "OSS " + keys.getAccessKeyId() + ":"
                    + sign(keys.getAccessKeySecret(), stringToSign));
        }
        return builder.build();
    }

    private static boolean isIpOrLocal(String host) {
        return "localhost".equals(host) || host.matches("[0-9.]+") || host.contains(":");
    }

    private static String sign(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
