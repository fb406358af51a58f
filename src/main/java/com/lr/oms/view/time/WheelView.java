/*
 * Vertical picker that draws the adapter's items around a selected one and changes the selection
 * while a finger drags. Touch moves add up in scrollOffset; moveByOffset turns each half row of
 * offset into a one-item step through setCurrentItem, which notifies change listeners, and the
 * remainder shifts the drawn rows. On release the offset is dropped, so the wheel snaps to the
 * selected item, and scrolling listeners hear the start and end of each drag. Cyclic mode wraps
 * indexes modulo the item count; otherwise movement stops at either end.
 */
package com.lr.oms.view.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示当前项及上下各几项，手指上下拖动切换，松手停在最近的一项。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = Color.parseColor("#333333");
    private static final int COLOR_OTHER = Color.parseColor("#AAAAAA");
    private static final int COLOR_LINE = Color.parseColor("#DDDDDD");

    private WheelAdapter adapter;
    /**
     * Index into the adapter; setAdapter and setCurrentItem keep it within 0..count-1 while the
     * adapter has items.
     */
    private int currentItem = 0;
    /**
     * Rows the measured height holds; onDraw draws one extra row beyond them on each side.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private String label;

    private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    /**
     * Row height in pixels, fixed in init at 2.4 times the 16sp text size: where 16sp is 32px, 32
     * × 2.4 = 76.8 is cut to 76.
     */
    private int itemHeight;

    /** 拖动偏移（像素），正数表示向下一项移动 */
    private float scrollOffset;
    /**
     * Y of the previous touch event; each move adds only the distance since then.
     */
    private float lastY;
    /**
     * True from the first move of a drag until up or cancel, so started and finished fire once per
     * drag and not for a plain tap.
     */
    private boolean isScrolling;

    /**
     * Called by setCurrentItem in the order added; a listener added twice is called twice.
     */
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(sp(16));
        labelPaint.setTextSize(sp(14));
        labelPaint.setColor(COLOR_CURRENT);
        linePaint.setColor(COLOR_LINE);
        // Half of 1sp but at least one pixel, so the lines still show on low-density screens.
        linePaint.setStrokeWidth(Math.max(1f, sp(1) / 2));
        itemHeight = (int) (sp(16) * 2.4f);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Keeps the current index while it is still in range and otherwise moves it to the last item
     * (0 when empty), e.g. index 30 with a 30-item adapter becomes 29. This clamp sets currentItem
     * directly, so change listeners are not told.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        // The measured width depends on the adapter's item lengths, so a new layout pass is
        // needed.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /** 选中项右侧的文字，如 "年" */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 循环时越界的序号取模，不循环时越界的序号忽略。 */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic with 12 items: -1 becomes ((-1 % 12) + 12) % 12 = 11 and 13 becomes 1. Not
        // cyclic: an out-of-range index changes nothing.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners run only on a real change, after currentItem is updated, so getCurrentItem
        // inside a callback already returns the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** 第 index 项的文字，不循环时越界为 null */
    private String getItemText(int index) {
        // Wraps like setCurrentItem, so in cyclic mode the rows above the first item show the last
        // ones: with 12 items and currentItem 0, row -1 shows index 11.
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the larger of maxLength "0" widths and the first item's text, plus the label
        // counted twice and a 4sp gap, plus 16sp and padding; counting the label twice leaves
        // matching space on both sides of the centred text.
        int maxLength = adapter == null ? 0 : Math.max(adapter.getMaximumLength(), 1);
        float textWidth = itemPaint.measureText("0") * maxLength;
        if (adapter != null && getItemsCount() > 0 && adapter.getItem(0) != null) {
            textWidth = Math.max(textWidth, itemPaint.measureText(adapter.getItem(0)));
        }
        float labelWidth = label == null ? 0 : labelPaint.measureText(label) * 2 + sp(4);
        int width = (int) (textWidth + labelWidth + sp(16)) + getPaddingLeft() + getPaddingRight();
        // Height is visibleItems rows plus padding, e.g. 5 × 76 = 380 px.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The selected row is one itemHeight centred on the view; its two bounding lines are drawn
        // even when there are no items.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (getItemsCount() == 0) {
            return;
        }
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Ascent is negative and descent positive, so -(ascent + descent) / 2 moves the baseline
        // down until the glyphs are centred on y: ascent -30 and descent 8 give a shift of 11.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // With 5 visible rows half is 3, so rows -3..3 are drawn: seven rows, the outer two
        // filling the gap that scrollOffset opens at the edges.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            // A positive offset moves every row up, toward the next item.
            float y = centerY + i * itemHeight - scrollOffset;
            // Only row 0 gets the current colour, even midway through a drag.
            itemPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(text, centerX, y + baselineShift, itemPaint);
            if (i == 0 && label != null) {
                canvas.drawText(label, centerX + itemPaint.measureText(text) / 2 + sp(4), y + baselineShift, labelPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false, leaving the touch to its parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps the parent from taking over the vertical drag once it starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // A finger moving up (y falling) adds to the offset: 10 px up adds 10.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                moveByOffset();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The leftover offset is dropped on release, with no settling animation, so the
                // rows snap back onto currentItem.
                scrollOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /** 偏移超过半项时切到相邻项；不循环时到头后不再移动。 */
    private void moveByOffset() {
        int count = getItemsCount();
        // With itemHeight 76 the threshold is 38: an offset of 100 steps once and leaves 24, while
        // 200 steps three times (124, 48, -28).
        while (scrollOffset > itemHeight / 2f) {
            // At the last item of a non-cyclic wheel the loop stops without using up the offset;
            // the clamp below then zeroes it.
            if (!isCyclic && currentItem >= count - 1) {
                break;
            }
            setCurrentItem(currentItem + 1);
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2f) {
            if (!isCyclic && currentItem <= 0) {
                break;
            }
            setCurrentItem(currentItem - 1);
            scrollOffset += itemHeight;
        }
        if (!isCyclic) {
            // no offset past the first or the last item
            if (currentItem >= count - 1 && scrollOffset > 0) {
                scrollOffset = 0;
            } else if (currentItem <= 0 && scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
    }
}
