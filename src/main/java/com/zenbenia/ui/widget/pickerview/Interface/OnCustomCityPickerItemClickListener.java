package com.zenbenia.ui.widget.pickerview.Interface;

import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;

/**
 * Result of the option picker: the picked exchange, commodity and series.
 */
public interface OnCustomCityPickerItemClickListener {

    void onSelected(CustomOptionData exchange, CustomOptionData commodity, CustomOptionData series);

    default void onCancel() {
    }
}
