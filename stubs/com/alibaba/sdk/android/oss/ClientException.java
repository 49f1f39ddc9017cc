// Stand-in for the Alibaba Cloud OSS SDK's ClientException: the request did not reach the server or got no answer.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
    }
}
