/*
 * Shows goods classification groups in a pinned-header expandable list beside a paged,
 * pull-to-refresh list of the goods in the selected group, and hands a tapped item to another
 * screen or back to the caller. The extras read in onCreate decide how item taps behave and which
 * server parameters are sent. initView starts the menu-permission request, and its callback always
 * leads on to loading the groups. Loading the groups picks an initial group and calls getGoods.
 * Group clicks, child clicks, searches, scans and pulls all reset or advance pageno and FGroupID
 * before calling getGoods again, whose response either replaces or extends mResultChildBean.
 * EventBus events from other screens edit rows of that list in place or start a scan search.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ClassificationAdapter;
import com.lr.oms.adapter.GoodsClassificationChildAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ClassificationBean;
import com.lr.oms.bean.FChildBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.MipcaActivityCapture;
import com.lr.oms.ui.document.InputNumActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.PinnedHeaderExpandableListView;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.JsonUtils;
import com.smart.library.util.KeyboardUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "ResourceAsColor" })
public class GoodsClassificationActivity extends BaseActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener,
		PinnedHeaderExpandableListView.MyOnGroupClick, View.OnClickListener {

	// Left-hand category list; this activity handles its clicks and does its own expanding and
	// collapsing.
	private PinnedHeaderExpandableListView mPinnedHeaderExpandableListView;
	private ClassificationAdapter mClassificationAdapter;
	// Top-level groups from the last group response; group clicks index into it, so it must be
	// loaded before any click.
	private List<ResultBean> mResultBeans = null;

	private PullToRefreshListView mPullToRefreshListView;
	private GoodsClassificationChildAdapter mClassificationChildAdapter;
	// Goods currently shown; click handlers and EventBus events index into it by row position.
	private List<ResultBean> mResultChildBean = null;
	private EmptyLayout mEmptyLayout;

	private EditText editSearch;
	private ImageView ivSearch;
	private ImageView ivScan;
	private TextView tvMore;
	private TextView tvSearch;
	
	private UserBean userBean;
	private String type;
	// Zero-based page of goods; 0 means the response replaces the list and any higher value means
	// it is appended.
	private int pageno = 0;

	// Group or child id sent with the next non-search goods request.
	private int FGroupID;
	// Id of the top-level group last opened by a click or by the initial load.
	private int oPenId;
	private String id;
	private String _orgaid;

	private TextView buttonFooter;
	
	// Chooses what a goods tap does: "1" returns the item to the caller, "2" opens quantity input,
	// anything else opens AddCustomerListActivity.
	private String where = "-1";
	
	// Row index from the caller, stamped onto the returned item when where is "1".
	private int intentPostion = -1;
	
	private String usr1,usr2;
	
	private String _trantype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_goods_classification);

		// Every extra comes from the bundle that goActivity builds; where and _trantype are later
		// compared with equals, so both must be present.
		type = getIntent().getExtras().getString("type");
		_orgaid = getIntent().getExtras().getString("_orgaid");
		_trantype = getIntent().getExtras().getString("_trantype");
		where = getIntent().getExtras().getString("where");
		// getInt yields 0 rather than null when the key is absent.
		intentPostion = getIntent().getExtras().getInt("postion");
		usr1 = getIntent().getExtras().getString("usr1");
		usr2 = getIntent().getExtras().getString("usr2");
		initTopView();
		initView();
	}

	// Packs the launch parameters under the keys that onCreate reads back.
	public static void goActivity(Context context, String type, String _orgaid,
			String _trantype, int postion, String where,String usr1,String usr2) {
		Bundle b = new Bundle();
		b.putString("type", "4");
		b.putInt("postion", postion);
		b.putString("_orgaid", _orgaid);
		b.putString("where", where);
		b.putString("usr1", usr1);
		b.putString("usr2", usr2);
		b.putString("_trantype", _trantype);
		IntentUtil.mStartActivityWithBundle(context,
				GoodsClassificationActivity.class, b);
	}

	private void initTopView() {
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this,
				getResources().getString(R.string.data_ydhid_goods_title));
	}

	private void initView() {
		// Unregistered in onDestroy; the registration lets onEventMainThread receive changes made
		// on screens launched from here.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);

		mPinnedHeaderExpandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.phelv_goods_classification_list);
		mPinnedHeaderExpandableListView.setOnHeaderUpdateListener(this);
		mPinnedHeaderExpandableListView.setOnChildClickListener(this);
		mPinnedHeaderExpandableListView.setOnGroupClickListener(this);
		mPinnedHeaderExpandableListView.setOnImplGroup(this);
		mPinnedHeaderExpandableListView.setVisibility(View.GONE);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_goods_classification_goods_list);
		mResultChildBean = new ArrayList<ResultBean>();
		PrtUtils.setPullToRefreshListView(mPullToRefreshListView, true, true);

		editSearch = (EditText) findViewById(R.id.edit_goods_classification_text);

		// The refresh listener is attached before any data request, so pulls already use pageno
		// and FGroupID.
		setRefresh();

		getMenuData();

		tvMore = (TextView) findViewById(R.id.tv_top_more);
		tvMore.setOnClickListener(this);
		tvSearch = (TextView) findViewById(R.id.tv_goods_classification_search);
		tvSearch.setOnClickListener(this);

		ivSearch = (ImageView) findViewById(R.id.iv_goods_classification_search);
		ivScan = (ImageView) findViewById(R.id.iv_goods_classification_scan);

		ivSearch.setOnClickListener(this);
		ivScan.setOnClickListener(this);

		mEmptyLayout = (EmptyLayout) findViewById(R.id.el_goods_classification_goods_loading);
		// The loading state stays visible until the first goods response or error hides it.
		mEmptyLayout.setVisibility(View.VISIBLE);
		mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

		// Footer that getGoods attaches when a later page comes back empty and removes once data
		// arrives again.
		buttonFooter = new TextView(this);
		buttonFooter.setTextColor(getResources().getColor(R.color.grey));
		buttonFooter.setGravity(Gravity.CENTER);
		
		mPullToRefreshListView.getRefreshableView()
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// List positions are shifted by one (position 1 is item 0), and taps at or
						// past the end of the data, such as on the footer, are ignored.
						if (position - 1 >= mResultChildBean.size()) {
							return;
						}
						// The item is posted as a sticky event, so it is kept for subscribers that
						// register after this activity finishes.
						if (where.equals("1")){
							mResultChildBean.get(position-1).setPostion(intentPostion);
							EventBus.getDefault().postSticky(new EventBusUtil(mResultChildBean.get(position-1)));
							AppManager.getAppManager().finishActivity();
						}else if (where.equals("2")){
							//分销  传到后台
							InputNumActivity.goActivity(GoodsClassificationActivity.this, mResultChildBean.get(position - 1).getFItemID()+"", _orgaid, usr1, usr2, _trantype, position - 1, true, "0");
						}else{
							// Passes the last search text and the edit and new permissions from
							// the menu response; until that response arrives, getMenuData is the
							// default object.
							AddCustomerListActivity.goActivity(GoodsClassificationActivity.this, type, mResultChildBean.get(position - 1)
									.getFItemID()
									+ "", FGroupID + "", "0", "2",goodsName,position - 1,getMenuData.getFEdit(),getMenuData.getFNew(),"");
						}
					}
				});

		mPullToRefreshListView.getRefreshableView()
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// Returning true consumes the long press, so the short-click handler does
						// not also fire.
						if (arg2 - 1 >= mResultChildBean.size()) {
							return true;
						}
						ToastMenuActivity.goActivity(
								GoodsClassificationActivity.this, type, FGroupID
										+ "", mResultChildBean.get(arg2 - 1)
										.getFItemID()
										+ "", mResultChildBean.get(arg2 - 1)
										.getFName(), mResultChildBean
										.get(arg2 - 1).getFStockQty(),
								mResultChildBean.get(arg2 - 1).getFPrice(),
								arg2 - 1, getMenuData, "0");
						return true;
					}

				});

	}

	private void setRefresh() {
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						// Pull-down starts over at page 0 with the current search text; getGoods
						// sends id "0" instead of FGroupID whenever that text is non-empty.
						pageno = 0;
						getGoods(editSearch.getText().toString(), FGroupID + "");
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						// Pull-up asks for the next page; the error callback in getGoods steps
						// pageno back so a retry asks for the same page.
						pageno++;
						getGoods(editSearch.getText().toString(), FGroupID + "");
					}
				});

	}

	private void getMenuData() {
		String url = null;
		// The URL is the server base from the login data plus the menu path for this type.
		url = userBean.getHttpUrl()
				+ DataAPI.getMenuData(userBean.getYdhid(),
						userBean.getResult(), type);
		Log.e("获取菜单是否可编辑", url);

		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<GetMenuBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						getClassificationNetData();
					}

					@Override
					public void onResponse(GetMenuBean us) {
						// The group list is requested once the menu request completes, whether it
						// succeeds or errors.
						getClassificationNetData();
						if (us.getResult() != null) {
							getMenuData = us.getResult();
							// 根据权限判断是否可以编辑
							if (getMenuData.getFNew().equals("1")) {
								TopUtil.setViewVisiable(
										GoodsClassificationActivity.this, 1, 0,
										0, 1, 0, 1);
								TopUtil.setRightText(
										GoodsClassificationActivity.this,
										getResources()
												.getString(
														R.string.data_customer_classification_add));
							} else {
								TopUtil.setViewVisiable(
										GoodsClassificationActivity.this, 1, 0,
										0, 1, 0, 0);
							}
						}
					}
				});
	}

	// Loads the classification groups, selects a starting group, and triggers the first goods
	// request.
	private void getClassificationNetData() {
		String url = userBean.getHttpUrl()
				+ DataAPI.getGroup(userBean.getYdhid(), userBean.getResult(),type);
		Log.e("左边列表", url);
		OkHttpClientManager.getAsyn(url,
				new OkHttpClientManager.ResultCallback<ClassificationBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
					}

					@Override
					public void onResponse(ClassificationBean us) {
						Log.e("分类", us.toString());
						mResultBeans = new ArrayList<ResultBean>();
						mResultBeans = us.getResult();
						// With a null or empty result the group list is hidden and goods are
						// requested with id "0".
						if (mResultBeans != null) {
							if (mResultBeans.size()!=0){
								mPinnedHeaderExpandableListView.setVisibility(View.VISIBLE);
								
								mClassificationAdapter = new ClassificationAdapter(
										GoodsClassificationActivity.this, mResultBeans,
										mPinnedHeaderExpandableListView);
									
								// Selects the first child of the first group. If that group's
								// child list is null or empty, the lookup throws and the first
								// group's own id is used. Example: group 10 with children 11 and
								// 12 gives oPenId 10 and FGroupID 11; group 10 with no children
								// gives FGroupID 10.
								try {
									oPenId = mResultBeans.get(0).getFGroupID();
									FGroupID = mResultBeans.get(0).getFChild().get(0)
											.getFGroupID();
								} catch (Exception e) {
									FGroupID = mResultBeans.get(0).getFGroupID();
								}

								// Uses the current pageno, which is 0 on first load.
								getGoods("", FGroupID + "");

								mPinnedHeaderExpandableListView
										.setAdapter(mClassificationAdapter);
								// Marks group 0 and its first child as selected, then expands it;
								// for a group without children setChildIsOpen throws, so the
								// expand is skipped and the error is ignored.
								try {
									setIsOpen(0);
									mResultBeans.get(0).setOpenNow(true);
									setChildIsOpen(0, 0);
									mPinnedHeaderExpandableListView.expandGroup(0);
								} catch (Exception e) {
								}
							}else{
								mPinnedHeaderExpandableListView.setVisibility(View.GONE);
								getGoods("", "0");
							}

						} else {
							mPinnedHeaderExpandableListView.setVisibility(View.GONE);
							getGoods("", "0");
						}
					}
				});
	}

	// Clears the search, collapses every other expanded group that has children, then handles the
	// tapped group. Returning true stops the list's default expand and collapse, because this
	// method expands or collapses itself.
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		editSearch.setText("");
		int size = mResultBeans.size();
		for (int i = 0; i < size; i++) {
			if (mResultBeans.get(i).getFChild() != null
					&& mResultBeans.get(i).getFChild().size() > 0
					&& i != groupPosition
					&& mPinnedHeaderExpandableListView.isGroupExpanded(i)) {
				mPinnedHeaderExpandableListView.collapseGroup(i);
				mResultBeans.get(i).setOpenNow(false);
			}
		}

		// A group with children toggles open and shut; a group with a null or empty child list is
		// selected directly and its goods loaded.
		if (mResultBeans.get(groupPosition).getFChild() != null) {
			if (mResultBeans.get(groupPosition).getFChild().size() > 0) {
				if (groupPosition == groupPosition) {
					if (mPinnedHeaderExpandableListView
							.isGroupExpanded(groupPosition)) {
						// 缩起操作
						mResultBeans.get(groupPosition).setOpenNow(false);
						int gSize = mResultBeans.get(groupPosition).getFChild()
								.size();
						List<FChildBean> child = new ArrayList<FChildBean>();
						for (int j = 0; j < gSize; j++) {
							mResultBeans.get(groupPosition).getFChild().get(j)
									.setOpen(false);
						}

						pageno = 0;
						getGoods("", FGroupID + "");

						mPinnedHeaderExpandableListView
								.collapseGroup(groupPosition);

					} else {
						// When expanding, the group's own id becomes both oPenId and FGroupID, so
						// its goods load before any child is picked.
						mResultBeans.get(groupPosition).setOpenNow(true);

						if (oPenId == mResultBeans.get(groupPosition)
								.getFGroupID()) {
							oPenId = mResultBeans.get(groupPosition)
									.getFGroupID();
							FGroupID = mResultBeans.get(groupPosition)
									.getFGroupID();
							pageno = 0;
							mEmptyLayout.setVisibility(View.VISIBLE);
							mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
							getGoods("", FGroupID + "");
						} else {
							oPenId = mResultBeans.get(groupPosition)
									.getFGroupID();
							FGroupID = mResultBeans.get(groupPosition)
									.getFGroupID();
							pageno = 0;
							mEmptyLayout.setVisibility(View.VISIBLE);
							mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
							getGoods("", FGroupID + "");
						}

						mPinnedHeaderExpandableListView
								.expandGroup(groupPosition);
					}
				}
			} else {
				mEmptyLayout.setVisibility(View.VISIBLE);
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

				pageno = 0;
				FGroupID = mResultBeans.get(groupPosition).getFGroupID();
				getGoods("", FGroupID + "");
			}
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

			pageno = 0;
			FGroupID = mResultBeans.get(groupPosition).getFGroupID();

			getGoods("", FGroupID + "");
		}

		// setIsOpen marks only the tapped top-level group as highlighted; errors there are ignored
		// so the adapter is still refreshed.
		try {
			setIsOpen(groupPosition);
		} catch (Exception e) {
		}

		mClassificationAdapter.notifyDataSetChanged();
		return true;
	}

	// Clears the open flag on every group, then sets it on one; groupPosition must be a valid
	// index.
	private void setIsOpen(int groupPosition) {
		int size = mResultBeans.size();
		for (int i = 0; i < size; i++) {
			mResultBeans.get(i).setOpen(false);
		}
		mResultBeans.get(groupPosition).setOpen(true);
	}

	// Scratch reference reused by setChildIsOpen while it walks each group's children.
	private List<FChildBean> child = new ArrayList<FChildBean>();

	// Clears the open flag on every child of every group, then sets it on one child. When a group
	// has a null child list, the loop clears whatever list child last held again.
	private void setChildIsOpen(int groupPosition, int childPosition) {
		int size = mResultBeans.size();
		for (int i = 0; i < size; i++) {
			if (mResultBeans.get(i).getFChild() != null) {
				child = mResultBeans.get(i).getFChild();
			}
			for (int j = 0; j < child.size(); j++) {
				child.get(j).setOpen(false);
			}
		}
		// Throws if the group has no children at childPosition; callers either wrap this call or
		// only reach it from a child click.
		mResultBeans.get(groupPosition).getFChild().get(childPosition)
				.setOpen(true);

		mClassificationAdapter.notifyDataSetChanged();
	}

	// Selects the tapped child, reloads page 0 with that child's group id, and returns true to
	// mark the click handled.
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		editSearch.setText("");
		mEmptyLayout.setVisibility(View.VISIBLE);
		mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		setChildIsOpen(groupPosition, childPosition);

		mClassificationAdapter.notifyDataSetChanged();
		FGroupID = mResultBeans.get(groupPosition).getFChild()
				.get(childPosition).getFGroupID();
		pageno = 0;
		getGoods("", FGroupID + "");
		return true;
	}

	@Override
	public View getPinnedHeader() {
		return null;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

	}

	@Override
	public void fristGroup(int groupPosition) {
	}

	// Permission flags from the menu request; replaced when that response has a result and passed
	// to the edit and menu screens.
	GetMenuBean.GetMenuData getMenuData = new GetMenuBean.GetMenuData();
	// Search text of the latest goods request; the response callback reads it, so it reflects the
	// newest call.
	private String goodsName;

	// Any non-empty search text replaces id with "0", so searches ignore the selected group. For
	// _trantype "3309" the organisation argument is "0" instead of _orgaid. The text and id are
	// stored in fields before the async request starts.
	public void getGoods(String goodsName, String id) {
		if (!goodsName.equals("")) {
			id = "0";
		}
		String url = null;
		if (_trantype.equals("3309")){
			 url = userBean.getHttpUrl()
						+ DataAPI.getGoodsData(userBean.getYdhid(),
								userBean.getResult(), "0", id + "", goodsName, pageno + "",_trantype);
		}else{
			 url = userBean.getHttpUrl()
						+ DataAPI.getGoodsData(userBean.getYdhid(),
								userBean.getResult(), _orgaid, id + "", goodsName, pageno + "",_trantype);
		}
		Log.e("商品==", url);
		GoodsClassificationActivity.this.goodsName = goodsName;
		this.id = id;
		OkHttpClientManager.getAsyn(url.toString(),
				new OkHttpClientManager.ResultCallback<String>() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						mEmptyLayout.setVisibility(View.GONE);
						mPullToRefreshListView.onRefreshComplete();
						// Undoes the pull-up increment so the failed page is asked for again, e.g.
						// a failure at page 2 leaves pageno at 1.
						if (pageno > 0) {
							pageno--;
						}
						ToastUtil.showToast(GoodsClassificationActivity.this, e.toString());
					}

					@Override
					public void onResponse(String us) {
						mEmptyLayout.setVisibility(View.GONE);
						mPullToRefreshListView.onRefreshComplete();
						ClassificationBean mBean = new ClassificationBean();
						mBean = JsonUtils.fromJson(us, ClassificationBean.class);
						List<ResultBean> mResultBena = new ArrayList<ResultBean>();
						// A success code other than 1 only shows the server message and leaves the
						// list as it was.
						if (mBean.getSuccess() == 1) {
							// A request with no search text clears the search box.
							if ("".equals(GoodsClassificationActivity.this.goodsName))
								editSearch.setText("");
							if (mBean != null) {
								mResultBena = mBean.getResult();
								if (mResultBena != null
										&& mResultBena.size() != 0) {
									// 请求更多数据成功，重新设置fvBottom
									try {
										// Data came back, so pull-up is re-enabled and the
										// end-of-list footer removed; any failure there is
										// ignored.
										mPullToRefreshListView
										.setMode(PullToRefreshBase.PtrMode.BOTH);
										ListView myView = mPullToRefreshListView
												.getRefreshableView();
										myView.removeFooterView(buttonFooter);
									} catch (Exception e) {
									}

									// Page 0 replaces the list and installs a new adapter; later
									// pages add to mResultChildBean and refresh the existing
									// adapter.
									if (pageno == 0) {
										mResultChildBean = mBean.getResult();
										mClassificationChildAdapter = new GoodsClassificationChildAdapter(
												GoodsClassificationActivity.this,
												mResultChildBean);
										mPullToRefreshListView
												.setAdapter(mClassificationChildAdapter);
										mClassificationChildAdapter
												.notifyDataSetChanged();
									} else {
										// 请求更多数据，加入数据集，然后notifyDataSetChanged
										mResultChildBean.addAll(mBean
												.getResult());
										mClassificationChildAdapter
												.notifyDataSetChanged();
									}
								} else {
									// An empty later page switches to pull-down only and adds the
									// end-of-list footer; pageno keeps the empty page's number
									// until a pull-down resets it.
									if (pageno > 0) {
										// 请求更多数据失败，显示底部。
										mPullToRefreshListView
												.setMode(PullToRefreshBase.PtrMode.PULL_DOWN_TO_REFRESH);
										ListView myView = mPullToRefreshListView
												.getRefreshableView();
										buttonFooter.setText("没有更多数据");
										myView.addFooterView(buttonFooter);

									} else {
										// An empty first page shows the no-data state and installs
										// an adapter over a new empty list.
										mEmptyLayout.setVisibility(View.VISIBLE);
										mEmptyLayout
												.setErrorType(EmptyLayout.NODATA);
										mResultChildBean = new ArrayList<ResultBean>();
										mClassificationChildAdapter = new GoodsClassificationChildAdapter(
												GoodsClassificationActivity.this,
												mResultChildBean);
										mPullToRefreshListView
												.setAdapter(mClassificationChildAdapter);
									}
								}
							} else {
								mEmptyLayout.setVisibility(View.VISIBLE);
								mEmptyLayout.setErrorType(EmptyLayout.NODATA);
							}
						} else {
							ToastUtil
									.showToast(GoodsClassificationActivity.this,
											mBean.getMessage());
						}
					}
				});

	}

	// Unregisters from EventBus to match the registration in initView.
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// Handles at most one case per event. Any position other than -4 is taken as a row index to
	// remove, and the position is then reset to -1. With -4, a classification change, then a
	// purchase result when where is "2", then a scan result are checked in that order.
	public void onEventMainThread(EventBusUtil event) {
		if (event.getPosition() != -4) {
			mResultChildBean.remove(event.getPosition());
			mClassificationChildAdapter.notifyDataSetChanged();
			event.setPosition(-1);
		} else if (event.getClassficationChange() != null) {
			// The row at the change's position gets name plus a space plus model as its name, and
			// the price label followed by the exchange value as its price.
			mResultChildBean.get(event.getClassficationChange().getPosition())
					.setFName(event.getClassficationChange().getName() + " " + event.getClassficationChange().getModel());
			mResultChildBean
					.get(event.getClassficationChange().getPosition())
					.setFPrice(
							getResources()
									.getString(
											R.string.data_goods_classification_goods_price)
									+ event.getClassficationChange()
											.getExchange());
			mClassificationChildAdapter.notifyDataSetChanged();

		}else if(event.getResult() !=null && where.equals("2")){
			// Marks the row named by the result's position with a buy quantity of "1".
			mResultChildBean.get(event.getResult().getPostion()).setFBuyQty("1");
			mClassificationChildAdapter.notifyDataSetChanged();
		}else if (event.getZxing() != null) {
			// A scanned code becomes the search text with the cursor at its end, then page 0 is
			// searched with id "0".
			editSearch.setText(event.getZxing().getResult());
			editSearch.setSelection(editSearch.getText().toString().length());

			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			pageno = 0;
			getGoods(editSearch.getText().toString(), "0");
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_goods_classification_search:
			// An empty search box only shows a toast; otherwise the keyboard is hidden and page 0
			// is searched across groups.
			if (editSearch.getText().toString().equals("")) {
				ToastUtil.showToast(GoodsClassificationActivity.this,
						getResources().getString(R.string.toast_search_content_no_empty));
			} else {
				KeyboardUtil.hideKeyboard(GoodsClassificationActivity.this);
				mEmptyLayout.setVisibility(View.VISIBLE);
				mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				pageno = 0;
				getGoods(editSearch.getText().toString(), "0");
			}
			break;
		case R.id.iv_goods_classification_scan:
			// Starts the scanner with where "1"; FLAG_ACTIVITY_CLEAR_TOP is set on the intent.
			Intent intent = new Intent();
			intent.setClass(GoodsClassificationActivity.this,
					MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("where", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_top_more:
			// Opens AddCustomerListActivity for the current FGroupID with position -4 and the last
			// search text.
			AddCustomerListActivity.goActivity(GoodsClassificationActivity.this,
					type, "0", FGroupID + "", "0", "1",goodsName,-4,getMenuData.getFEdit(),getMenuData.getFNew(),"");
			break;
		}
	}

}
