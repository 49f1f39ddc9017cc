/*
 * Mutable holder for one contract's number, expiry date and delivery start and end dates, all kept
 * as strings exactly as set, with no parsing or validation.
 */
package com.zenbenia.data.bean.trade;

/**
 * 合约数据实体类
 */
public class TrdContractInfoData {

    //合约ID
    private String ContractNo;
    /**
     * Expiry date; like the other dates here, its format is whatever the caller supplies.
     */
    private String ExpDate;
    //交割日期
    private String EndDeliveryDate;
    //交割开始日
    private String StartDeliveryDate;

    public String getContractNo() {
        return ContractNo;
    }

    public String getEndDeliveryDate() {
        return EndDeliveryDate;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public String getStartDeliveryDate() {
        return StartDeliveryDate;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public void setEndDeliveryDate(String endDeliveryDate) {
        EndDeliveryDate = endDeliveryDate;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public void setStartDeliveryDate(String startDeliveryDate) {
        StartDeliveryDate = startDeliveryDate;
    }
}
