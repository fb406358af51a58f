/*
 * Shows a paged list of other applications, filtered by year, month, department and employee held
 * in searchBean. getData turns searchBean into plain query values and requests page pageNo. Page 0
 * replaces otherApplyList; later pages are appended to it. Pull-down reloads from page 0, and
 * pull-up asks for the next page. The OtherApplyListTerm popup edits searchBean and reports back
 * through EventBus to onEventMainThread. That method either reruns the query or fills popup fields
 * from picker selections. The EventBus registration made in initView is removed in onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.OtherApplyListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BussinessListBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.ApplyOtherDetailActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.OtherApplyListTerm;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 其他申请列表
 */

@SuppressLint("ValidFragment")
public class OtherApplyListActivity extends BaseActivity {

	private LayoutInflater inflater;// 布局加载
	private UserBean userBean;// 用户信息
	private PullToRefreshListView lvOtherApply;
	private OtherApplyListAdapter adapter;
	private OtherApplyListTerm mPopwindow;// 条件筛选框
	private TextView tvTerm;// 搜索条件
	private EmptyLayout emptyLayout;
	/**
	 * Starts with only the year set, to the current year; the other fields take the bean's
	 * defaults until the popup returns a new bean.
	 */
	private SearchBean searchBean = new SearchBean();
	/**
	 * Zero-based page number. It is raised before a pull-up request and lowered again if that
	 * request fails.
	 */
	private int pageNo = 0;// 分页加载

