/*
 * setButton adds its TextWatcher only the first time. The watcher reads the button field on every
 * change, so a later setButton moves the enabling to the new button without stacking watchers.
 * Each new button is enabled or disabled at once from the current text length.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

/** An input that enables its button only while it holds text. */
public class MyEditText extends EditText {
	private Button button;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setButton(Button target) {
		if (button == null) {
			addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					button.setEnabled(s.length() > 0);
				}
			});
		}
		button = target;
		button.setEnabled(length() > 0);
	}
}
