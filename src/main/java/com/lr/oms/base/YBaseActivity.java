/*
 * Subclasses fill in the five abstract hooks and never call them themselves; onCreate runs each
 * one once, after BaseActivity has registered the screen with AppManager.
 */
package com.lr.oms.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * 模板界面：布局、ButterKnife 绑定，再依次 initLogic、initView、initViewListener、requestData。
 */
public abstract class YBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife looks views up in the content view, so the layout must be set before bind;
		// from initLogic on, the bound fields can be used.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		initLogic();
		initView(savedInstanceState);
		initViewListener();
		// requestData runs last, after the views and listeners are ready.
		requestData();
	}

	protected abstract int getLayoutId();

	protected abstract void initLogic();

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void initViewListener();

	protected abstract void requestData();
}
