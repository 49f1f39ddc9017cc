/*
 * Holds the result reported for a monitor order request: the action type, user and contract
 * numbers, the request id, and an error code with its text. All fields are private and plainly set
 * and read; unset numbers read as 0 and unset strings as null.
 */
package com.zenbenia.data.bean.quote;

public class MonitorOrderNotify {
    private char actionType;
    private String userNo;
    private String contractNo;
    /**
     * The error code and error text are stored independently, and nothing here keeps them
     * consistent.
     */
    private int errorCode;
    private String errorText;
    private int orderReqId;

    public char getActionType() {
        return actionType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getOrderReqId() {
        return orderReqId;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setActionType(char actionType) {
        this.actionType = actionType;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
