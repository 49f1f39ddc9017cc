/*
 * Downloads a JSON package-configuration file from an OSS bucket, keeps a copy in the app cache
 * directory, and parses its sections into the PackageDataStore singleton, posting EventBus events
 * at fixed points along the way. retryLoad starts a download. The callback in downloadPackageFile
 * sets status, rewrites the cache file only when the stored Content-MD5 differs from the object's,
 * and then always calls loadPackageData. On a transfer failure, a backup client on the accelerate
 * endpoint is built once per instance and used for every later download. loadPackageData allows
 * three re-downloads per instance when the cache file can't be read, then tries a local file named
 * by EsDataApi, and posts a failure event if that also fails.
 */
package com.zenbenia.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zenbenia.data.R;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.DataEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.base.AdverImageInfo;
import com.zenbenia.data.bean.base.NotifyInfo;
import com.zenbenia.data.bean.base.OpenCompanyInfo;
import com.zenbenia.data.bean.base.VersionInfo;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.bean.quote.PlateContent;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.mobile.UnixJNI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is bound to one access name and one language. Its status, backupClient and
 * connectCount carry over from one retry to the next, so a fresh instance starts the whole
 * fallback chain again.
 */
public final class SessionInitializer {
    /**
     * TAG also names the SharedPreferences file that holds the stored hash. Renaming it makes the
     * old hash unreachable, so the next download is treated as new content.
     */
    private static final String TAG = "PackageManager";
    /**
     * 缓存文件的文件名
     */
    private final String fileName;
    final Context context;
    /**
     * Stays null until the first download through the primary client fails. After that, retryLoad
     * downloads through it, and a further failure goes to status 90 instead of building another
     * client.
     */
    OSS backupClient;
    /**
     * Written at each stage of the download callback and reset to 0 by retryLoad. It is copied
     * into every posted event and, through saveVersion, into the store.
     */
    int status;
    /**
     * 云端配置文件的HashCode在SharedPreferences中的key
     */
    private static final String HASH_KEY = "PackageDataHashCode";
    /**
     * OSS云端 配置文件所在的Bucket
     */
    private static final String BUCKET = "estarpro";
    /**
     * OSS云端 配置文件所在的Object的前缀
     */
    private static final String OBJECT_PREFIX = "access/";
    /**
     * 使用外网域名
     */
    private static final String ENDPOINT_CN_SHANGHAI = "https://cn-shanghai.oss.aliyuncs.com";
    /**
     * 使用外网域名，深圳
     */
    private static final String ENDPOINT_CN_SHENZHEN = "https://cn-shenzhen.oss.aliyuncs.com";
    /**
     * 全球加速域名
     */
    private static final String ENDPOINT_ACCELERATE = "https://oss-accelerate.aliyuncs.com";
    /**
     * Built from the same fileName as the OSS object key suffix. For example, access name "abc"
     * gives "<cacheDir>/abc.json" locally and "access/abc.json" remotely.
     */
    final String cachePath;
    /**
     * Primary client built in the constructor; retryLoad uses it only while backupClient is null.
     */
    private final OSS client;
    /**
     * 语言类型：1 繁体，2 英文，其他为简体
     */
    private final int langType;
    /**
     * 错误重连的次数
     */
    private int connectCount;
    private boolean ready;

    /**
     * Builds only the primary client; no download starts until retryLoad is called. langType is
     * fixed here and picks the CHS, CHT or ENU fields in every save method below.
     */
    SessionInitializer(Context context, String accessName, int langType) {
        this.context = context;
        this.fileName = accessName + ".json";
        this.cachePath = context.getCacheDir().getAbsolutePath() + "/" + this.fileName;
        this.langType = langType;
        ready = false;

        // The same two UnixJNI calls, with the same 'r' argument, supply the credentials for the
        // backup client in onFailure.
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(UnixJNI.S_GetAK('r'),
                UnixJNI.S_GetSK('r'));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5000); // 连接超时
        conf.setSocketTimeout(5000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        // With no retries and 5-second timeouts, a single failed request goes straight to
        // onFailure, which switches to the backup endpoint with longer timeouts.
        conf.setMaxErrorRetry(0); // 失败后最大重试次数

        client = new OSSClient(context, getEndpoint(false), provider, conf);

        connectCount = 0;
    }

