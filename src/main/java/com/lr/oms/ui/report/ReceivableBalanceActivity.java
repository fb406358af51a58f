/*
 * Shows a receivable balance report as a frozen first column and a horizontally scrolling detail
 * table, loaded page by page from the report API. initView sets default search criteria, wires the
 * views and fires the first getGoodsBuy request. Each successful response puts record 0 in the
 * fixed header row and records 1 onward into the left name list and the right detail list.
 * Pull-down reloads page 0 and pull-up asks for the next page. Filter and group choices made in
 * SelectBalanceActivity or the time popup return through EventBus and restart loading from page 0,
 * so registration in initView is paired with unregistration in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ReceiverBalanceLeftAdapter;
import com.lr.oms.adapter.ReceiverBanlanceAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ReceiverBalanceBean;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.bean.UserBean;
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
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.util.Utility;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is kept in fields shared by the network callback, the refresh listener and the
 * EventBus handler, all of which read or replace searchBean and pageNo.
 */
@SuppressLint("ValidFragment")
public class ReceivableBalanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    //用户信息
    private UserBean userBean;
    //初始化搜索数据
    private SearchReceiverBalanceBean searchBean = new SearchReceiverBalanceBean();

    private PullToRefreshScrollView mpPullToRefreshScrollView;
    private TextView tvEndTime;
    private TextView tvGroupName;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private LayoutInflater inflater;
    private ReceivableBalanceTime mPopwindow;

    private EmptyLayout emptyLayout;

    /**
     * Names for the left column, rebuilt from documentDatas starting at index 1 because index 0 is
     * shown in the header row.
     */
    private List<String> leftlList = new ArrayList<>();

    private ListView leftListView;
    private ReceiverBalanceLeftAdapter leftAdapter;
    /**
     * Zero means the first page: a response for page 0 replaces the data, while any higher page
     * appends to it.
     */
    private int pageNo = 0;
    private ListView rightListView;
    private ReceiverBanlanceAdapter rightAdapter;
    private LinearLayout llList;

    private TextView tvMore;
    private TextView tvMoreTwo;
    private TextView tvLeft;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThere;
    private TextView tvFourth;
    private TextView tvFifsh;

    /**
     * All records loaded so far; for page 0 it becomes the list returned by the server, and later
     * pages are appended to it.
     */
    private List<ReceiverBalanceBean.BalanceData> documentDatas = new ArrayList<>();

    private ReceiverBalanceBean.ReceiverBalanceData balanceData;

    private TextView tvTotal1;
    /**
     * Record count taken right after documentDatas changes; initLeftData and initRightData loop up
     * to it, so it must be updated before they run.
     */
    private int size;
    /**
     * Detail rows for the right list, holding the same records as leftlList minus record 0, so
     * rows in both lists line up by position.
     */
    private List<ReceiverBalanceBean.BalanceData> rightData = new ArrayList<>();

    StringBuilder price = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_receivable_balance);
        initTitle();
        initView();
    }

    /**
     * Starts this screen with an empty bundle, because all search defaults are set in initView.
     */
    public static void goActivity(Context ctx) {
        Bundle bundle = new Bundle();
        IntentUtil.mStartActivityWithBundle(ctx, ReceivableBalanceActivity.class, bundle);
    }

    private void initTitle() {
        // The flag values decide which top bar elements are shown; the right image and right text
        // set below become the two menu buttons handled in onClick.
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 1, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.receiver_banlance));
        TopUtil.setRightImage(this, getResources().getString(R.string.stock_detail_more_one));
        TopUtil.setRightText(this, getResources().getString(R.string.sale_report_more_two));
    }

    private void initView() {
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        //设置默认的搜索条件
        searchBean.setItemclassid("1");
        searchBean.set_range("3");
        searchBean.set_enddate(TimeUtils.getSystemTimeChina());
        searchBean.set_merge("0");
        searchBean.setGroupName(getResources().getString(R.string.receiver_banlance_all_customer));

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_receivable_balance);
        PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
        tvGroupName = (TextView) findViewById(R.id.tv_receivable_balance_groupname);
        tvGroupName.setText(getResources().getString(R.string.receiver_banlance_who) + searchBean.getGroupName());
        tvEndTime = (TextView) findViewById(R.id.tv_receivable_balance_endtime);
        tvEndTime.setText(getResources().getString(R.string.receiver_banlance_endtime) + TimeUtils.getSystemTimeChina());
        searchBean.set_enddate(TimeUtils.getSystemTimeChina());

        leftListView = (ListView) findViewById(R.id.left_container_receivable_balance_listview);
        rightListView = (ListView) findViewById(R.id.right_container_receivable_balance_listview);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_receivable_balance_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_receivable_balance_horsv);
        tvLeft = (TextView) findViewById(R.id.tv_item_receivable_balance_num);
        tvTwo = (TextView) findViewById(R.id.tv_receiver_balance_right_two);
        tvOne = (TextView) findViewById(R.id.tv_receiver_balance_right_one);
        tvThere = (TextView) findViewById(R.id.tv_receiver_balance_right_three);
        tvFourth = (TextView) findViewById(R.id.tv_receiver_balance_right_fourth);
        tvFifsh = (TextView) findViewById(R.id.tv_receiver_balance_right_fifth);

        // Each horizontal scroll view is given the other, so scrolling the header columns also
        // scrolls the content and the reverse.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        llList = (LinearLayout) findViewById(R.id.ll_receivable_balance_list);

        tvMore = (TextView) findViewById(R.id.iv_top_more);
        tvMoreTwo = (TextView) findViewById(R.id.tv_top_more);
        tvTotal1 = (TextView) findViewById(R.id.tv_receivable_balance_total_1);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_receivable_balance);
        // The empty layout covers the lists until the first response decides between data, no data
        // or an error.
        emptyLayout.setVisibility(View.VISIBLE);
        getGoodsBuy();

        // Tapping the empty or error layout shows the loading state and retries the current page
        // with the current criteria.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position + 1 is needed because list row 0 holds record 1; record 0 sits in the
                // header row. Example: tapping the third row (position 2) opens the bill for
                // documentDatas index 3.
                CustomerBillActivity.goActivity(ReceivableBalanceActivity.this, true, true, "1", searchBean.get_enddate(), documentDatas.get(position + 1).getFOrgaName());
            }
        });

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The left column uses the same offset as the right list, so tapping a name or its
                // detail row opens the same customer's bill.
                CustomerBillActivity.goActivity(ReceivableBalanceActivity.this, true, true, "1", searchBean.get_enddate(), documentDatas.get(position + 1).getFOrgaName());

            }
        });
        tvMore.setOnClickListener(this);
        tvMoreTwo.setOnClickListener(this);

        mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always goes back to page 0, which replaces the lists instead of
                // appending.
                pageNo = 0;
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // pageNo is advanced before the request; onError steps it back so a failed
                // load-more can be retried for the same page.
                pageNo = pageNo + 1;
                getGoodsBuy();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_more:
                // Both menu buttons reset the group id to 0 before opening a selector, so a new
                // choice starts without the previously chosen group.
                searchBean.set_groupid("0");
                SelectBalanceActivity.goActivity(this, searchBean);
                break;

            case R.id.tv_top_more:
                searchBean.set_groupid("0");
                searchBean.setGroupName("");
                // The time popup edits the same searchBean; the chosen criteria come back through
                // onEventMainThread, which triggers the reload.
                mPopwindow = new ReceivableBalanceTime(inflater, this, searchBean);
                if (mPopwindow != null) {
                    mPopwindow.showPopwindow(mPopwindow.getDataPick());
                }
                break;

            default:
                break;
        }
        // The base class still receives every click after the switch, including the two menu
        // buttons.
        super.onClick(view);

    }

    /**
     * 获取应收余额列表
     */
    private void getGoodsBuy() {
        // The URL is built from the login server address, user credentials, every searchBean field
        // and the current pageNo, so any change to searchBean must happen before this call.
        String url = userBean.getHttpUrl() + ReportAPI.getReceiverBalance(userBean.getYdhid(), userBean.getResult(), searchBean.getItemclassid(), searchBean.get_enddate(),
                searchBean.get_range(), searchBean.get_organame(), searchBean.get_saler(), searchBean.get_deptname(), searchBean.get_merge(), searchBean.get_groupid(), pageNo);
        Log.e("应收余额", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ReceiverBalanceBean>() {
            @Override
            public void onResponse(final ReceiverBalanceBean result) {
                Log.e("result", result.toString());
                // The refresh spinner is stopped first, whatever the outcome of the response.
                mpPullToRefreshScrollView.onRefreshComplete();
                // Only the success flag "1" counts as success; any other value only shows the
                // server message as a toast and leaves the current lists unchanged.
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        balanceData = result.getResult();
                        if (pageNo == 0) {
                            if (balanceData.getFData() == null || balanceData.getFData().size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            } else {
                                // For page 0 the header row shows record 0 and the lists show the
                                // rest. Example: with 5 records, size is 5 and each list gets 4
                                // rows from indices 1 to 4.
                                tvTotal1.setText(balanceData.getFTotal());
                                documentDatas = balanceData.getFData();
                                tvOne.setText(documentDatas.get(0).getFAmount());
                                tvTwo.setText(documentDatas.get(0).getFLastTradeDate());
                                tvThere.setText(documentDatas.get(0).getFSaler());
                                tvFourth.setText(documentDatas.get(0).getFMovePhone());
                                tvFifsh.setText(documentDatas.get(0).getFAttacher());
                                tvLeft.setText(documentDatas.get(0).getFOrgaName());
                                size = documentDatas.size();

                                initLeftData();
                                leftAdapter = new ReceiverBalanceLeftAdapter(leftlList, ReceivableBalanceActivity.this);
                                leftListView.setAdapter(leftAdapter);

                                //初始化右侧数据
                                initRightData();
                                rightAdapter = new ReceiverBanlanceAdapter(rightData, ReceivableBalanceActivity.this);
                                rightListView.setAdapter(rightAdapter);

                            }
                        } else {
                            // An empty later page only shows a "no more data" toast; the lists and
                            // pageNo stay as they are.
                            if (balanceData.getFData() == null || balanceData.getFData().size() == 0) {
                                ToastUtil.showToast(ReceivableBalanceActivity.this, getResources().getString(R.string.toast_not_more_data));
                            } else {
                                // Later pages are appended and both lists are rebuilt in place,
                                // then the existing adapters are notified instead of new adapters
                                // being created.
                                documentDatas.addAll(balanceData.getFData());
                                size = documentDatas.size();

                                initLeftData();
                                leftAdapter.notifyDataSetChanged();

                                //初始化右侧数据
                                initRightData();
                                rightAdapter.notifyDataSetChanged();
                            }

                        }
                        // Both lists are resized after every successful load, so the two columns
                        // keep the same row count and height.
                        Utility.setListViewHeightBasedOnChildren(leftListView);
                        Utility.setListViewHeightBasedOnChildren(rightListView);


                        // The list container's bottom margin is set to the height of the total row
                        // once it has been laid out, so the total does not cover the last rows;
                        // the listener removes itself after its first call.
                        tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llList
                                                .getLayoutParams();
                                        lp.bottomMargin = tvTotal1.getHeight();
                                        llList.setLayoutParams(lp);
                                        //用完了及时删除监听
                                        tvTotal1.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                    }
                                });
                    } else {
                        // A success flag with no result object is shown as no data.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(ReceivableBalanceActivity.this, result.getMessage());
                }


            }

            @Override
            public void onError(Request request, Exception e) {
                mpPullToRefreshScrollView.onRefreshComplete();
                Log.e("result", "" + e);
                // A failed load-more undoes the page increment; page 0 stays at 0.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
                // Only the error type is changed here, so the error state is visible only if the
                // empty layout is already showing.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(ReceivableBalanceActivity.this, "" + e);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles two event shapes. A group pick goes to the open time popup only if it was created.
     * Otherwise a full search bean replaces the criteria, refreshes the labels and reloads from
     * page 0.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() != null && mPopwindow != null) {
            searchBean.setGroupName(event.getResult().getFGroupName());
            if (event.getResult().getFGroupName() != null && !event.getResult().getFGroupName().equals("")) {
                tvGroupName.setText(getResources().getString(R.string.receiver_banlance_who) + event.getResult().getFGroupName());
            }
            mPopwindow.setSelect(event.getResult());

        } else if (event.getSearchReceiverBalanceBean() != null) {
            searchBean = event.getSearchReceiverBalanceBean();
            // Label precedence: group name if set, else "all customers" when no customer name is
            // set, else the customer name.
            if (searchBean.getGroupName() != null && !searchBean.getGroupName().equals("")) {
                tvGroupName.setText(getResources().getString(R.string.receiver_banlance_who) + searchBean.getGroupName());
            } else if (searchBean.get_organame().equals("")) {
                tvGroupName.setText(getResources().getString(R.string.receiver_banlance_who) + getResources().getString(R.string.receiver_banlance_all_customer));

            } else {
                tvGroupName.setText(getResources().getString(R.string.receiver_banlance_who) + searchBean.get_organame());
            }
            tvEndTime.setText(getResources().getString(R.string.receiver_banlance_endtime) + searchBean.get_enddate());
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // The page is reset before the request so the response replaces the old list instead
            // of appending to it.
            pageNo = 0;
            getGoodsBuy();
        }
    }

    private void initRightData() {
        // The list is cleared and refilled rather than replaced, so notifyDataSetChanged on the
        // existing right adapter can show appended pages.
        rightData.clear();
        for (int i = 1; i < size; i++) {
            rightData.add(documentDatas.get(i));
        }
    }

    private void initLeftData() {
        // Same index 1 start as initRightData, so left names and right detail rows stay aligned by
        // position.
        leftlList.clear();
        for (int i = 1; i < size; i++) {
            leftlList.add(documentDatas.get(i).getFOrgaName());
        }
    }


}
