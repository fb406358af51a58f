package com.lr.oms.ui.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;

@SuppressLint("ResourceAsColor")
public class GetValidActivity extends BaseActivity {
	private TextView tvPhone, tvNext, tvGetValidute;
	private EditText editValidute;
	private String phone, loginServise,_ydhid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_get_valid);
	}

}
