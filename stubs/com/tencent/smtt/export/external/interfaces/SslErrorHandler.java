// Stand-in for the Tencent X5 SDK's SslErrorHandler; android.webkit's handler is behind it.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
