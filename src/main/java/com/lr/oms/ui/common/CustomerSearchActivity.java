/*
 * Two-stage customer lookup. A name search fills lvResult, and picking a row, a single hit, or an
 * id passed in from a visit switches to the detail panel. There, three tabs each load from their
 * own endpoint into the one pull-to-refresh list lvContent, and emptyLayout covers that list while
 * a first page loads, when nothing comes back, and on network errors. tab, orgaid and pageNo are
 * shared by every request and callback: requests capture them when sent, and callbacks compare
 * them again before drawing. Bill rows can also be removed by an EventBus event.
 */
package com.lr.oms.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.adapter.CustomerReportAdapter;
import com.lr.oms.adapter.GoodsBuyAdapter;
import com.lr.oms.adapter.GoodsSaleAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerReportBean;
import com.lr.oms.bean.GoodsBuyBean;
import com.lr.oms.bean.GoodsInformationBean;
import com.lr.oms.bean.GoodsSaleBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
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
import java.util.List;

/**
 * 客户查询：搜索客户，查看客户的销售分析、往来单据和购买商品
 */
public class CustomerSearchActivity extends BaseActivity {

	/** itemclassid of customers in SearchData */
	private static final String CUSTOMER_CLASS = "1";

	/**
	 * These indices are also positions in tvTabs, so their order must match the array built in
	 * initView.
	 */
	private static final int TAB_SALE = 0;
	private static final int TAB_BILL = 1;
	private static final int TAB_GOODS = 2;

	/**
	 * Login data; its URL, ydhid and result go into every request.
	 */
	private UserBean userBean;

	private LinearLayout llSearchBar;
	private EditText editSearch;
	private ListView lvResult;
	private LinearLayout llDetail;
	private TextView tvName;
	private TextView[] tvTabs;
	private LinearLayout llGoodsBar;
	private EditText editGoods;
	private LinearLayout llTotal;
	private TextView tvTotal1, tvTotal2, tvTotal3, tvTotal4;
	private PullToRefreshListView lvContent;
	private EmptyLayout emptyLayout;

	/** search rows: FName is the customer's name, FValue its id */
	private List<GoodsInformationBean.GoodsInformationData> resultDatas = new ArrayList<>();

	/**
	 * Id of the customer in the detail panel; empty until one is chosen.
	 */
	private String orgaid = "";
	private int tab = TAB_SALE;
	/**
	 * Page of the paged tabs. A pull-up raises it before loading, and it is stepped back when that
	 * page is empty or fails.
	 */
	private int pageNo = 0;

