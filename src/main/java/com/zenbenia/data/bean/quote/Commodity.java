/*
 * Describes one commodity of the code table: trading unit, price fields, cover mode, order limits
 * and the up to four target legs of a spread or option commodity. Exchange, currency, target
 * commodities and the target contract are stored as number strings and resolved through EsQuoteApi
 * on each getter call, so those getters return whatever that lookup holds at the time of the call.
 * The cover mode char drives isCoverT and isForeignContract. Every other field is set and read
 * back unchanged.
 */
package com.zenbenia.data.bean.quote;

import com.zenbenia.data.bean.base.Currency;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.manage.EsQuoteApi;

import java.math.BigInteger;

/**
 * A commodity of the code table: trading unit, price tick and the targets of spread commodities.
 */
public class Commodity {
    private String commodityNo;
    private String commodityName;
    /**
     * Kept as a number string; getExchange turns it into an Exchange object on each call rather
     * than caching one.
     */
    private String exchange;
    /**
     * Kept as a number string and resolved by getCurrency on each call.
     */
    private String currency;
    private double tradeDot;
    private char optionProperty;
    private char spreadDirect;
    private char optionExercise;
    private char coverMode;
    /**
     * priceNume and priceDeno are stored next to priceTick; nothing in this class combines them
     * into a price.
     */
    private double priceNume;
    private int priceDeno;
    private double priceTick;
    private short pricePrec;
    private float priceMultiple;
    private double exerciseDot;
    private String quoteUnitName;
    private String tradeUnitName;
    /**
     * The order and position limits are BigInteger, so values beyond the range of long can be
     * held.
     */
    private BigInteger maxSingleOrderQty;
    private BigInteger maxPositionQty;
    /**
     * Target numbers 1 to 4 line up with priceProp1 to priceProp4 and qtyProp1 to qtyProp4; there
     * are three operator fields against four target legs.
     */
    private String targetCommodity1;
    private String targetCommodity2;
    private String targetCommodity3;
    private String targetCommodity4;
    private String targetContract1;
    private char operator1;
    private char operator2;
    private char operator3;
    private double priceProp1;
    private double priceProp2;
    private double priceProp3;
    private double priceProp4;
    private int qtyProp1;
    private int qtyProp2;
    private int qtyProp3;
    private int qtyProp4;

    /**
     * The lookup runs on every call, so a commodity built before the exchange table is loaded
     * still resolves once the table is present.
     */
    public Exchange getExchange() {
        return EsQuoteApi.getExchange(exchange);
    }

    public Currency getCurrency() {
        return EsQuoteApi.getCurrency(currency);
    }

    /**
     * Returns the same field as getPriceTick.
     */
    public double getTickPrice() {
        return priceTick;
    }

    /**
     * Cover mode 'T' distinguishes covering today's position from older ones.
     */
    public boolean isCoverT() {
        // Example: 'T' gives true, while 'N' or 'U' give false.
        return coverMode == 'T';
    }

    /**
     * Cover modes 'N' and 'U' mark a foreign commodity (the same rule as Contract).
     */
    public boolean isForeignContract() {
        // Since 'T' is not among these modes, isCoverT and isForeignContract are never both true
        // for one commodity.
        return coverMode == 'N' || coverMode == 'U';
    }

    /**
     * Resolves the stored number through EsQuoteApi on each call; targets 3 and 4 are exposed only
     * as strings.
     */
    public Commodity getTargetCommodity1() {
        return EsQuoteApi.getCommodity(targetCommodity1);
    }

    public Commodity getTargetCommodity2() {
        return EsQuoteApi.getCommodity(targetCommodity2);
    }

    /**
     * Returns the raw stored number without any lookup, unlike getTargetCommodity1.
     */
    public String getTargetCommodity1Str() {
        return targetCommodity1;
    }

    public String getTargetCommodity2Str() {
        return targetCommodity2;
    }

    public String getTargetCommodity3Str() {
        return targetCommodity3;
    }

    public String getTargetCommodity4Str() {
        return targetCommodity4;
    }

