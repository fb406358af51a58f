/*
 * Lets the logged-in user change their password through three fields: old, new and confirm. Each
 * field has a focus listener and a text watcher. They keep per-field focus flags, show or hide
 * that field's clear and eye icons, and tint the submit button orange once all three fields hold
 * text. onClick clears fields, toggles plain-text display and, on submit, checks the fields in
 * order before changePass posts the old and new passwords to a URL built from the stored login
 * data. The confirm field is only compared locally and is not sent.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChangePassBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/*修改密码*/
@SuppressLint("ResourceAsColor") public class ChangePasswordActivity extends BaseActivity{
	private ChangePassBean changePassBean = new ChangePassBean();
	private EditText editOldPass;
	private EditText confirmEditPass;
	private EditText editPass;
	private ImageView ivDelete;
	private ImageView ivComfirmDelete;
	private TextView tvSubmit;
	private ImageView ivSee;
	private ImageView ivConfirmSee;
	private ImageView ivOldDelete;
	private ImageView ivOldSee;
	/**
	 * Each flag records whether its field currently shows the password in plain text; each eye tap
	 * flips one of them.
	 */
	private boolean isLook = false;
	private boolean isConfirmLook = false;
	private boolean isOldLook = false;
	/**
	 * Set by the focus listeners; the text watchers read these flags so icons appear only for the
	 * field being edited.
	 */
	private boolean isOldFocus;
	private boolean isPassFocus;
	private boolean isConfirmFocus;
	/**
	 * Login data loaded in onCreate; changePass builds the request address and path values from
	 * it.
	 */
	private UserBean userBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_set_change_password);
		initTopView();
		
		// changePass reads userBean, so this load must happen before any submit.
		userBean = DataStorage.getLoginData(this);
		
		//初始化页面
		editOldPass = (EditText) findViewById(R.id.edit_set_change_pass_old_pass);
		ivOldDelete = (ImageView) findViewById(R.id.iv_set_change_old_pass_delete);
		ivOldSee = (ImageView) findViewById(R.id.iv_set_change_pass_old_pass_see);
		
		editPass = (EditText) findViewById(R.id.edit_set_change_pass_new_pass);
		tvSubmit = (TextView) findViewById(R.id.tv_set_change_pass_new_sumit);
		ivDelete = (ImageView) findViewById(R.id.iv_set_change_pass_delete);
		ivSee = (ImageView) findViewById(R.id.iv_set_change_pass_new_pass_see);
		confirmEditPass = (EditText) findViewById(R.id.edit_set_change_pass_confirm_new_pass);
		ivComfirmDelete = (ImageView) findViewById(R.id.iv_set_change_confirm_pass_delete);
		ivConfirmSee = (ImageView) findViewById(R.id.iv_set_change_pass_confirm_new_pass_see);
		
		// The activity itself handles clicks for the submit text and all six icons through
		// onClick.
		tvSubmit.setOnClickListener(this);
		ivConfirmSee.setOnClickListener(this);
		ivComfirmDelete.setOnClickListener(this);
		ivSee.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		ivOldDelete.setOnClickListener(this);
		ivOldSee.setOnClickListener(this);
		
		//监听旧密码
		editOldPass.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the icons only if the field already has text; losing focus
				// always hides them.
				if(hasFocus){
					isOldFocus = true;
					if(editOldPass.getText().toString().length() > 0){
						ivOldDelete.setVisibility(View.VISIBLE);
						ivOldSee.setVisibility(View.VISIBLE);
					}
				}else{
					isOldFocus = false;
					ivOldDelete.setVisibility(View.GONE);
					ivOldSee.setVisibility(View.GONE);
				}
			}
		});
		//监听新密码
		editPass.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					isPassFocus = true;
					if(editPass.getText().toString().length() > 0){
						ivDelete.setVisibility(View.VISIBLE);
						ivSee.setVisibility(View.VISIBLE);
					}
				}else{
					isPassFocus = false;
					ivDelete.setVisibility(View.GONE);
					ivSee.setVisibility(View.GONE);
				}
			}
		});
		//监听确认密码
		confirmEditPass.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					isConfirmFocus = true;
					if(confirmEditPass.getText().toString().length() > 0){
						ivComfirmDelete.setVisibility(View.VISIBLE);
						ivConfirmSee.setVisibility(View.VISIBLE);
					}
				}else{
					isConfirmFocus = false;
					ivComfirmDelete.setVisibility(View.GONE);
					ivConfirmSee.setVisibility(View.GONE);
				}
			}
		});
		
		// Runs on every edit, including setText("") from the clear icon. A non-empty value in the
		// focused field shows its icons, and submit turns orange only if the other two fields are
		// also non-empty. For example, with new "abc" and confirm "abc", old going from "" to "x"
		// turns it orange. Clearing the field, or an edit without focus, hides the icons and greys
		// submit.
		editOldPass.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	if(s.toString().length() > 0 && isOldFocus){
                    ivOldDelete.setVisibility(View.VISIBLE);
                    ivOldSee.setVisibility(View.VISIBLE);
                    if(!confirmEditPass.getText().toString().equals("") &&
                    		!editPass.getText().toString().equals("")){
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
                    }else{
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                    }
                }else{
                	ivOldDelete.setVisibility(View.GONE);
                	ivOldSee.setVisibility(View.GONE);
                	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
    	});
		
		// Same rule for the new password field, checking the confirm and old fields.
		editPass.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() > 0 && isPassFocus){
                    ivDelete.setVisibility(View.VISIBLE);
                    ivSee.setVisibility(View.VISIBLE);
                    if(!confirmEditPass.getText().toString().equals("") &&
                    		!editOldPass.getText().toString().equals("")){
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
                    }else{
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                    }
                }else{
                	ivDelete.setVisibility(View.GONE);
                	ivSee.setVisibility(View.GONE);
                	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
    	});
		
		// Same rule for the confirm field, checking the new and old fields; the colour is only a
		// hint, since the submit click validates again.
		confirmEditPass.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() > 0 && isConfirmFocus){
                    ivComfirmDelete.setVisibility(View.VISIBLE);
                    ivConfirmSee.setVisibility(View.VISIBLE);
                    if(!editPass.getText().toString().equals("") &&
                    		!editOldPass.getText().toString().equals("")){
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
                    }else{
                    	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                    } 
                }else{
                	ivComfirmDelete.setVisibility(View.GONE);
                	ivConfirmSee.setVisibility(View.GONE);
                	tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
    	});
		
	}
	
	/*
	 * 提交修改密码
	 * */
	private void changePass(){
		// The progress dialog shown here is closed in both callbacks, so every response path must
		// call closeRoundProcessDialog.
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
		// Asynchronous POST to the user's server address plus the path from DataAPI.changePass;
		// the form carries _newpwd and _oldpwd, read from the fields when the call is made.
		OkHttpClientManager.postAsyn(userBean.getHttpUrl()+DataAPI.changePass(userBean.getYdhid(),
				userBean.getResult()), 
				new OkHttpClientManager.ResultCallback<ChangePassBean>(){

			@Override
			public void onResponse(ChangePassBean result) {
				Log.e("result", result.toString());
				DialogUtil.closeRoundProcessDialog();
				// Success means the response field equals "1": the screen shows a success toast
				// and is finished through AppManager. Any other value shows the server's message
				// and keeps the screen open.
				if(result.getSuccess().equals("1")){
					ToastUtil.showToast(ChangePasswordActivity.this, 
							getResources().getString(R.string.toast_now_change_success));
					AppManager.getAppManager().finishActivity(ChangePasswordActivity.class);
				}else{
					ToastUtil.showToast(ChangePasswordActivity.this, result.getMessage());
				} 
			}

			@Override
			public void onError(Request request, Exception e) {
				// On failure the dialog is closed and the exception text is shown as a toast.
				DialogUtil.closeRoundProcessDialog();
				Log.e("result", "" + e);
				ToastUtil.showToast(ChangePasswordActivity.this, "" + e);
				
			}
			
		}, new OkHttpClientManager.Param("_newpwd", editPass.getText().toString()),
				new OkHttpClientManager.Param("_oldpwd", editOldPass.getText().toString()));
	}
	
	/*
	 * 初始化顶部
	 * */
	private void initTopView(){
		// Sets which top bar views show through TopUtil, then sets the title text.
		TopUtil.setViewVisiable(this, 1, 0, 0, 
				1, 0, 
				0);
		TopUtil.setCenterText(this, getResources().getString(R.string.change_new_pass_title));
	}
	
	/*
	 * 监听点击事件
	 * (non-Javadoc)
	 * @see com.lr.oms.base.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v){
		// Dispatches on view id; ids not listed here do nothing.
		switch(v.getId()){
			case R.id.iv_set_change_old_pass_delete : 
				// Clearing fires this field's text watcher, which hides its icons and greys
				// submit.
				editOldPass.setText("");
				break;
			case R.id.iv_set_change_pass_old_pass_see : 
				// Toggles between masked and visible input; the input-type change can move the
				// cursor, so it is put back at the end when there is text.
				if(isOldLook){
					editOldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivOldSee.setBackgroundResource(R.drawable.iv_login_eye_grey);
					isOldLook = false;
				}else{
					editOldPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivOldSee.setBackgroundResource(R.drawable.iv_login_eye_yellow);
					isOldLook = true;
				}
				if(editOldPass.getText().length() != 0){
					editOldPass.setSelection(editOldPass.getText().length());
				}
				break;
			case R.id.iv_set_change_pass_delete : 
				editPass.setText("");
				break;
			case R.id.iv_set_change_pass_new_pass_see : 
				// Same toggle for the new password field, using its own flag isLook.
				if(isLook){
					editPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivSee.setBackgroundResource(R.drawable.iv_login_eye_grey);
					isLook = false;
				}else{
					editPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivSee.setBackgroundResource(R.drawable.iv_login_eye_yellow);
					isLook = true;
				}
				if(editPass.getText().length() != 0){
					editPass.setSelection(editPass.getText().length());
				}
				break;
			case R.id.iv_set_change_confirm_pass_delete : 
				confirmEditPass.setText("");
				break;
			case R.id.iv_set_change_pass_confirm_new_pass_see : 
				// Same toggle for the confirm field.
				if(isConfirmLook){
					confirmEditPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivConfirmSee.setBackgroundResource(R.drawable.iv_login_eye_grey);
					isConfirmLook = false;
				}else{
					confirmEditPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					ivConfirmSee.setBackgroundResource(R.drawable.iv_login_eye_yellow);
					isConfirmLook = true;
				}
				if(confirmEditPass.getText().length() != 0){
					confirmEditPass.setSelection(confirmEditPass.getText().length());
				}
				break;
			case R.id.tv_set_change_pass_new_sumit : 
				//先判断旧密码是否为空
				if(editOldPass.getText().toString().equals("")){
					ToastUtil.showToast(this, getResources().getString(
							R.string.toast_now_input_old_pass));
				}else if(editPass.getText().toString().equals("")){
					ToastUtil.showToast(this, getResources().getString(
							R.string.toast_now_input_new_pass));
				}else if(confirmEditPass.getText().toString().equals("")){
					ToastUtil.showToast(this, getResources().getString(
							R.string.toast_now_input_confirm_pass));
				}else if(!editPass.getText().toString().equals(confirmEditPass.getText().toString())){
					ToastUtil.showToast(this, getResources().getString(
							R.string.toast_now_input_not_the_same));
				}else{
					// Reached only when all three fields are non-empty and new equals confirm.
					changePass();
				}
				
				break;
			// Back in the title bar finishes this screen without sending anything.
			case R.id.ll_titlev_back : 
				finish();
				break;
		}
	}
}
