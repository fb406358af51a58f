/*
 * Shows the value returned by DeviceUtils.getImei and offers two actions: copy it to the
 * clipboard, or hand it to a share chooser as text together with a fixed message.
 */
package com.lr.oms.ui.user;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.utils.AndroidShare;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.utils.UmShareUtil;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.ToastUtil;

@SuppressLint("ResourceAsColor")
public class RegisterActivity extends BaseActivity {
	private TextView tvCopy, tvSubmit, tvContent;
	private UmShareUtil mShareUtil;
	AndroidShare androidShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register);
		initTopView();
		initView();
	}

	private void initView() {
		androidShare = new AndroidShare(this);
		tvCopy = (TextView) findViewById(R.id.tv_register_copy);
		tvSubmit = (TextView) findViewById(R.id.tv_register_submit);
		tvContent = (TextView) findViewById(R.id.tv_register_content);
		// The shown value and the shared id come from two separate calls to DeviceUtils.getImei.
		tvContent.setText(DeviceUtils.getImei(this));
		tvCopy.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}

	/**
	 * 顶部view显示控制
	 */
	private void initTopView() {
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
		TopUtil.setCenterText(this,
				getResources().getString(R.string.register_title));

	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_register_copy:
			// Copies exactly what tvContent shows, which is the value set in initView.
			ClipboardManager copy = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			copy.setText(tvContent.getText().toString());
			ToastUtil.showToast(this, getResources().getString(
					R.string.toast_now_copy));
			break;
		case R.id.tv_register_submit:
			String id = DeviceUtils.getImei(this);
			// Shares the register_content_submit string together with the id, using the TEXT type,
			// and passes the last argument as null.
			androidShare.shareOthers(getResources().getString(R.string.register_content_submit), id, AndroidShare.TEXT,null);
			break;

		default:
			break;
		}
	}
}
