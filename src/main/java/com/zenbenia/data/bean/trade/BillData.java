package com.zenbenia.data.bean.trade;

/**
 * Settlement bill text of a trade account.
 */
public class BillData {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
