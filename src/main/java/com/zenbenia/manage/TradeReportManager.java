/*
 * Keeps a trade-analysis report extracted in the app's cache directory, kept in step with an OSS
 * bucket. fetchVersionFile checks that version.txt exists and downloads it. VersionFileCallback
 * then picks the report version for this app's curVersion, stores it in version and reportDir,
 * and, if no cache folder of that name exists, checks for and downloads the matching zip through
 * ReportHeadCallback and ReportZipCallback. ReportZipCallback unpacks the zip into reportDir, so
 * reportDir must be set by the version step before any report download. On a failure,
 * ensureVersion or ensureReportDir restart the chain while their shared counters stay below 3.
 */
package com.zenbenia.manage;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.mobile.UnixJNI;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * TradeReportManager
 * 管理舆情视图本地文件，会进行oss的版本检查下载
 */

public final class TradeReportManager {

    private static final String LOG_TAG = "TradeReportManager";

    private static final String BUCKET_NAME = "estarpro";

    /**
     * Both the mapping file and the report archives live under this prefix, as version.txt and
     * "<version>.zip".
     */
    private static final String REPORT_PREFIX = "tradeAnalysisReport/";

    private static final String VERSION_FILE = "version.txt";

    private static final String ENDPOINT = EsNetHelper.url("https://oss-cn-shanghai.aliyuncs.com");

    //版本号
    String version = "";

    //舆情视图文件保存目录
    String reportDir = "";

    final Context context;

    //OSS
    final OSS ossClient;

    //备用OSS
    final OSS backupOssClient;

    /**
     * The app's own version string, read once here and compared with the comma-separated version
     * lists in version.txt.
     */
    String curVersion;

    /**
     * 记录version请求失败次数
     */
    int versionRetryCount;

    /**
     * 记录Report请求失败次数
     */
    int reportRetryCount;

    private TradeReportManager(Context context) {
        this.context = context;

        // Both keys come from native calls and feed one credential provider that both clients
        // share.
        String accessKey = UnixJNI.S_GetAK('r');
        String secretKey = UnixJNI.S_GetSK('r');
        // setMaxErrorRetry(0) below turns off SDK-level retries, so the only retries are the
        // counter-limited ones in ensureVersion and ensureReportDir.
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accessKey, secretKey);

        //OSS配置
        ClientConfiguration clientConf = new ClientConfiguration();
        //socket 连接超时在5S
        clientConf.setConnectionTimeout(5 * 1000);
        //socket 超时在5S
        clientConf.setSocketTimeout(5 * 1000);
        //最大并发请求书默认5个
        clientConf.setMaxConcurrentRequest(5);
        //失败后最大请求次数
        clientConf.setMaxErrorRetry(0);

        //初始化OSS
        ossClient = new OSSClient(context, ENDPOINT, credentialProvider, clientConf);

        // A second client built from the same endpoint, credentials and configuration. It serves
        // the version-file retry in ensureVersion and the report head and download started after
        // version.txt is parsed.
        backupOssClient = new OSSClient(context, ENDPOINT, credentialProvider, clientConf);
        curVersion = EsDataApi.getVersionUpdateInfo().getCurVersion();

