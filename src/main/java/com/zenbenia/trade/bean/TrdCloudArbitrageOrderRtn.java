package com.zenbenia.trade.bean;

import com.zenbenia.data.util.ParseUtil;

/**
 * 套利合约报单推送回调
 *
 */
public class TrdCloudArbitrageOrderRtn extends TrdCloudArbitrageInsertReq {

    private String sOrderNo;                   // 套利宝报单号
    private String insertDateTime;             // 套利宝委托时间
    private char orderState;                   // 套利宝报单状态

    private String errorText;                  // 套利宝报单拒绝错误
    private int errorCode;                     // 套利宝报单拒绝错误代码
    private String updateDateTime;             // 最后修改时间
    private String updateNo;                   // 最后修改用户
    private boolean deleted;                   // 是否删除
    private String updateInnerTradeDate;       // 内部最后修改日期
    private String updateForeignTradeDate;     // 外部最后修改日期
    private char orderWay;                     // 报单类型

    private int[] orderSendQty;                // 报单发送数量
    private int[] orderMatchQty;               // 报单成交数量

    public TrdCloudArbitrageOrderRtn(byte[] pData) {
        super();
        byteToBean(pData);
    }

    @Override
    public void byteToBean(byte[] pData) {
        ParseUtil pu = ParseUtil.wrap(pData);
        setCompanyNo(pu.getString(11));
        setUserNo(pu.getString(21));
        setAddressNo(pu.getString(21));
        setContractNo(new String[]{
                pu.getString(51),
                pu.getString(51),
                pu.getString(51),
                pu.getString(51)
        });
        setFormula(pu.getString(51));
        setValidQty(pu.getShort());
        setPriorityLeg(pu.getChar());
        setDirect(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});
        setOrderQty(new int[]{pu.getShort(), pu.getShort(), pu.getShort(), pu.getShort()});
        setDecimalNum(pu.getShort());
        setSpreadName(pu.getString(51));
        setSDirect(pu.getChar());
        setOffset(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});
        setHedge(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});
        setOrderPriceType(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});
        setOrderPrice(new double[]{pu.getDouble(), pu.getDouble(), pu.getDouble(), pu.getDouble()});
        setOrderWay(pu.getChar());
        setValidType(pu.getChar());    // 有效类型
        setOrderValidType(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});  // 有效类型
        setSOrderQty(pu.getShort());
        setPerTriggerQty(pu.getShort());
        setTriggerPrice(pu.getDouble());
        setTriggerMode(pu.getChar());
        setTriggerCondition(pu.getChar());
        // 跳过未使用字段
        pu.getChar();
        pu.getChar();
        pu.getChar();
        pu.getChar();
        pu.getChar();
        pu.getDouble();
        pu.getChar();
        pu.getChar();
        setOrderReqId(pu.getInt());
        setBeginTimeCondition(new int[]{pu.getInt(), pu.getInt(), pu.getInt(), pu.getInt()});
        setEndTimeCondition(new int[]{pu.getInt(), pu.getInt(), pu.getInt(), pu.getInt()});
        setChasePriceType(new char[]{pu.getChar(), pu.getChar(), pu.getChar(), pu.getChar()});
        setChaseTick(new double[]{pu.getDouble(), pu.getDouble(), pu.getDouble(), pu.getDouble()});
        setChaseDepth(new double[]{pu.getDouble(), pu.getDouble(), pu.getDouble(), pu.getDouble()});
        setChaseWaitTime(pu.getShort());
        setWaitLastGroupMatch(pu.getChar() == '\u0001');
        setPriorityWaitTime(pu.getShort());
        // 跳过未使用字段
        pu.getShort();
        pu.getChar();
        pu.getDouble();
        pu.getDouble();
        pu.getDouble();
        pu.getDouble();
        /***********************套利宝报单推送回调信息***********************************************/
        setSOrderNo(pu.getString(21));
        setInsertDateTime(pu.getString(21));
        setOrderState(pu.getChar());
        /*******************************************************************************************/
        setErrorText(pu.getString(51));
        setErrorCode(pu.getInt());
        setUpdateDateTime(pu.getString(21));
        setUpdateNo(pu.getString(21));
        setDeleted((pu.getChar() == '1'));
        setUpdateInnerTradeDate(pu.getString(11));
        setUpdateForeignTradeDate(pu.getString(11));
        setOrderSendQty(new int[]{pu.getShort(), pu.getShort(), pu.getShort(), pu.getShort()});
        setOrderMatchQty(new int[]{pu.getShort(), pu.getShort(), pu.getShort(), pu.getShort()});
    }

    public String getSOrderNo() {
        return sOrderNo;
    }

    public void setSOrderNo(String sOrderNo) {
        this.sOrderNo = sOrderNo;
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

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getUpdateNo() {
        return updateNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getUpdateInnerTradeDate() {
        return updateInnerTradeDate;
    }

    public void setUpdateInnerTradeDate(String updateInnerTradeDate) {
        this.updateInnerTradeDate = updateInnerTradeDate;
    }

    public String getUpdateForeignTradeDate() {
        return updateForeignTradeDate;
    }

    public void setUpdateForeignTradeDate(String updateForeignTradeDate) {
        this.updateForeignTradeDate = updateForeignTradeDate;
    }

    public int[] getOrderSendQty() {
        return orderSendQty;
    }

    public void setOrderSendQty(int[] orderSendQty) {
        this.orderSendQty = orderSendQty;
    }

    public int[] getOrderMatchQty() {
        return orderMatchQty;
    }

    public void setOrderMatchQty(int[] orderMatchQty) {
        this.orderMatchQty = orderMatchQty;
    }

    public char getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(char orderWay) {
        this.orderWay = orderWay;
    }
}
