/*
 * Lets the user edit the filters of a customer or supplier bill search held in a BillSearchBean,
 * then hands the edited bean back over EventBus. goActivity packs the bean and two flags into the
 * launch extras. onCreate sets the layout, and getDataPick reads the extras, binds every view to
 * the single onClick handler and fills the widgets from the bean. One wheel picker (year, month,
 * day) edits either the start or the end date, chosen by isSecond; its layout follows searchBy,
 * the period mode. setTimeType loads the picker from a field's text and the confirm button writes
 * the result back, while submit and the cancal button post the bean as a sticky event and finish
 * the activity.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BillSearchBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.document.ToastTimeActivity;
import com.lr.oms.utils.ColorUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.NumericWheelAdapter;
import com.lr.oms.view.time.OnWheelScrollListener;
import com.lr.oms.view.time.WheelView;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/**
 * Implements OnClickListener so that one switch on the view id in onClick handles every tap on
 * this screen.
 */
public class CustomerBillTermActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Layout rows: the ll*Last/ll*After rows step the first or second row date, llTime holds the
     * wheel picker, and llByUnit holds the goods/send/yongjin unit choice, which is shown only for
     * suppliers.
     */
    private LinearLayout llOne,llByUnit,llByDay,llByMonth,llByYear,llFirstLast,llFirstAfter,llSecondLast,llSecondAfter,
            llTime,llByGoods,llBySend,llByYongjin,llWhichInGo,llWhichInClear;
    private TextView tvStartTime,tvEndTime,tvTimeWhere,tvFirstTime,tvFirstLast,tvFirstAfter,tvSecondTime,
            tvSecondLast,tvSecondAfter,tvIsOpen,tvWhichIn,tvSubmit,tvCancal;
    /**
     * Declared as a TextView even though its name says edit. Its text is the chosen customer or
     * unit name, and submit refuses to run while it is empty.
     */
    private TextView editWhichIn;
    private ImageView ivByDay,ivByMonth,ivByYear,ivByGoods,ivBySend,ivByYongjin,ivOpen;
    private LayoutInflater inflater = null;
    /**
     * The three wheels of the shared picker. The year wheel spans curYear-100 to curYear+100, so
     * index 100 is the current year.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Text that is loaded into, or built by, the picker. setTimeType overwrites it from the start
     * or end field before any wheel reads it, so its initial value is never parsed.
     */
    private String taskTime = "2016-12-29";
    /**
     * searchBy is the period mode, parsed with Integer.parseInt: "0" by day, "1" by month, "2" by
     * year, and "3" handled like "0" for stepping and for the picker. searchUnitBy is the unit
     * code "2", "9" or "16", matching the goods, send and yongjin rows. Both must stay numeric
     * strings or the parseInt switches throw NumberFormatException.
     */
    private String searchBy = "0",searchUnitBy = "2";//默认按天查询
    private boolean isFromCustomer;//true查询客户财务往来，false查询供应商财务往来
    private boolean isCustomerFocus;
    /**
     * Selects the date the picker edits: false targets tvStartTime and true targets tvEndTime.
     * lastByWhich resets it to false on every mode change.
     */
    private boolean isSecond = false;
    /**
     * "1" while the open switch is on, "0" otherwise. It is copied into the bean on submit or
     * cancal.
     */
    private String open = "0";
    /**
     * Per-mode memory of the first and second row texts. lastByWhich fills it when a mode is left,
     * and the mode handlers restore it on return. An empty value means falling back to the current
     * system date in that mode's format.
     */
    private String lastDay = "",lastMonth = "",lastYear = "";
    private String afterDay = "",afterMonth = "",afterYear = "";
    private String lastDateFirst="",lastDateSecond = "";
    /**
     * Today's date, captured once in getDataPick, with the month already 1-based. setTimeType and
     * scrollListener use curYear to convert between years and year-wheel indexes.
     */
    private int curYear;
    private int curMonth;
    private int curDate;
    /**
     * Replaced in getDataPick by the bean from the intent extras. Submit and cancal mutate that
     * same instance and post it inside the event.
     */
    private BillSearchBean searchBean = new BillSearchBean();
    /**
     * Per-unit memory of the name text. lastMoneyByWhich saves it when the user switches units and
     * the unit handlers restore it. nowUnitWhich seeds only the entry for the bean's current unit.
     */
    private String lastGoods = "",lastSend = "",lastYongJin = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_bill_time);
        // Must run after setContentView, because getDataPick looks up every view by id.
        getDataPick();
    }

    /**传入搜索bean 判断是从客户还是供应商获取数据**/
    public static void goActivity(Context context, BillSearchBean searchBean, boolean isFromCustomer,
                                  String itemclissid) {
        // These keys must match the ones read in getDataPick. The itemclassid argument lands in
        // searchUnitBy: it stays in effect for customers and is replaced by the bean's unit for
        // suppliers.
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean" , searchBean);
        bundle.putBoolean("isFromCustomer",isFromCustomer);
        bundle.putString("itemclassid",itemclissid);
        IntentUtil.mStartActivityWithBundle(context, CustomerBillTermActivity.class,bundle);
    }
    //初始化titlte
    private void initTitle(){
        TopUtil.setViewVisiable(this,1,0,0,1,0,0);
        // The centre title uses the customer string or the purchase string, depending on the flag
        // read from the extras.
        if(isFromCustomer){
            TopUtil.setCenterText(this,getResources().getString(R.string.customer_bill_title_term));
        }else{
            TopUtil.setCenterText(this,getResources().getString(R.string.buy_bill_title_term));
        }
    }
    //获取数据及初始化界面
    public void getDataPick(){
        // Paired with unregister in onDestroy; this registration lets selection results from other
        // screens reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Requires launch extras. Without any, getExtras() returns null and this line throws.
        searchBean = (BillSearchBean) getIntent().getExtras().getSerializable("searchBean");
        isFromCustomer = getIntent().getExtras().getBoolean("isFromCustomer");
        searchUnitBy = getIntent().getExtras().getString("itemclassid");
        initTitle();
        Calendar c = Calendar.getInstance();
        curYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        curDate = c.get(Calendar.DATE);
        tvStartTime = (TextView) findViewById(R.id.tv_current_bill_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_current_bill_end_time);
        tvTimeWhere = (TextView) findViewById(R.id.tv_current_bill_time_where);
        llOne = (LinearLayout) findViewById(R.id.ll_current_bill_time_one);
        llByUnit = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_unit);
        llByDay = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_day);
        llByMonth = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_month);
        llByYear = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_yeay);
        llFirstLast = (LinearLayout) findViewById(R.id.ll_current_bill_time_last_day_first);
        llFirstAfter = (LinearLayout) findViewById(R.id.ll_current_bill_time_after_day_first);
        llSecondLast = (LinearLayout) findViewById(R.id.ll_current_bill_time_last_day_second);
        llSecondAfter = (LinearLayout) findViewById(R.id.ll_current_bill_time_after_day_second);
        llTime = (LinearLayout) findViewById(R.id.ll_current_bill_time);
        llByGoods = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_goods);
        llBySend = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_send);
        llByYongjin = (LinearLayout) findViewById(R.id.ll_current_bill_time_by_yongjin);
        llWhichInGo = (LinearLayout) findViewById(R.id.ll_current_bill_which_in_go);
        llWhichInClear = (LinearLayout) findViewById(R.id.ll_current_bill_which_in_clear);
        // The picker stays hidden until setTimeType shows it. INVISIBLE keeps its space in the
        // layout, whereas the confirm and cancel buttons later switch it to GONE.
        llTime.setVisibility(View.INVISIBLE);
        tvFirstTime = (TextView) findViewById(R.id.tv_current_bill_time_first);
        tvSecondTime = (TextView) findViewById(R.id.tv_current_bill_time_second);
        tvFirstLast = (TextView) findViewById(R.id.tv_current_bill_time_last_day_first);
        tvFirstAfter = (TextView) findViewById(R.id.tv_current_bill_time_after_day_first);
        tvSecondLast = (TextView) findViewById(R.id.tv_current_bill_time_last_day_second);
        tvSecondAfter = (TextView) findViewById(R.id.tv_current_bill_time_after_day_second);

        tvSubmit = (TextView) findViewById(R.id.tv_current_bill_time_submit);
        tvCancal = (TextView) findViewById(R.id.tv_current_bill_time_cancal);
        tvIsOpen = (TextView) findViewById(R.id.tv_current_bill_is_open);
        tvWhichIn = (TextView) findViewById(R.id.tv_current_bill_which_in);

        editWhichIn = (TextView) findViewById(R.id.edit_current_bill_which_in);
        ivByDay = (ImageView) findViewById(R.id.iv_current_bill_time_by_day);
        ivByMonth = (ImageView) findViewById(R.id.iv_current_bill_time_by_month);
        ivByYear = (ImageView) findViewById(R.id.iv_current_bill_time_by_yeay);
        ivByGoods = (ImageView) findViewById(R.id.iv_current_bill_time_by_goods);
        ivBySend = (ImageView) findViewById(R.id.iv_current_bill_time_by_send);
        ivByYongjin = (ImageView) findViewById(R.id.iv_current_bill_time_by_yongjin);
        ivOpen = (ImageView) findViewById(R.id.iv_current_bill_is_open);

        // Confirm and cancel buttons of the wheel picker, handled by the popwindow_set and
        // popwindow_cancel cases in onClick.
        Button bt = (Button) findViewById(R.id.bt_current_bill_popwindow_set);
        ColorUtil.SetButtonBg(bt,this,R.color.transparent,R.color.shallow_gray);
        Button cancel = (Button) findViewById(R.id.bt_current_bill_popwindow_cancel);
        ColorUtil.SetButtonBg(cancel,this,R.color.transparent,R.color.shallow_gray);

        llByGoods.setOnClickListener(this);
        llBySend.setOnClickListener(this);
        llByYongjin.setOnClickListener(this);
        llFirstLast.setOnClickListener(this);
        llFirstAfter.setOnClickListener(this);
        llSecondLast.setOnClickListener(this);
        llSecondAfter.setOnClickListener(this);
        llWhichInClear.setOnClickListener(this);
        llOne.setOnClickListener(this);
        llByDay.setOnClickListener(this);
        llByMonth.setOnClickListener(this);
        llByYear.setOnClickListener(this);
        llWhichInGo.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        bt.setOnClickListener(this);
        cancel.setOnClickListener(this);

        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        tvFirstTime.setOnClickListener(this);
        tvSecondTime.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvTimeWhere.setOnClickListener(this);

        year = (WheelView) findViewById(R.id.wt_current_bill_task_popwindow_year);
        // Wheel index i maps to the year curYear-100+i. setTimeType, the confirm button and
        // scrollListener all depend on this offset of 100.
        year.setAdapter(new NumericWheelAdapter(curYear - 100, curYear + 100));
        year.setLabel("年");
        year.setCyclic(false);
        // Only the year and month wheels get scrollListener, because only they change the number
        // of days the day wheel needs.
        year.addScrollingListener(scrollListener);
        month = (WheelView) findViewById(R.id.wt_current_bill_task_popwindow_month);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        day = (WheelView) findViewById(R.id.wt_current_bill_task_popwindow_day);
        // The day adapter is built for the current month here and rebuilt whenever the year or
        // month changes.
        initDay(curYear,curMonth);
        day.setLabel("日");
        day.setCyclic(true);
        editWhichIn.setText(searchBean.getWhichin());
        // Customers have no unit choice, so the unit row is hidden and searchUnitBy keeps the
        // itemclassid extra. Suppliers take the unit from the bean, and nowUnitWhich highlights
        // it.
        if(isFromCustomer){
            llByUnit.setVisibility(View.GONE);
            tvWhichIn.setText(getResources().getString(R.string.customer_bill_title_name));
        }else{
            tvWhichIn.setText(getResources().getString(R.string.customer_bill_title_unit));
            llByUnit.setVisibility(View.VISIBLE);
            searchUnitBy = searchBean.getSearchUnitBy();
            nowUnitWhich(searchUnitBy);//显示当前
        }
        searchBy = searchBean.getSearchBy();
        // nowWhich sets the mode icons and the step labels. Mode "3" matches no case there, which
        // leaves the layout's defaults.
        nowWhich(searchBean.getSearchBy());//显示当前
        // When the bean holds no start date, the start field shows today's system date. In mode
        // "3", timeAddAndMinus(-7,false) then moves the first-row date back seven days. The bean's
        // getters must not return null here, or equals throws.
        if(searchBean.getFromdateNoInit().equals("")){
            tvStartTime.setText(TimeUtils.getSystemTimeChina());
            if(searchBy.equals("3")){
                timeAddAndMinus(-7,false);//默认前7天
            }
        }else{
            tvStartTime.setText(searchBean.getFromdateNoInit());
        }
        if(searchBean.getTodateNoInit().equals("")){
            tvEndTime.setText(TimeUtils.getSystemTimeChina());
        }else{
            tvEndTime.setText(searchBean.getTodateNoInit());
        }
        // Only "1" counts as open. Any other value leaves open at its "0" default and shows the
        // closed text, colour and icon.
        if(searchBean.getOpen().equals("1")){
            open = "1";
            tvIsOpen.setText(getResources().getString(R.string.buy_bill_open));
            tvIsOpen.setTextColor(getResources().getColor(R.color.orange));
            ivOpen.setBackgroundResource(R.drawable.iv_commodity_open);
        }else{
            tvIsOpen.setText(getResources().getString(R.string.buy_bill_close));
            tvIsOpen.setTextColor(getResources().getColor(R.color.defalute_grey_text));
            ivOpen.setBackgroundResource(R.drawable.iv_commodity_close);
        }
    }
    //获取天数
    private int getDay(int year,int month) {
        // Returns the month's length. February follows the Gregorian leap rule: a year divisible
        // by 4 is a leap year unless it is divisible by 100 but not by 400. For example, a century
        // year that 400 does not divide gets 28 days, and one that 400 divides gets 29. A month
        // outside 1 to 12 falls to the default of 30.
        int day = 30;
        boolean flag = false;
        // flag is only computed when the year is divisible by 4; otherwise it stays false and
        // February gets 28 days.
        switch (year % 4)
        {
            case 0:
                flag = year % 100 != 0 || year % 400 == 0;
                break;
            default:break;
        }
        switch (month)
        {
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
    //初始化天数
    private void initDay(int year,int month) {
        // Replacing the adapter changes the wheel's range, so callers reset the current item
        // afterwards in case it now exceeds the last day. setTimeType and scrollListener both do
        // this.
        day.setAdapter(new NumericWheelAdapter(1, getDay(year, month),"%02d"));
    }
    @Override
    public void onClick(View v) {
        // Shared by the cases that launch another screen with extras.
        Bundle bundle;
        switch (v.getId()){
            // Tapping either date field forces day mode "0". The picker then shows all three
            // wheels, and the confirm button writes a yyyy-MM-dd text.
            case R.id.tv_current_bill_start_time:
                isSecond = false;
                searchBy = "0";
                setTimeType();
                break;
            case R.id.tv_current_bill_time_where:
                // Opens the preset time screen. Its choice comes back through onEventMainThread as
                // a TermTimeBean that fills both date fields.
                ToastTimeActivity.goActivity(this);
                break;
            case R.id.tv_current_bill_end_time:
                isSecond = true;
                searchBy = "0";
                setTimeType();
                break;
            case R.id.ll_current_bill_time_by_day:
                editWhichIn.clearFocus();
                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_day));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_day));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                lastByWhich();//记住上一日期

                // Order matters. lastByWhich must run while searchBy still holds the old mode, so
                // the current texts are stored under that mode and its icon is greyed before the
                // new mode is set.
                searchBy = "0";
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                // Restores the dates remembered for day mode, or shows today's date if day mode
                // has not been left yet.
                if(lastDay.equals("")){
                    tvFirstTime.setText(TimeUtils.getSystemTimeChina());
                }else {
                    tvFirstTime.setText(lastDay);
                }
                if(afterDay.equals("")){
                    tvSecondTime.setText(TimeUtils.getSystemTimeChina());
                }else{
                    tvSecondTime.setText(afterDay);
                }
                // If the picker is open, it is reloaded so its wheels match the new mode.
                // setTimeType reads the start field here, because lastByWhich has just set
                // isSecond to false.
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            case R.id.ll_current_bill_time_by_month:
                editWhichIn.clearFocus();
                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_month));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_month));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_month));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_month));
                lastByWhich();

                // Same pattern as day mode, with month-format defaults and the month memories.
                searchBy = "1";
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                if(lastMonth.equals("")){
                    tvFirstTime.setText(TimeUtils.getSystemTimeChinaNoDay());
                }else {
                    tvFirstTime.setText(lastMonth);
                }
                if(afterMonth.equals("")){
                    tvSecondTime.setText(TimeUtils.getSystemTimeChinaNoDay());
                }else {
                    tvSecondTime.setText(afterMonth);
                }
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            case R.id.ll_current_bill_time_by_yeay:
                editWhichIn.clearFocus();
                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_year));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_year));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_year));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_year));
                lastByWhich();

                // Same pattern again, with year-format defaults and the year memories.
                searchBy = "2";
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_yellow);

                if(lastYear.equals("")){
                    tvFirstTime.setText(TimeUtils.getSystemTimeChinaYear());
                }else {
                    tvFirstTime.setText(lastYear);
                }
                if(afterYear.equals("")){
                    tvSecondTime.setText(TimeUtils.getSystemTimeChinaYear());
                }else {
                    tvSecondTime.setText(afterYear);
                }
                if(llTime.getVisibility() == View.VISIBLE){
                    setTimeType();
                }
                break;
            case R.id.ll_current_bill_time_last_day_first:
                // Steps the first-row date back by one unit of the current mode; timeAddAndMinus
                // picks day, month or year from searchBy.
                timeAddAndMinus(-1,false);
                break;
            case R.id.tv_current_bill_time_first:
                // Opens the picker on the start field. Unlike the start and end fields themselves,
                // this leaves searchBy unchanged, so the picker follows the current mode.
                isSecond = false;
                setTimeType();
                break;
            case R.id.ll_current_bill_time_after_day_first:
                timeAddAndMinus(1,false);
                break;
            case R.id.ll_current_bill_time_last_day_second:
                timeAddAndMinus(-1,true);
                break;
            case R.id.tv_current_bill_time_second:
                // Opens the picker on the end field, keeping the current mode.
                isSecond = true;
                setTimeType();
                break;
            case R.id.ll_current_bill_time_after_day_second:
                timeAddAndMinus(1,true);
                break;
            case R.id.ll_current_bill_time_by_goods:
                // lastMoneyByWhich stores the name entered for the old unit and greys that unit's
                // icon, so it must run before searchUnitBy changes.
                lastMoneyByWhich();
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchUnitBy = "2";
                // Shows the name remembered for this unit, or an empty field if none has been
                // saved yet.
                editWhichIn.setText(lastGoods);
                break;
            case R.id.ll_current_bill_time_by_send:
                lastMoneyByWhich();
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchUnitBy = "9";
                editWhichIn.setText(lastSend);
                break;
            case R.id.ll_current_bill_time_by_yongjin:
                lastMoneyByWhich();
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                searchUnitBy = "16";
                editWhichIn.setText(lastYongJin);
                break;
            case R.id.ll_current_bill_which_in_go:
                // Opens the classification list for the current unit code. The picked entry
                // returns through onEventMainThread, and its FName fills the name field.
                bundle = new Bundle();
                bundle.putString("type",searchUnitBy);
                bundle.putInt("postion",1);
                IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class,bundle);
                break;
            case R.id.ll_current_bill_which_in_clear:
                editWhichIn.setText("");
                break;
            case R.id.iv_current_bill_is_open:
                // Flips between "1" and "0" and updates the label, the label's colour and the
                // switch icon to match.
                if(open.equals("1")){
                    open = "0";
                    tvIsOpen.setText(getResources().getString(R.string.buy_bill_close));
                    tvIsOpen.setTextColor(getResources().getColor(R.color.defalute_grey_text));
                    ivOpen.setBackgroundResource(R.drawable.iv_commodity_close);
                }else{
                    open = "1";
                    tvIsOpen.setText(getResources().getString(R.string.buy_bill_open));
                    tvIsOpen.setTextColor(getResources().getColor(R.color.orange));
                    ivOpen.setBackgroundResource(R.drawable.iv_commodity_open);
                }
                break;
            case R.id.tv_current_bill_time_cancal:
                //保存
                searchBean.setFromdateNoInit(tvStartTime.getText().toString());
                searchBean.setWhichin(editWhichIn.getText().toString());
                searchBean.setSearchBy(searchBy);
                searchBean.setSearchUnitBy(searchUnitBy);
                searchBean.setOpen(open);
                // The search flag is false here, where submit sets it true. Only the NoInit date
                // copies are written; fromdate and todate keep their old values.
                searchBean.setSearch(false);
                searchBean.setTodateNoInit(tvEndTime.getText().toString());
                // postSticky also keeps the event for subscribers that register later. AppManager
                // then finishes this screen.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_current_bill_time_submit:
                // Submit requires a name. The toast text depends on whether a customer or a
                // supplier unit is being searched.
                if(editWhichIn.getText().toString().equals("")){
                    if(isFromCustomer){
                        ToastUtil.showToast(this,getResources().getString(R.string.customer_bill_select_customer));
                    }else{
                        ToastUtil.showToast(this,getResources().getString(R.string.customer_bill_select_unit));
                    }
                }else{
                    //跳转到账单查询界面
                    searchBean.setSearch(true);
                    searchBean.setWhichin(editWhichIn.getText().toString());
                    searchBean.setSearchBy(searchBy);
                    searchBean.setSearchUnitBy(searchUnitBy);
                    searchBean.setOpen(open);
                    // Both the plain and the NoInit date fields get the same texts, whereas cancal
                    // writes only the NoInit ones.
                    searchBean.setFromdate(tvStartTime.getText().toString());
                    searchBean.setFromdateNoInit(tvStartTime.getText().toString());
                    searchBean.setTodate(tvEndTime.getText().toString());
                    searchBean.setTodateNoInit(tvEndTime.getText().toString());
                    EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                    AppManager.getAppManager().finishActivity();
                }
                break;
            case R.id.bt_current_bill_popwindow_set:
                int n_year,n_month,n_day;
                // The base year is read from the first "-" field of the system time text. Adding
                // the wheel index and subtracting 100 undoes the adapter's start at curYear-100.
                // For example, index 100 gives the current year and index 97 gives the year three
                // earlier.
                String mYear=TimeUtils.getSystemTimeNoSecond().split("-")[0];
                int iYear = Integer.parseInt(mYear);
                n_year = year.getCurrentItem()+iYear-100;
                // The output format follows the mode. "2" gives the year plus the year suffix
                // string. "0" and "3" give yyyy-MM-dd. "1" gives year, year suffix, month and
                // month suffix. These are the forms that setTimeType parses.
                if(searchBy.equals("2")){
                    taskTime = n_year + getResources().getString(R.string.document_search_where_year);
                }else {
                    // Month wheel indexes start at 0, so index 0 is month 1.
                    n_month = month.getCurrentItem() + 1;
                    String m= n_month+"";
                    // Zero-padding keeps day-mode text in fixed width: month 3 and day 7 become
                    // "03" and "07", giving year-03-07.
                    if(n_month<10){
                        m="0"+n_month;
                    }
                    if (searchBy.equals("0")||searchBy.equals("3")){
                        n_day =day.getCurrentItem()+1;
                        String d = n_day+"";
                        if(n_day<10){
                            d = "0" + n_day;
                        }
                        taskTime = n_year + "-" + m + "-" + d;
                    }else{
                        taskTime = n_year + getResources().getString(R.string.document_search_where_year) + m + getResources().getString(R.string.document_search_where_month);
                    }
                }
                // Writes the result back to the field the picker was opened for.
                if(isSecond){
                    tvEndTime.setText(taskTime);
                }else{
                    tvStartTime.setText(taskTime);
                }
                // GONE hides the picker. The mode handlers check for VISIBLE before reloading it,
                // so they leave it closed.
                llTime.setVisibility(View.GONE);
                break;
            case R.id.bt_current_bill_popwindow_cancel://选择时间框-----取消按钮
                // Closes the picker without writing taskTime to either field.
                llTime.setVisibility(View.GONE);
                break;
            default:break;
        }
    }
    //选择月份天数时 天数加或减
    private void timeAddAndMinus(int n,boolean isSecondAdd){
        // Day modes "0" and "3" step with nDaysAftertoday, month mode with nMonthsAfter and year
        // mode with nYearAfter. Each applies to the current text of the chosen row. n is the
        // signed count: -1 or +1 from the arrows, -7 from getDataPick.
        switch(Integer.parseInt(searchBy)){
            case 0:
                if(isSecondAdd){
                    tvSecondTime.setText(TimeUtils.nDaysAftertoday(n,tvSecondTime.getText().toString()));
                }else{
                    tvFirstTime.setText(TimeUtils.nDaysAftertoday(n,tvFirstTime.getText().toString()));
                }
                break;
            case 1:
                if(isSecondAdd){
                    tvSecondTime.setText(TimeUtils.nMonthsAfter(n,tvSecondTime.getText().toString()));
                }else{
                    tvFirstTime.setText(TimeUtils.nMonthsAfter(n,tvFirstTime.getText().toString()));
                }
                break;
            case 2:
                if(isSecondAdd){
                    tvSecondTime.setText(TimeUtils.nYearAfter(n,tvSecondTime.getText().toString()));
                }else{
                    tvFirstTime.setText(TimeUtils.nYearAfter(n,tvFirstTime.getText().toString()));
                }
                break;
            case 3:
                if(isSecondAdd){
                    tvSecondTime.setText(TimeUtils.nDaysAftertoday(n,tvSecondTime.getText().toString()));
                }else{
                    tvFirstTime.setText(TimeUtils.nDaysAftertoday(n,tvFirstTime.getText().toString()));
                }
                break;

            default:
                break;
        }
    }
    //当选择 年 月 日 时，记住上一次的时间
    private void lastByWhich(){
        // Reset so that a picker reopened after a mode change edits the start field.
        isSecond = false;
        // Mode "3" has no memory slot, so its texts are not saved and no icon is greyed.
        switch(Integer.parseInt(searchBy)){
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

            default:
                break;
        }
    }
    private void lastMoneyByWhich(){
        // Unit codes other than 2, 9 and 16 match no case, so nothing is saved and no icon
        // changes.
        switch(Integer.parseInt(searchUnitBy)){
            case 2:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastGoods = editWhichIn.getText().toString();
                break;
            case 9:
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastSend = editWhichIn.getText().toString();
                break;
            case 16:
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastYongJin = editWhichIn.getText().toString();
                break;
        }
    }
    //返回上一页，记住当前一选中的
    private void nowWhich(String nowWhich){
        // Highlights one of the three mode icons, greys the other two, and sets all four step
        // labels to that mode's unit. "3" and any other value change nothing.
        switch(Integer.parseInt(nowWhich)){
            case 0://按日
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);

                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_day));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_day));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                break;
            case 1://按月
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_grey);

                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_month));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_month));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_month));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_month));
                break;
            case 2://按年
                ivByDay.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByMonth.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYear.setBackgroundResource(R.drawable.iv_date_selecte_yellow);

                tvFirstLast.setText(getResources().getString(R.string.document_search_time_last_year));
                tvFirstAfter.setText(getResources().getString(R.string.document_search_time_after_year));
                tvSecondLast.setText(getResources().getString(R.string.document_search_time_last_year));
                tvSecondAfter.setText(getResources().getString(R.string.document_search_time_after_year));
                break;

            default:
                break;
        }
    }
    //返回上一页，记住当前一选中的
    private void nowUnitWhich(String nowWhich){
        // Highlights the bean's unit icon and seeds only that unit's memory with the bean's name,
        // so switching away and back restores that name.
        switch(Integer.parseInt(nowWhich)){
            case 2:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastGoods = searchBean.getWhichin();
                break;
            case 9:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                lastSend = searchBean.getWhichin();
                break;
            case 16:
                ivByGoods.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivBySend.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                ivByYongjin.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                lastYongJin = searchBean.getWhichin();
                break;
            default:
                break;
        }
    }

    /*判断时间类型显示框*/
    private void setTimeType(){
        //1.设置内容
        if(isSecond){
            // The end field is read when isSecond is true and the start field otherwise, mirroring
            // where the confirm button writes.
            taskTime = tvEndTime.getText().toString();
        }else{
            taskTime = tvStartTime.getText().toString();
        }
        // 2.设置显示view
        llTime.setVisibility(View.VISIBLE);
        // Day text is split on "-" into year, month and day. For example, year-03-07 gives month
        // index 2 and day index 6. A text without two dashes makes the index lookups throw.
        if(searchBy.equals("0")||searchBy.equals("3")) {
            //显示 年 月 日
            day.setVisibility(View.VISIBLE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            //获取 年
            String mYear=taskTime.split("-")[0];
            int iYear = Integer.parseInt(mYear);
            //获取 月
            String mMonth=taskTime.split("-")[1];
            int iMonth = Integer.parseInt(mMonth);
            //获取 日
            String mDay=taskTime.split("-")[2];
            int iDay = Integer.parseInt(mDay);
            // Inverse of the adapter offset: a year two before curYear gives index 98.
            year.setCurrentItem(iYear-curYear+100);
            month.setCurrentItem(iMonth - 1);//滚轮下标从0开始
            // The day wheel is rebuilt for the parsed month before the day is selected. That way
            // the 29th of a leap February has index 28 available.
            initDay(iYear, iMonth);
            day.setCurrentItem(iDay - 1);
        }else if(searchBy.equals("1")){
            //显示 年 月
            day.setVisibility(View.GONE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.VISIBLE);
            //获取 年
            String mYear = taskTime.split(getResources().getString(R.string.document_search_where_year))[0];
            int iYear = Integer.parseInt(mYear);
            //获取 月
            String mMonthAndDay = taskTime.split(getResources().getString(R.string.document_search_where_year))[1];
            int iMonth = Integer.parseInt(mMonthAndDay.split(getResources().getString(R.string.document_search_where_month))[0]);
            year.setCurrentItem(iYear-curYear+100);
            month.setCurrentItem(iMonth-1);
        }else if(searchBy.equals("2")){
            //显示 年
            day.setVisibility(View.GONE);
            year.setVisibility(View.VISIBLE);
            month.setVisibility(View.GONE);
            //获取 年
            String mYear=taskTime.split(getResources().getString(R.string.document_search_where_year))[0];
            int iYear = Integer.parseInt(mYear);
            year.setCurrentItem(iYear-curYear+100);
        }
    }
    //滑动时间控件监听
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        // The listener is a field initializer, so it already exists when getDataPick attaches it
        // to the year and month wheels. Nothing needs doing when scrolling starts.
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
        // Runs once a year or month wheel stops. It rebuilds the day wheel and clamps the selected
        // day to the new month's length.
        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + curYear - 100;//年份滚轮从当前年-100开始
            int n_month = month.getCurrentItem() + 1;
            // Rebuilding can shorten the day list below the selected day. For example, day 31
            // (index 30) moved into a 30-day month gives num 30, which is less than 31, so the
            // selection moves to index 29.
            initDay(n_year, n_month);
            int num = getDay(n_year, n_month),n_d=day.getCurrentItem();
            if(num<n_d+1){
                day.setCurrentItem(num - 1);
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in getDataPick. Without it, EventBus keeps a reference to the
        // finished activity and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
    StringBuilder price = new StringBuilder();

    /**
     * greenrobot EventBus calls this on the main thread for each posted EventBusUtil, because of
     * the onEventMainThread name. A classification result takes priority: when getResult() is set,
     * only the name field changes. Otherwise a TermTimeBean replaces both the start and end texts,
     * and events carrying neither are ignored.
     */
    public void onEventMainThread(EventBusUtil event) {
        //接收选择结果
        if (event.getResult() != null) {
            editWhichIn.setText(event.getResult().getFName());
        }else if(event.getTermTimeBean() != null){
            tvStartTime.setText(event.getTermTimeBean().getFromData());
            tvEndTime.setText(event.getTermTimeBean().getToData());
        }
    }

}
