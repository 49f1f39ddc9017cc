package com.zenbenia.ui.kline.utils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.bean.kline.EsCoordinate;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the x-axis ticks of the minute charts from the trading time buckets.
 * Types of the time axis: 1 one day, 2 two days, 17 the day half (night left out),
 * 18 the night half only.
 */
public class EsCalCoordinateUtils {

    public static List<EsCoordinate> getTimeDayCoordinateList(int type) {
        EsKLineData data = EsKLineData.getInstance();
        List<HisQuoteTimeBucket> cal = data.getCalTimeBucketData();
        return getTimeDayCoordinateList(type, data.getBaseTimeBucketData(), cal == null ? 0 : cal.size());
    }

    /**
     * @param base the session buckets; each holds in calCount the minute slot it starts at
     * @param size the number of minute slots in one trading day
     */
    public static List<EsCoordinate> getTimeDayCoordinateList(int type, List<HisQuoteTimeBucket> base, int size) {
        List<EsCoordinate> list = new ArrayList<>();
        if (base == null || base.isEmpty()) {
            return list;
        }
        // The night session opens the trading day; its buckets carry the first bucket's flag.
        int night = nightSize(base);
        char nightFlag = base.get(0).getDateFlag();
        int from = type == 17 ? night : 0;
        int days = type == 2 ? 2 : 1;
        for (int d = 0; d < days; d++) {
            int offset = d * size - from;
            List<EsCoordinate> day = new ArrayList<>();
            for (int i = 0; i < base.size(); i++) {
                HisQuoteTimeBucket bucket = base.get(i);
                int count = bucket.getCalCount();
                boolean isNight = night > 0 && bucket.getDateFlag() == nightFlag;
                if ((type == 17 && isNight) || (type == 18 && !isNight)) {
                    continue;
                }
                String time = formatTime(bucket.getBeginTime());
                EsCoordinate last = day.isEmpty() ? null : day.get(day.size() - 1);
                if (last != null && last.getIndex() == count + offset) {
                    // A session ends where the next begins: one tick with the next session's start.
                    last.setTimeString(time);
                    continue;
                }
                EsCoordinate coordinate = new EsCoordinate(bucket);
                coordinate.setTimeString(time);
                coordinate.setIndex(count + offset);
                day.add(coordinate);
            }
            for (int i = 0; i < day.size(); i++) {
                EsCoordinate coordinate = day.get(i);
                boolean edge = i == 0 || i == day.size() - 1;
                // Inner session breaks get a dotted line; a new day a solid one.
                coordinate.setIsShowTime(edge ? (i == 0 || d == days - 1) : type != 2);
                coordinate.setIsShowLine(!edge || (i == 0 && d > 0));
                coordinate.setIsShowDottedLine(!edge);
            }
            list.addAll(day);
        }
        return list;
    }

    /**
     * One tick per day of the multi-day minute chart: a solid line where a day starts and the
     * day's date in its middle.
     */
    public static List<EsCoordinate> getDateDayCoordinateList() {
        EsKLineData data = EsKLineData.getInstance();
        List<String> dates = data.getMinDate();
        int size = data.getCalTimeBucketSize();
        List<EsCoordinate> list = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            if (i > 0) {
                EsCoordinate line = new EsCoordinate("");
                line.setIndex(i * size);
                line.setIsShowLine(true);
                list.add(line);
            }
            EsCoordinate date = new EsCoordinate(dates.get(i));
            date.setIndex(i == 0 ? 0 : i * size + size / 2);
            date.setIsShowTime(true);
            list.add(date);
        }
        return list;
    }

    /**
     * Ticks of the year window: one slot per work day; the year at its start, a solid line
     * between years and dotted lines at the quarters.
     */
    public static List<EsCoordinate> getYearCoordinateList() {
        EsKLineData data = EsKLineData.getInstance();
        int count = data.getDateCount();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        QuoteBetData betData = data.getBetData();
        if (betData != null && betData.getTradeDay() != null && betData.getTradeDay().signum() > 0) {
            year = (int) (betData.getTradeDay().longValue() / 1000000000L / 10000L);
        }
        List<EsCoordinate> list = new ArrayList<>();
        if (count <= 0) {
            return list;
        }
        int[] days = CalendarUtil.getDaysOfYear(year, count);
        int offset = 0;
        for (int i = 0; i < days.length; i++) {
            int y = year - days.length + 1 + i;
            EsCoordinate start = new EsCoordinate(String.valueOf(y));
            start.setIndex(offset);
            start.setIsShowTime(true);
            start.setIsShowLine(i > 0);
            list.add(start);
            for (int q = 1; q < 4; q++) {
                EsCoordinate quarter = new EsCoordinate("");
                quarter.setIndex(offset + CalendarUtil.getDaysOfSeason(y, q));
                quarter.setIsShowLine(true);
                quarter.setIsShowDottedLine(true);
                list.add(quarter);
            }
            offset += days[i];
        }
        return list;
    }

    // The slot where the day session starts after a night session, 0 without a night session.
    private static int nightSize(List<HisQuoteTimeBucket> base) {
        if (base.get(0).getDateFlag() != '0') {
            return 0;
        }
        for (HisQuoteTimeBucket bucket : base) {
            if (bucket.getDateFlag() != base.get(0).getDateFlag()) {
                return bucket.getCalCount();
            }
        }
        return 0;
    }

    private static String formatTime(long time) {
        return EsDataApi.formatTime(Long.toString(time), 10);
    }
}
