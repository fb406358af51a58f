/*
 * Builds a bottom popup filter panel for document searches: a date range set by day, month, year
 * or free span, plus optional close-status, payment-party, customer, salesperson and department
 * filters. getDataPick inflates the layout, routes every clickable view to the single onClick,
 * restores earlier choices from the shared SearchBean and uses fid to choose which blocks appear;
 * the view it returns goes to showPopwindow. Modes live in the string codes searchBy,
 * searchMoneyBy and searchCloseBy; the last* helpers grey the old icon and the now* helpers paint
 * the current one. Submit or cancel writes the widgets back into the bean and posts it as a sticky
 * EventBus event.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.TermTimeBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.document.ToastTimeActivity;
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
 * 时间窗口选择类
 */
public class DocumentSearchTime implements View.OnClickListener {
    /**
     * Cast to Activity in getDataPick for button styling, and used to launch screens and read
     * string resources, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Created by showPopwindow and set to null on dismiss; the submit and cancel branches of
     * onClick call dismiss on it, so showPopwindow has to run before those buttons are used.
     */
    private PopupWindow menuWindow; // 弹出窗口
    private LayoutInflater inflater = null;

    /**
     * Year wheel: item index i stands for year curYear - 100 + i, so the current year sits at
     * index 100; setTimeType and the wheel-confirm branch convert with this same offset.
     */
    private WheelView year;
    /**
     * Month wheel: indexes 0 to 11 stand for months 1 to 12.
     */
    private WheelView month;
    /**
     * Day wheel: initDay rebuilds its adapter whenever the year or month changes, so its item
     * count matches the month length.
     */
    private WheelView day;
    private LinearLayout llOne;//时间Popwindow的父空间
    private LinearLayout llByDay;//按日
    private LinearLayout llByMonth;//按月
    private LinearLayout llByYear;//按年
    private LinearLayout llTimeWhere;//选择时区
    private LinearLayout llByAll;//全部
    private LinearLayout llByLoan;//本人
    private LinearLayout llBySendMoney;//送货人
    private LinearLayout llByBrokerage;//介绍人
    private LinearLayout llByDate;//给定时段
    private LinearLayout llFirstLast;//给定时段，过去一天
    private LinearLayout llFirstAfter;//给定时段，未来一天
    private LinearLayout llSecondLast;
    private LinearLayout llSecondAfter;
    private LinearLayout llByCloseAll;//全部
    private LinearLayout llByHasClose;//已关闭
    private LinearLayout llByNoClose;//未关闭
    private LinearLayout llByClose;//关闭选项父控件
    private LinearLayout llSecondDay;
    private LinearLayout llCustomerClear;//客户清空模块
    private LinearLayout llCustomerGo;//客户点击跳转（-->符号）
    private LinearLayout llPepleClear;//业务经理清空模块
    private LinearLayout llPeopleGo;//业务经理点击跳转（-->符号）
    private LinearLayout llDepartClear;//业务部门清空模块
    private LinearLayout llDepartGo;//业务部门点击跳转（-->符号）
    private RelativeLayout rlBg;

    private TextView tvCancal;
    private TextView tvSubmit;
    /**
     * Start and end boxes: the wheel writes into them, setTime fills them, and submit and cancel
     * read them into the bean.
     */
    private TextView tvStartTime;//起始时间显示框
    private TextView tvEndTime;//结束时间显示框
    private TextView tvTimeWhere;//日、月、年、给定时段显示框
    /**
     * The span row boxes, separate from tvStartTime and tvEndTime: mode switches and the one-step
     * buttons rewrite these, and lastByWhich saves them per mode.
     */
    private TextView tvFirstTime;//给定时段，起始时间
    private TextView tvSecondTime;
    private TextView tvFirstLast;//给定时段，过去一天
    private TextView tvFirstAfter;//给定时段，未来一天
    private TextView tvSecondLast;
    private TextView tvSecondAfter;
    private TextView tvCustomer;//客户字段
    private EditText editCustomr;
    private EditText editPeople;
    private EditText editDepartment;

    private ImageView ivByAll;//全部
    private ImageView ivByLoan;//本人
    private ImageView ivBySendMoney;//送货人
    private ImageView ivByBrokerage;//介绍人
    private ImageView ivByDay;
    private ImageView ivByMonth;
    private ImageView ivByYear;
    private ImageView ivByDate;
    private ImageView ivByCloseAll;//全部
    private ImageView ivByHasClose;//已关闭
    private ImageView ivByNoClose;//未关闭

    private View vSelectCustomer;
    private View vSelectDepart;
    private View vSelectPeople;

    /**
     * Panel holding the wheels; hidden until setTimeType shows it, and the mode-switch branches
     * re-run setTimeType only while it is VISIBLE.
     */
    private LinearLayout llTime;
    private LinearLayout llSelectCustomer;//订单主控件客户块
    private LinearLayout llSelectPeople;//订单主控件业务经理块
    private LinearLayout llSelectDepart;//订单主控件业务部门块
    private LinearLayout llByMoney;//订单主控件收款/款项块

