/*
 * Plain bean for the full text of a news item: title, tag, publish time and content, all strings
 * stored and returned unchanged, each null until its setter runs.
 */
package com.zenbenia.data.bean.news;

/**
 * The text of a news item.
 */
public class EsNewsDetail {
    private String title;
    private String tag;
    private String publishTime;
    /**
     * The content is held as one string, with no splitting or length limit in this class.
     */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}
