/*
 * Shows a paged, pull-to-refresh list of stock detail rows for the warehouses held in a
 * SearchStockeyBean, with a total shown below the list. On creation it either adopts stored
 * criteria and fetches page 0, or opens StockDetailTermActivity when no warehouse is stored.
 * onEventMainThread takes new criteria from EventBus events and reloads from page 0 when they are
 * flagged as a search. getGoodsBuy builds each request from searchStockeyBean and pageno, and its
 * callback either replaces the list (page 0) or appends to it. Leaving through the title back
 * button or the back key persists the criteria with the goods name cleared.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.adapter.StockeyDetailAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.StockeyDetailBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StockDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Current query criteria. It is replaced wholesale by stored data in initView or by each
     * incoming event. The same object is handed to the filter screens, which may get its group id
     * reset first.
     */
    private SearchStockeyBean searchStockeyBean = new SearchStockeyBean();//查询条件
    private UserBean userBean; //存储用户数据
    private Gson gson = new Gson();
    private PullToRefreshListView lvBillDetail;//库存明细Listview
    private TextView tvMoreClassification, tvMoreSelect;//选择，更多筛选,分类账筛选
    private TextView tvTime, tvTotal1;//时间，总计
    private EmptyLayout emptyLayout;      //管理界面状态类
    /**
     * Zero-based page index sent to the server. It is reset to 0 for a fresh load, incremented on
     * pull-up, and stepped back by one when a request fails.
     */
    private int pageno = 0;//请求数据页数
    private StockeyDetailBean.StockeyDetailData stockDetailData;//库存明细实体
    /**
     * Rows backing the adapter. Page 0 replaces this reference with the server's list and later
     * pages append to it, so the adapter is rebuilt whenever the reference changes.
     */
    private List<StockeyDetailBean.StockeyData> goodsAllBuyDatas = new ArrayList<>();//库存明细实体
    private StockeyDetailAdapter stockDetailAdapter;//自动义ListViewAdapter

    private LinearLayout llBack;//返回键

    /**
     * Scratch buffer for the comma-joined warehouse ids, rebuilt at the start of each request.
     */
    private StringBuilder stocklist = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stock_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 1, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.stock_detail_title));
        TopUtil.setRightText(this, getResources().getString(R.string.stock_detail_mor_two));
        TopUtil.setRightImage(this, getResources().getString(R.string.stock_detail_more_one));
        initView();
    }

    /**
     * Starts this screen with the given int carried as a string extra under "_trantype".
     */
    public static void goActivity(Context context, int _trantype) {
        Bundle bundle = new Bundle();
        bundle.putString("_trantype", _trantype + "");
        IntentUtil.mStartActivityWithBundle(context, StockDetailActivity.class, bundle);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvTime = (TextView) findViewById(R.id.tv_stock_detail_time);
        tvMoreClassification = (TextView) findViewById(R.id.tv_top_more);
        tvMoreSelect = (TextView) findViewById(R.id.iv_top_more);
        tvTotal1 = (TextView) findViewById(R.id.tv_stock_detail_total_1);
        lvBillDetail = (PullToRefreshListView) findViewById(R.id.lv_stock_detail);
        llBack = (LinearLayout) findViewById(R.id.ll_titlev_back);
        PrtUtils.setPullToRefreshListView(lvBillDetail, true, true);
        setRefresh();
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_stock_detail);
        // The header shows the time label followed by the current time from TimeUtils.
        tvTime.setText(getResources().getString(R.string.stock_detail_time) + TimeUtils.getSystemTimeChina());
        // With no stored criteria or an empty warehouse list, the empty layout is hidden and the
        // filter screen opens so a warehouse can be picked; otherwise the stored criteria are
        // adopted and page 0 is requested.
        if (DataStorage.getStockData(this) == null || DataStorage.getStockData(this).getStockidlist().size() == 0) {
            emptyLayout.setVisibility(View.GONE);
            StockDetailTermActivity.goActivity(this, searchStockeyBean);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            searchStockeyBean = DataStorage.getStockData(this);
            getGoodsBuy();
        }
        // Tapping the empty or error layout shows the loading state and retries with the current
        // pageno.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });
        lvBillDetail.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one past the data index (row 1 maps to goodsAllBuyDatas
                // element 0), so position - 1 supplies the item id, name and index passed to the
                // menu screen.
                ToastStockDetailMenuActivity.goActivity(StockDetailActivity.this, "0", goodsAllBuyDatas.get(position - 1).getFItemID(), goodsAllBuyDatas.get(position - 1).getFName(), "", "", position - 1, searchStockeyBean);
            }
        });
        tvMoreClassification.setOnClickListener(this);
        tvMoreSelect.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    private void setRefresh() {
        lvBillDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts at page 0, so the callback replaces the list instead of
                // appending.
                pageno = 0;
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up requests the next page; onError undoes this increment if the request
                // fails.
                pageno++;
                getGoodsBuy();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titlev_back:
                // Persists the criteria as JSON under "stocklist" only when at least one warehouse
                // is chosen, clearing the goods name first so it is not kept.
                if (searchStockeyBean.getStockidlist() != null && searchStockeyBean.getStockidlist().size() != 0) {
                    searchStockeyBean.setGoodsname("");
                    DataStorage.setData(this, "stocklist", gson.toJson(searchStockeyBean));
                }
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.iv_top_more:
                // Both filter screens receive the criteria with the group id reset to "0".
                searchStockeyBean.setGroupid("0");
                StockeyClassificationActivity.goActivity(this, searchStockeyBean);
                break;
            case R.id.tv_top_more:
                searchStockeyBean.setGroupid("0");
                StockDetailTermActivity.goActivity(this, searchStockeyBean);
                break;
        }
        // Forwarded to BaseActivity after the switch, so its own handling runs for every click as
        // well.
        super.onClick(v);
    }


    /**
     * 访问网络获取库存明细数据
     */
    public void getGoodsBuy() {
        stocklist = new StringBuilder();
        // Without a warehouse no request is sent: the refresh spinner stops, the empty layout
        // shows no data, and a toast asks for a selection. This guard also keeps stocklist
        // non-empty before its trailing comma is cut below.
        if (searchStockeyBean.getStockidlist() == null || searchStockeyBean.getStockidlist().size() == 0) {
            lvBillDetail.onRefreshComplete();
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            ToastUtil.showToast(StockDetailActivity.this, getResources().getString(R.string.toast_term_select_ledger));
            return;
        }
        // Joins the ids with commas: for ids 3 and 7 the buffer becomes "3,7," and the substring
        // below yields "3,7".
        for (int i = 0; i < searchStockeyBean.getStockidlist().size(); i++) {
            stocklist.append(searchStockeyBean.getStockidlist().get(i) + ",");
        }
        String url = userBean.getHttpUrl() + ReportAPI.getStockDetail(userBean.getYdhid(), userBean.getResult(), searchStockeyBean.getGroupid(),
                searchStockeyBean.getGoodsname(), stocklist.substring(0, stocklist.length() - 1), pageno + "", "0");
        Log.e("获取即时库存余额", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StockeyDetailBean>() {
            @Override
            public void onResponse(StockeyDetailBean result) {
                Log.e("result", result.toString());
                // Stops the refresh indicator whether or not the response reports success.
                lvBillDetail.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    // Page 0 replaces the data and rebuilds the adapter; any later page appends to
                    // the existing rows.
                    if (pageno == 0) {
                        if (result.getResult() != null && result.getResult().getFData().size() != 0) {
                            tvTotal1.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            stockDetailData = result.getResult();
                            tvTotal1.setText(stockDetailData.getFTotal());
                            goodsAllBuyDatas = stockDetailData.getFData();
                            stockDetailAdapter = new StockeyDetailAdapter(goodsAllBuyDatas, StockDetailActivity.this);
                            lvBillDetail.setAdapter(stockDetailAdapter);
                            // Once the total view has been laid out, the list's bottom margin is
                            // set to that view's height. The listener removes itself, so this runs
                            // once per page-0 load.
                            tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            RelativeLayout.LayoutParams lvBillDetailLayoutParams = (RelativeLayout.LayoutParams) lvBillDetail
                                                    .getLayoutParams();
                                            lvBillDetailLayoutParams.bottomMargin = tvTotal1.getHeight();
                                            lvBillDetail.setLayoutParams(lvBillDetailLayoutParams);
                                            tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        }
                                    });

                        } else {
                            // An empty first page hides the total and shows the no-data state.
                            tvTotal1.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // An empty later page only shows a no-more-data toast; the list is left as
                        // it was.
                        if (result.getResult() == null || result.getResult().getFData() == null || result.getResult().getFData().size() == 0) {
                            ToastUtil.showToast(StockDetailActivity.this, getResources().getString(R.string.toast_no_more_data));
                        } else {
                            goodsAllBuyDatas.addAll(result.getResult().getFData());
                            stockDetailAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtil.showToast(StockDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvBillDetail.onRefreshComplete();
                // Rolls back the page counter so the next pull-up asks for the same page again.
                // For example, a failed page 2 leaves pageno at 1, while page 0 stays 0.
                if (pageno > 0) {
                    pageno = pageno - 1;
                }
                Log.e("result", e + "");
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(StockDetailActivity.this, e + "");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for EventBusUtil events. Any event carrying criteria replaces
     * searchStockeyBean, but only one flagged as a search resets to page 0 and reloads. Others
     * just change the criteria used by later requests and by the back handlers.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getSearchStockeyBean() != null) {
            searchStockeyBean = event.getSearchStockeyBean();
            if (searchStockeyBean.isSearch()) {
                pageno = 0;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                emptyLayout.setVisibility(View.VISIBLE);
                getGoodsBuy();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key persists the criteria the same way as the title back button before
        // the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchStockeyBean.getStockidlist() != null && searchStockeyBean.getStockidlist().size() != 0) {
                searchStockeyBean.setGoodsname("");
                DataStorage.setData(this, "stocklist", gson.toJson(searchStockeyBean));
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
