/*
 * Static helpers that format numbers as text, guess which charset a string's bytes decode cleanly
 * in, re-decode strings detected as GBK, and report whether an activity's window has the secure
 * flag. strToUTF relies on getTextFileCharset, and the other methods stand alone.
 */
package com.zenbenia.ui.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.zenbenia.data.util.EsLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.MalformedInputException;

public class EsCommonUtil {

    public static final String TAG = "EsCommonUtil";

    /**
     * Uses the default locale with no grouping, so 1234 gives "1234".
     */
    public static String formatInt(long mNumber) {
        String ret;
        ret = String.format("%d", mNumber);

        return ret;
    }

    /**
     * The value is printed as given and not multiplied, so 12.5 gives "12.50%".
     */
    public static String formatPercentage(double mNumber) {
        return String.format("%.2f%%", mNumber);
    }

    public static String formatDouble(double mNumber) {
        String ret;
        ret = String.format("%.2f", mNumber);

        return ret;
    }

    /**
     * The long is printed as a plain integer with no date formatting, so 1700 gives "1700".
     */
    public static String formatDate(long date) {
        return String.format("%d", date);
    }

    /**
     * 依次用各候选字符集解码字符串的字节,返回第一个解码成功的字符集
     * @param strFilePath
     * @return
     */
    public static String getTextFileCharset(String strFilePath) {

        // Candidates are tried in this order, so UTF-8 wins for any input it can decode, including
        // pure ASCII.
        String[] charsets = {"UTF-8", "US-ASCII", "GB2312", "BIG5",
                "GBK", "GB18030", "UTF-16BE", "UTF-16LE", "UTF-16", "UNICODE"};

        // Returned unchanged when every candidate fails or an I/O error ends the loop.
        String charset = Charset.defaultCharset().displayName();
        // The argument is decoded as text and never opened as a path. Its bytes come from the
        // platform default charset.
        byte[] byteData = strFilePath.getBytes();
        ByteArrayInputStream is = new ByteArrayInputStream(byteData);
        for (int i = 0; i < charsets.length; i++) {
            CharsetDecoder cd = Charset.forName(charsets[i]).newDecoder();
            BufferedReader reader;
            try {
                reader = new BufferedReader(new InputStreamReader(is, cd));
                while (reader.readLine() != null) ;
                charset = charsets[i];
                EsLog.i(TAG, "getTextFileCharset: is " + charsets[i] + ",break");
                break;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                break;
            } catch (MalformedInputException e) {
                EsLog.i(TAG, "getTextFileCharset: not " + charsets[i] + ",continue");
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        return charset;
    }

    public static String strToUTF(String str){
        String charSet = getTextFileCharset(str);
        // Only a GBK result triggers the re-decode; every other charset returns the input
        // unchanged.
        if(charSet.equals("GBK")){
            byte[] bytes = new byte[0];
            try {
                bytes = str.getBytes("GBK");
                str = new String(bytes,"UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return str;
    }

    public static boolean  checkFlagSecure(Activity activity){
        // A null activity counts as not secure.
        if(activity == null){
            return  false;
        }
        int flags = 0;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            flags = lp.flags;
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
        // True only when the FLAG_SECURE bit is set in the window flags.
        return (flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
