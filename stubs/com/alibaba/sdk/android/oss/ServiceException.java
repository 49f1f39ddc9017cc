// Stand-in for the Alibaba Cloud OSS SDK's ServiceException: the server answered with an error status.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String errorCode, String rawMessage) {
        super("[StatusCode]: " + statusCode + ", [Code]: " + errorCode + ", [Message]: " + rawMessage);
    }
}
