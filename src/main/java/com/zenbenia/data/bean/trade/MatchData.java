/*
 * Turns one fixed-order binary record into a mutable bean of strings, chars, doubles, flags and
 * counters, through ApiStruct's byteToBean. The byte-array constructor runs byteToBean at once, so
 * a new instance is fully populated from one buffer. byteToBean reads every field in sequence from
 * a single ParseUtil cursor, so each read's position depends on all the reads before it. Beyond
 * decoding, the class offers per-field accessors, a shallow clone and a toString for logging;
 * beanToByte is part of the same interface.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

public class MatchData implements ApiStruct, Cloneable {
    private String CompanyNo;

    private String MatchNo;

    private String UserNo;

    /**
     * Not filled by byteToBean, so it stays null after decoding unless setAddressNo is called.
     */
    private String AddressNo;

    private String ContractNo;

    private char Direct;

    private char Offset;

    private char Hedge;

    private double MatchPrice;

    /**
     * Held as BigInteger because the wire value is an unsigned 4-byte integer, so a raw value of
     * 4294967295 stays positive instead of turning into -1.
     */
    private BigInteger MatchQty;

    private char MatchWay;

    private double CoverPrice;

    private String MatchDateTime;

    private String OrderNo;

    private String FeeCurrencyNo;

    private double MatchFee;

    private double Premium;

    private boolean ManualFee;

    private boolean AddOne;

    private long StreamId;

    private boolean IsDeleted;

    private double Profit;

    private String SettleDate;

    /**
     * Reached only from clone's fallback path and gives an instance with every field at its Java
     * default (null, 0, false).
     */
    private MatchData() {

    }

    /**
     * The array is wrapped and parsed right away, so it must hold the whole record in the layout
     * byteToBean expects.
     */
    public MatchData(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        // One cursor is shared by all reads below, so reordering, adding or removing any read
        // shifts every later field; the lengths passed to getString (11, 21, 21, 31, …) must match
        // the record's field widths.
        ParseUtil parse = ParseUtil.wrap(data);
        setCompanyNo(parse.getString(11));
        setMatchNo(parse.getString(21));
        setUserNo(parse.getString(21));
        setContractNo(parse.getString(31));
        setDirect(parse.getChar());
        setOffset(parse.getChar());
        setHedge(parse.getChar());
        setMatchPrice(parse.getDouble());
        // getUnsignedInt gives a long, which BigInteger.valueOf wraps without losing the high bit.
        setMatchQty(BigInteger.valueOf(parse.getUnsignedInt()));
        setMatchWay(parse.getChar());
        setCoverPrice(parse.getDouble());
        setMatchDateTime(parse.getString(21));
        setOrderNo(parse.getString(21));
        setFeeCurrencyNo(parse.getString(11));
        setMatchFee(parse.getDouble());
        setPremium(parse.getDouble());
        setManualFee(parse.getBool());
        setAddOne(parse.getBool());
        // ULONG 数据占 4 个字节, 转 LONG 类型以免数值溢出
        setStreamId(parse.getUnsignedInt());
        // Profit is decoded here before the cursor is rewound, so it keeps the value read from
        // these 8 bytes.
        setProfit(parse.getDouble());
        // 回退 double 类型数据所占的位数 8
        parse.moveStep(-8);
        // After the rewind, this string read starts at the same offset the Profit double was read
        // from.
        setSettleDate(parse.getString(11));
        // Last read; any bytes after this point are ignored.
        setIsDeleted(parse.getBool());
    }

    /**
     * Makes a shallow field copy through Object.clone; sharing the String and BigInteger
     * references is harmless because both types are immutable.
     */
    @Override
    public MatchData clone() {
        MatchData matchData = null;
        try {
            matchData = (MatchData) super.clone();
        } catch (Exception e) {
            matchData = new MatchData();
        }
        return matchData;
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public double getCoverPrice() {
        return CoverPrice;
    }

    public char getDirect() {
        return Direct;
    }

    public String getFeeCurrencyNo() {
        return FeeCurrencyNo;
    }

    public char getHedge() {
        return Hedge;
    }

    public String getMatchDateTime() {
        return MatchDateTime;
    }

    public double getMatchFee() {
        return MatchFee;
    }

    public String getMatchNo() {
        return MatchNo;
    }

    public double getMatchPrice() {
        return MatchPrice;
    }

    public BigInteger getMatchQty() {
        return MatchQty;
    }

    public char getMatchWay() {
        return MatchWay;
    }

    public char getOffset() {
        return Offset;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public double getPremium() {
        return Premium;
    }

    public double getProfit() {
        return Profit;
    }

    public String getSettleDate() {
        return SettleDate;
    }

    public long getStreamId() {
        return StreamId;
    }

    public String getUserNo() {
        return UserNo;
    }

    public boolean isAddOne() {
        return AddOne;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public boolean isManualFee() {
        return ManualFee;
    }

    public void setAddOne(boolean addOne) {
        AddOne = addOne;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    public void setCoverPrice(double coverPrice) {
        CoverPrice = coverPrice;
    }

    /**
     * Writes the same IsDeleted field as setIsDeleted, so the two setters are interchangeable.
     */
    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDirect(char direct) {
        Direct = direct;
    }

    public void setFeeCurrencyNo(String feeCurrencyNo) {
        FeeCurrencyNo = feeCurrencyNo;
    }

    public void setHedge(char hedge) {
        Hedge = hedge;
    }

    /**
     * Used by byteToBean; it is the counterpart of the isDeleted getter under a second name.
     */
    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public void setManualFee(boolean manualFee) {
        ManualFee = manualFee;
    }

    public void setMatchDateTime(String matchDateTime) {
        MatchDateTime = matchDateTime;
    }

    public void setMatchFee(double matchFee) {
        MatchFee = matchFee;
    }

    public void setMatchNo(String matchNo) {
        MatchNo = matchNo;
    }

    public void setMatchPrice(double matchPrice) {
        MatchPrice = matchPrice;
    }

    public void setMatchQty(BigInteger matchQty) {
        MatchQty = matchQty;
    }

    public void setMatchWay(char matchWay) {
        MatchWay = matchWay;
    }

    public void setOffset(char offset) {
        Offset = offset;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public void setPremium(double premium) {
        Premium = premium;
    }

    public void setProfit(double profit) {
        Profit = profit;
    }

    public void setSettleDate(String settleDate) {
        SettleDate = settleDate;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    /**
     * StreamId and Profit are not in this text, so two records that differ only in those fields
     * print the same.
     */
    @Override
    public String toString() {
        return "MatchData{" +
                "CompanyNo='" + CompanyNo + '\'' +
                ", MatchNo='" + MatchNo + '\'' +
                ", UserNo='" + UserNo + '\'' +
                ", AddressNo='" + AddressNo + '\'' +
                ", ContractNo='" + ContractNo + '\'' +
                ", Direct=" + Direct +
                ", Offset=" + Offset +
                ", Hedge=" + Hedge +
                ", MatchPrice=" + MatchPrice +
                ", MatchQty=" + MatchQty +
                ", MatchWay=" + MatchWay +
                ", CoverPrice=" + CoverPrice +
                ", MatchDateTime='" + MatchDateTime + '\'' +
                ", OrderNo='" + OrderNo + '\'' +
                ", FeeCurrencyNo='" + FeeCurrencyNo + '\'' +
                ", MatchFee=" + MatchFee +
                ", Premium=" + Premium +
                ", ManualFee=" + ManualFee +
                ", AddOne=" + AddOne +
                ", IsDeleted=" + IsDeleted +
                ", SettleDate='" + SettleDate + '\'' +
                '}';
    }
}
