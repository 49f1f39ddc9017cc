/*
 * Static helpers that parse, reformat and compare date and time strings, mostly in yyyy-MM-dd,
 * yyyyMMdd or yyyyMMddHHmmss form, and that count weekdays per month, quarter, half year and year.
 * Apart from TAG there is no static state; methods build their own SimpleDateFormat and Calendar
 * on each call. Parse failures are caught and turned into an empty string, null, zero, -1, the
 * current date or the input unchanged, depending on the method. The weekday counters all build on
 * getWorkDaysOfMonth, which counts Monday to Friday only, and the option-date helpers read a
 * numeric string whose first eight characters hold yyyyMMdd.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class CalendarUtil {
    public static final String TAG = "CalendarUtil";

    /**
     * Returns course minus go in whole days as text, truncated toward zero by the long division,
     * so a course three days before go gives "-3"; any parse failure, including null input, gives
     * an empty string.
     */
    public static String getTwoDay(String course, String go) {
        long days = 0;
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date mydate = null;
        try {
            date = myFormatter.parse(course);
            mydate = myFormatter.parse(go);
            long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
            days = day;
        } catch (Exception e) {
            return "";
        }
        return days + "";
    }

    /**
     * 日期转换星期 星期一 星期二
     */
    public static int getWeekNoFormat(String data) {
        // Returns Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; if the text does not
        // parse, cal still holds the current time, so today's weekday is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Unlike the weekday helpers, a parse failure yields null rather than today, so callers must
     * check the result.
     */
    public static Calendar toDate(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(data));
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops everything after the first space, then returns the second and third dash-separated
     * fields, so "yyyy-MM-dd HH:mm:ss" becomes "MM-dd"; fewer than two dashes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String FormatDateMD(String date) {
        if (TextUtils.isEmpty(date)) {
            Throwable throwable = new Throwable();
        }
        date = date.split(" ")[0];
        return date.split("-")[1] + "-" + date.split("-")[2];
    }

    /**
     * Returns the part after the first space, so "yyyy-MM-dd HH:mm:ss" yields "HH:mm:ss"; without
     * a space strs has one element and strs[1] throws.
     */
    public static String FormatDateHMS(String date) {
        if (TextUtils.isEmpty(date)) {
            Throwable throwable = new Throwable();
        }
        String[] strs = date.split(" ");
        if (strs.length != 2) {
            Throwable throwable = new Throwable();
        }
        date = strs[1];
        return date;
    }

    /**
     * Each field is kept exactly as written, so a month of 03 stays 03 before 月, and any time
     * suffix after the day would stay attached before 日.
     */
    public static String FormatDateYMD(String date) {
        if (TextUtils.isEmpty(date)) {
            Throwable throwable = new Throwable();
        }
        return date.split("-")[0] + "年" + date.split("-")[1] + "月" + date.split("-")[2] + "日";
    }

    /**
     * Month and day are parsed as integers and padded back to two digits, so "Y-3-5" and "Y-03-05"
     * both give "Y-03-05"; a non-numeric month or day throws NumberFormatException.
     */
    public static String FormatBillDateYMD(String date) {
        if (TextUtils.isEmpty(date)) {
            Throwable throwable = new Throwable();
        }
        String year = date.split("-")[0];
        final String month = date.split("-")[1];
        final String day = date.split("-")[2];
        return year + "-" + dealMonthOrDay(Integer.parseInt(month)) + "-" + dealMonthOrDay(Integer.parseInt(day));
    }

    /**
     * Month is written as passed, so callers give it 1-based; a raw Calendar.MONTH value would
     * come out one lower.
     */
    public static String formatDate(int year, int month, int day) {
        return year + "-" + dealMonthOrDay(month) + "-" + dealMonthOrDay(day);
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    @SuppressWarnings("SimpleDateFormat")
    public static int daysBetween(String smdate, String bdate) {
        // The pattern is chosen from smdate alone, so bdate must use the same separator style or
        // its parse fails and the method returns 0.
        SimpleDateFormat sdf = smdate.contains("-") ? new SimpleDateFormat("yyyy-MM-dd") : new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        long between_days = 0;
        try {
            cal.setTime(sdf.parse(smdate));
            long time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            long time2 = cal.getTimeInMillis();
            // Truncating division gives whole days, negative when bdate is earlier; if either
            // parse fails, between_days stays 0.
            between_days = (time2 - time1) / (1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Maps the weekday to one Chinese character, 日 for Sunday through 六 for Saturday; only one
     * branch can match. A parse failure leaves the current date in cal and returns today's
     * character.
     */
    public static String getWeekByFormat(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(data));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String week = "";
        if (cal.get(Calendar.DAY_OF_WEEK) == 1)
            week += "日";
        if (cal.get(Calendar.DAY_OF_WEEK) == 2)
            week += "一";
        if (cal.get(Calendar.DAY_OF_WEEK) == 3)
            week += "二";
        if (cal.get(Calendar.DAY_OF_WEEK) == 4)
            week += "三";
        if (cal.get(Calendar.DAY_OF_WEEK) == 5)
            week += "四";
        if (cal.get(Calendar.DAY_OF_WEEK) == 6)
            week += "五";
        if (cal.get(Calendar.DAY_OF_WEEK) == 7)
            week += "六";
        return week;
    }

    /**
     * Zero-pads single-digit values, so 7 becomes "07" and 12 stays "12"; values of 100 or more
     * are not cut.
     */
    public static String dealMonthOrDay(int month) {
        String mon = "";
        if (month < 10) {
            mon = "0" + month;
        } else
            mon = "" + month;
        return mon;
    }

    /**
     * Offsets today by day days, negative going back; add carries across month and year ends, so
     * adding 1 on a month's last day gives the first of the next.
     */
    public static String getSomeDayDate(int day) {
        Calendar car = Calendar.getInstance();
        car.add(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(car.getTime());
    }

    /**
     * Unlike the other overload this moves the caller's calendar in place, so repeated calls with
     * the same calendar accumulate.
     */
    public static String getSomeDayDate(Calendar calendar, int day) {
        calendar.add(Calendar.DAY_OF_MONTH, day);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(calendar.getTime());
    }

    /**
     * Returns {hour 0-23, minute, second} of the current local time.
     */
    public static int[] getCurrentTime() {
        int[] currentTime = new int[3];
        Calendar calendar = Calendar.getInstance();
        currentTime[0] = calendar.get(Calendar.HOUR_OF_DAY);
        currentTime[1] = calendar.get(Calendar.MINUTE);
        currentTime[2] = calendar.get(Calendar.SECOND);
        return currentTime;
    }

    /**
     * Returns whole seconds from startTime to endTime, both in yyyyMMddHHmmss; a parse failure
     * returns -1, the same value a real gap of minus one second gives.
     */
    public static long getDiffTime(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long diff;
        try {
            Date start = format.parse(startTime);
            Date end = format.parse(endTime);
            diff = (end.getTime() - start.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            EsLog.e(TAG, "getDiffTime", e);
            diff = -1;
        }
        return diff;
    }

    /**
     * Sets today's time of day to h:m:s while keeping the current milliseconds, then compares with
     * a fresh now; only the sign matters: positive when that time is still ahead today, negative
     * when it has passed.
     */
    public static long getDiffCurrentTime(int h, int m, int s) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, s);
        return calendar.compareTo(Calendar.getInstance());
    }

    /**
     * Text ending in CST is cut at the first "CST" with the preceding space kept. Anything else is
     * read in Date.toString form, which needs Locale.US for the English day and month names, and
     * rewritten as yyyy-MM-dd HH:mm:ss in the default zone; unparsable text is returned unchanged.
     */
    public static String formatCSTTime(String date) {
        if (date.endsWith("CST")) {
            return date.substring(0, date.indexOf("CST"));
        }
        SimpleDateFormat inSdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat formatSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date time = inSdf.parse(date);
            return formatSdf.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Drops the literal T between date and time; parse reads only the leading match, so trailing
     * fractions or zone offsets are ignored, and unparsable text is returned as given.
     */
    public static String formatISOTime(String isoTime) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date time = null;
        try {
            time = inSdf.parse(isoTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return time == null ? isoTime : formatSdf.format(time);
    }

    public static String dealOptionExpireDate(String strFormatDate){
        if (TextUtils.isEmpty(strFormatDate)) {
            return "";
        }
        // Numeric input shorter than 17 characters is zero-padded on the left to 17 digits, so
        // "123" becomes 00000000000000123 and yields "0000.00.00"; non-numeric short input gives
        // an empty string. Input of 17 or more characters is used as is, and only its first eight
        // characters are read.
        if (strFormatDate.length() < 17) {
            try {
                strFormatDate = String.format(Locale.getDefault(), "%017d", Long.parseLong(strFormatDate));
            } catch (NumberFormatException e) {
                return "";
            }
        }

        String szYear = strFormatDate.substring(0, 4);
        String szMonth = strFormatDate.substring(4, 6);
        String szDay = strFormatDate.substring(6, 8);

        return szYear + '.' + szMonth + '.' + szDay;
    }

    public static String dealOptionDateForTrade(Context context, String strFormatDate) {
        if (TextUtils.isEmpty(strFormatDate)) {
            return "";
        }
        // Same padding rule as dealOptionExpireDate.
        if (strFormatDate.length() < 17) {
            try {
                strFormatDate = String.format(Locale.getDefault(), "%017d", Long.parseLong(strFormatDate));
            } catch (NumberFormatException e) {
                return "";
            }
        }

        // Month and day each lose one leading zero, so 07 and 09 become 7 and 9 before the
        // localized month and day suffixes are appended.
        String szMonth = strFormatDate.substring(4, 6);
        szMonth = szMonth.charAt(0) == '0' ? szMonth.substring(1) : szMonth;

        String szDay = strFormatDate.substring(6, 8);
        szDay = szDay.charAt(0) == '0' ? szDay.substring(1) : szDay;

        Resources res = context.getResources();

        return szMonth + res.getString(R.string.es_pickerview_month) + szDay + res.getString(R.string.es_pickerview_day);
    }

    /**
     * Packs the fields into decimal digit positions yyyyMMddHHmmss followed by three zero digits;
     * year 1, month 2, day 3, hour 4, minute 5, second 6 gives 10203040506000. Month, day and the
     * time fields must stay below 100 or they spill into the next field.
     */
    public static long getTimeStamp(int year, int month, int day, int hour, int minute, int second) {
        long alltime = (long) (second * Math.pow(10, 3));
        alltime += (long) ((long) minute * Math.pow(10, 5));
        alltime += (long) ((long) hour * Math.pow(10, 7));
        alltime += (long) ((long) day * Math.pow(10, 9));
        alltime += (long) ((long) month * Math.pow(10, 11));
        alltime += (long) ((long) year * Math.pow(10, 13));
        return alltime;
    }

    /**
     * dateValue is read as yyyyMMdd digits; setFirstDayOfWeek does not change the DAY_OF_WEEK
     * value read here, and a parse failure returns the Sunday string.
     */
    public static String getDayOfWeekString(final Context context, final long dateValue) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        try {
            Date date = dateFormat.parse(String.valueOf(dateValue));
            if (date != null) {
                calendar.setTime(date);
            }

            return transitionDayOfWeekToStr(context, calendar.get(Calendar.DAY_OF_WEEK));
        } catch (ParseException e) {
            EsLog.e(TAG, "getWeekIndex " + dateValue, e);
        }
        return context.getString(R.string.es_kline_sunday);
    }

    /**
     * Any value outside Monday to Saturday, Sunday included, maps to the Sunday string.
     */
    private static String transitionDayOfWeekToStr(final Context context, final int DAY_OF_WEEK) {
        switch (DAY_OF_WEEK) {
            case Calendar.MONDAY:
                return context.getString(R.string.es_kline_monday);
            case Calendar.TUESDAY:
                return context.getString(R.string.es_kline_tuesday);
            case Calendar.WEDNESDAY:
                return context.getString(R.string.es_kline_wednesday);
            case Calendar.THURSDAY:
                return context.getString(R.string.es_kline_thursday);
            case Calendar.FRIDAY:
                return context.getString(R.string.es_kline_friday);
            case Calendar.SATURDAY:
                return context.getString(R.string.es_kline_saturday);
            case Calendar.SUNDAY:
            default:
                return context.getString(R.string.es_kline_sunday);
        }
    }

    /**
     * 1-based, so January 1 gives 1.
     */
    public static int getDayIndexOfYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    // year: currentYear count: userYear
    public static int[] getDaysOfYear(int year, int count) {
        // Filled from the end backwards: entry count-1 is year and entry 0 is year-count+1, so
        // year Y with count 3 gives weekday totals for Y-2, Y-1, Y. Count 0 returns an empty
        // array; a negative count throws at allocation.
        int[] daysOfYears = new int[count];
        int dayOfYear;

        for (; count > 0; count--) {
            dayOfYear = 0;
            for (int month = 1; month <= 12; month++) {
                dayOfYear += getWorkDaysOfMonth(year, month);
            }

            daysOfYears[count - 1] = dayOfYear;
            year--;
        }
        return daysOfYears;
    }

    // year: currentYear quarter: currentQuarter
    public static int getDaysOfSeason(int year, int quarter) {
        // Counts cumulatively from January, not within the quarter: quarter 2 sums months 1 to 6,
        // quarter 4 the whole year.
        int dayOfQuarter = 0;
        for (int month = 1; month <= quarter * 3; month++) {
            dayOfQuarter += getWorkDaysOfMonth(year, month);
        }
        return dayOfQuarter;
    }

    // year: currentYear
    public static int getDaysOfHalfYear(int year) {
        // Weekday total for January through June of the given year.
        int DayOfHalfYear = 0;
        for (int month = 1; month <= 6; month++) {
            DayOfHalfYear += getWorkDaysOfMonth(year, month);
        }
        return DayOfHalfYear;
    }

    // year: currentYear month: currentMonth
    public static int getDaysOfMonth(int year, int month) {
        // Setting DATE to 1 before any field is read keeps the month from overflowing when today
        // is the 30th or 31st; rolling day 1 back by one then wraps to the month's last day
        // without changing the month, so February gives 28 or 29 and April gives 30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    // year: currentYear month: currentMonth
    public static int getWorkDaysOfMonth(int year, int month) {
        // the first 28 days of any month always contain 20 work days
        int days = 20;
        // Calendar months are 0-based, hence month - 1.
        int currentMonth = month - 1;
        Calendar today = Calendar.getInstance();
        today.set(Calendar.YEAR, year);
        today.set(Calendar.MONTH, currentMonth);
        today.set(Calendar.DATE, 1);
        // Jumps to day 29; in a 28-day February this lands in March, the loop never runs and the
        // result stays 20.
        today.add(Calendar.DATE, 28);
        // Walks day 29 to the month's end, adding one for each Monday to Friday; a 31-day month
        // starting on a Monday adds Monday, Tuesday and Wednesday for 23.
        while (currentMonth == today.get(Calendar.MONTH)) {
            if (today.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && today.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                days++;
            }
            today.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Returns date shifted by day days in yyyy-MM-dd; if date does not parse, the shift starts
     * from today instead.
     */
    public static String getDayDateString(String date, int day) {
        if (TextUtils.isEmpty(date)) {
            Throwable throwable = new Throwable();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.DATE, day);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(cal.getTime());
    }

    /**
     * Reads the value as HHmmss digits and pads each part to two characters, so 93005 becomes
     * "09:30:05"; zero yields an empty string rather than "00:00:00".
     */
    public static String getTimeString(int segmentTurnTime) {
        String timeStr = "";

        if (segmentTurnTime != 0) {
            String hour = String.valueOf(segmentTurnTime / 10000);
            String minute = String.valueOf((segmentTurnTime % 10000) / 100);
            String second = String.valueOf(segmentTurnTime % 100);
            if (hour.length() == 1) {
                hour = "0" + hour;
            }
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            if (second.length() == 1) {
                second = "0" + second;
            }
            timeStr = hour + ":" + minute + ":" + second;
        }
        return timeStr;
    }
}
