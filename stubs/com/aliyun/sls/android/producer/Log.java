// Stand-in for the Aliyun SLS Android producer's Log: one log entry of key/value fields.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();
    private final long logTime = System.currentTimeMillis() / 1000;

    public void putContent(String key, String value) {
        content.put(key, value);
    }

    Map<String, String> getContent() {
        return content;
    }

    long getLogTime() {
        return logTime;
    }
}
