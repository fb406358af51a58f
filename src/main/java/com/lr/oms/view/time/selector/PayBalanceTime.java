/*
 * A bottom-sheet filter panel for a balance search, with a text field for a counterpart name,
 * three range choices, three classification choices and a year/month/day wheel picker for an end
 * date. getDataPick must run first: it inflates the view, binds every widget field and seeds them
 * from the shared SearchReceiverBalanceBean. The caller then passes that view to showPopwindow.
 * All clicks go through onClick, which updates the selection codes and icons. On submit or cancel,
 * onClick writes the choices back into the bean and dismisses the popup; submit also posts the
 * bean as a sticky EventBus event.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * One instance serves one inflated panel; its widget fields stay null until getDataPick has run.
 */
public class PayBalanceTime implements View.OnClickListener{
    /**
     * Null until showPopwindow creates it, and set back to null when the popup is dismissed.
     */
    private PopupWindow menuWindow;
    private LayoutInflater inflater = null;

    private WheelView year;
    private WheelView month;
    private WheelView day;

    private LinearLayout llTime;
    private LinearLayout llCustomerGo;
    private LinearLayout llCustomerClear;
    private LinearLayout llByPayAll;
    private LinearLayout llByShouldPay;
    private LinearLayout llByNowPay;
    private LinearLayout llByGoods;
    private LinearLayout llBySend;
    private LinearLayout llByYongjin;
    private LinearLayout llTimeGo;

    private ImageView ivByPayAll;
    private ImageView ivByPayGet;
    private ImageView ivByPayNow;
    private ImageView ivByGoods;
    private ImageView ivBySend;
    private ImageView ivByYongjin;

    private TextView tvSubmit;
    private TextView tvCancal;
    private TextView tvTime;

    private Context mContext;
    private EditText editCustomr;
    private View vLine;


    /**
     * Captured in getDataPick; the year wheel's index 100 corresponds to this year.
     */
    private int curYear;
    private int curMonth;
    private int curDate;
    /**
     * Mirrors the name field's focus, so the text watcher shows the clear button only while the
     * user is editing.
     */
    private boolean isCustomerFocus;
    /**
     * Holds the end date as year-month-day text, either read from tvTime or built by the set
     * button.
     */
    private String taskTime = "2016-12-29";
    /**
     * Range code, one of "1", "2" or "3", matching the three range rows; lastByWhich parses it as
     * an int.
     */
    private String searchBy = "3";
    /**
     * Classification code, one of "2", "9" or "16", matching the goods, send and yongjin rows.
     */
    private String searchClassifidBy = "3";
    /**
     * Replaced by the constructor argument, so the caller and this panel share one bean that
     * onClick mutates.
     */
    private SearchReceiverBalanceBean searchBean = new SearchReceiverBalanceBean();
    /**
     * Per-classification memory of the name field, so switching classification and back restores
     * what was typed.
     */
    private String lastGoods = "";
    private String lastSend = "";
    private String lastYongjin = "";


    /**
     * Inflates nothing; mContext must be an Activity because getDataPick casts it for ColorUtil.
     */
    public PayBalanceTime(LayoutInflater inflater, Context mContext , SearchReceiverBalanceBean searchBean) {
        this.inflater = inflater;
        this.mContext = mContext;
        this.searchBean = searchBean;
    }


