/*
 * Fetches the full contract code table, the incremental table and a strike price file from OSS
 * storage. Files cached under the app's files directory are reused when the Content-MD5 saved from
 * the previous download matches the object's current HEAD metadata. fetchContractHead starts the
 * chain: the full table goes through onAllResult and parseContractAll, then loadAddData fetches
 * the incremental table, and onDealSuccess hands both to the Listener before fetching strike
 * prices. On failure, restart switches between the primary client and the accelerate client, and
 * from zip objects to plain JSON. The mutable state counter, contractAll and contractAllMd5 carry
 * progress between these asynchronous callbacks.
 */
package com.zenbenia.quote.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;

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
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.zenbenia.data.util.EsFileUtil;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.quote.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

/**
 * 全量码表和增量码表下载器，下载完成后通过listener回调
 */
@SuppressWarnings("all")
public final class CodeTableLoader
{
    /**
     * Supplies the files directory, the SharedPreferences store that holds every hash, and the
     * string resource that picks the primary region.
     */
    final Context context;
    /**
     * Receives the merged tables through onMerge and numeric outcome codes through onCode.
     */
    final Listener listener;
    /**
     * Directory for files fetched through the primary client; it ends in a slash so file names can
     * be appended directly.
     */
    final String cachePath;
    /**
     * Subdirectory of cachePath for files fetched through the accelerate client, so the two
     * sources keep separate copies and separate hashes.
     */
    final String backupPath;
    /**
     * Client for the primary bucket; its endpoint region depends on a boolean string resource.
     */
    public final OSS oss;
    /**
     * Client for the accelerate endpoint and the backup bucket, used once the primary path has
     * failed.
     */
    final OSS accelerateOss;

    /**
     * When true, every object key uses the _json.zip variant and response bodies are decompressed;
     * restart(true) sets it to false to retry with plain JSON.
     */
    public boolean zipped;
    /**
     * 'A' selects the totalquote5/ key prefix and any other value selects quote5/; the value is
     * passed back to the listener in onMerge.
     */
    public char marketType;

    /**
     * Both clients share one credential provider and one configuration; nothing is fetched until
     * fetchContractHead is called.
     */
    public CodeTableLoader(
            Context context,
            String accessKeyId,
            String accessKeySecret,
            Listener listener)
    {
        this.context = context;
        this.listener = listener;

        cachePath = context.getFilesDir().getAbsolutePath() + "/codeTable/";
        backupPath = cachePath + "bak/";

        // mkdirs on the bak directory also creates its parent cachePath, so later FileOutputStream
        // calls in either directory find an existing folder.
        File file = new File(backupPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                accessKeyId,
                accessKeySecret
        );

        // The same configuration object is passed to both clients below, so these limits apply to
        // each of them separately.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次

        oss = new OSSClient(context, getEndpoint(false), credentialProvider, conf);
        accelerateOss = new OSSClient(context, getEndpoint((true)), credentialProvider, conf);
    }

    /**
     * Content-MD5 of a freshly downloaded full table; onDealSuccess saves it only after a
     * successful merge, and restart empties it.
     */
    String contractAllMd5;
    /**
     * Progress counter shared by all callbacks: +10 when a cached full table is reused, +1 for
     * each full-table result seen in onAllResult, +1 more when that result fails, and +20 after a
     * fresh download parses. For example, a fresh download gives 0+1+20 = 21. restart resets it to
     * 0.
     */
    int state;

    /**
     * Forwards an outcome code to the listener. Codes used here include 200 once every source is
     * exhausted, state+1 when the backup HEAD is not 200, and a stage code plus one when merge
     * input is missing.
     */
    final void reportCode(int code) {
        listener.onCode(code);
    }

    /**
     * The accelerate endpoint is fixed; otherwise the es_config_foreign_sdk resource, parsed as a
     * boolean, picks between two regional endpoints, each passed through EsNetHelper.url.
     */
    private String getEndpoint(boolean isAccelerate){
        if (isAccelerate) {
            return EsNetHelper.url("https://oss-accelerate.aliyuncs.com");

        } else {
            if (Boolean.parseBoolean(context.getString(R.string.es_config_foreign_sdk))) {
                return EsNetHelper.url("https://cn-guangzhou.oss.aliyuncs.com");
            } else {
                return EsNetHelper.url("https://cn-shanghai.oss.aliyuncs.com");
            }
        }
    }

