/*
 * Forwards the search text to EsDataApi.getSearchData. This call returns no result to the caller.
 */
package com.zenbenia.ui.search;

import com.zenbenia.data.api.EsDataApi;

public class EsSearchModelImpl implements EsSearchModel {
    @Override
    public void getMatchContractData(String searchText) {
        EsDataApi.getSearchData(searchText);
    }
}
