/*
 * Carries a bill confirmation status query of three fixed-width strings, 43 bytes in all, and
 * converts both ways. beanToByte writes the fields, and the byte-array constructor or byteToBean
 * reads them back.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 账单确认状态查询请求结构体
 */
public class TrdBillConfirmStatusQryReq implements ApiStruct {
    /**
     * 账单确认状态查询请求结构体大小
     */
    public static final short STRUCT_LENGTH = 43;

    private String companyNo;   // 公司代码
    private String userNo;      // 用户编号
    private String billDate;    // 账单日期

    public TrdBillConfirmStatusQryReq() {
    }

    /**
     * Decodes at once, so an object built this way holds whatever the given bytes contain.
     */
    public TrdBillConfirmStatusQryReq(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(billDate, 11));

        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        // Reads companyNo, userNo and billDate at the same widths, 11, 21 and 11, that beanToByte
        // writes. A width changed in one method must change in the other, or a round trip misreads
        // the fields.
        ParseUtil util = ParseUtil.wrap(data);
        setCompanyNo(util.getString(11));
        setUserNo(util.getString(21));
        setBillDate(util.getString(11));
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
}
