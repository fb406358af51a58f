/*
 * Screen for building, editing and submitting one document of type fid against a selected org
 * (orgaid), with the document's goods kept on the server. Each add, delete or clear is a server
 * call, after which getShopList reloads the whole goods list, the totals and the zp groups.
 * initView picks a layout. For an existing bill (billid not "0"), it calls getBillStatus(true),
 * which sets orgaid and the edit rights and then loads the goods. Results from other screens
 * arrive as EventBus events in onEventMainThread, which routes them to getShopList, addOrder,
 * clearAll or getBill. The isChange flag tracks unsaved edits and decides whether back or
 * navigation asks for confirmation.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.adapter.DocumentOrderCxAdapter;
import com.lr.oms.adapter.DocumentOrderGoodsAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AllotBean;
import com.lr.oms.bean.BillStatusBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.SaveOrderSuccessBean;
import com.lr.oms.bean.ShopingCarBean;
import com.lr.oms.bean.ShopingCarChildZpListBean;
import com.lr.oms.bean.ShopingCarListBean;
import com.lr.oms.bean.ShopingCarZpListBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.ui.field.PrintActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.SwipeListView;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.JsonUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DocumentOrderActivity extends BaseActivity {

	private PullToRefreshScrollView mPullToRefreshScrollView;// 下拉刷新的控件
	private EmptyLayout allEmptyLayout;
	private ScrowListView mScrowListView;
	private LinearLayout llHead,llRemark,llGo,llSave,llBack,llYouHua,
			llSearchCustomer,llDelete,llSearchGoods,llBotom,yfLl,llSearchAllotGoods;
	private TextView tvAllotOne,tvAllotTwo,yfTv, zjTv, yhTv,cxTitleTv,tvYfName,tvSearchGoods,tvSearchCustomer;
	private List<ShopingCarZpListBean> mShopingCarZpListBeans;
	/**
	 * searchMaxHeight is not read or written anywhere in this class.
	 */
	private int searchMaxHeight;
	/**
	 * Replaced on every getShopList response; submit later reads FZpMustSelect from its result, so
	 * a successful load must happen before submit.
	 */
	private ShopingCarBean mShopingCarBean = new ShopingCarBean();
	/**
	 * An empty orgaid means no org is chosen, and goods search then only toasts editHint. isEdit
	 * "1" allows row taps and deletes; getBillStatus overwrites it with the bill's FAllowEdit.
	 */
	private String orgaid = "",itemid = "",isEdit="1";
	/**
	 * Rows currently shown; replaced with a new list on each load. Its size decides whether the
	 * org picker may open.
	 */
	private List<ShopingCarListBean> FGoodsList = new ArrayList<ShopingCarListBean>();
	private UserBean userBean;
	private SwipeListView mSwipeListView;
	private DocumentOrderGoodsAdapter mAdapter = null;
	private DocumentOrderCxAdapter mShopCarCxAdapter;
	/**
	 * billid "0" marks a new, unsaved document; any other value is an existing bill id used for
	 * status, navigation, printing and save.
	 */
	private String title,billid,value1,value2;
	private RelativeLayout rlAllot,rlCommon;
	private EditText editRemark;
	/**
	 * zpList is the JSON of every chosen zp row, built on submit and sent as _presendlist; it is
	 * an empty string when nothing is chosen.
	 */
	private String fid,zpList,customerName;
	private Gson gson = new Gson();
	private ImageView ivInvalid,ivSettle,ivCheck,ivSearchAllotGoods,ivSearchCustomer,ivSearchGoods;
	private BillStatusBean.BillStatusData billStatusData = new BillStatusBean.BillStatusData();
	/**
	 * Only isSearchCustomer has an initializer (true). It tells onEventMainThread whether an
	 * incoming result is an org pick or a goods change.
	 */
	private boolean isCanSelectCustomer,isSearchCustomer = true;
	private String editHint,id,FNeedPrint,FPrintTwo;
	/**
	 * isBack is written by the back-key dialog buttons and returned from onKeyDown.
	 */
	private boolean showCx = false,isFromVist = false,isBack = false;
	public static boolean isRefresh = false;
	/**
	 * isChange is set by any goods or org change and cleared by a successful save, by
	 * getBillStatus and before confirmed clears. isSearchDocument becomes true once getBill runs;
	 * after that, saves of an existing bill always end in the print prompt with action "3".
	 */
	private boolean isChange = false,isSearchDocument = false;
	/**
	 * Navigation direction (1 or -1) is kept here so clearAll can repeat getBill after the unsaved
	 * goods are discarded.
	 */
	private int position;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.ac_document_order);
		initData();
		initTopView();
		initView();
	}
	/**
	 * @param context
	 * @param title 
	 * @param value2 
	 * @param value1 
	 * @param fid 
	 * @param isFromVist 
	 * @param customerName 从拜访页跳转时的客户名字
	 */
	public static void goActivity(Context context,String title,boolean isCanSelectCustomer,boolean showCx,String fid,boolean isFromVist,String id,String value1,String value2,String billid,String orgaid,String customerName){
		// Each argument becomes an extra that initData or initView reads back. orgaid and
		// customerName are only read when isFromVist is true.
		Bundle bundle = new Bundle();
		bundle.putString("title",title);
		bundle.putString("id",id);
		bundle.putString("fid",fid);
		bundle.putBoolean("showCx",showCx);
		bundle.putBoolean("isCanSelectCustomer",isCanSelectCustomer);
		bundle.putBoolean("isFromVist",isFromVist);
		bundle.putString("value1",value1);
		bundle.putString("value2",value2);
		bundle.putString("billid",billid);
		bundle.putString("orgaid",orgaid);
		bundle.putString("customerName",customerName);
		IntentUtil.mStartActivityWithBundle(context,DocumentOrderActivity.class,bundle);
	}
	//初始化数据
	private void initData() {
		// Registers for events delivered to onEventMainThread; onDestroy unregisters.
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(this);
		// The extras are read without null checks, and initView calls equals on fid and billid, so
		// callers must pass non-null values for both.
		billid = getIntent().getExtras().getString("billid");
		value1 = getIntent().getExtras().getString("value1");
		value2 = getIntent().getExtras().getString("value2");
		fid =   getIntent().getExtras().getString("fid");
		id =   getIntent().getExtras().getString("id");
		title = getIntent().getExtras().getString("title");
		isCanSelectCustomer = getIntent().getExtras().getBoolean("isCanSelectCustomer");
		isFromVist = getIntent().getExtras().getBoolean("isFromVist");
		showCx = getIntent().getExtras().getBoolean("showCx");
		//isCanSelectCustomer = true；表示选择客户，orgaid=customerid;isCanSelectCustomer，否则表示选择员工
		if(isCanSelectCustomer){
			editHint = getResources().getString(R.string.report_order_select_customer);
		}else{
			editHint = getResources().getString(R.string.report_order_select_yghid);
		}
	}
	//初始化头部
	private void initTopView() {
		TopUtil.setViewVisiable(this,1,0,0,1,0,1);
		TopUtil.setCenterText(this,title);
		TopUtil.setRightText(this, getResources().getString(R.string.customer_bill_detail_more));
	}
	//初始化界面
	private void initView() {
		tvYfName = (TextView)findViewById(R.id.tv_report_order_yf_name);
		llSave = (LinearLayout)findViewById(R.id.ll_save_order_bootom);
		llBack = (LinearLayout)findViewById(R.id.ll_titlev_back);
		llRemark = (LinearLayout)findViewById(R.id.ll_document_order_remark);
		// The remark row and the save bar stay hidden until a non-empty goods list loads.
		llRemark.setVisibility(View.GONE);
		llHead = (LinearLayout)findViewById(R.id.ll_document_order_head_title);
		rlAllot = (RelativeLayout)findViewById(R.id.rl_document_order_allot);
		rlCommon = (RelativeLayout)findViewById(R.id.rl_document_order_common);
		tvAllotOne = (TextView)findViewById(R.id.tv_document_order_allot_one);
		tvAllotTwo = (TextView)findViewById(R.id.tv_document_order_allot_two);
		ivSearchGoods = (ImageView)findViewById(R.id.iv_document_order_search_goods);
		ivSearchCustomer = (ImageView)findViewById(R.id.iv_document_order_search_customer);
		llSearchCustomer = (LinearLayout)findViewById(R.id.ll_report_order_customer_seach);
		llSearchGoods = (LinearLayout)findViewById(R.id.ll_report_order_goods_seach);
		llSearchAllotGoods = (LinearLayout)findViewById(R.id.ll_report_order_goods_allot_seach);
		tvSearchGoods = (TextView)findViewById(R.id.tv_document_order_search_goods);
		tvSearchCustomer = (TextView)findViewById(R.id.tv_document_order_search_customer);
		tvSearchCustomer.setText(editHint);
		ivInvalid = (ImageView)findViewById(R.id.iv_document_zuofei);
		ivSettle = (ImageView)findViewById(R.id.iv_document_jiesuan);
		ivCheck = (ImageView)findViewById(R.id.iv_document_shenhe);
		editRemark = (EditText)findViewById(R.id.edit_document_order_remark);
		mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.scv_report_order);
		llYouHua = (LinearLayout)findViewById(R.id.ll_report_order_youhui);
		mSwipeListView = (SwipeListView)findViewById(R.id.slv_report_order_goods);
		llGo = (LinearLayout)findViewById(R.id.ll_report_order_submit);
		mScrowListView = (ScrowListView)findViewById(R.id.slv_report_order_preferential);
		yfTv = (TextView)findViewById(R.id.tv_report_order_yf);
		zjTv = (TextView)findViewById(R.id.tv_report_order_zj);
		yhTv = (TextView)findViewById(R.id.tv_report_order_yh);
		cxTitleTv = (TextView)findViewById(R.id.tv_report_order_cx_tip);
		cxTitleTv.setVisibility(View.GONE);
		yfLl = (LinearLayout)findViewById(R.id.ll_report_order_yf);
		llSave.setVisibility(View.GONE);
		allEmptyLayout = (EmptyLayout)findViewById(R.id.empty_report_order);
		allEmptyLayout.setVisibility(View.GONE);
		llBotom = (LinearLayout)findViewById(R.id.ll_report_order_bottom);
		llDelete = (LinearLayout)findViewById(R.id.ll_titlev_more);
		PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView,true,false);
		setRefresh();
		// There are three start paths. Not from a visit with fid 3309, the allot layout is used
		// and orgaid is the user's result. Other fid values use the common layout. From a visit,
		// the passed orgaid and name are used.
		if(isFromVist==false){
			if(fid.equals("3309")){
				orgaid = userBean.getResult();
				rlAllot.setVisibility(View.VISIBLE);
				rlCommon.setVisibility(View.GONE);
				// A new allot document fetches its two header values from the server. An existing
				// one shows value1 and value2 first, until getBillStatus(true) overwrites them.
				if(billid.equals("0")){
					getAllot();
				}else{
					tvAllotOne.setText(getResources().getString(R.string.allot_apply) + value1);
					tvAllotTwo.setText(getResources().getString(R.string.allot_send_goods) + value2);
					getBillStatus(true);
				}
			}else{
				rlAllot.setVisibility(View.GONE);
				rlCommon.setVisibility(View.VISIBLE);
				if(billid.equals("0")){
					// For a new common document no org is set, so nothing loads until the user
					// picks one and its event arrives.
					orgaid = "";
				}else{
					// For an existing common bill, value2 carries the org id and value1 its
					// display name.
					orgaid = value2;
					tvSearchCustomer.setText(value1);
					getBillStatus(true);
				}
			}
		}else{
			rlAllot.setVisibility(View.GONE);
			rlCommon.setVisibility(View.VISIBLE);
			// The visit path makes no status or goods request here; the list stays empty until an
			// event triggers getShopList.
			orgaid = getIntent().getExtras().getString("orgaid");
			customerName = getIntent().getExtras().getString("customerName");
			tvSearchCustomer.setText(customerName);
		}
		mSwipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 跳转到填单页面
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored unless the bill is editable. isSearchCustomer is cleared so the
				// event that InputNumActivity causes is handled as a goods change, not an org
				// pick.
				if(isEdit.equals("1")){
					isSearchCustomer = false;
					InputNumActivity.goActivity(DocumentOrderActivity.this, FGoodsList.get(position).getFItemID(), orgaid,FGoodsList.get(position).getFUsrdef1() ,FGoodsList.get(position).getFUsrdef2(),fid,-1,false,""+FGoodsList.get(position).getFPreSend());
				}
			}
		});
		llSearchCustomer.setOnClickListener(this);
		llSearchGoods.setOnClickListener(this);
		llGo.setOnClickListener(this);
		llDelete.setOnClickListener(this);
		llBack.setOnClickListener(this);
		llSearchAllotGoods.setOnClickListener(this);
	}
	//下拉刷新
	private void setRefresh() {
		// Pull-down reloads the goods; pull-up only logs.
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				getShopList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				Log.e("\u6d93\u5a43\u5aba","\u6d93\u5a43\u5aba");
			}
		});
	}
	//获取购物车列表
	private void getShopList() {
		// The loading state shown here is hidden again in both callbacks.
		allEmptyLayout.setVisibility(View.VISIBLE);
		allEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		String url = userBean.getHttpUrl() + DocumentAPI.getDocumentDetail(userBean.getYdhid(),orgaid,fid,userBean.getHttpUrl());
		Log.e("url",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				mPullToRefreshScrollView.onRefreshComplete();
				allEmptyLayout.setVisibility(View.GONE);
				ToastUtil.showToast(DocumentOrderActivity.this, e.toString());
			}

			@Override
			public void onResponse(String response) {
				allEmptyLayout.setVisibility(View.GONE);
				Log.e("goodsMessage", response.toString());
				mPullToRefreshScrollView.onRefreshComplete();
				// The bean and the list are replaced, not mutated, so the adapter is rebuilt below
				// whenever the list is non-empty.
				mShopingCarBean = new ShopingCarBean();
				mShopingCarBean = JsonUtils.fromJson(response, ShopingCarBean.class);
				FGoodsList = new ArrayList<ShopingCarListBean>();
				if(mShopingCarBean!=null){
					if(mShopingCarBean.getResult()!= null){
						FGoodsList = mShopingCarBean.getResult().getFGoodsList();
						// A null list from the server becomes an empty list, so later size()
						// checks and clear() calls do not fail.
						if(FGoodsList==null){
							FGoodsList = new ArrayList<ShopingCarListBean>();
						}
						// For an empty list, the NODATA view replaces the list and save bar. The
						// zp section below is still updated from the same response.
						if(FGoodsList==null||FGoodsList.size()==0){
							allEmptyLayout.setVisibility(View.VISIBLE);
							allEmptyLayout.setErrorType(EmptyLayout.NODATA);
							mSwipeListView.setVisibility(View.GONE);
							llSave.setVisibility(View.GONE);
						}else{
							llSave.setVisibility(View.VISIBLE);
							llRemark.setVisibility(View.GONE);
							mSwipeListView.setVisibility(View.VISIBLE);
							mAdapter = new DocumentOrderGoodsAdapter(DocumentOrderActivity.this, FGoodsList, mSwipeListView.getRightViewWidth());
							mSwipeListView.setAdapter(mAdapter);
							mAdapter.setOnRightItemClickListener(new DocumentOrderGoodsAdapter.onRightItemClickListener() {
								@Override
								public void onRightItemClick(View v, final int position) {
									// The delete confirmation title comes from the row's
									// FOneKeyCxTitle when its FOneKeyBuyCxID is above 0, and is
									// the generic delete text otherwise. The progress dialog shown
									// on confirm is closed by deleteOne's callbacks.
									if(isEdit.equals("1")){
										if(FGoodsList.get(position).getFDisDel().equals("1")){
											ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_no_delete));
										}else{
											String title;
											if(FGoodsList.get(position).getFOneKeyBuyCxID()>0){
												title = FGoodsList.get(position).getFOneKeyCxTitle();
											}else{
												title = getResources().getString(R.string.toast_delete);
											}
											final AlertDialog dialogOther = new AlertDialog(DocumentOrderActivity.this);
											dialogOther.setTitle(title);
											dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
												}
											});
											dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0,int arg1) {
													DialogUtil.showRoundProcessDialog(DocumentOrderActivity.this, getResources().getString(R.string.toast_now_delete));
													deleteOne(position);
												}
											});
											dialogOther.show();
										}
									}else{
										ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_no_delete));
									}
								}
							});
							// fid values outside these three groups leave the label as the layout
							// set it.
							if(fid.equals("2221")||fid.equals("2222")){
								tvYfName.setText(getResources().getString(R.string.report_order_money_should_get));
							}else if(fid.equals("2224")||fid.equals("1214")){
								tvYfName.setText(getResources().getString(R.string.report_order_money_should_tui));
							}else if (fid.equals("1211")||fid.equals("1212")||fid.equals("3309")) {
								tvYfName.setText(getResources().getString(R.string.report_order_money_should_fu));
							}
							// All three amounts are the server's strings prefixed with the unit
							// text; nothing is computed locally.
							yfTv.setText(getResources().getString(R.string.report_order_money_unit)+ mShopingCarBean.getResult().getFSumAmount());
							zjTv.setText(getResources().getString(R.string.report_order_money_unit)+ mShopingCarBean.getResult().getFSumBzkAmount());
							yhTv.setText(getResources().getString(R.string.report_order_money_unit)+ mShopingCarBean.getResult().getFSumYh());
							// The yh row shows only when FSumYh is not exactly the string "0" and
							// showCx is true. For example, "0.00" does not equal "0", so that row
							// would show.
							if(mShopingCarBean.getResult().getFSumYh().equals("0")){
								llYouHua.setVisibility(View.GONE);
							}else{
								if(showCx==true){
									llYouHua.setVisibility(View.VISIBLE);
								}else{
									llYouHua.setVisibility(View.GONE);//不显示优惠信息
								}
							}
						}
						// a.通过fid的值，显示对应的应付名称
						// b.当fid=2222，显示“应收金额”，fid=2221，显示应收金额
						// c.当fid=2224，显示“应退金额”，fid=1214，显示应退金额
						// d.当fid=1211，显示“应付金额”，fid=1212，显示应付金额
						if(showCx==false){
							cxTitleTv.setVisibility(View.GONE);
							mScrowListView.setVisibility(View.GONE);
						}else{
							// mShopingCarZpListBeans is only assigned when showCx is true, so
							// submit and zp-edit events see null or the last loaded groups
							// otherwise. The adapter also receives isEdit.
							mShopingCarZpListBeans = new ArrayList<ShopingCarZpListBean>();
							if(mShopingCarBean.getResult().getFZpList()!=null){
								cxTitleTv.setVisibility(View.VISIBLE);
								mScrowListView.setVisibility(View.VISIBLE);
								mShopingCarZpListBeans = mShopingCarBean.getResult().getFZpList();
								// 显示优惠或者赠品数据
								mShopCarCxAdapter = new DocumentOrderCxAdapter(DocumentOrderActivity.this,mShopingCarZpListBeans, mShopingCarBean.getResult().getFSumAmount(), mShopingCarBean.getResult().getFSumBzkAmount(),isEdit);
								mScrowListView.setAdapter(mShopCarCxAdapter);
							}else{
								cxTitleTv.setVisibility(View.GONE);
								mScrowListView.setVisibility(View.GONE);
							}
						}
					}else{
						// If the response has no result, tapping the empty view only switches it
						// to the loading look; it does not issue a new request.
						allEmptyLayout.setVisibility(View.VISIBLE);
						allEmptyLayout.setErrorType(EmptyLayout.NODATA);
						allEmptyLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								allEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
							}
						});
					}
				}
			}

		});
	}
	/**
	 * 清空单据接口
	 * @param isBack 是否直接退出
	 */
	private void clearAll(final boolean isBack) {
		// Asks the server to clear all goods for this org and fid. On success there are two
		// outcomes. If isChange is still true, as on the navigation path where the discard button
		// does not reset it, the screen moves to the previous or next bill through
		// getBill(position). Otherwise the screen is reset to a new document.
		String url = userBean.getHttpUrl()+ DocumentAPI.clearDocumentDetail(userBean.getYdhid(),orgaid,fid);
		Log.e("\u6e05\u7a7a\u5355\u636e",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(DocumentOrderActivity.this, e.toString());
			}
			@Override
			public void onResponse(GetMenuBean response) {
				DialogUtil.closeRoundProcessDialog();
				if(response.getSuccess().equals("1")){
					if(isChange){
						getBill(""+position);
					}else{
						isEdit = "1";
						llGo.setVisibility(View.VISIBLE);
						ivCheck.setVisibility(View.GONE);
						ivInvalid.setVisibility(View.GONE);
						ivSettle.setVisibility(View.GONE);
						isChange = false;
						// Resetting billid to "0" makes the next save create a new bill. orgaid
						// returns to the user's result for fid 3309 and is cleared for other fids,
						// which forces a new org pick.
						billid = "0";
						cxTitleTv.setVisibility(View.GONE);
						mScrowListView.setVisibility(View.GONE);
						FGoodsList.clear();
						if(mAdapter!=null){
							mAdapter.notifyDataSetChanged();
						}
						allEmptyLayout.setVisibility(View.GONE);
						llSave.setVisibility(View.GONE);
						llRemark.setVisibility(View.GONE);
						if(fid.equals("3309")){
							orgaid = userBean.getResult();
							llSearchAllotGoods.setVisibility(View.VISIBLE);
						}else{
							orgaid = "";
							llSearchGoods.setVisibility(View.VISIBLE);
						}
						tvSearchCustomer.setText(editHint);
						// This parameter shadows the isBack field. Back paths pass true so the
						// screen closes only after the server clear succeeds.
						if(isBack){
							AppManager.getAppManager().finishActivity();
						}
					}
				}else{
					ToastUtil.showToast(DocumentOrderActivity.this, response.getMessage());
				}
			}
		});

	}
	/**
	 * 调用删除Api(删除其中一个)
	 * @param position 需要删除的位置
	 */
	private void deleteOne(final int position) {
		// The row is identified by its item id, both usrdef values and the presend flag, all read
		// from FGoodsList at position. The list must therefore not be replaced between the swipe
		// and this call.
		String url = userBean.getHttpUrl()+ DocumentAPI.deleteDocument(userBean.getYdhid(),orgaid,FGoodsList.get(position).getFItemID(),FGoodsList.get(position).getFUsrdef1(),FGoodsList.get(position).getFUsrdef2(),fid,""+FGoodsList.get(position).getFPreSend());
		Log.e("\u5220\u9664\u67d0\u4e00\u4e2a\u5355\u636e",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(DocumentOrderActivity.this, e.toString());
			}
			@Override
			public void onResponse(GetMenuBean response) {
				DialogUtil.closeRoundProcessDialog();
				if(response.getSuccess().equals("1")){
					ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_now_delete_success));
					// A successful delete counts as an unsaved change and triggers a full reload
					// instead of removing the row locally.
					isChange = true;
					getShopList();
				}else{
					ToastUtil.showToast(DocumentOrderActivity.this, response.getMessage());
				}
			}
		});

	}
	/**
	 * 获取调拨申请单
	 */
	private void getAllot() {
		// Fills the two allot header lines for a new allot document. Errors are only printed,
		// leaving the headers blank.
		String url = userBean.getHttpUrl()+ ReportAPI.getAllot(userBean.getYdhid(),userBean.getResult());
		Log.e("\u8c03\u62e8\u7533\u8bf7\u5355\uff0c\u9875\u9762\u663e\u793a\u8c03\u7528\u8be5\u63a5\u53e3\u663e\u793a\u7533\u8bf7\u4ed3\u5e93",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AllotBean>(){
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}
			@Override
			public void onResponse(AllotBean response) {
				if(response.getSuccess().equals("1")){
					tvAllotOne.setText(getResources().getString(R.string.allot_apply) + response.getResult().getFValue1());
					tvAllotTwo.setText(getResources().getString(R.string.allot_send_goods) + response.getResult().getFValue2());
				}else{
					ToastUtil.showToast(DocumentOrderActivity.this, response.getMessage());
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_report_order_customer_seach:
				// The org can only change while the list is empty, since loaded goods belong to
				// the current org. type "1" lists customers and "2" lists employees.
				if(FGoodsList.size()==0){
					isSearchCustomer = true;
					Bundle bundle = new Bundle();
					if(isCanSelectCustomer){
						bundle.putString("type","1");
					}else{
						bundle.putString("type","2");
					}
					bundle.putInt("postion",0);
					IntentUtil.mStartActivityWithBundle(this,CustomerClassificationActivity.class,bundle);
				}else{
					ToastUtil.showToast(this, getResources().getString(R.string.toast_has_select_good));
				}
				break;
			case R.id.ll_report_order_goods_seach:
			case R.id.ll_report_order_goods_allot_seach:
				// Both goods buttons share this path and both need an org first.
				if(orgaid.equals("")){
					ToastUtil.showToast(this, editHint);
				}else{
					isSearchCustomer = false;
					GoodsClassificationActivity.goActivity(this,"4",orgaid,fid,-1,"2","", "");
				}
				break;
			case R.id.ll_report_order_submit:
				// Collects every chosen zp row from all groups into one list. A group counts as
				// incomplete when its chosen count differs from FMaxZsQty and FAllowSelZp is not
				// 0. Example: max 3, 2 chosen, FAllowSelZp 1 sets isNoSelect; with FAllowSelZp 0
				// that group is skipped.
				boolean isNoSelect = false;
				List<ShopingCarChildZpListBean> zpAllList = new ArrayList<ShopingCarChildZpListBean>();
				if(mShopingCarZpListBeans!=null){
					int size = mShopingCarZpListBeans.size();
					for (int i = 0; i < size; i++) {
						if(mShopingCarZpListBeans.get(i).getFZpList()!=null){
							zpAllList.addAll(mShopingCarZpListBeans.get(i).getFZpList());
							if(mShopingCarZpListBeans.get(i).getFMaxZsQty()!=mShopingCarZpListBeans.get(i).getFZpList().size()){
								if(mShopingCarZpListBeans.get(i).getFAllowSelZp()==0){
									continue;
								}else{
									isNoSelect = true;
								}
							}
						}
					}
				}
				if(zpAllList.size()==0){
					zpList = "";
				}else{
					// Gson turns the combined rows into the JSON string sent as _presendlist.
					zpList = gson.toJson(zpAllList);
				}
				if(isNoSelect){
					//有赠品选中数
					if(mShopingCarBean.getResult().getFZpMustSelect().equals("1")){
						// 直接提交，附加选择预赠品
						ToastDocumentRemarkActivity.goActivity(this);
					}else if(mShopingCarBean.getResult().getFZpMustSelect().equals("2")){
						// 1.果选择了部分赠品，提示：是否需要选择指定赠品，是则跳去选择 ，否则直接提交，2.果选择了部分预赠品，提示：是否需要选择指定预赠品，是则跳去选择 ，否则直接提交
						AlertDialog dialog = new AlertDialog(this);
						// For FZpMustSelect "2", the user is warned about unchosen zp rows and may
						// still go on to the remark screen. "1" goes there directly, "3" blocks
						// submit, and any other value with incomplete groups does nothing.
						dialog.setTitle(getResources().getString(R.string.toast_has_no_select_zp));
						dialog.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
						dialog.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								ToastDocumentRemarkActivity.goActivity(DocumentOrderActivity.this);
							}
						});
						dialog.show();
					}else if(mShopingCarBean.getResult().getFZpMustSelect().equals("3")){
						//赠品没选完提示选完且不让提交
						ToastUtil.showToast(this, getResources().getString(R.string.toast_select_zp_first));
					}
				}else{
					// The remark screen leads to a remark event, which onEventMainThread passes to
					// addOrder.
					ToastDocumentRemarkActivity.goActivity(this);
				}
				break;
			case R.id.ll_titlev_back:
				// A prompt appears only when there are unsaved changes and the save bar is
				// visible. Confirming clears the server goods and closes the screen through
				// clearAll(true); otherwise the screen closes at once.
				if(isChange){
					if(llSave.getVisibility()==View.VISIBLE){
						final AlertDialog dialogBack = new AlertDialog(this);
						dialogBack.setTitle(getResources().getString(R.string.toast_no_save));
						dialogBack.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
						dialogBack.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0,int arg1) {
								DialogUtil.showRoundProcessDialog(DocumentOrderActivity.this, getResources().getString(R.string.toast_exit_all));
								isChange = false;
								clearAll(true);
							}
						});
						dialogBack.show();
					}else{
						//如果没保存单据
						AppManager.getAppManager().finishActivity();
					}
				}else{
					AppManager.getAppManager().finishActivity();
				}
				break;
			case R.id.ll_titlev_more:
				// The menu screen is opened with the current fid and billid.
				DocumentToolsMenuActivity.goActivity(this, fid,billid);
				break;
		}
	}
	/**
	 * 新增订单
	 * @param remark
	 */
	public void addOrder(String remark) {
		// This query string is only logged; the request itself posts the same values as form
		// params to saveOrder.
		String url = userBean.getHttpUrl()+"/ywqBill/Savebill?_ydhid=" + userBean.getYdhid() + "&_remark="+ remark + "&_orgaid=" + orgaid
				+ "&_trantype=" + fid + "&_device=A&_userid="+ userBean.getResult()+"&_presendlist="+zpList+"&_billid="+billid;
		Log.e("\u52a0\u5165\u8ba2\u5355url",url);
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
		OkHttpClientManager.postAsyn(userBean.getHttpUrl() + DocumentAPI.saveOrder(),
				new OkHttpClientManager.ResultCallback<SaveOrderSuccessBean>() {
					@Override
					public void onResponse(SaveOrderSuccessBean result) {
						DialogUtil.closeRoundProcessDialog();
						// After a successful save, the next step depends on the kind of document.
						// A new document from a visit is linked with bindId. A new document
						// otherwise either offers printing with action "0" or is cleared in place.
						// An existing bill goes to action "3" after navigation; otherwise it
						// prints with action "2" or finishes and posts a sticky refresh event.
						if (result.getSuccess().equals("1")) {
							isChange = false;
							if(result.getResult()!=null){
								FNeedPrint = result.getResult().getFNeedPrint();
								FPrintTwo = result.getResult().getFPrintTwo();
								if(billid.equals("0")){
									if(isFromVist){
										bindId(result.getResult().getFInterID(),FNeedPrint,FPrintTwo);
									}else{
										if(FNeedPrint.equals("1")){
											// billid takes the new id so PrintActivity prints this
											// bill; setAfterPrint("0") resets it to "0" afterward.
											billid = result.getResult().getFInterID();
											Print(FPrintTwo,"0");
										}else{
											ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_submit_success));
											cxTitleTv.setVisibility(View.GONE);
											llRemark.setVisibility(View.GONE);
											FGoodsList.clear();
											mAdapter.notifyDataSetChanged();
											allEmptyLayout.setVisibility(View.GONE);
											mScrowListView.setVisibility(View.GONE);
											llSave.setVisibility(View.GONE);
										}
									}
								}else{
									if(isSearchDocument) {
										// After prev/next navigation the print prompt appears even
										// when FNeedPrint is not "1".
										Print(FPrintTwo,"3");
									}else{
										if (FNeedPrint.equals("1")) {
											Print(FPrintTwo,"2");
										} else {
											ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_submit_success));
											EventBus.getDefault().postSticky(new EventBusUtil(true));
											AppManager.getAppManager().finishActivity();
										}
									}
								}
							}
						} else {
							ToastUtil.showToast(DocumentOrderActivity.this, result.getMessage());
						}
					}
					@Override
					public void onError(Request request, Exception e) {
						DialogUtil.closeRoundProcessDialog();
						Log.e("error", ""+ e);
						ToastUtil.showToast(DocumentOrderActivity.this,e.toString());
					}
				}, new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()),
				new OkHttpClientManager.Param("_remark", remark),
				new OkHttpClientManager.Param("_orgaid", orgaid),
				new OkHttpClientManager.Param("_trantype", fid),
				new OkHttpClientManager.Param("_device", "A"),
				new OkHttpClientManager.Param("_userid", userBean.getResult()),
				new OkHttpClientManager.Param("_presendlist",zpList),new OkHttpClientManager.Param("_billid",billid));
	}

	/**
	 * Both buttons run setAfterPrint with the same action; confirm first opens PrintActivity with
	 * the current billid.
	 */
	private void Print(final String FPrintTwo,final String action) {
		final AlertDialog dialogBack = new AlertDialog(this);
		dialogBack.setTitle(getResources().getString(R.string.toast_submit_success_to_print));
		dialogBack.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				setAfterPrint(action);
			}
		});
		dialogBack.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0,int arg1) {
				PrintActivity.goActivity(DocumentOrderActivity.this, billid, fid, FPrintTwo);
				setAfterPrint(action);
			}
		});
		dialogBack.show();
	}

	/**
	 * Action "0" clears the screen for another new document, "1" ends a visit-created bill, "2"
	 * ends an edited bill, and "3" keeps the screen as is. Actions "1" and "2" post a sticky
	 * refresh event before finishing.
	 */
	private void setAfterPrint(final String action) {
		if(action.equals("0")) {
			//新增单据
			billid = "0";
			cxTitleTv.setVisibility(View.GONE);
			llRemark.setVisibility(View.GONE);
			FGoodsList.clear();
			// mAdapter must exist here; it does whenever a non-empty list was loaded before
			// saving.
			mAdapter.notifyDataSetChanged();
			allEmptyLayout.setVisibility(View.GONE);
			mScrowListView.setVisibility(View.GONE);
			llSave.setVisibility(View.GONE);
		}else if(action.equals("1")){
			//拜访跳转的
			billid = "0";
			EventBus.getDefault().postSticky(new EventBusUtil(true));
			AppManager.getAppManager().finishActivity();
		}else if(action.equals("2")){
			EventBus.getDefault().postSticky(new EventBusUtil(true));
			AppManager.getAppManager().finishActivity();
		}else if(action.equals("3")){
			//前一单后一单操作

		}
	}

	/**
	 * 将拜访的id与单据关联
	 * @param _orderbillid
	 * @param FNeedPrint
	 * @param FPrintTwo
	 */
	private void bindId(final String _orderbillid,final String FNeedPrint, final String FPrintTwo) {
		// Links the visit record id to the newly saved bill id. On success it either prompts to
		// print (action "1") or finishes. Errors are only printed, so the screen stays open with
		// billid still "0".
		String url = userBean.getHttpUrl()+ FiledAPI.bindId(userBean.getYdhid(),id,_orderbillid);
		Log.e("\u5ba2\u6237\u62dc\u8bbf\u2014\u8ba2\u5355\u91c7\u96c6\u540e\uff0c\u6839\u636e\u91c7\u96c6\u8ba2\u5355\u8fd4\u56de\u7684\u8ba2\u5355\u5173\u8054\u62dc\u8bbf\u8bb0\u5f55",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}
			@Override
			public void onResponse(SuccessBean response) {
				if(response.getSuccess().equals("1")){
					if(FNeedPrint.equals("1")){
						billid = _orderbillid;
						Print(FPrintTwo,"1");
					}else {
						ToastUtil.showToast(DocumentOrderActivity.this, getResources().getString(R.string.toast_submit_success));
						EventBus.getDefault().postSticky(new EventBusUtil(true));
						AppManager.getAppManager().finishActivity();
					}
				}else{
					ToastUtil.showToast(DocumentOrderActivity.this, response.getMessage());
				}
			}
		});

	}

	/**
	 * Event fields are checked in a fixed order: result, zp list, remark, isRefresh, position of 1
	 * or -1, then bill status. Only the first match runs, so an event carrying several fields
	 * triggers just one action.
	 */
	public void onEventMainThread(EventBusUtil event) {
		if(event.getResult()!=null){
			// 客户
			if(isSearchCustomer){
				// The picked org's FItemID becomes orgaid, and the goods are reloaded for it.
				orgaid = ""+event.getResult().getFItemID();
				tvSearchCustomer.setText(event.getResult().getFName());
				isChange = true;
				getShopList();
			}else{
				// 商品
				isChange = true;
				getShopList();
			}
		}else if(event.getZpList()!=null){
			//修改过预赠品，刷新预赠品界面
			isChange = true;
			// Rows with quantity 0 are dropped. The group to update comes from the first row's
			// position, so the event's list must be non-empty and the groups must already be
			// loaded.
			List<ShopingCarChildZpListBean> newZpList = new ArrayList<ShopingCarChildZpListBean>();
			int size = event.getZpList().size();
			for (int i = 0; i < size; i++) {
				if(event.getZpList().get(i).getFQty()!=0){
					newZpList.add(event.getZpList().get(i));
				}
			}
			mShopingCarZpListBeans.get(event.getZpList().get(0).getPosition()).setFZpList(newZpList);
			mShopCarCxAdapter.notifyDataSetChanged();
		}else if(event.getRemark()!=null){
			addOrder(event.getRemark());
		}else if(event.getIsRefresh()){
			// Starting a new document resets isChange before clearAll(false), so clearAll takes
			// its reset path instead of navigating.
			final AlertDialog dialogOther = new AlertDialog(DocumentOrderActivity.this);
			dialogOther.setTitle(getResources().getString(R.string.toast_new));
			dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0,int arg1) {
					DialogUtil.showRoundProcessDialog(DocumentOrderActivity.this, getResources().getString(R.string.toast_new_now));
					isChange = false;
					clearAll(false);
				}
			});
			dialogOther.show();
		}else if(event.getPosition()==1||event.getPosition()==-1){
			// With unsaved changes, the gray button discards them. isChange stays true, so
			// clearAll then calls getBill(position). The green button only dismisses the dialog.
			position = event.getPosition();
			if(isChange){
				final AlertDialog dialog1 = new AlertDialog(DocumentOrderActivity.this);
				dialog1.setTitle(getResources().getString(R.string.toast_has_no_save));
				dialog1.setGrayButtonListener(getResources().getString(R.string.shi), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						clearAll(false);
					}
				});
				dialog1.setGreenButtonListener(getResources().getString(R.string.fou), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				});
				dialog1.show();
			}else{
				//如果没保存单据
				getBill(""+position);
			}
		}else if(event.getBillStatusData()!=null){
			// Refreshes only the status and stamps; isGetData false skips reloading the org and
			// goods.
			getBillStatus(false);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in initData.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 获取前一单或后一单的单据id
	 */
	public void getBill(String type) {
		//前后一单
		isSearchDocument = true;
		String url = userBean.getHttpUrl()+ CommonAPI.getReportBill(userBean.getYdhid(),userBean.getResult(),fid,billid,type);
		Log.e("\u524d\u4e00\u5355\uff0c\u540e\u4e00\u5355",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showToast(DocumentOrderActivity.this, e.toString());
			}

			@Override
			public void onResponse(SuccessBean result) {
				Log.e("result", result.toString());
				if (result.getSuccess().equals("1")) {
					//新的单号
					//根据订单id,查询订单的查询状态
					billid = result.getResult();
					getBillStatus(true);
				} else {
					ToastUtil.showToast(DocumentOrderActivity.this,result.getMessage());
				}
			}
		});
	}
	/**
	 * 获取是否可编辑
	 * @param isGetData
	 */
	public void getBillStatus(final boolean isGetData) {
		// isChange is cleared when the request is made, not on success, so a failed status call
		// still drops the unsaved flag.
		isChange = false;
		String url = userBean.getHttpUrl()+ CommonAPI.getReportBillStatus(userBean.getYdhid(),userBean.getResult(),fid,billid);
		Log.e("\u83b7\u53d6\u5355\u636e\u72b6\u6001,\u662f\u5426\u9690\u85cf\u589e\u52a0\u5546\u54c1\u6309\u94ae\u548c\u63d0\u4ea4\u6309\u94ae",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BillStatusBean>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(BillStatusBean result) {
				Log.e("result", result.toString());
				if (result.getSuccess().equals("1")) {
					//订单状态
					billStatusData = result.getResult();
					if(billStatusData!=null){
						// With isGetData true, orgaid becomes the user's result for fid 3309 and
						// the bill's FOrgaID otherwise. The header texts are set, and the goods
						// are reloaded for that org.
						if(isGetData){
							if(fid.equals("3309")){
								orgaid = userBean.getResult();
							}else{
								orgaid = billStatusData.getFOrgaID();
							}
							tvSearchCustomer.setText(billStatusData.getFOrgaName());
							tvAllotOne.setText(getResources().getString(R.string.allot_apply) + billStatusData.getFOrgaName());
							tvAllotTwo.setText(getResources().getString(R.string.allot_send_goods) + billStatusData.getFOutStock());
							getShopList();
						}
						// FAllowEdit controls goods search, submit, row taps and deletes. The
						// allot goods button is not toggled here.
						isEdit = billStatusData.getFAllowEdit();
						if(isEdit.equals("1")){
							llSearchGoods.setVisibility(View.VISIBLE);
							llGo.setVisibility(View.VISIBLE);
						}else{
							llSearchGoods.setVisibility(View.GONE);
							llGo.setVisibility(View.GONE);
						}
						// Each status stamp shows only when its flag is exactly "1".
						if(billStatusData.getFCheck().equals("1")){
							ivCheck.setVisibility(View.VISIBLE);
						}else{
							ivCheck.setVisibility(View.GONE);
						}
						if(billStatusData.getFDel().equals("1")){
							ivInvalid.setVisibility(View.VISIBLE);
						}else{
							ivInvalid.setVisibility(View.GONE);
						}
						if(billStatusData.getFSettle().equals("1")){
							ivSettle.setVisibility(View.VISIBLE);
						}else{
							ivSettle.setVisibility(View.GONE);
						}
					}
				} else {
					ToastUtil.showToast(DocumentOrderActivity.this,result.getMessage());
				}
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Mirrors the title back button, but also records the dialog choice in isBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isChange){
				if(llSave.getVisibility()==View.VISIBLE){
					final AlertDialog dialogOther = new AlertDialog(DocumentOrderActivity.this);
					dialogOther.setTitle(getResources().getString(R.string.toast_no_save));
					dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							isBack = false;
						}
					});
					dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0,int arg1) {
							isBack = true;
							isChange = false;
							DialogUtil.showRoundProcessDialog(DocumentOrderActivity.this, getResources().getString(R.string.toast_exit_all));
							clearAll(true);
						}
					});
					dialogOther.show();
					return isBack;
				}else{
					//如果没保存单据
					AppManager.getAppManager().finishActivity();
				}
			}else {
				AppManager.getAppManager().finishActivity();
			}
		}
		// Other keys, and back presses after finishActivity, fall through to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
