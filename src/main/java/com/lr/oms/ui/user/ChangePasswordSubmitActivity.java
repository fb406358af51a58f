/*
 * Runs the last step of password recovery: the user enters a new password twice and the screen
 * posts it to the server. GetValidActivity launches this screen with the server base, phone and
 * _ydhid extras. Two text watchers and two focus listeners share the focus flags. Together they
 * decide when each field's delete and eye icons show and whether the submit button is grey or
 * orange. onClick checks that the new password is not empty and that both fields match, and only
 * then calls changePass. changePass reports the server's answer with a toast.
 */
package com.lr.oms.ui.user;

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
import com.lr.oms.api.UserAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChangePassBean;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

@SuppressLint("ResourceAsColor")
public class ChangePasswordSubmitActivity extends BaseActivity {
	private ImageView ivDelete, ivSee, ivComfirmDelete, ivConfirmSee;
	private TextView tvSubmit;
	private EditText editPass, confirmEditPass;
	private ChangePassBean changePassBean = new ChangePassBean();
	/**
	 * Set by the focus listeners and read by the text watchers, so only the field being edited
	 * shows its icons.
	 */
	private boolean isPassFocus, isConfirmFocus;
	/**
	 * Whether each field currently shows its text in clear form; each eye icon flips its own flag.
	 */
	private boolean isLook = false;
	private boolean isConfirmLook = false;
	/**
	 * Copied from the launching intent's extras, under keys _ydhid, loginServise and phone. They
	 * stay null when the intent has no extras, and changePass builds its URL from them.
	 */
	private String _ydhid, phone, service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_change_password_submit);
		initTopView();
		if (getIntent().getExtras() != null) {
			_ydhid = getIntent().getExtras().getString("_ydhid");
			service = getIntent().getExtras().getString("loginServise");
			phone = getIntent().getExtras().getString("phone");
		}
		editPass = (EditText) findViewById(R.id.edit_change_pass_new_pass);
		tvSubmit = (TextView) findViewById(R.id.tv_change_pass_new_sumit);
		ivDelete = (ImageView) findViewById(R.id.iv_change_pass_delete);
		ivSee = (ImageView) findViewById(R.id.iv_change_pass_new_pass_see);
		confirmEditPass = (EditText) findViewById(R.id.edit_change_pass_confirm_new_pass);
		ivComfirmDelete = (ImageView) findViewById(R.id.iv_change_confirm_pass_delete);
		ivConfirmSee = (ImageView) findViewById(R.id.iv_change_pass_confirm_new_pass_see);
		// All five views send their clicks to onClick in this activity, which picks the action by
		// view id.
		tvSubmit.setOnClickListener(this);
		ivConfirmSee.setOnClickListener(this);
		ivComfirmDelete.setOnClickListener(this);
		ivSee.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		// Gaining focus shows the icons only if the field already has text. Losing focus always
		// hides them.
		editPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					isPassFocus = true;
					if (editPass.getText().toString().length() > 0) {
						ivDelete.setVisibility(View.VISIBLE);
						ivSee.setVisibility(View.VISIBLE);
					}
				} else {
					isPassFocus = false;
					ivDelete.setVisibility(View.GONE);
					ivSee.setVisibility(View.GONE);
				}
			}
		});
		// Applies the same focus rule to the confirm field and its own pair of icons.
		confirmEditPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					isConfirmFocus = true;
					if (confirmEditPass.getText().toString().length() > 0) {
						ivComfirmDelete.setVisibility(View.VISIBLE);
						ivConfirmSee.setVisibility(View.VISIBLE);
					}
				} else {
					isConfirmFocus = false;
					ivComfirmDelete.setVisibility(View.GONE);
					ivConfirmSee.setVisibility(View.GONE);
				}
			}
		});
		// Submit turns orange only when this field is focused and non-empty and the confirm field
		// is non-empty. For example, typing "a" while the confirm field is empty keeps it grey.
		// Emptying the field, or a change while it is unfocused, hides the icons and greys the
		// button.
		editPass.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0 && isPassFocus) {
					ivDelete.setVisibility(View.VISIBLE);
					ivSee.setVisibility(View.VISIBLE);
					if (confirmEditPass.getText().toString().equals("")) {
						tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
					} else {
						tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
					}
				} else {
					ivDelete.setVisibility(View.GONE);
					ivSee.setVisibility(View.GONE);
					tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		// Mirrors the watcher above with the two fields swapped, so an edit in either field can
		// turn the button orange once both hold text.
		confirmEditPass.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0 && isConfirmFocus) {
					ivComfirmDelete.setVisibility(View.VISIBLE);
					ivConfirmSee.setVisibility(View.VISIBLE);
					if (editPass.getText().toString().equals("")) {
						tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
					} else {
						tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
					}
				} else {
					ivComfirmDelete.setVisibility(View.GONE);
					ivConfirmSee.setVisibility(View.GONE);
					tvSubmit.setBackgroundResource(R.drawable.shape_login_submit_grey_color);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Posts the new password as the form field _newpwd to service plus the path from
	 * UserAPI.changePass(phone, _ydhid). onClick calls this only after both fields match.
	 */
	private void changePass() {
		OkHttpClientManager.postAsyn(service
						+ UserAPI.changePass(phone, _ydhid),
				new OkHttpClientManager.ResultCallback<ChangePassBean>() {
					@Override
					public void onResponse(ChangePassBean result) {
						Log.e("result", result.toString());
						// Both callbacks close the round progress dialog before showing any toast.
						DialogUtil.closeRoundProcessDialog();
						// A success value of "1" clears LoginActivity.isRefresh, closes this
						// screen through AppManager and shows the success text. Any other value
						// shows the server's message instead.
						if (result.getSuccess().equals("1")) {
							LoginActivity.isRefresh = false;
							AppManager.getAppManager().finishActivity(
									ChangePasswordSubmitActivity.class);
							ToastUtil.showToast(
									ChangePasswordSubmitActivity.this,
									getResources().getString(
											R.string.toast_now_change_success));
						} else {
							ToastUtil.showToast(ChangePasswordSubmitActivity.this, result
									.getMessage());
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						DialogUtil.closeRoundProcessDialog();
						Log.e("result", e + "");
						// On a network or parse failure the exception's string form is shown as
						// the toast text.
						ToastUtil.showToast(ChangePasswordSubmitActivity.this, e
								+ "");
					}
				}, new OkHttpClientManager.Param("_newpwd", editPass.getText().toString()));
	}

	/**
	 * 顶部view显示控制
	 */
	private void initTopView() {
		// Sets which parts of the shared top bar show and puts the change-password title in the
		// centre.
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(
				R.string.change_new_pass_title));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_change_pass_delete:
			editPass.setText("");
			break;

		// In the shown state the field switches back to a text password, and in the hidden state
		// to a visible password. The eye icon turns yellow while the text is visible.
		case R.id.iv_change_pass_new_pass_see:
			if (isLook) {
				editPass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivSee.setBackgroundResource(R.drawable.iv_login_eye_grey);
				isLook = false;
			} else {
				editPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivSee.setBackgroundResource(R.drawable.iv_login_eye_yellow);
				isLook = true;
			}
			// Changing the input type can move the cursor, so it is put back at the end of the
			// text. This step is skipped when the field is empty.
			if (editPass.getText().length() != 0) {
				editPass.setSelection(editPass.getText().length());
			}
			break;

		case R.id.iv_change_confirm_pass_delete:
			confirmEditPass.setText("");
			break;
		case R.id.iv_change_pass_confirm_new_pass_see:
			if (isConfirmLook) {
				confirmEditPass.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivConfirmSee.setBackgroundResource(R.drawable.iv_login_eye_grey);
				isConfirmLook = false;
			} else {
				confirmEditPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivConfirmSee.setBackgroundResource(R.drawable.iv_login_eye_yellow);
				isConfirmLook = true;
			}
			if (confirmEditPass.getText().length() != 0) {
				confirmEditPass.setSelection(confirmEditPass.getText().length());
			}
			break;
		// The checks run in order: an empty new password first, then a mismatch with the confirm
		// field. For example, "abc" against an empty confirm field gives the mismatch toast. Only
		// input that passes both checks reaches changePass.
		case R.id.tv_change_pass_new_sumit:
			if (editPass.getText().toString().equals("")) {
				ToastUtil.showToast(this, getResources().getString(
						R.string.toast_now_input_new_pass));
				break;
			}
			if (!editPass.getText().toString().equals(confirmEditPass.getText().toString())) {
				ToastUtil.showToast(this, getResources().getString(R.string.toast_now_input_not_the_same));
				break;
			}
			changePass();
			break;
		// A click on a view with the top bar's back id closes this screen without saving.
		case R.id.ll_titlev_back:
			finish();
			break;

		default:
			break;
		}
	}
}
