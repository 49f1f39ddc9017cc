// Stand-in for the Alibaba Cloud OSS SDK's HeadObjectRequest.
package com.alibaba.sdk.android.oss.model;

public class HeadObjectRequest extends OSSRequest {
    public HeadObjectRequest(String bucketName, String objectKey) {
        super(bucketName, objectKey);
    }
}
