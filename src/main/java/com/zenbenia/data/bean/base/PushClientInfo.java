/*
 * Holds the app id, key and master secret, the client id, device type and language type for a push
 * client, as plain fields with getters and setters.
 */
package com.zenbenia.data.bean.base;

public class PushClientInfo {
    private String appId;
    private String appKey;
    private String appMasterSecret;
    /**
     * 客户端ID
     */
    private String cid;
    /**
     * Reads as the char value zero until setDeviceType is called.
     */
    private char deviceType;

    /**
     * 语言类型
     */
    private int langType;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppMasterSecret() {
        return appMasterSecret;
    }

    public String getCID() {
        return cid;
    }

    public char getDeviceType() {
        return deviceType;
    }

    public int getLangType() {
        return langType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppMasterSecret(String appMasterSecret) {
        this.appMasterSecret = appMasterSecret;
    }

    public void setCID(String cid) {
        this.cid = cid;
    }

    public void setDeviceType(char deviceType) {
        this.deviceType = deviceType;
    }

    public void setLangType(int langType) {
        this.langType = langType;
    }

    @Override
    public String toString() {
        // Lists only the app id, key, master secret and client id; device type and language type
        // are left out of the text.
        return "PushClientInfo{" +
                "AppId='" + appId + '\'' +
                ", AppKey='" + appKey + '\'' +
                ", AppMasterSecret='" + appMasterSecret + '\'' +
                ", CID='" + cid + "\'}";
    }
}
