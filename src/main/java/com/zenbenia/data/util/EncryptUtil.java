package com.zenbenia.data.util;

/**
 * Hides personal values (account numbers, host names, addresses) before they go into a log.
 */
public class EncryptUtil {

    /**
     * Keeps the first and the last character and masks the rest, e.g. "12345678" gives
     * "1******8". Values of two characters or less are masked whole.
     */
    public static String encryptLog(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        int length = value.length();
        if (length <= 2) {
            return repeat('*', length);
        }
        return value.charAt(0) + repeat('*', length - 2) + value.charAt(length - 1);
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
