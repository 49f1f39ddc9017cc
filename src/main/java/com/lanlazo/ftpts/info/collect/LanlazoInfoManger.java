/*
 * Gathers a device fingerprint: timestamp, current IP, coarse last-known location, OS release,
 * device and build type, two IMEIs, MEID, wlan0 MAC, line-1 phone number, serial, IMSI and ICCID,
 * each cut to a fixed length and joined with '@'. getSystemInfo drives every step in that order
 * and calls the private getters, which hand back an empty string (or a fixed MAC) instead of
 * throwing. Getters report problems through recordError and hasPermission, which write to two
 * static buffers that getSystemInfo clears on entry. The joined record is RSA-encoded and paired
 * with an error id from ErrorUtils, and that package is SM4-encoded before return.
 */
package com.lanlazo.ftpts.info.collect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanlazo.ftpts.info.common.EnumLanlazoErrors;
import com.lanlazo.ftpts.info.common.ErrorUtils;
import com.lanlazo.ftpts.info.ndk.EncryptUtils;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Dfitc信息收集类
 */
public class LanlazoInfoManger {

    private static String TAG = "LanlazoInfoManger";

    /**
     * Step codes for the current call, e.g. "5-29-C0K0". Only recordError fills it and
     * getSystemInfo empties it on entry. It is static, so every call shares it.
     */
    private static StringBuilder errorCodes = new StringBuilder();
    /**
     * Permissions found denied during the current call, in check order. A permission checked
     * several times, such as READ_PHONE_STATE, can appear more than once. It is handed to
     * ErrorUtils and then cleared.
     */
    private static List<String> missingPermissions = new ArrayList<>(16);

