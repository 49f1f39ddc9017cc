/*
 * Encodes a request for a core config file by name and directory into a 102-byte record. Only
 * setters exist, so the values go in and leave only through beanToByte.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 交易核心配置文件请求结构体
 */
public class TrdMgrCfgReq implements ApiStruct {

    /**
     * 102 = 51 for the file name plus 51 for the directory.
     */
    public static final int STRUCT_LENGTH = 102;

    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件目录
     */
    private String fileDirectory;

    @Override
    public byte[] beanToByte() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(STRUCT_LENGTH);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(fileName, 51));
        byteBuffer.put(stringToByte(fileDirectory, 51));
        return byteBuffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileDirectory(String fileName) {
        this.fileDirectory = fileName;
    }
}
