// Stands in for libdeepsupervise (certificate and encryption of the collected info): it holds no certificate or key, so it encodes without encrypting.
package org.syvarel.deepsupervise;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

class DeepSuperviseLib {
    // Nothing to register: the stand-in has no certificate.
    static void registerUserCertificate(boolean isProduct) {
    }

    // Reports status 0 and the Base64 of the fields joined by '@' in collection order, exception flag last.
    static void encryptLocalSysInfo(LocalSysInfo info, boolean isProduct, UserApi.Listener listener) {
        String record = info.acquireTime + "@" + info.deviceMacAddress + "@" + info.deviceName + "@"
                + info.deviceSerialNumber + "@" + info.deviceType + "@" + info.gpsInfo + "@" + info.iccid + "@"
                + info.imei1 + "@" + info.imei2 + "@" + info.imsi + "@" + info.meid + "@"
                + info.mobilePhoneNumber + "@" + info.mobileTerminalIP + "@" + info.osVersion + "@"
                + (char) info.exceptionFlag;
        if (listener != null) {
            listener.onCompleted(0, Base64.encodeToString(record.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
    }
}