    /**
     * Maps the accelerate flag to one of two bucket names; onDealSuccess also calls it with the
     * flag inverted.
     */
    private static String getBucketName(boolean isAccelerate){
        if (isAccelerate) {
            return "esquotebak";
        } else {
            return "esquote";
        }
    }

    /**
     * Builds the key as prefix plus file name, with zipped overriding the plain name. For example,
     * isAHMarket true, isAdd false and zipped true give totalquote5/Contract_All_json.zip.
     */
    final GetObjectRequest buildGetRequest(boolean isAccelerate, boolean isAHMarket, boolean isAdd){
        String bucketName = getBucketName(isAccelerate);
        String marketTypeStr = isAHMarket ? "totalquote5/" : "quote5/";

        String objectName = "Contract_All.json";
        if (isAdd){
            objectName = "Contract_Add.json";
        }
        if (zipped){
            objectName = isAdd ? "Contract_Add_json.zip" : "Contract_All_json.zip";
        }

        String objectKey = marketTypeStr.concat(objectName);

        return new GetObjectRequest(bucketName, objectKey);
    }

    /**
     * Must produce the same key as buildGetRequest for the same flags, because a HEAD result's MD5
     * is compared with hashes saved from GET downloads of that key.
     */
    public final HeadObjectRequest buildHeadRequest(boolean isAccelerate, boolean isAHMarket, boolean isAdd){
        String bucketName = getBucketName(isAccelerate);
        String marketTypeStr = isAHMarket ? "totalquote5/" : "quote5/";

        String objectName = "Contract_All.json";
        if (isAdd){
            objectName = "Contract_Add.json";
        }
        if (zipped){
            objectName = isAdd ? "Contract_Add_json.zip" : "Contract_All_json.zip";
        }

        String objectKey = marketTypeStr.concat(objectName);

        return new HeadObjectRequest(bucketName, objectKey);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveContractAllMd5(String contractAllMd5){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("quote_contract_all_hash", contractAllMd5);
        edit.apply();
    }

    /**
     * Returns an empty string when no hash has been saved yet.
     */
    final String getContractAllMd5(){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        return sp.getString("quote_contract_all_hash", "");
    }

    /**
     * Same as saveContractAllMd5, but under the _bak key used for files in backupPath.
     */
    private void saveContractAllMd5Bak(String contractAllMd5){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("quote_contract_all_hash_bak", contractAllMd5);
        edit.apply();
    }

    final String getContractAllMd5Bak(){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        return sp.getString("quote_contract_all_hash_bak", "");
    }

    /**
     * Stores the incremental table's Content-MD5 after a download into cachePath.
     */
    final void saveContractAddMd5(String contractAllMd5){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("quote_contract_add_hash", contractAllMd5);
        edit.apply();
    }

    final String getContractAddMd5(){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        return sp.getString("quote_contract_add_hash", "");
    }

    /**
     * Backup counterpart of saveContractAddMd5, used for downloads into backupPath.
     */
    final void saveContractAddMd5Bak(String contractAllMd5){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("quote_contract_add_hash_bak", contractAllMd5);
        edit.apply();
    }

    final String getContractAddMd5Bak(){
        SharedPreferences sp = context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
        return sp.getString("quote_contract_add_hash_bak", "");
    }

    /**
     * Empties the full and incremental hashes of one source; the strike price hash keys are left
     * as they are.
     */
    final void clearHashes(boolean isBak)
    {
        if (isBak){
            saveContractAllMd5Bak("");
            saveContractAddMd5Bak("");
        }else {
            saveContractAllMd5("");
            saveContractAddMd5("");
        }
    }

    /**
     * TrafficStats.getTotalRxBytes counts bytes received by the whole device since boot, not only
     * these downloads. Integer division truncates, so 5,500,000 bytes logs as 5 MB.
     */
    public static void logTraffic()
    {
        long now = TrafficStats.getTotalRxBytes();
        EsLog.i("CodeTableUtil", "当前流量消耗：" + now/1024/1024 + "MB");
    }

    /**
     * Entry point, to be called after zipped and marketType are set. It runs a HEAD on the full
     * table in the primary bucket, reuses the cached file when its saved hash matches, and
     * otherwise downloads it; a non-200 HEAD or a HEAD failure goes to restart(false).
     */
    public final void fetchContractHead()
    {
        boolean isAHMarket = marketType == 'A';

        {
            HeadObjectRequest headRequest = buildHeadRequest(false, isAHMarket, false);
            oss.asyncHeadObject(headRequest, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                @Override
                public void onSuccess(HeadObjectRequest request, HeadObjectResult result)
                {
                    EsLog.d("CodeTableUtil", "oss get head info " + headRequest.getObjectKey());

                    if (result.getStatusCode() != 200)
                    {
                        EsLog.w("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " head from " + headRequest.getBucketName() + " code = " + result.getStatusCode());
                        restart(false);
                        return;
                    }

                    // do/while(false) lets each break skip the cache path and fall through to the
                    // download below.
                    do {
                        String md5 = getContractAllMd5();
                        String md5_head = result.getMetadata().getContentMD5();
                        String path = cachePath + "Contract_All.json";

                        EsLog.d("CodeTableUtil", "get oss file md5: " + md5_head);

                        // The cache is used only when the saved hash equals the current
                        // Content-MD5 and the cached file also exists.
                        if (!md5.equals(md5_head) || !new File(path).exists())
                        {
                            break;
                        }

                        EsLog.d("CodeTableUtil", "load cache json file = " + headRequest.getBucketName());

                        JSONObject all = readJsonFile(path);

                        // readJsonFile has already deleted the unreadable file; the hashes are
                        // emptied and the full table is downloaded again.
                        if (all == null) {
                            clearHashes(false);
                            break;
                        }

                        // Cached reuse adds 10 and bypasses onAllResult, so state stays at or
                        // below 20 and onDealSuccess does not rewrite the file.
                        state += 10;
                        contractAll = all;

                        // Continues with the incremental table from the same primary source.
                        loadAddData(false);
                        return;

                    } while (false);

                    oss.asyncGetObject(buildGetRequest(false, isAHMarket, false), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result)
                        {
                            logTraffic();
                            onAllResult(result, false);
                        }
                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
                        {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常，如网络异常等
                                EsLog.d("CodeTableUtil","onFailure, ClientException: " + clientExcepion.getMessage());
                            }
                            if (serviceException != null) {
                                // 服务异常
                                EsLog.d("CodeTableUtil","onFailure, ServiceException: " + serviceException.getMessage());
                            }
                            // A failed GET is passed on as a null result, so onAllResult counts it
                            // and decides whether to restart.
                            onAllResult(null, false);
                        }
                    });
                }
                @Override
                public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
                {
                   // 请求异常
                    EsLog.e("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " from " + headRequest.getBucketName());
                    if (clientExcepion != null) {
                        // 本地异常，如网络异常等
                        EsLog.d("CodeTableUtil","onFailure, ClientException: " + clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        EsLog.d("CodeTableUtil", "onFailure, ServiceException: " + serviceException.getMessage());
                    }

                    restart(false);
                }
            });
        }
    }