	private List<BussinessListBean.BussinessListData> otherApplyList = new ArrayList<BussinessListBean.BussinessListData>();
	// 接收数据用
	private String month = "";
	private String year = "";
	private String emp = "";
	private String depart = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_other_apply_list);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(this,
				getResources().getString(R.string.other_apply_list_title));
		TopUtil.setRightText(this, getResources()
				.getString(R.string.customer_vist_title_select));
		initView();
	}

	public static void goActivity(Context context) {
		IntentUtil.mStartActivity(context, OtherApplyListActivity.class);
	}

	private void initView() {
		// Must be registered before the popup can post its results back to this activity.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The year is stored with the localized year suffix appended; getData splits on that
		// suffix to recover the bare number.
		searchBean.set_year(Calendar.getInstance().get(Calendar.YEAR)
				+ getResources()
						.getString(R.string.document_search_where_year));
		tvTerm = (TextView) findViewById(R.id.tv_top_more);
		lvOtherApply = (PullToRefreshListView) findViewById(R.id.lv_other_apply_list);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_other_apply_list);
		getData();
		tvTerm.setOnClickListener(this);
		PrtUtils.setPullToRefreshListView(lvOtherApply, true, true);
		lvOtherApply
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {
						pageNo = 0;
						getData();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// The page is raised before the request. onError lowers it again if this
						// page fails.
						pageNo = pageNo + 1;
						getData();
					}
				});
		lvOtherApply.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are one ahead of otherApplyList indices, so position 1
						// opens item 0. The item id and the index are passed on.
						ApplyOtherDetailActivity.goActivity(
								OtherApplyListActivity.this,
								otherApplyList.get(position - 1).getFInterID(),
								position - 1);
					}
				});
		// Tapping the empty or error layout reloads from the first page.
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageNo = 0;
				getData();
			}
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {

		case R.id.tv_top_more:
			// Changes the top-bar flags while the filter popup is open; onEventMainThread sets
			// them back when a search bean returns.
			TopUtil.setViewVisiable(this, 0, 0, 0, 1, 0, 1);
			// A new popup is built on each tap, seeded with the current searchBean.
			mPopwindow = new OtherApplyListTerm(inflater,
					OtherApplyListActivity.this, searchBean);
			if (mPopwindow != null) {
				mPopwindow.showPopwindow(mPopwindow.getDataPick());
			}
			break;

		default:
			break;
		}
	}

	public void getData() {
		// An empty department is sent as the localized "all" string.
		if (searchBean.getDeptname().equals("")) {
			depart = getResources().getString(
					R.string.receivet_banlance_time_all_hint_x);
		} else {
			depart = searchBean.getDeptname();
		}

		// A month of "all" or empty is sent as "all". Otherwise the month suffix is split off, so
		// a value of 3 plus the suffix becomes "3".
		if (searchBean.get_month().equals(
				getResources()
						.getString(R.string.receivet_banlance_time_all_hint_x))
				|| searchBean.get_month().equals("")) {
			// 全部
			month = getResources().getString(
					R.string.receivet_banlance_time_all_hint_x);
		} else {
			month = searchBean.get_month().split(
					getResources().getString(
							R.string.document_search_where_month))[0];
		}
		// The employee label used by the "all" row in the people picker, or an empty value, is
		// sent as "all".
		if (searchBean.get_emp().equals(
				getResources().getString(R.string.send_goods_third))
				|| searchBean.get_emp().equals("")) {
			// 全部
			emp = getResources().getString(
					R.string.receivet_banlance_time_all_hint_x);
		} else {
			emp = searchBean.get_emp();
		}
		year = searchBean.get_year().split(
				getResources().getString(R.string.document_search_where_year))[0];


		String url = userBean.getHttpUrl() + FiledAPI.otherApply(userBean.getYdhid(), userBean.getResult(), year, month, depart, emp, pageNo + "", userBean.getHttpUrl());
		Log.e("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", url);
		// Remembers which page this request was for. If pageNo changes before the reply arrives,
		// the reply is dropped: a page 2 reply is ignored after a pull-down has reset to page 0.
		final int page = pageNo;
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<BussinessListBean>() {
					@Override
					public void onResponse(BussinessListBean result) {
						Log.e("result", result.toString());
						if (page != pageNo) {
							return;
						}
						lvOtherApply.onRefreshComplete();
						if (result.getSuccess().equals("1")) {
							// Page 0 replaces the list and builds a new adapter; later pages
							// append to the same list.
							if (pageNo == 0) {
								if (result.getResult() == null
										|| result.getResult().size() == 0) {
									emptyLayout
											.setVisibility(View.VISIBLE);
									emptyLayout.setErrorType(EmptyLayout.NODATA);
								} else {
									emptyLayout
											.setVisibility(View.GONE);
									// The adapter is built over this exact list object, so a later
									// addAll shows up after notifyDataSetChanged.
									otherApplyList = result.getResult();
									adapter = new OtherApplyListAdapter(otherApplyList,
											OtherApplyListActivity.this);
									lvOtherApply.setAdapter(adapter);
								}
							} else {
								if (result.getResult() == null
										|| result.getResult().size() == 0) {
									ToastUtil
											.showToast(
													OtherApplyListActivity.this,
													getResources()
															.getString(
																	R.string.toast_no_more_data));
								} else {
									otherApplyList.addAll(result.getResult());
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							ToastUtil.showToast(OtherApplyListActivity.this,
									result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						lvOtherApply.onRefreshComplete();
						// Rolls back only when the failed request is still the current page and
						// above 0. If page 3 fails, pageNo returns to 2 and the next pull-up
						// retries page 3.
						if (page > 0 && page == pageNo) {
							pageNo--;
						}
						emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						ToastUtil.showToast(OtherApplyListActivity.this,
								e + "");
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// EventBus 接收返回的消息
	public void onEventMainThread(EventBusUtil result) {
		// Three event kinds are checked in order: a returned search bean, a selection exposing
		// getResult, and a person picked from the people picker.
		if (result.getSearchDocumentBean() != null) {
			TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
			searchBean = result.getSearchDocumentBean();
			// 直接搜索
			if (searchBean.isSearch()) {
				pageNo = 0;
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getData();
			}
		} else if (result.getResult() != null) {
			// These two branches write into mPopwindow, so they rely on the popup having been
			// opened first. Slot 1 takes the selection's name, and slot 0 takes the picked
			// person's name.
			mPopwindow.setSelect(result.getResult().getFName(), 1);
		} else if (result.getTaskAddCustomerBean() != null) {
			mPopwindow.setSelect(result.getTaskAddCustomerBean().getName(), 0);
		}
	}
}
