/*
 * Holds the shared state for engines that swap in resources from an external APK. A subclass first
 * sets mContext and the two name fields. copyResourceFromAssets then copies the package from
 * assets into a cache folder, and load turns that path into mOutPkgName and mOutResource.
 * Subclasses resolve resources against mOutResource when it is non-null and use the app's own
 * resources otherwise. Alongside this it keeps a list of registered activities and, for each view,
 * a map of attribute keys to style ids, so subclasses can reapply values after a package change.
 */
package com.zenbenia.ui.base.resource;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class EsBaseEngine {

    protected Context mContext;
    protected Resources mOutResource;                   // 外部资源
    protected String mOutPkgName;                       // 包名
    /**
     * Folder name used both under assets and under the cache directory.
     */
    protected String mResourcePackageName;              // 风格包名
    /**
     * File name inside that folder, read from assets and written to the cache.
     */
    protected String mResourceFileName;                 // 风格包名 + 后缀

    protected List<Activity> mActivityListenerList = new ArrayList<>();

    /**
     * Weak keys let a view be collected once nothing else holds it. The inner map goes from an
     * attribute key to a style id stored as a decimal string.
     */
    protected final Map<View, Map<String, String>> mCacheViewMap = new WeakHashMap<>();


    /**
     * 添加Activity监听
     *
     * @param activity BaseActivity
     */
    public void addActivityListener(Activity activity) {
        mActivityListenerList.add(activity);
    }

    /**
     * 取消Activity监听
     *
     * @param activity BaseActivity
     */
    public void removeActivityListener(Activity activity) {
        mActivityListenerList.remove(activity);
    }

    /**
     * 获取外部资源文件夹
     *
     * @return Resources
     */
    public Resources getOutResource() {
        return mOutResource;
    }


    /**
     * 加载指定的skin路径
     *
     * @param sourcePath 资源路径
     */
    protected void load(String sourcePath) {
        // A null path resets both fields so that lookups fall back to the app's own resources. A
        // non-null path whose file does not exist returns early and keeps whatever package was
        // loaded before.
        if (sourcePath == null) {
            mOutPkgName = null;
            mOutResource = null;
            return;
        }

        File file = new File(sourcePath);
        if (!file.exists()) {
            return;
        }

        mOutPkgName = getResourcePackageName(sourcePath);
        mOutResource = getResourceResources(sourcePath);
    }


    /**
     * 从assets文件夹拷贝指定的资源包
     *
     * @return String
     */
    protected String copyResourceFromAssets() {
        // The asset at <mResourcePackageName>/<mResourceFileName> (care/care.apk for EsCareEngine)
        // is written to <cache dir>/<mResourcePackageName>/<mResourceFileName>. The file is
        // rewritten on every call, and the path is returned even if copying failed, so load's
        // existence check decides what happens next.
        String resourcePath = new File(getResourceDir(), mResourceFileName).getAbsolutePath();
        try {
            InputStream inputStream = mContext.getAssets().open(mResourcePackageName + File.separator + mResourceFileName);
            OutputStream outputStream = new FileOutputStream(resourcePath);

            byte[] bytes = new byte[1024];
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, length);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resourcePath;
    }

    /**
     * 添加值
     *
     * @param view 控件
     * @param key  控件属性key
     * @param value 控件属性值
     */
    protected void addAttrValue(View view, String key, String value) {
        // A repeated key for the same view overwrites the earlier value, so each view keeps one
        // value per attribute.
        if (mCacheViewMap.containsKey(view)) {
            Map<String, String> map = mCacheViewMap.get(view);
            map.put(key, value);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            mCacheViewMap.put(view, map);
        }
    }

    /**
     * 获取packageName
     *
     * @param path 资源地址
     * @return String
     */
    private String getResourcePackageName(String path) {
        PackageManager packageManager = mContext.getPackageManager();
        // Returns null when the file cannot be parsed as a package, which leaves mOutPkgName null.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return packageInfo.packageName;
        } else {
            return null;
        }
    }

    /**
     * 获取资源
     *
     * @param path 资源地址
     * @return Resources
     */
    private Resources getResourceResources(String path) {
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(path, 0);
            if (packageInfo == null) {
                return null;
            }

            // Points both source fields at the archive so that getResourcesForApplication opens
            // its resources from that file.
            packageInfo.applicationInfo.sourceDir = path;
            packageInfo.applicationInfo.publicSourceDir = path;
            Resources externalResources = mContext.getPackageManager().getResourcesForApplication(packageInfo.applicationInfo);
            Resources localResources = mContext.getResources();
            // Wraps the archive's AssetManager with the host's display metrics and configuration,
            // so dimensions from the package scale the same way the app's own do. Any exception
            // yields null, the same result as having no package.
            return new Resources(externalResources.getAssets(), localResources.getDisplayMetrics(), localResources.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取资源路径
     *
     * @return String
     */
    public String getResourceDir() {
        File file = new File(getCacheDir(), mResourcePackageName);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * 获取文件路径
     *
     * @return String
     */
    private String getCacheDir() {
        // Uses the external cache directory when storage is mounted and the directory exists or
        // can be created; otherwise it uses the internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = mContext.getExternalCacheDir();

            if (externalDir != null) {
                if (externalDir.exists() || externalDir.mkdirs()) {
                    return externalDir.getAbsolutePath();
                }
            }
        }

        return mContext.getCacheDir().getAbsolutePath();
    }
}
