/*
 * Collects device, network and time facts into one ordered map of status/value records and turns
 * them into encrypted report strings. A caller gets the single shared instance from getInstance
 * and must call init first, because every collector reads the static context that init stores.
 * init runs the collectors in a fixed order, and that order becomes the field order of the output.
 * Each collector sets status 0 with a value, or status 1 when its source is empty, unreadable,
 * lacks permission or throws. getSysInfoCompletion and getSysInfo then walk the map and encrypt
 * the joined values with keys supplied by KeyJniUtils.
 */
package com.wellebex.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;

import com.example.testjni.KeyJniUtils;

import codec.Base64Utils;
import codec.RsaKeyUtils;

import cipher.Sm4Encryptor;

import crypto.CryptoHelper;

import encoding.EncodingHelper;

import device.DeviceInfoHelper;

import org.apache.commons.lang3.StringUtils;

import model.Record;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class HsSysInfoUtils {

    // Record.status: 0 正常, 1 异常
    private Map<String, Record> infos = new LinkedHashMap();

    /**
     * 手机操作系统版本
     */
    private Record getOs() {
        Record record = new Record();
        try {
            // String.valueOf turns a null release into the text "null", so the else branch below
            // is reached only for an empty release.
            String version = String.valueOf(Build.VERSION.RELEASE);
            if (version != null && !version.isEmpty()) {
                // Keeps at most five characters, for example "10.3.11" becomes "10.3.".
                if (version.length() > 5) {
                    record.value = version.substring(0, 5);
                } else {
                    record.value = version;
                }
                record.status = 0;

                record.name = "操作系统版本";
            } else {
                record.status = 1;
                record.name = "操作系统版本";
            }
        } catch (Exception e) {
            record.status = 1;
            record.name = "操作系统版本";
        }
        infos.put("", record);
        return record;
    }

    private Record getDeviceType() {
        Record record = new Record();
        try {
            // Build.TYPE is the build variant string; only a null or empty value counts as
            // abnormal.
            String no = Build.TYPE;
            if (no != null && !no.isEmpty()) {
                record.value = no;
                record.status = 0;
                record.name = "";
            } else {
                record.status = 1;
                record.name = "";
            }
        } catch (Exception e) {
            record.status = 1;
            record.name = "";
        }
        infos.put("device_type", record);
        return record;
    }

    private HsSysInfoUtils() {
    }

    public static final String version = "";

    private static HsSysInfoUtils instance = null;

    /**
     * Lazy creation under the class lock; because there is only one instance, repeated init calls
     * refill the same map rather than starting a new one.
     */
    public static synchronized HsSysInfoUtils getInstance() {
        if (instance == null) {
            instance = new HsSysInfoUtils();
        }
        return instance;
    }

    // 根据IMSI前缀判断运营商
    @SuppressLint("MissingPermission")
    private Record getOperator() {
        Record record = new Record();
        // Relies on init having set mContext; with no context, getSystemService throws and nothing
        // is recorded.
        Context ctx = mContext;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String IMSI = tm.getSubscriberId();
            if (IMSI != null) {
                // Matches the IMSI's leading country and network codes against fixed prefixes; an
                // unmatched prefix, a null IMSI or a missing permission leaves operator null and
                // the record abnormal.
                if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                    operator = "";
                } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                    operator = "";
                } else if (IMSI.startsWith("46003")) {
                    operator = "";
                }
            }
        }
        if (operator != null) {
            record.status = 0;
            record.value = operator;
        } else {
            record.status = 1;
        }
        infos.put("operator", record);
        return null;
    }

    /**
     * 手机当前连接ip
     */
    private Record getIp() {
        Record record = new Record();
        try {
            String hostIp = DeviceInfoHelper.getIpAddress(mContext);
            if (hostIp != null && !hostIp.isEmpty()) {
                // 39 characters is the longest textual IPv6 address (eight groups of four hex
                // digits plus seven colons), so longer results are cut to that width.
                if (hostIp.length() > 39) {
                    record.value = hostIp.substring(0, 39);
                } else {
                    record.value = hostIp;
                }
                record.status = 0;
                record.name = "";
                infos.put("", record);
            } else {
                record.status = 1;
                record.name = "";
                infos.put("", record);
            }
        } catch (Exception e) {
            e.printStackTrace();
            record.status = 1;
            record.name = "";
            infos.put("", record);
        }
        return record;
    }

    private static Context mContext;

    /**
     * 地理位置信息
     */
    private Record getAddress() {
        Record record = new Record();
        try {
            String town = DeviceInfoHelper.getAddress(mContext);
            if (town != null && !town.equals("")) {
                record.value = town;
                record.status = 0;
                record.name = "地理位置信息";
            } else {
                record.status = 1;
                record.name = "地理位置信息";
            }
            infos.put("address", record);
        } catch (Exception e) {
            e.printStackTrace();
            record.status = 1;
            record.name = "地理位置信息";
            infos.put("address", record);
        }
        return record;
    }

    /**
     * 采集信息的时间
     */
    private Record getDate() {
        Record record = new Record();
        // The zero check only guards against a clock reading of exactly zero; any other value is
        // formatted.
        long strLong = System.currentTimeMillis();
        try {
            if (strLong != 0) {
                Date strDate = new Date(strLong);
                // SimpleDateFormat uses the device's default time zone, so the recorded time is
                // local, to the second.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = simpleDateFormat.format(strDate);
                record.value = date;
                record.status = 0;
                record.name = "信息采集时间";
            } else {
                record.status = 1;
                record.name = "信息采集时间";
            }
        } catch (Exception e) {
            record.status = 1;
            record.name = "信息采集时间";
        }
        infos.put("time", record);
        return record;
    }

    private Record getDeviceName() {
        Record record = new Record();
        try {
            String device = Build.DEVICE;
            // Only null is abnormal here; an empty name is stored with status 0.
            if (device != null) {
                // Keeps at most nine characters, for example "generic_x86" becomes "generic_x".
                if (device.length() > 9) {
                    record.value = device.substring(0, 9);
                } else {
                    record.value = device;
                }
                record.status = 0;
                record.name = "";
            } else {
                record.status = 1;
                record.name = "";
            }
        } catch (Exception e) {
            record.status = 1;
            record.name = "";
        }
        infos.put("device_name", record);
        return record;
    }

    private Record getDeviceNumber() {
        Record record = new Record();
        String serial = null;
        try {
            // Before Android O the serial is a plain field; from O on it needs READ_PHONE_STATE,
            // and without it serial stays null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                serial = Build.SERIAL;
            } else {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serial = Build.getSerial();
                }
            }
        } catch (Exception e) {

        }
        if (serial != null) {
            // Longer serials are cut to their first 12 characters.
            if (serial.length() > 12) {
                record.value = serial.substring(0, 12);
            } else {
                record.value = serial;
            }
            record.status = 0;
            record.name = "";
        } else {
            record.status = 1;
            record.name = "";
        }
        infos.put("device_number", record);
        return record;
    }

    private Record getMeid() {
        Record record = new Record();
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                Context mContext = HsSysInfoUtils.mContext;
                Map<String, String> val = DeviceInfoHelper.getImeis(mContext);
                // If the helper's map has entries but no "meid" key, get returns null and isEmpty
                // throws; the outer catch then records status 1.
                if (val.size() == 0 || val.get("meid").isEmpty()) {
                    record.status = 1;
                    record.name = "MEID";
                } else {
                    record.value = val.get("meid");
                    record.status = 0;
                    record.name = "MEID";
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String meid = null;
                try {
                    Context mContext = HsSysInfoUtils.mContext;
                    // From Android O the MEID is read directly and only when READ_PHONE_STATE is
                    // granted; otherwise meid stays null.
                    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(mContext.TELEPHONY_SERVICE);
                    if(telephonyManager != null){
                        if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            meid = telephonyManager.getMeid();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (meid != null) {
                    record.value = meid;
                    record.status = 0;
                    record.name = "MEID";
                } else {
                    record.status = 1;
                    record.name = "MEID";
                }
            }
            infos.put("meid", record);
        } catch (Exception e) {
            record.status = 1;
            record.name = "MEID";
            infos.put("meid", record);
        }
        return record;
    }

    private Record getImei() {
        try {
            int version = Build.VERSION.SDK_INT;
            if (version < Build.VERSION_CODES.M) {
                Record imei1 = new Record();
                Record imei2 = new Record();

                // trim runs before the null test on the next line, so a null from the helper
                // throws here and the outer catch marks both records abnormal.
                String imei = DeviceInfoHelper.getImei(mContext).trim();
                int len = imei != null ? imei.length() : 0;
                // Accepted only when exactly 15 characters, the IMEI length; the second slot is
                // always abnormal on this older path.
                if (len == 15) {
                    imei1.value = DeviceInfoHelper.getImei(mContext);
                    imei1.status = 0;
                    imei2.status = 1;
                    imei1.name = "IMEI1";
                    imei2.name = "IMEI2";
                } else {
                    imei1.status = 1;
                    imei2.status = 1;
                    imei1.name = "IMEI1";
                    imei2.name = "IMEI2";
                }
                // imei2 is put before imei1, so on first insertion the output lists the second
                // IMEI ahead of the first.
                infos.put("imei2", imei2);
                infos.put("imei1", imei1);
            } else if(version >= Build.VERSION_CODES.M){
                Record imei1 = new Record();
                Record imei2 = new Record();

                Map<String, String> val = null;
                try {
                    // A failure reading the map is logged and leaves val null, which sends both
                    // slots to status 1.
                    val = DeviceInfoHelper.getImeis(mContext);
                } catch (Exception e){
                    e.printStackTrace();
                }
                Map<String, String> imeiList = new HashMap<>();
                // Each slot is filled independently, so a single-SIM device can give imei1 status
                // 0 and imei2 status 1.
                if (val != null ? val.get("imei1") != null : false) {
                    imei1.value = val.get("imei1");
                    imei1.status = 0;
                    imei1.name = "IMEI1";
                } else {
                    imei1.status = 1;
                    imei1.name = "IMEI1";
                }
                if (val != null ? val.get("imei2") != null : false) {
                    imei2.value = val.get("imei2");
                    imei2.status = 0;
                    imei2.name = "IMEI2";
                } else {
                    imei2.status = 1;
                    imei2.name = "IMEI2";
                }
                infos.put("imei2", imei2);
                infos.put("imei1", imei1);
            }
        } catch (Exception e) {
            Record imei1 = new Record();
            Record imei2 = new Record();
            imei1.status = 1;
            imei2.status = 1;
            imei1.name = "IMEI1";
            imei2.name = "IMEI2";
            infos.put("imei2", imei2);
            infos.put("imei1", imei1);
        }
        return null;
    }


    // IMSI 读取后不上报，始终记为异常
    private Record getIMSI() {
        Record record = new Record();
        try {
            Context ctx = mContext;
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = null;
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    IMSI = tm.getSubscriberId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        record.status = 1;
        record.name = "IMSI";
        // The slot is still created, so the serialized output keeps a fixed position holding an
        // empty value.
        infos.put("imsi", record);
        return record;
    }

    // ICCID 读取后不上报，始终记为异常
    private Record getICCID() {
        Record record = new Record();
        try {
            Context ctx = mContext;
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String simSerialNumber = null;
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    simSerialNumber = tm.getSimSerialNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        record.status = 1;
        record.name = "ICCID";
        // As with IMSI, only the empty slot is reported.
        infos.put("iccid", record);
        return record;
    }

    // 电话
    private Record getTel() {
        Record te = new Record();
        String tel = "";
        try {
            Context ctx = mContext;
            TelephonyManager phoneMgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Any one of the three permissions is enough to attempt getLine1Number.
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    String val = phoneMgr.getLine1Number();
                    // Eleven-character numbers are kept as is; a 14-character value, such as a
                    // three-character country prefix before 11 digits, keeps its last 11
                    // characters; any other length leaves tel empty and the record abnormal.
                    if (val != null && val.length() != 11) {
                        if (val.length() == 14) {
                            tel = val.substring(3, 14);
                        }
                    } else {
                        // A null number also lands here, and the null test below then marks the
                        // record abnormal.
                        tel = val;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tel == null || tel.isEmpty()) {
            te.status = 1;
            te.name = "";
        } else {
            te.value = tel;
            te.status = 0;
            te.name = "";
        }
        infos.put("", te);
        return te;
    }

    private Record getMAC() {
        Record mac = new Record();
        String macVal = "";
        try {
            macVal = DeviceInfoHelper.getMac();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (macVal.equals("")) {
            mac.status = 1;
            mac.name = "";
        } else {
            // Longer values are cut to their first 12 characters.
            if (macVal.length() > 12) {
                mac.value = macVal.substring(0, 12);
            } else {
                mac.value = macVal;
            }
            mac.status = 0;
            mac.name = "";
        }
        infos.put("mac", mac);
        return mac;
    }

    /**
     * Stores the supplied number as a normal record, replacing whatever getTel stored under the
     * same key.
     */
    private void setTel(String t) {
        Record te = new Record();
        te.value = t;
        te.status = 0;
        te.name = "";
        infos.put("", te);
    }

    private Record getSysInfo(String key) {
        // Returns null for a key that no collector has stored.
        return infos.get(key);
    }

    public void init(Context context) {
        // The context is held statically and shared by every collector, so it must be set before
        // any of them runs.
        mContext = context;
        // These global encoder settings are set before any report string is built, since the
        // encryptors read them when they run.
        Sm4Encryptor.charset = "UTF-8";// 字符集
        EncodingHelper.scheme = "android";

        // Collectors mostly catch their own errors, but one that throws past its own handler stops
        // the rest of this sequence.
        try {
            getDate();
            getIp();
            getAddress();


            getOs();
            getDeviceName();
            getDeviceType();

            getImei();
            getMeid();

            getMAC();
            getTel();
            getDeviceNumber();
            getIMSI();
            getICCID();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getAbnormalType() {
        int status = 0;
        int flag = 0;
        String abnormalType = "";
        for (Record rd : infos.values()) {
            status = rd.status;
            if (status == 1) {
                // Each abnormal name is prepended, so the names appear in reverse map order.
                abnormalType = rd.name + "" + abnormalType;
            } else {
                flag = 1;
            }
        }
        if (!abnormalType.isEmpty() && flag != 0) {
            abnormalType = "";
        }
        if (!abnormalType.isEmpty() && flag == 0) {
            abnormalType = "";
        }
        if (abnormalType.isEmpty()) {
            abnormalType = "0";
        }
        return abnormalType;
    }

    public String getDetailError() {
        Record record;
        int status;
        String abnormalType = "";
        // Builds the names of status-1 records, latest first, with the empty separator between
        // them.
        Iterator<Record> iterator = infos.values().iterator();
        while(iterator.hasNext()) {
            record = iterator.next();
            status = record.status;
            if (status == 1) {
                abnormalType = record.name + "" + abnormalType;
            }
        }
        int index = -1;
        index = abnormalType.lastIndexOf(",");
        // If a comma occurs anywhere, everything from the last comma onward is dropped.
        if (!(index == -1)) {
            abnormalType = abnormalType.substring(0, index);
        }
        return abnormalType;
    }

    public String getSysInfoCompletion() {
        Record record;
        int status;
        String abnormalType = "";
        Iterator<Record> iterator = infos.values().iterator();
        String info = "";
        while (iterator.hasNext()) {
            record = iterator.next();
            status = record.status;
            // Prepending reverses the order: statuses 0, 0, 1 in map order give the prefix "100".
            abnormalType = status + abnormalType;
        }
        info = abnormalType + info;
        abnormalType = "";
        for (Record rd : infos.values()) {
            status = rd.status;
            if (status == 0) {
                // Every record adds a leading "@", so abnormal records keep their position as
                // empty fields; values v1, v2 and one abnormal record give "@v1@v2@".
                abnormalType = abnormalType + "@" + rd.value;
            } else {
                abnormalType = abnormalType + "@";
            }
        }
        if (!abnormalType.isEmpty()) {
            // Dropping the first "@" turns "@v1@v2@" into "v1@v2@", so with the prefix above the
            // plaintext is "100v1@v2@".
            abnormalType = abnormalType.substring(1, abnormalType.length());
        }
        info = info + abnormalType;
        // The SM4 key comes Base64-encoded from KeyJniUtils and is decoded to text before use.
        String gmKey = new String(Base64Utils.decode(KeyJniUtils.getGmKeyStr()));
        info = Sm4Encryptor.encryptWithKey(info, gmKey);
        return info;
    }

    public String getSysInfo() {
        Record rd;
        int status;
        String val = "";
        for (Record record : infos.values()) {
            rd = record;
            status = rd.status;
            if (status == 0) {
                // Unlike getSysInfoCompletion, the leading "@" is kept and no status prefix is
                // added.
                val += "@" + rd.value;
            } else {
                val += "@";
            }
        }
        //如果出现异常,不上报明文,以空的RSA密文加密上报后台
        String key = "";
        String info = "";
        try {
            key = new String(Base64Utils.decode(KeyJniUtils.getKeyStr()));
            PublicKey publicKey = RsaKeyUtils.parsePublicKey(key);
            // getBytes uses the platform default charset, UTF-8 on Android.
            byte[] val2 = val.getBytes();
            byte[] tmp = null;
            try {
                // PKCS#1 v1.5 padding limits one RSA block to the key size in bytes minus 11, for
                // example 117 bytes with a 1024-bit key, so the joined values must fit in a single
                // block.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);//根据公钥，对明文进行加密
                tmp = cipher.doFinal(val2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            info = Base64Utils.encode(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 国密加密
        String gmKey = new String(Base64Utils.decode(KeyJniUtils.getGmKeyStr()));
        info = Sm4Encryptor.encryptWithKey(info, gmKey);
        return info;

    }

    private boolean isGetTel() {
        // Reads the status of the record stored under the phone key; it throws if no such record
        // exists yet.
        return infos.get("").status == 0;
    }

    /**
     * Undoes getSysInfo: d is taken as SM4 ciphertext, decrypted with the shared key,
     * Base64-decoded and then RSA-decrypted with the private key parsed from s.
     */
    private String jieMiTest(String s, String d) {
        String val = "";
        try {
            // 先用国密密钥解密，再用私钥做RSA解密
            String gmKey = new String(Base64Utils.decode(KeyJniUtils.getGmKeyStr()));
            boolean blank = StringUtils.isBlank(d);
            byte[] tmp = null;
            if (!blank && !StringUtils.isBlank(gmKey)) {
                CryptoHelper sm4 = new CryptoHelper();
                sm4.setInput(gmKey);
                // The ciphertext is treated as not hex-encoded.
                sm4.setHexEncoded(false);
                d = sm4.decrypt(d.trim()).trim();
            } else {
                // A blank input or blank key skips the SM4 step and passes null on to the Base64
                // decode.
                d = null;
            }
            PrivateKey pri = RsaKeyUtils.parsePrivateKey(s);
            byte[] val2 = Base64Utils.decode(d);
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, pri);//根据私钥，对密文进行解密
                tmp = cipher.doFinal(val2);
            } catch (Exception e) {
            }
            // If RSA decryption failed, tmp is still null and new String throws, so the outer
            // catch returns an empty string.
            val = new String(tmp);
            return val;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
