/*
 * Encodes a bill confirmation request as three fixed-width strings followed by one raw
 * confirmation byte, 44 bytes in all.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdBillConfirmReq implements ApiStruct {
    private String companyNo;   // 公司代码
    private String userNo;      // 用户编号
    private String billDate;    // 账单日期
    /**
     * Sent as a single raw byte with no conversion; if it is never set, it stays 0 and goes out as
     * a zero byte.
     */
    private byte confirmed;     // 账单确认代码

    /**
     * 账单接口请求数据结构体大小
     */
    public static final short STRUCT_LENGTH = 44;

    @Override
    public byte[] beanToByte() {
        // The widths 11+21+11 place billDate at offset 32 and the confirmation byte at 43, the
        // last of the 44 bytes. put(byte) writes one byte, so byte order does not affect it.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(billDate, 11));
        buffer.put(confirmed);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public byte getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(byte confirmed) {
        this.confirmed = confirmed;
    }
}
