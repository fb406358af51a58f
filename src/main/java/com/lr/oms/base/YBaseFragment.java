/*
 * Gives a fragment the same five hooks as YBaseActivity, run each time its view is created, and
 * releases the ButterKnife binding in onDestroyView. A fragment can have its view created and
 * destroyed more than once, so the binding and the hooks repeat with each new view.
 */
package com.lr.oms.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 模板碎片：布局、ButterKnife 绑定，再依次 initLogic、initView、initViewListener、requestData。
 */
public abstract class YBaseFragment extends Fragment {

	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, view);
		initLogic();
		initView(savedInstanceState);
		initViewListener();
		// The hooks run before the view is returned, so getView() still gives null inside them;
		// they must use the bound fields or the local view.
		requestData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields so a fragment that outlives its view does not keep holding
		// it.
		unbinder.unbind();
	}

	public abstract int getLayoutId();

	protected abstract void initLogic();

	protected abstract void initView(Bundle savedInstanceState);

	protected abstract void initViewListener();

	protected abstract void requestData();
}
