/*
 * Pairs a sort type with a list of sort results that is created on first access; getSortData never
 * returns null and returns the same list on every later call.
 */
package com.zenbenia.quote.arbitrage;

import com.zenbenia.data.bean.quote.ContractSortData;

import java.util.ArrayList;
import java.util.List;

public final class ContractSortHolder {

    public int sortType;
    private List<ContractSortData> sortData;

    public List<ContractSortData> getSortData() {
        if (sortData == null) {
            sortData = new ArrayList<>();
        }
        return sortData;
    }
}
