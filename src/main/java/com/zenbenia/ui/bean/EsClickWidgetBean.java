/*
 * Serializable holder pairing a label text with a flag saying whether the widget can be clicked.
 */
package com.zenbenia.ui.bean;

import java.io.Serializable;

public class EsClickWidgetBean implements Serializable {

    private String mTextString;
    private boolean mCanClick;

    public EsClickWidgetBean(String textString, boolean canClick) {
        mTextString = textString;
        mCanClick = canClick;
    }

    public String getTextString() {
        return mTextString;
    }

    public void setTextString(String textString) {
        mTextString = textString;
    }

    /**
     * Only reports the stored flag; the bean itself does not enforce it.
     */
    public boolean canClick() {
        return mCanClick;
    }

    public void setCanClick(boolean canClick) {
        mCanClick = canClick;
    }
}
