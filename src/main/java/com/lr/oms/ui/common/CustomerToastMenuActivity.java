/*
 * Shows a three-entry action menu for one goods item and opens the chosen screen for that item.
 * goActivity packs the item id and goods name into a bundle, and onCreate reads them back under
 * the same keys. onCreate also fills the list from string resources. Each tap forwards the item to
 * the price, stock or image screen, then asks AppManager to finish an activity.
 */
package com.lr.oms.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.ui.data.ChangePriceActivity;
import com.lr.oms.ui.data.ProductImageActivity;
import com.lr.oms.ui.data.StockeyActivity;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

/*
 * 顾客列表选择框
 */
public class CustomerToastMenuActivity extends BaseActivity{
	private String itemId = "";
	private String goodsName = "";
	private ListView lvMenu;
	private CustomerMenuAdapter menuAdapter;
	/**
	 * Menu labels; the array order must match the positions handled in the click switch: index 0
	 * is price, 1 is stock and 2 is images.
	 */
	private String[] goodsMenu;
	/**
	 * unit and packey stay empty strings here and are only passed on to ChangePriceActivity.
	 */
	private String unit = "";
	private String packey = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_toast_menu);
		
		goodsMenu = new String[]{
				getResources().getString(R.string.goord_search_see_price),
				getResources().getString(R.string.goord_search_see_stockey),
				getResources().getString(R.string.image_list_title)};
		// Expects the extras bundle written by goActivity; a launch without extras makes
		// getExtras() return null.
		itemId = getIntent().getExtras().getString("itemId");
		goodsName = getIntent().getExtras().getString("goodsName");
		
		lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
		menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
		lvMenu.setAdapter(menuAdapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position, which indexes goodsMenu; positions outside 0 to
				// 2 do nothing.
				switch(arg2){
					case 0 :
						ChangePriceActivity.goActivity(CustomerToastMenuActivity.this, itemId, 
								goodsName, false, 0, packey, unit, null);
						AppManager.getAppManager().finishActivity();
						break;
					case 1 : 
						StockeyActivity.goActivity(CustomerToastMenuActivity.this, itemId);
						AppManager.getAppManager().finishActivity();
						break;
					case 2 : 
						ProductImageActivity.goActivity(CustomerToastMenuActivity.this, 
								goodsName, itemId, getResources().getString(R.string.image_list_title), -1);
						AppManager.getAppManager().finishActivity();
						break;
				}
			}
		});
	}
	
	/*
	 * 跳转
	 */
	public static void goActivity(Context context, 
			String itemId, String goodsName){
		Bundle bundle = new Bundle();
		bundle.putString("itemId", itemId);
		bundle.putString("goodsName", goodsName);
		IntentUtil.mStartActivityWithBundle(context, CustomerToastMenuActivity.class, 
				bundle);
	}

}
