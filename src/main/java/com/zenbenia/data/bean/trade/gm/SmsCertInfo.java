/*
 * Decodes a fixed-layout binary record into the same five certificate fields as SmiCertInfo. The
 * constructor calls byteToBean, which reads the fields in order through ParseUtil. The layout
 * differs in two places: the certificate id is 64 wide, and a 2-wide read sits before the closing
 * int.
 */
package com.zenbenia.data.bean.trade.gm;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class SmsCertInfo implements ApiStruct {

    private String certId;
    private String userId;
    private String deviceId;
    private String certInfo;
    private int isCurrent;

    public SmsCertInfo(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parseUtil = ParseUtil.wrap(data);

        // The widths are 64, 30, 100 and 1024. If each getString consumes its width, the skipped
        // pair starts at byte 1218 and the int at byte 1220.
        setCertID(parseUtil.getString(64));
        setUserID(parseUtil.getString(30));
        setDeviceID(parseUtil.getString(100));
        setCertInfo(parseUtil.getString(1024));
        // The result is thrown away on purpose. This read only moves the cursor past two units, so
        // that isCurrent comes from the right offset. Removing it would misalign the int.
        parseUtil.getString(2);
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
