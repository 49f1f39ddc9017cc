// Stand-in for the Alibaba Cloud OSS SDK's OSSResult: the HTTP status and headers of an answer.
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class OSSResult {
    private final int statusCode;
    private final Map<String, String> responseHeader;

    OSSResult(int statusCode, Map<String, String> responseHeader) {
        this.statusCode = statusCode;
        this.responseHeader = responseHeader;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getResponseHeader() {
        return responseHeader;
    }
}
