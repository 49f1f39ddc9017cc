/*
 * Holds one K-line bar or minute point of a contract: prices, BigInteger volume, total quantity
 * and position, a time stamp string and the KD, MACD and RSI indicator values the chart fills in.
 * getTime and equalDataWithPeriod work from the yyyyMMddHHmmssSSS stamp. A bar can link to the bar
 * before it through preKlineEntity. clone copies the three indicator holders but shares the linked
 * previous bar, so computing indicators on a copy leaves the original unchanged.
 */
package com.zenbenia.data.bean.quote;

import android.util.SparseArray;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * One K-line bar (or minute point) of a contract, with the indicators the chart computes on it.
 */
public class HisQuoteData implements Cloneable {
    private String contractId;
    private long tradeDate;
    /**
     * Kept as a string; the BigInteger setter converts to it, and getTime parses it back into a
     * number.
     */
    private String dateTimeStamp;
    private double openPrice;
    private double highPrice;
    private double lowPrice;
    private double closePrice;
    private double settlePrice;
    private double avgPrice;
    /**
     * Starting at BigInteger.ZERO, the quantities can be added to before any setter runs without a
     * null check.
     */
    private BigInteger volume = BigInteger.ZERO;
    private BigInteger totalQty = BigInteger.ZERO;
    private BigInteger position = BigInteger.ZERO;
    private boolean validity;
    private boolean isClone;
    private long index;
    /**
     * Link to the previous bar; clone copies the reference, so a clone and its original point to
     * the same previous bar.
     */
    private HisQuoteData preKlineEntity;
    private ArrayList<Double> kDIndex = new ArrayList<>();
    private boolean kDValid;
    private ArrayList<Double> mACDIndex = new ArrayList<>();
    /**
     * RSI values are keyed by int in a SparseArray, while KD and MACD keep their values in ordered
     * lists.
     */
    private SparseArray<Double> rSIIndex = new SparseArray<>();
    private boolean rSIValid;

    /**
     * Time of day of the bar: the HHmmssSSS part of the yyyyMMddHHmmssSSS time stamp.
     */
    public long getTime() {
        // Example: "20170705093015500" % 1000000000 gives 93015500 (09:30:15.500); a null stamp
        // gives 0, and a non-numeric stamp throws NumberFormatException from Long.parseLong.
        return dateTimeStamp == null ? 0 : Long.parseLong(dateTimeStamp) % 1000000000L;
    }

    /**
     * Bars of the same period have the same time stamp.
     */
    public boolean equalDataWithPeriod(HisQuoteData data) {
        // A null argument or a null own stamp gives false, even when both stamps are null.
        return data != null && dateTimeStamp != null && dateTimeStamp.equals(data.dateTimeStamp);
    }

    public void setMACDIndex(List<Double> MACDIndex) {
        // The list is copied, so later changes to the caller's list do not reach this bar;
        // setKDIndex stores its list without copying.
        this.mACDIndex = MACDIndex == null ? null : new ArrayList<>(MACDIndex);
    }

    /**
     * The indicator holders are copied, so indicators computed on the copy stay its own.
     */
    @Override
    public HisQuoteData clone() {
        try {
            HisQuoteData data = (HisQuoteData) super.clone();
            data.kDIndex = kDIndex == null ? null : new ArrayList<>(kDIndex);
            data.mACDIndex = mACDIndex == null ? null : new ArrayList<>(mACDIndex);
            // SparseArray.clone gives an array of its own, so writes to the copy's RSI values
            // leave the original untouched.
            data.rSIIndex = rSIIndex == null ? null : rSIIndex.clone();
            return data;
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, super.clone does not throw here; this branch
            // returns a new empty bar only to satisfy the checked exception.
            return new HisQuoteData();
        }
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public String getContractId() {
        return contractId;
    }

    public String getDateTimeStamp() {
        return dateTimeStamp;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public ArrayList<Double> getKDIndex() {
        return kDIndex;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public ArrayList<Double> getMACDIndex() {
        return mACDIndex;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public BigInteger getPosition() {
        return position;
    }

    public HisQuoteData getPreKlineEntity() {
        return preKlineEntity;
    }

    public SparseArray<Double> getRSIIndex() {
        return rSIIndex;
    }

    public double getSettlePrice() {
        return settlePrice;
    }

    public BigInteger getTotalQty() {
        return totalQty;
    }

    public long getTradeDate() {
        return tradeDate;
    }

    public BigInteger getVolume() {
        return volume;
    }

    public boolean isKDValid() {
        return kDValid;
    }

    public boolean isValidity() {
        return validity;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setDateTimeStamp(String dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }

    public void setDateTimeStamp(BigInteger dateTimeStamp) {
        // A null stamp is stored as null, so getTime then returns 0.
        this.dateTimeStamp = dateTimeStamp == null ? null : dateTimeStamp.toString();
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setIsClone(boolean isClone) {
        this.isClone = isClone;
    }

    public void setKDIndex(ArrayList<Double> kDIndex) {
        // The list is stored as passed, so the caller and this bar share it.
        this.kDIndex = kDIndex;
    }

    public void setKDValid(boolean kDValid) {
        this.kDValid = kDValid;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setPosition(BigInteger position) {
        this.position = position;
    }

    public void setPreKlineEntity(HisQuoteData preKlineEntity) {
        this.preKlineEntity = preKlineEntity;
    }

    public void setRSIValid(boolean rSIValid) {
        this.rSIValid = rSIValid;
    }

    public void setSettlePrice(double settlePrice) {
        this.settlePrice = settlePrice;
    }

    public void setTotalQty(BigInteger totalQty) {
        this.totalQty = totalQty;
    }

    public void setTradeDate(long tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setValidity(boolean validity) {
        this.validity = validity;
    }

    public void setVolume(BigInteger volume) {
        this.volume = volume;
    }
}
