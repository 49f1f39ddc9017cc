// Stand-in for the account-opening service SDK's NetworkUtils: lists this device's addresses.
package com.cfmmc.common.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {
    /** Comma-separated non-loopback addresses of all interfaces that are up. */
    public static String getAllLocalIp() {
        StringBuilder sb = new StringBuilder();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String host = address.getHostAddress();
                    int zone = host.indexOf('%');
                    if (zone >= 0) {
                        host = host.substring(0, zone);
                    }
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(host);
                }
            }
        } catch (Exception e) {
            // no interfaces readable: an empty list
        }
        return sb.toString();
    }
}
