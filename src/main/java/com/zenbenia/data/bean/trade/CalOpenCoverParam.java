/*
 * Holds one order's side of an open or cover calculation: contract, direction, offset, hedge and
 * order type codes with the order and previous settlement prices. Next to these it keeps the
 * deposit and the standby fee and deposit values with their ratios. Every field is a plain value
 * passed through accessors, and nothing here computes one field from another.
 */
package com.zenbenia.data.bean.trade;

/**
 * Input and result of the open/cover amount calculation.
 */
public class CalOpenCoverParam {
    private String contractNo;
    private String futureContract;
    /**
     * The four code fields are chars and read as the char value 0 until their setters run.
     */
    private char direct;
    private char offset;
    private char hedge;
    private char orderType;
    private double orderPrice;
    private double preSettlePrice;
    /**
     * Amounts and ratios are doubles starting at 0.0, so an unset amount cannot be told apart from
     * a real zero; a fixed amount and its ratio are kept separately, for example standbyFee next
     * to standbyFeeRatio.
     */
    private double calDeposit;
    private double standbyFee;
    private double standbyFeeRatio;
    private double standbyDeposit;
    private double standbyDepositRatio;

    public double getCalDeposit() {
        return calDeposit;
    }

    public String getContractNo() {
        return contractNo;
    }

    public char getDirect() {
        return direct;
    }

    public String getFutureContract() {
        return futureContract;
    }

    public char getOffset() {
        return offset;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public char getOrderType() {
        return orderType;
    }

    public double getPreSettlePrice() {
        return preSettlePrice;
    }

    public double getStandbyDeposit() {
        return standbyDeposit;
    }

    public double getStandbyDepositRatio() {
        return standbyDepositRatio;
    }

    public double getStandbyFee() {
        return standbyFee;
    }

    public double getStandbyFeeRatio() {
        return standbyFeeRatio;
    }

    public void setCalDeposit(double calDeposit) {
        this.calDeposit = calDeposit;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public void setOffset(char offset) {
        this.offset = offset;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderType(char orderType) {
        this.orderType = orderType;
    }

    public void setPreSettlePrice(double preSettlePrice) {
        this.preSettlePrice = preSettlePrice;
    }

    public void setStandbyDeposit(double standbyDeposit) {
        this.standbyDeposit = standbyDeposit;
    }

    public void setStandbyDepositRatio(double standbyDepositRatio) {
        this.standbyDepositRatio = standbyDepositRatio;
    }

    public void setStandbyFee(double standbyFee) {
        this.standbyFee = standbyFee;
    }

    public void setStandbyFeeRatio(double standbyFeeRatio) {
        this.standbyFeeRatio = standbyFeeRatio;
    }
}
