/*
 * Plain response holder pairing an integer error code with a list of strings, plus a readable
 * toString.
 */
package com.zenbenia.news.network.bean;

import java.util.List;

public class EsChampionRspBean {

    public int ErrorCode;
    public List<String> Data;

    @Override
    public String toString() {
        // A null Data list prints as the text null, because string concatenation renders null
        // references that way.
        return "EsChampionRspBean{" +
                "ErrorCode=" + ErrorCode +
                ", Data=" + Data +
                '}';
    }
}
