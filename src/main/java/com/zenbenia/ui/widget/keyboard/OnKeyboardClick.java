/*
 * Declares one callback, onClickFinish, with no arguments and no result.
 */
package com.zenbenia.ui.widget.keyboard;

public interface OnKeyboardClick {

    void onClickFinish();
}
