/*
 * Collects a search term, hands it to whichever screen subscribes on the default EventBus, then
 * asks AppManager to finish an activity.
 */
package com.lr.oms.ui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SearchGoodsBean;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;

import de.greenrobot.event.EventBus;

/**
 * 搜索 页面
 * */
public class InputSearchGoodsActivity extends BaseActivity{
	
	private TextView tvSearch;
	private EditText editSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_input_search_goods);
		editSearch = (EditText) findViewById(R.id.edit_input_search_goods);
		tvSearch = (TextView) findViewById(R.id.tv_input_search_goods);
		
		tvSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The text is read when the search label is tapped, not while typing.
				SearchGoodsBean searchGoodsBean = new SearchGoodsBean();
				searchGoodsBean.setSearchName(editSearch.getText().toString());
				// Posted as sticky so a subscriber that registers after this screen closes still
				// receives the last term; an empty field is posted as an empty name.
				EventBus.getDefault().postSticky(new EventBusUtil(searchGoodsBean));
				AppManager.getAppManager().finishActivity();
			}
		});
		
	}

}
