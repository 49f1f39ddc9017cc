// Stand-in for the account-opening service SDK's callback type (com.cfmmc.app.cfmmckh.handle.CfmmcCallback).
package com.cfmmc.app.cfmmckh.handle;

public interface CfmmcCallback {
    void cfmmcBack(int code, String result);
}
