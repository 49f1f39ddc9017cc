/*
 * Maps an '@'-separated info string, a key and a permission list to an EnumLanlazoErrors result,
 * checking in a fixed order: any permission entry gives PERMISSION_DENIED, then an empty key gives
 * RSA_ENCODE_FAILED, and only then do the info segments decide between NULL and SUCCESS.
 */
package com.lanlazo.ftpts.info.common;

import android.text.TextUtils;

import java.util.List;

public class ErrorUtils {
    public static EnumLanlazoErrors getErrorEnum(String info, String key,
                                               List<String> permission) {
        // Split runs before any check, so info and permission must be non-null; trailing empty
        // segments are dropped, so "x@@" yields ["x"] and returns NULL, while "x@@y" yields
        // ["x","","y"] and returns SUCCESS at index 2.
        String array[] = info.split("@");

        if (permission.size() > 0) {
            return EnumLanlazoErrors.PERMISSION_DENIED;
        }
        if (TextUtils.isEmpty(key)) {
            return EnumLanlazoErrors.RSA_ENCODE_FAILED;
        }

        // the first segment is skipped; any non-empty later segment counts as data
        boolean isNull = true;
        for (int i = 1; i < array.length; i++) {
            if (!TextUtils.isEmpty(array[i])) {
                isNull = false;
                break;
            }
        }

        if (isNull) {
            return EnumLanlazoErrors.NULL;
        }

        return EnumLanlazoErrors.SUCCESS;

    }
}