    /**
     * 关键参数收集
     * android.permission.ACCESS_NETWORK_STATE
     * android.permission.READ_PHONE_NUMBERS
     */
    @SuppressLint("WrongConstant")
    public static String getSystemInfo(Context context) {
        // Both static buffers are reset first so codes and permissions from an earlier call do not
        // carry into this result.
        missingPermissions.clear();
        errorCodes.delete(0, errorCodes.length());
        StringBuilder sb = new StringBuilder();
        // Record layout: a leading "5", then timestamp, IP, location, OS version, device, type,
        // IMEI 1, IMEI 2, MEID, MAC, phone, serial, IMSI and ICCID, fifteen fields with no
        // separator after ICCID. Unreadable values leave their field empty, so the field count
        // stays fixed.
        sb.append("5").append("@");
        // Local time on a 24-hour clock, always 19 characters in this pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        Date date = new Date();
        String dateTime = format.format(date);
        sb.append(dateTime).append("@");

        // ip
        String ip = "";
        // Without ACCESS_NETWORK_STATE the IP field stays empty and B0 is recorded; the same code
        // is used when the connectivity service is absent.
        boolean netPermissionGranted = hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (!netPermissionGranted) {
            recordError("IP:No Permission", "B0");
        } else {
            Object connectivityObject = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityObject == null) {
                recordError("IP:No Permission", "B0");
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityObject;
                // From API 23 the transport of the active network picks the source: Wi-Fi reads
                // WifiManager and cellular scans interfaces. No capabilities leaves ip empty with
                // no code, and any other transport records B3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                    if (networkCapabilities == null) {
                        ip = "";
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        ip = getWifiIp(context);
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        ip = getCellularIp();
                    } else {
                        recordError("IP:Transport Type Wrong", "B3");
                    }
                } else {
                    // Before API 23 the legacy NetworkInfo type decides instead; an absent or
                    // disconnected network records B5.
                    ConnectivityManager connectivityManager1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager1.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            ip = getCellularIp();
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            ip = getWifiIp(context);
                        } else {
                            recordError("IP:Network Type Wrong," + networkInfo.getTypeName(), "B4");
                        }
                    } else {
                        recordError("IP:No connection", "B5");
                    }
                }
            }
        }
        sb.append(ip).append("@");

        // Location stays empty unless a fine or coarse permission is granted and a last-known fix
        // exists. The provider is the best enabled one for coarse accuracy and low power, with
        // cost allowed.
        String location = "";
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = locationManager.getBestProvider(criteria, true);

        // Both permissions are checked here, so when both are denied both end up in
        // missingPermissions.
        if (!hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            recordError("Location:No permission", "C0");
        } else {
            Location loc = null;
            if (null != provider) {
                loc = locationManager.getLastKnownLocation(provider);
            } else {
                recordError("Location:LocationProvider is Null", "C1");
            }

            if (null != loc) {
                double latitude = loc.getLatitude();
                double longitude = loc.getLongitude();

                // Hemisphere letter plus the absolute value to three decimals with a '.'
                // separator, whatever the device locale; exactly zero counts as S or W. Example:
                // 31.2304, -0.1276 gives "N31.230,W0.128".
                location = (new BigDecimal(latitude).compareTo(BigDecimal.valueOf(0L)) > 0 ? 'N' : 'S') //北纬90 ~ 南纬90
                        + new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(latitude))
                        + ","
                        + (new BigDecimal(longitude).compareTo(BigDecimal.valueOf(0L)) > 0 ? 'E' : 'W')//东经180 ~ 西经180
                        + new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Math.abs(longitude));
            } else {
                recordError("Location:getLastKnownLocation is Null", "C2");
            }

            String address;
            // Capped at 17 characters. Valid coordinates give at most 16, e.g. "N90.000,E180.000",
            // so the cut only affects out-of-range values.
            if (location.length() > 17) {
                address = location.substring(0, 17);
            } else {
                address = location;
            }
            location = address;
        }
        sb.append(location).append("@");

        //osVersion
        String osVersion = String.valueOf(Build.VERSION.RELEASE);
        // An empty release records D0 and is appended as is; otherwise it is cut to five
        // characters, e.g. "12.1.0" becomes "12.1.".
        if (TextUtils.isEmpty(osVersion)) {
            recordError("OSVersion:Version is Null", "D0");
        } else {
            if (osVersion.length() > 5) osVersion = osVersion.substring(0, 5);
        }
        sb.append(osVersion).append("@");

        // Device
        String result;
        String device = Build.DEVICE;
        if (device == null) {
            recordError("DeviceName:Result is Null", "E0");
            result = "";
        } else {
            // '@' is the record separator, so it is escaped as "&at" before the length check.
            // Values over 9 characters are then cut to a 9-byte estimate, e.g. "generic_x86"
            // becomes "generic_x".
            result = device.replaceAll("@", "&at");
            if (result.length() > 9) {
                result = truncateToUtf8Bytes(result, 9);
            }
        }
        sb.append(result).append("@");

        // Type
        String type = Build.TYPE;
        if (type == null) {
            recordError("DeviceType:Result is Null", "F0");
            result = "";
        } else {
            // Same escaping as the device name, with a 12-byte budget.
            result = type.replaceAll("@", "&at");
            if (result.length() > 12) {
                result = truncateToUtf8Bytes(result, 12);
            }
        }
        sb.append(result).append("@");

        // IMEI 1
        sb.append(getImei(context, 0)).append("@");
        // IMEI 2
        sb.append(getImei(context, 1)).append("@");
        // Meid
        String meid = getMeid(context);
        sb.append(meid).append("@");
        // macAddress
        String macAddress = getMacAddress();
        sb.append(macAddress).append("@");


        // The phone number needs READ_PHONE_STATE and, from API 26, READ_PHONE_NUMBERS; both
        // denials share code K0.
        String phone;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            phone = "";
            recordError("PhoneNumber:No Permission READ_PHONE_STATE", "K0");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !hasPermission(context, Manifest.permission.READ_PHONE_NUMBERS)) {
            phone = "";
            recordError("PhoneNumber:No Permission READ_PHONE_NUMBERS", "K0");
        } else if (tm != null) {
            phone = tm.getLine1Number();
            if (phone == null) {
                phone = "";
                recordError("PhoneNumber:Result is Null", "K2");
            }
            int len = phone.length();
            if (len > 11) {
                // Values longer than 11 characters keep 11. A 14-character value starting with
                // "+86" drops that prefix, leaving the 11 digits after it; anything else keeps its
                // first 11 characters.
                if (14 == len && "+86".equals(phone.substring(0, 3))) {
                    phone = phone.substring(3, 14);
                } else {
                    phone = phone.substring(0, 11);
                }
            }
        } else {
            phone = "";
            recordError("PhoneNumber:TelephonyManager is Null", "K1");
        }
        sb.append(phone).append("@");

        // serial
        String serial = getSerialNumber(context);
        sb.append(serial).append("@");

        // imsi
        String imsi = getImsi(context);
        sb.append(imsi).append("@");

        // iccid
        String iccid = getIccid(context);
        sb.append(iccid);

        // The record is RSA-encoded whole. ErrorUtils then maps the plain record, the encoded text
        // and the denied permissions to an error enum.
        String rsa = EncryptUtils.encodeRSA(sb.toString());
        EnumLanlazoErrors enumLanlazoErrors = ErrorUtils.getErrorEnum(sb.toString(), rsa, missingPermissions);
        // Cleared after use so the list holds nothing between calls.
        missingPermissions.clear();
        // The outer package is "1@<rsa>@<errorId>@5", SM4-encoded as the return value.
        String pack = "1@" + rsa + "@" + enumLanlazoErrors.getErrorId() + "@5";
        return EncryptUtils.encodeSM4(pack);
    }

    /**
     * Reads the Wi-Fi address through the application context's WifiManager and converts it with
     * intToIp. A missing manager records B1 and returns an empty string.
     */
    private static String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            int i = wifiManager.getConnectionInfo().getIpAddress();
            return intToIp(i);
        } else {
            recordError("IP: WifiManager is Null", "B1");
        }
        return "";
    }

    /**
     * 获取蜂窝网络IP
     */
    private static String getCellularIp() {
        // Returns a non-loopback address: an IPv4 one, or an IPv6 one whose text has exactly seven
        // colons and groups of up to four hex digits. It stays empty when nothing matches.
        String result = "";
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface nif = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = nif.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet6Address) {
                            String ipv6 = inetAddress.getHostAddress();
                            Pattern pattern = Pattern.compile("[0-9a-fA-F]{0,4}:([0-9a-fA-F]{0,4}:){6}[0-9a-fA-F]{0,4}");
                            if (pattern.matcher(ipv6).matches()) {
                                result = inetAddress.getHostAddress();
                                // break leaves only this interface's address loop and the outer
                                // loop goes on. A match on a later interface replaces result, so
                                // the last matching interface wins.
                                break;
                            }
                        }
                        if (inetAddress instanceof Inet4Address) {
                            result = inetAddress.getHostAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            // Only listing the interfaces throws SocketException, so this records B2 with the
            // message and the method returns an empty string.
            recordError("IP:Cellular" + ex.getMessage(), "B2");
        }
        return result;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Estimates UTF-8 size: ideographs U+4E00 to U+9FA5 count 3 bytes and every other char counts
     * 1. Only the first maxBytes chars are examined; callers pass text longer than maxBytes, which
     * keeps charAt in bounds. The walk stops at the first char that would pass the budget. With 9,
     * "ab测试测试x" keeps "ab测试" (8 bytes), because the next ideograph would need 11.
     */
    private static String truncateToUtf8Bytes(String text, int maxBytes) {
        if (text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) return text;

        StringBuilder result = new StringBuilder();
        int bytesCount = 0;
        for (int i = 0; i < maxBytes; i++) {
            char ch = text.charAt(i);
            if ('\u4E00' <= ch && ch <= '\u9FA5') {
                if (bytesCount + 2 >= maxBytes) break;
                result.append(ch);
                bytesCount += 3;
            } else {
                if (bytesCount >= maxBytes) break;
                result.append(ch);
                bytesCount++;
            }
        }
        return result.toString();
    }

    /**
     * android.permission.READ_PHONE_STATE
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getImei(Context context, int slotIndex) {
        // The step-code letter is 'G' shifted by the slot, so slot 0 uses G and slot 1 uses H. A
        // digit is appended per failure, e.g. "H0" for slot 1 without permission.
        StringBuilder method = new StringBuilder();
        method.append((char) ("G".getBytes()[0] + slotIndex));
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            recordError("IMEI:No Permission READ_PHONE_STATE", method.append("0").toString());
            return "";
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            recordError("IMEI:TelephonyManager is Null", method.append("1").toString());
            return "";
        }

        String result = "";
        try {
            // API 26 and up uses getImei; API 23 to 25 uses the slot form of getDeviceId. Older
            // levels read only slot 0 and record code 2 for slot 1, leaving it empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = tm.getImei(slotIndex);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = tm.getDeviceId(slotIndex);
            } else {
                if (slotIndex == 1) {
                    method.append("2");
                    recordError("IMEI:Failed. Not support IMEI-2", method.toString());
                } else {
                    result = tm.getDeviceId();
                }
            }
        } catch (Exception ex) {
            // Any exception records code 3 and leaves result empty, so the null check below does
            // not also fire.
            recordError("IMEI:Exception " + ex.getMessage(), method.append("3").toString());
        }

        if (result == null) {
            result = "";
            recordError("IMEI:Result is Null", method.append("4").toString());
        }

        // IMEIs are capped at 15 characters.
        if (result.length() > 15) result = result.substring(0, 15);

        return result;
    }

    /**
     * android.permission.READ_PHONE_STATE
     */
    @SuppressLint("HardwareIds")
    private static String getMeid(Context context) {
        // Same permission and manager checks as getImei, but with fixed codes I0 to I3.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            recordError("MEID:No Permission READ_PHONE_STATE", "I0");
            return "";
        }
        if (tm == null) {
            recordError("MEID:TelephonyManager is Null", "I1");
            return "";
        }

        // getMeid() is used from API 29 and getMeid(0) from API 26; otherwise getDeviceId(). The
        // result is capped at 14 characters.
        String result = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = tm.getMeid();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = tm.getMeid(0);
            } else {
                result = tm.getDeviceId();
            }
        } catch (Exception ex) {
            recordError("MEID:Exception " + ex.getMessage(), "I2");
        }

        if (result == null) {
            result = "";
            recordError("MEID:Result is Null", "I3");
        }

        if (result.length() > 14) result = result.substring(0, 14);

        return result;
    }

    @SuppressLint("HardwareIds")
    private static String getMacAddress() {
        // Only the interface named wlan0 (any case) is used. Its bytes become two-digit uppercase
        // hex with no separators, e.g. 12 characters for six bytes. A null hardware address
        // records J0 and returns an empty string.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null) {
                    recordError("Mac:getHardwareAddress is Null", "J0");
                    return "";
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    buf.append(String.format("%02X", b));
                }
                return buf.toString();
            }
        } catch (Exception ex) {
            recordError("Mac:Exception " + ex.toString(), "J1");
        }

        // Reached when no wlan0 interface exists or listing failed (J1). The fixed placeholder is
        // colon-separated, unlike the hex format above.
        return "02:00:00:00:00:00";
    }

    //android.permission.READ_PHONE_STATE
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSerialNumber(Context context) {
        // The serial needs READ_PHONE_STATE and uses getSerial from API 26, otherwise
        // Build.SERIAL. Codes are L0 to L2 and the result is capped at 12 characters.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            recordError("Serial:No Permission READ_PHONE_STATE", "L0");
            return "";
        }

        String result = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = Build.getSerial();
            } else {
                result = Build.SERIAL;
            }
        } catch (Exception ex) {
            recordError("Serial:Exception " + ex.getMessage(), "L1");
        }

        if (result == null) {
            result = "";
            recordError("Serial:Result is Null", "L2");
        }

        if (result.length() > 12) result = result.substring(0, 12);

        return result;
    }

    /**
     * android.permission.READ_PHONE_STATE
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getImsi(Context context) {
        // A denied permission returns empty without a step code, though hasPermission has still
        // listed it.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            recordError("IMSI:TelephonyManager is Null", "M0");
            return "";
        }

        String imsi = "";
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            recordError("IMSI:Exception " + e.getMessage(), "M1");
        }
        if (imsi == null) {
            imsi = "";
            recordError("IMSI:Result is Null", "M2");
        }
        // The IMSI is capped at 15 characters; codes are M0 to M2.
        if (imsi.length() > 15) imsi = imsi.substring(0, 15);
        return imsi;
    }

    /**
     * android.permission.READ_PHONE_STATE
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getIccid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            recordError("ICCID:No Permission READ_PHONE_STATE", "N0");
            return "";
        }
        if (tm == null) {
            recordError("ICCID:TelephonyManager is Null", "N1");
            return "";
        }
        // The ICCID is read via getSimSerialNumber with codes N0 to N3 and capped at 20
        // characters.
        String iccid = "";
        try {
            iccid = tm.getSimSerialNumber();
        } catch (Exception ex) {
            recordError("ICCID:Exception " + ex.getMessage(), "N2");
        }
        if (iccid == null) {
            iccid = "";
            recordError("ICCID:Result is Null", "N3");
        }

        if (iccid.length() > 20) iccid = iccid.substring(0, 20);

        return iccid;
    }

    /**
     * Below API 23 permissions are granted at install, so true is returned without a check.
     * Otherwise each denied check appends the permission to missingPermissions as a side effect.
     */
    private static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
                return false;
            }
        }
        return true;
    }

    /**
     * The first code of a call is prefixed with "5-", the SDK level and "-"; later codes follow
     * with no separator. For example, C0 then K0 on API 29 gives "5-29-C0K0". Every message is
     * also logged at error level.
     */
    private static void recordError(String eMessage, String methodId) {
        if (errorCodes.length() == 0) {
            errorCodes.append("5-").append(Build.VERSION.SDK_INT).append("-").append(methodId);
        } else {
            errorCodes.append(methodId);
        }
        Log.e(TAG, eMessage);
    }
}
