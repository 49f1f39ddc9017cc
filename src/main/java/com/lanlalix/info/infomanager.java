/*
 * Builds a single device-information record for Android, encodes it through the native kcy
 * library, and returns the result as a string. LanlaLix_GetSystemInfo is the only method that
 * joins the pieces: it calls each getter in a fixed order and separates the 15 values with "@".
 * Each getter caps its value at one of the length constants and returns "" when its permission is
 * missing or something fails. The native libraries are loaded once, in the static block, before
 * any kcy call can run. The getters keep no state between calls, so they can be called one by one.
 */
package com.lanlalix.info;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.content.Context.TELEPHONY_SERVICE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest.permission;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lanlalix.kcylib.SWIGTYPE_p_int;
import com.lanlalix.kcylib.kcy;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class infomanager
{
    /**
     * Sent as the first field of every record, ahead of the timestamp.
     */
    private static final String KCY_PLATFORM_ANDROID = "5";
    /**
     * Gives a 19-character local timestamp; the SimpleDateFormat built from it uses the default
     * locale and time zone.
     */
    private static final String KCY_INFO_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Used when no address can be found, so the IP field is never empty unless an exception is
     * thrown.
     */
    private static final String IP_DEFAULT = "0.0.0.0";
    /**
     * A three-character prefix that getPhoneNumber removes from 14-character numbers.
     */
    private static final String KCY_INFO_PHONE_NUMBER = "+86";
    /**
     * Each of the length constants from here down caps one field through substring in its getter,
     * keeping the leading characters.
     */
    private static final int KCY_INFO_IP_LENGTH = 39;
    private static final int KCY_INFO_MAC_LENGTH = 12;
    private static final int KCY_INFO_LOCATION_LENGTH = 17;
    private static final int KCY_INFO_PHONE_NUMBER_LENGTH = 11;
    private static final int KCY_INFO_IMEI_LENGTH = 15;
    private static final int KCY_INFO_ICCID_LENGTH = 20;
    private static final int KCY_INFO_IMSI_LENGTH = 15;
    private static final int KCY_INFO_MEID_LENGTH = 14;
    private static final int KCY_INFO_VER_LENGTH = 5;
    private static final int KCY_INFO_SERIAL_LENGTH = 12;
    private static final int KCY_INFO_DEVNAME_LENGTH = 9;
    private static final int KCY_INFO_DEVTYPE_LENGTH = 12;

    /**
     * Loads the kcy library, then its kcy_wrap wrapper, once per class load, before any kcy method
     * is called.
     */
    static
    {
        try
        {
            System.loadLibrary( "kcy" );
            System.loadLibrary( "kcy_wrap" );
        }
        catch( Throwable e )
        {
            e.printStackTrace( System.out );
        }
    }


    /**
     * Returns "" if any getter or the native call throws an Exception, because mOutMsg is still
     * empty when the catch block runs.
     */
    public static String LanlaLix_GetSystemInfo ( Context context)
    {
        String mOutMsg="";
        try
        {
            // Fields are joined in a fixed order, and empty values leave "@@" in place, so every
            // field keeps its position. Only the device name has "@" replaced, so that a name
            // holding "@" does not add an extra field.
            String theTempMsg = ""
                                + KCY_PLATFORM_ANDROID
                                + "@"
                                + getTime()
                                + "@"
                                + getIpAddress(context)
                                + "@"
                                + getLocation(context)
                                + "@"
                                + getVersion()
                                + "@"
                                + getDeviceName().replaceAll("@","&at")
                                + "@"
                                + getDeviceType()
                                + "@"
                                + getImei(context,0)
                                + "@"
                                + getImei(context,1)
                                + "@"
                                + getMeid(context)
                                + "@"
                                + getMacAddress(context)
                                + "@"
                                + getPhoneNumber(context)
                                + "@"
                                + getSerial(context)
                                + "@"
                                + getImsi(context)
                                + "@"
                                + getIccid(context)
            ;

            // The 800-byte array is the output buffer for the native call.
            byte[] theMsg = new byte[800];
            // A SWIG int pointer starts at 800, the buffer size, and after the call the code reads
            // it as the number of bytes to keep.
            SWIGTYPE_p_int theMsg_len = kcy.copy_intp(800);

            // The character count is passed as the length, next to the bytes produced by the
            // default charset.
            kcy.KCY_EncryptEncode2Comb( "1", theTempMsg.getBytes(), theTempMsg.length(),theMsg,theMsg_len );

            // Keeps only the bytes the native call reported, dropping the rest of the 800-byte
            // buffer.
            byte [] theBytes = Arrays.copyOf(theMsg,kcy.intp_value(theMsg_len));

            // Decodes with the platform default charset.
            mOutMsg = new String( theBytes );

        }
        catch( Exception ex )
        {
            return mOutMsg;
        }

        return mOutMsg;
    }


    /**
     * Formats the current time in the 19-character form, for example "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime()
    {
        try
        {
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat( KCY_INFO_DATE_FORMAT );
            return format.format( new Date( time ) );
        }
        catch( Exception ex )
        {
            return "";
        }
    }

    public static String getIpAddress(Context context)
    {
        String theIpAddress = IP_DEFAULT;
        try
        {
            ConnectivityManager theCM = (ConnectivityManager) context.getSystemService( CONNECTIVITY_SERVICE );
            NetworkInfo theInfo = theCM.getActiveNetworkInfo();
            if (theInfo != null && theInfo.isConnected())
            {
                if (theInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Takes the last non-loopback address of any interface
                    try
                    {
                        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                        while (en.hasMoreElements())
                        {
                            NetworkInterface intf = en.nextElement();

                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                            {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress()) {
                                    theIpAddress = inetAddress.getHostAddress();
                                }
                            }
                        }
                    }
                    catch (SocketException ex)
                    {
                        // A SocketException during the scan keeps whatever address had been found
                        // so far, or the default.
                        ex.printStackTrace();
                    }
                } else if (theInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager theW = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo theWInfo = theW.getConnectionInfo();
                    // WifiInfo packs the address as an int with the first octet in the lowest
                    // byte, which intIP2StringIP unpacks.
                    theIpAddress = intIP2StringIP(theWInfo.getIpAddress());
                } else if (theInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    theIpAddress = getLocalIp();
                } else {
                    theIpAddress = IP_DEFAULT;
                }
            }
            else
            {
                theIpAddress = IP_DEFAULT;
            }

            if (null == theIpAddress) theIpAddress = IP_DEFAULT;

            // 39 characters fits the longest plain IPv6 text form, so longer values, such as those
            // with a scope suffix, are cut.
            if( theIpAddress.length() > KCY_INFO_IP_LENGTH ) theIpAddress = theIpAddress.substring( 0, KCY_INFO_IP_LENGTH );

            return theIpAddress;
        }
        catch( Exception ex )
        {
            // The whole record is still built, with an empty IP field, when an exception is thrown
            // here.
            return "";
        }

    }



    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                NetworkInterface ni = interfaces.nextElement();
                Enumeration<InetAddress> allAddress = ni.getInetAddresses();
                while (allAddress.hasMoreElements())
                {
                    InetAddress address = allAddress.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address)
                    {
                        return address.getHostAddress();
                    }
                }
            }
            return IP_DEFAULT;
        } catch (SocketException e) {
            return IP_DEFAULT;
        }
    }


    /**
     * First finds the interface that owns the address from getIpAddress, then reads its hardware
     * address. If that gives nothing, it falls back to eth0 or wlan0 and then to WifiManager. The
     * result is uppercase hex with no separators, capped at 12 characters, which is six bytes.
     */
    public static String getMacAddress(Context context)
    {
        NetworkInterface  mNetworkInterface=null;
        try
        {
            // This goes through the whole connectivity lookup again, so the MAC is tied to the
            // same interface that supplied the reported IP.
            String ipAddress = getIpAddress(context);
            if(ipAddress != null)
            {
                mNetworkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ipAddress));
            }
        }
        catch( SocketException e)
        {
            e.printStackTrace();
        }
        catch( UnknownHostException e)
        {
            e.printStackTrace();
        }
        catch( NullPointerException e)
        {
            e.printStackTrace();
        }



        String theMac = "";
        try
        {
            if (null != mNetworkInterface)
            {
                byte[] macBytes = null;
                // On Android R and later, macBytes stays null here, so the eth0/wlan0 scan below
                // always runs.
                if(Build.VERSION.SDK_INT< Build.VERSION_CODES.R ) macBytes = mNetworkInterface.getHardwareAddress();
                if(macBytes == null)
                {
                    // A null hardware address gives null, while an empty array leaves theMac as
                    // "". The check below treats both as not found.
                    theMac = null;
                }
                else if( macBytes.length != 0 )
                {
                    StringBuilder macSb = new StringBuilder();
                    for (byte b:macBytes )
                    {
                        // %02X formats a Byte as unsigned, so -1 becomes "FF" and 10 becomes "0A".
                        macSb.append(String.format("%02X" , b));
                    }
                    theMac = macSb.toString();
                }

                if(theMac == null || theMac == "")
                {
                    String EthernetMacAddress = "";
                    String WifiMacAddress = "";
                    // If several interfaces share the name, the last match wins. Interfaces
                    // without a hardware address are skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
                    {
                        NetworkInterface iface = en.nextElement();
                        byte[] macAddress = iface.getHardwareAddress();
                        if ((macAddress == null) || (macAddress.length == 0)) {
                            continue;
                        }
                        if("wlan0".equalsIgnoreCase(iface.getName()))
                        {
                            StringBuilder macSb = new StringBuilder();
                            for(byte b:macAddress)
                            {
                                macSb.append(String.format("%02X", b));
                            }
                            WifiMacAddress = macSb.toString();
                        }
                        if("eth0".equalsIgnoreCase(iface.getName()))
                        {
                            StringBuilder macSb = new StringBuilder();
                            for(byte b:macAddress)
                            {
                                macSb.append(String.format("%02X", b));
                            }
                            EthernetMacAddress = macSb.toString();
                        }
                    }

                    // An Ethernet MAC takes priority over the Wi-Fi one when both exist.
                    if(EthernetMacAddress!="") theMac = EthernetMacAddress;
                    else theMac = WifiMacAddress;
                }

                if(theMac != null && theMac != "")
                {
                }
                else
                {
                    // The last fallback uses WifiManager and strips the ":" separators.
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = wifi.getConnectionInfo();
                    theMac =info.getMacAddress().replaceAll(":","");
                }
            }
            else
            {
                try
                {
                    // When no interface matches the IP, only wlan0 is tried, and theMac stays ""
                    // if it has no hardware address.
                    List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface nif : all)
                    {
                        if (null == nif || TextUtils.isEmpty(nif.getName()) || !"wlan0".equalsIgnoreCase(nif.getName())) continue;
                        byte[] macBytes = nif.getHardwareAddress();
                        if (null != macBytes && macBytes.length > 0)
                        {
                            StringBuilder res1 = new StringBuilder();
                            for (byte b : macBytes)
                            {
                                res1.append(String.format("%02X", b));
                            }
                            theMac = res1.toString();
                        }
                    }
                }
                catch( SocketException e)
                {
                    e.printStackTrace();
                }
                catch( NullPointerException e)
                {
                    e.printStackTrace();
                }
            }

            // A null result can only come from the first branch, and is normalized so that the
            // length cap and the caller can work with it.
            if (null == theMac)
            {
                theMac = "";
            }

            if( theMac.length() > KCY_INFO_MAC_LENGTH ) theMac = theMac.substring( 0, KCY_INFO_MAC_LENGTH );

            return theMac;
        }
        catch( SocketException e)
        {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Returns the last known coarse fix as hemisphere letters and three decimals, or "" without a
     * location permission, without a provider or fix, or on any exception.
     */
    public static String getLocation(Context context)
    {
        String strLocation = "";
        try
        {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            // 用户支持产生费用信息
            criteria.setCostAllowed(true);
            // 低功耗
            criteria.setPowerRequirement(Criteria.POWER_LOW);

            // Passing true limits the choice to enabled providers, so provider is null when none
            // of them qualifies.
            String provider = locationManager.getBestProvider(criteria, true);
            Location location;

            // Either fine or coarse location permission is enough. Without both, the method
            // returns "" before reading a location.
            if (ActivityCompat.checkSelfPermission(context, permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED)
            {
                return "";
            }

            if (provider != null) location = locationManager.getLastKnownLocation(provider);
            else location = null;

            if (location != null)
            {
                strLocation = "" + location.getLatitude() + "," + location.getLongitude();
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                BigDecimal latitude = new BigDecimal(lat);
                BigDecimal longitude = new BigDecimal(lng);
                // Zero is not greater than zero, so a latitude or longitude of exactly 0 is
                // labelled S or W.
                BigDecimal zero = BigDecimal.valueOf(0);
                if (latitude.compareTo(zero) > 0)
                {
                    // The sign is kept after the letter. For example, 39.9042 gives "N39.904", and
                    // -33.8688 gives "S-33.869".
                    strLocation = "N" + String.format(Locale.US, "%.3f", lat);
                }
                else
                {
                    strLocation = "S" + String.format(Locale.US, "%.3f", lat);
                }
                if (longitude.compareTo(zero) > 0)
                {
                    strLocation += "," + "E" + String.format(Locale.US, "%.3f", lng);
                }
                else
                {
                    strLocation += "," + "W" + String.format(Locale.US, "%.3f", lng);
                }
            }
        }
        catch (Exception ex)
        {
        }

        if (null == strLocation) strLocation = "";

        // For example, "S-33.869,W-151.209" is 18 characters, so it is cut to "S-33.869,W-151.20".
        // A positive pair such as "N39.904,E116.407" has 16 characters and stays whole.
        if( strLocation.length() > KCY_INFO_LOCATION_LENGTH ) strLocation = strLocation.substring( 0, KCY_INFO_LOCATION_LENGTH );

        return strLocation;
    }



    /**
     * Either READ_PHONE_NUMBERS or READ_PHONE_STATE lets getLine1Number run, and a null number
     * becomes "".
     */
    public static String getPhoneNumber(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_NUMBERS) != PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            {
                return "";
            }

            String theNumber =  telephonyManager.getLine1Number();
            if(theNumber == null) theNumber = "";
            int theLen = theNumber.length();
            if (theLen > KCY_INFO_PHONE_NUMBER_LENGTH)
            {
                // Only a 14-character number that starts with the prefix has it removed, for
                // example "+8612345678901" becomes "12345678901". Any other number longer than 11
                // characters keeps its first 11.
                if (KCY_INFO_PHONE_NUMBER_LENGTH + 3 == theLen && theNumber.substring(0, 3).equals(KCY_INFO_PHONE_NUMBER))
                    theNumber = theNumber.substring(3, KCY_INFO_PHONE_NUMBER_LENGTH + 3);
                else theNumber = theNumber.substring(0, KCY_INFO_PHONE_NUMBER_LENGTH);
            }

            return  theNumber;
        }
        catch( Exception ex )
        {
            return "";
        }
    }


    /**
     * slotId picks the SIM slot, and LanlaLix_GetSystemInfo asks for slots 0 and 1.
     */
    public static String getImei(Context context,int slotId)
    {
        try
        {
            // On Android Q and later this returns "", so the field stays empty in
            // LanlaLix_GetSystemInfo.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                return "";
            }

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            {
                return "";
            }

            String theImei = "";
            // Android O and later use getImei(slot). M through N use getDeviceId(slot). Older
            // versions have no per-slot call, so slot 1 stays "" and any other slot gets
            // getDeviceId().
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            {
                theImei = telephonyManager.getImei(slotId);
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                theImei = telephonyManager.getDeviceId(slotId);
            }
            else if(slotId != 1)
            {
                theImei = telephonyManager.getDeviceId();
            }

            if (theImei == null) theImei = "";
            if( theImei.length() > KCY_INFO_IMEI_LENGTH ) theImei = theImei.substring( 0, KCY_INFO_IMEI_LENGTH );

            return  theImei;
        }
        catch( Exception ex )
        {
            return "";
        }
    }


    /**
     * Reads the SIM serial number under READ_PHONE_STATE and caps it at 20 characters.
     */
    public static String getIccid(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            {
                return "";
            }

            String theIccid = "";
            theIccid = telephonyManager.getSimSerialNumber();

            if (theIccid == null) theIccid = "";
            if( theIccid.length() > KCY_INFO_ICCID_LENGTH ) theIccid = theIccid.substring( 0, KCY_INFO_ICCID_LENGTH );

            return  theIccid;
        }
        catch( Exception ex )
        {
            return "";
        }
    }


    /**
     * Reads the subscriber ID under READ_PHONE_STATE and caps it at 15 characters.
     */
    public static String getImsi(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            {
                return "";
            }

            String theImsi = "";
            theImsi = telephonyManager.getSubscriberId();

            if (theImsi == null) theImsi = "";
            if( theImsi.length() > KCY_INFO_IMSI_LENGTH ) theImsi = theImsi.substring( 0, KCY_INFO_IMSI_LENGTH );

            return  theImsi;
        }
        catch( Exception ex )
        {
            return "";
        }
    }


    /**
     * Android O and later read the MEID of slot 0 only. Older versions fall back to getDeviceId(),
     * capped here at 14 characters instead of 15.
     */
    public static String getMeid(Context context)
    {
        try
        {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);

            if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
            {
                return "";
            }

            String theMeid = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                theMeid = telephonyManager.getMeid(0);
            }
            else theMeid = telephonyManager.getDeviceId();

            if (theMeid == null) theMeid = "";
            if( theMeid.length() > KCY_INFO_MEID_LENGTH ) theMeid = theMeid.substring( 0, KCY_INFO_MEID_LENGTH );

            return  theMeid;
        }
        catch( Exception ex )
        {
            return "";
        }
    }


    public static String getVersion()
    {
        try
        {
            // The SDK level as decimal text, for example 30 gives "30". The 5-character cap leaves
            // it whole.
            int sdkVer = android.os.Build.VERSION.SDK_INT;
            String theVersion = String.valueOf(sdkVer);
            if( theVersion.length() > KCY_INFO_VER_LENGTH ) theVersion = theVersion.substring( 0, KCY_INFO_VER_LENGTH );

            return theVersion;

        }
        catch( Exception ex )
        {
            return "";
        }
    }

    /**
     * Below Android O, Build.SERIAL is returned without a permission check. From O onward, the
     * method needs READ_PHONE_STATE and calls Build.getSerial(), returning "" without it.
     */
    public static String getSerial(Context context)
    {
        try
        {
            String theSerial = Build.SERIAL;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (ActivityCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PERMISSION_GRANTED)
                {
                    return "";
                }
                else theSerial = Build.getSerial();
            }

            if (theSerial == null) theSerial = "";
            // Keeps the first 12 characters of the serial.
            if( theSerial.length() > KCY_INFO_SERIAL_LENGTH ) theSerial = theSerial.substring( 0, KCY_INFO_SERIAL_LENGTH );

            return theSerial;
        }
        catch( Exception ex )
        {
            return "";
        }
    }

    /**
     * The 9-character cap is applied before LanlaLix_GetSystemInfo replaces "@" with "&at", so
     * that field can end up longer than 9. For example, "a@b" becomes "a&atb".
     */
    public static String getDeviceName()
    {
        try
        {
            // Build.DEVICE is read directly and needs no permission.
            String theName = Build.DEVICE;

            if (theName == null) theName = "";
            if( theName.length() > KCY_INFO_DEVNAME_LENGTH ) theName = theName.substring( 0, KCY_INFO_DEVNAME_LENGTH );

            return theName;
        }
        catch( Exception ex )
        {
            return "";
        }

    }

    /**
     * Returns Build.TYPE, the build type string such as "user" or "userdebug", capped at 12
     * characters.
     */
    public static String getDeviceType()
    {
        try
        {
            String theType = Build.TYPE;
            if (theType == null) theType = "";
            if( theType.length() > KCY_INFO_DEVTYPE_LENGTH ) theType = theType.substring( 0, KCY_INFO_DEVTYPE_LENGTH );

            return theType;
        }
        catch( Exception ex )
        {
            return "";
        }
    }
}