    /**
     * The target contract of an option commodity.
     */
    public Contract getTargetContract1() {
        // Resolved through EsQuoteApi from the stored contract number on each call.
        return EsQuoteApi.getContract(targetContract1);
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public char getCoverMode() {
        return coverMode;
    }

    public char getOperator1() {
        return operator1;
    }

    public char getOperator2() {
        return operator2;
    }

    public char getOperator3() {
        return operator3;
    }

    public int getPriceDeno() {
        return priceDeno;
    }

    public float getPriceMultiple() {
        return priceMultiple;
    }

    public double getPriceNume() {
        return priceNume;
    }

    public short getPricePrec() {
        return pricePrec;
    }

    public double getPriceProp1() {
        return priceProp1;
    }

    public double getPriceProp2() {
        return priceProp2;
    }

    public double getPriceProp3() {
        return priceProp3;
    }

    public double getPriceProp4() {
        return priceProp4;
    }

    public double getPriceTick() {
        return priceTick;
    }

    public int getQtyProp1() {
        return qtyProp1;
    }

    public int getQtyProp2() {
        return qtyProp2;
    }

    public int getQtyProp3() {
        return qtyProp3;
    }

    public int getQtyProp4() {
        return qtyProp4;
    }

    public double getTradeDot() {
        return tradeDot;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setCoverMode(char coverMode) {
        this.coverMode = coverMode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setExerciseDot(double exerciseDot) {
        this.exerciseDot = exerciseDot;
    }

    public void setMaxPositionQty(BigInteger maxPositionQty) {
        this.maxPositionQty = maxPositionQty;
    }

    public void setMaxSingleOrderQty(BigInteger maxSingleOrderQty) {
        this.maxSingleOrderQty = maxSingleOrderQty;
    }

    public void setOperator1(char operator1) {
        this.operator1 = operator1;
    }

    public void setOperator2(char operator2) {
        this.operator2 = operator2;
    }

    public void setOperator3(char operator3) {
        this.operator3 = operator3;
    }

    public void setOptionExercise(char optionExercise) {
        this.optionExercise = optionExercise;
    }

    public void setOptionProperty(char optionProperty) {
        this.optionProperty = optionProperty;
    }

    public void setPriceDeno(int priceDeno) {
        this.priceDeno = priceDeno;
    }

    public void setPriceMultiple(float priceMultiple) {
        this.priceMultiple = priceMultiple;
    }

    public void setPriceNume(double priceNume) {
        this.priceNume = priceNume;
    }

    public void setPricePrec(short pricePrec) {
        this.pricePrec = pricePrec;
    }

    public void setPriceProp1(double priceProp1) {
        this.priceProp1 = priceProp1;
    }

    public void setPriceProp2(double priceProp2) {
        this.priceProp2 = priceProp2;
    }

    public void setPriceProp3(double priceProp3) {
        this.priceProp3 = priceProp3;
    }

    public void setPriceProp4(double priceProp4) {
        this.priceProp4 = priceProp4;
    }

    public void setPriceTick(double priceTick) {
        this.priceTick = priceTick;
    }

    public void setQtyProp1(int qtyProp1) {
        this.qtyProp1 = qtyProp1;
    }

    public void setQtyProp2(int qtyProp2) {
        this.qtyProp2 = qtyProp2;
    }

    public void setQtyProp3(int qtyProp3) {
        this.qtyProp3 = qtyProp3;
    }

    public void setQtyProp4(int qtyProp4) {
        this.qtyProp4 = qtyProp4;
    }

    public void setQuoteUnitName(String quoteUnitName) {
        this.quoteUnitName = quoteUnitName;
    }

    public void setSpreadDirect(char spreadDirect) {
        this.spreadDirect = spreadDirect;
    }

    public void setTargetCommodity1(String targetCommodity1) {
        this.targetCommodity1 = targetCommodity1;
    }

    public void setTargetCommodity2(String targetCommodity2) {
        this.targetCommodity2 = targetCommodity2;
    }

    public void setTargetCommodity3(String targetCommodity3) {
        this.targetCommodity3 = targetCommodity3;
    }

    public void setTargetCommodity4(String targetCommodity4) {
        this.targetCommodity4 = targetCommodity4;
    }

    public void setTargetContract1(String targetContract1) {
        this.targetContract1 = targetContract1;
    }

    public void setTradeDot(double tradeDot) {
        this.tradeDot = tradeDot;
    }

    public void setTradeUnitName(String tradeUnitName) {
        this.tradeUnitName = tradeUnitName;
    }
}
