/*
 * Holds the contract specification (F10) of a commodity as display text: exchange, trade code,
 * name, units, tick, price limit, contract months, trading time, last trading and delivery dates,
 * delivery grade, site, unit and method, and margin. Every field is a String that is stored by its
 * setter and returned unchanged by its getter. Nothing here parses numbers or dates, so a tick or
 * margin value comes back in whatever wording the source gave it. A field that was never set stays
 * null, and callers must handle that before showing it.
 */
package com.zenbenia.data.bean.quote;

/**
 * Contract specification (F10) of a commodity.
 */
public class F10Content {
    private String newsExchange;
    private String newsTradeCode;
    private String newsTradeCommodityName;
    private String newsUnit;
    private String newsOffUnit;
    /**
     * The tick arrives as text, not as a double; use Commodity.getPriceTick when a number is
     * needed for price steps.
     */
    private String newsTick;
    /**
     * The price limit is shown as given, with no percentage or number parsing.
     */
    private String newsRaisingLimit;
    /**
     * Contract months are one string, not a list, so any separator stays inside the text.
     */
    private String newsContractMonth;
    /**
     * Trading time is plain text; HisQuoteTimeBucket holds the numeric time buckets.
     */
    private String newsTradingTime;
    /**
     * Both dates stay strings, so they cannot be compared or sorted as dates without parsing
     * first.
     */
    private String newsLastTradingDate;
    private String newsLastDeliveryDate;
    private String newsDeliveryGrade;
    private String newsDeliverySite;
    /**
     * The margin is display text and is never used in calculations inside this class.
     */
    private String newsTradingMargin;
    private String newsDeliveryUnit;
    private String newsDeliveryMethod;

    public String getNewsContractMonth() {
        return newsContractMonth;
    }

    public String getNewsDeliveryGrade() {
        return newsDeliveryGrade;
    }

    public String getNewsDeliveryMethod() {
        return newsDeliveryMethod;
    }

    public String getNewsDeliverySite() {
        return newsDeliverySite;
    }

    public String getNewsDeliveryUnit() {
        return newsDeliveryUnit;
    }

    public String getNewsExchange() {
        return newsExchange;
    }

    public String getNewsLastDeliveryDate() {
        return newsLastDeliveryDate;
    }

    public String getNewsLastTradingDate() {
        return newsLastTradingDate;
    }

    public String getNewsOffUnit() {
        return newsOffUnit;
    }

    public String getNewsRaisingLimit() {
        return newsRaisingLimit;
    }

    public String getNewsTick() {
        return newsTick;
    }

    public String getNewsTradeCode() {
        return newsTradeCode;
    }

    public String getNewsTradeCommodityName() {
        return newsTradeCommodityName;
    }

    public String getNewsTradingMargin() {
        return newsTradingMargin;
    }

    public String getNewsTradingTime() {
        return newsTradingTime;
    }

    public String getNewsUnit() {
        return newsUnit;
    }

    public void setNewsContractMonth(String newsContractMonth) {
        this.newsContractMonth = newsContractMonth;
    }

    public void setNewsDeliveryGrade(String newsDeliveryGrade) {
        this.newsDeliveryGrade = newsDeliveryGrade;
    }

    public void setNewsDeliveryMethod(String newsDeliveryMethod) {
        this.newsDeliveryMethod = newsDeliveryMethod;
    }

    public void setNewsDeliverySite(String newsDeliverySite) {
        this.newsDeliverySite = newsDeliverySite;
    }

    public void setNewsDeliveryUnit(String newsDeliveryUnit) {
        this.newsDeliveryUnit = newsDeliveryUnit;
    }

    public void setNewsExchange(String newsExchange) {
        this.newsExchange = newsExchange;
    }

    public void setNewsLastDeliveryDate(String newsLastDeliveryDate) {
        this.newsLastDeliveryDate = newsLastDeliveryDate;
    }

    public void setNewsLastTradingDate(String newsLastTradingDate) {
        this.newsLastTradingDate = newsLastTradingDate;
    }

    public void setNewsOffUnit(String newsOffUnit) {
        this.newsOffUnit = newsOffUnit;
    }

    public void setNewsRaisingLimit(String newsRaisingLimit) {
        this.newsRaisingLimit = newsRaisingLimit;
    }

    public void setNewsTick(String newsTick) {
        this.newsTick = newsTick;
    }

    public void setNewsTradeCode(String newsTradeCode) {
        this.newsTradeCode = newsTradeCode;
    }

    public void setNewsTradeCommodityName(String newsTradeCommodityName) {
        this.newsTradeCommodityName = newsTradeCommodityName;
    }

    public void setNewsTradingMargin(String newsTradingMargin) {
        this.newsTradingMargin = newsTradingMargin;
    }

    public void setNewsTradingTime(String newsTradingTime) {
        this.newsTradingTime = newsTradingTime;
    }

    public void setNewsUnit(String newsUnit) {
        this.newsUnit = newsUnit;
    }
}
