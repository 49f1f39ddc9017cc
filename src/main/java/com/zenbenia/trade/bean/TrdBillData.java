package com.zenbenia.trade.bean;

/**
 * 账单数据: the bill text, gathered from the chained bill query answers.
 */
public class TrdBillData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
