/*
 * Holds one record of seven values: a contract id, a K-line type and index, a time stamp, a trade
 * date, a theory price and a sigma. It carries no logic beyond plain accessors and a
 * field-by-field copy.
 */
package com.zenbenia.data.bean.quote;

import java.math.BigInteger;

public class SigmaData implements Cloneable
{
    private String contractId;              // 合约标识
    private char kLineType;                 // K线类型
    private int kLineIndex;                 // K线刻度
    /**
     * Object-typed fields such as this one stay null until set, while the numeric and char fields
     * start at zero.
     */
    private BigInteger dateTimeStamp;       // 时间
    private long tradeDate;                 // 交易时间
    private double theoryPrice;         // 理论值
    private double sigma;               // 偏离度


    /**
     *  功能：复制数据
     *  输入参数： SigmaData copyData
     *  输出参数：无
     *  返回值：无
     */
    public void copyFormData(SigmaData copyData)
    {
        // Copies all seven fields from copyData through the setters, so a null argument throws
        // NullPointerException on this first line. The String and BigInteger values are shared
        // rather than duplicated, which is harmless because both types are immutable, so later
        // setter calls on either object leave the other unchanged.
        setContractId(copyData.getContractId());
        setkLineType(copyData.getkLineType());
        setkLineIndex(copyData.getkLineIndex());
        setTradeDate(copyData.getTradeDate());
        setDateTimeStamp(copyData.getDateTimeStamp());
        setTheoryPrice(copyData.getTheoryPrice());
        setSigma(copyData.getSigma());
    }
    /**
     *  功能：get方法
     */
    public String getContractId()
    {
        return contractId;
    }

    public BigInteger getDateTimeStamp()
    {
        return dateTimeStamp;
    }

    public double getSigma()
    {
        return sigma;
    }

    public double getTheoryPrice()
    {
        return theoryPrice;
    }

    public long getTradeDate()
    {
        return tradeDate;
    }

    public int getkLineIndex()
    {
        return kLineIndex;
    }

    public char getkLineType()
    {
        return kLineType;
    }

    /**
     *  功能：set方法
     */
    public void setContractId(String contractId)
    {
        this.contractId = contractId;
    }

    public void setDateTimeStamp(BigInteger dateTimeStamp)
    {
        this.dateTimeStamp = dateTimeStamp;
    }

    public void setSigma(double sigma)
    {
        this.sigma = sigma;
    }

    public void setTheoryPrice(double theoryPrice)
    {
        this.theoryPrice = theoryPrice;
    }

    public void setTradeDate(long tradeDate)
    {
        this.tradeDate = tradeDate;
    }


    public void setkLineIndex(int kLineIndex)
    {
        this.kLineIndex = kLineIndex;
    }

    public void setkLineType(char kLineType)
    {
        this.kLineType = kLineType;
    }

}
