/*
 * Shows a paged report of goods a customer has bought, split into a left list and a right list
 * whose header and content areas scroll horizontally together. On creation it opens
 * HasBuyToastActivity with the current searchBean. The chosen filter comes back through EventBus
 * to onEventMainThread, which resets pageNo and calls getGoodsBuy. Pull-down reloads page 0 and
 * pull-up asks for pageNo + 1, both through getGoodsBuy. Its callback fills the header cells from
 * the first record and both lists from the rest. Both lists share hasDatasRight, so one row index
 * means the same record in each, and tapping a row opens HasBuyDetailActivity for it.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.HasBuyAdapter;
import com.lr.oms.adapter.HasBuyLeftAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.HasBuyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.SyncHorizontalScrollView;
import com.lr.oms.view.time.selector.ReceivableBalanceTime;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.util.Utility;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HasBuyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private PullToRefreshScrollView mpPullToRefreshScrollView;
    private ListView leftListView;
    private ListView rightListView;
    private TextView tvLeft;
    private LayoutInflater inflater;
    private HasBuyAdapter rightAdapter;
    private HasBuyLeftAdapter leftAdapter;
    private TextView tvCustomer;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThere;
    private TextView tvFourth;
    private TextView tvFifsh;
    private TextView tvSix;
    private TextView tvSeven;
    private TextView tvNine;
    private TextView tvMoreTwo;
    private ReceivableBalanceTime mPopwindow;
    private EmptyLayout emptyLayout;
    private UserBean userBean;
    /**
     * Current filter: it starts empty and is replaced by each EventBus event that carries a new
     * search bean. Its organisation id and goods go into the request URL, and its name is passed
     * on to the detail screen.
     */
    private customerVistSearchBean searchBean = new customerVistSearchBean();
    /**
     * Zero-based page of the latest request. Pull-down sets it to 0, pull-up adds 1, and a failed
     * later page steps it back in onError.
     */
    private int pageNo = 0;
    /**
     * All server rows for the current query, including the first one, which is shown in the header
     * cells.
     */
    private List<HasBuyBean.HasData> hasDatas = new ArrayList<>();
    /**
     * Rows after the first. It backs both adapters, so the left and right rows at the same
     * position are the same record.
     */
    private List<HasBuyBean.HasData> hasDatasRight = new ArrayList<>();

    StringBuilder price = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_has_buy);
        initTitle();
        initView();
    }

    /**
     * Starts this screen with an empty bundle; the filter arrives later from the search screen.
     */
    public static void goActivity(Context context) {
        Class activity = HasBuyActivity.class;
        Bundle bundle = new Bundle();
        IntentUtil.mStartActivityWithBundle(context, activity, bundle);
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.has_buy_title));
        TopUtil.setRightText(this, getResources().getString(R.string.sale_report_more_two));
    }

    private void initView() {
        // Registered here and unregistered in onDestroy; onEventMainThread is the receiver.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_has_buy);
        PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
        tvCustomer = (TextView) findViewById(R.id.tv_has_buy_customer);
        leftListView = (ListView) findViewById(R.id.left_has_buy_listview);
        rightListView = (ListView) findViewById(R.id.right_has_buy_listview);
        // Both adapters start on the same empty hasDatasRight list, and rows appear only after a
        // successful load.
        leftAdapter = new HasBuyLeftAdapter(hasDatasRight, HasBuyActivity.this);
        leftListView.setAdapter(leftAdapter);
        rightAdapter = new HasBuyAdapter(hasDatasRight, HasBuyActivity.this);
        rightListView.setAdapter(rightAdapter);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_has_buy_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_has_buy_horsv);
        tvLeft = (TextView) findViewById(R.id.tv_item_has_buy_num);
        tvTwo = (TextView) findViewById(R.id.tv_has_buy_right_two);
        tvOne = (TextView) findViewById(R.id.tv_has_buy_right_one);
        tvThere = (TextView) findViewById(R.id.tv_has_buy_right_three);
        tvFourth = (TextView) findViewById(R.id.tv_has_buy_right_fourth);
        tvFifsh = (TextView) findViewById(R.id.tv_has_buy_right_fifth);
        tvSix = (TextView) findViewById(R.id.tv_has_buy_right_six);
        tvSeven = (TextView) findViewById(R.id.tv_has_buy_right_seven);
        tvNine = (TextView) findViewById(R.id.tv_has_buy_right_nine);
        // The bar-code header cell is hidden, though getGoodsBuy still fills it.
        tvNine.setVisibility(View.GONE);
        // Each horizontal scroll view is given the other, which links the header's scrolling to
        // the content's in both directions.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        tvMoreTwo = (TextView) findViewById(R.id.tv_top_more);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_has_buy);
        emptyLayout.setVisibility(View.GONE);
        // Opens the search screen at once. initView starts no request itself, so the first load
        // normally follows the search bean posted back through EventBus.
        HasBuyToastActivity.goActivity(this, searchBean);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads whatever page pageNo currently holds.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hasDatasRight, which excludes the first server record, so that
                // record, shown in the header cells, is not reachable from either list.
                HasBuyDetailActivity.goActivity(HasBuyActivity.this, searchBean.getName(), hasDatasRight.get(position).getFName(), hasDatasRight.get(position).getFGoodsID());
            }
        });

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HasBuyDetailActivity.goActivity(HasBuyActivity.this, searchBean.getName(), hasDatasRight.get(position).getFName(), hasDatasRight.get(position).getFGoodsID());
            }
        });
        // The activity's own onClick override handles this view.
        tvMoreTwo.setOnClickListener(this);
        mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down starts over from page 0, which replaces both lists and the header
                // cells.
                pageNo = 0;
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page, which is appended to the lists; if the request
                // fails, onError steps pageNo back.
                pageNo = pageNo + 1;
                getGoodsBuy();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reopens the search screen with the current filter; every id still reaches
        // BaseActivity.onClick afterwards.
        switch (view.getId()) {
            case R.id.tv_top_more:
                HasBuyToastActivity.goActivity(HasBuyActivity.this, searchBean);
                break;
        }
        super.onClick(view);
    }

    /**
     * 获取曾购列表
     */
    private void getGoodsBuy() {
        // Page this request asks for, captured so the callback can tell when a newer request has
        // moved pageNo on.
        final int requestPage = pageNo;
        String url = userBean.getHttpUrl() + DocumentAPI.getHasBuy(userBean.getYdhid(), userBean.getResult(), searchBean.getOrgaid(), searchBean.getGoods(), pageNo + "");
        Log.e("获取曾购列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<HasBuyBean>() {
            @Override
            public void onResponse(HasBuyBean result) {
                Log.e("result", result.toString());
                // Drops stale replies. For example, pull-up moves pageNo from 1 to 2, then
                // pull-down resets it to 0; the late page-2 reply has requestPage 2 ≠ 0 and is
                // ignored, so it cannot append to the fresh list.
                if (requestPage != pageNo) {
                    return;
                }
                mpPullToRefreshScrollView.onRefreshComplete();
                // Only success "1" touches the views; any other value just toasts the server
                // message and keeps the current rows.
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        // Page 0 replaces the data; later pages append to it.
                        if (pageNo == 0) {
                            if (result.getResult() == null || result.getResult().size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                hasDatas = result.getResult();

                                // The first record fills the fixed header cells instead of a list
                                // row.
                                tvOne.setText(hasDatas.get(0).getFLastDate());
                                tvTwo.setText(hasDatas.get(0).getFQty());
                                tvThere.setText(hasDatas.get(0).getFPrice());
                                tvFourth.setText(hasDatas.get(0).getFAmount());
                                tvFifsh.setText(hasDatas.get(0).getFTimes());
                                tvSix.setText(hasDatas.get(0).getFSumQty());
                                tvSeven.setText(hasDatas.get(0).getFSumAmount());
                                tvNine.setText(hasDatas.get(0).getFBarCode());
                                tvLeft.setText(hasDatas.get(0).getFName());

                                // first row is shown in the header, the lists get the rest
                                hasDatasRight.clear();
                                hasDatasRight.addAll(hasDatas);
                                // For example, with 5 server rows, index 0 goes to the header
                                // cells and the lists show the other 4.
                                hasDatasRight.remove(0);
                                // Fresh adapters are bound over the refilled list on every page-0
                                // load.
                                leftAdapter = new HasBuyLeftAdapter(hasDatasRight, HasBuyActivity.this);
                                leftListView.setAdapter(leftAdapter);

                                rightAdapter = new HasBuyAdapter(hasDatasRight, HasBuyActivity.this);
                                rightListView.setAdapter(rightAdapter);
                            }
                        } else {
                            // An empty later page only shows a toast. pageNo stays on that empty
                            // page, so the next pull-up asks for the page after it.
                            if (result.getResult() == null || result.getResult().size() == 0) {
                                ToastUtil.showToast(HasBuyActivity.this, getResources().getString(R.string.toast_not_more_data));
                            } else {
                                // hasDatas and hasDatasRight both grow by the same rows. Both
                                // adapters read hasDatasRight, so each list shows the new rows
                                // once that list has grown.
                                hasDatas.addAll(result.getResult());
                                leftAdapter.notifyDataSetChanged();

                                hasDatasRight.addAll(result.getResult());
                                rightAdapter.notifyDataSetChanged();
                            }
                        }
                        // After every successful non-null result, each list's height is recomputed
                        // from its rows, whether the page was 0 or later.
                        Utility.setListViewHeightBasedOnChildren(leftListView);
                        Utility.setListViewHeightBasedOnChildren(rightListView);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(HasBuyActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                mpPullToRefreshScrollView.onRefreshComplete();
                Log.e("result", e + "");
                // Rolls back only when this request is still the current one and was a later page.
                // For example, requestPage 3 with pageNo 3 becomes 2, so the next pull-up retries
                // page 3; page 0 never goes negative.
                if (requestPage > 0 && pageNo == requestPage) {
                    pageNo = requestPage - 1;
                }
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(HasBuyActivity.this, e + "");
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus stops delivering events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusUtil, and events without a
     * search bean are ignored. A new bean updates the customer label, shows the loading state and
     * restarts from page 0.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getCustomerVistSearchBean() != null) {
            searchBean = event.getCustomerVistSearchBean();
            tvCustomer.setText(getResources().getString(R.string.has_buy_search_customer) + searchBean.getName());
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            pageNo = 0;
            getGoodsBuy();
        }
    }
}
