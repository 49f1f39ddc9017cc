package com.zenbenia.ui.widget.recyclerview;

/**
 * One column header of EsRecyclerView: its shown text, its id and whether it sorts the list.
 */
public class ListTitle {

    String title;
    String titleId;
    boolean isSort;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }
}
