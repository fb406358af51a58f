/*
 * Vertical layout that takes a vertical drag for itself while its head is only partly scrolled
 * away, and otherwise leaves the drag to the children. onMeasure sets the scroll range mMaxY from
 * the head's height. onInterceptTouchEvent decides from the drag direction, the current scroll and
 * ScrollableHelper.isTop whether to take the gesture. onTouchEvent then turns each move into
 * scrollBy, and the clamped scrollTo reports the position to the listener.
 */
package com.lr.oms.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直布局：第一个子视图是头部，其余为内容。上滑时先把头部滚出去，再让内容列表滚动；
 * 下滑时内容列表到顶后再把头部滚回来。滚动位置通过 OnScrollListener 报出。
 */
public class ScrollableLayout extends LinearLayout {

	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);
	}

	/** 记录当前内容视图，判断它是否已滚到顶。 */
	public static class ScrollableHelper {
		private View mCurrentContainer;

		public void setCurrentContainer(View view) {
			mCurrentContainer = view;
		}

		public boolean isTop() {
			// With no container set, this counts as at the top, so the head can still be pulled
			// back down.
			return mCurrentContainer == null || !mCurrentContainer.canScrollVertically(-1);
		}
	}

	private final ScrollableHelper mHelper = new ScrollableHelper();
	private OnScrollListener mOnScrollListener;
	private int mMaxY;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastY;
	private boolean mDragging;

	public ScrollableLayout(Context context) {
		super(context);
		init(context);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View head = getChildCount() > 0 ? getChildAt(0) : null;
		if (head != null) {
			// The head is measured with an UNSPECIFIED height so it keeps its natural height, and
			// that height becomes the scroll range. For example, a 200px head in an 800px layout
			// makes the layout measure itself 1000px tall.
			measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			mMaxY = head.getMeasuredHeight();
		}
		// The content gets the full height, so it fills the screen once the head has scrolled away.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mLastY = mDownY;
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				// A drag starts only past the touch slop and only when it is more vertical than
				// horizontal. For example, with a slop of 8, dy of -20 and dx of 5 count as an
				// upward drag.
				if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
					boolean up = dy < 0;
					// An upward drag is taken until the head is fully hidden. A downward drag is
					// taken only while the head is partly hidden and the content cannot scroll
					// further up, so the list scrolls back first.
					if ((up && getScrollY() < mMaxY) || (!up && getScrollY() > 0 && mHelper.isTop())) {
						mDragging = true;
						// The reference point is reset here so the slop distance is not applied as
						// a jump.
						mLastY = ev.getY();
					}
				}
				break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger up gives a positive delta and scrolls the content up; scrollTo
				// clamps the result.
				scrollBy(0, (int) (mLastY - ev.getY()));
				mLastY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		// For example, with mMaxY at 300, a y of 350 becomes 300 and a y of -10 becomes 0.
		y = Math.max(0, Math.min(mMaxY, y));
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(y, mMaxY);
		}
	}
}
