/*
 * Holds a monitor order action request: an action type code plus the user and contract numbers it
 * applies to. The setters store values with no checks, and the getters return them as stored.
 */
package com.zenbenia.data.bean.quote;

public class MonitorOrderAction {
    private char orderActionType;
    private String userNo;
    private String contractNo;

    public String getContractNo() {
        return contractNo;
    }

    public char getOrderActionType() {
        return orderActionType;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setOrderActionType(char orderActionType) {
        this.orderActionType = orderActionType;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
