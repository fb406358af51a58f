/*
 * Shows one item's inventory ledger as a two-pane table: a fixed left column of dates beside a
 * right grid of quantities, with both header rows scrolling sideways together. The screen opens
 * either with a search bean passed in, in which case it fills in the current month and loads at
 * once, or through a criteria screen that later posts a search bean back over EventBus.
 * getGoodsBuy builds the request from the login data and the search bean. Its callback replaces
 * all rows for page 0 and appends rows for later pages. Pull-down resets paging, pull-up advances
 * it, and a failed request steps it back.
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
import com.lr.oms.adapter.InventoryLedgerAdapter;
import com.lr.oms.adapter.InventoryLedgerLeftAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerBillBean;
import com.lr.oms.bean.InventoryLeftBean;
import com.lr.oms.bean.SearchStockeyBean;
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
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.util.Utility;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class InventoryLedgerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private LayoutInflater inflater;
	private SyncHorizontalScrollView titleHorsv, contentHorsv;
	private ListView leftListView;
	private PullToRefreshScrollView mpPullToRefreshScrollView;
	private ListView rightListView;
	private InventoryLedgerLeftAdapter leftAdapter;
	private InventoryLedgerAdapter rightAdapter;
	private CustomerBillTime mPopwindow;
	private TextView tvTotal1, tvMoreTwo;
	private LinearLayout llList;
	private TextView tvLeft, tvOne, tvTwo, tvThere, tvFourth;
	private EmptyLayout emptyLayout;
	private LinearLayout.LayoutParams lp1, lp2, lp3;
	private TextView tvGoodsName;
	/**
	 * pageNo is the zero-based page index sent to the server; size mirrors documentDatas.size()
	 * after each load and bounds the loops in initLeftData and initRightData.
	 */
	private int size, pageNo=0;

	private SearchStockeyBean searchBean = new SearchStockeyBean();

	private List<InventoryLeftBean> leftlList = new ArrayList<>();
	/**
	 * Overwritten in initView from the launch extras, so this default only matters before
	 * onCreate.
	 */
	private boolean isFromStockey=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_inventory_ledger);
		initView();
	}

	/**
	 * The bundle keys here must match the ones initView reads; the search bean is only read back
	 * when isFromStockey is true.
	 */
	public static void goActivity(Context mContext, boolean isFromStockey,SearchStockeyBean searchBean) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromStockey", isFromStockey);
		bundle.putSerializable("searchBean", searchBean);
		IntentUtil.mStartActivityWithBundle(mContext, InventoryLedgerActivity.class,bundle);
	}

	private void initTitle() {
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(this, getResources().getString(R.string.inventory_ledger_title));
		TopUtil.setRightText(this, getResources().getString(R.string.doucument_search_more));
	}

	private void initView() {
		
		// Registered first so onEventMainThread can receive criteria from
		// InventoryLedgerTermActivity; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		
		// userBean supplies the base URL and the identifiers that getGoodsBuy puts into every
		// request.
		userBean = DataStorage.getLoginData(this);

		isFromStockey=getIntent().getExtras().getBoolean("isFromStockey");
		
		initTitle();

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tvGoodsName = (TextView) findViewById(R.id.tv_inventory_ledger_goods_name);
		mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_inventory_ledger);
		PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
		leftListView = (ListView) findViewById(R.id.left_container_inventory_ledger_listview);
		rightListView = (ListView) findViewById(R.id.right_container_inventory_ledger_listview);
		titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_inventory_ledger_horsv);
		contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_inventory_ledger_horsv);
		tvLeft = (TextView) findViewById(R.id.tv_item_inventory_ledger_num);
		tvTwo = (TextView) findViewById(R.id.tv_inventory_ledger_right_two);
		tvOne = (TextView) findViewById(R.id.tv_inventory_ledger_right_one);
		tvThere = (TextView) findViewById(R.id.tv_inventory_ledger_right_three);
		tvFourth = (TextView) findViewById(R.id.tv_inventory_ledger_right_fourth);
		// Each scroll view is given the other, so scrolling the title row or the content grid
		// sideways keeps both in step.
		titleHorsv.setScrollView(contentHorsv);
		contentHorsv.setScrollView(titleHorsv);

		lp1 = (LinearLayout.LayoutParams) tvOne.getLayoutParams();
		lp2 = (LinearLayout.LayoutParams) tvTwo.getLayoutParams();
		lp3 = (LinearLayout.LayoutParams) tvThere.getLayoutParams();
		// The three quantity columns share the screen width left after 96 dp, for example a 1080
		// px screen where 96 dp is 288 px gives 264 px each; tvFourth keeps its layout width.
		int width = (int) ((DeviceUtils.getScreenWidth()-DeviceUtils.dipToPx(96.0F))/3.0F);
		lp1.width = width;
		lp2.width = width;
		lp3.width = width;
		tvOne.setLayoutParams(lp1);
		tvTwo.setLayoutParams(lp2);
		tvThere.setLayoutParams(lp3);

		llList=(LinearLayout) findViewById(R.id.ll_inventory_ledger_list);
		tvMoreTwo = (TextView) findViewById(R.id.tv_top_more);
		tvTotal1 = (TextView) findViewById(R.id.tv_inventory_ledger_total_1);

		emptyLayout=(EmptyLayout) findViewById(R.id.empty_inventory_ledger);

		if (isFromStockey) {
			//从库存台账进入
			searchBean = (SearchStockeyBean) getIntent().getExtras().getSerializable("searchBean");
			// The month string is split on "-" and its first two parts are parsed as year and
			// month, so it must have that form; the range runs from day 01 to the month's last
			// day.
			searchBean.setSearchTime(TimeUtils.getSystemTimeMonth());
			searchBean.setFromDate(TimeUtils.getSystemTimeMonth()+"-01");
			searchBean.setToDate(TimeUtils.getMonthLastDay(Integer.parseInt(TimeUtils.getSystemTimeMonth().split("-")[0]), Integer.parseInt(TimeUtils.getSystemTimeMonth().split("-")[1])));

			// Stays visible while the first request runs, until the callback hides it or switches
			// it to an error state.
			emptyLayout.setVisibility(View.VISIBLE);

			getGoodsBuy();

		} else {
			//进入条件选择界面
			emptyLayout.setVisibility(View.GONE);

			// No request is made here; loading starts when the criteria screen posts a search bean
			// with isSearch set.
			InventoryLedgerTermActivity.goActivity(this, searchBean);
		}
		
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Retries with the current pageNo, which is not reset here.
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				getGoodsBuy();
			}
		});

		tvMoreTwo.setOnClickListener(this);
		mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageNo = 0;
				getGoodsBuy();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				pageNo = pageNo + 1;
				getGoodsBuy();
			}
		});

		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The lists hold documentDatas from index 1 onward, because row 0 is shown in the
				// header text views, so list position p maps to documentDatas index p + 1; only a
				// positive numeric bill id opens the detail screen.
				if (Integer.parseInt(documentDatas.get(position + 1).getFBillID()) > 0) {
					CustomerReportDetailActivity.goActivity(InventoryLedgerActivity.this,
							documentDatas.get(position + 1).getFBillID(),
							Integer.parseInt(documentDatas.get(position + 1).getFTranType()), position - 1,false);
				}
			}
		});
		
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The left list is built from the same rows as the right list, so it uses the same
				// p + 1 mapping.
				if (Integer.parseInt(documentDatas.get(position + 1).getFBillID()) > 0) {
					CustomerReportDetailActivity.goActivity(InventoryLedgerActivity.this,
							documentDatas.get(position + 1).getFBillID(),
							Integer.parseInt(documentDatas.get(position + 1).getFTranType()), position -1,false);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_top_more:
			InventoryLedgerTermActivity.goActivity(this, searchBean);
			break;

		default:
			break;
		}
		// Every click is also passed on to BaseActivity.onClick after the switch.
		super.onClick(arg0);
	}

	private StringBuilder stocklist = new StringBuilder();
	StringBuilder price = new StringBuilder();
	private String fromDate, toDate;
	private CustomerBillBean.CustomerBillData ledgerData;
	private String itemclassid, customer;

	private void getGoodsBuy() {
		tvGoodsName.setText(getResources().getString(R.string.inventory_ledger_goods_name_detail)+searchBean.getGoodsname());
		// Rebuilt on each request so stock ids from an earlier search do not carry over.
		stocklist = new StringBuilder();
		for (int i = 0; i < searchBean.getStockidlist().size(); i++) {
			// Ids are joined with a trailing comma, which the substring below removes, so ids a, b
			// become "a,b".
			stocklist.append(searchBean.getStockidlist().get(i)).append(",");
		}
		
		// Dates written with the localized year, month and day markers are turned into dashed
		// form: year and month markers become "-" and the day marker is dropped, so year Y month M
		// day D becomes year-month-day; other strings pass through unchanged.
		if (searchBean.getFromDate().contains(getResources().getString(R.string.document_search_where_year))) {
			fromDate=searchBean.getFromDate().replace(getResources().getString(R.string.document_search_where_year), "-").replace(getResources().getString(R.string.document_search_where_month), "-").replace(getResources().getString(R.string.document_search_where_day), "");
		}else {
			fromDate=searchBean.getFromDate();
		}
		if (searchBean.getToDate().contains(getResources().getString(R.string.document_search_where_year))) {
			toDate=searchBean.getToDate().replace(getResources().getString(R.string.document_search_where_year), "-").replace(getResources().getString(R.string.document_search_where_month), "-").replace(getResources().getString(R.string.document_search_where_day), "");
		}else {
			toDate=searchBean.getToDate();
		}

		String url = userBean.getHttpUrl() + ReportAPI.getInventoryLedger(userBean.getYdhid(), userBean.getResult(),
				stocklist.substring(0, stocklist.length() - 1), pageNo + "",searchBean.getItemid(),
				fromDate, toDate);
		Log.e("获取库存台账", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerBillBean>() {

			@Override
			public void onResponse(CustomerBillBean result) {
				Log.e("result", result.toString());
				// Called before any branch, so the pull indicator stops on every response, even an
				// unsuccessful one.
				mpPullToRefreshScrollView.onRefreshComplete();
				if (result.getSuccess().equals("1")) {
					if (result.getResult() != null) {
						emptyLayout.setVisibility(View.GONE);
						ledgerData = result.getResult();
						// On page 0, row 0 of the returned data fills the header text views and
						// the remaining rows fill the two lists.
						if (pageNo == 0) {
							if (ledgerData != null && ledgerData.getFData() != null
									&& ledgerData.getFData().size() != 0) {
								tvTotal1.setText(ledgerData.getFTotal());

								// documentDatas now refers to the server's list; later pages add
								// to this same list.
								documentDatas = ledgerData.getFData();
								
								tvLeft.setText(documentDatas.get(0).getFDate());
								tvOne.setText(documentDatas.get(0).getFInQty());
								tvTwo.setText(documentDatas.get(0).getFOutQty());
								tvThere.setText(documentDatas.get(0).getFEndQty());
								tvFourth.setText(documentDatas.get(0).getFExp());

								// Must be set before initLeftData and initRightData, which both
								// loop up to size.
								size = documentDatas.size();

								initLeftData();
								// Adapters are only created on page 0; later pages refill
								// leftlList and rightData in place and call notifyDataSetChanged,
								// so the adapters must keep these same list objects.
								leftAdapter = new InventoryLedgerLeftAdapter(leftlList, InventoryLedgerActivity.this);
								leftListView.setAdapter(leftAdapter);

								initRightData();
								rightAdapter = new InventoryLedgerAdapter(rightData, InventoryLedgerActivity.this);
								rightListView.setAdapter(rightAdapter);

							} else {
								emptyLayout.setVisibility(View.VISIBLE);
								emptyLayout.setErrorType(EmptyLayout.NODATA);
							}
						} else {
							// Later pages append their rows; an empty page only shows a toast and
							// leaves the earlier rows as they are.
							if (ledgerData.getFData() != null && ledgerData.getFData().size() != 0) {
								documentDatas.addAll(ledgerData.getFData());
								size = documentDatas.size();
								initLeftData();
								leftAdapter.notifyDataSetChanged();
								initRightData();
								rightAdapter.notifyDataSetChanged();
							} else {
								ToastUtil.showToast(InventoryLedgerActivity.this, getResources().getString(R.string.toast_not_more_data));
							}
						}
						// The list views sit inside the pull-to-refresh scroll view, so each
						// list's height is set from its children after every load.
						Utility.setListViewHeightBasedOnChildren(leftListView);
						Utility.setListViewHeightBasedOnChildren(rightListView);
						// Once layout has run, the list container's bottom margin is set to the
						// total view's height so the total text does not cover the last rows; the
						// listener removes itself after one run, and each successful response adds
						// a new one.
						tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {
								RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llList.getLayoutParams();
								lp.bottomMargin = tvTotal1.getHeight();
								llList.setLayoutParams(lp);
								tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							}
						});
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					}
				} else {
					ToastUtil.showToast(InventoryLedgerActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				mpPullToRefreshScrollView.onRefreshComplete();
				// Undoes the pull-up increment so the next pull-up asks for the same page again;
				// page 0 stays at 0.
				if (pageNo > 0) {
					pageNo = pageNo - 1;
				}
				Log.e("result", e+"");
				// Only the error type changes here; whether the empty layout is visible depends on
				// its earlier state.
				emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				ToastUtil.showToast(InventoryLedgerActivity.this, e+"");
			}
		});

	}

	private UserBean userBean;

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread by EventBus naming; the event is ignored unless it carries a search
	 * bean, and a reload from page 0 only happens when that bean has isSearch set.
	 */
	public void onEventMainThread(EventBusUtil event) {
		if (event.getSearchStockeyBean() != null) {

			searchBean=event.getSearchStockeyBean();
			if (searchBean.isSearch()) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				pageNo = 0;
				getGoodsBuy();
			}
		}
	}
	
	/**
	 * Holds every loaded row, including row 0, which is shown in the header views rather than in a
	 * list.
	 */
	private List<CustomerBillBean.BillData> documentDatas = new ArrayList<>();
	private List<CustomerBillBean.BillData> rightData = new ArrayList<>();
	
	/**
	 * Copies rows 1 to size - 1, so a size of 5 gives 4 right-hand rows.
	 */
	private void initRightData() {
		rightData.clear();

		for (int i = 1; i < size; i++) {
			rightData.add(documentDatas.get(i));
		}
	}
	
	/**
	 * Builds one left row per date from index 1, matching the right list row for row.
	 */
	private void initLeftData() {
		leftlList.clear();

		for (int i = 1; i < size; i++) {
			InventoryLeftBean leftBean = new InventoryLeftBean();
			leftBean.setName(documentDatas.get(i).getFDate());
			// A row is marked two-line when any of the in, out or end quantity strings is longer
			// than 9 characters, so "1234567890" (10 characters) sets it and "123456789" does not.
			if (documentDatas.get(i).getFInQty().length() > 9 || documentDatas.get(i).getFOutQty().length() > 9
					|| documentDatas.get(i).getFEndQty().length() > 9){
				leftBean.setTwoLine(true);
			} else {
				leftBean.setTwoLine(false);
			}
			leftlList.add(leftBean);
		}
	}
}
