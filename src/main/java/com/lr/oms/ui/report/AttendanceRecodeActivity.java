/*
 * Shows one month of attendance punch records for one person in a paged pull-to-refresh list.
 * initView loads the logged-in user, puts the current month and the user's name and icon in the
 * labels, and then calls getData. getData reads the year, month and name back from those labels,
 * adds the isYc flag and pageNo to the request, and either replaces the list (page 0) or appends
 * to it. The month arrows, the isYc toggle and a person picked through EventBus all reload through
 * getDataAgain, which resets pageNo to 0 first, so the labels must be updated before any fetch.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.RecodeAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AttendanceRecodeBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.smart.library.manager.AppManager;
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
import java.util.List;

/**
 * 考勤打卡记录
 */
public class AttendanceRecodeActivity extends BaseActivity{

    private UserBean userBean;
    private LinearLayout llBack,llName,llBeforeMonth,llAfterMonth,llYc;
    private TextView tvName,tvTime,tvRecode;
    private ImageView ivYc;
    private SimpleDraweeView ivIcon;
    private PullToRefreshListView lvRecoder;
    private EmptyLayout emptyLayout;
    private RecodeAdapter adapter;
    /**
     * Zero-based page index: 0 replaces the list and any higher value appends to it. Pull-down
     * sets it to 0, pull-up increments it, and onError rolls back a failed append.
     */
    private int pageNo = 0;
    private List<AttendanceRecodeBean.RecodeData> recodeList = new ArrayList<>();
    private AttendanceRecodeBean.AttendanceRecodeData attendanceRecodeData;
    /**
     * Holds "0" or "1" and is sent as a request parameter; the llYc row flips it and swaps the
     * check icon to match.
     */
    private String isYc = "0";

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, AttendanceRecodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attendance_recode);
        initView();
    }

    private void initView() {
        // Registration lets onEventMainThread receive the selected person; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        llBack = (LinearLayout)findViewById(R.id.ll_attendance_recode_title_back);
        llName = (LinearLayout)findViewById(R.id.ll_attendance_recode_title_more);
        llBeforeMonth = (LinearLayout)findViewById(R.id.ll_attendance_recode_before);
        llAfterMonth = (LinearLayout)findViewById(R.id.ll_attendance_recode_after);
        llYc = (LinearLayout)findViewById(R.id.ll_attendance_recode_yc);
        tvName = (TextView)findViewById(R.id.tv_attendance_recode_title_name);
        tvTime = (TextView)findViewById(R.id.tv_attendance_recode_time);
        tvRecode = (TextView)findViewById(R.id.tv_attendance_recode_recode);
        ivYc = (ImageView)findViewById(R.id.iv_attendance_recode_yc);
        ivIcon = (SimpleDraweeView)findViewById(R.id.iv_attendance_recode_title_icon);
        lvRecoder = (PullToRefreshListView)findViewById(R.id.lv_attendance_recode);
        emptyLayout = (EmptyLayout)findViewById(R.id.empty_attendance_recode);
        emptyLayout.setVisibility(View.VISIBLE);
        tvRecode.setVisibility(View.GONE);
        PrtUtils.setPullToRefreshListView(lvRecoder,true,true);
        setRefresh();
        // getData parses this label, so it must be set to a year-month text before the first fetch
        // below.
        tvTime.setText(TimeUtils.getSystemTimeChinaNoDay());
        tvName.setText(userBean.getUserName());
        ivIcon.setImageURI(FrescoUtils.setUri(userBean.getImageUrl()));
        // The first fetch runs before the click listeners are attached, using the logged-in user's
        // own name from the label.
        getData();
        llBack.setOnClickListener(this);
        llName.setOnClickListener(this);
        llAfterMonth.setOnClickListener(this);
        llBeforeMonth.setOnClickListener(this);
        llYc.setOnClickListener(this);
    }

    private void setRefresh() {
        lvRecoder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNo = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is advanced before the request; onError steps it back if this request
                // fails.
                pageNo = pageNo + 1;
                getData();
            }
        });
    }

    private void getData() {
        // The year is the text before the year marker string and the month is the text between the
        // year and month markers; a label without the year marker makes index [1] throw.
        String year = tvTime.getText().toString().split(getResources().getString(
                R.string.document_search_where_year))[0];
        String month = tvTime.getText().toString().split(getResources().getString(
                R.string.document_search_where_year))[1].split(
                getResources().getString(R.string.document_search_where_month))[0];
        // The request uses the displayed name rather than the user bean's, so a person chosen on
        // the selection screen is what gets queried.
        String url = userBean.getHttpUrl() + DocumentAPI.getRecode(userBean.getYdhid(), userBean.getResult(),
                tvName.getText().toString(),year,month,isYc,userBean.getHttpUrl(),""+pageNo);
        Log.e("获取打卡记录",url);
        // Captures the page this request was sent for, so the callbacks can tell whether a newer
        // request has since changed pageNo.
        final int requestPage = pageNo;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AttendanceRecodeBean>() {
            @Override
            public void onResponse(final AttendanceRecodeBean result) {
                // The refresh indicator is stopped before the staleness check, so discarded
                // replies still end the spinner.
                lvRecoder.onRefreshComplete();
                // Example: the user pulls up (pageNo 1) and then taps next month (pageNo 0) before
                // the reply arrives; the page-1 reply has requestPage 1, which is not 0, so it is
                // dropped.
                if(requestPage != pageNo){
                    return;
                }
                Log.e("result",result.toString());
                if(result.getSuccess().equals("1")){
                    // Page 0 builds a new adapter over a new list, so rows from a previous month
                    // or person are cleared; FValue1 fills the summary line above the list.
                    if(pageNo == 0){
                        if(result.getResult() != null && result.getResult().getFValue2() != null &&
                                result.getResult().getFValue2().size() != 0){
                            emptyLayout.setVisibility(View.GONE);
                            attendanceRecodeData = result.getResult();
                            tvRecode.setVisibility(View.VISIBLE);
                            tvRecode.setText(attendanceRecodeData.getFValue1());
                            // Keeps the response's own list so later pages can be appended to it
                            // in place.
                            recodeList = attendanceRecodeData.getFValue2();
                            adapter = new RecodeAdapter(recodeList,AttendanceRecodeActivity.this);
                            lvRecoder.setAdapter(adapter);
                        }else{
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                            recodeList = new ArrayList<>();
                            adapter = new RecodeAdapter(recodeList,AttendanceRecodeActivity.this);
                            lvRecoder.setAdapter(adapter);
                        }
                    }else{
                        // Later pages extend the existing list and refresh the adapter; an empty
                        // page only shows a no-more-data toast.
                        if(result.getResult() != null && result.getResult().getFValue2() != null &&
                                result.getResult().getFValue2().size() != 0){
                            recodeList.addAll(result.getResult().getFValue2());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtil.showToast(AttendanceRecodeActivity.this, getResources().getString(R.string.toast_not_more_data));
                        }
                    }
                }else{
                    ToastUtil.showToast(AttendanceRecodeActivity.this,result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvRecoder.onRefreshComplete();
                // Only a failed append for the current page rolls back. Example: page 2 fails,
                // pageNo drops to 1, and the next pull-up asks for page 2 again.
                if(requestPage == pageNo && pageNo > 0){
                    pageNo = pageNo - 1;
                }
                Log.e("result","" + e);
                // Visibility is not changed here, so the error state shows only if the empty
                // layout is already visible.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });

    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_attendance_recode_title_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_attendance_recode_title_more:
                // Opens the person selection screen; onEventMainThread below reacts to an
                // EventBusUtil carrying a selected customer bean.
                OrbitSelectPeopleActivity.goActivity(this, "8007", getResources().getString(R.string.orbit_select_title));
                break;
            case R.id.ll_attendance_recode_before:
                initLastAndBefore(-1);
                break;
            case R.id.ll_attendance_recode_yc:
                // Flips the flag, updates the icon, and reloads from page 0 with the new flag.
                if(isYc.equals("1")){
                    isYc = "0";
                    ivYc.setBackgroundResource(R.drawable.iv_login_not_remember);
                    getDataAgain();
                }else{
                    isYc = "1";
                    ivYc.setBackgroundResource(R.drawable.iv_login_remember);
                    getDataAgain();
                }
                break;
            case R.id.ll_attendance_recode_after:
                initLastAndBefore(1);
                break;
        }
    }

    /**
     * number is -1 for the previous month and 1 for the next; TimeUtils shifts the label text, and
     * the reload then parses the new label.
     */
    private void initLastAndBefore(int number) {
        tvTime.setText(TimeUtils.nMonthsAfter(number,tvTime.getText().toString()));
        getDataAgain();
    }

    /**
     * Resetting to page 0 makes the reply replace the list, and the empty layout shows the loading
     * state until it arrives.
     */
    private void getDataAgain(){
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers posted EventBusUtil events here on the main thread; only an
     * event carrying a customer bean switches the shown person and reloads.
     */
    public void onEventMainThread(EventBusUtil eventBus){
        if(null != eventBus.getTaskAddCustomerBean()){
            tvName.setText(eventBus.getTaskAddCustomerBean().getName());
            ivIcon.setImageURI(FrescoUtils.setUri(eventBus.getTaskAddCustomerBean().getImageUrl()));
            getDataAgain();
        }
    }


}
