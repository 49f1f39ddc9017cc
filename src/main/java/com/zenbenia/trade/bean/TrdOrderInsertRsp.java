/*
 * Decodes the server's fixed-layout reply to an order insert into plain fields. The byte-array
 * constructor, or byteToBean, walks one ParseUtil cursor through the record, and the getters and
 * setters then read or replace single fields. beanToByte returns an empty array, so this type only
 * flows from bytes to fields.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

/**
 * 委托应答 (order insert response); the error text comes before the error code, as in
 * TrdOrderActionRsp.
 */
public class TrdOrderInsertRsp implements ApiStruct {
    /**
     * Record size in bytes. The widths read in byteToBean add up to 389 when each char and bool
     * takes one byte and each int four. The record ends with errorText at offset 184 (201 bytes)
     * and errorCode at 385.
     */
    public static final int STRUCT_LENGTH = 389;

    private String companyNo;
    private String userNo;
    private int orderReqId;
    private String orderNo;
    private String insertNo;
    private String insertDateTime;
    private char orderState;
    private String parentNo;
    private String sessionNo;
    private String orderRef;
    private boolean autoCloseFlag;
    private String errorText;
    private int errorCode;

    public TrdOrderInsertRsp() {
    }

    /**
     * Decodes data at once, so all fields are set before the constructor returns.
     */
    public TrdOrderInsertRsp(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // Fields are read strictly in wire order through one advancing cursor. Moving, adding or
        // resizing any read shifts every later field, so the reads and STRUCT_LENGTH must change
        // together.
        ParseUtil parse = ParseUtil.wrap(data);
        companyNo = parse.getString(11);
        userNo = parse.getString(21);
        orderReqId = parse.getInt();
        orderNo = parse.getString(21);
        insertNo = parse.getString(21);
        insertDateTime = parse.getString(21);
        // orderState is the single byte at offset 99, between insertDateTime (78 to 98) and
        // parentNo (100 to 120).
        orderState = parse.getChar();
        parentNo = parse.getString(21);
        sessionNo = parse.getString(41);
        orderRef = parse.getString(21);
        autoCloseFlag = parse.getBool();
        // errorText spans offsets 184 to 384, and the trailing int errorCode spans 385 to 388, the
        // last four of the 389 bytes.
        errorText = parse.getString(201);
        errorCode = parse.getInt();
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

    public int getOrderReqId() {
        return orderReqId;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getInsertNo() {
        return insertNo;
    }

    public void setInsertNo(String insertNo) {
        this.insertNo = insertNo;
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

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public boolean isAutoCloseFlag() {
        return autoCloseFlag;
    }

    public void setAutoCloseFlag(boolean autoCloseFlag) {
        this.autoCloseFlag = autoCloseFlag;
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
}
