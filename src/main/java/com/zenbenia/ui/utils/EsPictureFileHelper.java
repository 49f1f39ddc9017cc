/*
 * Downloads a splash advertisement image into the app cache and reads it back as a bitmap.
 * checkPicInfo takes the image URL and three yyyy-MM-dd date strings from EsDataApi. It compares
 * the update date with the one stored under "FUpdateTime" in the "EsSpHelper" preferences. When
 * the dates differ and the update date falls strictly between the start and end dates, it starts a
 * background download through downPicToLocal. The dates and preferences are kept in static fields
 * so the static DownloadPicTask can save them before downloading, and a failed download removes
 * the saved update date so the next check tries again. getLocalPic and isNeedUsePic read the
 * result back.
 */
package com.zenbenia.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AdverImageInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EsPictureFileHelper {

    /**
     * Static so the static DownloadPicTask can read them in onPreExecute; they keep the last
     * values set by checkPicInfo or downPicToLocal and are shared across all instances.
     */
    private static String mStartTime;
    private static String mEndTime;
    private static String mUpdateTime;
    private static String mADUrl;
    /**
     * Captured by downPicToLocal so DownloadPicTask can write the dates before downloading and
     * remove FUpdateTime when the download throws.
     */
    private static SharedPreferences sp;
    /**
     * Used only by checkPicInfo; compareTime builds its own formatter because it is static.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private Activity mActivity;
    private String mUrl;

    //图片路径
    private static final String PATH = "/photos/";

    /**
     * With a null activity mActivity stays null, and checkPicInfo and downPicToLocal both need it
     * to reach preferences and the cache directory.
     */
    public EsPictureFileHelper(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
    }

    /**
     * 检查广告页图片相关的信息
     */
    public void checkPicInfo() {
        // When no info is returned, the fields keep their earlier values; on a fresh instance mUrl
        // is still null, so no download follows.
        AdverImageInfo adverImageInfo = EsDataApi.getAdverImageInfo();
        if (adverImageInfo != null) {
            mUrl = adverImageInfo.getAdvertImageUrl();
            mStartTime = adverImageInfo.getAdvertImgStartDate();
            mEndTime = adverImageInfo.getAdvertImgEndDate();
            mUpdateTime = adverImageInfo.getAdvertImgUpdateDate();
            mADUrl = EsWebUrlData.getEstarRegisterUrl(mActivity);
        }
        final SharedPreferences sp = mActivity.getSharedPreferences(
                "EsSpHelper", Context.MODE_PRIVATE);
        // The update date saved when the last download started, so the same date is not fetched
        // twice unless that download failed and removed it.
        String fUpdateTime = sp.getString("FUpdateTime", "");
        if (fUpdateTime != null && mUrl != null && mStartTime != null &&
                mEndTime != null && mUpdateTime != null) {
            Date start = null, end = null, update = null;
            // A parse failure stops at the bad string and leaves that date and the ones after it
            // null, which blocks the download below.
            try {
                start = df.parse(mStartTime);
                end = df.parse(mEndTime);
                update = df.parse(mUpdateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //更新日期与SP里存储的不同，并且开始时间早于更新日期、结束时间晚于更新日期时，下载数据
            if (!fUpdateTime.equals(mUpdateTime) && start != null && end != null && update != null &&
                    start.before(update) && end.after(update)) {
                downPicToLocal(mUrl, mUpdateTime, mStartTime, mEndTime, mADUrl, sp);
            }
        }
    }

    /**
     * 下载图片
     */
    private void downPicToLocal(String url, String updateTime, String startTime, String endTime,
                                String adUrl, SharedPreferences sp) {
        // Returns without saving or downloading when the URL, update date or preferences are
        // missing.
        if (url == null || updateTime == null || sp == null) {
            return;
        }
        // Copied into static fields because the static nested task has no reference to this
        // instance.
        mUpdateTime = updateTime;
        mStartTime = startTime;
        mEndTime = endTime;
        mADUrl = adUrl;
        EsPictureFileHelper.sp = sp;
        String cacheDir = this.mActivity.getCacheDir().getAbsolutePath();
        DownloadPicTask downTask = new DownloadPicTask();
        String[] params = new String[3];
        params[0] = url; //图片路径
        params[1] = updateTime; //图片名称
        // The file ends up at cacheDir/photos/<updateTime>.jpg, the same path getLocalPic builds
        // from the update date.
        params[2] = cacheDir + PATH; //图片保存的缓存路径
        downTask.execute(params);
    }

    /**
     * 获取开屏页面，显示本地指定图片
     */
    public static Bitmap getLocalPic(Context context, String updateTime) {
        // Returns null when nothing was downloaded for this update date or the file cannot be
        // decoded.
        String cacheDir = context.getCacheDir().getAbsolutePath();
        String picPath = cacheDir + PATH + updateTime + ".jpg";
        return BitmapFactory.decodeFile(picPath, null);
    }

    /**
     * 异步下载图片
     */
    private static class DownloadPicTask extends AsyncTask<String, Void, Void> {

        /**
         * Any exception while connecting or copying reaches the catch, which removes the saved
         * update date so the next checkPicInfo call downloads again.
         */
        @Override
        protected Void doInBackground(String... params) {
            // 传入的参数，params [0]:图片下载路径；params[1]:名字即更新日期；params[2]：图片缓存路径
            try {
                URL url = new URL(params[0]);        // 转换为URL
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();// 打开连接
                connection.setRequestMethod("GET");     // 设置请求方式为GET请求

                String picPath = params[2];
                File picDir = new File(picPath);
                // Creates the photos subdirectory of the cache on first use.
                if (!picDir.exists()) {
                    picDir.mkdirs();
                }
                File picFile = new File(picPath + params[1] + ".jpg");
                connection.connect();
                InputStream in = connection.getInputStream();    // 获取服务器响应的输入流
                BufferedInputStream bin = new BufferedInputStream(in);  // 创建缓冲流
                BufferedOutputStream bOut = new BufferedOutputStream(new FileOutputStream(picFile));
                byte[] buf = new byte[1024];            // 创建缓冲区
                int len;
                // Copies in chunks of up to 1024 bytes; an empty body still leaves an empty file
                // behind.
                while ((len = bin.read(buf)) != -1) {//循环从输入流中读出字节存入缓冲区
                    //将缓冲区中读到的 len 个字节写入本地文件
                    bOut.write(buf, 0, len);
                }
                bOut.flush();
                bOut.close();           // 关闭流
                bin.close();
                in.close();
                connection.disconnect();  // 关闭http连接
            } catch (Exception e) {
                e.printStackTrace();
                if (sp != null) {
                    sp.edit().remove("FUpdateTime").apply();
                }
            }
            return null;
        }

        /**
         * Runs on the thread that called execute, before doInBackground. The four values are
         * therefore stored before the download starts, and a later check with the same update
         * date does not download again unless the download failed.
         */
        @Override
        protected void onPreExecute() {
            // The key names here are the ones checkPicInfo reads back ("FUpdateTime") and the
            // catch above removes.
            super.onPreExecute();
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("FUpdateTime", mUpdateTime);  //更新日期
                editor.putString("FStartTime", mStartTime);  //开始日期
                editor.putString("FEndTime", mEndTime);  //结束日期
                editor.putString("FADUrl", mADUrl);//跳转网页链接
                editor.apply();
            }
        }
    }

    /**
     * By position, returns true when the third argument is neither before the first nor after the
     * second, both ends included; a third argument equal to the first and second passes.
     */
    public static boolean isNeedUsePic(String mStartTime, String mUpdateTime, String mEndTime) {
        //第一个时间不晚于第三个时间，且第三个时间不晚于第二个时间时，使用此图片作为启动屏幕
        return compareTime(mStartTime, mEndTime) && compareTime(mEndTime, mUpdateTime);
    }

    //比较旧时间是否早于新时间
    //true为旧时间小或两者相同 false为旧时间大或无法解析
    private static boolean compareTime(String oldTime, String newTime) {
        // Equal non-null strings return true before any parsing, so even unparseable equal strings
        // pass.
        if (oldTime != null && oldTime.equals(newTime)) {
            return true;
        }
        // A new formatter on each call, since this static method cannot reach the instance field
        // df.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date oldDate;
        Date newDate;
        try {
            oldDate = df.parse(oldTime);
            newDate = df.parse(newTime);
            if (oldDate != null && newDate != null) {
                return oldDate.before(newDate);
            }
        } catch (ParseException e) {
            return false;
        }
        return false;
    }
}
