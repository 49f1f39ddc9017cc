/*
 * Decodes the reply to a cloud arbitrage order action from a received byte array. The constructor
 * hands the bytes to byteToBean, which reads nine fields in a fixed order through ParseUtil and
 * stores each through its setter. The reply carries the order identifiers, an update number and
 * time, the resulting order state, and an error text and code. Encoding is not supported and
 * yields an empty array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdCloudArbitrageActionRsp implements ApiStruct {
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
     * 操作流水号
     */
    private String updateNo;
    /**
     * 操作日期时间
     */
    private String updateDateTime;
    /**
     * 当前操作单状态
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
     * All fields are populated during construction. There is no no-argument constructor, so every
     * instance comes from a byte array.
     */
    public TrdCloudArbitrageActionRsp(byte[] buffer) {
        byteToBean(buffer);
    }

    /**
     * Returns an empty array because this type is only built from received bytes.
     */
    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] buffer) {
        // The reads take no offsets, so their order is the wire layout. It runs as string widths
        // 11, 21, 21, 21, 21 and 21, then the state character, a 51-byte error text and the int
        // error code. Reordering any call shifts every later field.
        ParseUtil util = ParseUtil.wrap(buffer);
        setCompanyNo(util.getString(11));
        setUserNo(util.getString(21));
        setCompanyAddressNo(util.getString(21));
        setOrderNo(util.getString(21));
        setUpdateNo(util.getString(21));
        setUpdateDateTime(util.getString(21));
        setOrderState(util.getChar());
        setErrorText(util.getString(51));
        setErrorCode(util.getInt());
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getCompanyAddressNo() {
        return companyAddressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUpdateNo() {
        return updateNo;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public char getOrderState() {
        return orderState;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setCompanyAddressNo(String companyAddressNo) {
        this.companyAddressNo = companyAddressNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public void setOrderState(char orderState) {
        this.orderState = orderState;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
