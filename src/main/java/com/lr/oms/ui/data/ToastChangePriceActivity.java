/*
 * A small screen for editing one price value. goActivity passes a ChangePriceData and its list
 * position. onCreate shows the caption and the current value with the cursor at the end. Submit
 * rejects empty text; otherwise it writes the text into both FValue and FValueStr, stores the
 * position, posts a sticky EventBusUtil event and closes.
 */
package com.lr.oms.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ToastChangePriceActivity extends BaseActivity {
	/**
	 * The edited row's position in the caller's list, sent back inside the data so the receiver
	 * knows which row changed.
	 */
	private int position;
	private TextView tvCaption;
	private TextView tvCommit;
	private EditText editPrice;

    private ChangePriceBean.ChangePriceData changePriceData;// 界面数据
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_change_price);
        // The screen must be started through goActivity, which puts both extras read here.
        changePriceData = (ChangePriceBean.ChangePriceData) getIntent().getExtras().getSerializable("changePriceData");
        position = getIntent().getExtras().getInt("position");
        tvCaption = (TextView) findViewById(R.id.tv_toast_change_price_caption);
        editPrice = (EditText) findViewById(R.id.edit_toast_change_price_price);
        tvCaption.setText(changePriceData.getFCaption());
        editPrice.setText(changePriceData.getFValue());
        // Puts the cursor after the prefilled value.
        editPrice.setSelection(changePriceData.getFValue().length());
        tvCommit = (TextView) findViewById(R.id.tv_toast_change_price_submit);
		tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only empty input is rejected; any other text is accepted as typed.
				if (editPrice.getText().toString().equals("")) {
					ToastUtil.showToast(ToastChangePriceActivity.this, getResources().getString(R.string.toast_price_not_null));
				} else {
					changePriceData.setPosition(position);
					changePriceData.setFValue(editPrice.getText().toString());
					changePriceData.setFValueStr(editPrice.getText().toString());
					// Because the post is sticky, the bus keeps the event and also delivers it to
					// subscribers that register after this post.
					EventBus.getDefault().postSticky(new EventBusUtil(changePriceData));
					AppManager.getAppManager().finishActivity();
				}
			}
		});
    }

    public static void goActivity(Context mContext,ChangePriceBean.ChangePriceData changePriceData,int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("changePriceData",changePriceData);
        bundle.putInt("position",position);
        IntentUtil.mStartActivityWithBundle(mContext, ToastChangePriceActivity.class,bundle);
    }
}
