/*
 * Edits one profile field, an address or a phone number, chosen by the isWhich extra and prefilled
 * from content. Submitting posts the text as a sticky EventBus event carrying a MyData with
 * isWhich set, then finishes the screen, so a subscriber registered later still receives the
 * value. A clear button beside the field shows while it holds text.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.MyDataBean;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

@SuppressLint({ "ValidFragment", "NewApi" })
public class SettingChangeMessageActivity extends BaseActivity {

	
	private EditText editContent;
	private TextView tvTip;
	private TextView tvSubmit;
	private String isWhich;
	private String content;

	private LinearLayout llClear;
	private boolean isFocus = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_change_message);
		TopUtil.setCenterText(this, getResources().getString(R.string.data_customer_change_information));		
		TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
	
		initView();
	}
	
	public static void goActivity(Context mContext, String isWhich, String content) {
		Bundle b=new Bundle();
		b.putString("isWhich", isWhich);
		b.putString("content", content);
		IntentUtil.mStartActivityWithBundle(mContext, SettingChangeMessageActivity.class, b);
	}
	
	private void initView(){
		isWhich = getIntent().getExtras().getString("isWhich");
		content = getIntent().getExtras().getString("content");
		llClear = (LinearLayout) findViewById(R.id.ll_set_change_message_clear);
		tvTip=(TextView) findViewById(R.id.tv_change_person_tip);
		tvSubmit=(TextView) findViewById(R.id.tv_change_person_sumit);
		editContent=(EditText) findViewById(R.id.edit_change_person_content);
		
		tvSubmit.setOnClickListener(this);
		llClear.setOnClickListener(this);
		// Only "address" and "phone" set the input type, tip and hint; any other value keeps the
		// layout defaults, and isWhich must not be null.
		if (isWhich.equals("address")) {
			editContent.setRawInputType(InputType.TYPE_CLASS_TEXT);
		tvTip.setText(getResources().getString(
				R.string.set_change_address));
		editContent.setHint(getResources().getString(
				R.string.set_change_address_hint));
		}else if (isWhich.equals("phone")) {
			editContent.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		tvTip.setText(getResources().getString(
				R.string.set_change_phone));
		editContent.setHint(getResources().getString(
				R.string.set_change_phone_hint));
		}
		if (content!=null) {
			editContent.setText(content);
		}
		editContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// isFocus is checked here instead of the view's focus; the focus listener below
				// handles focus changes using hasFocus.
				if (isFocus && !s.toString().equals("")) {
					llClear.setVisibility(View.VISIBLE);
				} else {
					llClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !editContent.getText().toString().equals("")) {
					llClear.setVisibility(View.VISIBLE);
				} else {
					llClear.setVisibility(View.GONE);
				}
			}
		});

	}

	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.tv_change_person_sumit:
			MyDataBean.MyData myData=new MyDataBean.MyData();
			myData.setIsWhich(isWhich);
			// Any isWhich other than "address" is stored as the phone number, so the receiver must
			// read the field that matches isWhich.
			if (isWhich.equals("address")) {
				myData.setFAddresss(editContent.getText().toString());
			}else{
				myData.setFPhone(editContent.getText().toString());
			}
		
			EventBus.getDefault().postSticky(
					new EventBusUtil(myData));
			// The event is posted before finishActivity runs, so it is already stored as sticky
			// when this screen closes.
			AppManager.getAppManager().finishActivity();
			
			break;
		case R.id.ll_set_change_message_clear:
			editContent.setText("");
			break;
		}
	}
	
}
