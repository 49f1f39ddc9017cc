/*
 * Realm-persisted trade-log entry holding an indexed timestamp, the required company and user
 * numbers, and optional contract, order and match numbers. It also keeps display text in content
 * and subContent, an order state string, an integer sourceWay and a visibility flag. The class
 * declares no primary key, so Realm stores duplicate entries as separate objects and has no key to
 * update one in place.
 */
package com.zenbenia.data.bean.db;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.Required;

import java.util.Date;

public class TradeLogData extends RealmObject {

    /**
     * Indexed so Realm queries that filter entries by time can use an index.
     */
    @Index
    private Date dateTime;

    /**
     * Realm rejects saving the entry while companyNo or userNo is null.
     */
    @Required
    private String companyNo;

    @Required
    private String userNo;

    private String contractNo;

    private String orderNo;

    private String matchNo;

    private String content;

    private String subContent;

    private String orderState;

    /**
     * Stays 0 when never set.
     */
    private int sourceWay;

    /**
     * A new entry starts with show true until setShow(false) is called.
     */
    private boolean show = true;

    public Date getDateTime() {
        return dateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setDateTime(Date dateTime) {
        this.dateTime = dateTime;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public void setMatchNo(String matchNo) {
        this.matchNo = matchNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public int getSourceWay() {
        return sourceWay;
    }

    public void setSourceWay(int sourceWay) {
        this.sourceWay = sourceWay;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getUserNo() {
        return userNo;
    }
}
