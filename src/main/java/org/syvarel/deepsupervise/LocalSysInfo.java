/*
 * Holds the terminal details as one mutable record. Callers fill it through the setters in any
 * order, and a field never set stays null, while exceptionFlag stays 0. The fields are
 * package-private, so code in this package can read them directly, while code elsewhere can only
 * write them through the setters. toString renders every field by name for logging.
 */
package org.syvarel.deepsupervise;

/** The identifiers and location that UserApi collects, handed as one record to the encrypting library. */
public class LocalSysInfo {
    /**
     * Each setter stores the string as given; no format or length is checked here.
     */
    String acquireTime;
    String deviceMacAddress;
    String deviceName;
    String deviceSerialNumber;
    String deviceType;
    String gpsInfo;
    String iccid;
    String imei1;
    String imei2;
    String imsi;
    String meid;
    String mobilePhoneNumber;
    String mobileTerminalIP;
    String osVersion;
    /**
     * The flag is kept as a character code. toString casts it to char, so a flag of 48 prints as
     * '0' and an unset flag prints the NUL character.
     */
    byte exceptionFlag;

    public void setAcquireTime(String acquireTime) {
        this.acquireTime = acquireTime;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGpsInfo(String gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public void setICCID(String iccid) {
        this.iccid = iccid;
    }

    public void setIMEI1(String imei1) {
        this.imei1 = imei1;
    }

    public void setIMEI2(String imei2) {
        this.imei2 = imei2;
    }

    public void setIMSI(String imsi) {
        this.imsi = imsi;
    }

    public void setMEID(String meid) {
        this.meid = meid;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMobileTerminalIP(String mobileTerminalIP) {
        this.mobileTerminalIP = mobileTerminalIP;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setExceptionFlag(byte exceptionFlag) {
        this.exceptionFlag = exceptionFlag;
    }

    @Override
    public String toString() {
        // String fields that were never set appear as "null" in this text.
        return "LocalSysInfo{acquireTime=" + acquireTime + ", deviceMacAddress=" + deviceMacAddress
                + ", deviceName=" + deviceName + ", deviceSerialNumber=" + deviceSerialNumber
                + ", deviceType=" + deviceType + ", gpsInfo=" + gpsInfo + ", ICCID=" + iccid
                + ", IMEI1=" + imei1 + ", IMEI2=" + imei2 + ", IMSI=" + imsi + ", MEID=" + meid
                + ", mobilePhoneNumber=" + mobilePhoneNumber + ", mobileTerminalIP=" + mobileTerminalIP
                + ", osVersion=" + osVersion + ", exceptionFlag=" + (char) exceptionFlag + "}";
    }
}
