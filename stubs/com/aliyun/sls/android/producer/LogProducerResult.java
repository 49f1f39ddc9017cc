// Stand-in for the Aliyun SLS Android producer's LogProducerResult (outcome codes of adding and sending).
package com.aliyun.sls.android.producer;

public enum LogProducerResult {
    LOG_PRODUCER_OK(0),
    LOG_PRODUCER_INVALID(1),
    LOG_PRODUCER_SEND_NETWORK_ERROR(4),
    LOG_PRODUCER_SEND_UNAUTHORIZED(6),
    LOG_PRODUCER_SEND_SERVER_ERROR(7);

    final int code;

    LogProducerResult(int code) {
        this.code = code;
    }

    /** The result with this code; an unknown code reads as LOG_PRODUCER_INVALID. */
    public static LogProducerResult fromInt(int code) {
        for (LogProducerResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return LOG_PRODUCER_INVALID;
    }
}
