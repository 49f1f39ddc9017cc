// Stand-in for the Aliyun SLS Android producer's LogProducerConfig: where the logs go.
package com.aliyun.sls.android.producer;

public class LogProducerConfig {
    /** System property that replaces the endpoint the caller passes (points it at this machine). */
    public static final String ENDPOINT_PROPERTY = "sls.endpoint";

    final String endpoint;
    final String project;
    final String logstore;
    String source = "";
    String topic = "";

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyID,
            String accessKeySecret) throws LogProducerException {
        this.endpoint = System.getProperty(ENDPOINT_PROPERTY, endpoint);
        this.project = project;
        this.logstore = logstore;
        if (isEmpty(this.endpoint) || isEmpty(project) || isEmpty(logstore)) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
