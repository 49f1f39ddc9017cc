/*
 * Decodes a fixed-layout binary record into certificate fields. The constructor passes the bytes
 * straight to byteToBean, which wraps them in ParseUtil and reads the fields one after another.
 * The order of those reads therefore defines the record layout that the sender must match.
 */
package com.zenbenia.data.bean.trade.gm;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class SmiCertInfo implements ApiStruct {

    private String certId;
    private String userId;
    private String deviceId;
    private String certInfo;
    private int isCurrent;

    public SmiCertInfo(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parseUtil = ParseUtil.wrap(data);

        // The reads run in sequence with widths 50, 30, 100 and 1024, then an int. If each
        // getString consumes its width, the int starts at byte 1204 (50+30+100+1024). Changing any
        // width or the read order moves every later field.
        setCertID(parseUtil.getString(50));
        setUserID(parseUtil.getString(30));
        setDeviceID(parseUtil.getString(100));
        setCertInfo(parseUtil.getString(1024));
        setIsCurrent(parseUtil.getInt());
    }

    public String getCertID() {
        return certId;
    }

    public String getCertInfo() {
        return certInfo;
    }

    public String getDeviceID() {
        return deviceId;
    }

    public int getIsCurrent() {
        return isCurrent;
    }

    public String getUserID() {
        return userId;
    }

    public void setCertID(String certId) {
        this.certId = certId;
    }

    public void setCertInfo(String certInfo) {
        this.certInfo = certInfo;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsCurrent(int isCurrent) {
        this.isCurrent = isCurrent;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
