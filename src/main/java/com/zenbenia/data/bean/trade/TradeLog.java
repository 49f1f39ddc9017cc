/*
 * Plain mutable holder for one trade log record: company number, user number, main content, a
 * secondary content string and an integer source code, each read and written through a
 * getter/setter pair with no checks on the values.
 */
package com.zenbenia.data.bean.trade;

/**
 * 交易日志实体类
 */
public class TradeLog {

    /**
     * 公司代号
     */
    private String companyNo;

    private String content;

    /**
     * 用户号
     */
    private String userNo;

    /**
     * Source code kept as a raw int with no range check; it is 0 until setSourceWay is called.
     */
    private int sourceWay;

    /**
     * Secondary text that defaults to null, like every String field here, until its setter runs.
     */
    private String subContent;

    public String getCompanyNo() {
        return companyNo;
    }

    public String getContent() {
        return content;
    }

    public int getSourceWay() {
        return sourceWay;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSourceWay(int sourceWay) {
        this.sourceWay = sourceWay;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
