/*
 * Shows the monthly attendance summary for the logged-in user in a pull-to-refresh list, one
 * request per month with no paging. onCreate runs initTitle, initView (views and user),
 * setListener and finally initData, which puts the current month in the time label and fetches.
 * getData parses year and month from that label and replaces the whole list with the reply. The
 * month arrows change the label and reload through getDataAgain, while pull-down and a tap on the
 * empty layout reload the same month.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.AttendanceTotalAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AttendanceTotalBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤汇总表
 */
@SuppressLint("ValidFragment")
public class AttendanceTotalActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private UserBean userBean;
    private PullToRefreshListView lvAttendanceTotal;
    private TextView tvTime;
    private EmptyLayout emptyLayout;
    private LinearLayout llBefore,llAfter;
    /**
     * Replaced wholesale by each successful reply; nothing is ever appended.
     */
    private List<AttendanceTotalBean.AttendanceTotalData> totalList = new ArrayList<>();
    private AttendanceTotalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attendance_total);
        initTitle();
        initView();
        setListener();
        // Must come last, since getData reads userBean and tvTime, which initView sets up.
        initData();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, AttendanceTotalActivity.class);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.attendance_total));
    }

    /**
     * 初始化view
     */
    private void initView() {
        userBean = DataStorage.getLoginData(this);
        lvAttendanceTotal = (PullToRefreshListView)findViewById(R.id.lv_attendance_total);
        tvTime = (TextView)findViewById(R.id.tv_attendance_total_time);
        emptyLayout = (EmptyLayout)findViewById(R.id.empty_attendance_total);
        emptyLayout.setVisibility(View.VISIBLE);
        llBefore = (LinearLayout)findViewById(R.id.ll_attendance_total_before);
        llAfter = (LinearLayout)findViewById(R.id.ll_attendance_total_after);
    }

    /**
     * 初始化date
     */
    private void initData() {
        tvTime.setText(TimeUtils.getSystemTimeChinaNoDay());
        getData();
    }

    /**
     * 监听
     */
    private void setListener() {
        // A tap on the empty layout retries the current month and shows the loading state until
        // the reply arrives.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
        lvAttendanceTotal.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            // Pull-up does nothing, because the summary is a single unpaged list per month.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
        llBefore.setOnClickListener(this);
        llAfter.setOnClickListener(this);
    }

    /**
     * 数据访问
     */
    private void getData() {
        // Splits the label the same way as the record screen: text before the year marker is the
        // year, text between the year and month markers is the month.
        String yearNow = tvTime.getText().toString().split(getResources().getString(
                R.string.document_search_where_year))[0];
        String monthNow = tvTime.getText().toString().split(getResources().getString(
                R.string.document_search_where_year))[1].split(
                getResources().getString(R.string.document_search_where_month))[0];
        String url = userBean.getHttpUrl() + ReportAPI.getAttendanceTotal(userBean.getYdhid(),
                userBean.getResult(),yearNow,monthNow);
        Log.e("考勤汇总表",url);
        // Snapshots the month this request is for. Example: two quick taps on next month send two
        // requests; when the first reply comes back the label already shows the later month, so
        // that reply is dropped.
        final String requestTime = tvTime.getText().toString();
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AttendanceTotalBean>() {
            @Override
            public void onResponse(final AttendanceTotalBean result) {
                // The return comes before onRefreshComplete, so only the reply for the month on
                // screen ends the refresh indicator.
                if(!requestTime.equals(tvTime.getText().toString())){
                    return;
                }
                Log.e("result",result.toString());
                lvAttendanceTotal.onRefreshComplete();
                if(result.getSuccess().equals("1")){
                    // The empty layout is hidden first and shown again with the no-data state if
                    // the result list is null or empty.
                    emptyLayout.setVisibility(View.GONE);
                    totalList = result.getResult();
                    if(totalList != null && totalList.size() != 0){
                        adapter = new AttendanceTotalAdapter(totalList,AttendanceTotalActivity.this);
                        lvAttendanceTotal.setAdapter(adapter);
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }else{
                    // On a server-side failure the empty layout shows the error state and the
                    // message is shown.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    ToastUtil.showToast(AttendanceTotalActivity.this,result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Failures are not checked against the current month, so any failed request sets
                // the error state and toasts the exception text.
                lvAttendanceTotal.onRefreshComplete();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(AttendanceTotalActivity.this,""+e);
            }
        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_attendance_total_before:
                initLastAndBefore(-1);
                break;
            case R.id.ll_attendance_total_after:
                initLastAndBefore(1);
                break;
        }
    }

    /**
     * 初始化上月和下月
     * @param number 相对当前显示月份的偏移月数
     */
    private void initLastAndBefore(int number) {
        // TimeUtils shifts the displayed year-month text by number months, and getData then parses
        // the new label.
        tvTime.setText(TimeUtils.nMonthsAfter(number,tvTime.getText().toString()));
        getDataAgain();
    }

    /**
     * 刷新界面
     */
    private void getDataAgain(){
        // No page index needs resetting here; the loading state simply covers the list until the
        // reply for the new month arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

}
