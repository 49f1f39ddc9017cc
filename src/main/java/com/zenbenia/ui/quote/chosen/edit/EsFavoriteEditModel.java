/*
 * Operations the edit screen's data layer offers: reading the favorite list, and removing,
 * replacing or reordering contracts in it.
 */
package com.zenbenia.ui.quote.chosen.edit;

import com.zenbenia.data.bean.quote.Contract;

import java.util.List;

public interface EsFavoriteEditModel {

    List<Contract> getFavoriteContractData();

    void removeFavoriteContract(Contract contract,boolean isMain);

    void updateFavotiteContract(int position, Contract contract);

    void switchContractPosition(int from, int to);
}
