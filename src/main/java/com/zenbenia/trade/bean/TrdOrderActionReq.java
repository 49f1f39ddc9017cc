/*
 * Turns an action on an existing order into a fixed 127-byte request. setParams copies the order's
 * identifiers from an OrderData and adds the action code, and beanToByte then writes all seven
 * fields in a fixed order and width with the ApiStruct helpers. The setters allow filling or
 * overriding single fields instead.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 撤单/挂起/激活请求 (order action request), the request side of TrdOrderActionRsp.
 */
public class TrdOrderActionReq implements ApiStruct {
    /**
     * The five string slots take 11 + 21 + 21 + 31 + 41 = 125 bytes, leaving 2 for the action and
     * strategy char fields.
     */
    public static final int STRUCT_LENGTH = 127;

    private String companyNo; // 公司代码
    private String userNo; // 用户编号
    private String orderNo; // 委托号
    private String contractNo;
    private char orderActionType;
    private char strategyType;
    private String sessionNo;

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Each put follows the previous one, so this sequence is the wire layout; moving or
        // resizing a field shifts every later offset.
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(orderNo, 21));
        buffer.put(stringToByte(contractNo, 31));
        buffer.put(charToByte(orderActionType));
        buffer.put(charToByte(strategyType));
        buffer.put(stringToByte(sessionNo, 41));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
    }

    /**
     * actionType: 'C' cancel, 'S' suspend, 'R' resume.
     */
    public void setParams(char actionType, OrderData orderData) {
        // Every field but the action type comes from orderData, so the request names the same
        // company, user, order, contract, strategy and session as the order it targets; a null
        // orderData fails here with NullPointerException.
        companyNo = orderData.getCompanyNo();
        userNo = orderData.getUserNo();
        orderNo = orderData.getOrderNo();
        contractNo = orderData.getContractNo();
        // actionType is stored as given, with no check against the three codes listed above.
        orderActionType = actionType;
        strategyType = orderData.getStrategyType();
        sessionNo = orderData.getSessionNo();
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

    public char getOrderActionType() {
        return orderActionType;
    }

    public void setOrderActionType(char orderActionType) {
        this.orderActionType = orderActionType;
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
