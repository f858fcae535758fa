/*
 * Passes its own 31 labels to BladeView, so rows and touch mapping follow this array.
 * setOnTouchingLetterChangedListener wraps the given LetterListener and replaces any listener set
 * before. The listener must not be null, because the wrapper calls it without checking.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The letter strip of SelectCityActivity1: its four top sections, A-Z and "#".
 */
public class MyLetterListView extends BladeView {

	public interface LetterListener {
		void onLetterSelected(String letter);
	}

	private static final String[] LETTERS = { "定位", "最近", "热门", "全部", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs, LETTERS);
	}

	public void setOnTouchingLetterChangedListener(final LetterListener listener) {
		setOnItemClickListener(new LetterChangeListener() {
			@Override
			public void onLetterChanged(String letter) {
				listener.onLetterSelected(letter);
			}
		});
	}
}