    /**
     * Fallback step, which returns false and reports 200 only when called for the backup while
     * zipped is already false. With isBak false, it retries the full table on the accelerate
     * client. With isBak true and zipped on, it turns zipped off and starts again from the primary
     * client. Starting zipped, the order is primary zip, backup zip, primary JSON, backup JSON,
     * then code 200.
     */
    final boolean restart(boolean isBak)
    {
        EsLog.e("CodeTableUtil", "restart, isBak = " + isBak + " isZip: " + zipped);
        if (isBak && zipped == false)
        {
            reportCode(200);
            return false;
        }
        // Clears progress so that onAllResult's state checks start fresh for the next source.
        state = 0;
        contractAllMd5 = "";

        if (!isBak){
            EsLog.i("CodeTableUtil", "restart bak");
            boolean isAHMarket = marketType == 'A';
            final HeadObjectRequest headRequest = buildHeadRequest(true, isAHMarket, false);
            accelerateOss.asyncHeadObject(headRequest, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>() {
                @Override
                public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {

                    logTraffic();
                    EsLog.d("CodeTableUtil", "oss get head info " + headRequest.getObjectKey());

                    // There is no further fallback here; the listener gets state+1, which is 1
                    // when nothing has changed state since the reset above.
                    if (result.getStatusCode() != 200) {
                        reportCode(state + 1);
                        EsLog.w("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " head from " + headRequest.getBucketName() + " code = " + result.getStatusCode());
                        return;
                    }

                    do {
                        String md5 = getContractAllMd5Bak();
                        String md5_head = result.getMetadata().getContentMD5();
                        String path = backupPath + "Contract_All.json";

                        EsLog.d("CodeTableUtil", "get oss file md5: " + md5_head);

                        if (!md5.equals(md5_head) || !new File(path).exists()) {
                            break;
                        }

                        EsLog.d("CodeTableUtil", "load cache json file = " + headRequest.getBucketName());

                        JSONObject all = readJsonFile(path);

                        if (all == null) {
                            // Empties only the backup hashes, then falls through to a fresh
                            // download.
                            clearHashes(true);
                            break;
                        }

                        state += 10;
                        contractAll = all;

                        loadAddData(true);
                        return;

                    } while (false);

                    accelerateOss.asyncGetObject(buildGetRequest(true, isAHMarket, false), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            logTraffic();
                            onAllResult(result, true);
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常，如网络异常等
                                EsLog.d("CodeTableUtil","onFailure, ClientException: " + clientExcepion.getMessage());
                            }
                            if (serviceException != null) {
                                // 服务异常
                                EsLog.d("CodeTableUtil","onFailure, ServiceException: " + serviceException.getMessage());
                            }

                            // The null result marks the failed backup GET for onAllResult.
                            onAllResult(null, true);
                        }
                    });
                }

                @Override
                public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    EsLog.d("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " from " + headRequest.getBucketName());
                    if (clientExcepion != null) {
                        // 本地异常，如网络异常等
                        EsLog.d("CodeTableUtil", "onFailure, ClientException: " + clientExcepion.getMessage());
                    }
                    if (serviceException != null) {
                        // 服务异常
                        EsLog.d("CodeTableUtil", "onFailure, ServiceException: " + serviceException.getMessage());
                    }

                    // A failed backup HEAD moves to the next step: a plain JSON retry or, if
                    // zipped is already off, code 200.
                    restart(true);

                }
            });

        } else {
            EsLog.i("CodeTableUtil", "restart no zip");
            // Must be cleared before fetchContractHead so that the request builders pick the .json
            // keys.
            zipped = false;
            fetchContractHead();
        }

        return true;
    }

    public interface Listener
    {
        /**
         * all is the full table and add is the incremental table read from disk; marketType is the
         * value set on the loader.
         */
        void onMerge(JSONObject all, JSONObject add, char marketType);

        /**
         * Receives every code passed to reportCode.
         */
        void onCode(int code);
    }

    /** 全量码表 */
    JSONObject contractAll;

    /** 处理全量码表下载结果，返回全量码表 */
    private JSONObject parseContractAll(GetObjectResult result, boolean isAccelrate, String path)
    {
        // Returns the full table, or null for a non-200 status, a failed decompress or an
        // unreadable result. If the saved hash matches and the local file parses, the cached copy
        // is returned with state +10. Otherwise the body is unpacked or streamed to path and read
        // back; state gets +20 and contractAllMd5 is set so that the hash is saved later.
        if (!(result.getStatusCode() == 200))
        {
            return null;
        }

        String md5 = isAccelrate ? getContractAllMd5Bak() : getContractAllMd5();
        String md5_prv = result.getMetadata().getContentMD5();
        // On a match, the file on disk is used and the response body is left unread.
        if (md5.equals(md5_prv))
        {
            JSONObject json = readJsonFile(path);
            if (json != null)
            {
                state += 10;
                return json;
            }
            // The cached file was unreadable, so the hashes are emptied and the response body is
            // written instead.
            clearHashes(isAccelrate);
        }

        boolean isSuccess = true;
        if (isSuccess && zipped) {
            // The archive is unpacked into the source's directory and the table is then read back
            // from path, so the archive has to yield a Contract_All.json there.
            String treePath = isAccelrate ? backupPath : cachePath;
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(result.getObjectContent()));
            isSuccess = EsFileUtil.doDecompress(new File(treePath), zin);
            if (!isSuccess) {
                EsLog.e("CodeTableUtil", "压缩全量码表解压失败，全部重新下载");
                // restart resets state and starts the next source before null is returned to
                // onAllResult.
                restart(isAccelrate);
                return null;
            }
        } else {
            // For plain JSON, the body is copied in 2 KB chunks to path, overwriting any earlier
            // file.
            InputStream inputStream = result.getObjectContent();
            byte[] buffer = new byte[2 * 1024];
            int len;

            try {
                FileOutputStream fos = new FileOutputStream(path);
                while ((len = inputStream.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
            } catch (IOException ioe) {
                EsLog.e("CodeTableUtil", "GetObjectRequest ", ioe);
            }
        }
            // Reading back from disk both checks and parses the written bytes; readJsonFile
            // deletes a corrupt file.
            JSONObject json = readJsonFile(path);

        if (json == null)
        {
            EsLog.d("CodeTableUtil", "onDealData str to json null");
            return null;
        }

        // +20 lifts state above 20, which onDealSuccess takes as the sign that the table is new
        // and must be saved with its hash.
        state += 20;
        // The response's Content-MD5 is held here and persisted only after the merge in
        // onDealSuccess.
        contractAllMd5 = md5_prv;
        return json;
    }

    /**
     * Handles each full-table GET outcome while holding the loader's lock. Once a table has
     * parsed, state exceeds 10, so later results are ignored. On success it stores contractAll and
     * moves on to loadAddData for the same source.
     */
    final void onAllResult(GetObjectResult result, boolean isAccelrate)
    {
        synchronized (this) {
            EsLog.d("CodeTableUtil", "onDealAllResult state = " + state + ", from " + (isAccelrate ? "bak" : "master"));

            synchronized (this)
            {
                // Example: after a fresh download state is 21, and after a cache hit inside
                // parseContractAll it is 0+1+10 = 11; either way any further result returns here.
                if (state > 10) return;
                state += 1;


                if (result == null)
                {
                    EsLog.d("CodeTableUtil","onDealAllResult result = null");
                    state += 1;
                    // From a reset state of 0, a failure makes it 0+1+1 = 2 and triggers restart;
                    // when other results have already been counted, no restart happens here.
                    if (state == 2) {
                        restart(isAccelrate);
                    }

                    return;
                }

                JSONObject all = parseContractAll(result, isAccelrate,
                        (isAccelrate ? backupPath : cachePath)  + "Contract_All.json");
                if (all == null)
                {
                    state += 1;
                    if (state == 2) {
                        restart(isAccelrate);
                    }

                    return;
                }
                // Kept on the loader so that onDealSuccess, a static method, can reach it.
                contractAll = all;

                loadAddData(isAccelrate);
            }
        }
    }

    /**
     * Fetches the incremental table for the chosen source. A non-200 HEAD or GET yields code 210,
     * a matching cached file 220, a fresh download 230 and a GET failure 240, each routed through
     * onDealSuccess; only a HEAD failure falls back through restart.
     */
    final void loadAddData(boolean isAccelrate)
    {
        EsLog.d("CodeTableUtil", "getAddData state = " + state + ", from " + (isAccelrate ? "bak" : "master"));

        boolean isAHMarket = marketType == 'A';

        String filePath = (isAccelrate ? backupPath : cachePath) + "Contract_Add.json";

        // Hash and path are captured once for the HEAD check; the GET callback reads them again
        // under shadowing names.
        String addHash = isAccelrate ? getContractAddMd5Bak() : getContractAddMd5();

        final HeadObjectRequest headRequest = buildHeadRequest(isAccelrate, isAHMarket, true);

        OSS ossClient = isAccelrate ? accelerateOss : oss;


        ossClient.asyncHeadObject(headRequest, new OSSCompletedCallback<HeadObjectRequest, HeadObjectResult>()
        {
            @Override
            public void onSuccess(HeadObjectRequest request, HeadObjectResult result)
            {
                logTraffic();
                EsLog.i("CodeTableUtil", "oss get head info " + headRequest.getObjectKey());

                // A missing incremental object does not stop the flow; onDealSuccess still merges
                // whatever add file is already on disk.
                if (result.getStatusCode() != 200)
                {
                    EsLog.w("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " head from " + headRequest.getBucketName() + " code = " + result.getStatusCode());
                    onDealSuccess(CodeTableLoader.this, isAccelrate, 210);
                    return;
                }

                do
                {
                    String headHash = result.getMetadata().getContentMD5();

                    EsLog.i("CodeTableUtil", "get oss file md5: " + headHash);

                    // Unlike the full table, the cached incremental file is not parsed here;
                    // onDealSuccess reads it later.
                    if (!addHash.equals(headHash) || !(new File(filePath).exists()))
                    {
                        break;
                    }

                    EsLog.i("CodeTableUtil", "load cache json file = " + headRequest.getBucketName());
                    onDealSuccess(CodeTableLoader.this, isAccelrate, 220);
                    return;

                } while (false);

                OSS ossClient = isAccelrate ? accelerateOss : oss;
                GetObjectRequest getRequest = buildGetRequest(isAccelrate, isAHMarket, true);

                String filePath = (isAccelrate ? backupPath : cachePath) + "Contract_Add.json";

                String addHash = isAccelrate ? getContractAddMd5Bak() : getContractAddMd5();

                ossClient.asyncGetObject(getRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>()
                {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result)
                    {
                        if (!(result.getStatusCode() == 200))
                        {
                            onDealSuccess(CodeTableLoader.this, isAccelrate, 210);
                            return;
                        }
                        String md5_prv = result.getMetadata().getContentMD5();

                        do
                        {
                            // Compares the saved hash with the GET response's own Content-MD5,
                            // which can differ from the HEAD value if the object changed in
                            // between.
                            if (!addHash.equals(md5_prv))
                            {
                                break;
                            }

                            if (!(new File(filePath).exists()))
                            {
                                break;
                            }

                            onDealSuccess(CodeTableLoader.this, isAccelrate, 220);
                            return;

                        } while (false);

                        boolean isSuccess = true;
                        if (isSuccess && zipped) {

                            String treePath = isAccelrate ? backupPath : cachePath;
                            // The archive is unpacked into the source's directory, where
                            // onDealSuccess later reads Contract_Add.json.
                            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(result.getObjectContent()));
                            isSuccess = EsFileUtil.doDecompress(new File(treePath), zin);
                            if (!isSuccess) {
                                EsLog.e("CodeTableUtil", "压缩增量码表解压失败，全部重新下载");
                                restart(isAccelrate);
                                return;
                            }
                        } else {
                            InputStream inputStream = result.getObjectContent();
                            byte[] buffer = new byte[2 * 1024];
                            int len;

                            try {
                                FileOutputStream fos = new FileOutputStream(filePath);
                                while ((len = inputStream.read(buffer)) != -1)
                                {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                                fos.close();
                            } catch (IOException ioe) {
                                EsLog.e("CodeTableUtil", "GetObjectRequest ", ioe);
                            }
                        }
                        EsLog.i("CodeTableUtil", "oss success download contract json add file");
                        // The hash is saved after the write, so a later HEAD with the same MD5 can
                        // use the file on disk.
                        if (isAccelrate)
                        {
                            saveContractAddMd5Bak(md5_prv);
                        }
                        else
                        {
                            saveContractAddMd5(md5_prv);
                        }
                        onDealSuccess(CodeTableLoader.this, isAccelrate, 230);
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
                    {
                        // A failed GET still proceeds to the merge with any incremental file
                        // already on disk.
                        onDealSuccess(CodeTableLoader.this, isAccelrate, 240);
                    }
                });
            }

            @Override
            public void onFailure(HeadObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                EsLog.e("CodeTableUtil", "error, get " + headRequest.getObjectKey() + " from " + headRequest.getBucketName());
                // restart returns false only for the backup with zipped off; the listener then
                // receives code 200.
                if (!restart(isAccelrate)) {
                    reportCode(200);
                }
            }
        });
    }

    /**
     * 全量和增量码表处理完成后交给listener合并，再下载行权价文件
     */
    static void onDealSuccess(CodeTableLoader ctl, boolean isBak, int code)
    {
        // Merges when both tables are available: contractAll from memory and the incremental table
        // parsed from the source's directory. After onMerge, a freshly downloaded full table
        // (state above 20) is written back and its hash saved, and then the strike price file is
        // fetched. If either table is missing, that source's hashes are emptied and code+1 is
        // reported, for example 220 becomes 221.
        EsLog.d("CodeTableUtil", "onDealSuccess code = " + code + ", from " + (isBak ? "bak" : "master"));

        JSONObject add = readJsonFile((isBak ? ctl.backupPath : ctl.cachePath) + "Contract_Add.json");

        JSONObject all = ctl.contractAll;
        if (all != null && add != null)
        {
            ctl.listener.onMerge(all, add, ctl.marketType);

            // Only a fresh download leaves state above 20; cached tables skip the rewrite.
            if (ctl.state > 20 && ctl.contractAll != null && ctl.contractAllMd5 != null)
            {
                //将全量码表写回本地并保存md5
                String filePath = (isBak ? ctl.backupPath : ctl.cachePath) + "Contract_All.json";

                try {
                    OutputStreamWriter out = new OutputStreamWriter(
                            new FileOutputStream(filePath),
                            StandardCharsets.UTF_8);

                    // The parsed table is re-serialised with toJSONString and written as UTF-8, so
                    // the cached file holds this serialisation rather than the downloaded bytes.
                    out.write(ctl.contractAll.toJSONString());
                    out.flush();
                    out.close();

                    String contractAllMd5 = ctl.contractAllMd5;

                    if (isBak)
                    {
                        ctl.saveContractAllMd5Bak(contractAllMd5);
                    }
                    else
                    {
                        ctl.saveContractAllMd5(contractAllMd5);
                    }

                    EsLog.d("CodeTableUtil", "saveObjectToFile, from " + ((isBak) ? "bak" : "master"));
                }
                catch (IOException ioe)
                {
                    // 写入失败时不保存md5，继续下载行权价文件
                }
            }

            {
                boolean isAHMarket = ctl.marketType == 'A';
                final GetObjectRequest getRequest;

                // 行权价文件的存储桶与码表相反
                if (isAHMarket) {
                    getRequest = new GetObjectRequest(
                            getBucketName(!isBak),
                            "totalquote5/StickPrice.json"
                    );
                }else {
                    getRequest = new GetObjectRequest(
                            getBucketName(!isBak),
                            "quote5/StickPrice.json"
                    );
                }

                // Example: quote5/StickPrice.json becomes quote5/StickPrice_json.zip.
                if (ctl.zipped) {
                    getRequest.setObjectKey(getRequest.getObjectKey().replace(".json", "_json.zip"));
                }

                // The client follows isBak, while the bucket name above uses the opposite flag.
                OSS ossClient = isBak ? ctl.accelerateOss : ctl.oss;

                SharedPreferences sp = ctl.context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
                // Strike price hashes use their own keys, which clearHashes does not touch.
                final String strikeHash = sp.getString(isBak?"quote_strike_price_hash_bak" : "quote_strike_price_hash", "");

                final String path = (isBak ? ctl.backupPath : ctl.cachePath) + "StickPrice.json";

                ossClient.asyncGetObject(getRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        logTraffic();


                        // Codes 310, 320, 330 and 340 mirror the incremental stages: non-200,
                        // cache hit, fresh download and GET failure.
                        if (!(result.getStatusCode() == 200)) {
                            onDealStrikePrice(ctl, isBak, 310);
                            return;
                        }

                        String md5_prv = result.getMetadata().getContentMD5();

                        do {
                            // The download is skipped only if the hash matches and StickPrice.json
                            // exists in the source's directory.
                            if (!strikeHash.equals(md5_prv)) {
                                break;
                            }

                            if (!(new File(path).exists())) {
                                break;
                            }

                            onDealStrikePrice(ctl, isBak, 320);
                            return;
                        } while (false);

                        boolean isSuccess = true;
                        if (isSuccess && ctl.zipped) {
                            String treePath = isBak ? ctl.backupPath : ctl.cachePath;
                            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(result.getObjectContent()));
                            isSuccess = EsFileUtil.doDecompress(new File(treePath), zin);
                            if (!isSuccess) {
                                EsLog.e("CodeTableUtil", "压缩全量码表解压失败，全部重新下载");
                                // An unpack failure starts the fallback chain again, even though
                                // both tables have already been merged.
                                ctl.restart(isBak);
                                return;
                            }
                        } else {
                            InputStream inputStream = result.getObjectContent();
                            byte[] buffer = new byte[2 * 1024];
                            int len;

                            try {
                                FileOutputStream fos = new FileOutputStream(path);
                                while ((len = inputStream.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                                fos.flush();
                                fos.close();
                            } catch (IOException ioe) {
                                EsLog.e("CodeTableUtil", "GetObjectRequest ", ioe);
                            }
                        }
                        EsLog.i("CodeTableUtil", "oss success download strike price file");

                        SharedPreferences sp;
                        // Saves the strike price hash under the key of this source.
                        if (isBak) {
                            sp = ctl.context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("quote_strike_price_hash_bak", md5_prv);
                            edit.apply();
                        } else {
                            sp = ctl.context.getSharedPreferences("CodeTableUtil", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("quote_strike_price_hash", md5_prv);
                            edit.apply();
                        }

                        onDealStrikePrice(ctl, isBak, 330);
                    }

                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        onDealStrikePrice(ctl, isBak, 340);
                    }
                });
            }
            return;
        }

        ctl.clearHashes(isBak);
        ctl.reportCode(code + 1);
    }

    /**
     * Parses the strike price file from the source's directory and checks it for a strikeprice
     * object, logging when the file or the object is absent; the code argument is only logged.
     */
    static void onDealStrikePrice(CodeTableLoader ctl, boolean isBak, int code) {
        EsLog.d("CodeTableUtil", "onDealStrikePrice code = " + code);

        JSONObject jsStrikePrice = readJsonFile((isBak ? ctl.backupPath : ctl.cachePath) + "StickPrice.json");

        if (jsStrikePrice == null) {
            EsLog.d("CodeTableUtil", "onDealStrikePrice data is null");
            return;
        }

        JSONObject obj = jsStrikePrice.getJSONObject("strikeprice");

        if (obj == null) {
            EsLog.d("CodeTableUtil", "onDealStrikePrice obj is null");
        }
    }


    /**
     * Returns the parsed JSON object, or null when the file is missing or cannot be read or
     * parsed.
     */
    static JSONObject readJsonFile(String path)
    {
        File file = new File(path);
        if (!file.exists())
        {
            return null;
        }

        String content = "";
        JSONObject contract = null;
        try
        {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(path));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so lines are joined directly; JSON stays valid because
            // breaks between tokens are only whitespace.
            while ((line = reader.readLine())!=null)
            {
                sb.append(line);
            }
            reader.close();
            content = sb.toString();

            contract = JSONObject.parseObject(content);
        }
        catch(Exception e)
        {
            // Any exception, including a parse error, deletes the file so that a corrupt cache is
            // not read again; the log records whether the deletion succeeded.
            EsLog.d("CodeTableUtil",  "getPackageData delete file " + file.delete(), e);
        }

        return contract;
    }
}
