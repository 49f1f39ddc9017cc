// Stand-in for the Alibaba Cloud OSS SDK's PutObjectResult.
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class PutObjectResult extends OSSResult {
    public PutObjectResult(int statusCode, Map<String, String> headers) {
        super(statusCode, headers);
    }
}
