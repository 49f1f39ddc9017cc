// Stand-in for the account-opening service SDK's address-lookup callback (com.cfmmc.app.cfmmckh.common.HttpCallback).
package com.cfmmc.app.cfmmckh.common;

import java.util.Map;

public interface HttpCallback {
    void fail(String errMassage);

    void success(Map<String, Object> info);
}
