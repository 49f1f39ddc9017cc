package com.zenbenia.ui.bean.kline;

/**
 * One named parameter of a K-line indicator (e.g. "N" = "20"), kept as text as it is stored.
 */
public class KLineParam {
    private String mName;
    private String mValue;

    public KLineParam(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