    private static int setStatus(SessionInitializer sessionInitializer, int status) {
        sessionInitializer.status = status;
        return status;
    }
    private static OSS createClient(Context context, String AK, String SK, String endpoint) {
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(AK, SK);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        return new OSSClient(context, endpoint, provider, conf);
    }
    private static OSS setBackupClient(SessionInitializer sessionInitializer, OSS backupClient) {
        sessionInitializer.backupClient = backupClient;
        return backupClient;
    }
    /**
     * Joins the elements with a trailing space after each one; for example ["A","B"] becomes "A B
     * ". A missing ForbidCode key gives null here, and the loop throws.
     */
    private static void saveForbidCode(JSONArray data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Object item : data) {
            stringBuilder.append(item).append(" ");
        }
        PackageDataStore.SingletonHolder.INSTANCE.forbidCodes = stringBuilder;
    }
    private static void savePlateCodes(JSONObject data) {
        // Maps each plate number to its list of PlateContent, with the key copied into each entry
        // as its plateNo. The capacity is twice the key count, which keeps the map under its
        // default load factor without rehashing.
        Map<String, List<PlateContent>> plateCodes = new HashMap<>(data.size() * 2);
        for (String key : data.keySet()) {
            JSONArray arr = data.getJSONArray(key);
            List<PlateContent> list = new ArrayList<>();

            for (Object o : arr) {
                PlateContent plate = new PlateContent();

                JSONObject obj = (JSONObject) o;
                plate.setPlateCode(obj.getString("PlateCode"));
                plate.setPlateNo(key);

                String str = obj.getString("PlateCodeAttr");
                // Only the first character of PlateCodeAttr is kept. A missing or empty value
                // becomes 'C'.
                char contAttr = TextUtils.isEmpty(str) ? 'C' : str.charAt(0);
                plate.setContAttr(contAttr);

                list.add(plate);
            }

            plateCodes.put(key, list);
        }
        PackageDataStore.SingletonHolder.INSTANCE.plateCodes = plateCodes;
    }
    /**
     * Returns at once; the callback runs when the request finishes.
     */
    private static void getObjectAsync(OSS client, String BUCKET_NAME, String filePath, OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        GetObjectRequest getObjectRequest = new GetObjectRequest(BUCKET_NAME, filePath);
        client.asyncGetObject(getObjectRequest, callback);
    }
    private static void persistHashCode(SessionInitializer sessionInitializer, String hashCode) {
        sessionInitializer.saveHashCode(hashCode);
    }
    /**
     * Returns null when the file is absent or can't be read or parsed. In both cases it also
     * clears the stored hash, so a later download of unchanged content is not skipped because of a
     * file that couldn't be used.
     */
    private JSONObject readJsonFile(String filePath) {
        JSONObject json = null;
        File file = new File(filePath);
        if (!file.exists()) {
            EsLog.d(TAG, "getPackageData not json file, clean");
            // Matters when the hash matched on download (status 20) but the cache file is gone.
            // Clearing it lets the retry in loadPackageData rewrite the file instead of skipping
            // it again.
            saveHashCode("");

            return null;
        }

        StringBuilder content = new StringBuilder();
        String line;
        try {
            BufferedReader bufReader =
                    new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

            // Lines are appended without separators. JSON parsing doesn't depend on newlines, but
            // a newline inside a string value would be lost.
            while ((line = bufReader.readLine()) != null) {
                content.append(line);
            }

            bufReader.close();
            json = JSONObject.parseObject(content.toString());
        } catch (Exception e) {
            saveHashCode("");

            // Deletes the unusable file so the next retry starts from a fresh download. The log
            // records whether the deletion succeeded.
            EsLog.d(TAG, "getPackageData delete file " + file.delete(), e);
        }

        return json;
    }
    private static OSS createOssClient(Context context, String accessKeyId, String accessKeySecret, String endpoint) {
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);

        return new OSSClient(context, endpoint, provider, config);
    }
    /**
     * Reads the same preferences file and key that saveHashCode writes, returning "" when nothing
     * is stored.
     */
    private static String readHashCode(SessionInitializer sessionInitializer) {
        SharedPreferences sharedPreferences = sessionInitializer.context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        return sharedPreferences.getString(HASH_KEY, "");
    }
    /**
     * Runs after every download outcome. It reads the cache file first, and the parse order below
     * decides what is already in the store when each event is posted.
     */
    private void loadPackageData() {
        EsLog.d(TAG, "starUpV1Access start status = " + status);
        JSONObject mainContent = readJsonFile(cachePath);
        if (mainContent == null) {
            // Never reset in the code shown, so the three retries are shared across the instance's
            // lifetime.
            connectCount++;
            EsLog.d(TAG, "starUpV1Access load json file error, connect count = " + connectCount);
            // The count goes to 1, 2 and 3 on the first three failed reads, each starting
            // retryLoad. The fourth failed read has a count of 4 and falls through to the local
            // file.
            if (connectCount <= 3) {
                // 重试
                retryLoad();
                return;
            }

            // The local fallback is read only once, with no retry. An empty path skips it and
            // leads straight to the failure event.
            String localCfgPath = EsDataApi.getLocalPackageInfo();
            EsLog.i(TAG, "云端包管理文件获取失败，开始加载本地包管理文件！");
            if (!TextUtils.isEmpty(localCfgPath)) {
                mainContent = readJsonFile(localCfgPath);
                EsLog.i(TAG, "本地包管理文件路径： " + localCfgPath);
            } else {
                EsLog.e(TAG, "本地包管理文件获取失败！");
            }

            if (mainContent == null) {
                EsLog.d(TAG, "package manager start fail");
                // Nothing has been written to the store on this path, so it keeps whatever an
                // earlier load left there.
                postStartFailEvent();
                return;
            }
        }

        // 禁用码
        JSONArray code01 = mainContent.getJSONArray("ForbidCode");
        // Apart from SwitchInfo and Notify, every section below is used without a null check, so a
        // missing key throws and stops the later sections from being stored.
        saveForbidCode(code01);

        // 行情主站ip
        JSONArray quoteAddr = mainContent.getJSONArray("QuoteAddr");
        // The quote-address event is posted right after this, before plates, version or trade data
        // are stored.
        saveAddrInfos(quoteAddr);
        // 发送获取到行情ip地址的消息
        postQuoteAddrEvent();

        // 开户公司信息
        JSONArray openCompany = mainContent.getJSONArray("OpenCompany");
        saveOpenCompanies(openCompany);

        // 板块
        JSONArray plates = mainContent.getJSONArray("Plate");
        savePlates(plates);

        // 板块品种
        JSONObject plateCodes = mainContent.getJSONObject("PlateCode");
        savePlateCodes(plateCodes);

        // 版本号
        JSONObject androidInfo = mainContent.getJSONObject("AndroidInfo");

        // The advertisement image data is stored here as well; see saveVersionInfo.
        saveVersionInfo(androidInfo);

        // 开关配置
        JSONObject switchInfo = mainContent.getJSONObject("SwitchInfo");
        saveSwitchInfo(switchInfo);

        // 发送获取到行情数据的消息
        postQuoteDataEvent();

        // 交易ip
        JSONArray trade = mainContent.getJSONArray("TradeCompany");
        // The quote-data event has already been posted at this point, so trade companies,
        // CloudArr, notify data and the version are stored after it.
        saveTradeCompanies(trade);

        // 上云
        JSONObject cloudArr = mainContent.getJSONObject("CloudArr");
        saveCloudArr(cloudArr);

        // 公告信息
        JSONObject notify = mainContent.getJSONObject("Notify");
        // Notify is optional: when it is absent, loading goes straight to saving the version.
        if (notify != null) {
            long msgNotifyID = notify.getLong("NotifyId");
            String msgNotifyType = notify.getString("NotifyType");
            String msgNotifyStartDate = notify.getString("StartDate");
            String msgNotifyEndDate = notify.getString("EndDate");
            String msgNotifyData = notify.getString("NotifyInfo");

            // 公告信息不完整时直接返回，不保存版本
            if (msgNotifyID == 0 || msgNotifyType == null || msgNotifyStartDate == null || msgNotifyEndDate == null || msgNotifyData == null) {
                // Returning here also skips saveVersion, so the store's status and version keep
                // their previous values while every other section has already been replaced.
                return;
            }
            NotifyInfo notifyInfo = new NotifyInfo();
            notifyInfo.setMsgNotifyID(msgNotifyID);
            // Only the first character of NotifyType is stored.
            notifyInfo.setMsgNotifyType(msgNotifyType.charAt(0));
            notifyInfo.setMsgNotifyStartDate(msgNotifyStartDate);
            notifyInfo.setMsgNotifyEndDate(msgNotifyEndDate);
            notifyInfo.setMsgNotifyData(msgNotifyData);
            PackageDataStore.SingletonHolder.INSTANCE.notifyInfo = notifyInfo;
        }

        String version = mainContent.getString("Version");
        EsLog.d(TAG, "starUpV1Access complete version = " + version);

        // Runs last, so a version present in the store means every earlier section of this load
        // was stored.
        saveVersion(version);
    }
    /**
     * Entries whose QuoteType is exactly "Q" go to quoteAddrs. Any other value, including a
     * missing one, goes to hisQuoteAddrs. Both lists replace the store's previous ones.
     */
    private void saveAddrInfos(JSONArray quoteAddr) {
        /*
         * 按行情类型拆分成行情和交易两个地址列表
         */
        List<AddrInfo> quoteAddrs = new ArrayList<>();
        List<AddrInfo> hisQuoteAddrs = new ArrayList<>();
        for (int i = 0, len = quoteAddr.size(); i < len; i++) {
            JSONObject obj = (JSONObject) quoteAddr.get(i);

            String ip = obj.getString("IP");
            int port = obj.getIntValue("Port");

            AddrInfo addrInfo = new AddrInfo();
            // The raw IP string is passed through EsNetHelper.host before it is stored.
            addrInfo.setIp(EsNetHelper.host(ip));
            addrInfo.setPort(port);

            String addrCHS = obj.getString("AddrCHS");
            String companyCHS = obj.getString("CompanyCHS");
            String name;
            String companyName;
            // 包管理包含了三种语言的国际化，
            // 我们需要根据当前设置的语言区域，
            // 使用不同的字段保存不同的值。
            if (langType == 1) {
                name = obj.getString("AddrCHT");
                companyName = obj.getString("CompanyCHT");
            } else if (langType == 2) {
                name = obj.getString("AddrENU");
                companyName = obj.getString("CompanyENU");
            } else {
                // The CHS value is read for every entry but used only when langType is neither 1
                // nor 2.
                name = addrCHS;
                companyName = companyCHS;
            }

            addrInfo.setName(name);
            addrInfo.setCompanyName(companyName);
            addrInfo.setAddrNo(obj.getString("AddrNo"));
            addrInfo.setCompanyNo(obj.getString("CompanyNo"));

            String quoteType = obj.getString("QuoteType");
            if ("Q".equals(quoteType)) {
                quoteAddrs.add(addrInfo);

            } else {
                hisQuoteAddrs.add(addrInfo);
            }
        }

        PackageDataStore.SingletonHolder.INSTANCE.quoteAddrs = quoteAddrs;
        PackageDataStore.SingletonHolder.INSTANCE.hisQuoteAddrs = hisQuoteAddrs;
    }
    /**
     * Stores a VersionInfo for every call. AdverImageInfo is stored only when ImgUrl has at least
     * one entry.
     */
    private void saveVersionInfo(JSONObject androidInfo) {
        VersionInfo versionInfo = new VersionInfo();
        String curVersion = androidInfo.getString("Version");
        String baseVersion = androidInfo.getString("BasicVersion");
        String updateDate = androidInfo.getString("VersionUpdateTime");
        // Starts with the CHS text and replaces it for langType 2 or 1. Any other value keeps CHS.
        String updateInfo = androidInfo.getString("UpdateInfoCHS");
        // 语言区域不同的字段不同
        if (langType == 2) {
            updateInfo = androidInfo.getString("UpdateInfoENU");

        } else if (langType == 1) {
            updateInfo = androidInfo.getString("UpdateInfoCHT");
        }

        versionInfo.setCurVersion(curVersion);
        versionInfo.setBaseVersion(baseVersion);
        versionInfo.setUpdateDate(updateDate);
        versionInfo.setUpdateInfo(updateInfo);

        // Stored before the image check, so the early return below still updates the version info.
        PackageDataStore.SingletonHolder.INSTANCE.versionInfo = versionInfo;

        AdverImageInfo adverImageInfo = new AdverImageInfo();
        String advertImgEndDate = androidInfo.getString("ImgEndDate");
        String advertImgStartDate = androidInfo.getString("ImgStartDate");
        String advertImgUpdateDate = androidInfo.getString("ImageUpdateTime");

        adverImageInfo.setAdvertImgEndDate(advertImgEndDate);
        adverImageInfo.setAdvertImgStartDate(advertImgStartDate);
        adverImageInfo.setAdvertImgUpdateDate(advertImgUpdateDate);

        JSONArray imageArray = androidInfo.getJSONArray("ImgUrl");

        // A missing or empty ImgUrl leaves the store's previous adverImageInfo in place, including
        // its old URL.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        EsLog.d(TAG, "DisplayMetrics height : " + height + ", width : " + width);

        // The URL is overwritten on each step, so the last image visited wins. With a 1080x1920
        // screen and images [720x1280, 1080x1920, 1440x2560], index 2 and then index 1 are visited
        // without stopping, because neither side is smaller. Index 0 is smaller, so the loop
        // breaks and its URL is kept. If no image is smaller, index 0's URL is kept.
        for (int i = imageArray.size() - 1; i >= 0; i--  ) {
            JSONObject image = (JSONObject) imageArray.get(i);

            adverImageInfo.setAdvertImageUrl(image.getString("Url"));

            int imageWidth = image.getIntValue("Width");
            int imageHeight = image.getIntValue("Height");

            // 从后向前遍历，遇到宽或高小于屏幕的图片即停止
            if (imageWidth < width || imageHeight < height) {
                break;
            }
        }

        PackageDataStore.SingletonHolder.INSTANCE.adverImageInfo = adverImageInfo;
    }
    private static void startDownload(SessionInitializer sessionInitializer, OSS client) {
        sessionInitializer.downloadPackageFile(client);
    }
    private static String getCachePath(SessionInitializer sessionInitializer) {
        return sessionInitializer.cachePath;
    }
    /**
     * Builds event type 6 with the current status as the error code. It is posted once per
     * successful parse, right after the quote addresses are stored.
     */
    private void postQuoteAddrEvent() {
        DataEvent.Builder builder = new DataEvent.Builder(6);
        builder.setSrvChain(true);
        builder.setSrvErrorCode(status);
        EsLog.d(TAG, "sendQuoteAddrSuccess " + status);
        EventBus.getDefault().post(builder.buildEvent());
    }
    private void saveOpenCompanies(JSONArray openCompany) {
        List<OpenCompanyInfo> list = new ArrayList<>(openCompany.size());
        for (int i = 0, len = openCompany.size(); i < len; i++) {
            JSONObject obj = (JSONObject) openCompany.get(i);

            OpenCompanyInfo info = new OpenCompanyInfo();

            String openUrl = obj.getString("OpenUrl");
            String openNo = obj.getString("OpenNo");
            // An empty or missing OpenUrl marks the company as inner and stores OpenNo as its
            // code. Otherwise the URL itself becomes the code.
            boolean isInner = TextUtils.isEmpty(openUrl);
            if (isInner) {
                info.setOpenCode(openNo);
            } else {
                info.setOpenCode(openUrl);
            }
            info.setInner(isInner);
            String fullName = obj.getString("CHSName");
            // 语言区域不同字段值不同
            if (langType == 2) {
                fullName = obj.getString("ENUName");

            } else if (langType == 1) {
                fullName = obj.getString("CHTName");
            }
            info.setOpenCompanyName(fullName);
            list.add(info);
        }

        PackageDataStore.SingletonHolder.INSTANCE.openCompanies = list;
    }
    /**
     * Only this section and Notify tolerate a missing key. A null SwitchInfo leaves the store's
     * previous switch map untouched.
     */
    private static void saveSwitchInfo(JSONObject switchInfo) {
        if (switchInfo == null) {
            return;
        }
        Map<String, Integer> map = new HashMap<>();
        for (String key : switchInfo.keySet()) {
            map.put(key, switchInfo.getInteger(key));
        }

        PackageDataStore.SingletonHolder.INSTANCE.switchInfo = map;
    }
    /**
     * Copies status along with the version, so the store records which download outcome (20, 30,
     * 80, 90 and so on) produced this data.
     */
    private void saveVersion(String version) {
        PackageDataStore.SingletonHolder.INSTANCE.status = status;
        PackageDataStore.SingletonHolder.INSTANCE.version = version;
    }
    private static OSS getBackupClient(SessionInitializer sessionInitializer) {
        return sessionInitializer.backupClient;
    }
    /**
     * Same as postQuoteAddrEvent but with type 7. It is posted after the switch info is stored.
     */
    private void postQuoteDataEvent() {
        DataEvent.Builder builder = new DataEvent.Builder(7);
        builder.setSrvChain(true);
        builder.setSrvErrorCode(status);
        EsLog.d(TAG, "sendQuoteDataSuccess " + status);
        EventBus.getDefault().post(builder.buildEvent());
    }
    /**
     * A parent link is kept only if that parent appeared earlier in the array. For example, [B
     * with parent A, A] leaves B with no parent, while [A, B with parent A] links B to A.
     */
    private void savePlates(JSONArray plates) {
        List<Plate> list = new ArrayList<>(plates.size());
        /*
         * 已出现过的板块编号，父板块须已在其中才会被设置
         */
        List<String> allPlateNo = new ArrayList<>();
        for (int i = 0, len = plates.size(); i < len; i++) {
            JSONObject obj = (JSONObject) plates.get(i);

            Plate plate = new Plate();

            String plateNo = obj.getString("PlateNo");
            String parentPlateNo = obj.getString("ParentPlateNo");

            plate.setPlateNo(plateNo);
            if (allPlateNo.contains(parentPlateNo)) {
                plate.setParentPlateNo(parentPlateNo);
            }

            String plateChs = obj.getString("PlateCHS");
            // 语言区域不同字段不同
            if (langType == 2) {
                plateChs = obj.getString("PlateENU");
            } else if (langType == 1) {
                plateChs = obj.getString("PlateCHT");
            }

            plate.setPlateName(plateChs);
            allPlateNo.add(plateNo);
            list.add(plate);
        }

        PackageDataStore.SingletonHolder.INSTANCE.plates = list;
    }
    /**
     * Stores the parsed CloudArr object as it is, without reading any fields from it; a missing
     * key stores null.
     */
    private static void saveCloudArr(JSONObject cloudArr) {
        PackageDataStore.SingletonHolder.INSTANCE.cloudArr = cloudArr;
    }
    private static Context getContext(SessionInitializer sessionInitializer) {
        return sessionInitializer.context;
    }
    /**
     * Builds event type 4 and reports status plus one. For example, after a failed backup download
     * (status 90) the code is 91, and after an unreadable file with a matching hash (status 20) it
     * is 21.
     */
    private void postStartFailEvent() {
        DataEvent.Builder builder = new DataEvent.Builder(4);
        builder.setSrvChain(true);
        builder.setSrvErrorCode(status + 1);
        EsLog.d(TAG, "start up status " + status);
        EventBus.getDefault().post(builder.buildEvent());
        EsLog.e(TAG, "包管理流程加载失败，返回错误码：4");
    }
    private void saveTradeCompanies(JSONArray trade) {
        List<CloudTradeCompany> list = new ArrayList<>(trade.size());
        for (int i = 0, len = trade.size(); i < len; i++) {
            JSONObject obj = (JSONObject) trade.get(i);
            CloudTradeCompany item = new CloudTradeCompany();
            item.setCompanyNo(obj.getString("CompanyNo"));
            item.setAddrTypeNo(obj.getString("TradeAddrNo"));
            item.setTradeApi(obj.getString("TradeApiType"));

            String addrType = obj.getString("TradeAddrType");
            // A missing or empty TradeAddrType becomes 'T'; otherwise only its first character is
            // kept.
            char simulateTrade = TextUtils.isEmpty(addrType) ? 'T' : addrType.charAt(0);
            item.setSimulateTrade(simulateTrade);

            String fullName = obj.getString("CompanyCHS");
            // 语言区域不同字段不同
            if (langType == 2) {
                fullName = obj.getString("CompanyENU");

            } else if (langType == 1) {
                fullName = obj.getString("CompanyCHT");
            }

            item.setCompanyName(fullName);
            String addrName = obj.getString("TradeAddrCHS");

            if (langType == 2) {
                addrName = obj.getString("TradeAddrENU");
            } else if (langType == 1) {
                addrName = obj.getString("TradeAddrCHT");
            }

            item.setAddrTypeName(addrName);

            item.setHallUrl(obj.getString("HallUrl"));
            String supportCp = obj.getString("SupportGm");
            // The extra fields are read only when SupportGm is exactly "1".
            if (!TextUtils.isEmpty(supportCp) && supportCp.equals("1")) {
                item.setSupportGm(true);
                // SdkType, CertPort and ProducerType must be decimal integer strings here.
                // Otherwise Integer.parseInt throws, and no trade companies or later sections are
                // stored.
                item.setSdkType(Integer.parseInt(obj.getString("SdkType")));
                item.setCertIp(obj.getString("CertIp"));
                item.setCertPort(Integer.parseInt(obj.getString("CertPort")));
                item.setBrokerId(obj.getString("BrokerId"));
                item.setFactoryId(Integer.parseInt(obj.getString("ProducerType")));
            }
            list.add(item);
        }

        PackageDataStore.SingletonHolder.INSTANCE.tradeCompanies = list;
    }
    /**
     * Reads the same preferences file and key as readHashCode.
     */
    private String getHashCode() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);

        return sharedPreferences.getString(HASH_KEY, "");
    }
    private static String getDefaultEndpoint(SessionInitializer sessionInitializer) {
        return sessionInitializer.getEndpoint(true);
    }

    /**
     * 重新从OSS下载配置文件，已有备用客户端时使用备用客户端
     */
    final int retryLoad() {
        // Reset before each download so the callback's stage values start from a known state.
        status = 0;
        // Once a backup client exists, every retry goes through the accelerate endpoint and never
        // returns to the primary client.
        OSS client = backupClient == null ? this.client : backupClient;
        downloadPackageFile(client);
        // Always returns 0; the outcome arrives later through the download callback.
        return 0;
    }

    /**
     * true gives the global accelerate endpoint, which only the backup client uses. false reads
     * the es_config_foreign_sdk string resource: "true" in any case gives Shenzhen, and any other
     * text gives Shanghai. Either result is passed through EsNetHelper.url.
     */
    final String getEndpoint(boolean accelerate) {
        String endPoint;
        if (accelerate) {
            endPoint = ENDPOINT_ACCELERATE;

        } else {
            if (Boolean.parseBoolean(context.getString(R.string.es_config_foreign_sdk))) {
                endPoint = ENDPOINT_CN_SHENZHEN;
            } else {
                endPoint = ENDPOINT_CN_SHANGHAI;
            }
        }
        // the -Destar.host redirect is read at each start-up, not once at class load
        return EsNetHelper.url(endPoint);
    }
    /**
     * Asynchronous. Every path through the callback ends in loadPackageData, except the first
     * failure without a backup client, which starts a second download instead.
     */
    final void downloadPackageFile(final OSS client) {
        getObjectAsync(client, BUCKET, OBJECT_PREFIX + fileName, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest getObjectRequest, GetObjectResult getObjectResult) {
                // Marks that a response arrived. It is replaced below by 80 (non-200), 20 (hash
                // unchanged) or 30 (new content written).
                status = 10;
                if (getObjectResult.getStatusCode() != 200) {
                    // 云端下载配置文件有问题
                    status = 80;

                } else {
                    String tmpHash = readHashCode(SessionInitializer.this);
                    // The object's Content-MD5 metadata is compared with the value stored after
                    // the last successful write.
                    String currentHash = getObjectResult.getMetadata().getContentMD5();
                    // An unchanged hash skips the write and relies on the existing cache file. If
                    // that file is missing, readJsonFile clears the hash and the retry rewrites
                    // it.
                    if (tmpHash.equals(currentHash)) {
                        status = 20;

                    } else {
                        InputStream i = getObjectResult.getObjectContent();
                        byte[] buffer = new byte[2048];
                        int len;
                        // 写入到缓存文件
                        try {
                            // Overwrites the cache file in place, 2048 bytes at a time.
                            FileOutputStream o = new FileOutputStream(cachePath);
                            while ((len = i.read(buffer)) != -1) {
                                o.write(buffer, 0, len);
                            }
                            o.flush();
                            o.close();

                            // The hash is saved only after the whole stream has been written and
                            // closed, so an interrupted write doesn't record content that isn't on
                            // disk.
                            saveHashCode(currentHash);

                        } catch (IOException e) {
                            // On a write failure the hash is not saved, but status still becomes
                            // 30, and loadPackageData reads whatever is on disk.
                            EsLog.e(TAG, "getOssFile onSuccess", e);
                        }
                        status = 30;
                    }
                }

                loadPackageData();
            }

            @Override
            public void onFailure(GetObjectRequest getObjectRequest, ClientException e, ServiceException e1) {
                EsLog.e(TAG, "getOssFile onFailure", e1);
                // With a backup already in use, there is no further network attempt. Status
                // becomes 90 and whatever cache file exists, possibly from an earlier run, is
                // parsed.
                if (backupClient != null) {
                    status = 90;
                    loadPackageData();
                    return;
                }

                EsLog.w(TAG, "getOssFile onFailure connect bak", e);
                // Built with 15-second timeouts and two retries on the accelerate endpoint, then
                // used at once to repeat the same download.
                backupClient = createOssClient(context, UnixJNI.S_GetAK('r'), UnixJNI.S_GetSK('r'), getEndpoint(true));
                downloadPackageFile(backupClient);
            }
        });
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * next readHashCode sees the new value straight away.
     */
    final void saveHashCode(String hash) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(HASH_KEY, hash);
        editor.apply();
    }
}