	/**
	 * saleDatas is replaced on each load. billDatas and goodsDatas are the lists their adapters
	 * hold, so later pages append to them in place.
	 */
	private List<GoodsSaleBean.GodsSaleData> saleDatas = new ArrayList<>();
	private List<CustomerReportBean.CustomerData> billDatas = new ArrayList<>();
	private List<GoodsBuyBean.GoodsData> goodsDatas = new ArrayList<>();
	private CustomerReportAdapter billAdapter;
	private GoodsBuyAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_customer_search);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.customer_search_title));
		initView();

		// onCreate requires extras; goActivity always supplies all three.
		String orgaid = getIntent().getExtras().getString("orgaid");
		String orgaName = getIntent().getExtras().getString("orgaName");
		// From a visit the customer is known: open straight on it, without the search bar.
		if (getIntent().getExtras().getBoolean("isFromVisit") && orgaid != null && !orgaid.equals("")) {
			llSearchBar.setVisibility(View.GONE);
			showCustomer(orgaid, orgaName);
		}
	}

	/**
	 * Packs the three extras onCreate reads. With isFromVisit false, or with an empty orgaid, the
	 * screen opens on the search bar.
	 */
	public static void goActivity(Context context, String orgaid, String orgaName, boolean isFromVisit) {
		Bundle bundle = new Bundle();
		bundle.putString("orgaid", orgaid);
		bundle.putString("orgaName", orgaName);
		bundle.putBoolean("isFromVisit", isFromVisit);
		IntentUtil.mStartActivityWithBundle(context, CustomerSearchActivity.class, bundle);
	}

	private void initView() {
		// The bill menu posts the deleted row here; unregistered in onDestroy.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);
		llSearchBar = (LinearLayout) findViewById(R.id.ll_customer_search_bar);
		editSearch = (EditText) findViewById(R.id.edit_customer_search);
		lvResult = (ListView) findViewById(R.id.lv_customer_search_result);
		llDetail = (LinearLayout) findViewById(R.id.ll_customer_search_detail);
		tvName = (TextView) findViewById(R.id.tv_customer_search_name);
		tvTabs = new TextView[]{(TextView) findViewById(R.id.tv_customer_search_tab_sale),
				(TextView) findViewById(R.id.tv_customer_search_tab_bill),
				(TextView) findViewById(R.id.tv_customer_search_tab_goods)};
		llGoodsBar = (LinearLayout) findViewById(R.id.ll_customer_search_goods_bar);
		editGoods = (EditText) findViewById(R.id.edit_customer_search_goods);
		llTotal = (LinearLayout) findViewById(R.id.ll_customer_search_total);
		tvTotal1 = (TextView) findViewById(R.id.tv_customer_search_total_1);
		tvTotal2 = (TextView) findViewById(R.id.tv_customer_search_total_2);
		tvTotal3 = (TextView) findViewById(R.id.tv_customer_search_total_3);
		tvTotal4 = (TextView) findViewById(R.id.tv_customer_search_total_4);
		lvContent = (PullToRefreshListView) findViewById(R.id.lv_customer_search_content);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_customer_search);

		findViewById(R.id.tv_customer_search).setOnClickListener(this);
		findViewById(R.id.tv_customer_search_goods).setOnClickListener(this);
		// All three tabs go through this activity's onClick, which maps each id to selectTab.
		for (TextView tvTab : tvTabs) {
			tvTab.setOnClickListener(this);
		}

		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showCustomer(resultDatas.get(position).getFValue(), resultDatas.get(position).getFName());
			}
		});

		lvContent.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh ListView can hold header views, so their count is
				// subtracted. For example, one header and position 3 give billDatas index 2.
				int index = position - lvContent.getRefreshableView().getHeaderViewsCount();
				// Only bill rows react. Taps on the sale or goods tab, and positions outside
				// billDatas such as headers or footers, do nothing.
				if (tab != TAB_BILL || index < 0 || index >= billDatas.size()) {
					return;
				}
				// The heading row carries no bill id.
				CustomerReportBean.CustomerData data = billDatas.get(index);
				if (data.getFBillID() != null && !data.getFBillID().equals("")) {
					// The row index travels with the bill; onEventMainThread later removes rows by
					// the position a delete event carries.
					CustomerReportDetailActivity.goActivity(CustomerSearchActivity.this, data.getFBillID(),
							data.getFTranType(), index, true);
				}
			}
		});

		lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down reloads the first page, which replaces the list instead of appending
				// to it.
				pageNo = 0;
				getTabData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up asks for the next page; the callbacks undo this increment if nothing
				// usable comes back.
				pageNo = pageNo + 1;
				getTabData();
			}
		});

		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty or error cover retries from the first page.
				pageNo = 0;
				getTabData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_customer_search:
				// The text is trimmed so leading or trailing spaces do not change the search.
				search(editSearch.getText().toString().trim());
				break;
			case R.id.tv_customer_search_goods:
				// The filter bar shows only on the goods tab, so this reloads goods from page 0
				// with the current filter text.
				pageNo = 0;
				getTabData();
				break;
			case R.id.tv_customer_search_tab_sale:
				selectTab(TAB_SALE);
				break;
			case R.id.tv_customer_search_tab_bill:
				selectTab(TAB_BILL);
				break;
			case R.id.tv_customer_search_tab_goods:
				selectTab(TAB_GOODS);
				break;
		}
		super.onClick(v);
	}

	/**
	 * 搜索客户
	 */
	private void search(String searchValue) {
		// The progress dialog stays up until one of the two callbacks closes it.
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
		String url = userBean.getHttpUrl() + CommonAPI.getSearchResult(userBean.getYdhid(), userBean.getResult(),
				CUSTOMER_CLASS, searchValue);
		Log.e("搜索客户", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsInformationBean>() {
			@Override
			public void onResponse(GoodsInformationBean result) {
				DialogUtil.closeRoundProcessDialog();
				// Success is the string "1"; anything else just shows the server's message and
				// keeps the current view.
				if (result.getSuccess().equals("1")) {
					// A null result is treated as no hits.
					resultDatas = result.getResult() == null
							? new ArrayList<GoodsInformationBean.GoodsInformationData>() : result.getResult();
					// Every successful search returns to the result list and hides any customer
					// being shown.
					llDetail.setVisibility(View.GONE);
					lvResult.setVisibility(View.VISIBLE);
					List<String> names = new ArrayList<>();
					for (GoodsInformationBean.GoodsInformationData data : resultDatas) {
						names.add(data.getFName());
					}
					// The adapter gets only the names, in resultDatas order, so a list position
					// indexes resultDatas directly.
					lvResult.setAdapter(new CustomerMenuAdapter(names.toArray(new String[0]), CustomerSearchActivity.this));
					// No hits only shows a toast, exactly one hit opens that customer at once, and
					// several hits wait for a tap.
					if (resultDatas.size() == 0) {
						ToastUtil.showToast(CustomerSearchActivity.this,
								getResources().getString(R.string.customer_search_no_result));
					} else if (resultDatas.size() == 1) {
						showCustomer(resultDatas.get(0).getFValue(), resultDatas.get(0).getFName());
					}
				} else {
					ToastUtil.showToast(CustomerSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(CustomerSearchActivity.this, e + "");
			}
		});
	}

	/**
	 * 显示一个客户，从销售分析开始
	 */
	private void showCustomer(String orgaid, String orgaName) {
		// This is set before selectTab so the first request, and the callback's comparison, use
		// the new customer.
		this.orgaid = orgaid;
		tvName.setText(orgaName);
		lvResult.setVisibility(View.GONE);
		llDetail.setVisibility(View.VISIBLE);
		// The sales tab opens every time, whatever tab was active before.
		selectTab(TAB_SALE);
	}

	private void selectTab(int tab) {
		this.tab = tab;
		for (int i = 0; i < tvTabs.length; i++) {
			// The selected tab's text gets the first color and the others the second.
			tvTabs[i].setTextColor(i == tab ? 0xFF2D6CDF : 0xFF333333);
		}
		// The goods filter belongs to the goods tab and the totals row to the bill tab.
		llGoodsBar.setVisibility(tab == TAB_GOODS ? View.VISIBLE : View.GONE);
		llTotal.setVisibility(tab == TAB_BILL ? View.VISIBLE : View.GONE);
		// Bills and goods come in pages; the sales analysis is one list.
		PrtUtils.setPullToRefreshListView(lvContent, true, tab != TAB_SALE);
		// Dropping the adapter clears the previous tab's rows before the new answer arrives.
		lvContent.setAdapter(null);
		// A tab change always restarts at page 0.
		pageNo = 0;
		getTabData();
	}

	private void getTabData() {
		// Only a first-page load shows the loading cover; a pull-up keeps the current rows on
		// screen.
		if (pageNo == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
		if (tab == TAB_SALE) {
			getSale();
		} else if (tab == TAB_BILL) {
			getBill();
		} else {
			getGoods();
		}
	}

	/**
	 * 销售分析
	 */
	private void getSale() {
		// Tab and customer are captured now and compared in the callback, so an answer that
		// arrives after the user moved to another tab or customer is dropped.
		final int forTab = tab;
		final String forOrga = orgaid;
		String url = userBean.getHttpUrl() + CommonAPI.getSearchCustomerSale(userBean.getYdhid(), userBean.getResult(), orgaid);
		Log.e("客户销售分析", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsSaleBean>() {
			@Override
			public void onResponse(GoodsSaleBean result) {
				// The pull indicator is ended even when the answer is dropped.
				lvContent.onRefreshComplete();
				// TextUtils.equals also counts two nulls as equal.
				if (forTab != tab || !TextUtils.equals(forOrga, orgaid)) {
					return;
				}
				if (result.getSuccess().equals("1")) {
					if (result.getResult() == null || result.getResult().size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						emptyLayout.setVisibility(View.GONE);
						// The whole list is replaced, since this tab has no paging.
						saleDatas = result.getResult();
						lvContent.setAdapter(new GoodsSaleAdapter(saleDatas, CustomerSearchActivity.this));
					}
				} else {
					// A failed answer shows the no-data cover plus the server's message.
					emptyLayout.setErrorType(EmptyLayout.NODATA);
					ToastUtil.showToast(CustomerSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab || !TextUtils.equals(forOrga, orgaid));
			}
		});
	}

	/**
	 * 往来单据（分页）
	 */
	private void getBill() {
		final int forTab = tab;
		// The page is captured because it decides below whether rows replace the list or append to
		// it.
		final int forPage = pageNo;
		String url = userBean.getHttpUrl() + CommonAPI.getBuyBill(userBean.getYdhid(), userBean.getResult(), orgaid, pageNo + "");
		Log.e("客户往来单据", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerReportBean>() {
			@Override
			public void onResponse(CustomerReportBean result) {
				lvContent.onRefreshComplete();
				if (forTab != tab) {
					return;
				}
				// On failure, page 0 shows the no-data cover, while a later page steps pageNo back
				// so the next pull-up asks for the same page again.
				if (!result.getSuccess().equals("1")) {
					if (forPage == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						pageNo = pageNo - 1;
					}
					ToastUtil.showToast(CustomerSearchActivity.this, result.getMessage());
					return;
				}
				CustomerReportBean.CustomerReportData data = result.getResult();
				// A null result or a null FData both count as no rows.
				List<CustomerReportBean.CustomerData> rows = data == null ? null : data.getFData();
				if (forPage == 0) {
					// Totals are read only from the first page and stay unchanged while later
					// pages append.
					if (data != null) {
						tvTotal1.setText(data.getFTotal1());
						tvTotal2.setText(data.getFTotal2());
						tvTotal3.setText(data.getFTotal3());
						tvTotal4.setText(data.getFTotal4());
					}
					// An empty first page still installs an adapter over a fresh empty list, so
					// later appends and delete events act on the current list.
					if (rows == null || rows.size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
						billDatas = new ArrayList<>();
						billAdapter = new CustomerReportAdapter(billDatas, CustomerSearchActivity.this);
						lvContent.setAdapter(billAdapter);
					} else {
						emptyLayout.setVisibility(View.GONE);
						billDatas = rows;
						billAdapter = new CustomerReportAdapter(billDatas, CustomerSearchActivity.this);
						lvContent.setAdapter(billAdapter);
					}
				} else if (rows == null || rows.size() == 0) {
					// An empty later page marks the end. pageNo steps back, for example from 3 to
					// 2, so another pull-up asks for page 3 again.
					pageNo = pageNo - 1;
					ToastUtil.showToast(CustomerSearchActivity.this, getResources().getString(R.string.toast_not_more_data));
				} else {
					emptyLayout.setVisibility(View.GONE);
					// Rows go into the list billAdapter already holds, and the adapter is
					// notified.
					billDatas.addAll(rows);
					billAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab);
			}
		});
	}

	/**
	 * 购买商品（分页，可按商品名筛选）
	 */
	private void getGoods() {
		final int forTab = tab;
		final int forPage = pageNo;
		// The filter text is read at each request, so it applies to pull-up pages too, and editing
		// it without tapping the button only takes effect on the next load.
		String url = userBean.getHttpUrl() + CommonAPI.getBuyMx(userBean.getYdhid(), userBean.getResult(), orgaid,
				editGoods.getText().toString().trim(), pageNo + "");
		Log.e("客户购买商品", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsBuyBean>() {
			@Override
			public void onResponse(GoodsBuyBean result) {
				lvContent.onRefreshComplete();
				if (forTab != tab) {
					return;
				}
				// The failure handling matches the bill tab: page 0 shows no data, and a later
				// page steps back.
				if (!result.getSuccess().equals("1")) {
					if (forPage == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						pageNo = pageNo - 1;
					}
					ToastUtil.showToast(CustomerSearchActivity.this, result.getMessage());
					return;
				}
				// As with bills, a null result or a null FData counts as no rows; this tab has no
				// totals.
				List<GoodsBuyBean.GoodsData> rows = result.getResult() == null ? null : result.getResult().getFData();
				if (forPage == 0) {
					// An empty first page installs an adapter over an empty list, so later pages
					// have a list to append to.
					if (rows == null || rows.size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
						goodsDatas = new ArrayList<>();
						goodsAdapter = new GoodsBuyAdapter(goodsDatas, CustomerSearchActivity.this, "detail");
						lvContent.setAdapter(goodsAdapter);
					} else {
						emptyLayout.setVisibility(View.GONE);
						goodsDatas = rows;
						goodsAdapter = new GoodsBuyAdapter(goodsDatas, CustomerSearchActivity.this, "detail");
						lvContent.setAdapter(goodsAdapter);
					}
				} else if (rows == null || rows.size() == 0) {
					// The same step-back as bills when a later page is empty.
					pageNo = pageNo - 1;
					ToastUtil.showToast(CustomerSearchActivity.this, getResources().getString(R.string.toast_not_more_data));
				} else {
					emptyLayout.setVisibility(View.GONE);
					// Appended in place to the list goodsAdapter holds.
					goodsDatas.addAll(rows);
					goodsAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab);
			}
		});
	}

	/** stale: the answer is for a tab or a selection no longer shown, so only the pull ends. */
	private void onLoadError(Exception e, boolean stale) {
		// The pull ends even for stale answers, so the indicator stops either way.
		lvContent.onRefreshComplete();
		if (stale) {
			return;
		}
		Log.e("result", e + "");
		// This uses the current pageNo, not the page that failed. For example, a failed page 2
		// steps back to 1, while a failed first load shows the network-error cover, which can be
		// tapped to retry.
		if (pageNo > 0) {
			pageNo = pageNo - 1;
		} else {
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		ToastUtil.showToast(this, e + "");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with register in initView, so the bus no longer delivers events to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A bill deleted from its detail comes back with its row position: drop that row.
	 */
	public void onEventMainThread(EventBusUtil event) {
		// Events without customer data are ignored here.
		if (event.getCustomerData() != null) {
			int position = event.getCustomerData().getPosition();
			// Out-of-range positions are ignored, for example after a reload left fewer rows.
			if (position >= 0 && position < billDatas.size()) {
				billDatas.remove(position);
				// billAdapter is null until a bill page has loaded.
				if (billAdapter != null) {
					billAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
