/*
 * Shows one person's attendance detail list for a chosen year and month, loaded from the server.
 * initData sets the logged-in user and the current month as defaults, builds the labels for the
 * year and month wheels, and starts the first getData. The month overlay (llTime) and the person
 * picker both change the query inputs and reload through getDataAgain. The person picker's reply
 * arrives as an EventBus event. getData builds its request from the year and month strings and the
 * name shown in tvName, so those act as the shared state for every load.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.AttendanceDetailAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AttendanceDetailBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.WheelView;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class AttendanceDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private EmptyLayout emptyLayout;
    private PullToRefreshListView lvAttendanceDetail;
    private AttendanceDetailAdapter adapter;
    private List<AttendanceDetailBean.DetailData> detailList = new ArrayList<AttendanceDetailBean.DetailData>();
    private TextView tvName,tvMonth,tvTotal1;
    private SimpleDraweeView ivIcon;
    private UserBean userBean;
    private LinearLayout llMonth,llName;
    private WheelView wvYear,wvMonth;
    /**
     * Year and month are kept as display labels with a unit suffix, such as 3 followed by the
     * month suffix. getData splits the suffix off before building the request URL.
     */
    private String year = "",month = "";
    private Button btSubmit;
    /**
     * Month labels 1 to 12 in order, so index i holds month i+1.
     */
    private String[] months = new String[12];
    /**
     * Year labels for the current year and the four before it, newest first, so index 0 is the
     * current year.
     */
    private String[] years = new String[5];
    private LinearLayout llTime;
    /**
     * Replaced by each successful response. The empty instance only serves until the first
     * response arrives.
     */
    private AttendanceDetailBean.AttendanceDetailData attendanceDetailData = new AttendanceDetailBean.AttendanceDetailData();


    /**
     * initView must run before setListener and initData, since both use the views and the userBean
     * it loads.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attendance_detail);
        initTitle();
        initView();
        setListener();
        initData();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context,
                AttendanceDetailActivity.class);
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this,1,0,0,1,0,0);
        TopUtil.setCenterText(this, getResources().getString(R.string.attendance_detail));
    }

    private void initView() {
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        lvAttendanceDetail = (PullToRefreshListView) findViewById(R.id.lv_attendance_detail);
        tvName = (TextView) findViewById(R.id.tv_attendance_detail_name);
        tvMonth = (TextView) findViewById(R.id.tv_attendance_detail_month);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_attendance_detail_icon);
        llMonth = (LinearLayout) findViewById(R.id.ll_attendance_detail_month);
        llName = (LinearLayout) findViewById(R.id.ll_attendance_detail_name);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_attendance_detail);
        tvTotal1 = (TextView) findViewById(R.id.tv_attendance_detail_total);
        // The empty layout covers the list from the start; only a successful response that
        // contains rows hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        wvYear = (WheelView) findViewById(R.id.wt_attendance_detail_time_year);
        wvMonth = (WheelView) findViewById(R.id.wt_attendance_detail_time_month);
        llTime = (LinearLayout) findViewById(R.id.ll_attendance_detail_time);
        btSubmit = (Button) findViewById(R.id.bt_attendance_detail_time_submit);
    }

    private void initData() {
        tvName.setText(userBean.getUserName());
        ivIcon.setImageURI(FrescoUtils.setUri(userBean.getImageUrl()));
        tvMonth.setText(TimeUtils.getSystemTimeChinaNoDay());
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month labels.
        int curMonth = c.get(Calendar.MONTH) + 1;
        year = curYear + getResources().getString(R.string.document_search_where_year);
        month = curMonth + getResources().getString(R.string.document_search_where_month);
        tvMonth.setText(year+month);
        //设置时间
        for (int i = 0; i < 12; i++) {
            months[i] = (i+1)+getResources().getString(R.string.document_search_where_month);
        }

        // For a current year Y the labels are Y, Y-1, Y-2, Y-3 and Y-4.
        for (int i = 0; i < 5; i++) {
            years[i] = (curYear - i)+getResources().getString(R.string.document_search_where_year);
        }

        wvYear.setLabel("");
        // Both wheels wrap around, so scrolling past the last label returns to the first.
        wvYear.setCyclic(true);
        wvYear.setAdapter(new ArrayWheelAdapter<String>(years,years.length));

        wvMonth.setLabel("");
        wvMonth.setCyclic(true);
        wvMonth.setAdapter(new ArrayWheelAdapter<String>(months,months.length));

        getData();
    }

    private void setListener() {
        // Tapping the empty or error layout switches it to the loading state and retries the same
        // query.
        emptyLayout.setOnLayoutClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });

        lvAttendanceDetail.getRefreshableView().setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });

        // Pull-down reloads the current query; pull-up does nothing because the whole month is
        // loaded in one request.
        lvAttendanceDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

        llMonth.setOnClickListener(this);
        llName.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
    }

    private void getData() {
        // Keeps the text before the first suffix occurrence, so the month label for 7 becomes "7".
        // A label without the suffix passes through unchanged.
        String yearNow = year.split(getResources().getString(R.string.document_search_where_year))[0];
        String monthNow = month.split(getResources().getString(R.string.document_search_where_month))[0];
        // The person is identified by the text shown in tvName, so changing the name in tvName
        // changes whose records are requested.
        String url = userBean.getHttpUrl()+ ReportAPI.getAttendanceDetail(userBean.getYdhid(),userBean.getResult(), yearNow, monthNow, tvName.getText().toString());
        Log.e("考勤明细表", url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<AttendanceDetailBean>() {

            @Override
            public void onResponse(AttendanceDetailBean result) {

                Log.e("result", result.toString());
                // Both callbacks end the pull-to-refresh animation, whether the load succeeded or
                // failed.
                lvAttendanceDetail.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    attendanceDetailData = result.getResult();
                    // A null result or an empty FValue1 list shows the NODATA state instead of the
                    // list and total.
                    if (attendanceDetailData != null && attendanceDetailData.getFValue1() != null
                            && attendanceDetailData.getFValue1().size() != 0) {
                        tvTotal1.setText(attendanceDetailData.getFValue2());
                        detailList = attendanceDetailData.getFValue1();
                        // A new adapter is built on every load, so the previous month's rows are
                        // fully replaced.
                        adapter = new AttendanceDetailAdapter(detailList,AttendanceDetailActivity.this);
                        lvAttendanceDetail.setAdapter(adapter);
                        // keep the list clear of the total bar at the bottom
                        tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                RelativeLayout.LayoutParams lp =
                                        (RelativeLayout.LayoutParams) lvAttendanceDetail.getLayoutParams();
                                lp.bottomMargin = tvTotal1.getHeight();
                                lvAttendanceDetail.setLayoutParams(lp);
                                // The listener removes itself after the first layout pass, so the
                                // margin is set once for each successful load.
                                tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }else{
                    // On a non-"1" success code a toast is shown and error type 1 is set; the empty
                    // layout keeps its current visibility.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    ToastUtil.showToast(AttendanceDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvAttendanceDetail.onRefreshComplete();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                // Shows the exception's string form.
                ToastUtil.showToast(AttendanceDetailActivity.this, e+"");
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);

        switch (arg0.getId()) {
            case R.id.ll_attendance_detail_name:
                //选择用户
                OrbitSelectPeopleActivity.goActivity(AttendanceDetailActivity.this,"8007", getResources().getString(R.string.orbit_select_title));
                break;
            case R.id.ll_attendance_detail_month:
                //选择月份
                llTime.setVisibility(View.VISIBLE);
                wvMonth.setCurrentItem(GetNum(month,months));
                wvYear.setCurrentItem(GetNum(year,years));
                break;
            case R.id.bt_attendance_detail_time_submit:
                //提交月份
                llTime.setVisibility(View.GONE);
                // The wheel positions index the same arrays that filled the wheels, so the labels
                // stay in the suffix format that getData splits.
                year = years[wvYear.getCurrentItem()];
                month = months[wvMonth.getCurrentItem()];
                tvMonth.setText(year+month);
                getDataAgain();
                break;
            default:
                break;
        }
    }
    /**
     * 判断某字符串在一个字符串数组中的位置，找不到时返回0
     */
    private int GetNum(String type,String[] which){
        int typeNum = 0;
        for (int i = 0; i < which.length; i++) {
            if (type.equals(which[i])) {
                typeNum = i;
                break;
            }
        }
        return typeNum;
    }
    /**
     * Shows the loading state before fetching. Pull-down skips this and relies on the refresh
     * header instead.
     */
    private void getDataAgain(){
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusUtil event) {
        // Only TaskAddCustomerBean events are handled here. The new name and icon are shown, and
        // the list is reloaded for that name.
        if (event.getTaskAddCustomerBean() != null) {
            tvName.setText(event.getTaskAddCustomerBean().getName());
            ivIcon.setImageURI(FrescoUtils.setUri(event.getTaskAddCustomerBean().getImageUrl()));
            getDataAgain();

        }
    }
}
