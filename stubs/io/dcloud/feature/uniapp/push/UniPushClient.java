// Stand-in for the uni-app host's push service: it hands a plugin the app's push keys and this device's client id.
package io.dcloud.feature.uniapp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The keys come from the manifest's application meta-data {@code uniapp.push.appId},
 * {@code uniapp.push.appKey} and {@code uniapp.push.appMasterSecret}. The client id is made from
 * the app and the device's Android id (or, on a device without one, an id kept for the install),
 * so it stays the same for the app on one device.
 */
public final class UniPushClient {
    /** The monitor's login carries the client id in a 30-byte slot. */
    private static final int CLIENT_ID_LENGTH = 24;

    private final String mAppId;
    private final String mAppKey;
    private final String mAppMasterSecret;
    private final String mClientId;

    private UniPushClient(String appId, String appKey, String appMasterSecret, String clientId) {
        mAppId = appId;
        mAppKey = appKey;
        mAppMasterSecret = appMasterSecret;
        mClientId = clientId;
    }

    public static UniPushClient getClientInfo(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no keys
        }
        if (metaData == null) {
            metaData = new Bundle();
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(device)) {
            SharedPreferences preferences = context.getSharedPreferences("uniapp.push", Context.MODE_PRIVATE);
            device = preferences.getString("install", null);
            if (device == null) {
                device = UUID.randomUUID().toString();
                preferences.edit().putString("install", device).apply();
            }
        }
        String clientId = UUID.nameUUIDFromBytes((context.getPackageName() + ":" + device)
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, CLIENT_ID_LENGTH);
        return new UniPushClient(metaData.getString("uniapp.push.appId", ""), metaData.getString("uniapp.push.appKey", ""),
                metaData.getString("uniapp.push.appMasterSecret", ""), clientId);
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getAppMasterSecret() {
        return mAppMasterSecret;
    }

    public String getClientId() {
        return mClientId;
    }
}
