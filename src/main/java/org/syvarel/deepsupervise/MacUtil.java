/*
 * Resolves a hardware address for the device and returns it as a lowercase hex string with no
 * separators. gerMacAddress first asks for the network interface bound to the given IP. If that
 * gives no address, it falls back to getAvailableMacAddress, then formats the bytes with byte2hex.
 * Any exception is logged and turns into a null result, which callers must handle.
 */
package org.syvarel.deepsupervise;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * MAC地址获取工具类
 */
class MacUtil {
    private static final String LOG_TAG = "MacUtil";

    /**
     * 根据IP获取MAC
     *
     * @param context 上下文
     * @param ip      IP
     * @return MAC地址
     */
    static String gerMacAddress(Context context, String ip) {
        String macStr = null;

        try {
            // InetAddress.getByName throws for a string it cannot resolve, and the catch below
            // turns that into a null return. getByInetAddress returns null when no local interface
            // has that address.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));

            byte[] macBytes = null;
            if (networkInterface != null) {
                macBytes = networkInterface.getHardwareAddress();
            }

            if (macBytes == null) {
                // 从IP地址获取不到MAC地址，从标签为可用的网络接口中取Mac
                macBytes = getAvailableMacAddress();
            }

            if (macBytes != null) {
                // 将字节转换为16进制字符返回
                macStr = byte2hex(macBytes);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "", e);
        }

        return macStr;
    }

    /**
     * 获取设备上一个可用网络的Mac
     *
     * @return MAC地址字节
     */
    private static byte[] getAvailableMacAddress() {
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            if (enumeration == null) {
                return null;
            }

            NetworkInterface networkInterface;
            while (enumeration.hasMoreElements()) {
                networkInterface = enumeration.nextElement();
                // Takes the first interface, in enumeration order, that is up, not loopback and
                // not virtual. Its hardware address is returned even when that is null, and later
                // interfaces are not tried.
                if (networkInterface != null
                        && !networkInterface.isLoopback()
                        && !networkInterface.isVirtual()
                        && networkInterface.isUp()) {
                    return networkInterface.getHardwareAddress();
                }
            }
        } catch (SocketException e) {
            Log.e(LOG_TAG, "", e);
        }

        return null;
    }

    private static String byte2hex(byte[] b) {
        String tmp = "";

        StringBuffer sb = new StringBuffer(b.length);
        for (byte aByte : b) {
            // Masking with 0xFF stops sign extension, so byte -1 gives ff and not ffffffff.
            // One-digit values get a leading zero so each byte is always two characters, for
            // example {0x0A, 0xFF} becomes 0aff.
            tmp = Integer.toHexString(aByte & 0xFF);
            if (tmp.length() == 1) {
                sb = sb.append("0").append(tmp);
            } else {
                sb = sb.append(tmp);
            }
        }

        return String.valueOf(sb);
    }
}
