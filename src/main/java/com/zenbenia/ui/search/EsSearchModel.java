/*
 * Declares the single call that starts a contract lookup for given search text.
 */
package com.zenbenia.ui.search;

public interface EsSearchModel {
    void getMatchContractData(String searchText);
}
