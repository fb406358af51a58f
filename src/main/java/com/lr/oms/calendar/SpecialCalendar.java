/*
 * Stateless month arithmetic for drawing a month grid: leap years, days in a month, and the
 * weekday of the 1st.
 */
package com.lr.oms.calendar;

import java.util.Calendar;

/**
 * 月历计算：闰年、当月天数、1 号是星期几。
 */
public class SpecialCalendar {

	public boolean isLeapYear(int year) {
		// For example, 1900 is not a leap year but 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/** month 为 1-12 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
			case 2:
				return isLeapyear ? 29 : 28;
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			default:
				return 31;
		}
	}

	/**
	 * 该月 1 号前面的空格数（日历从星期日开始）：星期日为 0，星期一为 1 ... 星期六为 6。
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time fields first; Calendar months start at 0, hence month -
		// 1.
		calendar.set(year, month - 1, 1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives 0-6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
