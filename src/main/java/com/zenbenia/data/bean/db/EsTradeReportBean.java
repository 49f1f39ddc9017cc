/*
 * Realm-persisted record of one trade report, keyed by a unique string id. It holds company, user
 * and address numbers, a start and end date kept as plain strings, the whole report payload as one
 * string, and an indexed creation time. Two methods are exposed to JavaScript in a WebView:
 * getData hands over the stored payload, and getContractName resolves a contract number through
 * EsDataApi.
 */
package com.zenbenia.data.bean.db;

import android.webkit.JavascriptInterface;

import com.zenbenia.data.api.EsDataApi;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class EsTradeReportBean extends RealmObject {

    /**
     * Realm enforces that no two stored reports share this key.
     */
    @PrimaryKey
    private String id;

    private String companyNo;

    private String userNo;

    private String addrNo;

    private String startDate;

    private String endDate;

    private String tradeReportDataStr;

    /**
     * Indexed so Realm queries that filter reports by creation time can use an index.
     */
    @Index
    private Date createdDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAddrNo() {
        return addrNo;
    }

    public void setAddrNo(String addrNo) {
        this.addrNo = addrNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTradeReportDataStr() {
        return tradeReportDataStr;
    }

    public void setTradeReportDataStr(String tradeReportDataStr) {
        this.tradeReportDataStr = tradeReportDataStr;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @JavascriptInterface
    public String getContractName(String contractNo) {
        return EsDataApi.getContractName(contractNo);
    }

    @JavascriptInterface
    public String getData() {
        // The payload must be set before page script calls this, because replaceAll on a null
        // string throws NullPointerException. Each NUL character becomes the digit 0, so a payload
        // of A, NUL, B reaches the page as A0B.
        String s = getTradeReportDataStr();
        // Replace NUL characters so the report data can be passed to JavaScript
        return s.replaceAll("\0", "0");
    }
}
