/*
 * Shows a paged pay-balance report fetched from a remote endpoint: the first record fills a fixed
 * header row and the rest fill a pull-to-refresh list. All filter values live in searchBean.
 * initView sets their defaults and fires the first fetch; pulling down reloads page 0, pulling up
 * requests the next page. getGoodsBuy is the single fetch path: page 0 replaces documentDatas,
 * later pages append to it, and initRightData then rebuilds the list rows from it. EventBus is
 * registered in initView and unregistered in onDestroy, and onEventMainThread either forwards a
 * picker result to the popup or swaps in a new filter and reloads.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.PayBillAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ReceiverBalanceBean;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.PayBalanceTime;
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
public class PayBalanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private UserBean userBean;
    private LayoutInflater inflater;
    private PayBillAdapter rightAdapter;
    /**
     * Every record loaded so far across pages; index 0 is the header row, and item clicks read an
     * org name from this list by list position.
     */
    private List<ReceiverBalanceBean.BalanceData> documentDatas;
    /**
     * Entries 1 to size-1 of documentDatas; the adapter is built on this same list instance, so
     * clearing and refilling it and then calling notifyDataSetChanged updates the view in place.
     */
    private List<ReceiverBalanceBean.BalanceData> rightData;
    private PullToRefreshListView rightListView;
    private PayBalanceTime mPopwindow;
    private TextView tvEndTime, tvLeft, tvTwo, tvOne, tvMore, tvMoreTwo, tvTotal1;
    private EmptyLayout emptyLayout;
    private ReceiverBalanceBean.ReceiverBalanceData balanceData;
    /**
     * Zero-based page index sent with every request; 0 means replace the data, anything greater
     * means append.
     */
    private int pageNo = 0;
    private SearchReceiverBalanceBean searchBean = new SearchReceiverBalanceBean();
    /**
     * Record count from the last successful load, used as the loop bound in initRightData.
     */
    private int size;
    StringBuilder price = new StringBuilder();

    /**
     * Both lists exist before the first response, so initRightData and the item click never meet a
     * null list.
     */
    public PayBalanceActivity() {
        documentDatas = new ArrayList<>();
        rightData = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_balance);
        initTitle();
        initView();
    }

    /**
     * Starts the screen with an empty bundle; no extras are read back here.
     */
    public static void goActivity(Context context) {
        Bundle extras = new Bundle();
        IntentUtil.mStartActivityWithBundle(context, PayBalanceActivity.class, extras);
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 1, 1);
        TopUtil.setRightImage(this, getResources().getString(R.string.stock_detail_more_one));
        TopUtil.setCenterText(this, getResources().getString(R.string.pay_banlance));
        TopUtil.setRightText(this, getResources().getString(R.string.doucument_search_more));
    }

    private void initView() {
        // Registered before any fetch so that filter or picker events can reach onEventMainThread
        // at once.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        // All defaults must be set before getGoodsBuy, which copies every filter field into the
        // request URL.
        searchBean.setItemclassid("2");
        searchBean.set_range("3");
        searchBean.set_enddate(TimeUtils.getSystemTimeChina());
        searchBean.set_merge("0");
        // The request is asynchronous; its callback uses rightListView, emptyLayout and the text
        // views that are bound below.
        getGoodsBuy();

        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rightListView = (PullToRefreshListView) findViewById(R.id.right_container_pay_balance_listview);
        PrtUtils.setPullToRefreshListView(rightListView, true, true);
        tvEndTime = (TextView) findViewById(R.id.tv_pay_balance_endtime);
        tvEndTime.setText(getResources().getString(R.string.receiver_banlance_endtime) + TimeUtils.getSystemTimeChina());
        tvLeft = (TextView) findViewById(R.id.tv_pay_balance_right_left);
        tvTwo = (TextView) findViewById(R.id.tv_pay_balance_right_two);
        tvOne = (TextView) findViewById(R.id.tv_pay_balance_right_one);
        tvMore = (TextView) findViewById(R.id.iv_top_more);
        tvMoreTwo = (TextView) findViewById(R.id.tv_top_more);
        tvTotal1 = (TextView) findViewById(R.id.tv_pay_balance_total_1);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_pay_balance);
        // The empty layout covers the list from the start until a non-null result hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        // Tapping the empty layout retries with the current pageNo, which onError has already
        // stepped back.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                // 2: loading state
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });

        tvMore.setOnClickListener(this);
        tvMoreTwo.setOnClickListener(this);

        // Set a listener to be invoked when the list should be refreshed.
        rightListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        // Page 0 makes the response replace all data and build a new adapter.
                        pageNo = 0;
                        getGoodsBuy();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        // Requests the next page; onError steps it back, so after pageNo goes 2 to
                        // 3 and fails, a retry asks for page 3 again.
                        pageNo++;
                        getGoodsBuy();
                    }
                });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the bill screen for the tapped row, passing item class and end date from
                // the current filter.
                CustomerBillActivity.goActivity(PayBalanceActivity.this, true, false, searchBean.getItemclassid(), searchBean.get_enddate(), documentDatas.get(position).getFOrgaName());
            }
        });
    }

    /**
     * Handles the two title-bar buttons, then hands the click on to BaseActivity for its own
     * views.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_more:
                // The group id is reset to "0" before the filter is handed to the selection
                // screen.
                searchBean.set_groupid("0");
                SelectBalanceActivity.goActivity(this, searchBean);
                break;
            case R.id.tv_top_more:
                // A fresh popup is built from searchBean on each tap and kept in mPopwindow so
                // that later picker events reach it.
                mPopwindow = new PayBalanceTime(inflater, this, searchBean);
                if (mPopwindow != null) {
                    mPopwindow.showPopwindow(mPopwindow.getDataPick());
                }
                break;
        }
        super.onClick(v);
    }


    private void getGoodsBuy() {
        // The URL combines login data (base URL, id, result) with every filter field and pageNo,
        // so a filter change takes effect only through searchBean before this call.
        final String url = userBean.getHttpUrl() + ReportAPI.getReceiverBalance(userBean.getYdhid(), userBean.getResult(), searchBean.getItemclassid(), searchBean.get_enddate(),
                searchBean.get_range(), searchBean.get_organame(), searchBean.get_saler(), searchBean.get_deptname(), searchBean.get_merge(), searchBean.get_groupid(), pageNo);
        Log.e("应付余额", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ReceiverBalanceBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Stops the refresh indicator, then undoes the page step so pageNo still points at
                // the last page that loaded.
                rightListView.onRefreshComplete();
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
                Log.e("result", "" + e);
                // 1: network error state
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(PayBalanceActivity.this, "" + e);
            }

            @Override
            public void onResponse(ReceiverBalanceBean result) {
                Log.e("result", result.toString());
                rightListView.onRefreshComplete();
                // Only a success flag of "1" is processed; any other value just toasts the server
                // message and leaves the list as it was.
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        balanceData = result.getResult();
                        // On page 0, an empty data list shows the no-data state; otherwise the
                        // total, the header row from record 0, and a new adapter are set up.
                        if (pageNo == 0) {
                            if (balanceData.getFData() == null || balanceData.getFData().size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                // 3: no data state
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                tvTotal1.setText(balanceData.getFTotal());
                                documentDatas = balanceData.getFData();
                                tvOne.setText(documentDatas.get(0).getFAmount());
                                tvTwo.setText(documentDatas.get(0).getFLastTradeDate());
                                tvLeft.setText(documentDatas.get(0).getFOrgaName());
                                // With 5 records, the header shows record 0 and the list gets
                                // records 1 to 4.
                                size = documentDatas.size();
                                initRightData();
                                rightAdapter = new PayBillAdapter(rightData, PayBalanceActivity.this);
                                rightListView.setAdapter(rightAdapter);
                            }
                        } else {
                            if (balanceData.getFData() == null || balanceData.getFData().size() == 0) {
                                ToastUtil.showToast(PayBalanceActivity.this, getResources().getString(R.string.toast_no_more_data));
                            } else {
                                // New records are appended and rightData is rebuilt; the notify
                                // goes to the adapter created by the page-0 load.
                                documentDatas.addAll(balanceData.getFData());
                                size = documentDatas.size();
                                initRightData();
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                        // After layout, the list's bottom margin is set to the total bar's height
                        // so the last rows are not hidden under it; the listener removes itself so
                        // each response adjusts the margin once.
                        tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightListView.getLayoutParams();
                                lp.bottomMargin = tvTotal1.getHeight();
                                rightListView.setLayoutParams(lp);
                                tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        });
                    } else {
                        // A success without a result body is shown as no data.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(PayBalanceActivity.this, result.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * If the event carries a result and a popup exists, only the popup is updated; otherwise a
     * filter bean in the event replaces searchBean, refreshes the end-date label, shows loading
     * and reloads from page 0.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() != null && mPopwindow != null) {
            mPopwindow.setSelect(event.getResult());
        } else if (event.getSearchReceiverBalanceBean() != null) {
            searchBean = event.getSearchReceiverBalanceBean();
            tvEndTime.setText(getResources().getString(R.string.receiver_banlance_endtime) + searchBean.get_enddate());
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            pageNo = 0;
            getGoodsBuy();
        }
    }

    // The first entry is shown in the header row, the rest go to the list.
    private void initRightData() {
        // Rebuilt from scratch each time: 3 records give 2 rows, and a size of 0 or 1 leaves the
        // list empty.
        rightData.clear();
        for (int i = 1; i < size; i++) {
            rightData.add(documentDatas.get(i));
        }
    }
}
