/*
 * Lists the presenter operations the search screen calls: running a query, selecting or opening a
 * chosen contract, jumping to condition setup, and reading the caller tag from an intent.
 */
package com.zenbenia.ui.search;

import android.content.Context;
import android.content.Intent;

import com.zenbenia.data.bean.quote.Contract;

public interface SearchPresenter {
    void updateRecyclerviewData(String searchText);

    void selectOptionFromSearch(String contractNo, String source);
    void jumpToKlineFromSearch(Context activity, Contract contract, String source);
    void jumpToConditionFromSearch(Contract contract);
    String getSearchSourceInfo(Intent intent);
}
