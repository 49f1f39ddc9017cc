// Stand-in for the Alibaba Cloud OSS SDK's GetObjectResult: the object's headers and content.
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;
import java.util.Map;

public class GetObjectResult extends OSSResult {
    private final ObjectMetadata metadata;
    private final InputStream objectContent;

    public GetObjectResult(int statusCode, Map<String, String> headers, InputStream objectContent) {
        super(statusCode, headers);
        metadata = new ObjectMetadata(headers);
        this.objectContent = objectContent;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
