/*
 * Goods lookup with a result list and a six-tab detail panel. Search text comes from the
 * searchName extra at start, or through EventBus from the typing screen and the scanner; one hit
 * opens directly, several wait for a tap. Each tab sends one request and draws into the shared
 * list lvContent. Callbacks compare the tab captured at send time, and for info and price also the
 * item, with the current ones before touching the screen. Only the purchase and sales record tabs
 * page, raising pageNo on pull-up and stepping it back when a page is empty or fails.
 */
package com.lr.oms.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.adapter.GoodsBuyAdapter;
import com.lr.oms.adapter.GoodsInformationAdapter;
import com.lr.oms.adapter.GoodsSaleAdapter;
import com.lr.oms.adapter.GoodsStockeyAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GoodsBuyBean;
import com.lr.oms.bean.GoodsInformationBean;
import com.lr.oms.bean.GoodsSaleBean;
import com.lr.oms.bean.StockeyBean;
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
 * 商品查询：输入或扫码找到商品，查看信息、库存、价格、销售分析和进货/销售记录
 */
public class GoodsSearchActivity extends BaseActivity {

	/** itemclassid of goods in SearchData */
	private static final String GOODS_CLASS = "4";

	/**
	 * These indices are also positions in tvTabs, used for choosing the tab color, so their order
	 * must match the array in initView.
	 */
	private static final int TAB_INFO = 0;
	private static final int TAB_STOCK = 1;
	private static final int TAB_PRICE = 2;
	private static final int TAB_SALE = 3;
	private static final int TAB_BUY = 4;
	private static final int TAB_SELL = 5;

	private UserBean userBean;

	private TextView tvInput;
	private ListView lvResult;
	private LinearLayout llDetail;
	private TextView tvName;
	private TextView[] tvTabs;
	private TextView tvSummary;
	private PullToRefreshListView lvContent;
	private EmptyLayout emptyLayout;

	/** search rows: FName is the goods' name, FValue its id, FItemClassID its class */
	private List<GoodsInformationBean.GoodsInformationData> resultDatas = new ArrayList<>();

	/**
	 * Id of the chosen goods; empty means none is chosen, which the more button checks.
	 */
	private String itemId = "";
	/**
	 * Class sent with the info request; taken from the chosen row, or GOODS_CLASS when the row has
	 * none.
	 */
	private String itemClassId = GOODS_CLASS;
	/**
	 * Name passed to the more menu with the id.
	 */
	private String goodsName = "";
	private int tab = TAB_INFO;
	private int pageNo = 0;

