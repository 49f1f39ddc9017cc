/*
 * Acts as the single entry point for an Android trading client: `init` wires routing, crash
 * handling and the native socket layer, and `startUp` loads session and error-code data. Quote,
 * trade, monitor and news services are looked up lazily through ARouter; a null lookup means that
 * module is not built in. Socket connections go through the native layer, and each returned client
 * handle is mapped to a `SocketDispatcher`. EventBus subscribers react to login events by sending
 * behaviour logs to Aliyun Log Service and by logging price monitoring in or out. Daily log files
 * are uploaded to Aliyun OSS asynchronously.
 */
package com.zenbenia.manage;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estarDataMonitorApi;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estarDataNewsApi;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estarDataQuoteApi;
import com.alibaba.android.arouter.routes.ARouter$$Group$$estarDataTradeApi;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.custom.LogInterface;
import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.AdverImageInfo;
import com.zenbenia.data.bean.base.CrashData;
import com.zenbenia.data.bean.base.NotifyInfo;
import com.zenbenia.data.bean.base.OpenCompanyInfo;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.data.bean.base.VersionInfo;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.component.server.EsMonitorApiServer;
import com.zenbenia.data.component.server.EsNewsApiServer;
import com.zenbenia.data.component.server.EsQuoteApiServer;
import com.zenbenia.data.component.server.EsTradeApiServer;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.component.socket.SocketDispatcher;
import com.zenbenia.data.util.AndroidSysInfoUtils;
import com.zenbenia.data.util.EncryptUtil;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.mobile.UnixJNI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton. `init` must succeed before `startUp`, the connect methods,
 * `getGmLogList` or `getLanguageType` can work, because those use the context, locale or registry
 * that `init` sets.
 */
public class EsBaseApi {

    private Application application;
    private Context context;
    private String packageNo;
    private SocketEventRegistry eventRegistry;

    private EsQuoteApiServer quoteApiServer;
    private EsTradeApiServer tradeApiServer;
    private EsMonitorApiServer monitorApiServer;
    private EsNewsApiServer newsApiServer;


    private PushClientInfo pushInfo;

    private String logPath;
    private LogInterface logInterface;

    private String deviceId;

    private String mac;

    private String localPackagePath;

    private Locale locale;

    /**
     * Set only at the very end of a successful `init`, so an early failure leaves it false and
     * `init` can be called again. It is volatile so a write on one thread is seen by `isInit` on
     * another.
     */
    private volatile boolean inited = false;

    /**
     * Set through `setInitStatus` by code outside this class. `startUp` skips its work only when
     * both this flag and `tradeReady` are true.
     */
    private volatile boolean quoteReady = false;
    private volatile boolean tradeReady = false;
    /**
     * Defaults to 'A' and is changed only through `setCodeTableModel`.
     */
    char codeTableModel = 'A';

    /**
     * A plain flag: callers set it through `setBackground` and read it through `isBackground`.
     */
    private boolean background = false;

    /**
     * Exposed only through `isLogPrint` and `setLogPrint`.
     */
    private boolean logPrint = true;

    /**
     * Read only inside `init`, so `setExceptionCatch` must be called before `init` to have any
     * effect.
     */
    private boolean exceptionCatch = true;

    private static final String TAG = "EsBaseApi";

    private static final String LANG_ZH_TW = "zh-TW";
    private static final String LANG_ZH_HK = "zh-HK";
    private static final String LANG_EN = "en";

    private EsBaseApi() {
    }

    /**
     * Holder idiom: `INSTANCE` is built when `getInstance` first touches this class. JVM class
     * initialization guarantees exactly one instance.
     */
    private static class SingletonHolder {
        private static final EsBaseApi INSTANCE = new EsBaseApi();
    }

    public static EsBaseApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Caches the routed service once it is found. If the module is absent, `navigation()` yields
     * null, nothing is cached, and the lookup runs again on the next call; `isContainTrade` and
     * the similar checks rely on that null.
     */
    final EsQuoteApiServer getQuoteApi() {
        if (quoteApiServer == null) {
            quoteApiServer = (EsQuoteApiServer) ARouter.getInstance().build("/estarDataQuoteApi/api").navigation();
        }
        return quoteApiServer;
    }

    final EsTradeApiServer getTradeApi() {
        if (tradeApiServer == null) {
            tradeApiServer = (EsTradeApiServer) ARouter.getInstance().build("/estarDataTradeApi/api").navigation();
        }
        return tradeApiServer;
    }

