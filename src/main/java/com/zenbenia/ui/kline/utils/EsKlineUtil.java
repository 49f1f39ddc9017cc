/*
 * Derives K-line display facts from the shared EsKLineData singleton at call time, holding no
 * state of its own. The night-session checks chain: isShowNightHalfDay calls
 * getNightTimeBucketSize, which starts with hasNightTradeTime. getKLineDays turns an index range
 * into a span label with a unit suffix.
 */
package com.zenbenia.ui.kline.utils;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;

import java.util.ArrayList;
import java.util.List;

public class EsKlineUtil {
    public static final String TAG = "EsKlineUtil";

    /**
     * True only for a loaded, non-foreign contract whose base bucket list has at least two entries
     * and whose first bucket's date flag is '0'.
     */
    public static boolean hasNightTradeTime() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null || contract.isForeignContract()) return false;

        List<HisQuoteTimeBucket> timeBucket = EsKLineData.getInstance().getBaseTimeBucketData();
        if (timeBucket.size() <= 1) {
            return false;
        }

        return timeBucket.get(0).getDateFlag() == '0';
    }

    /**
     * 返回夜盘时间段在 BaseTimeBucketData 中的起始下标
     *
     * @return 夜盘时间段起始下标
     */
    public static int getNightTimeBucketSize() {
        // Returns getCalCount() of the first bucket whose date flag differs from the first
        // bucket's, with the space char meaning no flag has been read yet; e.g. flags '0','0','1'
        // give the third bucket's count. Otherwise returns 0.
        if (!EsKlineUtil.hasNightTradeTime()) return 0;
        char flag = ' ';
        List<HisQuoteTimeBucket> data;
        data = EsKLineData.getInstance().getBaseTimeBucketData();
        for (HisQuoteTimeBucket timeBucket : data) {
            if (flag == ' ') {
                flag = timeBucket.getDateFlag();
                continue;
            }
            if (flag != timeBucket.getDateFlag()) {
                return timeBucket.getCalCount();
            }
        }
        return 0;
    }

    /**
     * 是否显示夜盘半根线
     *
     * @return true，显示半根线
     */
    public static boolean isShowNightHalfDay() {
        // Each failing precondition below, including a zero boundary, returns false.
        if (EsKLineData.getInstance().getDateCount() > 1) {
            return false;
        }
        if (!EsKLineData.getInstance().isShowHalfDay()) return false;
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData == null || betData.getTimeStamp() == null) {
            return false;
        }

        int nightTimeBucketSize = getNightTimeBucketSize();
        if (nightTimeBucketSize == 0) return false;
        ArrayList<HisQuoteTimeBucket> data = EsKLineData.getInstance().getCalTimeBucketData();

        // The boundary is used as an index into the calculated bucket list, so a list too short to
        // reach it yields false.
        if ((data.size() - 1) < nightTimeBucketSize) return false;
        //如果时间在夜盘时间段范围
        HisQuoteTimeBucket nightTimeBucket = data.get(nightTimeBucketSize);
        // Keeps the low nine decimal digits, e.g. 123456789012 becomes 456789012.
        long time = betData.getTimeStamp().longValue() % 1000000000L;
        // True at or after the first bucket's begin, or before the boundary bucket's begin; with
        // begins 210000000 and 90000000, only times between those two give false.
        return time >= data.get(0).getBeginTime() || time < nightTimeBucket.getBeginTime();
    }

    /**
     * Y, Q, O, W and D count bars inclusively as (endIndex - startIndex) * slice + 1, floored at
     * 1: start 10, end 14, slice 2 under W gives 9周. M, H and S report dayCount days instead. A
     * null period or any other type gives an empty string.
     */
    public static String getKLineDays(int startIndex, int endIndex, int dayCount) {
        KLinePeriod period = EsKLineData.getInstance().getCurrentPeriods();
        String result = "";
        if (period == null) return result;
        char type = period.getKLineShowType();
        int slice = period.getKLineShowSlice();
        switch (type) {
            case 'Y':
                result = Math.max((endIndex - startIndex) * slice + 1, 1) + "年";
                break;
            case 'Q':
                result = Math.max((endIndex - startIndex) * slice + 1, 1) + "季";
                break;
            case 'O':
                result = Math.max((endIndex - startIndex) * slice + 1, 1) + "月";
                break;
            case 'W':
                result = Math.max((endIndex - startIndex) * slice + 1, 1) + "周";
                break;
            case 'D':
                result = Math.max((endIndex - startIndex) * slice + 1, 1) + "天";
                break;
            case 'M':
            case 'H':
            case 'S':
                result = Math.max(dayCount, 1) + "天";
                break;
            default:
                break;
        }

        return result;
    }
}
