/*
 * A ListView that handles horizontal swipes itself in dispatchTouchEvent. It scrolls the touched
 * row's view left by up to mRightViewWidth and snaps it open or shut on release. mOpenView holds
 * the one open row, which is closed by any later touch outside its button area, by a new adapter
 * and by adapter data changes, since row views are reused for other items.
 */
package com.lr.oms.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 左滑显示删除按钮的列表。每行是横向布局：内容占满一行，右侧是宽 getRightViewWidth() 的按钮区，
 * 左滑把整行向左滚动露出按钮；同时只开一行，再次按下任意处先收起。列表显示全部行，用于 ScrollView 内。
 */
public class SwipeListView extends ListView {

	private int mRightViewWidth;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private View mTouchView;
	private View mOpenView;
	private boolean mSwiping;
	private boolean mBlocked;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			closeOpenView();
		}

		@Override
		public void onInvalidated() {
			closeOpenView();
		}
	};

	public SwipeListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Converts 80 dp to pixels for the current screen.
		mRightViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
				context.getResources().getDisplayMetrics());
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 右侧按钮区的宽度（像素） */
	public int getRightViewWidth() {
		return mRightViewWidth;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter old = getAdapter();
		if (old != null) {
			old.unregisterDataSetObserver(mObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		closeOpenView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height makes the ListView measure every row, so a parent ScrollView gets
		// the full height. The shift keeps the size within the bits a MeasureSpec has for size.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mSwiping = false;
				mBlocked = false;
				mDownX = ev.getX();
				mDownY = ev.getY();
				int position = pointToPosition((int) mDownX, (int) mDownY);
				// pointToPosition returns an adapter position; subtracting the first visible
				// position gives the child index.
				mTouchView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				if (mOpenView != null) {
					if (mTouchView == mOpenView && mDownX >= getWidth() - mRightViewWidth) {
						// the tap goes to the open row's button
						mTouchView = null;
						break;
					}
					// Any other touch while a row is open only closes it.
					closeOpenView();
					// mBlocked makes the rest of this gesture be consumed, so the tap that closes
					// the row does not also click or swipe one.
					mBlocked = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mBlocked) {
					return true;
				}
				float dx = ev.getX() - mDownX;
				// A swipe starts once the move passes the touch slop and is more horizontal than
				// vertical.
				if (!mSwiping && mTouchView != null && Math.abs(dx) > mTouchSlop
						&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mSwiping = true;
					getParent().requestDisallowInterceptTouchEvent(true);
					// The cancel copy tells the list to drop its pressed row and pending click now
					// that the gesture is a swipe.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				if (mSwiping) {
					// Leftward finger movement becomes scrollX, clamped to 0..mRightViewWidth:
					// with a width of 240 px, dx -100 gives 100 and dx -300 gives 240.
					int scroll = (int) Math.max(0, Math.min(mRightViewWidth, -dx));
					mTouchView.scrollTo(scroll, 0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBlocked) {
					mBlocked = false;
					return true;
				}
				if (mSwiping) {
					mSwiping = false;
					// Snaps at the halfway point: with a width of 240 px, a release at scrollX 130
					// opens the row and one at 100 closes it.
					if (mTouchView.getScrollX() > mRightViewWidth / 2) {
						mTouchView.scrollTo(mRightViewWidth, 0);
						mOpenView = mTouchView;
					} else {
						mTouchView.scrollTo(0, 0);
					}
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void closeOpenView() {
		if (mOpenView != null) {
			mOpenView.scrollTo(0, 0);
			mOpenView = null;
		}
	}
}
