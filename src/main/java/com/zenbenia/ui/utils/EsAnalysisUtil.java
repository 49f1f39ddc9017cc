/*
 * Maps integer drawing-tool codes to display strings and icon strings from string resources, and
 * orders chart period codes. The two lookup methods share the same 0–14 code table and return an
 * empty string for any other code. isBiggerPeriod ranks a period first by its unit letter through
 * getPeriodShowType, and only when the units match does it compare the numeric counts.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.ui.R;

public class EsAnalysisUtil {

    //获取当画线工具的名字
    public static String getAnalysisTypeStr(Context context, int analysisType) {
        // Starts empty so a code outside 0–14 falls through the default branch and returns ""
        // rather than null. Each matched case reads through the given Context's resources, so
        // context must be non-null for those codes.
        String analysisTypeStr = "";
        switch (analysisType) {
            case 0:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_horizontal);
                break;
            case 1:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_trend);
                break;
            case 2:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_arrow);
                break;
            case 3:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_channel);
                break;
            case 4:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_fold);
                break;
            case 5:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_rectangle);
                break;
            case 6:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_sine);
                break;
            case 7:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_gold);
                break;
            case 8:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_percent);
                break;
            case 9:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_wave);
                break;
            case 10:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_fibonacci);
                break;
            case 11:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_period);
                break;
            case 12:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_time);
                break;
            case 13:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_price_diff);
                break;
            case 14:
                analysisTypeStr = context.getResources().getString(R.string.es_analysis_line_dimension);
                break;
            default:
                break;
        }
        return analysisTypeStr;
    }

    /**
     * Uses the same code numbering as getAnalysisTypeStr, so one code gets its name and its icon
     * string from matching cases. Codes outside 0–14 return an empty string.
     */
    public static String getAnalysisTypeIcon(Context context, int analysisType) {
        String icon = "";
        switch (analysisType) {
            case 0:
                icon = context.getResources().getString(R.string.es_icon_analysis_horizontal);
                break;
            case 1:
                icon = context.getResources().getString(R.string.es_icon_analysis_trend);
                break;
            case 2:
                icon = context.getResources().getString(R.string.es_icon_analysis_arrow);
                break;
            case 3:
                icon = context.getResources().getString(R.string.es_icon_analysis_channel);
                break;
            case 4:
                icon = context.getResources().getString(R.string.es_icon_analysis_fold);
                break;
            case 5:
                icon = context.getResources().getString(R.string.es_icon_analysis_rectangle);
                break;
            case 6:
                icon = context.getResources().getString(R.string.es_icon_analysis_sine);
                break;
            case 7:
                icon = context.getResources().getString(R.string.es_icon_analysis_gold_rate);
                break;
            case 8:
                icon = context.getResources().getString(R.string.es_icon_analysis_percent);
                break;
            case 9:
                icon = context.getResources().getString(R.string.es_icon_analysis_wave_ruler);
                break;
            case 10:
                icon = context.getResources().getString(R.string.es_icon_analysis_fibonacci);
                break;
            case 11:
                icon = context.getResources().getString(R.string.es_icon_analysis_period);
                break;
            case 12:
                icon = context.getResources().getString(R.string.es_icon_analysis_time_ruler);
                break;
            case 13:
                icon = context.getResources().getString(R.string.es_icon_analysis_price_difference_ruler);
                break;
            case 14:
                icon = context.getResources().getString(R.string.es_analysis_line_dimension);
                break;
            default:
                break;
        }
        return icon;
    }

    /**
     * 返回1为大于，-1为小于，0为相等
     */
    public static int isBiggerPeriod(String period, String result) {
        // Missing input on either side compares as equal (0) instead of ordering empty periods.
        if (TextUtils.isEmpty(period) || TextUtils.isEmpty(result)) {
            return 0;
        }
        if (period.equals(result)) {
            return 0;
        }
        // Periods are expected as a unit letter, a hyphen and a count, e.g. "M-5". Any other
        // number of hyphen-separated parts compares as equal.
        String[] pArr = period.split("-");
        String[] rArr = result.split("-");
        if (pArr.length != 2 || rArr.length != 2) {
            return 0;
        }
        // Only the first character of the unit part is ranked, and the unit decides first: "H-1"
        // against "M-30" gives rank 3 > 2 and returns 1 without looking at the counts.
        int pShowType = getPeriodShowType(pArr[0].charAt(0));
        int rShowType = getPeriodShowType(rArr[0].charAt(0));
        if (pShowType > rShowType) {
            return 1;
        } else if (rShowType > pShowType) {
            return -1;
        } else {
            // With the same unit the counts compare numerically, so "M-5" against "M-15" returns
            // -1. A non-numeric count makes Integer.parseInt throw NumberFormatException.
            int pNumType = Integer.parseInt(pArr[1]);
            int rNumType = Integer.parseInt(rArr[1]);
            if (pNumType > rNumType) {
                return 1;
            } else if (rNumType > pNumType) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Ranks unit letters from smallest to largest, 1 for 'S' up to 9 for 'Y'. The match is
     * case-sensitive, so 'y' and 'Y' rank differently, and any unlisted character ranks 0, below
     * every listed unit.
     */
    private static int getPeriodShowType(char c) {
        switch (c) {
            case 'S':
                return 1;
            case 'M':
                return 2;
            case 'H':
                return 3;
            case 'D':
                return 4;
            case 'W':
                return 5;
            case 'O':
                return 6;
            case 'Q':
                return 7;
            case 'y':
                return 8;
            case 'Y':
                return 9;
        }
        return 0;
    }
}
