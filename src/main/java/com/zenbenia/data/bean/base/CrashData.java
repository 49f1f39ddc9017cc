/*
 * Describes one crash log folder. The constructor records the folder's name and absolute path, and
 * setters add the user, system and device details that getUploadTxtName joins into the name used
 * for upload.
 */
package com.zenbenia.data.bean.base;

import java.io.File;
import java.io.Serializable;

public class CrashData implements Serializable {
    private String dir;
    private String name;
    private String userNo;
    private String deviceId;
    private String osVersion;
    private String osName;

    public CrashData(File dir) {
        // dir must not be null. Both values are read once here, so a later rename of the folder on
        // disk is not reflected.
        this.name = dir.getName();
        this.dir = dir.getAbsolutePath();
    }

    public String getDir() {
        return dir;
    }

    /**
     * 返回日志文件夹名称
     *
     * @return 文件夹名称
     */
    public String getName() {
        return name;
    }

    /**
     * 生成用于上传的文件夹名称
     * fileName_userNo_osName_osVersion_deviceId
     *
     * @return 待上传至服务器的文件夹名称
     */
    public String getUploadTxtName() {
        // Fields that were never set print as null. For example, name crash1 with only userNo 42
        // set gives crash1_42_null_null_null.
        StringBuilder sb = new StringBuilder();
        sb.append(name).append('_').append(userNo).append('_')
                .append(osName).append('_').append(osVersion).append('_')
                .append(deviceId);

        return sb.toString();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
