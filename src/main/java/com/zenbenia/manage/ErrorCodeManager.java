/*
 * Keeps a per-language error code JSON file in the app cache in step with an OSS object, and
 * merges its codes into the map from PackageDataStore. checkUpdate skips the network while the
 * saved date is today. Otherwise a head request compares the object's content MD5 with the one
 * saved in SharedPreferences, and only a mismatch or a missing file triggers a download through
 * ErrorCodeDownloadCallback. Every path ends in loadErrorCodes, which parses the file and stamps
 * today's date on success; on failure it clears the date and calls checkUpdate again. A failed
 * head request on the default endpoint is retried once on an accelerated endpoint.
 */
package com.zenbenia.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.mobile.UnixJNI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

public final class ErrorCodeManager {

    private static final String TAG = "ErrorCodeManager";

    private static final String HASH_CODE_KEY_PREFIX = "ErrorCodeDataHashCode";
    private static final String UPDATE_DATE_KEY_PREFIX = "ErrorCodeDataUpdateDate";

    private static final String OSS_BUCKET = "estarpro";
    private static final String OSS_OBJECT_PREFIX = "errorCode/";

    private static final String OSS_ENDPOINT = EsNetHelper.url("https://cn-shanghai.oss.aliyuncs.com");
    private static final String OSS_ACCELERATE_ENDPOINT = EsNetHelper.url("https://oss-accelerate.aliyuncs.com");

    final Context context;
    final String filePath;
    final String fileName;
    /**
     * Null until the first head failure on the default client; once set, it marks the fallback as
     * used.
     */
    OSS ossClient;
    /**
     * Built with 5 s connect and socket timeouts and no retries, so a slow default endpoint fails
     * fast into the fallback.
     */
    private final OSS defaultOssClient;
    /**
     * Set by needsUpdate and written back by loadErrorCodes after a successful parse, so
     * checkUpdate must have run before a load records a date.
     */
    private String currentDate;
    /**
     * Counts failed loads for this manager and is never reset; retries stop once it reaches 3.
     */
    private int connectCount;
    int type;

    ErrorCodeManager(Context context, int type) {
        this.context = context;
        this.type = type;
        this.fileName = getFileNameForType(type);
        // Each type gets its own file in the cache directory, e.g. type 2 gives
        // <cacheDir>/errorCodeEnu.json.
        this.filePath = context.getCacheDir().getAbsolutePath() + "/" + fileName;

        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(
                        UnixJNI.S_GetAK('r'),
                        UnixJNI.S_GetSK('r')
                );
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5000);
        conf.setSocketTimeout(5000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(0);

        this.defaultOssClient = new OSSClient(
                context,
                OSS_ENDPOINT,
                credentialProvider,
                conf
        );
        this.connectCount = 0;
    }

    /**
     * Client for the fallback endpoint, with 15 s timeouts and up to two SDK retries, unlike the
     * fast-failing default client.
     */
    private static OSS createOssClient(Context context, String ak, String sk, String endpoint) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(ak, sk);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        return new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * Types 1 and 2 pick their own files; any other value, including 0 or a negative, falls back
     * to errorCodeChs.json. The same name also forms the OSS object name.
     */
    private static String getFileNameForType(int type) {
        switch (type) {
            case 1:
                return "errorCodeCht.json";
            case 2:
                return "errorCodeEnu.json";
            default:
                return "errorCodeChs.json";
        }
    }

