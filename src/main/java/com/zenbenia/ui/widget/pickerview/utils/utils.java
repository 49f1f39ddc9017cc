package com.zenbenia.ui.widget.pickerview.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Helpers of the picker pop-ups.
 */
public class utils {

    /**
     * Sets the alpha of the activity window behind a pop-up (1 is opaque).
     */
    public static void setBackgroundAlpha(Context context, float bgAlpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
