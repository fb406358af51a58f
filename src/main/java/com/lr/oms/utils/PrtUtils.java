/*
 * Converts a pair of pull flags into a PtrMode and applies it to a scroll view or a list view.
 */
package com.lr.oms.utils;

import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.prt.PullToRefreshScrollView;

/**
 * 下拉刷新控件的方向设置：down 允许下拉刷新，up 允许上拉加载。
 */
public class PrtUtils {

	public static void setPullToRefreshScrollView(PullToRefreshScrollView view, boolean down, boolean up) {
		view.setMode(getMode(down, up));
	}

	public static void setPullToRefreshListView(PullToRefreshListView view, boolean down, boolean up) {
		view.setMode(getMode(down, up));
	}

	/**
	 * Both flags give BOTH, one flag gives its single direction and neither gives DISABLED, so
	 * (false, true) enables only pull-up loading.
	 */
	private static PullToRefreshBase.PtrMode getMode(boolean down, boolean up) {
		if (down && up) {
			return PullToRefreshBase.PtrMode.BOTH;
		} else if (down) {
			return PullToRefreshBase.PtrMode.PULL_DOWN_TO_REFRESH;
		} else if (up) {
			return PullToRefreshBase.PtrMode.PULL_UP_TO_REFRESH;
		}
		return PullToRefreshBase.PtrMode.DISABLED;
	}
}
