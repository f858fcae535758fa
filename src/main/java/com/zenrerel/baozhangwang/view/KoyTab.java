/*
 * Two-option tab bar built from a RadioGroup with a sliding indicator. Checking either button, by
 * touch or through setTab, runs onTabSelected. That method animates the indicator across by its
 * own width and reports index 0 or 1 to the listener. onLayout then aligns the content to the left
 * or right to match the checked button.
 */
package com.zenrerel.baozhangwang.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenrerel.baozhangwang.R;

/**
 *TAB选择控件
 */
public class KoyTab extends RelativeLayout {
	private RadioButton rbFirst;
	private RadioButton rbSecond;
	private View indicator;
	private LinearLayout contentLayout;
	
	public KoyTab(Context context) {
		super(context);
		initView();
	}
	public KoyTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	
	/**
	 * Indexes other than 0 and 1 are ignored. Checking a button that is already checked does not
	 * fire the group's listener.
	 */
	public void setTab(int index) {
		switch (index) {
		case 0:
			rbFirst.setChecked(true);
			break;
		case 1:
			rbSecond.setChecked(true);
			break;
		}
	}
	
	public void setTabText(int index, String text) {
		switch (index) {
		case 0:
			rbFirst.setText(text);
			break;
		case 1:
			rbSecond.setText(text);
			break;
		}
	}
	
	public void setTabTextSize(float size) {
		rbFirst.setTextSize(size);
		rbSecond.setTextSize(size);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// With TOP given, LinearLayout keeps the value as set and does not ask for a new layout each pass.
		if (rbFirst.isChecked()) {
			contentLayout.setGravity(Gravity.LEFT | Gravity.TOP);
		} else {
			contentLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
		}
	}
	
	private void initView() {

		View view = View.inflate(getContext(), R.layout.tab, null);
		
		RadioGroup rGrop = (RadioGroup) view.findViewById(R.id.rGrop);
		rbFirst = (RadioButton) rGrop.findViewById(R.id.rb1);
		rbSecond = (RadioButton) rGrop.findViewById(R.id.rb2);
		indicator = view.findViewById(R.id.view_div);
		contentLayout = (LinearLayout) view.findViewById(R.id.llayout);
		
		rGrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onTabSelected(group, checkedId);
			}
		});
		
		addView(view);
	}
	
	
	private void onTabSelected(RadioGroup group, int checkedId) {

		// Any id other than the two buttons reports index 0.
		int index = 0;

		switch (checkedId) {
		case R.id.rb1:
			updateIndicator(R.id.rb1);
			index = 0;
			break;
		case R.id.rb2:
			index = 1;
			updateIndicator(R.id.rb2);
			break;
		}


		// The listener is optional; with none set, only the indicator moves.
		if (listener != null ) {
			listener.onTabChanged(group, index);
		}
	}



	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	
	private OnTabChangeListener listener;

	
	public interface OnTabChangeListener {
		void onTabChanged(RadioGroup group, int selectedIndex);
	}
	
	
	private void updateIndicator(int rbId) {
		
		switch (rbId) {
		case R.id.rb1:
			animateIndicator(R.id.rb1);
			break;
		case R.id.rb2:
			animateIndicator(R.id.rb2);
			break;
		}
	}
	
	
	/**
	 * The start value is fixed instead of read from the indicator's current x, so each switch
	 * animates from the opposite slot over 300 ms. For example, with a width of 180, choosing the
	 * second tab moves x from 0 to 180.
	 */
	private void animateIndicator(int rbId) {

		ObjectAnimator animator = null;

		switch (rbId) {
		case R.id.rb1:
			animator = ObjectAnimator.ofFloat(
					indicator, "x", indicator.getWidth(), 0).setDuration(300);
			break;
		case R.id.rb2:
			animator = ObjectAnimator.ofFloat(
					indicator, "x", 0, indicator.getWidth()).setDuration(300);
			break;
		}
		
		animator.start();
	}
	
	/**
	 * Any index other than 1 returns the first button.
	 */
	public RadioButton getTabButton(int index) {
		RadioButton rb;
		switch (index) {
		case 0:
			rb = rbFirst;
			break;
		case 1:
			rb = rbSecond;
			break;		
		default:
			rb = rbFirst;
			break;
		}
		
		return rb;
	}
}
