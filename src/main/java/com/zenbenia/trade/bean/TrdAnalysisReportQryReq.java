/*
 * Encodes a test-report query request into a fixed 100-byte buffer for the socket layer. Callers
 * fill the fields through the setters, then call beanToByte to get the wire bytes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdAnalysisReportQryReq implements ApiStruct {
    /**
     * 测试报告查询请求请求结构体大小
     */
    public static final short STRUCT_LENGTH = 100;

    private String companyNo;   // 公司代码
    private String userNo;      // 用户编号
    private String addressNo;   // 通道编号
    private String beginDate;   // 查询开始日期
    private String endDate;     // 查询结束日期
    private String reportNo;    // 测试报告编号
    /**
     * The request id takes only 4 bytes in this layout, while the report number takes 21.
     */
    private String reqId;       // 请求Id

    @Override
    public byte[] beanToByte() {
        // The widths 11+21+21+11+11+21+4 add up to exactly 100, so the buffer is full after the
        // last put. A width changed here must be matched in STRUCT_LENGTH, since a put past the
        // capacity throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Only byte arrays are put, so little-endian order leaves these bytes unchanged; it would
        // matter only for numeric fields.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Fields are written back to back in declaration order, so companyNo starts at offset 0,
        // userNo at 11 and addressNo at 32.
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(addressNo, 21));
        buffer.put(stringToByte(beginDate, 11));
        buffer.put(stringToByte(endDate, 11));
        buffer.put(stringToByte(reportNo, 21));
        buffer.put(stringToByte(reqId, 4));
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

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }
}
