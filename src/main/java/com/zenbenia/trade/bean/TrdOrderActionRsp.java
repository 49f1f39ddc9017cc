/*
 * Decodes an order-action reply from a fixed-width byte layout into plain fields exposed by
 * getters and setters. The byte constructor runs byteToBean at once, which reads every field in
 * wire order through one ParseUtil cursor. beanToByte produces no bytes, so the class serves only
 * the receive direction.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdOrderActionRsp implements ApiStruct {
    private String companyNo;
    private String userNo;
    private String orderNo;
    private String contractNo;
    private String updateNo;
    private String updateDateTime;
    private char orderState;
    private int errorCode;
    private String errorText;
    private char strategyType;
    private String sessionNo;


    /**
     * Parsing happens entirely in the constructor, and no other constructor is declared, so every
     * instance is built from a byte array.
     */
    public TrdOrderActionRsp(byte[] b) {
        byteToBean(b);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] bytes) {
        // Each read advances the shared cursor, so the order and widths below define the layout,
        // and changing one shifts every later field. Example: the six leading strings take
        // 11+21+21+31+21+21 = 126 bytes before the order-state char is read.
        ParseUtil parseUtil = ParseUtil.wrap(bytes);

        setCompanyNo(parseUtil.getString(11));
        setUserNo(parseUtil.getString(21));
        setOrderNo(parseUtil.getString(21));
        setContractNo(parseUtil.getString(31));
        setUpdateNo(parseUtil.getString(21));
        setUpdateDateTime(parseUtil.getString(21));
        setOrderState(parseUtil.getChar());
        // On the wire the error text comes before the error code, the reverse of the field order
        // declared above, so these two calls must stay in this sequence.
        setErrorText(parseUtil.getString(201));
        setErrorCode(parseUtil.getInt());
        setStrategyType(parseUtil.getChar());
        // The session number is the last field read, and any bytes after it are not consumed.
        setSessionNo(parseUtil.getString(41));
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getUpdateNo() {
        return updateNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public char getOrderState() {
        return orderState;
    }

    public void setOrderState(char orderState) {
        this.orderState = orderState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public char getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(char strategyType) {
        this.strategyType = strategyType;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }
}
