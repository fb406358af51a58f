/*
 * Shows one bill's detail: totals, bill number, status, approved and invalid stamps and the item
 * list. getGoodsBuy loads all of it from the server using the bill id and transaction type. The
 * before and after bars call getBill, which fetches the neighbouring bill id, shifts position by
 * one and reloads. The more bar opens BillToastToolsMenuActivity in detail mode with the current
 * id, type and position. The screen registers with EventBus in initView and unregisters in
 * onDestroy. In between, onEventMainThread updates the stamps from the code the menu posts, or
 * reloads when an event asks for a refresh.
 */
package com.lr.oms.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ReportDetailAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GoodsBuyBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerReportDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private LinearLayout llBefore;
	private LinearLayout llAfter;
	private TextView tvStatus;
	private TextView tvBilId;
	private TextView tvTotal1;
	private TextView tvTotal2;
	private TextView tvTotal3;
	private TextView tvTotal4;
	private ImageView ivApprove;
	private ImageView ivInvalid;
	
	private LinearLayout llMore;
	
	private EmptyLayout emptyLayout;
	private PullToRefreshListView lvBillDetail;
	private ReportDetailAdapter goodsBuyAdapter;

	/**
	 * Last bill returned with a non-empty item list; replaced on each such load.
	 */
	private GoodsBuyBean.GoodsBuyData goodsBuyDatas;
	
	private UserBean userBean;
	
	/**
	 * Current bill id; getBill overwrites it when stepping, so later loads and the menu use the
	 * new id.
	 */
	private String _billid;
	private String _trantype;
	
	/**
	 * Index of the shown bill in the originating list. It moves by one on each successful step and
	 * is handed to the menu, so its events name the shown row.
	 */
	private int position;
	
	
	private boolean fromCustomerSearch = false;

	/**
	 * 请求成功数据
	 */
	private List<GoodsBuyBean.GoodsData> goodsAllBuyDatas = new ArrayList<GoodsBuyBean.GoodsData>();
	private int pageNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_customer_report_detail);
		// Kept as text even though goActivity takes an int, because it is appended to request URLs
		// and passed on to the menu.
		_billid = getIntent().getExtras().getString("_billid");
		_trantype = getIntent().getExtras().getString("_trantype");	
		fromCustomerSearch = getIntent().getExtras().getBoolean("fromCustomerSearch");
		position = getIntent().getExtras().getInt("position");

		TopUtil.setViewVisiable(this,1,0,0,1,0,1);
		TopUtil.setCenterText(this,getResources().getString(R.string.customer_bill_detail_title));
		TopUtil.setRightText(this,getResources().getString(R.string.customer_bill_detail_more));

		initView();
	}

	/**
	 * The int type is stored as decimal text, for example 2221 becomes "2221", which the menu's
	 * editDocument compares as a string.
	 */
	public static void goActivity(Context mContext, String _billid, int _trantype, int position, boolean fromCustomerSearch) {
	Bundle bundle = new Bundle();
	bundle.putString("_billid", _billid);
	bundle.putString("_trantype", _trantype+"");
	bundle.putBoolean("fromCustomerSearch", fromCustomerSearch);
	bundle.putInt("position", position);
	IntentUtil.mStartActivityWithBundle(mContext,
			CustomerReportDetailActivity.class, bundle);
	}

	private void initView() {
		// Registered before any request, so menu events posted while this screen lies underneath
		// reach onEventMainThread.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(CustomerReportDetailActivity.this);
		llBefore = (LinearLayout) findViewById(R.id.ll_customer_report_detail_before);
		llAfter = (LinearLayout) findViewById(R.id.ll_customer_report_detail_after);
		tvStatus = (TextView) findViewById(R.id.tv_customer_report_detail_status);
		tvBilId = (TextView) findViewById(R.id.tv_customer_report_detail_id);
		tvTotal1 = (TextView) findViewById(R.id.tv_customer_report_detail_total_1);
		tvTotal2 = (TextView) findViewById(R.id.tv_customer_report_detail_total_2);
		tvTotal3 = (TextView) findViewById(R.id.tv_customer_report_detail_total_3);
		tvTotal4 = (TextView) findViewById(R.id.tv_customer_report_detail_total_4);
		ivApprove = (ImageView) findViewById(R.id.iv_customer_report_detail_approved);
		ivInvalid = (ImageView) findViewById(R.id.iv_customer_report_detail_invalid);
		
		llMore = (LinearLayout) findViewById(R.id.ll_titlev_more);
		
		ivApprove.setVisibility(View.GONE);
		ivInvalid.setVisibility(View.GONE);
		lvBillDetail = (PullToRefreshListView) findViewById(R.id.lv_customer_report_detail);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_customer_report_detail);
		// The empty layout covers the list until a load succeeds; tapping it retries the load with
		// the loading state shown.
		emptyLayout.setVisibility(View.VISIBLE);
		getGoodsBuy();
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getGoodsBuy();

			}
		});

		llMore.setOnClickListener(this);
		llBefore.setOnClickListener(this);
		llAfter.setOnClickListener(this);

		
	}

	@Override
	public void onClick(View v) {
		// Before and after pass "-1" and "1" to getBill. The more bar passes formDetail true, so
		// the menu posts GoodsBuyData events back here.
		switch (v.getId()) {
		case R.id.ll_customer_report_detail_before:
			getBill("-1");
			break;
		case R.id.ll_customer_report_detail_after:
			getBill("1");
			break;
		case R.id.ll_titlev_more:
			BillToastToolsMenuActivity.goActivity(CustomerReportDetailActivity.this, _trantype, _billid, true, fromCustomerSearch, position);
			break;
		}

		// Every click, matched or not, also goes on to BaseActivity.onClick.
		super.onClick(v);
	}
	
	public void getGoodsBuy() {
		// The URL is rebuilt from the current _billid on each call, so calling this after getBill
		// loads the new bill.
		String url = userBean.getHttpUrl() + CommonAPI.getReportDetail(userBean.getYdhid(), userBean.getResult(), _trantype, _billid);
		Log.e("获取单据明细", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<GoodsBuyBean>() {
					@Override
					public void onResponse(GoodsBuyBean result) {

						Log.e("result", result.toString() + "");
						if (result.getSuccess().equals("1")) {
							// A null result or an empty item list counts as no data; only a
							// non-empty list fills the header and list.
							if (result.getResult() != null && result.getResult().getFData().size() != 0) {
								emptyLayout.setVisibility(View.GONE);
								goodsBuyDatas = result.getResult();
								tvTotal1.setText(goodsBuyDatas.getFTotal1());
								tvTotal2.setText(goodsBuyDatas.getFTotal2());
								tvTotal3.setText(goodsBuyDatas.getFTotal3());
								tvTotal4.setText(goodsBuyDatas.getFTotal4());
								tvBilId.setText(goodsBuyDatas.getFBillNo());
								
								// The status line is written only when non-empty; otherwise
								// tvStatus keeps its earlier text.
								if (goodsBuyDatas.getFStatus() != null && !goodsBuyDatas.getFStatus().equals("")) {
									tvStatus.setText(getResources()
											.getString(R.string.customer_bill_detail_status)
											+ goodsBuyDatas.getFStatus());
								}
								
								// Stamps follow the server flags, "1" meaning shown;
								// onEventMainThread later changes them without a reload.
								if (goodsBuyDatas.getFChecked().equals("1")) {
									ivApprove.setVisibility(View.VISIBLE);
								} else {
									ivApprove.setVisibility(View.GONE);
								}
								
								if (goodsBuyDatas.getFDeleted().equals("1")) {
									ivInvalid.setVisibility(View.VISIBLE);
								} else {
									ivInvalid.setVisibility(View.GONE);
								}
								
								goodsAllBuyDatas = goodsBuyDatas.getFData();
								// A new adapter is set on each load instead of updating the old
								// one, so the list shows exactly the loaded bill's items.
								goodsBuyAdapter = new ReportDetailAdapter(
										goodsAllBuyDatas,
										CustomerReportDetailActivity.this, "detail");
								lvBillDetail.setAdapter(goodsBuyAdapter);
							} else {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout.setErrorType(EmptyLayout.NODATA);
							}
						} else {
							// A failure answer only shows the message and leaves the empty layout
							// as it was.
							ToastUtil.showToast(
									CustomerReportDetailActivity.this, result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						Log.e("result", e + "");
						// Switches the empty layout to its error state without changing its
						// visibility.
						emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						ToastUtil.showToast(
								CustomerReportDetailActivity.this, e + "");

					}
				});
	}
	
	public void getBill(final String type) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		// type "-1" asks for the bill before the current one and "1" for the one after; the
		// answer's result is that bill's id.
		String url = userBean.getHttpUrl() + CommonAPI.getReportBill(userBean.getYdhid(), userBean.getResult(), _trantype, _billid, type);
		Log.e("獲取前一個後一個單據", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<SuccessBean>() {
					@Override
					public void onResponse(SuccessBean result) {

						Log.e("result", result.toString() + "");
						if (result.getSuccess().equals("1")) {
							// Position follows the bill: from 5, a "-1" step gives 4 and a "1"
							// step gives 6.
							if (type.equals("-1")) {
								CustomerReportDetailActivity.this.position = CustomerReportDetailActivity.this.position - 1;
							} else {
								CustomerReportDetailActivity.this.position = CustomerReportDetailActivity.this.position + 1;
							}
							CustomerReportDetailActivity.this._billid = result.getResult();
							getGoodsBuy();
						} else {
							// On failure the loading overlay is hidden, so the current bill stays
							// on screen and _billid and position are unchanged.
							emptyLayout.setVisibility(View.GONE);
							ToastUtil.showToast(
									CustomerReportDetailActivity.this, result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						Log.e("result", e + "");
						emptyLayout.setVisibility(View.GONE);
						ToastUtil.showToast(
								CustomerReportDetailActivity.this, e + "");
					}
				});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread, so views are touched directly. An event with
	 * GoodsBuyData only changes stamps; other codes leave them alone. An event without
	 * GoodsBuyData reloads the bill only when getIsRefresh is true.
	 */
	public void onEventMainThread(EventBusUtil event) {
		if (event.getGoodsBuyData() != null) {
			if (event.getGoodsBuyData().getOpertype() == 1) {
				ivInvalid.setVisibility(View.VISIBLE);
			} else if (event.getGoodsBuyData().getOpertype() == 4) {
				ivApprove.setVisibility(View.VISIBLE);
			} else if (event.getGoodsBuyData().getOpertype() == 5) {
				ivApprove.setVisibility(View.GONE);
			} else if (event.getGoodsBuyData().getOpertype() == 2) {
				ivInvalid.setVisibility(View.GONE);
			}
		} else if (event.getIsRefresh()) {
			getGoodsBuy();
		}
     	
	}
}
