package com.zenbenia.ui.widget.pickerview.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helper of the picker views.
 */
public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
