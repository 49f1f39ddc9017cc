/*
 * Completes an OSS object fetch for one F10 key: on success the body is read fully, parsed from
 * JSON into F10Content, cached in the loader under the key and posted; a failed request, a read
 * error or a null parse posts null instead.
 */
package com.zenbenia.quote.history;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.util.EsLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class F10QueryCallback implements OSSCompletedCallback {

    final F10Loader loader;
    final String key;

    public F10QueryCallback(F10Loader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        EsLog.d("F10Util", "query onFailure");
        F10Loader.postF10Content(null);
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // The cast requires the request to have been an object get.
        GetObjectResult getObjectResult = (GetObjectResult) result;
        EsLog.d("F10Util", "query onSuccess");

        InputStream inputStream = getObjectResult.getObjectContent();
        String readStr;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // Reads 1024 bytes at a time until read returns -1, then decodes the whole body with
            // the platform default charset.
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            readStr = new String(bos.toByteArray());

        } catch (IOException e) {
            F10Loader.postF10Content(null);
            // On a read error null has already been posted, and readStr is set to empty so the
            // parse below still runs.
            readStr = "";
        }

        F10Content f10Content = JSON.parseObject(readStr, F10Content.class);

        if (f10Content == null) {
            F10Loader.postF10Content(null);
            return;
        }
        // Cached before posting, so a subscriber reacting to the event can already find the
        // content in f10Cache.
        loader.f10Cache.put(key, f10Content);
        F10Loader.postF10Content(f10Content);
    }
}
