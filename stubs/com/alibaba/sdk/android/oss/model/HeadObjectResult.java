// Stand-in for the Alibaba Cloud OSS SDK's HeadObjectResult.
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class HeadObjectResult extends OSSResult {
    private final ObjectMetadata metadata;

    public HeadObjectResult(int statusCode, Map<String, String> headers) {
        super(statusCode, headers);
        metadata = new ObjectMetadata(headers);
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }
}
