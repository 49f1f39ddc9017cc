/*
 * Thin data layer over the shared EsFavoriteListData instance. Reads, removals and moves go
 * straight to that store, while updateFavotiteContract writes into whichever list the last
 * getFavoriteContractData call returned. Until that call, the list is the empty starting one, so
 * any position given to set is out of range.
 */
package com.zenbenia.ui.quote.chosen.edit;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;

import java.util.ArrayList;
import java.util.List;

public class EsFavoriteEditModelImpl implements EsFavoriteEditModel {

    /**
     * Replaced by the store's list on every read.
     */
    private List<Contract> mFavoriteContractList = new ArrayList<>();

    @Override
    public List<Contract> getFavoriteContractData() {
        mFavoriteContractList = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
        return mFavoriteContractList;
    }

    @Override
    public void removeFavoriteContract(Contract contract,boolean isMain) {
       EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract,isMain);
    }

    @Override
    public void updateFavotiteContract(int position, Contract contract) {
        mFavoriteContractList.set(position,contract);
    }

    @Override
    public void switchContractPosition(int from, int to) {
       EsFavoriteListData.getInstance().moveDefaultFavoriteContract(from,to);
    }
}
