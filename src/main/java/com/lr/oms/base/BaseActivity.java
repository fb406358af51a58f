/*
 * Gives every screen the same bookkeeping: each instance is added to the AppManager stack when
 * created and removed when destroyed, and a click on the title bar's back view finishes it. The
 * item-click and page methods are empty, so a subclass overrides only what it uses. The three page
 * methods are plain methods and do not come from any interface this class implements.
 */
package com.lr.oms.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.lr.oms.R;
import com.smart.library.manager.AppManager;

/**
 * 所有界面的基类：入栈 AppManager，标题栏返回键关闭界面，子类按需覆盖点击与翻页回调。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the add in onCreate, so a destroyed screen does not stay in AppManager's
		// list.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_titlev_back) {
			// stays on the stack until onDestroy: a subclass's own finishActivity() then still means itself
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
