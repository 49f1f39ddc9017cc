package com.zenbenia.data.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenbenia.manage.EsBaseApi;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identity and network facts that the APIs send to servers.
 */
public class EsNetHelper {

    /**
     * -Destar.host=HOST[:PORT] points every server the code names at one machine (tests, server
     * stand-ins): socket addresses keep their ports and take HOST, URLs become http://HOST[:PORT]
     * with their path. Unset, the code's own addresses stay.
     */
    private static final String HOST_PROPERTY = "estar.host";

    private static final String PREFS = "EsNetHelper";
    private static final String KEY_DEVICE_ID = "DeviceId";

    /**
     * The server address to use for an address the code names (see HOST_PROPERTY).
     */
    public static String host(String ip) {
        String value = System.getProperty(HOST_PROPERTY);
        if (value == null || value.isEmpty()) {
            return ip;
        }
        int colon = value.indexOf(':');
        return colon < 0 ? value : value.substring(0, colon);
    }

    /**
     * The URL to use for a URL the code names (see HOST_PROPERTY).
     */
    public static String url(String url) {
        String value = System.getProperty(HOST_PROPERTY);
        if (value == null || value.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int end = url.indexOf('/', start);
        return "http://" + value + (end < 0 ? "" : url.substring(end));
    }

    /**
     * The id set with EsBaseApi.setDeviceId, or else one made at random on first use and kept.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = EsBaseApi.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        deviceId = preferences.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback; without one (a network
     * of IPv6 only, or a machine whose servers are on its loopback), the loopback address while
     * the system reports a connected network; else "0.0.0.0" (the login reads it as no network).
     */
    public static String getIpAddress(Context context) {
        String loopback = "0.0.0.0";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        if (!nif.isLoopback()) {
                            return address.getHostAddress();
                        }
                        loopback = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            EsLog.d("EsNetHelper", "getIpAddress", e);
        }
        NetworkInfo network = context == null ? null
                : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? loopback : "0.0.0.0";
    }

    /**
     * The hardware address of wlan0 (or of the first interface that has one), as
     * 00:11:22:33:44:55; "02:00:00:00:00:00" when the system withholds it.
     */
    public static String getMac(Context context) {
        try {
            NetworkInterface found = null;
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardware = nif.getHardwareAddress();
                if (hardware == null || hardware.length == 0) {
                    continue;
                }
                if (found == null || "wlan0".equals(nif.getName())) {
                    found = nif;
                }
            }
            if (found != null) {
                StringBuilder builder = new StringBuilder();
                for (byte b : found.getHardwareAddress()) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            EsLog.d("EsNetHelper", "getMac", e);
        }
        return "02:00:00:00:00:00";
    }
}
