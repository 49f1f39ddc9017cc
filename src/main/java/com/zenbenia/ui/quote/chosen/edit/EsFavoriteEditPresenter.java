/*
 * Actions the edit view can request: deleting a selection, applying the stored theme, reordering,
 * reading or replacing contracts, and opening search.
 */
package com.zenbenia.ui.quote.chosen.edit;

import android.content.Context;

import com.zenbenia.data.bean.quote.Contract;

import java.util.List;

public interface EsFavoriteEditPresenter {

    void deleteSelectedContract(List<Contract> contractList);

    void changeUITheme(Context context);

    void switchContractPosition(int from, int to);

    List<Contract> getFavoriteContract();

    void replaceContract(int position,Contract contract);

    void jumpToSearchActivity();

}
