/*
 * BitmapDrawable that draws the protected bitmap field at the top-left corner with its paint,
 * drawing nothing while the field is null.
 */
package com.zenbenia.ui.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * 远程图片适配
 */
public class EsURLDrawable extends BitmapDrawable {
    /**
     * 获取资源图片
     */
    protected Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }

}
