/*
 * Runs the phone-check step of password recovery. One button asks the server to send a code to the
 * typed phone number. The other checks the typed code and, on success, opens
 * ChangePasswordSubmitActivity with the server base, phone and _ydhid. Both requests go through
 * send.
 */
package com.lr.oms.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.UserAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

@SuppressLint("ResourceAsColor")
public class GetValidActivity extends BaseActivity {
	private TextView tvPhone, tvNext, tvGetValidute;
	private EditText editValidute;
	/**
	 * _ydhid and loginServise come from the launching intent. phone is read again from tvPhone on
	 * every click and later passed on.
	 */
	private String phone, loginServise,_ydhid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_get_valid);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, "找回密码");
		// getExtras() is used without a null check, so the launcher must supply a bundle.
		_ydhid = getIntent().getExtras().getString("_ydhid");
		loginServise = getIntent().getExtras().getString("loginServise");
		tvPhone = (TextView) findViewById(R.id.edit_get_valid_phone);
		editValidute = (EditText) findViewById(R.id.edit_get_valid_code);
		tvGetValidute = (TextView) findViewById(R.id.tv_get_valid_code);
		tvNext = (TextView) findViewById(R.id.tv_get_valid_next);
		tvGetValidute.setOnClickListener(this);
		tvNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click. After it, only this screen's two buttons go
		// on past the id check.
		super.onClick(v);
		phone = tvPhone.getText().toString().trim();
		if (v.getId() != R.id.tv_get_valid_code && v.getId() != R.id.tv_get_valid_next) {
			return;
		}
		// The number is trimmed, so input made only of spaces counts as empty and stops both
		// actions.
		if (phone.length() == 0) {
			ToastUtil.showToast(this, "请输入手机号");
			return;
		}
		// The code button needs only a phone number. The next button also needs a code that is not
		// blank.
		if (v.getId() == R.id.tv_get_valid_code) {
			send(UserAPI.getValid(phone, _ydhid), false);
		} else if (editValidute.getText().toString().trim().length() == 0) {
			ToastUtil.showToast(this, "请输入验证码");
		} else {
			send(UserAPI.checkValid(phone, editValidute.getText().toString().trim(), _ydhid), true);
		}
	}

	/** 发送验证码，或核对验证码后进入设置新密码。 */
	private void send(String path, final boolean next) {
		// Both actions use one GET to loginServise plus path. Only the code check, with next true,
		// can move on to the next screen.
		OkHttpClientManager.getAsyn(loginServise + path, new OkHttpClientManager.ResultCallback<SuccessBean>() {
			@Override
			public void onResponse(SuccessBean result) {
				// A "1" from the send-code request still falls to the else branch and shows the
				// server's message, because next is false. A "1" from the check passes the three
				// values on and closes this screen.
				if (result.getSuccess().equals("1") && next) {
					Bundle bundle = new Bundle();
					bundle.putString("_ydhid", _ydhid);
					bundle.putString("loginServise", loginServise);
					bundle.putString("phone", phone);
					IntentUtil.mStartActivityWithBundle(GetValidActivity.this, ChangePasswordSubmitActivity.class, bundle);
					AppManager.getAppManager().finishActivity(GetValidActivity.this);
				} else {
					ToastUtil.showToast(GetValidActivity.this, result.getMessage());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showToast(GetValidActivity.this, e + "");
			}
		});
	}

}
