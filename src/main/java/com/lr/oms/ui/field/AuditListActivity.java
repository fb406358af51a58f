/*
 * Shows a paged list of approval documents under three tabs and reloads it on tab changes, pulls,
 * filter results and events. whichType selects the tab and is sent with every request. pageno and
 * sendList hold the paging state: page 0 replaces the list and builds a new adapter, while later
 * pages are appended to the same list. Filter choices from the AuditTerm popup and updates from
 * the detail screens arrive through EventBus in onEventMainThread. Registration happens in
 * initView and is undone in onDestroy.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.AuditApplyListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AuditListBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.AuditTerm;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批单据列表
 */
@SuppressLint("ValidFragment")
public class AuditListActivity extends BaseActivity{
	/**
	 * Underline views under the three tabs; only the selected tab's underline is visible.
	 */
	private View vApply,vAudit,vReceiver;    //     我的申请,我的审核,下属待审核
	private TextView tvApply, tvReceiver, tvAudit, tvAdd,tvTerm; //     我的申请,下属待审核,我的审核,单据新增,筛选
	private LinearLayout llBack;
	
	private PullToRefreshScrollView psvAudit;  //     单据列表下拉刷新布局
	private ScrowListView lvAudit;             //     单据列表
	private AuditApplyListAdapter auditApplyListAdapter;  //     单据列表适配器
	private EmptyLayout emptyLayout;           //     空布局页面
	private LayoutInflater inflater;           //     布局加载器
	private AuditTerm mPopwindow;              //     筛选弹出框
    private UserBean userBean;
    /**
     * Tab code sent to the server: "1" is my applications, "2" is my audits and "3" is
     * subordinates' pending items, as the click cases below set it.
     */
    private String whichType = "1";
    /**
     * Filter state from the AuditTerm popup; it is applied only when whichType is not "1".
     */
    private SearchBean searchBean = new SearchBean();
    /**
     * Zero-based page index. It is reset to 0 for every full reload and raised by pull-up.
     */
    private int pageno = 0;
    /**
     * The adapter shows this list, so appends and removals here must be followed by
     * notifyDataSetChanged.
     */
    private List<AuditListBean.AuditListData> sendList = new ArrayList<AuditListBean.AuditListData>();
    /**
     * Applicant filter sent to the server; it is rebuilt from searchBean on each request.
     */
    private String man = "";
	
