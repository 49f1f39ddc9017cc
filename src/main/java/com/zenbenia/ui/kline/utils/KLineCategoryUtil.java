/*
 * Returns (recentSum[current - 1] * i + (counts - i) * lastSma) / counts when last < current, else
 * 0; e.g. counts 10, i 2, sum 30, lastSma 20 gives 22.
 */
package com.zenbenia.ui.kline.utils;

public class KLineCategoryUtil {

    public static double smaWithCounts(int counts, int i, int last, int current, double[] recentSum, double lastSma){
        if (last < current) {
            return (recentSum[current - 1] * i + (counts - i) * lastSma) / counts;
        } else {
            return 0;
        }
    }
}
