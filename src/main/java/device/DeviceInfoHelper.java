/*
 * Reads device details: the first IPv4 address and the hardware address of an active, non-loopback
 * network interface, the locality of the most accurate last known location, and phone identifiers
 * keyed by name. The methods are static and independent, and none keeps state between calls.
 * getAddress and getImeis check their runtime permission first and return "" or an empty map when
 * it is missing, instead of asking for it.
 */
package device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Device identifiers, address and network details for the info collectors. */
public class DeviceInfoHelper {

    // First IPv4 address of an interface that is up and not loopback, or null.
    public static String getIpAddress(Context context) throws Exception {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            // IPv6 addresses are skipped, so an interface that has only IPv6 addresses is passed
            // over and the next interface is tried.
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        // Reached when no active non-loopback interface has an IPv4 address. The value is then
        // null, not the "" that getAddress and getMac return.
        return null;
    }

    // Locality of the last known location, or "" when there is no fix, permission or geocoder.
    @SuppressLint("MissingPermission")
    public static String getAddress(Context context) throws Exception {
        // Without the coarse-location permission or a geocoding backend there is nothing to look
        // up, so "" comes back before any location query.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !Geocoder.isPresent()) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only enabled providers, and each one gives its cached fix
        // without starting a new one, so the fix can be old.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            // getAccuracy is a radius in metres, so the smaller value wins: a 20 m fix replaces a
            // 500 m one, and a later 5 m fix replaces both.
            if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                best = location;
            }
        }
        if (best == null) {
            return "";
        }
        // Asks for at most one address for the chosen coordinates. An IOException from the
        // geocoder reaches the caller through the throws clause.
        List<Address> addresses = new Geocoder(context, Locale.getDefault())
                .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
        // A match that has no locality gives "" rather than null, like the other empty cases.
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
            return "";
        }
        return addresses.get(0).getLocality();
    }

    // Keys "imei1", "imei2" and "meid", each present only when the phone gives a value.
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static Map<String, String> getImeis(Context context) {
        // A missing key means no value. The map is empty rather than null when the permission is
        // lacking.
        Map<String, String> ids = new HashMap<>();
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ids;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Slots 0 and 1 fill imei1 and imei2, and a slot that gives null or "" leaves its key
            // out. Before API 26 the meid key takes the no-argument getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                putIfPresent(ids, "imei1", tm.getImei(0));
                putIfPresent(ids, "imei2", tm.getImei(1));
                putIfPresent(ids, "meid", tm.getMeid(0));
            } else {
                putIfPresent(ids, "imei1", tm.getDeviceId(0));
                putIfPresent(ids, "imei2", tm.getDeviceId(1));
                putIfPresent(ids, "meid", tm.getDeviceId());
            }
        } catch (SecurityException e) {
            // From Android 10 only privileged apps may read these.
        }
        return ids;
    }

    // The single device id of phones before Android M, or "".
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // Unlike getImeis, this does not check READ_PHONE_STATE first, so the caller must hold
        // that permission.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        return id == null ? "" : id;
    }

    // Hex of the first hardware address of an interface that is up and not loopback, or "".
    public static String getMac() throws Exception {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // An interface that is down or loopback counts as having no address. A null or empty
            // hardware address also moves the loop on to the next interface.
            byte[] mac = nif.isUp() && !nif.isLoopback() ? nif.getHardwareAddress() : null;
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits with no separator. For example,
                    // bytes 0x0A and 0xFF give "0AFF", and the mask keeps 0xFF from printing as a
                    // negative value. A six-byte address yields twelve characters.
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        }
        return "";
    }

    /**
     * Keeps null and empty values out of the map, so a key that is present always holds a
     * non-empty identifier.
     */
    private static void putIfPresent(Map<String, String> ids, String key, String value) {
        if (value != null && !value.isEmpty()) {
            ids.put(key, value);
        }
    }
}
