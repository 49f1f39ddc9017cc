/*
 * Plain bean for one news list item: id, title, summary, picture, tag, publish time and commodity
 * number, all kept as strings. Each setter stores its value unchanged and each getter returns it,
 * so no value here is parsed, trimmed or checked, and all fields stay null until set.
 */
package com.zenbenia.data.bean.news;

/**
 * A news item.
 */
public class EsNewsData {
    private String newsID;
    private String newsTitle;
    private String newsSummary;
    private String newsPic;
    private String newsTag;
    /**
     * The publish time stays the string it was given; no date parsing or format check happens in
     * this class.
     */
    private String newsPublishTime;
    /**
     * Kept as a plain string and never looked up in the code table, unlike the lookups Commodity
     * makes.
     */
    private String commodityNo;

    public String getCommodityNo() {
        return commodityNo;
    }

    public String getNewsID() {
        return newsID;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public String getNewsPublishTime() {
        return newsPublishTime;
    }

    public String getNewsSummary() {
        return newsSummary;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public void setNewsPublishTime(String newsPublishTime) {
        this.newsPublishTime = newsPublishTime;
    }

    public void setNewsSummary(String newsSummary) {
        this.newsSummary = newsSummary;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
