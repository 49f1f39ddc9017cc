/*
 * Holder pairing a user number with one trusted device's id and display name, read and written
 * through plain getters and setters with no checks.
 */
package com.zenbenia.data.bean.trade;

/**
 * 交易信任设备实体类
 */
public class UserTrustDevice {

    /**
     * 用户号
     */
    private String UserNo;

    /**
     * 设备Id
     */
    private String DeviceId;

    /**
     * 设备名称
     */
    private String DeviceName;

    /**
     * Returns null until setDeviceId is called, since no default is assigned.
     */
    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

}
