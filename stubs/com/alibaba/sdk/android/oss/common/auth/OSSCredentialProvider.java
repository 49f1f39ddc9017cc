// Stand-in for the Alibaba Cloud OSS SDK's OSSCredentialProvider (where the client's keys come from).
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
