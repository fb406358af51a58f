// Stand-in for the app's base library (not served): dates as the screens show them.
// Day "yyyy-MM-dd", month "yyyy年MM月", year "yyyy年", plain month "yyyy-MM".
package com.smart.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH_CHINA = "yyyy年MM月";
    private static final String YEAR_CHINA = "yyyy年";
    private static final String MONTH = "yyyy-MM";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Calendar parse(String pattern, String text) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
            return c;
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static String shift(String pattern, String text, int field, int n) {
        Calendar c = parse(pattern, text);
        c.add(field, n);
        return format(pattern, c.getTime());
    }

    public static String getSystemTimeChina() {
        return format(DAY, new Date());
    }

    public static String getSystemTimeChinaNoDay() {
        return format(MONTH_CHINA, new Date());
    }

    public static String getSystemTimeChinaYear() {
        return format(YEAR_CHINA, new Date());
    }

    public static String getSystemTimeMonth() {
        return format(MONTH, new Date());
    }

    public static String getSystemTimeNoSecond() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    public static String nDaysAftertoday(int n, String date) {
        return shift(DAY, date, Calendar.DAY_OF_MONTH, n);
    }

    public static String nMonthsAfter(int n, String month) {
        return shift(MONTH_CHINA, month, Calendar.MONTH, n);
    }

    public static String nMonthsAfterNoChina(int n, String month) {
        return shift(MONTH, month, Calendar.MONTH, n);
    }

    public static String nYearAfter(int n, String year) {
        return shift(YEAR_CHINA, year, Calendar.YEAR, n);
    }

    /** Weekday of a "yyyy-MM-dd HH:mm" time. */
    public static String dayForWeek(String time) {
        return WEEK[parse(DAY, time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Weekday of a "yyyy-MM-dd" date. */
    public static String dayForNowWeek(String date) {
        return WEEK[parse(DAY, date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "1" before today, "2" today, "0" after today. */
    public static String compareNowTime(String date) {
        String day = format(DAY, parse(DAY, date).getTime());
        int cmp = day.compareTo(getSystemTimeChina());
        return cmp < 0 ? "1" : cmp == 0 ? "2" : "0";
    }

    public static int getMonthMaxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Last day of the month as "yyyy-MM-dd". */
    public static String getMonthLastDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, getMonthMaxDay(year, month));
        return format(DAY, c.getTime());
    }
}
