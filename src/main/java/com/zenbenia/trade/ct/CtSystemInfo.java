/*
 * Plain mutable holder for one piece of system information with its length, an integrity string
 * and a flag; setters store values as given, and nothing checks that infoLen matches the length of
 * info.
 */
package com.zenbenia.trade.ct;

public class CtSystemInfo {

    private String info; // 信息内容
    private int infoLen; // 信息长度
    private String infoIntegrity; // 信息校验
    private int infoFlag; // 信息标记

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getInfoLen() {
        return infoLen;
    }

    public void setInfoLen(int infoLen) {
        this.infoLen = infoLen;
    }

    public String getInfoIntegrity() {
        return infoIntegrity;
    }

    public void setInfoIntegrity(String infoIntegrity) {
        this.infoIntegrity = infoIntegrity;
    }

    public int getInfoFlag() {
        return infoFlag;
    }

    public void setInfoFlag(int infoFlag) {
        this.infoFlag = infoFlag;
    }
}
