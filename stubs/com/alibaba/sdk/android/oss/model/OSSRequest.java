// Stand-in for the Alibaba Cloud OSS SDK's OSSRequest: a request on one object of one bucket.
package com.alibaba.sdk.android.oss.model;

public abstract class OSSRequest {
    private final String bucketName;
    private String objectKey;

    protected OSSRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
