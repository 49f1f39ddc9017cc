/*
 * Fetches a root certificate for one entity from an OSS bucket, writes it into the app's files
 * directory and announces the outcome as a TradeEvent on the default EventBus. downloadFile builds
 * a client with 5-second timeouts and no retries. It stores the remote key and local path chosen
 * by CertSource in instance fields, checks the attempt count held by GuoMiManager, and starts an
 * asynchronous get. The completion callback reads those same fields when it runs, so they must
 * stay unchanged until it has finished.
 */
package com.zenbenia.data.util.guomi;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.mobile.UnixJNI;

import org.greenrobot.eventbus.EventBus;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class EsCertDownload {

    private static final String BUCKET_NAME = "estarpro";
    private static final String CERT_DIR = "rootCert/";
    private static final String OSS_ENDPOINT = EsNetHelper.url("https://oss-accelerate.aliyuncs.com");
    private static final String LOG_TAG = "EsCertDownload";

    /**
     * Each source selects its own remote prefix, local subdirectory and file name in downloadFile.
     */
    enum CertSource {
        XYD,
        GE,
        XASJ
    }

    private String objectKey;

    /**
     * The local target read by the callback. Its parent directory must already exist, because a
     * missing one makes FileOutputStream throw, and the failure event is then posted.
     */
    String certFilePath;

    /**
     * 下载文件
     */
    public void downloadFile(Context context, final CertSource source, String entityId) {

        // The access key and secret for the OSS credential provider both come from UnixJNI, called
        // with the argument 'r'.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(UnixJNI.S_GetAK('r'),
                UnixJNI.S_GetSK('r'));

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); // 连接超时
        conf.setSocketTimeout(5 * 1000); // Socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数

        // With no retry, a single timeout or error goes straight to onFailure and posts a failure.
        conf.setMaxErrorRetry(0); // 失败后不重试

        OSS oss = new OSSClient(context, OSS_ENDPOINT, credentialProvider, conf);

        // 线上文件均在 rootCert 目录下，本地保存到应用 files 目录下对应的子目录
        switch (source) {
            // Example: GE with entityId "A1" gives the key smk/A1/sm2_root.pem, requested as
            // rootCert/smk/A1/sm2_root.pem. The local path is <filesDir>/ge/smdataA1/sm2_root.pem,
            // since the entity id is joined to smdata without a separator.
            case XYD:
                objectKey = "sms/" + entityId + "/sm2_root.pem";
                certFilePath = context.getFilesDir().getPath() + "/syd/smdata" + entityId + "/sm2_root.pem";
                break;

            case GE:
                objectKey = "smk/" + entityId + "/sm2_root.pem";
                certFilePath = context.getFilesDir().getPath() + "/ge/smdata" + entityId + "/sm2_root.pem";
                break;

            case XASJ:
                objectKey = "smi/" + entityId + "/ifsca-cert.cer";
                certFilePath = context.getFilesDir().getPath() + "/xasj/smdata" + entityId + "/ifsca-cert.cer";
                break;

            default:
        }

        // Stops when no case has set a key or path. Returning here posts no event, so listeners
        // receive neither success nor failure.
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(certFilePath)) {
            EsLog.e(LOG_TAG, "no file name");
            return;
        }

        // 同一证书最多尝试下载3次
        if (GuoMiManager.getInstance().downloadCertTimes(objectKey) > 3) {
            // A count of 4 or more stops here, again without posting any event; downloadFile does
            // not raise the count itself.
            EsLog.w(LOG_TAG, "【下载】证书下载次数超过3次，不再下载...");
            return;
        }

        requestCertFile(oss);
    }

    private void requestCertFile(OSS oss) {
        // CERT_DIR is prepended here, so objectKey itself never includes the rootCert/ prefix.
        getOssFile(oss, BUCKET_NAME, CERT_DIR + objectKey, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public final void onSuccess(GetObjectRequest request, GetObjectResult getResult) {
                // Any status other than 200 posts a failure, logs it and skips writing the file.
                if (getResult.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    postCertFailure();
                    EsLog.e(LOG_TAG, "getOssFile failure status code: " + getResult.getStatusCode());
                    return;
                }

                InputStream inputStream = getResult.getObjectContent();
                byte[] buffer = new byte[2048];
                int len;

                try {
                    // Opening the stream truncates any existing file at certFilePath, so an older
                    // certificate is replaced by whatever bytes arrive.
                    FileOutputStream outputStream = new FileOutputStream(certFilePath);

                    while ((len = inputStream.read(buffer)) != -1) {
                        //写文件
                        outputStream.write(buffer, 0, len);
                    }

                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    postCertFailure();
                    EsLog.e(LOG_TAG, "getOssFile onSuccess", e);
                    return;
                }

                // Success is posted only after every chunk has been written and the stream has
                // been flushed and closed.
                postCertSuccess();
            }

            @Override
            public final void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                postCertFailure();
                EsLog.e(LOG_TAG, "getOssFile onFailure", serviceException);
            }
        });
    }

    /**
     * Returns as soon as the request is handed to the client; the result arrives later through the
     * callback.
     */
    public void getOssFile(OSS oss, String bucket, final String object, OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        GetObjectRequest get = new GetObjectRequest(bucket, object);
        oss.asyncGetObject(get, callback);
    }

    /**
     * 通知证书下载成功
     */
    private static void postCertSuccess() {
        // Listeners tell the outcomes apart only by the event code passed to the builder.
        TradeEvent tradeEvent = new TradeEvent.Builder(EsDataEvent.S_DATA_EVENT_GM_CERT_DOWNLOAD_SUCCESS).buildEvent();
        EventBus.getDefault().post(tradeEvent);
    }

    /**
     * 通知证书下载失败
     */
    static void postCertFailure() {
        TradeEvent tradeEvent = new TradeEvent.Builder(EsDataEvent.S_DATA_EVENT_GM_CERT_DOWNLOAD_FAILURE).buildEvent();
        EventBus.getDefault().post(tradeEvent);
    }

    /**
     * 通知证书下载失败
     */
    private static void postCertFailureNotice() {
        TradeEvent tradeEvent = new TradeEvent.Builder(EsDataEvent.S_DATA_EVENT_GM_CERT_DOWNLOAD_FAILURE).buildEvent();
        EventBus.getDefault().post(tradeEvent);
    }
}
