/*
 * Gathers device identifiers, network addresses and a location fix into a LocalSysInfo, then
 * passes it to DeepSuperviseLib together with the caller's Listener. cffexit_getSystemInfo chooses
 * a location source from permissions and enabled providers, registers this object for GPS status
 * and location updates, and starts a 2-second timer. The first of three events calls collectInfo:
 * a location callback, the weak-GPS fallback, or the timer. collectInfo removes the listeners,
 * cancels the timer and uses mIsInfoCollected so that only the first arrival per request builds
 * and submits the record. The single shared instance keeps the listener and environment flag of
 * the latest request.
 */
package org.syvarel.deepsupervise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserApi implements GpsStatus.Listener, LocationListener {
    private static final String TAG = UserApi.class.getSimpleName();

    static {
        // libdeepsupervise is not loaded: registerUserCertificate and encryptLocalSysInfo call its
        // pure-Java stand-in DeepSuperviseLib (stubs/).
    }

    /**
     * Single-byte codes accepted as encryptType by the native certificate methods. They are the
     * characters '1' to '7', not the numeric values 1 to 7.
     */
    public final static byte ENCRYPT_TYPE_RSA_PKCS1_PADDING = '1';
    public final static byte ENCRYPT_TYPE_RSA_PKCS1_OAEP_PADDING = '2';
    public final static byte ENCRYPT_TYPE_RSA_SSLV23_PADDING = '3';
    public final static byte ENCRYPT_TYPE_RSA_NO_PADDING = '4';
    public final static byte ENCRYPT_TYPE_SM2 = '5';
    public final static byte ENCRYPT_TYPE_MD5 = '6';
    public final static byte ENCRYPT_TYPE_SM3 = '7';

    private final Context mContext;
    /**
     * Set by each request and read later by collectInfo, so a new request made while an older one
     * is pending makes the older one's result go to the newer listener.
     */
    private Listener mApiListener = null;
    private boolean mIsProduct = false;
    /**
     * Reset at the start of each request and set by the first collectInfo call; any callback
     * arriving after that returns without building a second record.
     */
    private boolean mIsInfoCollected = false;

    /**
     * Set by the first satellite-status event so repeated events delivered before the listener is
     * removed are ignored.
     */
    private boolean mIsGpsStatusChanged;
    private final Handler mTimerHandler;
    private final Runnable mTimerRunnable;

    private static UserApi sInstance = null;

    /**
     * Lazily creates the one instance under a class lock; once it exists, the context passed in
     * later calls is ignored.
     */
    public static UserApi getInstance(Context context) {
        if (null == sInstance) {
            synchronized (UserApi.class) {
                if (null == sInstance) {
                    sInstance = new UserApi(context);
                }
            }
        }

        return sInstance;
    }

    private UserApi(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("Parameter context cannot be null");
        }

        // Keeps only the application context, so the long-lived singleton does not hold an
        // Activity that was passed in.
        mContext = context.getApplicationContext();

        // Handler() binds to the Looper of the constructing thread, so the timeout runs on that
        // thread; it throws if that thread has no Looper.
        mTimerHandler = new Handler();
        mTimerRunnable = () -> {
            Log.d(TAG, "Timer: Over 2000 ms, Use Last Location Instead");

            // Timeout path: stops waiting for a fresh fix and collects with the most accurate last
            // known location, which may be null.
            collectInfo(getLastKnownLocation());
        };
    }

    /**
     * 异步方式获取系统信息
     *
     * @param listener 用户监听器
     */
    public void cffexit_getSystemInfo(Listener listener) {
        // Defaults to the production environment.
        cffexit_getSystemInfo(true, listener);
    }

    /**
     * 异步方式获取系统信息
     *
     * @param isProduct 是否生产环境
     * @param listener  用户监听器
     */
    public void cffexit_getSystemInfo(boolean isProduct, Listener listener) {
        mApiListener = listener;
        mIsProduct = isProduct;
        // Cleared before any early return so each new request is allowed to collect exactly once.
        mIsInfoCollected = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, missing either location permission skips locating entirely and collects
            // at once without GPS data, so the record ends up flagged as incomplete.
            if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                collectInfo(null);

                return;
            }
        }

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager) {
            collectInfo(null);

            return;
        }

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNETWORKEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled) {
            Log.d(TAG, "cffexit_getSystemInfo: GPS Enabled");

            mIsGpsStatusChanged = false;
            // Below API 30 the satellite-status listener decides whether GPS is strong enough.
            // From API 30 the network provider, if enabled, runs alongside GPS instead, and the
            // first fix from either provider is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                locationManager.addGpsStatusListener(this);
            } else if (isNETWORKEnabled) {
                Log.d(TAG, "cffexit_getSystemInfo: SDK > 30, Use NETWORK Instead");

                startLocate(locationManager, LocationManager.NETWORK_PROVIDER);
            }

            startLocate(locationManager, LocationManager.GPS_PROVIDER);

            // Bounds the wait: if no fix arrives within 2000 ms, the timer runnable collects with
            // the last known location.
            startTimer();
        } else if (isNETWORKEnabled) {
            Log.d(TAG, "cffexit_getSystemInfo: NETWORK Enabled");

            startLocate(locationManager, LocationManager.NETWORK_PROVIDER);

            startTimer();
        } else {
            Log.d(TAG, "cffexit_getSystemInfo: No PROVIDER Enabled, Use Last Location");

            // With no provider enabled, no listener or timer is registered and collection happens
            // synchronously on the caller's thread.
            collectInfo(getLastKnownLocation());
        }
    }

    /**
     * 注册证书后异步获取系统信息
     *
     * @param listener 用户监听器
     */
    public void cffexit_staticGetSystemInfo(Listener listener) {
        cffexit_staticGetSystemInfo(true, listener);
    }

    /**
     * 注册证书后异步获取系统信息
     *
     * @param isProduct 是否生产环境
     * @param listener  用户监听器
     */
    public void cffexit_staticGetSystemInfo(boolean isProduct, Listener listener) {
        // Registers the certificate first and then runs the same asynchronous collection as
        // cffexit_getSystemInfo.
        registerUserCertificate(isProduct);
        cffexit_getSystemInfo(isProduct, listener);
    }

    /**
     * 注册用户认证证书
     *
     * @param certificate 用户认证证书字符串
     * @return 接口返回码
     */
    public native int cffexit_registerCertificate(String certificate);

    /**
     * 准备用户认证证书
     *
     * @param commonName   公有名
     * @param organization 机构名
     * @param encryptType  加密方式，取值见 ENCRYPT_TYPE_* 常量
     * @param listener     用户监听器
     */
    public native void cffexit_prepareCertificate(String commonName, String organization, byte encryptType, Listener listener);

    /**
     * 获取用户合规证书
     *
     * @param encryptResult 加密结果
     * @param sign          签名
     * @param encryptType   加密方式，取值见 ENCRYPT_TYPE_* 常量
     * @param commonName    公有名
     * @param organization  机构名
     * @return 用户合规证书
     */
    public native String checkCertificate(String encryptResult, String sign,
                                          byte encryptType, String commonName, String organization);

    private void registerUserCertificate(boolean isProduct) { DeepSuperviseLib.registerUserCertificate(isProduct); }

    /**
     * Last step of collectInfo: passes the finished record, the environment flag and the listener
     * to DeepSuperviseLib.
     */
    private void encryptLocalSysInfo(LocalSysInfo localSysInfo, boolean isProduct, Listener listener) { DeepSuperviseLib.encryptLocalSysInfo(localSysInfo, isProduct, listener); }

    @Override
    public void onGpsStatusChanged(int event) {
        if (GpsStatus.GPS_EVENT_SATELLITE_STATUS == event) {
            Log.d(TAG, "onGpsStatusChanged: GPS_EVENT_SATELLITE_STATUS");

            // Only the first satellite-status event of a request is evaluated.
            if (mIsGpsStatusChanged) {
                Log.w(TAG, "onGpsStatusChanged: Re-Callback GPS Status, Stop!");

                return;
            }

            mIsGpsStatusChanged = true;

            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (null == locationManager) {
                collectInfo(null);

                return;
            }

            // The status listener is removed before counting so that no further status events
            // arrive for this request.
            locationManager.removeGpsStatusListener(this);

            int availableSatelliteCount = 0;

            GpsStatus gpsStatus = locationManager.getGpsStatus(null);
            if (gpsStatus != null) {
                int maxSatellites = gpsStatus.getMaxSatellites();

                // A satellite counts as usable when its signal-to-noise ratio is nonzero.
                for (GpsSatellite satellite : gpsStatus.getSatellites()) {
                    if (availableSatelliteCount > maxSatellites) {
                        break;
                    }

                    if (0 != satellite.getSnr()) {
                        availableSatelliteCount++;
                    }
                }
            }

            // 卫星数量超过 4 颗，用卫星定位
            // 卫星数量不足 4 颗，用网络或者上次位置
            if (availableSatelliteCount < 4) {
                // Weak GPS: GPS updates are dropped and the network provider or the last known fix
                // is used instead. With 4 or more usable satellites nothing changes, and the GPS
                // request and timer stay active.
                locationManager.removeUpdates(this);

                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    Log.d(TAG, "onGpsStatusChanged: GPS Weak, Use NETWORK Instead");

                    startLocate(locationManager, LocationManager.NETWORK_PROVIDER);
                } else {
                    Log.d(TAG, "onGpsStatusChanged: GPS Weak & NETWORK Disabled, Use Last Location Instead");

                    collectInfo(getLastKnownLocation());
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d(TAG, "onLocationChanged: Located");

        // The first fix from any provider ends the request, because collectInfo removes all
        // updates and the timer.
        collectInfo(location);
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        Log.d(TAG, "onStatusChanged");
    }

    @Override
    public void onProviderEnabled(String s) {
        Log.d(TAG, "onProviderEnabled");
    }

    @Override
    public void onProviderDisabled(String s) {
        Log.d(TAG, "onProviderDisabled");
    }

    private void startLocate(LocationManager locationManager, String locationProvider) {
        Log.d(TAG, "startLocate: Locate with " + locationProvider);

        // Asks for updates at most every 1000 ms and 1000 m, although only the first delivered fix
        // is ever used.
        locationManager.requestLocationUpdates(locationProvider, 1000, 1000, this);
    }

    private void stopLocate() {
        if (null == mContext) {
            return;
        }

        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager) {
            return;
        }

        // Mirrors the API-level condition under which the GPS status listener was added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            locationManager.removeGpsStatusListener(this);
        }
        locationManager.removeUpdates(this);
    }

    private void startTimer() {
        mTimerHandler.postDelayed(mTimerRunnable, 2 * 1000);
    }

    private void stopTimer() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    // 获取上一次已知的、最准确的位置
    private Location getLastKnownLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager) {
            return null;
        }

        Location returnLocation = null;

        // Picks, among enabled providers, the fix with the smallest accuracy radius. Ties keep the
        // earlier fix, and radii of 20 m then 15 m select the 15 m fix. Returns null if no
        // provider has a fix.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (null == location) {
                continue;
            }

            if (null == returnLocation) {
                returnLocation = location;
            } else if (location.getAccuracy() < returnLocation.getAccuracy()) {
                // 精度越高，定位误差越小
                returnLocation = location;
            }
        }

        return returnLocation;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private void collectInfo(Location location) {
        // Listeners and the timer are removed before the duplicate check, so even a late callback
        // cleans up anything still registered.
        stopLocate();

        stopTimer();

        if (mIsInfoCollected) {
            Log.w(TAG, "collectInfo: Try to Re-Collect, Stop!");

            return;
        }

        mIsInfoCollected = true;

        String iccId = "";
        String line1Number = "";
        String imei1 = "";
        String imei2 = "";
        String serialNumber = "";
        String imsi = "";
        String meid = "";

        // Which permissions apply depends on both the device API level and the app's
        // targetSdkVersion, so an app targeting below Q on a Q device falls to the older branch.
        int targetSdkVersion = mContext.getApplicationInfo().targetSdkVersion;

        boolean isGrantedReadPrivilegedPhoneState;
        boolean isGrantedReadPhoneNumberInfo;
        // Android 10.0 ( API 29 ) 以下：Android M 以下无权限限制；Android M < 设备版本 < Android 10.0，判断是否授权读取手机信息；
        // Android 11.0 ( API 30 ) 以上，判断是否授权特殊权限
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && (targetSdkVersion >= Build.VERSION_CODES.R)) {
            isGrantedReadPrivilegedPhoneState = mContext.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
            isGrantedReadPhoneNumberInfo = (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && (targetSdkVersion >= Build.VERSION_CODES.Q)) {
            isGrantedReadPrivilegedPhoneState = mContext.checkSelfPermission("android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
            isGrantedReadPhoneNumberInfo = (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isGrantedReadPrivilegedPhoneState = (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        && (mContext.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED)
                        && (mContext.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED);
                // Below Q, the same result governs both the device identifiers and the phone
                // number.
                isGrantedReadPhoneNumberInfo = isGrantedReadPrivilegedPhoneState;
            } else {
                // Android M 以下，无权限
                isGrantedReadPrivilegedPhoneState = true;
                isGrantedReadPhoneNumberInfo = true;
            }
        }

        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            if (isGrantedReadPrivilegedPhoneState) {
                String tmpIccId = telephonyManager.getSimSerialNumber();
                if (null == tmpIccId) {
                    tmpIccId = "";
                }
                // Each identifier is cut to a fixed maximum length after null becomes empty: ICCID
                // 20, IMEI 15, serial 12, IMSI 15 and MEID 14 characters.
                if (tmpIccId.length() > 20) {
                    tmpIccId = tmpIccId.substring(0, 20);
                }
                iccId = tmpIccId;

                String tmpImei1;
                String tmpImei2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Slot indexes 0 and 1 give the two IMEIs of a dual-SIM device. Below M there
                    // is no slot-aware call, so both fields get the same device ID.
                    tmpImei1 = telephonyManager.getImei(0);
                    tmpImei2 = telephonyManager.getImei(1);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    tmpImei1 = telephonyManager.getDeviceId(0);
                    tmpImei2 = telephonyManager.getDeviceId(1);
                } else {
                    tmpImei1 = telephonyManager.getDeviceId();
                    tmpImei2 = telephonyManager.getDeviceId();
                }
                if (null == tmpImei1) {
                    tmpImei1 = "";
                }
                if (null == tmpImei2) {
                    tmpImei2 = "";
                }
                if (tmpImei1.length() > 15) {
                    tmpImei1 = tmpImei1.substring(0, 15);
                }
                if (tmpImei2.length() > 15) {
                    tmpImei2 = tmpImei2.substring(0, 15);
                }
                imei1 = tmpImei1;
                imei2 = tmpImei2;

                String tmpSerialNumber;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26, Build.getSerial is permission-gated, so the serial is read only
                    // inside this permission branch and stays empty otherwise.
                    tmpSerialNumber = Build.getSerial();
                } else {
                    tmpSerialNumber = Build.SERIAL;
                }
                if (null == tmpSerialNumber) {
                    tmpSerialNumber = "";
                }
                if (tmpSerialNumber.length() > 12) {
                    tmpSerialNumber = tmpSerialNumber.substring(0, 12);
                }
                serialNumber = tmpSerialNumber;

                String tmpImsi = telephonyManager.getSubscriberId();
                if (null == tmpImsi) {
                    tmpImsi = "";
                }
                if (tmpImsi.length() > 15) {
                    tmpImsi = tmpImsi.substring(0, 15);
                }
                imsi = tmpImsi;

                String tmpMeid;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tmpMeid = telephonyManager.getMeid(0);
                } else {
                    tmpMeid = telephonyManager.getDeviceId();
                }
                if (null == tmpMeid) {
                    tmpMeid = "";
                }
                if (tmpMeid.length() > 14) {
                    tmpMeid = tmpMeid.substring(0, 14);
                }
                meid = tmpMeid;
            }

            if (isGrantedReadPhoneNumberInfo) {
                String tmpLine1Number = telephonyManager.getLine1Number();
                if (null == tmpLine1Number) {
                    tmpLine1Number = "";
                }
                // 只保留最后 11 位
                if (tmpLine1Number.length() > 11) {
                    // Keeps the trailing 11 characters, so a 14-character number drops its first
                    // 3.
                    tmpLine1Number = tmpLine1Number.substring(tmpLine1Number.length() - 11);
                }
                line1Number = tmpLine1Number;
            }
        }

        // Locale.US keeps the digits ASCII whatever the device locale is; the time is in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String curTimeStr = simpleDateFormat.format(new Date());

        String deviceNameStr = android.os.Build.DEVICE;
        String typeStr = Build.TYPE;
        String deviceSerialNumberStr = serialNumber;
        if (null == deviceNameStr) {
            deviceNameStr = "";
        }
        if (null == typeStr) {
            typeStr = "";
        }
        // The device name is capped at 9 characters and the build type at 12.
        if (deviceNameStr.length() > 9) {
            deviceNameStr = deviceNameStr.substring(0, 9);
        }
        if (typeStr.length() > 12) {
            typeStr = typeStr.substring(0, 12);
        }
        // Android 版本内部命名 9.0：28；10.0：29；11.0：30
        String osVersionStr = convertVersionNo(Build.VERSION.SDK_INT);

        // The IP from IPUtil is capped at 39 characters before it is used to look up the MAC.
        String ipStr = IPUtil.getIPAddress();
        if (null == ipStr) {
            ipStr = "";
        }
        if (ipStr.length() > 39) {
            ipStr = ipStr.substring(0, 39);
        }
        // A null MAC becomes empty, and a longer one is capped at 12 hex characters, which is six
        // bytes.
        String macStr = MacUtil.gerMacAddress(mContext, ipStr);
        if (null == macStr) {
            macStr = "";
        }
        if (macStr.length() > 12) {
            macStr = macStr.substring(0, 12);
        }

        String gpsDataStr = "";
        if (null != location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String latitudeStr;
            String longitudeStr;

            // Encodes the hemisphere as a letter plus the absolute value to three decimals, so
            // 31.2304 and 121.4737 give N31.230,E121.474.
            if (latitude > 0) {
                latitudeStr = String.format(Locale.US, "N%.3f", latitude);
            } else {
                latitudeStr = String.format(Locale.US, "S%.3f", Math.abs(latitude));
            }

            if (longitude > 0) {
                longitudeStr = String.format(Locale.US, "E%.3f", longitude);
            } else {
                longitudeStr = String.format(Locale.US, "W%.3f", Math.abs(longitude));
            }

            gpsDataStr = latitudeStr + "," + longitudeStr;
        }

        // Every value set below is a non-null string by this point.
        LocalSysInfo localSysInfo = new LocalSysInfo();
        // 获取用户信息时间
        localSysInfo.setAcquireTime(curTimeStr);
        // MAC 地址
        localSysInfo.setDeviceMacAddress(macStr);
        // 设备名称
        localSysInfo.setDeviceName(deviceNameStr);
        // 设备序列号
        localSysInfo.setDeviceSerialNumber(deviceSerialNumberStr);
        // 设备类型
        localSysInfo.setDeviceType(typeStr);
        // GPS 信息
        localSysInfo.setGpsInfo(gpsDataStr);
        // SIM 卡序列号
        localSysInfo.setICCID(iccId);
        // 双卡设备使用
        localSysInfo.setIMEI1(imei1);
        // 双卡设备使用
        localSysInfo.setIMEI2(imei2);
        // 国际移动用户识别码，SIM 卡识别码信息
        localSysInfo.setIMSI(imsi);
        // MEID
        localSysInfo.setMEID(meid);
        // 电话号码
        localSysInfo.setMobilePhoneNumber(line1Number);
        // 终端 IP
        localSysInfo.setMobileTerminalIP(ipStr);
        // OS 版本信息
        localSysInfo.setOsVersion(osVersionStr);
        // Logs the full record, identifiers included, at warning level.
        Log.w("UserApi : ", localSysInfo.toString());
        // 信息采集失败标志
        if (TextUtils.isEmpty(curTimeStr)
                || TextUtils.isEmpty(macStr)
                || TextUtils.isEmpty(deviceNameStr)
                || TextUtils.isEmpty(deviceSerialNumberStr)
                || TextUtils.isEmpty(typeStr)
                || TextUtils.isEmpty(gpsDataStr)
                || TextUtils.isEmpty(iccId)
                || TextUtils.isEmpty(imei1)
                || TextUtils.isEmpty(imei2)
                || TextUtils.isEmpty(imsi)
                || TextUtils.isEmpty(meid)
                || TextUtils.isEmpty(line1Number)
                || TextUtils.isEmpty(ipStr)
                || TextUtils.isEmpty(osVersionStr)) {

            // 允许部分信息为空，对非正常操作风险进行预警
            localSysInfo.setExceptionFlag((byte) '3');
        } else {
            // Reached only when all fourteen fields are non-empty. Otherwise the flag is '3', and
            // in both cases the record is still encrypted and sent.
            localSysInfo.setExceptionFlag((byte) '0');
        }

        // 加密本地系统信息
        encryptLocalSysInfo(localSysInfo, mIsProduct, mApiListener);
    }

    /**
     * 转换版本号
     *
     * @param sdkVer android版本号
     * @return String 结果
     */
    private String convertVersionNo(int sdkVer) {
        // Maps an API level to a major version string. Any level not listed, lower or higher (such
        // as 32), takes the major part of Build.VERSION.RELEASE, or "13" when that is empty.
        String versionStr;

        // Groups API levels by major release, so level 27 (O_MR1) maps to "8" and level 31 (S)
        // maps to "12".
        switch (sdkVer) {
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
            case Build.VERSION_CODES.JELLY_BEAN:
            case Build.VERSION_CODES.JELLY_BEAN_MR1:
            case Build.VERSION_CODES.JELLY_BEAN_MR2:
            case Build.VERSION_CODES.KITKAT:
            case Build.VERSION_CODES.KITKAT_WATCH:
                versionStr = "4";
                break;
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                versionStr = "5";
                break;
            case Build.VERSION_CODES.M:
                versionStr = "6";
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                versionStr = "7";
                break;
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                versionStr = "8";
                break;
            case Build.VERSION_CODES.P:
                versionStr = "9";
                break;
            case Build.VERSION_CODES.Q:
                versionStr = "10";
                break;
            case Build.VERSION_CODES.R:
                versionStr = "11";
                break;
            case Build.VERSION_CODES.S:
                versionStr = "12";
                break;
            default: {
                String release = Build.VERSION.RELEASE;
                // Splitting on the dot keeps the major part, so a release of 13.0 gives "13".
                versionStr = TextUtils.isEmpty(release) ? "13" : release.split("\\.")[0];
                Log.d("Unexpected value: ", sdkVer + "");
                break;
            }
        }

        return versionStr;
    }

    /**
     * 用户信息通过编码和加密生成的数据，异步回调方式告知用户
     */
    public interface Listener {
        /**
         * 准备完成回调
         *
         * @param status  执行状态
         * @param message 回调信息
         */
        void onPrepared(int status, String message);

        /**
         * 编码加密完成回调
         *
         * @param status  执行状态
         * @param message 回调信息
         */
        void onCompleted(int status, String message);
    }
}
