/*
 * Shows the details of one leave application, fetched from the server by its bill id, and lets the
 * user cancel, agree to or refuse it. initView binds the views and starts the detail request, and
 * setData fills them in once the response arrives. The server's flags decide which of the three
 * action buttons appear. Cancelling goes through a confirmation dialog, then a progress dialog,
 * then the cancel request. On success it posts the list position through EventBus and closes the
 * screen. Agree and refuse only hand the bill id on to ToastAgreeOrRefuseActivity.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.CostDetailAuditAdapter;
import com.lr.oms.adapter.CostDetailGoodsAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostDetailBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.LargerImageActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ApplyLeaveDetailActivity extends BaseActivity {

	private TextView tvNoPass;
	private TextView tvPass;
	private TextView tvCancal;
	private EmptyLayout emptyLayout;
	private SimpleDraweeView ivIcon;
	private TextView tvName;
	private TextView tvDepart;
	private TextView tvBeginTime;
	private TextView tvEndTime;
	private TextView tvReason;
	private TextView tvLongTime;
	private TextView tvType;
	private ScrowListView lvAudit;
	private LinearLayout llImageAll;
	private LinearLayout llImage;

	/**
	 * Loaded in initView; supplies the base URL and the credential values used by both the detail
	 * request and the cancel request.
	 */
	private UserBean userBean;
	private String billid;
	/**
	 * Row index passed in by the caller; it is only sent back in the EventBus event after a
	 * successful cancel.
	 */
	private int position;
	
	/**
	 * Starts as an empty object so the field is never null before the response, and is replaced by
	 * the server result in onResponse.
	 */
	private CostDetailBean. CostDetailData costDetailData = new CostDetailBean. CostDetailData();
	/**
	 * Replaced in setData by the server's list, which may be null; createKindView and the
	 * thumbnail click handlers read it later.
	 */
	private List<CostDetailBean.CostDetailImage> FImageList = new ArrayList<CostDetailBean.CostDetailImage>();
	private List<CostDetailBean.CostDetailApprova> FApprovalList = new ArrayList<CostDetailBean.CostDetailApprova>();
	private CostDetailAuditAdapter costDetailAuditAdapter;
	private CostDetailGoodsAdapter costDetailGoodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_leave_apply_detail);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.leave_apply_detail_title));
		initView();
	}
	/**
	 * The extras written here, "billid" and "position", are the keys initView reads, so callers
	 * should open this screen through this method.
	 */
	public static void goActivity(Context context,String billid,int position){
		Bundle bundle = new Bundle();
		bundle.putString("billid", billid);
		bundle.putInt("position", position);
		IntentUtil.mStartActivityWithBundle(context,ApplyLeaveDetailActivity.class,bundle);
	}

	private void initView() {
		userBean = DataStorage.getLoginData(this);
		billid = getIntent().getExtras().getString("billid");
		// getInt returns 0 if "position" is absent.
		position = getIntent().getExtras().getInt("position");

		emptyLayout = (EmptyLayout) findViewById(R.id.empty_leave_apply_detail);
		// The loading layout stays visible until one of the detail request's callbacks hides it.
		emptyLayout.setVisibility(View.VISIBLE);
		lvAudit = (ScrowListView) findViewById(R.id.lv_leave_apply_detail_audit);
		tvType = (TextView) findViewById(R.id.tv_leave_apply_type);
		tvCancal = (TextView) findViewById(R.id.tv_leave_apply_detail_cancal);
		tvPass = (TextView) findViewById(R.id.tv_leave_apply_detail_agree);
		tvNoPass = (TextView) findViewById(R.id.tv_leave_apply_detail_refuse);

		llImageAll = (LinearLayout) findViewById(R.id.ll_leave_detail_image_all);
		llImage = (LinearLayout) findViewById(R.id.ll_leave_apply_detail_image_content);
		tvBeginTime = (TextView) findViewById(R.id.tv_leave_apply_begin_time);
		tvEndTime = (TextView) findViewById(R.id.tv_leave_apply_end_time);
		tvName = (TextView) findViewById(R.id.tv_leave_apply_name);
		tvDepart = (TextView) findViewById(R.id.tv_leave_apply_depart);
		tvLongTime=(TextView) findViewById(R.id.tv_leave_apply_day);
		ivIcon = (SimpleDraweeView) findViewById(R.id.iv_leave_apply_icon);
		
		tvReason = (TextView) findViewById(R.id.tv_leave_apply_detail_reason);

		// The request is asynchronous, so every view above is already bound before setData can
		// run.
		getListData();

		tvCancal.setOnClickListener(this);
		tvNoPass.setOnClickListener(this);
		tvPass.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		// Cancel asks for confirmation first. Agree and refuse send no request here: they pass the
		// bill id with "1" for agree or "2" for refuse.
		switch (arg0.getId()) {
		case R.id.tv_leave_apply_detail_cancal:
			initBtn(getResources().getString(R.string.toast_cancal_apply),"CANCAL");
			break;
		case R.id.tv_leave_apply_detail_agree:
			ToastAgreeOrRefuseActivity.goActivity(this, billid,"1");
			break;
		case R.id.tv_leave_apply_detail_refuse:
			ToastAgreeOrRefuseActivity.goActivity(this, billid,"2");
			break;

		default:
			break;
		}
	}
	// 点击取消申请安按钮
		private void initBtn(String title,final String whichOne) {
			// The gray button's listener is empty, so only the green button triggers the progress
			// dialog and the cancel request.
			AlertDialog dialogOther = new AlertDialog(this);
			dialogOther.setTitle(title);
			dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});

			dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
								// The progress dialog stays up until onResponse or onError in
								// cancal() closes it.
								DialogUtil.showRoundProcessDialog(ApplyLeaveDetailActivity.this, ApplyLeaveDetailActivity.this
										.getResources().getString(R.string.get_data_wait));
							cancal();
						}

					});

			dialogOther.show();
		}
	private void getListData() {
		// The FiledAPI path is appended to the user's base URL, and the base URL is also passed
		// into leaveDetail itself.
		String url = userBean.getHttpUrl()
				+ FiledAPI.leaveDetail(userBean.getYdhid(), userBean.getResult(), billid, userBean.getHttpUrl());

		Log.e("获取请假申请详情",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostDetailBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				emptyLayout.setVisibility(View.GONE);
				ToastUtil.showToast(ApplyLeaveDetailActivity.this, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(CostDetailBean us) {
				// The loading layout is hidden on any response, whether it succeeded or not. If
				// onError runs instead, it hides the loading layout there.
				emptyLayout.setVisibility(View.GONE);
				// Success is the string "1". Any other value shows the server's message. A null
				// result leaves every field at its layout default.
				if (us.getSuccess().equals("1")) {
					costDetailData = us.getResult();
					if (costDetailData != null) {
						setData();
					}
				} else {
					ToastUtil.showToast(ApplyLeaveDetailActivity.this, us.getMessage());
				}
			}
		});
	}

	private void setData() {
		tvReason.setText(costDetailData.getFTask());
		ivIcon.setImageURI(FrescoUtils.setUri(costDetailData.getFImageUrl()));
		tvName.setText(costDetailData.getFUserName());
		tvType.setText(costDetailData.getFFromAdd());
		tvBeginTime.setText(costDetailData.getFFromTime());
		tvEndTime.setText(costDetailData.getFToTime());
		tvLongTime.setText(costDetailData.getFTimeLong());
		// Each button is shown only when its flag is exactly "1"; any other string hides it, so a
		// flag of "0" or "true" both hide the refuse button.
		if(costDetailData.getFNoBtnVisible().equals("1")){
			tvNoPass.setVisibility(View.VISIBLE);
		}else{
			tvNoPass.setVisibility(View.GONE);
		}
		if(costDetailData.getFAgreeBtnVisible().equals("1")){
			tvPass.setVisibility(View.VISIBLE);
		}else{
			tvPass.setVisibility(View.GONE);
		}
		if(costDetailData.getFDelBtnVisible().equals("1")){
			tvCancal.setVisibility(View.VISIBLE);
		}else{
			tvCancal.setVisibility(View.GONE);
		}
		FImageList = costDetailData.getFImageList();
        FApprovalList=costDetailData.getFApprovalList();
        
        // An adapter is attached only when there are approvals, so an empty or null list leaves
        // the audit list without an adapter.
        if(FApprovalList!=null&&FApprovalList.size()!=0){
        	costDetailAuditAdapter= new CostDetailAuditAdapter(FApprovalList, this);
        	lvAudit.setAdapter(costDetailAuditAdapter);
        }
		// The whole image section is hidden when the list is null or empty, which also keeps
		// createKindView from reading a null list.
		if (FImageList == null || FImageList.size() ==0) {
			llImageAll.setVisibility(View.GONE);
		} else {
			llImageAll.setVisibility(View.VISIBLE);
			createKindView();
		}
	
	}
	// 图片
		public void createKindView() {
			// Clearing first means calling this again rebuilds the thumbnails instead of appending
			// duplicates.
			llImage.removeAllViews();
			int size = FImageList.size();
			for (int i = 0; i < size; i++) {
				View convertView = View.inflate(this, R.layout.item_send_goods_img, null);
				final ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_item_send_goods_img);
				// The tag stores this thumbnail's index, because the loop variable is not final
				// and cannot be captured. For example, the third thumbnail gets tag 2, and
				// clicking it opens LargerImageActivity at position 2.
				ivIcon.setTag(i);

				ivIcon.setImageURI(FrescoUtils.setUri(FImageList.get(i).getFValue()));
				ivIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The full gallery list is rebuilt from FImageList at click time. Each
						// image has only one value, so the same URL is used as both the big and
						// small URL.
						List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
						Bundle b = new Bundle();
						for(int i=0;i<FImageList.size();i++){
							ProductImageBean.ImageData imageData=new ProductImageBean.ImageData();
							imageData.setFBigUrl(FImageList.get(i).getFValue());
							imageData.setFSmallUrl(FImageList.get(i).getFValue());
							imageList.add(imageData);
						}
						b.putSerializable("imageList", (Serializable) imageList);
						b.putInt("position", (Integer) ivIcon.getTag());
						IntentUtil.mStartActivityWithBundle(ApplyLeaveDetailActivity.this, LargerImageActivity.class, b);

					}
				});
				llImage.addView(convertView);
				
			}
		}
	
	private void cancal() {
		// The cancel request is built the same way as the detail request: base URL plus a FiledAPI
		// path carrying the bill id.
		String url = userBean.getHttpUrl()
				+ FiledAPI.cancalCostApply(userBean.getYdhid(), userBean.getResult(),  billid);
		
		Log.e("取消请假申请",url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				DialogUtil.closeRoundProcessDialog();
				ToastUtil.showToast(ApplyLeaveDetailActivity.this, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(SuccessBean us) {
				// Both callbacks close the progress dialog that the confirm button opened, so it
				// never stays up after the request ends.
				DialogUtil.closeRoundProcessDialog();
				if (us.getSuccess().equals("1")) {
					ToastUtil.showToast(ApplyLeaveDetailActivity.this, getResources().getString(R.string.toast_cancal_success));
					// Subscribers receive the original list position, so they can update that row.
					// The screen is then finished through AppManager rather than by calling finish
					// directly.
					EventBus.getDefault().post(new EventBusUtil(position));
					AppManager.getAppManager().finishActivity();
					
				} else {
					ToastUtil.showToast(ApplyLeaveDetailActivity.this, us.getMessage());
				}
			}
		});
	}

}
