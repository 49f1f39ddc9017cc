/*
 * Shares an existing file through the system chooser as a FileProvider content URI with read
 * access granted. sharePicture, the text overload of shareTxt and shareWeb have empty bodies.
 */
package com.zenbenia.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.zenbenia.ui.R;

import java.io.File;

public class EsShareUtil {
    // 暂未实现
    public static void sharePicture(Activity activity, Bitmap bitmap) {
    }

    // 分享文本文件
    public static void shareTxt(Activity activity, File file) {
        // Null or missing files are ignored without feedback.
        if (file == null || !file.exists()) {
            return;
        }
        try {
            activity.getApplicationContext()
                    .getPackageManager()
                    .getApplicationInfo(
                            activity.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The authority comes from a string resource and must match a FileProvider whose paths
        // cover the file, or getUriForFile throws.
        String authority = activity.getString(R.string.es_config_provider_authorities);
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        String mimeType = getMimeType(file.getAbsolutePath());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(mimeType);
        // setFlags replaces all earlier flags, so the read-permission grant has to be added after
        // it or it would be lost.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, ""));
    }

    // 暂未实现
    public static void shareTxt(Activity activity, String text) {
    }

    // 暂未实现
    public static void shareWeb(Activity activity, String url, String title, String text) {
    }

    private static String getMimeType(String path) {
        String retVal = "*/*";
        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        if (path != null) {
            try {
                metaDataRetriever.setDataSource(path);
                retVal = metaDataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException runtime) {
            }
        }
        return retVal;
    }
}
