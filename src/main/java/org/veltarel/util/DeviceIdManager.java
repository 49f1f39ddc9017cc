/*
 * Supplies a persistent device identifier. It is taken from the cached udid, else loaded from
 * SdkPreferences under "KEY_UDID", else generated and stored there. A generated value comes from
 * ANDROID_ID through a name-based UUID with the prefix "2", or from a random UUID with the prefix
 * "9" when that ID is unavailable. Removing the dashes gives 33 characters.
 */
package org.veltarel.util;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import org.veltarel.gdkindicatorsdk.GkdIndicatorSdk;

public class DeviceIdManager {
    public static volatile String udid;

    public static String getUdid() {
        // Double-checked locking on the volatile field lets only one thread load or generate the
        // value.
        if (udid == null) {
            synchronized (DeviceIdManager.class) {
                if (udid == null) {
                    SdkPreferences pref = SdkPreferences.getInstance();
                    String tUdid = pref.prefs.getString("KEY_UDID", null);
                    if (tUdid != null) {
                        udid = tUdid;
                        return udid;
                    } else {
                        String mode = "";
                        return generateUdid(mode);
                    }
                }
            }
        }
        return udid;
    }

    public static String generateUdid(String mode) {
        try {
            String ANDROID_ID = Settings.Secure.getString(GkdIndicatorSdk.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            // This specific value is treated the same as a missing ID, so it falls through to the
            // random path.
            if ("9774d56d682e549c".equals(ANDROID_ID) || ANDROID_ID == null) {
                ANDROID_ID = "";
            }
            if (!TextUtils.isEmpty(ANDROID_ID)) {
                return storeUdid(mode + "2", ANDROID_ID);
            }
        } catch (Exception e) {

        }
        return storeUdid(mode + "9", "");
    }

    public static String storeUdid(String mode, String ANDROID_ID) {
        if (ANDROID_ID.equals("")) {
            // The random path gives a new value on every call, so only the stored preference keeps
            // it stable across runs.
            udid = mode + UUID.randomUUID().toString().replace("-", "");
        } else {
            // nameUUIDFromBytes builds an MD5-based UUID, so the same ANDROID_ID always yields the
            // same udid, even after the preferences are cleared.
            udid = mode + UUID.nameUUIDFromBytes(ANDROID_ID.getBytes()).toString().replace("-", "");
        }
        // apply() writes to storage asynchronously, while the in-memory udid is available at once.
        SdkPreferences.getInstance().prefs.edit().putString("KEY_UDID", udid).apply();
        return udid;
    }

}
