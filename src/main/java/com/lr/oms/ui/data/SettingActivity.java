/*
 * Settings menu whose three rows open the message screen, open password change, or log the user
 * out.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.user.LoginActivity;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

@SuppressLint("ValidFragment")
public class SettingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private RelativeLayout rlMyMessage;
	private RelativeLayout rlExit;
	private RelativeLayout rlChangePass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set);
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this, getResources().getString(R.string.set_title));		
		initView();
	}
	
	public static void goActivity(Context mContext) {
		IntentUtil.mStartActivity(mContext, SettingActivity.class);
	}

	private void initView(){
		
		rlMyMessage=(RelativeLayout) findViewById(R.id.rl_set_meesage);
		rlExit=(RelativeLayout) findViewById(R.id.rl_set_exit);
		rlChangePass=(RelativeLayout) findViewById(R.id.rl_set_change_pass);
		
		// The activity itself is the listener, so all three rows reach onClick, which branches on
		// the view id.
		rlMyMessage.setOnClickListener(this);
		rlExit.setOnClickListener(this);
		rlChangePass.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.rl_set_meesage:
			SettingMessageActivity.goActivity(this);
			
			break;
		case R.id.rl_set_exit:
			// Logout runs in this order: chat client logout, close all open activities, blank the
			// stored login data, then start LoginActivity with isGetData false.
			EMClient.getInstance().logout(true);
			AppManager.getAppManager().finishAllActivity();
			DataStorage.setData(this, "loginData", "");
			Bundle b=new Bundle();
			b.putBoolean("isGetData", false);
			IntentUtil.mStartActivityWithBundle(this, LoginActivity.class, b);
			break;
		case R.id.rl_set_change_pass:
			IntentUtil.mStartActivity(this, ChangePasswordActivity.class);
			break;
		default:
			break;
		}
	}
}
