/*
 * Plain holder for a base version, current version, update text and update date. All are kept as
 * strings, with no parsing or comparison, and unset fields read as null.
 */
package com.zenbenia.data.bean.base;

public class VersionInfo {
    private String baseVersion;
    private String curVersion;
    private String updateInfo;
    private String updateDate;

    public String getBaseVersion() {
        return baseVersion;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }
}
