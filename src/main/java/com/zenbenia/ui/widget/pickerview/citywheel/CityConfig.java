package com.zenbenia.ui.widget.pickerview.citywheel;

/**
 * Shared values of the picker configs.
 */
public class CityConfig {

    // No custom item layout or text view id is set.
    public static final Integer NONE = -1111;
}
