/*
 * Decodes one position from a fixed binary layout into account and contract identifiers, direction
 * and hedge codes, prices, four quantity counts and money figures. byteToBean reads fields
 * strictly in layout order. addressNo, floatProfitTBT and sourceWay are not on the wire, so they
 * keep whatever was set before parsing and only their setters fill them. clone gives a
 * field-for-field copy.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

/**
 * A position of a trade account, as the trade server reports it.
 */
public class PositionData implements ApiStruct, Cloneable {
    private String companyNo;
    private String positionNo;
    private String userNo;
    private String addressNo;
    private String contractNo;
    private char direct;
    private char hedge;
    private double positionPrice;
    /**
     * The four quantities start at BigInteger.ZERO so a bean built with the no-argument
     * constructor reads 0, not null; byteToBean overwrites all four.
     */
    private BigInteger positionQty = BigInteger.ZERO;
    private BigInteger prePositionQty = BigInteger.ZERO;
    private BigInteger frozenQty = BigInteger.ZERO;
    private BigInteger canCoverQty = BigInteger.ZERO;
    private double deposit;
    private double marketValue;
    private double floatProfit;
    private double floatProfitTBT;
    private double tPositionPrice;
    private double profitCalcPrice;
    private double depositCalcPrice;
    private int sourceWay;

    public PositionData() {
    }

    /**
     * Field initializers run first, so the quantity defaults are set and then replaced by parsed
     * values.
     */
    public PositionData(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    /**
     * Layout: CompanyNo 11, PositionNo 21, UserNo 21, ContractNo 31, Direct, Hedge,
     * PositionPrice double, then PositionQty, PrePositionQty, FrozenQty, CanCoverQty as 4-byte
     * unsigned counts, then Deposit, MarketValue, FloatProfit, TPositionPrice, ProfitCalcPrice,
     * DepositCalcPrice as doubles (158 bytes). AddressNo is not on the wire.
     */
    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);
        // Byte tally of the stated 158: 84 bytes for the four strings, 1 each for Direct and
        // Hedge, 8 for the price, 16 for the four counts and 48 for six doubles.
        setCompanyNo(parse.getString(11));
        setPositionNo(parse.getString(21));
        setUserNo(parse.getString(21));
        setContractNo(parse.getString(31));
        setDirect(parse.getChar());
        setHedge(parse.getChar());
        setPositionPrice(parse.getDouble());
        // A 4-byte unsigned count can reach 4294967295, past Integer.MAX_VALUE, so it goes into a
        // BigInteger rather than an int.
        setPositionQty(BigInteger.valueOf(parse.getUnsignedInt()));
        setPrePositionQty(BigInteger.valueOf(parse.getUnsignedInt()));
        setFrozenQty(BigInteger.valueOf(parse.getUnsignedInt()));
        setCanCoverQty(BigInteger.valueOf(parse.getUnsignedInt()));
        // These six doubles follow the counts in this exact order; swapping two calls would
        // silently assign one figure's bytes to another.
        setDeposit(parse.getDouble());
        setMarketValue(parse.getDouble());
        setFloatProfit(parse.getDouble());
        // Fills tPositionPrice; floatProfitTBT is not read here, so it keeps its earlier value.
        setTPositionPrice(parse.getDouble());
        setProfitCalcPrice(parse.getDouble());
        setDepositCalcPrice(parse.getDouble());
    }

    @Override
    public PositionData clone() {
        try {
            // Shallow copy; it shares Strings and BigIntegers, both immutable, so setters on the
            // copy do not affect the original.
            return (PositionData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; it satisfies the checked exception
            // and would give a blank position.
            return new PositionData();
        }
    }

    public String getAddressNo() {
        return addressNo;
    }

    /**
     * canCoverQty is taken straight from the wire and not derived from positionQty or frozenQty
     * here.
     */
    public BigInteger getCanCoverQty() {
        return canCoverQty;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getDepositCalcPrice() {
        return depositCalcPrice;
    }

    public char getDirect() {
        return direct;
    }

    public double getFloatProfit() {
        return floatProfit;
    }

    public BigInteger getFrozenQty() {
        return frozenQty;
    }

    public char getHedge() {
        return hedge;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public String getPositionNo() {
        return positionNo;
    }

    public double getPositionPrice() {
        return positionPrice;
    }

    public BigInteger getPositionQty() {
        return positionQty;
    }

    public BigInteger getPrePositionQty() {
        return prePositionQty;
    }

    public double getProfitCalcPrice() {
        return profitCalcPrice;
    }

    public int getSourceWay() {
        return sourceWay;
    }

    public double getTPositionPrice() {
        return tPositionPrice;
    }

    public String getUserNo() {
        return userNo;
    }

    /**
     * The only way addressNo gets a value, since byteToBean never reads it; without this call
     * getAddressNo returns null after parsing a fresh bean.
     */
    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public void setCanCoverQty(BigInteger canCoverQty) {
        this.canCoverQty = canCoverQty;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setDepositCalcPrice(double depositCalcPrice) {
        this.depositCalcPrice = depositCalcPrice;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public void setFloatProfit(double floatProfit) {
        this.floatProfit = floatProfit;
    }

    public void setFloatProfitTBT(double floatProfitTBT) {
        this.floatProfitTBT = floatProfitTBT;
    }

    public void setFrozenQty(BigInteger frozenQty) {
        this.frozenQty = frozenQty;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public void setPositionNo(String positionNo) {
        this.positionNo = positionNo;
    }

    public void setPositionPrice(double positionPrice) {
        this.positionPrice = positionPrice;
    }

    public void setPositionQty(BigInteger positionQty) {
        this.positionQty = positionQty;
    }

    public void setPrePositionQty(BigInteger prePositionQty) {
        this.prePositionQty = prePositionQty;
    }

    public void setProfitCalcPrice(double profitCalcPrice) {
        this.profitCalcPrice = profitCalcPrice;
    }

    public void setSourceWay(int sourceWay) {
        this.sourceWay = sourceWay;
    }

    public void setTPositionPrice(double tPositionPrice) {
        this.tPositionPrice = tPositionPrice;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
