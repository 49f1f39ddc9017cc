package com.zenbenia.ui.utils.imageuitl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zenbenia.data.util.EsLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from their url: from the memory cache, else downloaded off the main thread and
 * decoded to the size of the target view. The listener gets the bitmap on the main thread.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ImageCache mImageCache = new ImageCache();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ProgressLoadListener listener) {
        loadImage(url, null, listener);
    }

    /**
     * The picture is decoded at the view's size once it is laid out, at full size without a view.
     */
    public void loadImage(final String url, final ImageView imageView, final ProgressLoadListener listener) {
        Bitmap cached = mImageCache.getCache(url);
        if (cached != null) {
            listener.update(cached);
            return;
        }
        mExecutor.execute(() -> {
            Bitmap bitmap = download(url, imageView);
            if (bitmap == null) {
                return;
            }
            mImageCache.addBitmap(url, bitmap);
            mMainHandler.post(() -> listener.update(bitmap));
        });
    }

    private Bitmap download(String url, ImageView imageView) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream is = connection.getInputStream()) {
                return ImageRefactor.resizeBitmap(is, imageView);
            }
        } catch (IOException e) {
            EsLog.w(TAG, "load " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
