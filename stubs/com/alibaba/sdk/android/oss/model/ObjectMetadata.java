// Stand-in for the Alibaba Cloud OSS SDK's ObjectMetadata: an object's headers.
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class ObjectMetadata {
    private final Map<String, String> headers;

    ObjectMetadata(Map<String, String> headers) {
        this.headers = headers;
    }

    /** The Content-MD5 header stored with the object, or null. */
    public String getContentMD5() {
        return headers.get("content-md5");
    }
}
