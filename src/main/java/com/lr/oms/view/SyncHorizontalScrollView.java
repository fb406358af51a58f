/*
 * Horizontal scroll view that copies its horizontal position onto one other view: each time this
 * view scrolls, the view given to setScrollView is moved to the same x, with its y set to 0.
 */
package com.lr.oms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 两个横向滚动视图联动：本视图滚动时，另一个滚到同一位置（表头与表体对齐）。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View mView;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollView(View view) {
		mView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The getScrollX check skips scrolling when the other view is already at l, so two views
		// linked to each other stop after one round instead of calling scrollTo back and forth.
		if (mView != null && mView.getScrollX() != l) {
			mView.scrollTo(l, 0);
		}
	}
}
