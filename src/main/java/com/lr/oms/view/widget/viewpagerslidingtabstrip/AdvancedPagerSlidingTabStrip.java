/*
 * Tab strip for a ViewPager. setViewPager builds one equally weighted TextView per page from the
 * adapter's titles, registers a private listener on the pager and colours the current tab. The
 * listener records the pager's position and fractional offset, which onDraw uses to slide an
 * underline from the current tab toward the next, and it scrolls the strip so the moving tab sits
 * about a third of the width from the left. Each callback is then passed on to the optional
 * delegate set with setOnPageChangeListener.
 */
package com.lr.oms.view.widget.viewpagerslidingtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个标签（标题取 adapter.getPageTitle），点击切页，选中标签下方画指示线并随滑动移动。
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

	private static final int COLOR_SELECTED = Color.parseColor("#FF8800");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	/**
	 * The only child; fillViewport stretches it to the strip's width, and the tabs' zero width
	 * with weight 1 splits that width evenly.
	 */
	private LinearLayout mTabsContainer;
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mDelegateListener;
	/**
	 * Page position and the 0..1 fraction toward the next page, as last reported by the pager.
	 */
	private int mCurrentPosition;
	private float mCurrentOffset;
	private int mIndicatorHeight;
	private Paint mPaint = new Paint();
	private final PageListener mPageListener = new PageListener();

	public AdvancedPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		mPaint.setAntiAlias(true);
		mPaint.setColor(COLOR_SELECTED);
	}

	public void setViewPager(ViewPager pager) {
		// Unregisters from the previous pager so it no longer moves this strip.
		if (mPager != null) {
			mPager.removeOnPageChangeListener(mPageListener);
		}
		mPager = pager;
		pager.addOnPageChangeListener(mPageListener);
		mCurrentPosition = pager.getCurrentItem();
		mCurrentOffset = 0;
		mTabsContainer.removeAllViews();
		// The pager needs its adapter before this call.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, pager.getAdapter().getPageTitle(i));
		}
		// Reads mPager's current item, so it runs only after mPager is set.
		updateTabStyles();
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegateListener = listener;
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses mPager as it is at click time, not the pager the tab was built for.
				mPager.setCurrentItem(position);
			}
		});
		mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
	}

	private void updateTabStyles() {
		for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
			((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mPager.getCurrentItem() ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skips drawing before any tabs exist or when the position is past the last tab.
		if (mTabsContainer.getChildCount() == 0 || mCurrentPosition >= mTabsContainer.getChildCount()) {
			return;
		}
		View tab = mTabsContainer.getChildAt(mCurrentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// With offset 0.25, tab left 0 and next left 200, the underline's left edge is 0 + 200 ×
		// 0.25 = 50. The last tab has no next tab, so its underline stays put.
		if (mCurrentOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
			View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
			left += (next.getLeft() - left) * mCurrentOffset;
			right += (next.getRight() - right) * mCurrentOffset;
		}
		canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			mCurrentPosition = position;
			mCurrentOffset = positionOffset;
			View tab = mTabsContainer.getChildAt(position);
			if (tab != null) {
				// Tab left 600, width 200, offset 0.5 and strip width 900 give 600 + 100 - 300 =
				// 400; HorizontalScrollView's scrollTo clamps negative or too-large values to its
				// range.
				scrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - getWidth() / 3, 0);
			}
			invalidate();
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Only the text colours change here; the underline follows onPageScrolled.
			updateTabStyles();
			if (mDelegateListener != null) {
				mDelegateListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling stops, position and offset are taken again from the pager, so the
				// underline rests exactly under the selected tab.
				mCurrentPosition = mPager.getCurrentItem();
				mCurrentOffset = 0;
				invalidate();
			}
			if (mDelegateListener != null) {
				mDelegateListener.onPageScrollStateChanged(state);
			}
		}
	}
}