    /**
     * Hash and date keys carry the type as a suffix, so each language's MD5 and last update date
     * are kept apart in one preferences file.
     */
    String getHashCode(int type) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .getString(HASH_CODE_KEY_PREFIX + type, "");
    }

    final void saveHashCode(final String hashCode, int type) {
        SharedPreferences.Editor prefs =
                context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        prefs.putString(HASH_CODE_KEY_PREFIX + type, hashCode);
        // apply updates the in-memory preferences at once, so a getHashCode right after this sees
        // the new value before the disk write finishes.
        prefs.apply();
    }

    private void saveUpdateDate(String date, int type) {
        SharedPreferences.Editor prefs =
                context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        prefs.putString(UPDATE_DATE_KEY_PREFIX + type, date);
        prefs.apply();
    }

    private String getUpdateDate(int type) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
                .getString(UPDATE_DATE_KEY_PREFIX + type, "");
    }

    private boolean needsUpdate() {
        String updateDate = getUpdateDate(type);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // currentDate is refreshed on every call, before the empty check, so a later successful
        // load has today's value even on first run; the day is taken in the device's default time
        // zone.
        currentDate = dateFormat.format(calendar.getTime());
        if (TextUtils.isEmpty(updateDate)) {
            return true;
        }
        // Any stored date other than today's, earlier or later, counts as stale.
        return !updateDate.equals(currentDate);
    }

    final void checkUpdate() {
        // The file was already checked today, so it is read straight from cache with no network
        // call.
        if (!needsUpdate()) {
            loadErrorCodes();
            return;
        }

        requestHeadInfo(defaultOssClient);
    }

    final void requestHeadInfo(OSS oss) {
        final String objectName = OSS_OBJECT_PREFIX + fileName;
        HeadObjectRequest headObjectRequest = new HeadObjectRequest(OSS_BUCKET, objectName);
        oss.asyncHeadObject(
                headObjectRequest,
                new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                    @Override
                    public void onSuccess(HeadObjectRequest objectRequest, HeadObjectResult objectResult) {
                        EsLog.i(TAG, "oss get head info " + fileName);
                        int statusCode = objectResult.getStatusCode();
                        // A non-200 response is treated like an unreachable server, and the cached
                        // file is loaded as is.
                        if (statusCode != 200) {
                            loadErrorCodes();
                            EsLog.w(TAG,
                                    "error, get " + fileName + " head from estarpro code = " + statusCode);
                        } else {
                            String hashCode = getHashCode(type);
                            String currentHashCode = objectResult.getMetadata().getContentMD5();
                            EsLog.i(TAG, "get oss file md5: " + currentHashCode);
                            // A matching MD5 is not enough, because the cache file may have been
                            // deleted while its hash stayed saved.
                            if (hashCode.equals(currentHashCode) && new File(filePath).exists()) {
                                EsLog.i(TAG, "load cache json file = " + fileName);
                                loadErrorCodes();
                            } else {
                                // The download reuses the client whose head request succeeded, so
                                // after a fallback the file also comes from the accelerated
                                // endpoint.
                                downloadErrorCodeFile(oss);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HeadObjectRequest headObjectRequest,
                                          ClientException clientException,
                                          ServiceException serviceException) {
                        EsLog.e(TAG, "error, get error code file head file");
                        if (clientException != null) {
                            EsLog.d(TAG, "onFailure, ClientException: " + clientException.getMessage());
                        }
                        if (serviceException != null) {
                            EsLog.d(TAG, "onFailure, ServiceException: " + serviceException.getMessage());
                        }

                        // Fall back to the accelerated endpoint only once
                        if (ossClient != null) {
                            loadErrorCodes();
                            return;
                        }

                        // This client is kept in the field, so any later head failure finds it set
                        // and loads the cached file at the check above.
                        ossClient = createOssClient(
                                context,
                                UnixJNI.S_GetAK('r'),
                                UnixJNI.S_GetSK('r'),
                                OSS_ACCELERATE_ENDPOINT
                        );
                        requestHeadInfo(ossClient);
                    }
                }
        );
    }

    private void downloadErrorCodeFile(OSS oss) {
        final String objectName = OSS_OBJECT_PREFIX + fileName;
        GetObjectRequest getObjectRequest = new GetObjectRequest(OSS_BUCKET, objectName);
        oss.asyncGetObject(getObjectRequest, new ErrorCodeDownloadCallback(this));
    }

    final void loadErrorCodes() {
        // Null means the file was missing or unreadable; readCacheFile has already reset the saved
        // hash and date in both cases.
        JSONObject jsonObject = readCacheFile();
        if (jsonObject == null) {
            // Clearing the date makes needsUpdate return true, so the checkUpdate below goes to
            // the network instead of rereading the same bad cache.
            saveUpdateDate("", type);

            connectCount++;
            EsLog.d(TAG, "Error code load json file error, connect count = " + connectCount);
            // Trace: the first failure makes the count 1 and retries, the second makes it 2 and
            // retries, the third makes it 3 and stops. Because the count persists, a later failing
            // checkUpdate on this manager gets no retry.
            if (connectCount < 3) {
                checkUpdate();
            }

            return;
        }
        mergeErrorCodes(jsonObject);

        // The date is stamped only after a successful merge, so the next network check comes no
        // earlier than the next calendar day.
        saveUpdateDate(currentDate, type);
    }

    private JSONObject readCacheFile() {
        File file = new File(filePath);
        if (!file.exists()) {
            EsLog.d(TAG, "getErrorCodeData not json file, clean");

            // Resets both saved values so the next checkUpdate goes to the network.
            saveHashCode("", type);
            saveUpdateDate("", type);
            return null;
        }

        JSONObject jsonObject = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Lines are joined without separators, which is harmless for JSON because raw line
            // breaks can only appear there as whitespace.
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

            String tempLine;
            while ((tempLine = reader.readLine()) != null) {
                stringBuilder.append(tempLine);
            }

            reader.close();

            jsonObject = JSONObject.parseObject(stringBuilder.toString());
        } catch (Exception e) {
            // Any read or parse error, malformed JSON included, discards the file and its saved
            // state, so the next check downloads a fresh copy.
            saveHashCode("", type);
            saveUpdateDate("", type);
            EsLog.d(TAG, "getErrorCodeData delete file " + file.delete(), e);
        }

        return jsonObject;
    }

    // Copies every code of every group in the file into the shared error code map
    private static void mergeErrorCodes(JSONObject jsonObject) {
        // Entries are put into the map without clearing it first, so codes from an earlier load
        // stay unless a new entry overwrites them.
        Map<String, String> map = PackageDataStore.SingletonHolder.INSTANCE.errorCodes();

        Iterator<String> mapLoop = jsonObject.keySet().iterator();
        while (mapLoop.hasNext()) {
            String typeKey = mapLoop.next();
            // Each top-level value must be a JSON object; a null value is skipped, and any other
            // type fails the cast.
            JSONObject object = (JSONObject) jsonObject.get(typeKey);
            if (object == null) {
                continue;
            }

            Iterator<String> codeLoop = object.keySet().iterator();
            while (codeLoop.hasNext()) {
                String codeKey = codeLoop.next();
                String codeValue = (String) object.get(codeKey);
                // The map is keyed by code alone. For example, with
                // {"A":{"E1":"x"},"B":{"E1":"y"}}, E1 keeps the text of whichever group is visited
                // last.
                map.put(codeKey, codeValue);
            }
        }
    }
}
