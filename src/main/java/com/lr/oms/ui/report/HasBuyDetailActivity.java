/*
 * Shows the purchase records of one goods item for one customer as a paged pull-to-refresh list.
 * goActivity packs the customer, goods name and goods id into a bundle, and initView reads them
 * back under the same keys. initView then sets the two labels and calls getGoodsBuy for page 0.
 * Pull-down reloads page 0 and pull-up asks for pageNo + 1; the callback replaces the list on page
 * 0 and appends on later pages. Tapping a record opens CustomerReportDetailActivity for it.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.HasBuyDetailAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.HasBuyDetailBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HasBuyDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private TextView tvCustomer;
    private TextView tvGoods;
    private EmptyLayout emptyLayout;
    private UserBean userBean;
    /**
     * Zero-based page of the latest request. The callback reads it again when the reply arrives,
     * so a reply is handled as belonging to whatever page is current at that moment.
     */
    private int pageNo = 0;
    /**
     * Replaced by the server's list on each page-0 load and appended to on later pages; the
     * adapter reads this same list.
     */
    private List<HasBuyDetailBean.HasBuyDetailData> hasBuyDetailDatas = new ArrayList<>();
    private HasBuyDetailAdapter hasBuyDetailAdapter;
    private String id;
    private String goodsName;
    private String customer;
    private PullToRefreshListView lvHasBuyDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_has_buy_detail);
        initTitle();
        initView();
    }

    /**
     * The keys used here must match those read in initView.
     */
    public static void goActivity(Context context, String customer, String goodsName, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("customer", customer);
        bundle.putString("goodsName", goodsName);
        IntentUtil.mStartActivityWithBundle(context, HasBuyDetailActivity.class, bundle);
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.report_order_input_num_detail_title));
    }

    private void initView() {
        userBean = DataStorage.getLoginData(this);
        // Assumes the screen was started through goActivity, which always supplies a bundle with
        // these three keys.
        id = getIntent().getExtras().getString("id");
        goodsName = getIntent().getExtras().getString("goodsName");
        customer = getIntent().getExtras().getString("customer");

        lvHasBuyDetail = (PullToRefreshListView) findViewById(R.id.lv_has_buy_detail);
        PrtUtils.setPullToRefreshListView(lvHasBuyDetail, true, true);
        tvCustomer = (TextView) findViewById(R.id.tv_has_buy_detail_customer);
        tvGoods = (TextView) findViewById(R.id.tv_has_buy_detail_goods);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_has_buy_detail);
        // Visible from the start while the first page loads; the first successful reply hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getGoodsBuy();
            }
        });
        lvHasBuyDetail.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of hasBuyDetailDatas, so position 1 maps to index
                // 0. FTranType must parse as an int, or Integer.parseInt throws
                // NumberFormatException. The same index is also passed on.
                CustomerReportDetailActivity.goActivity(HasBuyDetailActivity.this, hasBuyDetailDatas.get(position - 1).getFInterID(), Integer.parseInt(hasBuyDetailDatas.get(position - 1).getFTranType()), position - 1, false);
            }
        });
        lvHasBuyDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = pageNo + 1;
                getGoodsBuy();
            }
        });
        // Both labels come from the intent extras, so they are set once and do not change with
        // paging.
        tvCustomer.setText(getResources().getString(R.string.has_buy_detail_customer) + customer);
        tvGoods.setText(getResources().getString(R.string.has_buy_detail_goods) + goodsName);
        getGoodsBuy();
    }

    /**
     * 获取客户曾购明细
     */
    private void getGoodsBuy() {
        // customer and id from the intent select the records, and pageNo picks the page.
        String url = userBean.getHttpUrl() + ReportAPI.getHasBuyDetail(userBean.getYdhid(), userBean.getResult(), customer, id, pageNo + "");
        Log.e("客户曾购明细", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<HasBuyDetailBean>() {
            @Override
            public void onResponse(HasBuyDetailBean result) {
                Log.e("result", result.toString());
                lvHasBuyDetail.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    // Page 0 swaps in a new list and adapter; an empty page 0 shows the no-data
                    // state instead.
                    if (pageNo == 0) {
                        if (result.getResult() == null || result.getResult().size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        } else {
                            hasBuyDetailDatas = result.getResult();
                            hasBuyDetailAdapter = new HasBuyDetailAdapter(hasBuyDetailDatas, HasBuyDetailActivity.this);
                            lvHasBuyDetail.setAdapter(hasBuyDetailAdapter);
                        }
                    } else {
                        if (result.getResult() == null || result.getResult().size() == 0) {
                            ToastUtil.showToast(HasBuyDetailActivity.this, getResources().getString(R.string.toast_no_more_data));
                        } else {
                            // Appends into the list the page-0 adapter was built on, so
                            // notifyDataSetChanged is enough. This relies on an earlier page-0
                            // load having created hasBuyDetailAdapter.
                            hasBuyDetailDatas.addAll(result.getResult());
                            hasBuyDetailAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any value other than "1" leaves the rows and pageNo as they are and only
                    // toasts the server message.
                    ToastUtil.showToast(HasBuyDetailActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                lvHasBuyDetail.onRefreshComplete();
                // Steps back a failed later page. For example, pull-up to 2 fails, pageNo returns
                // to 1 and the next pull-up retries 2; page 0 stays 0.
                if (pageNo > 0) {
                    pageNo = pageNo - 1;
                }
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(HasBuyDetailActivity.this, e + "");
            }
        });
    }
}
