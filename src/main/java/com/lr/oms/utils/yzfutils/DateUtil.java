/*
 * Formats, shifts, splits and reformats date strings with SimpleDateFormat patterns, creating a
 * new formatter on every call. Each method that parses catches ParseException and returns a
 * fallback instead of throwing.
 */
package com.lr.oms.utils.yzfutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /** 当前日期，按 pattern 格式化 */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 按 pattern 解析 date，加减年、月、日后按同一格式返回；解析失败返回原串。
     */
    public static String addOrSubDate(String pattern, String date, int years, int months, int days) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Fields are added in the order year, then month, then day. Calendar.add clamps the
            // day to the target month's length, so the order can change the result when a month
            // step lands in a shorter month.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(Calendar.YEAR, years);
            calendar.add(Calendar.MONTH, months);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * which：0 年，1 月（1-12），2 日；解析失败返回 0。
     */
    public static int getYearOrMonthOrDay(String date, String pattern, int which) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
            if (which == 0) {
                return calendar.get(Calendar.YEAR);
            } else if (which == 1) {
                // Calendar.MONTH counts from 0, so adding one turns January's 0 into 1.
                return calendar.get(Calendar.MONTH) + 1;
            }
            // Any value of which other than 0 or 1 falls through to the day of the month.
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 把 date 从 fromPattern 转成 toPattern；解析失败返回原串。 */
    public static String changeFormat(String date, String fromPattern, String toPattern) {
        try {
            // Only fromPattern is used for parsing, so any field that toPattern prints but
            // fromPattern lacks comes out with the parser's default value.
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