    /**
     * Scratch text for the date being edited: setTimeType loads it from a box, and the
     * wheel-confirm branch rebuilds it from the wheel positions before writing it back.
     */
    private String taskTime = "2016-12-29";
    /**
     * Parsed with Integer.parseInt by timeAddAndMinus, lastByWhich and nowWhich, so it must stay a
     * numeric string; a non-numeric bean value throws NumberFormatException.
     */
    private String searchBy = "0";//0日/1月/2年/3给定时段
    /**
     * Payment-party mode: 0 all, 1 own, 2 deliverer, 3 introducer, matching the icon comments; it
     * is also parsed with Integer.parseInt.
     */
    private String searchMoneyBy = "0";
    private String searchCloseBy = "0";//0全部/1已关闭/2未关闭
    /**
     * Chooses which box the wheel edits: false targets tvStartTime, true targets tvEndTime.
     * lastByWhich resets it to false on every mode switch.
     */
    private boolean isSecond = false;//是否是第二个时段
    /**
     * Per-mode memory of the span row: when a mode is left, lastByWhich stores its first and
     * second texts here, and re-entering that mode shows them again instead of today's date. Empty
     * means the mode has not been left yet.
     */
    private String lastDay = "";
    private String lastMonth = "";
    private String lastYear = "";
    private String afterDay = "";
    private String afterMonth = "";
    private String afterYear = "";
    private String lastDateFirst = "";
    private String lastDateSecond = "";
    /**
     * Selects which bean field the customer edit maps to: 1 organame, 2 ydhOrganame, 9 sendUnit,
     * 16 braUnit. With 0 the text is shown empty on load and is not saved. It is also sent as the
     * type extra when the classification screen is opened.
     */
    private String itemclissid = "0";//客户类别

    /**
     * Captured at the start of getDataPick; curYear anchors the year wheel's index offset.
     */
    private int curYear;
    private int curMonth;
    private int curDate;

    /**
     * Replaced by the constructor argument; that same object is then edited in place and posted,
     * so the caller holding it sees each change.
     */
    private SearchBean searchBean = new SearchBean();
    /**
     * Compared against fixed code strings in getDataPick, cancel and submit to choose the visible
     * blocks and the Fkdtype source; it must not be null because equals is called on it.
     */
    private String fid;//父类FID

    /**
     * Only stores references; no views exist until getDataPick runs, so setSelect and setTime must
     * not be called before it.
     */
    public DocumentSearchTime(LayoutInflater inflater, Context mContext, SearchBean searchBean,String fid) {
        this.inflater = inflater;
        this.mContext = mContext;
        this.searchBean = searchBean;
        this.fid = fid;
    }

