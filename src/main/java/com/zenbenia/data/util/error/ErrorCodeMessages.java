/*
 * Turns a numeric error code into a user-facing message by mapping each known code to a string
 * resource and reading it through the given context; codes it does not know yield an empty string.
 */
package com.zenbenia.data.util.error;

import android.content.Context;

import com.zenbenia.data.R;

/**
 * Package-private, so only code in this package can call it.
 */
final class ErrorCodeMessages {
    static String getErrorMessage(Context context, int errorCode) {
        // Left unassigned until a case matches; every listed case sets it and breaks, and the
        // default returns before it is read, which is what lets the compiler accept its use after
        // the switch.
        int resId; // 资源文件的ID

        switch (errorCode) {
            // Resource names follow the code: estar_ plus the number, with n standing for a minus
            // sign, so -3 maps to estar_n3 and 10001 to estar_10001.
            case -3:
                resId = R.string.estar_n3;
                break;
            case -2:
                resId = R.string.estar_n2;
                break;
            case -1:
                resId = R.string.estar_n1;
                break;
            // Zero has its own message, so a caller gets text for this code rather than an empty
            // string.
            case 0:
                resId = R.string.estar_0;
                break;
            // Only 2 and 8 are listed between 1 and 10000; 1 or 3 to 7, for example, fall through
            // to the default.
            case 2:
                resId = R.string.estar_2;
                break;
            case 8:
                resId = R.string.estar_8;
                break;
            // The 10000 range covers 10001 to 10005 and 10011 to 10015; 10006 to 10010 have no
            // entry.
            case 10001:
                resId = R.string.estar_10001;
                break;
            case 10002:
                resId = R.string.estar_10002;
                break;
            case 10003:
                resId = R.string.estar_10003;
                break;
            case 10004:
                resId = R.string.estar_10004;
                break;
            case 10005:
                resId = R.string.estar_10005;
                break;
            case 10011:
                resId = R.string.estar_10011;
                break;
            case 10012:
                resId = R.string.estar_10012;
                break;
            case 10013:
                resId = R.string.estar_10013;
                break;
            case 10014:
                resId = R.string.estar_10014;
                break;
            case 10015:
                resId = R.string.estar_10015;
                break;
            // The 990000 range is listed in blocks of a hundred: 990001 to 990013, 990101 to
            // 990110, 990201 to 990210 and 990301 to 990314, each block starting at 1 with no gaps
            // inside it.
            case 990001:
                resId = R.string.estar_990001;
                break;
            case 990002:
                resId = R.string.estar_990002;
                break;
            case 990003:
                resId = R.string.estar_990003;
                break;
            case 990004:
                resId = R.string.estar_990004;
                break;
            case 990005:
                resId = R.string.estar_990005;
                break;
            case 990006:
                resId = R.string.estar_990006;
                break;
            case 990007:
                resId = R.string.estar_990007;
                break;
            case 990008:
                resId = R.string.estar_990008;
                break;
            case 990009:
                resId = R.string.estar_990009;
                break;
            case 990010:
                resId = R.string.estar_990010;
                break;
            case 990011:
                resId = R.string.estar_990011;
                break;
            case 990012:
                resId = R.string.estar_990012;
                break;
            case 990013:
                resId = R.string.estar_990013;
                break;
            case 990101:
                resId = R.string.estar_990101;
                break;
            case 990102:
                resId = R.string.estar_990102;
                break;
            case 990103:
                resId = R.string.estar_990103;
                break;
            case 990104:
                resId = R.string.estar_990104;
                break;
            case 990105:
                resId = R.string.estar_990105;
                break;
            case 990106:
                resId = R.string.estar_990106;
                break;
            case 990107:
                resId = R.string.estar_990107;
                break;
            case 990108:
                resId = R.string.estar_990108;
                break;
            case 990109:
                resId = R.string.estar_990109;
                break;
            case 990110:
                resId = R.string.estar_990110;
                break;
            case 990201:
                resId = R.string.estar_990201;
                break;
            case 990202:
                resId = R.string.estar_990202;
                break;
            case 990203:
                resId = R.string.estar_990203;
                break;
            case 990204:
                resId = R.string.estar_990204;
                break;
            case 990205:
                resId = R.string.estar_990205;
                break;
            case 990206:
                resId = R.string.estar_990206;
                break;
            case 990207:
                resId = R.string.estar_990207;
                break;
            case 990208:
                resId = R.string.estar_990208;
                break;
            case 990209:
                resId = R.string.estar_990209;
                break;
            case 990210:
                resId = R.string.estar_990210;
                break;
            // The last block is the longest, with fourteen codes ending at 990314; 990315 and up
            // return the empty string.
            case 990301:
                resId = R.string.estar_990301;
                break;
            case 990302:
                resId = R.string.estar_990302;
                break;
            case 990303:
                resId = R.string.estar_990303;
                break;
            case 990304:
                resId = R.string.estar_990304;
                break;
            case 990305:
                resId = R.string.estar_990305;
                break;
            case 990306:
                resId = R.string.estar_990306;
                break;
            case 990307:
                resId = R.string.estar_990307;
                break;
            case 990308:
                resId = R.string.estar_990308;
                break;
            case 990309:
                resId = R.string.estar_990309;
                break;
            case 990310:
                resId = R.string.estar_990310;
                break;
            case 990311:
                resId = R.string.estar_990311;
                break;
            case 990312:
                resId = R.string.estar_990312;
                break;
            case 990313:
                resId = R.string.estar_990313;
                break;
            case 990314:
                resId = R.string.estar_990314;
                break;
            // Returns before the resources are touched, so for an unknown code the context is
            // never used and even a null context gives an empty string instead of an exception.
            default:
                return "";
        }

        // Resolved against the context's current resources, so the text follows the app's locale
        // configuration; adding a code needs both a case here and a string with the matching name,
        // since a missing R.string field stops the build.
        return context.getResources().getString(resId); // 返回对应的错误信息
    }
}
