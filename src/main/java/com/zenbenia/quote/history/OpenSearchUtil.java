/*
 * Helpers for signing search requests. hmacSha1Signature joins the method, content MD5, accept,
 * date, nonce and path with newlines, signs that text with HMAC-SHA1 under the given key and
 * returns it in Base64. buildAuthHeader pairs that signature with the access key read through
 * UnixJNI when the class loads. The date, timestamp, random-suffix and URL-encoding helpers
 * produce the values that go into a signed request. splitSuffix is separate from signing and
 * splits a contract code into its base and its suffix.
 */
package com.zenbenia.quote.history;

import android.util.Base64;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.mobile.UnixJNI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OpenSearch 请求签名相关工具
 */
public final class OpenSearchUtil {

    private static final String accessKey = UnixJNI.S_GetAK('r');
    public static final String secretKey = UnixJNI.S_GetSK('r');

	public static String buildAuthHeader(String sig) {
        return "OPENSEARCH " + accessKey + ":" + sig;
    }

    public static String hmacSha1Signature(
            String method, String contentMd5, String accept, String date, String nonce, String path, String key) {

        // Field order and the newline separators are part of the signed text, so the server must
        // rebuild it the same way; an empty field still leaves its newline, and a null field
        // prints as "null".
        String msg = String.format("%s\n%s\n%s\n%s\n%s\n%s", method, contentMd5, accept, date, nonce, path);

        byte[] signKey;
        try {
            signKey = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("JVM NOT SUPPORT UTF-8?");
        }
        // SecretKeySpec refuses an empty key; HMAC pads a key with zero bytes, so one zero byte
        // gives the same signature.
        SecretKeySpec sk = new SecretKeySpec(signKey.length == 0 ? new byte[1] : signKey, "HmacSHA1");

        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("JVM NOT SUPPORT Algorithm: HmacSHA1?");
        }

        try {
            mac.init(sk);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }

        byte[] content;
        try {
            content = msg.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("JVM NOT SUPPORT UTF-8?");
        }

        byte[] hash = mac.doFinal(content);
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    public static String formatIso8601(Date date) {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe;
        // Locale.US keeps the digits ASCII.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(timeZone);
        return df.format(date);
    }

    public static String appendRandomSuffix(String s) {
        double r = Math.random();
        // With r in [0, 1) the suffix is always six digits, from 100000 to 999999; for r = 0.5 it
        // is (int) 549999.5 = 549999.
        return s + (int) (899999 * r + 100000);
    }

    public static String toUnixTimestamp(Date time) {
        // Milliseconds are divided by 1000, and integer division drops the fraction to give whole
        // seconds.
        return String.valueOf(time.getTime() / 1000);
    }

    public static String restfulUrlEncode(String s) {
        String encoded = "";
        try {
            encoded = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            EsLog.e("OpenSearchUtil", "urlEncode " + s, e);
            encoded = "";
        }
        // URLEncoder does form encoding, so these replacements bring it in line with RFC 3986; "a
        // b*~" encodes to "a+b*%7E" and leaves here as "a%20b%2A~". If encoding fails, the result
        // is an empty string.
        return encoded
                .replace("+", "%20")
                .replace("*", "%2A")
                .replace("%7E", "~");
    }

    // 拆分合约代码的后缀：3M、CASH 或末尾数字
    public static String[] splitSuffix(String code) {
        // The 3M and CASH checks run on the upper-cased code and return an upper-cased base, so
        // "cu3m" gives ["CU", "3M"].
        String upper = code.toUpperCase();
        String[] units = new String[]{"3M", "CASH"};
        for (String unit : units) {
            if (upper.endsWith(unit)) {
                return new String[]{
                        upper.replace(unit, ""), unit
                };
            }
        }

        // 否则提取原始代码末尾的数字
        final Pattern pattern = Pattern.compile("\\d+$");
        // The digit path uses the code as passed in, keeping its case, so "cu2105" gives ["cu",
        // "2105"]; a code with no trailing digits returns null.
        final Matcher matcher = pattern.matcher(code);
        if (!matcher.find()) {
            return null;
        }

        final String num = matcher.group();
        return new String[] {
                code.replace(num, ""), num
        };
    }

    public OpenSearchUtil() {
    }

}
