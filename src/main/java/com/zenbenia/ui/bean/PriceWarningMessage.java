package com.zenbenia.ui.bean;

/**
 * One line of the triggered price warning notice: the contract name, the warning type and value.
 */
public class PriceWarningMessage {
    private String mName;
    private String mType;
    private String mValue;

    public PriceWarningMessage(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
