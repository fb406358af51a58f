/*
 * Shows lost customers from the server page by page, filtered by a ChurnAnalysisSearchBean. A
 * filter screen edits that bean and sends it back through EventBus. search resets to page 0 and
 * shows the loading state, and pull-to-refresh reloads or appends. getChurnAnalysis builds the
 * request from the bean and pageNo, and its callbacks fill churnDatas. churnDatas is shared by
 * ChurnAnalysisAdapter and the NameAdapter wrapper, which adds the customer name above each row.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ChurnAnalysisAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChurnAnalysisBean;
import com.lr.oms.bean.ChurnAnalysisSearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 流失客户分析：按未交易天数、业务员筛选（ChurnAnalysisTermActivity 发回 ChurnAnalysisSearchBean），分页加载
 */
public class ChurnAnalysisActivity extends BaseActivity {
    private UserBean userBean;
    /**
     * Replaced by the bean arriving in onEventMainThread; search and getChurnAnalysis always read
     * the current one.
     */
    private ChurnAnalysisSearchBean searchBean = new ChurnAnalysisSearchBean();
    private TextView tvTerm;
    private PullToRefreshListView lvChurn;
    private EmptyLayout emptyLayout;
    private List<ChurnAnalysisBean.ChurnAnalysisData> churnDatas = new ArrayList<>();
    private NameAdapter nameAdapter;
    /**
     * Zero-based page of the latest request. It is incremented before a pull-up request and
     * decremented when that page fails or is empty, never below 0.
     */
    private int pageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_churn_analysis);
        initTitle();
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivityWithBundle(context, ChurnAnalysisActivity.class, new Bundle());
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.churn_analysis_title));
        TopUtil.setRightText(this, getResources().getString(R.string.sale_report_more_two));
    }

    private void initView() {
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvTerm = (TextView) findViewById(R.id.tv_churn_analysis_term);
        lvChurn = (PullToRefreshListView) findViewById(R.id.lv_churn_analysis);
        PrtUtils.setPullToRefreshListView(lvChurn, true, true);
        // Both adapters see the same churnDatas list. Only the wrapper is attached to the list
        // view and notified.
        nameAdapter = new NameAdapter(new ChurnAnalysisAdapter(churnDatas, this));
        lvChurn.setAdapter(nameAdapter);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_churn_analysis);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        lvChurn.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                getChurnAnalysis();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = pageNo + 1;
                getChurnAnalysis();
            }
        });
        // The top-right text opens the filter screen with the current bean.
        findViewById(R.id.tv_top_more).setOnClickListener(this);
        // 新建的条件已带默认值（60天），直接加载
        search();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_top_more) {
            ChurnAnalysisTermActivity.goActivity(this, searchBean);
        }
    }

    private void search() {
        // The summary line shows the day count and unit, then the salesperson hint and name. It is
        // refreshed on each search, so it follows the latest bean.
        tvTerm.setText(getResources().getString(R.string.churn_analysis_days) + searchBean.get_days()
                + getResources().getString(R.string.churn_analysis_days_unit) + "  "
                + getResources().getString(R.string.churn_analysis_zhiyuan_hint) + searchBean.get_saler());
        // The old rows stay until the page-0 response clears them.
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getChurnAnalysis();
    }

    /**
     * 获取流失客户
     */
    private void getChurnAnalysis() {
        // Sends days, order field, order value, salesperson, page and relation, all taken from the
        // current bean apart from the page.
        String url = userBean.getHttpUrl() + DocumentAPI.getChurnAnalysis(userBean.getYdhid(), userBean.getResult(),
                searchBean.get_days(), searchBean.get_fxorder(), searchBean.get_fxvalue(), searchBean.get_saler(),
                pageNo + "", searchBean.get_rela());
        Log.e("流失客户分析", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ChurnAnalysisBean>() {
            @Override
            public void onError(Request request, Exception e) {
                lvChurn.onRefreshComplete();
                // The page is rolled back only when above 0. The error layout state is set for any
                // page.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(ChurnAnalysisActivity.this, e + "");
            }

            @Override
            public void onResponse(ChurnAnalysisBean result) {
                lvChurn.onRefreshComplete();
                if (!result.getSuccess().equals("1")) {
                    if (pageNo > 0) {
                        pageNo = pageNo - 1;
                    }
                    // A non-success reply hides the empty layout and keeps the rows already
                    // loaded.
                    emptyLayout.setVisibility(View.GONE);
                    ToastUtil.showToast(ChurnAnalysisActivity.this, result.getMessage());
                    return;
                }
                if (pageNo == 0) {
                    // Clearing here covers both a new search and pull-down refresh, since both
                    // arrive with pageNo 0.
                    churnDatas.clear();
                }
                if (result.getResult() == null || result.getResult().size() == 0) {
                    if (pageNo == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        // Example: pages 0 to 2 are loaded and page 3 is empty, so pageNo returns
                        // to 2 and the next pull-up asks for page 3 again.
                        pageNo = pageNo - 1;
                        ToastUtil.showToast(ChurnAnalysisActivity.this, getResources().getString(R.string.toast_not_more_data));
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    churnDatas.addAll(result.getResult());
                }
                nameAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 筛选页确定时 search 为 true，重新从第0页加载
     */
    public void onEventMainThread(EventBusUtil event) {
        // Only events carrying a churn filter bean are handled. The bean is adopted even when
        // isSearch is false, but a reload happens only when it is true.
        if (event.getChurnAnalysisSearchBean() != null) {
            searchBean = event.getChurnAnalysisSearchBean();
            if (searchBean.isSearch()) {
                search();
            }
        }
    }

    /**
     * ChurnAnalysisAdapter 的行不含客户名称，这里在每行上方加上名称
     */
    private class NameAdapter extends BaseAdapter {
        private ChurnAnalysisAdapter adapter;

        NameAdapter(ChurnAnalysisAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView tvName;
            if (convertView == null) {
                // A new row is a vertical layout: child 0 is the name text and child 1 is the
                // inner adapter's view.
                row = new LinearLayout(ChurnAnalysisActivity.this);
                row.setOrientation(LinearLayout.VERTICAL);
                tvName = new TextView(ChurnAnalysisActivity.this);
                // 8 dp converted to pixels, e.g. density 2.0 gives 16 px of padding on the left,
                // top and right.
                int pad = (int) (8 * getResources().getDisplayMetrics().density);
                tvName.setPadding(pad, pad, pad, 0);
                tvName.setTextColor(getResources().getColor(R.color.dark_grey));
                row.addView(tvName);
                // The inner view is created without a recycled view and given this row as parent.
                row.addView(adapter.getView(position, null, row));
            } else {
                row = (LinearLayout) convertView;
                tvName = (TextView) row.getChildAt(0);
                // On reuse the inner adapter is handed child 1 to refill and its return value is
                // ignored. This path therefore relies on the inner adapter filling and returning
                // the view it is given.
                adapter.getView(position, row.getChildAt(1), row);
            }
            // 与内容行的隔行底色一致
            row.setBackgroundColor(getResources().getColor(position % 2 == 0 ? R.color.white : R.color.List_bg));
            // The name comes from churnDatas at the same position, because the inner adapter was
            // built on that same list.
            tvName.setText(churnDatas.get(position).getFOrgaName());
            return row;
        }
    }
}
