/*
 * Holds a trusted-device entry for a user and works in both directions. beanToByte writes a fixed
 * 174-byte record, and byteToBean reads the same four strings back in the same order. No
 * constructor takes bytes, so decoding means creating an instance and then calling byteToBean.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdUserTrustDevice implements ApiStruct {
    public final static short STRUCT_LENGTH = 174;
    private String userNo;        //交易用户编号	UserNo	String[21]
    private String licenseNo;    //合同编号	LicenseNo	String[51]
    private String deviceId;     //设备唯一标识号	DeviceId	String[51]
    private String deviceName; //设备名称	DeviceName	String[51]

    @Override
    public byte[] beanToByte() {
        // The buffer is 174 bytes: 21 for the user number plus 51 each for the contract number,
        // device id and device name. The put order here must match the read order in byteToBean so
        // that a record round-trips.
        ByteBuffer b = ByteBuffer.allocate(STRUCT_LENGTH);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(stringToByte(userNo, 21));
        b.put(stringToByte(licenseNo, 51));
        b.put(stringToByte(deviceId, 51));
        b.put(stringToByte(deviceName, 51));
        return b.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        // The strings are read with the same widths used when encoding: 21, 51, 51 and 51.
        ParseUtil parse = ParseUtil.wrap(data);
        setUserNo(parse.getString(21));
        setLicenseNo(parse.getString(51));
        setDeviceId(parse.getString(51));
        setDeviceName(parse.getString(51));
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
