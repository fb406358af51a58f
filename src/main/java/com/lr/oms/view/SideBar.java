/*
 * Draws a vertical strip of index letters, each given an equal share of the height, and maps the y
 * position of a touch to a letter. The strip is tinted while touched. The listener fires only when
 * the touched letter changes, and setLetter replaces the letters.
 */
package com.lr.oms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条，按下或滑动到某个字母时回调该字母。
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * The default list has 27 entries, A to Z followed by #.
	 */
	private List<String> letters = new ArrayList<String>(Arrays.asList("A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
	private OnTouchingLetterChangedListener listener;
	private int choose = -1;
	private Paint paint = new Paint();

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/** 替换索引字母（只显示列表中实际有的首字母） */
	public void setLetter(List<String> letter) {
		letters = new ArrayList<String>(letter);
		// The old selection index may not exist in the new list, so it is cleared.
		choose = -1;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		float cell = (float) getHeight() / letters.size();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Centres each letter vertically in its cell: the ascent and descent offset moves the
		// baseline so the middle of the text lands on the middle of the cell.
		float baseline = cell / 2 - (fm.ascent + fm.descent) / 2;
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == choose ? Color.parseColor("#FF8800") : Color.parseColor("#666666"));
			canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (letters.isEmpty()) {
			return false;
		}
		// With a height of 540 px and 27 letters, y 100 gives 100 / 540 * 27 = 5, the sixth
		// letter. A finger dragged above or below the view gives an index outside the list, which
		// is ignored.
		int index = (int) (event.getY() / getHeight() * letters.size());
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(Color.TRANSPARENT);
				choose = -1;
				invalidate();
				break;
			default:
				setBackgroundColor(Color.parseColor("#22000000"));
				if (index != choose && index >= 0 && index < letters.size()) {
					choose = index;
					if (listener != null) {
						listener.onTouchingLetterChanged(letters.get(index));
					}
					invalidate();
				}
				break;
		}
		// Returning true keeps the whole gesture coming to this view after DOWN.
		return true;
	}
}