    /**
     * The view should be the one returned by getDataPick; a focusable window lets the name
     * EditText receive keyboard input.
     */
    public void showPopwindow(View view) {
        menuWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(false);
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference on dismiss means each showPopwindow call builds a fresh
                // PopupWindow.
                menuWindow = null;
            }
        });
    }

    /**
     * Inflates the panel, binds and wires all widgets, and initialises their state from
     * searchBean; call it before showPopwindow, onClick or setSelect.
     */
    public View getDataPick(){
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
        curDate = c.get(Calendar.DATE);

        View view = inflater.inflate(R.layout.pay_balance_time, null);
        vLine = view.findViewById(R.id.v_pay_balance_customer);
        llTime = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time);
        llByPayAll = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_whiere_all);
        llByShouldPay = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_whiere_should_pay);
        llByNowPay = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_whiere_now_pay);
        llCustomerGo = (LinearLayout) view.findViewById(R.id.ll_pay_balance_unit_go);
        llCustomerClear = (LinearLayout) view.findViewById(R.id.ll_pay_balance_unit_clear);
        llByGoods = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_goods);
        llBySend = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_send);
        llByYongjin = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_by_yongjin);
        llTimeGo = (LinearLayout) view.findViewById(R.id.ll_pay_balance_time_end_time_go);

        editCustomr = (EditText) view.findViewById(R.id.edit_pay_balance_unit);

        ivByPayAll = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_whiere_all);
        ivByPayGet = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_whiere_should_pay);
        ivByPayNow = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_whiere_now_pay);
        ivByGoods = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_goods);
        ivBySend = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_send);
        ivByYongjin = (ImageView) view.findViewById(R.id.iv_pay_balance_time_by_yongjin);

        tvSubmit = (TextView) view.findViewById(R.id.tv_pay_balance_time_submit);
        tvCancal = (TextView) view.findViewById(R.id.tv_pay_balance_time_cancal);
        tvTime = (TextView) view.findViewById(R.id.tv_pay_balance_time_end_time);

        Button bt = (Button) view.findViewById(R.id.bt_pay_balance_popwindow_set);
        ColorUtil.SetButtonBg(bt, (Activity) mContext, R.color.transparent, R.color.shallow_gray);
        Button cancel = (Button) view.findViewById(R.id.bt_pay_balance_popwindow_cancel);
        ColorUtil.SetButtonBg(cancel, (Activity) mContext, R.color.transparent, R.color.shallow_gray);
        year = (WheelView) view.findViewById(R.id.wt_pay_balance_task_popwindow_year);
        // Index i maps to year curYear - 100 + i, so index 0 is a century back and index 150 is
        // curYear + 50.
        year.setAdapter(new NumericWheelAdapter(curYear - 100, curYear + 100));
        year.setLabel(mContext.getResources().getString(R.string.document_search_where_year));
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.wt_pay_balance_task_popwindow_month);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel(mContext.getResources().getString(R.string.document_search_where_month));
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        day = (WheelView) view.findViewById(R.id.wt_pay_balance_task_popwindow_day);
        // Builds the day adapter for today's month; the day wheel itself has no scroll listener,
        // so only year and month scrolls re-range it.
        initDay(curYear, curMonth);
        day.setLabel(mContext.getResources().getString(R.string.document_search_where_day));
        day.setCyclic(true);

        llTimeGo.setOnClickListener(this);
        llCustomerGo.setOnClickListener(this);
        llCustomerClear.setOnClickListener(this);
        llByPayAll.setOnClickListener(this);
        llByShouldPay.setOnClickListener(this);
        llByNowPay.setOnClickListener(this);
        llByGoods.setOnClickListener(this);
        llBySend.setOnClickListener(this);
        llByYongjin.setOnClickListener(this);
        llTimeGo.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        bt.setOnClickListener(this);

        editCustomr.setText(searchBean.get_organame());

        // An empty stored end date falls back to the current system time text from TimeUtils.
        if(!searchBean.get_enddate().equals("")){
            tvTime.setText(searchBean.get_enddate());
        }else{
            tvTime.setText(TimeUtils.getSystemTimeChina());
        }
        // The stored range must be numeric text; nowWhich parses it with Integer.parseInt, which
        // throws NumberFormatException otherwise.
        searchBy = searchBean.get_range();
        nowWhich(searchBean.get_range());
        // Besides highlighting the stored classification, nowClassidWhich copies the stored name
        // into that classification's memory slot.
        searchClassifidBy = searchBean.getItemclassid();
        nowClassidWhich(searchClassifidBy);

        // Shows the clear button only when the field is focused and non-empty, and colours the
        // underline orange while focused.
        editCustomr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isCustomerFocus = hasFocus;
                if(hasFocus && !editCustomr.getText().toString().equals("")){
                    llCustomerClear.setVisibility(View.VISIBLE);
                }else{
                    llCustomerClear.setVisibility(View.GONE);
                }
                if(hasFocus){
                    vLine.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
                }else{
                    vLine.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
                }

            }
        });

        // Checks isCustomerFocus because programmatic setText calls happen after cleanFocus;
        // without the check, switching classification would show the clear button on an unfocused
        // field.
        editCustomr.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isCustomerFocus && !s.toString().equals("")){
                    llCustomerClear.setVisibility(View.VISIBLE);
                }else{
                    llCustomerClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        return view;
    }

    /**
     * 根据年月获取该月天数
     */
    private int getDay(int year, int month) {
        // Leap years (divisible by 4, except centuries not divisible by 400) get a 29-day
        // February, so (2024, 2) gives 29, (2100, 2) gives 28 and (2023, 2)
        // gives 28. A month outside 1..12 gives 30.
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = year % 100 != 0 || year % 400 == 0;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }
    /**
     * Shared by the year and month wheels; after either one stops, the day wheel is rebuilt for
     * the newly chosen month.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) { }
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // the year wheel starts at curYear - 100
            int n_year = year.getCurrentItem() + curYear - 100;
            // Month wheel indexes 0..11 map to months 1..12.
            int n_month = month.getCurrentItem() + 1;

            initDay(n_year,n_month);
            // keep the selected day within the month's range
            int num = getDay(n_year,n_month);
            // For example, with day 31 selected (index 30), scrolling to a non-leap February gives
            // num 28; since 28 < 31, the index becomes 27, which is day 28.
            if (num<day.getCurrentItem()+1) {
                day.setCurrentItem(num-1);
            }

        }
    };

    /**
     * Swaps in a new adapter of 1..days-in-month, with labels padded to two digits, so 5 shows as
     * "05".
     */
    private void initDay(int year, int month) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
    }

    /**
     * A single dispatcher keyed on view id; the bundle is only filled for the counterpart-picker
     * case.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.ll_pay_balance_time_end_time_go://时间
                // Clearing focus first hides the clear button, then the wheels open positioned at
                // the date currently shown in tvTime.
                cleanFocus();
                setTimeType();
                break;
            case R.id.ll_pay_balance_unit_go://选择往来单位
                // Passes the active classification code and a fixed position of 1 to the picker
                // activity; setSelect writes a chosen name back into the field.
                bundle.putString("type",searchClassifidBy);
                bundle.putInt("postion",1);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class,bundle);
                break;
            case R.id.ll_pay_balance_unit_clear://清除
                editCustomr.setText("");
                break;
            // Radio-style: lastByWhich greys the icon of the old code before searchBy changes,
            // then the new row's icon turns yellow.
            case R.id.ll_pay_balance_time_by_whiere_all://全部
                cleanFocus();
                lastByWhich();
                searchBy = "3";
                ivByPayAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case R.id.ll_pay_balance_time_by_whiere_should_pay:
                cleanFocus();
                lastByWhich();
                searchBy = "1";
                ivByPayGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case R.id.ll_pay_balance_time_by_whiere_now_pay:
                cleanFocus();
                lastByWhich();
                searchBy = "2";
                ivByPayNow.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;

            // lastClassidByWhich stores the current text under the old classification before the
            // code changes, then the field loads this classification's text. For example, after
            // typing "A" under goods and tapping send, lastGoods holds "A"; tapping goods again
            // shows "A".
            case R.id.ll_pay_balance_time_by_goods:
                cleanFocus();
                lastClassidByWhich();
                searchClassifidBy = "2";
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                editCustomr.setText(lastGoods);
                break;
            case R.id.ll_pay_balance_time_by_send:

                cleanFocus();
                lastClassidByWhich();
                searchClassifidBy = "9";
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                editCustomr.setText(lastSend);
                break;
            case R.id.ll_pay_balance_time_by_yongjin:

                cleanFocus();
                lastClassidByWhich();
                searchClassifidBy = "16";
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                editCustomr.setText(lastYongjin);
                break;

            // Cancel still copies the current choices into the shared bean, so the caller's bean
            // reflects edits, but no event is posted.
            case R.id.tv_pay_balance_time_cancal:

                searchBean.set_organame(editCustomr.getText().toString());
                searchBean.set_enddate(tvTime.getText().toString());
                searchBean.set_range(searchBy);
                searchBean.setItemclassid(searchClassifidBy);
                menuWindow.dismiss();
                break;
            case R.id.tv_pay_balance_time_submit:

                searchBean.set_organame(editCustomr.getText().toString());
                searchBean.set_enddate(tvTime.getText().toString());
                searchBean.set_range(searchBy);
                searchBean.setItemclassid(searchClassifidBy);

                // Sticky posting keeps this event as the latest EventBusUtil, so subscribers that
                // register later still receive it.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.bt_pay_balance_popwindow_set://确定时间
                // Takes the text before the first '-' of the system time as the year, and uses it
                // as the base for the wheel's 100-item offset.
                String mYear = TimeUtils.getSystemTimeNoSecond().split("-")[0];
                int iYear = Integer.parseInt(mYear);

                int n_year = year.getCurrentItem() + iYear - 100;
                int n_month = month.getCurrentItem() + 1;
                String m = n_month + "";
                // Zero-pads month and day, so month index 2 and day index 4 give "03" and "05".
                if (n_month < 10) {
                    m = "0" + m;
                }
                int n_day = day.getCurrentItem()+1;
                String d = n_day + "";
                if (n_day < 10) {
                    d = "0" + d;
                }
                taskTime = n_year + "-" + m + "-" + d;

                tvTime.setText(taskTime);
                // Collapses the wheel panel once tvTime holds the new date.
                llTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clearing focus fires the focus listener, which hides the clear button and resets the
     * underline colour.
     */
    private void cleanFocus(){
        editCustomr.clearFocus();
    }

    /**
     * Greys the icon for the current searchBy; a code outside 1..3 changes nothing, and
     * non-numeric text throws NumberFormatException.
     */
    private void lastByWhich(){
        switch (Integer.parseInt(searchBy)){
            case 1:
                ivByPayGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByPayNow.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 3:
                ivByPayAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
        }
    }

    /**
     * Greys the current classification's icon and saves the field text into that classification's
     * memory slot; an unknown code saves nothing.
     */
    private void lastClassidByWhich(){
        switch (Integer.parseInt(searchClassifidBy)){
            case 2:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastGoods = editCustomr.getText().toString();
                break;
            case 9:
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastSend = editCustomr.getText().toString();
                break;
            case 16:
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastYongjin = editCustomr.getText().toString();
                break;
        }
    }


    /**
     * Sets all three range icons explicitly, because at initialisation there is no previous
     * selection to grey out.
     */
    private void nowWhich(String nowWhich){
        switch (Integer.parseInt(nowWhich)){
            case 1:
                ivByPayAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByPayGet.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByPayNow.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByPayAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByPayGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByPayNow.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            case 3:
                ivByPayAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByPayGet.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByPayNow.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
        }
    }

    /**
     * Like nowWhich for classifications, and also seeds the matching memory slot with the stored
     * name, so switching away and back restores it.
     */
    private void nowClassidWhich(String nowWhich){
        switch (Integer.parseInt(nowWhich)){
            case 2:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastGoods = searchBean.get_organame();
                break;
            case 9:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastSend = searchBean.get_organame();
                break;
            case 16:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                lastYongjin = searchBean.get_organame();
                break;
        }

    }

    /**
     * Parses tvTime as three '-'-separated integers; text with fewer parts throws
     * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private void setTimeType(){
        llTime.setVisibility(View.VISIBLE);
        day.setVisibility(View.VISIBLE);
        year.setVisibility(View.VISIBLE);
        month.setVisibility(View.VISIBLE);
        taskTime = tvTime.getText().toString();

        String mYear = taskTime.split("-")[0];
        int iYear = Integer.parseInt(mYear);

        String mMonth = taskTime.split("-")[1];
        int iMonth = Integer.parseInt(mMonth);

        String mDay = taskTime.split("-")[2];
        int iDay = Integer.parseInt(mDay);

        // Inverse of the year wheel mapping: a year equal to curYear gives index 100.
        year.setCurrentItem(iYear - curYear + 100);
        month.setCurrentItem(iMonth - 1);
        // The day adapter is rebuilt before the day is set, so the index falls inside the chosen
        // month's range.
        initDay(iYear, iMonth);
        day.setCurrentItem(iDay-1);//日期
    }

    //往来单位
    public void setSelect(ResultBean resultBean) {
        editCustomr.setText(resultBean.getFName());
    }
}
