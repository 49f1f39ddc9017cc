/*
 * Holds the picture address and its start, end and update dates as plain strings. They are filled
 * and read through setters and getters, with no checks or parsing.
 */
package com.zenbenia.data.bean.base;

/**
 * Advertisement picture of the start page, from the package config.
 */
public class AdverImageInfo {
    private String advertImageUrl;
    /**
     * Dates are stored as given; nothing here parses or compares them, so their format is whatever
     * the caller supplies.
     */
    private String advertImgStartDate;
    private String advertImgEndDate;
    private String advertImgUpdateDate;

    public String getAdvertImageUrl() {
        return advertImageUrl;
    }

    public String getAdvertImgEndDate() {
        return advertImgEndDate;
    }

    public String getAdvertImgStartDate() {
        return advertImgStartDate;
    }

    public String getAdvertImgUpdateDate() {
        return advertImgUpdateDate;
    }

    public void setAdvertImageUrl(String advertImageUrl) {
        this.advertImageUrl = advertImageUrl;
    }

    public void setAdvertImgEndDate(String advertImgEndDate) {
        this.advertImgEndDate = advertImgEndDate;
    }

    public void setAdvertImgStartDate(String advertImgStartDate) {
        this.advertImgStartDate = advertImgStartDate;
    }

    public void setAdvertImgUpdateDate(String advertImgUpdateDate) {
        this.advertImgUpdateDate = advertImgUpdateDate;
    }
}
