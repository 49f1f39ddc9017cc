/*
 * Downloads trade analysis reports from an OSS bucket in two stages: startUp fetches a JSON
 * version file, picks the report version that fits the current trade version, and, unless that
 * version is already in the app cache, fetches and unpacks the matching zip into the cache
 * directory. Each stage retries on failure with its own counter. Every way a load ends (success,
 * cache hit, exhausted retries or read error) posts the same load-complete event on the default
 * EventBus, and callers read the chosen version through getReportVersion.
 */
package com.zenbenia.data.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.mobile.UnixJNI;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

public class TradeReportManager {
    private static final String logTag = "TradeReportManager";

    // Bucket的名字
    private static final String bucketName = "estarpro";
    // 文件在OSS上面的Object Key
    private static final String reportDirPrefix = "tradeAnalysisReport/";
    private static final String versionFileName = "version.txt";
    // 访问OSS的服务地址
    private final String endpoint = EsNetHelper.url("https://oss-cn-shanghai.aliyuncs.com");


    /**
     * Empty until a version file is parsed; retryLoadVersion treats null or empty as not loaded
     * yet, so a late failure after a success does nothing.
     */
    private String reportVersion = "";
    /**
     * Set only when a version file is parsed; loadReportFile unpacks into it and retryLoadReport
     * checks it, so both rely on the version stage having run first.
     */
    String cacheDirPath = "";
    int reportRetryCount;
    private int versionRetryCount;

    private final OSS primaryOss;
    private final OSS backupOss;

    private final Context context;

    private final String currentVersion;

    public TradeReportManager(Context context) {
        this.context = context;
        final OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(UnixJNI.S_GetAK('r'), UnixJNI.S_GetSK('r'));

        // The SDK is told to make no retries of its own, so every retry comes from the counters in
        // this class; connect and socket waits are capped at 5 seconds.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); // 连接超时
        conf.setSocketTimeout(5 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(0); // 重试次数
        primaryOss = new OSSClient(context, endpoint, credentialProvider, conf);
        // Both clients share endpoint, credentials and configuration; the primary serves only the
        // version request started by startUp, the backup every version retry and every report
        // download.
        backupOss = new OSSClient(context, endpoint, credentialProvider, conf);

        currentVersion = EsDataApi.getVersionUpdateInfo().getCurVersion();

        versionRetryCount = 0;
        reportRetryCount = 0;
    }

    private void retryLoadVersion() {
        if (reportVersion == null || reportVersion.equals("")) {
            versionRetryCount++;
            EsLog.d(logTag, "Version load file error, connect count = " + versionRetryCount);
            // Three attempts in all: failures 1 and 2 raise the count to 1 and 2 and retry,
            // failure 3 raises it to 3 and posts the event. The counter is never reset, so
            // restarts from retryLoadReport draw on the same budget.
            if (versionRetryCount < 3) {
                loadVersionFile(backupOss);
            } else {
                sendCompleteLoadEvent();
            }
        }
    }

    private void loadVersionFile(OSS oss) {
        getOssFile(oss, bucketName, reportDirPrefix + versionFileName, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public final void onSuccess(GetObjectRequest request, GetObjectResult getResult) {
                // A non-200 reply takes the same retry path as onFailure.
                if (getResult.getStatusCode() != 200) {
                    retryLoadVersion();
                    return;
                }
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = getResult.getObjectContent().read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    // 数据读取完成后关闭流
                    getResult.getObjectContent().close();
                    os.close();
                    final String versionConfig = os.toString();
                    // The "android" entry maps trade versions to report names;
                    // parseVersionFromConfig picks one of them.
                    String androidVersion = JSON.parseObject(versionConfig).getString("android");
                    reportVersion = parseVersionFromConfig(androidVersion);
                    cacheDirPath = context.getCacheDir().getAbsolutePath();
                    String reportFilePath = context.getCacheDir().getAbsolutePath() + "/" + reportVersion;
                    File reportFile = new File(reportFilePath);
                    // Anything already at cacheDir/reportVersion counts as downloaded, so the zip
                    // is fetched only when that path is missing.
                    if (!reportFile.exists()) {
                        loadReportFile(backupOss);
                    } else {
                        sendCompleteLoadEvent();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sendCompleteLoadEvent();
                }

            }

            @Override
            public final void onFailure(final GetObjectRequest request, final ClientException clientException,
                                        final ServiceException serviceException) {
                retryLoadVersion();
                EsLog.e(logTag, "getOssFile onFailure", serviceException);
            }
        });
    }

