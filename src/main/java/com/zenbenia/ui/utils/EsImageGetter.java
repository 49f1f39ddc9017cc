/*
 * Supplies images for HTML shown in a TextView. getDrawable returns an empty EsURLDrawable at once
 * and asks ImageLoader to fetch the source. When the bitmap arrives it is scaled to screen width
 * and stored in that drawable, and the TextView text is set again so the layout picks up the new
 * size.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.zenbenia.ui.utils.imageuitl.ImageLoader;
import com.zenbenia.ui.utils.imageuitl.ProgressLoadListener;

/***
 * 图片获取
 */
public class EsImageGetter implements Html.ImageGetter {

    private static final String TAG = "EsImageGetter";

    int width;
    Context mContext;
    TextView textView;

    public EsImageGetter(Context context, TextView textView) {
        this.textView = textView;
        this.mContext = context;
        // Screen width in pixels, read once when the getter is built.
        width = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Drawable getDrawable(String source) {
        final EsURLDrawable urlDrawable = new EsURLDrawable();

        // 加载图片并按屏幕宽度缩放
        ImageLoader.getInstance().loadImage(source, new ProgressLoadListener() {
            @Override
            public void update(Bitmap bitmap) {
                // One factor on both axes keeps the aspect ratio, e.g. a 1080-pixel screen and a
                // 540x300 image give 2.0 and a 1080x600 result.
                float scale = (float) width / bitmap.getWidth();
                Matrix m = new Matrix();
                m.postScale(scale, scale);
                Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                // The original is recycled only when it is a different object from the scaled
                // copy, since createBitmap can hand back the source itself.
                if (!bitmap.isRecycled() && !bitmap.equals(bitmapNew))
                    bitmap.recycle();
                urlDrawable.bitmap = bitmapNew;
                urlDrawable.setBounds(0, 0, bitmapNew.getWidth(), bitmapNew.getHeight());
                textView.invalidate();
                // Setting the same text again makes the TextView redo its layout for the new
                // bounds; invalidate alone only redraws.
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }
}