	/* (非 Javadoc)
	 * <p>Title: onCreate</p>
	 * <p>Description: </p>
	 * @param savedInstanceState
	 * @see com.lr.oms.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_audit_list);
		// The right-hand image opens the filter and the right-hand text opens the new-document
		// screen, as the onClick cases show.
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);	
		TopUtil.setCenterText(this, getResources().getString(R.string.audit_title));  //     设置标题
		TopUtil.setRightImage(this, getResources().getString(R.string.customer_vist_title_select));
		TopUtil.setRightText(this, getResources().getString(R.string.data_customer_classification_add));
		initView();
	}
	
	public static void goActivity(Context context){
		IntentUtil.mStartActivity(context, AuditListActivity.class);
	}
	
	/**
	 * @Title: initView
	 * @Description: 数据初始化
	 * @return void
	 * @throws
	 */
	private void initView(){
		//注册事件
		EventBus.getDefault().register(this);
		userBean = DataStorage.getLoginData(AuditListActivity.this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llBack = (LinearLayout) findViewById(R.id.ll_titlev_back);
		tvApply = (TextView) findViewById(R.id.tv_audit_my_apply);         //     我的申请
		tvAudit = (TextView) findViewById(R.id.tv_audit_my_audit);         //     我的审核
		tvReceiver = (TextView) findViewById(R.id.tv_audit_my_receiver);   //     下属待审核
		vApply = findViewById(R.id.v_audit_my_apply);               //     我的申请
		vAudit = findViewById(R.id.v_audit_my_audit);               //     我的审核
		vReceiver = findViewById(R.id.v_audit_my_receiver);         //     下属待审核
		tvAdd = (TextView) findViewById(R.id.tv_top_more);                 //     单据新增
		tvTerm = (TextView) findViewById(R.id.iv_top_more);                //     筛选		
		psvAudit = (PullToRefreshScrollView) findViewById(R.id.prsv_audit_list);
		PrtUtils.setPullToRefreshScrollView(psvAudit, true, true);
		// The refresh listener is attached before the first load, so pulls are handled from the
		// start.
		setRefresh();
		lvAudit = (ScrowListView) findViewById(R.id.lv_audit_list);
		emptyLayout = (EmptyLayout) findViewById(R.id.empty_audit_list);
		// The empty layout covers the list until the first response hides it or switches it to the
		// no-data state.
		emptyLayout.setVisibility(View.VISIBLE);
		getData();
		tvAudit.setOnClickListener(this);
		tvApply.setOnClickListener(this);
		tvReceiver.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
		tvTerm.setOnClickListener(this);
		lvAudit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The transaction type picks the detail screen. The row position is passed along
				// so a later event can remove that row, and codes outside 8001–8004 open nothing.
				if(sendList.get(arg2).getFTrantype().equals("8001")){
					CostApplyDetailActivity.goActivity(AuditListActivity.this,sendList.get(arg2).getFInterID(),arg2);
				}else if(sendList.get(arg2).getFTrantype().equals("8002")){
					ApplyBussinessDetailActivity.goActivity(AuditListActivity.this,sendList.get(arg2).getFInterID(),arg2);
				}else if(sendList.get(arg2).getFTrantype().equals("8003")){
					ApplyLeaveDetailActivity.goActivity(AuditListActivity.this,sendList.get(arg2).getFInterID(),arg2);
				}else if(sendList.get(arg2).getFTrantype().equals("8004")){
					ApplyOtherDetailActivity.goActivity(AuditListActivity.this,sendList.get(arg2).getFInterID(),arg2);
				}
			}
		});
		// Tapping the empty or error layout retries from page 0.
		emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				pageno = 0;
				getData();
			}
		});
	}
	
	
	/**
	 * @Title: setRefresh
	 * @Description: 设置上拉下拉刷新
	 * @return void
	 * @throws
	 */
	private void setRefresh(){
		psvAudit.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Pull-down reloads from the first page; pull-up asks for the next one, or the
				// first while no first page has built the adapter.
				pageno = 0;
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Without an adapter, no first page has loaded yet, so pull-up asks for page 0
				// instead of moving ahead.
				pageno = auditApplyListAdapter == null ? 0 : pageno + 1;
				getData();
			}
		});
	}
	
	/* (非 Javadoc)
	* <p>Title: onClick</p>
	* <p>Description: </p>
	* @param arg0
	* @see com.lr.oms.base.BaseActivity#onClick(android.view.View)
	*/
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.tv_top_more:   //     单据新增
			ToastAuditApplyActivity.goActivity(this);
			break;
		case R.id.tv_audit_my_apply:    //     我的申请
			// The filter button is hidden on this tab because getData sends empty filter values
			// for type "1".
			tvTerm.setVisibility(View.GONE);
			whichType = "1";
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			pageno = 0;
			getData();
			tvApply.setTextColor(getResources().getColor(R.color.orange));
			tvAudit.setTextColor(getResources().getColor(R.color.dark_grey));
			tvReceiver.setTextColor(getResources().getColor(R.color.dark_grey));
			vApply.setVisibility(View.VISIBLE);
			vAudit.setVisibility(View.INVISIBLE);
			vReceiver.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_audit_my_audit:     //     我的审核
			tvTerm.setVisibility(View.VISIBLE);
			whichType = "2";
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			pageno = 0;
			getData();
			tvApply.setTextColor(getResources().getColor(R.color.dark_grey));
			tvAudit.setTextColor(getResources().getColor(R.color.orange));
			tvReceiver.setTextColor(getResources().getColor(R.color.dark_grey));
			vApply.setVisibility(View.INVISIBLE);
			vAudit.setVisibility(View.VISIBLE);
			vReceiver.setVisibility(View.INVISIBLE);
			break;
		case R.id.tv_audit_my_receiver:   //     下属待审核
			tvTerm.setVisibility(View.VISIBLE);
			whichType = "3";
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			pageno = 0;
			getData();
			tvApply.setTextColor(getResources().getColor(R.color.dark_grey));
			tvAudit.setTextColor(getResources().getColor(R.color.dark_grey));
			tvReceiver.setTextColor(getResources().getColor(R.color.orange));
			vApply.setVisibility(View.INVISIBLE);
			vAudit.setVisibility(View.INVISIBLE);
			vReceiver.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_top_more:    //     筛选
			// The back button is hidden while the filter popup is open and shown again in
			// onEventMainThread once a filter result arrives.
			llBack.setVisibility(View.INVISIBLE);
			mPopwindow = new AuditTerm(inflater, this, searchBean);
			if (mPopwindow != null) {
				mPopwindow.showPopwindow(mPopwindow.getDataPick());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 按当前类型与筛选条件分页获取单据列表
	 */
	private void getData(){
		// The server path comes from FiledAPI.auditList and is appended to the user's base URL.
		// Its last argument is the page number as a string.
		String url;
		if(whichType.equals("1")){
			url = userBean.getHttpUrl() + FiledAPI.auditList(userBean.getYdhid(), userBean.getResult(), whichType,userBean.getHttpUrl(),"","",""+pageno);
		}else{
			// When the picked applicant equals the send_goods_third resource text, an empty
			// applicant value is sent.
			if(searchBean.getMan().equals(getResources().getString(R.string.send_goods_third))){
				man = "";
			}else{
				man = searchBean.getMan();
			}
			url = userBean.getHttpUrl() + FiledAPI.auditList(userBean.getYdhid(), userBean.getResult(), whichType,userBean.getHttpUrl(),man,searchBean.getType(),""+pageno);
		}
		Log.e("送货清单列表数据",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AuditListBean>() {
			@Override
			public void onError(Request request, Exception e) {
				// On failure the refresh indicator stops and a later page is asked again on the
				// next pull; the list and empty layout keep their state.
				psvAudit.onRefreshComplete();
				if (pageno > 0) {
					pageno--;
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(AuditListBean us) {
				psvAudit.onRefreshComplete();
				if(us.getSuccess().equals("1")){
					// An empty first page shows the no-data layout and leaves the old sendList and
					// adapter as they were.
					if(pageno == 0){
						if(us != null && us.getResult()!= null && us.getResult().size() != 0){
							emptyLayout.setVisibility(View.GONE);
							sendList = us.getResult();
							auditApplyListAdapter = new AuditApplyListAdapter(sendList,AuditListActivity.this,whichType);
							lvAudit.setAdapter(auditApplyListAdapter);
						}else{
							emptyLayout.setVisibility(View.VISIBLE);
							emptyLayout.setErrorType(EmptyLayout.NODATA);
						}
					}else{
						// An empty later page only shows a toast. pageno stays raised, so the next
						// pull-up asks for the page after it.
						if(us != null && us.getResult()!= null && us.getResult().size() != 0){
							sendList.addAll(us.getResult());
							auditApplyListAdapter.notifyDataSetChanged();
						}else{
							ToastUtil.showToast(AuditListActivity.this, getResources().getString(R.string.toast_no_more_data));
						}
					}
				}else{
					// When the success code is not "1", the server's message is shown and the list
					// is left unchanged.
					ToastUtil.showToast(AuditListActivity.this, us.getMessage());
				}
			}
		});
	}
	/**
	* <p>Title: onDestroy</p>
	* <p>Description: </p>
	* @see android.app.Activity#onDestroy()
	*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from delivering events to this finished activity.
		EventBus.getDefault().unregister(this);
	}
	
	 /**
     * 
     * @Title: onEventMainThread
     * @Description: 接收事件并进行处理
     * @param event
     * @return void
     * @throws
     */
    public void onEventMainThread(EventBusUtil event) {
        // Events are checked in a fixed order and only the first match is handled: a filter
        // result, then a picked person for the popup, then a reload request, then a row to remove.
        if(event.getSearchDocumentBean() != null){
        	llBack.setVisibility(View.VISIBLE);
        	searchBean = event.getSearchDocumentBean();
        	// A filter result reloads only when it is flagged as a search. Otherwise only the
        	// stored filter and the back button change.
        	if(searchBean.isSearch()){
		        pageno = 0;
		        emptyLayout.setVisibility(View.VISIBLE);
		        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		        getData();	
        	}
        }else if(event.getTaskAddCustomerBean() != null){
        	// Passes the picked name into the open filter popup. This relies on the popup having
        	// been created by the filter button.
        	mPopwindow.setSelect(event.getTaskAddCustomerBean().getName(),0);
        }else if(event.getIsRefresh()){
        	pageno = 0;
        	emptyLayout.setVisibility(View.VISIBLE);
	        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        	getData();
        }else if(event.getPosition() >= 0){
        	// The position is the row index that was passed to the detail screen, so the matching
        	// row is dropped without a reload.
        	sendList.remove(event.getPosition());
			auditApplyListAdapter.notifyDataSetChanged();
        }
    }
}
