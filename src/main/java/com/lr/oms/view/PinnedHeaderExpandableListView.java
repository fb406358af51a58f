/*
 * An ExpandableListView that draws a header for the first visible group on top of its rows and
 * pushes it up as the next group arrives. The header view comes from OnHeaderUpdateListener; it is
 * measured and laid out along with the list, repositioned by updateHeader on layout and on scroll,
 * and drawn after the rows. mFirstVisibleGroup is shared by drawing, touch handling and updates,
 * and a value of -1 hides the header. The list is its own scroll listener and forwards events to
 * any listener a caller sets.
 */
package com.lr.oms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题可吸顶的 ExpandableListView：吸顶视图由 OnHeaderUpdateListener 提供（可为 null，即不吸顶），
 * 点击吸顶视图时回调 MyOnGroupClick.fristGroup(当前第一个可见分组)。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}

	public interface MyOnGroupClick {
		void fristGroup(int groupPosition);
	}

	private View mHeaderView;
	private int mHeaderWidth;
	private int mHeaderHeight;
	private int mFirstVisibleGroup = -1;
	private boolean mHeaderTouched;

	private OnHeaderUpdateListener mHeaderUpdateListener;
	private MyOnGroupClick mOnImplGroup;
	private OnScrollListener mScrollListener;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		// Registers itself through super because setOnScrollListener is overridden to only store
		// the caller's listener.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is stored and called from this view's callbacks rather than
		// replacing it, which would stop header updates.
		mScrollListener = l;
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		mHeaderUpdateListener = listener;
		mHeaderView = listener == null ? null : listener.getPinnedHeader();
		if (mHeaderView != null && mHeaderView.getLayoutParams() == null) {
			mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Reset to -1 so the next updateHeader fills the new header view even if the first group
		// has not changed.
		mFirstVisibleGroup = -1;
		requestLayout();
	}

	public void setOnImplGroup(MyOnGroupClick onImplGroup) {
		mOnImplGroup = onImplGroup;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderWidth = mHeaderView.getMeasuredWidth();
			mHeaderHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			// The header is placed at the top first; updateHeader then applies any push offset.
			mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			updateHeader();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && mFirstVisibleGroup >= 0) {
			// Drawn after the rows so that it sits on top of them.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mHeaderView != null && mFirstVisibleGroup >= 0) {
			// Uses the header's current bounds, which move up while it is being pushed.
			boolean inHeader = ev.getY() >= mHeaderView.getTop() && ev.getY() <= mHeaderView.getBottom();
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mHeaderTouched = inHeader;
					// Consuming DOWN keeps the list from pressing the row beneath; the rest of the
					// gesture is then swallowed too through mHeaderTouched.
					if (inHeader) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mHeaderTouched) {
						mHeaderTouched = false;
						// The click fires only when the finger is lifted while still inside the
						// header.
						if (inHeader && mOnImplGroup != null) {
							mOnImplGroup.fristGroup(mFirstVisibleGroup);
						}
						return true;
					}
					break;
				default:
					if (mHeaderTouched) {
						return true;
					}
					break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 把吸顶视图更新为当前第一个可见分组，并在下一个分组顶上来时向上推。 */
	private void updateHeader() {
		if (mHeaderView == null || getExpandableListAdapter() == null) {
			return;
		}
		int firstVisiblePos = getFirstVisiblePosition();
		// Maps the first visible flat position to its group, whether that row is a group or one of
		// its children.
		int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		if (group >= getExpandableListAdapter().getGroupCount()) {
			group = -1;
		}
		if (group != mFirstVisibleGroup) {
			mFirstVisibleGroup = group;
			if (group >= 0 && mHeaderUpdateListener != null) {
				mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
				mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				mHeaderWidth = mHeaderView.getMeasuredWidth();
				mHeaderHeight = mHeaderView.getMeasuredHeight();
			}
		}
		int offset = 0;
		if (group + 1 < getExpandableListAdapter().getGroupCount()) {
			int nextGroupPos = getFlatListPosition(getPackedPositionForGroup(group + 1));
			// Converts the flat position to a child index; the result is null when that row is off
			// screen.
			View next = getChildAt(nextGroupPos - firstVisiblePos);
			// With a header 40 px high and the next group's row at top 25, the offset is -15, so
			// the header spans -15 to 25 and appears pushed up.
			if (next != null && next.getTop() < mHeaderHeight) {
				offset = next.getTop() - mHeaderHeight;
			}
		}
		mHeaderView.layout(0, offset, mHeaderWidth, mHeaderHeight + offset);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Skipped on an empty list, where no first position maps to a group.
		if (totalItemCount > 0) {
			updateHeader();
		}
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
