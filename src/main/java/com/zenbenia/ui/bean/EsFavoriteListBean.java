package com.zenbenia.ui.bean;

import com.zenbenia.data.bean.quote.Contract;

import java.util.ArrayList;

/**
 * One favourites plate: its name, its place in the plate order, whether it still has its default
 * name (renamed with the language), and its contracts.
 */
public class EsFavoriteListBean {
    private String mId;
    private int mSortIndex;
    private boolean mIsOrigin;
    private ArrayList<Contract> mContractList = new ArrayList<>();

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getSortIndex() {
        return mSortIndex;
    }

    public void setSortIndex(int sortIndex) {
        mSortIndex = sortIndex;
    }

    public boolean isOriginName() {
        return mIsOrigin;
    }

    public void setIsOrigin(boolean isOrigin) {
        mIsOrigin = isOrigin;
    }

    public ArrayList<Contract> getContractList() {
        return mContractList;
    }

    public void setContractList(ArrayList<Contract> contractList) {
        mContractList = contractList;
    }
}
