/*
 * Plain bean for one news tag group: an int id, an index string, a name and a list of tag strings.
 */
package com.zenbenia.data.bean.news;

import java.util.List;

/**
 * A news tag group.
 */
public class EsNewsTag {
    private int id;
    private String index;
    private String name;
    private List<String> tags;

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The list reference is stored as passed, not copied.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getName() {
        return name;
    }
}
