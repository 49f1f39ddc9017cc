/*
 * Decodes an image stream into a Bitmap sized toward a requested width and height. It first reads
 * only the image bounds, then rewinds the buffered stream and decodes a second time. A large
 * enough image is subsampled by a power of two; otherwise the image is decoded and then scaled
 * with a Matrix. A zero size or a null view skips resizing and decodes the stream as is.
 */
package com.zenbenia.ui.utils.imageuitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.zenbenia.data.util.EsLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageRefactor {
    private static final String TAG = "ImageRefactor";

    static Bitmap resizeBitmap(InputStream is, ImageView imageView) {
        if (null == imageView) {
            return decodeBitmap(is);
        }

        // The view's size is 0 before layout, so an unmeasured view falls through to a plain
        // decode.
        return resizeBitmap(is, imageView.getWidth(), imageView.getHeight());
    }

    static Bitmap resizeBitmap(InputStream is, int reqWidth, int reqHeight) {
        if (is == null) {
            return null;
        }

        if (reqWidth == 0 || reqHeight == 0) {
            return BitmapFactory.decodeStream(is);
        }

        Bitmap bitmap = null;

        InputStream inputStream = new BufferedInputStream(is);

        // Marking with no read limit lets the buffer keep every byte the bounds pass reads, so
        // reset can return to the start for the real decode.
        inputStream.mark(Integer.MAX_VALUE);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, opts);

        if (reqHeight <= opts.outHeight && reqWidth <= opts.outWidth) {
            // 图片不小于要求的宽和高，按采样率缩小解码。
            try {
                inputStream.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // For example, 4000x3000 into 1000x750: the halves are 2000x1500, and the loop stops
            // at 2 because 1000 and 750 no longer exceed the target, giving a 2000x1500 bitmap.
            float insampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = (int) insampleSize;

            bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
        } else {
            // 图片的高或宽小于要求的宽和高，按比例缩放。
            try {
                inputStream.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
            float insampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, reqWidth, reqHeight);
            opts.inJustDecodeBounds = false;
            // If one side is still larger than requested, the image is only subsampled and the
            // scale resets to 1, so the Matrix leaves it as is.
            if (opts.outWidth > reqWidth || opts.outHeight > reqHeight) {
                opts.inSampleSize = (int) insampleSize;
                insampleSize = 1.0f;
            }
            Bitmap tempBitmap = BitmapFactory.decodeStream(inputStream, null, opts);
            if (tempBitmap != null) {
                Matrix matrix = new Matrix();
                // For example, 200x100 into 400x300: the ratios are 3 and 2, and the smaller one,
                // 2, scales the image to 400x200, which fits inside the request.
                matrix.postScale(insampleSize, insampleSize);
                EsLog.d(TAG, "before scale : width : " + tempBitmap.getWidth() + ", height : " + tempBitmap.getHeight());
                bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix,
                        true);
                EsLog.d(TAG, "after scale : width : " + tempBitmap.getWidth() + ", height : " + tempBitmap.getHeight());
                // createBitmap may return the source itself, so only a distinct temporary bitmap
                // is recycled.
                if (!tempBitmap.isRecycled() && !tempBitmap.equals(bitmap))
                    tempBitmap.recycle();
            }
        }
        return bitmap;
    }

    static Bitmap decodeBitmap(InputStream is) {
        if (is == null) {
            return null;
        }
        return BitmapFactory.decodeStream(is);
    }

    /**
     * Returns a power-of-two shrink factor if either source side exceeds the target; otherwise it
     * returns the smaller target-to-source ratio, which is at least 1.
     */
    private static float calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        float insampleSize = 1.0f;

        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            int halfHeight = srcHeight / 2;
            int halfWidth = srcWidth / 2;
            while ((halfHeight / insampleSize) > dstHeight
                    || (halfWidth / insampleSize) > dstWidth) {
                insampleSize *= 2;
            }
        } else {
            float heightScale = (float) dstHeight / (float) srcHeight;
            float widthScale = (float) dstWidth / (float) srcWidth;
            insampleSize = heightScale < widthScale ? heightScale : widthScale;
        }

        return insampleSize;
    }
}
