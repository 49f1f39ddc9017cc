/*
 * Carries the details of one monitor order as plain fields, each with a getter and a setter:
 * contract, user and order numbers, a request id, an index type, a value, an update time, an error
 * text and a remark. No field is checked or derived, so a fresh object has null strings and zero
 * numbers until its setters run.
 */
package com.zenbenia.data.bean.quote;

public class TriggeredMonitorOrder
{
    private String contractNo;
    private String errorText;
    private int indexType;
    /**
     * Unlike the other fields, the remark is protected, so subclasses and classes in this package
     * can read or write it without going through the accessors.
     */
    protected String monitorRemark;
    private String orderNo;
    private int orderReqId;
    private String updateTime;
    private String userNo;
    private double value;

    public String getContractNo()
    {
        return contractNo;
    }

    public String getErrorText()
    {
        return errorText;
    }

    public int getIndexType()
    {
        return indexType;
    }

    public String getMonitorRemark()
    {
        return monitorRemark;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public int getOrderReqId()
    {
        return orderReqId;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public String getUserNo()
    {
        return userNo;
    }

    public double getValue()
    {
        return value;
    }

    public void setContractNo(String contractNo)
    {
        this.contractNo = contractNo;
    }

    public void setErrorText(String errorText)
    {
        this.errorText = errorText;
    }

    public void setIndexType(int indexType)
    {
        this.indexType = indexType;
    }

    public void setMonitorRemark(String monitorRemark)
    {
        this.monitorRemark = monitorRemark;
    }

    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public void setOrderReqId(int orderReqId)
    {
        this.orderReqId = orderReqId;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    public void setUserNo(String userNo)
    {
        this.userNo = userNo;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

}
