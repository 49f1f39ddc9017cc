/*
 * Storage keys for favorite contracts, plus the separator that joins contract numbers into one
 * stored string.
 */
package com.zenbenia.ui.dm.quote;

public class EsConstant {

    //行情合约相关
    public static final String FAVORITECONTRACT_KEY = "EstarFavoriteContract";
    public static final String SPLIT = "#";
    public static final String FAVORITECONTRACT_LIST_KEY = "EstarFavoriteContractBeanList";

}
