/*
 * Shows a paged, pull-to-refresh list of leave records fetched from the server, filtered by year,
 * month, department and employee held in a SearchBean. initView loads page 0 at start. Pulling
 * down or tapping the empty layout resets pageNo to 0, and pulling up advances it; each then calls
 * getData, which builds the request URL from the filters and the login data and applies the
 * response only if pageNo has not moved since the request went out. The title bar's right text
 * opens a filter popup, and EventBus events bring back a new SearchBean to reload with, or picked
 * names to show in that popup. The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.LeaveListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BussinessListBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.ApplyLeaveDetailActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.LeaveListTerm;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class LeaveListActivity extends BaseActivity {
    private LayoutInflater inflater;
    private LeaveListTerm mPopwindow;
    private TextView tvTerm;
    private UserBean userBean;
    /**
     * Filter state for every request; it is replaced wholesale by the bean carried in an EventBus
     * event and is handed to each new filter popup.
     */
    private SearchBean searchBean = new SearchBean();// 搜索条件

    private PullToRefreshListView lvLeave;
    private EmptyLayout emptyLayout;// 无数据显示
    /**
     * Zero-based page index sent to the server; on page 0 the response replaces the list, and on
     * higher pages it is appended.
     */
    private int pageNo = 0;//分页

    private LeaveListAdapter adapter;// 请假列表适配器
    /**
     * Backs the adapter. A non-empty page 0 replaces this reference with the server's list, and
     * later pages add into it, so the adapter built on it sees the appended rows after
     * notifyDataSetChanged.
     */
    private List<BussinessListBean.BussinessListData> LeaveList = new ArrayList<>();
    /**
     * These four hold the filter values as sent in the URL and are recomputed from searchBean on
     * every getData call.
     */
    private String month = "";
    private String year = "";
    private String emp = "";
    private String depart = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_leave_list);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.leave_list_title));
        TopUtil.setRightText(this, getResources().getString(R.string.customer_vist_title_select));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, LeaveListActivity.class);
    }

    private void initView() {
        // Registered here so onEventMainThread receives filter results; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Defaults the filter to the current year, stored with the year suffix string appended;
        // getData splits that suffix off again before building the URL.
        searchBean.set_year(Calendar.getInstance().get(Calendar.YEAR) + getResources().getString(R.string.document_search_where_year));
        tvTerm = (TextView) findViewById(R.id.tv_top_more);
        lvLeave = (PullToRefreshListView) findViewById(R.id.lv_leave_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_leave_list);
        getData();
        tvTerm.setOnClickListener(this);
        PrtUtils.setPullToRefreshListView(lvLeave, true, true);
        lvLeave.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNo = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // pageNo stays advanced when the next page comes back empty, and steps back on a
                // network error.
                pageNo++;
                getData();
            }
        });
        lvLeave.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one more than the index into LeaveList, so both the record
                // lookup and the index passed on use position - 1.
                ApplyLeaveDetailActivity.goActivity(LeaveListActivity.this, LeaveList.get(position - 1).getFInterID(), position - 1);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout retries from the first page.
                pageNo = 0;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:
                TopUtil.setViewVisiable(LeaveListActivity.this, 0, 0, 0, 1, 0, 1);
                // A new popup is built on every tap and seeded with the current searchBean;
                // onEventMainThread later writes picked names into the most recently built one.
                mPopwindow = new LeaveListTerm(inflater, LeaveListActivity.this, searchBean);
                if (mPopwindow != null) {
                    mPopwindow.showPopwindow(mPopwindow.getDataPick());
                }
                break;
        }
    }

    public void getData() {
        // Each filter falls back to the shared "all" resource string when blank; month and
        // employee also fall back when they equal the placeholder strings compared below.
        if (searchBean.getDeptname().equals("")) {
            depart = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            depart = searchBean.getDeptname();
        }
        if (searchBean.get_month().equals(getResources().getString(R.string.receivet_banlance_time_all_hint_x)) || searchBean.get_month().equals("")) {
            month = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            // The month is stored with a suffix, so the text before the first occurrence of that
            // suffix is what gets sent.
            month = searchBean.get_month().split(getResources().getString(R.string.document_search_where_month))[0];
        }
        if (searchBean.get_emp().equals(getResources().getString(R.string.send_goods_third)) || searchBean.get_emp().equals("")) {
            emp = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            emp = searchBean.get_emp();
        }
        // Same split for the year; the year always has a value because initView sets it.
        year = searchBean.get_year().split(getResources().getString(R.string.document_search_where_year))[0];
        final String url = userBean.getHttpUrl() + FiledAPI.leave(userBean.getYdhid(),
                userBean.getResult(), year, month, depart, emp, pageNo + "", userBean.getHttpUrl());
        Log.e("获取出差记录", url);
        // Captures the page this request is for, so the callbacks can tell whether pageNo has
        // moved since, e.g. a pull-down resetting it to 0 while page 2 is still loading.
        final int page = pageNo;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BussinessListBean>() {
            @Override
            public void onResponse(BussinessListBean result) {
                Log.e("result", result.toString());
                // A stale response is dropped without touching the list, the empty layout or the
                // refresh indicator.
                if (page != pageNo) {
                    return;
                }
                lvLeave.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    // First page: an empty result shows the no-data layout and leaves the previous
                    // list and adapter as they were; otherwise a new adapter replaces the old one.
                    if (page == 0) {
                        if (result.getResult() == null || result.getResult().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            LeaveList = result.getResult();
                            adapter = new LeaveListAdapter(LeaveList, LeaveListActivity.this);
                            lvLeave.setAdapter(adapter);
                        }
                    } else {
                        // Later pages: an empty result only shows a toast, and pageNo is left
                        // advanced.
                        if (result.getResult() == null || result.getResult().size() == 0) {
                            ToastUtil.showToast(LeaveListActivity.this, getResources().getString(R.string.toast_no_more_data));
                        } else {
                            LeaveList.addAll(result.getResult());
                            // The adapter is created here if no first page with data has been loaded.
                            if (adapter == null) {
                                emptyLayout.setVisibility(View.GONE);
                                adapter = new LeaveListAdapter(LeaveList, LeaveListActivity.this);
                                lvLeave.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // A non-"1" success code shows the server's message and leaves the list
                    // unchanged.
                    ToastUtil.showToast(LeaveListActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvLeave.onRefreshComplete();
                // Steps pageNo back only when this failed request is still the latest and was for
                // a later page, so the next pull-up asks for the same page again; e.g. page 2
                // failing puts pageNo back to 1.
                if (page > 0 && page == pageNo) {
                    pageNo--;
                }
                // Only the error type changes here; the layout's visibility is left as it was.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(LeaveListActivity.this, e + "");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusUtil; the checks run in order
     * and only the first non-null payload is handled.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getSearchDocumentBean() != null) {
            TopUtil.setViewVisiable(LeaveListActivity.this, 1, 0, 0, 1, 0, 1);
            searchBean = event.getSearchDocumentBean();
            // Only a bean flagged as a search reloads from page 0 behind the loading layout;
            // otherwise the new filters just wait for the next load.
            if (searchBean.isSearch()) {
                pageNo = 0;
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        } else if (event.getResult() != null) {
            // These two branches need mPopwindow, which exists only after the filter text has been
            // tapped; the second setSelect argument is 1 for the result's FName and 0 for the
            // customer bean's name.
            mPopwindow.setSelect(event.getResult().getFName(), 1);
        } else if (event.getTaskAddCustomerBean() != null) {
            mPopwindow.setSelect(event.getTaskAddCustomerBean().getName(), 0);
        }
    }
}
