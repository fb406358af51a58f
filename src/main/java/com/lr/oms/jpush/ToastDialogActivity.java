/*
 * Prompt screen: goActivity packs the message and button type into a Bundle, and onCreate reads
 * them back. Neither button returns a choice to the caller; both only finish the activity.
 */
package com.lr.oms.jpush;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.smart.library.util.IntentUtil;

/**
 * 初始化服务器下发的提示框：buttontype 为 "2" 时显示确定和取消，否则只有确定。
 */
public class ToastDialogActivity extends BaseActivity {

	private TextView tvMessage, tvSure, tvCancel;

	public static void goActivity(Context context, String message, String buttontype) {
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putString("buttontype", buttontype);
		IntentUtil.mStartActivityWithBundle(context, ToastDialogActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_toast_dialog);
		// Taps outside the window do not close it, so it is left through a button.
		setFinishOnTouchOutside(false);
		tvMessage = (TextView) findViewById(R.id.tv_toast_dialog_message);
		tvSure = (TextView) findViewById(R.id.tv_toast_dialog_sure);
		tvCancel = (TextView) findViewById(R.id.tv_toast_dialog_cancel);
		String message = "", buttontype = "";
		// Without extras both values stay empty, giving a blank message and only the sure button.
		if (getIntent().getExtras() != null) {
			message = getIntent().getExtras().getString("message", "");
			buttontype = getIntent().getExtras().getString("buttontype", "");
		}
		tvMessage.setText(message);
		// Any buttontype other than "2", including an empty one, hides cancel.
		tvCancel.setVisibility("2".equals(buttontype) ? View.VISIBLE : View.GONE);
		tvSure.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_toast_dialog_sure:
		case R.id.tv_toast_dialog_cancel:
			// Sure and cancel do the same thing: close the prompt.
			finish();
			break;
		default:
			break;
		}
	}
}
