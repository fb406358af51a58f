/*
 * Lists trip records page by page, with filters. initView registers with EventBus, defaults the
 * search year to the current year and loads page 0. It also wires pull-down to reload page 0,
 * pull-up to load the next page, item taps to open BussinessDetailActivity, and the empty view to
 * retry. getData turns the SearchBean into year, month, department and employee query values,
 * using an "all" string for blank choices, and tags each request with a sequence number so replies
 * to superseded requests are dropped. The filter popup opens from the title bar; its results come
 * back through onEventMainThread, and onDestroy unregisters the subscriber.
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
import com.lr.oms.adapter.BussinessListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BussinessListBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.BussinessListTerm;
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

/**
 * 说明：出差记录
 **/
@SuppressLint("ValidFragment")
public class BussinessListActivity extends BaseActivity {

    private UserBean userBean;
    /**
     * Filter state handed to each new BussinessListTerm popup; it is replaced by the bean posted
     * back through EventBus.
     */
    private SearchBean searchBean = new SearchBean(); //存放搜索条件

    private PullToRefreshListView lvBussiness;
    private EmptyLayout emptyBussiness;
    private BussinessListAdapter bussinessListAdapter;
    private BussinessListTerm mPopwindow;
    /**
     * Obtained in initView and passed to the popup constructor.
     */
    private LayoutInflater inflater;

    /**
     * Page index sent to the server, with 0 as the first page; pull-up increments it before
     * requesting, and a failed request rolls it back.
     */
    private int pageNo = 0;
    /**
     * Incremented for each request. A callback acts only if its captured value still equals this
     * field, so only the newest request changes the UI. For example, if a pull-down gets seq 3 and
     * a filter search then gets seq 4, the reply to 3 returns early.
     */
    private int requestSeq = 0;
    /**
     * Backing list of the adapter; a page-0 reply replaces it and later pages are appended to it.
     */
    private List<BussinessListBean.BussinessListData> businessList = new ArrayList<BussinessListBean.BussinessListData>();
    private TextView tvTerm;

