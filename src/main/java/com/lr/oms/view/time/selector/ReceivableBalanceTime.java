/*
 * Builds and runs a bottom popup filter panel for a receivable-balance search. The caller builds
 * the content view with getDataPick and passes it to showPopwindow. getDataPick reads today's
 * date, sets up the year/month/day wheels and all listeners, and fills the fields from the
 * SearchReceiverBalanceBean given to the constructor. Clicks all go through onClick: the "go" rows
 * open CustomerClassificationActivity with a code, and setSelect later writes the chosen name back
 * by the same code. Submit and cancel both copy the fields into that same bean object; only submit
 * posts it as a sticky EventBus event, and both then dismiss menuWindow, so showPopwindow must
 * have run first.
 */
package com.lr.oms.view.time.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.NumericWheelAdapter;
import com.lr.oms.view.time.OnWheelScrollListener;
import com.lr.oms.view.time.WheelView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class ReceivableBalanceTime implements View.OnClickListener {

    private LayoutInflater inflater = null;
    private PopupWindow menuWindow;
    private WheelView month;
    private WheelView year;
    private WheelView day;

    private TextView tvSubmit;
    private TextView tvCancal;
    private LinearLayout llTime;
    private LinearLayout llByAll;
    private LinearLayout llByShouldGet;
    private LinearLayout llByNowGet;
    private LinearLayout llCustomerGo;
    private LinearLayout llCustomerClear;
    private LinearLayout llTimeGo;
    private LinearLayout llSalerGo;
    private LinearLayout llSalerClear;
    private LinearLayout llDepartGo;
    private LinearLayout llDepartClear;
    private RelativeLayout rlBg;

    private ImageView ivByAll;
    private ImageView ivByShouldGet;
    private ImageView ivByNowGet;

    private TextView tvTime;

    private EditText editCustomr;
    private EditText editSaler;
    private EditText editDepartment;

    private View vCustomer;
    private View vSaler;
    private View vDepart;

    private Context mContext;

    /**
     * Holds the last date as year-month-day text joined by "-". setTimeType overwrites it from
     * tvTime, and the date-picker confirm button overwrites it with the wheel selection.
     */
    private String taskTime = "2016-12-29";

    /**
     * Range code "1", "2" or "3", one per selector row. lastByWhich and nowWhich parse it with
     * Integer.parseInt, so it must stay a numeric string.
     */
    private String searchBy = "3";

    /**
     * Set in getDataPick from the device calendar. curYear is the base of the year wheel, where
     * wheel index = year - curYear + 100.
     */
    private int curYear, curMonth, curDate;

    /**
     * Written by the focus listeners and read by the text watchers, so a field's clear button
     * shows only while that field is focused and non-empty.
     */
    boolean isCustomerFocus;
    boolean isDepartFocus;
    boolean isSalerFocus;

    /**
     * The constructor replaces this default with the caller's bean. All later set_ calls change
     * the caller's object directly.
     */
    private SearchReceiverBalanceBean searchBean = new SearchReceiverBalanceBean();

    public ReceivableBalanceTime(LayoutInflater inflater, Context context, SearchReceiverBalanceBean bean) {
        this.inflater = inflater;
        this.mContext = context;
        this.searchBean = bean;
    }

    public void showPopwindow(View parentView) {

        // The view passed in becomes the popup's content and also the anchor for showAtLocation.
        // It is laid out full width at the bottom of the screen.
        menuWindow = new PopupWindow(parentView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Lets the popup take focus, so the EditTexts inside it can receive typed input.
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable();
        menuWindow.setBackgroundDrawable(dw);
        // 设置弹出窗体显示位置
        menuWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Drops the reference once the window closes, so the next showPopwindow call
                // builds a fresh PopupWindow.
                menuWindow = null;
            }
        });
    }

    public View getDataPick() {
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;//月份是从0开始的
        curDate = c.get(Calendar.DATE);
        View view = inflater.inflate(R.layout.receiver_balance_time, null);
        llTime = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_time);
        llByAll = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_time_by_all);
        llByShouldGet = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_time_by_should_get);
        llByNowGet = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_time_by_now_get);
        llCustomerGo = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_customer_go);
        llCustomerClear = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_customer_clear);
        llTimeGo = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_time_end_time_go);
        llSalerGo = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_saler_go);
        llSalerClear = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_saler_clear);
        llDepartGo = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_depart_go);
        llDepartClear = (LinearLayout) view.findViewById(R.id.ll_receiver_balance_depart_clear);
        editCustomr = (EditText) view.findViewById(R.id.edit_receiver_balance_customer);
        editSaler = (EditText) view.findViewById(R.id.edit_receiver_balance_saler);
        editDepartment = (EditText) view.findViewById(R.id.edit_receiver_balance_depart);
        ivByAll = (ImageView) view.findViewById(R.id.iv_receiver_balance_time_by_all);
        ivByShouldGet = (ImageView) view.findViewById(R.id.iv_receiver_balance_time_by_should_get);
        ivByNowGet = (ImageView) view.findViewById(R.id.iv_receiver_balance_time_by_now_get);
        tvSubmit = (TextView) view.findViewById(R.id.tv_receiver_balance_time_submit);
        tvCancal = (TextView) view.findViewById(R.id.tv_receiver_balance_time_cancal);
        tvTime = (TextView) view.findViewById(R.id.tv_receiver_balance_time_end_time);
        vCustomer = view.findViewById(R.id.v_receiver_balance_time_customer);
        vSaler = view.findViewById(R.id.v_receiver_balance_time_saler);
        vDepart = view.findViewById(R.id.v_receiver_balance_time_depart);
        Button bt = (Button) view.findViewById(R.id.bt_receiver_balance_popwindow_set);
        // 通用Color工具类
        ColorUtil.SetButtonBg(bt,(Activity)mContext,R.color.transparent, R.color.shallow_gray);
        Button cancel = (Button) view.findViewById(R.id.bt_receiver_balance_popwindow_cancel);
        // 通用Color工具类
        ColorUtil.SetButtonBg(cancel,(Activity)mContext,R.color.transparent, R.color.shallow_gray);
        // 年
        year = (WheelView) view.findViewById(R.id.wt_receiver_balance_task_popwindow_year);
        // The year wheel spans curYear-100 to curYear+100, so index i stands for year
        // curYear-100+i. For example, index 100 is the current year, which is what scrollListener
        // and setTimeType rely on.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(curYear - 100, curYear + 100);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel(mContext.getResources().getString(R.string.document_search_where_year));// 添加文字
        year.setCyclic(false);// 是否可循环滑动
        // Only year and month get the scroll listener, because only they change how many days the
        // day wheel must offer.
        year.addScrollingListener(scrollListener);
        // 月
        month = (WheelView) view.findViewById(R.id.wt_receiver_balance_task_popwindow_month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel(mContext.getResources().getString(R.string.document_search_where_month));// 添加文字
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        // 日
        day = (WheelView) view.findViewById(R.id.wt_receiver_balance_task_popwindow_day);
        // Sizes the day wheel for the current month before any scrolling happens.
        initDay(curYear, curMonth);
        day.setLabel(mContext.getResources().getString(R.string.document_search_where_day));// 添加文字
        day.setCyclic(true);
        llTimeGo.setOnClickListener(this);
        llCustomerGo.setOnClickListener(this);
        llCustomerClear.setOnClickListener(this);
        llDepartGo.setOnClickListener(this);
        llDepartClear.setOnClickListener(this);
        llSalerGo.setOnClickListener(this);
        llSalerClear.setOnClickListener(this);
        llByAll.setOnClickListener(this);
        llByNowGet.setOnClickListener(this);
        llByShouldGet.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        bt.setOnClickListener(this);
        cancel.setOnClickListener(this);
        editDepartment.setText(searchBean.get_deptname());
        editSaler.setText(searchBean.get_saler());
        editCustomr.setText(searchBean.get_organame());
        // An empty end date falls back to today's date from TimeUtils. setTimeType later splits
        // this text on "-", so it needs three numeric parts.
        if (!searchBean.get_enddate().equals("")) {
            tvTime.setText(searchBean.get_enddate());
        } else {
            tvTime.setText(TimeUtils.getSystemTimeChina());
        }
        // get_range must be a numeric string because nowWhich parses it. A value other than 1 to 3
        // leaves all three icons as they are in the layout.
        searchBy = searchBean.get_range();
        nowWhich(searchBean.get_range());
        // Shows the clear button only when the field gains focus and already holds text, and turns
        // its underline orange while focused. The department and salesperson listeners below
        // follow the same pattern.
        editCustomr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isCustomerFocus = hasFocus;
                if (hasFocus && !editCustomr.getText().toString().equals("")) {
                    llCustomerClear.setVisibility(View.VISIBLE);
                } else {
                    llCustomerClear.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    vCustomer.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                } else {
                    vCustomer.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
                }
            }
        });
        editDepartment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isDepartFocus = hasFocus;
                if (hasFocus && !editDepartment.getText().toString().equals("")) {
                    llDepartClear.setVisibility(View.VISIBLE);
                } else {
                    llDepartClear.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    vDepart.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                } else {
                    vDepart.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
                }
            }
        });
        editSaler.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isSalerFocus = hasFocus;
                if (hasFocus && !editSaler.getText().toString().equals("")) {
                    llSalerClear.setVisibility(View.VISIBLE);
                } else {
                    llSalerClear.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    vSaler.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                } else {
                    vSaler.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
                }
            }
        });
        // Works with the focus listener. Typing while focused toggles the clear button, while text
        // set from setSelect on an unfocused field keeps it hidden.
        editCustomr.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCustomerFocus && !s.toString().equals("")) {
                    llCustomerClear.setVisibility(View.VISIBLE);
                } else {
                    llCustomerClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSaler.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isSalerFocus && !s.toString().equals("")) {
                    llSalerClear.setVisibility(View.VISIBLE);
                } else {
                    llSalerClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isDepartFocus && !s.toString().equals("")) {
                    llDepartClear.setVisibility(View.VISIBLE);
                } else {
                    llDepartClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Maps wheel indexes back to values. For example, year index 100 gives curYear and
            // month index 0 gives 1.
            int n_year = year.getCurrentItem() + curYear - 100;// 年
            int n_month = month.getCurrentItem() + 1;// 月

            // Replaces the day adapter so the day count matches the newly chosen month and year.
            initDay(n_year, n_month);

            int num = getDay(n_year, n_month);
            // Clamps the day when its index is past the new month's end. For example, day 31
            // (index 30) followed by a move to February in a non-leap year gives num 28, so index
            // 27 (day 28) is selected.
            if (num < (day.getCurrentItem() + 1)) {
                day.setCurrentItem(num - 1);
            }
        }
    };

    /**
     * Returns the number of days in a month. February gets 29 in a leap year (year % 4 == 0, a
     * century only when year % 400 == 0). A month outside 1..12 falls through and gets 30.
     */
    private int getDay(int year, int month) {
        boolean isLeapYear = false;
        // 闰年否
        switch (year % 4) {
            case 0:
                // A year divisible by 4 is leap unless it is a century not divisible by 400. For
                // example, 1900 gives false and 2000 gives true.
                isLeapYear = year % 100 != 0 || year % 400 == 0;
                break;
            default:
                isLeapYear = false;
        }
        int day = 30;

        switch (month) {
            // 大月份
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            // 小月份
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            // 2月份
            case 2:
                if (isLeapYear)
                    day = 29;
                else
                    day = 28;
                break;
        }

        return day;
    }

    private void initDay(int year, int month) {
        // Rebuilds the day range as 1 to the month's length each call, with "%02d" labels such as
        // 5 shown as "05".
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1,
                getDay(year, month), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made on every click, but only the three "go" cases fill and use it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_receiver_balance_time_end_time_go:
                // Clearing focus fires each field's focus listener with false, which hides the
                // clear buttons and greys the underlines before the wheel panel opens.
                cleanFocus();
                setTimeType();
                break;
            case R.id.ll_receiver_balance_customer_clear:
                editCustomr.setText("");
                break;
            case R.id.ll_receiver_balance_customer_go:
                // The same code goes out as both "type" and "postion". setSelect matches postion
                // 1, 10 or 14 to decide which field gets the returned name.
                bundle.putString("type","1");
                bundle.putInt("postion",1);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_receiver_balance_saler_clear:
                editSaler.setText("");
                break;
            case R.id.ll_receiver_balance_saler_go:
                bundle.putString("type","10");
                bundle.putInt("postion",10);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_receiver_balance_depart_clear:
                editDepartment.setText("");
                break;
            case R.id.ll_receiver_balance_depart_go:
                bundle.putString("type","14");
                bundle.putInt("postion",14);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_receiver_balance_time_by_all:
                cleanFocus();
                // lastByWhich must run before searchBy is overwritten, because it reads the old
                // code to grey the icon that was highlighted.
                lastByWhich();
                searchBy = "3";
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case R.id.ll_receiver_balance_time_by_should_get:
                cleanFocus();
                lastByWhich();
                searchBy = "1";
                ivByShouldGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case R.id.ll_receiver_balance_time_by_now_get:
                cleanFocus();
                lastByWhich();
                searchBy = "2";
                ivByNowGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case R.id.tv_receiver_balance_time_cancal:
                // Cancel still copies the current fields into the shared bean, so the caller's
                // bean keeps the edits, but no event is posted.
                searchBean.set_deptname(editDepartment.getText().toString());
                searchBean.set_organame(editCustomr.getText().toString());
                searchBean.set_saler(editSaler.getText().toString());
                searchBean.set_enddate(tvTime.getText().toString());
                searchBean.set_range(searchBy);
                menuWindow.dismiss();
                break;
            case R.id.tv_receiver_balance_time_submit:
                searchBean.set_deptname(editDepartment.getText().toString());
                searchBean.set_organame(editCustomr.getText().toString());
                searchBean.set_saler(editSaler.getText().toString());
                searchBean.set_enddate(tvTime.getText().toString());
                searchBean.set_range(searchBy);
                // A sticky post keeps the last event, so a subscriber that registers afterwards
                // still receives the bean wrapped in EventBusUtil. The post happens before the
                // window is dismissed.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.bt_receiver_balance_popwindow_set:
                // Rebuilds the year from the wheel index using an offset of 100 from the year in
                // TimeUtils' system time text, the inverse of the mapping set up in getDataPick.
                String mYear = TimeUtils.getSystemTimeNoSecond().split("-")[0];
                int iYear = Integer.parseInt(mYear);
                int n_year = year.getCurrentItem() + iYear-100;// 年
                int n_month = month.getCurrentItem() + 1;// 月
                String m,d;
                m = n_month +"";
                // Zero-pads month and day. For example, month index 2 and day index 6 give "03"
                // and "07", so taskTime becomes year-03-07.
                if(n_month<10){
                    m = "0"+n_month;
                }
                int n_day = day.getCurrentItem() + 1;//day是从0开始
                d = n_day +"";
                if(n_day<10){
                    d = "0"+n_day;
                }
                taskTime = n_year + "-" + m + "-" + d ;

                tvTime.setText(taskTime);
                // Hides only the wheel panel. The popup stays open with the new end date shown in
                // tvTime.
                llTime.setVisibility(View.GONE);
                break;
            case R.id.bt_receiver_balance_popwindow_cancel:
                // Closes the wheel panel without touching tvTime, so the end date it showed before
                // stays in place.
                llTime.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void cleanFocus(){
        // Each clearFocus call runs that field's focus listener with hasFocus false, resetting its
        // clear button and underline.
        editCustomr.clearFocus();
        editDepartment.clearFocus();
        editSaler.clearFocus();
    }

    private void lastByWhich(){
        // Greys the icon for the code currently in searchBy. A code outside 1 to 3 changes
        // nothing, and a non-numeric code makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(searchBy)){
            case 1:
                ivByShouldGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByNowGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 3:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
        }
    }

    private void nowWhich(String nowWhich){
        // Sets all three icons in each case, so exactly one is yellow after a valid code 1, 2 or
        // 3.
        switch (Integer.parseInt(nowWhich)){
            case 1:
                ivByShouldGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByNowGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByShouldGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByNowGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case 3:
                ivByShouldGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByNowGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
        }
    }

    private void setTimeType() {
        llTime.setVisibility(View.VISIBLE);
        day.setVisibility(View.VISIBLE);
        year.setVisibility(View.VISIBLE);
        month.setVisibility(View.VISIBLE);
        // Parses tvTime as year-month-day split on "-". Each part must be an integer, or parseInt
        // throws.
        taskTime = tvTime.getText().toString();
        String mYear = taskTime.split("-")[0];
        int iYear = Integer.parseInt(mYear);
        String mMonth = taskTime.split("-")[1];
        int iMonth = Integer.parseInt(mMonth);
        String mDay = taskTime.split("-")[2];
        int iDay = Integer.parseInt(mDay);
        // Inverse of the year wheel mapping. For example, a year one below curYear gives index 99,
        // and month 6 gives index 5.
        year.setCurrentItem((iYear - curYear) + 100);
        month.setCurrentItem(iMonth - 1);
        // The day adapter is rebuilt for the parsed month before the day is selected, so the index
        // fits. For example, day 29 in a leap-year February is index 28 of 29 items.
        initDay(iYear, iMonth);
        day.setCurrentItem(iDay - 1);
    }

    public void setSelect(ResultBean resultBean){
        // Routes the returned name by the same postion codes onClick sent: 1 for customer, 10 for
        // salesperson, 14 for department. Any other code is ignored.
        if(resultBean.getPostion()==1){
            editCustomr.setText(resultBean.getFName());
        }else if(resultBean.getPostion()==10){
            editSaler.setText(resultBean.getFName());
        }else if(resultBean.getPostion()==14){
            editDepartment.setText(resultBean.getFName());
        }
    }
}