        // Neither counter is ever reset in this class, so each failure path retries at most twice
        // over the manager's lifetime.
        versionRetryCount = 0;
        reportRetryCount = 0;

    }

    //检查远程oss的version.txt文件更新情况，若更新则更新本地版本号-version
    private void checkVersion() {
        // Starts the chain with the primary client; everything after it runs in asynchronous OSS
        // callbacks.
        fetchVersionFile(ossClient);
    }

    //查询远端报告压缩包的头信息，成功则下载
    private void checkReportFile(OSS downloadOss) {
        // Same head-then-download step as ReportHeadCallback, written as an anonymous callback
        // that reads the instance's fields directly.
        final String objectName = REPORT_PREFIX + version + ".zip";
        HeadObjectRequest head = new HeadObjectRequest(BUCKET_NAME, objectName);
        downloadOss.asyncHeadObject(head,
                new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                    @Override
                    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                        EsLog.i(LOG_TAG, "oss get head info " + version);
                        // Only a 200 status leads to the download. Any other status goes to
                        // ensureReportDir, which may restart from version.txt, while onFailure
                        // below only logs and ends the chain.
                        if (result.getStatusCode() == 200) {
                            downloadReport(downloadOss);
                        } else {
                            ensureReportDir();
                            EsLog.w(LOG_TAG, "Report File, get " + version + " head from " +
                                    "estarpro code = " + result.getStatusCode());
                        }
                    }

                    @Override
                    public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        EsLog.e(LOG_TAG, "Report File, get Report file head file");
                    }
                });
    }

    private void downloadVersionFile(OSS downloadOss) {
        downloadObject(downloadOss, BUCKET_NAME, REPORT_PREFIX + VERSION_FILE, new VersionFileCallback(this));
    }

    private void downloadReport(OSS downloadOss) {
        final String objectName = REPORT_PREFIX + version + ".zip";
        downloadObject(downloadOss, BUCKET_NAME, objectName, new ReportZipCallback(this));
    }

    private String getVersion() {
        return version;
    }

    /**
     * Static forms that take the manager explicitly, matching how the static nested callbacks
     * reach the instance.
     */
    private static void requestVersionFile(TradeReportManager manager, OSS downloadOss) {
        downloadObject(downloadOss, BUCKET_NAME, REPORT_PREFIX + VERSION_FILE, new VersionFileCallback(manager));
    }

    private static void requestReportFile(TradeReportManager manager, OSS downloadOss) {
        final String objectName = REPORT_PREFIX + manager.version + ".zip";
        //HeadObjectRequest 查看该文件是否存在
        HeadObjectRequest head = new HeadObjectRequest(BUCKET_NAME, objectName);
        downloadOss.asyncHeadObject(head, new ReportHeadCallback(manager, downloadOss));
    }

    private static void downloadReportZip(TradeReportManager manager, OSS downloadOss) {
        downloadObject(downloadOss, BUCKET_NAME, REPORT_PREFIX + manager.version + ".zip", new ReportZipCallback(manager));
    }

    final void fetchVersionFile(final OSS downloadOss) {
        HeadObjectRequest head = new HeadObjectRequest(BUCKET_NAME, REPORT_PREFIX + VERSION_FILE);
        //请求远端 OSS
        downloadOss.asyncHeadObject(head, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {

                EsLog.i(LOG_TAG, "oss get head info " + VERSION_FILE);

                // A 200 head leads to the GET that VersionFileCallback handles. Any other code
                // retries through ensureVersion, on the backup client, but only while no version
                // has been parsed yet.
                if (result.getStatusCode() == 200) {
                    downloadVersionFile(downloadOss);
                } else {
                    ensureVersion();
                    EsLog.w(LOG_TAG, "Version, get " + VERSION_FILE + " head from " +
                            "estarpro code = " + result.getStatusCode());
                }
            }

            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A transport or service error on the head request is only logged; no counter
                // changes and no retry follows.
                EsLog.e(LOG_TAG, "Version, get Version file head file");
            }
        });
    }

    /**
     * Once a version has been parsed, errors here do nothing. Otherwise the count goes 1 and then
     * 2, each starting a retry on the backup client, and the third failure stops the retries.
     */
    private void ensureVersion() {
        if (null == version || version.equals("")) {
            versionRetryCount++;
            EsLog.d(LOG_TAG, "Version load file error, connect count = " + versionRetryCount);
            if (versionRetryCount < 3) {
                fetchVersionFile(backupOssClient);
            }
        }
    }

    /**
     * Does nothing if reportDir/version already exists. Otherwise it restarts the whole chain from
     * version.txt on the primary client. Before the first parse reportDir is "", so the path is
     * just the version name, taken relative to the working directory.
     */
    private void ensureReportDir() {
        File reportDir = new File(this.reportDir, version);
        if (!reportDir.exists()) {
            reportRetryCount++;
            EsLog.d(LOG_TAG, "Report File load file error, connect count = " + reportRetryCount);
            if (reportRetryCount < 3) {
                fetchVersionFile(ossClient);
            }
        }
    }

    //根据objectName，来进行相应的object下载操作
    public static void downloadObject(OSS downloadOss, String bucket, String objectName, OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        GetObjectRequest get = new GetObjectRequest(bucket, objectName);
        downloadOss.asyncGetObject(get, callback);
    }

    /**
     * Handles the head request for a report zip and downloads it, with the same client, when the
     * object answers 200.
     */
    private static class ReportHeadCallback implements OSSCompletedCallback<HeadObjectRequest, HeadObjectResult> {

        final TradeReportManager manager;
        final OSS ossClient;

        ReportHeadCallback(TradeReportManager manager, OSS ossClient) {
            this.manager = manager;
            this.ossClient = ossClient;
        }

        @Override
        public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
            EsLog.i(LOG_TAG, "oss get head info " + manager.version);
            if (result.getStatusCode() == 200) {
                downloadReportZip(manager, ossClient);
            } else {
                manager.ensureReportDir();
                EsLog.w(LOG_TAG, "Report File, get " + manager.version + " head from " +
                        "estarpro code = " + result.getStatusCode());
            }
        }

        @Override
        public void onFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
            EsLog.e(LOG_TAG, "Report File, get Report file head file");
        }
    }

    /**
     * Parses version.txt to choose the report version, then starts the report check if that
     * version is not already unpacked.
     */
    private static class VersionFileCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

        final TradeReportManager manager;

        VersionFileCallback(TradeReportManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
            if (result.getStatusCode() != 200) {
                manager.ensureVersion();
                return;
            }

            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int len;
                // Reads the whole object body into memory in 1 KB chunks before parsing.
                while ((len = result.getObjectContent().read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                result.getObjectContent().close();
                bos.close();

                // version.txt is split into lines on "\r" and "\n". Each line but the last reads
                // "curVersions=reportVersion", with curVersions comma-separated; such lines without
                // "=" are skipped. The last line must contain "=".
                String[] content = bos.toString().split("[\r\n]+");
                String[] last = content[content.length - 1].split("=");
                // split drops trailing empty strings, so a last line of "x=" yields one element
                // and counts as having no value. An empty body gives [""] and also goes to
                // ensureVersion.
                if (last.length < 2) {
                    manager.ensureVersion();
                    return;
                }
                String matched = null;
                for (int i = 0; i < content.length - 1; i++) {
                    String[] pair = content[i].split("=");
                    if (pair.length < 2) {
                        continue;
                    }
                    // Matching uses exact string equality per element, with no trimming. With
                    // "1.0, 1.1=r2", the element " 1.1" does not match a curVersion of "1.1".
                    List<String> versions = Arrays.asList(pair[0].split(",").clone());
                    String tmp = pair[1];

                    if (versions.contains(manager.curVersion)) {
                        // A match ends the search; the report check below runs for it too.
                        matched = tmp;
                        break;
                    }
                }

                // Example: for the body "1.0,1.1=r2\ndefault=r1", a curVersion of "1.1" picks
                // "r2", and "2.0" falls back to the last line's "r1". Only the text between the
                // first and second "=" is used.
                manager.version = matched != null ? matched : last[1];
                // ReportZipCallback extracts into this directory, so it must be set here before
                // any report download starts.
                manager.reportDir = manager.context.getCacheDir().getAbsolutePath();
                String curDir = manager.context.getCacheDir().getAbsolutePath() + "/" + manager.version;
                File file = new File(curDir);

                //判断是否存在以当前版本为命名的文件夹，若无则去拉取远端
                if (!file.exists()) {
                    // If the version folder already exists, the chain ends here with no download
                    // and no counter change.
                    final String objectName = REPORT_PREFIX + manager.version + ".zip";
                    //HeadObjectRequest 查看该文件是否存在
                    HeadObjectRequest head = new HeadObjectRequest(BUCKET_NAME, objectName);
                    // The head check runs on the backup client, and ReportHeadCallback downloads
                    // through that same client.
                    manager.backupOssClient.asyncHeadObject(head, new ReportHeadCallback(manager, manager.backupOssClient));
                }

            } catch (IOException e) {
                // A read error occurs before version and reportDir are assigned, so both keep
                // their old values and no retry is triggered.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
            manager.ensureVersion();
            EsLog.e(LOG_TAG, "getOssFile onFailure", serviceException);
        }
    }

    /**
     * Unpacks a downloaded report zip into reportDir, keeping every entry inside that directory.
     */
    private static class ReportZipCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

        final TradeReportManager manager;

        ReportZipCallback(TradeReportManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
            if (result.getStatusCode() != 200) {
                manager.ensureReportDir();
                return;
            }
            //下载到本地
            String dirPath = manager.reportDir;

            try {

                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(result.getObjectContent()));
                ZipEntry zipEntry = null;

                while ((zipEntry = zis.getNextEntry()) != null) {
                    // Any entry whose path contains __MACOSX anywhere (macOS archive metadata) is
                    // skipped.
                    if (zipEntry.getName().contains("__MACOSX")) {
                        continue;
                    }
                    if (zipEntry.isDirectory()) {
                        // Directory entry names end in "/", which is removed before resolving:
                        // "v1/img/" becomes "v1/img".
                        File dir = resolveEntry(dirPath, zipEntry.getName().substring(0, zipEntry.getName().length() - 1));
                        // null means the entry would resolve outside dirPath. It is logged and
                        // skipped, and extraction goes on with the next entry.
                        if (dir == null) {
                            EsLog.w(LOG_TAG, "Report File, skip entry " + zipEntry.getName());
                            continue;
                        }
                        dir.mkdirs();
                    } else {
                        File file = resolveEntry(dirPath, zipEntry.getName());
                        if (file == null) {
                            EsLog.w(LOG_TAG, "Report File, skip entry " + zipEntry.getName());
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        // FileOutputStream truncates an existing file, so a re-extracted entry
                        // overwrites it. The parent directory is created above when the archive
                        // has no directory entry for it.
                        OutputStream out = new FileOutputStream(file);

                        int len = 0;
                        // Copies one byte per call. ZipInputStream.read returns -1 at the end of
                        // the current entry, not the whole archive.
                        while ((len = zis.read()) != -1) {
                            out.write(len);
                        }

                        out.close();
                    }
                }

                zis.close();

            } catch (IOException e) {
                e.printStackTrace();
                // Removes the partly extracted version folder so it counts as missing.
                // ensureReportDir then sees the folder absent and counts a retry.
                deleteRecursively(new File(dirPath, manager.version));
                manager.ensureReportDir();
            }

        }

        @Override
        public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // A failed GET counts toward the same report retry limit as a non-200 status.
            manager.ensureReportDir();
            EsLog.e(LOG_TAG, "getOssFile onFailure", serviceException);
        }

        /**
         * Deletes children before the parent because File.delete removes only empty directories.
         * listFiles returns null for a plain file or a missing path, so those are deleted
         * directly, and every delete result is ignored.
         */
        private static void deleteRecursively(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
            file.delete();
        }

        //解析压缩包条目在目录下的位置，超出目录时返回null
        private static File resolveEntry(String dirPath, String name) throws IOException {
            // Both paths are canonicalised so that "..", "." and symlinks are resolved before
            // comparing. With dirPath "/c" and name "../x", the target "/x" fails the prefix test
            // and null is returned, while "v1/a.html" gives "/c/v1/a.html" and is accepted.
            File base = new File(dirPath + "/").getCanonicalFile();
            File target = new File(dirPath + "/" + name).getCanonicalFile();
            String basePath = base.getPath();
            // An entry that resolves to the base itself, such as "v1/..", is accepted as the
            // directory.
            if (target.getPath().equals(basePath)) {
                return target;
            }
            // The trailing separator keeps a sibling such as "/cache2/f" from passing a prefix
            // test against "/cache".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return target.getPath().startsWith(basePath) ? target : null;
        }
    }

}