    //筛选条件参数
    private String month = "";
    /**
     * Query values recomputed from searchBean on every getData call.
     */
    private String year = "";
    private String emp = "";
    private String depart = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bussiness_list);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.bussiness_list_title));
        TopUtil.setRightText(this, getResources().getString(R.string.customer_vist_title_select));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, BussinessListActivity.class);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stores the current year number with the localized year suffix appended; getData splits
        // on that suffix to recover the bare number.
        searchBean.set_year(Calendar.getInstance().get(Calendar.YEAR) + getResources().getString(R.string.document_search_where_year));//默认当前年
        tvTerm = (TextView) findViewById(R.id.tv_top_more);//筛选
        lvBussiness = (PullToRefreshListView) findViewById(R.id.lv_business_list);
        emptyBussiness = (EmptyLayout) findViewById(R.id.empty_business_list);
        // Runs before the refresh listeners are attached; the first successful reply creates the
        // adapter.
        getData();
        tvTerm.setOnClickListener(this);

        PrtUtils.setPullToRefreshListView(lvBussiness, true, true);
        lvBussiness.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always restarts from the first page, which replaces the list instead
                // of appending to it.
                pageNo = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Incremented before the request; onError restores the previous value if this page
                // fails.
                pageNo++;
                getData();
            }
        });

        lvBussiness.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code subtracts one from the position, treating position 1 as the first entry
                // of businessList.
                BussinessDetailActivity.goActivity(BussinessListActivity.this,businessList.get(position-1).getFInterID());
            }
        });
        emptyBussiness.setOnLayoutClickListener(new View.OnClickListener() {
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
                // Changes the title bar while the filter popup is open; onEventMainThread restores
                // the earlier flags when a filter result arrives.
                TopUtil.setViewVisiable(BussinessListActivity.this, 0, 0, 0, 1, 0, 1);//进入搜索界面
                // A fresh popup is built on each click from the current searchBean, so it opens
                // showing the last applied filters.
                mPopwindow = new BussinessListTerm(inflater, this, searchBean);
                if(mPopwindow!=null){
                    View view=mPopwindow.getDataPick();
                    mPopwindow.showPopwindow(view);
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // A blank department is sent as the localized "all" string.
        if (searchBean.getDeptname().equals("")) {//部门
            depart = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            depart = searchBean.getDeptname();
        }
        // The month counts as "all" when it is blank or already equals the "all" string; otherwise
        // the text before the month suffix is sent, so "3" followed by the suffix is sent as "3".
        if (searchBean.get_month().equals(getResources().getString(R.string.receivet_banlance_time_all_hint_x)) || searchBean.get_month().equals(""))//全部月份
        {
            month = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            month = searchBean.get_month().split(getResources().getString(R.string.document_search_where_month))[0];
        }
        // The employee counts as "all" when it is blank or equals the send_goods_third string.
        if (searchBean.get_emp().equals(getResources().getString(R.string.send_goods_third)) || searchBean.get_emp().equals("")) {
            emp = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        } else {
            emp = searchBean.get_emp();
        }
        // Assumes get_year holds a value in the form number-plus-suffix, as set in initView; the
        // part before the suffix is sent.
        year = searchBean.get_year().split(getResources().getString(R.string.document_search_where_year))[0];
        String url=userBean.getHttpUrl()+ FiledAPI.bussiness(userBean.getYdhid(),userBean.getResult(),year,month, depart,emp,pageNo+"",userBean.getHttpUrl());
        Log.e("获取出差记录",url);
        // Captured for the callbacks: requestPage lets the error path roll back to the page before
        // this one, and seq identifies whether this request is still the newest.
        final int requestPage = pageNo;
        final int seq = ++requestSeq;
       OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BussinessListBean>() {
            @Override
            public void onResponse(BussinessListBean result) {
                Log.e("result", result.toString());
                // Stale replies return before onRefreshComplete; the newer request's own callback
                // ends the refresh indicator.
                if (seq != requestSeq) {
                    return;
                }
                lvBussiness.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    // On the first page, an empty or null result shows the NODATA layout;
                    // otherwise the list and adapter are replaced outright.
                    if (pageNo == 0) {
                        if(result.getResult()==null||result.getResult().size()==0){
                            emptyBussiness.setVisibility(View.VISIBLE);
                            emptyBussiness.setErrorType(EmptyLayout.NODATA);
                        }else{
                            emptyBussiness.setVisibility(View.GONE);
                            businessList = result.getResult();
                            bussinessListAdapter = new BussinessListAdapter(businessList, BussinessListActivity.this);
                            lvBussiness.setAdapter(bussinessListAdapter);
                        }
                    } else {
                        if(result.getResult()==null||result.getResult().size()==0){
                            ToastUtil.showToast(BussinessListActivity.this, getResources().getString(R.string.toast_no_more_data));
                        }else{
                            // Appending relies on the adapter created by an earlier page-0 reply,
                            // and notifyDataSetChanged redraws it in place.
                            businessList.addAll(result.getResult());
                            bussinessListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.showToast(BussinessListActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (seq != requestSeq) {
                    return;
                }
                // Rollback example: pull-up moves pageNo from 2 to 3; if that request fails,
                // pageNo returns to 2, so the next pull-up asks for page 3 again.
                if (requestPage > 0) {
                    pageNo = requestPage - 1;
                }
                lvBussiness.onRefreshComplete();
                // Sets the error type without changing visibility, so the layout shows only if it
                // was already visible.
                emptyBussiness.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(BussinessListActivity.this, "" + e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当eventbus调用是运行
     * @param eventBusUtil
     */
    public void onEventMainThread(EventBusUtil eventBusUtil) {
        // Three event kinds are told apart by which getter is non-null, checked in this order.
        if (eventBusUtil.getSearchDocumentBean() != null) {//筛选查询
            TopUtil.setViewVisiable(BussinessListActivity.this, 1, 0, 0, 1, 0, 1);
            searchBean = eventBusUtil.getSearchDocumentBean();
            // searchBean is replaced even when isSearch is false; the list reloads from page 0
            // only when it is true.
            if (searchBean.isSearch()) {
                pageNo = 0;
                //搜索以后，加载数据之前
                emptyBussiness.setVisibility(View.VISIBLE);
                emptyBussiness.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        }else if(eventBusUtil.getResult()!=null){//部门
            // Writes the chosen department name into popup slot 1 and, below, the chosen customer
            // name into slot 0; mPopwindow is assigned when the filter button is clicked.
            mPopwindow.setSelect(eventBusUtil.getResult().getFName(), 1);//ui更新
        }else if(eventBusUtil.getTaskAddCustomerBean()!=null){
            mPopwindow.setSelect(eventBusUtil.getTaskAddCustomerBean().getName(), 0);//ui更新
        }
    }

}
