/*
 * String-based date helpers built on SimpleDateFormat and Calendar in the device's time zone. Most
 * helpers format or parse through the private formatter and parse. They raise
 * IllegalArgumentException on bad input, so callers do not need to catch checked exceptions.
 * parseDate, formatDate and getElapsedMillis take another route. They keep ParseException or fall
 * back to returning the input, and parseDate returns null for empty input. Several public methods
 * are pass-through aliases of one another and give identical results.
 */
package com.ralvovex.posboss.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * Dates are "yyyy-MM-dd" unless a pattern is passed. Parsing is lenient about zero padding, so
 * "2024-5-1" reads as 2024-05-01. Comparisons return 1 when the first date is later.
 */
public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final Locale LOCALE = Locale.CHINA;

    /**
     * A new instance per call because SimpleDateFormat keeps mutable parsing state and is not
     * thread-safe, so one shared instance could give wrong results across threads.
     */
    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String date, String pattern) {
        try {
            return formatter(pattern).parse(date);
        } catch (ParseException e) {
            // The message carries both the text and the pattern, and the ParseException is kept as
            // the cause.
            throw new IllegalArgumentException("日期格式错误: " + date + " (" + pattern + ")", e);
        }
    }

    private static Calendar calendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date, pattern));
        return calendar;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January is 0 and becomes 1 here.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 上个月的月份，1-12 (December in January)
     */
    public static int getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Subtracting from month 0 wraps to month 11 of the previous year, which the +1 turns into
        // 12.
        calendar.add(Calendar.MONTH, -1);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static String getToday() {
        return format(DATE_PATTERN);
    }

    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return formatter(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 7天前的日期，与今天相差7天
     */
    public static String getLast7DaysDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month ends: from day 3 of a month the result is day 24, 25,
        // 26 or 27 of the previous month, depending on that month's length.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return formatter(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 所在月的最后一天，"yyyy-MM-dd"
     */
    public static String getMonthEnd(String date) {
        Calendar calendar = calendar(date, DATE_PATTERN);
        // getActualMaximum depends on month and year: it gives 29 for February in a leap year, 28
        // otherwise, and 30 or 31 for the rest.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatter(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * @param month "yyyy-MM"
     * @return 该月最后一天，"yyyy-MM-dd"
     */
    public static String getMonthLastDay(String month) {
        // Parsing "yyyy-MM" sets the calendar to the first day of that month at midnight, and the
        // day is then moved to the last one.
        Calendar calendar = calendar(month, "yyyy-MM");
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatter(DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String format(String pattern) {
        return formatter(pattern).format(new Date());
    }

    public static String formatCurrentDate(String pattern) {
        return format(pattern);
    }

    public static String getCurrentTime(String pattern) {
        return format(pattern);
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return format(TIME_PATTERN);
    }

    /**
     * Adds amount of the Calendar field to time, e.g. ("2024-01", -1, Calendar.MONTH, "yyyy-MM")
     * gives "2023-12".
     */
    public static String addTime(String time, int amount, int calendarField, String pattern) {
        Calendar calendar = calendar(time, pattern);
        // Overflow carries into larger fields: adding 1 day to "yyyy-01-31" in DATE_PATTERN gives
        // February 1.
        calendar.add(calendarField, amount);
        return formatter(pattern).format(calendar.getTime());
    }

    /**
     * Reformats date from one pattern to another; a date that does not parse comes back as is.
     */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        // formatDate takes the source pattern first and the text last, so the arguments are
        // reordered here.
        return formatDate(fromPattern, toPattern, date);
    }

    /**
     * @return 1 when date1 is later, 0 when equal, -1 when earlier
     */
    public static int compare(String date1, String date2, String pattern) {
        // signum maps any compareTo result to -1, 0 or 1. The parsed instants are compared, so the
        // pattern decides how fine a difference counts: two times in the same day compare equal
        // under "yyyy-MM-dd".
        return Integer.signum(parse(date1, pattern).compareTo(parse(date2, pattern)));
    }

    public static int compareDate(String date1, String date2, String pattern) {
        return compare(date1, date2, pattern);
    }

    public static int compareDate(String date1, String date2) {
        return compare(date1, date2, DATE_PATTERN);
    }

    /**
     * @return 1 when time1 is not before time2, -1 when it is before
     */
    public static int compareTime(String time1, String time2, String pattern) {
        // Equal times give 1, so only 1 and -1 come back.
        return compare(time1, time2, pattern) >= 0 ? 1 : -1;
    }

    /**
     * 两个日期相差的天数，end 晚于 start 时为正
     */
    public static int daysBetween(String start, String end) {
        // Both dates parse to local midnight, so the difference is a whole number of days apart
        // from any daylight-saving shift.
        long millis = parse(end, DATE_PATTERN).getTime() - parse(start, DATE_PATTERN).getTime();
        // Rounded, so a day made 23 or 25 hours long by daylight saving still counts as one.
        return (int) Math.round(millis / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 字符串转日期
     * 
     * @param pattern 目标格式
     * @param dateString 字符串
     * @return 日期
     */
    public static Date parseDate(String pattern, String dateString) throws ParseException
    {
        // Null or empty text gives null instead of an exception.
        if (TextUtils.isEmpty(dateString))
            return null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, LOCALE);
        return dateFormat.parse(dateString);
    }

    /**
     * 格式化日期
     * 
     * @param pattern 源格式
     * @param newPattern 目标格式
     * @param src 待格式化的数据
     * @return 格式化后的数据，如果输入错误的话，输出和输入一样
     */
    public static String formatDate(String pattern, String newPattern, String src)
    {
        // A null source gives an empty string, unlike unparseable text, which comes back
        // unchanged.
        if (src == null)
            return "";

        String date = src;
        SimpleDateFormat dateFormat = new SimpleDateFormat(newPattern, Locale.CHINESE);

        Date d;
        try
        {
            d = parseDate(pattern, src);
        }
        catch (ParseException e)

        {
            return date;
        }
        // Reached only for an empty src, which parseDate turns into null; the empty input is
        // returned.
        if (d == null)
            return date;
        date = dateFormat.format(d);
        return date;
    }

    /**
     * 获取持续时间
     */
    public static String formatDuration(long durationMillis)
    {
        // Each smaller unit is the total in that unit minus everything already counted by the
        // larger units. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second,
        // formatted as "1天1小时1分钟1秒".
        long days = durationMillis / (24 * 60 * 60 * 1000);
        long hours = (durationMillis / (60 * 60 * 1000) - days * 24);
        long minutes = ((durationMillis / (60 * 1000)) - (days * 24 * 60) - (hours * 60));
        long seconds = ((durationMillis / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60));

        StringBuffer formatBuffer = new StringBuffer();
        formatBuffer.append(days).append("天").append(hours).append("小时").append(minutes).append("分钟")
                .append(seconds).append("秒");

        return formatBuffer.toString();
    }

    public static long getElapsedMillis(String startDateString) throws ParseException
    {
        Date startDate = parseDate("yyyy-MM-dd HH:mm:ss", startDateString);
        // Empty input makes parseDate return null; it is turned into a ParseException so callers
        // handle one failure type.
        if (startDate == null)
            throw new ParseException("Unparseable date: \"" + startDateString + "\"", 0);
        // The result is positive when the start lies in the past and negative for a future start.
        return (new Date()).getTime() - startDate.getTime();
    }
}
