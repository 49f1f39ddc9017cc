/*
 * Holds an OSS client built from the given key pair and a concurrent cache of parsed F10Content,
 * and publishes F10 results on the default EventBus; F10QueryCallback fills the cache and posts
 * through postF10Content.
 */
package com.zenbenia.quote.history;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.util.EsNetHelper;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public final class F10Loader {
    public final OSSClient ossClient;
    public final ConcurrentHashMap<String, F10Content> f10Cache = new ConcurrentHashMap<>();

    public F10Loader(Context context, String accessKeyId, String accessKeySecret) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        ClientConfiguration conf = new ClientConfiguration();
        // 15 000 ms for connecting and for socket reads, at most 5 requests in flight, and up to 2
        // retries per failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        ossClient = new OSSClient(context, EsNetHelper.url("https://cn-shanghai.oss.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * Static, so a callback can post without its loader; a null f10 is posted as well and marks a
     * failed query.
     */
    public static void postF10Content(F10Content f10) {
        QuoteEvent.Builder builder = new QuoteEvent.Builder(49);
        builder.setData(f10);
        EventBus.getDefault().post(builder.buildEvent());
    }

}
