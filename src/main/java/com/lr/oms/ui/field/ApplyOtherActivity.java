/*
 * Collects an "other" application: free text, an optional customer, and photos, then submits it to
 * the server. onCreate finds the views, registers for EventBus and fetches the copy-to and
 * approver lists. It then seeds the photo grid with a camera tile. Each photo taken is written to
 * tempFile and uploaded, and the returned path is inserted before the camera tile in allList. The
 * customer picked in CustomerClassificationActivity comes back as an EventBus event that sets
 * _orgaid. submit() joins the uploaded paths into _imagelist and posts them with the text and
 * _orgaid.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ImageAndNameAdapter;
import com.lr.oms.adapter.UpLoadImageAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CameraBean;
import com.lr.oms.bean.CopyAndAuditBean;
import com.lr.oms.bean.CopyAndAuditBean.CopyAndAuditValue;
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
import com.smart.library.okhttp.OkHttpClientManager.ResultCallback;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:其他申请
 */
@SuppressLint("ValidFragment")
public class ApplyOtherActivity extends BaseActivity {
	
	//需要用的变量
	private static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Request code for the camera intent; onActivityResult uses it to tell a finished photo apart
	 * from a crop result (PHOTO_REQUEST_CUT).
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 5;
	private NewGridView girdIcon,gridCopy,gridAudit;
	private TextView tvSubmit,tvCustomer;
	private EditText editContent;
	private Bitmap mBitmap;
	/**
	 * The file the camera writes to and that postImage uploads; it is replaced by a fresh temp
	 * file after each successful upload so the next photo does not reuse it.
	 */
	private File tempFile;
	private LinearLayout llCustomer;
	private UpLoadImageAdapter gridadapter;
	/**
	 * The camera tile; it stays as the last element of allList because uploads are inserted at
	 * size()-1.
	 */
	private CameraBean cameraSelect = new CameraBean();
	private UserBean userBean;
	private ArrayList<CameraBean> allList = new ArrayList<CameraBean>();
	private ImageAndNameAdapter copyAdapter,auditAdapter;
	/**
	 * Organisation id of the chosen customer; stays "" and is posted as such if no customer is
	 * picked.
	 */
	private String _orgaid = "";
	private	List<CopyAndAuditValue> FExpItemList = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();
	private List<CopyAndAuditValue> FCopyTo = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();
	private List<CopyAndAuditValue> FApproval = new ArrayList<CopyAndAuditBean.CopyAndAuditValue>();
	private String _goodslist = "";
	private String imageList = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_apply_other);
		
		// Order matters: initView must find the views before setListener attaches to them and
		// before initCamerData sets the grid adapter.
		initTitle();
		initView();
		setListener();
		initCamerData();
	}
	
	/**
	 * Function: 页面跳转
	 * @param context
	 */
	public static void goActivity(Context context){
		IntentUtil.mStartActivity(context, ApplyOtherActivity.class);
	}
	
	/**
	 * Function: 初始化头部内容
	 */
	private void initTitle(){
		TopUtil.setViewVisiable(ApplyOtherActivity.this, 1, 0, 0, 1, 0, 1);
		TopUtil.setCenterText(ApplyOtherActivity.this, getResources().getString(R.string.other_apply_title));
		TopUtil.setRightText(ApplyOtherActivity.this, getResources().getString(R.string.report_order_submit));
	}
	
	/**
	 * Function: 获取控件
	 */
	private void initView(){
		// Created before any photo can be taken, because the camera intent's EXTRA_OUTPUT points
		// at this file.
		tempFile = FileUtils.createTmpFile(ApplyOtherActivity.this);
		// Registration here is paired with the unregister in onDestroy; it lets onEventMainThread
		// receive the chosen customer.
		EventBus.getDefault().register(this);
		
		// Loaded before getListData, which needs the login's base URL and ids to build its
		// request.
		userBean = DataStorage.getLoginData(ApplyOtherActivity.this);
		
		tvSubmit = (TextView)findViewById(R.id.tv_top_more);
		tvCustomer = (TextView)findViewById(R.id.tv_apply_other_customer);
				
		llCustomer = (LinearLayout)findViewById(R.id.ll_apply_other_customer);
				
		girdIcon = (NewGridView)findViewById(R.id.grid_apply_other_icon);
		gridCopy = (NewGridView)findViewById(R.id.grid_apply_other_copy);
		gridAudit = (NewGridView)findViewById(R.id.grid_apply_other_audit);
				
		editContent = (EditText)findViewById(R.id.edit_apply_other_content);
		
		getListData();
	}
		
	/**
	 * Function: 各种监听事件
	 */
	private void setListener(){
		llCustomer.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}
		
	/**
	 * Function:初始化 
	 */
	private void initCamerData() {
		// The camera tile has an empty URL; the grid's click handler tells it apart from photos
		// through isCamera(), not the URL.
		cameraSelect.setCamera(true);
		cameraSelect.setUrl("");
		allList.add(cameraSelect);
		gridadapter = new UpLoadImageAdapter(this,allList);
		girdIcon.setAdapter(gridadapter);
		girdIcon.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,final int arg2,
					long arg3) {
				// Tapping the camera tile opens the camera. Tapping a photo asks to delete it, so
				// the camera tile itself can never be removed.
				if(allList.get(arg2).isCamera()){
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 

					// 指定调用相机拍照后照片的储存路径 
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					System.out.println("----------------------"+Uri.fromFile(tempFile).toString());
					startActivityForResult(cameraIntent, PHOTO_REQUEST_TAKEPHOTO); 
				}else{
					final AlertDialog dialogOther = new AlertDialog(ApplyOtherActivity.this);
					dialogOther.setTitle(getResources().getString(R.string.toast_delete_yes));
					dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new  DialogInterface.OnClickListener() {  
	                        @Override  
	                        public void onClick(DialogInterface arg0, int arg1) {  
	                        	// do nothing
	                        }  
					});  
					dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new  DialogInterface.OnClickListener() {  
	                        @Override  
	                        public void onClick(DialogInterface dialog, int which) {  
	                        	// arg2 is the tapped position, captured as final; removing it
	                        	// drops only that photo and leaves the camera tile last.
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
    	Bundle bundle = new Bundle() ;
    	switch (arg0.getId()) {
		case R.id.ll_apply_other_customer:
			// Opens the customer picker; the chosen customer arrives later through
			// onEventMainThread, not through an activity result.
			bundle.putString("type", "1");
			bundle.putInt("postion", 50);
			IntentUtil.mStartActivityWithBundle(ApplyOtherActivity.this,CustomerClassificationActivity.class ,bundle);
			break;
		case R.id.tv_top_more:
			// Empty text blocks submission before the confirm dialog is shown; a customer and
			// photos are optional.
			if (editContent.getText().toString().equals("")) {
				ToastUtil.showToast(ApplyOtherActivity.this,getResources().getString(R.string.other_apply_content_tip));
				return;
			}
			final AlertDialog dialogOther = new AlertDialog(ApplyOtherActivity.this);
			dialogOther.setTitle(getResources().getString(R.string.toast_submit));
			dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new  DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface arg0, int arg1) {  
                    	// do nothing
                    }  
			});  
			dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new  DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                    	submit();
                    }  
			});  
			dialogOther.show();
			break;
		}	
    }
    
	/**
	 * Function: 获取抄送人和审批人
	 */
	private void getListData(){
		// The fetch includes the title string of this screen as an argument to the API helper.
		String url = userBean.getHttpUrl() + FiledAPI.getBussinessCopyAndAudit(userBean.getYdhid(), userBean.getResult(),userBean.getHttpUrl(), getResources().getString(R.string.other_apply_title));
		Log.e("其他申请获取抄送和审批数据", url);
		OkHttpClientManager.getAsyn(url, new ResultCallback<CopyAndAuditBean>() {

			@Override
			public void onError(Request arg0, Exception arg1) {
				// On a network error the copy-to and approver grids simply stay empty; nothing is
				// shown to the user.
				arg1.printStackTrace();
			}

			@Override
			public void onResponse(CopyAndAuditBean us) {
				// A success flag of "1" means the payload is usable; any other value shows the
				// server's message instead.
				if (us.getSuccess().equals("1")) {
					if (us.getResult() != null) {
						FExpItemList = us.getResult().getFExpItemList();
						FCopyTo = us.getResult().getFCopyTo();
						FApproval = us.getResult().getFApproval();
						
						// Each grid gets an adapter only when its list came back non-null, so a
						// missing list leaves that grid blank instead of crashing the adapter.
						if (FCopyTo != null) {
							copyAdapter = new ImageAndNameAdapter(ApplyOtherActivity.this,FCopyTo);
							gridCopy.setAdapter(copyAdapter);
						}
						
						if (FApproval != null) {
							auditAdapter = new ImageAndNameAdapter(ApplyOtherActivity.this,FApproval);
							gridAudit.setAdapter(auditAdapter);
						}
					}
				}else{
					ToastUtil.showToast(ApplyOtherActivity.this,us.getMessage());
				}
			}
		});
	}
	
	/**
	 * Function: 提交其他申请
	 */
	public void submit(){
		DialogUtil.showRoundProcessDialog(ApplyOtherActivity.this, getResources().getString(R.string.toast_now_submit));
		
		StringBuilder imagelistBulider = new StringBuilder();
		// The last entry in allList is always the camera tile, so the loop stops one short of it.
		// With no photos the loop never runs and imageList is set to "".
		for(int i=0;i<allList.size()-1;i++){
			imagelistBulider.append(allList.get(i).getNoSeverUrl() + ",");
		}
		// With one photo at path "a/b.jpg" the builder holds "a/b.jpg,", so its length is over 1
		// and the trailing comma is cut, giving "a/b.jpg"; two photos give "p1,p2".
		if(imagelistBulider.length() > 1){
			imageList = imagelistBulider.substring(0, imagelistBulider.length()-1);
		}else{
			imageList = "";
		}
		
		// This query string is only logged; the request below posts the same values, plus _orgaid,
		// as form parameters to FiledAPI.otherSubmit().
		String url = userBean.getHttpUrl() + "/ywqWqApproval/OthersAskFor?_ydhid=" + userBean.getYdhid()+ "&_userid=" + userBean.getResult() + "&_context=" + editContent.getText().toString() + "&_imagelist=" + imageList;
		Log.e("提交请假申请", url);
		
		DialogUtil.showRoundProcessDialog(ApplyOtherActivity.this,getResources().getString(R.string.toast_now_submit));
		
		// Uploaded photos are sent by server-relative path (getNoSeverUrl), not by the full URL
		// that the grid displays.
		OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.otherSubmit(), new ResultCallback<SuccessBean>(){
			@Override
			public void onResponse(SuccessBean result) {
				DialogUtil.closeRoundProcessDialog();
				if(result.getSuccess().equals("1")){
					ToastUtil.showToast(ApplyOtherActivity.this, getResources().getString(R.string.toast_submit_success));
					// Tells other registered screens that a submission succeeded; this activity is
					// also registered, and its handler acts only on events carrying a result.
					EventBus.getDefault().post(new EventBusUtil(true));
					// Closes the current activity through the app's activity stack once the server
					// accepts the application.
					AppManager.getAppManager().finishActivity();
				}else{
					ToastUtil.showToast(ApplyOtherActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request arg0, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				Log.e("error",""+e);
				ToastUtil.showToast(ApplyOtherActivity.this, e.toString());
			}}, new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()),new OkHttpClientManager.Param("_userid", userBean.getResult()),new OkHttpClientManager.Param("_orgaid", _orgaid),new OkHttpClientManager.Param("_context", editContent.getText().toString()),new OkHttpClientManager.Param("_imagelist", imageList));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
    
    /**
     * Called on the main thread for each EventBusUtil post; only events carrying a result, such as
     * a picked customer, update the label and _orgaid.
     */
    public void onEventMainThread(EventBusUtil event){
    	if (event.getResult() != null) {
    		tvCustomer.setText(event.getResult().getFName());
			// The item id is turned into a String by concatenating it with "", because it is sent
			// as a text form parameter.
			_orgaid = event.getResult().getFItemID() + "";
		}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	     switch (requestCode) {
	     case PHOTO_REQUEST_CUT://裁剪图片
	    	 // A crop result without an Intent is ignored; with one, the cropped bitmap is taken
	    	 // from its extras.
	    	 if(data!=null){
	    		 setPicToView(data);
	    	 }
	      break;
	     case PHOTO_REQUEST_TAKEPHOTO://拍照
	    	// A cancelled camera leaves tempFile unused, and nothing is uploaded.
	    	if (resultCode != Activity.RESULT_OK) {
	    		break;
	    	}
	    	try {
				// Reads the photo back from tempFile through BitmapCompress, which rewrites the
				// bitmap before upload; an IOException aborts the upload silently.
				mBitmap =  BitmapCompress.revitionImageSize(tempFile.getAbsolutePath(), 0);
				getPhotoFileName();
				postImage();
			} catch (IOException e) {
				e.printStackTrace();
			}
	      break;
		}
	     super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
     * Function: 处理剪裁后的照片并上传
     * @param picdata 
     */
    private void setPicToView(Intent picdata) {
            Bundle bundle = picdata.getExtras(); 
            if (bundle != null){
                    // The cropped image arrives as the "data" parcelable extra; if the extras
                    // bundle is missing, nothing is uploaded.
                    mBitmap = bundle.getParcelable("data");
            	    getPhotoFileName();
                    postImage();
            }
    }
    
    /**
     * Function: 保存图片到指定路径中去，供图片上传使用
     */
    private void getPhotoFileName() {
    	// Despite its name, this writes mBitmap into tempFile as a JPEG at quality 100,
    	// overwriting the camera's file, so postImage uploads the re-encoded image.
    	ByteArrayOutputStream baos = null;
    	
    	try {
			baos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100,baos);
			byte[] photoBytes = baos.toByteArray();

			if (photoBytes != null) { 
			    // The inner finally closes the file stream even if the write fails; the outer
			    // finally closes the byte stream.
			    FileOutputStream fos = new FileOutputStream(tempFile);
			    try {
			    	fos.write(photoBytes);
			    } finally {
			    	fos.close();
			    }
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Function: 图片上传
     */
    private void postImage(){
    	// The progress dialog is closed in every callback branch, whether the upload succeeds, is
    	// rejected or fails.
    	DialogUtil.showRoundProcessDialog(ApplyOtherActivity.this,getResources().getString(R.string.toast_post_image));
    	try {
			OkHttpClientManager.postAsyn(userBean.getHttpUrl() + FiledAPI.setAttendanceImage(),
					new ResultCallback<ImageSuccessBean>(){
						
						@Override
						public void onError(Request arg0, Exception arg1) {
							// A failed upload closes the progress dialog and shows the error, and the
							// photo is not added.
							DialogUtil.closeRoundProcessDialog();
							ToastUtil.showToast(ApplyOtherActivity.this, arg1.toString());
						}

						@Override
						public void onResponse(ImageSuccessBean result) {
							Log.e("",result.toString());
							// An error code of "0" means the upload was accepted; the returned
							// path becomes a new photo tile.
							if(result.getError().equals("0")){
		 						// A fresh temp file is created so the next camera shot does not
		 						// overwrite the file just uploaded.
		 						tempFile = FileUtils.createTmpFile(ApplyOtherActivity.this);
		 						DialogUtil.closeRoundProcessDialog();
		 						CameraBean cameraBean = new CameraBean();
		 						cameraBean.setCamera(false);
		 						// The tile stores both the full URL for display and the bare
		 						// server path, which submit() sends.
		 						cameraBean.setUrl(userBean.getHttpUrl() + result.getUrl());
		 						cameraBean.setNoSeverUrl(result.getUrl());
		 						// Inserting at size()-1 puts the new photo just before the camera
		 						// tile, which keeps that tile last, as the loop in submit()
		 						// requires.
		 						allList.add(allList.size()-1,cameraBean);
		 						DialogUtil.closeRoundProcessDialog();
		 						ToastUtil.showToast(ApplyOtherActivity.this, getResources().getString(R.string.toast_post_image_Success));
		 						gridadapter.notifyDataSetChanged();
							}else{
								DialogUtil.closeRoundProcessDialog();
								ToastUtil.showToast(ApplyOtherActivity.this,result.getMessage());
							}
						}
			}, tempFile, "image");
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
}
