/*
 * Decodes the reply to a cloud arbitrage order insertion. The constructor passes the received
 * bytes to byteToBean, which reads the fields in wire order through ParseUtil and stores each via
 * its setter. The reply identifies the order and gives its insertion time and state, an error text
 * and code, and ends with an order request id. Encoding yields an empty array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdCloudArbitrageInsertRsp implements ApiStruct {
    /**
     * 公司编号
     */
    private String companyNo;
    /**
     * 用户编号，用户登录名
     */
    private String userNo;
    /**
     * 用户地址编号
     */
    private String companyAddressNo;
    /**
     * 云套利订单号
     */
    private String orderNo;
    /**
     * 出单日期时间
     */
    private String insertDateTime;
    /**
     * 当前订单状态
     */
    private char orderState;
    /**
     * 错误文本信息
     */
    private String errorText;
    /**
     * 错误代码
     */
    private int errorCode;
    /**
     * 委托ID
     */
    private int orderReqId;

    /**
     * Every instance is filled from bytes at construction, and there is no empty constructor.
     */
    public TrdCloudArbitrageInsertRsp(byte[] buffer) {
        byteToBean(buffer);
    }

    /**
     * Returns an empty array because this type is only decoded.
     */
    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] buffer) {
        // The reads must stay in this order, since each getter takes no offset. The layout is five
        // strings of widths 11, 21, 21, 21 and 21, then the state character, a 51-byte error text,
        // and two ints.
        ParseUtil util = ParseUtil.wrap(buffer);
        setCompanyNo(util.getString(11));
        setUserNo(util.getString(21));
        setCompanyAddressNo(util.getString(21));
        setOrderNo(util.getString(21));
        setInsertDateTime(util.getString(21));
        setOrderState(util.getChar());
        setErrorText(util.getString(51));
        setErrorCode(util.getInt());
        // orderReqId is read last, after errorCode, and has the same name as the int that
        // TrdCloudArbitrageInsertReq writes.
        setOrderReqId(util.getInt());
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

    public String getCompanyAddressNo() {
        return companyAddressNo;
    }

    public void setCompanyAddressNo(String companyAddressNo) {
        this.companyAddressNo = companyAddressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInsertDateTime() {
        return insertDateTime;
    }

    public void setInsertDateTime(String insertDateTime) {
        this.insertDateTime = insertDateTime;
    }

    public char getOrderState() {
        return orderState;
    }

    public void setOrderState(char orderState) {
        this.orderState = orderState;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getOrderReqId() {
        return orderReqId;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }
}
