/*
 * Shows a paged, pull-to-refresh list of expense records, filtered by the year, month, expense
 * type, employee and organization held in searchBean. initView registers with EventBus, defaults
 * the year to the current one, loads page 0 and wires pull-down to reload page 0 and pull-up to
 * fetch the next page. The filter popup opens from the top-right text, and its choices come back
 * through EventBus to onEventMainThread, which either replaces searchBean and reloads or passes
 * picks to the popup. getData records the page it asked for, so replies for pages no longer
 * current are dropped and a failed next-page request rolls pageNo back.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CostSearchListAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostListBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.CostApplyDetailActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.CostListTerm;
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
  *类说明  : 费用列表报表
 */
@SuppressLint("ValidFragment")
public class CostListActivity extends BaseActivity  {

    // 登录数据模型
    private UserBean userBean;

    // 搜索对象实体类
    private SearchBean searchBean = new SearchBean();

    /**
     * Zero-based page last requested: pull-down sets it to 0, pull-up adds one, and a failed later
     * page rolls it back by one.
     */
    private int pageNo = 0;

    private TextView tvTerm;
    private PullToRefreshListView lvCost;

    private LayoutInflater inflater;
    /**
     * Created only when the filter text is tapped; the pick branches of onEventMainThread call
     * into it, so they rely on the popup having been opened first.
     */
    private CostListTerm mPopwindow;

    //费用查询adapter
    private CostSearchListAdapter costSearchListAdapter;
    /**
     * The list instance the adapter was built with: page 0 replaces it along with the adapter, and
     * later pages append into it.
     */
    private List<CostListBean.CostListData> costList = new ArrayList<CostListBean.CostListData>();

    private TextView tvTotal;

    /**
     * month, year and emp are derived from searchBean on every getData call.
     */
    private String month = "";
    private String year = "";
    private String emp = "";

    private EmptyLayout emptyCost;

    /* (non-Javadoc)
     * @see com.lr.oms.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_cost_list);

        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);

        TopUtil.setCenterText(this, getResources().getString(R.string.cost_list_title));

        TopUtil.setRightText(this, getResources().getString(R.string.customer_vist_title_select));

        initView();
    }

    /**
     * 方法说明 ：intent跳转
     */
    public static void goActivity(Context context){
        IntentUtil.mStartActivity(context, CostListActivity.class);
    }

