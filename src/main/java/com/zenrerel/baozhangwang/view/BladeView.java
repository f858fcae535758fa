/*
 * Drawing and touch use the same rows, each getHeight() / letters.length tall, so a touch in a row
 * reports the letter drawn there. The listener hears a letter only when the finger enters a new
 * row. Lifting or cancelling clears the highlight and that memory.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip of index letters. Touching or sliding over it reports each letter reached.
 */
public class BladeView extends View {

	public interface LetterChangeListener {
		void onLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "☆", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final String[] letters;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private LetterChangeListener listener;
	/**
	 * Holds the row last reported, or -1 while no finger is down; it stops a slide within one row
	 * from reporting again.
	 */
	private int touched = -1;

	public BladeView(Context context, AttributeSet attrs) {
		this(context, attrs, LETTERS);
	}

	BladeView(Context context, AttributeSet attrs, String[] letters) {
		super(context, attrs);
		this.letters = letters;
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnItemClickListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			// The baseline sits at the bottom of row i, raised by the descent so the glyph stays
			// inside its row.
			canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - paint.descent(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 560 and 28 letters, y = 45 gives 45 / 560 * 28 = 2.25, which truncates to
		// row 2, "A". Moves well outside the view give an out-of-range index, which the check
		// below skips.
		int index = (int) (event.getY() / getHeight() * letters.length);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touched = -1;
			setBackgroundColor(Color.TRANSPARENT);
		} else if (index != touched && index >= 0 && index < letters.length) {
			touched = index;
			setBackgroundColor(0x22000000);
			if (listener != null) {
				listener.onLetterChanged(letters[index]);
			}
		}
		// Always consumes the event, so later moves and the final up keep coming to this view.
		return true;
	}
}
