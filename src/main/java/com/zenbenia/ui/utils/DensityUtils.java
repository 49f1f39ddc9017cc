package com.zenbenia.ui.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class DensityUtils {

    /**
     * The display width in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
