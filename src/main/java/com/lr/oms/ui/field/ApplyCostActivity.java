/*
 * Builds and submits an expense application: the user picks a customer and an expense type on
 * other screens, adds goods rows, attaches photos, enters an amount and a memo, then confirms. At
 * startup the copy-to and approver lists are fetched once. Choices made on other screens come back
 * as EventBus events to onEventMainThread. Each camera photo is re-encoded into tempFile by
 * getPhotoFileName and uploaded at once by postImage, so only server paths are kept in allList.
 * submit sends the goods rows as JSON and the uploaded paths joined by commas. allList always ends
 * with the plus tile: uploads insert before it, and only non-plus tiles can be deleted.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.adapter.CostGoodsAdapter;
import com.lr.oms.adapter.ImageAndNameAdapter;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.CopyAndAuditBean;
import com.lr.oms.bean.CostGoodsAndQutyBean;
import com.lr.oms.bean.ImageSuccessBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.FileUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.BitmapCompress;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ApplyCostActivity extends BaseActivity {
	private EditText editCostMoney,editCostRemark;
	private TextView tvCustomer,tvCostType,tvSubmit;
	private LinearLayout llCustomer,llCostType;
	private ImageView ivAdd;
	private NewGridView girdIcon,gridCopy,gridAudit;
	private ScrowListView lvGoods;//添加的商品
	/**
	 * The camera's output target and the upload source. It is rewritten as JPEG before each upload
	 * and swapped for a fresh temp file after every successful upload.
	 */
	private File tempFile;
	private UserBean userBean;
	/**
	 * Both request codes are matched in onActivityResult.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 5;// 拍照
	private static final int PHOTO_REQUEST_CUT = 3;// 裁剪
	/** 加号实体类 */
	private CameraBean cameraSelect = new CameraBean();
	/** 所有item集合（最后一项为加号） */
	private ArrayList<CameraBean> allList = new ArrayList<CameraBean>();
	private UpLoadImageAdapter gridadapter;
	/**
	 * Goods rows edited through CostGoodsAdapter. Incoming events address rows by their index
	 * here, and submit serialises the whole list with Gson.
	 */
	private List<CostGoodsAndQutyBean.CostGoods> goodsList = new ArrayList<>();
	private CostGoodsAdapter costGoodsAdapter;
	/**
	 * The selected customer's id; it stays "0" until a position-50 event arrives.
	 */
	private String _orgaid = "0";
	private ImageAndNameAdapter copyAdapter,auditAdapter;
	/**
	 * The expense type id, set by a CopyAndAuditValue event; while it is empty, submit is refused.
	 */
	private String typeId = "";
	/**
	 * Expense types, copy-to people and approvers, replaced wholesale by the response in
	 * getListData.
	 */
	private List<CopyAndAuditBean.CopyAndAuditValue> FExpItemList = new ArrayList<>();
	private List<CopyAndAuditBean.CopyAndAuditValue> FCopyTo = new ArrayList<>();
	private List<CopyAndAuditBean.CopyAndAuditValue> FApproval = new ArrayList<>();
	private String _goodslist = "",imageList = "";
	 /** 拍照或裁剪得到的图片 */
	private Bitmap mBitmap;
	StringBuilder price =new StringBuilder();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_apply_cost);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(this, getResources().getString(R.string.cost_title));
		TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
		initView();
	}

	public static void goActivity(Context mContext) {
		IntentUtil.mStartActivity(mContext, ApplyCostActivity.class);
	}

	private void initView() {
		// Created before the grid is wired, so the very first camera launch already has an output
		// file.
		tempFile = FileUtils.createTmpFile(this);
		// Registration is paired with unregister in onDestroy; without it, picks made on other
		// screens never reach onEventMainThread.
		EventBus.getDefault().register(this);
		// The login data supplies the base URL and the ids for every request, so it must be read
		// before getListData runs below.
		userBean = DataStorage.getLoginData(this);
		llCustomer = (LinearLayout) findViewById(R.id.ll_apply_cost_customer);
		llCostType = (LinearLayout) findViewById(R.id.ll_apply_cost_type);
		editCostMoney = (EditText) findViewById(R.id.edit_apply_cost_money);
		editCostRemark = (EditText) findViewById(R.id.edit_apply_cost_remark);
		tvCustomer = (TextView) findViewById(R.id.tv_apply_cost_customer);
		tvCostType = (TextView) findViewById(R.id.tv_apply_cost_type);
		tvSubmit = (TextView) findViewById(R.id.tv_top_more);
		ivAdd = (ImageView) findViewById(R.id.iv_apply_cost_add);
		girdIcon = (NewGridView) findViewById(R.id.grid_apply_cost_icon);
		gridCopy = (NewGridView) findViewById(R.id.grid_apply_cost_copy);
		gridAudit = (NewGridView) findViewById(R.id.grid_apply_cost_audit);
		lvGoods = (ScrowListView) findViewById(R.id.lv_apply_cost_add);
		// Asynchronous; the copy and approver grids get their adapters only when the response
		// arrives.
		getListData();
		llCustomer.setOnClickListener(this);
		llCostType.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		costGoodsAdapter = new CostGoodsAdapter(goodsList, this);
		lvGoods.setAdapter(costGoodsAdapter);
		// The permanent plus tile; it is added first and is never removed, so it stays the last
		// item.
		cameraSelect.setCamera(true);
		cameraSelect.setUrl("");
		allList.add(cameraSelect);
		gridadapter = new UpLoadImageAdapter(this, allList);
		girdIcon.setAdapter(gridadapter);
		girdIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// A tap on the plus tile opens the camera writing into tempFile; a tap on any
				// other tile asks before deleting that photo.
				if (allList.get(arg2).isCamera()) {
					// 生成一个打开相机的请求
					Intent shootIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					shootIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					System.out.println("----------------------" + Uri.fromFile(tempFile).toString());
					// 是当前页面发送
					startActivityForResult(shootIntent, PHOTO_REQUEST_TAKEPHOTO);// 采用ForResult打开 取得拍照图片
				} else {
					AlertDialog dialogOther = new AlertDialog(ApplyCostActivity.this);
					dialogOther.setTitle(getResources().getString(R.string.toast_delete_yes));
					dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
								}
							});
					dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// arg2 is final so the listener can capture it. Only the local
									// entry is removed, which drops the photo from the next
									// submit's image list.
									allList.remove(arg2);
									gridadapter.notifyDataSetChanged();
								}
							});
					dialogOther.show();
				}
			}

		});
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		Bundle bundle = new Bundle();
		switch (arg0.getId()) {
		case R.id.ll_apply_cost_customer:
			// The value 50 marks the customer pick: onEventMainThread treats position 50 as the
			// customer rather than as a goods-row index.
			bundle.putString("type", "1");
			bundle.putInt("postion", 50);
			IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bundle);
			break;
		case R.id.ll_apply_cost_type:
			// The chosen type comes back as a CopyAndAuditValue event, which sets typeId and the
			// label.
			ToastCostTypeActivity.goActivity(this,FExpItemList);
			break;
		case R.id.iv_apply_cost_add:
			// Adds an empty row; its goods, quantity and unit are filled later by events that
			// carry this row's index.
			CostGoodsAndQutyBean.CostGoods goods = new CostGoodsAndQutyBean.CostGoods();
			goodsList.add(goods);
			costGoodsAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_top_more:
			// The type is checked first, then the amount is checked only for emptiness. Both must
			// pass before the confirm dialog appears, and submit runs only on its green button.
			if (typeId.equals("")) {
				ToastUtil.showToast(this, getResources().getString(R.string.cost_apply_empty_type_tip));
			} else if (editCostMoney.getText().toString().equals("")) {
				ToastUtil.showToast(this, getResources().getString(R.string.cost_apply_empty_money_tip));
			} else {
				AlertDialog dialog = new AlertDialog(this);
				dialog.setTitle(getResources().getString(R.string.toast_submit));
				dialog.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
				dialog.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								submit();
							}
						});
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests the approval setup using the ids from the login data. Failures are only printed, so
	 * the grids stay empty and the type picker receives the initial empty list.
	 */
	private void getListData() {
		String  url = userBean.getHttpUrl() + FiledAPI.getCopyAndAudit(userBean.getYdhid(),
				userBean.getResult(), userBean.getHttpUrl());
		Log.e("获取抄送和审批数据", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CopyAndAuditBean>() {

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();

			}

			@Override
			public void onResponse(CopyAndAuditBean us) {
				// Success is the string "1". With a null result nothing changes. A null copy or
				// approver list leaves that grid without an adapter.
				if (us.getSuccess().equals("1")) {
					if(us.getResult() != null){
						FExpItemList = us.getResult().getFExpItemList();
						FCopyTo = us.getResult().getFCopyTo();
						FApproval = us.getResult().getFApproval();
						if(FCopyTo!=null){
							copyAdapter = new ImageAndNameAdapter(ApplyCostActivity.this , FCopyTo);
							gridCopy.setAdapter(copyAdapter);
						}
						if(FApproval != null){
							auditAdapter = new ImageAndNameAdapter(ApplyCostActivity.this , FApproval);
							gridAudit.setAdapter(auditAdapter);
						}
						
					}
				} else {
					ToastUtil.showToast(ApplyCostActivity.this, us.getMessage());
				}
			}
		});
	}
	
	/**
	 * Shows a progress dialog, then posts the goods JSON, image paths, amount, memo, customer and
	 * type as form parameters. The dialog is closed in both callbacks.
	 */
	public void submit() {
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
		String _goodslist = new Gson().toJson(goodsList);
		StringBuilder imagelistBulider = new StringBuilder();
		// Stops before the last item so the plus tile is never sent; each uploaded photo adds its
		// relative path and a comma.
		for(int i = 0;i < allList.size()-1 ;i++){
			imagelistBulider.append(allList.get(i).getNoSeverUrl()).append(",");
		}
		// Trims the trailing comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg". With no photos the
		// field is cleared.
		if(imagelistBulider.length()>1){
			imageList = imagelistBulider.substring(0, imagelistBulider.length()-1);
		} else {
			imageList = "";
		}
		// This GET-style URL is only written to the log; the request itself sends the same values
		// as POST parameters.
		String  url = userBean.getHttpUrl() + "/ywqwqapproval/ExpensesAskForSave?_ydhid=" + userBean.getYdhid()
				+ "&_userid=" + userBean.getResult() + "&_orgaid=" + _orgaid + "&_expensesid="+
				typeId+"&_amount="+editCostMoney.getText().toString()+
				"&_goodslist="+_goodslist+"&_imagelist="+imageList+
				"&_memo="+editCostRemark.getText().toString();
		Log.e("提交费用申请", url);
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
		OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.costSubmit(), new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onResponse(SuccessBean result) {
				DialogUtil.closeRoundProcessDialog();
				// On success an EventBusUtil(true) is broadcast and the current activity is
				// finished through AppManager; otherwise the server's message is shown and the
				// form stays open.
				if (result.getSuccess().equals("1")) {
					ToastUtil.showToast(ApplyCostActivity.this, getResources().getString(R.string.toast_submit_success));
					EventBus.getDefault().post(new EventBusUtil(true));
					AppManager.getAppManager().finishActivity();
				} else {
					ToastUtil.showToast(ApplyCostActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				Log.e("error", "" + e);
				ToastUtil.showToast(ApplyCostActivity.this, e.toString());
			}
		}, new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()), new OkHttpClientManager.Param("_userid", userBean.getResult()), new OkHttpClientManager.Param("_orgaid", _orgaid),
				new OkHttpClientManager.Param("_expensesid", typeId), new OkHttpClientManager.Param("_amount", editCostMoney.getText().toString()), new OkHttpClientManager.Param("_goodslist", _goodslist), 
				new OkHttpClientManager.Param("_imagelist",imageList),new OkHttpClientManager.Param("_memo", editCostRemark.getText().toString()));

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);// 反注册EventBus
	}

	/** 接收客户、商品数量和费用类型的选择结果 */
	public void onEventMainThread(EventBusUtil event) {
		if(event.getResult() != null){
			int posttion = event.getResult().getPostion();
			if(posttion == 50){
				tvCustomer.setText(event.getResult().getFName());
				_orgaid = event.getResult().getFItemID() + "";
			}else{
				goodsList.get(posttion).setFGoodsID(event.getResult().getFItemID()+"");	
				goodsList.get(posttion).setName(event.getResult().getFName());
				costGoodsAdapter.setData(goodsList);
				costGoodsAdapter.notifyDataSetChanged();	
			}
		}else if(event.getCostGoodsAndQutyData() != null){
			// A quantity and unit result for the row at this index; FValue1 becomes the unit name.
			int unitPostion = event.getCostGoodsAndQutyData().getPosition();
			goodsList.get(unitPostion).setFQty(event.getCostGoodsAndQutyData().getQuty());
			goodsList.get(unitPostion).setFUnitName(event.getCostGoodsAndQutyData().getFValue1());
			costGoodsAdapter.setData(goodsList);
			costGoodsAdapter.notifyDataSetChanged();	
		}else if(event.getCopyAndAuditValue() != null){
			// FValue2 is shown as the type label, and FValue1 is kept as the id sent as
			// _expensesid.
			tvCostType.setText(event.getCopyAndAuditValue().getFValue2());
			typeId = event.getCopyAndAuditValue().getFValue1();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A crop result is used only when data is present; a photo result is ignored unless
		// RESULT_OK. Any IOException while reading the capture is only printed, and nothing is
		// uploaded.
		switch (requestCode) {
		case PHOTO_REQUEST_CUT:// 截图后返回
			if (data != null) {
				setPicToView(data);
			}
			break;
		case PHOTO_REQUEST_TAKEPHOTO:// 拍照后返回
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				// Reads back the file the camera wrote to tempFile. The resulting bitmap is then
				// re-encoded over the same file and uploaded.
				mBitmap = BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
				getPhotoFileName();
				postImage();
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 保存裁剪之后的图片数据 并上传 */
	private void setPicToView(Intent picdata) {
		// Takes the bitmap from the "data" extra and uploads it the same way as a camera photo;
		// nothing happens when the result has no extras.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			mBitmap = extras.getParcelable("data");// 保存拍照数据
			getPhotoFileName();
			postImage();
		}
	}

	/** 将图片以JPEG格式写入临时文件 */
	private void getPhotoFileName() {
		ByteArrayOutputStream os = null;
		try {
			os = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] photoBytes = os.toByteArray();
			if (photoBytes != null) {
				FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
				fileOutputStream.write(photoBytes);
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}


	// 上传照片
	private void postImage() {
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_post_image));
		try {
			OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(), new OkHttpClientManager.ResultCallback<ImageSuccessBean>() {
				@Override
				public void onError(Request request, Exception e) {
					DialogUtil.closeRoundProcessDialog();
					ToastUtil.showToast(ApplyCostActivity.this, e.toString());
				}

				@Override
				public void onResponse(ImageSuccessBean result) {
					Log.e("", "" + result.toString());
					if (result.getError().equals("0")) {
						// A new temp file is made for the next photo, since the uploaded one is
						// now referenced only through its server path.
						tempFile = FileUtils.createTmpFile(ApplyCostActivity.this);
						DialogUtil.closeRoundProcessDialog();
						CameraBean cameraBean = new CameraBean();
						cameraBean.setCamera(false);
						cameraBean.setUrl(userBean.getHttpUrl() + result.getUrl());// 加载服务器返回的真正地址
						cameraBean.setNoSeverUrl(result.getUrl());// 服务器返回的相对路径 用做提交
						// Inserting at size-1 keeps the plus tile last; with only the plus tile
						// present, the photo goes to index 0.
						allList.add(allList.size() - 1, cameraBean);
						DialogUtil.closeRoundProcessDialog();
						ToastUtil.showToast(ApplyCostActivity.this, getResources().getString(R.string.toast_post_image_Success));
						gridadapter.notifyDataSetChanged();
					} else {
						DialogUtil.closeRoundProcessDialog();
						ToastUtil.showToast(ApplyCostActivity.this, result.getMessage());
					}
				}

			}, tempFile, "image");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
