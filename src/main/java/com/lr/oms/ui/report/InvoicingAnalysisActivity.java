/*
 * Shows a purchase-analysis report fetched from the server for a year, month and grouping field
 * held in searchBean, as a pull-to-refresh list with a total line underneath and an EmptyLayout
 * that covers loading, no-data and error states. initView reads the logged-in user, fills
 * searchBean with defaults and makes the first request through getGoodsBuy, which turns
 * searchBean's display strings into bare year and month values for the URL. The top "more" button
 * opens InvoicingAnalysisToastActivity with the current searchBean. That screen posts an
 * EventBusUtil back, and onEventMainThread adopts it and re-runs getGoodsBuy. EventBus
 * registration is made in initView and released in onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.InvoicingAnalysisAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.InvoicingAnalysisBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.customerVistSearchBean;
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
import java.util.Calendar;
import java.util.List;

/**
 * Title: InvoicingAnalysisActivity<br>
 * 描述: 购进分析 <br>
 * */
@SuppressLint("ValidFragment")
public class InvoicingAnalysisActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private PullToRefreshListView lvInvoicingAnalysis;
	private TextView tvTime;
	private TextView tvTotal;
	private TextView tvMore;
	private TextView tvHeadName;
	private EmptyLayout emptyLayout;

	private UserBean userBean;
	/**
	 * Holds the filter as display strings with their unit suffixes; onEventMainThread replaces the
	 * whole instance when the filter screen posts back.
	 */
	private customerVistSearchBean searchBean = new customerVistSearchBean();
	private List<InvoicingAnalysisBean.InvoicingData> hasBuyDetailDatas = new ArrayList<InvoicingAnalysisBean.InvoicingData>();
	private InvoicingAnalysisBean.InvoicingAnalysisData invoicingAnalysisData;
	/**
	 * Bare values sent in the URL, rewritten on each getGoodsBuy; if a split yields no element,
	 * the previous value is kept.
	 */
	private String year = "";
	private String month = "";
	private InvoicingAnalysisAdapter adapter;

	/**
	 * onCreate <br>
	 * * 创建 <br>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_invoicing_analysis);
		initTitle();
		initView();
	}

	/**
	 * 介绍:跳转到此界面
	 */
	public static void goActivity(Context context) {
		IntentUtil.mStartActivity(context, InvoicingAnalysisActivity.class);
	}

	/**
	 * initTitle <br>
	 * * 初始化顶部 <br>
	 */
	private void initTitle() {
		TopUtil.setViewVisiable(InvoicingAnalysisActivity.this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(InvoicingAnalysisActivity.this,
				getResources().getString(R.string.invoicing_analysis_title));
		TopUtil.setRightText(InvoicingAnalysisActivity.this,
				getResources().getString(R.string.doucument_search_more));
	}

	/**
	 * initView <br>
	 * * 初始化控件 <br>
	 */
	private void initView() {
		userBean = DataStorage.getLoginData(InvoicingAnalysisActivity.this);
		// Registered here so onEventMainThread can receive the filter screen's result; onDestroy
		// unregisters it.
		EventBus.getDefault().register(this);

		lvInvoicingAnalysis = (PullToRefreshListView) findViewById(R.id.lv_invoicing_analysi);
		PrtUtils.setPullToRefreshListView(lvInvoicingAnalysis, true, false);

		tvTime = (TextView) findViewById(R.id.tv_invoicing_analysis_time);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_invoicing_analysi);
		// Visible from the start so it covers the list until the first response arrives.
		emptyLayout.setVisibility(View.VISIBLE);
		tvTotal = (TextView) findViewById(R.id.tv_invoicing_analysi_total);
		tvMore = (TextView) findViewById(R.id.tv_top_more);
		tvHeadName = (TextView) findViewById(R.id.tv_layout_invoicing_analysis_name);

		// The top "more" view reports clicks to this activity's onClick.
		tvMore.setOnClickListener(this);

		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the empty layout acts as a retry: it shows the loading state again and
				// repeats the request with the current searchBean.
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getGoodsBuy();
			}
		});

		lvInvoicingAnalysis.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				getGoodsBuy();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			}
		});

		// Default filter is the current year plus the year suffix, the "all" month string and the
		// first grouping option, the same strings the filter screen offers, so it can preselect
		// them.
		Calendar c = Calendar.getInstance();
		searchBean.setYear(c.get(Calendar.YEAR)
				+ getResources().getString(R.string.document_search_where_year));
		searchBean.setMonth(getResources().getString(
				R.string.document_search_where_all));
		searchBean
				.setDepend(getResources().getString(
						R.string.doucument_search_ydhid));

		tvTime.setText(getResources().getString(
				R.string.invoicing_analysis_search_time)
				+ searchBean.getYear() + searchBean.getMonth());
		getGoodsBuy();
	}

	/**
	 * 介绍:切换
	 */
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		// Passes the live searchBean so the filter screen opens with the current choices filled
		// in.
		case R.id.tv_top_more:
			InvoicingAnalysisToastActivity
					.goActivity(InvoicingAnalysisActivity.this, searchBean);
			break;
		default:
			break;
		}
	}

	/** * 获取 ---购进分析---数据 */
	private void getGoodsBuy() {
		// String.split drops trailing empty strings, so a year value Y followed by the suffix
		// splits to a single element Y. The suffix is used as a regular expression.
		String[] yearNow = searchBean.getYear().split(
				getResources().getString(
						R.string.document_search_where_year));
		if (yearNow != null && yearNow.length != 0) {
			year = yearNow[0];
		}
		// The "all" month string is sent unchanged; any other month such as "7" plus the month
		// suffix is cut down to "7".
		if (searchBean.getMonth().equals(
				getResources().getString(R.string.document_search_where_all))) {
			month = searchBean.getMonth();
		} else {
			String[] monthNow = searchBean.getMonth().split(
					getResources().getString(
							R.string.document_search_where_month));
			if (monthNow != null && monthNow.length != 0) {
				month = monthNow[0];
			}
		}

		// The URL is the user's base address plus the ReportAPI path built from the user's ydhid
		// and result fields and the chosen year, month and grouping.
		String url = userBean.getHttpUrl()
				+ ReportAPI.getInvoicingAnalysis(userBean.getYdhid(),
						userBean.getResult(), year, month,
						searchBean.getDepend());
		Log.e("\u6769\u6da2\u6522\u701b\u6a3a\u578e\u93cb", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<InvoicingAnalysisBean>() {

					@Override
					public void onResponse(InvoicingAnalysisBean result) {
						Log.e("result", result.toString());
						// The pull indicator is stopped before the result is checked, so it stops
						// on every reply.
						lvInvoicingAnalysis.onRefreshComplete();
						// Only the string "1" counts as success; any other value shows the server
						// message.
						if (result.getSuccess().equals("1")) {
							emptyLayout.setVisibility(View.GONE);

							invoicingAnalysisData = result.getResult();
							// With no rows, the NODATA state is shown and the method returns,
							// leaving the previous adapter and total as they were.
							if (invoicingAnalysisData == null
									|| invoicingAnalysisData.getFData() == null
									|| invoicingAnalysisData.getFData().size() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout
										.setErrorType(EmptyLayout.NODATA);
								return;
							}

							hasBuyDetailDatas = invoicingAnalysisData.getFData();
							tvTotal.setText(invoicingAnalysisData.getFTotal());

							// A new adapter is built on each successful load instead of updating
							// the old list.
							adapter = new InvoicingAnalysisAdapter(
									hasBuyDetailDatas,
									InvoicingAnalysisActivity.this);
							lvInvoicingAnalysis.setAdapter(adapter);
							// 列表底部留出合计栏的高度
							tvTotal.getViewTreeObserver()
							.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
										@Override
										public void onGlobalLayout() {
											// Runs after layout, when tvTotal has a measured
											// height, and sets the list's bottom margin to it so
											// the last rows are not hidden behind the total.
											RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvInvoicingAnalysis
													.getLayoutParams();
											lp.bottomMargin = tvTotal
													.getHeight();
											lvInvoicingAnalysis.setLayoutParams(lp);
											// Removed after the first call so the margin is not
											// set again on every later layout pass.
											tvTotal.getViewTreeObserver()
													.removeGlobalOnLayoutListener(this);
										}
									});

						} else {
							emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
							ToastUtil.showToast(
									InvoicingAnalysisActivity.this,
									result.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// Network failure stops the pull indicator, switches the empty layout to
						// its error state and shows the exception text in a toast.
						lvInvoicingAnalysis.onRefreshComplete();
						emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
						ToastUtil.showToast(InvoicingAnalysisActivity.this, ""
								+ e);
					}
				});
	}

	/**(non-Javadoc) <br>
	* 销毁EventBus<br>
	*/
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
	}

	/**(non-Javadoc) <br>
	* EventBus丢过来<br>
	*/
	public void onEventMainThread(EventBusUtil event) {
		// Events without a search bean are ignored. The bean is adopted even when isSearch is
		// false, so a later pull-down or retry uses it, but only a search updates the labels and
		// fetches at once.
		if (event.getCustomerVistSearchBean() != null) {
			searchBean = event.getCustomerVistSearchBean();
			if (searchBean.isSearch()) {
				String time = getResources().getString(
						R.string.invoicing_analysis_search_time)
						+ searchBean.getYear() + searchBean.getMonth();
				tvTime.setText(time);
				// The list header shows the chosen grouping field.
				tvHeadName.setText(searchBean.getDepend());
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getGoodsBuy();
			}
		}
	}

}
