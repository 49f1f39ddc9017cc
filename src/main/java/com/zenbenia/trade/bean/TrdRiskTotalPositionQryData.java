/*
 * Decodes one risk-side position record from a received byte array into a plain bean. The
 * constructor hands the bytes straight to byteToBean, which reads eleven values in a fixed
 * sequence through ParseUtil and stores each one through its public setter. Encoding is not
 * supported: beanToByte yields a zero-length array.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdRiskTotalPositionQryData implements ApiStruct {
    // 公司编号	CompanyNo	String[11]
    private String companyNo;
    // 持仓编号	PositionNo	String[51]
    private String positionNo;
    // 用户编号	UserNo	String[21]
    private String userNo;
    // 合约代码	ContractNo	String[31]
    private String contractNo;
    // 买卖方向	Direct	Char[1]
    private char direct;
    // 投保标志	Hedge	Char[1]
    private char hedge;
    // 开仓均价	OpenPrice	Double
    private double openPrice;
    // 保证金	Deposit	Double
    private double deposit;
    // 持仓数量	PositionQty	Int
    private int positionQty;
    // 昨仓数量	PrePositionQty	Int
    private int prePositionQty;
    // 浮动盈利	FloatProfit	Double
    private double floatProfit;

    /**
     * This is the only constructor, so every instance is filled from bytes when it is created; the
     * public setters can still overwrite any field afterwards.
     */
    public TrdRiskTotalPositionQryData(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        // Callers get zero bytes here, not null.
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // The reads below take no offsets, so their order alone decides which bytes land in which
        // field. It must match the wire layout: strings of widths 11, 51, 21 and 31, two single
        // chars, two doubles, two ints, then a final double.
        ParseUtil parse = ParseUtil.wrap(data);

        setCompanyNo(parse.getString(11));
        setPositionNo(parse.getString(51));
        setUserNo(parse.getString(21));
        setContractNo(parse.getString(31));
        setDirect(parse.getChar());
        setHedge(parse.getChar());
        setOpenPrice(parse.getDouble());
        setDeposit(parse.getDouble());
        // The current quantity and the previous-day quantity are both ints read back to back.
        // Swapping these two calls would silently exchange them, because nothing checks their
        // types or values.
        setPositionQty(parse.getInt());
        setPrePositionQty(parse.getInt());
        setFloatProfit(parse.getDouble());
    }


    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getPositionNo() {
        return positionNo;
    }

    public void setPositionNo(String positionNo) {
        this.positionNo = positionNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public char getDirect() {
        return direct;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public char getHedge() {
        return hedge;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public int getPositionQty() {
        return positionQty;
    }

    public void setPositionQty(int positionQty) {
        this.positionQty = positionQty;
    }

    public int getPrePositionQty() {
        return prePositionQty;
    }

    public void setPrePositionQty(int prePositionQty) {
        this.prePositionQty = prePositionQty;
    }

    public double getFloatProfit() {
        return floatProfit;
    }

    public void setFloatProfit(double floatProfit) {
        this.floatProfit = floatProfit;
    }
}