    /**
     * 方法说明 ：初始化控件以及注册监听事件
     */
    private void initView(){
        // Registered before the first request so popup events are received; paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        //用户登录信息
        userBean = DataStorage.getLoginData(this);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Stored with the localized year suffix, e.g. "<current year><year marker>", because
        // getData splits that suffix off again.
        searchBean.set_year(Calendar.getInstance().get(Calendar.YEAR) + getResources().getString(R.string.document_search_where_year));

        //筛选选择View
        tvTerm = (TextView) findViewById(R.id.tv_top_more);

        //费用查询列表
        lvCost = (PullToRefreshListView) findViewById(R.id.lv_cost_list);

        //合计金额
        tvTotal = (TextView) findViewById(R.id.tv_cost_list_total_1);

        emptyCost = (EmptyLayout) findViewById(R.id.empty_cost_list);

        // The first load runs with pageNo 0, before the refresh listeners are attached.
        getData();

        // 设置监听事件
        tvTerm.setOnClickListener(this);

        PrtUtils.setPullToRefreshListView(lvCost, true, true);

        //下拉刷新与上拉刷新
        lvCost.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Reloading from page 0 replaces the list and the adapter rather than appending.
                pageNo = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Until a first page has built the adapter, a pull-up loads page 0.
                pageNo = costSearchListAdapter == null ? 0 : pageNo + 1;
                getData();
            }
        });

        //费用申请详情
        lvCost.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are one ahead of costList, so row position 1 opens costList index
                // 0; the same shifted index goes to the detail screen.
                CostApplyDetailActivity.goActivity(CostListActivity.this, costList.get(position - 1).getFInterID(), position - 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:

                TopUtil.setViewVisiable(this, 0, 0, 0, 1, 0, 1);
                // A new popup is built on every tap from the current searchBean.
                mPopwindow = new CostListTerm(inflater, this, searchBean);
                if (mPopwindow != null) {
                    mPopwindow.showPopwindow(mPopwindow.getDataPick());
                }

                break;
            default:
                break;
        }
    }

    /**
     * 方法说明 ：获取数据
     */
    public void getData() {

        // The "all" value is sent as it stands; otherwise only the text before the month marker is
        // kept, so "5<month>" becomes "5".
        if (searchBean.get_month().equals(getResources().getString(R.string.receivet_banlance_time_all_hint_x))) {
            month = searchBean.get_month();
        }else {
            month = searchBean.get_month().split(getResources().getString(R.string.document_search_where_month))[0];
        }

        // When the employee equals the send_goods_third string, the "all" value is sent in its
        // place.
        if (searchBean.get_emp().equals(getResources().getString(R.string.send_goods_third))) {
            emp = getResources().getString(R.string.receivet_banlance_time_all_hint_x);
        }else {
            emp = searchBean.get_emp();
        }

        // Keeps the text before the year marker; split returns the whole string when the marker is
        // absent.
        year = searchBean.get_year().split(getResources().getString(R.string.document_search_where_year))[0];

        String url = userBean.getHttpUrl() + ReportAPI.getCostList(userBean.getYdhid(),
                userBean.getResult(),
                year,
                month,
                searchBean.get_expensetype(),
                emp,
                pageNo + "",
                userBean.getHttpUrl(),
                searchBean.get_organame());
        Log.e("获取费用查询列表", url);
        // Records which page this request is for, because pageNo may change by another pull or
        // search before the reply arrives.
        final int requestPage = pageNo;

        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<CostListBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        lvCost.onRefreshComplete();
                        // Rolls back only a later page that is still the current one: if page 3
                        // fails, pageNo returns to 2 so the next pull-up asks for 3 again; a
                        // failed page 0 stays at 0.
                        if (requestPage > 0 && pageNo == requestPage) {
                            pageNo = requestPage - 1;
                        }
                        emptyCost.setErrorType(EmptyLayout.NETWORK_ERROR);
                        ToastUtil.showToast(CostListActivity.this, e + "");
                    }
                    @Override
                    public void onResponse(CostListBean result) {
                        Log.e("result", result.toString());
                        // Replies for a page that is no longer current are ignored before the
                        // refresh spinner is stopped, so only the current request ends it.
                        if (requestPage != pageNo) {
                            return;
                        }
                        lvCost.onRefreshComplete();
                        if (result.getSuccess().equals("1")) {
                            // Page 0 replaces the total text, the list instance and the adapter.
                            if (requestPage == 0) {
                                if (result.getResult() != null && result.getResult().getFValue2() != null && result.getResult().getFValue2().size() != 0) {
                                    tvTotal.setText(result.getResult().getFValue1());
                                    emptyCost.setVisibility(View.GONE);
                                    costList = result.getResult().getFValue2();
                                    costSearchListAdapter = new CostSearchListAdapter(costList, CostListActivity.this);
                                    lvCost.setAdapter(costSearchListAdapter);

                                    //解决listview被遮挡
                                    tvTotal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvCost.getLayoutParams();
                                            lp.bottomMargin = tvTotal.getHeight();
                                            lvCost.setLayoutParams(lp);
                                            tvTotal.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                    });

                                }else {
                                    tvTotal.setText("");
                                    // The existing list is cleared in place, and the old adapter
                                    // is notified so it shows nothing.
                                    costList.clear();
                                    if (costSearchListAdapter != null) {
                                        costSearchListAdapter.notifyDataSetChanged();
                                    }
                                    emptyCost.setVisibility(View.VISIBLE);
                                    emptyCost.setErrorType(EmptyLayout.NODATA);
                                }
                            }else {
                                if (result.getResult() != null && result.getResult().getFValue2() != null && result.getResult().getFValue2().size() != 0) {
                                    // Appends into the same list instance the adapter was built
                                    // with, so notifyDataSetChanged is enough. A pull-up asks for
                                    // page 0 until a first page has created the adapter.
                                    costList.addAll(result.getResult().getFValue2());
                                    costSearchListAdapter.notifyDataSetChanged();
                                }else {
                                    // An empty later page leaves pageNo at that page, so another
                                    // pull-up asks for the page after it.
                                    ToastUtil.showToast(CostListActivity.this, getResources().getString(R.string.toast_no_more_data));
                                }
                            }
                        }else {
                            // A failed status only toasts the server message; the shown rows stay
                            // as they were.
                            ToastUtil.showToast(CostListActivity.this, result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread; the branches are checked in order and only the first
     * non-null field is handled.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getSearchDocumentBean() != null) {
            TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
            searchBean = event.getSearchDocumentBean();
            // A new search bean reloads from page 0 with the loading state only when its search
            // flag is set; otherwise the new filters wait for the next refresh.
            if (searchBean.isSearch()) {
                pageNo = 0;
                emptyCost.setVisibility(View.VISIBLE);
                emptyCost.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }

        }else if (event.getResult() != null) {
            // Picks made inside the popup are passed back to it, with the position given by the
            // event; a customer pick always uses position 0.
            mPopwindow.setSelect(event.getResult().getFName(),event.getResult().getPostion());
        }else if (event.getTaskAddCustomerBean() != null) {
            mPopwindow.setSelect(event.getTaskAddCustomerBean().getName(), 0);
        }else if (event.getRemark() != null) {
            mPopwindow.setType(event.getRemark());
        }
    }

}