    public void showPopwindow(View view) {
        menuWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // or the back key dismiss the window.
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 窗口关闭后清空引用
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference lets a later showPopwindow create a fresh window.
                menuWindow = null;
            }
        });
    }

    /**
     * Must run before showPopwindow, setSelect or setTime, because it creates every widget this
     * class touches. Today's year and month are read first because the year wheel's range and the
     * initial day count depend on them.
     */
    public View getDataPick() {
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);
        // Inflated without a parent; the popup supplies the size.
        View view = inflater.inflate(R.layout.document_search_time, null);
        //赋值
        llSelectCustomer = (LinearLayout) view.findViewById(R.id.ll_document_search_customer_all);
        llSelectPeople = (LinearLayout) view.findViewById(R.id.ll_document_search_people_all);
        llSelectDepart = (LinearLayout) view.findViewById(R.id.ll_document_search_depart_all);
        vSelectCustomer = view.findViewById(R.id.v_document_search_customer_all);
        vSelectPeople = view.findViewById(R.id.v_document_search_people_all);
        vSelectDepart = view.findViewById(R.id.v_document_search_depart_all);
        llOne = (LinearLayout) view.findViewById(R.id.ll_document_search_time_one);
        llByClose = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_close);
        llByCloseAll = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_close_all);
        llByHasClose = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_has_close);
        llByNoClose = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_no_close);
        llByMoney = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_money);
        llByAll = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_all);
        llByLoan = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_loan);
        llBySendMoney = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_send_money);
        llByBrokerage = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_brokerage);
        llByDay = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_day);
        llByMonth = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_month);
        llByYear = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_yeay);
        llByDate = (LinearLayout) view.findViewById(R.id.ll_document_search_time_by_date);
        llFirstLast = (LinearLayout) view.findViewById(R.id.ll_document_search_time_last_day_first);
        llFirstAfter = (LinearLayout) view.findViewById(R.id.ll_document_search_time_after_day_first);
        llSecondLast = (LinearLayout) view.findViewById(R.id.ll_document_search_time_last_day_second);
        llSecondAfter = (LinearLayout) view.findViewById(R.id.ll_document_search_time_after_day_second);
        llSecondDay = (LinearLayout) view.findViewById(R.id.ll_document_search_time_second);
        llCustomerClear = (LinearLayout) view.findViewById(R.id.ll_document_search_customer_clear);
        llPepleClear = (LinearLayout) view.findViewById(R.id.ll_document_search_people_clear);
        llDepartClear = (LinearLayout) view.findViewById(R.id.ll_document_search_depart_clear);
        llTime = (LinearLayout) view.findViewById(R.id.ll_time);
        // The wheel panel starts hidden, with INVISIBLE keeping its space. The mode-switch
        // branches test for VISIBLE, so they do not open it.
        llTime.setVisibility(View.INVISIBLE);
        tvStartTime = (TextView) view.findViewById(R.id.tv_document_search_start_time);
        tvEndTime = (TextView) view.findViewById(R.id.tv_document_search_end_time);
        tvTimeWhere = (TextView) view.findViewById(R.id.tv_document_search_time_where);
        llTimeWhere = (LinearLayout) view.findViewById(R.id.ll_document_search_time_where);
        tvFirstTime = (TextView) view.findViewById(R.id.tv_document_search_time_first);
        tvSecondTime = (TextView) view.findViewById(R.id.tv_document_search_time_second);
        tvFirstLast = (TextView) view.findViewById(R.id.tv_document_search_time_last_day_first);
        tvFirstAfter = (TextView) view.findViewById(R.id.tv_document_search_time_after_day_first);
        tvSecondLast = (TextView) view.findViewById(R.id.tv_document_search_time_last_day_second);
        tvSecondAfter = (TextView) view.findViewById(R.id.tv_document_search_time_after_day_second);
        tvCancal = (TextView) view.findViewById(R.id.tv_document_search_cancal);
        tvSubmit = (TextView) view.findViewById(R.id.tv_document_search_submit);
        tvCustomer = (TextView) view.findViewById(R.id.tv_document_search_customer);
        editCustomr = (EditText) view.findViewById(R.id.edit_document_search_customer);
        editPeople = (EditText) view.findViewById(R.id.edit_document_search_people);
        editDepartment = (EditText) view.findViewById(R.id.edit_document_search_depart);
        llCustomerGo = (LinearLayout) view.findViewById(R.id.ll_document_search_customer_go);
        llPeopleGo = (LinearLayout) view.findViewById(R.id.ll_document_search_people_go);
        llDepartGo = (LinearLayout) view.findViewById(R.id.ll_document_search_depart_go);
        ivByDay = (ImageView) view.findViewById(R.id.iv_document_search_time_by_day);
        ivByMonth = (ImageView) view.findViewById(R.id.iv_document_search_time_by_month);
        ivByYear = (ImageView) view.findViewById(R.id.iv_document_search_time_by_yeay);
        ivByDate = (ImageView) view.findViewById(R.id.iv_document_search_time_by_date);
        ivByAll = (ImageView) view.findViewById(R.id.iv_document_search_time_by_all);
        ivByLoan = (ImageView) view.findViewById(R.id.iv_document_search_time_by_loan);
        ivByCloseAll = (ImageView) view.findViewById(R.id.iv_document_search_time_by_close_all);
        ivByHasClose = (ImageView) view.findViewById(R.id.iv_document_search_time_by_close);
        ivByNoClose = (ImageView) view.findViewById(R.id.iv_document_search_time_by_no_close);
        ivBySendMoney = (ImageView) view.findViewById(R.id.iv_document_search_time_by_send_money);
        ivByBrokerage = (ImageView) view.findViewById(R.id.iv_document_search_time_by_brokerage);
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_task_popwindow_bg);
        Button bt = (Button) view.findViewById(R.id.bt_popwindow_set);
        // Casting mContext to Activity throws ClassCastException for a non-Activity context.
        ColorUtil.SetButtonBg(bt, (Activity) mContext,
                R.color.transparent, R.color.shallow_gray);
        Button cancel = (Button) view.findViewById(R.id.bt_popwindow_cancel);
        ColorUtil.SetButtonBg(cancel, (Activity) mContext,
                R.color.transparent, R.color.shallow_gray);
        //日月年的操作
        llByDay.setOnClickListener(this);
        llByMonth.setOnClickListener(this);
        llByYear.setOnClickListener(this);
        //全部/已关闭/未关闭
        llByCloseAll.setOnClickListener(this);
        llByHasClose.setOnClickListener(this);
        llByNoClose.setOnClickListener(this);
        //给定时段
        llByDate.setOnClickListener(this);
        //全部/本人/送货人/介绍人
        llByAll.setOnClickListener(this);
        llByLoan.setOnClickListener(this);
        llBySendMoney.setOnClickListener(this);
        llByBrokerage.setOnClickListener(this);
        //day 前后一天
        llFirstLast.setOnClickListener(this);
        llFirstAfter.setOnClickListener(this);
        llSecondLast.setOnClickListener(this);
        llSecondAfter.setOnClickListener(this);
        //时间设定
        tvFirstTime.setOnClickListener(this);
        tvSecondTime.setOnClickListener(this);
        //点击跳转
        llCustomerGo.setOnClickListener(this);
        llDepartGo.setOnClickListener(this);
        llPeopleGo.setOnClickListener(this);
        //取消/确定
        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        //时期选择
        llTimeWhere.setOnClickListener(this);
        tvTimeWhere.setOnClickListener(this);
        //清空
        llCustomerClear.setOnClickListener(this);
        llPepleClear.setOnClickListener(this);
        llDepartClear.setOnClickListener(this);
        //背景取消、时间确定
        rlBg.setOnClickListener(this);
        bt.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // llOne's id has no case in onClick, so a click on it changes no state.
        llOne.setOnClickListener(this);

        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // 年
        year = (WheelView) view.findViewById(R.id.wt_task_popwindow_year);
        // Spans 201 years: for current year Y the items run from Y - 100 to Y + 100, and index 100
        // is Y.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(curYear - 100, curYear + 100);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel(mContext.getResources().getString(R.string.document_search_where_year));
        year.setCyclic(false);
        // The year and month wheels share scrollListener, which rebuilds the day wheel when either
        // one stops.
        year.addScrollingListener(scrollListener);
        // 月
        month = (WheelView) view.findViewById(R.id.wt_task_popwindow_month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        month.setAdapter(numericWheelAdapter2);
        month.setLabel(mContext.getResources().getString(R.string.document_search_where_month));
        // Cyclic, so scrolling past 12 wraps to 1; the year wheel is set non-cyclic.
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        // 日
        day = (WheelView) view.findViewById(R.id.wt_task_popwindow_day);
        // The day wheel gets its first adapter here. It has no scroll listener of its own; only
        // year and month changes rebuild it.
        initDay(curYear, curMonth);
        day.setLabel(mContext.getResources().getString(R.string.document_search_where_day));
        day.setCyclic(true);

        // Restores the payment-party mode and the salesperson and department texts saved by an
        // earlier submit or cancel.
        searchMoneyBy = searchBean.getSearchMoneyBy();
        editDepartment.setText(searchBean.getDeptname());
        editPeople.setText(searchBean.getSaler());

        // 按fid决定显示哪些筛选块
        if (fid.equals("1212")
                || fid.equals("1214")
                || fid.equals("2222")
                || fid.equals("2224")) {
            // The close-status block appears only for this fid group. For other fids searchCloseBy
            // keeps its current value and nowCloseWhich is not called.
            searchCloseBy = searchBean.getSearchCloseBy();
            nowCloseWhich(searchCloseBy);
            llByClose.setVisibility(View.VISIBLE);
        } else {
            llByClose.setVisibility(View.GONE);
        }

        if (fid.equals("3309")
                || fid.equals("6007")
                || fid.equals("6002")) {
            // This group hides every filter block, leaving only the date controls.
            llByMoney.setVisibility(View.GONE);
            llByClose.setVisibility(View.GONE);
            llSelectCustomer.setVisibility(View.GONE);
            llSelectDepart.setVisibility(View.GONE);
            llSelectPeople.setVisibility(View.GONE);
            vSelectCustomer.setVisibility(View.GONE);
            vSelectDepart.setVisibility(View.GONE);
            vSelectPeople.setVisibility(View.GONE);
        } else {
            llSelectCustomer.setVisibility(View.VISIBLE);
            llSelectDepart.setVisibility(View.VISIBLE);
            llSelectPeople.setVisibility(View.VISIBLE);
            vSelectCustomer.setVisibility(View.VISIBLE);
            vSelectDepart.setVisibility(View.VISIBLE);
            vSelectPeople.setVisibility(View.VISIBLE);
            if (fid.equals("1212")
                    || fid.equals("1211")
                    || fid.equals("1214") ) {
                // For this group the customer edit maps to ydhOrganame (itemclissid 2) and the
                // payment-party block is hidden.
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_ydhid));
                itemclissid = "2";
                llByMoney.setVisibility(View.GONE);
            } else if (fid.equals("1313")
                    || fid.equals("1312")) {
                // nowMoneyWhich sets itemclissid and the customer label from the saved payment
                // mode, so here the customer field mapping follows searchMoneyBy.
                nowMoneyWhich(searchMoneyBy);
                llByMoney.setVisibility(View.VISIBLE);
            } else if(fid.equals("2222")
                    || fid.equals("2221")
                    || fid.equals("2224")
                    || fid.equals("2323") ) {
                // For this group the customer edit maps to organame (itemclissid 1). A fid outside
                // all the listed groups keeps itemclissid as it is ("0" on the first build) and
                // leaves llByMoney at its layout default.
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_customer));
                itemclissid = "1";
                llByMoney.setVisibility(View.GONE);
            }
        }

        // Fills the customer edit from whichever bean field itemclissid selects; cancel and submit
        // use the same mapping to save it back.
        if (itemclissid.equals("1")) {
            editCustomr.setText(searchBean.getOrganame());
        } else if (itemclissid.equals("2")) {
            editCustomr.setText(searchBean.getYdhOrganame());
        } else if (itemclissid.equals("9")) {
            editCustomr.setText(searchBean.getSendUnit());
        } else if (itemclissid.equals("16")) {
            editCustomr.setText(searchBean.getBraUnit());
        } else if (itemclissid.equals("0")) {
            editCustomr.setText("");
        }
        // Restores the date mode and paints its icon; nowWhich parses the value, so a non-numeric
        // bean value throws here.
        searchBy = searchBean.getSearchBy();
        nowWhich(searchBean.getSearchBy());
        // getFromdateNoInit is compared with equals, so the bean must return a non-null string.
        // Empty means there is no earlier choice: both start boxes show today, and in span mode
        // the span row's first box is stepped back seven days while tvStartTime stays on today.
        if (searchBean.getFromdateNoInit().equals("")) {
            tvFirstTime.setText(TimeUtils.getSystemTimeChina());
            tvStartTime.setText(TimeUtils.getSystemTimeChina());
            if (searchBy.equals("3")) {
                timeAddAndMinus(-7, false);
            }
        } else {
            tvFirstTime.setText(searchBean.getFromdateNoInit());
            tvStartTime.setText(searchBean.getFromdateNoInit());
        }
        // The end date follows the same rule, without the seven-day shift.
        if (searchBean.getTodateNoInit().equals("")) {
            tvSecondTime.setText(TimeUtils.getSystemTimeChina());
            tvEndTime.setText(TimeUtils.getSystemTimeChina());
        } else {
            tvSecondTime.setText(searchBean.getTodateNoInit());
            tvEndTime.setText(searchBean.getTodateNoInit());
        }
        // The clear button shows only while the field has focus and holds text; the text watchers
        // below update it as the text changes.
        editCustomr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !editCustomr.getText().toString().equals("")) {
                    llCustomerClear.setVisibility(View.VISIBLE);
                } else {
                    llCustomerClear.setVisibility(View.GONE);
                }
            }
        });
        // Same focus rule for the department field.
        editDepartment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !editDepartment.getText().toString().equals("")) {
                    llDepartClear.setVisibility(View.VISIBLE);
                } else {
                    llDepartClear.setVisibility(View.GONE);
                }
            }
        });
        // Same focus rule for the salesperson field.
        editPeople.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus == true && !editPeople.getText().toString().equals("")) {
                    llPepleClear.setVisibility(View.VISIBLE);
                } else {
                    llPepleClear.setVisibility(View.GONE);
                }
            }
        });
        // Shows the clear button whenever the text is non-empty, whether or not the field has
        // focus. It hides the button when the text is emptied, including by the clear button's own
        // setText("").
        editCustomr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    llCustomerClear.setVisibility(View.GONE);
                } else {
                    llCustomerClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same text rule for the salesperson clear button.
        editPeople.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    llPepleClear.setVisibility(View.GONE);
                } else {
                    llPepleClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same text rule for the department clear button.
        editDepartment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    llDepartClear.setVisibility(View.GONE);
                } else {
                    llDepartClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The caller passes this view to showPopwindow.
        return view;
    }

    /**
     * Registered on the year and month wheels only.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // 年轮从 curYear - 100 开始
            int n_year = year.getCurrentItem() + curYear - 100;
            int n_month = month.getCurrentItem() + 1;
            // Replacing the adapter resizes the day wheel to the new month's length.
            initDay(n_year, n_month);
            int num = getDay(n_year, n_month);
            // Clamps the selected day to the new month. If day 31 was selected (index 30) and the
            // month becomes April, num is 30 and the day moves to index 29, which is day 30.
            if (num < (day.getCurrentItem() + 1)) {
                day.setCurrentItem(num - 1);
            }
        }
    };

    /**
     * 计算月份天数
     *
     * @param year
     * @param month
     * @return
     */
    private int getDay(int year, int month) {
        // Gregorian rule: a leap year is divisible by 4, and not by 100 unless also by 400. 2000
        // gives flag true and 1900 gives false, so February has 29 or 28 days. Any month outside
        // the listed cases, including values outside 1 to 12, yields 30.
        int day;
        boolean flag;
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
     * 初始化日
     *
     * @param year
     * @param month
     */
    private void initDay(int year, int month) {
        // %02d zero-pads the day labels (01, 02, ...), and index i stands for day i + 1. Setting a
        // new adapter is the only way the day count changes for every caller.
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(year, month), "%02d");
        day.setAdapter(numericWheelAdapter);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is made on each click; only the three go branches fill and send it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // A background tap and cancel share one branch: they save the widget values into the
            // bean with setSearch(false) and dismiss. Unlike submit, this branch leaves fromdate
            // and todate as they were; only the NoInit copies, which getDataPick reads on the next
            // build, take the dates.
            case R.id.rl_task_popwindow_bg:
            case R.id.tv_document_search_cancal://取消
                searchBean.setDeptname(editDepartment.getText().toString());
                searchBean.setFromdateNoInit(tvStartTime.getText().toString());
                // With itemclissid 0 no customer field is written, so the customer text is
                // dropped.
                if (itemclissid.equals("1")) {
                    searchBean.setOrganame(editCustomr.getText().toString());
                } else if (itemclissid.equals("2")) {
                    searchBean.setYdhOrganame(editCustomr.getText().toString());
                } else if (itemclissid.equals("9")) {
                    searchBean.setSendUnit(editCustomr.getText().toString());
                } else if (itemclissid.equals("16")) {
                    searchBean.setBraUnit(editCustomr.getText().toString());
                }
                searchBean.setSaler(editPeople.getText().toString());
                searchBean.setSearchBy(searchBy);
                searchBean.setSearchCloseBy(searchCloseBy);
                searchBean.setSearchMoneyBy(searchMoneyBy);
                // Fkdtype carries the close-status code for the same fid group that shows the
                // close block, and the payment code for all other fids.
                if (fid.equals("1212")
                        || fid.equals("1214")
                        || fid.equals("2222")
                        || fid.equals("2224")) {
                    searchBean.setFkdtype(searchCloseBy);
                } else {
                    searchBean.setFkdtype(searchMoneyBy);
                }
                searchBean.setTodateNoInit(tvEndTime.getText().toString());
                searchBean.setSearch(false);
                // postSticky keeps the event in EventBus, so subscribers that register later still
                // receive the latest one.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            // Tapping the start box first runs the day-mode branch, then setTimeType opens the
            // wheel with day, month and year visible. toModeText converts any month or year text
            // left in the box into yyyy-MM-dd, so the day parse succeeds.
            case R.id.tv_document_search_start_time://第一个时间框
                isSecond = false;
                onClick(llByDay);
                searchBy = "0";
                setTimeType();
                break;
            case R.id.tv_document_search_end_time
                    ://最后一个时间框
                isSecond = true;
                onClick(llByDay);
                searchBy = "0";
                setTimeType();
                break;
            // Both the row and its text open ToastTimeActivity, passing only the context.
            case R.id.ll_document_search_time_where://时期选择
            case R.id.tv_document_search_time_where:
                ToastTimeActivity.goActivity(mContext);
                break;
            // Day mode: the step buttons are relabelled for days, lastByWhich greys the outgoing
            // mode and stores its span texts, then the saved day texts or today fill the span row.
            // lastByWhich must run before searchBy changes, since it reads searchBy to know which
            // mode is being left.
            case R.id.ll_document_search_time_by_day:
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                lastByWhich();
                searchBy = "0";
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                if (lastDay.equals("")) {
                    tvFirstTime.setText(TimeUtils.getSystemTimeChina());
                } else {
                    tvFirstTime.setText(lastDay);
                }
                if (afterDay.equals(""))
                    tvSecondTime.setText(TimeUtils.getSystemTimeChina());
                else
                    tvSecondTime.setText(afterDay);
                // If the wheel panel is open, it is reconfigured for the new mode.
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            // Month mode follows the same steps as day mode, with month labels, month memory and a
            // month-only text for today.
            case R.id.ll_document_search_time_by_month:
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_month));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_month));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_month));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_month));
                lastByWhich();
                searchBy = "1";
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                if (lastMonth.equals(""))
                    tvFirstTime.setText(TimeUtils.getSystemTimeChinaNoDay());
                else
                    tvFirstTime.setText(lastMonth);
                if (afterMonth.equals(""))
                    tvSecondTime.setText(TimeUtils.getSystemTimeChinaNoDay());
                else
                    tvSecondTime.setText(afterMonth);
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            // Year mode follows the same steps, with year labels and year memory.
            case R.id.ll_document_search_time_by_yeay:
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_year));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_year));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_year));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_year));
                lastByWhich();
                searchBy = "2";
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                if (lastYear.equals(""))
                    tvFirstTime.setText(TimeUtils.getSystemTimeChinaYear());
                else
                    tvFirstTime.setText(lastYear);
                if (afterYear.equals(""))
                    tvSecondTime.setText(TimeUtils.getSystemTimeChinaYear());
                else
                    tvSecondTime.setText(afterYear);
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            // Span mode shows the second-day row and, on first entry, starts the first box seven
            // days before today. timeAddAndMinus runs after searchBy is set to 3, so it steps by
            // days.
            case R.id.ll_document_search_time_by_date:
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                llSecondDay.setVisibility(View.VISIBLE);
                lastByWhich();
                searchBy = "3";
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                if (lastDateFirst.equals("")) {
                    tvFirstTime.setText(TimeUtils.getSystemTimeChina());
                    timeAddAndMinus(-7, false);
                } else {
                    tvFirstTime.setText(lastDateFirst);
                }
                if (lastDateSecond.equals(""))
                    tvSecondTime.setText(TimeUtils.getSystemTimeChina());
                else
                    tvSecondTime.setText(lastDateSecond);
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            // The four step buttons shift the span row's first or second box by one unit of the
            // current mode: days in modes 0 and 3, months in mode 1, years in mode 2.
            case R.id.ll_document_search_time_last_day_first://时间减加一天
                timeAddAndMinus(-1, false);
                break;
            // Opens the wheel on the start box (tvStartTime), where the confirmed value will be
            // written.
            case R.id.tv_document_search_time_first:
                isSecond = false;
                setTimeType();
                break;
            case R.id.ll_document_search_time_after_day_first:
                timeAddAndMinus(1, false);
                break;
            case R.id.ll_document_search_time_last_day_second:
                timeAddAndMinus(-1, true);
                break;
            // Opens the wheel on the end box (tvEndTime).
            case R.id.tv_document_search_time_second:
                isSecond = true;
                setTimeType();
                break;
            case R.id.ll_document_search_time_after_day_second:
                timeAddAndMinus(1, true);
                break;
            // Payment-party options: lastMoneyByWhich greys the old icon before searchMoneyBy
            // changes. itemclissid switches with the option, so the kept customer text is later
            // saved into a different bean field. These four branches mirror nowMoneyWhich, so a
            // change to one must be made in both.
            case R.id.ll_document_search_time_by_all://全部
                lastMoneyByWhich();
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchMoneyBy = "0";
                itemclissid = "0";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_ydhid));
                // The go arrow is hidden for itemclissid 0; the other three options show it.
                llCustomerGo.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_document_search_time_by_loan://本人
                lastMoneyByWhich();
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchMoneyBy = "1";
                itemclissid = "2";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_ydhid));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_document_search_time_by_send_money://送货人
                lastMoneyByWhich();
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchMoneyBy = "2";
                itemclissid = "9";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_send_money));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_document_search_time_by_brokerage://介绍人
                lastMoneyByWhich();
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchMoneyBy = "3";
                itemclissid = "16";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_brokerge_money));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            // Close-status options: each greys the old icon, paints the new one and stores the
            // code that becomes Fkdtype for the close fid group.
            case R.id.ll_document_search_time_by_close_all://全部
                lastCloseByWhich();
                ivByCloseAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchCloseBy = "0";
                break;
            case R.id.ll_document_search_time_by_has_close://已关闭
                lastCloseByWhich();
                ivByHasClose.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchCloseBy = "1";
                break;
            case R.id.ll_document_search_time_by_no_close://未关闭
                lastCloseByWhich();
                ivByNoClose.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchCloseBy = "2";
                break;
            // setText("") fires the text watcher, which hides this clear button.
            case R.id.ll_document_search_customer_clear://清空客户
                editCustomr.setText("");
                break;
            // Opens the classification screen with the current itemclissid as type and position 1;
            // setSelect routes a result with position 1 back into the customer edit. The extra key
            // is spelled postion and must match the receiving screen.
            case R.id.ll_document_search_customer_go://进入页面选择类别
                bundle.putString("type", itemclissid);
                bundle.putInt("postion", 1);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_document_search_people_clear://清空业务经理
                editPeople.setText("");
                break;
            // Position 10 is the code that setSelect maps to the salesperson edit.
            case R.id.ll_document_search_people_go://进入业务经理选择
                bundle.putString("type", "10");
                bundle.putInt("postion", 10);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_document_search_depart_clear://清空部门
                editDepartment.setText("");
                break;
            // Position 14 is the code that setSelect maps to the department edit.
            case R.id.ll_document_search_depart_go://进入部门选择
                bundle.putString("type", "14");
                bundle.putInt("postion", 14);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            // Submit writes both the search dates and their NoInit copies, sets setSearch(true)
            // and posts the bean. It is the only branch that marks the bean as a search.
            case R.id.tv_document_search_submit://确定
                searchBean.setDeptname(editDepartment.getText().toString());
                searchBean.setFromdate(tvStartTime.getText().toString());
                searchBean.setTodate(tvEndTime.getText().toString());
                searchBean.setFromdateNoInit(tvStartTime.getText().toString());
                searchBean.setTodateNoInit(tvEndTime.getText().toString());
                searchBean.setSaler(editPeople.getText().toString());
                searchBean.setSearchBy(searchBy);
                searchBean.setSearchCloseBy(searchCloseBy);
                searchBean.setSearchMoneyBy(searchMoneyBy);
                if (fid.equals("1212")
                        || fid.equals("1214")
                        || fid.equals("2222")
                        || fid.equals("2224")) {
                    searchBean.setFkdtype(searchCloseBy);
                } else {
                    searchBean.setFkdtype(searchMoneyBy);
                }
                if (itemclissid.equals("1")) {
                    searchBean.setOrganame(editCustomr.getText().toString());
                } else if (itemclissid.equals("2")) {
                    searchBean.setYdhOrganame(editCustomr.getText().toString());
                } else if (itemclissid.equals("9")) {
                    searchBean.setSendUnit(editCustomr.getText().toString());
                } else if (itemclissid.equals("16")) {
                    searchBean.setBraUnit(editCustomr.getText().toString());
                }
                searchBean.setSearch(true);
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            // Composes the wheel value in the current mode's text form. The year base is the first
            // '-' field of TimeUtils.getSystemTimeNoSecond, and the wheel index minus 100 is added
            // to it, so index 100 gives that year.
            case R.id.bt_popwindow_set:// 点击确定返回时间操作
                String mYear = TimeUtils.getSystemTimeNoSecond().split("-")[0];
                int iYear = Integer.parseInt(mYear);
                int n_year = year.getCurrentItem() + iYear - 100;
                if (!searchBy.equals("2")) {
                    int n_month = month.getCurrentItem() + 1;
                    String m = n_month + "";
                    // Zero-pads the month so day and span texts keep the fixed yyyy-MM-dd form
                    // that setTimeType splits: month index 2 gives 3, written as 03.
                    if (n_month < 10) {
                        m = "0" + n_month;
                    }
                    // Days and spans get yyyy-MM-dd: month index 2 and day index 4 give -03-05
                    // after the year. Month mode gets the year, the year label, the two-digit
                    // month and the month label.
                    if (searchBy.equals("0") || searchBy.equals("3")) {
                        int n_day = day.getCurrentItem() + 1;
                        String d = n_day + "";
                        if (n_day < 10) {
                            d = "0" + n_day;
                        }
                        taskTime = n_year + "-" + m + "-" + d;
                    } else {
                        taskTime = n_year + mContext.getResources().getString(R.string.document_search_where_year) + m
                                + mContext.getResources().getString(R.string.document_search_where_month);
                    }
                } else {
                    // Year mode writes only the year and the year label.
                    taskTime = n_year + mContext.getResources().getString(R.string.document_search_where_year);
                }
                // isSecond picks the target box, and the panel is then hidden with GONE.
                if (isSecond) {
                    tvEndTime.setText(taskTime);
                } else {
                    tvStartTime.setText(taskTime);
                }
                llTime.setVisibility(View.GONE);
                break;
            case R.id.bt_popwindow_cancel:
                // Closes the wheels without writing anything back.
                llTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 时间控制操作
     *
     * @param n          正负数量（日/月/年）
     * @param isSecondAdd false第一个时间框 true第二个时间框
     */
    private void timeAddAndMinus(int n, boolean isSecondAdd) {
        // Steps the span row by n units of the current mode by handing the box text to TimeUtils;
        // the text must already be in the form that helper expects for the mode. A mode outside 0
        // to 3 changes nothing, and a non-numeric searchBy throws.
        switch (Integer.parseInt(searchBy)) {
            case 0:
                if (isSecondAdd) {
                    tvSecondTime.setText(TimeUtils.nDaysAftertoday(n, tvSecondTime.getText().toString()));
                } else {
                    tvFirstTime.setText(TimeUtils.nDaysAftertoday(n, tvFirstTime.getText().toString()));
                }
                break;
            case 1:
                if (isSecondAdd) {
                    tvSecondTime.setText(TimeUtils.nMonthsAfter(n, tvSecondTime.getText().toString()));
                } else {
                    tvFirstTime.setText(TimeUtils.nMonthsAfter(n, tvFirstTime.getText().toString()));
                }
                break;
            case 2:
                if (isSecondAdd) {
                    tvSecondTime.setText(TimeUtils.nYearAfter(n, tvSecondTime.getText().toString()));
                } else {
                    tvFirstTime.setText(TimeUtils.nYearAfter(n, tvFirstTime.getText().toString()));
                }
                break;
            case 3:
                if (isSecondAdd) {
                    tvSecondTime.setText(TimeUtils.nDaysAftertoday(n, tvSecondTime.getText().toString()));
                } else {
                    tvFirstTime.setText(TimeUtils.nDaysAftertoday(n, tvFirstTime.getText().toString()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上一个日月年的颜色
     */
    private void lastByWhich() {
        // Leaving a mode: isSecond returns to the start box, the mode's icon turns grey and its
        // span texts are saved for the next entry. It reads searchBy, so callers invoke it before
        // assigning the new mode.
        this.isSecond = false;
        switch (Integer.parseInt(searchBy)) {
            case 0:
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastDay = tvFirstTime.getText().toString();
                afterDay = tvSecondTime.getText().toString();
                break;
            case 1:
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastMonth = tvFirstTime.getText().toString();
                afterMonth = tvSecondTime.getText().toString();
                break;
            case 2:
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastYear = tvFirstTime.getText().toString();
                afterYear = tvSecondTime.getText().toString();
                break;
            case 3:
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastDateFirst = tvFirstTime.getText().toString();
                lastDateSecond = tvSecondTime.getText().toString();
                break;
            default:
                break;
        }
    }

    /**
     * Greys only the icon of the current payment mode; the caller then paints the new one yellow,
     * so one yellow icon remains.
     */
    private void lastMoneyByWhich() {
        switch (Integer.parseInt(searchMoneyBy)) {
            case 0:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 1:
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 3:
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            default:
                break;
        }
    }

    /**
     * Same pattern for the close-status icons.
     */
    private void lastCloseByWhich() {
        switch (Integer.parseInt(searchCloseBy)) {
            case 0:
                ivByCloseAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 1:
                ivByHasClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByNoClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            default:
                break;
        }
    }

    /**
     * 当前的日月年的颜色
     *
     * @param nowWhich
     */
    private void nowWhich(String nowWhich) {
        // Sets all four date icons at once (one yellow, three grey), unlike the switch branches,
        // which only grey the previous one; getDataPick uses it when restoring from the bean.
        // Modes 0 to 2 relabel the step buttons; mode 3 leaves the labels as they are and shows
        // the second-day row.
        switch (Integer.parseInt(nowWhich)) {
            case 0:
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_day));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_day));
                break;
            case 1:
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_month));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_month));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_month));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_month));
                break;
            case 2:
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                tvFirstLast.setText(mContext.getResources().getString(R.string.document_search_time_last_year));
                tvFirstAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_year));
                tvSecondLast.setText(mContext.getResources().getString(R.string.document_search_time_last_year));
                tvSecondAfter.setText(mContext.getResources().getString(R.string.document_search_time_after_year));
                break;
            case 3:
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByDate.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                llSecondDay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Restoring version of the payment-party branches in onClick: it paints all four icons and
     * sets itemclissid, the customer label and the go-arrow visibility for the mode. A mode
     * outside 0 to 3 leaves all of them unchanged.
     */
    private void nowMoneyWhich(String nowWhich) {
        switch (Integer.parseInt(nowWhich)) {
            case 0:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_ydhid));
                llCustomerGo.setVisibility(View.INVISIBLE);
                itemclissid = "0";
                break;
            case 1:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                itemclissid = "2";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_ydhid));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                itemclissid = "9";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_send_money));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivByAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByLoan.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySendMoney.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByBrokerage.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                itemclissid = "16";
                tvCustomer.setText(mContext.getResources().getString(R.string.doucument_search_brokerge_money));
                llCustomerGo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Paints all three close-status icons for the restored mode.
     */
    private void nowCloseWhich(String nowWhich) {
        switch (Integer.parseInt(nowWhich)) {
            case 0:
                ivByCloseAll.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByHasClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByNoClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 1:
                ivByCloseAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByHasClose.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByNoClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                break;
            case 2:
                ivByCloseAll.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByHasClose.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByNoClose.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                break;
            default:
                break;
        }
    }

    /**
     * 设置控制时间LL的类别（日月年段）
     */
    private void setTimeType() {
        //判断控制时间的是哪个时间段
        if (isSecond) {
            // isSecond chooses the source box, and toModeText then rewrites its text into the form
            // the current mode parses.
            taskTime = tvEndTime.getText().toString();
        } else {
            taskTime = tvStartTime.getText().toString();
        }
        taskTime = toModeText(taskTime);
        llTime.setVisibility(View.VISIBLE);
        // Day and span modes split the text on '-' into year, month and day. Year Y maps to index
        // Y - curYear + 100 and month m to m - 1. The day adapter is rebuilt for that month before
        // day index d - 1 is set, so day 31 has an item to land on.
        if (searchBy.equals("0") || searchBy.equals("3")) {//日\给定时段
            day.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            String mYear = taskTime.split("-")[0];
            int iYear = Integer.parseInt(mYear);
            String mMonth = taskTime.split("-")[1];
            int iMonth = Integer.parseInt(mMonth);
            String mDay = taskTime.split("-")[2];
            int iDay = Integer.parseInt(mDay);
            year.setCurrentItem(iYear - curYear + 100);
            month.setCurrentItem(iMonth - 1);
            initDay(iYear, iMonth);
            day.setCurrentItem(iDay - 1);
        } else if (searchBy.equals("1")) {//月
            // Month mode hides the day wheel. It splits the text first on the year label, then
            // splits the rest on the month label, to get the year and month.
            day.setVisibility(View.GONE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            String mYear = taskTime.split(mContext.getResources().getString(R.string.document_search_where_year))[0];
            int iYear = Integer.parseInt(mYear);
            String mMonthAndDay = taskTime.split(mContext.getResources().getString(R.string.document_search_where_year))[1];
            int iMonth = Integer.parseInt(mMonthAndDay.split(mContext.getResources().getString(R.string.document_search_where_month))[0]);
            year.setCurrentItem(iYear - curYear + 100);
            month.setCurrentItem(iMonth - 1);
        } else if (searchBy.equals("2")) {//年
            // Year mode shows only the year wheel; the number before the year label sets its
            // index.
            day.setVisibility(View.GONE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.GONE);
            String mYear = taskTime.split(mContext.getResources().getString(R.string.document_search_where_year))[0];
            int iYear = Integer.parseInt(mYear);
            year.setCurrentItem(iYear - curYear + 100);
        }
    }

    /**
     * Rewrites "yyyy-MM-dd" text into the month or year form when the current mode is 1 or 2, and
     * a month or year text into "yyyy-MM-01" when the mode is 0 or 3.
     */
    private String toModeText(String text) {
        // In day mode, a text made of 2020, the year label, 3 and the month label loses the month
        // label, splits into [2020, 3] and returns 2020-3-01. A text of 2020 plus the year label
        // alone splits into [2020], because split drops trailing empty strings, giving 2020-01-01.
        String yearLabel = mContext.getResources().getString(R.string.document_search_where_year);
        String monthLabel = mContext.getResources().getString(R.string.document_search_where_month);
        if ((searchBy.equals("0") || searchBy.equals("3")) && text.contains(yearLabel)) {
            String[] parts = text.replace(monthLabel, "").split(yearLabel);
            return parts[0] + "-" + (parts.length > 1 ? parts[1] : "01") + "-01";
        }
        // Texts already in the mode's form pass through unchanged, as do texts in modes 0 and 3
        // that have no year label.
        if (!(searchBy.equals("1") || searchBy.equals("2")) || !text.contains("-")) {
            return text;
        }
        String[] parts = text.split("-");
        // Month mode turns 2020-03-05 into 2020, the year label, 03 and the month label; year mode
        // keeps only 2020 and the year label.
        if (searchBy.equals("1")) {
            return parts[0] + yearLabel + parts[1] + monthLabel;
        }
        return parts[0] + yearLabel;
    }

    /**
     * 更新客户、业务经理、业务部门的信息
     *
     * @param resultBean
     */
    public void setSelect(ResultBean resultBean) {
        // Routes a picked name by the position code that the go branches of onClick sent: 1
        // customer, 10 salesperson, 14 department; any other code is ignored. Writing the edit
        // fires its text watcher, which shows the clear button.
        if (resultBean.getPostion() == 1) {
            editCustomr.setText(resultBean.getFName());
        } else if (resultBean.getPostion() == 10) {
            editPeople.setText(resultBean.getFName());
        } else if (resultBean.getPostion() == 14) {
            editDepartment.setText(resultBean.getFName());
        }
    }

    /**
     * 时间控制框时间更新
     *
     * @param termTimeBean
     */
    public void setTime(TermTimeBean termTimeBean) {
        // The texts are written as given. setTimeType later reads them in the current searchBy's
        // form, turning a day text into a month or year text and back (toModeText).
        tvStartTime.setText(termTimeBean.getFromData());
        // Only the start and end boxes change; searchBy and the span row stay as they were, so a
        // submit right after sends these texts as given.
        tvEndTime.setText(termTimeBean.getToData());
    }
}
