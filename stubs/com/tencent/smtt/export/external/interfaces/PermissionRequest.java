// Stand-in for the Tencent X5 SDK's PermissionRequest; android.webkit's request is behind it.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    String[] getResources();

    void grant(String[] resources);
}