    // 从后往前取第一个版本号不大于当前交易版本的条目，否则取最后一条
    private static String parseVersionFromConfig(String versionStr) {
        // getString yields the "android" value as JSON text, so braces, quotes and carriage
        // returns are stripped to leave key:value pairs joined by commas. Example:
        // {"1.0":"r1","2.0":"r2"} becomes 1.0:r1,2.0:r2; with trade version 1.5 the loop sees 2.0
        // first (1.5 compares lower), then 1.0 (1.5 compares higher) and returns r1.
        versionStr = versionStr.replaceAll("\\{", "");
        versionStr = versionStr.replaceAll("\\}", "");
        versionStr = versionStr.replaceAll("\"", "");
        versionStr = versionStr.replaceAll("\r", "");
        versionStr = versionStr.replaceAll("\\{", "");
        String[] versionDetails = versionStr.split(",");
        String curTradeVersion = EsDataApi.getTradeVersionStr();
        // With no trade version the last entry wins.
        if (curTradeVersion.isEmpty()) {
            return versionDetails[versionDetails.length - 1].split(":")[1];
        }
        for (int i = versionDetails.length - 1; i >= 0; i--) {
            String eachVersion = versionDetails[i].split(":")[0];
            String eachVersionPath = versionDetails[i].split(":")[1];
            // String.compareTo compares character by character, not as numbers.
            if (curTradeVersion.compareTo(eachVersion) >= 0) {
                return eachVersionPath;
            }
        }
        return versionDetails[versionDetails.length - 1].split(":")[1];
    }

    /**
     * Counts only while the report dir is missing, and restarts from the version file via startUp.
     * The third count posts the event instead.
     */
    private void retryLoadReport() {
        File cacheDir = new File(cacheDirPath + "/" + reportVersion);
        if (!cacheDir.exists()) {
            reportRetryCount++;
            EsLog.d(logTag, "Report File load file error, connect count = " + reportRetryCount);
            if (reportRetryCount < 3) {
                startUp();
            } else {
                sendCompleteLoadEvent();
            }
        }
    }

    private void loadReportFile(OSS oss) {
        getOssFile(oss, bucketName, reportDirPrefix + reportVersion + ".zip", new OSSCompletedCallback<GetObjectRequest,
                GetObjectResult>() {
            @Override
            public final void onSuccess(GetObjectRequest request, GetObjectResult getResult) {
                if (getResult.getStatusCode() != 200) {
                    retryLoadReport();
                    return;
                }

                InputStream objectContent = null;
                ZipInputStream zin = null;
                objectContent = getResult.getObjectContent();
                zin = new ZipInputStream(new BufferedInputStream(objectContent));

                // cacheDirPath comes from getCacheDir; mkdirs covers the case where that directory
                // is absent.
                File cacheDir = new File(cacheDirPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                // The zip is unpacked straight from the download stream into the cache directory,
                // then the event is posted.
                EsFileUtil.doDecompress(cacheDir, zin);
                sendCompleteLoadEvent();
            }

            @Override
            public final void onFailure(final GetObjectRequest request, final ClientException clientException,
                                        final ServiceException serviceException) {
                retryLoadReport();
                EsLog.e(logTag, "getOssFile onFailure", serviceException);
            }
        });
    }

    /**
     * Returns at once; the result arrives later through the callback, so a caller cannot rely on
     * the object being fetched when this returns.
     */
    public void getOssFile(OSS oss, String bucketName, String objectKey,
                           OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        GetObjectRequest get = new GetObjectRequest(bucketName, objectKey);
        // 异步获取
        oss.asyncGetObject(get, callback);
    }

    public String getReportVersion() {
        return reportVersion;
    }

    /**
     * Posted however a load ends; subscribers tell outcomes apart only through getReportVersion
     * and the cache contents.
     */
    public void sendCompleteLoadEvent() {
        TradeEvent event = new TradeEvent.Builder(EsDataEvent.S_DATA_EVENT_TRADE_REPORT_LOAD_COMPLETE).buildEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Also called by retryLoadReport to restart the whole chain from the version file.
     */
    public void startUp() {
        loadVersionFile(primaryOss);
    }
}
