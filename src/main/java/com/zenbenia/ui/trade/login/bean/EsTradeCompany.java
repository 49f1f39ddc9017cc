/*
 * Wraps a CloudTradeCompany with its number, its name, an upper-case pinyin form of the name and a
 * one-character grouping key taken from that pinyin. Equality and hashing use the company number
 * only, while sorting uses the pinyin.
 */
package com.zenbenia.ui.trade.login.bean;

import android.text.TextUtils;

import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Objects;

public class EsTradeCompany implements Comparable<EsTradeCompany> {

    private String companyName;

    //构造时先转换成拼音
    private String pyName;

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isFirm;
    private boolean isFor;

    private String companyNo;

    //用于存储list集合的关键字
    private char key;

    public EsTradeCompany(CloudTradeCompany company) {
        companyNo = company.getCompanyNo();
        companyName = company.getCompanyName();
        // Example: a name whose pinyin is "zhong xin" gives pyName "ZHONG XIN" and key 'Z'; an
        // empty pinyin gives key 0.
        pyName = Pinyin.toPinyin(companyName, " ").toUpperCase();
        key = TextUtils.isEmpty(pyName) ? 0 : pyName.charAt(0);
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPyName() {
        return pyName;
    }

    public char getKey() {
        return key;
    }

    public boolean isFirm() {
        return isFirm;
    }

    public void setFirm(boolean firm) {
        isFirm = firm;
    }

    public boolean isFor() {
        return isFor;
    }

    public void setFor(boolean aFor) {
        isFor = aFor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EsTradeCompany that = (EsTradeCompany) o;
        return Objects.equals(companyNo, that.companyNo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(companyNo);
    }

    @Override
    public int compareTo(EsTradeCompany o) {
        // Two companies with equal pinyin but different numbers compare as 0 without being equal,
        // so a sorted set keeps only one of them.
        return pyName.compareTo(o.getPyName());
    }
}
