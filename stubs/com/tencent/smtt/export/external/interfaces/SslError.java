// Stand-in for the Tencent X5 SDK's SslError (the callers read nothing from it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
