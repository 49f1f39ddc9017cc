/*
 * Callbacks through which the parameter adapter reports keyboard requests, focus loss and text
 * changes in its input fields to its owner.
 */
package com.zenbenia.ui.setting.chart.param;

import android.widget.EditText;

public interface OnParamItemCallback {
    void onHideKeyboard();

    void onKeyboardShow(EditText editText, EsParamSettingBean bean, int type);

    void onValueChange(String value, EditText editText);

    void onEditLostFocus(EditText editText, EsParamSettingBean bean, int type);
}
