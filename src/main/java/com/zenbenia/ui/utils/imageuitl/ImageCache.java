/*
 * Holds decoded Bitmaps in memory under string keys and evicts the least recently used entries
 * once their total size passes one eighth of the VM's maximum heap.
 */
package com.zenbenia.ui.utils.imageuitl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.zenbenia.data.util.EsLog;

public class ImageCache {
    public static final String TAG = "ImageCache";

    private LruCache<String, Bitmap> mCache;

    public ImageCache() {
        // Sizes are counted in kilobytes. A 256 MB heap gives 262144 KB and a cache of 32768 KB,
        // and sizeOf uses the same unit so each entry is measured against that limit.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    void addBitmap(String url, Bitmap bitmap) {
        try {
            mCache.put(url, bitmap);
        } catch (IllegalStateException e) {
            EsLog.w(TAG, "addBitmap " + e);
        }
    }

    void addBitmap(Uri uri, Bitmap bitmap) {
        // A Uri is keyed by its string form, so it shares an entry with the same string passed to
        // the String overloads.
        mCache.put(String.valueOf(uri), bitmap);
    }

    Bitmap getCache(String url) {
        return mCache.get(url);
    }

    void removeCache(String url) {
        mCache.remove(url);
    }

    Bitmap getCache(Uri uri) {
        return mCache.get(String.valueOf(uri));
    }

    void clearCache() {
        mCache.evictAll();
    }
}
