/*
 * Shows a sales summary report whose filters all live in one SearchBean: date range, grouping
 * label, measure label, sort direction and a list of extra conditions. Filter views only edit that
 * bean, and showSearch copies it back onto the text views; no filter change reloads the data until
 * search runs. search and pull-down load page 0 and replace the table, pull-up loads the next page
 * and appends, and each response fills a left name column and a right data list in the same order.
 * Extra conditions arrive through EventBus from the condition screen and can be removed by swiping
 * a row. The chart button hands the same bean to ColumnChartActivity.
 */
package com.lr.oms.ui.report;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.adapter.AddTermAdapter;
import com.lr.oms.adapter.ReceiverBalanceLeftAdapter;
import com.lr.oms.adapter.SaleReportAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ReportSaleBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.SwipeListView;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.util.Utility;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 销售汇总表：日期、统计依据、排序依据、升降序与附加条件（AddSaleReportTermActivity 发回），左列名称、右侧数据，可转柱状图
 */
public class SaleReportActivity extends BaseActivity {
    private UserBean userBean;
    /**
     * Single holder of all filter values; initView sets its defaults and getSaleReport reads every
     * field from it when building the request.
     */
    private SearchBean searchBean = new SearchBean();
    private TextView tvFromDate, tvToDate, tvDepend, tvDependMoney, tvDesc;
    private SwipeListView lvTerm;
    private AddTermAdapter termAdapter;
    private PullToRefreshScrollView mpPullToRefreshScrollView;
    private ListView leftListView, rightListView;
    private ReceiverBalanceLeftAdapter leftAdapter;
    private SaleReportAdapter rightAdapter;
    private EmptyLayout emptyLayout;
    /**
     * reportDatas feeds the right list and leftList the left column; every row added to one adds
     * its FTotal to the other, so both lists show the same number of rows.
     */
    private List<ReportSaleBean.ReportData> reportDatas = new ArrayList<>();
    private List<String> leftList = new ArrayList<>();
    /**
     * Localized labels; the chosen label string itself is stored in searchBean and sent in the
     * request, not an index.
     */
    private String[] depends, dependMoneys;
    /**
     * Zero-based page sent with each request; pull-up raises it before requesting and the
     * callbacks lower it again when that page fails or comes back empty.
     */
    private int pageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sale_report);
        initTitle();
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivityWithBundle(context, SaleReportActivity.class, new Bundle());
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.sale_report_title));
        TopUtil.setRightText(this, getResources().getString(R.string.sale_report_chart));
    }

    private void initView() {
        // 条件页提交时本界面仍在栈中，注册后才能收到 AddTermBean
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        depends = new String[]{getResources().getString(R.string.sale_report_depend_goods),
                getResources().getString(R.string.sale_report_depend_goods_class),
                getResources().getString(R.string.sale_report_depend_customer),
                getResources().getString(R.string.sale_report_depend_saler),
                getResources().getString(R.string.sale_report_depend_dept)};
        dependMoneys = new String[]{getResources().getString(R.string.sale_report_money_amount),
                getResources().getString(R.string.sale_report_money_profit),
                getResources().getString(R.string.sale_report_money_qty)};
        // 默认：本月1日至今天，按第一个依据降序
        searchBean.setFromdate(TimeUtils.getSystemTimeMonth() + "-01");
        searchBean.setTodate(TimeUtils.getSystemTimeChina());
        searchBean.setDepend(depends[0]);
        searchBean.setDependMoney(dependMoneys[0]);
        searchBean.setDesc(true);

        tvFromDate = (TextView) findViewById(R.id.tv_sale_report_from_date);
        tvToDate = (TextView) findViewById(R.id.tv_sale_report_to_date);
        tvDepend = (TextView) findViewById(R.id.tv_sale_report_depend);
        tvDependMoney = (TextView) findViewById(R.id.tv_sale_report_depend_money);
        tvDesc = (TextView) findViewById(R.id.tv_sale_report_desc);
        // Must follow the lookups above, since it writes into all five views.
        showSearch();

        lvTerm = (SwipeListView) findViewById(R.id.lv_sale_report_term);
        // The adapter is given the bean's own condition list, so adding to or removing from
        // searchBean.getAddTermBean() shows up after notifyDataSetChanged.
        termAdapter = new AddTermAdapter(this, searchBean.getAddTermBean(), lvTerm.getRightViewWidth());
        termAdapter.setOnRightItemClickListener(new AddTermAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // Removing a condition only updates the list; the report keeps its current rows
                // until the next search.
                searchBean.getAddTermBean().remove(position);
                termAdapter.notifyDataSetChanged();
            }
        });
        lvTerm.setAdapter(termAdapter);

        mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_sale_report);
        PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
        leftListView = (ListView) findViewById(R.id.left_sale_report_listview);
        rightListView = (ListView) findViewById(R.id.right_sale_report_listview);
        leftAdapter = new ReceiverBalanceLeftAdapter(leftList, this);
        leftListView.setAdapter(leftAdapter);
        rightAdapter = new SaleReportAdapter(reportDatas, this);
        rightListView.setAdapter(rightAdapter);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_sale_report);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 0 and replaces the rows, but unlike search it does
                // not show the loading layout.
                pageNo = 0;
                getSaleReport();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before the request so getSaleReport asks for the following page; the
                // callbacks undo this if nothing new is added.
                pageNo = pageNo + 1;
                getSaleReport();
            }
        });

        findViewById(R.id.tv_top_more).setOnClickListener(this);
        findViewById(R.id.tv_sale_report_add_term).setOnClickListener(this);
        findViewById(R.id.tv_sale_report_search).setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
        tvDepend.setOnClickListener(this);
        tvDependMoney.setOnClickListener(this);
        tvDesc.setOnClickListener(this);

        search();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:
                // Passes the bean as it is now, including filter edits that have not been searched
                // yet.
                ColumnChartActivity.goActivity(this, searchBean);
                break;
            case R.id.tv_sale_report_add_term:
                AddSaleReportTermActivity.goActivity(this);
                break;
            case R.id.tv_sale_report_search:
                search();
                break;
            case R.id.tv_sale_report_from_date:
                selectDate(tvFromDate);
                break;
            case R.id.tv_sale_report_to_date:
                selectDate(tvToDate);
                break;
            case R.id.tv_sale_report_depend:
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.sale_report_select_depend))
                        .setItems(depends, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the stored label and its text view change; the report
                                // reloads on the next search.
                                searchBean.setDepend(depends[which]);
                                showSearch();
                            }
                        }).show();
                break;
            case R.id.tv_sale_report_depend_money:
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.sale_report_select_depend_money))
                        .setItems(dependMoneys, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                searchBean.setDependMoney(dependMoneys[which]);
                                showSearch();
                            }
                        }).show();
                break;
            case R.id.tv_sale_report_desc:
                // Flips the sort direction, which getSaleReport sends as "1" for descending and
                // "0" for ascending.
                searchBean.setDesc(!searchBean.isDesc());
                showSearch();
                break;
        }
    }

    private void showSearch() {
        tvFromDate.setText(searchBean.getFromdate());
        tvToDate.setText(searchBean.getTodate());
        tvDepend.setText(searchBean.getDepend());
        tvDependMoney.setText(searchBean.getDependMoney());
        tvDesc.setText(getResources().getString(searchBean.isDesc() ? R.string.sale_report_desc : R.string.sale_report_asc));
    }

    private void selectDate(final TextView tv) {
        // Prefills the picker from the shown text; the month is reduced by one because
        // DatePickerDialog counts months from 0.
        String[] ymd = tv.getText().toString().split("-");
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Adds the month back and zero-pads, so month index 0 and day 5 end in "-01-05".
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // Compares the view reference to decide which end of the range the picked date
                // sets.
                if (tv == tvFromDate) {
                    searchBean.setFromdate(date);
                } else {
                    searchBean.setTodate(date);
                }
                showSearch();
            }
        }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
    }

    private void search() {
        // Used by the search button, the empty-layout retry and the first load; it always starts
        // from page 0 with the loading layout showing.
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getSaleReport();
    }

    /**
     * 获取销售汇总
     */
    private void getSaleReport() {
        String query = "";
        // With no extra conditions the query is an empty string; otherwise it is the Gson JSON of
        // the whole condition list.
        if (searchBean.getAddTermBean().size() != 0) {
            query = new Gson().toJson(searchBean.getAddTermBean());
        }
        String url = userBean.getHttpUrl() + ReportAPI.getSaleReport(userBean.getYdhid(), userBean.getResult(),
                searchBean.getFromdate(), searchBean.getTodate(), searchBean.getDepend(), searchBean.getDependMoney(),
                searchBean.isDesc() ? "1" : "0", query, pageNo + "", "0");
        Log.e("销售汇总表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ReportSaleBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks stop the pull-to-refresh indicator first, whatever the outcome.
                mpPullToRefreshScrollView.onRefreshComplete();
                // Undoes a pull-up increment so the next pull-up asks for the same page again;
                // page 0 stays at 0.
                if (pageNo > 0) pageNo = pageNo - 1;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(SaleReportActivity.this, e + "");
            }

            @Override
            public void onResponse(ReportSaleBean result) {
                mpPullToRefreshScrollView.onRefreshComplete();
                // A success code other than "1" hides the empty layout and keeps the rows already
                // loaded, showing only the server message.
                if (!result.getSuccess().equals("1")) {
                    if (pageNo > 0) pageNo = pageNo - 1;
                    emptyLayout.setVisibility(View.GONE);
                    ToastUtil.showToast(SaleReportActivity.this, result.getMessage());
                    return;
                }
                List<ReportSaleBean.ReportData> datas = result.getResult();
                // Page 0 replaces the table; any later page appends to what is already shown.
                if (pageNo == 0) {
                    reportDatas.clear();
                    leftList.clear();
                }
                // An empty first page shows NODATA; an empty later page steps pageNo back, so with
                // pageNo 2 returning nothing it returns to 1 and the next pull-up asks for 2
                // again.
                if (datas == null || datas.size() == 0) {
                    if (pageNo == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        pageNo = pageNo - 1;
                        ToastUtil.showToast(SaleReportActivity.this, getResources().getString(R.string.toast_not_more_data));
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    reportDatas.addAll(datas);
                    // The left column gets each row's FTotal in the same order the rows were added
                    // to reportDatas.
                    for (ReportSaleBean.ReportData data : datas) {
                        leftList.add(data.getFTotal());
                    }
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                // 两列都在滚动视图里，按内容撑开高度
                Utility.setListViewHeightBasedOnChildren(leftListView);
                // Heights are recomputed after the notifies so they are measured from the new
                // rows.
                Utility.setListViewHeightBasedOnChildren(rightListView);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so this finished screen no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 只处理 AddSaleReportTermActivity 提交的条件
     */
    public void onEventMainThread(EventBusUtil event) {
        // Events without a condition are ignored; an added condition only affects the report on
        // the next search.
        if (event.getAddTermBean() != null) {
            searchBean.getAddTermBean().add(event.getAddTermBean());
            termAdapter.notifyDataSetChanged();
        }
    }
}
