/*
 * Draws every text in the list each frame, positioned relative to the selected row at the middle
 * and shifted by the live drag offset, with two lines framing the middle row. Touch input only
 * changes the offset while dragging; on release the offset is converted to a whole number of rows,
 * the selection is clamped to the list and the listener receives the new index.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel column of texts. Dragging moves the texts; on release the row nearest the middle line is
 * selected and the listener told.
 */
public class ScrollerNumberPicker extends View {

	public interface OnSelectListener {
		void endSelect(int id);
	}

	private static final int SHOW_COUNT = 5;
	private ArrayList<String> data = new ArrayList<String>();
	private int selected;
	private float downY;
	/**
	 * Vertical drag distance since ACTION_DOWN, in pixels; zero whenever no drag is in progress.
	 */
	private float offset;
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Row height and text size are given in dp and scaled by density: at density 2 a row is 80
		// px.
		itemHeight = 40 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		// A new list always resets the selection to the first row.
		selected = 0;
		invalidate();
	}

	public void setDefault(int index) {
		selected = index;
		invalidate();
	}

	public String getSelectedText() {
		// An empty or shorter list yields an empty string rather than an exception.
		return selected < data.size() ? data.get(selected) : "";
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for the height of five rows, adjusted to the parent's spec through resolveSize.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * SHOW_COUNT), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		// Half of descent plus ascent is negative; subtracting it from y centers the text
		// vertically on the row's middle.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		for (int i = 0; i < data.size(); i++) {
			// Example: selected 2, row height 80 and no drag put row 3 80 px below the middle; a
			// drag of 30 px moves every row down 30 px.
			float y = middle + (i - selected) * itemHeight + offset;
			paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
			canvas.drawText(data.get(i), getWidth() / 2f, y - textOffset, paint);
		}
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - itemHeight / 2, getWidth(), middle - itemHeight / 2, paint);
		canvas.drawLine(0, middle + itemHeight / 2, getWidth(), middle + itemHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offset = event.getY() - downY;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offset = event.getY() - downY;
			// Dragging down brings earlier rows to the middle, so a positive offset lowers the
			// index: 170 px down at 80 px rows rounds to 2, and selected 5 becomes 3.
			int index = selected - Math.round(offset / itemHeight);
			// On an empty list min gives -1 and max turns it back to 0.
			selected = Math.max(0, Math.min(data.size() - 1, index));
			offset = 0;
			invalidate();
			if (onSelectListener != null) {
				// The listener is called on every release, even when the index did not change.
				onSelectListener.endSelect(selected);
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
