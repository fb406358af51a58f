/*
 * Signs a user in against a chosen account set: the spinner lists SupplierBean entries either
 * handed in through the intent or fetched for this device's IMEI. login checks the inputs, posts
 * the user name and password to the chosen set's server, and on success stores the merged UserBean
 * plus server settings in DataStorage before opening MainActivity and finishing. setAccount builds
 * accountList and the spinner names together, so the spinner's selected position indexes
 * accountList. The static isRefresh flag is checked and reset in onResume to blank the password
 * field once.
 */
package com.lr.oms.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.api.UserAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SupplierBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.main.MainActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：选帐套，输入用户名和密码，由该帐套的公司服务器校验，成功后保存登录信息进入主页。
 */
public class LoginActivity extends BaseActivity {

	// 找回密码成功后置为 false，回到本页时清空密码
	public static boolean isRefresh = true;

	private Spinner spAccount;
	private EditText editUser, editPass;
	private TextView tvSubmit, tvRegister, tvForget;
	/**
	 * Starts empty, so getAccount returns null until setAccount has run.
	 */
	private List<SupplierBean.SupplierData> accountList = new ArrayList<SupplierBean.SupplierData>();
	private Gson gson = new Gson();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		TopUtil.setViewVisiable(this, 0, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.login_title));
		spAccount = (Spinner) findViewById(R.id.sp_login_account);
		editUser = (EditText) findViewById(R.id.et_login_user);
		editPass = (EditText) findViewById(R.id.et_login_password);
		tvSubmit = (TextView) findViewById(R.id.tv_login_submit);
		tvRegister = (TextView) findViewById(R.id.tv_login_register);
		tvForget = (TextView) findViewById(R.id.tv_login_forget);
		tvSubmit.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		tvForget.setOnClickListener(this);

		// A list from the caller is used only when isGetData is true and the list is present;
		// otherwise the sets are requested from the server.
		boolean isGetData = false;
		List<SupplierBean.SupplierData> list = null;
		if (getIntent().getExtras() != null) {
			isGetData = getIntent().getExtras().getBoolean("isGetData", false);
			// The unchecked cast from the Serializable extra is why onCreate suppresses unchecked
			// warnings.
			list = (List<SupplierBean.SupplierData>) getIntent().getExtras().getSerializable("accountList");
		}
		if (isGetData && list != null) {
			setAccount(list);
		} else {
			getSupplier();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the password only when isRefresh has been set false, then resets it so the clear
		// happens once per such setting.
		if (!isRefresh) {
			editPass.setText("");
			isRefresh = true;
		}
	}

	private void setAccount(List<SupplierBean.SupplierData> list) {
		// Replaces the list reference and builds the spinner names in the same order, keeping
		// positions aligned with accountList.
		accountList = list;
		List<String> names = new ArrayList<String>();
		for (SupplierBean.SupplierData data : accountList) {
			names.add(data.getCompanyName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spAccount.setAdapter(adapter);
	}

	/**
	 * 获取本设备的帐套
	 */
	private void getSupplier() {
		// The device IMEI is the only value passed to build this request.
		String url = UserAPI.getSupplierTwo(DeviceUtils.getImei(this));
		Log.e("获取帐套", url);
		OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SupplierBean>() {
			@Override
			public void onResponse(SupplierBean result) {
				// A failed or empty answer leaves the spinner empty with no message, so login
				// later stops at the no-account toast.
				if (result.getSuccess().equals("1") && result.getResult() != null) {
					setAccount(result.getResult());
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
			}
		});
	}

	private SupplierBean.SupplierData getAccount() {
		int position = spAccount.getSelectedItemPosition();
		// Returns null for an empty spinner, whose selected position is negative, or a position
		// outside accountList.
		if (position < 0 || position >= accountList.size()) {
			return null;
		}
		return accountList.get(position);
	}

	private void login() {
		final SupplierBean.SupplierData account = getAccount();
		// The user name is trimmed but the password is not, so spaces in the password are sent as
		// typed.
		final String userName = editUser.getText().toString().trim();
		final String pass = editPass.getText().toString();
		// Checks run in order account, user name, password; the first missing one shows its toast
		// and returns before the progress dialog opens.
		if (account == null) {
			ToastUtil.showToast(this, getResources().getString(R.string.toast_login_no_account));
			return;
		}
		if (userName.equals("")) {
			ToastUtil.showToast(this, getResources().getString(R.string.toast_login_input_user));
			return;
		}
		if (pass.equals("")) {
			ToastUtil.showToast(this, getResources().getString(R.string.toast_login_input_password));
			return;
		}
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_login_now));
		// The user name and set id go into the URL; the password is sent as the "_pwd" post
		// parameter given at the end of the call.
		String url = account.getHttpUrl() + UserAPI.login(account.getYdhid(), userName);
		Log.e("登录", account.getHttpUrl());
		OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<UserBean>() {
			@Override
			public void onResponse(UserBean us) {
				// Both callbacks close the progress dialog first.
				DialogUtil.closeRoundProcessDialog();
				if (!us.getSuccess().equals("1")) {
					ToastUtil.showToast(LoginActivity.this, us.getMessage());
					return;
				}
				// 服务器返回用户 id（result）等，帐套和登录信息由本机补齐
				us.setHttpUrl(account.getHttpUrl());
				us.setYdhid(account.getYdhid());
				// Blank company or user names from the server are filled from the chosen account
				// and the typed name.
				if (us.getCompanyName().equals("")) {
					us.setCompanyName(account.getCompanyName());
				}
				if (us.getUserName().equals("")) {
					us.setUserName(userName);
				}
				// The password is stored inside the loginData JSON along with the rest of the
				// UserBean.
				us.setPass(pass);
				DataStorage.setData(LoginActivity.this, "loginData", gson.toJson(us));
				// Falls back to the http url when the set has no separate service address.
				DataStorage.setData(LoginActivity.this, "serviceAddress",
						account.getServiceAddress().equals("") ? account.getHttpUrl() : account.getServiceAddress());
				DataStorage.setData(LoginActivity.this, "isClose", account.getIsClose());
				IntentUtil.mStartActivity(LoginActivity.this, MainActivity.class);
				// Finishes the login screen after starting MainActivity.
				AppManager.getAppManager().finishActivity(LoginActivity.this);
			}

			@Override
			public void onError(Request request, Exception e) {
				DialogUtil.closeRoundProcessDialog();
				e.printStackTrace();
				ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.toast_login_error));
			}
		}, new OkHttpClientManager.Param("_pwd", pass));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_login_submit:
			login();
			break;
		case R.id.tv_login_register:
			IntentUtil.mStartActivity(this, RegisterActivity.class);
			break;
		case R.id.tv_login_forget:
			Bundle bundle = new Bundle();
			SupplierBean.SupplierData account = getAccount();
			// Without a selected set the bundle stays empty and GetValidActivity is still opened.
			if (account != null) {
				bundle.putString("_ydhid", account.getYdhid());
				bundle.putString("loginServise", account.getHttpUrl());
			}
			IntentUtil.mStartActivityWithBundle(this, GetValidActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
