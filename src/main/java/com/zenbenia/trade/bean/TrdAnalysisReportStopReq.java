/*
 * Encodes a test-report stop request into a fixed 74-byte buffer. Fields can only be set, since
 * the class has no getters, and beanToByte writes them in order.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdAnalysisReportStopReq implements ApiStruct {
    /**
     * 测试报告停止请求结构体大小
     */
    public static final short STRUCT_LENGTH = 74;

    private String companyNo;   // 公司代码
    private String userNo;      // 用户编号
    private String reportNo;    // 测试报告编号
    private String reqId;       // 请求Id

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    @Override
    public byte[] beanToByte() {
        // The widths 11+21+21+21 fill the 74 bytes exactly. Here reqId takes 21 bytes, unlike the
        // 4 bytes it takes in the query request.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(reportNo, 21));
        buffer.put(stringToByte(reqId, 21));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }
}
