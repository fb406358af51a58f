/*
 * Shows a paged customer or supplier account statement as a two-part table: a fixed left column of
 * dates and a horizontally scrolled right area, topped by a header row. Launch extras seed
 * searchBean, and getGoodsBuy sends those criteria plus pageNo to the report API. onResponse then
 * either rebuilds the table from page 0 or appends a later page. Row 0 of documentDatas fills the
 * header views, and rows 1 onward feed both adapters through initLeftData and initRightData. New
 * criteria arrive from CustomerBillTermActivity through EventBus, which is registered in initView
 * and unregistered in onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.lr.oms.adapter.CustomerBillAdapter;
import com.lr.oms.adapter.CustomerBillLeftAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BillSearchBean;
import com.lr.oms.bean.CustomerBillBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.SyncHorizontalScrollView;
import com.lr.oms.view.time.selector.CustomerBillTime;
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
 * 对账单
 */

@SuppressLint("ValidFragment")
public class CustomerBillActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Header cells; onResponse fills tvLeft and tvOne through tvFifsh from row 0 of a page-0
     * result, while tvEndTime and tvSearchTime show the party and the date range being searched.
     */
    private TextView tvEndTime,tvSearchTime, tvLeft,tvTwo,tvOne,tvThere,tvFourth,tvFifsh;
    private ListView leftListView;
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;
    private ListView rightListView;
    private UserBean userBean;

    private String itemclassid;

    private LayoutInflater inflater;

    private PullToRefreshScrollView mpPullToRefreshScrollView;

    private LinearLayout llList;

    private TextView tvMore, tvMoreTwo, tvTotal1;

    private EmptyLayout emptyLayout;

    /**
     * 日期条件选择器
     **/
    private CustomerBillTime mPopwindow;

    /**
     * Zero-based page sent with each request; page 0 replaces the table, and any higher page
     * appends to it.
     */
    private int pageNo = 0;

    /**
     * Search criteria; onEventMainThread replaces the whole object with the one carried by an
     * event, and getGoodsBuy reads it again on every request.
     */
    private BillSearchBean searchBean = new BillSearchBean();

    private CustomerBillBean.CustomerBillData billData;
    private String fromTime, customer;
    private CustomerBillAdapter rightAdapter;
    private CustomerBillLeftAdapter leftAdapter;
    private TextView tvPhone;
    private LinearLayout llPhone;
    /**
     * Date column for the left list, one entry per data row; the header row 0 is left out.
     */
    private List<String> leftlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_bill);
        initView();
    }


    /**
     * Launch flags read in initView: isFromReceiver decides between loading at once and opening
     * the criteria screen first, and isFromCustomer picks the customer or purchase wording for
     * titles and labels.
     */
    private boolean isFromReceiver = true;
    private boolean isFromCustomer = true;

    /**
     * Packs the launch arguments under the same keys that initView reads back, so a key changed
     * here must also change there.
     */
    public static void goActivity(Context context,
                                  boolean isFromReceiver, boolean isFromCustomer, String itemclassid,
                                  String fromTime, String customer) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromReceiver", isFromReceiver);
        bundle.putBoolean("isFromCustomer", isFromCustomer);
        bundle.putString("itemclassid", itemclassid);
        bundle.putString("fromTime", fromTime);
        bundle.putString("customer", customer);
        IntentUtil.mStartActivityWithBundle(context, CustomerBillActivity.class, bundle);

    }

    /**
     * Must run after the flags are read from the extras, because the centre title depends on
     * isFromCustomer.
     */
    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        if (isFromCustomer) {
            TopUtil.setCenterText(this, getResources().getString(R.string.customer_bill_title));
        }else{
            TopUtil.setCenterText(this,getResources().getString(R.string.buy_bill_title));
        }
        TopUtil.setRightText(this, getResources().getString(R.string.doucument_search_more));
    }

    private void initView() {
        // Registered before the criteria screen can be opened below, so the criteria it posts back
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        // Expects the extras bundle written by goActivity; it is read here without a null check.
        isFromReceiver = getIntent().getExtras().getBoolean("isFromReceiver");
        isFromCustomer = getIntent().getExtras().getBoolean("isFromCustomer");
        itemclassid = getIntent().getExtras().getString("itemclassid");
        fromTime = getIntent().getExtras().getString("fromTime");
        customer = getIntent().getExtras().getString("customer");
        initTitle();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_customer_bill);
        PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
        tvEndTime = (TextView) findViewById(R.id.tv_customer_bill_customer);
        tvSearchTime = (TextView) findViewById(R.id.tv_customer_bill_time);
        leftListView = (ListView) findViewById(R.id.left_container_customer_bill_listview);
        rightListView = (ListView) findViewById(R.id.right_container_customer_bill_listview);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_customer_bill_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_customer_bill_horsv);

        tvLeft = (TextView) findViewById(R.id.tv_item_customer_bill_num);
        tvTwo = (TextView) findViewById(R.id.tv_customer_bill_right_two);
        tvOne= (TextView) findViewById(R.id.tv_customer_bill_right_one);
        tvThere = (TextView) findViewById(R.id.tv_customer_bill_right_three);
        tvFourth = (TextView) findViewById(R.id.tv_customer_bill_right_fourth);
        tvFifsh = (TextView) findViewById(R.id.tv_customer_bill_right_fifth);

        llPhone = (LinearLayout) findViewById(R.id.ll_customer_bill_cnumber);
        tvPhone = (TextView) findViewById(R.id.tv_customer_bill_cnumber);
        // 设置联动
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        llList = (LinearLayout) findViewById(R.id.ll_customer_bill_list);
        tvMore = (TextView) findViewById(R.id.iv_top_more);
        tvMoreTwo = (TextView) findViewById(R.id.tv_top_more);
        tvTotal1 = (TextView) findViewById(R.id.tv_customer_bill_total_1);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_customer_bill);
        // With criteria supplied at launch, the search range is built and the first page loads
        // immediately; otherwise the criteria screen opens and loading waits for its event.
        if (isFromReceiver) {
            if (isFromCustomer) {
                tvEndTime.setText(getResources().getString(R.string.customer_bill_title_name) + customer);
            }else{
                tvEndTime.setText(getResources().getString(R.string.customer_bill_title_unit) + customer);
            }
            emptyLayout.setVisibility(View.VISIBLE);

            // The plain and NoInit variants of each date are given the same value.
            searchBean.setTodateNoInit(fromTime);
            searchBean.setTodate(fromTime);
            searchBean.setWhichin(customer);
            searchBean.setSearchUnitBy(itemclassid);
            // Takes the year and month fields of fromTime, passes them with -3 to
            // TimeUtils.nMonthsAfterNoChina and appends "-01", so the range starts on day one of
            // the month that call returns and ends at fromTime.
            String fromData = TimeUtils.nMonthsAfterNoChina(-3,
                    fromTime.split("-")[0] + "-" + fromTime.split("-")[1]) + "-01";
            searchBean.setFromdate(fromData);
            searchBean.setFromdateNoInit(fromData);
            tvSearchTime.setText(getResources().getString(R.string.customer_bill_time) + fromData +
                    getResources().getString(R.string.customer_bill_time_to) + fromTime);
            getGoodsBuy();
        }else{
            emptyLayout.setVisibility(View.GONE);
            // The empty layout stays hidden while the criteria screen is shown; the first request
            // only happens once its event arrives.
            CustomerBillTermActivity.goActivity(this,searchBean,isFromCustomer,itemclassid);
        }
        // Tapping the empty or error view retries with whatever pageNo currently holds.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                // 加载中
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });
        tvMore.setOnClickListener(this);
        tvMoreTwo.setOnClickListener(this);
        mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down always restarts from page 0; pull-up requests the next page, or page 0
                // while no page 0 has built the adapters.
                pageNo = 0;
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                pageNo = leftAdapter == null ? 0 : pageNo + 1;
                getGoodsBuy();
            }

        });

        // List positions exclude the header, so position p maps to documentDatas index p+1; for
        // example, tapping the first visible row (p = 0) reads row 1. A detail screen opens only
        // when the bill id and transaction type both parse as positive integers and the type is
        // one of the four listed codes. The position minus one is what gets passed on.
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                String trantype = documentDatas.get(position+1).getFTranType();
                if (Integer.parseInt(documentDatas.get(position+1).getFBillID()) > 0) {

                    if (Integer.parseInt(documentDatas.get(position+1).getFTranType()) > 0) {
                        if (trantype.equals("2222") || trantype.equals("1212")
                                || trantype.equals("2224") || trantype.equals("1214")) {
                            CustomerReportDetailActivity.goActivity(CustomerBillActivity.this, documentDatas.get(position+1)
                                    .getFBillID(), Integer.parseInt(documentDatas.get(position+1).getFTranType()), position - 1, false);
                        }
                    }
                }
            }
        });

        // Uses the same rule as the right list, so tapping either part of a row gives the same
        // result.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                String trantype = documentDatas.get(position+1).getFTranType();
                if (Integer.parseInt(documentDatas.get(position+1).getFBillID()) > 0) {
                    if (Integer.parseInt(documentDatas.get(position+1).getFTranType()) > 0) {
                        if (trantype.equals("2222") || trantype.equals("1212")
                                || trantype.equals("2224") || trantype.equals("1214")) {
                            CustomerReportDetailActivity.goActivity(CustomerBillActivity.this, documentDatas.get(position+1)
                                    .getFBillID(), Integer.parseInt(documentDatas.get(position+1).getFTranType()), position - 1, false);
                        }
                    }
                }
            }
        });
        llPhone.setOnClickListener(this);
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // The search action reopens the criteria screen with the current searchBean, so its fields
        // start from the active search.
        switch (view.getId()) {
            case R.id.tv_top_more:// 搜索
                CustomerBillTermActivity.goActivity(this,searchBean,isFromCustomer,itemclassid);
                break;
            case R.id.ll_customer_bill_cnumber:
                String phone = tvPhone.getText().toString();
                // An empty phone text places no call; llPhone is hidden in that case anyway.
                if (!phone.equals("")) {
                    Intent intenta = new Intent();
                    // Starts the call directly instead of opening the dialer, which Android
                    // permits only when the app holds the call-phone permission.
                    intenta.setAction("android.intent.action.CALL");
                    intenta.setData(Uri.parse("tel:" + phone));
                    startActivity(intenta);
                }
                break;
            default:
                break;
        }
        // After the cases above, every click is also handed to BaseActivity's handler, including
        // ids not handled here.
        super.onClick(view);
    }
    private int size;
    private void getGoodsBuy() {
        // The request URL is built from the login's base URL and account fields plus every search
        // field, with pageNo sent as a decimal string.
        String url = userBean.getHttpUrl()
                + ReportAPI.getCustomerBill(userBean.getYdhid(),
                userBean.getResult(), searchBean.getSearchUnitBy(),
                searchBean.getWhichin(), searchBean.getFromdate(), searchBean.getTodate(),
                searchBean.getOpen(), "" + pageNo);
        Log.e("往来对账单",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerBillBean>() {
            @Override
            public void onResponse(CustomerBillBean result) {
                Log.e("result", result.toString());
                // The pull indicator is stopped before the result is checked, so it ends on both
                // success and a rejected request.
                mpPullToRefreshScrollView.onRefreshComplete();
                // Success is the string "1"; any other value only shows the server message and
                // leaves the table as it was.
                if (result.getSuccess().equals("1")) {
                    billData = result.getResult();
                    // An empty page 0 switches to the no-data view and leaves the previous
                    // adapters and rows in place.
                    if (pageNo == 0) {
                        if (billData == null || billData.getFData() == null
                                || billData.getFData().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            // 无数据
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            emptyLayout.setVisibility(View.GONE);

                            tvTotal1.setText(billData.getFTotal());
                            // The additional field holds the phone number; an empty string hides
                            // the call row.
                            if (billData.getFAdditional().equals("")) {
                                llPhone.setVisibility(View.GONE);
                            } else {
                                llPhone.setVisibility(View.VISIBLE);
                                tvPhone.setText(billData.getFAdditional());
                            }

                            // Row 0 of this list is the header and the rest are data rows, so
                            // later pages are appended to the same list.
                            documentDatas = billData.getFData();

                            tvLeft.setText(documentDatas.get(0).getFDate());
                            tvOne.setText(documentDatas.get(0).getFXsAmount());
                            tvTwo.setText(documentDatas.get(0).getFSkAmount());
                            tvThere.setText(documentDatas.get(0).getFEndBal());
                            tvFourth.setText(documentDatas.get(0).getFBillType());
                            tvFifsh.setText(documentDatas.get(0).getFRemark());

                            // size must be updated before initLeftData and initRightData run,
                            // because both loop up to it.
                            size = documentDatas.size();
                            initLeftData();
                            // Adapters are created only on page 0, and later pages just notify
                            // them. A non-null leftAdapter also tells the pull-up handler that a
                            // first page exists.
                            leftAdapter = new CustomerBillLeftAdapter(leftlList, CustomerBillActivity.this);
                            leftListView.setAdapter(leftAdapter);

                            initRightData();
                            rightAdapter = new CustomerBillAdapter(rightData, CustomerBillActivity.this);
                            rightListView.setAdapter(rightAdapter);
                        }
                    } else {
                        // Later pages are appended after the existing rows, and both column lists
                        // are rebuilt from the full list before the adapters are notified.
                        if (billData.getFData() != null && billData.getFData().size() != 0) {
                            documentDatas.addAll(billData.getFData());
                            size = documentDatas.size();
                            initLeftData();
                            leftAdapter.notifyDataSetChanged();

                            initRightData();
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(CustomerBillActivity.this, getResources().getString(R.string.toast_no_more_data));
                        }
                    }
                    // Both lists sit inside the pull-to-refresh scroll view, so their heights are
                    // set from their children, which lets every row lay out instead of scrolling
                    // internally.
                    Utility.setListViewHeightBasedOnChildren(leftListView);
                    Utility.setListViewHeightBasedOnChildren(rightListView);
                    // One-shot listener that waits for tvTotal1 to be measured, then sets the list
                    // container's bottom margin to its height so the totals bar does not cover the
                    // last rows; it removes itself after the first layout pass.
                    tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {

                                @Override
                                public void onGlobalLayout() {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llList
                                            .getLayoutParams();
                                    lp.bottomMargin = tvTotal1.getHeight();
                                    llList.setLayoutParams(lp);
                                    tvTotal1.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);

                                }
                            });
                } else {
                    ToastUtil.showToast(CustomerBillActivity.this, result.getMessage());
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                mpPullToRefreshScrollView.onRefreshComplete();
                // Undoes the pull-up increment so the failed page is asked for again next time;
                // for example, a failure on page 2 resets pageNo to 1, and the next pull-up
                // requests 2 again.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
                Log.e("result", "" + e);
                // 网络错误
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(CustomerBillActivity.this, "" + e);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers this on the main thread. searchBean is replaced whenever the event carries
     * one, but the labels are updated and a fresh page-0 load starts only when isSearch is true.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getBillSearchBean() != null) {
            searchBean = event.getBillSearchBean();
            if (searchBean.isSearch()) {
                tvEndTime.setText(getResources().getString(isFromCustomer ? R.string.customer_bill_title_name : R.string.customer_bill_title_unit) + searchBean.getWhichin());
                tvSearchTime.setText(getResources().getString(R.string.customer_bill_time) +
                        searchBean.getFromdate() + getResources().getString(R.string.customer_bill_time_to) + searchBean.getTodate());
                emptyLayout.setVisibility(View.VISIBLE);
                // 加载中
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageNo = 0;
                getGoodsBuy();
            }
        }
    }

    /***
     * 全部行，第一行为标题
     */
    private List<CustomerBillBean.BillData> documentDatas = new ArrayList<>();

    /***
     * 右边内容区域
     */
    private List<CustomerBillBean.BillData> rightData = new ArrayList<>();

    StringBuilder price = new StringBuilder();

    /**
     * Copies rows 1 to size-1, skipping the header; for example, size 4 gives rows 1, 2 and 3. A
     * size of 0 or 1 leaves the list empty. The list is cleared first, so appending a page
     * rebuilds it from all rows without duplicates.
     */
    private void initRightData() {
        rightData.clear();
        for (int i = 1; i < size; i++) {
            rightData.add(documentDatas.get(i));
        }
    }
    /**
     * Builds the date column over the same index range as initRightData, so left and right entries
     * stay paired row by row.
     */
    private void initLeftData() {
        leftlList.clear();
        for (int i = 1; i < size; i++) {
            leftlList.add(documentDatas.get(i).getFDate());
        }
    }
}