	/**
	 * The list buyAdapter holds; later pages append to it.
	 */
	private List<GoodsBuyBean.GoodsData> buyDatas = new ArrayList<>();
	private GoodsBuyAdapter buyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_goods_search);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(this, getResources().getString(R.string.goods_search_title));
		TopUtil.setRightText(this, getResources().getString(R.string.goods_search_more));
		initView();

		// onCreate requires extras; goActivity always supplies searchName.
		String searchName = getIntent().getExtras().getString("searchName");
		// A passed name searches at once; otherwise the screen waits for typed or scanned input.
		if (searchName != null && !searchName.equals("")) {
			search(searchName);
		}
	}

	public static void goActivity(Context context, String searchName) {
		Bundle bundle = new Bundle();
		bundle.putString("searchName", searchName);
		IntentUtil.mStartActivityWithBundle(context, GoodsSearchActivity.class, bundle);
	}

	private void initView() {
		// The typed name and the scanned code come back as events; unregistered in onDestroy.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);
		tvInput = (TextView) findViewById(R.id.tv_goods_search_input);
		lvResult = (ListView) findViewById(R.id.lv_goods_search_result);
		llDetail = (LinearLayout) findViewById(R.id.ll_goods_search_detail);
		tvName = (TextView) findViewById(R.id.tv_goods_search_name);
		tvTabs = new TextView[]{(TextView) findViewById(R.id.tv_goods_search_tab_info),
				(TextView) findViewById(R.id.tv_goods_search_tab_stock),
				(TextView) findViewById(R.id.tv_goods_search_tab_price),
				(TextView) findViewById(R.id.tv_goods_search_tab_sale),
				(TextView) findViewById(R.id.tv_goods_search_tab_buy),
				(TextView) findViewById(R.id.tv_goods_search_tab_sell)};
		tvSummary = (TextView) findViewById(R.id.tv_goods_search_summary);
		lvContent = (PullToRefreshListView) findViewById(R.id.lv_goods_search_content);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_goods_search);

		// The input field acts as a button that opens the typing screen; its text is set by
		// search.
		tvInput.setOnClickListener(this);
		findViewById(R.id.tv_goods_search_scan).setOnClickListener(this);
		findViewById(R.id.ll_titlev_more).setOnClickListener(this);
		for (TextView tvTab : tvTabs) {
			tvTab.setOnClickListener(this);
		}

		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole row is passed because showGoods also needs its class id.
				showGoods(resultDatas.get(position));
			}
		});

		lvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down reloads the first page, replacing the list.
				pageNo = 0;
				getTabData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up asks for the next page; the callbacks undo this if it brings nothing
				// or fails.
				pageNo = pageNo + 1;
				getTabData();
			}
		});

		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty or error cover retries from page 0.
				pageNo = 0;
				getTabData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_goods_search_input:
				IntentUtil.mStartActivity(this, InputSearchGoodsActivity.class);
				break;
			case R.id.tv_goods_search_scan:
				Bundle bundle = new Bundle();
				bundle.putString("where", "1");
				IntentUtil.mStartActivityWithBundle(this, MipcaActivityCapture.class, bundle);
				break;
			case R.id.ll_titlev_more:
				// The more menu needs a chosen goods; before one is chosen, a toast asks for a
				// pick.
				if (itemId.equals("")) {
					ToastUtil.showToast(this, getResources().getString(R.string.goods_search_select_first));
				} else {
					CustomerToastMenuActivity.goActivity(this, itemId, goodsName);
				}
				break;
			case R.id.tv_goods_search_tab_info:
				selectTab(TAB_INFO);
				break;
			case R.id.tv_goods_search_tab_stock:
				selectTab(TAB_STOCK);
				break;
			case R.id.tv_goods_search_tab_price:
				selectTab(TAB_PRICE);
				break;
			case R.id.tv_goods_search_tab_sale:
				selectTab(TAB_SALE);
				break;
			case R.id.tv_goods_search_tab_buy:
				selectTab(TAB_BUY);
				break;
			case R.id.tv_goods_search_tab_sell:
				selectTab(TAB_SELL);
				break;
		}
		super.onClick(v);
	}

	/**
	 * 按名称或条码搜索商品
	 */
	private void search(String searchValue) {
		// The text shows in the input field whether it was typed, scanned or passed in.
		tvInput.setText(searchValue);
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
		String url = userBean.getHttpUrl() + CommonAPI.getSearchResult(userBean.getYdhid(), userBean.getResult(),
				GOODS_CLASS, searchValue);
		Log.e("搜索商品", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsInformationBean>() {
			@Override
			public void onResponse(GoodsInformationBean result) {
				DialogUtil.closeRoundProcessDialog();
				// Success is the string "1"; anything else shows the server message and keeps the
				// current view.
				if (result.getSuccess().equals("1")) {
					// A null result counts as no hits.
					resultDatas = result.getResult() == null
							? new ArrayList<GoodsInformationBean.GoodsInformationData>() : result.getResult();
					// Every successful search returns to the result list.
					llDetail.setVisibility(View.GONE);
					lvResult.setVisibility(View.VISIBLE);
					List<String> names = new ArrayList<>();
					for (GoodsInformationBean.GoodsInformationData data : resultDatas) {
						names.add(data.getFName());
					}
					// Names go in resultDatas order, so a list position indexes resultDatas
					// directly.
					lvResult.setAdapter(new CustomerMenuAdapter(names.toArray(new String[0]), GoodsSearchActivity.this));
					// No hits only shows a toast, one hit opens at once, and several wait for a
					// tap.
					if (resultDatas.size() == 0) {
						ToastUtil.showToast(GoodsSearchActivity.this,
								getResources().getString(R.string.goods_search_no_result));
					} else if (resultDatas.size() == 1) {
						showGoods(resultDatas.get(0));
					}
				} else {
					ToastUtil.showToast(GoodsSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(GoodsSearchActivity.this, e + "");
			}
		});
	}

	/**
	 * 显示一个商品，从商品信息开始
	 */
	private void showGoods(GoodsInformationBean.GoodsInformationData data) {
		itemId = data.getFValue();
		goodsName = data.getFName();
		// A null or empty class falls back to GOODS_CLASS, so such a row sends "4" with its info
		// request.
		itemClassId = data.getFItemClassID() == null || data.getFItemClassID().equals("")
				? GOODS_CLASS : data.getFItemClassID();
		tvName.setText(goodsName);
		lvResult.setVisibility(View.GONE);
		llDetail.setVisibility(View.VISIBLE);
		// The info tab opens every time a goods item is chosen.
		selectTab(TAB_INFO);
	}

	private void selectTab(int tab) {
		this.tab = tab;
		for (int i = 0; i < tvTabs.length; i++) {
			// The selected tab's text gets the first color and the others the second.
			tvTabs[i].setTextColor(i == tab ? 0xFF2D6CDF : 0xFF333333);
		}
		// The summary is hidden on every switch; only a successful stock load shows it again.
		tvSummary.setVisibility(View.GONE);
		// Only the purchase and sales records come in pages.
		PrtUtils.setPullToRefreshListView(lvContent, true, tab == TAB_BUY || tab == TAB_SELL);
		// Dropping the adapter clears the previous tab's rows before the new answer.
		lvContent.setAdapter(null);
		// Every tab change restarts at page 0.
		pageNo = 0;
		getTabData();
	}

	private void getTabData() {
		// Only a first-page load shows the loading cover; a pull-up keeps rows visible.
		if (pageNo == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		}
		String ydhid = userBean.getYdhid();
		String userid = userBean.getResult();
		switch (tab) {
			case TAB_INFO:
				// Info also needs the item class; price needs only the id.
				getInformation(CommonAPI.getSearchGoodsInfo(ydhid, userid, itemClassId, itemId));
				break;
			case TAB_STOCK:
				getStockey();
				break;
			case TAB_PRICE:
				getInformation(CommonAPI.getSearchGoodsPrice(ydhid, userid, itemId));
				break;
			case TAB_SALE:
				getSale();
				break;
			case TAB_BUY:
				getBuy("1");
				break;
			case TAB_SELL:
				getBuy("2");
				break;
		}
	}

	/**
	 * 商品信息与价格：名称/值列表
	 */
	private void getInformation(String path) {
		// Tab and item are captured so a late answer for another tab or other goods is dropped.
		// Because info and price share this loader, the tab check also tells their answers apart.
		final int forTab = tab;
		final String forItem = itemId;
		String url = userBean.getHttpUrl() + path;
		Log.e("商品信息", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsInformationBean>() {
			@Override
			public void onResponse(GoodsInformationBean result) {
				// The pull indicator ends even for a dropped answer.
				lvContent.onRefreshComplete();
				if (forTab != tab || !forItem.equals(itemId)) {
					return;
				}
				if (result.getSuccess().equals("1")) {
					// A null or empty result shows the no-data cover.
					if (result.getResult() == null || result.getResult().size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						emptyLayout.setVisibility(View.GONE);
						lvContent.setAdapter(new GoodsInformationAdapter(result.getResult(), GoodsSearchActivity.this));
					}
				} else {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
					ToastUtil.showToast(GoodsSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab || !forItem.equals(itemId));
			}
		});
	}

	/**
	 * 库存：各仓库的实际与可用数量
	 */
	private void getStockey() {
		final int forTab = tab;
		String url = userBean.getHttpUrl() + CommonAPI.getSearchGoodsStockey(userBean.getYdhid(), userBean.getResult(), itemId);
		Log.e("商品库存", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StockeyBean>() {
			@Override
			public void onResponse(StockeyBean result) {
				lvContent.onRefreshComplete();
				if (forTab != tab) {
					return;
				}
				if (result.getSuccess().equals("1")) {
					StockeyBean.StockeyData data = result.getResult();
					// No data, no stock list, or an empty list all show the no-data cover, and the
					// summary stays hidden.
					if (data == null || data.getFStockList() == null || data.getFStockList().size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						emptyLayout.setVisibility(View.GONE);
						tvSummary.setVisibility(View.VISIBLE);
						// The unit name, the actual total and the usable total fill one string
						// resource shown above the warehouse rows.
						tvSummary.setText(getResources().getString(R.string.goods_search_stock_total,
								data.getFUnitName(), data.getFSumQtyFact(), data.getFSumQtyUsable()));
						lvContent.setAdapter(new GoodsStockeyAdapter(data.getFStockList(), GoodsSearchActivity.this));
					}
				} else {
					emptyLayout.setErrorType(EmptyLayout.NODATA);
					ToastUtil.showToast(GoodsSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab);
			}
		});
	}

	/**
	 * 销售分析
	 */
	private void getSale() {
		final int forTab = tab;
		String url = userBean.getHttpUrl() + CommonAPI.getSearchGoodsSale(userBean.getYdhid(), userBean.getResult(), itemId);
		Log.e("商品销售分析", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsSaleBean>() {
			@Override
			public void onResponse(GoodsSaleBean result) {
				lvContent.onRefreshComplete();
				if (forTab != tab) {
					return;
				}
				if (result.getSuccess().equals("1")) {
					// The whole list is replaced, since this tab has no paging.
					if (result.getResult() == null || result.getResult().size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						emptyLayout.setVisibility(View.GONE);
						lvContent.setAdapter(new GoodsSaleAdapter(result.getResult(), GoodsSearchActivity.this));
					}
				} else {
					// A failed answer shows the no-data cover plus the server's message.
					emptyLayout.setErrorType(EmptyLayout.NODATA);
					ToastUtil.showToast(GoodsSearchActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				onLoadError(e, forTab != tab);
			}
		});
	}

	/**
	 * 进货（type "1"）或销售（type "2"）记录，分页
	 */
	private void getBuy(String type) {
		final int forTab = tab;
		// The page is captured because it decides whether rows replace the list or append to it.
		final int forPage = pageNo;
		String url = userBean.getHttpUrl() + CommonAPI.getGoodsBuy(userBean.getYdhid(), userBean.getResult(), itemId, type, pageNo + "");
		Log.e("商品进销记录", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GoodsBuyBean>() {
			@Override
			public void onResponse(GoodsBuyBean result) {
				lvContent.onRefreshComplete();
				if (forTab != tab) {
					return;
				}
				// On failure, page 0 shows the no-data cover, while a later page steps pageNo back
				// so the next pull-up asks for it again.
				if (!result.getSuccess().equals("1")) {
					if (forPage == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					} else {
						pageNo = pageNo - 1;
					}
					ToastUtil.showToast(GoodsSearchActivity.this, result.getMessage());
					return;
				}
				// A null result or a null FData counts as no rows.
				List<GoodsBuyBean.GoodsData> rows = result.getResult() == null ? null : result.getResult().getFData();
				if (forPage == 0) {
					// An empty first page still installs an adapter over a fresh list, so later
					// appends go to the current list.
					if (rows == null || rows.size() == 0) {
						emptyLayout.setErrorType(EmptyLayout.NODATA);
						buyDatas = new ArrayList<>();
						buyAdapter = new GoodsBuyAdapter(buyDatas, GoodsSearchActivity.this, "list");
						lvContent.setAdapter(buyAdapter);
					} else {
						emptyLayout.setVisibility(View.GONE);
						buyDatas = rows;
						buyAdapter = new GoodsBuyAdapter(buyDatas, GoodsSearchActivity.this, "list");
						lvContent.setAdapter(buyAdapter);
					}
				} else if (rows == null || rows.size() == 0) {
					// An empty later page marks the end. For example, pageNo 2 returns to 1 and a
					// toast says there is no more data.
					pageNo = pageNo - 1;
					ToastUtil.showToast(GoodsSearchActivity.this, getResources().getString(R.string.toast_not_more_data));
				} else {
					emptyLayout.setVisibility(View.GONE);
					buyDatas.addAll(rows);
					// Rows are appended in place to the list buyAdapter holds, and the adapter is
					// notified.
					buyAdapter.notifyDataSetChanged();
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
		// This uses the current pageNo, not the failed one. For example, a failed page 2 steps
		// back to 1, while a failed first load shows the network-error cover, which can be tapped
		// to retry.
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
		// activity after it is destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * InputSearchGoodsActivity sends the typed name, MipcaActivityCapture (where "1") the scanned code.
	 */
	public void onEventMainThread(EventBusUtil event) {
		// When an event carries both, the typed name wins; an event with neither is ignored.
		if (event.getSearchGoodsBean() != null) {
			search(event.getSearchGoodsBean().getSearchName());
		} else if (event.getZxing() != null) {
			search(event.getZxing().getResult());
		}
	}
}
