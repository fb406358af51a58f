/*
 * Builds the cells of a month calendar for customer visits. The constructor fills dayNumber with
 * one "day.year-month-day" string per cell, and getView shows only the day part. Selection lives
 * in the static Constants.position, shared with the rest of the app: the constructor may set it to
 * today's cell, getView paints that cell orange, and callers read a tapped cell's full date
 * through getDateByClickItem.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.calendar.Constants;
import com.lr.oms.calendar.SpecialCalendar;

/**
 * 客户拜访的月历格子。显示月份 = 当前年月 + jumpYear年 + jumpMonth月；
 * 先补上月末几天（1号前的空格），再排本月，余下补下月初，共5行或6行。
 */
public class CustomerVistAdapter extends BaseAdapter {
    private Context mContext;
    private Resources res;
    private LayoutInflater inflater;

    /**
     * The month actually displayed, showMonth counted from 1; exposed as strings through
     * getShowYear and getShowMonth.
     */
    private int showYear;
    private int showMonth;
    /**
     * 今天所在格子，不在显示的月份时为-1
     */
    private int todayPosition = -1;
    /**
     * Index of the cell holding day 1, which equals the number of leading cells from the previous
     * month.
     */
    private int dayFirstPosition;
    private int daysOfMonth;
    /**
     * 每格"日.年-月-日"
     */
    private String[] dayNumber;

    public CustomerVistAdapter(Context mContext, Resources res, int jumpMonth, int jumpYear,
                               int year_c, int month_c, int day_c) {
        this.mContext = mContext;
        this.res = res;
        inflater = LayoutInflater.from(mContext);

        // Counting whole months makes one offset roll over year ends: 2023, month 11, jumpMonth 3
        // gives 24276 + 10 + 3 = 24289, so showYear 2024 and showMonth 24289 mod 12 + 1 = 2. A
        // negative jump works the same way: January with jumpMonth -1 gives December of the year
        // before.
        int months = (year_c + jumpYear) * 12 + (month_c - 1) + jumpMonth;
        showYear = Math.floorDiv(months, 12);
        showMonth = Math.floorMod(months, 12) + 1;

        SpecialCalendar sc = new SpecialCalendar();
        daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(showYear), showMonth);
        // 1号前面的空格数
        dayFirstPosition = sc.getWeekdayOfMonth(showYear, showMonth);
        // Neighbour months wrap at the year boundary, so the padding cells get the right year and
        // month in their strings.
        int lastYear = showMonth == 1 ? showYear - 1 : showYear;
        int lastMonth = showMonth == 1 ? 12 : showMonth - 1;
        int nextYear = showMonth == 12 ? showYear + 1 : showYear;
        int nextMonth = showMonth == 12 ? 1 : showMonth + 1;
        int lastDaysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(lastYear), lastMonth);

        // Five rows of seven fit the month when the leading cells plus its days come to 35 or
        // less; otherwise six rows are used, e.g. 6 leading cells and 31 days need 37, so 42
        // cells.
        dayNumber = new String[dayFirstPosition + daysOfMonth <= 35 ? 35 : 42];
        for (int i = 0; i < dayNumber.length; i++) {
            int day;
            if (i < dayFirstPosition) {
                // Counts back from the previous month's last day: with 3 leading cells and a
                // 30-day previous month, cells 0 to 2 hold 28, 29 and 30.
                day = lastDaysOfMonth - dayFirstPosition + 1 + i;
                dayNumber[i] = day + "." + lastYear + "-" + lastMonth + "-" + day;
            } else if (i < dayFirstPosition + daysOfMonth) {
                day = i - dayFirstPosition + 1;
                dayNumber[i] = day + "." + showYear + "-" + showMonth + "-" + day;
                if (showYear == year_c && showMonth == month_c && day == day_c) {
                    todayPosition = i;
                    // Written only while negative, so a cell already picked is kept when the
                    // adapter is rebuilt.
                    if (Constants.position < 0) {
                        Constants.position = i; // 未点选时默认选中今天
                    }
                }
            } else {
                // Next-month days restart at 1 in the first cell after this month's last day.
                day = i - dayFirstPosition - daysOfMonth + 1;
                dayNumber[i] = day + "." + nextYear + "-" + nextMonth + "-" + day;
            }
        }
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_customer_vist_calendar, null);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_calendar_day);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The part before the first dot is the day number, the only part shown in the cell.
        holder.tvDay.setText(getDateByClickItem(position).split("\\.")[0]);
        // Cells outside this range are the padding days from the neighbour months.
        boolean inMonth = position >= dayFirstPosition && position < dayFirstPosition + daysOfMonth;
        // 选中的格子橙底白字；今天橙字；非本月灰字
        if (position == Constants.position) {
            holder.tvDay.setBackgroundColor(res.getColor(R.color.orange));
            holder.tvDay.setTextColor(res.getColor(R.color.white));
        } else {
            holder.tvDay.setBackgroundColor(res.getColor(R.color.white));
            if (position == todayPosition) {
                holder.tvDay.setTextColor(res.getColor(R.color.orange));
            } else if (inMonth) {
                holder.tvDay.setTextColor(res.getColor(R.color.dark_grey));
            } else {
                holder.tvDay.setTextColor(res.getColor(R.color.gray_text_color));
            }
        }
        return convertView;
    }

    /**
     * 格子的日期文字，"日.年-月-日"，点前为日
     */
    public String getDateByClickItem(int position) {
        return dayNumber[position];
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    class ViewHolder {
        public TextView tvDay;
    }
}
