/*
 * Turns a numeric error code into a localized message by mapping each of 64 known codes to a
 * string resource and reading it through the given Context's Resources. The codes fall into seven
 * groups: 0, 1001 to 1011, 10001 to 10005, 990001 to 990013, 990101 to 990110, 990201 to 990210
 * and 990301 to 990314. Any other value yields an empty string. Adding a code needs both a new
 * case here and a matching string resource, because each case names an R.string field directly and
 * would not compile without it.
 */
package com.zenbenia.data.util.error;

import android.content.Context;
import android.content.res.Resources;

import com.zenbenia.data.R;

/**
 * Package-private and final with a single static method, so it is called from inside the error
 * package without being instantiated or extended.
 */
final class ErrorMessageResolver {
    /**
     * Picks a resource id with the switch and reads the string only after a match. For example,
     * errorCode 1005 selects R.string.quote_1005 and returns that string from the context's
     * resources, while 1012 hits the default and returns "" without touching context at all.
     */
    static String getErrorMessage(Context context, int errorCode) {
        // Every matching case assigns this, and the default returns before the lookup, so it is
        // never read unassigned.
        int resourceId;
        switch (errorCode) {
            // Code 0 has a resource of its own and goes through the same lookup as the other
            // codes.
            case 0:
                resourceId = R.string.quote_0;
                break;
            // Consecutive codes 1001 through 1011; 1000 and 1012 are not listed and fall to the
            // default.
            case 1001:
                resourceId = R.string.quote_1001;
                break;
            case 1002:
                resourceId = R.string.quote_1002;
                break;
            case 1003:
                resourceId = R.string.quote_1003;
                break;
            case 1004:
                resourceId = R.string.quote_1004;
                break;
            case 1005:
                resourceId = R.string.quote_1005;
                break;
            case 1006:
                resourceId = R.string.quote_1006;
                break;
            case 1007:
                resourceId = R.string.quote_1007;
                break;
            case 1008:
                resourceId = R.string.quote_1008;
                break;
            case 1009:
                resourceId = R.string.quote_1009;
                break;
            case 1010:
                resourceId = R.string.quote_1010;
                break;
            case 1011:
                resourceId = R.string.quote_1011;
                break;


            // Codes 10001 to 10005; everything from 1012 to 10000 returns an empty string.
            case 10001:
                resourceId = R.string.quote_10001;
                break;
            case 10002:
                resourceId = R.string.quote_10002;
                break;
            case 10003:
                resourceId = R.string.quote_10003;
                break;
            case 10004:
                resourceId = R.string.quote_10004;
                break;
            case 10005:
                resourceId = R.string.quote_10005;
                break;


            // Codes 990001 to 990013 start the six-digit range; 990000 and 990014 to 990100 are
            // not mapped.
            case 990001:
                resourceId = R.string.quote_990001;
                break;
            case 990002:
                resourceId = R.string.quote_990002;
                break;
            case 990003:
                resourceId = R.string.quote_990003;
                break;
            case 990004:
                resourceId = R.string.quote_990004;
                break;
            case 990005:
                resourceId = R.string.quote_990005;
                break;
            case 990006:
                resourceId = R.string.quote_990006;
                break;
            case 990007:
                resourceId = R.string.quote_990007;
                break;
            case 990008:
                resourceId = R.string.quote_990008;
                break;
            case 990009:
                resourceId = R.string.quote_990009;
                break;
            case 990010:
                resourceId = R.string.quote_990010;
                break;
            case 990011:
                resourceId = R.string.quote_990011;
                break;
            case 990012:
                resourceId = R.string.quote_990012;
                break;
            case 990013:
                resourceId = R.string.quote_990013;
                break;


            // Codes 990101 to 990110; the gap before the next group, 990111 to 990200, returns an
            // empty string.
            case 990101:
                resourceId = R.string.quote_990101;
                break;
            case 990102:
                resourceId = R.string.quote_990102;
                break;
            case 990103:
                resourceId = R.string.quote_990103;
                break;
            case 990104:
                resourceId = R.string.quote_990104;
                break;
            case 990105:
                resourceId = R.string.quote_990105;
                break;
            case 990106:
                resourceId = R.string.quote_990106;
                break;
            case 990107:
                resourceId = R.string.quote_990107;
                break;
            case 990108:
                resourceId = R.string.quote_990108;
                break;
            case 990109:
                resourceId = R.string.quote_990109;
                break;
            case 990110:
                resourceId = R.string.quote_990110;
                break;


            // Codes 990201 to 990210, laid out like the block above with ten entries.
            case 990201:
                resourceId = R.string.quote_990201;
                break;
            case 990202:
                resourceId = R.string.quote_990202;
                break;
            case 990203:
                resourceId = R.string.quote_990203;
                break;
            case 990204:
                resourceId = R.string.quote_990204;
                break;
            case 990205:
                resourceId = R.string.quote_990205;
                break;
            case 990206:
                resourceId = R.string.quote_990206;
                break;
            case 990207:
                resourceId = R.string.quote_990207;
                break;
            case 990208:
                resourceId = R.string.quote_990208;
                break;
            case 990209:
                resourceId = R.string.quote_990209;
                break;
            case 990210:
                resourceId = R.string.quote_990210;
                break;


            // Codes 990301 to 990314 form the largest group, with fourteen entries; nothing above
            // 990314 is mapped.
            case 990301:
                resourceId = R.string.quote_990301;
                break;
            case 990302:
                resourceId = R.string.quote_990302;
                break;
            case 990303:
                resourceId = R.string.quote_990303;
                break;
            case 990304:
                resourceId = R.string.quote_990304;
                break;
            case 990305:
                resourceId = R.string.quote_990305;
                break;
            case 990306:
                resourceId = R.string.quote_990306;
                break;
            case 990307:
                resourceId = R.string.quote_990307;
                break;
            case 990308:
                resourceId = R.string.quote_990308;
                break;
            case 990309:
                resourceId = R.string.quote_990309;
                break;
            case 990310:
                resourceId = R.string.quote_990310;
                break;
            case 990311:
                resourceId = R.string.quote_990311;
                break;
            case 990312:
                resourceId = R.string.quote_990312;
                break;
            case 990313:
                resourceId = R.string.quote_990313;
                break;
            case 990314:
                resourceId = R.string.quote_990314;
                break;


            // Unknown codes, negatives included, return an empty string instead of throwing, so
            // callers receive "" when no message matches.
            default:
                return "";
        }
        // Resources are fetched only here, after a known code has set resourceId, so the string
        // follows the Context's current configuration, such as its locale.
        Resources resources = context.getResources();
        return resources.getString(resourceId);
    }
}