    final EsMonitorApiServer getMonitorApi() {
        if (monitorApiServer == null) {
            monitorApiServer = (EsMonitorApiServer) ARouter.getInstance().build("/estarDataMonitorApi/api").navigation();
        }
        return monitorApiServer;
    }


    final EsNewsApiServer getNewsApi() {
        if (newsApiServer == null) {
            newsApiServer = (EsNewsApiServer) ARouter.getInstance().build("/estarDataNewsApi/api").navigation();
        }
        return newsApiServer;
    }


    /**
     * Returns 1 if already initialized, -2 for a null application or empty key, -200 if native
     * init is negative, -4 if the native layer reports no package number, and 0 on success.
     */
    public int init(Application application, String eventKey) {
        if (inited) {
            android.util.Log.w(TAG, "You have been inited !");
            return 1;
        }
        if (application == null || TextUtils.isEmpty(eventKey)) {
            return -2;
        }
        this.application = application;
        // The locale is captured once here. `getLanguageType` always uses this value, so later
        // system language changes are not seen until the process restarts.
        locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? this.application.getResources().getConfiguration().getLocales().get(0)
                : this.application.getResources().getConfiguration().locale;
        ARouter.init(application);
        // The API implementations' routes: ARouter finds route classes only by scanning the APK.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estarDataQuoteApi());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estarDataTradeApi());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estarDataMonitorApi());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$estarDataNewsApi());
        context = application.getApplicationContext();
        // The previous default handler is kept and called after logging, so the normal crash path
        // still runs.
        if (exceptionCatch) {
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    EsLog.e(TAG, "fatal", e);
                    // A `TimeoutException` on the finalizer watchdog thread is only logged and not
                    // passed on, so that case does not end the process.
                    if (thread.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
                        return;
                    }
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, e);
                    }
                }
            });
        }
        // The registry must exist before native init; the connect, send and disconnect methods
        // return -100 while it is null.
        eventRegistry = new SocketEventRegistry();
        int ret = UnixJNI.S_Init(eventKey);

        // Only a zero result registers the event callback and creates the handle-to-dispatcher map
        // used by the connect methods.
        if (ret == 0) {
            UnixJNI.S_RegEvent(eventRegistry);
            eventRegistry.dispatchers = new SparseArray<SocketDispatcher>();
        }
        if (ret < 0) {
            EsLog.w(TAG, "JNI start failed! ret: " + ret);
            return -200;
        }
        // Read after native init, because the package number comes from the native side.
        EsBaseApi.this.packageNo = SocketEventRegistry.getPackageNo();
        if (TextUtils.isEmpty(EsBaseApi.this.packageNo)) {
            return -4;
        }

        // Registration happens only on success, so the subscriber methods below receive events
        // only after a completed `init`.
        EventBus.getDefault().register(this);
        inited = true;
        return 0;
    }

    /**
     * Returns the manifest `versionName`, or "" if any exception occurs.
     */
    private static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" when the package cannot be found, when the manifest has no meta-data, or when the
     * key is missing or not stored as a string.
     */
    private static String getAppMetaData(Context context, String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            EsLog.d(TAG, "getAppMetaStr", e);
            return "";
        }
        if (appInfo.metaData == null) {
            return "";
        }
        String value = appInfo.metaData.getString(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Builds a new OSS client on every call. It uses 15-second connect and socket timeouts, at
     * most 5 concurrent requests and 2 retries on error, with credentials taken from the native
     * layer.
     */
    private void uploadDailyLog(Context context, final CrashData data) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(UnixJNI.S_GetAK('w'), UnixJNI.S_GetSK('w'));
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15000);
        configuration.setSocketTimeout(15000);
        configuration.setMaxConcurrentRequest(5);
        configuration.setMaxErrorRetry(2);
        OSSClient oss = new OSSClient(context, EsNetHelper.url("https://cn-shanghai.oss.aliyuncs.com"),
                credentialProvider, configuration);
        // The object key is the fixed folder plus the upload name, e.g. "appLog/" + "a.txt" gives
        // "appLog/a.txt". The local file comes from `data.getDir()`.
        String objectPath = "appLog/" + data.getUploadTxtName();
        PutObjectRequest put = new PutObjectRequest("estarpro", objectPath, data.getDir());
        // Runs asynchronously. The outcome reaches callers only as a DataEvent with action
        // `S_SRVEVENT_UPLOAD_DAILY_LOG`: error code -1 on failure, and no error code set on
        // success.
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                postSuccessEvent();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                postFailureEvent();
            }

            private void postSuccessEvent() {
                DataEvent.Builder builder = new DataEvent.Builder(EsDataEvent.S_SRVEVENT_UPLOAD_DAILY_LOG);
                builder.setSrvChain(true);
                EventBus.getDefault().post(builder.buildEvent());
            }

            private void postFailureEvent() {
                DataEvent.Builder builder = new DataEvent.Builder(EsDataEvent.S_SRVEVENT_UPLOAD_DAILY_LOG);
                builder.setSrvChain(true);
                builder.setSrvErrorCode(-1);
                EventBus.getDefault().post(builder.buildEvent());
            }
        });

        // Logged when the task is queued, not when it finishes.
        EsLog.i(TAG, "uploadDailyLog " + data.getUploadTxtName() + ", task " + task.toString());
    }


    /**
     * Static and stateless: a fresh producer config and client are built for each record. If
     * building either one throws, the record is dropped after a debug log.
     */
    private static void sendLog(String topic, Log log) {
        String accessKeyID = UnixJNI.S_GetAK('w');
        String accessKeySecret = UnixJNI.S_GetSK('w');
        LogProducerConfig logConfig;
        try {
            logConfig = new LogProducerConfig(EsNetHelper.url("https://cn-shanghai.log.aliyuncs.com"),
                    "estarlog",
                    "behavior",
                    accessKeyID,
                    accessKeySecret
            );
        } catch (LogProducerException e) {
            EsLog.d(TAG, "sendLog LogProducerConfig", e);
            return;
        }
        logConfig.setSource("Android");
        logConfig.setTopic(topic);

        LogProducerClient client;

        try {
            // The callback only writes the send result, request id, error message and sizes to the
            // debug log. Failures are not retried here.
            client = new LogProducerClient(logConfig, (resultCode, requestId, errorMessage, rawSize, rawLz4Size) -> EsLog.d(TAG, String.format("%s %s %s %s %s", LogProducerResult.fromInt(resultCode), requestId, errorMessage, rawSize, rawLz4Size)));
        } catch (LogProducerException e) {
            EsLog.d(TAG, "sendLog LogProducerException", e);
            return;
        }
        // Logs the value returned by `addLog`, which reflects queuing, not delivery.
        EsLog.d(TAG, "sendLog " + client.addLog(log, 1));
    }

    /**
     * Sends nothing unless trade login info exists for this company, user and address. The user
     * number is encrypted before it goes into the record.
     */
    private void sendTradeLog(String companyNo, String userNo, String addrNo) {
        TradeLogin info = EsTradeApi.getTradeLoginInfo(companyNo, userNo, addrNo);
        if (info == null) {
            return;
        }
        Log log = createLog();
        log.putContent("login_api", info.getTradeApi());
        log.putContent("company_no", companyNo);
        log.putContent("user_no", EncryptUtil.encryptLog(userNo));
        log.putContent("addr_no", addrNo);
        AddrInfo addrInfo = EsTradeApi.getCloudAddrInfo(addrNo, companyNo, userNo);
        if (addrInfo != null) {
            // The address name is split on spaces, and only the first two parts are kept. "Alpha
            // Main" gives company "Alpha" and address "Main", "A B C" drops "C", and a name with
            // no space sets neither field.
            String[] companyAndAddr = addrInfo.getName().split(" ");
            if (companyAndAddr.length > 1) {
                log.putContent("company_name", companyAndAddr[0]);
                log.putContent("addr_name", companyAndAddr[1]);
            }
            log.putContent("server_ip", addrInfo.getIp());
            log.putContent("server_port", String.valueOf(addrInfo.getPort()));
        }
        sendLog("Trade", log);
    }

    private char getCodeTableModel() {
        return codeTableModel;
    }

    /**
     * Fields shared by the trade and quote records. The host name and MAC address are encrypted,
     * and the time uses the device's default locale and time zone.
     */
    private Log createLog() {
        Log log = new Log();
        log.putContent("package_no", this.packageNo);
        log.putContent("product_ver", getAppVersion(this.context));
        log.putContent("product_info", "Yi Star");
        log.putContent("local_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        log.putContent("host_name", EncryptUtil.encryptLog(AndroidSysInfoUtils.getHost()));
        log.putContent("mac_addr", EncryptUtil.encryptLog(getMac()));
        log.putContent("system_info", AndroidSysInfoUtils.getOsInfo());
        log.putContent("uuid", EsNetHelper.getDeviceId(this.context));
        return log;
    }

    /**
     * Sends nothing when no quote address is known. The company and address fields come from
     * `AddrInfo` here instead of being split from a name.
     */
    private void sendQuoteLog() {
        AddrInfo quoteAddr = EsQuoteApi.getQuoteAddrInfo();
        if (quoteAddr == null) {
            return;
        }
        Log log = createLog();
        log.putContent("login_api", "quote v5");
        log.putContent("addr_name", quoteAddr.getName());
        log.putContent("server_ip", quoteAddr.getIp());
        log.putContent("server_port", String.valueOf(quoteAddr.getPort()));
        log.putContent("addr_no", quoteAddr.getAddrNo());
        log.putContent("company_no", quoteAddr.getCompanyNo());
        log.putContent("company_name", quoteAddr.getCompanyName());
        QuoteLoginInfo quoteLoginInfo = EsDataApi.quoteLoginInfo();
        String loginNoEncrypt = "";
        // With no login info or an empty login number, `user_no` is sent as an empty string rather
        // than left out.
        if (quoteLoginInfo != null && !TextUtils.isEmpty(quoteLoginInfo.getLoginNo())) {
            loginNoEncrypt = EncryptUtil.encryptLog(quoteLoginInfo.getLoginNo());
        }
        log.putContent("user_no", loginNoEncrypt);
        sendLog("Quote", log);
    }

    /**
     * 启动程序
     */
    public void startUp() {
        // `init` is a hard precondition here, unlike the connect methods, which return -100
        // instead of throwing.
        if (!inited) {
            throw new RuntimeException("You must call init() before you start up !");
        }
        // Both readiness flags must be true to skip. If only one service is ready, the whole
        // start-up sequence runs again.
        if (quoteReady && tradeReady) {
            android.util.Log.w(TAG, "You have been started up !");
            return;
        }

        PackageDataStore store = PackageDataStore.SingletonHolder.INSTANCE;
        int languageType = getLanguageType();

        // The language type is resolved once and handed to both loaders, so they use the same
        // language.
        SessionInitializer sessionInitializer = new SessionInitializer(context, packageNo, languageType);

        ErrorCodeManager ecm = new ErrorCodeManager(context, languageType);
        ecm.checkUpdate();

        // Runs after the error-code update check has been started.
        sessionInitializer.retryLoad();
    }

    /**
     * @hide
     */
    public int connect(String ip, int port, SocketDispatcher dispatcher) {
        // A positive handle from the native layer is stored as the key for the dispatcher, e.g.
        // handle 5 maps to this dispatcher. The handle is given to the dispatcher even when it is
        // zero or negative, so the dispatcher also sees failure codes.
        if (this.eventRegistry != null) {
            int client = UnixJNI.S_Connect(ip, port);
            if (client > 0) {
                eventRegistry.dispatchers.put(client, dispatcher);
            }
            if (dispatcher != null) {
                dispatcher.setClient(client);
            }
            EsLog.d("EsStarApi", "Connect Ip : " + ip + ":" + port + ", key = " + client);
            return client;
        }
        return -100;
    }


    /**
     * Same handle and dispatcher bookkeeping as `connect`. The app's private files directory is
     * also passed to the native layer as a working path.
     */
    public int connectGM(String ip, int port, SocketDispatcher dispatcher, String userName, String maPassword, String uuid, String authorId, String sftString, int dwlSftTont, int connectTimeout) {
        if (this.eventRegistry != null) {
            String dwlPath = context.getFilesDir().getPath();
            int client = UnixJNI.S_ConnectGM(ip, port, userName, maPassword, uuid, authorId, sftString, dwlSftTont, connectTimeout, dwlPath);
            if (client > 0) {
                eventRegistry.dispatchers.put(client, dispatcher);
            }
            if (dispatcher != null) {
                dispatcher.setClient(client);
            }
            EsLog.d("EsStarApi", "Connect Ip : " + ip + ":" + port + ", key = " + client);
            return client;
        }
        return -100;
    }


    /**
     * Same bookkeeping as `connect`. The debug line prints `smfFolder` and `dwlSftTont` in the
     * places where `connect` prints the IP and port.
     */
    public int connectSmfGM(String conTitle, String userName, String maPassword, String uuid, String authorTitle, int conMode, String smfFolder, int dwlSftTont, String sftString, String authorId, String passWord, SocketDispatcher dispatcher) {
        if (this.eventRegistry != null) {
            String path = context.getFilesDir().getPath();
            int client = UnixJNI.S_ConnectSmfGM(conTitle, userName, maPassword, uuid, authorTitle, conMode, smfFolder, dwlSftTont, sftString, path, authorId, passWord);
            if (client > 0) {
                eventRegistry.dispatchers.put(client, dispatcher);
            }
            if (dispatcher != null) {
                dispatcher.setClient(client);
            }
            EsLog.d("EsStarApi", "Connect Ip : " + smfFolder + ":" + dwlSftTont + ", key = " + client);
            return client;
        }
        return -100;
    }

    /**
     * Same as `connectSmfGM` without the extra password. The files path is passed last to the
     * native call.
     */
    public int connectSmiGM(String conTitle, String userName, String maPassword, String uuid, String authorTitle, int conMode, String smiFolder, int dwlSftTont, String sftString, String authorId, SocketDispatcher dispatcher) {
        if (this.eventRegistry != null) {
            String path = context.getFilesDir().getPath();
            int client = UnixJNI.S_ConnectSmiGM(conTitle, userName, maPassword, uuid, authorTitle, conMode, smiFolder, dwlSftTont, sftString, authorId, path);
            if (client > 0) {
                eventRegistry.dispatchers.put(client, dispatcher);
            }
            if (dispatcher != null) {
                dispatcher.setClient(client);
            }
            EsLog.d("EsStarApi", "Connect Ip : " + smiFolder + ":" + dwlSftTont + ", key = " + client);
            return client;
        }
        return -100;
    }


    /**
     * The dispatcher mapping is removed before the native disconnect, and this happens even if the
     * native call then fails. The native result is returned unchanged.
     */
    public int disconnect(int client) {
        if (this.eventRegistry != null) {
            this.eventRegistry.dispatchers.remove(client);
            int ret = UnixJNI.S_Disconnect(client);
            EsLog.d("EsStarApi", "disconnect remove key = " + client);
            return ret;
        }
        return -100;
    }

    /**
     * @hide
     */
    public void setLog(LogInterface log) {
        this.logInterface = log;
    }

    /**
     * @hide
     */
    public LogInterface getLog() {
        return logInterface;
    }

    /**
     * @hide
     */
    public void setLogPath(String path) {
        this.logPath = path;
    }

    /**
     * @hide
     */
    public int sendMsg(int client, char flag, CspSessionHead head, byte[] body) {
        // Only checks that `init` created the registry; sending is delegated to the registry's
        // static `send`.
        if (this.eventRegistry != null) {
            return SocketEventRegistry.send(client, flag, head, body);
        }
        return -100;
    }

    /**
     * @hide
     */
    public String getPackageNo() {
        return this.packageNo;
    }

    /**
     * @hide
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @hide
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * @hide
     */
    public boolean isBackground() {
        return background;
    }

    /**
     * @hide
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * @hide
     */
    public void setBackground(boolean background) {
        this.background = background;
    }

    /**
     * @hide
     */
    public String getLogPath() {
        return this.logPath;
    }

    /**
     * @hide
     */
    public List<CrashData> getDailyLogList() {
        // Returns null when no log path is set, the directory is missing, or it is empty.
        // Otherwise it returns one entry per child, including subdirectories.
        if (this.logPath == null) {
            return null;
        }
        File file = new File(this.logPath);
        if (file.exists()) {
            File[] tempList = file.listFiles();
            if (tempList == null || tempList.length == 0) {
                return null;
            }
            List<CrashData> logList = new ArrayList<>();
            for (File crashFile : tempList) {
                if (crashFile != null) {
                    logList.add(new CrashData(crashFile));
                }
            }
            return logList;
        }
        return null;
    }

    /**
     * @hide
     */
    public List<CrashData> getGmLogList() {
        // Never returns null. It scans three fixed folders under the app files directory, skips
        // missing folders and subdirectories, and returns an empty list when nothing is found.
        List<CrashData> logList = new ArrayList<>();
        String[] tempDir = {
                context.getFilesDir().getAbsolutePath() + "/SYDLog",
                context.getFilesDir().getAbsolutePath() + "/ge",
                context.getFilesDir().getAbsolutePath() + "/xasj"
        };
        for (String dir : tempDir) {
            File file = new File(dir);
            if (file.exists()) {
                File[] tempList = file.listFiles();
                if (tempList != null) {
                    for (File crashFile : tempList) {
                        if (crashFile != null && !crashFile.isDirectory()) {
                            logList.add(new CrashData(crashFile));
                        }
                    }
                }
            }
        }
        return logList;
    }

    /**
     * @hide
     */
    public String getCompanyUrl() {
        return "http://www.company.example";
    }

    /**
     * @hide
     */
    public AdverImageInfo getAdverImageInfo() {
        // Returns an empty `AdverImageInfo` instead of null, so callers need no null check.
        // `getNotifyInfo` below does not do this and can return null.
        AdverImageInfo info = PackageDataStore.SingletonHolder.INSTANCE.adverImageInfo;
        if (info == null) {
            info = new AdverImageInfo();
        }
        return info;
    }

    /**
     * @hide
     */
    public NotifyInfo getNotifyInfo() {
        return PackageDataStore.SingletonHolder.INSTANCE.notifyInfo;
    }

    /**
     * @hide
     */
    public List<OpenCompanyInfo> getOpenCompany() {
        // Returns the store's own list when one exists, so changes made by the caller affect the
        // store. Otherwise it returns a new empty list.
        List<OpenCompanyInfo> companies = PackageDataStore.SingletonHolder.INSTANCE.openCompanies;
        if (companies == null) {
            return new ArrayList<>();
        } else {
            return companies;
        }
    }

    /**
     * @hide
     */
    public VersionInfo getVersionUpdateInfo() {
        VersionInfo info = PackageDataStore.SingletonHolder.INSTANCE.versionInfo;
        if (info == null) {
            return new VersionInfo();
        } else {
            return info;
        }
    }

    /**
     * @hide
     */
    public String getErrorCodeMap(String code) {
        // A code missing from the table yields "" instead of null.
        String msg = PackageDataStore.SingletonHolder.INSTANCE.errorCodes().get(code);
        if (msg == null) {
            msg = "";
        }
        return msg;
    }

    /**
     * @hide
     */
    public int uploadLog(CrashData data) {
        // Returns -1 before `init` or `setLogPath`, and -2 for null data. A result of 0 only means
        // the upload was started.
        if (logPath == null || context == null) {
            return -1;
        }
        if (data == null) {
            return -2;
        }
        uploadDailyLog(context, data);
        return 0;
    }


    /**
     * 是否集成资讯模块   {@link EsNewsApiServer}
     *
     *
     * @return  如果集成返回true 反之false
     */
    public boolean isContainNews(){
        // True only if the news module's route resolves to a service; see `getNewsApi`.
        return getNewsApi() != null ? true : false;
    }


    /**
     * 是否集成交易模块  {@link EsTradeApiServer}
     *
     * @return  如果集成返回true 反之false
     */
    public boolean isContainTrade(){
        return getTradeApi() != null ? true: false;
    }

    /**
     * 是否集成监控模块   {@link EsMonitorApiServer}
     *
     * @return  如果集成返回true 反之false
     */
    public boolean isContainMonitor(){
        return getMonitorApi() != null ? true: false;
    }

    /**
     * 获取当前语言类型 0:简体中文, 1:繁体中文, 2:英语
     */
    public int getLanguageType() {
        // Builds a "language-COUNTRY" tag from the locale captured at `init`. "en-GB" contains
        // "en" and returns 2, "zh-HK" or "zh-TW" returns 1, and any other locale, such as "zh-CN"
        // or "zh-MO", falls through to 0.
        String language = locale.getLanguage() + "-" + locale.getCountry();

        if (language.contains(LANG_EN)) {
            return 2;
        }

        // This is an exact match, so a Traditional Chinese locale with another country or no
        // country counts as simplified (0).
        if (language.equals(LANG_ZH_HK) || language.equals(LANG_ZH_TW)) {
            return 1;
        }

        return 0;
    }

    /**
     * Reads the "LoginFrm.MutilAcc" switch, treating a missing store map or key as 0. The method
     * returns true only when the value is 0.
     */
    public boolean isTradeMutLogin() {
        PackageDataStore store = PackageDataStore.SingletonHolder.INSTANCE;

        int value = 0;
        if (store.switchInfo != null && store.switchInfo.containsKey("LoginFrm.MutilAcc")) {
            value = store.switchInfo.get("LoginFrm.MutilAcc");
        }
        return value == 0;
    }

    /**
     * Maps the three local language types to the codes the server expects. `default` repeats the
     * type-0 code, since `getLanguageType` returns only 0, 1 or 2.
     */
    public int getServerLanguageType() {
        switch (getLanguageType()) {
            case 0:
                return 2052;
            case 1:
                return 1028;
            case 2:
                return 1033;
            default:
                return 2052;
        }
    }

    public String getMac() {
        // The cached value is replaced when it is empty or equals the fixed placeholder address,
        // so a later call can pick up a real address.
        if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
            mac = EsNetHelper.getMac(context);
        }

        return mac;
    }

    /**
     * Requires `init` plus both readiness flags, which is stricter than the check `startUp` makes
     * on entry.
     */
    public boolean isInit() {
        return inited && quoteReady && tradeReady;
    }

    /**
     * 设置本地包路径
     */
    public void setLocalPackagePath(String path) {
        this.localPackagePath = path;
    }

    public String getLocalPackagePath() {
        return localPackagePath;
    }

    public boolean isLogPrint() {
        return logPrint;
    }

    public void setLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
    }

    public void regPushInfo(PushClientInfo info) {
        // The info is stored even when it is null, which clears any earlier registration.
        this.pushInfo = info;

        if (info == null) {
            return;
        }
        // Monitor login happens here only if quote login has already succeeded. Otherwise the
        // quote action 122 handler does it once login completes, so the monitor starts whichever
        // of the two comes last.
        if (!EsQuoteApi.isQuoteLogin()) {
            return;
        }
        QuoteLoginInfo loginInfo = EsQuoteApi.quoteLoginInfo();
        if (loginInfo == null) {
            return;
        }

        String userNo = loginInfo.getLoginNo();
        if (!EsQuoteApi.isPriceMonitorLogged(userNo)) {
            EsQuoteApi.loginMonitor(userNo);
        }
    }

    public PushClientInfo getPushInfo() {
        return pushInfo;
    }

    /**
     * 设置编码类型 默认A
     */
    public void setCodeTableModel(char model) {
        this.codeTableModel = model;
    }

    public void setExceptionCatch(boolean use) {
        this.exceptionCatch = use;
    }

    /**
     * Type 1 sets quote readiness and type 2 sets trade readiness; any other type is ignored.
     */
    public void setInitStatus(int type, boolean status) {
        if (type == 1) {
            this.quoteReady = status;
        }

        if (type == 2) {
            this.tradeReady = status;
        }
    }

    /**
     * Delivered on the main thread. Action 6 starts quote and action 7 starts historical quote;
     * other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataEvent(DataEvent event) {
        switch (event.getAction()) {
            case 6:
                EsQuoteApi.startUpQuote();
                break;
            case 7:
                EsQuoteApi.startUpHisQuote();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void tradeEvent(TradeEvent event) {
        // Runs on an EventBus background thread. Only a successful trade login, with error code 0,
        // sends a trade log record.
        if (event.getAction() != EsDataEvent.S_SRVEVENT_TRADELOGINED) {
            return;
        }
        if (event.getSrvErrorCode() != 0) {
            return;
        }

        String companyNo = event.getCompanyNo();
        String addrNo = event.getAddressNo();
        String userNo = event.getUserNo();

        sendTradeLog(companyNo, userNo, addrNo);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void quoteEvent(QuoteEvent event) {
        // Runs on an EventBus background thread. Action 1 sends the quote log, action 2 logs the
        // monitor out, and other actions not listed are ignored.
        switch (event.getAction()) {
            case 1:
                sendQuoteLog();
                break;
            case 2:
                EsQuoteApi.logoutMonitor(null);
                break;
            // This branch logs the monitor in only when the server status is 0, a user number is
            // present, and push info was registered through `regPushInfo`.
            case 122:
                int status = event.getSrvErrorCode();
                String userNo = event.getUserNo();
                if (status != 0) {
                    return;
                }
                if (TextUtils.isEmpty(userNo)) {
                    return;
                }
                if (pushInfo == null) {
                    return;
                }
                if (!EsQuoteApi.isPriceMonitorLogged(userNo)) {
                    EsQuoteApi.loginMonitor(userNo);
                }
                break;
        }
    }
}
