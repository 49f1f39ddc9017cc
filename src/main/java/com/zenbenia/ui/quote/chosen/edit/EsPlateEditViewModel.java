/*
 * Holds the editable copy of the favorite groups and the id of the group being renamed. All
 * changes are written to the shared EsFavoriteListData store by group id, and the local list is
 * rebuilt from that store afterwards.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.app.Application;

import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsPlateEditViewModel<M extends BaseModel> extends BaseViewModel<M> {
    private List<EsFavoriteListBean> mFavoriteList = new ArrayList<>();
    private String mChoosePlate = "";

    public EsPlateEditViewModel(Application application) {
        super(application);
    }

    public EsPlateEditViewModel(Application application, M model) {
        super(application, model);
    }


    public List<EsFavoriteListBean> getFavoriteList() {
        return mFavoriteList;
    }

    public void setFavoriteList() {
        // Clears the old list before it is replaced by the newly built one.
        mFavoriteList.clear();
        List<EsFavoriteListBean> mQuoteList = EsFavoriteListData.getInstance().getFavoriteBeanList();
        List<EsFavoriteListBean> mNewList = new ArrayList<>();
        // Skips the store's first entry, so row 0 here is store entry 1. For example, a store
        // holding A, B, C gives the list B, C.
        for (int i = 0; i < mQuoteList.size(); i++) {
            if (i != 0) {
                EsFavoriteListBean mBean = mQuoteList.get(i);
                // Each row is a new bean carrying only the id, so edits to this list never touch
                // the store's beans.
                EsFavoriteListBean bean = new EsFavoriteListBean();
                bean.setId(mBean.getId());
                mNewList.add(bean);
            }
        }
        mFavoriteList = mNewList;
    }

    /**
     * 切换在自选组列表中的索引位置
     *
     * @param from 移动板块原位置
     * @param to   移动板块新位置
     */
    public void switchPlatePosition(int from, int to) {
        // Both positions must be valid indexes into the current list; they are turned into ids
        // because the store swaps by id, not by index.
        String fromPlate = mFavoriteList.get(from).getId();
        String toPlate = mFavoriteList.get(to).getId();
        EsFavoriteListData.getInstance().switchPlatePosition(fromPlate, toPlate);
    }

    public String getChoosePlate() {
        return mChoosePlate;
    }

    public void setChoosePlate(String mChoosePlate) {
        this.mChoosePlate = mChoosePlate;
    }

    /**
     * 重命名时，修改自选组名称
     **/
    public void renamePlateName(String newName) {
        // Renames whichever group setChoosePlate stored last; with no choice made, the default
        // empty string is passed.
        EsFavoriteListData.getInstance().renameFavoritePlate(mChoosePlate, newName);
    }
}
