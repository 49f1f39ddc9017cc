/*
 * Callback with one method that receives a Bitmap through update.
 */
package com.zenbenia.ui.utils.imageuitl;

import android.graphics.Bitmap;

public interface ProgressLoadListener {
    void update(Bitmap bitmap);
}
