/*
 * Shows the cost lines of one bill and lets the user step to the previous or next bill. getData
 * fetches the cost details for the current _billid and fills the bill number, the total and the
 * list. getBill asks the server for the neighbouring bill id in direction "-1" or "1", replaces
 * _billid and then calls getData. EmptyLayout covers the list while loading, when there is no data
 * and after a network error; tapping it calls getData again. goActivity is the entry point that
 * packs the two extras onCreate reads.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CostDetailAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.DocumentCostDetailBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CostDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	//单据编号
	private TextView tvBilId;
	//合计金额1
	private TextView tvTotal1;
	//用户基本信息
	private UserBean userBean;
	//加载状态与空数据布局
	private EmptyLayout emptyLayout;
	//费用明细
	private CostDetailAdapter costDetailAdapter;
	//费用明细listView
	private PullToRefreshListView lvBillDetail;
	//ListView参数
	private RelativeLayout.LayoutParams lp;
	//上一页与下一页按钮
	private LinearLayout llBefore, llAfter;
	//当前位置
	private int position;
	//单据类型与单据编号
	private String _trantype, _billid;
	//费用明细数据
	private List<DocumentCostDetailBean.DocumentCostDetailData> documentCostDetailDatas = new ArrayList<DocumentCostDetailBean.DocumentCostDetailData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_cost_detail);
		_billid = getIntent().getExtras().getString("_billid");
		_trantype = getIntent().getExtras().getString("_trantype");
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.cost_detail_title));
		initView();
	}

	/**
	 * 开启创建CostDetailActivity方法
	 *
	 * @param context 上下文
	 */
	public static void goActivity(Context context, String _billid, int _trantype) {
		Bundle bundle = new Bundle();
		bundle.putString("_billid", _billid);
		// The type arrives as an int but is stored as a string, because onCreate reads it with
		// getString.
		bundle.putString("_trantype", _trantype + "");
		IntentUtil.mStartActivityWithBundle(context, CostDetailActivity.class,
				bundle);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		userBean = DataStorage.getLoginData(this);
		llBefore = (LinearLayout) findViewById(R.id.ll_cost_detail_before);
		llAfter = (LinearLayout) findViewById(R.id.ll_cost_detail_after);
		tvBilId = (TextView) findViewById(R.id.tv_cost_detail_id);
		tvBilId.setText("");
		tvTotal1 = (TextView) findViewById(R.id.tv_cost_detail_total_1);
		lvBillDetail = (PullToRefreshListView) findViewById(R.id.lv_cost_detail);
		// The list's layout params are kept so that its bottom margin can be set later, once the
		// total view has a height.
		lp = (RelativeLayout.LayoutParams) lvBillDetail.getLayoutParams();
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_cost_detail);
		// The overlay stays up until getData's callback either hides it or switches it to a
		// no-data or error state.
		emptyLayout.setVisibility(View.VISIBLE);
		getData();
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the overlay after an error or an empty result shows loading and reloads
				// the current _billid.
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getData();
			}
		});
		llBefore.setOnClickListener(this);
		llAfter.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.ll_cost_detail_before:
				// "-1" asks for the previous bill and "1" for the next. The same string later
				// decides which way position moves.
				getBill("-1");
				break;
			case R.id.ll_cost_detail_after:
				getBill("1");
				break;
			default:
				break;
		}
		// The base handler runs after the switch for every click, including these two buttons.
		super.onClick(arg0);
	}

	/**
	 * 获取费用明细
	 */
	public void getData() {
		String url = userBean.getHttpUrl()
				+ CommonAPI.getCostDetail(userBean.getYdhid(), userBean.getResult(),
				_billid);
		Log.e("获取费用明细", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<DocumentCostDetailBean>() {

					@Override
					public void onResponse(DocumentCostDetailBean result) {
						Log.e("result", result.toString());
						if (result.getSuccess().equals("1")) {
							documentCostDetailDatas = result.getResult();
							// A null result is treated the same as an empty one, so get(0) below
							// is only reached when at least one row exists.
							if (documentCostDetailDatas == null
									|| documentCostDetailDatas.size() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout
										.setErrorType(EmptyLayout.NODATA);
							} else {
								emptyLayout.setVisibility(View.GONE);
								// The bill number and the total shown are taken from the first row
								// only.
								tvBilId.setText(documentCostDetailDatas.get(0)
										.getFBillNo());
								tvTotal1.setText(documentCostDetailDatas.get(0)
										.getFTotal());
								costDetailAdapter = new CostDetailAdapter(
										documentCostDetailDatas,
										CostDetailActivity.this);
								lvBillDetail.setAdapter(costDetailAdapter);
								// This is a one-shot layout listener. Once the total view has been
								// measured, the list's bottom margin is set to that view's height,
								// and then the listener removes itself so it runs once per load.
								tvTotal1.getViewTreeObserver()
										.addOnGlobalLayoutListener(
												new ViewTreeObserver.OnGlobalLayoutListener() {
													@Override
													public void onGlobalLayout() {
														lp.bottomMargin = tvTotal1
																.getHeight();
														lvBillDetail.setLayoutParams(lp);
														tvTotal1.getViewTreeObserver()
																.removeGlobalOnLayoutListener(this);
													}
												});
							}
						} else {
							ToastUtil.showToast(CostDetailActivity.this,
									result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						Log.e("result", e + "");
						// The error state keeps the overlay visible, so a tap retries getData with
						// the current _billid.
						emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						ToastUtil.showToast(CostDetailActivity.this, e + "");
					}

				});
	}

	/**
	 * 获取前一单或後一单单据
	 */
	public void getBill(final String type) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		String url = userBean.getHttpUrl()
				+ CommonAPI.getReportBill(userBean.getYdhid(),
				userBean.getResult(), _trantype, _billid, type);
		Log.e("\ufffd@\u53d6\u524d\u4e00\ufffd\ufffd\u5f8c\u4e00\ufffd\ufffd\u5355\u636e", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {

			@Override
			public void onResponse(SuccessBean result) {
				Log.e("result", result.toString());
				if (result.getSuccess().equals("1")) {
					// Any type other than "-1" counts as moving forward.
					if (type.equals("-1")) {
						position--;
					} else {
						position++;
					}
					// The returned id becomes the current bill, so later paging and retries start
					// from it.
					_billid = result.getResult();
					getData();
				} else {
					// When the server refuses the move, the loading overlay is removed and the
					// current bill stays on screen.
					emptyLayout.setVisibility(View.GONE);
					ToastUtil.showToast(CostDetailActivity.this,
							result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				Log.e("result", e + "");
				emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				ToastUtil.showToast(CostDetailActivity.this, e + "");
			}

		});
	}

}
