/*
 * Plain bean for one entry of a calendar day: an int exchange and type code, a contract number and
 * a text content, each stored exactly as its setter receives it.
 */
package com.zenbenia.data.bean.news;

/**
 * One item of the trade calendar.
 */
public class CalendarExchangeData {
    /**
     * The exchange is kept as an int code here, while Commodity keeps its exchange as a string.
     */
    private int exchange;
    private int type;
    private String contractNo;
    private String content;

    public String getContent() {
        return content;
    }

    public String getContractNo() {
        return contractNo;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    public void setType(int type) {
        this.type = type;
    }
}
